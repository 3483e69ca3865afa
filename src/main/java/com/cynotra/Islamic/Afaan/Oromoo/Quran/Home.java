/*
 * Builds the start screen. It asks DB_Word to create its database, reads every row of the
 * Quran_surahDB table into parallel string arrays, features one randomly chosen surah on a header
 * card, and lists all surahs through ListSong_0. Each tap opens another screen and passes a
 * zero-based row index under the key post_cat: the random index for the three cards, and the
 * tapped position for a list row. An anchored adaptive banner loads once the ad container has been
 * laid out. The pause, resume and destroy callbacks are forwarded to that AdView once it exists.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class Home extends AppCompatActivity {
    private static final String TAG = Home.class.getSimpleName();
    /**
     * Stays null until the posted loadBanner call runs, which is why each lifecycle method checks
     * it before use.
     */
    private AdView adView;
    FrameLayout adContainerView;

    private ListView listview;

    private DB_Word dbHelper;
    String tableName;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseInAppMessaging mInAppMessaging;

    private ListSong_0 surahAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initializeMobileAdsSdk();

        mInAppMessaging = FirebaseInAppMessaging.getInstance();

        mInAppMessaging.setAutomaticDataCollectionEnabled(true);

        mInAppMessaging.setMessagesSuppressed(false);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // createDataBase has to run before getReadableDatabase below opens the table. An
        // IOException is only printed, and the query still runs afterwards.
        dbHelper = new DB_Word(Home.this);
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        tableName = "Quran_surahDB";

        ArrayList<String> Surahlst_id = new ArrayList<>();
        ArrayList<String> Surahlst_trans = new ArrayList<>();
        ArrayList<String> Surahlst_lang = new ArrayList<>();
        ArrayList<String> Surahlst_arabic = new ArrayList<>();
        ArrayList<String> Surahlst_from = new ArrayList<>();
        ArrayList<String> Surahlst_meaning = new ArrayList<>();
        ArrayList<String> Surahlst_count = new ArrayList<>();

        // Reads all columns of all rows in table order. Because the lists keep that order, a list
        // position equals the row index that is later sent as post_cat.
        String selectQuery = String.format("SELECT * FROM " + tableName);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {

            // Columns are read by position 1 through 7 and column 0 is skipped, so a change to the
            // table's column order changes what each list holds.
            Surahlst_id.add(cursor.getString(1));
            Surahlst_trans.add(cursor.getString(2));
            Surahlst_lang.add(cursor.getString(3));
            Surahlst_arabic.add(cursor.getString(4));
            Surahlst_from.add(cursor.getString(5));
            Surahlst_meaning.add(cursor.getString(6));
            Surahlst_count.add(cursor.getString(7));

        }
        // The cursor is closed once every row is copied; the database stays with dbHelper.
        cursor.close();

        // All seven lists grow together in the loop above, so every array gets the same length and
        // index i refers to the same row in each.
        String surah_id[] = new String[Surahlst_id.size()];
        String surah_trans[] = new String[Surahlst_trans.size()];
        String surah_lang[] = new String[Surahlst_lang.size()];
        String surah_arabic[] = new String[Surahlst_arabic.size()];
        String surah_from[] = new String[Surahlst_from.size()];
        String surah_meaning[] = new String[Surahlst_meaning.size()];
        String surah_count[] = new String[Surahlst_count.size()];



        for (int i = 0; i < Surahlst_id.size(); i++) {
            surah_id[i] = Surahlst_id.get(i);
            surah_trans[i] = Surahlst_trans.get(i);
            surah_lang[i] = Surahlst_lang.get(i);
            surah_arabic[i] = Surahlst_arabic.get(i);
            surah_from[i] = Surahlst_from.get(i);
            surah_meaning[i] = Surahlst_meaning.get(i);
            surah_count[i] = Surahlst_count.get(i);

        }

        final TextView name= findViewById(R.id.name);
        final TextView meaning= findViewById(R.id.meaning);
        final TextView details= findViewById(R.id.details);


        String surahId = surah_id[5];
        String surahTrans = surah_trans[5];
        String surahLang = surah_lang[5];
        String surahArabic = surah_arabic[5];
        String surahFrom = surah_from[5];
        String surahMeaning = surah_meaning[5];
        String surahCount = surah_count[5];

         // Pick a random surah to feature on the header card
         int randomPosition = (int) (Math.random() * surah_id.length );
         // Math.random() is in [0, 1), so the product truncates to 0 through length minus 1. For
         // example, with 114 rows a draw of 0.5 gives 57. The "" + prefix turns a null column into
         // the text "null".
         name.setText(""+ surah_arabic[randomPosition]);

         meaning.setText("" + surah_meaning[randomPosition]);

         // Joins origin and verse count, for example "X | 7 VERSES" for a row whose column 5 is X
         // and column 7 is 7.
         details.setText(surah_from[randomPosition]+" | "+surah_count[randomPosition]+" VERSES");
        
      // Opens the full surah screen for the featured surah.
      final CardView fullSurahCard= findViewById(R.id.cv1);
      fullSurahCard.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent = new Intent(getApplicationContext(), Surah_Act_Full_in_one.class);
              Bundle bundle = new Bundle();
              // randomPosition is fixed when onCreate runs, so every tap on any of the three cards
              // sends the same index until the activity is created again.
              bundle.putInt("post_cat", randomPosition);
              intent.putExtras(bundle);
              startActivity(intent);

          }
      });


        // Opens the Quran list screen with the featured index.
        final CardView quranListCard= findViewById(R.id.header_card);
        quranListCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Quranlist.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_cat", randomPosition);
                    intent.putExtras(bundle);
                    startActivity(intent);

            }
        });

        // Opens the Arabic reading screen with the featured index.
        final CardView readArabicCard= findViewById(R.id.header_card_2);
        readArabicCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), Quran_read_arabic.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("post_cat", randomPosition);
                    intent.putExtras(bundle);
                    startActivity(intent);

            }
        });


        listview = findViewById(R.id.listView);
        // The argument order maps ids to numbers, translations to names, Arabic names, origins to
        // places and counts to verseCounts. The lang and meaning columns are not shown in the
        // list.
        surahAdapter = new ListSong_0(Home.this, surah_id, surah_trans, surah_arabic,surah_from,surah_count );
        listview.setAdapter(surahAdapter);


        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

                 Intent intent = new Intent(getApplicationContext(), Surah_Act.class);
                 Bundle bundle = new Bundle();
                 // The tapped list position is the table row index, because the adapter holds the
                 // rows in query order.
                 bundle.putInt("post_cat", position);
                 intent.putExtras(bundle);
                 startActivity(intent);

                    }

        });

            /// banner add
        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                // Running after layout lets getAdSize read the container's real width instead of
                // zero.
                loadBanner();
            }
        });
    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        // A pause before the banner has been created skips the ad and only calls super.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity. */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Releases the banner once it exists; before loadBanner has run there is nothing to
        // release.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Initialize the Mobile Ads SDK with a request configuration.
     */
    private void initializeMobileAdsSdk() {
        // Ad requests from the listed device ids are treated as test requests. This configuration
        // is applied in onCreate, before loadBanner is posted, so it is in place for the first
        // request.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("ABCDEF012345"))
                        .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    private void loadBanner() {
        // A fresh AdView is made on each call, and removeAllViews below keeps only this one inside
        // the container.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.app_banner_id));

        adContainerView.removeAllViews();
        adContainerView.addView(adView);


        // Request an anchored adaptive banner sized to the container width.
        AdSize adSize = getAdSize();
        // The size must be set before loadAd, because an AdView cannot load without one.
        adView.setAdSize(adSize);

        // Start loading the ad.
        AdRequest adRequest =
                new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The width is in pixels; it is converted to dp further down.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // A container that has not been laid out reports width 0, so the full screen width is
            // used instead.
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp; for example, 1080 px at density 2.75 gives 392.7, truncated to
        // 392.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the banner height for this dp width and the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
