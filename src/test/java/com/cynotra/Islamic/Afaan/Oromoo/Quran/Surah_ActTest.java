/*
 * Tests Surah_Act opened with a "post_cat" surah index. It checks the header, the title and
 * bismillah visibility. It checks sharing a verse as text, and as a PNG through a content URI plus
 * a saved copy announced by a media-scan broadcast. It checks per-row verse playback with a seek
 * bar, switching rows and a failed load. It also checks that going back deletes the file named in
 * Surah_Act.pathsOfFileUri. The playback tests collect every MediaPlayer the adapter creates, so
 * they can show that none is left playing.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Surah_ActTest {

    /**
     * setup takes the activity through create, start and resume, and idling lets the list lay out,
     * so getChildAt returns bound rows.
     */
    private Surah_Act open(int postCat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Surah_Act.class).putExtra("post_cat", postCat);
        Surah_Act activity = Robolectric.buildActivity(Surah_Act.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row's share icon and picks an item of its popup menu; returns the chooser's intent. */
    private Intent share(Surah_Act activity, View row, int item) {
        // The share icon opens a popup menu, and the picked item decides between text and image.
        row.findViewById(R.id.share3).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void opensTheSurahWithItsHeaderAndVerses() {
        Surah_Act activity = open(8);
        View screen = activity.getWindow().getDecorView();
        assertEquals("التوبة", text(screen, R.id.name));
        assertEquals("The Repentance", text(screen, R.id.meaning));
        assertEquals("Medinan | 129 VERSES", text(screen, R.id.details));
        assertEquals("The Repentance - التوبة", activity.getTitle().toString());
        // Index 8 shows no bismillah line, while index 9, checked below, shows it.
        assertEquals(View.GONE, activity.findViewById(R.id.bismillah).getVisibility());
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(129, list.getAdapter().getCount());
        // Position 1 is the second verse, so the shown verse number is one-based.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2", text(row, R.id.ayat_no3));
        assertTrue(text(row, R.id.arabic3).startsWith("فَسِيحُواْ"));
        assertTrue(text(row, R.id.pron3).startsWith("So travel freely"));

        assertEquals(View.VISIBLE, open(9).findViewById(R.id.bismillah).getVisibility());
    }

    @Test
    public void sharesAVerseAsText() {
        Surah_Act activity = open(111);
        ListView list = activity.findViewById(R.id.listView);
        Intent send = share(activity, list.getChildAt(1), R.id.textShare);
        assertEquals("text/plain", send.getType());
        // The text is the Arabic inside ornate brackets, then the translation, a dashed rule and
        // "[ name]-(verse : surah)". Here that is verse 2 of surah 112, for index 111.
        String expected = "  ﴿" + text(list.getChildAt(1), R.id.arabic3) + "﴾\nAllah, the Eternal Refuge\n"
                + "-----------------------------------------\n[ الإخلاص]-(2 : 112)";
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharesAVerseAsAnImageAndSavesACopy() throws Exception {
        Surah_Act activity = open(0);
        View row = ((ListView) activity.findViewById(R.id.listView)).getChildAt(0);
        Intent send = share(activity, row, R.id.imageShare);
        assertEquals("image/png", send.getType());
        // The receiving app can read the content URI only with this read-grant flag.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cynotra.Islamic.Afaan.Oromoo.Quran.provider", uri.getAuthority());
        // The image is first written to the external cache under the name "Quran Aya Share", which
        // is the file the stream refers to.
        assertTrue(new File(activity.getExternalCacheDir(), "Quran Aya Share").length() > 0);

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "QuranPics");
        Intent scan = null;
        // The DCIM copy is announced by a media-scanner broadcast that may come later, so
        // broadcasts are polled for up to about five seconds of real time.
        for (int i = 0; i < 50 && scan == null; i++) {
            Thread.sleep(100);
            for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())) scan = broadcast;
            }
        }
        File saved = new File(scan.getData().getPath());
        assertEquals(folder, saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
    }

    /**
     * Sends a touch at this fraction of the view's width, halfway down.
     */
    private static void touch(View view, int action, float fraction) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                view.getWidth() * fraction, view.getHeight() / 2f, 0));
    }

    /**
     * Audio name for a verse of surah 112 with a three-digit verse number; verse 2 ends in
     * 112002.mp3.
     */
    private static String verseUrl(int verse) {
        return String.format("https://audio.example/quran_verse_audio/112%03d.mp3", verse);
    }

    /** Opens surah 112; each player the adapter creates is added to players. */
    private Surah_Act openForPlaying(List<MediaPlayer> players) {
        // as on a device, a call in the wrong state throws IllegalStateException
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            // Every created player is kept, old or new, so a test can check that no instance is
            // still playing.
            players.add(player);
        });
        return open(111);
    }

    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.play3)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsAVerseTheBarFollowsAndSeeks() {
        List<MediaPlayer> players = new ArrayList<>();
        ListView list = openForPlaying(players).findViewById(R.id.listView);
        // the first row, bound before the others
        View row = list.getChildAt(0);
        // two seconds of buffering, which must not hold up the screen
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(verseUrl(1)), new ShadowMediaPlayer.MediaInfo(60000, 2000));
        SeekBar bar = row.findViewById(R.id.SeekBarTestPlay);

        long tapped = SystemClock.uptimeMillis();
        row.findViewById(R.id.play3).performClick();
        // The test clock moves only on idle, so an unchanged time shows the tap returned without
        // waiting out the 2 s preparation.
        assertEquals(tapped, SystemClock.uptimeMillis());
        // 32 s of looper time is 2 s of preparing plus about 30 s of a 60 s verse, about 50
        // percent, accepted as 48 to 52.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertTrue(bar.getProgress() >= 48 && bar.getProgress() <= 52);

        // Drags from a quarter to three quarters of the width; releasing at 75 percent seeks to
        // about 45 s, and 3 more seconds reach about 80 percent.
        touch(bar, MotionEvent.ACTION_DOWN, 0.25f);
        touch(bar, MotionEvent.ACTION_MOVE, 0.75f);
        touch(bar, MotionEvent.ACTION_MOVE, 0.75f);
        touch(bar, MotionEvent.ACTION_UP, 0.75f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(bar.getProgress() >= 76 && bar.getProgress() <= 82);

        // a redraw binds a row again; the button still pauses the verse that plays
        list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.play3).performClick();
        // The chevron is the idle icon, so it shows the verse was paused through the row bound
        // before the redraw.
        assertEquals(R.drawable.ic_baseline_chevron_right_24, icon(row));
        for (MediaPlayer player : players) assertFalse(player.isPlaying());
        int paused = bar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With playback paused, 5 more seconds leave the bar where it stopped.
        assertEquals(paused, bar.getProgress());
    }

    @Test
    public void playsTheTappedVerseAndNoneThatFailsToLoad() {
        List<MediaPlayer> players = new ArrayList<>();
        ListView list = openForPlaying(players).findViewById(R.id.listView);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(verseUrl(1)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(verseUrl(2)), new ShadowMediaPlayer.MediaInfo(60000, 0));

        list.getChildAt(0).findViewById(R.id.play3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Tapping the second row while the first plays must leave only the second playing: the
        // first icon goes back to the chevron and the second shows volume-up.
        list.getChildAt(1).findViewById(R.id.play3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MediaPlayer playing = null;
        for (MediaPlayer player : players) if (player.isPlaying()) playing = player;
        assertEquals(DataSource.toDataSource(verseUrl(2)), shadowOf(playing).getDataSource());
        assertEquals(R.drawable.ic_baseline_chevron_right_24, icon(list.getChildAt(0)));
        assertEquals(R.drawable.ic_baseline_volume_up_24, icon(list.getChildAt(1)));

        // Loading verse 1 now throws. Tapping row one stops verse 2 and plays nothing, so every
        // player is stopped and both icons are chevrons.
        ShadowMediaPlayer.addException(DataSource.toDataSource(verseUrl(1)), new IOException("network is down"));
        list.getChildAt(0).findViewById(R.id.play3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (MediaPlayer player : players) assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_baseline_chevron_right_24, icon(list.getChildAt(0)));
        assertEquals(R.drawable.ic_baseline_chevron_right_24, icon(list.getChildAt(1)));
    }

    @Test
    public void leavingDeletesTheNamedFile() throws Exception {
        Surah_Act activity = open(0);
        File file = File.createTempFile("share", ".png");
        // A real temp file goes into the first slot of the static array; going back must delete it
        // and finish the activity.
        Surah_Act.pathsOfFileUri[0] = file.getPath();
        activity.onBackPressed();
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
    }
}
