/*
 * Opens the full-surah screen under Robolectric and checks what it shows: the header texts, the
 * title, the visible bismillah view, the banner and the whole Arabic text. The expected Arabic is
 * rebuilt straight from the QuranDB table by joinedVerses, so the assertion follows the database
 * contents rather than a fixed string. Launching with post_cat 111 is expected to show the rows
 * stored under surah_no 112, four verses.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Surah_Act_Full_in_oneTest {

    /** The surah's verses from the database as "   text  ﴿n﴾", in order; checks their count. */
    static String joinedVerses(Context context, int surah, int count) {
        StringBuilder joined = new StringBuilder();
        // The surah number goes in as a string because rawQuery takes its selection arguments as
        // strings, and ORDER BY ayah_no keeps the joined text in verse order.
        Cursor verses = new DB_Word(context).getReadableDatabase()
                .rawQuery("SELECT ayah_no, arabic FROM QuranDB WHERE surah_no = ? ORDER BY ayah_no", new String[]{"" + surah});
        while (verses.moveToNext()) {
            joined.append("   ").append(verses.getString(1)).append("  \ufd3f").append(verses.getInt(0)).append("\ufd3e");
        }
        // Checked after reading, so a wrong row count fails here before the text is ever compared.
        assertEquals(count, verses.getCount());
        verses.close();
        return joined.toString();
    }

    @Test
    public void joinsEveryVerseOfTheSurahWithItsNumber() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Surah_Act_Full_in_one.class).putExtra("post_cat", 111);
        Surah_Act_Full_in_one activity = Robolectric.buildActivity(Surah_Act_Full_in_one.class, intent).setup().get();
        // Runs anything queued on the main looper during setup, so views filled by posted work are
        // set before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("الإخلاص", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("Meccan | 4 VERSES", ((TextView) activity.findViewById(R.id.details)).getText().toString());
        assertEquals("الإخلاص / The Sincerity", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bismillah).getVisibility());
        String text = ((TextView) activity.findViewById(R.id.arabic)).getText().toString();
        assertEquals(joinedVerses(activity, 112, 4), text);

        // its banner is requested as Home's and Surah_Act's are
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
    }
}
