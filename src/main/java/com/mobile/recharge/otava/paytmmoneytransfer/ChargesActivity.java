/*
 * Fetches a list of payment charges from the server and shows one row per charge in a ListView.
 * getReport fills the URL template with the stored mobile number, the stored PIN and the value
 * from AppUtilsCommon.getiIMEI, then starts a background task. That task clears and refills the
 * shared recharge_report list, and on the UI thread binds it through the inner adapter. getReport
 * runs once in onCreate and runs again from either button of the status dialog. checkLocalStatus2
 * fetches checkstatus_url and passes the response's Message field to that dialog.
 */
package com.mobile.recharge.otava.paytmmoneytransfer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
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

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargesActivity extends AppCompatActivity {
    private LazyAdapterRechargeReportGridView adapterDailyStmt;
    private ImageView imageViewback;
    private ListView lazyList;
    /**
     * Shared by reference between the background task, which clears and refills it off the UI
     * thread, and the adapter, which reads it. The adapter is attached only in onPostExecute,
     * after the fill has finished.
     */
    private LinkedList<BeanChargesPaytm> recharge_report = new LinkedList<BeanChargesPaytm>();
    private String checkstatus_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charges);
        imageViewback = (ImageView) findViewById(R.id.imageViewback);
        lazyList = (ListView) findViewById(R.id.lazyList);
        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // getReport already catches its own exceptions, so this outer catch only guards the call
        // itself.
        try {
            getReport();
        }catch (Exception e){e.printStackTrace();}

    }

    private void getReport() {

        try {
            // String.replace swaps every occurrence of each placeholder. A null preference value
            // makes replace throw, and the catch below then ends the method before any task
            // starts.
            String recharge_report_url = AppUtils.Charges_URL.replace("<MobileNo>", PrefManager.getPref(ChargesActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).
                    replace("<PinNo>", PrefManager.getPref(ChargesActivity.this, PrefManager.RECHARGE_REQUEST_PIN)).
                    replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ChargesActivity.this));

            // log the template only, the filled URL carries the PIN
            System.out.println("Recharge Statement URL-->"+AppUtils.Charges_URL);
            JSONDailtStmtAsyncTask tasknews = new JSONDailtStmtAsyncTask();
            // executeOnExecutor exists only from API 11. It runs the task on the shared thread
            // pool instead of the default serial executor, and lower levels fall back to execute.
            if (Build.VERSION.SDK_INT >= 11)
                tasknews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recharge_report_url);
            else
                tasknews.execute(recharge_report_url);

        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * Keeps the list reference it is given rather than a copy, so its row count always follows the
     * current size of recharge_report.
     */
    public class LazyAdapterRechargeReportGridView extends BaseAdapter{

        private Activity activity;


        private List<BeanChargesPaytm> items;
        private  LayoutInflater inflater;

        public LazyAdapterRechargeReportGridView (Activity context, LinkedList<BeanChargesPaytm> data) {
            this.activity = context;
            this.items = data;
            this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder ;
            // Inflates a row and looks up its three TextViews only when there is no recycled view.
            // Recycled rows reuse the ViewHolder stored in the view's tag.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.item_charges, null);
                holder = new ViewHolder();
                holder.tv_username = (TextView) vi.findViewById(R.id.tv_username);
                holder.tv_minamount = (TextView) vi.findViewById(R.id.tv_minamount);
                holder.tv_maxamount  = (TextView) vi.findViewById(R.id.tv_maxamount);
                vi.setTag(holder);
            }
            else {
                holder = (ViewHolder) vi.getTag();
            }

            BeanChargesPaytm mlt = items.get(position);
            String strtyp = mlt.getTransactionMode();
            String strfnltyp = "" + strtyp;
            // Codes match case-insensitively, so "dc" also shows "Debit Card". Any code not listed
            // here is shown unchanged.
            if (strtyp.equalsIgnoreCase("CC"))
                strfnltyp = "Credit Card";
            else if (strtyp.equalsIgnoreCase("DC"))
                strfnltyp = "Debit Card";
            else if (strtyp.equalsIgnoreCase("NB"))
                strfnltyp = "Net Banking";
            else if (strtyp.equalsIgnoreCase("PPI"))
                strfnltyp = "Wallet";
            else
                strfnltyp = "" + strtyp;

            holder.tv_minamount.setText(mlt.getMinAmount());
            holder.tv_maxamount.setText(mlt.getMaxAmount());
            // For example, with CalculateType "percentage", Amount "1.5" and mode "CC" the row
            // reads "Payment Type: Credit Card( 1.5% Charge)". Any other CalculateType gets the
            // "Rs Charge" suffix instead.
            if (mlt.getCalculateType().equalsIgnoreCase("Percentage"))
                holder.tv_username.setText("Payment Type: " + strfnltyp + "( " + mlt.getAmount() + "% Charge)");
            else
                holder.tv_username.setText("Payment Type: " + strfnltyp + "( " + mlt.getAmount() + "Rs Charge)");


            return vi;
        }

        public class ViewHolder {
            public TextView tv_username;
            public TextView tv_minamount;
            public TextView tv_maxamount;
        }


    }

    /**
     * Runs the GET and JSON parse in doInBackground, then shows the rows in onPostExecute. The
     * Boolean result carries no information.
     */
    class JSONDailtStmtAsyncTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Created when the task object is constructed, which happens on the UI thread inside
         * getReport.
         */
        private ProgressDialog progressDialog = new ProgressDialog(ChargesActivity.this);

        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Please Wait");
            this.progressDialog.show();
        }

        protected Boolean doInBackground(String... params) {
            try {
                System.out.println("url===" + AppUtils.Charges_URL);
                // Clearing first means a repeat run from the dialog buttons replaces the rows
                // instead of appending duplicates.
                recharge_report.clear();
                final String ress = CustomHttpClient.executeHttpGet(params[0]);
                System.out.println("Line===>" + ress);
                // The body must be a top-level JSON array. If it is not, or if any object lacks
                // one of the seven keys, an exception jumps to the catch. Rows added before that
                // point stay in the list and all later ones are skipped.
                JSONArray jarray = new JSONArray(ress);
                System.out.println("length is: " + jarray.length());

                for (int i = 0; i < jarray.length(); i++) {

                    JSONObject jo = jarray.getJSONObject(i);
                    BeanChargesPaytm pstMessage = new BeanChargesPaytm();
                    pstMessage.setId(jo.getString("Id"));
                    pstMessage.setTransactionMode(jo.getString("TransactionMode"));
                    pstMessage.setMinAmount(jo.getString("MinAmount"));
                    pstMessage.setMaxAmount(jo.getString("MaxAmount"));
                    pstMessage.setAmount(jo.getString("Amount"));
                    pstMessage.setCalculateType(jo.getString("CalculateType"));
                    pstMessage.setStatus(jo.getString("Status"));

                    recharge_report.add(pstMessage);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns true even after an exception, so the outcome is judged only by the list size
            // in onPostExecute.
            return Boolean.valueOf(true);
        }


        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // An empty list shows the toast, but the adapter is still set, so the list view ends
            // up blank rather than keeping old rows.
            if(recharge_report.size() <= 0)
                Toast.makeText(getApplication(),"No Data Found between Selected Dates..!",Toast.LENGTH_LONG).show();


            // A new adapter is built on every run, all wrapping the same list object.
            adapterDailyStmt = new LazyAdapterRechargeReportGridView(ChargesActivity.this, recharge_report);
            lazyList.setAdapter(adapterDailyStmt);
            adapterDailyStmt.notifyDataSetChanged();

        }

    }

    /**
     * Performs a GET of checkstatus_url and yields null when the request throws. onPostExecute
     * always opens the dialog, even when no message could be read.
     */
    private class checkLocalStatus2 extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String forecastJsonStr = null;
            try {
                Log.e(" checkstatus_url : ", checkstatus_url);
                forecastJsonStr = CustomHttpClient.executeHttpGet(checkstatus_url);
            } catch (Exception e) {
                return null;
            }
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            String MESSAGE = "";
            try {
                Log.e("fgfhgh", "res   " + res);
                // If res is null or has no Message field, the exception is caught, MESSAGE stays
                // empty and the dialog opens with a blank body.
                MESSAGE = new JSONObject(res.trim()).getString("Message");
            } catch (Exception e) {
                e.printStackTrace();
            }

            getInfoDialog(MESSAGE);
        }
    }
    /**
     * Opens a full-width status dialog with a custom layout. Both buttons close it and then reload
     * the charges list.
     */
    private void getInfoDialog(String str) {

        final Dialog dialog2 = new Dialog(ChargesActivity.this);
        dialog2.getWindow();

        // requestWindowFeature must come before setContentView; Android throws if the order is
        // reversed.
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);


        // The width can only be set once the content view exists, so this call comes after
        // setContentView.
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textViewtitle1 = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        textViewtitle1.setText("Status");

        TextView textViewmsg1 = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textViewmsg1.setText(str);
        // Lets a message longer than the TextView's height scroll inside it.
        textViewmsg1.setMovementMethod(new ScrollingMovementMethod());


        // Back presses and taps outside do not close the dialog, so one of the two buttons must be
        // used.
        dialog2.setCancelable(false);

        Button btnok1 = (Button) dialog2.findViewById(R.id.BTN_OK1);
        btnok1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                dialog2.dismiss();
                try {
                    getReport();
                }catch (Exception e){e.printStackTrace();}
            }
        });

        Button btncancel1 = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        btncancel1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                dialog2.dismiss();
                try {
                    getReport();
                }catch (Exception e){e.printStackTrace();}

            }
        });

        dialog2.show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
