/*
 * Loads the signed-in user's child accounts from the server into a searchable list, lets the user
 * drill into a child's own children in a full-screen dialog, and starts balance transfers to a
 * child's mobile number. initComponent builds the request URL and runs SendChildListRequest, whose
 * onPostExecute fills chldlist and installs TansAdapter26. The search view then filters that
 * adapter. Row buttons lead either to dialogTransfer, which builds transfer_url and, after
 * confirmation, runs Downloader and shows the reply, or to doRequestChildTree, which fetches one
 * user's children on a worker thread and hands them to a Handler that shows them through
 * ChildAdapter. Every request reassigns the shared progressDialog field.
 */
package com.mobile.recharge.otava.activity;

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
import android.view.View;
import android.view.ViewGroup;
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

public class ChildListActivity extends BaseActivity {
    String TAG = "ChildListActivity";
    Toolbar toolbar;
    private ListView recyclerView;
    private MaterialSearchView searchView;
    /**
     * Filled once, by SendChildListRequest.onPostExecute. The same list object is passed as both
     * the shown list and the source list of TansAdapter26.
     */
    private ArrayList<ChildListModel> chldlist = new ArrayList<>();
    private ChildListModel childListModel;
    private String Child_list_url;
    /**
     * Stays null until the first fetch returns at least one child, which is why the search
     * listener checks chldlist before using it.
     */
    TansAdapter26 tansAdapter26;
    Dialog progressDialog, dialog;
    Context context;
    /**
     * transfer_url is written when Add is tapped in the transfer form and read later by the
     * confirmation OK button, so OK sends whatever an Add tap wrote last.
     */
    private String status, transfer_url;
    String amnt, name, email, operatorcode, mob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so inner classes, the worker-thread Handler and the progress helper can
        // build dialogs on this activity.
        context = this;
        setContentView(R.layout.activity_childlist);
        // initSearch must run here as well, because onCreateOptionsMenu dereferences searchView.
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
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView = (ListView) findViewById(R.id.recyclerView);
        // String.replace is literal and replaces every occurrence of each placeholder with the
        // stored mobile number, the stored pin and the value from getiIMEI.
        Child_list_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<pin>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN)).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
        // When offline only a snackbar is shown. No request is made and the list stays empty, with
        // no retry in this activity.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtilsCommon.showSnackbar(this, "", "Internet Connection Not Available");
        } else {
            // The download runs off the main thread. Parsing and adapter setup happen back on the
            // main thread in onPostExecute.
            new SendChildListRequest().execute();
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

            @Override
            public boolean onQueryTextChange(String newText) {
                // tansAdapter26 exists only once chldlist is non-empty, so this guard keeps a
                // search typed before the list loads from touching a null adapter.
                if (chldlist.size() > 0) {
                    // A blank or all-space query trims to "", which the filter treats as matching
                    // every row, because contains("") is always true.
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
        // Binds the toolbar's search item to searchView, so tapping the item opens the search bar.
        searchView.setMenuItem(menu.findItem(R.id.action_search));

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows a transfer form prefilled with the child's mobile number. A valid Add tap builds the
     * transfer URL and asks for confirmation before anything is sent.
     */
    private void dialogTransfer(String s) {
        // This local shadows the dialog field. The Cancel and Add listeners below close this form,
        // not the field.
        final Dialog dialog = new Dialog(this, R.style.df_dialog);
        dialog.setContentView(R.layout.dialog_paymentransfer);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        final Button btn_add = (Button) dialog.findViewById(R.id.btn_add);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final EditText et_mobile = (EditText) dialog.findViewById(R.id.et_mobile);
        final EditText et_amount = (EditText) dialog.findViewById(R.id.et_amount);
        dialog.show();

        et_mobile.setText(s);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String str_mobile = et_mobile.getText().toString().trim();
                String str_amount = et_amount.getText().toString().trim();

                // The mobile number must be exactly 10 characters after trimming, and its
                // characters are not checked. For example, " 98765 43210 " trims to 11 characters
                // and is rejected.
                if (str_mobile.length() != 10) {
                    Toast.makeText(ChildListActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (str_amount.length() <= 0) {
                    Toast.makeText(ChildListActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else if (str_mobile.length() == 10 && str_amount.length() >= 0) {

                    // Builds the command text as "TFR", the mobile number, the amount and the
                    // stored pin, separated by single spaces. For example, mobile 9876543210 and
                    // amount 500 give "TFR 9876543210 500 " followed by the pin.
                    String m = "TFR " + str_mobile + " " + str_amount + " " + PrefManager.getPref(ChildListActivity.this, PrefManager.RECHARGE_REQUEST_PIN);

                    String maskedPw = "";
                    for (int j = 0; j < PrefManager.getPref(ChildListActivity.this, PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
                        maskedPw = maskedPw + "*";
                    }

                    String msg = "Are you want to transfer Rs. " + str_amount + " For " + str_mobile + " ?";
                    // URLEncoder turns each space into '+', so the command fits into the message
                    // query value, for example "TFR+9876543210+500+" followed by the encoded pin.
                    String send_msg = encodeQueryValue(m);


                    Log.e(TAG, "msg " + msg);
                    // Fills the mobile-number, message and auth-key placeholders of the recharge
                    // template. It is stored in the field so the OK listener created below can
                    // read it at click time.
                    transfer_url = AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(ChildListActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<message>", send_msg)
                            .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ChildListActivity.this));

                    // the filled-in url carries the pin, so only the template is logged
                    Log.e(TAG, "Payment Transfer Url : " + AppUtils.RECHARGEURL);


                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChildListActivity.this);
                    alertDialogBuilder.setTitle("Confirm Details");

                    // Nothing is sent until OK is tapped. CANCEL only closes the confirmation.
                    alertDialogBuilder.setMessage(msg)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Connectivity is checked again at confirm time, since the
                                    // network may have dropped while the dialog was open.
                                    if (!AppUtils.isNetworkAvailable(ChildListActivity.this)) {
                                        Toast.makeText(ChildListActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Downloader fetches transfer_url off the main thread and
                                        // shows the server's reply in getInfoDialognew.
                                        new Downloader().execute(transfer_url);
                                        et_mobile.setText("");
                                        et_amount.setText("");
                                    }
                                }
                            })

                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                // Runs on every Add tap, including after a validation toast, so a rejected entry
                // closes the form as well.
                dialog.dismiss();
            }
        });

    }

    /**
     * Null becomes "" before encoding. Every Java platform must support UTF-8, so the catch is not
     * expected to run. It rethrows unchecked so callers need no throws clause.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shows the transfer reply text. Confirming calls the static HomeActivity.showBlance before
     * dismissing with animation.
     */
    private void getInfoDialognew(String info) {

        new KAlertDialog(this)
                .setContentText(info)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        HomeActivity.showBlance();
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * usertyp is carried into ChildAdapter, where it decides whether the fetched rows get their
     * own drill-down and transfer buttons. idd and mmm identify the user whose children are
     * fetched, and unm only appears in the dialog title.
     */
    private void doRequestChildTree(final int usertyp, final String idd, final String mmm, final String unm) throws Exception {
        // Shown on the calling (main) thread and dismissed by the Handler when the worker's
        // message arrives.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);
        // The Handler below is a field initialiser of this Thread subclass. It is created while
        // `new Thread` runs on the calling main thread, so it binds to the main looper and
        // handleMessage can touch views.
        Thread syncThread_grp = new Thread() {
            // Written by run before the message is sent, and read only inside handleMessage after
            // the message arrives.
            String res = "";

            public void run() {
                try {
                    String parameter = new String("https://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");
                    // replaceAll takes regex patterns, and the placeholders contain no regex
                    // metacharacters. URLEncoder escapes '$' and '\', so the encoded values below
                    // are inserted literally.
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(ChildListActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(ChildListActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                    // The user id and user mobile number are URL-encoded, and null becomes an
                    // empty value.
                    parameter = parameter.replaceAll("<uid>", encodeQueryValue(idd));
                    parameter = parameter.replaceAll("<umob>", encodeQueryValue(mmm));
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ChildListActivity.this));

                    // Any failure leaves res empty. The handler then shows "Child not available."
                    // instead of a list.
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                Message grpresp = Message.obtain();
                // The handler acts only on what == 2.
                grpresp.what = 2;

                String grptext = "done";

                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            /* ==============HANDLER================ */

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message ggmsg) {
                    super.handleMessage(ggmsg);
                    // If the activity has been destroyed while the request ran, nothing is parsed
                    // or shown, so no dialog is attached to a dead window.
                    if (isDestroyed()) {
                        return;
                    }
                    switch (ggmsg.what) {
                       case 2: {
                            progressDialog.dismiss();
                            List<ChildListModel> detaillist = new ArrayList<ChildListModel>();
                            String result1 = "";
                            String data1 = "";

                            if (res == null || res.equals("")) {

                                detaillist.clear();
                            } else {
                                try {
                                    // Wrapping the reply in brackets lets a single object parse as
                                    // a one-element array. For example,
                                    // {"Status":"True","Data":"[...]"} becomes [{...}].
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    // If the reply held several objects, only the last one's
                                    // Status and Data survive this loop.
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        data1 = jo.getString("Data").trim();
                                    }
                                    // The status match ignores case, so "true" and "TRUE" also
                                    // pass. Data holds the children array text, which is parsed in
                                    // a second pass.
                                    if (result1.equalsIgnoreCase("True")) {
                                        detaillist.clear();
                                        JSONArray ja1 = new JSONArray(data1);
                                        for (int i = 0; i < ja1.length(); i++) {
                                            JSONObject jo1 = ja1.getJSONObject(i);
                                            ChildListModel mcc = new ChildListModel();
                                            mcc.setUserId(jo1.getString("UserId").trim());
                                            mcc.setUserName(jo1.getString("UserName").trim());
                                            mcc.setFirstName(jo1.getString("FirstName").trim());
                                            mcc.setLastName(jo1.getString("LastName").trim());
                                            mcc.setMobileNo(jo1.getString("MobileNo").trim());
                                            // Balance is optional. When it is missing, getString
                                            // throws and the row shows "0".
                                            try{
                                                mcc.setBalance(jo1.getString("Balance").trim());
                                            }catch (Exception w){
                                                mcc.setBalance("0");
                                            }

                                            // The other fields are required. A missing UserId,
                                            // UserName, FirstName, LastName or MobileNo throws,
                                            // the outer catch clears the whole list, and the user
                                            // sees "Child not available."
                                            detaillist.add(mcc);
                                        }
                                    } else {
                                        detaillist.clear();
                                    }
                                } catch (Exception e) {
                                    detaillist.clear();
                                }
                            }


                            if (detaillist.size() > 0) {

                                final Dialog viewDialog1123 = new Dialog(context);
                                // Dims the activity behind the full-screen child dialog.
                                viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                // requestWindowFeature must come before setContentView, which is
                                // why it precedes the layout being set.
                                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView1123 = li.inflate(R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                viewDialog1123.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                viewDialog1123.show();
                                TextView texttitle110 = (TextView) dialogView1123.findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText) dialogView1123.findViewById(R.id.EditText01);
                                Button rechbtnhghtariff = (Button) dialogView1123.findViewById(R.id.rechbtnhghtariff);
                                ListView listView33 = (ListView) dialogView1123.findViewById(R.id.ListView01);
                                EditText01.setText("");
                                // The title reads as the parent's mobile number, then " - ", then
                                // the parent's user name.
                                texttitle110.setText(mmm + " - " + unm);
                                // detaillist is passed as both the shown list and the filter
                                // source. Filtering later swaps only the shown list, so the source
                                // keeps every child.
                                final ChildAdapter adapterChild = new ChildAdapter(ChildListActivity.this, detaillist, detaillist, viewDialog1123, usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();
                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String fil = EditText01.getText().toString().trim();
                                        // An empty search box sends "-", which RecordFilter treats
                                        // as "show all". Typing a lone "-" has the same effect.
                                        if (fil.length() > 0) {
                                            adapterChild.getFilter().filter(fil);
                                        } else {
                                            adapterChild.getFilter().filter("-");
                                        }

                                    }
                                });

                            } else {
                                getInfoDialog("Child not available.");
                            }
                        }
                        break;
                    }
                }
            };
        };
        syncThread_grp.start();
    }

    /**
     * Backs the child-tree dialog. items is the list currently shown, items22 is the full list
     * filtering reads from, usertyp is the level that controls the row buttons, and the dialog
     * reference lets a drill-down close the current dialog first.
     */
    public class ChildAdapter extends BaseAdapter {

        private Activity activity;
        private List<ChildListModel> items22;
        private List<ChildListModel> items;
        private LayoutInflater inflater;
        private Filter fRecords;
        private int usertyp;
        private Dialog viewDialog112344;

        public ChildAdapter(Activity activity, List<ChildListModel> items, List<ChildListModel> items22, Dialog viewDialog1123, int usertyp22) {
            this.activity = activity;
            this.items = items;
            this.usertyp = usertyp22;
            this.items22 = items22;
            this.viewDialog112344 = viewDialog1123;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts the filtered list, so the row count follows the last filter result.
            return items.size();
        }


        @Override
        public Object getItem(int location) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Created lazily, one filter per adapter.
         */
        public Filter getFilter() {
            if (null == fRecords) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.childtreelistrow1, null);

            TextView spinnerTarget1 = (TextView) vi.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            Button btnchild = (Button) vi.findViewById(R.id.btnchild);

            // Reads from the currently shown list, so positions refer to filtered rows.
            final ChildListModel vmp = items.get(position);
            String nmm = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";
            spinnerTarget1.setText(nmm + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());
            Log.e(TAG, "usertyp   " + usertyp);
            // Level 2 shows the buttons and level 1 hides them. The main list opens level 2, and a
            // drill-down from there decrements to 1, so a third dialog's rows have no buttons.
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
                    // This decrements the adapter's field, not a copy. The value is shared by
                    // every row of this adapter, whose dialog is dismissed just below.
                    usertyp = usertyp - 1;
                    String mmm = vmp.getMobileNo();
                    String idd = vmp.getUserId();
                    String unm = vmp.getUserName();
                    // The current dialog closes before the next level is fetched, and its
                    // replacement opens when that fetch returns.
                    viewDialog112344.dismiss();
                    try {
                        doRequestChildTree(usertyp, idd, mmm, unm);
                    } catch (Exception e) {

                    }
                }
            });

            btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the transfer form prefilled with this child's mobile number.
                    dialogTransfer(vmp.getMobileNo());
                }
            });

            return vi;
        }

        /**
         * performFiltering runs on a background thread and publishResults on the main thread.
         * Matching is a case-insensitive substring test over user name, first name, last name and
         * mobile number. For example, "ram" matches the user name "RAMESH" and the last name
         * "Sriram".
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.equals("-")) {
                    final List<ChildListModel> list = items22;
                    results.values = list;
                    results.count = list.size();
                } else {
                    final List<ChildListModel> fRecords = new ArrayList<ChildListModel>();
                    // Always scans the full source list, so widening a query restores rows that a
                    // narrower query removed.
                    for (final ChildListModel s : items22) {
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
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Either way the shown list is replaced by the result and the view redrawn, while
                // items22 stays the unfiltered source.
                if (results.count == 0) {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows a modal info dialog that back and outside taps cannot close. Both OK and Cancel just
     * dismiss it.
     */
    private void getInfoDialog(String info) {

        final Dialog dialog = new Dialog(context);
        dialog.getWindow();
        // Must be called before setContentView, which the following line relies on.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView texttitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        texttitle.setText("Info");
        TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textmsg.setText(info);
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the top-level child list with a plain GET and parses an object carrying Status,
     * Message and a Data array into chldlist.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work. onPostExecute dismisses it.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(Child_list_url);
                // the filled-in url carries the pin, so only the template is logged
                Log.e("Child_list_url : ", AppUtils.GETCHILD_URL_PARAMETERS);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // HttpURLConnection throws IOException here on an error status, and that case ends
                // in a null result.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Line breaks are re-added as "\n". JSON parsing ignores this whitespace.
                    buffer.append(line + "\n");
                }
                // An empty body is reported as null, the same as a failure.
                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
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
            // Reached only after an IOException, which includes a malformed URL.
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            try {

                // Null becomes "", which JSONObject rejects with a JSONException. The list stays
                // empty and "Data Not Found" is shown.
                JSONObject jsonObj = new JSONObject(res == null ? "" : res);
                // Status, Message and Data are required, and a missing one aborts before any row
                // is added.
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                JSONArray jsonArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Rows use optString, so a missing field becomes "" rather than failing. A
                    // non-object entry throws, leaving any earlier rows in chldlist.
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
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
                    // FirstName and LastName are not set here. The main-list filter searches only
                    // mobile number and user name.
                    childListModel.setDmrBalance(DmrBalance);

                    chldlist.add(childListModel);
                }

            } catch (JSONException e) {
                Log.e(TAG, "JSONException  " + e);
                e.printStackTrace();
            }

            if (chldlist.size() <= 0) {
                AppUtilsCommon.showSnackbar(ChildListActivity.this, "", "Data Not Found");
            } else {
                Log.e(TAG, "chldlist.size()  " + chldlist.size());
                // The same list serves as both the shown list and the filter source, just as in
                // ChildAdapter.
                tansAdapter26 = new TansAdapter26(ChildListActivity.this, chldlist, chldlist);
                recyclerView.setAdapter(tansAdapter26);
            }

        }
    }

    /**
     * Adapter for the main child list. translst11 is the list shown and translst22 the full
     * source, and a ViewHolder caches row views. Row buttons open the transfer form or the first
     * child-tree level.
     */
    public class TansAdapter26 extends BaseAdapter {


        private Context context;
        private LayoutInflater inflater;
        private ArrayList<ChildListModel> translst11;
        private ArrayList<ChildListModel> translst22;

        private Filter fRecords;

        public TansAdapter26(Context homeScreenActivity, ArrayList<ChildListModel> childarray, ArrayList<ChildListModel> childarray22) {
            this.context = homeScreenActivity;
            this.translst11 = childarray;
            this.translst22 = childarray22;
            Log.e(TAG, "translst11   " + translst11.size());
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return translst11.size();
        }

        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            if (convertView == null) {
                // Inflating with the parent but without attaching applies the row's XML layout
                // parameters, since the ListView adds the row itself.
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
                // The holder is stored on the view so recycled rows skip the findViewById lookups.
                vi.setTag(holder);

            } else {
                holder = (ViewHolder) vi.getTag();
            }
            final ChildListModel rm = translst11.get(position);
            holder.row11.setText("" + rm.getUserName());
            holder.row22.setText("" + rm.getMobileNo());
            holder.row33.setText("" + rm.getBalance());
            holder.row44.setText("" + rm.getDmrBalance());

            // Listeners are rebound on every call because a recycled view may now show a different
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
                public void onClick(View v) {
                    // Looks the row up again at click time from the currently shown list.
                    ChildListModel rm = translst11.get(position);
                    String mmm = rm.getMobileNo();
                    String idd = rm.getUserId();
                    String unm = rm.getUserName();
                    try {
                        // Starts the tree at level 2, so rows in the first dialog still offer one
                        // further drill-down and a transfer.
                        doRequestChildTree(2, idd, mmm, unm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return vi;
        }

        public Filter getFilter() {
            if (null == fRecords) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        public class ViewHolder {
            public TextView row11, row22, row33, row44;
            public LinearLayout LinearLayout01;
            Button btn_transfer, btn_revert, btn_childlist;

        }

        /**
         * Matches case-insensitively on mobile number or user name only. For example, "98" keeps
         * every child whose mobile number contains 98.
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The search view never sends "-". An empty query goes to the other branch and
                // still keeps every row, since contains("") is true.
                if (constraint == null || constraint.equals("-")) {
                    final List<ChildListModel> list = translst22;
                    results.values = list;
                    results.count = list.size();
                } else {
                    final List<ChildListModel> fRecords = new ArrayList<ChildListModel>();
                    for (final ChildListModel s : translst22) {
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
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                if (results.count == 0) {
                    // The cast holds because results.values is always either translst22 or a new
                    // ArrayList.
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
     * Sends the prepared transfer URL through Download.getText on a background thread, then shows
     * the reply text to the user.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reassigns the shared progressDialog for this request.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(ChildListActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the transfer_url passed in by the confirmation OK button.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.hide();
            System.out.println("------>recharge" + result);
            // The reply, possibly null, is shown as-is in the confirmation-style dialog.
            getInfoDialognew(result);
        }
    }


}
