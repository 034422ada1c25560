/*
 * Runs a login screen that takes a mobile number and PIN, checks them locally, and can remember
 * them in default shared preferences. It then fetches an authentication URL on a background task,
 * and the JSON reply decides the next step. On success it stores the returned name, balance and
 * type, sends the push-messaging token to the server, and opens one of two home activities
 * depending on the checked radio button. When the reply message is "Invalid ApiAuthKey", it
 * requests an OTP and shows a dialog to enter or resend it. After verification it repeats the
 * login through loginmethod. The steps pass data through fields such as login_url, sendtoken_url,
 * regId, status and message, so each URL field must be set before the task that reads it starts.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.activitydmr.DMRHomeActivity;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = "LoginFragment";
    @BindView(R.id.Login_btn)
    Button LoginBtn;
    @BindView(R.id.tvPrivacy)
    TextView tvPrivacy;
    @BindView(R.id.login_forget)
    TextView loginForget;
    @BindView(R.id.login_Email)
    EditText loginEmail;
    @BindView(R.id.login_Password)
    EditText loginPassword;
    @BindView(R.id.login_signup)
    TextView login_signup;
    @BindView(R.id.radioprepaid)
    RadioButton radiorecharge;
    @BindView(R.id.radiopostpaids)
    RadioButton radiomoneytransfer;
    @BindView(R.id.rechargegroup)
    RadioGroup rechargegroup;
    @BindView(R.id.checkbox_remember)
    CheckBox checkboxRemember;
    /**
     * Filled from the input fields on each login tap. saveLoginDetails, GetLoginDetails,
     * loginmethod and the OTP request read them later, so they always hold the values from the
     * most recent tap, not necessarily from a successful login.
     */
    private String userName = "", pass = "";
    SharedPreferences mPrefs;
    private View view;
    String usertype;
    /**
     * Shake animation played on whichever input fails validation.
     */
    Animation shake;
    /**
     * Written by onClick or loginmethod and read only when GetLoginDetails.doInBackground runs, so
     * it must be assigned before the task is executed.
     */
    private String login_url;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    /**
     * Shared by GetLoginDetails' onPreExecute and onPostExecute. The OTP methods use their own
     * local dialog of the same name. A second login task started while one is running overwrites
     * this reference.
     */
    Dialog progressDialog;
    /**
     * Set from the login reply in onPostExecute. If parsing throws before they are assigned, they
     * keep the values from an earlier reply, or null on the first one.
     */
    private String status, message;
    /**
     * Together with usertype, these hold the fields of the last element of the reply's Data array.
     */
    String UserName, Balance;
    /**
     * regId comes from the "ah_firebase" preferences or from the Firebase callback. sendtoken_url
     * is read by sendTokenDetails when it runs.
     */
    private String regId, refreshedToken, sendtoken_url;
    /**
     * Holds the current OTP dialog so that openOTPdialog can dismiss an earlier one before
     * building a new one.
     */
    private Dialog viewDialog112;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_loginnew, container, false);
        // Binding must happen before customTextView and the remember-me restore below, because
        // both use bound views.
        ButterKnife.bind(this, view);
        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        AppUtils.position = 2;

        // A missing key gives an empty string. An exception leaves regId at its field default of
        // null, and the login success path checks for both cases.
        try {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
            regId = sharedPreferences.getString("regId", "");
        } catch (Exception e) {

        }
        Log.e(TAG, "regId : " + regId);

        customTextView(tvPrivacy);
        // Replaces the thread policy with one that permits everything, so main-thread disk or
        // network calls are not reported or rejected by StrictMode on this thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Restores the values written by saveLoginDetails only while rememberMe is true. Keys that
        // are absent come back as empty strings, so the fields may be filled with blanks.
        if (mPrefs.getBoolean("rememberMe", false)) {
            String login = mPrefs.getString("mobile", "");
            String upass = mPrefs.getString("pasw", "");
            System.out.println("Receive Login:--" + login);
            if (null != login && null != upass) {
                loginEmail.setText(login);
                loginPassword.setText(upass);
                checkboxRemember.setChecked(true);
            }

        }
        // Renders the app icon to a bitmap and writes it into the private imageDir on every view
        // creation, replacing the previous file. The returned directory path is not used here.
        saveToInternalStorage(drawableToBitmap(getResources().getDrawable(R.drawable.app_icon)));

        return view;
    }

    /**
     * Builds the consent sentence and makes its tail clickable. The prefix is 44 characters and
     * "Privacy Policy" is 14, so the total is 58. The span starts at 58 - 15 = 43 because the
     * subtracted string includes a leading space, so the clickable range covers that space plus
     * the phrase.
     */
    private void customTextView(TextView view) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(
                "By clicking on Login Button, You accept our ");
        spanTxt.append("Privacy Policy");
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rechargehub.example/ReCharge/Download/MasterPrivacyPolicy.html"));
                startActivity(browserIntent);
            }
        }, spanTxt.length() - " Privacy Policy".length(), spanTxt.length(), 0);
        // Without LinkMovementMethod the TextView does not forward taps to the ClickableSpan, and
        // the link would do nothing.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }

    /**
     * Saves the bitmap as PNG into "qpsprofile.jpg" under the app-private imageDir directory, and
     * returns the directory's absolute path rather than the file's. PNG is lossless, so the
     * quality argument of 100 has no effect. Compression errors are only printed.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getActivity());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, "qpsprofile.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            Log.e(TAG, "mypath   " + mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
                Log.e(TAG, "savedddd....");
            } catch (IOException e) {
                Log.e(TAG, "Not savedddd....");
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * A BitmapDrawable with a bitmap is returned as that same bitmap object. Any other drawable is
     * drawn onto a new ARGB_8888 bitmap at its intrinsic size. When either intrinsic dimension is
     * zero or negative, as with colour drawables that report -1, a 1x1 bitmap is used instead, so
     * the drawable is scaled into one pixel. A 48x48 vector icon yields a 48x48 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {

            // Single color bitmap will be created of 1x1 pixel
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, or the drawable draws at whatever bounds it last had,
        // possibly empty.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Four ids are bound, but the switch has cases for only three. A click from any view whose id
     * matches no case does nothing.
     */
    @OnClick({2131362073, R.id.Login_btn, R.id.login_forget, R.id.login_signup})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Login_btn:
                // Only the PIN is trimmed. The number must be exactly 10 characters as typed, so
                // ten digits with a trailing space (length 11) are rejected.
                userName = loginEmail.getText().toString();
                pass = loginPassword.getText().toString().trim();
                if (userName == null || userName.length() != 10) {
                    loginEmail.startAnimation(shake);
                    Toast.makeText(getActivity(), "Valid Mobile Number",
                            Toast.LENGTH_SHORT).show();
                } else if (pass == null || pass.equals("")) {
                    loginPassword.startAnimation(shake);
                    Toast.makeText(getActivity(), "Password field is blank.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The remember choice is applied before the request is sent, so credentials
                    // are stored or cleared whether or not the login later succeeds.
                    boolean isChecked = checkboxRemember.isChecked();
                    if (isChecked) {
                        saveLoginDetails();
                    } else {
                        removeLoginDetails();
                    }
                    // String.replace substitutes literal text into the three placeholders of the
                    // AppUtils template. The auth key comes from AppUtilsCommon.getiIMEI.
                    login_url = AppUtils.LOGINURL.replace("<MobileNo>", userName).
                            replace("<PinNo>", pass).replace("<ApiAuthKey>",AppUtilsCommon.getiIMEI(getActivity()));

                    // The login task starts only when this status check returns true. Otherwise no
                    // request is made.
                    if (InternetDialog.getInternetStatus(getActivity())) {
                        new GetLoginDetails().execute();
                    }
                }
                break;
            case R.id.login_forget:
                ((BaseActivity) getActivity()).openForgetPage();
                break;
            case R.id.login_signup:
                ((BaseActivity) getActivity()).openSingupPage();
                break;
        }
    }

    /**
     * Fetches the given URL on a plain Thread, then posts what = 2 to a Handler. The Handler is a
     * field initializer of the anonymous Thread subclass, so it is created during new Thread() on
     * the calling (UI) thread. It therefore handles the reply on the main looper. res is written
     * before sendMessage, so the handler sees the fetched text.
     */
    private void getOTPMethod(String fnlurll, final String userName1, final String pass1) {

        final Dialog progressDialog;
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String res = "";
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(fnlurll);
                    Log.e(TAG, "fnlurll  " + res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // A detached fragment has no activity for toasts or dialogs, so handling stops
                    // here.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();

                            // A null or empty reply only dismisses the progress dialog, with no
                            // message to the user.
                            if (res == null || res.equals("")) {

                            } else {
                                String status = "";
                                String msg = "";
                                try {
                                    // The reply is expected to be a single JSON object. Wrapping
                                    // it, e.g. {"Status":"True","Message":"sent"} becoming
                                    // [{...}], lets it parse as a one-element array. An array
                                    // reply would be nested one level, getJSONObject would throw,
                                    // and the catch would print it.
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        status = jo.getString("Status").trim();
                                        msg = jo.getString("Message").trim();

                                    }

                                    // Status is compared case-insensitively. "true" or "TRUE"
                                    // opens the OTP dialog; anything else shows the server's
                                    // Message.
                                    if (status.equalsIgnoreCase("True")) {
                                        openOTPdialog(userName1, pass1);

                                    } else {
                                        Toast.makeText(getActivity(), "" + msg,
                                                Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                }
            };
        }.start();
    }

    /**
     * Dismisses any previous OTP dialog, ignoring the exception thrown on the first call when the
     * field is still null. It then builds a full-width, dimmed, untitled dialog that cannot be
     * cancelled by back or outside taps, so only its three buttons close it.
     */
    private void openOTPdialog(String userName1, final String pass1) {
        try {
            viewDialog112.dismiss();
        } catch (Exception e) {

        }

        viewDialog112 = new Dialog(getActivity());
        viewDialog112.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature must be called before setContentView, or the window throws because
        // content has already been added.
        viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView112 = inflater.inflate(R.layout.otp, null);
        viewDialog112.setContentView(dialogView112);
        viewDialog112.setCancelable(false);
        viewDialog112.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        viewDialog112.show();
        final EditText edtotp = (EditText) dialogView112.findViewById(R.id.edtotp);
        Button btnotpsend = (Button) dialogView112.findViewById(R.id.btnotpsend);
        Button btnotpcancel = (Button) dialogView112.findViewById(R.id.btnotpcancel);
        Button btnotpsendresend = (Button) dialogView112.findViewById(R.id.btnotpsendresend);

        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any non-empty trimmed text is accepted as an OTP. Only an empty entry is
                // rejected locally.
                final String strotp = edtotp.getText().toString().trim();

                if ((strotp.length() <= 0)) {
                    Toast.makeText(getActivity(), "Incorrect OTP.", Toast.LENGTH_LONG).show();
                } else {
                    String parameter = new String("https://rechargehub.example/ReCharge/AndroidAPI.asmx/VerifyDevice?MobileNo=<mob>&PinNo=<pin>&OTP=<otp>&ApiAuthKey=<imei>");
                    // replaceAll treats its replacement as a regex replacement string. A '$' or
                    // '\' in the PIN, number or OTP changes the inserted text or throws
                    // IllegalArgumentException, which the click listener does not catch.
                    parameter = parameter.replaceAll("<pin>", pass1);
                    parameter = parameter.replaceAll("<mob>", userName1);
                    parameter = parameter.replaceAll("<imei>", AppUtilsCommon.getiIMEI(getActivity())).replaceAll("<otp>", strotp);
                    String fnlurl = parameter;

                    // The dialog closes before verification. If the server rejects the OTP, only a
                    // toast appears and the dialog is not reopened.
                    viewDialog112.dismiss();
                    try {
                        verifyOTP(fnlurl, userName1, pass1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        });

        // Builds a ResendOTP request and reuses getOTPMethod, so a "True" reply opens a fresh OTP
        // dialog through the same path as the first send.
        btnotpsendresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String parameter = new String("https://rechargehub.example/ReCharge/AndroidAPI.asmx/ResendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>");
                parameter = parameter.replaceAll("<pin>", pass1);
                parameter = parameter.replaceAll("<mob>", userName1);
                parameter = parameter.replaceAll("<imei>", AppUtilsCommon.getiIMEI(getActivity()));
                String fnlurl = parameter;
                viewDialog112.dismiss();
                try {
                    getOTPMethod(fnlurl, userName1, pass1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        // Cancelling only closes the dialog, and the login flow ends with no further request.
        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog112.dismiss();

            }
        });
    }

    /**
     * Uses the same thread-and-main-looper-handler pattern as getOTPMethod. A "True" reply,
     * compared case-insensitively, continues into loginmethod with the same credentials.
     */
    private void verifyOTP(String fnlurl, final String userName1, final String pass1) {

        final Dialog progressDialog;
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String res = "";
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:

                            progressDialog.dismiss();


                            if (res == null || res.equals("")) {

                            } else {
                                String status = "";
                                String msg = "";
                                try {
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);

                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        status = jo.getString("Status").trim();
                                        msg = jo.getString("Message").trim();
                                    }

                                    if (status.equalsIgnoreCase("True")) {
                                        loginmethod(userName1, pass1);
                                    } else {
                                        Toast.makeText(getActivity(), "" + msg,
                                                Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }
                }
            };
        }.start();
    }

    /**
     * Stores the number from the argument and the PIN from the pass field in PrefManager. It then
     * builds the Authentication and FCMRegistration URLs, taking the PIN from pass and, for the
     * token URL, the number from userName. Both tasks then start, and the token registration does
     * not wait for the login reply.
     */
    private void loginmethod(String userName3, String pass3) {
        PrefManager.savePref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO, userName3);
        PrefManager.savePref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN, pass);

        login_url = "https://rechargehub.example/ReCharge/AndroidApi.asmx/Authentication?&ApiAuthKey=" + AppUtilsCommon.getiIMEI(getActivity()) + "&MobileNo=" + userName3 + "&PinNo=" + pass;
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            sendtoken_url = "https://rechargehub.example/ReCharge/AndroidApi.asmx/FCMRegistration?" +
                    "MobileNo=" + userName +
                    "&PinNo=" + pass +
                    "&ImeiNumber=" + AppUtilsCommon.getiIMEI(getActivity()) +
                    "&ApiAuthKey=" + AppUtilsCommon.getiIMEI(getActivity()) +
                    "&FCMKey=" + regId;

            sendTokenDetails task = new LoginFragment.sendTokenDetails();
            // On API 11 and later, AsyncTask.execute runs tasks one after another, so the
            // thread-pool executor lets the two requests run in parallel.
            if (Build.VERSION.SDK_INT >= 11) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                task.execute();
            }

            LoginFragment.GetLoginDetails taskbalvodabbjk = new LoginFragment.GetLoginDetails();
            if (Build.VERSION.SDK_INT >= 11) {
                taskbalvodabbjk.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                taskbalvodabbjk.execute();
            }
        }
    }

    /**
     * Runs a login request against whatever login_url holds when doInBackground starts. A progress
     * dialog is shown before the request, and the JSON reply is interpreted on the UI thread
     * afterwards.
     */
    private class GetLoginDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        /**
         * Returns the body with a newline appended after each line, or null when the stream is
         * empty or any IOException occurs. For HTTP error statuses, getInputStream throws, so
         * those also yield null. The finally block runs even on the early returns, disconnecting
         * and closing the reader.
         */
        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;
            try {
                URL url = new URL(login_url);
                // Open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line).append("\n");
                }

                // Returning null makes onPostExecute show the network-error snackbar instead of
                // trying to parse nothing.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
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
            // When the fragment has detached, this returns before dismissing the progress dialog
            // or touching any views.
            if (getActivity() == null) {
                return;
            }

            if (res == null) {
                progressDialog.dismiss();
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry Network Error Please Try Again.");

            } else {
                try {
                    // Expects an object with Status, Message and a Data array, and the loop keeps
                    // only the last Data element. With "Data": [] the user fields keep earlier
                    // values. A JSONException is printed and processing continues. If status was
                    // never set it is null, and status.equals below throws into the outer catch,
                    // which shows the network-error snackbar.
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        usertype = jsonObject1.optString("Type");
                        UserName = jsonObject1.optString("UserName");
                        Balance = jsonObject1.optString("Balance");
                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
                try {

                    // This comparison is case-sensitive, unlike the equalsIgnoreCase checks in the
                    // OTP handlers, so only the exact string "True" counts as success here.
                    if (status.equals("True")) {

                        // With no radio button checked, the id is -1 and findViewById returns
                        // null. The getText call further down then throws, and the catch below
                        // turns that into the network-error snackbar.
                        int Selectedid = rechargegroup.getCheckedRadioButtonId();
                        radioButton = view.findViewById(Selectedid);

                        Toast.makeText(getActivity(), "Welcome To RechargeHub", Toast.LENGTH_LONG).show();
                        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor editor = sharedPrefs.edit();

                        Log.e(TAG, "usertype : " + usertype);
                        Log.e(TAG, "UserName : " + UserName);
                        Log.e(TAG, "Balance : " + Balance);

                        // Saves the returned name and balance under un_name and un_amt. commit
                        // writes synchronously before the next activity starts.
                        editor.putString("un_name", UserName);
                        editor.putString("un_amt", Balance);
                        editor.putString("", usertype);
                        editor.commit();

                        // Marks the session as logged in and stores the number and PIN from the
                        // last login tap.
                        PrefManager.savePref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO, userName);
                        PrefManager.savePref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN, pass);
                        PrefManager.savePref(getActivity(), PrefManager.PREF_LOGIN, "true");

                        // When no token is cached, Firebase is asked for one asynchronously. The
                        // callback only updates regId later, after the code below has already run
                        // with the old value. The listener is tied to the activity, so it is
                        // removed when the activity stops.
                        if (regId == null || regId.length() <1) {
                            FirebaseInstanceId.getInstance().getInstanceId()
                                    .addOnSuccessListener(getActivity(), new OnSuccessListener<InstanceIdResult>() {
                                        @Override
                                        public void onSuccess(InstanceIdResult instanceIdResult) {
                                            regId = instanceIdResult.getToken();
                                            Log.e("Login", "iiner fcmtoken : " + regId);
                                        }
                                    });
                        }

                        if (regId != null || regId.length() > 1) {

                            String imei;
                            // Above Android P (API 28), ANDROID_ID is used as the device id. Older
                            // versions use TelephonyManager.getDeviceId, which requires the
                            // READ_PHONE_STATE permission and throws SecurityException without it.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                imei = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                            } else {
                                TelephonyManager mTelephonyMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                                imei = mTelephonyMgr.getDeviceId();
                            }

                            Log.e(TAG, "regIdregId   " + regId);
                            // The same device id fills both ImeiNumber and ApiAuthKey here, while
                            // loginmethod uses AppUtilsCommon.getiIMEI for those parameters.
                            sendtoken_url = "https://rechargehub.example/ReCharge/AndroidApi.asmx/FCMRegistration?" +
                                    "MobileNo=" + userName +
                                    "&PinNo=" + pass +
                                    "&ImeiNumber=" + imei +
                                    "&ApiAuthKey=" + imei +
                                    "&FCMKey=" + regId;

                            sendTokenDetails task = new sendTokenDetails();
                            if (Build.VERSION.SDK_INT >= 11) {
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                task.execute();
                            }
                        }

                        // A checked button labelled "Recharge" (trimmed, any case) opens
                        // HomeActivity. Every other label opens DMRHomeActivity. Both receive
                        // usertype as an extra.
                        if (radioButton.getText().toString().trim().equalsIgnoreCase("Recharge")) {
                            Intent homeScreenIntent = new Intent(getActivity(), HomeActivity.class);
                            homeScreenIntent.putExtra("usertype", usertype);
                            startActivity(homeScreenIntent);
                        } else {
                            Intent homeScreenIntent = new Intent(getActivity(), DMRHomeActivity.class);
                            homeScreenIntent.putExtra("usertype", usertype);
                            startActivity(homeScreenIntent);
                        }

                    } else {
                        // Only this exact message, in any case, starts the OTP flow, using a
                        // SendOTP URL built from the current number, PIN and getiIMEI value. Any
                        // other failure shows the incorrect-credentials snackbar.
                        if (message.equalsIgnoreCase("Invalid ApiAuthKey")) {
                            String parameter = new String("https://rechargehub.example/ReCharge/AndroidAPI.asmx/SendOTP?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<imei>");
                            parameter = parameter.replaceAll("<pin>", pass);
                            parameter = parameter.replaceAll("<mob>", userName);
                            String fnlurl = parameter.replaceAll("<imei>", AppUtilsCommon.getiIMEI(getActivity()));
                            getOTPMethod(fnlurl, userName, pass);
                        } else {
                            AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry Incorrect Mobile Number or Password.");
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, "Exception   " + e);
                    AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry Network Error Please Try Again.");
                }
            }
        }
    }

    /**
     * Writes the values that onCreateView restores. "ut" receives usertype from the last login
     * reply in this fragment instance, which is null before any reply. commit writes
     * synchronously.
     */
    private void saveLoginDetails() {
        SharedPreferences.Editor e = mPrefs.edit();
        e.putBoolean("rememberMe", true);
        e.putString("mobile", userName);
        e.putString("pasw", pass);
        e.putString("ut", usertype);
        System.out.println("in save login: " + userName);
        e.commit();
    }

    /**
     * Clears the remembered number and PIN but leaves any stored "ut" value in place.
     */
    private void removeLoginDetails() {
        SharedPreferences.Editor e = mPrefs.edit();
        e.putBoolean("rememberMe", false);
        e.remove("mobile");
        e.remove("pasw");
        e.commit();
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseActivity) getActivity()).getAppbarLayout().setVisibility(View.GONE);
    }

    /**
     * Sends the token registration request once and ignores the result. The URL is read from
     * sendtoken_url when doInBackground runs, so a later assignment before the task starts changes
     * what is sent. doInBackground always returns null, so onPostExecute logs null.
     */
    private class sendTokenDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String forecastJsonStr = null;
            try {
                // The server's reply is discarded, and any failure is only logged.
                CustomHttpClient.executeHttpGet(sendtoken_url);
            } catch (Exception e) {
                Log.e(TAG, "fcm id get loginscreen Error :  " + e);
            }
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "response : " + res);
        }
    }
}
