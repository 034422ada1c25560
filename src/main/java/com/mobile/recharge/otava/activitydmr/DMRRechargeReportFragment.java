/*
 * Lets the user pick a start and end date, fetch the DMR recharge report for that range and list
 * it. onCreateView inflates the layout and binds the views in initComponent, then writes the
 * current date into both labels, so the binding must come first. The two date pickers share one
 * Calendar and write its formatted date into dt1 or dt2. The view button builds number_url from
 * those labels and starts GetRechargeReport. That task fills rechargeList with
 * ModelClassRechargeReport rows on a background thread, and onPostExecute, back on the UI thread,
 * either shows a snackbar or attaches a new adapter to the RecyclerView.
 */
package com.mobile.recharge.otava.activitydmr;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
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

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class DMRRechargeReportFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    Toolbar toolbar;
    View view;
    private EditText input_prepaidnumber;
    ImageView ivicon;
    /**
     * Created with the fragment, so both labels start at the date the fragment was constructed.
     * Both pickers read and write this one instance, so either picker opens on whatever date was
     * last picked with the other.
     */
    Calendar myCalendar = Calendar.getInstance();
    LinearLayout date1,date2;
    TextView dt1,dt2,btn_view;
    /**
     * The row fields are overwritten for each JSON row while parsing; only the model objects keep
     * their values. number_url is written on the UI thread before the task starts and is read by
     * doInBackground.
     */
    String number_url,ServiceName,MobileNo,OpeningBal,Amount,ClosingBal,Commission,Surcharge,PSurcharge,Incentive,RechargeType,RequestDate,Id,TransactionId,ClientTxid,Source,Circle,Status,mobile,status;

    Dialog progressDialog;
    private RecyclerView recyclerView;
    RechargeReportAdapter rechargeReportAdapter;
    /**
     * Replaced by a fresh list at the start of each background run, before the try block, so it is
     * never null when onPostExecute reads it.
     */
    private ArrayList<ModelClassRechargeReport> rechargeList;
    ModelClassRechargeReport modelClassRechargeReport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rechargereportdmr, container, false);
        initComponent();
        updateLabelStart();
        updateLabelEnd();
        return view;
    }

    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        btn_view = view.findViewById(R.id.btn_view);
        toolbar=view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        input_prepaidnumber = view.findViewById(R.id.input_prepaidnumber);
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
        if (v == date1){
            // DatePicker reports the month zero-based, the same as Calendar.MONTH, so it is stored
            // unchanged: picking December gives monthOfYear 11, and the label shows 12.
            final DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear,
                                                             dayOfMonth) -> {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelStart();

            };
            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        // Works the same as the start picker, but the result goes to dt2; dt1 keeps its text even
        // though the shared calendar has moved.
        if (v == date2){
            final DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear,
                                                             dayOfMonth) -> {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelEnd();

            };
            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == ivicon){
            // Finishes the host activity, not just this fragment.
            getActivity().finish();
        }
        if (v == btn_view){
            // The URL is built from template placeholders using the stored mobile number and PIN
            // plus the two label texts. The dates are sent exactly as shown, for example
            // 2024-03-05, and their order is not checked.
            // A recharge-side screen passes its own report's URL (arguments "url").
            number_url = (getArguments() == null ? AppUtils.DMR_RECHARGEREPORTURL : getArguments().getString("url"))
                    .replace("<MobileNo>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<PinNo>",PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN)).replace("<StartDate>",dt1.getText().toString().trim()).replace("<EndDate>",dt2.getText().toString().trim()).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            // Without a connection nothing is requested, and the list keeps whatever it showed
            // before.
            if (InternetDialog.getInternetStatus(getActivity())) {
                new GetRechargeReport().execute();
            }
        }
    }

    private void updateLabelStart() {
        // Locale.US keeps the digits ASCII whatever the device locale, so the text matches the
        // yyyy-MM-dd form that is sent in the URL.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Runs the request off the UI thread. doInBackground writes rechargeList and the row fields,
     * onPostExecute reads the list after the task finishes, and the progress dialog opened in
     * onPreExecute is closed there.
     */
    private class GetRechargeReport extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServiceHelper serviceHelper = new ServiceHelper();

            rechargeList = new ArrayList<>();
            try {
                // An IOException here, or a body that is not a JSON object, ends the run with
                // rechargeList still empty, which onPostExecute reports as no data.
                String jsondata = serviceHelper.getInfoData(number_url);
                JSONObject jsonObj = new JSONObject(jsondata);
                // getString and getJSONArray throw JSONException when "Status", "Message" or
                // "Data" is missing, so a reply without those keys also yields an empty list. The
                // Message value is not kept.
                status = jsonObj.getString("Status");
                jsonObj.getString("Message");

                JSONArray jsonArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    // optString returns an empty string for a missing key rather than throwing, so
                    // text-only fields such as ServiceName or Circle simply come through blank.
                    ServiceName = c.optString("ServiceName");
                    MobileNo = c.optString("MobileNo");
                    OpeningBal = c.optString("OpeningBal");
                    Amount = c.optString("Amount");
                    ClosingBal = c.optString("ClosingBal");
                    Commission = c.optString("Commission");
                    Surcharge = c.optString("Surcharge");
                    PSurcharge = c.optString("PSurcharge");
                    Incentive = c.optString("Incentive");
                    RechargeType = c.optString("RechargeType");
                    RequestDate = c.optString("RequestDate");
                    Id = c.optString("Id");
                    TransactionId = c.optString("TransactionId");
                    ClientTxid = c.optString("ClientTxid");
                    Source = c.optString("Source");
                    Circle = c.optString("Circle");
                    Status = c.optString("Status");

                    // A new model is created per row; reusing one object would make every list
                    // entry the same instance, holding the last row.
                    modelClassRechargeReport = new ModelClassRechargeReport();
                    modelClassRechargeReport.setServiceName(ServiceName);
                    modelClassRechargeReport.setMobileNo(MobileNo);
                    // Double.valueOf and Integer.valueOf throw NumberFormatException on an empty
                    // or non-numeric field. That exception is caught below, so one bad row ends
                    // parsing and the rows read before it are kept.
                    modelClassRechargeReport.setOpeningBal(Double.valueOf(OpeningBal));
                    modelClassRechargeReport.setAmount(Double.valueOf(Amount));
                    modelClassRechargeReport.setClosingBal(Double.valueOf(ClosingBal));
                    modelClassRechargeReport.setCommission(Commission);
                    modelClassRechargeReport.setSurcharge(Double.valueOf(Surcharge));
                    modelClassRechargeReport.setPSurcharge(PSurcharge);
                    modelClassRechargeReport.setIncentive(Double.valueOf(Incentive));
                    modelClassRechargeReport.setRechargeType(RechargeType);
                    modelClassRechargeReport.setRequestDate(RequestDate);
                    // Id and Status must be whole numbers: for example, "12.0" fails
                    // Integer.valueOf even though Double.valueOf accepts it.
                    modelClassRechargeReport.setId(Integer.valueOf(Id));
                    modelClassRechargeReport.setTransactionId(TransactionId);
                    modelClassRechargeReport.setClientTxid(ClientTxid);
                    modelClassRechargeReport.setSource(Source);
                    modelClassRechargeReport.setCircle(Circle);
                    modelClassRechargeReport.setStatus(Integer.valueOf(Status));

                    // Rows are appended in the order the server sends them; nothing is sorted or
                    // de-duplicated.
                    rechargeList.add(modelClassRechargeReport);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed before the activity check, so the dialog closes even if the fragment was
            // detached while the task ran; the early return then skips all view work.
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            // When the reply is empty, or parsing stopped on the first row, only a snackbar
            // appears. Any adapter from an earlier search stays attached, so its rows remain on
            // screen.
            if (rechargeList.size() <= 0) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "No Data Found between Selected Dates");
            } else {
                // Each successful search builds a new adapter and layout manager over the new list
                // rather than updating the old adapter.
                rechargeReportAdapter = new RechargeReportAdapter(getActivity(), rechargeList);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(rechargeReportAdapter);
                progressDialog.dismiss();
                rechargeReportAdapter.notifyDataSetChanged();
            }
        }
    }
}
