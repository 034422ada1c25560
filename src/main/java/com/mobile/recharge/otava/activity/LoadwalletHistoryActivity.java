/*
 * Shows the signed-in user's wallet load history as a vertical list. On creation it fills a URL
 * template with the stored login mobile number, the stored pin and a device key, then runs a
 * background GET only if the network is available. The response text comes back to the UI thread,
 * where a JSON object is parsed and one model per element of its "Data" array is appended to the
 * list the adapter already holds; the adapter is then refreshed. A progress dialog is shown before
 * the request and dismissed when the result arrives.
 */
package com.mobile.recharge.otava.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.LoadWalletHistoryReportAdapter;
import com.mobile.recharge.otava.model.LoadWalletHistoryModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadwalletHistoryActivity extends BaseActivity {

    Toolbar toolbar;
    String amnt, mob, operatorcode, name, email;
    private String status;

    Dialog progressDialog;
    private RecyclerView recycler_view;
    private LoadWalletHistoryReportAdapter loadWalletHistoryReportAdapter;
    private String history_list_url;
    /**
     * Shared by reference with the adapter built in initComponent; onPostExecute appends to this
     * same instance and then notifies, so it must not be reassigned.
     */
    private ArrayList<LoadWalletHistoryModel> historyModelArrayList = new ArrayList<>();
    String TAG = "ChildListActivity";

    Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadwallethistory);


        // initComponent does the toolbar and list setup, builds the request URL and starts the
        // request, in that order.
        initComponent();
    }

    /**
     * @method  init component
     */
    private void initComponent() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Load Wallet History");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(recycler_view.getContext()));
        // The adapter starts over the empty list, so the screen shows no rows until a response has
        // been parsed.
        loadWalletHistoryReportAdapter = new LoadWalletHistoryReportAdapter(LoadwalletHistoryActivity.this, historyModelArrayList);
        recycler_view.setAdapter(loadWalletHistoryReportAdapter);


        // String.replace swaps each placeholder token literally (no regex), and the values are
        // inserted exactly as stored.
        history_list_url = AppUtils.PaymentRequestList_URL
                .replace("<MobileNo>", PrefManager.getPref(LoadwalletHistoryActivity.this,PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(LoadwalletHistoryActivity.this,PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(LoadwalletHistoryActivity.this));

        /*MobileNo	Login Mobile No
        PinNo	Login Pin No
        ApiAuthKey	Device IMEI*/


        if (!AppUtils.isNetworkAvailable(LoadwalletHistoryActivity.this)) {
            // When offline, only a snackbar is shown and no request is made, so the list stays
            // empty for the life of this screen.
            AppUtilsCommon.showSnackbar(LoadwalletHistoryActivity.this, "", "Internet Connection Not Available");
        } else {
            // AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on
            // a worker thread.
            new GetHistoryList().execute();
        }

    }

    /**
     * get transaction histroy
     */
    private class GetHistoryList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in an activity field so onPostExecute can dismiss it.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(LoadwalletHistoryActivity.this);

        }

        @Override
        protected String doInBackground(Void... voids) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;



            try {

                URL url = new URL(history_list_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();


                // HttpURLConnection throws IOException here for error status codes, which the
                // catch below turns into a null result.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so a newline is re-added after every line;
                    // the trailing newline is ignored by the JSON parser.
                    buffer.append(line + "\n");
                }

                // An empty body is reported as null, the same as a failed request, so
                // onPostExecute handles both alike.
                if (buffer.length() == 0) {
                    return null;
                }

                String forecastJsonStr = buffer.toString();
                return forecastJsonStr;
            } catch (IOException e) {

                Log.e(TAG, "Error : " + " " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Dismissed before the null check so the dialog also closes when the request failed.
            progressDialog.dismiss();

            Log.e(TAG, "res :  " + res);
            // On failure nothing is shown to the user and the list is left unchanged.
            if (res == null) {
                return;
            }
            try {
                JSONObject jsonObj = new JSONObject(res);
                // getString throws JSONException when "Status" or "Message" is absent, which jumps
                // to the catch before any row is added.
                status = jsonObj.getString("Status");
                jsonObj.getString("Message");

                JSONArray dataarray = jsonObj.getJSONArray("Data");
                // Every field is read with getString, so a missing key in element i stops the loop
                // there; elements before i stay added, e.g. if the third element lacks "Remark",
                // two rows are shown.
                for (int i = 0; i < dataarray.length(); i++) {
                    JSONObject c = dataarray.getJSONObject(i);

                    LoadWalletHistoryModel loadWalletHistoryModel = new LoadWalletHistoryModel();
                    loadWalletHistoryModel.setId(c.getString("Id"));
                    loadWalletHistoryModel.setTransferId(c.getString("TransferId"));
                    loadWalletHistoryModel.setPaymentType(c.getString("PaymentType"));
                    loadWalletHistoryModel.setAmount(c.getString("Amount"));
                    loadWalletHistoryModel.setRemark(c.getString("Remark"));
                    loadWalletHistoryModel.setCreatedDate(c.getString("CreatedDate"));
                    loadWalletHistoryModel.setPaymetStatus(c.getString("PaymetStatus"));

                    // Rows are appended, not replacing earlier ones; this task runs once per
                    // onCreate.
                    historyModelArrayList.add(loadWalletHistoryModel);
                }

            } catch (JSONException e) {
                Log.e(TAG, "JSONException  " + e);
                e.printStackTrace();
            }
            // Reached after both success and JSONException, so rows added before a parse error are
            // still displayed.
            loadWalletHistoryReportAdapter.notifyDataSetChanged();
        }
    }
}
