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
import com.mobile.recharge.otava.adapter.DebitListAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.DebitlistModel;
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
 * Shows the debits from the user's recharge wallet and lets the loaded rows be filtered by user name.
 */
public class DebitReportFragment extends Fragment implements View.OnClickListener {
    private MaterialSearchView searchView;
    Dialog progressDialog;
    private RecyclerView recyclerView;
    TextView btn_view;
    ImageView ivicon;
    String status;
    DebitListAdapter debitListAdapter;
    private String TAG = "DebitReportFragment";
    String number_url;
    View view;
    Toolbar toolbar;
    private ArrayList<DebitlistModel> debitListArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_debit, container, false);
        setHasOptionsMenu(true);
        initComponent();
        initSearch();
        getDebitList();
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
                // Filter the list only once data has been loaded
                if (debitListArrayList.size() > 0) {
                    debitListAdapter.getFilter().filter(query.trim());
                }
                return false;
            }
        });
    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        btn_view = view.findViewById(R.id.btn_view);
        toolbar = view.findViewById(R.id.toolbar);
        AppCompatActivity act = (AppCompatActivity) getActivity();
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
        if (v == btn_view) {
            getDebitList();
        }
    }

    private void getDebitList() {
        number_url = AppUtils.DEBITLISTURL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).
                replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        if (InternetDialog.getInternetStatus(getActivity())) {
            new GetDebitList().execute();
        }
    }

    /**
     * Fetches the debit list in the background and fills the list on the main thread.
     */
    private class GetDebitList extends AsyncTask<Void, Void, String> {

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
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Debit List Error :  " + e);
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
            progressDialog.dismiss();
            if (res == null) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again");
            } else {
                debitListArrayList.clear();
                try {
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status + " message : " + message);

                    JSONArray itemsArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < itemsArray.length(); i++) {
                        JSONObject c = itemsArray.getJSONObject(i);

                        DebitlistModel debitListModel = new DebitlistModel();
                        debitListModel.setI(String.valueOf(i + 1));
                        debitListModel.setPaymentTypeId(c.optString("PaymentTypeId"));
                        debitListModel.setAmount(c.optString("Amount"));
                        debitListModel.setCurrentAmount(c.optString("CurrentAmount"));
                        debitListModel.setRemark(c.optString("Remark"));
                        debitListModel.setUserName(c.optString("UserName"));
                        debitListModel.setRechargeId(c.optString("RechargeId"));
                        debitListModel.setPayTrfId(c.optString("PayTrfId"));
                        debitListModel.setDebitTypeName(c.optString("DebitTypeName"));
                        debitListModel.setPaymentTypeName(c.optString("PaymentTypeName"));
                        debitListModel.setDebitType(c.optString("DebitType"));
                        debitListModel.setCreatedDate(c.optString("CreatedDate"));
                        debitListModel.setCreditUserName(c.optString("CreditUserName"));
                        debitListModel.setClientId(c.optString("ClientId"));
                        debitListArrayList.add(debitListModel);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

                if (debitListArrayList.size() <= 0) {
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                }
                debitListAdapter = new DebitListAdapter(debitListArrayList, debitListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(debitListAdapter);
            }
        }
    }
}
