/*
 * Checks that DB_Word copies the bundled database asset to the app's database path at the asset's
 * full size, and that a later createDataBase leaves an existing copy alone. It also checks that
 * the opened database holds 114 rows in SQLITE_TABLE_02 and 6236 in SQLITE_TABLE_01, and that the
 * QuranDB row for surah 2, verse 255 has an audio link in column 7.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DB_WordTest {

    @Test
    public void copiesTheAssetOnceAndOpensBothTables() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("QuranDB_Or_km2.sqlite");
        new DB_Word(context).createDataBase();
        long copied = file.length();
        assertEquals(context.getAssets().open("QuranDB_Or_km2.sqlite").available(), copied);

        // A second helper finds the copy and leaves it as it is
        file.setLastModified(1000);
        new DB_Word(context).createDataBase();
        assertEquals(1000, file.lastModified());

        SQLiteDatabase db = new DB_Word(context).openDataBase();
        assertEquals(114, DatabaseUtils.queryNumEntries(db, DB_Word.SQLITE_TABLE_02));
        assertEquals(6236, DatabaseUtils.queryNumEntries(db, DB_Word.SQLITE_TABLE_01));
        Cursor cursor = db.rawQuery("SELECT * FROM QuranDB WHERE surah_no = ? AND ayah_no = ?", new String[]{"2", "255"});
        cursor.moveToNext();
        assertEquals("https://audio.example/quran_verse_audio/002255.mp3", cursor.getString(7));
    }
}
