package com.mobile.recharge.otava.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.RechargeReportAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.ModelClassRechargeReport;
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

/** Search recharge: lists the recharges made between two dates (RechargeSearch). */
public class SearchReportActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "SearchReportActivity";
    ImageView ivicon;
    LinearLayout date1, date2;
    TextView dt1, dt2, btn_view;
    Calendar myCalendar = Calendar.getInstance();
    String number_url;
    Dialog progressDialog;
    private RecyclerView recyclerView;
    private ArrayList<ModelClassRechargeReport> rechargeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchreport);
        initComponent();
        // Both dates start as today.
        updateLabel(dt1);
        updateLabel(dt2);
    }

    private void initComponent() {
        ivicon = findViewById(R.id.ivicon);
        date1 = findViewById(R.id.date1);
        date2 = findViewById(R.id.date2);
        dt1 = findViewById(R.id.dt1);
        dt2 = findViewById(R.id.dt2);
        btn_view = findViewById(R.id.btn_view);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ivicon.setOnClickListener(this);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            finish();
        }
        if (v == date1) {
            pickDate(dt1);
        }
        if (v == date2) {
            pickDate(dt2);
        }
        if (v == btn_view) {
            number_url = AppUtils.RECHARGEREPORTURL.replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                    .replace("<StartDate>", dt1.getText().toString().trim())
                    .replace("<EndDate>", dt2.getText().toString().trim())
                    .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
            if (InternetDialog.getInternetStatus(this)) {
                new GetRechargeReport().execute();
            }
        }
    }

    private void pickDate(final TextView label) {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel(label);
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateLabel(TextView label) {
        label.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime()));
    }

    /** Fetches the report off the main thread; a reply that cannot be read gives an empty list. */
    private class GetRechargeReport extends AsyncTask<Void, Void, ArrayList<ModelClassRechargeReport>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(SearchReportActivity.this);
        }

        @Override
        protected ArrayList<ModelClassRechargeReport> doInBackground(Void... params) {
            ArrayList<ModelClassRechargeReport> list = new ArrayList<>();
            try {
                JSONObject jsonObj = new JSONObject(new ServiceHelper().getInfoData(number_url));
                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    ModelClassRechargeReport model = new ModelClassRechargeReport();
                    model.setServiceName(c.optString("ServiceName"));
                    model.setMobileNo(c.optString("MobileNo"));
                    model.setOpeningBal(c.optDouble("OpeningBal", 0));
                    model.setAmount(c.optDouble("Amount", 0));
                    model.setClosingBal(c.optDouble("ClosingBal", 0));
                    model.setCommission(c.optString("Commission"));
                    model.setSurcharge(c.optDouble("Surcharge", 0));
                    model.setPSurcharge(c.optString("PSurcharge"));
                    model.setIncentive(c.optDouble("Incentive", 0));
                    model.setRechargeType(c.optString("RechargeType"));
                    model.setRequestDate(c.optString("RequestDate"));
                    model.setId(c.optInt("Id"));
                    model.setTransactionId(c.optString("TransactionId"));
                    model.setClientTxid(c.optString("ClientTxid"));
                    model.setSource(c.optString("Source"));
                    model.setCircle(c.optString("Circle"));
                    model.setStatus(c.optInt("Status"));
                    list.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<ModelClassRechargeReport> result) {
            progressDialog.dismiss();
            rechargeList = result;
            recyclerView.setAdapter(new RechargeReportAdapter(SearchReportActivity.this, rechargeList));
            if (rechargeList.size() <= 0) {
                AppUtilsCommon.showSnackbar(SearchReportActivity.this, "", "No Data Found between Selected Dates");
            }
        }
    }
}
