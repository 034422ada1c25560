/*
 * Shows a top-up report for a chosen date range. Two date pickers fill the start and end labels in
 * yyyy-MM-dd form. The view button builds a report URL from stored preferences and those labels,
 * and a background task fetches it with a GET request. On the main thread, the response's Data
 * array is turned into MyTopUpModel rows shown in a RecyclerView. The click handler and the task
 * share the number_url field, which must be set before the task runs, and both date pickers share
 * one Calendar.
 */
package com.mobile.recharge.otava.fragments;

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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.MyDownlineListAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.MyTopUpModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopupReportFragment extends Fragment implements View.OnClickListener {


    ImageView ivicon;
    Toolbar toolbar;
    TextView dt1,dt2, btn_view;
    private RecyclerView recyclerView;
    private String TAG = "TopupReportFragment";
    String status,  mobile;
    LinearLayout date1,date2;
    /**
     * Shared by both date pickers and both label methods, so a date picked for either end stays
     * here and the other picker opens on it too.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the task relies on onPreExecute
     * having run before any dismiss.
     */
    Dialog progressDialog;
    MyTopUpModel mytopupListModel;
    /**
     * Reused across fetches: it is cleared at the start of each non-null response and refilled
     * with one model per Data element.
     */
    private ArrayList<MyTopUpModel> mytopupListArrayList = new ArrayList<>();
    MyDownlineListAdapter mytopupListAdapter;
     /**
      * Set by the view button on the main thread just before the task starts, then read in
      * doInBackground.
      */
     String number_url;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The inflated root is kept in a field because initComponent finds every widget through it,
       // so it must be assigned before that call.
       view = inflater.inflate(R.layout.fragment_topup, container, false);
        initComponent();
        // Both labels start from the Calendar's creation time, so start and end show the same day
        // until the user picks one.
        updateLabelStart();
        updateLabelEnd();
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initComponent() {
       ivicon = view.findViewById(R.id.ivicon);
       btn_view = view.findViewById(R.id.btn_view);
       toolbar = view.findViewById(R.id.toolbar);
       recyclerView = view.findViewById(R.id.recyclerView);
       dt1 = view.findViewById(R.id.dt1);
       dt2 = view.findViewById(R.id.dt2);
       date2 = view.findViewById(R.id.date2);
       date1 = view.findViewById(R.id.date1);
        // The fragment handles all four clicks itself, and onClick tells them apart by comparing
        // view references.
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v== date1) {

            // create an OnDateSetListener
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    // monthOfYear is zero-based like Calendar.MONTH, so it is set directly;
                    // monthOfYear 0 with day 9 gives a label ending in -01-09.
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };
            // The dialog opens on whatever date the shared Calendar holds, which may be the date
            // last picked for the end label.
            new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();

        }
        if(v== date2) {
            // create an OnDateSetListener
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
            // Finishes the hosting activity instead of popping this fragment.
            getActivity().finish();

        }

        if (v== btn_view) {
            // Each placeholder in the template is replaced by the stored mobile number, the stored
            // PIN, the two label texts and the value from AppUtilsCommon.getiIMEI. The dates are
            // therefore sent exactly as the labels show them.
            number_url = AppUtils.TOPUPREPORTURL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replace("<StartDate>", dt1.getText().toString().trim())
                    .replace("<EndDate>", dt2.getText().toString().trim()).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            // When getInternetStatus returns false, no request starts and the list keeps its
            // previous rows.
            if (InternetDialog.getInternetStatus(getActivity())) {
                new MYTOPUP().execute();
            }

        }
    }

    private void updateLabelStart() {
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the formatted digits Western whatever the device locale, so the request
        // gets the same pattern on every device.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    private class MYTOPUP extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        }

        @Override
        protected String doInBackground(Void... params) {
            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(number_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // HttpURLConnection throws an IOException here for error statuses of 400 and
                // above, which the catch below turns into a null result.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are rejoined with newlines, which the JSON parser treats as
                    // whitespace.
                    buffer.append(line).append("\n");
                }
                // An empty body is returned as null, so onPostExecute reports it the same way as a
                // network error.
                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);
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
            // If the fragment has been detached there is no context for toasts or the adapter, so
            // the result is dropped.
            if (getActivity() == null) {
                return;
            }
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Rows are cleared and the old adapter notified before parsing, so stale rows
                    // disappear even if parsing fails below.
                    mytopupListArrayList.clear();
                    if (mytopupListAdapter != null) {
                        mytopupListAdapter.notifyDataSetChanged();
                    }
                    progressDialog.dismiss();
                    JSONObject jsonObj = new JSONObject(res);
                    // getString throws JSONException if Status, Message or Data is missing, and
                    // the catch then leaves the list empty so the user sees Data Not Found. Status
                    // is kept in a field, while Message is only logged.
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    // Getting JSON Array node
                    JSONArray recharge = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < recharge.length(); i++) {
                        JSONObject c = recharge.getJSONObject(i);
                        // optString returns an empty string for a missing key, so a row with
                        // absent fields is still added.
                        String paymentTypeId = c.optString("PaymentTypeId");
                        String amount = c.optString("Amount");
                        String currentAmount = c.optString("CurrentAmount");
                        String remark = c.optString("Remark");
                        String userName = c.optString("UserName");
                        String rechargeId = c.optString("RechargeId");
                        String payTrfId = c.optString("PayTrfId");
                        String creditTypeName = c.optString("CreditTypeName");
                        String paymentTypeName = c.optString("PaymentTypeName");
                        String creditType = c.optString("CreditType");
                        String CreatedDate = c.optString("CreatedDate");

                        String invoice_name = c.optString("InvoiceName");
                        String invoice_url = c.optString("InvoiceUrl");
                        String DebitUserName = c.optString("DebitUserName");

                        mytopupListModel = new MyTopUpModel();
                        // The serial number is one-based, so the first Data element is shown as 1.
                        mytopupListModel.setI(String.valueOf(i + 1));
                        mytopupListModel.setPaymentTypeId(paymentTypeId);
                        mytopupListModel.setAmount(amount);
                        mytopupListModel.setCurrentAmount(currentAmount);
                        mytopupListModel.setRemark(remark);
                        mytopupListModel.setUserName(userName);
                        mytopupListModel.setRechargeId(rechargeId);
                        mytopupListModel.setPayTrfId(payTrfId);
                        mytopupListModel.setCreditTypeName(creditTypeName);
                        mytopupListModel.setPaymentTypeName(paymentTypeName);
                        mytopupListModel.setCreditType(creditType);
                        mytopupListModel.setCreatedDate(CreatedDate);
                        mytopupListModel.setInvoiceName(invoice_name);
                        mytopupListModel.setInvoiceUrl(invoice_url);
                        // The DebitUserName value is stored through setCreditUserName.
                        mytopupListModel.setCreditUserName(DebitUserName);
                        mytopupListArrayList.add(mytopupListModel);

                        Log.e(TAG, "amount : " + amount);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty result shows a snackbar and leaves the earlier cleared adapter in
                // place, so the list appears empty.
                if (mytopupListArrayList.size() <= 0) {
                    AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
                } else {
                    // A new adapter and layout manager are attached on each non-empty response.
                    // The stored adapter reference lets the next response clear these rows.
                    mytopupListAdapter = new MyDownlineListAdapter(mytopupListArrayList, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(mytopupListAdapter);
                    recyclerView.scrollToPosition(mytopupListArrayList.size());
                }
            }
        }
    }

}
