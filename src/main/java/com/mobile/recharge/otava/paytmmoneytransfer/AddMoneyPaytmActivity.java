/*
 * Lets a user add money through the Paytm payment SDK, and shows the account balance and a minimum
 * amount fetched from the server. On creation it starts two background GET requests, one for the
 * merchant ID and minimum amount and one for the balance. Each request URL is built by replacing
 * placeholders in an AppUtils template with the stored mobile number, the PIN and a device key.
 * Tapping the recharge button checks the amount, builds an order id and a token-request URL, and
 * GetTransactionToken then fetches a transaction token and hands a PaytmOrder to
 * TransactionManager. The SDK reports back through the PaytmPaymentTransactionCallback methods: a
 * response opens the status screen with the SDK's own bundle, and each failure callback builds a
 * TXN_FAILURE bundle from the shared ORDERID, amnt and CHECKSUMHASH1 fields; every callback then
 * finishes this activity.
 */
package com.mobile.recharge.otava.paytmmoneytransfer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class AddMoneyPaytmActivity extends Activity implements View.OnClickListener, PaytmPaymentTransactionCallback {
    String TAG = "AddMoneyActivity";
    /**
     * State shared with the callbacks: amnt is the trimmed amount text from the last recharge tap,
     * ORDERID is set on that tap and again when the token arrives, and CHECKSUMHASH1 holds the
     * txnToken value from the token response; all three stay at their initial values until a
     * recharge is attempted.
     */
    String amnt = "0", ORDERID = "", CHECKSUMHASH1 = "";
    private String balance_url;
    private EditText input_amount;
    Button recharge;
    private Button rechargecharges;
    private TextView tvbalance, txtminamount;
    ImageView  ivicon;
    /**
     * Stays 0 until GetMIDDetails parses MinimumAmount, and falls back to 0 when that value cannot
     * be parsed; with 0, any positive integer passes the minimum check in onClick.
     */
    int minamount = 0;
    String minmsg = "Minimum Amount should be greater than ";

    /**
     * MID is filled only by GetMIDDetails and keeps its empty initial value until that task
     * succeeds; varifyurl is a prefix that gets the order id appended, and the same result goes
     * into both the token-request URL and the PaytmOrder, so the two callback URLs match.
     */
    String MID = "", varifyurl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";

    /**
     * Written by onClick and getMID on the UI thread and read by the matching task's
     * doInBackground; each must be set before its task starts.
     */
    private String transactionTokenUrl;
    private String mid_url;
    private ArrayList<BeanChargesPaytm> transctionListArrayList;
    /**
     * Shared by GetTransactionToken and GetMIDDetails, which each show it in onPreExecute and
     * dismiss it in onPostExecute; it is not cancelable, so the screen stays blocked until the
     * request returns.
     */
    private ProgressDialog progressDialogg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoney);
        progressDialogg = new ProgressDialog(this);
        progressDialogg.setMessage("Please wait.....");
        progressDialogg.setCancelable(false);
        initComponent();
        getMID();
        showBlance();

    }

    private void initComponent() {
        ivicon = (ImageView) findViewById(R.id.ivicon);


        tvbalance = (TextView) findViewById(R.id.tvbalance);

        input_amount = (EditText) findViewById(R.id.input_amount);

        recharge = (Button) findViewById(R.id.recharge);
        rechargecharges = (Button) findViewById(R.id.rechargecharges);
        txtminamount = (TextView) findViewById(R.id.txtminamount);

        rechargecharges.setOnClickListener(this);

        recharge.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == recharge) {
            amnt = input_amount.getText().toString().trim();

            // Rejects only an empty field or the exact text "0"; an entry such as "00" gets past
            // this check and is then caught below only when minamount is above zero.
            if (amnt.length() <= 0 || amnt.equalsIgnoreCase("0")) {
                Toast.makeText(this, "Invalid Amount." + minmsg + minamount,
                        Toast.LENGTH_LONG).show();
                return;
            }
            // If parsing fails, for example on "10.50", the exception is only logged and the
            // method goes on to create the order with amnt as typed.
            try {
                int intamnt = Integer.parseInt(amnt);
                // Example: with minamount 10, the entry "5" shows "5 Invalid Amount.Minimum Amount
                // should be greater than 10" and stops; "10" passes, because the test is strictly
                // less-than.
                if (intamnt < minamount) {
                    Toast.makeText(this, "" + intamnt + " Invalid Amount." + minmsg + minamount,
                            Toast.LENGTH_LONG).show();
                    return;
                }

            } catch (final Exception y) {
                y.printStackTrace();
            }

            // The order id is made before the URL because it is used twice, once as <OrderId> and
            // once inside the callback URL.
            String orderId = generateOrderId();
            Log.e(TAG, "orderId PAYTM_TOKEN_TURL  " + orderId);
            ORDERID = orderId;
            // Each placeholder in the template is swapped for a value: the order id, the raw
            // amount text, the stored mobile number and PIN, the callback URL and the device key.
            // A placeholder that is absent from the template leaves the string unchanged.
            transactionTokenUrl = AppUtils.PAYTM_CheckSum_URL.replace("<OrderId>", orderId).
                    replace("<Amount>", "" + amnt).
                    replace("<MobileNo>", PrefManager.getPref(AddMoneyPaytmActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).
                    replace("<PinNo>", PrefManager.getPref(AddMoneyPaytmActivity.this, PrefManager.RECHARGE_REQUEST_PIN)).
                    replace("<CALLBACK_URL>", "" + varifyurl + orderId).
                    replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(AddMoneyPaytmActivity.this));

            // The task gets its own amnt and orderId, so the order it starts uses the values from
            // this tap even if the fields change later.
            GetTransactionToken getTransactionToken = new GetTransactionToken(amnt, orderId);
            getTransactionToken.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        if (view == ivicon) {
            finish();
        }
        if (view == rechargecharges) {
            Intent homeScreenIntent = new Intent(AddMoneyPaytmActivity.this, TxnReportActivity.class);
            startActivity(homeScreenIntent);

        }
    }

    /**
     * Builds a 14-digit timestamp down to the second, then a hyphen, the stored mobile number and
     * "-Recharge", with every space turned into an underscore. Two taps within the same second
     * from the same number give the same id, and if formatting throws, the empty string is
     * returned.
     */
    private String generateOrderId() {
        String oid = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            Date currentTime = Calendar.getInstance().getTime();
            String pattern = sdf.format(currentTime);
            oid = pattern + "-" + PrefManager.getPref(AddMoneyPaytmActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO) + "-Recharge";
        } catch (Exception e) {

        }
        return oid.replace(" ", "_");
    }

    /**
     * Fills mid_url before starting GetMIDDetails, because the task reads the field rather than
     * taking a parameter.
     */
    void getMID() {
        mid_url = AppUtils.MID_URL.replace("<MobileNo>", PrefManager.getPref(AddMoneyPaytmActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).
                replace("<PinNo>", PrefManager.getPref(AddMoneyPaytmActivity.this, PrefManager.RECHARGE_REQUEST_PIN)).
                replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(AddMoneyPaytmActivity.this));
        GetMIDDetails getTxnlistRequest = new GetMIDDetails();
        getTxnlistRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Works like getMID but for the balance template; GetBalanceDetails shows no progress dialog,
     * so it runs alongside GetMIDDetails without touching the shared dialog.
     */
    void showBlance() {
        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO)).
                replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN)).
                replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
        GetBalanceDetails getBalanceDetails = new GetBalanceDetails();
        getBalanceDetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @Override
    public void onTransactionResponse(Bundle bundle) {
        try {
            System.out.println("onTransactionResponse=====" + bundle.toString());
            startActivity(new Intent(AddMoneyPaytmActivity.this, PaytmTransactionStatusActivity.class).putExtras(bundle));
            finish();
        } catch (Exception t) {
            t.printStackTrace();
        }

    }

    @Override
    public void networkNotAvailable() {

        try {
            System.out.println("networkNotAvailable=====");
            Bundle bundle = new Bundle();
            bundle.putString("RESPMSG", "" + "Network Not Available");
            bundle.putString("STATUS", "" + "TXN_FAILURE");
            bundle.putString("ORDERID", "" + ORDERID);
            bundle.putString("TXNAMOUNT", "" + amnt);
            bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
            startActivity(new Intent(AddMoneyPaytmActivity.this, PaytmTransactionFailActivity.class).putExtras(bundle));
            finish();
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onErrorProceed(String s) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("RESPMSG", "" + s);
            bundle.putString("STATUS", "" + "TXN_FAILURE");
            bundle.putString("ORDERID", "" + ORDERID);
            bundle.putString("TXNAMOUNT", "" + amnt);
            bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
            startActivity(new Intent(AddMoneyPaytmActivity.this, PaytmTransactionFailActivity.class).putExtras(bundle));
            finish();
        } catch (Exception t) {
            t.printStackTrace();
        }

    }

    @Override
    public void clientAuthenticationFailed(String s) {

        try {
            System.out.println("clientAuthenticationFailed===" + s);
            Bundle bundle = new Bundle();
            // Unlike the other callbacks, s is stored without the "" + prefix, so a null message
            // stays null in the bundle.
            bundle.putString("RESPMSG", s);
            bundle.putString("STATUS", "" + "TXN_FAILURE");
            bundle.putString("ORDERID", "" + ORDERID);
            bundle.putString("TXNAMOUNT", "" + amnt);
            bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
            startActivity(new Intent(AddMoneyPaytmActivity.this, PaytmTransactionFailActivity.class).putExtras(bundle));
            finish();
        } catch (Exception t) {
            t.printStackTrace();
        }

    }

    @Override
    public void someUIErrorOccurred(String s) {

        try {
            System.out.println("someUIErrorOccurred===" + s);
            Bundle bundle = new Bundle();
            bundle.putString("RESPMSG", s);
            bundle.putString("STATUS", "" + "TXN_FAILURE");
            bundle.putString("ORDERID", "" + ORDERID);
            bundle.putString("TXNAMOUNT", "" + amnt);
            bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
            startActivity(new Intent(AddMoneyPaytmActivity.this, PaytmTransactionFailActivity.class).putExtras(bundle));
            finish();
        } catch (Exception t) {
            t.printStackTrace();
        }


    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {

        try {
            System.out.println("onErrorLoadingWebPage==" + i + "===" + s + "====" + s1);
            Bundle bundle = new Bundle();
            bundle.putString("RESPMSG", "" + s + "--" + s1);
            bundle.putString("STATUS", "" + "TXN_FAILURE");
            bundle.putString("ORDERID", "" + ORDERID);
            bundle.putString("TXNAMOUNT", "" + amnt);
            bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
            startActivity(new Intent(AddMoneyPaytmActivity.this, PaytmTransactionFailActivity.class).putExtras(bundle));
            finish();
        } catch (Exception t) {
            t.printStackTrace();
        }

    }

    @Override
    public void onBackPressedCancelTransaction() {

        try {
            System.out.println("onBackPressedCancelTransaction===========");
            Bundle bundle = new Bundle();
            bundle.putString("RESPMSG", "" + "User Cancelled Transaction");
            bundle.putString("STATUS", "" + "TXN_FAILURE");
            bundle.putString("ORDERID", "" + ORDERID);
            bundle.putString("TXNAMOUNT", "" + amnt);
            bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
            startActivity(new Intent(AddMoneyPaytmActivity.this, PaytmTransactionFailActivity.class).putExtras(bundle));
            finish();
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {

        try {
            System.out.println("onTransactionCancel=" + s + "---" + bundle.toString());
            Bundle bundle1 = new Bundle();
            bundle1.putString("RESPMSG", "" + s + "--Transaction Cancel");
            bundle1.putString("STATUS", "" + "TXN_FAILURE");
            bundle1.putString("ORDERID", "" + ORDERID);
            bundle1.putString("TXNAMOUNT", "" + amnt);
            bundle1.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
            startActivity(new Intent(AddMoneyPaytmActivity.this, PaytmTransactionFailActivity.class).putExtras(bundle1));
            finish();
        } catch (Exception t) {
            t.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Takes the amount and order id as constructor values; its amnt field shadows the activity's
     * amnt, so inside this class amnt means the task's copy.
     */
    public class GetTransactionToken extends AsyncTask<Void, Void, String> {
        String orderId = "";
        String amnt = "";

        public GetTransactionToken(String amnt, String orderId) {
            this.amnt = amnt;
            this.orderId = orderId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;

            try {
                URL url = new URL(transactionTokenUrl);
                // Create the request and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line + "\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                // The request failed, so there is nothing to parse.
                return null;
            } finally {
                // This finally block runs on every path, including the early null returns, so the
                // connection is always released.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {

                    }
                }
            }
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialogg.dismiss();
            // Starts empty so that any failure below leaves the length test false; a null or
            // non-JSON res throws inside the try and is only logged.
            String CHECKSUMHASH = "";
            Log.e("transactionTokenUrl  res : ", "" + res);
            try {
                JSONObject jsonObject = new JSONObject(res);
                // txnToken is read before RequestType, so a reply that has a token but no
                // RequestType still keeps the token, even though the second read throws.
                CHECKSUMHASH = jsonObject.getString("txnToken");
                jsonObject.getString("RequestType");
            } catch (Exception e1) {
                Log.e(TAG, "Exception : " + e1);
            }
            // A payment starts only when a non-empty token arrived; otherwise the user gets a
            // toast and can tap again.
            if (CHECKSUMHASH.length() > 0) {
                try {
                    ORDERID = orderId;
                    CHECKSUMHASH1 = CHECKSUMHASH;
                } catch (Exception u) {
                    u.printStackTrace();
                }
                // The order carries the task's order id and amount, the MID from GetMIDDetails,
                // the token, and the same callback URL sent in the token request; passing this
                // activity to TransactionManager routes the results into the callback methods
                // above.
                PaytmOrder paytmOrder = new PaytmOrder(orderId, MID, CHECKSUMHASH, amnt, "" + varifyurl + orderId);
                TransactionManager transactionManager = new TransactionManager(paytmOrder, AddMoneyPaytmActivity.this);
                transactionManager.setAppInvokeEnabled(false);
                transactionManager.startTransaction(AddMoneyPaytmActivity.this, 101);
            } else {
                Toast.makeText(AddMoneyPaytmActivity.this, "Something wen wrong, Please try again...!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the merchant ID and minimum amount once, in onCreate; unlike the other two tasks, it
     * catches every Exception, not only IOException.
     */
    public class GetMIDDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;

            // Same request-and-read steps as GetTransactionToken, but against mid_url.
            try {
                URL url = new URL(mid_url);
                // Create the request and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line + "\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (Exception e) {
                // The request failed, so there is nothing to parse.
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialogg.dismiss();

            // If the reply is null, not JSON, or has no MID, the outer catch leaves MID and
            // minamount unchanged, and the label below still shows the current minimum.
            try {
                JSONObject jsonObject = new JSONObject(res);
                MID = jsonObject.getString("MID");
                try {
                    // Example: "MinimumAmount":"50" gives 50; a JSON null is read as the text
                    // "null", which becomes "" and fails parseInt, so minamount is reset to 0.
                    String minint = jsonObject.getString("MinimumAmount").replace("null", "");
                    minamount = Integer.parseInt(minint);
                } catch (Exception e) {
                    e.printStackTrace();
                    minamount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            txtminamount.setText("Minimum Amount = " + minamount);
        }
    }
    /**
     * Fetches and shows the balance once, in onCreate; it has no progress dialog, and its
     * onPreExecute only calls through to the superclass.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;

            // Same request-and-read steps as the other tasks, against balance_url, and null on an
            // IOException or an empty body.
            try {
                URL url = new URL(balance_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line + "\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                // The request failed, so there is nothing to parse.
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {

                    }
                }
            }
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e("balance_url  res : ", "" + res);
            // Stays empty on any failure, so the label then shows only the rupee sign.
            String balance = "";
            try {
                JSONObject jsonObj = new JSONObject(res);
                // A reply without "Message" throws here, before Balance is read; a "Data" object
                // without "Balance" gives "" through optString.
                jsonObj.getString("Message");
                balance = jsonObj.getJSONObject("Data").optString("Balance");


            } catch (Exception e1) {
                e1.printStackTrace();
            }

            tvbalance.setText("\u20b9 " + balance);
        }
    }

}
