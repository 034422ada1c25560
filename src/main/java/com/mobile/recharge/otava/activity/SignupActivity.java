/*
 * Collects registration details for a new account and sends them to the recharge server, with a
 * separate check of whether a chosen username is available. Button taps arrive in onClick: the
 * check button builds a GET query and hands it to doRequestFilterUser, while the signup button
 * validates the form and posts it from a worker thread. Each worker thread carries its own
 * Handler, which is built on the UI thread and so delivers the server reply back there to update
 * tv_uavailable or show a result dialog. The progress dialog shown before each request is
 * dismissed when that reply is handled, and the result dialog's confirm button opens MainActivity
 * and closes this screen.
 */
package com.mobile.recharge.otava.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class SignupActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    private EditText login_Username, login_Firstname, login_Lastname, login_Mobile, login_Email, login_address, login_city, login_pancardno, login_aadharno, login_sponsormobile;
    private Button btn_signup, btn_check;
    /**
     * Address that GetSignupDetails opens with a GET; it has to hold a full address before that
     * task runs.
     */
    private String signup_url;
    /**
     * Shared by the signup thread's handler and GetSignupDetails: whichever request starts stores
     * its dialog here and its completion dismisses that same instance, while doRequestFilterUser
     * keeps a local dialog instead.
     */
    private Dialog progressDialog;
    /**
     * Shows the username check result: green text when the server answers Status true, red when
     * false, hidden in every other case.
     */
    private TextView tv_uavailable;
    String TAG="SignupActivity";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Sign Up");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar back arrow behaves the same as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        login_Username = findViewById(R.id.login_Username);
        login_Firstname = findViewById(R.id.login_Firstname);
        login_Lastname = findViewById(R.id.login_Lastname);
        login_Mobile = findViewById(R.id.login_Mobile);
        login_Email = findViewById(R.id.login_Email);
        login_address = findViewById(R.id.login_address);
        login_city = findViewById(R.id.login_city);
        login_pancardno = findViewById(R.id.login_pancardno);
        login_aadharno = findViewById(R.id.login_aadharno);
        btn_signup = findViewById(R.id.btn_signup);
        btn_check = findViewById(R.id.btn_check);
        tv_uavailable = findViewById(R.id.tv_uavailable);
        login_sponsormobile = findViewById(R.id.login_sponsormobile);


        btn_signup.setOnClickListener(this);
        btn_check.setOnClickListener(this);

    }

    /**
     * Runs the username-availability GET on a new thread and reports the answer on tv_uavailable;
     * message is the complete request address, not display text. The thread first waits about 300
     * ms (three 100 ms sleeps, cntr going 100, 200, 300) and then calls
     * CustomHttpClient.executeHttpGet; an interrupted sleep ends the wait early but the request is
     * still sent.
     */
    private void doRequestFilterUser(final String message) throws Exception {

        // Local dialog captured by the handler below, so it is separate from the progressDialog
        // field.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(SignupActivity.this);
        Thread T = new Thread() {
            public void run() {
                int cntr = 0;
                while (cntr < 300) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    cntr += 100;
                }
                // Code 2 is the only one the handler reacts to; a failed GET leaves the text empty
                // instead of skipping the message, so the dialog is still dismissed.
                Message grpresp;
                grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext;
                grptext = "";
                try {
                    grptext = CustomHttpClient.executeHttpGet(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
            // Field initializers run while the Thread object is constructed, which happens on the
            // thread calling doRequestFilterUser, so this no-argument Handler binds to that
            // thread's Looper (the UI thread when called from onClick) and handleMessage can touch
            // views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // Drops the reply if the activity was destroyed while the request ran, so no
                    // view of a dead window is touched.
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {

                        case 2:
                            String res = "";
                            String status = "", Message = "";
                            try {

                                res = grpmsg2.getData().getString("text");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                            Log.e(TAG, "res    " + res);
                            // A non-JSON body or missing keys are swallowed here and leave status
                            // empty, which sends control to the branch that hides the label; an
                            // empty reply from a failed GET ends up there too.
                            try {
                                JSONObject jsonObject = new JSONObject(res);
                                status = jsonObject.getString("Status");
                                Message = jsonObject.getString("Message");
                            } catch (Exception e) {

                            }
                            // Compared case-insensitively, so "True" and "TRUE" also count as
                            // available.
                            if (status.equalsIgnoreCase("true")) {
                                tv_uavailable.setVisibility(View.VISIBLE);
                                tv_uavailable.setText(Message);
                                tv_uavailable.setTextColor(getResources().getColor(R.color.green_dark));
                            } else if (status.equalsIgnoreCase("false")) {
                                tv_uavailable.setVisibility(View.VISIBLE);
                                tv_uavailable.setText(Message);
                                tv_uavailable.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                tv_uavailable.setVisibility(View.GONE);
                            }
                            break;
                    }

                }
            };
        };

        T.start();
    }

    @Override
    public void onClick(View v) {
        // Only usernames longer than three characters are checked; with "abc" the tap does nothing
        // and shows no message, while "abcd" sends the request.
        if (v == btn_check) {
            String s = login_Username.getText().toString();
            if (s.length() > 3) {
                try {
                    // The placeholders are filled in turn: the username is URL-encoded first so
                    // spaces or & cannot break the query string, then the value returned by
                    // AppUtilsCommon.getiIMEI goes in as the key. replaceAll reads its first
                    // argument as a regular expression, but the angle brackets have no special
                    // meaning there, so each placeholder matches literally.
                    String parameter = new String("https://api-host.example/Recharge/AndroidApi.asmx/GetUserName?UserName=<UserName>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<UserName>", URLEncoder.encode(String.valueOf(s)));
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(SignupActivity.this));
                    doRequestFilterUser(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only failures raised before the worker thread starts reach this toast;
                    // errors during the GET itself are caught inside the thread.
                    Toast.makeText(SignupActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }

        }

        // Checks run in order and stop at the first failure, each with its own toast: username,
        // first name and last name must be non-empty, the mobile number must be exactly 10
        // characters (9 or 11 are both rejected), and email must be non-empty. Address, city,
        // pancardno and aadharno are sent as typed without checks.
        if (v == btn_signup) {
            if (login_Username.getText().length() == 0) {
                Toast.makeText(this, "Enter Valid UserName..!!", Toast.LENGTH_SHORT).show();
                return;
            }else if (login_Firstname.getText().length() == 0) {
                Toast.makeText(this, "Enter First Name..!!", Toast.LENGTH_SHORT).show();
                return;
            }else if (login_Lastname.getText().length() == 0) {
                Toast.makeText(this, "Enter last Name..!!", Toast.LENGTH_SHORT).show();
                return;
            }else  if (login_Mobile.getText().length() !=  10) {
                Toast.makeText(this, "Enter Mobile Number..!!", Toast.LENGTH_SHORT).show();
                return;
            }
          else  if (login_Email.getText().length() == 0) {
                Toast.makeText(this, "Enter Email..!!", Toast.LENGTH_SHORT).show();
                return;
            }
            else {
                // Kept in the field so this thread's handler can dismiss it once the reply
                // arrives.
                progressDialog = AppUtilsCommon.showDialogProgressBarNew(SignupActivity.this);
                Thread T = new Thread() {
                    public void run() {

                        Message grpresp = null;
                        grpresp = Message.obtain();
                        grpresp.what = 2;
                        String grptext;
                        try {
                            // The form is posted as name/value pairs: the typed fields, a fixed
                            // set of permission flags all set to "true", source ANDROID and the
                            // command name RegAcDirect. The list's initial capacity of 1 only
                            // affects allocation; it grows to hold all the pairs.
                            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
                            nameValuePairs.add(new BasicNameValuePair("username", login_Username.getText().toString()));
                            nameValuePairs.add(new BasicNameValuePair("firstname", login_Firstname.getText().toString()));
                            nameValuePairs.add(new BasicNameValuePair("lastname", login_Lastname.getText().toString()));
                            nameValuePairs.add(new BasicNameValuePair("mobileno", login_Mobile.getText().toString()));
                            nameValuePairs.add(new BasicNameValuePair("emailid", login_Email.getText().toString()));
                            nameValuePairs.add(new BasicNameValuePair("address", login_address.getText().toString()));
                            nameValuePairs.add(new BasicNameValuePair("city", login_city.getText().toString()));
                            nameValuePairs.add(new BasicNameValuePair("sms", "true"));
                            nameValuePairs.add(new BasicNameValuePair("gprsweb", "true"));
                            nameValuePairs.add(new BasicNameValuePair("gprsapp", "true"));
                            nameValuePairs.add(new BasicNameValuePair("webaccess", "true"));
                            nameValuePairs.add(new BasicNameValuePair("paytransfer", "true"));
                            nameValuePairs.add(new BasicNameValuePair("payrevert", "true"));
                            nameValuePairs.add(new BasicNameValuePair("gtalk", "true"));
                            nameValuePairs.add(new BasicNameValuePair("smssend", "true"));
                            nameValuePairs.add(new BasicNameValuePair("rechargeright", "true"));
                            nameValuePairs.add(new BasicNameValuePair("pancardno", login_pancardno.getText().toString()));
                            nameValuePairs.add(new BasicNameValuePair("aadharno", login_aadharno.getText().toString()));
                            nameValuePairs.add(new BasicNameValuePair("source", "ANDROID"));
                            nameValuePairs.add(new BasicNameValuePair("Cmd", "RegAcDirect"));


                            grptext = CustomHttpClient.executeHttpPost("https://api-host.example/ReCharge/APIAndroid.aspx", nameValuePairs);
                            Log.e(TAG,"url----"+"https://api-host.example/ReCharge/APIAndroid.aspx"+nameValuePairs);
                            Bundle b = new Bundle();
                            b.putString("text", grptext);
                            grpresp.setData(b);
                            System.out.println("url----" + grpresp);
                        } catch (Exception ex) {
                            grptext = "Error";
                            Bundle b = new Bundle();
                            b.putString("text", grptext);
                            grpresp.setData(b);
                            ex.printStackTrace();

                        }
                        grpmessageHandler2.sendMessage(grpresp);
                    }

                    // Built while the Thread is constructed in onClick, that is on the UI thread,
                    // so replies are handled there.
                    private Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message grpmsg2) {
                            super.handleMessage(grpmsg2);
                            if (isDestroyed()) {
                                return;
                            }
                            switch (grpmsg2.what) {

                                case 2:
                                    String res = "";
                                    // The server's reply, trimmed, becomes the dialog body with no
                                    // status parsed, so an error reply leads to the same dialog
                                    // and the same move to MainActivity on confirm.
                                    res = grpmsg2.getData().getString("text").trim();

                                    new KAlertDialog(SignupActivity.this)
                                            .setTitleText("Signup Information")
                                            .setContentText(res)
                                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(KAlertDialog kAlertDialog) {
                                                    kAlertDialog.dismissWithAnimation();
                                                    startActivity(new Intent(SignupActivity.this, MainActivity.class));
                                                    finish();
                                                }
                                            })
                                            .show();

                                    break;
                            }
                            // Runs after the result dialog is shown; the early return for a
                            // destroyed activity skips it.
                            progressDialog.dismiss();


                        }
                    };
                };
                T.start();
            }
        }

    }

    /**
     * AsyncTask form of the signup request: onPreExecute stores a progress dialog in the shared
     * field, doInBackground performs a GET of signup_url and returns the body or null, and
     * onPostExecute dismisses the dialog and then shows either a network-error snackbar for null
     * or the same result dialog as the thread path.
     */
    private class GetSignupDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(SignupActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            String forecastJsonStr = null;

            try {

                URL url = new URL(signup_url);
                Log.e("signup_url : ", signup_url);
                // Create the request and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // Empty or unreadable responses come back as null, which onPostExecute reports as
                // a network error.
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line gets a newline appended, so a one-line body "OK" is returned as "OK\n"
                // and shown that way in the result dialog.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
                return null;
            } finally {
                // Runs on every path, the early null returns included, and releases only what was
                // actually created.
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
            progressDialog.dismiss();
            if (res == null) {
                AppUtilsCommon.showSnackbar(SignupActivity.this, "", "Sorry Network Error Please Try Again.");
            } else {
                new KAlertDialog(SignupActivity.this)
                        .setTitleText("Signup Information")
                        .setContentText(res)
                        .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog kAlertDialog) {
                                kAlertDialog.dismissWithAnimation();
                                startActivity(new Intent(SignupActivity.this, MainActivity.class));
                                finish();
                            }
                        })
                        .show();

            }


        }
    }
}
