/*
 * Lists transactions between two chosen dates as JSON fetched from the portal. onCreate fills both
 * date fields with today and loads straight away, and the search button loads again with the dates
 * shown. getReport builds the URL through reportUrl and runs a JSONReportAsyncTask off the main
 * thread. On the main thread that task swaps the rows into upi_report and sets a new
 * LazyAdapterUPIReport. Each row's text is built from formatDate, then rowText, then
 * bindStatusButton, so a subclass changes what is shown through the protected hooks title,
 * reportUrl, rowText and bindStatusButton.
 */
package com.mobile.recharge.otava.mrobotics;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UPI load-wallet history between two dates (MroboupiTransfer.asmx/APPICICIUPIReport).
 * TxnReportActivity shows the Paytm report with this screen: it overrides the title, the report URL,
 * the row text and the row's status button.
 */
public class MRoboTransactionReportActivity extends AppCompatActivity {
    private ListView lazyList;
    private TextView txtstartdate, txtenddate;
    /**
     * The adapter reads this same list object, so its contents are replaced in place on the main
     * thread, in onPostExecute, and never by reassignment.
     */
    private LinkedList<JSONObject> upi_report = new LinkedList<JSONObject>();
    /**
     * Written in doInBackground and read in onPostExecute. It holds either the server's "Message"
     * or the network-error text.
     */
    private String reportMessage = "";
    /**
     * The Locale.US pattern keeps the digits ASCII whatever the device locale is. The same format
     * is shown in the fields, parsed back by pickDate and sent in the URL.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txnreport);

        ImageView imageViewback = (ImageView) findViewById(R.id.imageViewback);
        TextView txtreporttitle = (TextView) findViewById(R.id.txtreporttitle);
        txtstartdate = (TextView) findViewById(R.id.txtstartdate);
        txtenddate = (TextView) findViewById(R.id.txtenddate);
        Button btnsearch = (Button) findViewById(R.id.btnsearch);
        lazyList = (ListView) findViewById(R.id.lazyList);

        txtreporttitle.setText(title());
        String today = sdf.format(new Date());
        txtstartdate.setText(today);
        txtenddate.setText(today);

        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtstartdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(txtstartdate);
            }
        });
        txtenddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(txtenddate);
            }
        });
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReport();
            }
        });

        // Both fields still hold today here, so the first request sends the same day as both start
        // and end.
        getReport();
    }

    /**
     * Opens the picker on the date the field already shows. If that text does not parse as
     * yyyy-MM-dd, the calendar stays at the current date.
     */
    private void pickDate(final TextView target) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(target.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // The picker's month is 0-based, like Calendar's, so it passes straight through:
                // March arrives as 2 and is formatted as "03". The time of day left in picked is
                // dropped by the date-only format.
                picked.set(year, month, dayOfMonth);
                target.setText(sdf.format(picked.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    protected String title() {
        return "UPI History";
    }

    protected String reportUrl(String startDate, String endDate) {
        // A missing mobile number or PIN goes in as "" because getPref returns "" for an absent
        // key. The dates are URL-encoded, and the device identifier fills ApiAuthKey.
        return AppUtils.MROBO_UPIReport.replace("<mob>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pass>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<startDate>", URLEncoder.encode(startDate))
                .replace("<endDate>", URLEncoder.encode(endDate))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
    }

    /** The row's lines after its date and status. */
    protected String rowText(JSONObject jo) {
        // Starts with a newline because getView appends it directly after the "Status" line.
        return "\nTransaction Id : " + jo.optString("Id") +
                "\nICICI Ref.No : " + jo.optString("QrTxID") +
                "\nBank RRN : " + jo.optString("BankRefNo") +
                "\nPaid Amount : " + jo.optString("Amount") +
                "\nNew Balance : " + jo.optString("NewBalance");
    }

    protected void bindStatusButton(Button btn_txnstatus, JSONObject jo) {
        // This runs on every bind, because list rows are reused, so the base report always hides
        // the button.
        btn_txnstatus.setVisibility(View.GONE);
    }

    protected void getReport() {
        try {
            String report_url = reportUrl(txtstartdate.getText().toString(), txtenddate.getText().toString());

            // A fresh task is needed on every call, since an AsyncTask instance can be executed
            // only once.
            JSONReportAsyncTask tasknews = new JSONReportAsyncTask();
            if (Build.VERSION.SDK_INT >= 11) {
                // The thread-pool executor lets a report request run alongside other AsyncTasks
                // instead of queueing behind them.
                tasknews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, report_url);
            } else {
                tasknews.execute(report_url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    class JSONReportAsyncTask extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog progressDialog = new ProgressDialog(MRoboTransactionReportActivity.this);
        /**
         * Rows collect in the task's own list and reach the screen only in onPostExecute, after
         * the background work has ended.
         */
        private LinkedList<JSONObject> rows = new LinkedList<JSONObject>();

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String ress = CustomHttpClient.executeHttpGet(params[0]);
                // getString("Status") throws when the key is absent, and that lands in the catch
                // below as a network error.
                JSONObject jsonObject = new JSONObject(ress.trim());
                String status = jsonObject.getString("Status");
                reportMessage = jsonObject.optString("Message");
                // Any casing of "true" counts as success. Any other value returns false with the
                // server's message, and "Data" is then not read.
                if (!status.equalsIgnoreCase("True")) {
                    return false;
                }
                JSONArray jarray = jsonObject.getJSONArray("Data");
                for (int i = 0; i < jarray.length(); i++) {
                    rows.add(jarray.getJSONObject(i));
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Every failure here, including a null or non-JSON body, shows this fixed text in
                // place of the server's message.
                reportMessage = "Sorry!! Network Error Please Try Again.";
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // Cleared even when the request failed, so rows from an earlier search do not remain
            // on screen.
            upi_report.clear();
            upi_report.addAll(rows);
            // A new adapter is set on every load, and it wraps the very same upi_report list.
            lazyList.setAdapter(new LazyAdapterUPIReport(MRoboTransactionReportActivity.this, upi_report));
            // A failure shows the stored message. A success with zero rows shows its own notice,
            // and a success with rows shows no toast.
            if (!result) {
                Toast.makeText(MRoboTransactionReportActivity.this, "" + reportMessage, Toast.LENGTH_SHORT).show();
            } else if (upi_report.size() == 0) {
                Toast.makeText(MRoboTransactionReportActivity.this, "Data Not Available.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class LazyAdapterUPIReport extends BaseAdapter {
        private List<JSONObject> items;
        private LayoutInflater inflater;

        public LazyAdapterUPIReport(Context context, List<JSONObject> s) {
            this.items = s;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View vi, ViewGroup parent) {
            // A recycled row is reused as it is, so every field set below must be set again on
            // each bind.
            if (vi == null) {
                vi = inflater.inflate(R.layout.item_txnreport, parent, false);
            }
            TextView tv_txndetail = (TextView) vi.findViewById(R.id.tv_txndetail);
            Button btn_txnstatus = (Button) vi.findViewById(R.id.btn_txnstatus);

            JSONObject jo = items.get(position);
            tv_txndetail.setText("Date : " + formatDate(jo.optString("CreatedDate")) +
                    "\nStatus : " + jo.optString("Status") + rowText(jo));
            bindStatusButton(btn_txnstatus, jo);
            return vi;
        }
    }

    /** "/Date(1700000000000)/" becomes "dd MMM yyyy HH:mm:ss"; anything else is shown as it is. */
    private String formatDate(String CreatedDate) {
        try {
            // For "/Date(1700000000000)/" the text between the last "(" and the last ")" is
            // "1700000000000". For a value with no parentheses, such as "", this becomes
            // substring(0, -1), which throws, and the input is returned unchanged.
            String datee1 = CreatedDate.substring(CreatedDate.lastIndexOf("(") + 1, CreatedDate.lastIndexOf(")"));
            long millisecond = Long.parseLong(datee1);
            // The output uses the device's default locale and time zone.
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            return df.format(new Date(millisecond));
        } catch (Exception y) {
            return CreatedDate;
        }
    }
}
