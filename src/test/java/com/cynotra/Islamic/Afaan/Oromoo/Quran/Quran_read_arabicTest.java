package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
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
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.pdfView);
        assertEquals(114, list.getAdapter().getCount());
        assertEquals(35, list.getFirstVisiblePosition());

        String row = (String) list.getAdapter().getItem(35);
        assertTrue(row.startsWith("يس\n"));
        StringBuilder expected = new StringBuilder("يس\n");
        Cursor verses = new DB_Word(activity).getReadableDatabase()
                .rawQuery("SELECT ayah_no, arabic FROM QuranDB WHERE surah_no = ? ORDER BY ayah_no", new String[]{"36"});
        while (verses.moveToNext()) {
            expected.append("   ").append(verses.getString(1)).append("  \ufd3f").append(verses.getInt(0)).append("\ufd3e");
        }
        assertEquals(83, verses.getCount());
        verses.close();
        assertEquals(expected.toString(), row);
    }
}
