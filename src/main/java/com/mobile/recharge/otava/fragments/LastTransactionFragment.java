/*
 * Shows the user's recent transactions in a RecyclerView. A load starts when the view is created,
 * when the floating button is tapped, or on swipe-to-refresh, each time with a new
 * GetTransactionList task. The task builds the URL from the stored mobile number, pin and device
 * key, reads the body on a worker thread, and returns it, or null on failure. onPostExecute parses
 * the "Data" array into TranscationModel rows and binds a new TransactionAdapter. The
 * progressDialog field is created in onPreExecute and dismissed in onPostExecute.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.TransactionAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.TranscationModel;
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

public class LastTransactionFragment extends Fragment implements View.OnClickListener {
    View view;
    private String TAG = "SearchFragment";
    ImageView ivicon;
    FloatingActionButton fab_refresh;
    /**
     * Assigned in onPreExecute and dismissed in onPostExecute on the null, empty and populated
     * paths.
     */
    Dialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * Replaced with a new list on every response, so results from an earlier load are not merged
     * in.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    /**
     * Holds the top-level "Status" of the latest parsed response.
     */
    String status;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Points at the row currently being filled inside the parse loop.
     */
    TranscationModel transcationModel;
    TransactionAdapter transactionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_last, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {

        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        ivicon.setOnClickListener(this);
        fab_refresh = (FloatingActionButton) view.findViewById(R.id.fab);
        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, a tap does nothing and gives no message.
                if (InternetDialog.getInternetStatus(getActivity())) {
                    new GetTransactionList().execute();
                }
            }
        });

        swiperefresh(view);
        // The first load happens only if the connection check passes. Otherwise the list stays
        // empty until a refresh.
        if (InternetDialog.getInternetStatus(getActivity())) {
            new GetTransactionList().execute();
        }
    }

    @Override
    public void onClick(View v) {
        // The icon closes the whole hosting Activity, not just this fragment.
        if (v == ivicon) {
            getActivity().finish();
        }
    }

    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 100 ms, then stops the swipe spinner before checking the network. A reload
                // shows its own progress dialog instead, and offline shows a toast.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

                        } else {
                            new GetTransactionList().execute();
                        }

                    }
                }, 100);

            }
        });

        // The same colour is passed twice, so the spinner shows a single colour.
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }


        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String transaction_list_url, forecastJsonStr;
            try {
                // Substitutes the stored mobile number, pin and device key into the URL template.
                transaction_list_url = AppUtils.LASTTRANSACTIONURL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                        .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                Log.e(TAG, "transaction_list_url url up");
                URL url = new URL(transaction_list_url);

                // Create the request, and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                // getInputStream throws an IOException for HTTP error statuses. Those responses
                // end in the catch below and return null.
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // A null stream returns null, which onPostExecute reports as a network error.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line is read with its line ending removed and then re-appended as "\n".
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line).append("\n");
                }
                // An empty body also returns null, giving the same network-error toast.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);
                // If the code didn't successfully get the data, there's no point in attempting
                // to parse it.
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
            return forecastJsonStr;
        }


        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "response : " + res);
            if (getActivity() == null) {
                return;
            }
            // A null result means the request failed or the body was empty.
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    transctionListArrayList = new ArrayList<TranscationModel>();
                    transctionListArrayList.clear();

                    // getString and getJSONArray throw when "Status", "Message" or "Data" is
                    // missing. The catch below then leaves the list empty, which leads to "Data
                    // Not Found".
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray jsonArray = jsonObj.getJSONArray("Data");

                    String RechargeId, ServiceName, MobileNo, Amount,
                            Status, Circle, IPAddress, OperatorId,
                            Surcharge, CreatedDate, PersonalSurcharge,
                            Incentive, Source, Reason;

                    String RechargeType, GateWayName, OpeningBal,
                            ClosingBal, Commission, sStatus;

                    // optString returns an empty string for a missing key, so a row with absent
                    // fields is still added with blank values.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        RechargeId = jsonObject1.optString("RechargeId");
                        ServiceName = jsonObject1.optString("ServiceName");
                        MobileNo = jsonObject1.optString("MobileNo");
                        Amount = jsonObject1.optString("Amount");
                        Status = jsonObject1.optString("Status");
                        Circle = jsonObject1.optString("Circle");
                        IPAddress = jsonObject1.optString("IPAddress");
                        OperatorId = jsonObject1.optString("OperatorId");
                        Surcharge = jsonObject1.optString("Surcharge");
                        CreatedDate = jsonObject1.optString("CreatedDate");
                        PersonalSurcharge = jsonObject1.optString("PersonalSurcharge");
                        Incentive = jsonObject1.optString("Incentive");
                        Source = jsonObject1.optString("Source");
                        Reason = jsonObject1.optString("Reason");
                        RechargeType = jsonObject1.optString("RechargeType");
                        GateWayName = jsonObject1.optString("GateWayName");
                        OpeningBal = jsonObject1.optString("OpeningBal");
                        ClosingBal = jsonObject1.optString("ClosingBal");
                        Commission = jsonObject1.optString("Commission");
                        sStatus = jsonObject1.optString("sStatus");


                        transcationModel = new TranscationModel();
                        // Stores the 1-based row number as text, so i = 0 gives "1".
                        transcationModel.setI(String.valueOf(i + 1));
                        transcationModel.setRechargeId(RechargeId);
                        transcationModel.setServiceName(ServiceName);
                        transcationModel.setMobileNo(MobileNo);
                        transcationModel.setAmount(Amount);
                        transcationModel.setStatus(Status);
                        transcationModel.setIPAddress(IPAddress);
                        transcationModel.setOperatorId(OperatorId);
                        transcationModel.setSurcharge(Surcharge);
                        transcationModel.setPersonalSurcharge(PersonalSurcharge);
                        transcationModel.setIncentive(Incentive);
                        transcationModel.setCreatedDate(CreatedDate);
                        transcationModel.setCircle(Circle);
                        transcationModel.setSource(Source);
                        transcationModel.setReason(Reason);
                        transcationModel.setRechargeType(RechargeType);
                        transcationModel.setGateWayName(GateWayName);
                        transcationModel.setOpeningBal(OpeningBal);
                        transcationModel.setClosingBal(ClosingBal);
                        transcationModel.setCommission(Commission);
                        transcationModel.setsStatus(sStatus);

                        transctionListArrayList.add(transcationModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty list, either from no data or from a parse failure before any row, shows
                // a snackbar instead of the list.
                if (transctionListArrayList.size() <= 0) {
                    progressDialog.dismiss();
                    AppUtilsCommon.showSnackbar(getActivity()
                            , "", "Data Not Found");
                } else {
                    progressDialog.dismiss();
                    // Each load builds a new adapter and layout manager rather than updating the
                    // existing ones.
                    transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(transactionAdapter);
                    recyclerView.scrollToPosition(transctionListArrayList.size());
                }
            }
        }
    }
}
