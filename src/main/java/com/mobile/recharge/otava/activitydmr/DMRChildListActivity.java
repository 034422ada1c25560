/*
 * Lists the signed-in user's child accounts, lets the user search them, send a transfer to a
 * child, or open a child's own children. On start, initComponent builds the list URL from the
 * stored mobile number and PIN, and SendChildListRequest fetches it, parses the JSON into chldlist
 * and hands it to TansAdapter26. The search box filters that adapter. A transfer goes
 * dialogTransfer → confirm dialog → Downloader, and the server reply is shown by getInfoDialognew.
 * A drill-down goes doRequestChildTree (worker thread) → Handler on the main thread → full-screen
 * dialog backed by ChildAdapter, which can call doRequestChildTree again with a smaller depth
 * counter.
 */
package com.mobile.recharge.otava.activitydmr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.kinda.alert.KAlertDialog;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.model.ChildListModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import com.mobile.recharge.otava.webservices.Download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMRChildListActivity extends BaseActivity {
    String TAG = "ChildListActivity";
    Context context;
    private ListView recyclerView;
    private MaterialSearchView searchView;
    private String Child_list_url, transfer_url;
    /**
     * Every child parsed from the list response is appended here and never removed. TansAdapter26
     * holds this same list as its master copy.
     */
    private ArrayList<ChildListModel> chldlist = new ArrayList<>();
    private String status;
    Toolbar toolbar;
    /**
     * Holds only the most recently parsed child. Each entry is a fresh object added to chldlist.
     */
    private ChildListModel childListModel;
    /**
     * Stays null until a list response yields at least one child. The search listener checks
     * chldlist's size before touching it for that reason.
     */
    TansAdapter26 tansAdapter26;
    String amnt;
    Dialog dialog;
    String email;
    String mob;
    String name;
    String operatorcode;

    /**
     * initSearch must run before the options menu is created, because onCreateOptionsMenu hands
     * the menu item to searchView, which is only assigned in initSearch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_childlist);
        initComponent();
        initSearch();
    }

    private void initComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Child List");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (ListView) findViewById(R.id.recyclerView);

        // Both placeholders get URL-encoded preference values, so spaces, '&' or '=' in them
        // cannot split the query string. For example, "12 34" becomes "12+34".
        Child_list_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", encodeParam(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))).
                replace("<pin>", encodeParam(PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN)));

        // With no network, only a snackbar is shown. Nothing retries, so the list stays empty
        // until the activity is recreated.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtilsCommon.showSnackbar(DMRChildListActivity.this, "", "Internet Connection Not Available");
        } else {
            new SendChildListRequest().execute();
        }

    }

    /**
     * Every Java platform must support UTF-8, so the checked exception cannot occur in practice.
     * Wrapping it as unchecked lets callers, including the worker thread and click listeners, use
     * this inline.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void initSearch() {
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setHintTextColor(Color.LTGRAY);
        searchView.dismissSuggestions();
        searchView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.whiteCardColor));

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            // Each keystroke re-filters the list on trimmed text. An empty query matches every
            // row, because any string contains "". Returning false leaves the search view's
            // default handling in place.
            @Override
            public boolean onQueryTextChange(String newText) {
                if (chldlist.size() > 0) {
                    String fil = newText.trim();
                    tansAdapter26.getFilter().filter(fil);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_item, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Opens the transfer form with the child's number filled in. The user can still edit that
     * number before sending.
     */
    private void dialogTransfer(String mobileNo) {
        final Dialog dialog = new Dialog(DMRChildListActivity.this, R.style.df_dialog);
        dialog.setContentView(R.layout.dialog_paymentransfer);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Button btn_add = (Button) dialog.findViewById(R.id.btn_add);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

        final EditText et_mobile = (EditText) dialog.findViewById(R.id.et_mobile);
        final EditText et_amount = (EditText) dialog.findViewById(R.id.et_amount);

        dialog.show();
        et_mobile.setText(mobileNo);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = et_mobile.getText().toString().trim();
                String amount = et_amount.getText().toString().trim();

                // Only the length is checked: the trimmed mobile must be exactly 10 characters and
                // the amount non-empty. Digits are not checked here, so the server receives
                // whatever text was typed.
                if (mobile.length() != 10) {
                    Toast.makeText(DMRChildListActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (amount.length() <= 0) {
                    Toast.makeText(DMRChildListActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else if (mobile.length() == 10 && amount.length() >= 0) {

                    // With mobile 9876543210 and amount 500, this gives "TFR 9876543210 500 "
                    // followed by the stored PIN. Encoding later turns each space into '+'.
                    String m = "TFR" + " " + mobile + " " + amount + " " + PrefManager.getPref(DMRChildListActivity.this, PrefManager.RECHARGE_REQUEST_PIN);

                    //TFR mobileno amount pin
                    String temppw = "";
                    // Builds one '*' per PIN character, so a 4-digit PIN gives "****". This string
                    // only goes into the logged copy of the URL.
                    for (int j = 0; j < PrefManager.getPref(DMRChildListActivity.this, PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
                        temppw = temppw + "*";
                    }
                    String msg = "Are you want to transfer Rs. " + amount + " For " + mobile + " ?";

                    String send_msg = encodeParam(m);

                    Log.e(TAG, "msg " + msg);
                    // Stored in a field rather than a local, because the confirm button's listener
                    // reads it after this click handler has returned.
                    transfer_url = AppUtils.DMR_RECHARGEURL.replace("<mobile_number>", encodeParam(PrefManager.getPref(DMRChildListActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))).replace("<message>", send_msg);
                    // Log the URL with the PIN masked
                    String masked_msg = encodeParam("TFR" + " " + mobile + " " + amount + " " + temppw);
                    // The swap works because the encoded real message appears word for word inside
                    // transfer_url, and the masked message is encoded the same way.
                    Log.e(TAG, "Payment Transfer Url : " + transfer_url.replace(send_msg, masked_msg));

                    AlertDialog.Builder builder = new AlertDialog.Builder(DMRChildListActivity.this);
                    builder.setTitle("Confirm Details");
                    builder.setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Network is checked again at confirm time, since the connection may
                            // have dropped while the dialog was open.
                            if (!AppUtils.isNetworkAvailable(DMRChildListActivity.this)) {
                                Toast.makeText(DMRChildListActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                new Downloader().execute(transfer_url);
                                et_mobile.setText("");
                                et_amount.setText("");
                            }
                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                // The form closes after every press of the add button, including after a
                // validation toast. Correcting input means reopening the form from the row. The
                // confirm dialog is separate, so it stays on screen.
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the transfer URL in the background through Download.getText and shows the raw response
     * text to the user.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(DMRChildListActivity.this);
        }

        @Override
        protected String doInBackground(String... urls) {
            return Download.getText(urls[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // Acts on whatever dialog progressDialog points to now, which is the one from the most
            // recently started request.
            progressDialog.hide();
            System.out.println("------>recharge" + s);
            getInfoDialognew(s);
        }
    }

    /**
     * Shared by Downloader, SendChildListRequest and doRequestChildTree. Each one assigns a new
     * dialog when it starts, so if requests overlap, only the latest dialog is still referenced.
     */
    Dialog progressDialog;

    /**
     * Plain GET with HttpURLConnection. The result is the whole body as text, or null on an I/O
     * error, a missing stream or an empty body.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(Child_list_url);
                // Log the URL without the PIN
                Log.e("Child_list_url : ", AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", PrefManager.getPref(DMRChildListActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // getInputStream throws IOException for error status codes, which leads to the
                // catch below and a null result.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;

                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing) but it does make debugging a *lot* easier if you print out the completed buffer for debugging.
                    buffer.append(line + "\n");
                }
                // An empty body is reported as null, the same as a failure, so onPostExecute
                // treats both alike.
                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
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
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            try {

                JSONObject jsonObj = new JSONObject(response);
                status = jsonObj.getString("Status");
                jsonObj.getString("Message");

                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // optString returns an empty string for a missing field, so one incomplete
                    // entry does not stop parsing of the others.
                    String UserName = jsonObject1.optString("UserName");
                    String MobileNo = jsonObject1.optString("MobileNo");
                    String Balance = jsonObject1.optString("Balance");
                    String UserId = jsonObject1.optString("UserId");
                    String DmrBalance = jsonObject1.optString("DmrBalance");
                    childListModel = new ChildListModel();
                    childListModel.setUserName(UserName);
                    childListModel.setMobileNo(MobileNo);
                    childListModel.setBalance(Balance);
                    childListModel.setUserId(UserId);
                    childListModel.setDmrBalance(DmrBalance);
                    chldlist.add(childListModel);
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSONException  " + e);
                e.printStackTrace();
            }

            // This runs after a parse failure too, so a bad response and an empty one both end in
            // "Data Not Found".
            if (chldlist.size() <= 0) {
                AppUtilsCommon.showSnackbar(DMRChildListActivity.this, "", "Data Not Found");
            } else {
                Log.e(TAG, "chldlist.size()  " + chldlist.size());

                // The same list goes in twice: once as the list shown and once as the master list.
                // Filtering replaces only the shown list, so clearing the search restores every
                // row from the untouched master.
                tansAdapter26 = new TansAdapter26(DMRChildListActivity.this,
                        chldlist, chldlist);
                recyclerView.setAdapter(tansAdapter26);
            }
        }
    }

    /**
     * Binds each child to a row with name, number and two balances. It owns the filter that
     * narrows the shown list.
     */
    public class TansAdapter26 extends BaseAdapter {
        private Context context;
        private ArrayList<ChildListModel> translst11, translst22;
        private LayoutInflater inflater;
        private Filter fRecords;

        public TansAdapter26(Context homeScreenActivity,
                             ArrayList<ChildListModel> translst11, ArrayList<ChildListModel> translst22) {
            this.context = homeScreenActivity;
            this.translst11 = translst11;
            this.translst22 = translst22;
            Log.e(TAG, "translst11   " + translst11.size());
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts the filtered list, not the master, so the row count follows the current
            // search.
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View vi = convertView;

            ViewHolder holder;

            // Inflates and caches the child views only when the list has no recycled row. Recycled
            // rows reuse the holder stored in the tag.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.childrow11, parent, false);
                holder = new ViewHolder();

                holder.LinearLayout01 = (LinearLayout) vi.findViewById(R.id.LinearLayout01);
                holder.row11 = (TextView) vi.findViewById(R.id.tv_username1);
                holder.row22 = (TextView) vi.findViewById(R.id.tv_number1);
                holder.row33 = (TextView) vi.findViewById(R.id.tv_balance1);
                holder.row44 = (TextView) vi.findViewById(R.id.tv_balance11);
                holder.btn_transfer = (Button) vi.findViewById(R.id.btn_transfer);
                holder.btn_revert = (Button) vi.findViewById(R.id.btn_revert);
                holder.btn_childlist = (Button) vi.findViewById(R.id.btn_childlist);
                vi.setTag(holder);

            } else {
                holder = (ViewHolder) vi.getTag();
            }

            // Read from the filtered list, so position refers to what is on screen right now.
            final ChildListModel rm = translst11.get(position);

            // Concatenating with "" turns a null field into the text "null" instead of throwing.
            holder.row11.setText("" + rm.getUserName());
            holder.row22.setText("" + rm.getMobileNo());
            holder.row33.setText("" + rm.getBalance());
            holder.row44.setText("" + rm.getDmrBalance());
            // Listeners are set on every bind, because a recycled row may now show a different
            // child.
            holder.btn_transfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTransfer(rm.getMobileNo());
                }
            });

            holder.btn_revert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            holder.btn_childlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the child again at click time, from whatever list is shown then.
                    ChildListModel rm = translst11.get(position);
                    String mmm = rm.getMobileNo();
                    String idd = rm.getUserId();
                    String unm = rm.getUserName();
                    try {
                        // Starts the drill-down at depth 2. At that depth the first dialog's rows
                        // still offer a further drill-down and a transfer.
                        doRequestChildTree(2, idd, mmm, unm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return vi;
        }

        /**
         * Creates the filter lazily, once per adapter, and reuses it for later queries.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }

            return fRecords;
        }

        public class ViewHolder {
            public TextView row11;
            public TextView row22;
            public TextView row33;
            public TextView row44;
            public LinearLayout LinearLayout01;
            Button btn_transfer;
            Button btn_revert;
            Button btn_childlist;
        }

        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.equals("-")) {
                    List<ChildListModel> fRecords = translst22;
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {
                    List<ChildListModel> fRecords = new ArrayList<ChildListModel>();
                    for (ChildListModel s : translst22) {
                        if (s.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase()) || s.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            fRecords.add(s);
                        }
                    }
                    results.values = fRecords;
                    results.count = fRecords.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. It swaps in the result list, even an empty one, and
                // redraws.
                if (results.count == 0) {
                    translst11 = (ArrayList<ChildListModel>) results.values;
                    notifyDataSetChanged();

                } else {
                    translst11 = (ArrayList<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * usertyp acts as the remaining depth. The network call runs on a new thread, and the result
     * comes back through a Handler, because dialogs can only be built on the main thread.
     */
    private void doRequestChildTree(final int usertyp, final String idd, final String mmm, final String unm) throws Exception {

        progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);

        new Thread() {

            // The worker writes here and the Handler reads it. Passing the Message between them
            // orders the write before the read.
            String res = "";

            public void run() {

                try {
                    String parameter = new String("https://api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");

                    // URL-encoded values contain no '$' or '\', so replaceAll inserts them as
                    // plain text despite treating its second argument as a replacement pattern.
                    parameter = parameter.replaceAll("<pin>", encodeParam(PrefManager.getPref(DMRChildListActivity.this, PrefManager.RECHARGE_REQUEST_PIN)));
                    parameter = parameter.replaceAll("<mob>", encodeParam(PrefManager.getPref(DMRChildListActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)));
                    parameter = parameter.replaceAll("<uid>", encodeParam(idd));
                    parameter = parameter.replaceAll("<umob>", encodeParam(mmm));
                    // The ApiAuthKey placeholder takes whatever AppUtilsCommon.getiIMEI returns
                    // for this device, encoded the same way.
                    parameter = parameter.replaceAll("<ApiAuthKey>", encodeParam(AppUtilsCommon.getiIMEI(DMRChildListActivity.this)));

                    res = CustomHttpClient.executeHttpGet(parameter);

                } catch (Exception e) {
                    // Any failure leaves res empty, which the Handler shows as "Child not
                    // available.".
                    res = "";
                    e.printStackTrace();
                }

                // Only the what code matters. The Handler reads the response from res, not from
                // this bundle.
                Message grpresp = Message.obtain();
                grpresp.what = 2;

                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);

            }

            // This field is set when the anonymous Thread is constructed, which happens on the
            // calling main thread, so the Handler binds to the main looper and handleMessage runs
            // there.
            private Handler grpmessageHandler2 = new Handler() {

                @SuppressWarnings("unused")
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // If the activity was destroyed while the request was running, no dialog is
                    // built for it.
                    if (isDestroyed()) {
                        return;
                    }

                    switch (grpmsg2.what) {

                        case 2:

                            progressDialog.dismiss();

                            String result1 = "";
                            String data1 = "";

                            List<ChildListModel> detaillist = new ArrayList<>();


                            if (res != null && !res.equals("")) {
                                try {
                                    // Wrapping the single response object in brackets lets it be
                                    // parsed as a one-element array. If there were several
                                    // elements, the loop would keep only the last Status and Data.
                                    res = "[" + res + "]";

                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;

                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        // Data is read as text and parsed again below. It can be a
                                        // real JSON array, which getString turns into its text, or
                                        // a string holding array text.
                                        data1 = jo.getString("Data").trim();
                                    }

                                    // The status is compared without regard to case, so "true" and
                                    // "TRUE" are accepted as well.
                                    if (result1.equalsIgnoreCase("True")) {

                                        detaillist.clear();
                                        JSONArray ja1 = new JSONArray(data1);
                                        JSONObject jo11 = null;

                                        for (int i = 0; i < ja1.length(); i++) {

                                            ChildListModel mcc = null;

                                            jo11 = ja1.getJSONObject(i);

                                            mcc = new ChildListModel();

                                            // getString throws if any of these keys is missing.
                                            // The outer catch then clears the whole list, so one
                                            // bad entry gives "Child not available.".
                                            mcc.setUserId(jo11.getString("UserId").trim());
                                            mcc.setUserName(jo11.getString("UserName").trim());
                                            mcc.setFirstName(jo11.getString("FirstName").trim());
                                            mcc.setLastName(jo11.getString("LastName").trim());
                                            mcc.setMobileNo(jo11.getString("MobileNo").trim());

                                            try {

                                                // The balance shown here comes from DmrBalance, and
                                                // "0" is used when that key is absent.
                                                mcc.setBalance(jo11.getString("DmrBalance").trim());

                                            } catch (Exception e) {
                                                mcc.setBalance("0");
                                            }
                                            detaillist.add(mcc);

                                        }
                                    } else {
                                        detaillist.clear();
                                    }
                                } catch (Exception e) {
                                    detaillist.clear();
                                }
                            } else {
                                detaillist.clear();
                            }


                            if (detaillist.size() <= 0) {
                                getInfoDialog("Child not available.");

                            } else {


                                // Uses a full-screen dimmed dialog instead of a new activity, so
                                // returning from the drill-down just closes it.
                                final Dialog viewDialog1123 = new Dialog(context);
                                Window dialogWindow11 = viewDialog1123.getWindow();
                                dialogWindow11.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                // Android requires requestWindowFeature to be called before
                                // setContentView.
                                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater11 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView1123 = inflater11.inflate(R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                viewDialog1123.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT);
                                viewDialog1123.show();

                                TextView texttitle110 = (TextView) dialogView1123.findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText) dialogView1123.findViewById(R.id.EditText01);
                                Button rechbtnhghtariff = (Button) dialogView1123.findViewById(R.id.rechbtnhghtariff);
                                ListView listView33 = (ListView) dialogView1123.findViewById(R.id.ListView01);
                                EditText01.setText("");
                                texttitle110.setText(mmm + " - " + unm);


                                // detaillist is passed as both the shown and the master list, the
                                // same pattern as TansAdapter26.
                                final ChildAdapter adapterChild = new ChildAdapter(DMRChildListActivity.this, detaillist, detaillist, viewDialog1123, usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();


                                // Filtering happens only on the button press. Empty text is sent
                                // as "-", which the filter reads as "show everything".
                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String fil = EditText01.getText().toString().trim();
                                        if (fil.length() <= 0) {
                                            adapterChild.getFilter().filter("-");
                                        } else {
                                            adapterChild.getFilter().filter(fil);
                                        }
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }.start();
    }

    /**
     * Lists one level of the child tree inside the drill-down dialog. It can open the next level
     * or a transfer.
     */
    public class ChildAdapter extends BaseAdapter {
        private Filter fRecords;

        private Activity activity;
        private List<ChildListModel> items, items22;
        private LayoutInflater inflater;
        /**
         * Depth remaining for this dialog. It decides whether the row buttons appear, and it is
         * decremented before recursing.
         */
        private int usertyp;
        private Dialog viewDialog112344;

        public ChildAdapter(Activity context, List<ChildListModel> items, List<ChildListModel> items22, Dialog viewDialog1123, int usertyp) {
            this.activity = context;
            this.items = items;
            this.usertyp = usertyp;
            this.items22 = items22;
            this.viewDialog112344 = viewDialog1123;

            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }

            return fRecords;
        }

        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Same rule as TansAdapter26's filter, but a match may also be in the first or
                // last name.
                if (constraint == null || constraint.equals("-")) {
                    List<ChildListModel> fRecords = items22;
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {
                    List<ChildListModel> fRecords = new ArrayList<ChildListModel>();
                    for (ChildListModel s : items22) {
                        if (s.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                s.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                s.getLastName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                s.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            fRecords.add(s);
                        }
                    }
                    results.values = fRecords;
                    results.count = fRecords.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count == 0) {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            View vi = convertView;
            if (convertView == null) {
                // Inflated without a parent, so the row's layout parameters from the XML are not
                // applied against the list.
                vi = inflater.inflate(R.layout.childtreelistrow1, null);
            }

            final TextView spinnerTarget1 = (TextView) vi.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            Button btnchild = (Button) vi.findViewById(R.id.btnchild);
            final ChildListModel vmp = items.get(position);

            String nmm = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";

            spinnerTarget1.setText(nmm + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());
            Log.e(TAG, "usertyp   " + usertyp);
            // The buttons appear only above depth 1. From the main list the depth is 2, so the
            // first dialog shows them. Going one level deeper passes 1, so that dialog hides them
            // and the recursion stops there.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
                btntransfer.setVisibility(View.VISIBLE);
            } else {
                btnchild.setVisibility(View.GONE);
                btntransfer.setVisibility(View.GONE);
            }

            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrements this adapter's own field before the call, so the next request
                    // gets the reduced depth, for example 2 becomes 1.
                    --usertyp;
                    final String mmm = vmp.getMobileNo();
                    final String idd = vmp.getUserId();
                    final String unm = vmp.getUserName();
                    // The current dialog closes before the next level loads, so only one tree
                    // dialog is open at a time.
                    viewDialog112344.dismiss();

                    try {
                        doRequestChildTree(usertyp, idd, mmm, unm);
                    } catch (Exception e1) {

                    }
                }
            });

            btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reuses the main list's transfer form with this child's number filled in.
                    dialogTransfer(vmp.getMobileNo());
                }
            });

            return vi;
        }

    }

    /**
     * Shows a fixed "Info" title above a scrollable message.
     */
    private void getInfoDialog(String msg) {

        final Dialog dialog1 = new Dialog(context);
        Window dialogWindow11 = dialog1.getWindow();
        // requestWindowFeature has to come before setContentView. The window size is set only
        // after content is attached.
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.customdialog);
        dialogWindow11.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView textviewtitle1 = (TextView) dialog1.findViewById(R.id.textViewtitle1);
        textviewtitle1.setText("Info");

        TextView textmsg = (TextView) dialog1.findViewById(R.id.textViewmsg1);
        textmsg.setText(msg);
        textmsg.setMovementMethod(new ScrollingMovementMethod());

        // Not cancelable, so back presses and outside touches are ignored. Both buttons just
        // dismiss the dialog.
        dialog1.setCancelable(false);

        Button buttonOK = (Button) dialog1.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });


        Button buttonCancel = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        dialog1.show();
    }

    /**
     * Shows the transfer response text as returned by the server.
     */
    private void getInfoDialognew(String rechmsg) {
        KAlertDialog dd = new KAlertDialog(DMRChildListActivity.this)
                .setContentText(rechmsg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        // Calls the static DMRHomeActivity.showBlance before the dialog animates
                        // away.
                        DMRHomeActivity.showBlance();
                        kAlertDialog.dismissWithAnimation();
                    }
                });
        dd.show();
    }

}
