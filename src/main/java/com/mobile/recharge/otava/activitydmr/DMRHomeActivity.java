/*
 * Sets up the DMR home screen: a toolbar balance label, and a bottom navigation that replaces
 * R.id.rootLayout with DMRHomeFragment or DMRHomeReportFragment. A static reference to the running
 * instance lets other code call showBlance() to refresh the balance, and onResume calls it too.
 * GetBalanceDetails fetches the balance URL on a background thread and writes the value under
 * "Data" then "Balance" into the toolbar on the main thread.
 */
package com.mobile.recharge.otava.activitydmr;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseNavigationActivity;
import com.mobile.recharge.otava.dmrfragments.DMRHomeFragment;
import com.mobile.recharge.otava.dmrfragments.DMRHomeReportFragment;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import org.json.JSONObject;

/** The home screen after a money-transfer login: the DMR home and report grids and the DMR balance. */
public class DMRHomeActivity extends BaseNavigationActivity {
    /**
     * Set in onCreate. onDestroy clears it only while it still points at that same instance, so a
     * newer instance created before an older one is destroyed keeps its reference.
     */
    private static DMRHomeActivity activity;
    private TextView tvbalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmrhome);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity = this;
        tvbalance = findViewById(R.id.toolbar_balance);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_dmrhome:
                        showFragment(new DMRHomeFragment());
                        break;
                    case R.id.nav_dmrreport:
                        showFragment(new DMRHomeReportFragment());
                        break;
                }
                return true;
            }
        });
        // On recreation the fragment manager restores the fragment that was showing, so the home
        // fragment is added only on a first start.
        if (savedInstanceState == null) {
            showFragment(new DMRHomeFragment());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is reloaded every time the screen comes back to the foreground, not only
        // when it is first created.
        showBlance();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever fragment is in rootLayout. Nothing goes on the back stack, so
        // Back leaves the activity instead of returning to the previous tab.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.rootLayout, fragment, fragment.getClass().getName())
                .commit();
    }

    /** Reloads the DMR balance shown on the open DMR home, if there is one. */
    public static void showBlance() {
        // Does nothing while no DMR home is alive, so code elsewhere can call it at any time.
        if (activity != null) {
            String balance_url = AppUtils.DMRBALANCEURL.replace("<MobileNo>", PrefManager.getPref(activity, PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replace("<PinNo>", PrefManager.getPref(activity, PrefManager.RECHARGE_REQUEST_PIN));
            // The task keeps the instance captured here, so the result goes to that activity even
            // if the static field changes in the meantime.
            new GetBalanceDetails(activity).execute(balance_url);
        }
    }

    private static class GetBalanceDetails extends AsyncTask<String, Void, String> {
        private final DMRHomeActivity home;

        GetBalanceDetails(DMRHomeActivity home) {
            this.home = home;
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Any failure becomes null, which onPostExecute treats as nothing to show.
                return CustomHttpClient.executeHttpGet(urls[0]);
            } catch (Exception e) {
                Log.e("DMRHomeActivity", "Balance error : " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            // A failed request or a closing activity is skipped, and the balance text shown before
            // stays.
            if (res == null || home.isFinishing()) {
                return;
            }
            try {
                JSONObject jsonObj = new JSONObject(res);
                // A reply without a "Data" object throws and is only logged. A missing "Balance"
                // key gives an empty amount, so the label reads just the "DMR ₹ " prefix.
                String balance = jsonObj.getJSONObject("Data").optString("Balance");
                home.tvbalance.setText("DMR \u20B9 " + balance);
            } catch (Exception e) {
                Log.e("DMRHomeActivity", "Balance parse error : " + e);
            }
        }
    }
}
