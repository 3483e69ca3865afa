/*
 * Finds the launcher activity by asking the package manager for ACTION_MAIN with
 * CATEGORY_LAUNCHER, builds it, and waits for the intent it starts. It then tears the launcher
 * down and builds the activity that intent names, passing the same intent. Finally it prints that
 * screen's title, header card, row count and first five rows.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a device would, under Robolectric: the launcher activity named in the
 * manifest, then what it opens; prints what Home shows. Not part of the test run; asserts nothing.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the platform's part: start the manifest's providers, then the launcher activity
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first matching activity; if none matches, get(0) throws.
        String launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        System.out.println("launcher activity: " + launcher);
        ActivityController<Activity> splash = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher), launch).setup();

        Intent next = null;
        // The wait has no limit: each pass sleeps 100 ms, then idles the main looper so posted
        // work runs, until the launcher has started something.
        while (next == null) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        // The launcher goes through pause, stop and destroy before the next activity is built, as
        // it would on finishing.
        splash.pause().stop().destroy();
        // Building from next itself hands over its extras, so the opened screen sees what the
        // launcher sent.
        Activity home = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("opened: " + home.getClass().getSimpleName() + " - " + home.getTitle());
        View card = home.findViewById(R.id.cv1);
        System.out.println("header card: " + text(card, R.id.name) + " / " + text(card, R.id.meaning) + " / " + text(card, R.id.details));
        ListView list = home.findViewById(R.id.listView);
        System.out.println("surahs listed: " + list.getAdapter().getCount());
        // Reads the first five rows, so the list must hold at least five.
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + text(row, R.id.count5) + ". " + text(row, R.id.name5) + "  " + text(row, R.id.arabic5) + "  " + text(row, R.id.from5));
        }
    }
}
