/*
 * Opens Quran_read_arabic with "post_cat" 35 and checks three things: the list has 114 rows, it is
 * scrolled to row 35, and that row holds the Arabic name followed by the verses
 * Surah_Act_Full_in_oneTest.joinedVerses gives for 36 and 83. Row 35 holds surah 36 because the
 * activity files each verse under its one-based surah number minus one.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Quran_read_arabicTest {

    @Test
    public void listsEverySurahAndOpensAtTheGivenOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Quran_read_arabic.class).putExtra("post_cat", 35);
        Quran_read_arabic activity = Robolectric.buildActivity(Quran_read_arabic.class, intent).setup().get();
        // Idling lets the list apply the pending setSelection and lay out before
        // getFirstVisiblePosition is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.pdfView);
        assertEquals(114, list.getAdapter().getCount());
        assertEquals(35, list.getFirstVisiblePosition());

        String row = (String) list.getAdapter().getItem(35);
        assertTrue(row.startsWith("يس\n"));
        assertEquals("يس\n" + Surah_Act_Full_in_oneTest.joinedVerses(activity, 36, 83), row);
    }
}
