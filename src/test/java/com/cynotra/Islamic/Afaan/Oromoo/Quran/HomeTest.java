/*
 * Builds Home under Robolectric and checks its 114 surah rows: number, transliterated and Arabic
 * names, and the origin with verse count. It checks that the header card cv1 shows one listed
 * surah with the same details line. It checks that tapping the card opens Surah_Act_Full_in_one
 * and tapping a row opens Surah_Act, each passing the zero-based index in "post_cat". Finally it
 * checks that Firebase in-app messaging is left enabled and unsuppressed.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Reads the text of the TextView with this id under a row or card.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEverySurahFeaturesOneAndOpensTheTappedOne() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        ListView list = home.findViewById(R.id.listView);
        assertEquals(114, list.getAdapter().getCount());

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(first, R.id.count5));
        assertEquals("Al-Fatihah", text(first, R.id.name5));
        assertEquals("الفاتحة", text(first, R.id.arabic5));
        assertEquals("Meccan | 7 VERSES", text(first, R.id.from5));
        View ninth = list.getAdapter().getView(8, null, list);
        assertEquals("At-Tawbah", text(ninth, R.id.name5));
        assertEquals("Medinan | 129 VERSES", text(ninth, R.id.from5));

        List<String> arabicNames = new ArrayList<>();
        for (int i = 0; i < 114; i++) {
            arabicNames.add(text(list.getAdapter().getView(i, null, list), R.id.arabic5));
        }
        // The featured surah is found by matching the card's Arabic name against every row,
        // because the test does not fix which one is shown. indexOf gives -1 when no row matches,
        // which fails the next assertion.
        int featured = arabicNames.indexOf(text(home.findViewById(R.id.cv1), R.id.name));
        assertTrue(featured >= 0);
        View row = list.getAdapter().getView(featured, null, list);
        assertEquals(text(row, R.id.from5), text(home.findViewById(R.id.cv1), R.id.details));

        home.findViewById(R.id.cv1).performClick();
        Intent full = shadowOf(home).getNextStartedActivity();
        assertEquals(Surah_Act_Full_in_one.class.getName(), full.getComponent().getClassName());
        assertEquals(featured, full.getIntExtra("post_cat", -1));

        // Position 8 is the ninth row, At-Tawbah; the extra carries this zero-based position, not
        // the surah number.
        list.performItemClick(row, 8, 8);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Surah_Act.class.getName(), opened.getComponent().getClassName());
        assertEquals(8, opened.getIntExtra("post_cat", -1));

        assertTrue(FirebaseInAppMessaging.getInstance().isAutomaticDataCollectionEnabled());
        assertFalse(FirebaseInAppMessaging.getInstance().areMessagesSuppressed());
    }
}
