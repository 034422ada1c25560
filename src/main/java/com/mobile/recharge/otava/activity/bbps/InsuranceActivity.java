/*
 * Runs a screen for paying insurance bills. On creation it loads the service list from the server,
 * keeps only entries whose Category is InsuranceBill, and binds them to the spinner. The user can
 * fetch bill details for the selected service and the entered number, which fills the amount and
 * name fields. The user can then send a payment request whose command string is built from the
 * form fields and the stored PIN. The spinner position indexes straight into
 * serviceModelArrayList, and each of the three requests stores its progress dialog in the shared
 * dialog field and dismisses whatever that field holds when its callback runs.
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

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the back arrow, the bill fetch label and the pay button, and
 * onClick tells them apart by comparing view identity.
 */
public class InsuranceActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_cname, et_cnumber, et_billunit, et_billcycle, et_number, et_amount;
    private TextView tv_operator, tv_desc, MobileNoCount, MobileNoError, OperatorError, Amounterror;
    private TextView historyViewTab, rechargeViewTab, tv_billinfo;
    private ImageView iv_phone_book, iv_oprator, backarrow;
    private Spinner spinner_servicelist;
    String TAG = InsuranceActivity.class.getSimpleName();
    private Dialog dialog;
    private String imagepath;
    /**
     * Filled only by getOperatorList. A spinner position is used as a direct index into it, so its
     * order must match the adapter built from it.
     */
    private ArrayList<ServiceModel> serviceModelArrayList = new ArrayList<>();
    private Button bt_recharge;
    private TextView tv_billfetch;
    String qrcode_url = "", qrcode_txid = "";
    /**
     * Inserted into the logged payment message in Do_Recaharge, with its hyphens turned into
     * slashes.
     */
    String NextRechargeDate1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        initComponent();
        // When offline, no adapter is ever set and the list stays empty, so the bill fetch and pay
        // branches both stop at their own guards.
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

        // Only these three views route clicks here, and each branch in onClick checks for one of
        // them.
        backarrow.setOnClickListener(this);
        bt_recharge.setOnClickListener(this);
        tv_billfetch.setOnClickListener(this);

        // Selection changes are ignored here because onClick reads getSelectedItemPosition at the
        // moment of each click instead.
        spinner_servicelist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobile_no = s.toString();
                int count_len = mobile_no.length();
            }

            // Hides the error label as soon as the field has text. Only the validation in onClick
            // makes it visible again.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    MobileNoError.setVisibility(View.GONE);
                }
            }
        });

        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    Amounterror.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // No return follows, but the later branches compare against other views, so none of them
        // runs for the back arrow.
        if (view == backarrow) {
            finish();
        }

        if (view == tv_billfetch) {
            String servicename = "";
            // Always passed to BillFetchAPI as an empty string.
            String extra = "";
            // With no selection the position is -1, so get throws. The exception is swallowed and
            // servicename stays empty, which makes the check below show the toast and stop.
            try {
                int selectedPos = spinner_servicelist.getSelectedItemPosition();
                servicename = serviceModelArrayList.get(selectedPos).getServiceName();
            } catch (Exception e) {

            }
            if (TextUtils.isEmpty(servicename)) {
                Toast.makeText(this, "Bill Info not available.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Bill fetch needs only a non-empty service number. The customer name and number are
            // not checked on this path.
            if (et_number.getText().length() == 0) {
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

            // Checks the range explicitly instead of catching. For example, an empty list gives
            // position -1, which fails the check before any get call.
            int selectedPos = spinner_servicelist.getSelectedItemPosition();
            if (selectedPos < 0 || selectedPos >= serviceModelArrayList.size()) {
                Toast.makeText(this, "Service list not available.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Validation order is a non-empty name, then a customer number of exactly 10
            // characters, then a non-empty amount. Only the first failure is reported, and only
            // the amount uses an inline label rather than a toast.
            if (et_cname.getText().length() == 0) {
                Toast.makeText(this, "Enter Valid Customer Name..!!!", Toast.LENGTH_SHORT).show();
            } else if (et_cnumber.getText().length() != 10) {
                Toast.makeText(this, "Enter Valid Customer Number..!!!", Toast.LENGTH_SHORT).show();
            } else if (et_amount.getText().length() <= 0) {
                Amounterror.setVisibility(View.VISIBLE);
                Amounterror.setText("Enter Valid Amount");
            } else {
                // For example, number 12345, name ABC and customer number 9876543210 give
                // "12345-NA-NA-ABC-9876543210".
                String mmsg = et_number.getText() + "" + "-NA-NA-" + et_cname.getText() + "" + "-" + et_cnumber.getText() + "";
                Log.e(TAG, "mmsg  " + mmsg);
                // Produces "BP <ServiceName> <mmsg> <amount> <PIN>", for example "BP SVC
                // 12345-NA-NA-ABC-9876543210 500 <pin>". This string is what Do_Recaharge sends to
                // the server as msg.
                String showconfirmstr = "BP " + serviceModelArrayList.get(selectedPos).getServiceName() + " " + mmsg + " " + et_amount.getText() + " " + PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN);

                if (!AppUtilsCommon.isNetworkAvailable(this)) {
                    Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Do_Recaharge(et_amount.getText().toString().trim(), et_cnumber.getText().toString(), serviceModelArrayList.get(selectedPos).getServiceName(), showconfirmstr);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    public void getOperatorList() {
        // Clearing first keeps repeated loads from appending duplicate entries behind the
        // adapter's back.
        serviceModelArrayList.clear();
        dialog = AppUtilsCommon.showDialogProgressBarNew(InsuranceActivity.this);
        RequestInterface req = RetrofitClient.getClient(InsuranceActivity.this).create(RequestInterface.class);
        Call<ResponseBody> call = req.getserviceList(PrefManager.getPref(InsuranceActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO), PrefManager.getPref(InsuranceActivity.this, PrefManager.RECHARGE_REQUEST_PIN), AppUtilsCommon.getiIMEI(InsuranceActivity.this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissing before parsing ensures the progress dialog closes even when the body
                // is null or malformed.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                ServiceModel serviceModel;
                try {
                    // Retrofit gives a null body for non-2xx responses. The resulting exception is
                    // caught below, and the spinner gets whatever entries were added before the
                    // failure.
                    String jsonst = response.body().string();
                    JSONObject jsonObj = new JSONObject(jsonst);
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The match ignores case. A missing key makes getString throw, which stops
                        // the loop and keeps only the entries already added.
                        if (jsonObject.getString("Category").equalsIgnoreCase("InsuranceBill")) {
                            serviceModel = new ServiceModel();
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
                // Built outside the try so the spinner always gets an adapter over the same list,
                // even after a parse failure, keeping positions and list indexes in step.
                ServiceAdapter adapter = new ServiceAdapter(InsuranceActivity.this, R.layout.spinnertitle_new, serviceModelArrayList);
                spinner_servicelist.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failure only logs, so the spinner has no adapter and both action buttons hit
                // their empty-list guards.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }

    public void getBillInfo(String servicename, String servicenumber, String extra) {
        dialog = AppUtilsCommon.showDialogProgressBarNew(InsuranceActivity.this);
        RequestInterface req = RetrofitClient.getClient(InsuranceActivity.this).create(RequestInterface.class);
        Call<ResponseBody> call = req.BillFetchAPI(servicename, servicenumber, extra, AppUtilsCommon.getiIMEI(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    String jsonst = response.body().string();
                    JSONObject jsonObj = new JSONObject(jsonst);
                    // The success flag is compared as text. On "false" the server's message.text
                    // is shown in place of bill details.
                    String success = jsonObj.getString("success");
                    if (success.equalsIgnoreCase("false")) {
                        JSONObject jsonObject = jsonObj.getJSONObject("message");
                        tv_billinfo.setVisibility(View.VISIBLE);
                        tv_billinfo.setText(jsonObject.getString("text"));
                    } else {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        // Each entry overwrites the info text, amount and name. With two entries,
                        // the second one's values are what the user sees and what the pay step
                        // reads.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String msg = "Name: " + jsonObject.getString("userName")
                                    + "\nBill No: " + jsonObject.getString("cellNumber")
                                    + "\nBill amount: ₹ " + jsonObject.getString("billAmount")
                                    + "\nBill Net amount: ₹ " + jsonObject.getString("billnetamount")
                                    + "\nBill date: " + jsonObject.getString("billdate")
                                    + "\nBill Due date: " + jsonObject.getString("dueDate");
                            if (!TextUtils.isEmpty(msg)) {
                                tv_billinfo.setVisibility(View.VISIBLE);
                                tv_billinfo.setText(msg);
                                // Pre-fills the amount and name so those pay checks pass. The
                                // customer number must still be typed, because the 10-character
                                // rule is checked separately.
                                et_amount.setText(jsonObject.getString("billAmount"));
                                et_cname.setText(jsonObject.getString("userName"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any missing key or null body ends here silently. The fields keep the values
                    // from any earlier successful fetch.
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

    //DO Recahrge
    public void Do_Recaharge(String amount, String mob, String service, String msg) {
        String message = "";
        // Only the service named MSEDCLimited puts the bill unit field into this message. Every
        // other service uses the literal NA in that slot.
        if (service.equalsIgnoreCase("MSEDCLimited")) {
            message = et_cname.getText() + "-" + mob + "-" + NextRechargeDate1.replace("-", "/") + "_BillPay-" + et_billunit.getText().toString().trim() + "-" + et_cnumber.getText().toString();
        } else {
            message = et_cname.getText() + "-" + mob + "-" + NextRechargeDate1.replace("-", "/") + "_BillPay-" + "NA" + "-" + et_cnumber.getText().toString();
        }

        // This message is only logged. The server request below uses msg.
        AppUtilsCommon.logE(TAG, "message   " + message);
        dialog = AppUtilsCommon.showDialogProgressBarNew(InsuranceActivity.this);
        RequestInterface req = RetrofitClient.getClient(InsuranceActivity.this).create(RequestInterface.class);
        // Sends the stored mobile number, the command string built in onClick, the literal
        // "ANDROID" and the device identifier.
        Call<ResponseBody> call = req.Do_Recharge(PrefManager.getPref(InsuranceActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO), msg, "ANDROID", AppUtilsCommon.getiIMEI(InsuranceActivity.this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    String jsonst = response.body().string();
                    AppUtilsCommon.logE(TAG, "jsonst   " + jsonst);
                    // Shows the raw response text as-is. Confirming opens HomeActivity and
                    // finishes this screen, so the form cannot be resubmitted from here.
                    new KAlertDialog(InsuranceActivity.this)
                            .setTitleText("Bill Payment Information")
                            .setContentText(jsonst)
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog kAlertDialog) {
                                    kAlertDialog.dismissWithAnimation();
                                    startActivity(new Intent(InsuranceActivity.this, HomeActivity.class));
                                    finish();
                                }
                            })
                            .show();
                } catch (Exception e) {
                    AppUtilsCommon.logE(TAG, "Exception   " + e);
                    e.printStackTrace();
                    // Reached when the body is null or cannot be read after the request has
                    // already been sent, which is why the message points to the transaction
                    // history rather than asking for a retry.
                    Toast.makeText(InsuranceActivity.this, "Unable to read payment response. Please check your transaction history.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only closes the dialog and logs, so the user gets no
                // on-screen notice and the form stays filled.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }
}
