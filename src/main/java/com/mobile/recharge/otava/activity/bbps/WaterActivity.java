/*
 * Runs a water-bill payment screen: on start it loads the provider list from the server, keeps
 * only entries whose category is WaterBill, and shows them in a spinner. The spinner position
 * indexes serviceModelArrayList, which both the bill-fetch and pay paths read to get the service
 * name. Bill fetch sends the selected service and the entered service number, then fills the bill
 * details, amount and customer name from the reply. Pay builds a space-separated "BP" command
 * string from these fields and the stored PIN, sends it URL-encoded, and shows the raw server
 * reply in an alert. Each request reuses the single dialog field for its progress indicator.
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

public class WaterActivity extends AppCompatActivity implements View.OnClickListener {
    String TAG = "InsuranceActivity";
    private Spinner spinner_servicelist;
    /**
     * Filled only by getOperatorList and kept in the same order as the spinner adapter, so a
     * spinner position is a valid index into this list.
     */
    private ArrayList<ServiceModel> serviceModelArrayList = new ArrayList<>();
    private EditText et_number, et_amount, et_cname, et_cnumber, et_billunit, et_billcycle;
    private TextView tv_desc, MobileNoCount, MobileNoError, OperatorError, Amounterror, rechargeViewTab, tv_billfetch, historyViewTab, tv_billinfo;
    private ImageView iv_phone_book, backarrow, iv_oprator;
    /**
     * Progress dialog of the most recent request; each request overwrites it, and its callbacks
     * dismiss whatever the field holds at that moment.
     */
    private Dialog dialog;
    private String imagepath;
    private Button bt_recharge;
    String qrcode_url = "";
    String qrcode_txid = "";
    String NextRechargeDate1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);
        initComponent();
        // The operator list is requested only when a network is present; otherwise the spinner
        // stays without an adapter and both actions stop at their service checks.
        if (!AppUtilsCommon.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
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
        // Hides the service-number error as soon as any text is typed, so an earlier validation
        // message does not linger.
        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobile = s.toString();
                int length2 = mobile.length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    MobileNoError.setVisibility(View.GONE);
                }
            }
        });
        // Same behaviour for the amount error: it clears once the amount field is non-empty.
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
        // These are separate if blocks, not else-if; a click matches at most one view, so only one
        // branch runs.
        if (view == backarrow) {
            finish();
        }
        if (view == tv_billfetch) {
            String servicename = "";
            // The bill-fetch request always sends this empty extra value.
            String extra = "";
            // With an empty list the spinner position is -1 and get throws; the catch leaves
            // servicename empty, which the next check turns into the "Bill Info not available"
            // message.
            try {
                int ii = spinner_servicelist.getSelectedItemPosition();
                servicename = serviceModelArrayList.get(ii).getServiceName();
            } catch (Exception ex) {
            }
            // Order matters: the service is checked before the number, so with no providers loaded
            // the number error is never shown.
            if (TextUtils.isEmpty(servicename)) {
                Toast.makeText(this, "Bill Info not available.", Toast.LENGTH_SHORT).show();
                return;
            } else if (et_number.getText().length() == 0) {
                MobileNoError.setVisibility(View.VISIBLE);
                MobileNoError.setText("Enter Valid Service Number");
                return;
            }
            if (!AppUtilsCommon.isNetworkAvailable(this)) {
                Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                getBillInfo(servicename, et_number.getText().toString(), extra);
            }
        }
        if (view == bt_recharge) {
            if (et_number.getText().length() == 0) {
                MobileNoError.setVisibility(View.VISIBLE);
                MobileNoError.setText("Enter Valid Service Number");
                return;
            }
            // The position is range-checked here instead of caught, because it is used three more
            // times below to read the service name.
            int ii = spinner_servicelist.getSelectedItemPosition();
            // No operator selected (e.g. the operator list failed to load)
            if (ii < 0 || ii >= serviceModelArrayList.size()) {
                Toast.makeText(this, "Select Service..!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (et_cname.getText().length() == 0) {
                Toast.makeText(this, "Enter Valid Customer Name..!!!", Toast.LENGTH_SHORT).show();
                return;
            } else if (et_amount.getText().length() <= 0) {
                Amounterror.setVisibility(View.VISIBLE);
                Amounterror.setText("Enter Valid Amount");
                return;
            }
            // Builds the bill parameter segment; spaces in the customer name become underscores so
            // the server's space-separated command keeps its field count. Example: number 123456
            // and name "Ravi Kumar" give "123456-NA-NA-Ravi_Kumar-NA".
            String mmsg = et_number.getText()+"-NA-NA-"+et_cname.getText().toString().replace(" ","_")+"-NA";
            Log.e(TAG, "mmsg  " + mmsg);
            // Full command is "BP", service name, the segment above, the amount and the stored
            // PIN, joined by single spaces; for a 500 bill this reads "BP <service>
            // 123456-NA-NA-Ravi_Kumar-NA 500 <pin>".
            String showconfirmstr = "BP " + serviceModelArrayList.get(ii).getServiceName() + " " + mmsg + " " + et_amount.getText() + " " + PrefManager.getPref(WaterActivity.this, PrefManager.RECHARGE_REQUEST_PIN);
            if (!AppUtilsCommon.isNetworkAvailable(this)) {
                Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                // The encoding exception declared by Do_Recaharge is caught here; when it is
                // thrown, nothing is sent and no message is shown.
                try {
                    Do_Recaharge(et_amount.getText().toString().trim(), et_cnumber.getText().toString(), serviceModelArrayList.get(ii).getServiceName(), showconfirmstr);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Clears the list before requesting so repeated calls do not duplicate providers; the request
     * carries the stored mobile number, PIN and device id.
     */
    public void getOperatorList() {
        serviceModelArrayList.clear();
        dialog = AppUtilsCommon.showDialogProgressBarNew(WaterActivity.this);
        RequestInterface req = RetrofitClient.getClient(WaterActivity.this).create(RequestInterface.class);
        Call<ResponseBody> call = req.getserviceList(PrefManager.getPref(WaterActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO),
                PrefManager.getPref(WaterActivity.this, PrefManager.RECHARGE_REQUEST_PIN), AppUtilsCommon.getiIMEI(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is dismissed before parsing, so a parse failure cannot leave
                // it on screen.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    String jsonst = response.body().string();
                    JSONObject jsonObj = new JSONObject(jsonst);
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The category match ignores case; every other category in the Data array
                        // is skipped.
                        if (jsonObject.getString("Category").equalsIgnoreCase("WaterBill")) {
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
                // The adapter is created on every response, including an empty list, which leaves
                // the spinner with no selection and position -1.
                ServiceAdapter adapter = new ServiceAdapter(WaterActivity.this, R.layout.spinnertitle_new, serviceModelArrayList);
                spinner_servicelist.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }

    /**
     * Requests bill details for one service number; on success it pre-fills the amount and
     * customer name so the pay action can use them unchanged.
     */
    public void getBillInfo(String servicename, String servicenumber, String extra) {
        dialog = AppUtilsCommon.showDialogProgressBarNew(WaterActivity.this);
        RequestInterface req = RetrofitClient.getClient(WaterActivity.this).create(RequestInterface.class);
        Call<ResponseBody> call = req.BillFetchAPI(servicename, servicenumber, extra, AppUtilsCommon.getiIMEI(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    String jsonst = response.body().string();
                    JSONObject jsonObj = new JSONObject(jsonst);
                    // The success flag is compared as text, so only the string "false" in any case
                    // takes the error branch; any other value is read as a data reply.
                    if (jsonObj.getString("success").equalsIgnoreCase("false")) {
                        JSONObject jsonObject = jsonObj.getJSONObject("message");
                        tv_billinfo.setVisibility(View.VISIBLE);
                        // On failure the server's message text replaces any previously shown bill
                        // details in the same view.
                        tv_billinfo.setText(jsonObject.getString("text"));
                    } else {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        // Each entry overwrites the view and both input fields, so with several
                        // entries the last one is what remains on screen and gets paid.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String msg = "Name: " + jsonObject.getString("userName") + "\n" +
                                    "Bill No: " + jsonObject.getString("cellNumber") + "\n" +
                                    "Bill amount: \u20b9 " + jsonObject.getString("billAmount") + "\n" +
                                    "Bill Net amount: \u20b9 " + jsonObject.getString("billnetamount") + "\n" +
                                    "Bill date: " + jsonObject.getString("billdate") + "\n" +
                                    "Bill Due date: " + jsonObject.getString("dueDate");
                            if (!TextUtils.isEmpty(msg)) {
                                tv_billinfo.setVisibility(View.VISIBLE);
                                tv_billinfo.setText(msg);
                                // The gross billAmount, not billnetamount, is copied into the
                                // amount field used for payment.
                                et_amount.setText(jsonObject.getString("billAmount"));
                                et_cname.setText(jsonObject.getString("userName"));
                            }
                        }
                    }

                } catch (Exception e) {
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

    /**
     * Calls finish after the default back handling so the activity ends even where super only
     * closes something else first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends only the registered mobile number, the URL-encoded command string, the fixed client
     * type "ANDROID" and the device id. URL encoding turns the spaces between command fields into
     * "+" and escapes characters such as "-" safely. Throws UnsupportedEncodingException before
     * any dialog work if the charset name is rejected.
     */
    public void Do_Recaharge(String amount, String mob, String service, String msg) throws UnsupportedEncodingException {
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        RequestInterface req = RetrofitClient.getClient(this).create(RequestInterface.class);
        Call<ResponseBody> call = req.Do_Recharge(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO),
                URLEncoder.encode(msg, "utf-8"), "ANDROID", AppUtilsCommon.getiIMEI(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // This dismisses the progress dialog held in the field; the local KAlertDialog
                // declared just below shadows that name for the rest of this method.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    String jsonst = response.body().string();
                    AppUtilsCommon.logE(TAG, "jsonst   " + jsonst);
                    KAlertDialog dialog = new KAlertDialog(WaterActivity.this);
                    // Shows the server's raw reply text, whatever its format, as the payment
                    // result.
                    dialog.setTitleText("Bill Payment Information").setContentText(jsonst).
                            setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog kAlertDialog) {
                                    kAlertDialog.dismissWithAnimation();
                                    // Confirming the alert returns to the home screen and finishes
                                    // this activity, so back does not reopen the completed payment
                                    // form.
                                    startActivity(new Intent(WaterActivity.this, HomeActivity.class));
                                    finish();
                                }
                            }).show();
                } catch (Exception e) {
                    AppUtilsCommon.logE(TAG, "Exception   " + e);
                    e.printStackTrace();
                    // The payment may already have been processed when the reply cannot be read,
                    // so the user is pointed to the transaction history instead of being told to
                    // retry.
                    Toast.makeText(WaterActivity.this, "Unable to read payment response. Please check your transaction history.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only logs and dismisses the progress dialog; the form stays
                // filled so the user can try again.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }
}
