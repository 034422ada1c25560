/*
 * Registers a money-transfer sender in two network steps and then opens MoneyHomeActivity.
 * onCreate checks for a 10-digit mobile number and a non-empty first name, fills the
 * SenderRegistration URL template and calls doRequest. When that JSON reply has status True and a
 * message containing the verification text, doRequest opens an OTP dialog; its submit button
 * builds the VERIFYOTP URL and calls doRequestVarifyvalireg. Each request runs a blocking HTTP GET
 * on a new worker thread, which stores the body in a field and then messages a Handler created on
 * the UI thread to parse it and update the screen. The static appContext, set in onCreate, is the
 * context for every toast and for the OTP dialog.
 */
package com.mobile.recharge.otava.epmoneytransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import com.mukesh.OtpView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends BaseActivity
{
    /**
     * Holds the activity itself once onCreate runs; the click listeners and response handlers use
     * it for toasts, the OTP dialog and its inflater, so it must be set before any of them fire.
     */
    private static Context appContext;
    private EditText dmtedtmobileno,dmtedtfirstname;
    /**
     * Used only as the log tag when doRequest prints the raw registration response.
     */
    String TAG = "DisputeActivity";
    ImageView ivicon;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        appContext = this;
        // Lifts the StrictMode thread checks for the UI thread on API levels above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        dmtedtmobileno = findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname = findViewById(R.id.dmtedtfirstname);
        ivicon = findViewById(R.id.ivicon);
        Button dmtbtnsubmitreg = findViewById(R.id.dmtbtnsubmitreg);
        ivicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Pre-fills the mobile field from the "valimob" default preference; with no stored value
        // the field starts empty.
        String valdmob = sharedPrefsdd.getString("valimob", "");
        dmtedtmobileno.setText(valdmob);
        dmtedtfirstname.setText("");
        AppUtils.hideKeyBoard(this);
        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobval = dmtedtmobileno.getText().toString().trim();
                // The length is taken after trimming, so "9876543210" passes and "987654321" is
                // rejected; the check does not test that the characters are digits.
                if (mobval.length() != 10) {
                    Toast.makeText(appContext, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String fistnm = dmtedtfirstname.getText().toString().trim();
                // After trimming, a name made only of spaces has length 0 and is rejected like an
                // empty one.
                if (fistnm.length() <= 0)
                {
                    Toast.makeText(appContext, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String parameter = new String("https://recharge-api.example/ReCharge/EPTransfer.asmx/SenderRegistration?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&Name=<fname>&ApiAuthKey=<ApiAuthKey>");
                // The two mobile placeholders get different values: <mobile_number> takes the
                // number stored under PrefManager.RECHARGE_REQUEST_MOBILENO, while
                // <validation_mobileno> takes the number typed on this screen.
                parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<validation_mobileno>", mobval);
                parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                // Only the name is URL-encoded, because it is free text; for example "A B" becomes
                // "A+B" in the query string.
                parameter = parameter.replaceAll("<fname>", URLEncoder.encode(fistnm));
                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(RegistrationActivity.this));
                PreferenceManager.getDefaultSharedPreferences(RegistrationActivity.this);
                try {
                    AppUtils.hideKeyBoard(RegistrationActivity.this);
                    doRequest(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(appContext, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Shows a progress dialog and then fetches the registration URL on a background thread. The
     * reply is handled on the UI thread, where the dialog is dismissed before the body is parsed.
     */
    private void doRequest(final String message) throws Exception
    {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        progressDialog.show();
        Thread thread = new Thread()
        {
            // Written by run on the worker thread and read by the handler after the message
            // arrives, so the handler always sees the finished body.
            String res = "";
            // The handler is created while the anonymous Thread is constructed, which happens on
            // the calling UI thread, so handleMessage runs on the UI thread and may touch views.
            private Handler responseHandler = new Handler()
            {
                @Override
                public void handleMessage(Message msg)
                {
                    super.handleMessage(msg);
                    // Drops the reply if the activity was destroyed while the request was running,
                    // so no dialog or toast is attached to a dead window.
                    if (isDestroyed()) {
                        return;
                    }
                    switch (msg.what)
                    {
                        // 0x002 is the only message code run sends, so this case handles every
                        // completed request, including a failed one.
                        case 0x002:
                        {
                            progressDialog.dismiss();
                            String status = "";
                            String message="";
                            Log.e(TAG, "res   " + res);
                            try
                            {
                                // If the body is empty or is not JSON, the exception is caught and
                                // status stays "", so the generic failure toast below is shown.
                                JSONObject jsonObj = new JSONObject(res);
                                status = jsonObj.getString("status");
                                message = jsonObj.getString("message").trim();
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            if (status.equalsIgnoreCase("True")) {
                                // A successful status alone is not enough; the OTP step starts
                                // only when the message contains this exact phrase, and otherwise
                                // the failure toast appears.
                                if (message.trim().contains("Verification code has been sent")) {
                                    Toast.makeText(appContext, "OTP sent on your Validate Number." + message, Toast.LENGTH_LONG).show();
                                    final Dialog otpDialog = new Dialog(appContext);
                                    otpDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                    otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    LayoutInflater inflatere = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View otpDialogView = inflatere.inflate(R.layout.otp111, null);
                                    otpDialog.setContentView(otpDialogView);
                                    // Cannot be closed by back or an outside tap, so only the
                                    // submit-success path or the cancel button dismisses it.
                                    otpDialog.setCancelable(false);
                                    otpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    otpDialog.show();

                                    final OtpView edtotpinsms = otpDialogView.findViewById(R.id.edtotp);
                                    Button btnotpsendresend = otpDialogView.findViewById(R.id.btnotpsendresend);
                                    Button btnotpsend = otpDialogView.findViewById(R.id.btnotpsend);
                                    Button btnotpcancel = otpDialogView.findViewById(R.id.btnotpcancel);
                                    // Resending is not offered here; the user must cancel and
                                    // register again to get a new code.
                                    btnotpsendresend.setVisibility(View.GONE);

                                    String VerifyReferenceNo;
                                    final String currentString = message;
                                    try {
                                        // the reference number is the fifth "~"-separated field of the message
                                        String[] separated = currentString.split("~");
                                        VerifyReferenceNo = separated[4];
                                    } catch (Exception e) {
                                        // A message with fewer than five fields, such as "a~b~c",
                                        // throws on the index, so the reference becomes empty and
                                        // is still sent with the OTP.
                                        VerifyReferenceNo = "";
                                    }
                                    // Copied into a final local so the submit listener below can
                                    // capture it.
                                    final String finalVerifyReferenceNo = VerifyReferenceNo;
                                    btnotpsend.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String strotp = edtotpinsms.getText().toString().trim();
                                            // Only an empty OTP is rejected here; its length and
                                            // format are left for the server to judge.
                                            if (strotp.length() <= 0) {
                                                Toast.makeText(appContext, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            SharedPreferences sharedPrefsddt = PreferenceManager.getDefaultSharedPreferences(appContext);
                                            sharedPrefsddt.getString("valimob", "");
                                            String parameter = new String("https://recharge-api.example/ReCharge/EPTransfer.asmx/VERIFYOTP?MobileNo=<mobile_number>&PinNo=<pinno>&VerifyReferenceNo=<VerifyReferenceNo>&OTP=<OTP>&ApiAuthKey=<ApiAuthKey>");
                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            parameter = parameter.replaceAll("<VerifyReferenceNo>", finalVerifyReferenceNo);
                                            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                                            parameter = parameter.replaceAll("<OTP>", strotp);
                                            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(RegistrationActivity.this));
                                            PreferenceManager.getDefaultSharedPreferences(appContext);
                                            try {
                                                AppUtils.hideKeyBoard(RegistrationActivity.this);
                                                // The OTP dialog is passed along so that a
                                                // successful verification can dismiss it.
                                                doRequestVarifyvalireg(parameter, otpDialog);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            otpDialog.dismiss();
                                        }
                                    });
                                } else {
                                    Toast.makeText(appContext, "Something wrong. Please Try again with valid info.", Toast.LENGTH_LONG).show();
                                }
                            }
                            else{
                                    Toast.makeText(appContext, "Something wrong. Please Try again with valid info.", Toast.LENGTH_LONG).show();

                            }
                        }
                        break;
                    }
                }
            };

            @Override
            public void run()
            {
                try {
                    // Any exception from the GET leaves res as "", and the handler then treats it
                    // as an invalid reply.
                    res = CustomHttpClient.executeHttpGet(message);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                // The Bundle attached below is not read by the handler; only msg.what and the res
                // field matter.
                Message msg = Message.obtain();
                msg.what = 0x002;
                String text = "done";
                Bundle bundle = new Bundle();
                bundle.putString("text", text);
                msg.setData(bundle);
                responseHandler.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Mirrors doRequest for the VERIFYOTP call and uses the same worker-thread and UI-handler
     * pattern. On success it closes the OTP dialog and this activity and opens MoneyHomeActivity.
     */
    private void doRequestVarifyvalireg(final String parameter, final Dialog otpDialog) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        Thread thread = new Thread() {
            String res = "";
            private Handler responseHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (msg.what) {
                        case 0x002: {
                            progressDialog.dismiss();
                            // Wrapping lets a single JSON object parse as a one-element array; for
                            // example {"status":"True","message":"ok"} becomes an array of length
                            // 1. An empty body becomes "[]", so the loop runs zero times.
                            res = "[" + res + "]";
                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    // Every element gets its message shown as a toast, and any
                                    // element with status True triggers the navigation below.
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        String resultMessage = jo.getString("message").trim();
                                        String result = jo.getString("status");
                                        Toast.makeText(appContext, "" + resultMessage, Toast.LENGTH_LONG).show();
                                        if (result.equalsIgnoreCase("True")) {
                                            otpDialog.dismiss();
                                            // finish only schedules closing, so the following
                                            // startActivity and transition still run from this
                                            // activity.
                                            finish();
                                            Intent homeScreenIntent = new Intent(RegistrationActivity.this, MoneyHomeActivity.class);
                                            startActivity(homeScreenIntent);
                                            // Applies the slide animations to the activity switch
                                            // that startActivity has just started.
                                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                        }

                                    }

                                } catch (Exception e) {

                                    // Parse errors and missing "message" or "status" keys end up
                                    // here, and the exception text is shown to the user.
                                    Toast.makeText(appContext, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();

                                }
                            } else {
                                Toast.makeText(appContext, "Error to get response.", Toast.LENGTH_LONG).show();
                            }

                        }
                        break;
                    }
                }
            };

            @Override
            public void run() {
                try {
                    // Runs the blocking GET off the UI thread; a failure is turned into an empty
                    // body instead of being thrown.
                    res = CustomHttpClient.executeHttpGet(parameter);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 0x002;
                String text = "done";
                Bundle bundle = new Bundle();
                bundle.putString("text", text);
                msg.setData(bundle);
                // Hands control back to the UI-thread handler once res is final.
                responseHandler.sendMessage(msg);
            }
        };
        thread.start();

    }
    /**
     * Adds no behaviour of its own, so back navigation simply closes the screen, as the header
     * icon does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
