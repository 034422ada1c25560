/*
 * Reuses MRoboTransactionReportActivity's date pickers, loading and list for the payment report,
 * and overrides the four hooks for the title, URL, row text and row button. Each row's button
 * builds a status URL for that row's order and runs checkLocalStatus2. That task shows the
 * server's "Message" in a dialog, and closing the dialog reloads the report so the list reflects
 * any change.
 */
package com.mobile.recharge.otava.paytmmoneytransfer;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.mrobotics.MRoboTransactionReportActivity;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Paytm add-money report between two dates (PaytmPg.asmx/AppPaytmPaymentReport), with a status
 * check per order (PaymentStatusCheck). The dates, list and loading are MRoboTransactionReportActivity's.
 */
public class TxnReportActivity extends MRoboTransactionReportActivity {
    /**
     * Set by a row's click just before checkLocalStatus2 starts. The background method reads this
     * field, not an argument, so it always uses the URL from the latest click.
     */
    private String checkstatus_url;

    @Override
    protected String title() {
        return "Payment Report";
    }

    @Override
    protected String reportUrl(String startDate, String endDate) {
        // The placeholders differ from the base report's, but they are filled the same way: stored
        // mobile number and PIN, URL-encoded dates and the device identifier.
        return AppUtils.TXNLISTURL.replace("<mobileno>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pinnumber>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<startdt>", URLEncoder.encode(startDate))
                .replace("<enddt>", URLEncoder.encode(endDate))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
    }

    @Override
    protected String rowText(JSONObject jo) {
        // Starts with a newline because it is appended directly after the "Status" line.
        return "\nOrder Id : " + jo.optString("OrderId") +
                "\nAmount : " + jo.optString("Amount") +
                "\nPaytm Transaction ID : " + jo.optString("TxnId") +
                "\nBank Transaction ID : " + jo.optString("BankTxnId") +
                "\nRemark : " + jo.optString("RespMsg");
    }

    @Override
    protected void bindStatusButton(Button btn_txnstatus, JSONObject jo) {
        // Read once per bind, so a recycled button's listener is replaced with one for the row now
        // shown.
        final String orderId = jo.optString("OrderId");
        btn_txnstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkstatus_url = AppUtils.TXNSTATUSURL.replace("<MobileNo>", PrefManager.getPref(TxnReportActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replace("<PinNo>", PrefManager.getPref(TxnReportActivity.this, PrefManager.RECHARGE_REQUEST_PIN))
                        .replace("<odid>", URLEncoder.encode(orderId))
                        .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(TxnReportActivity.this));
                // Plain execute() runs on AsyncTask's default executor, unlike getReport's thread
                // pool.
                new checkLocalStatus2().execute();
            }
        });
    }

    /** Fetches checkstatus_url and shows its "Message" field in the status dialog. */
    private class checkLocalStatus2 extends AsyncTask<Void, Void, String> {
        private Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(TxnReportActivity.this);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Any failure becomes null, which onPostExecute turns into an empty message.
                return CustomHttpClient.executeHttpGet(checkstatus_url);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            String MESSAGE = "";
            try {
                // A null reply, non-JSON text or a missing "Message" leaves MESSAGE as "", so the
                // dialog still opens with an empty body.
                MESSAGE = new JSONObject(res.trim()).getString("Message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            getInfoDialog(MESSAGE);
        }
    }

    /** Status dialog; OK and Cancel both close it and reload the report. */
    private void getInfoDialog(String str) {
        final Dialog dialog2 = new Dialog(TxnReportActivity.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textViewtitle1 = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        textViewtitle1.setText("Status");
        TextView textViewmsg1 = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textViewmsg1.setText(str);
        textViewmsg1.setMovementMethod(new ScrollingMovementMethod());
        // Not cancelable, so the back key cannot close it and skip the reload that the buttons
        // trigger.
        dialog2.setCancelable(false);
        View.OnClickListener close = new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
                // Reloads with the dates still in the fields, so the checked order's row shows its
                // updated status.
                getReport();
            }
        };
        ((Button) dialog2.findViewById(R.id.BTN_OK1)).setOnClickListener(close);
        ((Button) dialog2.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(close);
        dialog2.show();
    }
}
