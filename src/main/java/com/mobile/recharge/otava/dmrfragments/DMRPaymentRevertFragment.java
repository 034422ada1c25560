/*
 * Lets a user send a "RET" revert request for an amount against a ten-digit mobile number, which
 * they can type, pick from the phone's contacts, or pick from a server-supplied list of child
 * accounts. Every click goes through onClick. The transfer button builds the request URL, asks for
 * confirmation, and runs Downloader off the main thread; getInfoDialog then shows the server's
 * reply. The search button calls doRequestChild, which fetches child accounts on a worker thread,
 * parses them on the main thread through a Handler, and lists them in a ChildAdapter dialog. Each
 * row can drill one level deeper through doRequestChildTree while usertyp counts the levels left,
 * and picking a row or contact writes its number into et_mobile.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activitydmr.DMRHomeActivity;
import com.mobile.recharge.otava.model.ChildListModel;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import com.mobile.recharge.otava.webservices.Download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The toolbar icon and all three buttons share the single onClick dispatcher, which is registered
 * in initComponent.
 */
public class DMRPaymentRevertFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Tag used by the Log.e calls in the transfer path.
     */
    private String TAG = "SearchFragment";
    /**
     * Set on each transfer click before the confirmation dialog opens. The OK listener reads it
     * later, so it holds the URL built for the request being confirmed.
     */
    String transfer_url;
    View view;
    /**
     * Written in Downloader.onPreExecute and hidden in onPostExecute. doRequestChild uses its own
     * local dialog of the same name instead.
     */
    Dialog progressDialog;
    Toolbar toolbar;
    ImageView ivicon;
    private EditText et_mobile, et_amount;
    private Button btn_search, btn_payment_transfer, btn_phonebook;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the Fragment attaches the returned view itself.
        // The view must be stored in the field first, since initComponent looks up children
        // through it.
        view = inflater.inflate(R.layout.fragment_paymentrevertdmr, container, false);
        initComponent();
        return view;
    }


    /**
     * Looks up the widgets and registers this fragment as their click listener. onClick matches
     * views by reference against these fields, so they must be assigned before any click can
     * arrive.
     */
    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        ivicon.setOnClickListener(this);

        et_mobile = view.findViewById(R.id.et_mobile);
        et_amount = view.findViewById(R.id.et_amount);
        btn_payment_transfer = view.findViewById(R.id.btn_paymenttransfer);
        btn_phonebook = view.findViewById(R.id.btn_phonebook);
        btn_search = view.findViewById(R.id.btn_search);

        btn_payment_transfer.setOnClickListener(this);
        btn_phonebook.setOnClickListener(this);
        btn_search.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // The checks are separate if blocks that compare view references, and a given view matches
        // at most one of them.
        if (v == ivicon) {
            // Closes the whole host activity rather than just removing this fragment.
            getActivity().finish();
        }
        if (v == btn_search) {
            // Fills the child-list URL template with the stored PIN and mobile. replaceAll reads
            // the placeholder as a regular expression and the stored value as a replacement
            // pattern, in which "$" and backslash have special meaning.
            String    parameter = new String(AppUtils.GETCHILD_URL_PARAMETERS);
            parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
            SharedPreferences mPrefs11dd = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String ccodetext11dd = mPrefs11dd.getString("", "");
            // Login user name read from the default shared preferences, with an empty default. It
            // is only used in the child-list dialog title.
            String unm11 = mPrefs11dd.getString("un_name","");
            try {
                // Starting depth 4 controls drill-down. A row's child button is visible while
                // usertyp > 1, and each drill subtracts one: 4 → 3 → 2 → 1, so three levels below
                // the first list can be opened before the button disappears.
                doRequestChild(parameter, et_mobile, 4, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), unm11);
            } catch (Exception e) {
             }
        }
        if (v == btn_phonebook) {
            FetchFromContact(et_mobile);
        }
        if (v == btn_payment_transfer) {
            // Both inputs are trimmed, so surrounding spaces do not count toward the length
            // checks.
            final String mobile = et_mobile.getText().toString().trim();
            final String amount = et_amount.getText().toString().trim();

            // The checks run in order: the mobile must be exactly 10 characters (digits are not
            // checked here), then the amount must be non-empty. The first failure shows a toast
            // and nothing is sent.
            if (mobile.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            } else if (amount.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
            } else if (mobile.length() == 10 && amount.length() >= 0) {
                // Builds the command "RET <mobile> <amount> <pin>". For example, mobile 9876543210
                // and amount 150 give "RET 9876543210 150 " followed by the stored PIN.
                String m = "RET " + mobile + " " + amount + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                String maskedPw = "";
                // Produces one asterisk per PIN character, for example "****" for a four-character
                // PIN, so the logged copy of the command keeps its shape.
                for (int j = 0; j < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
                    maskedPw = maskedPw + "*";
                }
                // Text shown in the confirmation dialog. The PIN is not included.
                String msg = "Are you want to Revert Rs. " + amount + " For " + mobile + " ?";
                // Spaces become "+" so the command can sit in a query-string parameter, for
                // example "RET+9876543210+150+" followed by the PIN.
                String send_msg = m.replace(" ", "+");
                Log.e(TAG, "msg " + msg);
                // Fills the recharge URL template with the logged-in user's number and the encoded
                // command. String.replace is literal, unlike the replaceAll calls used for the
                // child-list URL.
                transfer_url = AppUtils.DMR_RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<message>", send_msg);
                // the PIN is masked before the url is logged
                String masked_msg = ("RET " + mobile + " " + amount + " " + maskedPw).replace(" ", "+");
                Log.e(TAG, "Payment Transfer Url : " + transfer_url.replace(send_msg, masked_msg));
                // The request only starts from the OK button. CANCEL just closes the dialog and
                // leaves the inputs filled.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                builder
                        .setMessage(msg)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Connectivity is checked when the user confirms, not during
                                // validation, so the inputs stay intact if the network is down.
                                if (!AppUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    // A new Downloader is created for each confirmation because an
                                    // AsyncTask instance can execute only once.
                                    Downloader downloader = new Downloader();
                                    downloader.execute(transfer_url);
                                    // The inputs are cleared as soon as the task starts, before
                                    // any reply arrives, so a failed request has to be re-entered.
                                    et_mobile.setText("");
                                    et_amount.setText("");
                                }
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Runs one revert request. onPreExecute shows a progress dialog on the UI thread,
     * doInBackground fetches the URL text with Download.getText on a worker thread, and
     * onPostExecute hides the dialog and shows the raw reply. Only the first URL argument is used.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigned to the shared field so onPostExecute hides this same dialog.
            progressDialog= AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // Calls hide() rather than dismiss(), then shows the reply string exactly as the
            // server returned it.
            progressDialog.hide();
            System.out.println("------>recharge" + s);
            // Confirming this dialog also calls DMRHomeActivity.showBlance through getInfoDialog.
            getInfoDialog( s);
        }
    }

    /**
     * Fetches the logged-in user's child accounts and shows them in a searchable dialog. A worker
     * thread performs the GET, then posts message 2 to a Handler that parses and displays the
     * result. The Handler is a field of the Thread subclass, so it is built during construction on
     * the calling UI thread. The no-argument Handler binds to that thread's looper, so
     * handleMessage, and all dialog work, runs on the UI thread.
     */
    private void doRequestChild(String furl, final EditText rechedtmobile, final int usertyp, final String rECHARGE_REQUEST_MOBILENO, final String unm11) throws Exception {
        final Dialog progressDialog= AppUtilsCommon.showDialogProgressBarNew(getActivity());
        final String url = furl;
        Thread SendTrd = new Thread() {
            // Written by the worker thread and read by the Handler after the message is delivered.
            // Passing it through the message queue orders the write before the read.
            String res = "";

            public void run() {
                try {
                    // On any failure res becomes empty, which the Handler treats as no children.
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                Message grpresp = Message.obtain();
                // 2 is the only message code the Handler acts on.
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // The fragment may have been detached while the request ran. Without an
                    // activity no dialog can be built, so the Handler returns early.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2: {
                            progressDialog.dismiss();
                            String result1 = "";
                            String data1 = "";
                            List<ChildListModel> detaillist = new ArrayList<ChildListModel>();
                            if (res != null && !res.equals("")) {
                                try {
                                    // The reply is a single JSON object, so it is wrapped in
                                    // brackets to parse as a one-element array. For example
                                    // {"Status":"True","Data":"[...]"} becomes [{...}]. The loop
                                    // keeps the last Status and Data it sees.
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        // Data is itself a JSON array held as a string and is
                                        // parsed a second time below.
                                        data1 = jo.getString("Data").trim();
                                    }
                                    // Any status other than "True" (matched ignoring case) leaves
                                    // the list empty.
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
                                            // DmrBalance is optional, and a missing value shows as
                                            // "0". The other five fields are required: if one is
                                            // missing, the outer catch clears the list.
                                            try {
                                                mcc.setBalance(jo1.getString("DmrBalance").trim());
                                            } catch (Exception ae1) {
                                                mcc.setBalance("0");
                                            }
                                            detaillist.add(mcc);
                                        }
                                    } else {
                                        detaillist.clear();
                                    }
                                } catch (Exception ex) {
                                    detaillist.clear();
                                }
                            } else {
                                detaillist.clear();
                            }
                            // An empty list, whether from an empty reply, a non-True status, or a
                            // parse error, shows a message instead of the list dialog.
                            if (detaillist.size() <= 0) {
                                getInfoDialog("Child not available.");


                            } else {
                                // Builds a full-screen dialog without a title.
                                // requestWindowFeature must be called before setContentView, or
                                // Android throws.
                                final Dialog viewDialog1123 = new Dialog(getActivity());
                                viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater1123 = (LayoutInflater) getActivity()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView1123 = inflater1123.inflate(
                                        R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                viewDialog1123.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                viewDialog1123.show();
                                final TextView texttitle110 = (TextView) dialogView1123.findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText) dialogView1123.findViewById(R.id.EditText01);
                                Button rechbtnhghtariff = (Button) dialogView1123.findViewById(R.id.rechbtnhghtariff);
                                final ListView listView33 = (ListView) dialogView1123.findViewById(R.id.ListView01);
                                EditText01.setText("");
                                texttitle110.setText(rECHARGE_REQUEST_MOBILENO + " - " + unm11);
                                // The same list is passed as both the displayed items and the
                                // filter source, so filtering starts from the full set.
                                // rechedtmobile is the field that receives the chosen number.
                                final ChildAdapter adapterChild = new ChildAdapter(getActivity(), detaillist, detaillist, rechedtmobile, viewDialog1123, usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();
                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String fil = EditText01.getText().toString().trim();
                                        // An empty search box sends "-", which RecordFilter treats
                                        // as a request to show every child.
                                        if (fil.length() <= 0) {
                                            adapterChild.getFilter().filter("-");
                                        } else {
                                            adapterChild.getFilter().filter(fil);
                                        }
                                    }
                                });
                            }
                        }
                        break;

                    }
                }
            };
        };
        SendTrd.start();
    }
    private void getInfoDialog( String midstring) {
        new KAlertDialog(getActivity())
                .setContentText(midstring)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        DMRHomeActivity.showBlance();
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
    /**
     * Fetches one child's own children after a row's child button is tapped. It uses a
     * ProgressDialog and builds the URL on the worker thread from the selected child's id and
     * mobile. The Handler, parsing, and dialog match doRequestChild, so changes to the reply
     * format need to be made in both.
     */
    private void doRequestChildTree(final EditText rechedtmobile244, final int usertyp, final String idd, final String mmm, final String unm) throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread SendTrd = new Thread() {
            String res = "";

            public void run() {
                try {
                    // <uid> and <umob> come from the selected child. <ApiAuthKey> is filled from
                    // AppUtilsCommon.getiIMEI.
                    String parameter = new String("https://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<uid>", idd);
                    parameter = parameter.replaceAll("<umob>", mmm);
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    res = CustomHttpClient.executeHttpGet(parameter);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2: {
                            progressDialog.dismiss();
                            String result1 = "";
                            String data1 = "";
                            List<ChildListModel> detaillist = new ArrayList<ChildListModel>();
                            if (res != null && !res.equals("")) {
                                try {
                                    // Uses the same bracket wrapping as doRequestChild, so a
                                    // single reply object parses as a one-element array.
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        data1 = jo.getString("Data").trim();
                                    }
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
                                            try {
                                                mcc.setBalance(jo1.getString("DmrBalance").trim());
                                            } catch (Exception ae) {
                                                mcc.setBalance("0");
                                            }
                                            detaillist.add(mcc);
                                        }
                                    } else {
                                        detaillist.clear();
                                    }
                                } catch (Exception ex) {
                                    detaillist.clear();
                                }
                            } else {
                                detaillist.clear();
                            }
                            if (detaillist.size() <= 0) {
                                getInfoDialog("Child not available.");

                            } else {
                                // Each drill level opens a new dialog. The previous one was
                                // already dismissed by the child button's listener.
                                final Dialog viewDialog1123 = new Dialog(getActivity());
                                viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater1123 = (LayoutInflater) getActivity()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView1123 = inflater1123.inflate(
                                        R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                viewDialog1123.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                viewDialog1123.show();
                                final TextView texttitle110 = (TextView) dialogView1123.findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText) dialogView1123.findViewById(R.id.EditText01);
                                Button rechbtnhghtariff = (Button) dialogView1123.findViewById(R.id.rechbtnhghtariff);
                                final ListView listView33 = (ListView) dialogView1123.findViewById(R.id.ListView01);
                                EditText01.setText("");
                                // The title names the child whose subtree is shown, not the
                                // logged-in user.
                                texttitle110.setText(mmm + " - " + unm);
                                // Passes on the already decremented usertyp, which decides whether
                                // this deeper list still shows child buttons.
                                final ChildAdapter adapterChild = new ChildAdapter(getActivity(), detaillist, detaillist, rechedtmobile244, viewDialog1123, usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();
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
                        }
                        break;

                    }
                }
            };
        };
        SendTrd.start();
    }

    /**
     * Lists child accounts. items holds what is currently displayed, and items22 keeps the full
     * list the filter searches. Each row can copy its mobile into the target EditText or open that
     * child's own list.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;
        private Dialog viewDialog112344;
        private int usertyp;
        private EditText rechedtmobile244;
        private Filter fRecords;
        private LayoutInflater inflater;

        /**
         * rechedtmobile receives the chosen number. viewDialog112 is closed after either row
         * action. usertyp22 sets whether child buttons show.
         */
        public ChildAdapter(Activity context, List<ChildListModel> detaillist, List<ChildListModel> detaillist22
                , EditText rechedtmobile, Dialog viewDialog112, int usertyp22) {
            activity = context;
            items = detaillist;
            this.usertyp = usertyp22;
            items22 = detaillist22;
            viewDialog112344 = viewDialog112;
            rechedtmobile244 = rechedtmobile;
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts the current filtered list, so the row count shrinks and grows with each
            // filter run.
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

        /**
         * Created once and reused, so repeated searches share a single Filter.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new ChildAdapter.RecordFilter();
            }
            return fRecords;
        }

        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null && !constraint.equals("-")) {
                    List<ChildListModel> fRecords = new ArrayList<ChildListModel>();
                    for (final ChildListModel s : items22) {
                        if (s.getUserName().
                                toUpperCase().contains(constraint.
                                toString().toUpperCase()) || (s.getFirstName()).
                                toUpperCase().contains(constraint.
                                toString().toUpperCase()) || (s.getLastName()).
                                toUpperCase().contains(constraint.
                                toString().toUpperCase()) || (s.getMobileNo()).
                                toUpperCase().contains(constraint.
                                toString().toUpperCase())) {
                            fRecords.add(s);
                        }
                    }
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {
                    final List<ChildListModel> fRecords = items22;
                    results.values = fRecords;
                    results.count = fRecords.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Runs on the UI thread. It swaps in the result list, which may be empty, and
                // redraws, whether or not anything matched.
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
            // Reuses recycled row views and inflates a new row only when none is given.
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.childtreelistrow, null);
            TextView spinnerTarget1 = (TextView) vi.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            Button btnchild = (Button) vi.findViewById(R.id.btnchild);
            final ChildListModel vmp = items.get(position);
            String nmm = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";
            // Rows read, for example, "user (First Last)", then the mobile on the second line and
            // the balance on the third.
            spinnerTarget1.setText(nmm + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());
            // The child button shows only while more drill levels remain (usertyp > 1).
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
            } else {
                btnchild.setVisibility(View.GONE);
            }
            // Listeners are set again on every getView call because row views are recycled, so
            // each listener must capture the current row's model.
            btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only fills the target field and closes the dialog. Sending still needs the
                    // transfer button and its confirmation.
                    String mmm = vmp.getMobileNo();
                    rechedtmobile244.setText("" + mmm);
                    viewDialog112344.dismiss();
                }
            });
            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrements this adapter's depth before passing it on. A list opened at 4
                    // makes the next level 3.
                    usertyp = usertyp - 1;
                    String mmm = vmp.getMobileNo();
                    String idd = vmp.getUserId();
                    String unm = vmp.getUserName();
                    // Closes the current list before the deeper request starts its own progress
                    // dialog.
                    viewDialog112344.dismiss();
                    try {
                        doRequestChildTree(rechedtmobile244, usertyp, idd, mmm, unm);
                    } catch (Exception e) {
                    }
                }
            });

            return vi;
        }
    }

    /**
     * State for FetchFromContact. listc and nameListc are cleared and rebuilt on each call, and
     * fetchednumberc is reset after each pick.
     */
    private String cnumberc = "";
    private String fetchednumberc = "";
    private ArrayAdapter<String> adapterc;
    private List<ContactBean> listc = new ArrayList<>();
    private List<String> nameListc = new ArrayList<>();

    /**
     * Shows a full-screen dialog listing every phone entry as "name\nnumber", filters it as the
     * user types, and writes the tapped entry's last ten digits into edt.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater1123 = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView1123 = inflater1123.inflate(
                R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();

        final ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);
        listc.clear();
        nameListc.clear();
        ContentResolver cr = getActivity().getContentResolver();
        // Queries every phone row with no projection, selection, or sort. A contact with two
        // numbers therefore appears twice. The query needs the READ_CONTACTS permission.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            @SuppressLint("Range") String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contact = new ContactBean();
            contact.setName(name);
            contact.setPhoneNo(phone);
            listc.add(contact);
            nameListc.add(name + "\n" + phone);
        }
        cursor.close();

        // Backed by nameListc, so the entries appear in the order the query returned them.
        adapterc = new ArrayAdapter<>(getActivity(), R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
                // The tapped text is "name\nnumber". Taking the substring from the newline keeps
                // the number, and trim drops the newline. For example "Name\n+91 98765-43210"
                // becomes "+91 98765-43210", then "919876543210" after SplRemoverInt.
                cnumberc = ((TextView) v).getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                // Keeps only the last ten digits to drop a country prefix, so "919876543210"
                // becomes "9876543210". Shorter numbers are kept as they are.
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Cleared so the next pick starts fresh.
                fetchednumberc = "";
            }
        });

        EditText inputSearch = (EditText) dialogView1123.findViewById(R.id.EditText01);

        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }
            // ArrayAdapter's filter keeps entries whose text, or a space-separated word in it,
            // starts with the typed text, ignoring case.
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                adapterc.getFilter().filter(cs);
            }
        });



        if (listc != null && listc.size() != 0) {
            // Orders listc by display name with case-sensitive String.compareTo, so for example
            // "Zed" sorts before "adam".
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean o1, ContactBean o2) {
                    int num = o1.getName().compareTo(o2.getName());
                    return num;
                }
            });
        }

        return cnumberc;
    }

    /**
     * Removes every non-digit character, for example "+91 98765-43210" becomes "919876543210".
     */
    public String SplRemoverInt(String paramString) {
        return paramString.replaceAll("[^\\d]", "");
    }

}
