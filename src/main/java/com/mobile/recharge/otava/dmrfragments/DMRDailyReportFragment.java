package com.mobile.recharge.otava.dmrfragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.DailyReportAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.DailyStatementsModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The DMR wallet daily statement: per day opening and closing balance and the money in and out between two picked dates. */
public class DMRDailyReportFragment extends Fragment implements View.OnClickListener {

    ImageView ivicon;
    TextView dt1, dt2, btn_view;
    private RecyclerView recyclerView;
    private String TAG = "DMRDailyReportFragment";
    String status;
    LinearLayout date1, date2;
    Calendar myCalendar = Calendar.getInstance();

    Dialog progressDialog;
    private ArrayList<DailyStatementsModel> dailyList = new ArrayList<>();
    String number_url;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reportdmr, container, false);
        initComponent();
        updateLabelStart();
        updateLabelEnd();
        return view;
    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        TextView texttitle = view.findViewById(R.id.texttitle);
        texttitle.setText("Daily Report");
        btn_view = view.findViewById(R.id.btn_view);
        recyclerView = view.findViewById(R.id.recyclerView);
        dt1 = view.findViewById(R.id.dt1);
        dt2 = view.findViewById(R.id.dt2);
        date2 = view.findViewById(R.id.date2);
        date1 = view.findViewById(R.id.date1);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == date1) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };
            new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == date2) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelEnd();
                }

            };
            new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (v == ivicon) {
            getActivity().finish();
        }

        if (v == btn_view) {
            // A recharge-side screen passes its own report's URL (arguments "url").
            number_url = (getArguments() == null ? AppUtils.DMR_DAILYREPORTURL : getArguments().getString("url"))
                    .replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replace("<StartDate>", dt1.getText().toString().trim())
                    .replace("<EndDate>", dt2.getText().toString().trim()).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            if (InternetDialog.getInternetStatus(getActivity())) {
                new DAILYREPORT().execute();
            }
        }
    }

    private void updateLabelStart() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    private class DAILYREPORT extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return CustomHttpClient.executeHttpGet(number_url);
            } catch (Exception e) {
                Log.e(TAG, "Daily Report Error :  " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            if (res == null || res.length() == 0) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again.");
                return;
            }
            dailyList.clear();
            try {
                JSONObject jsonObj = new JSONObject(res);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status + " message : " + message);

                JSONArray itemsArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject c = itemsArray.getJSONObject(i);
                    DailyStatementsModel dailyModel = new DailyStatementsModel();
                    dailyModel.setCreatedDate(c.optString("CreatedDate"));
                    dailyModel.setOpeningbal(c.optString("OpeningBal"));
                    dailyModel.setCompayin(c.optString("CompayIn"));
                    dailyModel.setCompayout(c.optString("CompayOut"));
                    dailyModel.setBookingin(c.optString("BookingIn"));
                    dailyModel.setSurchargein(c.optString("SurchargeIn"));
                    dailyModel.setSurchargeout(c.optString("SurchargeOut"));
                    dailyModel.setPaymentin(c.optString("PaymentIn"));
                    dailyModel.setPaymentout(c.optString("PaymentOut"));
                    dailyModel.setRevertin(c.optString("RevertIn"));
                    dailyModel.setRevertout(c.optString("RevertOut"));
                    dailyModel.setRefundin(c.optString("RefundIn"));
                    dailyModel.setRefundout(c.optString("RefundOut"));
                    dailyModel.setClosingbal(c.optString("ClosingBal"));
                    dailyList.add(dailyModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (dailyList.size() <= 0) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(new DailyReportAdapter(getActivity(), dailyList));
        }
    }
}
