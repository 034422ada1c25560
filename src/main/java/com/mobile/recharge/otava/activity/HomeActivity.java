/*
 * Serves as the home screen. It hosts Homemain in the container, shows the balance in the toolbar
 * and runs a menu that swaps fragments in or starts other activities. The static current field
 * points at the open instance, so the static showBlance can be called from anywhere. showBlance
 * builds the balance URL from stored credentials and runs GetBalanceDetails on the thread pool.
 * The task writes the parsed balance into that instance's tvBalance unless the activity has been
 * destroyed by then.
 */
package com.mobile.recharge.otava.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.bbps.InsuranceActivity;
import com.mobile.recharge.otava.ekomoneytransfer.EKO_ValidateActivity1;
import com.mobile.recharge.otava.epmoneytransfer.ValidateActivity1;
import com.mobile.recharge.otava.fragments.AboutusFragment;
import com.mobile.recharge.otava.fragments.ChangepinFragment;
import com.mobile.recharge.otava.fragments.Homemain;
import com.mobile.recharge.otava.fragments.MyProfileFragment;
import com.mobile.recharge.otava.kyc.KycHomeActivity;
import com.mobile.recharge.otava.paytmmoneytransfer.AddMoneyPaytmActivity;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import org.json.JSONObject;

/**
 * The home screen after a recharge-side login: hosts Homemain, shows the balance in the toolbar and
 * has the menu of the screens that live in it or that nothing else opens.
 */
public class HomeActivity extends BaseNavigationActivity {
    /** The home screen that is open, for the static balance refresh. */
    private static HomeActivity current;
    private TextView tvBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before showBlance is called below, because showBlance does nothing while current is
        // null.
        current = this;
        tvBalance = findViewById(R.id.toolbar_balance);
        // After recreation the fragment manager restores Homemain itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new Homemain(), Homemain.class.getName())
                    .commit();
        }
        showBlance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                show(new Homemain());
                return true;
            case R.id.menu_profile:
                show(new MyProfileFragment());
                return true;
            case R.id.menu_changepin:
                show(new ChangepinFragment());
                return true;
            case R.id.menu_about:
                show(new AboutusFragment());
                return true;
            case R.id.menu_kyc:
                startActivity(new Intent(this, KycHomeActivity.class));
                return true;
            case R.id.menu_recharge:
                startActivity(new Intent(this, RechargeActivity.class));
                return true;
            case R.id.menu_stv:
                startActivity(new Intent(this, OperatorActivity.class).putExtra("title", "STV"));
                return true;
            case R.id.menu_insurance:
                startActivity(new Intent(this, InsuranceActivity.class));
                return true;
            case R.id.menu_eko:
                startActivity(new Intent(this, EKO_ValidateActivity1.class));
                return true;
            case R.id.menu_ep:
                startActivity(new Intent(this, ValidateActivity1.class));
                return true;
            case R.id.menu_paytm:
                startActivity(new Intent(this, AddMoneyPaytmActivity.class));
                return true;
        }
        // Items with no case, such as the up button, are left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /** Puts a screen of the menu in the fragment container; back returns to the one before. */
    private void show(Fragment fragment) {
        // The null name puts an unnamed entry on the back stack, so back pops only this one
        // switch.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, fragment.getClass().getName())
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points here, so an older instance destroyed after
        // a newer one was created does not remove the newer reference.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** Fetches the balance again and shows it on the open home screen. */
    public static void showBlance() {
        // current is read once into a local so that the null check and the later uses see the same
        // instance.
        HomeActivity activity = current;
        if (activity == null) {
            return;
        }
        String balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", PrefManager.getPref(activity, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(activity, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(activity));
        // The thread pool executor lets this fetch run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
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
                // A failed request returns an empty string, which then fails JSON parsing in
                // onPostExecute and shows an empty balance.
                return CustomHttpClient.executeHttpGet(urls[0]);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String res) {
            // The activity can be destroyed while the request is running; its views are then left
            // alone.
            if (activity.isDestroyed()) {
                return;
            }
            String balance = "";
            try {
                // Expects {"Data":{"Balance":...}}. A missing Balance gives an empty string and a
                // malformed reply keeps the empty default.
                balance = new JSONObject(res).getJSONObject("Data").optString("Balance");
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.tvBalance.setText("\u20B9 " + balance);
        }
    }
}
