#!/usr/bin/env bash
# Compiles app resources + every unpacked AAR's res/ in ONE aapt (v1) run.
# Args: <basedir> <build dir> <framework-res.apk> <app package>
set -euo pipefail
BASE=$1; BUILD=$2; FRAMEWORK=$3; APP_PKG=$4
AARS=$BUILD/aars
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_
rm -rf "$GEN"; mkdir -p "$GEN"
# aapt v1 doesn't know the aapt2-era <id name="x"/> tag (savedstate 1.1+, activity 1.2+): rewrite to <item type="id">
grep -l '<id ' "$AARS"/*/res/values*/*.xml 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
args=(); pkgs=()
for d in "$AARS"/*/; do
  m="$d/AndroidManifest.xml"
  [ -f "$m" ] || continue
  p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "${d%/}/res"); fi
  # an R class for every library that has resources or a non-empty R.txt (its code may use <pkg>.R)
  if { [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; } || [ -s "$d/R.txt" ]; then
    [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
set -x
/usr/bin/aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${args[@]}" \
  -A "$BASE/src/main/assets" -0 sqlite \
  --extra-packages "$extra" \
  -J "$GEN" -F "$APK"
set +x
# the app's own R.java is checked in under src/main/java: drop the generated one
rm -f "$GEN/${APP_PKG//.//}/R.java"
echo "aapt: $(ls "$AARS" | wc -l) aars, extra packages: $extra"
