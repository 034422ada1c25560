/*
 * Runs a screen for paying a FASTag-category bill. On creation it loads the service list from the
 * server into a spinner, keeping only entries whose Category is FastagBill. The user enters a
 * service number and can fetch bill details for the selected service, which fills an info label
 * and the customer name. Paying builds a space-separated command string that is URL-encoded and
 * sent, and the server's raw reply is shown in a dialog that leads back to the home screen.
 * Spinner positions index straight into serviceModelArrayList, so fetch and pay only work once
 * that list has loaded.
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
 * Handles clicks for the back arrow, the bill-fetch label and the pay button through the single
 * onClick below, matching the clicked view by identity.
 */
public class FastagActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_oprator, iv_phone_book, backarrow;
    private EditText et_number, et_amount,et_cname,et_cnumber,et_billunit,et_billcycle;
    private Button bt_recharge;
    private TextView MobileNoError, OperatorError, MobileNoCount, Amounterror, tv_operator,rechargeViewTab, historyViewTab,tv_desc,tv_billfetch,tv_billinfo;
    private String imagepath;
    private Spinner spinner_servicelist;
    String TAG = "FastagActivity";
    /**
     * Holds only the FastagBill services, in server order. The spinner adapter is built from this
     * same list, so a spinner position is a valid index here.
     */
    private ArrayList<ServiceModel> serviceModelArrayList = new ArrayList<>();
    /**
     * Refers to the progress dialog opened by the most recent request. Each callback dismisses
     * whatever dialog this field points to at that moment.
     */
    private Dialog dialog;
    String qrcode_url = "", qrcode_txid = "";
    String NextRechargeDate1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastag);
        initComponent();
        // When offline the list is never loaded. Later, bill fetch then shows "Bill Info not
        // available." and pay shows "Service list not available.".
        if (!AppUtilsCommon.isNetworkAvailable(FastagActivity.this)) {
            Toast.makeText(FastagActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            getOperatorList();
        }
    }

    /**
     * Binds views and attaches listeners. It must run after setContentView, because findViewById
     * searches the inflated layout.
     */
    private void initComponent() {
        et_number = findViewById(R.id.et_number);
        et_amount = findViewById(R.id.et_amount);
        et_cname = findViewById(R.id.et_cname);
        et_cnumber = findViewById(R.id.et_cnumber);
        et_billunit = findViewById(R.id.et_billunit);
        et_billcycle = findViewById(R.id.et_billcycle);
        spinner_servicelist = findViewById(R.id.spinner_servicelist);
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
        spinner_servicelist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String strMblnum = charSequence.toString();
                int intMblLen = strMblnum.length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the number error as soon as any text is present. Only the validation in
                // onClick makes it visible again.
                if (editable.length() > 0) {
                    MobileNoError.setVisibility(View.GONE);
                }
            }
        });

        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Works like the number watcher: typing any amount hides the amount error that
                // onClick may have shown.
                if (editable.length() > 0) {
                    Amounterror.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {

        if (view == backarrow) {
            finish();
        }

        if (view == tv_billfetch) {
            String servicename="";
            // Stays empty, so the bill fetch always sends an empty extra field.
            String extra="";
            // getSelectedItemPosition returns -1 when nothing is selected, and get(-1) or get on
            // an empty list throws. The catch leaves servicename empty, which leads to the "Bill
            // Info not available." toast below.
            try{
                int pos = spinner_servicelist.getSelectedItemPosition();
                 servicename = serviceModelArrayList.get(pos).getServiceName();

            }catch(Exception e){

            }

            if(TextUtils.isEmpty(servicename)){
                Toast.makeText(FastagActivity.this, "Bill Info not available.", Toast.LENGTH_SHORT).show();
            }else{
                if(et_number.getText().length()==0){
                    MobileNoError.setVisibility(View.VISIBLE);
                    MobileNoError.setText("Enter Valid Service Number");
                }else{
                    if (!AppUtilsCommon.isNetworkAvailable(FastagActivity.this)) {
                        Toast.makeText(FastagActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                    } else {
                        getBillInfo(servicename, et_number.getText().toString(),extra);
                    }
                }


            }
        }


        // Checks run in a fixed order: service number present, spinner position inside the list,
        // customer name present, customer number exactly 10 characters, then amount present. The
        // first failing check shows its message and nothing is sent. Only the length of the
        // customer number is checked, not that it is all digits.
        if (view == bt_recharge) {
            if(et_number.getText().length()==0){
                MobileNoError.setVisibility(View.VISIBLE);
                MobileNoError.setText("Enter Valid Service Number");
            }else{
                int pos = spinner_servicelist.getSelectedItemPosition();
                if(pos < 0 || pos >= serviceModelArrayList.size()){
                    Toast.makeText(this, "Service list not available.", Toast.LENGTH_SHORT).show();
                }else
                if(et_cname.getText().length()==0){
                    Toast.makeText(this, "Enter Valid Customer Name..!!!", Toast.LENGTH_SHORT).show();
                }else
                if(et_cnumber.getText().length()!=10){
                    Toast.makeText(this, "Enter Valid Customer Number..!!!", Toast.LENGTH_SHORT).show();
                }else
                if (et_amount.getText().length() > 0) {

                    // Joins five hyphen-separated fields. For example, number "AB 12 CD", name "A
                    // B" and customer number "9876543210" give "AB12CD-NA-NA-A_B-9876543210".
                    // Spaces are removed or turned into underscores so each field stays free of
                    // spaces, because showconfirmstr uses single spaces to separate its parts.
                    String mmsg = et_number.getText().toString().replace(" ", "")+"-"+"NA"+"-"+"NA"+"-"+et_cname.getText().toString().replace(" ", "_")+"-"+et_cnumber.getText();
                    Log.e(TAG,"mmsg  "+mmsg);
                    // The format is "BP <ServiceName> <mmsg> <amount> <stored PIN>". This whole
                    // string is the message that Do_Recaharge sends.
                    String showconfirmstr = "BP " + serviceModelArrayList.get(pos).getServiceName() + " " + mmsg + " " + et_amount.getText() + " " + PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN);
                    if (!AppUtilsCommon.isNetworkAvailable(FastagActivity.this)) {
                        Toast.makeText(FastagActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                    } else {
                        // The try is required because Do_Recaharge declares the checked
                        // UnsupportedEncodingException from URLEncoder.encode.
                        try {
                            Do_Recaharge(et_amount.getText().toString().trim(), et_cnumber.getText().toString(), serviceModelArrayList.get(pos).getServiceName(), showconfirmstr);
                        }catch(Exception e){

                        }
                    }
                } else {
                    Amounterror.setVisibility(View.VISIBLE);
                    Amounterror.setText("Enter Valid Amount");
                }
            }



        }
    }


    /**
     * Clears the list first, so a repeat call replaces the entries instead of adding duplicates.
     * The request sends the stored mobile number, the stored PIN and the value from getiIMEI.
     */
    public void getOperatorList() {
        serviceModelArrayList.clear();
        dialog = AppUtilsCommon.showDialogProgressBarNew(FastagActivity.this);
        RequestInterface req = RetrofitClient.getClient(FastagActivity.this).create(RequestInterface.class);
        Call<ResponseBody> call = req.getserviceList(PrefManager.getPref(FastagActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO),
                PrefManager.getPref(FastagActivity.this, PrefManager.RECHARGE_REQUEST_PIN), AppUtilsCommon.getiIMEI(FastagActivity.this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    JSONArray jsonArray = null;
                    // body() is null for a non-success HTTP status. The resulting exception is
                    // caught below and leaves the list empty.
                    String jsonst = response.body().string();
                    JSONObject jobj = new JSONObject(jsonst);
                    jsonArray = jobj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The match ignores case. A missing key throws JSONException and stops the
                        // loop, but the entries already added are kept.
                        if(jsonObject.getString("Category").equalsIgnoreCase("FastagBill")) {
                            ServiceModel serviceModel = new ServiceModel();
                            serviceModel.setServiceName(jsonObject.getString("ServiceName"));
                            serviceModel.setDisplayServiceName(jsonObject.getString("DisplayServiceName"));
                            serviceModel.setCircleImg(jsonObject.getString("CircleImg"));
                            serviceModel.setCategory(jsonObject.getString("Category"));
                            serviceModel.setState(jsonObject.getString("State"));
                            serviceModelArrayList.add(serviceModel);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even after a parse failure, so the spinner shows whatever entries were
                // added before the exception, possibly none.
                ServiceAdapter adapter = new ServiceAdapter(FastagActivity.this, R.layout.spinnertitle_new, serviceModelArrayList);
                spinner_servicelist.setAdapter(adapter);
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure no adapter is set, and the list stays empty, so the spinner offers
                // nothing to select.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }


    ///Bill Fetch
    public void getBillInfo(String servicename,String servicenumber,String extra) {
        // Opens a new progress dialog and stores it in the shared dialog field, replacing the
        // reference held there before.
        dialog = AppUtilsCommon.showDialogProgressBarNew(FastagActivity.this);
        RequestInterface req = RetrofitClient.getClient(FastagActivity.this).create(RequestInterface.class);
        // Sends the selected service name, the number as typed, the extra field and the device
        // value from getiIMEI.
        Call<ResponseBody> call = req.BillFetchAPI(servicename, servicenumber, extra, AppUtilsCommon.getiIMEI(FastagActivity.this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    JSONArray jsonArray = null;
                    String jsonst = response.body().string();
                    JSONObject jsonObj = new JSONObject(jsonst);

                    // getString returns the value as text, so a JSON boolean false matches the
                    // same way as the string "false". The error text is read from message.text.
                    if(jsonObj.getString("success").equalsIgnoreCase("false")){
                        JSONObject jsonObject = jsonObj.getJSONObject("message");
                        tv_billinfo.setVisibility(View.VISIBLE);
                        tv_billinfo.setText(jsonObject.getString("text"));
                    }else{
                        // Every entry overwrites tv_billinfo and et_cname, so when data holds
                        // several entries only the last one stays on screen.
                        jsonArray = jsonObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Maps userName, cellNumber and billAmount to the label text. For
                            // example, "A B", "XY01" and "250" produce "Name: A B\nVehicle No:
                            // XY01\nBalance amount: ₹ 250\n".
                            String msg = "Name: " + jsonObject.getString("userName") + "\nVehicle No: " + jsonObject.getString("cellNumber")
                                    + "\nBalance amount: ₹ " + jsonObject.getString("billAmount") + "\n";
                            Log.e(TAG,"msg  "+msg);
                            if(!TextUtils.isEmpty(msg)){
                                tv_billinfo.setVisibility(View.VISIBLE);
                                tv_billinfo.setText(msg);
                                // Fills in the customer name, so the pay button's name check
                                // passes without the user typing it.
                                et_cname.setText(jsonObject.getString("userName"));
                            }
                            }
                        }

                } catch (Exception e) {
                    // Parse errors are only logged, so tv_billinfo keeps whatever text and
                    // visibility it had before.
                    Log.e(TAG,"Exception  "+e);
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

    /**
     * The request carries the stored mobile number, msg URL-encoded as UTF-8, the literal ANDROID
     * and the value from getiIMEI.
     */
    public void Do_Recaharge(String amount, String mob, String service,String msg) throws UnsupportedEncodingException {
        dialog = AppUtilsCommon.showDialogProgressBarNew(FastagActivity.this);
        RequestInterface req = RetrofitClient.getClient(FastagActivity.this).create(RequestInterface.class);
        Call<ResponseBody> call = req.Do_Recharge(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO),
                URLEncoder.encode(msg, "utf-8"), "ANDROID", AppUtilsCommon.getiIMEI(FastagActivity.this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {

                    String jsonst = response.body().string();
                    // The reply is not parsed. Its raw text becomes the dialog content whether the
                    // payment succeeded or not.
                    AppUtilsCommon.logE(TAG, "jsonst   " + jsonst);
                    new KAlertDialog(FastagActivity.this)
                            .setTitleText("Bill Payment Information")
                            .setContentText(jsonst)
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog kAlertDialog) {
                                    kAlertDialog.dismissWithAnimation();
                                    // Opens HomeActivity and then finishes this screen, so
                                    // pressing back cannot return to the filled-in payment form.
                                    startActivity(new Intent(FastagActivity.this, HomeActivity.class));
                                    finish();
                                }
                            })
                            .show();

                } catch (Exception e) {
                 AppUtilsCommon.logE(TAG,"Exception   "+e);
                 e.printStackTrace();
                 // This runs when the body is null or cannot be read. The server did reply, but
                 // its content is unknown, so the message points the user to the transaction
                 // history.
                 Toast.makeText(FastagActivity.this, "Unable to read payment response. Please check your transaction history.", Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only logged once the dialog is closed. The user sees no
                // message and the form stays as it was.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }



}
