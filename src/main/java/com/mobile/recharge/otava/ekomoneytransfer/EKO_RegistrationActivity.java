/*
 * Registers a money-transfer customer in two network steps, each run on a worker thread whose
 * result is handed back to the UI thread through a Handler. The submit button checks the mobile
 * number and first name and builds the registration URL for doRequest. When the JSON reply has
 * Status "True" and a message asking for OTP verification, doRequest opens an OTP dialog. Its send
 * button builds the verification URL and passes it, with the dialog, to doRequestVarifyvalireg.
 * The static context set in onCreate is used by every toast and dialog in both steps.
 */
package com.mobile.recharge.otava.ekomoneytransfer;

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

/**
 * Registers a customer by validated mobile number and first name, then verifies the customer with
 * an OTP before opening EKO_MoneyHomeActivity.
 */
public class EKO_RegistrationActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used as the context for every toast, dialog and
     * preference read, including those in the handlers.
     */
    private static Context contfrginquiry55;
    ImageView ivicon ;
    private EditText dmtedtmobileno,dmtedtfirstname;

    String TAG = "DisputeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_eko);
        contfrginquiry55 = this;

        // Relaxes every thread-policy check for the UI thread on any SDK above 9.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        dmtedtmobileno=(EditText) findViewById(R.id.dmtedtmobileno);
        dmtedtfirstname=(EditText) findViewById(R.id.dmtedtfirstname);


        ivicon = (ImageView) findViewById(R.id.ivicon) ;

        final Button dmtbtnsubmitreg = (Button) findViewById(R.id.dmtbtnsubmitreg);

        ivicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrginquiry55);
        String valdmob=sharedPrefsdd.getString("valimob", "");
        // Prefills the mobile field with the "valimob" preference, or leaves it empty when that
        // key has never been stored.
        dmtedtmobileno.setText(valdmob);

        dmtedtfirstname.setText("");

        AppUtils.hideKeyBoard(EKO_RegistrationActivity.this);

        dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobval = ""+dmtedtmobileno.getText().toString().trim();
                // Only the length of the trimmed text is checked, so exactly 10 characters pass
                // and 9 or 11 are rejected.
                if (mobval.length() != 10) {
                    Toast.makeText(contfrginquiry55, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    String fistnm = "" + dmtedtfirstname.getText().toString().trim();
                    if (fistnm.length() <= 0) {
                        Toast.makeText(contfrginquiry55, "Invalid First Name.", Toast.LENGTH_SHORT).show();
                    } else {

                        // Each angle-bracket placeholder is swapped for its value with replaceAll.
                        // Only the first name is URL-encoded; the stored mobile number, the PIN,
                        // the validated number and the value from AppUtilsCommon.getiIMEI are
                        // inserted as they are.
                        String parameter = "https://api.example/ReCharge/EKOMoneyTransfer.asmx/RegisterCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&Name=<fname>&ApiAuthKey=<ApiAuthKey>";
                        parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(EKO_RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                        parameter = parameter.replaceAll("<validation_mobileno>", mobval);
                        parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(EKO_RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                        parameter = parameter.replaceAll("<fname>", URLEncoder.encode(fistnm));
                        parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(EKO_RegistrationActivity.this));
                        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(EKO_RegistrationActivity.this);

                        try {
                            AppUtils.hideKeyBoard(EKO_RegistrationActivity.this);
                            // The keyboard is hidden first so it does not sit over the progress
                            // dialog that doRequest opens.
                            doRequest(parameter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(contfrginquiry55, "Error in sending request.", Toast.LENGTH_LONG).show();

                        }

                    }
                }

            }
        });
    }

    /**
     * Shows a progress dialog, runs the HTTP GET on a new thread and hands the reply to a Handler.
     * The Handler dismisses the dialog and decides whether to open the OTP prompt.
     */
    private void doRequest(String message) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(EKO_RegistrationActivity.this);
        progressDialog.show();
        Thread t = new Thread() {
            // Written by the worker thread and read by the handler, which gets it only after the
            // message is sent from run.
            String res="";
            public void run() {
                // Any failure of the request leaves res empty, which the handler then treats as an
                // unparseable reply.
                try {
                    res = CustomHttpClient.executeHttpGet(message);
                } catch (Exception e) {
                    res="";
                    e.printStackTrace();
                }
                System.out.println("res=="+res);

                // The message code 2 is the only case the handler acts on; the bundle text is not
                // read there.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String  grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            // This field is initialised while the Thread object is constructed inside doRequest,
            // which is on the UI thread, so the no-argument Handler binds to the main looper and
            // may touch views.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // Resolves to the activity's isDestroyed. When the activity is gone, the reply
                    // is dropped before the progress dialog is dismissed.
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            String sms="",msg="";
                            Log.e(TAG,"res   "+res);
                            // Expects a reply shaped like {"Data":{"Status":...,"Message":...}}. A
                            // parse error or a missing key leaves sms empty, so the code falls
                            // through to the generic error toast.
                            try {
                                JSONObject jsonObject=new JSONObject(res);
                                JSONObject data=jsonObject.getJSONObject("Data");
                                sms=data.getString("Status");
                                msg=""+data.getString("Message").trim();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(sms.equalsIgnoreCase("True"))
                            {
                                // A "True" status opens the OTP prompt only when the message
                                // contains this exact phrase. Any other successful message gets
                                // the same error toast as a failure.
                                if(msg.trim().contains("Verify customer using OTP"))
                                {
                                    Toast.makeText(contfrginquiry55, "OTP sent on your Validate Number."+msg, Toast.LENGTH_LONG).show();

                                    // Stops before building the dialog when the activity is
                                    // already finishing, because a dialog cannot be shown on a
                                    // window that is going away.
                                    if (EKO_RegistrationActivity.this.isFinishing()) {
                                        break;
                                    }
                                    final Dialog viewDialog112;
                                        // The dialog is not cancelable, so it closes only through
                                        // the cancel button or after a successful verification.
                                        // The resend button is hidden just below.
                                        viewDialog112 = new Dialog(contfrginquiry55);
                                        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        LayoutInflater inflate12 = (LayoutInflater) contfrginquiry55.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                        View dialogView112 = inflate12.inflate(R.layout.otp111, null);
                                        viewDialog112.setContentView(dialogView112);
                                        viewDialog112.setCancelable(false);
                                        viewDialog112.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                        viewDialog112.show();
                                    final OtpView edtotpinsms = (OtpView) dialogView112.findViewById(R.id.edtotp);
                                    final Button btnotpsendresend = (Button) dialogView112.findViewById(R.id.btnotpsendresend);
                                    final Button btnotpsend = (Button) dialogView112.findViewById(R.id.btnotpsend);
                                    final Button btnotpcancel = (Button) dialogView112.findViewById(R.id.btnotpcancel);
                                    btnotpsendresend.setVisibility(View.GONE);
                                    String currentString = msg;
                                    try {
                                        String[] separated = currentString.split("~");
                                        String ee = separated[4];
                                    }catch(Exception ex){}
                                    btnotpsend.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The OTP is only checked for being non-empty. Its
                                            // length and digits are left for the server to judge.
                                            String strotp=edtotpinsms.getText().toString().trim();
                                            if(strotp.length() <= 0)
                                            {
                                                Toast.makeText(contfrginquiry55, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                            }
                                            else
                                            {
                                                SharedPreferences sharedPrefsddt = PreferenceManager.getDefaultSharedPreferences(contfrginquiry55);
                                                String valdmob=sharedPrefsddt.getString("valimob", "");
                                                String parameter = "https://api.example/ReCharge/EKOMoneyTransfer.asmx/VerifyCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<VerifyReferenceNo>&OTP=<OTP>&ApiAuthKey=<ApiAuthKey>";
                                                parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(EKO_RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                                                // Uses whatever the mobile field holds when send is
                                                // tapped, which may differ from the number submitted
                                                // for registration if the field was edited
                                                // meanwhile.
                                                parameter = parameter.replaceAll("<VerifyReferenceNo>", ""+dmtedtmobileno.getText().toString().trim());
                                                parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(EKO_RegistrationActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                                                parameter = parameter.replaceAll("<OTP>", strotp);
                                                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(EKO_RegistrationActivity.this));
                                                SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrginquiry55);

                                                try {
                                                    AppUtils.hideKeyBoard(EKO_RegistrationActivity.this);
                                                    // The OTP dialog is passed along so that only a
                                                    // successful verification closes it. On a failed one
                                                    // the dialog stays open for another attempt.
                                                    doRequestVarifyvalireg(parameter,viewDialog112);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }                                            }
                                        }
                                    });
                                    btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            viewDialog112.dismiss();
                                        }
                                    });

                                }
                                else {
                                    Toast.makeText(contfrginquiry55, "Something wrong. Please Try again with valid info.", Toast.LENGTH_LONG).show();

                                }
                            }
                            else {
                                Toast.makeText(contfrginquiry55, "Something wrong. Please Try again with valid info.", Toast.LENGTH_LONG).show();

                            }
                            break;
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Sends the OTP verification and, on success, closes the dialog and this activity and opens
     * EKO_MoneyHomeActivity.
     */
    private void doRequestVarifyvalireg(String parameter, Dialog viewDialog112) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(EKO_RegistrationActivity.this);

        // Same worker-thread and Handler pattern as doRequest. The handler is created on the UI
        // thread while this thread object is constructed.
        Thread t = new Thread() {
            String res="";
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res="";
                    e.printStackTrace();
                }
                System.out.println("res=="+res);

                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String  grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    // Only message code 2, the one sent from run, is handled.
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            // Wrapping the single reply object in brackets makes it a one-element
                            // JSON array for the loop below. An empty reply becomes "[]", which
                            // parses to an empty array, so nothing is shown.
                            res="["+res+"]";
                            if(res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    // For each element the server message is toasted whatever the
                                    // status. Only a Status of "True", compared ignoring case,
                                    // closes the OTP dialog and moves on.
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jsonObject=ja.getJSONObject(i);
                                        JSONObject data=jsonObject.getJSONObject("Data");
                                        String msg1 = data.getString("Message").trim();
                                        String result1 = data.getString("Status");
                                        Toast.makeText(contfrginquiry55, "" + msg1, Toast.LENGTH_LONG).show();
                                        if(result1.equalsIgnoreCase("True")) {
                                            viewDialog112.dismiss();
                                            // The activity is finished before the next one starts,
                                            // so pressing back from EKO_MoneyHomeActivity does not
                                            // return to registration.
                                            EKO_RegistrationActivity.this.finish();
                                            Intent homeScreenIntent = new Intent(EKO_RegistrationActivity.this, EKO_MoneyHomeActivity.class);
                                            startActivity(homeScreenIntent);
                                            overridePendingTransition(R.anim.slide_in_left,
                                                    R.anim.slide_out_left);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any parse failure, such as a reply without a "Data" object,
                                    // is reported with the exception's own message, and the OTP
                                    // dialog stays open.
                                    Toast.makeText(contfrginquiry55, "Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();

                                }
                            }
                            else {
                                Toast.makeText(contfrginquiry55, "Error to get response.", Toast.LENGTH_LONG).show();

                            }
                            break;
                    }
                }
            };
        };
        t.start();
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
