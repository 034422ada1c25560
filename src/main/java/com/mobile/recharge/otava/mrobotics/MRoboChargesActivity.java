/*
 * Fetches a list of payment charge rules from a server URL built from the stored mobile number,
 * PIN and a device key, parses the JSON array into BeanChargesPaytm beans and shows one list row
 * per rule. onCreate calls getReport, which builds the URL and starts JSONDailtStmtAsyncTask. That
 * task refills the shared recharge_report list in the background and, on the UI thread, binds a
 * new adapter over that same list. The status dialog's OK and Cancel buttons both dismiss it and
 * rerun getReport. checkLocalStatus2 fetches checkstatus_url and shows the reply's Message in that
 * dialog.
 */
package com.mobile.recharge.otava.mrobotics;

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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.paytmmoneytransfer.BeanChargesPaytm;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MRoboChargesActivity extends AppCompatActivity {
    private ListView lazyList;
    /**
     * Shared between the fetch task, which clears and fills it, and the adapter, which holds this
     * same list reference rather than a copy.
     */
    private LinkedList<BeanChargesPaytm> recharge_report = new LinkedList<BeanChargesPaytm>();
    private LazyAdapterRechargeReportGridView adapterDailyStmt;
    private ImageView imageViewback;
    private String checkstatus_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charges);

        imageViewback=(ImageView)findViewById(R.id.imageViewback);
        lazyList=(ListView) findViewById(R.id.lazyList);

        imageViewback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getReport already catches its own exceptions; this outer catch only guards the call
        // itself.
        try {
            getReport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getReport() {
        try {


            // This local String hides the recharge_report field, so it holds the request URL, not
            // the list. Each replace swaps every occurrence of its placeholder.
            String recharge_report = AppUtils.MROBO_CHARGES.replace("<mob>",PrefManager.getPref(MRoboChargesActivity.this,PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<pass>",PrefManager.getPref(MRoboChargesActivity.this,PrefManager.RECHARGE_REQUEST_PIN)).replace("<ApiAuthKey>",AppUtilsCommon.getiIMEI(MRoboChargesActivity.this));

            JSONDailtStmtAsyncTask tasknews= new JSONDailtStmtAsyncTask();
            // On API 11 and above, the task runs on the thread-pool executor, so it is not queued
            // behind other AsyncTasks on the default serial executor.
            if (Build.VERSION.SDK_INT >= 11) {
                tasknews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,recharge_report);

            } else {
                tasknews.execute(recharge_report);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog titled "Status" with the given message. Both of its buttons dismiss it and
     * fetch the report again.
     */
    private void getInfoDialog(String message) {
        final Dialog dialog=new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textViewtitle=(TextView)dialog.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("Status");
        TextView textViewmsg=(TextView)dialog.findViewById(R.id.textViewmsg1);
        textViewmsg.setText(message);
        // Lets a long message scroll inside the TextView instead of being cut off.
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());
        // Back and taps outside the dialog do not close it, so it can only be left through OK or
        // Cancel.
        dialog.setCancelable(false);
        Button buttonOK=(Button)dialog.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    getReport();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button buttonCancel=(Button)dialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    getReport();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    class JSONDailtStmtAsyncTask extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog  progressDialog = new ProgressDialog(MRoboChargesActivity.this);
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Clearing first makes a repeated fetch replace the rows instead of appending to
                // the previous result.
                recharge_report.clear();

                String ress= CustomHttpClient.executeHttpGet(params[0]);

                System.out.println("Line===>"+ress);

                // The response must be a JSON array. A non-array body, or an object missing any of
                // the keys below, throws, and the catch keeps the rows parsed so far; for example,
                // if the third object has no "Status", the first two rows stay.
                JSONArray jarray = new JSONArray(ress);
                System.out.println("length is: " + jarray.length());

                for (int i = 0; i < jarray.length(); i++) {
                    // Store each JSON object to JSONObject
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

                // Both this path and the catch return true, so the result does not tell success
                // from failure.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread after the fetch and builds a fresh adapter over the shared
            // list on every run.
            progressDialog.dismiss();
            int x=recharge_report.size();
            adapterDailyStmt=new LazyAdapterRechargeReportGridView(MRoboChargesActivity.this,recharge_report);
            lazyList.setAdapter(adapterDailyStmt);
            adapterDailyStmt.notifyDataSetChanged();
        }
    }

    /**
     * Renders one row per BeanChargesPaytm, reading rows straight from items by position. It
     * reuses recycled row views through ViewHolder.
     */
    public class LazyAdapterRechargeReportGridView extends BaseAdapter {

        private Activity activity;
        private List<BeanChargesPaytm> items;
        private LayoutInflater inflater;

        public LazyAdapterRechargeReportGridView(Activity activity, LinkedList<BeanChargesPaytm> s) {
            this.activity = activity;
            this.items = s;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Rows are taken from items inside getView, not through getItem or getItemId.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View vi, ViewGroup parent) {

            ViewHolder holder=null;

            // The layout is inflated only when no recycled view is passed in. The holder stored as
            // the tag lets later calls skip findViewById.
            if (vi == null) {
                vi = inflater.inflate(R.layout.item_charges, null);
                holder = new ViewHolder();

                holder.tv_username=(TextView) vi.findViewById(R.id.tv_username);
                holder.tv_minamount=(TextView) vi.findViewById(R.id.tv_minamount);
                holder.tv_maxamount=(TextView) vi.findViewById(R.id.tv_maxamount);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            BeanChargesPaytm mlt = items.get(position);
            String strtyp=mlt.getTransactionMode();
            // Unknown mode codes are shown as received. CC, DC, NB and PPI are matched without
            // regard to case and replaced with readable names.
            String strfnltyp=""+strtyp;
            if(strtyp.equalsIgnoreCase("CC")){strfnltyp="Credit Card";}
            else if(strtyp.equalsIgnoreCase("DC")){strfnltyp="Debit Card";}
            else if(strtyp.equalsIgnoreCase("NB")){strfnltyp="Net Banking";}
            else if(strtyp.equalsIgnoreCase("PPI")){strfnltyp="Wallet";}
            holder.tv_minamount.setText(mlt.getMinAmount());
            holder.tv_maxamount.setText(mlt.getMaxAmount());
            // For example, CalculateType "percentage", mode "dc" and Amount "1.5" give "Payment
            // Type: Debit Card( 1.5% Charge)". Any other CalculateType with Amount "10" gives "(
            // 10Rs Charge)".
            if(mlt.getCalculateType().equalsIgnoreCase("Percentage")){
                holder.tv_username.setText("Payment Type: "+strfnltyp+"( "+mlt.getAmount()+"% Charge)");
            }else {
                holder.tv_username.setText("Payment Type: "+strfnltyp+"( "+mlt.getAmount()+"Rs Charge)");
            }
            return vi;
        }

        public class ViewHolder {

            public TextView tv_username,tv_minamount,tv_maxamount;
        }
    }
    /**
     * Sends a GET request to checkstatus_url in the background and returns the raw body. Any
     * exception is swallowed, and the result is then null.
     */
    private class checkLocalStatus2 extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {

                Log.e(" checkstatus_url : ",checkstatus_url);
                String forecastJsonStr =  CustomHttpClient.executeHttpGet(checkstatus_url);
                return forecastJsonStr;

            }
            catch (Exception e){

            }
            // On a null result, res.trim() in onPostExecute throws and is caught, so MESSAGE stays
            // "" and the dialog opens with no text.
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            String MESSAGE="";
            try {

                Log.e("fgfhgh","res   "+res);

                // Surrounding whitespace is trimmed before parsing. A body without a "Message" key
                // also leaves MESSAGE as "".
                JSONObject jobj=new JSONObject(res.trim());
                MESSAGE=jobj.getString("Message");
            }
            catch (Exception c){
                c.printStackTrace();
            }

            // The dialog opens whether or not parsing worked, and closing it starts a new charges
            // fetch.
            getInfoDialog(MESSAGE);
        }
    }
}
