/*
 * Lets a user record an outstanding credit or debit entry against a 10-digit mobile number. The
 * number can be typed, picked from the phone's contacts, or picked from a tree of child accounts
 * fetched from the server. onCreateView inflates the form and initComponent wires its buttons; OK
 * validates the fields, builds a request URL and passes it to createConfirmDialog, whose CONFIRM
 * button runs doRequest. The child picker runs doRequestChild and then, one level at a time,
 * doRequestChildTree, each on a worker thread that posts back to a Handler which parses the JSON
 * reply and fills a ChildAdapter list in a full-screen dialog. Both pickers finish by writing the
 * chosen number into the shared mobile field.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.CustomAdapter;
import com.mobile.recharge.otava.model.ChildBean;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener only for the toolbar icon; every other button gets an inline
 * listener in initComponent.
 */
public class OutstandingAddFragment extends Fragment implements
        android.view.View.OnClickListener {

    private  String TAG = "OutstandingAddFragment";
    private Button btnaddoutphbook;
    private Button btnaddoutchild;
    private EditText edtaddoutmobile;
    private EditText edtaddoutcommadv;
    private EditText edtaddoutamount;
    private EditText edtaddoutremark;
    private Button btnaddoutok;
    private Button btnaddoutcancel;

    private Spinner spinaddoutuser;
    private Spinner spinaddoutcrdr;
    Toolbar toolbar;
    ImageView ivicon;

    /**
     * Each request method declares its own local progress dialog of the same name, which shadows
     * this field inside those methods.
     */
    Dialog progressDialog;
    /**
     * Holds the inflated layout; initComponent looks up every widget through it, so it must run
     * after onCreateView has assigned it.
     */
    View view;

    /**
     * Backs the contact list and its search box; FetchFromContact replaces it each time the
     * contact dialog opens.
     */
    private ArrayAdapter<String> adapterc;
    /**
     * Cleared and refilled on each opening of the contact dialog, so entries never pile up across
     * openings.
     */
    private List<ContactBean> listc = new ArrayList<>();
    /**
     * Display strings of the form name, newline, number; the contact list shows this list, not
     * listc.
     */
    private List<String> nameListc = new ArrayList<>();
    /**
     * Scratch value for the cleaned picked number; reset to empty right after it is written into
     * the field.
     */
    private String fetchednumberc = "";
    /**
     * Raw text of the last clicked contact row from the newline onward; FetchFromContact returns
     * it.
     */
    private String cnumberc = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The third argument is false because the fragment manager attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_adduser,
                container, false);
        initComponent();

        return view;
    }

    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        ivicon.setOnClickListener(this);
        btnaddoutphbook = (Button) view.findViewById(R.id.btnaddoutphbook);
        btnaddoutchild = (Button) view.findViewById(R.id.btnaddoutchild);
        spinaddoutuser = (Spinner) view.findViewById(R.id.spinaddoutuser);
        spinaddoutcrdr = (Spinner) view.findViewById(R.id.spinaddoutcrdr);
        edtaddoutmobile = (EditText) view
                .findViewById(R.id.edtaddoutmobile);
        edtaddoutcommadv = (EditText) view
                .findViewById(R.id.edtaddoutcommadv);
        edtaddoutamount = (EditText) view
                .findViewById(R.id.edtaddoutamount);
        edtaddoutremark = (EditText) view
                .findViewById(R.id.edtaddoutremark);
        btnaddoutok = (Button) view.findViewById(R.id.btnaddoutok);
        btnaddoutcancel = (Button) view.findViewById(R.id.btnaddoutcancel);


        // The user type and user name read here are captured as finals for the child-picker
        // listener below; the name only appears in the picker title.
        SharedPreferences sharedPrefsdd = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // An unmatched or missing type falls through to level 0 in the chain below.
        final String utyp11 = sharedPrefsdd.getString(
                "", "");
        final String unm11 = sharedPrefsdd.getString(
                "un_name", "");


        // Position 0 of this spinner is the placeholder, which the OK handler rejects.
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, crdrarray, crdrarrayimage);
        spinaddoutcrdr.setAdapter(adapter);

        // Installs InputFilterMinMaxLength with bounds 0 and 10; the OK handler separately demands
        // exactly 10 characters.
        edtaddoutmobile.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0, 10)});

        btnaddoutphbook.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The picked number reaches the field through the dialog's item listener, so the
                // returned string is not used here.
                FetchFromContact(edtaddoutmobile);
            }
        });

        btnaddoutchild.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View arg0) {
                try {

                    // Copies the shared template and fills the PIN, mobile and auth-key
                    // placeholders from stored preferences and AppUtilsCommon.getiIMEI.
                    String parameter = new String(AppUtils.GETCHILD_URL_PARAMETERS);
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    // Maps the role to a level from 4 down to 0; the level decides whether rows in
                    // the picker offer a button to open the next level down. Example: a
                    // distributor gets level 2, so rows show that button, and the tree opened from
                    // it runs at level 1, where the button is hidden.
                    if (utyp11.toLowerCase().equalsIgnoreCase("admin")) {
                        doRequestChild(parameter, 4, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), unm11);

                    } else if (utyp11.toLowerCase().equalsIgnoreCase(
                            "masterdistributor")) {
                        doRequestChild(parameter, 3, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), unm11);

                    } else if (utyp11.toLowerCase().equalsIgnoreCase(
                            "distributor")) {
                        doRequestChild(parameter, 2, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), unm11);

                    } else if (utyp11.toLowerCase().equalsIgnoreCase(
                            "dealer")) {
                        doRequestChild(parameter, 1, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), unm11);

                    } else {
                        doRequestChild(parameter, 0, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), unm11);
                    }


                } catch (Exception e) {

                }
            }
        });

        btnaddoutok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Every field is trimmed first, so whitespace-only input counts as empty.
                String mob = edtaddoutmobile.getText().toString().trim();
                String advcomm = edtaddoutcommadv.getText().toString()
                        .trim();
                String amnt = edtaddoutamount.getText().toString().trim();
                String rmk = edtaddoutremark.getText().toString().trim();
                int crdrpos = spinaddoutcrdr.getSelectedItemPosition();
                String crdrstr = spinaddoutcrdr.getSelectedItem().toString().trim();

                // Checks run in order (mobile exactly 10 characters, CR/DR not the placeholder,
                // commission non-empty, amount non-empty), and the first failure shows a toast and
                // stops. Commission and amount are only checked for being non-empty, not for being
                // numeric.
                if (mob.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG)
                            .show();
                } else if (crdrpos <= 0) {
                    Toast.makeText(getActivity(), "Invalid CR/DR.", Toast.LENGTH_LONG)
                            .show();
                } else if (!(advcomm.length() > 0)) {
                    Toast.makeText(getActivity(), "Invalid Advance Commission.", Toast.LENGTH_LONG)
                            .show();
                } else if (!(amnt.length() > 0)) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG)
                            .show();
                } else {
                    // A blank remark is sent as "NA".
                    if (!(rmk.length() > 0)) {
                        rmk = "NA";
                    }
                    // The confirmation text shows mobile, amount and commission; CR/DR and remark
                    // are sent but not shown.
                    String mess = "Are you sure want to Add Outstanding?" +
                            "\nMobile:" + mob + "\nAmount:" + amnt
                            + "\nAdv Comm:" + advcomm;


                    // The logged-in user's number fills <mob>, while the number typed in the form
                    // fills <rmo>.
                    String parameter = new String("https://api-host.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    // Stored values go in through regex replaceAll; form values are URI-encoded
                    // and inserted with literal replace.
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<adcm>", Uri.encode(advcomm)).replace("<amt>", Uri.encode(amnt)).replace("<cd>", Uri.encode(crdrstr));
                    // literal replace: the remark is free text and may contain '$' or '\'
                    parameter = parameter.replace("<rmk>", Uri.encode(rmk.replace(" ", "_"))).replace("<rmo>", Uri.encode(mob));
                    // The auth key comes from AppUtilsCommon.getiIMEI, as in every request this
                    // class builds.
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                    // The form is reset before the confirmation dialog opens, so cancelling that
                    // dialog leaves the fields empty and the entry must be typed again.
                    spinaddoutuser.setSelection(0);
                    spinaddoutcrdr.setSelection(0);
                    edtaddoutmobile.setText("");
                    edtaddoutcommadv.setText("");
                    edtaddoutamount.setText("");
                    edtaddoutremark.setText("");


                    // Nothing is sent until the user presses CONFIRM in this dialog.
                    createConfirmDialog(mess, parameter);

                }
            }
        });

        btnaddoutcancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Resets both spinners to the placeholder and empties every text field; no request
                // is involved.
                spinaddoutuser.setSelection(0);
                spinaddoutcrdr.setSelection(0);
                edtaddoutmobile.setText("");
                edtaddoutcommadv.setText("");
                edtaddoutamount.setText("");
                edtaddoutremark.setText("");
            }
        });
    }


    /**
     * Fetches the first level of child accounts from the given URL on a worker thread. usertyp is
     * the level handed to ChildAdapter; mobileNo and unm11 only form the dialog title.
     */
    private void doRequestChild(String url, final int usertyp, final String mobileNo, final String unm11) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        // The Thread subclass's field initializers run on the calling thread, so the Handler binds
        // to that thread's Looper (the UI thread when called from a click), and handleMessage may
        // touch views. res is written in run and read in handleMessage.
        Thread loginthread = new Thread() {
            String res = "";

            private Handler messageHandler = new Handler() {
                public void handleMessage(Message paramAnonymousMessage) {
                    String result1 = "";
                    String data1 = "";

                    super.handleMessage(paramAnonymousMessage);
                    // If the fragment has been detached by the time the reply arrives, the handler
                    // returns without showing anything.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (paramAnonymousMessage.what) {
                        // 2 is the only code run ever sends.
                        case 2:
                            progressDialog.dismiss();
                            List<ChildBean> detaillist = new ArrayList<ChildBean>();
                            if (!(res == null || res.equals(""))) {
                                try {
                                    // Wrapping in brackets lets a single JSON object parse as a
                                    // one-element array; the loop keeps the last element's Status
                                    // and Data. Example: a reply of one object with Status "True"
                                    // becomes a one-element array, one pass sets result1 to
                                    // "True", and Data is parsed next.
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;

                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        data1 = jo.getString("Data").trim();
                                    }

                                    // Data is itself a JSON array in string form, so it is parsed
                                    // a second time; each element becomes a ChildBean. A missing
                                    // Balance becomes "0", but any other missing key throws and
                                    // empties the list through the outer catch.
                                    if (result1.equalsIgnoreCase("True")) {
                                        detaillist.clear();
                                        JSONArray ja1 = new JSONArray(data1);

                                        for (int i1 = 0; i1 < ja1.length(); i1++) {
                                            jo = ja1.getJSONObject(i1);
                                            ChildBean mcc = new ChildBean();
                                            mcc.setUserId(jo.getString("UserId").trim());
                                            mcc.setUserName(jo.getString("UserName").trim());
                                            mcc.setFirstName(jo.getString("FirstName").trim());
                                            mcc.setLastName(jo.getString("LastName").trim());
                                            mcc.setMobileNo(jo.getString("MobileNo").trim());
                                            try {
                                                mcc.setBalance(jo.getString("Balance").trim());
                                            } catch (Exception e) {
                                                mcc.setBalance("0");
                                            }

                                            detaillist.add(mcc);
                                        }

                                    } else {
                                        detaillist.clear();
                                    }

                                } catch (Exception e) {
                                    // Any parse error leaves the list empty, which shows "Child
                                    // not available." rather than an error.
                                    detaillist.clear();
                                }

                            } else {
                                detaillist.clear();
                            }

                            // A non-empty list opens a full-screen dialog that dims the screen
                            // behind it.
                            if (detaillist.size() > 0) {

                                final Dialog viewDialog1123;

                                viewDialog1123 = new Dialog(getActivity());

                                viewDialog1123.getWindow().setFlags(
                                        WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                                // Android requires window features to be requested before content
                                // is set, so this must stay ahead of setContentView.
                                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater11 = (LayoutInflater) getActivity()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView11 = inflater11.inflate(
                                        R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView11);
                                viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                ((Dialog) viewDialog1123).show();

                                TextView texttitle110 = (TextView) dialogView11
                                        .findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText) dialogView11
                                        .findViewById(R.id.EditText01);
                                Button rechbtnxxx = (Button) dialogView11.findViewById(R.id.rechbtnhghtariff);
                                final ListView listView33 = (ListView) dialogView11
                                        .findViewById(R.id.ListView01);
                                EditText01.setText("");

                                texttitle110.setText(mobileNo + " - " + unm11);

                                // The same list is passed as both the shown list and the master
                                // list; filtering later swaps in a new shown list while the master
                                // stays whole.
                                final ChildAdapter adapterChild = new ChildAdapter(
                                        getActivity(), detaillist, detaillist, viewDialog1123, usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();


                                // Search runs when this button is pressed, not per keystroke;
                                // empty text sends "-", which RecordFilter treats as "show
                                // everything".
                                rechbtnxxx.setOnClickListener(new OnClickListener() {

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
                            } else {
                                // Also reached when the request failed, since run leaves res empty
                                // on error.
                                getInfoDialog("Child not available.");
                            }
                            break;

                    }
                }
            };

            // Performs the blocking GET off the UI thread; on an exception res becomes empty, and
            // a message is always sent so the progress dialog gets dismissed.
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e1) {
                    res = "";
                    e1.printStackTrace();
                }
                Message response = Message.obtain();
                response.what = 2;
                String text = "done";

                Bundle b = new Bundle();
                b.putString("text", text);
                response.setData(b);
                this.messageHandler.sendMessage(response);
            }
        };
        loginthread.start();
    }


    /**
     * Shows the summary in a non-cancelable dialog; CONFIRM sends the prepared URL through
     * doRequest, and Cancel only closes it.
     */
    private void createConfirmDialog(String message, final String url) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        TextView headerTxt = (TextView) dialog
                .findViewById(R.id.textViewtitle1);
        headerTxt.setText("Confirm Details");

        // Builds a string of stars as long as the stored PIN.
        String maskedPw = "";
        for (int j = 0; j < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
            maskedPw = maskedPw + "*";
        }

        // Any occurrence of the PIN preceded by a space is replaced by the stars. Example: a
        // 4-character PIN becomes "****".
        message = message.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + maskedPw);

        TextView textmsg = (TextView) dialog
                .findViewById(R.id.textViewmsg1);
        textmsg.setText(message);
        // Back and outside taps do not close the dialog; one of its two buttons must be used.
        dialog.setCancelable(false);

        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
        buttonOK.setText("CONFIRM");
        buttonOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // An exception from starting the request shows a toast; the dialog closes in
                    // either case.
                    doRequest(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();

            }
        });
        final Button buttonCancel = (Button) dialog
                .findViewById(R.id.BTN_CANCEL1);

        buttonCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Same flow as doRequestChild, but it lists the children of one chosen account. It builds its
     * URL with that account's UserId and mobile, titles the dialog with the mobile and user name,
     * and passes the already lowered level on to the new adapter.
     */
    private  void doRequestChildTree(final int usertyp, final String idd, final String mmm, final String unm) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());


        Thread loginthread = new Thread() {
            String res = "";

            private Handler messageHandler = new Handler() {
                public void handleMessage(Message paramAnonymousMessage) {
                    String result1 = "";
                    String data1 = "";

                    super.handleMessage(paramAnonymousMessage);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (paramAnonymousMessage.what) {
                        case 2:
                            progressDialog.dismiss();
                            List<ChildBean> detaillist = new ArrayList<ChildBean>();
                            if (!(res == null || res.equals(""))) {
                                try {
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;

                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        data1 = jo.getString("Data").trim();
                                    }

                                    if (result1.equalsIgnoreCase("True")) {
                                        detaillist.clear();
                                        JSONArray ja1 = new JSONArray(data1);

                                        for (int i1 = 0; i1 < ja1.length(); i1++) {
                                            jo = ja1.getJSONObject(i1);
                                            ChildBean mcc = new ChildBean();
                                            mcc.setUserId(jo.getString("UserId").trim());
                                            mcc.setUserName(jo.getString("UserName").trim());
                                            mcc.setFirstName(jo.getString("FirstName").trim());
                                            mcc.setLastName(jo.getString("LastName").trim());
                                            mcc.setMobileNo(jo.getString("MobileNo").trim());
                                            try {
                                                mcc.setBalance(jo.getString("Balance").trim());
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

                                final Dialog viewDialog1123;

                                viewDialog1123 = new Dialog(getActivity());

                                viewDialog1123.getWindow().setFlags(
                                        WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater11 = (LayoutInflater) getActivity()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView11 = inflater11.inflate(
                                        R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView11);
                                viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                ((Dialog) viewDialog1123).show();

                                TextView texttitle110 = (TextView) dialogView11
                                        .findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText) dialogView11
                                        .findViewById(R.id.EditText01);
                                Button rechbtnxxx = (Button) dialogView11.findViewById(R.id.rechbtnhghtariff);
                                final ListView listView33 = (ListView) dialogView11
                                        .findViewById(R.id.ListView01);
                                EditText01.setText("");

                                texttitle110.setText(mmm + " - " + unm);

                                final ChildAdapter adapterChild = new ChildAdapter(
                                        getActivity(), detaillist, detaillist, viewDialog1123, usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();


                                rechbtnxxx.setOnClickListener(new OnClickListener() {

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
                            } else {
                                getInfoDialog("Child not available.");
                            }
                            break;
                    }
                }
            };

            public void run() {
                try {

                    // The URL is built inside run, on the worker thread; any exception while
                    // building or sending leaves res empty.
                    String parameter = new String("https://api-host.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    // The child's id and mobile are inserted with regex replaceAll, as the stored
                    // values are.
                    parameter = parameter.replaceAll("<uid>", idd);
                    parameter = parameter.replaceAll("<umob>", mmm);
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e1) {
                    res = "";
                    e1.printStackTrace();
                }
                Message response = Message.obtain();
                response.what = 2;
                String text = "done";

                Bundle b = new Bundle();
                b.putString("text", text);
                response.setData(b);
                this.messageHandler.sendMessage(response);
            }
        };
        loginthread.start();
    }


    /**
     * Sends the prepared URL (the parameter is named message) and shows the server's Message field
     * in an info dialog.
     */
    private void doRequest(final String message) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        // This is the only request method that calls show on the progress dialog itself.
        progressDialog.show();
        Thread loginthread = new Thread() {

            String res = "";
            private Handler messageHandler = new Handler() {
                public void handleMessage(Message paramAnonymousMessage) {
                    super.handleMessage(paramAnonymousMessage);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (paramAnonymousMessage.what) {
                        case 2:
                            progressDialog.dismiss();
                            String msg = "";
                            // If the GET failed, res is still empty and becomes "[]", so the loop
                            // never runs and an empty info dialog appears.
                            res = "[" + res + "]";
                            try {
                                JSONArray ja = new JSONArray(res);
                                JSONObject jo = null;

                                for (int i = 0; i < ja.length(); i++) {
                                    jo = ja.getJSONObject(i);
                                    msg = jo.getString("Message").trim();
                                }
                            } catch (Exception e) {
                                // A parse failure shows the exception's own message instead.
                                msg = e.getMessage();
                            }
                            getInfoDialog(msg);
                            break;
                    }

                }
            };

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(message);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                Message response = Message.obtain();
                response.what = 2;
                String text = "done";

                Bundle b = new Bundle();
                b.putString("text", text);
                response.setData(b);
                this.messageHandler.sendMessage(response);
            }
        };
        loginthread.start();
    }

    @Override
    public void onClick(View view) {
        // The toolbar icon closes the host activity, not just this fragment.
        if (view == ivicon) {
            getActivity().finish();
        }
    }
    /**
     * Every result and error message passes through this alert; it has an empty title and closes
     * with an animation on confirm.
     */
    private void getInfoDialog(String message) {
        new KAlertDialog(getActivity()).setTitleText("").setContentText(message).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(KAlertDialog kAlertDialog) {
                kAlertDialog.dismissWithAnimation();
            }
        }).show();
    }

    /**
     * Index 0 is the placeholder; the label of the chosen row ("CR" or "DR") is sent as the CrDr
     * value.
     */
    private final String[] crdrarray = {"Select...",
            "CR", "DR"
    };

    /**
     * One entry for each row of crdrarray, passed together with it to CustomAdapter.
     */
    private final Integer[] crdrarrayimage = {0, 0, 0
    };


    /**
     * Lists child accounts in a picker dialog; items is the shown list and items22 the master list
     * that filtering reads. It is an inner class so its buttons can write into edtaddoutmobile and
     * call doRequestChildTree on the enclosing fragment.
     */
    public class ChildAdapter extends BaseAdapter {

        private Context activity;

        private Dialog viewDialog112344;
        private int usertyp;
        private List<ChildBean> items;
        private List<ChildBean> items22;
        private LayoutInflater inflater;

        private android.widget.Filter fRecords;


        /**
         * Creates one RecordFilter per adapter on first use and reuses it after that.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();
            return fRecords;
        }

        public ChildAdapter(Context activity, List<ChildBean> items, List<ChildBean> items22, Dialog viewDialog1123, int usertyp) {
            this.activity = activity;
            this.items = items;
            this.usertyp = usertyp;
            this.items22 = items22;
            this.viewDialog112344 = viewDialog1123;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Follows items, which the filter swaps out, so the count always matches the current
            // filter.
            return items.size();
        }

        @Override
        public Object getItem(int prop) {
            // Rows are read directly from items in getView, never through this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final int i = position;

            // A recycled row view is reused; only a new row is inflated.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.childtreelistrow, null);
            }
            TextView spinnerTarget1 = (TextView) vi.findViewById(R.id.spinnerTarget1);

            Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            Button btnchild = (Button) vi.findViewById(R.id.btnchild);


            final ChildBean vmp = items.get(i);
            btntransfer.setText("SELECT");
            String nmm = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";
            spinnerTarget1.setText(nmm + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());

            // The child button appears only at level 2 or above. Example: level 2 shows it;
            // pressing it opens level 1, where it is hidden.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
            } else {
                btnchild.setVisibility(View.GONE);
            }


            btntransfer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    String mmm = vmp.getMobileNo();
                    try {

                        // Fills the form's mobile field with the chosen child's number, then
                        // closes the picker.
                        edtaddoutmobile.setText("" + mmm);

                    } catch (Exception e) {

                    }
                    viewDialog112344.dismiss();
                }
            });

            btnchild.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Lowers this adapter's own level field before the request, so the next tree
                    // is one level down. Example: 3 becomes 2.
                    usertyp = usertyp - 1;
                    String mmm = vmp.getMobileNo();
                    String idd = vmp.getUserId();
                    String unm = vmp.getUserName();

                    // The current picker closes before the next level loads, so only one tree
                    // dialog is open at a time.
                    viewDialog112344.dismiss();
                    try {

                        doRequestChildTree(usertyp, idd, mmm, unm);

                    } catch (Exception e) {

                    }
                }
            });

            return vi;
        }

        /**
         * Filters against the master list, so a new search always starts from the full list rather
         * than from the last result.
         */
        private class RecordFilter extends android.widget.Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // Null or "-" returns the master list unchanged; anything else keeps a child whose
                // user name, first name, last name or mobile contains the text, ignoring case.
                // Example: "abc" matches a user name "XABCY".
                if (constraint != null && !constraint.equals("-")) {

                    List<ChildBean> fRecords = new ArrayList<ChildBean>();

                    for (ChildBean s : items22) {
                        if (s.getUserName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || s.getFirstName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || s.getLastName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || s.getMobileNo().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {

                            fRecords.add(s);

                        }
                    }
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {

                    // The master list itself is returned, not a copy.
                    List<ChildBean> fRecords = items22;
                    results.values = fRecords;
                    results.count = fRecords.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Both branches install the result and refresh, so an empty match shows an empty
                // list.
                if (results.count == 0) {

                    items = (List<ChildBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildBean>) results.values;
                    notifyDataSetChanged();
                }
            }

        }
    }


    /**
     * Opens a full-screen dialog listing every phone row from the Contacts provider as name and
     * number, with type-to-filter. Tapping a row writes the cleaned number into edt. Querying
     * these rows needs the READ_CONTACTS permission.
     */
    public String FetchFromContact(final EditText edt) {

        final Dialog viewDialog1123;

        viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater11 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView11 = inflater11.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView11);
        viewDialog1123.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewDialog1123.show();

        ListView listView = (ListView) dialogView11.findViewById(R.id.ListView01);
        // Cleared first so that reopening the dialog does not duplicate entries.
        listc.clear();
        nameListc.clear();

        // These are the Contacts provider's column names for display name and phone number.
        String str2 = "display_name";
        String str3 = "data1";

        // A null projection returns all columns; the provider returns one row per phone number, so
        // a contact with two numbers appears twice.
        Cursor localCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (localCursor.moveToNext()) {
            String name =
                    localCursor.getString(localCursor
                            .getColumnIndex(str2));
            String number =
                    localCursor.getString(localCursor
                            .getColumnIndex(str3));

            ContactBean localContactBean = new ContactBean();
            localContactBean.setName(name);
            localContactBean.setPhoneNo(number);

            listc.add(localContactBean);
            nameListc.add(name + "\n" + number);
        }
        localCursor.close();
        // Shows nameListc through ArrayAdapter, whose built-in filter drives the search box.
        adapterc = new ArrayAdapter(getActivity(),
                R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Row text is name, newline, number; taking the substring from the newline keeps
                // the number, and the trim below drops the newline.
                cnumberc = ((TextView) arg1).getText().toString();
                cnumberc = cnumberc
                        .substring(cnumberc.indexOf("\n"));


                fetchednumberc = cnumberc;

                fetchednumberc = fetchednumberc.trim();
                // Keeps digits only, and the check below keeps the last 10. Example: "+1 (234)
                // 567-8901" becomes "12345678901", then "2345678901".
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }

                edt.setText(fetchednumberc,
                        BufferType.EDITABLE);
                // Cleared so the next pick starts from an empty value.
                fetchednumberc = "";
            }
        });

        EditText inputSearch = (EditText) dialogView11
                .findViewById(R.id.EditText01);
        // Capture Text in EditText
        inputSearch.addTextChangedListener(new TextWatcher() {

            // Filters on every keystroke using ArrayAdapter's own filter, which matches by prefix
            // rather than by substring.
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                adapterc.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Sorts only the bean list by name; the shown list keeps the cursor's order.
        if (listc != null && listc.size() != 0) {

            Collections.sort(listc, new Comparator<ContactBean>()
            {
                @Override
                public int compare(ContactBean lhs, ContactBean rhs)
                {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });
        }
        // Returns as soon as the dialog opens, so this is the value left by an earlier pick (""
        // before any pick), not the one about to be made.
        return cnumberc;
    }

    /**
     * Removes every character that is not a decimal digit; an input with no digits gives "".
     */
    public String SplRemoverInt(String paramString) {
        return paramString.replaceAll("[^\\d]", "");
    }
}
