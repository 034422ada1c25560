package com.mobile.recharge.otava.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.Homemain;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import org.json.JSONObject;

/** The home screen after a recharge-side login: hosts Homemain and shows the balance in the toolbar. */
public class HomeActivity extends BaseNavigationActivity {
    /** The home screen that is open, for the static balance refresh. */
    private static HomeActivity current;
    private TextView tvBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        tvBalance = findViewById(R.id.toolbar_balance);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new Homemain(), Homemain.class.getName())
                    .commit();
        }
        showBlance();
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** Fetches the balance again and shows it on the open home screen. */
    public static void showBlance() {
        HomeActivity activity = current;
        if (activity == null) {
            return;
        }
        String balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", PrefManager.getPref(activity, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(activity, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(activity));
        new GetBalanceDetails(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, balance_url);
    }

    private static class GetBalanceDetails extends AsyncTask<String, Void, String> {
        private final HomeActivity activity;

        GetBalanceDetails(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                return CustomHttpClient.executeHttpGet(urls[0]);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String res) {
            if (activity.isDestroyed()) {
                return;
            }
            String balance = "";
            try {
                balance = new JSONObject(res).getJSONObject("Data").optString("Balance");
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.tvBalance.setText("\u20B9 " + balance);
        }
    }
}
