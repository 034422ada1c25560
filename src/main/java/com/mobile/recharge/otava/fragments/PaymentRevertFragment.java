/*
 * Lets a user revert an amount from a ten-digit mobile number by sending a RET command inside a
 * recharge URL, after a confirmation dialog, and shows the server's text reply in an info dialog.
 * The number can be typed, picked from the device contacts in a searchable dialog, or picked from
 * a list of child accounts fetched over HTTP. That child list lets the user drill down level by
 * level: each drill-down opens a new list dialog whose adapter carries a level counter one lower
 * than its parent's. Background work runs either on plain threads that post back through a
 * main-thread Handler, or in an AsyncTask that shares the progressDialog field with the fragment.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.HomeActivity;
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

public class PaymentRevertFragment extends Fragment implements View.OnClickListener {
    Toolbar toolbar;
    ImageView ivicon;
    View view;
    private EditText et_mobile, et_amount;
    private Button btn_payment_transfer, btn_phonebook, btn_search;
    private String TAG = "SearchFragment";
    /**
     * Built in onClick just before the confirmation dialog is shown and read again when OK is
     * pressed, so OK sends the most recently built command.
     */
    String transfer_url;
    /**
     * Set by Downloader.onPreExecute and hidden in onPostExecute; doRequestChild uses its own
     * local dialog of the same name instead of this field.
     */
    Dialog progressDialog;

    public PaymentRevertFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_paymentrevert, container, false);
        initComponent();
        return view;
    }


    /**
     * Every lookup goes through the view field, so this must run after inflation; all four
     * clickable views are routed to this fragment's onClick.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ivicon.setOnClickListener(this);
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        et_amount = (EditText) view.findViewById(R.id.et_amount);
        btn_payment_transfer = (Button) view.findViewById(R.id.btn_paymenttransfer);
        btn_phonebook = (Button) view.findViewById(R.id.btn_phonebook);
        btn_search = (Button) view.findViewById(R.id.btn_search);
        btn_payment_transfer.setOnClickListener(this);
        btn_phonebook.setOnClickListener(this);
        btn_search.setOnClickListener(this);

    }

    /**
     * Dispatches by comparing the clicked view against the stored references; the checks are
     * separate ifs, but any view matches at most one of them.
     */
    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            // The back icon closes the whole host activity, not just this fragment.
            getActivity().finish();
        }

        if (v == btn_search) {
            // The placeholders in the child-list URL template are filled from stored preferences;
            // the 4 passed below is the starting level, which lets rows show drill-down buttons
            // through three levels.
            String parameter = new String(AppUtils.GETCHILD_URL_PARAMETERS);
            parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO));
            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            String PREFS_NAME = "";
            SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
            PREFS_NAME = sharedPrefsdd.getString(PREFS_NAME, "");
            // The stored user name is only used in the child dialog title, next to the logged-in
            // mobile number.
            String unm11 = sharedPrefsdd.getString("un_name", "");
            try {
                doRequestChild(parameter, et_mobile, 4, PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO), unm11);
            } catch (Exception e) {

            }
        }
        if (v == btn_phonebook) {
            // Opens the contact picker, which writes the chosen number into et_mobile later, when
            // a row is tapped; its return value is not used here.
            FetchFromContact(et_mobile);
        }

        if (v == btn_payment_transfer) {
            String mobile = et_mobile.getText().toString().trim();
            String amount = et_amount.getText().toString().trim();
            // The mobile number must be exactly ten characters after trimming and the amount only
            // non-empty; neither is checked for digits in this method.
            if (mobile.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();

            } else if (amount.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();


            } else if (mobile.length() == 10 && amount.length() >= 0) {
                // Example: mobile 9876543210, amount 50 and PIN P give RET 9876543210 50 P, which
                // becomes RET+9876543210+50+P once spaces are swapped for plus signs below for the
                // URL.
                String m = "RET" + " " + mobile + " " + amount + " " + PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN);
                String maskedPw = "";
                // One asterisk per PIN character, so a four-character PIN becomes ****; this
                // string feeds only the log line, never the request.
                for (int j = 0; j < PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
                    maskedPw = maskedPw + "*";
                }
                String msg = "Are you want to Revert Rs. " + amount + " For " + mobile + " ?";
                String send_msg = m.replace(" ", "+");
                Log.e(TAG, "msg "+msg);
                // The recharge template gets the stored login mobile number, the plus-joined
                // command and the getiIMEI value as ApiAuthKey; the logged copy swaps the command
                // segment for one rebuilt with the asterisks, leaving transfer_url itself
                // unchanged.
                transfer_url = AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<message>", send_msg).replace("<ApiAuthKey>",AppUtilsCommon.getiIMEI(getActivity()));
                // the PIN is masked before logging
                Log.e(TAG, "Payment Transfer Url : " + transfer_url.replace(send_msg, ("RET" + " " + mobile + " " + amount + " " + maskedPw).replace(" ", "+")));

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(getActivity());
                String s="Confirm Details";

                // Nothing is sent until OK; the network check runs at that moment, and the inputs
                // are cleared only when a request is actually started.
                builder.setTitle(s).setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            new Downloader().execute(transfer_url);
                            et_mobile.setText("");
                            et_amount.setText("");
                        }

                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

        }
    }

    /**
     * Fetches child accounts from the given URL on a background thread and shows them in a
     * full-screen searchable dialog; muserid is the field a chosen child's number is written to,
     * and usertyp the level that decides whether drill-down buttons appear.
     */
    private void doRequestChild(String parameter, final EditText muserid, final int usertyp, final String mobbbb,final String unm11) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        // The Handler is a field of the anonymous Thread, so the constructor creates it on the
        // calling UI thread and binds it to that Looper; handleMessage therefore runs on the UI
        // thread while run works in the background.
        new Thread() {
            String res = "";

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // If the fragment has been detached by the time the reply arrives, there is no
                    // activity to build dialogs with, so the message is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                        {
                            progressDialog.dismiss();
                            String result1="";
                            String data1="";
                            final List<ChildListModel> detaillist = new ArrayList<>();
                            if (res != null && !res.equals("")) {
                                try {

                                    // Wrapping the body in brackets turns a single JSON object
                                    // into a one-element array; if several elements came back,
                                    // only the last one's Status and Data survive the loop.
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        data1 = jo.getString("Data").trim();
                                    }
                                    // Status is compared case-insensitively with True; Data is
                                    // itself a JSON array of child records, parsed in a second
                                    // step.
                                    if (result1.equalsIgnoreCase("True")) {
                                        detaillist.clear();
                                        JSONArray ja1 = new JSONArray(data1);
                                        for (int i1 = 0; i1 < ja1.length(); i1++) {
                                            JSONObject jo1 = ja1.getJSONObject(i1);
                                            ChildListModel mcc = new ChildListModel();
                                            mcc.setUserId(jo1.getString("UserId").trim());
                                            mcc.setUserName(jo1.getString("UserName").trim());
                                            mcc.setFirstName(jo1.getString("FirstName").trim());
                                            mcc.setLastName(jo1.getString("LastName").trim());
                                            mcc.setMobileNo(jo1.getString("MobileNo").trim());
                                            // A missing or unreadable Balance does not drop the
                                            // child; it is shown as 0 instead.
                                            try {
                                                mcc.setBalance(jo1.getString("Balance").trim());
                                            } catch (Exception e) {
                                                mcc.setBalance("0");
                                            }

                                            detaillist.add(mcc);

                                        }
                                    } else {
                                        detaillist.clear();
                                    }
                                } catch (Exception e) {
                                    // A parse error, a non-True status and an empty reply all end
                                    // with an empty list, which leads to the Child not available
                                    // message.
                                    detaillist.clear();
                                }
                            } else {
                                detaillist.clear();
                            }
                            if (detaillist.size() > 0) {
                                // The dim flag and the no-title feature are set before
                                // setContentView, because Android only accepts
                                // requestWindowFeature before content is added.
                                final Dialog viewDialog112344 = new Dialog(getActivity());
                                viewDialog112344.getWindow()
                                        .setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                viewDialog112344.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                final LayoutInflater inflater1123 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View dialogView1123 = inflater1123.inflate(R.layout.contactsearchh,null);
                                viewDialog112344.setContentView(dialogView1123);
                                viewDialog112344.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                                viewDialog112344.show();
                                final TextView texttitle1109 = (TextView) dialogView1123
                                        .findViewById(R.id.texttitle110);
                                final EditText EditText0109 = (EditText) dialogView1123
                                        .findViewById(R.id.EditText01);
                                final Button rechbtnhghtariff = (Button) dialogView1123
                                        .findViewById(R.id.rechbtnhghtariff);
                                final ListView listView3399 = (ListView) dialogView1123
                                        .findViewById(R.id.ListView01);
                                EditText0109.setText("");
                                texttitle1109.setText(mobbbb + " - " + unm11);
                                // The same list is passed twice: one reference becomes the
                                // adapter's visible items, replaced by each filter, and the other
                                // stays the full set every search starts from.
                                final ChildAdapter adapterChild11 = new ChildAdapter(getActivity(),
                                        detaillist, detaillist, muserid, viewDialog112344, usertyp);
                                listView3399.setAdapter(adapterChild11);
                                adapterChild11.notifyDataSetChanged();
                                rechbtnhghtariff
                                        .setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // An empty search box is sent as the dash sentinel,
                                                // which RecordFilter treats as show everything; any
                                                // other text filters by substring.
                                                String fil = EditText0109.getText().toString().trim();
                                                if (fil.length() <= 0) {
                                                    String prafi = "-";
                                                    adapterChild11.getFilter().filter(prafi);
                                                } else {
                                                    adapterChild11.getFilter().filter(fil);
                                                }
                                            }
                                        });
                            }else{
                                getInfoDialog("Child not available.");
                            }
                        }break;
                    }
                }
            };

            // A failed request leaves res empty, so the handler still receives message 2, closes
            // the progress dialog and reports no children.
            public void run() {
                try {
                    String purl = parameter;
                    res = CustomHttpClient.executeHttpGet(purl);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                // The bundle text is never read by the handler; only what equal to 2 selects its
                // branch.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);

            }
        }.start();

    }

    /**
     * Shows the message in a KAlertDialog; confirming calls HomeActivity.showBlance before the
     * dialog animates away, both after a revert reply and after the empty-child message.
     */
    private void getInfoDialog(String message) {
        new KAlertDialog(getActivity())
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        HomeActivity.showBlance();
                        kAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Same flow as doRequestChild but for the children of one account: idd and mmm identify that
     * account in the request, and mmm with unm form the dialog title. ChildAdapter calls it with a
     * level already lowered by one, so each drill-down opens a new dialog whose buttons follow the
     * new level.
     */
    private void doRequestChildTree(final EditText muserid, final int usertyp, final String idd, final String mmm, final String unm) throws Exception {
        // Uses a plain themed ProgressDialog rather than the AppUtilsCommon helper dialog used
        // elsewhere.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            String res = "";

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                        {
                            progressDialog.dismiss();
                            String result1="";
                            String data1="";
                            final List<ChildListModel> detaillist = new ArrayList<>();
                            if (res != null && !res.equals("")) {
                                try {

                                    // Parsing matches doRequestChild: bracket wrapping, the last
                                    // Status and Data win, a missing Balance becomes 0, and any
                                    // failure yields an empty list.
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
                                        for (int i1 = 0; i1 < ja1.length(); i1++) {
                                            JSONObject jo1 = ja1.getJSONObject(i1);
                                            ChildListModel mcc = new ChildListModel();
                                            mcc.setUserId(jo1.getString("UserId").trim());
                                            mcc.setUserName(jo1.getString("UserName").trim());
                                            mcc.setFirstName(jo1.getString("FirstName").trim());
                                            mcc.setLastName(jo1.getString("LastName").trim());
                                            mcc.setMobileNo(jo1.getString("MobileNo").trim());
                                            try {
                                                mcc.setBalance(jo1.getString("Balance").trim());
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
                            if (detaillist.size() > 0) {
                                final Dialog viewDialog112344 = new Dialog(getActivity());
                                viewDialog112344.getWindow()
                                        .setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                viewDialog112344.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                final LayoutInflater inflater1123 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View dialogView1123 = inflater1123.inflate(R.layout.contactsearchh,null);
                                viewDialog112344.setContentView(dialogView1123);
                                viewDialog112344.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                                viewDialog112344.show();
                                final TextView texttitle1109 = (TextView) dialogView1123
                                        .findViewById(R.id.texttitle110);
                                final EditText EditText0109 = (EditText) dialogView1123
                                        .findViewById(R.id.EditText01);
                                final Button rechbtnhghtariff = (Button) dialogView1123
                                        .findViewById(R.id.rechbtnhghtariff);
                                final ListView listView3399 = (ListView) dialogView1123
                                        .findViewById(R.id.ListView01);
                                EditText0109.setText("");
                                texttitle1109.setText(mmm+ " - " + unm);
                                final ChildAdapter adapterChild11 = new ChildAdapter(getActivity(),
                                        detaillist, detaillist, muserid, viewDialog112344, usertyp);
                                listView3399.setAdapter(adapterChild11);
                                adapterChild11.notifyDataSetChanged();
                                rechbtnhghtariff
                                        .setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                String fil = EditText0109.getText().toString().trim();
                                                if (fil.length() <= 0) {
                                                    String prafi = "-";
                                                    adapterChild11.getFilter().filter(prafi);
                                                } else {
                                                    adapterChild11.getFilter().filter(fil);
                                                }
                                            }
                                        });
                            }else{
                                getInfoDialog("Child not available.");
                            }
                        }break;
                    }
                }
            };

            public void run() {
                try {
                    // Unlike doRequestChild, the URL is built inside run, so the preference reads
                    // happen on the background thread.
                    String parameter = new String("https://api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO));
                    // <uid> and <umob> carry the selected child's user id and mobile number, while
                    // <mob> and <pin> stay the logged-in user's values.
                    parameter = parameter.replaceAll("<uid>", idd);
                    parameter = parameter.replaceAll("<umob>", mmm);
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    String purl = parameter;
                    res = CustomHttpClient.executeHttpGet(purl);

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
        }.start();

    }

    /**
     * Contact picker state: listc holds name and number beans, nameListc the two-line strings the
     * list shows, and the two strings hold the picked number while it is cleaned.
     */
    private ArrayAdapter<String> adapterc;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private String cnumberc = "", fetchednumberc = "";

    /**
     * Opens a full-screen dialog listing every phone entry from the contacts provider, filtered as
     * the user types; tapping an entry writes its cleaned number into edt and closes the dialog.
     * The returned string is cnumberc as it stands when the dialog opens, because the tap is
     * handled later.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater1123 = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView1123 = inflater1123.inflate(
                R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        ListView listView = (ListView) dialogView1123
                .findViewById(R.id.ListView01);
        // Both lists are cleared first so reopening the picker does not duplicate entries.
        listc.clear();
        nameListc.clear();
        // Each row of the Phone data table is one number, so a contact with two numbers appears as
        // two entries.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Cursor cursor = getActivity().getContentResolver().query(
                uri,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext()) {
            String name = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

            String phoneNumber = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactBean cb = new ContactBean();
            cb.setName(name);
            cb.setPhoneNo(phoneNumber);

            listc.add(cb);
            // Each row text is name, newline, number; the click handler relies on that newline to
            // split off the number.
            nameListc.add(name + "\n" + phoneNumber);

        }
        cursor.close();
        adapterc = new ArrayAdapter<String>(getActivity(),
                R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent,
                                    final View view123, final int position, final long id) {

                final TextView labelView = (TextView) view123;
                cnumberc = labelView.getText().toString();
                // Example: a row Contact A, newline, +91 98765-43210 gives the newline-led tail,
                // trimmed to +91 98765-43210, stripped by SplRemoverInt to 919876543210, then cut
                // to its last ten digits, 9876543210.
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                // Numbers of ten digits or fewer are kept whole, so a short number still reaches
                // the field and is rejected later by the length check.
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // fetchednumberc is reset after use, while cnumberc keeps the raw tail that the
                // method returns on a later call.
                fetchednumberc = "";
            }
        });
        EditText inputSearch = (EditText) dialogView1123
                .findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {

                // The ArrayAdapter's built-in filter compares the typed text with the start of
                // each row string or of its space-separated words, so searching by name works.
                PaymentRevertFragment.this.adapterc.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean lhs, ContactBean rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
        }
        return cnumberc;
    }


    /**
     * Removes every character that is not a digit 0 to 9, so +91 (987) 654-3210 becomes
     * 919876543210 and a string without digits becomes empty.
     */
    public String SplRemoverInt(String str) {
        final String regex = "[^\\d]";
        str = str.replaceAll(regex, "");
        return str;
    }

    /**
     * Renders child accounts as rows with a transfer button, which copies the mobile number into
     * the target field, and a drill-down button shown while the level is above 1. items is what
     * the list shows and is swapped by RecordFilter, while items22 keeps the full list every
     * search runs over.
     */
    public class ChildAdapter extends BaseAdapter {
        private EditText rechedtmobile244;
        private Dialog viewDialog112344;
        private LayoutInflater inflater;
        private List<ChildListModel> items, items22;
        private Activity activity;
        private int usertyp;

        public ChildAdapter(Activity loginActivity,
                            List<ChildListModel> detaillist, List<ChildListModel> detaillist2,
                            EditText muserid, Dialog viewDialog1123, final int usertyp22) {
            this.activity = loginActivity;
            this.items = detaillist;
            this.usertyp = usertyp22;
            this.items22 = detaillist2;
            this.viewDialog112344 = viewDialog1123;
            this.rechedtmobile244 = muserid;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Counts the currently filtered items, so the list shrinks and grows with each search.
            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        private Filter fRecords;

        /**
         * Created lazily and then reused, so every search from the dialog goes through one
         * RecordFilter.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();

            return fRecords;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            View vi = convertView;
            // Recycled rows are reused, and both listeners are set again on every call so they
            // point at this position's child.
            if (convertView == null)
                vi = inflater.inflate(R.layout.childtreelistrow, null);
            TextView spinnerTarget1 = (TextView) vi
                    .findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            Button btnchild = (Button) vi.findViewById(R.id.btnchild);
            final ChildListModel vmp = items.get(position);
            String nmm = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";
            spinnerTarget1.setText(nmm + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());
            // Example: the first list uses level 4, so rows show the button; after three
            // drill-downs the level reaches 1 and the button is hidden.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
            } else {
                btnchild.setVisibility(View.GONE);
            }
            btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mmm = vmp.getMobileNo();
                    rechedtmobile244.setText("" + mmm);
                    viewDialog112344.dismiss();
                }
            });
            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The level is lowered on this adapter before the request, and the current
                    // dialog is dismissed so the child's dialog replaces it.
                    usertyp = usertyp - 1;
                    String mmm = vmp.getMobileNo();
                    String idd = vmp.getUserId();
                    String unm = vmp.getUserName();
                    viewDialog112344.dismiss();
                    try {
                        doRequestChildTree(rechedtmobile244, usertyp, idd, mmm, unm);
                    } catch (Exception e) {
                    }
                }
            });
            return vi;
        }

        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Null or the dash sentinel returns the full items22 list itself, the same
                // reference, rather than a filtered copy.
                if (constraint == null || constraint.equals("-")) {
                    List<ChildListModel> fRecords = items22;
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {
                    List<ChildListModel> fRecords = new ArrayList<ChildListModel>();

                    for (ChildListModel s : items22) {
                        // Matching is a case-insensitive substring test on user name, first name,
                        // last name or mobile number; for example 98 keeps every child whose
                        // number contains 98.
                        if (s.getUserName().toUpperCase().contains(constraint
                                .toString().toUpperCase()) || s.getFirstName().toUpperCase().contains(constraint
                                .toString().toUpperCase()) || s.getLastName().toUpperCase().contains(constraint
                                .toString().toUpperCase()) || s.getMobileNo().toUpperCase().contains(constraint
                                .toString().toUpperCase())) {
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

                // In both branches items becomes the filter's list and the view refreshes, so a
                // search with no match shows an empty list.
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
     * Sends the revert URL off the UI thread through Download.getText and shows the text that
     * comes back in the info dialog; onPreExecute and onPostExecute run on the UI thread, so they
     * handle the progress dialog.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(final String s) {
            // The progress dialog is hidden first; the reply is then shown only if the fragment is
            // still attached to an activity.
            progressDialog.hide();
            System.out.println("------>recharge"+s);
            if (getActivity() == null) {
                return;
            }
            getInfoDialog(s);
        }
    }

}
