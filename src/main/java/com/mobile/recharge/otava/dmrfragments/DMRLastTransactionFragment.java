/*
 * Loads and shows the user's last transactions from a remote endpoint. The request URL is built
 * from the mobile number and PIN kept in PrefManager, fetched with a GET on a background thread,
 * and read into one string. Back on the UI thread, the JSON "Data" array is turned into
 * TranscationModel rows and shown in a RecyclerView through a TransactionAdapter. A fetch starts
 * when the view is created, when the floating button is tapped and when the list is swiped down.
 * Each run shows a progress dialog in onPreExecute, keeps it in the shared progressDialog field,
 * and dismisses it in onPostExecute.
 */
package com.mobile.recharge.otava.dmrfragments;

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

/**
 * The fragment itself is the click listener only for the back icon; the floating button gets its
 * own anonymous listener.
 */
public class DMRLastTransactionFragment extends Fragment implements View.OnClickListener {

    private String TAG = "SearchFragment";
    View view;
    TransactionAdapter transactionAdapter;
    private RecyclerView recyclerView;
    Dialog progressDialog;
    /**
     * Rebuilt from scratch for every response that is not null, so rows from an earlier load never
     * carry over.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    TranscationModel transcationModel;
    /**
     * Holds the "Status" value of the latest response; in this class it is only logged.
     */
    String status;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    FloatingActionButton fab_refresh;
    ImageView ivicon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating must come first because initComponent looks up every child view through this
        // field.
        view = inflater.inflate(R.layout.fragment_lastdmr, container, false);
        initComponent();
        return view;
    }


    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);
        fab_refresh = (FloatingActionButton) view.findViewById(R.id.fab);
        fab_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fetch starts only when InternetDialog reports a connection; otherwise this
                // handler does nothing itself.
                if (InternetDialog.getInternetStatus(getActivity())) {
                    GetTransactionList getTransactionList = new GetTransactionList();
                    getTransactionList.execute();
                }
            }
        });
        swiperefresh(view);
        // The first load runs right away on view creation, with no tap or swipe needed.
        if (InternetDialog.getInternetStatus(getActivity())) {
            GetTransactionList getTransactionList = new GetTransactionList();
            getTransactionList.execute();
        }
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view by identity with the back icon and finishes the hosting
        // activity.
        if (view == ivicon) {
            getActivity().finish();
        }
    }


    private void swiperefresh(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 100 ms delay the swipe spinner is hidden before the fetch starts, so
                // progress is shown by the dialog rather than by the swipe indicator.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // This path checks the network with AppUtils.isNetworkAvailable and shows
                        // a toast when it is down, unlike the button and first-load paths.
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            GetTransactionList getCustomerList = new GetTransactionList();
                            getCustomerList.execute();
                        }
                    }
                }, 100);
            }

        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }


    /**
     * Every trigger creates a new instance because an AsyncTask can be executed only once. A null
     * result means no usable response.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the fragment field so onPostExecute can dismiss it on each of its branches.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                // Fills the <MobileNo> and <PinNo> placeholders in the endpoint template with the
                // stored values; this runs on the worker thread and reads preferences through
                // getActivity.
                String transaction_list_url = AppUtils.DMR_LASTTRANSACTIONURL
                        .replace("<MobileNo>",PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                // The URL carries the PIN, so it is not logged
                Log.e(TAG, "transaction_list_url url up");
                URL url = new URL(transaction_list_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // For HTTP error statuses HttpURLConnection throws an IOException here, which the
                // catch below turns into a null result.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a newline back, so a body of {"Status":"1"} becomes that text
                    // plus "\n", which JSONObject still parses.
                    buffer.append(line).append("\n");
                }
                // An empty body is treated like a failed request, so the caller shows the network
                // error toast.
                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                // After an I/O failure forecastJsonStr stays null, and the UI reports a network
                // error.
                Log.e(TAG, "Credit List Error :  " + e);
            } finally {
                // The finally block also runs on the early null returns, so the connection is
                // closed on every path.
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
            // If the fragment is no longer attached, there is no activity to show toasts or build
            // the adapter with, so the result is dropped.
            if (getActivity() == null) {
                return;
            }
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsonObj = null;
                try {
                    // A fresh list is made before parsing. If parsing fails partway, the rows
                    // added before the failure are still shown.
                    transctionListArrayList = new ArrayList<TranscationModel>();
                    transctionListArrayList.clear();
                    jsonObj = new JSONObject(res);
                    // getString and getJSONArray throw if "Status", "Message" or "Data" is
                    // missing. The loop is then skipped, the list stays empty and "Data Not Found"
                    // is shown.
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject  jsonObject=jsonArray.getJSONObject(i);
                        // optString gives an empty string for a missing field, so a row is still
                        // built when a record lacks some keys.
                        String RechargeId = jsonObject.optString("RechargeId");
                        String ServiceName = jsonObject.optString("ServiceName");
                        String MobileNo = jsonObject.optString("MobileNo");
                        String Amount = jsonObject.optString("Amount");
                        String Status = jsonObject.optString("Status");
                        String Circle = jsonObject.optString("Circle");
                        String IPAddress = jsonObject.optString("IPAddress");
                        String OperatorId = jsonObject.optString("OperatorId");
                        String Surcharge = jsonObject.optString("Surcharge");
                        String CreatedDate = jsonObject.optString("CreatedDate");
                        String PersonalSurcharge = jsonObject.optString("PersonalSurcharge");
                        String Incentive = jsonObject.optString("Incentive");
                        String Source = jsonObject.optString("Source");
                        String Reason = jsonObject.optString("Reason");
                        String RechargeType = jsonObject.optString("RechargeType");
                        String GateWayName = jsonObject.optString("GateWayName");
                        String OpeningBal = jsonObject.optString("OpeningBal");
                        String ClosingBal = jsonObject.optString("ClosingBal");
                        String Commission = jsonObject.optString("Commission");
                        String sStatus = jsonObject.optString("sStatus");

                        transcationModel = new TranscationModel();
                        // The serial number is 1-based: the element at index 2 is labelled "3".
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
                    // A malformed element stops the loop. If element 5 fails, the first four rows
                    // are still displayed below.
                    e.printStackTrace();
                }
                // Both branches dismiss the dialog; an empty list means either no records or a
                // parse failure before the first row.
                if (transctionListArrayList.size() <= 0) {
                    progressDialog.dismiss();
                    AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
                } else {
                    progressDialog.dismiss();
                    // A new adapter and layout manager are attached on every load instead of
                    // updating the old adapter.
                    transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(transactionAdapter);
                    // Asks the list to scroll toward its end, using the row count as the target
                    // position.
                    recyclerView.scrollToPosition(transctionListArrayList.size());
                }
            }
        }
    }
}
