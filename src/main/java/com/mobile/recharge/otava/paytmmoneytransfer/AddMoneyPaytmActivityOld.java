/*
 * Lets a signed-in user add money to a wallet balance through the Paytm payment SDK. On start it
 * fires two parallel background GET requests: one for the merchant ID and one for the current
 * balance, which is shown in a text view. Tapping recharge chains two more requests: a route check
 * that validates the typed amount against the gateway's limits, then a checksum request for a
 * freshly generated order id. Only after that does it hand an order to the SDK. The fields
 * ORDERID, CHECKSUMHASH1, MID and amnt are shared across these steps and are copied into the
 * bundle that every SDK callback forwards to a status or failure screen before finishing.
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
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the SDK's transaction callback itself, so every outcome of the payment screen arrives
 * at the callback methods below, and each of them closes this activity.
 */
public class AddMoneyPaytmActivityOld extends Activity implements View.OnClickListener, PaytmPaymentTransactionCallback {
    ImageView ivicon;
    Button recharge;
    String TAG = "AddMoneyActivity";
    /**
     * Holds the trimmed amount text from the last recharge tap. Failure callbacks report it as
     * TXNAMOUNT, so it reads "0" if the SDK somehow reports before any tap.
     */
    String amnt = "0";
    /**
     * ORDERID is set once the route check passes and again when the checksum arrives.
     * CHECKSUMHASH1 is set only for a non-empty checksum. MID stays the empty string until
     * GetMIDDetails parses a response containing the MID key.
     */
    String ORDERID = "", CHECKSUMHASH1 = "", MID = "";
    /**
     * The order id is appended to this to form the callback URL. The same concatenation is used in
     * the checksum request and in the SDK parameter map, so the two values always match.
     */
    String varifyurl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";

    /**
     * Each URL is built on the UI thread immediately before starting the task whose doInBackground
     * reads that field on a worker thread.
     */
    private String paytmrouteUrl, mid_url, transactionTokenUrl, balance_url;
    private ProgressDialog progressDialogg;
    private Button rechargecharges, btn_charges;
    private ArrayList<BeanChargesPaytm> transctionListArrayList;
    private TextView tvbalance;
    private EditText input_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoney);

        // One dialog is shared by the MID, route and token tasks. It is not cancelable, so the
        // user cannot interact while one of those requests runs.
        progressDialogg = new ProgressDialog(this);
        progressDialogg.setMessage("Please wait.....");
        progressDialogg.setCancelable(false);

        // Views must be bound first, because the balance task's onPostExecute writes into
        // tvbalance.
        initComponent();
        // Both requests run concurrently on the thread pool, so which one completes first is not
        // fixed.
        getMID();
        showBlance();
    }

    private void initComponent() {
        ivicon = (ImageView) findViewById(R.id.ivicon);
        tvbalance = (TextView) findViewById(R.id.tvbalance);
        input_amount = (EditText) findViewById(R.id.input_amount);

        recharge = (Button) findViewById(R.id.recharge);
        rechargecharges = (Button) findViewById(R.id.rechargecharges);
        btn_charges = (Button) findViewById(R.id.btn_charges);
        rechargecharges.setOnClickListener(this);
        btn_charges.setOnClickListener(this);
        recharge.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. The checks are independent ifs, but a tap only ever
        // matches one view.
        if (v == recharge) {
            amnt = input_amount.getText().toString().trim();
            // Only an empty string and exactly "0" are rejected here. Inputs such as "0.0" or
            // "abc" pass and are judged later by Double.parseDouble and the gateway's range in
            // CheckPaytmRoute.
            if (amnt.length() > 0 && !amnt.equalsIgnoreCase("0")) {
                // Substitutes the URL-encoded stored mobile number, pin and device key into the
                // route template. This must happen before the task starts, because the task reads
                // the field rather than taking an argument.
                paytmrouteUrl = AppUtils.PAYTM_ROUTE_URL.replace("<MobileNo>", encodeParam(PrefManager.getPref(AddMoneyPaytmActivityOld.this, PrefManager.RECHARGE_REQUEST_MOBILENO))).replace("<PinNo>", encodeParam(PrefManager.getPref(AddMoneyPaytmActivityOld.this, PrefManager.RECHARGE_REQUEST_PIN))).replace("<ApiAuthKey>", encodeParam(AppUtilsCommon.getiIMEI(AddMoneyPaytmActivityOld.this)));
                CheckPaytmRoute asyncTask = new CheckPaytmRoute(amnt);
                // The amount is handed to the task at tap time, so editing the field afterwards
                // does not change this request.
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(AddMoneyPaytmActivityOld.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
            }
        }
        if (v == ivicon) {
            finish();
        }
        if (v == rechargecharges) {
            Intent HomeScreenIntent = new Intent(this, TxnReportActivity.class);
            startActivity(HomeScreenIntent);
        }
        if (v == btn_charges) {
            Intent HomeScreenIntent = new Intent(this, ChargesActivity.class);
            startActivity(HomeScreenIntent);
        }
    }

    /**
     * Percent-encodes a value with UTF-8 so that characters such as spaces or '&' cannot break the
     * query. For example, "a b&c" becomes "a+b%26c". A null value comes back as null, and if
     * encoding fails the raw value is returned unchanged.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Builds an id from the local time to the second, in the form yyyyMMddHHmmss, followed by the
     * stored mobile number. A number M gives "<14 digits>-M-Recharge". Two taps within the same
     * second for the same number give the same id.
     */
    private String generateOrderId() {
        String finalorderid = "";
        try {
            String pattern = "yyyyMMddHHmmss";

            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());

            Calendar calendar = Calendar.getInstance();
            Date currentDateTime = calendar.getTime();
            String orderid = sdf.format(currentDateTime);
            // If the preference is null, string concatenation inserts the text "null" in its
            // place.
            finalorderid = orderid + "-" + PrefManager.getPref(AddMoneyPaytmActivityOld.this, PrefManager.RECHARGE_REQUEST_MOBILENO) + "-Recharge";
        } catch (Exception e) {
        }
        // If anything above throws, the result is the empty string. Otherwise any spaces become
        // underscores.
        finalorderid = finalorderid.replace(" ", "_");
        return finalorderid;

    }

    void getMID() {
        // Uses the same placeholder substitution as the route URL, but with the MID template.
        mid_url = AppUtils.MID_URL.replace("<MobileNo>", encodeParam(PrefManager.getPref(AddMoneyPaytmActivityOld.this, PrefManager.RECHARGE_REQUEST_MOBILENO))).replace("<PinNo>", encodeParam(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))).replace("<ApiAuthKey>", encodeParam(AppUtilsCommon.getiIMEI(this)));
        GetMIDDetails asyncTask = new GetMIDDetails();
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void showBlance() {
        // Uses the same substitution again for the balance template. The result is shown without a
        // progress dialog.
        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", encodeParam(PrefManager.getPref(AddMoneyPaytmActivityOld.this, PrefManager.RECHARGE_REQUEST_MOBILENO))).replace("<PinNo>", encodeParam(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))).replace("<ApiAuthKey>", encodeParam(AppUtilsCommon.getiIMEI(this)));
        GetBalanceDetails asyncTask = new GetBalanceDetails();
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        Log.e(TAG, "onTransactionResponse=====" + bundle.toString());
        Intent intent = new Intent(AddMoneyPaytmActivityOld.this, PaytmTransactionStatusActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void networkNotAvailable() {
        // This and the failure callbacks below all build the same five keys, with STATUS always
        // TXN_FAILURE. The "" + prefix turns a null field into the text "null" instead of storing
        // null.
        Log.e(TAG, "networkNotAvailable=====");
        Bundle bundle = new Bundle();
        bundle.putString("RESPMSG", "Network Not Available");
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
        Intent intent = new Intent(AddMoneyPaytmActivityOld.this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onErrorProceed(String s) {
        Bundle bundle = new Bundle();
        // Uses the SDK-supplied text as the message. Unlike the other callbacks, nothing is logged
        // here.
        bundle.putString("RESPMSG", "" + s);
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
        Intent intent = new Intent(AddMoneyPaytmActivityOld.this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        Log.e(TAG, "clientAuthenticationFailed===" + s);
        Bundle bundle = new Bundle();
        bundle.putString("RESPMSG", s);
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
        Intent intent = new Intent(AddMoneyPaytmActivityOld.this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void someUIErrorOccurred(String s) {
        Log.e(TAG, "someUIErrorOccurred===" + s);
        Bundle bundle = new Bundle();
        bundle.putString("RESPMSG", s);
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
        Intent intent = new Intent(AddMoneyPaytmActivityOld.this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        Log.e(TAG, "onErrorLoadingWebPage==" + i + "===" + s + "====" + s1);
        Bundle bundle = new Bundle();
        // Joins the two string arguments with "--". The integer argument is only logged.
        bundle.putString("RESPMSG", s + "--" + s1);
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
        Intent intent = new Intent(AddMoneyPaytmActivityOld.this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Log.e(TAG, "onBackPressedCancelTransaction===========");
        Bundle bundle = new Bundle();
        // The message is fixed, because this callback receives no text from the SDK.
        bundle.putString("RESPMSG", "User Cancelled Transaction");
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("ORDERID", "" + ORDERID);
        bundle.putString("TXNAMOUNT", "" + amnt);
        bundle.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
        Intent intent = new Intent(AddMoneyPaytmActivityOld.this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        // The SDK's bundle is only logged. A fresh failure bundle is built from this activity's
        // fields instead.
        Log.e(TAG, "onTransactionCancel=" + s + "---" + bundle.toString());
        Bundle bundle1 = new Bundle();
        bundle1.putString("RESPMSG", s + "--Transaction Cancel");
        bundle1.putString("STATUS", "TXN_FAILURE");
        bundle1.putString("ORDERID", "" + ORDERID);
        bundle1.putString("TXNAMOUNT", "" + amnt);
        bundle1.putString("CHECKSUMHASH", "" + CHECKSUMHASH1);
        Intent intent = new Intent(AddMoneyPaytmActivityOld.this, PaytmTransactionFailActivity.class);
        intent.putExtras(bundle1);
        startActivity(intent);
        finish();
    }


    /**
     * Validates the amount against the server's gateway limits. On success it generates the order
     * id and starts GetTransactionToken.
     */
    public class CheckPaytmRoute extends AsyncTask<Void, Void, String> {

        /**
         * Shadows the activity's amnt, so the amount used below is the one captured when the task
         * was created.
         */
        String amnt = "";

        public CheckPaytmRoute(String amnt) {
            this.amnt = amnt;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;

            try {
                URL url = new URL(paytmrouteUrl);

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
                // The reader uses the platform default charset because none is given.
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();


            } catch (IOException e) {

                // Request failed; nothing to parse.
                return null;
            } finally {
                // The finally block also runs on the early null returns above, so the connection
                // is always released.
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
            // The dialog is dismissed before parsing. On a parse failure, the catch below only
            // logs, and the user sees no toast.
            progressDialogg.dismiss();

            // With an empty Data array these defaults survive the loop. Gateway stays "", which
            // falls through to the "Gateway not active" toast.
            double MinAmount = 0.0, MaxAmount = 0.0, addamount = 0.0;
            String IsActive = "", Gateway = "";

            // A failed request (null res) is logged as the text "null" and then fails parsing
            // inside the try, where it is handled.
            Log.e("transactionTokenUrl  res : ", "" + res);
            try {
                JSONObject json = null;
                JSONArray DataArray;
                json = new JSONObject(res);
                // Each entry needs MinAmount and MaxAmount as numeric strings, plus IsActive and
                // Gateway. A missing key or a non-numeric value throws and ends in the catch.
                DataArray = json.getJSONArray("Data");

                // the last gateway entry wins
                for (int i = 0; i < DataArray.length(); i++) {
                    JSONObject c = DataArray.getJSONObject(i);
                    MinAmount = Double.parseDouble(c.getString("MinAmount"));
                    MaxAmount = Double.parseDouble(c.getString("MaxAmount"));
                    IsActive = c.getString("IsActive");
                    Gateway = c.getString("Gateway");
                    // Parsing the amount here means a non-numeric amount such as "abc" throws
                    // inside the loop and is silently logged.
                    addamount = Double.parseDouble(amnt);
                }
                // Proceeds only when the gateway is named Paytm (any case) and IsActive is the
                // text "true".
                if (Gateway.equalsIgnoreCase("Paytm")) {
                    if (IsActive.equalsIgnoreCase("true")) {
                        // Both bounds are inclusive. With MinAmount 10 and MaxAmount 5000, both 10
                        // and 5000 pass. An amount of 9.99 shows "Rs.10.0 to Rs.5000.0", because
                        // doubles print with ".0".
                        if (addamount >= MinAmount && addamount <= MaxAmount) {
                            String orderId = generateOrderId();
                            Log.e(TAG, "orderId PAYTM_TOKEN_TURL  " + orderId);
                            // Stored now, so any failure callback already carries this order id.
                            ORDERID = orderId;

                            // Sends the order id, the amount exactly as typed, the credentials and
                            // the callback URL, each URL-encoded. The server's checksum is
                            // therefore computed for the same values that the SDK map uses later.
                            transactionTokenUrl = AppUtils.PAYTM_CheckSum_URL.replace("<OrderId>", encodeParam(orderId)).replace("<Amount>", encodeParam(amnt)).replace("<MobileNo>", encodeParam(PrefManager.getPref(AddMoneyPaytmActivityOld.this, PrefManager.RECHARGE_REQUEST_MOBILENO))).replace("<PinNo>", encodeParam(PrefManager.getPref(AddMoneyPaytmActivityOld.this, PrefManager.RECHARGE_REQUEST_PIN))).replace("<CALLBACK_URL>", encodeParam(varifyurl + orderId)).replace("<ApiAuthKey>", encodeParam(AppUtilsCommon.getiIMEI(AddMoneyPaytmActivityOld.this)));

                            // The dialog was dismissed above and is shown again by the token
                            // task's onPreExecute.
                            GetTransactionToken asyncTask = new GetTransactionToken(amnt, orderId);
                            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            String msg = "Please enter valid amount between Rs." + MinAmount + " to Rs." + MaxAmount;
                            Toast.makeText(AddMoneyPaytmActivityOld.this, msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(AddMoneyPaytmActivityOld.this, "Gateway not active. Contact admin", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AddMoneyPaytmActivityOld.this, "Gateway not active. Contact admin", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception : " + e);
            }
        }
    }

    /**
     * Fetches the merchant ID into the shared MID field, which the token task later puts into the
     * SDK order.
     */
    public class GetMIDDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialogg.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;

            try {
                URL url = new URL(mid_url);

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
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();


            } catch (IOException e) {

                // Request failed; nothing to parse.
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
            progressDialogg.dismiss();

            try {
                JSONObject json = null;
                // A null or malformed response, or a missing MID key, throws. The exception is
                // swallowed and MID keeps its previous value.
                json = new JSONObject(res);

                MID = json.getString("MID");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Loads the wallet balance into tvbalance. It shows no dialog, so it does not block the
     * screen.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;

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
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();


            } catch (IOException e) {

                // Request failed; nothing to parse.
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
            String balance = "";
            try {
                // A null response throws here, so balance stays "".
                JSONObject json = new JSONObject(res);

                // The value is discarded, but getString throws if Message is absent, which skips
                // reading the balance.
                json.getString("Message");
                JSONObject jsonobtained_data = json.getJSONObject("Data");
                // optString returns "" when Data has no Balance key, rather than throwing.
                balance = jsonobtained_data.optString("Balance");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs even after a failure, in which case only the rupee sign and a space are shown.
            tvbalance.setText("\u20B9 " + balance);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Requests the checksum for a validated amount and order id, then launches the SDK payment
     * screen with them.
     */
    public class GetTransactionToken extends AsyncTask<Void, Void, String> {

        String amnt = "";
        String orderId = "";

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
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;

            try {
                URL url = new URL(transactionTokenUrl);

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
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();


            } catch (IOException e) {

                // Request failed; nothing to parse.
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
            progressDialogg.dismiss();
            // Both default to "". A failed request or parse therefore leads to the "try again"
            // toast below.
            String CHECKSUMHASH = "";
            String reqType = "";
            Log.e("transactionTokenUrl  res : ", "" + res);
            try {
                JSONObject json = null;
                json = new JSONObject(res);
                // Checksum is read before RequestType. If only RequestType is missing, the
                // checksum is already set, so the flow continues with an empty INDUSTRY_TYPE_ID.
                CHECKSUMHASH = json.getString("Checksum");
                reqType = json.getString("RequestType");

            } catch (Exception e) {
                Log.e(TAG, "Exception : " + e);
            }

            // A non-empty checksum is the only condition for starting the payment.
            if (CHECKSUMHASH.length() > 0) {

                try {
                    // Saves this order's id and checksum so that the failure callbacks can report
                    // them.
                    ORDERID = orderId;
                    CHECKSUMHASH1 = CHECKSUMHASH;

                } catch (Exception u) {
                    u.printStackTrace();
                }

                // Selects the SDK's production environment.
                PaytmPGService Service = PaytmPGService.getProductionService();

                HashMap<String, String> paramMap = new HashMap<String, String>();
                // MID is read from the shared field at this moment, so it holds whatever
                // GetMIDDetails has stored by then.
                paramMap.put("MID", MID);
                paramMap.put("ORDER_ID", orderId);
                paramMap.put("CUST_ID", PrefManager.getPref(AddMoneyPaytmActivityOld.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                paramMap.put("CHANNEL_ID", "WAP");
                // This is the same amount string that was placed in the checksum URL, not a
                // reformatted number.
                paramMap.put("TXN_AMOUNT", amnt);
                paramMap.put("WEBSITE", "DEFAULT");
                // Must equal the callback URL sent with the checksum request. Both are built as
                // varifyurl plus orderId.
                paramMap.put("CALLBACK_URL", varifyurl + orderId);
                paramMap.put("CHECKSUMHASH", CHECKSUMHASH);
                paramMap.put("INDUSTRY_TYPE_ID", reqType);

                PaytmOrder Order = new PaytmOrder(paramMap);

                Log.e("checksum ", "param " + paramMap.toString());

                // The order must be initialized before the transaction starts. This activity is
                // passed both as the context and as the callback, so the outcome arrives at the
                // callback methods above.
                Service.initialize(Order, null);
                Service.startPaymentTransaction(AddMoneyPaytmActivityOld.this, true, true,
                        AddMoneyPaytmActivityOld.this);

            } else {
                Toast.makeText(AddMoneyPaytmActivityOld.this, "Something wen wrong, Please try again...!!", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
