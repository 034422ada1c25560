package com.mobile.recharge.otava.paytmmoneytransfer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
 * Paytm add-money report between two dates (PaytmPg.asmx/AppPaytmPaymentReport), with a status
 * check per order (PaymentStatusCheck).
 */
public class TxnReportActivity extends AppCompatActivity {
    private ListView lazyList;
    private TextView txtstartdate, txtenddate;
    private LinkedList<JSONObject> txn_report = new LinkedList<JSONObject>();
    private String reportMessage = "";
    private String checkstatus_url;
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

        txtreporttitle.setText("Payment Report");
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

        getReport();
    }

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
                picked.set(year, month, dayOfMonth);
                target.setText(sdf.format(picked.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void getReport() {
        try {
            String report_url = AppUtils.TXNLISTURL.replace("<mobileno>", PrefManager.getPref(TxnReportActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replace("<pinnumber>", PrefManager.getPref(TxnReportActivity.this, PrefManager.RECHARGE_REQUEST_PIN))
                    .replace("<startdt>", URLEncoder.encode(txtstartdate.getText().toString()))
                    .replace("<enddt>", URLEncoder.encode(txtenddate.getText().toString()))
                    .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(TxnReportActivity.this));

            JSONReportAsyncTask tasknews = new JSONReportAsyncTask();
            if (Build.VERSION.SDK_INT >= 11) {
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
        private ProgressDialog progressDialog = new ProgressDialog(TxnReportActivity.this);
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
                JSONObject jsonObject = new JSONObject(ress.trim());
                String status = jsonObject.getString("Status");
                reportMessage = jsonObject.optString("Message");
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
                reportMessage = "Sorry!! Network Error Please Try Again.";
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            txn_report.clear();
            txn_report.addAll(rows);
            lazyList.setAdapter(new LazyAdapterTxnReport(TxnReportActivity.this, txn_report));
            if (!result) {
                Toast.makeText(TxnReportActivity.this, "" + reportMessage, Toast.LENGTH_SHORT).show();
            } else if (txn_report.size() == 0) {
                Toast.makeText(TxnReportActivity.this, "Data Not Available.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class LazyAdapterTxnReport extends BaseAdapter {
        private List<JSONObject> items;
        private LayoutInflater inflater;

        public LazyAdapterTxnReport(Context context, List<JSONObject> s) {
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
            if (vi == null) {
                vi = inflater.inflate(R.layout.item_txnreport, parent, false);
            }
            TextView tv_txndetail = (TextView) vi.findViewById(R.id.tv_txndetail);
            Button btn_txnstatus = (Button) vi.findViewById(R.id.btn_txnstatus);

            JSONObject jo = items.get(position);
            final String orderId = jo.optString("OrderId");
            tv_txndetail.setText("Date : " + formatDate(jo.optString("CreatedDate")) +
                    "\nStatus : " + jo.optString("Status") +
                    "\nOrder Id : " + orderId +
                    "\nAmount : " + jo.optString("Amount") +
                    "\nPaytm Transaction ID : " + jo.optString("TxnId") +
                    "\nBank Transaction ID : " + jo.optString("BankTxnId") +
                    "\nRemark : " + jo.optString("RespMsg"));
            btn_txnstatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkstatus_url = AppUtils.TXNSTATUSURL.replace("<MobileNo>", PrefManager.getPref(TxnReportActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replace("<PinNo>", PrefManager.getPref(TxnReportActivity.this, PrefManager.RECHARGE_REQUEST_PIN))
                            .replace("<odid>", URLEncoder.encode(orderId))
                            .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(TxnReportActivity.this));
                    new checkLocalStatus2().execute();
                }
            });
            return vi;
        }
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
        dialog2.setCancelable(false);
        View.OnClickListener close = new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
                getReport();
            }
        };
        ((Button) dialog2.findViewById(R.id.BTN_OK1)).setOnClickListener(close);
        ((Button) dialog2.findViewById(R.id.BTN_CANCEL1)).setOnClickListener(close);
        dialog2.show();
    }

    /** "/Date(1700000000000)/" becomes "dd MMM yyyy hh:mm:ss"; anything else is shown as it is. */
    private String formatDate(String CreatedDate) {
        try {
            String datee1 = CreatedDate.substring(CreatedDate.lastIndexOf("(") + 1, CreatedDate.lastIndexOf(")"));
            long millisecond = Long.parseLong(datee1);
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy hh:mm:ss");
            return df.format(new Date(millisecond));
        } catch (Exception y) {
            return CreatedDate;
        }
    }
}
