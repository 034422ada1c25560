/*
 * Shows the result of a payment transaction whose details arrive as Intent extras. It copies the
 * extras into string fields and reveals one of three status panels. It then fills the text views,
 * starts a background wallet-balance lookup, and posts the raw extras with the status to a logging
 * endpoint. The balance URL is built in a field by showBlance before the AsyncTask reads it on a
 * worker thread. The progress dialog is shown by SendRequestLog and dismissed by either Volley
 * callback. Tapping the icon closes the screen, and tapping the add-money panel closes it and
 * opens the add-money screen.
 */
package com.mobile.recharge.otava.paytmmoneytransfer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaytmTransactionStatusActivity extends Activity implements View.OnClickListener{
    String TAG = "AddMoneyActivity";

    String ORDERID = "";
    /**
     * Defaults apply when the extras cannot be read. STATUS "TXN_FAILURE" contains "FAIL", so a
     * missing or broken Intent shows the failure panel and the amount reads "Rs 0".
     */
    String STATUS = "TXN_FAILURE";
    String TXNAMOUNT = "0";
    String BANKTXNID = "";
    String BANKNAME = "";
    String CHECKSUMHASH = "";
    String TXNID = "";
    String TXNDATE = "";
    String RESPCODE = "";
    String PAYMENTMODE = "";
    String CURRENCY = "";
    String GATEWAYNAME = "";
    String RESPMSG = "";
    String MID = "";
    RelativeLayout rltv_fail,rltv_success,rltv_pending,addmomey;
    TextView tvbalance,tv_orderid,tv_banktransactionID,tv_date,tv_qpsremark,tv_amount1,tv_paytmtransactionID;
    TextView tvbank;
    ImageView  ivicon;
    private ProgressDialog progressDialogg;
    Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paytmtransactionstatus);
        // The dialog is created before initComponent because initComponent ends by calling
        // SendRequestLog, which shows it. It is not cancelable, so it stays until a Volley
        // callback dismisses it.
        progressDialogg = new ProgressDialog(this);
        progressDialogg.setMessage("Please wait.....");
        progressDialogg.setCancelable(false);
        initComponent();

    }

    private void initComponent() {
        ivicon = (ImageView) findViewById(R.id.ivicon);
        rltv_fail = (RelativeLayout) findViewById(R.id.rltv_fail);
        rltv_success = (RelativeLayout) findViewById(R.id.rltv_success);
        rltv_pending = (RelativeLayout) findViewById(R.id.rltv_pending);
          addmomey = (RelativeLayout) findViewById(R.id.addmomey);
        tvbalance = (TextView) findViewById(R.id.tvbalance);
        tv_orderid = (TextView) findViewById(R.id.tv_orderid);
        tv_banktransactionID = (TextView) findViewById(R.id.tv_banktransactionID);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_qpsremark = (TextView) findViewById(R.id.tv_qpsremark);
        tv_amount1 = (TextView) findViewById(R.id.tv_amount1);
        tv_paytmtransactionID = (TextView) findViewById(R.id.tv_paytmtransactionID);
        tvbank = (TextView) findViewById(R.id.tvbank);

        ivicon.setOnClickListener(this);
        addmomey.setOnClickListener(this);

        try {
        // If getExtras returns null, or any required key is missing, the getString or replace call
        // throws. The outer catch then stops the reads at that key: fields assigned before it keep
        // their new values and the rest keep their defaults.
        bundle = getIntent().getExtras();

            // replace removes every occurrence of the text "null", not just a whole value of
            // "null". A value of "null" becomes "", and STATUS "" then falls through to the
            // pending panel.
            STATUS = bundle.getString("STATUS").replace("null","");
            System.out.println("STATUS bundle==="+STATUS);
            CHECKSUMHASH     = bundle.getString("CHECKSUMHASH").replace("null","");
            ORDERID          = bundle.getString("ORDERID").replace("null","");
            TXNAMOUNT        = bundle.getString("TXNAMOUNT").replace("null","");
            TXNDATE          = bundle.getString("TXNDATE").replace("null","");
            TXNID            = bundle.getString("TXNID").replace("null","");
            RESPCODE         = bundle.getString("RESPCODE").replace("null","");
            PAYMENTMODE      = bundle.getString("PAYMENTMODE").replace("null","");
            BANKTXNID        = bundle.getString("BANKTXNID").replace("null","");
            CURRENCY         = bundle.getString("CURRENCY").replace("null","");
            RESPMSG          = bundle.getString("RESPMSG").replace("null","");
            MID              = bundle.getString("MID").replace("null","");
            // BANKNAME and GATEWAYNAME have their own try blocks, so if either key is absent only
            // that field is blanked and the other reads are not affected.
            try{
            BANKNAME = bundle.getString("BANKNAME").replace("null","");
            }catch (Exception e){
                Log.e(TAG,"Exception   "+e);
                BANKNAME="";
            }
            try{
                GATEWAYNAME =bundle.getString("GATEWAYNAME").replace("null","");
            }catch (Exception e){
                Log.e(TAG,"Exception   "+e);
                GATEWAYNAME ="";
            }
        }catch (Exception e){
            Log.e(TAG,"Exception   "+e);
            e.printStackTrace();
        }

        Log.e(TAG,"CHECKSUMHASH   "+CHECKSUMHASH);
        Log.e(TAG,"BANKNAME   "+BANKNAME);
        Log.e(TAG,"ORDERID   "+ORDERID);
        Log.e(TAG,"TXNAMOUNT   "+TXNAMOUNT);
        Log.e(TAG,"TXNDATE   "+TXNDATE);
        Log.e(TAG,"TXNID   "+TXNID);
        Log.e(TAG,"RESPCODE   "+RESPCODE);
        Log.e(TAG,"PAYMENTMODE   "+PAYMENTMODE);
        Log.e(TAG,"BANKTXNID   "+BANKTXNID);
        Log.e(TAG,"CURRENCY   "+CURRENCY);
        Log.e(TAG,"GATEWAYNAME   "+GATEWAYNAME);
        Log.e(TAG,"RESPMSG   "+RESPMSG);

        // "FAIL" is tested before "SUCC", and case is ignored. For example, "TXN_FAILURE" shows
        // the failure panel and "TXN_SUCCESS" the success panel. Anything else, such as "PENDING"
        // or "", shows the pending panel.
        if(STATUS.toUpperCase().contains("FAIL")){
            rltv_fail.setVisibility(View.VISIBLE);
        }else if(STATUS.toUpperCase().contains("SUCC")){
            rltv_success.setVisibility(View.VISIBLE);
        }else {
            rltv_pending.setVisibility(View.VISIBLE);
        }

        try {
            // Each setText sits in its own empty catch, so one failing view does not stop the
            // later ones from being filled.
            tvbank.setText(BANKNAME +"("+PAYMENTMODE+")");
        }catch (Exception e){

        }
        try {
            tv_orderid.setText("Paytm Order Id : "+ORDERID);
        }catch (Exception e){

        }
        try {
            tv_amount1.setText("Rs "+TXNAMOUNT);
        }catch (Exception e){

        }
        try {
            tv_banktransactionID.setText("Bank Transaction Id : "+BANKTXNID);
        }catch (Exception e){

        }
        try {
            tv_date.setText("Bank Transaction ID : "+TXNDATE);
        }catch (Exception e){

        }
        try {
            tv_paytmtransactionID.setText("Paytm Transaction ID : "+TXNID);
        }catch (Exception e){

        }
        try {
            tv_date.setText("Date : "+TXNDATE);
        }catch (Exception e){

        }

        try {
            tv_qpsremark.setText("Remark : "+RESPMSG);
        }catch (Exception e){

        }

        try {
            // showBlance can throw before the task starts, for example if a stored preference is
            // null and replace rejects it. The catch keeps that from ending initComponent before
            // the log request is sent.
            showBlance();
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            String bundstr ="";
            try {
                // A null bundle is sent as an empty Request field, so the log call still goes out
                // when there were no extras.
                if(bundle==null){
                    bundstr = "";
                }else
                bundstr = bundle.toString();
            }catch (Exception e){
                Log.e(TAG,"Exception   "+e);
                e.printStackTrace();
            }
            try {
                // The status is passed as the Response field. Together with the bundle text, it
                // records what this screen received.
                SendRequestLog(bundstr,""+STATUS);
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            Log.e(TAG,"Exception   "+e);
            e.printStackTrace();
        }

    }

    /**
     * Each call builds a new Volley queue and posts the two strings as form fields along with the
     * stored mobile number and PIN. The dialog shown here is dismissed in both the success and
     * error listeners, so it never stays open after the request completes.
     */
    private void SendRequestLog(final String request, final String response){
        progressDialogg.show();
        String url  = AppUtils.LOG_URL;
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialogg.dismiss();
                Log.e(TAG,"response   "+response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialogg.dismiss();
                Log.e(TAG,"response   "+error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws NullPointerException {
                // Volley calls getParams when it encodes the body. It reads the preferences at
                // that moment, not when SendRequestLog was called.
                Map<String, String> params = new HashMap<>();

                params.put("MobileNo",   PrefManager.getPref(PaytmTransactionStatusActivity.this,PrefManager.RECHARGE_REQUEST_MOBILENO));
                params.put("PinNo",      PrefManager.getPref(PaytmTransactionStatusActivity.this,PrefManager.RECHARGE_REQUEST_PIN));
                params.put("Request",request);
                params.put("Response",response);

                // only the keys are logged so the PIN stays out of the log
                Log.e(TAG, "params  " + params.keySet());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The header matches the form-encoded body that Volley builds from getParams.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        queue.add(sr);
    }
    @Override
    public void onClick(View v) {
        if(v == ivicon){
            finish();
        }
        // finish only marks this activity to close, so startActivity on the next lines still runs
        // and the add-money screen replaces this one.
        if(v == addmomey){
            finish();
            Intent i = new Intent(this,AddMoneyPaytmActivity.class);
            startActivity(i);
        }
    }

    private String balance_url;
    /**
     * Fills the <MobileNo>, <PinNo> and <ApiAuthKey> placeholders in the template, then starts the
     * task. balance_url must be complete before execution because doInBackground reads the field.
     * The thread-pool executor lets the task run alongside other AsyncTasks instead of waiting in
     * the serial queue.
     */
    void showBlance(){
        balance_url = AppUtils.BALANCEURL;
        balance_url = balance_url.replace("<MobileNo>", PrefManager.getPref(PaytmTransactionStatusActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
        balance_url = balance_url.replace("<PinNo>", PrefManager.getPref(PaytmTransactionStatusActivity.this,PrefManager.RECHARGE_REQUEST_PIN));
        balance_url = balance_url.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(PaytmTransactionStatusActivity.this));
        GetBalanceDetails getbaldetails = new GetBalanceDetails();
        getbaldetails.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    @Override
    public void onBackPressed() {
        // Closes directly, the same as tapping the icon.
        finish();
    }

    /**
     * Fetches the balance URL with a GET on a worker thread, then parses the JSON and writes the
     * balance into tvbalance on the UI thread.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... _languageCode) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            String line = "";

            try {
                URL url = new URL(balance_url);
                // the filled-in URL carries the PIN, so only the template is logged
                Log.e("balance_url : ", AppUtils.BALANCEURL);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();

                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                while ((line = reader.readLine()) != null) {
                    // The added "\n" keeps line breaks between lines, which does not change JSON
                    // parsing.
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
                return forecastJsonStr;
            } catch (IOException e) {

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
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            String balance = "";
            Log.e("balance_url  res : ", "" + res);
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(res);
                // The value is discarded, but getString still throws if Message is absent, so a
                // reply without it shows no balance.
                jsonObj.getString("Message");
                JSONObject jObj =jsonObj.getJSONObject("Data");
                // optString returns "" instead of throwing when Balance is missing.
                balance = jObj.optString("Balance");
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
            try{
                // On any failure above, this still runs and shows the label with an empty amount,
                // replacing whatever text the view had before.
                tvbalance.setText("Updated Wallet Balance ₹ " + balance);
            }catch (Exception e){e.printStackTrace();}
        }

    }
}
