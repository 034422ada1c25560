/*
 * Shows a four-page swipeable introduction using the welcome library, then opens MainActivity.
 * Each time configuration() runs, it also sets AppUtils.WECOME and saves it as the string "true"
 * under "welcomestatus" in the default shared preferences. completeWelcomeScreen is where the
 * activity hands control to the main screen, and welcomeKey returns a fixed key string.
 */
package com.mobile.recharge.otava.welcome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.MainActivity;
import com.mobile.recharge.otava.utils.AppUtils;
import com.stephentuso.welcome.BasicPage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

public class SampleWelcomeActivity extends WelcomeActivity {
    @Override
    protected WelcomeConfiguration configuration() {
        // The flag is set before it is written, so the saved preference is always "true".
        AppUtils.WECOME =true;
        SharedPreferences sharedPrefs  = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("welcomestatus", String.valueOf(AppUtils.WECOME));
        // commit writes synchronously, so the value is stored before the pages are built.
        editor.commit();


        // Pages appear in the order they are added, all with the same background; the titles use
        // the bundled Montserrat font file.
        return new WelcomeConfiguration.Builder(this)
                .defaultTitleTypefacePath("Montserrat-Bold.ttf")
                .defaultHeaderTypefacePath("Montserrat-Bold.ttf")

                .page(new BasicPage(R.drawable.ic_front_desk_white, "Welcome To RechargeHub ",
                        "An  Application is used for various type of Recharges,Bill Payment,Money Transfer and More")
                        .background(R.color.blue_background)
                )
                .page(new BasicPage(R.drawable.bcg, "Simple to Recharge",
                        "RechargeHub Offer Various recharges like Prepaid Recharge,Postpaid Recharge, DTH Recharge and Bill Payments")
                        .background(R.color.blue_background)
                )
                .page(new BasicPage(R.drawable.moneyt, "Easy to  Money Transfer",
                        "Provide a cashless modes of payment for bank-to-bank funds transfer")
                        .background(R.color.blue_background)
                )



                .page(new BasicPage(R.drawable.app_icon," Start With RechargeHub",
                        "Let's Start and Enjoy Unbeatable Service.")
                        .background(R.color.blue_background)
                )
                .swipeToDismiss(true)
                .exitAnimation(android.R.anim.fade_out)
                .build();
    }

    @Override
    protected void completeWelcomeScreen() {
        // finish() removes this activity from the back stack, so Back from MainActivity doesn't
        // return to the introduction.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    public String welcomeKey() {
        // Each call also shows a short toast before returning the constant key.
        Toast.makeText(this, "WelcomeScreen", Toast.LENGTH_SHORT).show();
        return "WelcomeScreen";
    }

}
