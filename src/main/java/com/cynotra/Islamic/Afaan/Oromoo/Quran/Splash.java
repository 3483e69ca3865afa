/*
 * Shows a splash screen with a ripple animation while it initializes the Mobile Ads SDK, asks the
 * application object to load an ad, subscribes to a Firebase Cloud Messaging topic and requests
 * the registration token. A background thread waits three seconds and then starts Home, whether or
 * not the Firebase calls have finished; their outcomes are only written to the log. onPause
 * finishes the activity, so once Home covers it the splash is gone from the back stack.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.skyfishjy.library.RippleBackground;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Splash extends AppCompatActivity {

    private String token;

    private WebView mywebview;


    private static final String TAG = "Splash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
        MobileAds.initialize(this);

        // The cast requires the manifest to declare MyApplication as the application class; any
        // other class throws ClassCastException here.
        MyApplication application = (MyApplication) getApplication();

        application.loadAd(Splash.this);


        RippleBackground rippleBackground = findViewById(R.id.quran_image);
        rippleBackground.startRippleAnimation();

        // Show the splash for three seconds, then open the home screen
        Thread th = new Thread() {

            public void run() {
                try {
                    // Sleeping on this worker thread keeps the UI thread free to run the ripple
                    // animation.
                    sleep(3000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so Home is still started if the sleep is interrupted.
                    Intent intent = new Intent(getApplicationContext(), Home.class);
                    startActivity(intent);

                }
            }

        };
        th.start();



        mywebview = findViewById(R.id.webView);

        // Both calls return at once; their results arrive later on completion listeners.
        TopicReg();
        TokenReg();
        String fireTopic = getString(R.string.app_fire_topic);
        String app_version="2.0";
        String version_code=Build.VERSION.RELEASE;
        String mobile=Build.MANUFACTURER;
        String mo_model=Build.MODEL;
        DateFormat formatDate=new SimpleDateFormat("dd/MM/yyyy");
        String formatedDate=formatDate.format(Calendar.getInstance().getTime());
        DateFormat formatTime=new SimpleDateFormat("h:mm a");
        String formatedTime=formatTime.format(Calendar.getInstance().getTime());
        // Joins the day/month/four-digit-year date and the 12-hour time with its AM/PM marker,
        // separated by " - ".
        String datetime=formatedDate+" - "+formatedTime;
        String URLDirectory="https://push.example/api/firebase.php";
        // The token and user_unique_id parameters are sent empty; the finished link is only
        // written to the debug log below.
        String weburl=URLDirectory+"?token=&user_unique_id=&topic="+fireTopic+"&os_version="+version_code+"&app_version="+app_version+"&mobile="+mobile+"&model="+mo_model+"&d_date="+datetime;

        Log.d("Web link", "Web link\n"+weburl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    void TopicReg(){
        Log.d(TAG, "Subscribing to Afaan Oromoo dictionary topic");
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.app_fire_topic))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = getString(R.string.msg_subscribed);
                        // The message resource is chosen by the task outcome; a failed
                        // subscription is logged at debug level and not raised.
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_subscribe_failed);
                        }
                        Log.d(TAG, msg);
                    }
                });
    }

    void TokenReg(){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // Returning here matters because getResult on a failed task throws instead
                        // of returning a value.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // The token comes from a local variable, so this callback does not set the
                        // activity's token field.
                        String msg = getString(R.string.msg_token_fmt, token);
                        Log.d(TAG, msg);
                    }
                });
    }
}
