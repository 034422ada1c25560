/*
 * Loads money into a user's wallet in four steps, each a network call chained to the one before.
 * First it checks the entered amount against the gateway's minimum and maximum from the server,
 * then asks the server for a payment URL. It opens MRoboPaymentActivity with that URL, and on
 * return polls the transaction status and shows a result dialog, from which a PDF receipt can be
 * built and shared. The tasks talk through shared fields: each request URL is built on the UI
 * thread just before its task runs, b2c_transid carries the transaction id from the second call to
 * the status call, and progressDialog holds whichever spinner is showing. The order the calls must
 * run in is limit check, payment URL request, payment screen, status check.
 */
package com.mobile.recharge.otava.mrobotics;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.UPIResponseBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button clicks through onClick, so the three buttons share one listener and are
 * told apart by reference.
 */
public class MRoboActivity extends Activity implements View.OnClickListener {

    /**
     * Last amount text read from input_amount; it is re-read and trimmed after the limit check, so
     * edits made while that check runs are what get sent.
     */
    private String amount = "0";
    Toolbar toolbar;
    private TextView tv_amtrange;
    /**
     * Static, so it holds the most recently created instance's field until another onCreate
     * replaces it.
     */
    public static EditText input_amount;
    Button btn_request, btn_history, btn_charges;


    private String TAG = "MRoboActivity";
    /**
     * Request URLs, each filled from an AppUtils template by replacing <mob>, <pass>, <amnt>,
     * <transId> and <ApiAuthKey>, then read by the matching task's doInBackground.
     */
    String loadurl, checklimiturl, min, max, send_url;
    QRGEncoder qrgEncoder;
    Bitmap bitmap;
    /**
     * Set from SystemTransactionId when the payment URL request succeeds; stays empty if no such
     * response arrived before onActivityResult builds the status URL.
     */
    private String b2c_transid = "";
    /**
     * Reassigned in each task's onPreExecute and dismissed in its onPostExecute, so each task
     * dismisses the spinner it opened as long as tasks do not overlap.
     */
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadwallet_mrobo);

        // All views must be looked up here before any click can reach onClick, which compares
        // against these references.
        initComponent();
    }

    private void initComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Load Wallet");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_request = (Button) findViewById(R.id.btn_request);
        btn_history = (Button) findViewById(R.id.btn_history);
        btn_charges = (Button) findViewById(R.id.btn_charges);
        input_amount = (EditText) findViewById(R.id.et_amount);

        btn_request.setOnClickListener(this);
        btn_history.setOnClickListener(this);
        btn_charges.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onClick(View view) {

        // These checks are separate ifs rather than else-ifs, but a view equals at most one
        // button, so one branch runs per click.
        if (view == btn_history) {
            Intent intent1 = new Intent(MRoboActivity.this, MRoboTransactionReportActivity.class);
            startActivity(intent1);
        }

        if (view == btn_charges) {
            Intent intent1 = new Intent(MRoboActivity.this, MRoboChargesActivity.class);
            startActivity(intent1);
        }

        if (view == btn_request) {
            // Checked before building the URL so an offline device gets an immediate toast instead
            // of a failed request.
            if (!AppUtils.isNetworkAvailable(MRoboActivity.this)) {
                Toast.makeText(MRoboActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                amount = input_amount.getText().toString();
                // Only an empty field is rejected here; non-numeric text passes and is caught by
                // the parse in CheckQrLimit_QRCode.onPostExecute.
                if (amount.length() == 0) {
                    Toast.makeText(MRoboActivity.this, "Enter valid Amount", Toast.LENGTH_SHORT).show();
                } else {
                    // The stored mobile number and PIN go into the URL's query, and the device id
                    // from AppUtilsCommon.getiIMEI goes in as the auth key.
                    checklimiturl = AppUtils.PaymentGatewayRoutingRuleTable.replace("<mob>", PrefManager.getPref(MRoboActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replace("<pass>", PrefManager.getPref(MRoboActivity.this, PrefManager.RECHARGE_REQUEST_PIN))
                            .replace("<ApiAuthKey>" , AppUtilsCommon.getiIMEI(MRoboActivity.this));
                    new CheckQrLimit_QRCode().execute();
                }
            }
        }

    }


    /**
     * First network step: fetches the routing rules and, if the amount is in range for the
     * matching gateway, builds send_url and starts Load_QRCode.
     */
    private class CheckQrLimit_QRCode extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown on the UI thread before the background request starts.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(MRoboActivity.this);
        }

        /**
         * Returns the raw body, or null on any IOException, including the one
         * HttpURLConnection.getInputStream throws for an error status.
         */
        @Override
        protected String doInBackground(Void... params) {

            // These two need to be declared outside the try/catch
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(checklimiturl);
                Log.e("search list : ", "limit check request");


                // Create the request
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
                    buffer.append(line + "\n");
                }

                // An empty body is treated like a failure, so onPostExecute shows the network
                // error toast.
                if (buffer.length() == 0) {
                    return null;
                }
                String forecastJsonStr = buffer.toString();
                return forecastJsonStr;
            } catch (IOException e) {

                return null;
            } finally {
                // Runs on every path, including the early returns, so the connection and reader
                // are released.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Dismissed before any branching so the spinner closes on both the error and the
            // success path.
            progressDialog.dismiss();
            if (res == null) {
                Toast.makeText(MRoboActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + res);
                // These locals shadow the min and max fields; if no matching gateway entry is
                // found they stay empty and the parse below fails.
                String min = "";
                String max = "";
                try {
                    JSONObject jsonObject = new JSONObject(res.trim());
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    // Scans every entry and keeps the last one whose Gateway equals MroboUPI,
                    // ignoring case; a JSON error partway keeps whatever was read before it.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonArrayJSONObject = jsonArray.getJSONObject(i);
                        if (jsonArrayJSONObject.getString("Gateway").equalsIgnoreCase("MroboUPI")) {
                            min = jsonArrayJSONObject.getString("MinAmount");
                            max = jsonArrayJSONObject.getString("MaxAmount");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                amount = input_amount.getText().toString().trim();

                // If any of the three values fails to parse, amnt becomes NaN, and NaN makes both
                // comparisons false, so the out-of-range alert is shown.
                double amnt = 0, minamt = 0, maxamt = 0;
                try {
                    amnt = Double.parseDouble(amount);
                    minamt = Double.parseDouble(min);
                    maxamt = Double.parseDouble(max);
                } catch (Exception y) {
                    y.printStackTrace();
                    amnt = Double.NaN;
                    minamt = 0;
                    maxamt = 0;
                }

                // Bounds are inclusive. For example, with MinAmount "100" and MaxAmount "5000",
                // "100" and "5000" pass while "50" gives the alert "Amount should be Rs.100 to Rs.
                // 5000".
                if (amnt <= maxamt && amnt >= minamt) {
                    // Uses the trimmed amount read just above, not the value read when the button
                    // was tapped.
                    send_url = AppUtils.MROBO_Generate_ICICI_QrCode.replace("<mob>", PrefManager.getPref(MRoboActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replace("<pass>", PrefManager.getPref(MRoboActivity.this, PrefManager.RECHARGE_REQUEST_PIN))
                            .replace("<amnt>", amount)
                            .replace("<ApiAuthKey>" , AppUtilsCommon.getiIMEI(MRoboActivity.this));

                    new Load_QRCode().execute();
                } else {
                    new KAlertDialog(MRoboActivity.this).setTitleText("Information").setContentText("Amount should be  Rs." + min + " to Rs. " + max).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(KAlertDialog kAlertDialog) {
                            kAlertDialog.dismissWithAnimation();
                            kAlertDialog.dismiss();
                            // Confirming the alert closes the whole screen, not just the dialog.
                            finish();
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Second network step: requests a payment URL for the checked amount and, on success, opens
     * the payment screen.
     */
    private class Load_QRCode extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(MRoboActivity.this);
        }

        /**
         * Same read loop as the limit check, but against send_url; null again means a network or
         * HTTP error.
         */
        @Override
        protected String doInBackground(Void... params) {

            // These two need to be declared outside the try/catch
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(send_url);
                Log.e("search list : ", "QR code request");


                // Create the request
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
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                String forecastJsonStr = buffer.toString();
                return forecastJsonStr;
            } catch (IOException e) {

                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            if (res == null) {
                Toast.makeText(MRoboActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + res);
                // Defaults keep the failure branch working when fields are missing: STATUS stays
                // empty, so the toast branch is taken.
                String STATUS = "", MESSAGE = "", qrCode_Url = "";

                try {
                    JSONObject jsonObject = new JSONObject(res.trim());
                    STATUS = jsonObject.getString("Status");
                    MESSAGE = jsonObject.getString("Message");

                    // SystemTransactionId and Url are read only when Status is "True", so
                    // b2c_transid is left unchanged on failure.
                    if (STATUS.equalsIgnoreCase("True")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("mroboJsonGenQRResponseData");
                        b2c_transid = jsonObject1.getString("SystemTransactionId");
                        qrCode_Url = jsonObject1.getString("Url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key replaces any server message with the parse error text, and
                    // that text is what the toast shows.
                    MESSAGE = "" + e.getMessage();
                }

                // Clearing the field before leaving means a return to this screen starts with no
                // amount entered.
                if (STATUS.equalsIgnoreCase("True")) {
                    input_amount.setText("");
                    // Request code 100 brings control back to onActivityResult when the payment
                    // screen finishes.
                    startActivityForResult(new Intent(MRoboActivity.this, MRoboPaymentActivity.class).putExtra("weburl" , qrCode_Url), 100);
                } else {
                    Toast.makeText(MRoboActivity.this, MESSAGE, Toast.LENGTH_SHORT).show();
                }
            }


        }
    }


    /**
     * Neither requestCode nor resultCode is checked, so any returning activity result triggers a
     * status check for the current b2c_transid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e(TAG,"onActivityResult: requestCode: "+requestCode );
        Log.e(TAG,"onActivityResult: resultCode: "+resultCode );
        Log.e(TAG,"onActivityResult: data: "+data );

        loadurl = AppUtils.MROBO_Verify_Status.replace("<mob>", PrefManager.getPref(MRoboActivity.this,
                PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pass>", PrefManager.getPref(MRoboActivity.this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<transId>", b2c_transid)
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(MRoboActivity.this));

        // Third network step; Load_Balance reads loadurl, so the URL must be assigned before
        // execute.
        new Load_Balance().execute();
    }

    /**
     * Fetches the transaction status for loadurl and turns it into a message and a UPIResponseBean
     * for the result dialog; the RETRY button runs it again with the same URL.
     */
    private class Load_Balance extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(MRoboActivity.this);
        }

        /**
         * Same GET-and-read pattern as the other tasks; null leads to the network error toast
         * rather than a dialog.
         */
        @Override
        protected String doInBackground(Void... params) {

            // These two need to be declared outside the try/catch
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(loadurl);
                Log.e("loadurl loadurl : ", "status check request");


                // Create the request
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
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                String forecastJsonStr = buffer.toString();
                return forecastJsonStr;
            } catch (IOException e) {

                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            if (res == null) {
                Toast.makeText(MRoboActivity.this, "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "res   " + res);
                final UPIResponseBean upibean = new UPIResponseBean();
                // These defaults mean that when the outer Status is not "True", or parsing fails,
                // the dialog is titled PENDING with transaction id "0", which offers RETRY.
                String MESSAGE = "", txid22 = "0", STATUS22 = "PENDING";
                try {
                    JSONObject jsonObject = new JSONObject(res.trim());
                    String STATUS = jsonObject.getString("Status");
                    MESSAGE = jsonObject.getString("Message");
                    // Only the nested object's fields are read when the outer Status is "True";
                    // its own Status becomes the dialog title.
                    if(STATUS.equalsIgnoreCase("True")) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("iCICIJsonGenQRResponseData");
                        STATUS22 = jsonObject2.getString("Status");
                        String txid = jsonObject2.getString("Id");
                        txid22 = txid;
                        String ICICi = jsonObject2.getString("QrTxID");
                        String crdate = jsonObject2.getString("Amount");
                        String bal = jsonObject2.getString("NewBalance");
                        String rsp = jsonObject2.getString("BankRefNo");
                        String CreatedDate = jsonObject2.getString("CreatedDate");
                        String rsp2 = jsonObject2.getString("Response");
                        String rsp1 = "", rsp3 = "";
                        // Errors in the payer details are caught here so they leave rsp1 and rsp3
                        // empty without discarding the other fields already read.
                        try {
                            // Rewrites the Response text into JSON: strips all braces, turns "||"
                            // into commas, then wraps in one pair. For example,
                            // "{PayerName:A||PayerVA:b}" becomes "{PayerName:A,PayerVA:b}", which
                            // org.json accepts with unquoted keys and values.
                            String responser = rsp2.replace("}", "");
                            responser = responser.replace("||", ",");
                            responser = responser.replace("{", "");
                            responser = "{" + responser + "}";
                            System.out.println("Response33==" + responser);
                            JSONObject job = new JSONObject(responser);

                            String r1 = job.getString("PayerName");
                            String r3 = job.getString("PayerVA");

                            rsp1 = "Payer Name : " + r1;
                            rsp3 = "Payer VA : " + r3;
                        } catch (Exception y) {
                            y.printStackTrace();
                        }

                        String finaldt = "";
                        try {
                            // Takes the digits between the last "(" and the last ")" as epoch
                            // milliseconds. For example, "x(1500)" gives 1500. Any other shape
                            // throws and leaves the date blank.
                            String datee1 = CreatedDate.substring(CreatedDate.lastIndexOf("(") + 1, CreatedDate.lastIndexOf(")"));
                            long millisecond = Long.parseLong(datee1);
                            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
                            finaldt = df.format(new Date(millisecond)).toString();
                            finaldt = "Date : " + finaldt;
                        } catch (Exception y) {
                            finaldt = "";
                            y.printStackTrace();
                        }


                        // The bean keeps the labelled strings for payer name, payer VA and date,
                        // so the receipt shows the same text as the dialog.
                        upibean.setAmount(crdate);
                        upibean.setBalance(bal);
                        upibean.setBankrrn(rsp);
                        upibean.setDate(finaldt);
                        upibean.setIcicirefno(ICICi);
                        upibean.setPayername(rsp1);
                        upibean.setStatus(STATUS22);
                        upibean.setTxnid(txid22);
                        upibean.setPayerva(rsp3);

                        // The server message is followed by the formatted details, each on its own
                        // line, with blank lines separating the groups.
                        MESSAGE = MESSAGE + "\n" + finaldt + "\n" + "ICICI Ref.No : " + ICICi +
                                "\n" + "Transaction Id : " + txid + "\n" + "Bank RRN : " + rsp +
                                "\n\n" + "Paid Amount : " + crdate + "\n" + "New Balance : " + bal +
                                "\n\n" + rsp1 + "\n" + rsp3;

                    }
                } catch (JSONException e) {
                    // On a parse error the dialog shows the exception text, and STATUS22 keeps
                    // whatever was read before the failure.
                    MESSAGE = "" + e.getMessage();
                    e.printStackTrace();
                }

                // Called for every non-null response, so the user always gets a dialog here, even
                // when parsing failed.
                getInfoDialog1(STATUS22, MESSAGE, txid22, upibean);
            }



        }
    }

    /**
     * Shows the status dialog. The title and icon follow ttll, and the second button prints a
     * receipt for success or any other non-pending status, or retries the status check for
     * pending.
     */
    private void getInfoDialog1(String ttll, String msgg, String idd, final UPIResponseBean upibean) {
        final Dialog dialog2 = new Dialog(MRoboActivity.this);
        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialogicici);
        dialog2.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        ImageView imgStatus = (ImageView) dialog2.findViewById(R.id.imgStatus);
        TextView textViewtitle1 = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        // ttll is the server's status text or the PENDING default, shown upper-cased only if the
        // server sent it that way.
        textViewtitle1.setText("TRANSACTION " + ttll);
        TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textmsg.setText(msgg);
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog2.setCancelable(false);
        Button b1 = (Button) dialog2.findViewById(R.id.BTN_OK1);
        Button b2 = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);

        // Matching is a case-insensitive substring test, so a value like "Success" or
        // "PendingAtBank" picks the branch; anything else gets the fail icon.
        if (ttll.toLowerCase().contains("success")) {
            imgStatus.setImageResource(R.drawable.iconsuccess);
            b2.setText("PRINT");
        } else if (ttll.toLowerCase().contains("pending")) {
            imgStatus.setImageResource(R.drawable.iconpending);
            b2.setText("RETRY");
        } else {
            imgStatus.setImageResource(R.drawable.iconfail);
            b2.setText("OK");
        }
        b1.setText("CLOSE");
        // CLOSE always ends the activity, whatever the status.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                finish();
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                // Re-tests ttll rather than the button label, and Load_Balance reuses the stored
                // loadurl, so a retry polls the same transaction.
                if (ttll.toLowerCase().contains("pending")) {
                    try {
                        new Load_Balance().execute();
                    } catch (Exception y) {
                        y.printStackTrace();
                    }
                } else {
                    try {
                        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                        String finaldt = df.format(new Date()).toString();
                        // Example: transaction id "57" gives a name like
                        // "57_upi_<ddMMyyyy_hhmmss>.pdf", where hh is the 12-hour clock.
                        String filenm = idd + "_upi_" + finaldt + ".pdf";

                        String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                        File bonrixNewFolder = new File(extStorageDirectoryMain + "/Otavamnr");
                        // mkdir creates one level only, so the outer folder must be made before
                        // UPIReceiptFolder; both calls do nothing if the folder already exists.
                        bonrixNewFolder.mkdir();
                        String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/Otavamnr";
                        File myNewFolder = new File(extStorageDirectory + "/UPIReceiptFolder");
                        myNewFolder.mkdir();

                        try {
                            String filepath = extStorageDirectory + "/UPIReceiptFolder" + "/" + filenm;
                            // This only previews the receipt; the file at filepath is written
                            // later, when the share button in that preview is pressed.
                            generatePDFhtml(filepath, upibean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception y) {
                        y.printStackTrace();
                    }
                }
            }
        });
        dialog2.show();
    }

    /**
     * Fills the indexupi.html asset with receipt values, shows it in a full-screen WebView dialog,
     * and on share captures the rendered page into a PDF at filepath.
     */
    private void generatePDFhtml(final String filepath, final UPIResponseBean modelpdf) {

        try {
            SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(MRoboActivity.this);
            // Reads the name from default SharedPreferences under "un_name"; a missing value gives
            // an empty string in the receipt.
            final String userName = sharedPrefsdd.getString("un_name", "");

            final Dialog dialog2 = new Dialog(MRoboActivity.this);
            dialog2.getWindow();
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.resultchart);
            dialog2.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            dialog2.setCancelable(true);
            final WebView webViewresult = (WebView) dialog2.findViewById(R.id.webViewresult);
            webViewresult.getSettings().setJavaScriptEnabled(true);
            webViewresult.getSettings().setLoadWithOverviewMode(true);
            webViewresult.getSettings().setBuiltInZoomControls(true);
            webViewresult.getSettings().setSupportZoom(true);
            Button BTN_ShareChart = (Button) dialog2.findViewById(R.id.BTN_ShareChart);
            Button BTN_ChartCancel = (Button) dialog2.findViewById(R.id.BTN_ChartCancel);

            // An empty string comes back if the asset cannot be read, which leaves the preview
            // blank.
            String yourData = LoadData("indexupi.html");
            String strText1, strcust, strcust1;
            try {
                strText1 = modelpdf.getTxnid();
                // Guards against the id arriving as the literal text "null".
                if (strText1.equalsIgnoreCase("null")) {
                    strText1 = "";
                }
            } catch (Exception e) {
                strText1 = "";
            }
            // Payer name and VA already carry their labels from Load_Balance, so this produces
            // "Payer Name : X - Payer VA : Y", or " - " when both are empty.
            try {
                strcust = "" + modelpdf.getPayername() + " - " + modelpdf.getPayerva();
            } catch (Exception e) {
                strcust = "";
            }
            strcust1 = strcust;
            String sucfail = "" + modelpdf.getStatus();
            String strText11 = strText1;
            String bankrrn = "" + modelpdf.getBankrrn();
            String date2 = "" + modelpdf.getDate();
            String icicirefid = "" + modelpdf.getIcicirefno();
            String stramnt = "" + modelpdf.getAmount();
            String newbal = "" + modelpdf.getBalance();

            String strusr = "" + userName;
            String strmobusr = "" + PrefManager.getPref(MRoboActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO);

            // Each replace swaps every plain-text occurrence of its placeholder word, applied in
            // this order. Text inserted by an earlier call is also matched by later ones, and
            // every value is HTML-escaped with TextUtils.htmlEncode before insertion.
            yourData = yourData.replace("cust", TextUtils.htmlEncode(strcust1)).replace("newbal", TextUtils.htmlEncode(newbal))
                    .replace("icicirefid", TextUtils.htmlEncode(icicirefid)).replace("sucfail", TextUtils.htmlEncode(sucfail))
                    .replace("date", TextUtils.htmlEncode(date2)).replace("bankrrn", TextUtils.htmlEncode(bankrrn))
                    .replace("amnt", TextUtils.htmlEncode(stramnt)).replace("txnid", TextUtils.htmlEncode(strText11))
                    .replace("username", TextUtils.htmlEncode(strusr)).replace("mobile", TextUtils.htmlEncode(strmobusr));


            String mimeType = "text/html";
            String encoding = "UTF-8";
            // The "./" base URL lets the template's relative references resolve when the HTML is
            // loaded from a string.
            webViewresult.loadDataWithBaseURL("./", yourData, mimeType, encoding, null);

            BTN_ShareChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    try {
                        // capturePicture records the whole rendered page, not only the visible
                        // area, so the bitmap and PDF page match the full content size.
                        Picture picture = webViewresult.capturePicture();
                        int width = picture.getWidth();
                        int height = picture.getHeight();
                        System.out.println("w=" + width + ", h=" + height);
                        // ARGB_8888 uses four bytes per pixel, so a 1000 by 3000 page needs about
                        // 12 MB.
                        Bitmap bitmape = Bitmap.createBitmap(width, height,
                                Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(bitmape);
                        picture.draw(c);

                        // The PDF page is given the same width and height as the captured picture.
                        createPdf(bitmape, filepath, dialog2, height, width);
                    } catch (Exception e) {
                        System.out.println("error in cpmpress bitmap");
                        e.printStackTrace();
                    }
                }
            });
            BTN_ChartCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a text asset in one read of available() bytes, decoded with the platform default
     * charset; any exception yields "".
     */
    private String LoadData(String inFile) {
        String tContents = "";

        try {
            InputStream stream = getResources().getAssets().open(inFile);

            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            tContents = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return tContents;
    }

    /**
     * Writes one page the size of the bitmap to filepath, then offers it through a share chooser
     * using a FileProvider URI.
     */
    private void createPdf(Bitmap bitmap, String filepath, Dialog dialog2, int convertHighet, int convertWidth) {
        try {
            PdfDocument document = new PdfDocument();
            // Page 1 takes the captured size in PDF points, one point per bitmap pixel.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);

            // Paints the page white first so areas the bitmap leaves transparent print white.
            canvas.drawPaint(paint);
            // Width and height equal the page size here, so the scale keeps the same dimensions.
            bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);

            canvas.drawBitmap(bitmap, 0, 0, null);
            document.finishPage(page);

            // The write is attempted even if the folders were not created; a failure shows a
            // toast, and the existence check below decides whether to share.
            File gpxfile = new File(filepath);
            try {
                document.writeTo(new FileOutputStream(gpxfile));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MRoboActivity.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
            }
            // The document is closed after the write attempt, whether or not it succeeded.
            document.close();
            Toast.makeText(MRoboActivity.this, "PDF is created!!!", Toast.LENGTH_SHORT).show();
            dialog2.dismiss();

            // Sharing only happens if the file now exists; otherwise the user sees "File not
            // found!!!".
            if (gpxfile.exists()) {
                // The authority string must match a provider declared in the app manifest, or
                // getUriForFile throws and the outer catch shows the error toast.
                Uri photoURI = FileProvider.getUriForFile(MRoboActivity.this, "com.patidar.online.recharge.provider", gpxfile);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                share.setType("text/*");
                startActivity(Intent.createChooser(share, "Share with..."));
            } else {
                Toast.makeText(MRoboActivity.this, "File not found!!!", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MRoboActivity.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }


}
