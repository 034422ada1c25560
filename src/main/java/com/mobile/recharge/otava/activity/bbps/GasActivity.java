/*
 * Gas bill payment screen. On creation it asks the server for the user's service list, keeps only
 * entries whose Category is GasBill, and shows them in a spinner backed by serviceModelArrayList.
 * The bill-fetch link looks up the bill for the selected service and the typed service number;
 * when a bill is found, it fills the amount and customer name fields. The pay button checks the
 * fields, builds a space-separated "BP" command from the chosen service, number, name, amount and
 * stored PIN, and sends it URL-encoded. The three requests run asynchronously through Retrofit and
 * share one progress dialog field.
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

public class GasActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_amount, et_number, et_cname, et_cnumber, et_billunit, et_billcycle;
    private TextView historyViewTab, rechargeViewTab, MobileNoCount, MobileNoError, Amounterror, OperatorError, tv_desc, tv_billinfo, tv_billfetch, tv_operator;
    private ImageView iv_phone_book, backarrow, iv_oprator;
    private Button bt_recharge;
    /**
     * Holds the progress dialog of the latest request; each request method replaces it before
     * enqueueing, and each callback dismisses whatever it holds at that moment.
     */
    private Dialog dialog;
    String TAG = "GasActivity";
    private Spinner spinner_servicelist;
    private String imagepath;
    /**
     * Spinner positions index straight into this list, so bill fetch and pay read the selected
     * service by the same position; getOperatorList clears it first, so a repeat load does not
     * duplicate entries.
     */
    private ArrayList<ServiceModel> serviceModelArrayList = new ArrayList<>();
    String qrcode_url = "", qrcode_txid = "", NextRechargeDate1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas);
        initComponent();
        // Without a network the list is never requested, so the spinner stays empty and the pay
        // path stops at the operator check.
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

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
                String mobile = s.toString();
                int countnumber = mobile.length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the error as soon as any text exists; clearing the field again does not
                // bring the error back until the next button press.
                if (editable.length() > 0) MobileNoError.setVisibility(View.GONE);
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
            public void afterTextChanged(Editable editable) {
                // This also fires when getBillInfo fills the amount, so a fetched bill clears a
                // shown amount error.
                if (editable.length() > 0) Amounterror.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == backarrow) {
            finish();
        }
        // Bill fetch needs a selected service and a non-empty service number before any request is
        // made.
        if (view == tv_billfetch) {
            String servicename = "", extra = "";
            // With an empty list the position is -1, get(-1) throws, the catch leaves servicename
            // empty, and the toast below reports it.
            try {
                int pos = spinner_servicelist.getSelectedItemPosition();
                servicename = serviceModelArrayList.get(pos).getServiceName();
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(servicename)) {
                Toast.makeText(GasActivity.this, "Bill Info not available.", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only emptiness is checked; the number's length and format are left to the server.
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
            // With an empty operator list the position is -1 (INVALID_POSITION), so the click
            // stops here with a message instead of reading the list.
            int pos = spinner_servicelist.getSelectedItemPosition();
            if (pos < 0 || pos >= serviceModelArrayList.size()) {
                Toast.makeText(this, "Select Valid Operator", Toast.LENGTH_SHORT).show();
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
            // Builds the bill detail segment with NA placeholders, for example number 12345 and
            // name "Gas User" give "12345-NA-NA-Gas_User-NA"; spaces become underscores so the
            // name stays one token in the space-separated command.
            String mmsg = "" + et_number.getText() + "-NA-NA-" + et_cname.getText().toString().replace(" ", "_") + "-NA";
            Log.e(TAG, "mmsg  " + mmsg);
            // Final command layout is "BP <ServiceName> <mmsg> <amount> <PIN>", each part
            // separated by a single space, with the amount taken untrimmed here.
            String showconfirmstr = "BP " + serviceModelArrayList.get(pos).getServiceName() + " " + mmsg + " " + et_amount.getText() + " " + PrefManager.getPref(GasActivity.this, PrefManager.RECHARGE_REQUEST_PIN);
            if (!AppUtilsCommon.isNetworkAvailable(this)) {
                Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                // The catch absorbs the checked UnsupportedEncodingException declared by
                // Do_Recaharge; UTF-8 is a charset every Java platform must support.
                try {
                    Do_Recaharge(et_amount.getText().toString().trim(),
                            et_cnumber.getText().toString(), serviceModelArrayList.get(pos).getServiceName(), showconfirmstr);
                } catch (Exception e) {
                }

            }
        }

    }

    /**
     * Loads the full service list for the stored mobile number and PIN plus the device identifier,
     * then filters it to gas billers in the callback.
     */
    public void getOperatorList() {
        serviceModelArrayList.clear();
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        RequestInterface req = RetrofitClient.getClient(GasActivity.this).create(RequestInterface.class);
        Call<ResponseBody> call = req.getserviceList(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO),
                PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN),
                AppUtilsCommon.getiIMEI(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    // body() is null for a non-success HTTP status, so the resulting exception is
                    // caught and the list stays empty.
                    String jsonst = response.body().string();
                    JSONObject jsonObj = new JSONObject(jsonst);
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        // The category match ignores case, so "gasbill" and "GASBILL" are both
                        // kept; any missing key in an entry throws and ends the loop.
                        if (jsonObject.getString("Category").equalsIgnoreCase("GasBill")) {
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
                // The adapter is set after the try, whether parsing succeeded or not, so the
                // spinner always reflects whatever the list holds.
                ServiceAdapter adapter = new ServiceAdapter(GasActivity.this, R.layout.spinnertitle_new, serviceModelArrayList);
                spinner_servicelist.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure no adapter is set, so the spinner stays empty and pay
                // stops at the operator check.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }

    /**
     * Fetches the bill for one service and service number; from onClick the extra argument is
     * always an empty string.
     */
    public void getBillInfo(String servicename, String servicenumber, String extra) {
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        RequestInterface req = RetrofitClient.getClient(GasActivity.this).create(RequestInterface.class);
        Call<ResponseBody> call = req.BillFetchAPI(servicename, servicenumber, extra, AppUtilsCommon.getiIMEI(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    String jsonst = response.body().string();
                    JSONObject jsonObj = new JSONObject(jsonst);
                    // Only a "success" value equal to "false", ignoring case, takes the error
                    // branch and shows message.text; any other value is read as a data array.
                    if (jsonObj.getString("success").equalsIgnoreCase("false")) {
                        JSONObject jsonObject = jsonObj.getJSONObject("message");
                        tv_billinfo.setVisibility(View.VISIBLE);
                        tv_billinfo.setText(jsonObject.getString("text"));

                    } else {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        // Each array element rewrites the same views, so when several bills come
                        // back, the last one is what stays on screen.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            String msg = "Name: " + jsonObject.getString("userName") + "\n" +
                                    "Bill No: " + jsonObject.getString("cellNumber") + "\n" +
                                    "Bill amount: " + "\u20B9 " + jsonObject.getString("billAmount") + "\n" +
                                    "Bill Net amount: " + "\u20B9 " + jsonObject.getString("billnetamount") + "\n" +
                                    "Bill date: " + jsonObject.getString("billdate") + "\n" +
                                    "Bill Due date: " + jsonObject.getString("dueDate");
                            if (!TextUtils.isEmpty(msg)) {
                                tv_billinfo.setVisibility(View.VISIBLE);
                                tv_billinfo.setText(msg);
                                // Prefills amount and customer name from the fetched bill, so the
                                // pay step sends the billed amount unless the user edits it.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends the stored mobile number, the URL-encoded command, the literal "ANDROID" and the
     * device identifier. URLEncoder turns spaces into '+', so "BP X" travels as "BP+X".
     */
    public void Do_Recaharge(String amount, String stringmobile, String stringprovider, String msg) throws UnsupportedEncodingException {
        dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        RequestInterface req = RetrofitClient.getClient(this).create(RequestInterface.class);
        Call<ResponseBody> call = req.Do_Recharge(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO),
                URLEncoder.encode(msg, "utf-8"), "ANDROID", AppUtilsCommon.getiIMEI(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                try {
                    // The body can be read only once, so its text is kept in jsonst for both the
                    // log and the dialog.
                    final String jsonst = response.body().string();
                    AppUtilsCommon.logE(TAG, "jsonst   " + jsonst);
                    // The server reply is not parsed; its raw text is shown to the user as it
                    // arrives.
                    new KAlertDialog(GasActivity.this).setTitleText("Bill Payment Information").setContentText("" + (jsonst)).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(KAlertDialog KAlertDialog) {
                            KAlertDialog.dismissWithAnimation();
                            // Confirming opens HomeActivity and finishes this screen, so Back does
                            // not return to the filled payment form.
                            startActivity(new Intent(GasActivity.this, HomeActivity.class));
                            finish();
                        }
                    })
                            .show();
                } catch (Exception e) {
                    AppUtilsCommon.logE(TAG, "Exception   " + e);
                    e.printStackTrace();
                    Toast.makeText(GasActivity.this, "Unable to read payment response. Please check your transaction history.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only the progress dialog is closed and the error is logged; the user gets no
                // message that the payment call failed.
                dialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }
}
