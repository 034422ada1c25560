/*
 * A form that submits a wallet top-up request for a 10-digit mobile number and an amount, plus a
 * contact picker that fills the number field. Tapping the submit button validates the inputs,
 * builds a message joining the entered number, the stored login mobile number, the amount and the
 * stored pin, places it and the login number into a query-string template, and starts a background
 * GET when the connectivity check passes. The raw response body is shown in an alert whose confirm
 * button clears both fields. The phonebook icon opens a full-screen, filterable list of device
 * phone contacts; picking one writes its digits, cut to the last 10, into the number field.
 */
package com.mobile.recharge.otava.activity;

import android.app.Dialog;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MobikwikWalletActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the two inputs on each submit tap.
     */
    String amnt, mob;
    Toolbar toolbar;
    Button recharge;
    String TAG = "OperatorActivity";
    Dialog progressDialog;

    private EditText input_prepaidnumber, input_amount;

    /**
     * Display strings of the form "name\nnumber", one per phone row, backing adapterc; listc holds
     * the same contacts as beans in the same order. Created in onCreate before initComponent so
     * FetchFromContact can clear it.
     */
    private List<String> nameListc = null;
    private ArrayAdapter<String> adapterc;
    private List<ContactBean> listc = new ArrayList<>();
    private AppCompatImageView phonebok, icondialog;
    /**
     * cnumberc keeps the text of the last tapped contact row from its newline onward;
     * fetchednumberc holds the cleaned digits only while the click handler runs.
     */
    String cnumberc = "";
    String fetchednumberc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobikwik);
        nameListc = new ArrayList<>();


        initComponent();
    }

    private void initComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Mobikwik  Wallet");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        phonebok = findViewById(R.id.phonebok);

        input_prepaidnumber = (EditText) findViewById(R.id.input_prepaidnumber);
        input_amount = (EditText) findViewById(R.id.input_amount);
        recharge = (Button) findViewById(R.id.recharge);

        // The activity handles both clicks itself; onClick tells them apart by view identity.
        recharge.setOnClickListener(this);
        phonebok.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        if (view == recharge) {
            mob = input_prepaidnumber.getText().toString().trim();
            amnt = input_amount.getText().toString().trim();

            // Only the trimmed length is checked, not the characters, so "98765 4321" (ten
            // characters with an inner space) passes.
            if (mob.length() != 10) {
                Toast.makeText(MobikwikWalletActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                return;
            }
            // Only empty text is rejected; any non-empty amount, including "0", is accepted.
            if (amnt.length() <= 0) {
                Toast.makeText(MobikwikWalletActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }

            // Fields are joined with '+' and '-' separators; for entered number 9876543210, login
            // number 9123456780 and amount 50 the tail reads "+9876543210-NA-NA-NA-9123456780+50+"
            // followed by the pin.
            String message1 = "BP+Mobikwik+" + input_prepaidnumber.getText().toString().trim()
                    + "-NA-NA-NA-" + PrefManager.getPref(MobikwikWalletActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)
                    + "+" + input_amount.getText().toString().trim()
                    + "+" + PrefManager.getPref(MobikwikWalletActivity.this, PrefManager.RECHARGE_REQUEST_PIN);

            String request = "https://rechargeportal.example/ReCharge/APIs.aspx?".toString();
            String parameter = "Mob=<mobile_number>&message=<message>&source=ANDROID".toString();

            // The message is substituted first and the login mobile number second; both are
            // inserted as they are.
            parameter = parameter.replaceAll("<message>", message1);
            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(MobikwikWalletActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));

            String url = request + parameter;


            try {
                // The soft keyboard is hidden before the progress dialog appears.
                AppUtils.hideKeyBoard(MobikwikWalletActivity.this);
                // When the connectivity check returns false, no request is started and the form
                // keeps its values.
                if (InternetDialog.getInternetStatus(MobikwikWalletActivity.this))
                    new GetPaytmTask(url).execute();


            } catch (Exception e) {
                // Any exception from hiding the keyboard, the connectivity check or starting the
                // task is printed and swallowed, leaving the form untouched.
                e.printStackTrace();
            }
        }

        // A separate if rather than else; a view can match only one of the two.
        if (view == phonebok) {
            this.FetchFromContact(input_prepaidnumber);
        }


    }

    private class GetPaytmTask extends AsyncTask<Void, Void, String> {
        private String parameter;

        /**
         * The value passed in is the complete request URL built in onClick.
         */
        public GetPaytmTask(String parameter) {
            this.parameter = parameter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the shared activity field and dismissed in onPostExecute.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(MobikwikWalletActivity.this);

        }

        @Override
        protected String doInBackground(Void... voids) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;


            try {

                URL url = new URL(parameter);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();


                // HttpURLConnection throws IOException here for error status codes, which the
                // catch turns into null.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {

                    // readLine drops line terminators, so each line is followed by a newline when
                    // rebuilt.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }

                String forecastJsonStr = buffer.toString();
                return forecastJsonStr;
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
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "response : " + res);
            // Dismissed before the result check so it closes on failure too.
            progressDialog.dismiss();
            // Null covers both an I/O failure and an empty body; the fields are kept so the user
            // can submit again.
            if (res == null)
                AppUtilsCommon.showSnackbar(MobikwikWalletActivity.this, "", "Sorry!! Network Error Please Try Again");
            else {
                // The response text is shown as received, without parsing.
                getInfoDialog(res);
            }

        }

    }


    /**
     * The confirm action clears both inputs so the form is ready for the next request.
     */
    private void getInfoDialog(String message) {
        KAlertDialog kAlertDialog = new KAlertDialog(this);
        kAlertDialog.setTitleText("Paytm  Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        input_amount.setText("");
                        input_prepaidnumber.setText("");
                    }
                }).show();

    }


    /**
     * Builds a new dialog on every call; the chosen number reaches edt later, from the item click
     * handler, not through the return value.
     */
    public String FetchFromContact(EditText editText) {
        final EditText edt = editText;
        final Dialog myDialog = new Dialog(MobikwikWalletActivity.this);
        myDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The framework requires window features to be requested before content is set, so this
        // must precede setContentView.
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myLayout = inflater.inflate(R.layout.contactsearch, null);
        myDialog.setContentView(myLayout);
        // Sized to fill the screen.
        myDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        myDialog.show();
        final ListView lv1 = (ListView) myLayout.findViewById(R.id.ListView01);
        // Both lists are cleared so reopening the picker does not duplicate entries.
        listc.clear();
        nameListc.clear();


        // A null projection returns all columns; the provider gives one row per phone number, so a
        // contact with two numbers appears twice.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        while (cursor.moveToNext()) {
            String contactName = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactNumber = cursor
                    .getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactBean contactBean = new ContactBean();

            contactBean.setName(contactName);
            contactBean.setPhoneNo(contactNumber);
            listc.add(contactBean);

            // The click handler relies on this newline to separate the number from the name.
            nameListc.add(contactName + "\n" + contactNumber);
        }

        // Closes the cursor once every row has been copied into the two lists.
        cursor.close();

        adapterc = new ArrayAdapter<>(MobikwikWalletActivity.this, R.layout.contactrow, nameListc);
        lv1.setAdapter(adapterc);
        lv1.setTextFilterEnabled(true);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The tapped row view is read as a TextView holding "name\nnumber"; e.g. "Home\n+91
            // 98765-43210" becomes "\n+91 98765-43210", then after trim "+91 98765-43210", then
            // digits "919876543210", then the last ten "9876543210".
            public void onItemClick(AdapterView<?> adapterView, View view, int arg2, long arg3) {
                TextView tv = (TextView) view;
                cnumberc = tv.getText().toString();
                cnumberc = (cnumberc.substring(cnumberc.indexOf("\n")));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                // The dialog closes before the field is filled.
                myDialog.dismiss();
                // keep only the last 10 digits
                if (fetchednumberc.length() > 10)
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Reset so the next pick starts from an empty value; cnumberc still keeps the row
                // text.
                fetchednumberc = "";

            }
        });
        EditText myFilter = (EditText) myLayout.findViewById(R.id.EditText01);
        myFilter.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-filters the displayed list; ArrayAdapter's filter runs
                // asynchronously and matches entries by prefix, case-insensitively.
                adapterc.getFilter().filter(s);
            }
        });


        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(final ContactBean object1, final ContactBean object2) {
                    int retVal = 0;
                    // String.compareTo is case-sensitive, so all uppercase initials sort before
                    // lowercase ones.
                    retVal = object1.getName().compareTo(object2.getName());
                    return retVal;
                }
            });
        }


        return cnumberc;
    }

    /**
     * Strips every character that is not a digit via the regex [^\d], e.g. "+91 (987) 654-3210"
     * gives "919876543210"; an input with no digits yields an empty string.
     */
    public String SplRemoverInt(String value) {

        String tempValue = value;
        tempValue = tempValue.replaceAll("[^\\d]", "");

        return tempValue;
    }
}
