/*
 * Loads a wallet transaction list over HTTP GET, shows it in a RecyclerView, and filters it from a
 * search box. getCreditList fills the URL template into number_url and starts GetCreditList. Its
 * background step reads the raw reply; its post step parses Status, Message and Data, hands Data
 * to the overridable rowsAdapter and sets the result on the list. filter and rowsAdapter share the
 * loaded list and its adapter. DebitReportFragment swaps layout, listUrl and TAG in its
 * constructor and overrides both methods.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.CreditListAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.CreditListModel;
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
 * Shows the credits to the user's recharge wallet and lets the loaded rows be filtered by user name.
 * DebitReportFragment shows the debits on the same screen: its own title, URL and rows.
 */
public class CreditReportFragment extends Fragment implements View.OnClickListener {
    /**
     * Set by initSearch; onCreateOptionsMenu needs it already set to attach the search menu item.
     */
    private MaterialSearchView searchView;
    Dialog progressDialog;
    private RecyclerView recyclerView;
    TextView btn_view;
    ImageView ivicon;
    String status;
    CreditListAdapter creditListAdapter;
    String TAG = "CreditReportFragment";
    /** The report's layout and URL template. */
    int layout = R.layout.fragment_credit;
    /**
     * Carries the <MobileNo>, <PinNo> and <ApiAuthKey> tokens. A subclass constructor may
     * overwrite it and layout, which works because these initializers run before the subclass
     * constructor body.
     */
    String listUrl = AppUtils.CREDITLISTURL;
    /**
     * Filled on the main thread before the task starts and read by doInBackground.
     */
    String number_url;
    View view;
    Toolbar toolbar;
    /**
     * Cleared and refilled by each load; filter treats a non-empty list as proof that
     * creditListAdapter exists.
     */
    private ArrayList<CreditListModel> creditListArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layout, container, false);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
        // initComponent comes first because it installs the toolbar the menu goes into and finds
        // recyclerView, which the load later fills.
        initComponent();
        initSearch();
        getCreditList();
        return view;
    }

    private void initSearch() {
        searchView = view.findViewById(R.id.search_view);
        searchView.setHintTextColor(Color.LTGRAY);
        searchView.dismissSuggestions();
        searchView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteCardColor));
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every keystroke refilters, and trimming makes "  ram " and "ram" match the same
                // rows.
                filter(query.trim());
                return false;
            }
        });
    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        btn_view = view.findViewById(R.id.btn_view);
        toolbar = view.findViewById(R.id.toolbar);
        AppCompatActivity act = (AppCompatActivity) getActivity();
        // The cast fails with ClassCastException if the host is not an AppCompatActivity.
        act.setSupportActionBar(toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_item, menu);
        searchView.setMenuItem(menu.findItem(R.id.action_search));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }
        // Both checks run on every click. A tap on btn_view reloads using preferences read afresh,
        // so changed login values take effect.
        if (v == btn_view) {
            getCreditList();
        }
    }

    private void getCreditList() {
        number_url = listUrl.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).
                replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        // When offline no task starts, no progress dialog appears and the current rows remain.
        if (InternetDialog.getInternetStatus(getActivity())) {
            new GetCreditList().execute();
        }
    }

    /** Filters the loaded rows by user name. */
    void filter(String query) {
        // Filter the list only once data has been loaded
        if (creditListArrayList.size() > 0) {
            // creditListAdapter is assigned only in rowsAdapter, which also fills the list, so the
            // size check keeps this call away from a null adapter.
            creditListAdapter.getFilter().filter(query);
        }
    }

    /** Reads the reply's rows (up to a row that cannot be read) into the adapter that shows them. */
    RecyclerView.Adapter<?> rowsAdapter(JSONArray itemsArray) {
        // Clearing first keeps a reload from appending to the previous rows.
        creditListArrayList.clear();
        try {
            for (int i = 0; i < itemsArray.length(); i++) {
                // getJSONObject throws on an element that is not an object. With five elements and
                // the third bad, rows 1 and 2 are kept and the loop stops.
                JSONObject c = itemsArray.getJSONObject(i);

                CreditListModel creditListModel = new CreditListModel();
                creditListModel.setI(String.valueOf(i + 1));
                creditListModel.setPaymentTypeId(c.optString("PaymentTypeId"));
                creditListModel.setAmount(c.optString("Amount"));
                creditListModel.setCurrentAmount(c.optString("CurrentAmount"));
                creditListModel.setRemark(c.optString("Remark"));
                creditListModel.setUserName(c.optString("UserName"));
                creditListModel.setRechargeId(c.optString("RechargeId"));
                creditListModel.setPayTrfId(c.optString("PayTrfId"));
                creditListModel.setCreditTypeName(c.optString("CreditTypeName"));
                creditListModel.setPaymentTypeName(c.optString("PaymentTypeName"));
                creditListModel.setCreditType(c.optString("CreditType"));
                creditListModel.setCreatedDate(c.optString("CreatedDate"));
                creditListModel.setDebitUserName(c.optString("DebitUserName"));
                creditListArrayList.add(creditListModel);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        creditListAdapter = new CreditListAdapter(creditListArrayList, creditListArrayList, getActivity());
        return creditListAdapter;
    }

    /**
     * Fetches the list in the background and fills the list on the main thread.
     */
    private class GetCreditList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(number_url);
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
                // Each line gets its newline back, so the body ends with one; JSON parsing ignores
                // it.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                // Any IOException, including the one HttpURLConnection throws for an HTTP error
                // status, leaves the result null and so shows the network-error snackbar.
                Log.e(TAG, "List Error :  " + e);
            } finally {
                // The finally block also runs on the early null returns, so the connection is
                // released on those paths too.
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
            // Dismissed before the detach check so the dialog is closed even when the fragment has
            // left its activity.
            progressDialog.dismiss();
            // A detached fragment has no activity for toasts or snackbars, so nothing more is
            // done.
            if (getActivity() == null) {
                return;
            }
            if (res == null) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again");
            } else {
                // Starts empty so that a reply missing Status, Message or Data, or one that is not
                // JSON, falls through to an empty list and the no-data toast instead of crashing.
                JSONArray itemsArray = new JSONArray();
                try {
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status + " message : " + message);
                    itemsArray = jsonObj.getJSONArray("Data");
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                // rowsAdapter is overridable, so a subclass's rows and adapter are used here.
                RecyclerView.Adapter<?> adapter = rowsAdapter(itemsArray);
                // The empty adapter is still installed below, which clears rows from a previous
                // load.
                if (adapter.getItemCount() <= 0) {
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
