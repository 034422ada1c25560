/*
 * An Android screen for paying an electricity bill. On start it loads the service list once, keeps
 * only entries whose Category is ElectricityBill, and fills a state spinner with their distinct,
 * sorted state names. Picking a state filters the services into selectedserviceModelArrayList,
 * which backs the service spinner, and picking a service shows the bill-unit row only for
 * MSEDCLimited. The fetch link asks the server for bill details and prefills the amount and name
 * fields. The pay button checks the form, builds a space-separated "BP" command ending with the
 * stored PIN, and sends it URL-encoded. All three requests share one progress dialog field.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.adapter.ServiceAdapter;
import com.mobile.recharge.otava.adapter.StateAdapter;
import com.mobile.recharge.otava.model.ServiceModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.RequestInterface;
import com.mobile.recharge.otava.utils.RetrofitClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectricityActivity extends AppCompatActivity implements View.OnClickListener {

    String TAG = "ElectricityActivity";
    /**
     * Each request stores its new progress dialog here, and that request's callbacks dismiss
     * whatever this field holds when they run.
     */
    private Dialog dialog;
    private ImageView iv_phone_book, backarrow, iv_oprator;
    private Spinner spinner_servicelist, spinner_statelist;
    private EditText et_number, et_amount, et_cname, et_cnumber,et_billunit,et_billcycle;
    private TextView MobileNoCount, MobileNoError, Amounterror, OperatorError, rechargeViewTab, historyViewTab;
    private Button bt_recharge;
    private TextView tv_operator,tv_desc,tv_billinfo,tv_billfetch;
    private RelativeLayout rltv_bill,rltv_billcycle;

    private String imagepath;
    /**
     * Every ElectricityBill service parsed from the last list response, across all states; it is
     * cleared at the start of each getOperatorList call.
     */
    private ArrayList<ServiceModel> serviceModelArrayList = new ArrayList<>();
    /**
     * The services for the currently chosen state. Its order matches the service spinner's rows,
     * so a spinner position can be used directly as an index into this list.
     */
    private ArrayList<ServiceModel> selectedserviceModelArrayList = new ArrayList<>();

    String qrcode_url = "", qrcode_txid = "", NextRechargeDate1 = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openelectricity);

        initComponent();

        /*get operator list*/

        if (!AppUtilsCommon.isNetworkAvailable(this)) {
            Toast.makeText(ElectricityActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // The list is requested only here, once per creation; if the network is down the
            // spinners stay empty and both buttons later stop at their operator checks.
            getOperatorList();
        }

    }

    /*initialize xml componant using its id*/
    private void initComponent() {
        rltv_bill=findViewById(R.id.rltv_bill);
        rltv_billcycle=findViewById(R.id.rltv_billcycle);
        et_number = findViewById(R.id.et_number);
        et_amount = findViewById(R.id.et_amount);
        et_cname = findViewById(R.id.et_cname);
        et_cnumber = findViewById(R.id.et_cnumber);
        et_billunit = findViewById(R.id.et_billunit);
        et_billcycle = findViewById(R.id.et_billcycle);
        spinner_servicelist = findViewById(R.id.spinner_servicelist);
        spinner_statelist = findViewById(R.id.spinner_statelist);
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

        bt_recharge.setOnClickListener(this);
        tv_billfetch.setOnClickListener(this);

        /*click on back arrow to close current activity*/
        backarrow.setOnClickListener(this);

        // Rebuilds the service spinner whenever a state is chosen. It compares trimmed text
        // without regard to case, so a service whose state is "Goa " still matches the row "Goa".
        // Any exception inside leaves the previous service adapter in place.
        spinner_statelist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                if (serviceModelArrayList.size() > 0) {
                    try {
                        // The list is cleared and refilled in place, but it is then given to a
                        // fresh adapter, so the spinner restarts at the first service of the new
                        // state.
                        selectedserviceModelArrayList.clear();
                        for (ServiceModel serviceModel : serviceModelArrayList) {
                            if (serviceModel.getState().trim().equalsIgnoreCase(
                                    spinner_statelist.getSelectedItem().toString().trim())) {
                                selectedserviceModelArrayList.add(serviceModel);
                            }
                        }
                        ServiceAdapter serviceAdapter = new ServiceAdapter(ElectricityActivity.this, R.layout.spinnertitle_new, selectedserviceModelArrayList);
                        spinner_servicelist.setAdapter(serviceAdapter);
                        serviceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Shows the bill-unit row only when the chosen service is MSEDCLimited, the one service
        // for which the fetch and pay paths require a bill unit. The bill-cycle row is set to GONE
        // in both branches.
        spinner_servicelist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                if (selectedserviceModelArrayList.size() > 0) {
                    // The position i is valid here because the adapter was built from this same
                    // list.
                    if (selectedserviceModelArrayList.get(i).getServiceName().equalsIgnoreCase("MSEDCLimited")) {
                        rltv_bill.setVisibility(View.VISIBLE);
                        rltv_billcycle.setVisibility(View.GONE);
                    }
                    else{
                        rltv_bill.setVisibility(View.GONE);
                        rltv_billcycle.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // This and the amount watcher below hide an error label as soon as its field gets any
        // text; nothing shows the label again until the matching button is pressed.
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String mobile = charSequence.toString();
                mobile.length();

            }

            @Override
            public void afterTextChanged(Editable editable) {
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
                if (editable.length() > 0) {
                    Amounterror.setVisibility(View.GONE);
                }
            }
        });


    }

    /*click event*/
    @Override
    public void onClick(View v) {
        /*back arrow click to close current activity*/
        if(v == backarrow) {
            finish();
        }

        // Bill fetch. The third request argument depends on the service: the bill unit for
        // MSEDCLimited, the service's city for any name containing TorrentPower, and an empty
        // string otherwise.
        if(v==tv_billfetch){
            String servicename="";
            String extra="";
            String city="";
            // When nothing is selected this is -1, so the get below throws. The exception is
            // swallowed, servicename stays empty, and the "Bill Info not available" toast ends the
            // handler.
            int i = spinner_servicelist.getSelectedItemPosition();

            try{
                servicename=selectedserviceModelArrayList.get(i).getServiceName();
                city=selectedserviceModelArrayList.get(i).getCity();
            }
            catch (Exception e){
            }

            if(TextUtils.isEmpty(servicename)){
                Toast.makeText(ElectricityActivity.this, "Bill Info not available.", Toast.LENGTH_SHORT).show();
                return;
            }



            // The service number is checked before the bill unit, so an empty number shows the
            // inline error even for MSEDCLimited.
            if (et_number.getText().length() == 0) {
                MobileNoError.setVisibility(View.VISIBLE);
                MobileNoError.setText("Enter Valid Service Number");
                return;
            }else if(servicename.equalsIgnoreCase("MSEDCLimited")){
                if(TextUtils.isEmpty(et_billunit.getText())){
                    Toast.makeText(ElectricityActivity.this, "Bill unit required.", Toast.LENGTH_SHORT).show();
                    return;
                }
                extra=et_billunit.getText().toString();
            }else  if(servicename.contains("TorrentPower")){
                extra=city;
            }

                if (!AppUtilsCommon.isNetworkAvailable(this)) {
                    Toast.makeText(ElectricityActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    getBillInfo(servicename,et_number.getText().toString(),extra);
                }

        }
        // Pay. The checks run in this order, and each failure returns before any request: service
        // number, a spinner position inside the selected list, bill unit for MSEDCLimited,
        // customer name, then amount. The amount is only tested for being non-empty, so its format
        // is left to the server.
        if(v==bt_recharge){

            /*validation*/
            if (et_number.getText().length() == 0) {
                MobileNoError.setVisibility(View.VISIBLE);
                MobileNoError.setText("Enter Valid Service Number");
                return;
            }
            int pos = spinner_servicelist.getSelectedItemPosition();
            // This bounds check keeps the get(pos) calls below from throwing when no state or
            // service has been chosen yet.
            if (pos < 0 || pos >= selectedserviceModelArrayList.size()) {
                Toast.makeText(ElectricityActivity.this, "Select Valid Operator", Toast.LENGTH_SHORT).show();
                return;
            }
            if (selectedserviceModelArrayList.get(pos).getServiceName().equalsIgnoreCase("MSEDCLimited")&&
                    et_billunit.getText().length() == 0) {

                Toast.makeText(ElectricityActivity.this, "Enter Valid Bill Unit.!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            else if (et_cname.getText().length() == 0) {
                Toast.makeText(ElectricityActivity.this, "Enter Valid Customer Name..!!!", Toast.LENGTH_SHORT).show();
                return;
            } else if (et_amount.getText().length() > 0) {

            } else {
                Amounterror.setVisibility(View.VISIBLE);
                Amounterror.setText("Enter Valid Amount");
                return;
            }

            String showconfirmstr="";
            String mmsg="";


            // Both branches build "BP <ServiceName> <number-part> <amount> <PIN>" joined by single
            // spaces. Spaces in the customer name become underscores so the name cannot split into
            // extra space-separated fields.
            if(selectedserviceModelArrayList.get(pos).getServiceName().equalsIgnoreCase("MSEDCLimited")) {
                // Dash-joined fields for MSEDCLimited. For example, number 12345, an empty bill
                // cycle, unit 4567 and name "Main Store" give "12345--4567-Main_Store-NA". The
                // bill-cycle text comes from the row that is kept hidden.
                mmsg = et_number.getText() + "-" + et_billcycle.getText() + "-" + et_billunit.getText()
                        + "-" + et_cname.getText().toString().replace(" ", "_") + "-NA";

                Log.e(TAG,"mmsg  "+mmsg);

                showconfirmstr = "BP "+ selectedserviceModelArrayList.get(pos).getServiceName() + " " +
                        mmsg + " " +
                        et_amount.getText() + " " +
                        PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN);
            }else{
                // For every other service, the bill-cycle and bill-unit places are filled with NA.
                // Number 12345 and name "Main Store" give "12345-NA-NA-Main_Store-NA".
                mmsg = et_number.getText() + "-NA-NA" + "-" + et_cname.getText().toString().replace(" ", "_") + "-NA";

                Log.e(TAG,"mmsg  "+mmsg);

                showconfirmstr = "BP "+ selectedserviceModelArrayList.get(pos).getServiceName() + " " +
                        mmsg + " " +
                        et_amount.getText() + " " +
                        PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN);
            }





            /*check network connection*/
            if (!AppUtilsCommon.isNetworkAvailable(this)) {
                Toast.makeText(ElectricityActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The catch only covers the encoding exception that Do_Recaharge declares.
                    // Network and response errors are handled inside its callback.
                    Do_Recaharge(et_amount.getText().toString().trim(), et_cnumber.getText().toString(),
                            selectedserviceModelArrayList.get(pos).getServiceName(), showconfirmstr);
                }catch (Exception e){}
            }
        }

    }

    /*get operator list from API*/
    public void getOperatorList() {
        // The list is cleared first so that calling this again does not add every service twice.
        serviceModelArrayList.clear();
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        RequestInterface req = RetrofitClient.getClient(this).create(RequestInterface.class);
        Call<ResponseBody> call = req.getserviceList(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO),
                PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN),AppUtilsCommon.getiIMEI(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                /*hide dialog*/
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    /*get server response and parse it to show data on activity*/
                    String jsonst = response.body().string();
                    JSONObject jsonObj = new JSONObject(jsonst);
                    // This expects a top-level "Data" array. If a key is missing partway through,
                    // the services added before it are kept, and the state list below is still
                    // built from them.
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getString("Category").equalsIgnoreCase("ElectricityBill")) {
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
                // This runs even when parsing failed. In that case the list may be empty and the
                // state spinner gets an empty adapter.
                try {
                    ArrayList<String> templist = new ArrayList<>();
                    for (ServiceModel serviceModel : serviceModelArrayList) {

                        // Adds each trimmed, non-empty state once. The check uses List.contains,
                        // so "Goa" and "goa" would become two separate rows.
                        if (!templist.contains(serviceModel.getState().trim()) && !TextUtils.isEmpty(serviceModel.getState().trim())) {
                            templist.add(serviceModel.getState().trim());
                        }
                    }
                    Log.e(TAG, "templist  " + templist.size());
                    Log.e(TAG, "serviceModelArrayList  " + serviceModelArrayList.size());

                    // Uses natural String order, which is case-sensitive, so uppercase initials
                    // sort before lowercase ones.
                    Collections.sort(templist);
                    StateAdapter stateAdapter = new StateAdapter(ElectricityActivity.this, R.layout.spinner_state, templist);
                    // Setting the adapter makes the spinner select its first state. Through the
                    // state listener, that fills the service spinner without any tap from the
                    // user.
                    spinner_statelist.setAdapter(stateAdapter);
                    stateAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                /*hide dialog if API Fail*/
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }

    /**
     * The fetch sends the service name, the number the user typed, the service-specific extra
     * value and the device id from getiIMEI. The reply only changes the text views, so paying
     * never depends on this call having been made.
     */
    public void getBillInfo(String servicename, String servicenumber,String extra) {
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        RequestInterface req = RetrofitClient.getClient(this).create(RequestInterface.class);
        Call<ResponseBody> call = req.BillFetchAPI(servicename, servicenumber, extra,
                AppUtilsCommon.getiIMEI(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                /*hide dialog*/
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    /*get server response and parse it to show data on activity*/
                    String jsonst = response.body().string();
                    JSONObject jsonObj = new JSONObject(jsonst);

                    // "success" is read as a string and compared to "false" ignoring case. Any
                    // other value, including "False", takes the data branch. If "success" or
                    // "data" is missing, the JSON exception is logged and the screen stays
                    // unchanged.
                    if(jsonObj.getString("success").equalsIgnoreCase("false")){
                        JSONObject message = jsonObj.getJSONObject("message");
                        tv_billinfo.setVisibility(View.VISIBLE);
                        tv_billinfo.setText(message.getString("text"));

                    }else {

                        // When the array has several entries, each one overwrites the text and the
                        // two fields, so the last entry is what the user sees.
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);


                            String msg = "Name: " + obj.getString("userName") +
                                    "\nBill No: " + obj.getString("cellNumber") +
                                    "\nBill amount: ₹ " + obj.getString("billAmount") +
                                    "\nBill Net amount: ₹ " + obj.getString("billnetamount") +
                                    "\nBill date: " + obj.getString("billdate") +
                                    "\nBill Due date: " + obj.getString("dueDate");

                            if (!TextUtils.isEmpty(msg)) {
                                tv_billinfo.setVisibility(View.VISIBLE);
                                tv_billinfo.setText(msg);
                                // Prefilling the amount and name satisfies two of the pay button's
                                // checks. The user can still edit both fields before paying.
                                et_amount.setText(obj.getString("billAmount"));
                                et_cname.setText(obj.getString("userName"));
                            }

                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                /*hide dialog if API Fail*/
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
     * The amount, mob and service arguments are not part of the request built here. The server
     * receives the stored mobile number, the encoded command, the platform tag "ANDROID" and the
     * device id.
     */
    public void Do_Recaharge(String amount, String mob, String service,String msg) throws UnsupportedEncodingException {
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        RequestInterface req = RetrofitClient.getClient(this).create(RequestInterface.class);
        // URLEncoder uses form encoding, so spaces become "+". For example, "BP X 1-NA 10 0000" is
        // sent as "BP+X+1-NA+10+0000".
        Call<ResponseBody> call = req.Do_Recharge(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO), URLEncoder.encode(msg,"utf-8"),"ANDROID",AppUtilsCommon.getiIMEI(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    // Retrofit returns a null body for a non-success HTTP status. The call below
                    // then throws, and the catch shows the toast in place of the dialog.
                    String jsonst = response.body().string();
                    AppUtilsCommon.logE(TAG, "jsonst   " + jsonst);

                    // The raw response text is shown without parsing. Confirming returns to
                    // HomeActivity and finishes this screen, so a second payment starts from a
                    // fresh form.
                    new KAlertDialog(ElectricityActivity.this)
                                .setTitleText("Bill Payment Information")
                                .setContentText(jsonst)
                                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(KAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        startActivity(new Intent(ElectricityActivity.this, HomeActivity.class));
                                        finish();
                                    }
                                }).show();

                } catch (Exception e) {
                    AppUtilsCommon.logE(TAG, "Exception   " + e);
                    e.printStackTrace();
                    // The request may already have reached the server here, which is why the
                    // message points the user to their history instead of offering a retry.
                    Toast.makeText(ElectricityActivity.this, "Unable to read payment response. Please check your transaction history.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call only dismisses the dialog and logs the error, so the user sees no
                // message and the form keeps its values.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }
}
