/*
 * Starts Splash after Firebase's init provider and checks that the ripple on quran_image is
 * animating. It then polls in real time for the activity Splash starts, expecting Home.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.skyfishjy.library.RippleBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void ripplesThenOpensHomeAfterThreeSeconds() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(((RippleBackground) splash.findViewById(R.id.quran_image)).isRippleAnimationRunning());
        Intent next = null;
        // Sleeps on the wall clock in up to 50 steps of 100 ms. If nothing was started in that
        // time, next stays null and the last assertion throws.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
    }
}
