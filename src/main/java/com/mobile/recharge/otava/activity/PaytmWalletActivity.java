/*
 * Sends money to a Paytm wallet in two server round trips. onClick checks for a ten-digit mobile
 * number and a non-empty amount, fills the verify URL and runs GetOtpTask. If the reply contains
 * "OTP sent successfully", openOtpDialog collects the OTP, and GetPaytmTask sends a message made
 * of the number, reference, OTP, amount and stored PIN. getInfoDialog then shows the server's
 * reply and clears the inputs. The phone-book icon opens FetchFromContact, which fills the number
 * field from a device contact; both tasks share the progressDialog field, and onClick must set
 * otp_url before GetOtpTask reads it.
 */
package com.mobile.recharge.otava.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mukesh.OtpView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PaytmWalletActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag shared by both network tasks for responses and errors.
     */
    String TAG = "OperatorActivity";
    Toolbar toolbar;
    private AppCompatImageView icondialog, phonebok;
    private EditText input_prepaidnumber, input_amount;
    Button recharge;
    private ArrayAdapter<String> adapterc;
    /**
     * Parallel lists rebuilt each time the contact picker opens; nameListc holds "name\nnumber"
     * strings that the click handler later splits at the newline.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Text of the tapped contact row from the newline onward; kept in a field because the click
     * listener assigns it after FetchFromContact has returned.
     */
    String cnumberc = "";
    String fetchednumberc = "";
    /**
     * Verify URL filled in by onClick and read by GetOtpTask.doInBackground, so it must be
     * assigned before that task is executed.
     */
    private String otp_url = "";
    /**
     * Shared spinner: each task's onPreExecute replaces it and its onPostExecute dismisses it, so
     * overlapping tasks would lose track of the first spinner.
     */
    Dialog progressDialog;
    /**
     * Trimmed mobile number and amount captured when recharge is tapped.
     */
    String mob,amnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytmwallet);
        // Must follow setContentView, because initComponent looks views up in the inflated layout.
        initComponent();
    }

    /**
     * Wires the toolbar back arrow to onBackPressed and routes both the recharge button and
     * phone-book icon to this activity's onClick.
     */
    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Paytm Wallet");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        phonebok = (AppCompatImageView) findViewById(R.id.phonebok);
        input_prepaidnumber = (EditText) findViewById(R.id.input_prepaidnumber);
        input_amount = (EditText) findViewById(R.id.input_amount);
        recharge=(Button)findViewById(R.id.recharge);
        recharge.setOnClickListener(this);
        phonebok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so only the exact button and icon fields trigger these
        // branches.
        if (v == recharge) {
            mob = input_prepaidnumber.getText().toString().trim();
            amnt = input_amount.getText().toString().trim();
            // Exactly ten characters are required after trimming; "+919876543210" (13 characters)
            // is rejected, so numbers must be entered without a country code.
            if (mob.length() != 10) {
                Toast.makeText(PaytmWalletActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                return;
            }
            // Only emptiness is checked here; whatever text was entered is sent to the server
            // encoded as-is.
            if (amnt.length() <= 0) {
                Toast.makeText(PaytmWalletActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }
            String otp = "https://otava-recharge.example/ReCharge/PaytmWallet.asmx/VerifyPaytmWallet?mobileno=<mobile_number>&amount=<amount>&ApiAuthKey=<ApiAuthKey>";
            // Each placeholder is replaced by its URL-encoded value, so a character such as "&" in
            // a field cannot start a new query parameter. The ApiAuthKey slot takes the value
            // returned by AppUtilsCommon.getiIMEI.
            otp_url = otp.replace("<mobile_number>", encodeQueryValue(mob))
                    .replace("<amount>", encodeQueryValue(amnt))
                    .replace("<ApiAuthKey>", encodeQueryValue(AppUtilsCommon.getiIMEI(this)));
            // The task is started only when InternetDialog reports connectivity; otherwise this
            // tap does nothing further here.
            if (InternetDialog.getInternetStatus(PaytmWalletActivity.this)) {
                new GetOtpTask().execute();
            }
        }

        // A separate if rather than an else, since a single view can match at most one of the two
        // fields.
        if (v == phonebok) {
            FetchFromContact(input_prepaidnumber);
        }
    }

    /**
     * Builds a non-cancelable OTP dialog from the verify response; its send button starts
     * GetPaytmTask and its cancel button only dismisses the dialog.
     */
    private void openOtpDialog(String res) {
        final Dialog otpDialog = new Dialog(this);
        otpDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewDialog = inflater.inflate(R.layout.otp_paytm, null);
        otpDialog.setContentView(viewDialog);
        otpDialog.setCancelable(false);
        otpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        otpDialog.show();
        OtpView edtotpinsms = viewDialog.findViewById(R.id.edtotp);
        final Button btnotpsendresend = (Button) viewDialog.findViewById(R.id.btnotpsendresend);
        final Button btnotpsend = (Button) viewDialog.findViewById(R.id.btnotpsend);
        final Button btnotpcancel = (Button) viewDialog.findViewById(R.id.btnotpcancel);
        String VerifyReferenceNo = "";
        String currentString = res;
        // The resend button is hidden, so the only way to request a new OTP is cancelling and
        // tapping recharge again.
        btnotpsendresend.setVisibility(View.GONE);
        // If the response has fewer than four "~"-separated fields, the index throws, the
        // exception is swallowed and the reference number stays empty.
        try {
            // the verify reference number is the fourth "~"-separated field of the response
            String[] separated = currentString.split("~");
            VerifyReferenceNo = separated[3];
        } catch (Exception ex) {
        }
        // Copied into a final local so that the anonymous click listener can capture it.
        final String finalVerifyReferenceNo = VerifyReferenceNo;
        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strotp = edtotpinsms.getText().toString().trim();

                // Only emptiness is rejected; the OTP's length and characters are left for the
                // server to judge.
                if (strotp.length() <= 0) {
                    Toast.makeText(PaytmWalletActivity.this, "Incorrect OTP.", Toast.LENGTH_LONG).show();
                    return;
                }

                // The fields are read again at click time, not from mob and amnt. For example,
                // number 9876543210, reference R1, OTP 1234, amount 100 and PIN 5555 give
                // "BP+Paytm+9876543210-R1-1234+100+5555". The literal plus signs decode as spaces
                // on a form-decoding server, while encoded values cannot inject extra separators.
                String msg = "BP+Paytm+" + encodeQueryValue(input_prepaidnumber.getText().toString().trim()) + "-" + encodeQueryValue(finalVerifyReferenceNo) + "-" + encodeQueryValue(strotp.trim()) + "+" + encodeQueryValue(input_amount.getText().toString().trim()) + "+" + encodeQueryValue(PrefManager.getPref(PaytmWalletActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                String parameter = new String("https://otava-recharge.example/ReCharge/APIs.aspx?");
                String parameters = new String("Mob=<mobile_number>&message=<message>&source=API");
                // msg is inserted before the mobile placeholder is replaced; because msg is
                // already encoded ("<" becomes %3C), the second replace cannot match text inside
                // it.
                parameters = parameters.replace("<message>", msg);
                parameters = parameters.replace("<mobile_number>", encodeQueryValue(PrefManager.getPref(PaytmWalletActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)));
                // Prints only the base address, not the query with OTP and PIN.
                System.out.println(parameter);
                try {
                    AppUtils.hideKeyBoard(PaytmWalletActivity.this);
                    // The OTP dialog is handed to the task so that it can be closed only after a
                    // reply arrives.
                    new GetPaytmTask(parameter + parameters, otpDialog).execute();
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
    }

    /**
     * Fetches otp_url with a GET request and returns the whole body, or null when the connection
     * or read fails or nothing is returned.
     */
    private class GetOtpTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(PaytmWalletActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(otp_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // Defensive check; on failure getInputStream throws rather than returning null.
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line is re-terminated with "\n", so any body with at least one line has
                    // a non-zero length and ends in a newline.
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);
                return null;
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
            progressDialog.dismiss();
            // A null result covers both network failure and an empty body; both show the same
            // snackbar.
            if (res == null) {
                AppUtilsCommon.showSnackbar(PaytmWalletActivity.this, "", "Sorry!! Network Error Please Try Again");
            } else {
                try {
                    // Success is detected only by this phrase in the body; any other non-null
                    // reply closes the spinner and shows nothing.
                    if (res.contains("OTP sent successfully"))
                    {
                        openOtpDialog(res);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Performs the same GET-and-read as GetOtpTask, but on the complete payment URL passed to its
     * constructor.
     */
    private class GetPaytmTask extends AsyncTask<Void, Void, String> {

        /**
         * Full request URL, base address plus query.
         */
        private String parameter;
        /**
         * The OTP dialog, dismissed only when a non-null reply comes back.
         */
        Dialog viewDialog;

        public GetPaytmTask(String parameter, Dialog viewDialog) {
            this.parameter = parameter;
            this.viewDialog = viewDialog;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(PaytmWalletActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(parameter);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);
                return null;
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
            progressDialog.dismiss();
            // On failure the OTP dialog stays open, so the user can press send again without a new
            // OTP.
            if (res == null) {
                AppUtilsCommon.showSnackbar(PaytmWalletActivity.this, "", "Sorry!! Network Error Please Try Again");
            } else {
                viewDialog.dismiss();
                // Any non-null body, success or error text, is shown raw to the user.
                getInfoDialog(res);
            }
        }
    }

    /**
     * Shows the server reply in a KAlertDialog; confirming clears both input fields for the next
     * payment.
     */
    private void getInfoDialog(String message) {
        KAlertDialog kAlertDialog = new KAlertDialog(this);
        kAlertDialog.setTitleText("Paytm  Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        input_amount.setText("");
                        input_prepaidnumber.setText("");
                    }
                }).show();
    }


    /**
     * Shows a full-screen searchable list of every phone row in the device contacts and writes the
     * chosen number into edt.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog viewDialog = new Dialog(this);
        viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewDiag = inflater.inflate(R.layout.contactsearch, null);
        viewDialog.setContentView(viewDiag);
        viewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog.show();
        final ListView lst = (ListView) viewDiag.findViewById(R.id.ListView01);
        listc.clear();
        nameListc.clear();
        ContentResolver localContentResolver = getContentResolver();
        // Queries phone rows, not contacts, so a contact with several numbers appears once for
        // each number.
        Cursor localCursor = localContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        while (localCursor.moveToNext()) {
            String str1 = localCursor
                    .getString(localCursor
                            .getColumnIndex("display_name"));
            String str2 = localCursor
                    .getString(localCursor
                            .getColumnIndex("data1"));
            ContactBean md = new ContactBean();
            md.setName(str1);
            md.setPhoneNo(str2);
            listc.add(md);
            // The newline separator is what the click handler relies on to split the number from
            // the name.
            nameListc.add(str1 + "\n" + str2);

        }
        localCursor.close();
        adapterc = new ArrayAdapter<String>(this,R.layout.contactrow,nameListc);
        lst.setAdapter(adapterc);
        lst.setTextFilterEnabled(true);
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cnumberc = ((TextView) view).getText().toString();
                // Keeps text from the newline on; for "Name\n+91 98765-43210" this gives "\n+91
                // 98765-43210", then trimming and digit removal give "919876543210".
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog.dismiss();
                // keep only the last ten digits
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Cleared so that the next selection starts empty.
                fetchednumberc = "";
            }
        });
        EditText inputSearch = (EditText) viewDiag.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // ArrayAdapter's filter matches against the full "name\nnumber" string of each
                // row.
                adapterc.getFilter().filter(text);
            }
        });
        if (listc == null || listc.size() == 0) {
        } else {
            // Sorts listc by name using case-sensitive String.compareTo; a contact with a null
            // name would throw a NullPointerException here.
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean first, ContactBean second) {
                    int num = first.getName().compareTo(second.getName());
                    return num;
                }
            });
        }
        return cnumberc;
    }

    /**
     * Removes every non-digit character, e.g. "+91-98 76" becomes "919876".
     */
    public String SplRemoverInt(String paramString) {
        return paramString.replaceAll("[^\\d]", "");
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding; UTF-8 is always
     * supported, so the checked exception is only rewrapped.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
