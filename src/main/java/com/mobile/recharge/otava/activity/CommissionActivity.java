/*
 * Hosts the commission screens in R.id.rootLayout. The bottom navigation switches between
 * CommissionFragment and the nested DateWiseFragment, which is shown first. DateWiseFragment keeps
 * the picked day in a Calendar and mirrors it into the dt1 label. Tapping view builds the request
 * URL from that label and stored credentials, then runs GetDateWiseCommission. That task fetches
 * and parses the reply off the main thread, and onPostExecute fills the list with a
 * DatewiseCommissionAdaapter or warns when nothing came back.
 */
package com.mobile.recharge.otava.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.DatewiseCommissionAdaapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.fragments.CommissionFragment;
import com.mobile.recharge.otava.model.CommissionModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.ServiceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Commission report: the bottom navigation switches the commission and surcharge slabs and the
 * commission earned on a picked day (DateWiseCommission) into R.id.rootLayout.
 */
public class CommissionActivity extends BaseActivity {
    private BottomNavigationView bottomNavigation;
    String TAG = "CommissionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission);
        initComponent();
        replaceFragment(new CommissionFragment(), R.id.rootLayout, CommissionFragment.class.getName());
    }

    private void initComponent() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_search:
                        replaceFragment(new CommissionFragment(), R.id.rootLayout, CommissionFragment.class.getName());
                        break;
                    case R.id.navigation_report:
                        replaceFragment(new DateWiseFragment(), R.id.rootLayout, DateWiseFragment.class.getName());
                        break;
                }
                return true;
            }
        });
    }

    /** The commission and surcharge earned on the picked day (today at first), by service. */
    public static class DateWiseFragment extends Fragment implements View.OnClickListener {
        ImageView ivicon;
        LinearLayout date1;
        TextView dt1, btn_view;
        ListView listView;
        /**
         * Holds the picked day; it starts at the current moment, so the label first shows today.
         */
        Calendar myCalendar = Calendar.getInstance();
        /**
         * Written on the main thread by the view click before the task starts, then read by
         * doInBackground, so it must be set before execute.
         */
        String number_url;
        Dialog progressDialog;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_datewisecommission, container, false);
            ivicon = view.findViewById(R.id.ivicon);
            date1 = view.findViewById(R.id.date1);
            dt1 = view.findViewById(R.id.dt1);
            btn_view = view.findViewById(R.id.btn_view);
            listView = view.findViewById(R.id.recyclerView);
            ivicon.setOnClickListener(this);
            date1.setOnClickListener(this);
            btn_view.setOnClickListener(this);
            updateLabel();
            return view;
        }

        @Override
        public void onClick(View v) {
            // The back icon closes the whole host activity, not just this fragment.
            if (v == ivicon) {
                getActivity().finish();
            }
            if (v == date1) {
                // The picker opens on the day held in myCalendar, so reopening it shows the last
                // pick.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, like Calendar's, so it can be passed
                        // straight to set; only year, month and day change, and the time of day
                        // stays.
                        myCalendar.set(year, monthOfYear, dayOfMonth);
                        updateLabel();
                    }
                }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
            if (v == btn_view) {
                // Fills the URL template's placeholders with the stored mobile number and PIN, the
                // dt1 label text and the value from AppUtilsCommon.getiIMEI. The date therefore
                // always has the yyyy-MM-dd form that updateLabel writes.
                number_url = AppUtils.DATECOMMISSIONURL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                        .replace("<Date>", dt1.getText().toString().trim())
                        .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                // When InternetDialog reports no connection, no request is made and the list keeps
                // what it showed before.
                if (InternetDialog.getInternetStatus(getActivity())) {
                    new GetDateWiseCommission().execute();
                }
            }
        }

        private void updateLabel() {
            // Locale.US keeps the digits ASCII on any device locale; month index 2 from the
            // picker, for example, is written as 03.
            dt1.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime()));
        }

        /** Fetches the day's commission off the main thread; a reply that cannot be read gives an empty list. */
        private class GetDateWiseCommission extends AsyncTask<Void, Void, ArrayList<CommissionModel>> {
            @Override
            protected void onPreExecute() {
                // The dialog is kept in the fragment field so onPostExecute can dismiss it.
                progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
            }

            @Override
            protected ArrayList<CommissionModel> doInBackground(Void... params) {
                // Starts empty, so any failure below still yields a list and onPostExecute shows
                // the no-data toast.
                ArrayList<CommissionModel> list = new ArrayList<>();
                try {
                    // Expects a JSON object whose Data array holds one entry per service;
                    // optString gives an empty string for a missing key rather than throwing.
                    JSONArray jsonArray = new JSONObject(new ServiceHelper().getInfoData(number_url)).getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        CommissionModel model = new CommissionModel();
                        model.setServiceName(c.optString("ServiceName"));
                        model.setCommission(c.optString("Commission"));
                        model.setSurCharge(c.optString("SurCharge"));
                        list.add(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<CommissionModel> result) {
                progressDialog.dismiss();
                // The dialog is dismissed first; when the fragment is no longer attached, nothing
                // else is touched.
                if (getActivity() == null) {
                    return;
                }
                listView.setAdapter(new DatewiseCommissionAdaapter(getActivity(), result));
                // The adapter is set even for an empty result, which clears the rows of an earlier
                // day.
                if (result.size() <= 0) {
                    Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
