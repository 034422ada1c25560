/*
 * Sends a recharge request for a mobile number and amount, and can fill the number from the
 * phone's contacts. The recharge button validates both fields and builds a '+'-separated message
 * with the stored RECHARGE_REQUEST_PIN preference. It places that message, the stored
 * RECHARGE_REQUEST_MOBILENO and the AppUtilsCommon.getiIMEI value into otp_url. It then starts
 * GetGooglplaycodeTask when InternetDialog reports a connection. The task performs the GET off the
 * main thread, then shows the raw reply in an alert whose confirm button clears both fields, or a
 * snackbar when nothing came back. The phonebook icon opens a searchable contact list that writes
 * the chosen number into the mobile field.
 */
package com.mobile.recharge.otava.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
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

public class GoogleplayActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "OperatorActivity";

    Button recharge;
    Toolbar toolbar;
    Dialog progressDialog;
    String amnt;
    String  mob;
    private EditText input_prepaidnumber, input_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_googleplay);
        initComponent();

    }

    private void initComponent() {

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Google Play");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        phonebok = (AppCompatImageView)findViewById(R.id.phonebok);
        input_prepaidnumber = (EditText)findViewById(R.id.input_prepaidnumber);
        input_amount = (EditText)findViewById(R.id.input_amount);
        recharge = (Button)findViewById(R.id.recharge);
        recharge.setOnClickListener(this);
        phonebok.setOnClickListener(this);


    }

    private AppCompatImageView icondialog, phonebok;

    @Override
    public void onClick(View view) {
        if (view == recharge) {

            mob = input_prepaidnumber.getText().toString().trim();
            amnt = input_amount.getText().toString().trim();

            // Exactly 10 characters are required after trim; the characters themselves are not
            // checked.
            if (mob.length() != 10) {
                Toast.makeText(this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                return;
            }

            // Only emptiness is rejected: values such as 0 or text pass through to the server
            // unchanged.
            if (amnt.length() <= 0) {
                Toast.makeText(this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }


             // Each value is escaped before joining, so a '+' inside the pin becomes %2B and
             // cannot be mistaken for a separator. Mobile 9876543210 and amount 100 give
             // Rr+GooglePlayCode+9876543210+100+ followed by the encoded pin.
             String msg = "Rr+GooglePlayCode+"+Uri.encode(mob)+"+"+Uri.encode(amnt)+"+"+
                     Uri.encode(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN));

                // msg is inserted without further encoding, so its '+' separators reach the server
                // literally, while the login number and getiIMEI value are encoded here.
                otp_url = "https://recharge-api.example//ReCharge/APIs.aspx?Mob=<Mob>&message=<message>&source=ANDROID&ApiAuthKey=<ApiAuthKey>"
                        .replace("<Mob>",
                                Uri.encode(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))).replace("<message>", msg).
                                replace("<ApiAuthKey>", Uri.encode(AppUtilsCommon.getiIMEI(this)));

            // When getInternetStatus returns false, no task is created and the screen stays as it
            // is.
            if (InternetDialog.getInternetStatus(GoogleplayActivity.this)) {
                GetGooglplaycodeTask getotpTask = new GetGooglplaycodeTask(otp_url);
                getotpTask.execute();
            }

        }

        if (view == phonebok) {

            FetchFromContact(input_prepaidnumber);
        }


    }

    private void getInfoDialog(String message) {

        // The confirm button clears both input fields so the next request starts from empty
        // fields.
        new KAlertDialog(GoogleplayActivity.this)
                .setTitleText("Paytm  Information")
                .setContentText(message)

                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        input_amount.setText("");
                        input_prepaidnumber.setText("");


                    }
                })
                .show();
    }

    /////Fetching Numbers from contact/////

    private ArrayAdapter<String> adapterc;
    /**
     * These lists persist across dialog openings and are cleared at the start of each one, so
     * reopening the picker does not duplicate entries.
     */
    private List<ContactBean> listc = new ArrayList<>();
    private List<String> nameListc = new ArrayList<>();
    String cnumberc = "";
    String fetchednumberc = "";

    /**
     * Opens a full-screen dialog listing every phone row from the contacts provider as name and
     * number. Typing in the search box filters the list, and tapping a row writes that row's
     * number, reduced to at most its last 10 digits, into edt. The picked number reaches the
     * caller only through edt, written by the click listener after this method has returned.
     */
    public String FetchFromContact(final EditText edt) {

        final Dialog viewDialog1123 = new Dialog(this);
        // FLAG_DIM_BEHIND darkens the activity behind the picker.
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater1123 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView1123 = inflater1123.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);

        viewDialog1123.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        final ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);
        listc.clear();
        nameListc.clear();

        // With no projection and no selection, every column of every phone row is returned. A
        // contact with two numbers therefore appears as two entries.
        Cursor localCursor = this.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                null, null, null);

        while (localCursor.moveToNext()) {
            String name = localCursor.getString(localCursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = localCursor.getString(localCursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contact = new ContactBean();
            contact.setName(name);
            contact.setPhoneNo(phone);
            listc.add(contact);
            nameListc.add(name + "\n" + phone);

        }

        // The cursor is closed once all rows are copied into the lists, which the adapter and
        // click handler use from then on.
        localCursor.close();
        adapterc = new ArrayAdapter<String>(this,
                R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        // This enables type-to-filter on the list; the search box below drives the same adapter
        // filter explicitly.
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long i) {

                // The text is read from the tapped view rather than looked up by position, because
                // after filtering the positions no longer match listc or nameListc.
                cnumberc = ((TextView) view).getText().toString();
                // For a row "<name>\n+91 98765-43210", the substring keeps "\n+91 98765-43210",
                // and trim removes the newline. SplRemoverInt gives 919876543210, and the 12-digit
                // result is cut to its last 10 digits, 9876543210.
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"), cnumberc.length());

                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                if (fetchednumberc.length() > 10)
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10, fetchednumberc.length());
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // The field is reset after use so the next pick starts from empty.
                fetchednumberc = "";

            }

        });

        EditText inputSearch = (EditText) dialogView1123.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                adapterc.getFilter().filter(cs);
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });

        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean lhs, ContactBean rhs) {
                    // Orders by plain String.compareTo, so it is case-sensitive: uppercase names
                    // sort before lowercase ones.
                    int ret = lhs.getName().compareTo(rhs.getName());
                    return ret;
                }
            });
        }

        return cnumberc;

    }

    /**
     * Deletes every character that is not a digit, for example "+91 98765-43210" becomes
     * 919876543210.
     */
    public String SplRemoverInt(String str) {
        return str.replaceAll("[^\\d]", "");
    }

    /////Fetching Numbers ends here /////

    private String otp_url = "";

    /**
     * Runs the GET for the URL passed in, which is otp_url at the moment of the click. The result
     * is the whole response body, or null on failure.
     */
    private class GetGooglplaycodeTask extends AsyncTask<Void, Void, String> {
        private String parameter;

        public GetGooglplaycodeTask(String parameter) {
            this.parameter = parameter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is opened on the main thread before doInBackground starts and is
            // dismissed in onPostExecute.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(GoogleplayActivity.this);
        }

        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            String forecastJsonStr = null;

            try {
                URL url = new URL(parameter);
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
                // Each line is re-joined with "\n", so even a one-line reply ends with a newline
                // when it is shown in the dialog.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                // An empty body is returned as null, so onPostExecute treats it like a network
                // failure.
                if (buffer.length() == 0) {
                    // Stream was empty.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);
                // An IOException from connecting or reading is logged, and null is returned. This
                // selects the network-error snackbar.
                return null;
            } finally {
                // The finally block runs on every exit, including the early null returns, so the
                // connection is always disconnected and an opened reader closed.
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e(TAG, "response : " + s);
            // The progress dialog is dismissed before branching, so it closes on success and on
            // failure.
            progressDialog.dismiss();
            if(s==null)
            {
                AppUtilsCommon.showSnackbar(GoogleplayActivity.this,"","Sorry!! Network Error Please Try Again");
            }
            else
            {
                getInfoDialog(s);
            }


        }
    }


}
