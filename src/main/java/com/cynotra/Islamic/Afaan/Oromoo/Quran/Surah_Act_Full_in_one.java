/*
 * Shows one surah as a single block of Arabic text: it loads all surah metadata from
 * Quran_surahDB, selects the row at the zero-based "post_cat" index for the header and title, then
 * reads that surah's verses from QuranDB and joins them into one string with each verse number in
 * ornate brackets. No list adapter is set up here. Once the ad container has been laid out, an
 * adaptive banner is created, and its pause, resume and destroy calls follow the activity
 * lifecycle.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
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

public class Surah_Act_Full_in_one extends AppCompatActivity{
    private DB_Word dbHelper;
    private ListView listview;
    private ListSong_1 songAdapter;
    String tableName;
    private FrameLayout adContainerView;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_surah_2);

        // Construct an helper_db
        dbHelper = new DB_Word(this);

        try {
            // Has to precede getReadableDatabase; a failure is printed and execution continues.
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


        String selectQuery = String.format("SELECT * FROM %s", tableName);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor1 = db.rawQuery(selectQuery, null);

        // Columns 1 to 7 go into seven lists that stay aligned row by row; column 0 is never read.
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
        // A missing "post_cat" key yields 0 and the first surah; a value at or beyond the row
        // count throws ArrayIndexOutOfBoundsException on the lookups below.
        int position = extras.getInt("post_cat");


        ImageView bismillah=findViewById(R.id.bismillah);
        // Position 8 is surah 9, the one shown without the bismillah image.
        if (position==8){
            bismillah.setVisibility(View.GONE);
        }else {
            bismillah.setVisibility(View.VISIBLE);
        }

        // One-based number used to match surah_no, e.g. position 2 queries surah 3.
        int surahNumber = position + 1;

        TextView name = findViewById(R.id.name);
        TextView namew = findViewById(R.id.namew);
        TextView meaning = findViewById(R.id.meaning);
        TextView details = findViewById(R.id.details);

        name.setText(arabic_name_es[position]+"");
        meaning.setText(meaning_name_es[position]+"");
        details.setText(place_name_es[position]+" | "+verseno_name_es[position]+" VERSES");
        namew.setText(arabic_name_es[position]+"");


        // The title puts the Arabic name first and the meaning second, joined by " / ".
        setTitle(arabic_name_es[position] + " / " + meaning_name_es[position]);

        ArrayList<String> aya_number = new ArrayList<>();
        ArrayList<String> mean_aya_text = new ArrayList<>();
        ArrayList<String> aya_english_text = new ArrayList<>();
        ArrayList<String> aya_ar_text = new ArrayList<>();


        // Matches rows whose surah_no text equals the number exactly, since the pattern holds no
        // wildcards.
        String verseQuery = "SELECT * FROM QuranDB WHERE `surah_no` LIKE '" + surahNumber + "'";
        Cursor verseCursor = db.rawQuery(verseQuery, null);

        // Only columns 2, 4, 5 and 6 are read; the audio column is not used by this text-only
        // view.
        while (verseCursor.moveToNext()) {

            aya_number.add(verseCursor.getString(2));
            aya_ar_text.add(verseCursor.getString(4));
            mean_aya_text.add(verseCursor.getString(5));
            aya_english_text.add(verseCursor.getString(6));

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

        // Join all verses into one text, each followed by its number in ornate brackets
        TextView arabic=findViewById(R.id.arabic);
        StringBuffer buff=new StringBuffer();
        // Loops over aya_no, which has the same length as aya_arabic because both came from the
        // same rows; with no matching verses the text is empty.
        for (int p=0; p<aya_no.length; p++){
            String ar=aya_arabic[p];
            String noar=aya_no[p];
            // For verse number 3 this appends three spaces, the Arabic text, two spaces, U+FD3F,
            // "3" and U+FD3E, so in right-to-left text the brackets enclose the number.
            buff.append("   "+ar+"  \ufd3f"+noar+"\ufd3e");
        }
        arabic.setText(buff.toString());

        adContainerView = findViewById(R.id.ad_view_container);
        // Posted to the container so loadBanner runs after layout, when getWidth returns the real
        // width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
    }

    @Override
    public void onPause() {
        // adView is null until the posted runnable has run.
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
     * Replaces any earlier AdView by clearing the container before adding the new one.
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

        // Container width in pixels; 0 before the first layout pass.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Adaptive banners take a width in dp, e.g. 720 px at density 2.0 gives 360.
        int adWidth = (int) (adWidthPixels / density);

        // Return the ad size and request an ad.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
