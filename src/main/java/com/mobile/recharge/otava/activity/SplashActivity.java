/*
 * Chooses the first screen of the app from two stored flags. When the default preference
 * welcomestatus is "true", a splash layout is shown and a background thread waits 3000 ms, then
 * opens HomeActivity with extra flag "1" if the PrefManager login flag is "true", or MainActivity
 * otherwise. Any other welcomestatus, the empty default included, goes straight to
 * SampleWelcomeActivity and finishes this activity.
 */
package com.mobile.recharge.otava.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.welcome.SampleWelcomeActivity;

public class SplashActivity extends FragmentActivity {
    protected int _splashTime = 2000;
    String TAG = "SplashActivity";
    private ImageView imagtrtreadv;

    String regId;
    String token;


    BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String launchtime = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getString("welcomestatus", "");
        if (launchtime.equalsIgnoreCase("true")) {

            setContentView(R.layout.fragment_splash);
            imagtrtreadv = findViewById(R.id.imagtrtreadv);

            // The wait runs off the UI thread so the splash layout can draw; finish and
            // startActivity are then called from this background thread.
            Thread background = new Thread() {
                public void run() {

                    try {

                        sleep(3000);
                        finish();

                        String loginstatus="";
                        // If reading the login flag throws, loginstatus stays empty and the user
                        // is sent to MainActivity.
                        try{
                         loginstatus = PrefManager.getPref(SplashActivity.this, PrefManager.PREF_LOGIN);
                        }catch (Exception e){

                        }


                        if(loginstatus.equalsIgnoreCase("true")){

                            finish();
                            Intent homeScreenIntent = new Intent(SplashActivity.this, HomeActivity.class);
                            homeScreenIntent.putExtra("flag", "1");
                            startActivity(homeScreenIntent);
                        }else {
                            finish();
                            Intent homeScreenIntent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(homeScreenIntent);

                        }


                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            };

            background.start();
        } else {
            Intent intent = new Intent(SplashActivity.this, SampleWelcomeActivity.class);
            startActivity(intent);
            finish();
        }

    }


}
