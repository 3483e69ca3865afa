/*
 * Loads an app-open ad using the ad unit id in the app_open_id string resource and, once it
 * arrives, lays the ad's view over the whole content of the activity passed to loadAd. A failed
 * load is only logged. Nothing is cached, so each call makes a new request.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdView;

/**
 * The application: loads the app-open ad that Splash asks for and shows it over that activity.
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    /**
     * The load is asynchronous and this returns at once, so the activity must still be alive when
     * the callback later adds the ad view to it.
     */
    public void loadAd(final Activity activity) {
        AppOpenAd.load(this, getString(R.string.app_open_id), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        AppOpenAdView view = new AppOpenAdView(activity);
                        view.setAppOpenAd(ad);
                        // addContentView stacks the full-size ad view on top of the existing
                        // layout rather than replacing it.
                        activity.addContentView(view, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        Log.d(TAG, "App open ad failed to load: " + errorCode);
                    }
                });
    }
}
