package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the Arabic text to read, one row per surah: its Arabic name, then its verses joined as in
 * Surah_Act_Full_in_one. The list opens at the zero-based "post_cat" row.
 */
public class Quran_read_arabic extends AppCompatActivity {
    private DB_Word dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quran_read_arabic);

        dbHelper = new DB_Word(this);
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // One text per surah row, in table order; column 4 is the Arabic name
        ArrayList<StringBuffer> surahs = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM Quran_surahDB", null);
        while (cursor.moveToNext()) {
            surahs.add(new StringBuffer(cursor.getString(4) + "\n"));
        }
        cursor.close();

        // Each verse goes to its surah (column 1, counted from 1): "   text  ﴿n﴾"
        Cursor verses = db.rawQuery("SELECT * FROM QuranDB", null);
        while (verses.moveToNext()) {
            surahs.get(verses.getInt(1) - 1).append("   " + verses.getString(4) + "  \ufd3f" + verses.getString(2) + "\ufd3e");
        }
        verses.close();

        String rows[] = new String[surahs.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = surahs.get(i).toString();
        }

        ListView listview = findViewById(R.id.pdfView);
        listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listview.setSelection(getIntent().getExtras().getInt("post_cat"));
    }
}
