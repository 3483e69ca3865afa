/*
 * Shows one surah: it reads every row of Quran_surahDB into parallel lists, picks the row at the
 * zero-based index passed in the "post_cat" extra to fill the header and title, then loads that
 * surah's verses from QuranDB into a ListSong_1 adapter. Verse numbers, Arabic text, meanings and
 * audio URLs travel to the adapter as index-aligned arrays. An adaptive banner is built only after
 * the ad container has been laid out, and its pause, resume and destroy follow the activity
 * lifecycle. On back press every path in the static pathsOfFileUri array is passed to
 * Constants.deleteFile.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

public class Surah_Act extends AppCompatActivity{
    private DB_Word dbHelper;
    private ListView listview;
    private ListSong_1 songAdapter;
    String tableName;
    private FrameLayout adContainerView;
    private AdView adView;

    /**
     * Static, so the value set in onCreate is held at class level and read again in onBackPressed.
     */
    public static String[] pathsOfFileUri = new String[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_surah);

        // Construct an helper_db
        pathsOfFileUri[0] = "com.cynotra.Islamic.Afaan.Oromoo.Quran";
        dbHelper = new DB_Word(this);

        try {
            // Must run before getReadableDatabase below; an IOException is only printed, so the
            // queries still run against whatever database the helper opens.
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        tableName="Quran_surahDB";
        ArrayList<String> surah_number = new ArrayList<>();
        ArrayList<String> surah_name = new ArrayList<>();
        ArrayList<String> mean_name = new ArrayList<>();
        ArrayList<String> arabic_name = new ArrayList<>();
        ArrayList<String> place_name = new ArrayList<>();
        ArrayList<String> meaning_name = new ArrayList<>();
        ArrayList<String> verseno_name = new ArrayList<>();


        // Columns are read by position 1 to 7, so column 0 is skipped and the table's column order
        // must not change.
        String selectQuery = String.format("SELECT * FROM %s", tableName);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor1 = db.rawQuery(selectQuery, null);

        // Each row adds one entry to every list, so index k names the same surah in all seven;
        // with no ORDER BY the index follows the order in which the query returns rows.
        while (cursor1.moveToNext()) {
            surah_number.add(cursor1.getString(1));
            surah_name.add(cursor1.getString(2));
            mean_name.add(cursor1.getString(3));
            arabic_name.add(cursor1.getString(4));
            place_name.add(cursor1.getString(5));
            meaning_name.add(cursor1.getString(6));
            verseno_name.add(cursor1.getString(7));

        }
        cursor1.close();
        String surah_number_es[] = new String[surah_number.size()];
        String surah_name_es[] = new String[surah_name.size()];
        String mean_name_en[] = new String[mean_name.size()];
        String arabic_name_es[] = new String[arabic_name.size()];
        String place_name_es[] = new String[place_name.size()];
        String meaning_name_es[] = new String[meaning_name.size()];
        String verseno_name_es[] = new String[verseno_name.size()];

        for (int k = 0; k < surah_number.size(); k++) {
            surah_number_es[k] = surah_number.get(k);
            surah_name_es[k] = surah_name.get(k);
            mean_name_en[k] = mean_name.get(k);
            arabic_name_es[k] = arabic_name.get(k);
            place_name_es[k] = place_name.get(k);
            meaning_name_es[k] = meaning_name.get(k);
            verseno_name_es[k] = verseno_name.get(k);
        }

        Bundle extras = getIntent().getExtras();
        // Callers must supply an int under "post_cat" that is a valid row index; getExtras returns
        // null when the intent has no extras, and getInt gives 0 when only the key is absent,
        // which selects the first row.
        int position = extras.getInt("post_cat");

        ImageView bismillah=findViewById(R.id.bismillah);
        // Index 8 is the ninth row, surah number 9, for which the bismillah image is removed from
        // the layout; every other surah shows it.
        if (position==8){
            bismillah.setVisibility(View.GONE);
        }else {
            bismillah.setVisibility(View.VISIBLE);
        }

        // Converts the zero-based list index to the one-based surah number, e.g. position 0 gives
        // surah 1.
        int surahNumber = position + 1;

        TextView name = findViewById(R.id.name);
        TextView namew = findViewById(R.id.namew);
        TextView meaning = findViewById(R.id.meaning);
        TextView details = findViewById(R.id.details);

        name.setText(arabic_name_es[position]+"");
        meaning.setText(meaning_name_es[position]+"");
        // Renders as "<place> | <verse count> VERSES" from columns 5 and 7 of the selected row.
        details.setText(place_name_es[position]+" | "+verseno_name_es[position]+" VERSES");
        namew.setText(arabic_name_es[position]+"");


        setTitle(meaning_name_es[position] + " - " + arabic_name_es[position]);

        ArrayList<String> aya_number = new ArrayList<>();
        ArrayList<String> mean_aya_text = new ArrayList<>();
        ArrayList<String> aya_english_text = new ArrayList<>();
        ArrayList<String> aya_ar_text = new ArrayList<>();
        ArrayList<String> aya_audio = new ArrayList<>();


        // LIKE without wildcards only matches a surah_no equal to the number's text, so surah 1
        // does not match 11 or 12.
        String verseQuery = "SELECT * FROM QuranDB WHERE `surah_no` LIKE '" + surahNumber + "'";
        Cursor verseCursor = db.rawQuery(verseQuery, null);

        while (verseCursor.moveToNext()) {

            // Verse columns are read by position: 2 is the number, 4 the Arabic, 5 the meaning, 6
            // the English and 7 the audio URL.
            aya_number.add(verseCursor.getString(2));
            aya_ar_text.add(verseCursor.getString(4));
            mean_aya_text.add(verseCursor.getString(5));
            aya_english_text.add(verseCursor.getString(6));
            aya_audio.add(verseCursor.getString(7));

        }
        verseCursor.close();


        String aya_no[] = new String[aya_number.size()];
        String aya_arabic[] = new String[aya_ar_text.size()];
        String aya_meaning[] = new String[mean_aya_text.size()];
        String aya_english[] = new String[aya_english_text.size()];

        for (int p = 0; p < aya_number.size(); p++) {
            aya_no[p] = aya_number.get(p);
            aya_arabic[p] = aya_ar_text.get(p);
            aya_meaning[p] = mean_aya_text.get(p);
            aya_english[p] = aya_english_text.get(p);

        }

        listview =  findViewById(R.id.listView);
        // The aya arrays share indexes, one per verse row; the audio list becomes an array of the
        // same length, and the adapter also gets the whole Arabic name array plus the selected
        // name.
        songAdapter = new ListSong_1(this, aya_no, aya_arabic, aya_meaning, surahNumber, arabic_name_es, aya_audio.toArray(new String[0]), arabic_name_es[position]);
        listview.setAdapter(songAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }
        });


        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
    }

    @Override
    public void onPause() {
        // adView stays null until the posted loadBanner runs, so a pause before layout has nothing
        // to pause.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Each call builds a new AdView and clears the container first, so the container never holds
     * more than one banner.
     */
    private void loadBanner() {
        // Create an ad request.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.app_banner_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Zero when the container has not been measured yet.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to density-independent units, e.g. 1080 px at density 2.75 gives 392
        // after truncating 392.7.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first and finishes the activity; the cleanup then hands each
        // stored path to Constants.deleteFile.
        if (pathsOfFileUri.length>0){
            for (String f: pathsOfFileUri){
                Constants.deleteFile(this, f);
            }
        }
    }
}
