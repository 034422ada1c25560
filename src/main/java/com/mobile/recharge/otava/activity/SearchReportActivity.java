/*
 * Hosts two report screens in R.id.rootLayout and swaps them from the bottom navigation: a
 * DMRRechargeReportFragment given AppUtils.RECHARGEREPORTURL through AccountReport.withUrl, which
 * onCreate shows first, and NumberSearchFragment. NumberSearchFragment builds a request URL from
 * the stored login mobile number and PIN, the typed number and the device key, checks the
 * connection through InternetDialog, then starts GetInquiry. GetInquiry downloads and parses the
 * reply on a background thread and hands the rows to a SearchMobileAdapter on the main thread. The
 * URL is kept in the fragment field number_url, so it must be set before the task starts, as
 * onClick does.
 */
package com.mobile.recharge.otava.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activitydmr.DMRRechargeReportFragment;
import com.mobile.recharge.otava.adapter.SearchMobileAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.SearchNumberModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.ServiceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search recharge: the bottom navigation switches the recharges made between two dates (the DMR
 * wallet's search screen reading RechargeSearch) and the recharges to one number (Inquiry) into
 * R.id.rootLayout.
 */
public class SearchReportActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "SearchReportActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchreport);
        initComponent();
        // The first screen is the same fragment, built with the same URL, that the report
        // navigation item shows, so the two entry points look the same.
        replaceFragment(AccountReport.withUrl(new DMRRechargeReportFragment(), AppUtils.RECHARGEREPORTURL), R.id.rootLayout, DMRRechargeReportFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Each tap builds a fresh fragment instance, so the previous screen's state is not kept.
        // Returning true marks the tapped item as selected, even for an id that neither case
        // handles.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_report:
                        replaceFragment(AccountReport.withUrl(new DMRRechargeReportFragment(), AppUtils.RECHARGEREPORTURL), R.id.rootLayout, DMRRechargeReportFragment.class.getName());
                        break;
                    case R.id.navigation_search:
                        replaceFragment(new NumberSearchFragment(), R.id.rootLayout, NumberSearchFragment.class.getName());
                        break;
                }
                return true;
            }
        });
    }

    /** The user's recharges to the number typed, with their complaint buttons (SearchMobileAdapter). */
    public static class NumberSearchFragment extends Fragment implements View.OnClickListener {
        ImageView ivicon;
        EditText input_number;
        TextView btn_search;
        RecyclerView recyclerView;
        String number_url;
        Dialog progressDialog;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_searchnumber, container, false);
            ivicon = view.findViewById(R.id.ivicon);
            input_number = view.findViewById(R.id.input_prepaidnumber);
            btn_search = view.findViewById(R.id.btn_view);
            recyclerView = view.findViewById(R.id.recyclerView);
            // The list needs a layout manager before onPostExecute sets an adapter, or the
            // RecyclerView lays out no rows.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            ivicon.setOnClickListener(this);
            btn_search.setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            // The icon works as a back button: it closes the whole activity, not just this
            // fragment.
            if (v == ivicon) {
                getActivity().finish();
            }
            if (v == btn_search) {
                // The placeholders are filled by plain string replacement; the typed number is
                // trimmed, so surrounding spaces never reach the request, and an empty field still
                // runs a search.
                number_url = AppUtils.SEARCHNUMBERURL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                        .replace("<SearchMobileNo>", input_number.getText().toString().trim())
                        .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                // Without a connection InternetDialog shows its own alert and answers false, so no
                // task starts.
                if (InternetDialog.getInternetStatus(getActivity())) {
                    new GetInquiry().execute();
                }
            }
        }

        /** Fetches the number's recharges off the main thread; a reply that cannot be read gives an empty list. */
        private class GetInquiry extends AsyncTask<Void, Void, ArrayList<SearchNumberModel>> {
            @Override
            protected void onPreExecute() {
                // The dialog is kept in a fragment field so that onPostExecute can dismiss it.
                progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
            }

            @Override
            protected ArrayList<SearchNumberModel> doInBackground(Void... params) {
                ArrayList<SearchNumberModel> list = new ArrayList<>();
                try {
                    // The reply must be a JSON object with a "Data" array. Any failure, network or
                    // parsing, lands in the catch, and the rows added before it stay in the list.
                    JSONArray jsonArray = new JSONObject(new ServiceHelper().getInfoData(number_url)).getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        SearchNumberModel model = new SearchNumberModel();
                        // The value passed to setI counts from 1: the first element (i = 0) gets
                        // "1".
                        model.setI(String.valueOf(i + 1));
                        // optString gives "" for a missing key, so an absent field never throws or
                        // stops the loop.
                        model.setRechargeId(c.optString("RechargeId"));
                        model.setServiceName(c.optString("ServiceName"));
                        model.setMobileNo(c.optString("MobileNo"));
                        model.setStatus(c.optString("Status"));
                        model.setCreatedDate(c.optString("CreatedDate"));
                        model.setSurcharge(c.optString("Surcharge"));
                        model.setPersonalSurcharge(c.optString("PersonalSurcharge"));
                        model.setIncentive(c.optString("Incentive"));
                        model.setOpeningBal(c.optString("OpeningBal"));
                        model.setAmount(c.optString("Amount"));
                        model.setClosingBal(c.optString("ClosingBal"));
                        model.setCommission(c.optString("Commission"));
                        model.setsStatus(c.optString("sStatus"));
                        list.add(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<SearchNumberModel> result) {
                // The dialog is dismissed before the activity check, so it closes even when the
                // fragment has been detached.
                progressDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                // A new adapter replaces the rows of the previous search, even when result is
                // empty.
                recyclerView.setAdapter(new SearchMobileAdapter(result, getActivity()));
                // result is never null here, because doInBackground always returns its list,
                // filled or empty.
                if (result.size() <= 0) {
                    AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
                }
            }
        }
    }
}
