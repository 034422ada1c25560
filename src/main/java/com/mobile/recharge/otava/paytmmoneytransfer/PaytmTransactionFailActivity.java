/*
 * Shows the outcome of a transaction from the Intent extras STATUS, RESPMSG, ORDERID, CHECKSUMHASH
 * and TXNAMOUNT. It picks one of three result panels by a substring of the status and fills the
 * detail labels. initComponent then starts two network calls that run at the same time. A
 * background GET fetches the balance and shows Data.Balance from its JSON. A Volley form POST
 * sends the mobile number, PIN, the extras text and the status to a log URL, and a non-cancelable
 * progress dialog stays up until it answers. The addmomey view closes this screen and opens the
 * add-money screen.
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

import org.json.JSONObject;

public class PaytmTransactionFailActivity extends Activity implements View.OnClickListener {
    Bundle bundle;
    String TAG = "AddMoneyActivity";
    RelativeLayout addmomey, rltv_fail, rltv_success, rltv_pending;
    ImageView ivicon;
    TextView tv_orderid, tv_banktransactionID, tv_paytmtransactionID, tv_qpsremark, tv_amount1, tv_date;
    /**
     * These defaults hold when extras are missing. STATUS "TXN_FAILURE" selects the fail panel.
     * Fields never read from the extras, such as TXNID, TXNDATE and BANKTXNID, stay empty and
     * appear blank on screen.
     */
    String ORDERID = "", STATUS = "TXN_FAILURE", TXNAMOUNT = "0", BANKTXNID = "", BANKNAME = "", CHECKSUMHASH = "";
    String TXNID = "", TXNDATE = "", RESPCODE = "", PAYMENTMODE = "", CURRENCY = "", GATEWAYNAME = "", RESPMSG = "", MID = "";
    TextView tvbalance, tvbank;
    private String balance_url;
    private ProgressDialog progressDialogg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytmtransactionstatus);
        // Shown by SendRequestLog and dismissed only in its success or error callback. Because it
        // is not cancelable, the user waits until the log request finishes.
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

            // The five reads run in order inside one try. A null bundle or a missing key throws,
            // and that field and every later one keep their defaults. For example, with no
            // "ORDERID" key, ORDERID, CHECKSUMHASH and TXNAMOUNT keep "", "" and "0".
            bundle = getIntent().getExtras();
            // replace removes the substring "null" wherever it occurs, so "null" becomes "" and
            // "nullTXN_SUCCESS" becomes "TXN_SUCCESS".
            STATUS = bundle.getString("STATUS").replace("null", "");
            RESPMSG = bundle.getString("RESPMSG").replace("null", "");
            ORDERID = bundle.getString("ORDERID").replace("null", "");
            CHECKSUMHASH = bundle.getString("CHECKSUMHASH").replace("null", "");
            TXNAMOUNT = bundle.getString("TXNAMOUNT").replace("null", "");
        } catch (Exception e) {
            Log.e(TAG, "Exception   " + e);
            e.printStackTrace();
        }
        Log.e(TAG, "STATUS   " + STATUS);
        Log.e(TAG, "CHECKSUMHASH   " + CHECKSUMHASH);
        Log.e(TAG, "BANKNAME   " + BANKNAME);
        Log.e(TAG, "ORDERID   " + ORDERID);
        Log.e(TAG, "TXNAMOUNT   " + TXNAMOUNT);
        Log.e(TAG, "TXNDATE   " + TXNDATE);
        Log.e(TAG, "TXNID   " + TXNID);
        Log.e(TAG, "RESPCODE   " + RESPCODE);
        Log.e(TAG, "PAYMENTMODE   " + PAYMENTMODE);
        Log.e(TAG, "BANKTXNID   " + BANKTXNID);
        Log.e(TAG, "CURRENCY   " + CURRENCY);
        Log.e(TAG, "GATEWAYNAME   " + GATEWAYNAME);
        Log.e(TAG, "RESPMSG   " + RESPMSG);

        // FAIL is tested before SUCC, so a status containing both shows the fail panel.
        // toUpperCase makes the test case-insensitive. Any other value, including "", shows the
        // pending panel; for example "TXN_SUCCESS" gives success and "PENDING" gives pending.
        if (STATUS.toUpperCase().contains("FAIL"))
            rltv_fail.setVisibility(View.VISIBLE);
        else if (STATUS.toUpperCase().contains("SUCC"))
            rltv_success.setVisibility(View.VISIBLE);
        else
            rltv_pending.setVisibility(View.VISIBLE);


        try {
            // BANKNAME and PAYMENTMODE are never filled from the extras, so this normally shows
            // "()".
            tvbank.setText(BANKNAME + "(" + PAYMENTMODE + ")");
        } catch (Exception e) {
        }
        try {
            tv_orderid.setText("Paytm Order Id : " + ORDERID);
        } catch (Exception e) {
        }
        try {
            tv_amount1.setText("Rs " + TXNAMOUNT);
        } catch (Exception e) {
        }
        try {
            tv_banktransactionID.setText("Bank Transaction Id : " + BANKTXNID);
        } catch (Exception e) {
        }
        try {
            tv_paytmtransactionID.setText("Paytm Transaction ID : " + TXNID);
        } catch (Exception e) {
        }
        try {
            tv_date.setText("Date : " + TXNDATE);
        } catch (Exception e) {
        }
        try {
            tv_qpsremark.setText("Remark : " + RESPMSG);
        } catch (Exception e) {
        }

        // showBlance only builds the URL and starts the task. The balance label is updated later
        // in onPostExecute.
        try {
            showBlance();
        } catch (Exception e) {
        }

        // The bundle's toString text is sent as the logged "Request". A missing bundle sends an
        // empty string.
        String bundstr = "";
        try {
            if (bundle == null)
                bundstr = "";
            else
                bundstr = bundle.toString();
        } catch (Exception e) {
            bundstr = "";
            Log.e(TAG, "Exception   " + e);
            e.printStackTrace();
        }
        try {
            // The status string is sent as the logged "Response".
            SendRequestLog(bundstr, "" + STATUS);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a new RequestQueue on each call and queues one form-encoded POST. The progress dialog
     * is shown before queueing so it covers the whole request.
     */
    private void SendRequestLog(final String request, final String response) {
        progressDialogg.show();
        String bsurll = AppUtils.LOG_URL;

        RequestQueue queue = Volley.newRequestQueue(PaytmTransactionFailActivity.this);

        StringRequest sr = new StringRequest(Request.Method.POST, bsurll, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialogg.dismiss();
                Log.e(TAG, "response   " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialogg.dismiss();
                Log.e(TAG, "response   " + error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws NullPointerException {
                // Volley calls getParams when it builds the request body, so the preferences are
                // read at send time, not when SendRequestLog was called.
                Map<String, String> params = new HashMap<String, String>();
                params.put("MobileNo", PrefManager.getPref(PaytmTransactionFailActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                params.put("PinNo", PrefManager.getPref(PaytmTransactionFailActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                params.put("Request", request);
                params.put("Response", response);
                // only the keys are logged, the values include the PIN
                Log.e(TAG, "params  " + params.keySet());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares the same form encoding that Volley uses for the body built from
                // getParams.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        queue.add(sr);
    }

    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view by identity with a stored field. ivicon only
        // closes the screen.
        if (view == ivicon) {
            finish();
        }
        if (view == addmomey) {
            // finish only schedules the close, so startActivity still runs and the add-money
            // screen replaces this one in the back stack.
            finish();
            startActivity(new Intent(PaytmTransactionFailActivity.this, AddMoneyPaytmActivity.class));
        }
    }

    void showBlance() {
        // Stored in a field because GetBalanceDetails reads it in doInBackground. It is assigned
        // before the task starts, so the task sees the filled URL.
        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", PrefManager.getPref(PaytmTransactionFailActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).
                replace("<PinNo>", PrefManager.getPref(PaytmTransactionFailActivity.this, PrefManager.RECHARGE_REQUEST_PIN)).
                replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(PaytmTransactionFailActivity.this));
        GetBalanceDetails asyncTask = new GetBalanceDetails();
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Reads the whole body line by line, ending each line with "\n". Returns null on
            // IOException or an empty body. The finally block disconnects and closes the reader on
            // every path.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(balance_url);
                // log the template only, the filled URL carries the PIN
                Log.e("balance_url : ", "" + AppUtils.BALANCEURL);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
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
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e("balance_url  res : ", "" + res);

            String balance = "";
            try {
                // Parsing a null res, or a body without Message or Data, throws into the catch and
                // leaves balance as "". Message must be present even though its value is not used.
                JSONObject jsonObj = new JSONObject(res);
                String Message = jsonObj.getString("Message");

                JSONObject json1 = jsonObj.getJSONObject("Data");
                // optString returns "" when Balance is absent. For example,
                // {"Message":"ok","Data":{"Balance":"120.50"}} shows "Updated Wallet Balance ₹
                // 120.50".
                balance = json1.optString("Balance");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Runs even after a parse failure, showing the label with no amount.
                tvbalance.setText("Updated Wallet Balance \u20b9 " + balance);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
