/*
 * Landline bill payment screen. On start it builds the views and, if a network is available, loads
 * the service list. Only entries whose Category is LandLineBill go into serviceModelArrayList,
 * which backs the spinner. The fetch link sends the selected service name and the typed number to
 * the bill fetch API, then fills the bill text, amount and customer name from the reply. The pay
 * button checks the fields, builds a space-separated "BP" command that ends with the stored PIN,
 * URL-encodes it and sends it. The raw reply appears in a dialog whose confirm button returns to
 * the home screen. Spinner positions index serviceModelArrayList directly, so both actions depend
 * on the list having loaded first.
 */
package com.mobile.recharge.otava.activity.bbps;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.adapter.ServiceAdapter;
import com.mobile.recharge.otava.model.ServiceModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.RequestInterface;
import com.mobile.recharge.otava.utils.RetrofitClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick method serves the back arrow, the fetch link and the pay button by comparing the
 * clicked view against each field.
 */
public class LandlineActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag passed to every Log.e and logE call in this class.
     */
    String TAG = "InsuranceActivity";

    /**
     * Each of the three requests puts a new progress dialog here. Each callback dismisses whatever
     * dialog the field holds when that callback runs.
     */
    private Dialog dialog;
    private ImageView backarrow;
    private ImageView iv_oprator, iv_phone_book;
    private EditText et_number, et_amount;
    private TextView tv_operator, rechargeViewTab, historyViewTab, tv_desc, tv_billfetch, tv_billinfo;
    /**
     * Holds only LandLineBill services, and the spinner adapter is built on this same list. A
     * spinner position is therefore used as an index into it with no mapping.
     */
    private ArrayList<ServiceModel> serviceModelArrayList = new ArrayList<ServiceModel>();
    private TextView OperatorError;
    private TextView MobileNoError;
    private TextView Amounterror;
    private TextView MobileNoCount;
    private String imagepath;

    private Button bt_recharge;
    private EditText et_cname, et_cnumber, et_billunit, et_billcycle;
    private Spinner spinner_servicelist;
    String qrcode_url = "", qrcode_txid = "";
    String NextRechargeDate1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landline);

        initComponent();
        // When offline the list is never loaded and the spinner stays empty. Its selected position
        // is then -1, so fetch shows "Bill Info not available." and pay shows "Select Operator".
        if (!AppUtilsCommon.isNetworkAvailable(this)) {
            Toast.makeText(LandlineActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            getOperatorList();
        }
    }

    private void initComponent() {
        et_number = findViewById(R.id.et_number);
        et_amount = findViewById(R.id.et_amount);
        et_cname = findViewById(R.id.et_cname);
        et_cnumber = findViewById(R.id.et_cnumber);
        et_billunit = findViewById(R.id.et_billunit);
        et_billcycle = findViewById(R.id.et_billcycle);
        spinner_servicelist = (Spinner) findViewById(R.id.spinner_servicelist);

        MobileNoCount = findViewById(R.id.MobileNoCount);
        MobileNoError = findViewById(R.id.MobileNoError);
        OperatorError = findViewById(R.id.OperatorError);
        Amounterror = findViewById(R.id.Amounterror);
        iv_phone_book = findViewById(R.id.iv_phone_book);
        backarrow = findViewById(R.id.backarrow);

        bt_recharge = findViewById(R.id.bt_recharge);
        tv_desc = findViewById(R.id.desc);
        tv_billfetch = findViewById(R.id.tv_billfetch);
        tv_billinfo = findViewById(R.id.tv_billinfo);

        backarrow.setOnClickListener(this);
        bt_recharge.setOnClickListener(this);
        tv_billfetch.setOnClickListener(this);


        // The selection is not tracked here. Both click paths read getSelectedItemPosition at the
        // moment of the click.
        spinner_servicelist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only hides the number error once text is present. The click handlers are the only place
        // that shows it again.
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobile = s.toString();
                int mobilelength = mobile.length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    MobileNoError.setVisibility(View.GONE);
                }
            }
        });

        // Works the same way for the amount error: typing hides it, and only a failed pay check
        // shows it.
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    Amounterror.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // There is no return here, but each branch tests a different view, so at most one branch
        // runs per click.
        if (view == backarrow) {
            finish();
        }

        if (view == tv_billfetch) {

            // extra stays empty and is sent as the third bill fetch argument.
            String servicename = "", extra = "";
            // With an empty list the position is -1, so get throws. The catch leaves servicename
            // as "", and the check below then covers both no list and a blank service name.
            try {
                int spinner_pos = spinner_servicelist.getSelectedItemPosition();
                servicename = serviceModelArrayList.get(spinner_pos).getServiceName();
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(servicename)) {
                Toast.makeText(LandlineActivity.this, "Bill Info not available.", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (et_number.getText().length() == 0) {
                    MobileNoError.setVisibility(View.VISIBLE);
                    MobileNoError.setText("Enter Valid Service Number");
                    return;
                }

                if (!AppUtilsCommon.isNetworkAvailable(LandlineActivity.this)) {
                    Toast.makeText(LandlineActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    // The number is sent exactly as typed, without trimming.
                    getBillInfo(servicename, et_number.getText().toString(), extra);
                }
            }
        }

        if (view == bt_recharge) {

            // Checks run in order (number, operator, customer name, amount), and the first one
            // that fails returns. Each check only tests that the field is not empty.
            if (et_number.getText().length() == 0) {
                MobileNoError.setVisibility(View.VISIBLE);
                MobileNoError.setText("Enter Valid Service Number");
                return;
            }

            int spinner_pos = spinner_servicelist.getSelectedItemPosition();
            // This guards against -1 (nothing selected or empty list) before the list is indexed
            // below.
            if (spinner_pos < 0 || spinner_pos >= serviceModelArrayList.size()) {
                Toast.makeText(LandlineActivity.this, "Select Operator", Toast.LENGTH_SHORT).show();
                return;
            }

            if (et_cname.getText().length() == 0) {
                Toast.makeText(LandlineActivity.this, "Enter Valid Customer Name..!!!", Toast.LENGTH_SHORT).show();
                return;
            }


            if (et_amount.getText().length() <= 0) {
                Amounterror.setVisibility(View.VISIBLE);
                Amounterror.setText("Enter Valid Amount");
                return;
            }

            // Request format: BP <service> <number>-NA-NA-<customer name>-NA <amount> <pin>
            String mmsg = et_number.getText() + "-NA-NA-" + et_cname.getText().toString().replace(" ", "_") + "-NA";
            Log.e(TAG, "mmsg  " + mmsg);

            // Spaces in the name become underscores so the space-separated fields stay in place.
            // Example: service S, number 123, name "a b", amount 500 and stored PIN P give "BP S
            // 123-NA-NA-a_b-NA 500 P".
            String showconfirmstr = "BP " + serviceModelArrayList.get(spinner_pos).getServiceName() + " " + mmsg + " " + et_amount.getText() + " " + PrefManager.getPref(LandlineActivity.this, PrefManager.RECHARGE_REQUEST_PIN);

            if (!AppUtilsCommon.isNetworkAvailable(LandlineActivity.this)) {
                Toast.makeText(LandlineActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The request carries only the command string, which holds the amount as
                    // typed. Any exception thrown while starting the request is swallowed here.
                    Do_Recaharge(et_amount.getText().toString().trim(), et_cnumber.getText().toString(), serviceModelArrayList.get(spinner_pos).getServiceName(), showconfirmstr);
                } catch (Exception e) {
                }
            }
        }
    }

    public void getOperatorList() {
        // Clearing first stops a repeat call from adding the same services twice.
        serviceModelArrayList.clear();
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        RequestInterface req = RetrofitClient.getClient(LandlineActivity.this).create(RequestInterface.class);

        // Identifies the user with the stored mobile number and PIN plus the device id returned by
        // getiIMEI.
        Call<ResponseBody> call = req.getserviceList(PrefManager.getPref(LandlineActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO), PrefManager.getPref(LandlineActivity.this, PrefManager.RECHARGE_REQUEST_PIN), AppUtilsCommon.getiIMEI(this));


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before parsing, so it closes even if parsing fails.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                ServiceModel serviceModel;

                try {

                    // Retrofit gives a null body for an unsuccessful HTTP status. The resulting
                    // exception is caught below, and the list keeps whatever was added so far.
                    String jsonst = response.body().string();
                    JSONObject jonobj = new JSONObject(jsonst);
                    JSONArray jsonArray = jonobj.getJSONArray("Data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The category match ignores case, so "landlinebill" also qualifies.
                        if (jsonObject.getString("Category").equalsIgnoreCase("LandLineBill")) {
                            serviceModel = new ServiceModel();
                            serviceModel.setServiceName(jsonObject.getString("ServiceName"));
                            serviceModel.setDisplayServiceName(jsonObject.getString("DisplayServiceName"));
                            serviceModel.setCircleImg(jsonObject.getString("CircleImg"));
                            serviceModel.setCategory(jsonObject.getString("Category"));
                            // Each getString throws if its key is missing, which ends the loop.
                            // Entries added before that point are kept and later ones are dropped.
                            serviceModel.setState(jsonObject.getString("State"));

                            serviceModelArrayList.add(serviceModel);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is set outside the try, so the spinner always gets whatever was
                // parsed, even an empty list.
                ServiceAdapter adapter = new ServiceAdapter(LandlineActivity.this, R.layout.spinnertitle_new, serviceModelArrayList);
                spinner_servicelist.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call only logs. The spinner then has no adapter and the list stays
                // empty.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }

    public void getBillInfo(String servicename, String servicenumber, String extra) {
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        RequestInterface req = RetrofitClient.getClient(LandlineActivity.this).create(RequestInterface.class);

        // This call sends no stored mobile number or PIN, only the service, number, extra and
        // device id.
        Call<ResponseBody> call = req.BillFetchAPI(servicename, servicenumber, extra, AppUtilsCommon.getiIMEI(this));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());

                try {

                    String jsonst = response.body().string();
                    JSONObject jonobj = new JSONObject(jsonst);
                    JSONArray jsonArray;
                    JSONObject jsonObject;

                    // success is read as a string and compared to "false" ignoring case. Any other
                    // value falls through to reading the data array.
                    if (jonobj.getString("success").equalsIgnoreCase("false")) {
                        // On failure the text field of the message object is shown in the bill
                        // info view.
                        jsonObject = jonobj.getJSONObject("message");
                        tv_billinfo.setVisibility(View.VISIBLE);
                        tv_billinfo.setText(jsonObject.getString("text"));
                    } else {
                        jsonArray = jonobj.getJSONArray("data");
                        // Every record overwrites the same views, so with several records the last
                        // one is what remains on screen.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            // Any field missing from a record throws here, which skips the rest of
                            // the records.
                            String msg = "Name: " + jsonObject.getString("userName") + "" +
                                    "\nBill No: " + jsonObject.getString("cellNumber") + "" +
                                    "\nBill amount: ₹ " + jsonObject.getString("billAmount") + "" +
                                    "\nBill Net amount: ₹ " + jsonObject.getString("billnetamount") + "" +
                                    "\nBill date: " + jsonObject.getString("billdate") + "" +
                                    "\nBill Due date: " + jsonObject.getString("dueDate");

                            // msg always contains the fixed labels, so this branch runs for every
                            // record.
                            if (!TextUtils.isEmpty(msg)) {
                                tv_billinfo.setVisibility(View.VISIBLE);
                                tv_billinfo.setText(msg);
                                // Filling the amount and name lets the pay checks pass right after
                                // a fetch. The user can still edit both fields.
                                et_amount.setText(jsonObject.getString("billAmount"));
                                et_cname.setText(jsonObject.getString("userName"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse error leaves any views already filled by earlier records as they
                    // are.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void Do_Recaharge(String amount, String mob, String service, String msg) throws UnsupportedEncodingException {
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        RequestInterface req = RetrofitClient.getClient(LandlineActivity.this).create(RequestInterface.class);

        // The command is URL-encoded with UTF-8 before Retrofit receives it, so "BP S 123" becomes
        // "BP+S+123".
        Call<ResponseBody> call = req.Do_Recharge(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO), URLEncoder.encode(msg, "utf-8"), "ANDROID", AppUtilsCommon.getiIMEI(this));

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());

                try {
                    // The reply is not parsed. Its full text becomes the dialog content.
                    String jsonst = response.body().string();
                    AppUtilsCommon.logE(TAG, "jsonst   " + jsonst);

                    KAlertDialog sDialog = new KAlertDialog(LandlineActivity.this);
                    sDialog.setTitleText("Bill Payment Information").setContentText(jsonst)
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // Confirming opens the home screen and closes this one, so a
                                    // second payment requires reopening the screen.
                                    startActivity(new Intent(LandlineActivity.this, HomeActivity.class));
                                    finish();
                                }
                            })
                            .show();

                } catch (Exception e) {
                    AppUtilsCommon.logE(TAG, "Exception   " + e);
                    e.printStackTrace();
                    // This runs after the server has already received the request, so the payment
                    // may have gone through. The text therefore points to the history instead of
                    // asking for a retry.
                    Toast.makeText(LandlineActivity.this, "Payment status unknown. Please check your history before retrying.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call only logs and closes the progress dialog.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }
}
