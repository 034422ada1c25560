/*
 * Runs a prepaid recharge screen: it takes an operator and icon from the launching intent, checks
 * a 10-character number and a non-empty amount, asks for confirmation, then sends one recharge
 * request and shows the server's reply before refreshing the account balance. Side lookups help
 * fill the form: a contact picker, a circle-based plan list, per-number offers, an account-info
 * check and a web page for operators without a plan code. Every network lookup follows one
 * pattern: show a progress dialog, fetch a string on a worker thread, then post a message to a
 * handler on the main thread that parses the JSON and builds the dialog. Plan and offer rows, when
 * tapped, write their price into input_amount.
 */
package com.mobile.recharge.otava.activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.CustomAdapter;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.model.ModelClassRoffer;
import com.mobile.recharge.otava.model.ModelPlanMain;
import com.mobile.recharge.otava.model.ModelPlanSub;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the whole recharge form; the intent extras are copied into fields in onCreate
 * and every click handler, worker thread and dialog below reads those fields rather than the
 * intent.
 */
public class STVActivity extends BaseActivity implements View.OnClickListener {

    Button recharge, tv_plan, btn_rofer, vodafoneinfo;
    private TextView tvbalance, input_op;
    private EditText input_prepaidnumber;
    private EditText input_amount;
    private RecyclerView recyclerView;
    private GridView gridView;
    private AppCompatImageView icon, phonebok;
    private AppCompatImageView icondialog;

    /**
     * Taken from the "rechargetype" extra and used only as the toolbar title.
     */
    String recharge_type;
    Toolbar toolbar;
    /**
     * Operator name from the intent; it is displayed, compared in initComponent to decide whether
     * the info button is shown, and embedded as the second field of the recharge message, so it
     * must be present before initComponent runs.
     */
    String operator;
    /**
     * Operator code for the offer lookup; an empty value makes getPrepaidOffer show a message and
     * send nothing.
     */
    String operatorcodeRoffer;
    /**
     * Operator code for the plan lookup; an empty value sends getPrepaidPlan to the web page in
     * planMethod instead of the circle dialog.
     */
    String operatorcode;
    /**
     * Index into prepaidProvidersImage, defaulting to 0 when the extra is absent; with a
     * two-element array only 0 or 1 avoid an ArrayIndexOutOfBoundsException in initComponent and
     * createConfirmDialog.
     */
    Integer operatoricon;
    String TAG = "OperatorActivity";

    /**
     * Trimmed amount and number captured by the recharge click for validation; doRequest is given
     * the field texts directly rather than these two values.
     */
    String amnt;
    String mob;
    /**
     * Built by showBlance just before the balance task starts, and read by that task's
     * doInBackground on a pool thread.
     */
    String balance_url;
    /**
     * Shared between doRequest, which stores a new progress dialog here, and the recharge handler,
     * which dismisses whatever dialog this field holds when the reply arrives.
     */
    Dialog progressDialog;


    /**
     * Contact models and their display strings, filled side by side from the same cursor rows;
     * both are cleared each time the picker opens so reopening does not duplicate entries.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Adapter over nameListc; the search box filters through it, so it must be assigned before any
     * text is typed.
     */
    private ArrayAdapter<String> adapterc;
    /**
     * Raw text of the last tapped contact row, from the newline onward; FetchFromContact returns
     * this field.
     */
    String cnumberc = "";
    String fetchednumberc = "";

    /**
     * Two icons selectable by operatoricon.
     */
    private final Integer[] prepaidProvidersImage = {R.drawable.bsnl,
            R.drawable.mtnl};

    /**
     * Circle names shown in the plan spinner; the selected position indexes straight into this
     * array, so its order must match the adapter built from it.
     */
    private final String[] circlenameplan = {"Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal"};
    /**
     * One entry per circle name (23 each), passed to CustomAdapter alongside circlenameplan so
     * positions line up.
     */
    private final Integer[] circlenameplanImage = {0, 0, 0, 0, 0, 0
            , 0, 0, 0, 0, 0, 0
            , 0, 0, 0, 0, 0, 0
            , 0, 0, 0, 0, 0};




    /**
     * Reads the extras first because initComponent dereferences operator and operatoricon, then
     * requests the balance once the balance TextView has been found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stv);

        recharge_type = getIntent().getStringExtra("rechargetype");
        operator = getIntent().getStringExtra("operator");
        operatorcode = getIntent().getStringExtra("operatorcode");
        operatorcodeRoffer = getIntent().getStringExtra("operatorcodeRoffer");
        Log.e(TAG, "  operatorcodeRoffer  " + operatorcodeRoffer);
        // Falls back to 0, the first icon, when no icon index was supplied.
        operatoricon = getIntent().getIntExtra("operatoricon", 0);
        initComponent();
        showBlance();
    }

    /**
     * Looks up every view, wires the click listeners to this activity and sets the per-operator
     * visibility of the info button; it depends on the intent fields already being set.
     */
    private void initComponent() {
        recyclerView = findViewById(R.id.rv_Debit);

        toolbar = findViewById(R.id.toolbar);
        // The navigation icon comes from the appcompat resources; tapping it behaves like the back
        // key.
        toolbar.setTitle(recharge_type);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed(); // Works as if the user hit the "back" key
            }
        });
        input_op = findViewById(R.id.input_op);
        phonebok = findViewById(R.id.phonebok);
        tv_plan = findViewById(R.id.tv_plan);

        btn_rofer = findViewById(R.id.btn_rofer);
        vodafoneinfo = findViewById(R.id.vodafoneinfo);

        tvbalance = findViewById(R.id.balance);
        input_prepaidnumber = findViewById(R.id.input_prepaidnumber);
        input_amount = findViewById(R.id.input_amount);
        recharge = findViewById(R.id.recharge);
        icon = findViewById(R.id.icon);
        // Throws if operatoricon is outside 0..1, since the array holds only two icons.
        icon.setImageResource(prepaidProvidersImage[operatoricon]);
        input_op.setText(operator);
        // All five clickable views route into onClick below, which tells them apart by identity.
        recharge.setOnClickListener(this);
        tv_plan.setOnClickListener(this);
        vodafoneinfo.setOnClickListener(this);

        btn_rofer.setOnClickListener(this);
        phonebok.setOnClickListener(this);


        // Case-insensitive match against a single literal: only that operator gets the
        // account-info button, every other operator hides it with GONE so it takes no space.
        if (operator.equalsIgnoreCase("VODAFONE")) {
            vodafoneinfo.setVisibility(View.VISIBLE);
        } else {
            vodafoneinfo.setVisibility(View.GONE);
        }

    }


    /**
     * Dispatches by comparing the clicked view with the stored references; the checks are
     * independent ifs, but a click comes from one view so at most one branch runs.
     */
    @Override
    public void onClick(View view) {
        if (view == recharge) {
            mob = input_prepaidnumber.getText().toString().trim();
            amnt = input_amount.getText().toString().trim();
            // Counts characters after trimming, not digits: "9876543210" passes, "98765 43210" (11
            // characters) fails, and letters would still pass if there were ten of them.
            if (mob.length() != 10) {
                Toast.makeText(this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                return;
            }
            // Only emptiness is checked; any non-blank text, numeric or not, reaches the
            // confirmation dialog.
            if (amnt.length() <= 0) {
                Toast.makeText(this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }
            // Nothing is sent yet; the request starts only from the confirm dialog's OK button.
            createConfirmDialog();
        }
        if (view == tv_plan) {
            getPrepaidPlan();
        }

        if (view == btn_rofer) {
            getPrepaidOffer();
        }

        if (view == phonebok) {
            // The returned string is ignored; the picked number reaches the form through the
            // EditText passed in.
            FetchFromContact(input_prepaidnumber);
        }

        if (view == vodafoneinfo) {
            getVodafoneInfo();
        }
    }



    /**
     * Builds the account-info lookup URL for the typed number and hands it to the worker overload;
     * with an empty number it stops after a toast.
     */
    private void getVodafoneInfo() {

        if (input_prepaidnumber.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            return;
        }
        // The query is a single Url parameter whose key=value pairs are separated by %7C; <mobi>
        // is the only placeholder filled in.
        String url = "https://plans.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";

        // String.replace swaps the literal token, so no regex characters in the typed number
        // matter here.
        url = url.replace("<mobi>", input_prepaidnumber.getText().toString().trim());
        getVodafoneInfo(url);
    }

    /**
     * Fetches the lookup response on a new thread and shows a dialog with three fields from its
     * "records" object, or a "not available" toast on any empty or unparsable reply.
     */
    protected void getVodafoneInfo(final String urloperator) {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        // The anonymous Thread's fields are initialised when the object is constructed, which
        // happens here on the main thread, before start is called.
        Thread thread = new Thread() {
            // Written by run before the message is sent and read by the handler after it arrives;
            // the message queue orders the write before the read.
            String resp = "";
            // Obtained once per lookup; run sets its what code and the handler switches on it.
            Message grpresp = Message.obtain();

            // The no-argument Handler binds to the looper of the constructing thread, the main
            // one, so handleMessage can touch views and dialogs.
            private final Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // A reply arriving after the activity is destroyed is dropped, so no dialog or
                    // toast is created on a dead window.
                    if (isDestroyed()) {
                        return;
                    }

                    switch (grpmsg2.what) {
                        case 2:


                            // An empty resp covers both a failed request, which run resets to "",
                            // and an empty body.
                            if (!resp.equalsIgnoreCase("")) {

                                try {

                                    // Expects an object with a nested "records" object carrying
                                    // Balancetype, ExpiryDate and Balance; a missing key or
                                    // non-object value throws JSONException and falls to the toast
                                    // in the catch block.
                                    JSONObject jsonObject = new JSONObject(resp);
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("records");
                                    String CustomerName = "Balancetype: " + jsonObject1.getString("Balancetype") + "\n" +
                                            "ExpiryDate: " + jsonObject1.getString("ExpiryDate") + "\n" +
                                            "Balance: Rs " + jsonObject1.getString("Balance");


                                    // The three values are shown one per line in a separate
                                    // dialog.
                                    openVodafoneCustomerInfoDialog(CustomerName.toString());

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    Toast.makeText(STVActivity.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }

                            } else {

                                Toast.makeText(STVActivity.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                            // Reached on success and both failure paths, so the progress dialog
                            // closes once a message is handled.
                            progressDialog.dismiss();

                            break;
                    }
                }
            };

            public void run() {
                try {
                    // Set before the request so that the catch path also reaches case 2 in the
                    // handler.
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    // The bundle carries only an empty string; the handler ignores it and reads
                    // resp instead.
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);

                    e.printStackTrace();
                    // Cleared so a failed request takes the handler's "not available" branch.
                    resp = "";
                }
                // Sent on both the success and failure paths, which is what lets the handler
                // always close the progress dialog.
                grpmessageHandler2.sendMessage(grpresp);

            }
        };
        thread.start();

    }

    /**
     * Shows the text block in a cancelable dialog that fills the screen width and closes from its
     * button or the back key.
     */
    private void openVodafoneCustomerInfoDialog(String customerName) {

        final Dialog viewDialog = new Dialog(this);
        viewDialog.getWindow().setFlags(2, 2);
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = mInflater1.inflate(R.layout.custmerdialog2, null);
        viewDialog.setContentView(dialogView);
        viewDialog.setCancelable(true);
        viewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewDialog.show();
        TextView name = viewDialog.findViewById(R.id.textgfgView2);
        Button close = viewDialog.findViewById(R.id.btn_frgtsubmit);
        name.setText(customerName);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewDialog.dismiss();
            }
        });
    }

    /**
     * Opens a full-screen dialog listing every phone entry from the contacts provider, with a
     * search box that filters the list; tapping a row writes its last ten digits into edt and
     * closes the dialog.
     */
    public String FetchFromContact(final EditText edt) {

        final Dialog viewDialog = new Dialog(this);
        viewDialog.getWindow().setFlags(2, 2);
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = mInflater1.inflate(R.layout.contactsearch, null);
        viewDialog.setContentView(dialogView);
        viewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog.show();
        ListView listView = dialogView.findViewById(R.id.ListView01);

        // Both lists are instance fields reused across openings, so they are emptied before
        // refilling.
        listc.clear();
        nameListc.clear();
        // Phone.CONTENT_URI has one row per phone number, so a contact with two numbers appears
        // twice; reading it needs the contacts read permission to have been granted.
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean model = new ContactBean();
            model.setName(name);
            model.setPhoneNo(phoneNumber);
            listc.add(model);
            // Row text is the name, a newline, then the number; the click handler below relies on
            // that newline to find the number.
            nameListc.add(name + "\n" + phoneNumber);
        }
        phones.close();
        adapterc = new ArrayAdapter<String>(this, R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        // The typed text is fed to the adapter's filter from the TextWatcher below.
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Take the number part after the name, keep digits only and at most the last 10
                cnumberc = ((TextView) view).getText().toString();
                // Keeps everything from the newline on, including the newline itself, which trim
                // then removes: "Asha\n+91 98765-43210" becomes "\n+91 98765-43210", then "+91
                // 98765-43210".
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                // Digits only, then at most the last ten: "+91 98765-43210" gives "919876543210"
                // (12 digits), trimmed to "9876543210"; a number with ten or fewer digits is kept
                // as is.
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                // The form field receives the cleaned number; fetchednumberc is reset afterwards
                // while cnumberc keeps the raw row text.
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";
            }
        });

        EditText inputSearch = dialogView.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // ArrayAdapter's filter keeps rows whose text, or a space-separated word in it, starts
            // with the typed text, ignoring case; it narrows the visible rows without touching
            // nameListc itself.
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

                // When user changed the Text
                adapterc.getFilter().filter(cs);
            }
        });

        // Orders listc by name with String.compareTo, which is case-sensitive; the visible rows
        // come from nameListc and the adapter, which keep the cursor's order.
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {

                public int compare(ContactBean one, ContactBean other) {
                    int num = one.getName().compareTo(other.getName());
                    return num;
                }
            });
        }
        // Runs when the dialog is first shown, before any tap, so it yields the row text saved by
        // an earlier picker session or an empty string.
        return cnumberc;
    }


    /**
     * Validates the typed number, then builds the per-number offer URL from operatorcodeRoffer and
     * starts the fetch; tapped offers will fill input_amount.
     */
    private void getPrepaidOffer() {

        // The keyboard is hidden first so that the snackbar or the progress dialog is shown with
        // the keyboard out of the way.
        AppUtilsCommon.hideKeyBoard(this);
        final String opcode = operatorcodeRoffer;
        // opcode22 holds the operator name and is only logged below.
        final String opcode22 = operator;
        String mob = input_prepaidnumber.getText().toString().trim();
        {
            // Same 10-character rule as the recharge button, reported with a snackbar instead of a
            // toast.
            if (mob.length() != 10) {

                AppUtilsCommon.showSnackbar(STVActivity.this, "", "Invalid Mobile Number");
                return;
            }

            // An empty offer code means the operator has no offer lookup, so no request is sent.
            if (opcode.equalsIgnoreCase("")) {
                AppUtilsCommon.showSnackbar(STVActivity.this, "", "Offer Not Available For");
                return;
            } else {
                String parameter = new String("https://plans.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>");
                // replaceAll treats its first argument as a regex; "<mobi>" and "<optr>" hold no
                // special characters, so they match literally.
                parameter = parameter.replaceAll("<mobi>", "" + mob);
                // URLEncoder output holds letters, digits, '%', '+' and a few symbols, none of
                // them '$' or '\', so replaceAll inserts it unchanged; a space in the code becomes
                // '+'.
                parameter = parameter.replaceAll("<optr>", URLEncoder.encode(opcode));
                Log.e(TAG, "opcode  " + opcode);
                Log.e(TAG, "opcode22  " + opcode22);
                getRofferh(parameter, input_amount);
            }
        }
    }

    /**
     * Fetches the offer list on a worker thread and, on the main thread, flattens every record of
     * every response object into ModelClassRoffer items shown in a full-screen list dialog.
     */
    protected void getRofferh(final String urloperator, final EditText rechedtamount) {

        final Dialog progressDialogoff = AppUtilsCommon.showDialogProgressBarNew(this);
        Thread thread = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            private final Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }

                    switch (grpmsg2.what) {
                        case 2:

                            // A fresh list per reply, so offers from earlier lookups never mix in.
                            List<ModelClassRoffer> offerlistarr = new ArrayList<ModelClassRoffer>();
                            offerlistarr.clear();
                            String mobile1 = "", operator1 = "";
                            if (!resp.equalsIgnoreCase("")) {

                                try {
                                    // Wrapping the body in brackets lets one top-level object
                                    // parse as a one-element array: "{...}" becomes "[{...}]"; a
                                    // body that is already an array becomes a nested array and
                                    // fails at getJSONObject.
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        // Overwritten for each response object, so the dialog
                                        // header shows the values from the last one.
                                        mobile1 = jo.getString("tel").trim();
                                        operator1 = jo.getString("operator").trim();

                                        // getString turns a nested array value into its JSON text,
                                        // which the next line parses again; a "records" value that
                                        // is not array text throws and discards every offer.
                                        String records1 = jo.getString("records").trim();
                                        JSONArray jarr = new JSONArray(records1);

                                        // Each record needs both "rs" and "desc"; one missing key
                                        // throws and the catch below clears the whole list.
                                        for (int i5 = 0; i5 < jarr.length(); i5++) {
                                            JSONObject jorr = jarr.getJSONObject(i5);
                                            String rs1 = jorr.getString("rs").trim();
                                            String desc1 = jorr.getString("desc").trim();
                                            ModelClassRoffer mcr = new ModelClassRoffer();
                                            mcr.setRs(rs1);
                                            mcr.setDesc(desc1);
                                            offerlistarr.add(mcr);
                                        }

                                    }
                                } catch (Exception e) {
                                    // Partial results are dropped on any error, so the dialog
                                    // below never shows a half-parsed list.
                                    offerlistarr.clear();
                                    e.printStackTrace();
                                    Toast.makeText(STVActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                offerlistarr.clear();
                                Toast.makeText(STVActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                            progressDialogoff.dismiss();
                            // The dialog appears only with at least one offer; a reply that parses
                            // but has no records produces neither a dialog nor a toast.
                            if (offerlistarr.size() > 0) {
                                final Dialog dialog2 = new Dialog(STVActivity.this);
                                dialog2.getWindow();
                                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog2.setContentView(R.layout.rofferdialog);
                                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                TextView txtHeaderoff = dialog2.findViewById(R.id.txtHeaderoff);
                                txtHeaderoff.setText(mobile1 + " - " + operator1);
                                dialog2.setCancelable(true);
                                ListView ListViewoff = dialog2.findViewById(R.id.ListViewoff);
                                // Receives the dialog and input_amount so a tapped price can close
                                // the list and fill the amount.
                                TansAdapteroffh adapteroffh = new TansAdapteroffh(STVActivity.this, offerlistarr, dialog2, rechedtamount);
                                ListViewoff.setAdapter(adapteroffh);
                                adapteroffh.notifyDataSetChanged();
                                dialog2.show();

                            }
                            break;
                    }
                }
            };

            public void run() {
                try {
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);

                    e.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);

            }
        };
        thread.start();

    }

    /**
     * Strips every non-digit with the regex [^\d]: "+91 98765-43210" becomes "919876543210"; a
     * string without digits becomes "".
     */
    public String SplRemoverInt(String Source) {
        String tem1 = Source.replaceAll("[^\\d]", "");
        return tem1;
    }


    /**
     * Chooses between two plan sources: with an empty operatorcode it opens the web page in
     * planMethod, otherwise a circle-picker dialog whose submit button starts the plan fetch.
     */
    private void getPrepaidPlan() {

        AppUtilsCommon.hideKeyBoard(this);
        final String op = operator;
        final String opcode22 = operatorcode;

        // An empty code takes the web route; the code must not be null, since equalsIgnoreCase is
        // called on it.
        if (opcode22.equalsIgnoreCase("")) {
            planMethod();
        } else {
            final Dialog dialog2 = new Dialog(STVActivity.this);
            dialog2.getWindow();
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.simpleplandialog);
            dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView textoperator = dialog2.findViewById(R.id.textoperator);

            final TextView headerText = dialog2.findViewById(R.id.headerText);
            headerText.setText(op);
            textoperator.setText(opcode22);

            // Not cancelable, so the back key and outside taps do nothing; only the submit and
            // cancel buttons close it.
            dialog2.setCancelable(false);
            final Spinner spinplancircle = dialog2.findViewById(R.id.spinplancircle);
            // Built from the same two arrays used below, so the spinner position equals the index
            // into circlenameplan.
            final CustomAdapter adapter = new CustomAdapter(STVActivity.this, R.layout.spinner, circlenameplan, circlenameplanImage);
            spinplancircle.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            final Button btn_frgtsubmit = dialog2.findViewById(R.id.btn_frgtsubmit);
            final Button btn_frgtcancel = dialog2.findViewById(R.id.btn_frgtcancel);
            btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A spinner with items starts on position 0, so an untouched spinner selects
                    // the first circle.
                    int poss = spinplancircle.getSelectedItemPosition();
                    String cirr = circlenameplan[poss];
                    // The picker closes before the progress dialog from getSimplePlan appears.
                    dialog2.dismiss();
                    String parameter = new String("https://plans.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>");
                    parameter = parameter.replaceAll("<optr>", URLEncoder.encode(opcode22));
                    // The circle name is URL-encoded as well, so "Delhi NCR" is sent as
                    // "Delhi+NCR".
                    parameter = parameter.replaceAll("<cirl>", URLEncoder.encode(cirr));
                    // input_amount is passed through so a tapped plan fills the amount field.
                    getSimplePlan(parameter, input_amount);

                }
            });
            btn_frgtcancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        }

    }

    /**
     * Fetches the circle plan list and groups its rows into one ModelPlanMain per category key,
     * then shows a dialog with a tab label per category and a list that switches between them;
     * tapping a price fills rechedtamount.
     */
    private void getSimplePlan(final String parameter, final EditText rechedtamount) {

        final Dialog progressDialogplan = AppUtilsCommon.showDialogProgressBarNew(STVActivity.this);
        Thread thread = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            private final Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }

                    switch (grpmsg2.what) {
                        case 2:

                            // Holds one entry per category found; it is later captured by every
                            // tab listener.
                            List<ModelPlanMain> mainplanlist = new ArrayList<ModelPlanMain>();
                            if (!resp.equalsIgnoreCase("")) {
                                try {

                                    // Expects an object whose "records" value is read as text and
                                    // wrapped in brackets: "{...}" becomes "[{...}]", so a single
                                    // records object parses as a one-element array.
                                    JSONObject jo1 = new JSONObject(resp);
                                    String plansDetails = jo1.getString("records");
                                    plansDetails = "[" + plansDetails + "]";
                                    System.out.println("plansDetails==" + plansDetails);
                                    JSONArray japp = new JSONArray(plansDetails);

                                    // Each records object is scanned for nine fixed category keys,
                                    // in the order of the blocks below.
                                    for (int i1 = 0; i1 < japp.length(); i1++) {
                                        JSONObject jo = japp.getJSONObject(i1);

                                        // Each category block has its own try: a missing key, or a
                                        // row lacking rs, desc, validity or last_update, drops
                                        // only that category. If records holds FULLTT and SMS
                                        // only, mainplanlist ends as [FULLTT, SMS].
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("FULLTT");
                                            System.out.println("" + i1 + "==FULLTT==" + FULLTT);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("FULLTT");
                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i = 0; i < ja2.length(); i++) {
                                                JSONObject jo2 = ja2.getJSONObject(i);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                // Plan rows, unlike offer rows, must carry validity
                                                // and last_update as well.
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        // The remaining blocks repeat the FULLTT steps for TOPUP,
                                        // 3G/4G, RATE CUTTER, 2G, SMS, Romaing, COMBO and FRC; the
                                        // category stored is the key text itself, which the tab
                                        // handlers match ignoring case.
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("TOPUP");
                                            System.out.println("" + i1 + "==TOPUP==" + FULLTT);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("TOPUP");
                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i = 0; i < ja2.length(); i++) {
                                                JSONObject jo2 = ja2.getJSONObject(i);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("3G/4G");
                                            System.out.println("" + i1 + "==3g4g==" + FULLTT);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("3G/4G");
                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i = 0; i < ja2.length(); i++) {
                                                JSONObject jo2 = ja2.getJSONObject(i);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("RATE CUTTER");
                                            System.out.println("" + i1 + "==ratecutter==" + FULLTT);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("RATE CUTTER");
                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i = 0; i < ja2.length(); i++) {
                                                JSONObject jo2 = ja2.getJSONObject(i);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("2G");
                                            System.out.println("" + i1 + "==2g==" + FULLTT);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("2G");
                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i = 0; i < ja2.length(); i++) {
                                                JSONObject jo2 = ja2.getJSONObject(i);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("SMS");
                                            System.out.println("" + i1 + "==sms==" + FULLTT);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("SMS");
                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i = 0; i < ja2.length(); i++) {
                                                JSONObject jo2 = ja2.getJSONObject(i);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("Romaing");
                                            System.out.println("" + i1 + "==romaing==" + FULLTT);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("Romaing");
                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i = 0; i < ja2.length(); i++) {
                                                JSONObject jo2 = ja2.getJSONObject(i);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("COMBO");
                                            System.out.println("" + i1 + "==combo==" + FULLTT);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("COMBO");
                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i = 0; i < ja2.length(); i++) {
                                                JSONObject jo2 = ja2.getJSONObject(i);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("FRC");
                                            System.out.println("" + i1 + "==frc==" + FULLTT);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("FRC");
                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i = 0; i < ja2.length(); i++) {
                                                JSONObject jo2 = ja2.getJSONObject(i);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();
                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                } catch (Exception e2) {
                                    // Reached when the body or its "records" value cannot be
                                    // parsed; any categories already built are dropped.
                                    mainplanlist.clear();
                                    e2.printStackTrace();
                                    Toast.makeText(STVActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                mainplanlist.clear();
                                Toast.makeText(STVActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                            progressDialogplan.dismiss();
                            // The dialog needs at least one category; a reply that parses but has
                            // none only prints a line.
                            if (mainplanlist.size() > 0) {
                                System.out.println("dialog open=========");
                                final Dialog dialog2 = new Dialog(STVActivity.this);
                                dialog2.getWindow();
                                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog2.setContentView(R.layout.planlist_main);
                                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dialog2.setCancelable(true);
                                final TextView textViewcategory = dialog2.findViewById(R.id.textViewcategory);
                                TextView textViewfulltt = dialog2.findViewById(R.id.textViewfulltt);
                                TextView textViewtopup = dialog2.findViewById(R.id.textViewtopup);
                                TextView textView3g4g = dialog2.findViewById(R.id.textView3g4g);
                                TextView textViewratecutter = dialog2.findViewById(R.id.textViewratecutter);
                                TextView textView2g = dialog2.findViewById(R.id.textView2g);
                                TextView textViewsms = dialog2.findViewById(R.id.textViewsms);
                                TextView textViewromaing = dialog2.findViewById(R.id.textViewromaing);
                                TextView textViewcombo = dialog2.findViewById(R.id.textViewcombo);
                                TextView textViewfrc = dialog2.findViewById(R.id.textViewfrc);
                                final ListView lazyList1 = dialog2.findViewById(R.id.lazyList1);

                                // Preselects FULLTT; when no FULLTT category exists the list stays
                                // empty and the header label keeps its layout default until a tab
                                // is tapped.
                                try {
                                    for (int j1 = 0; j1 < mainplanlist.size(); j1++) {
                                        String cate = mainplanlist.get(j1).getCategory();
                                        if (cate.equalsIgnoreCase("FULLTT")) {
                                            List<ModelPlanSub> plansub = mainplanlist.get(j1).getPlandetails();
                                            textViewcategory.setText("FULLTT");
                                            TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this, plansub, dialog2, rechedtamount);
                                            lazyList1.setAdapter(adapteroffhtt);
                                            adapteroffhtt.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                // Each tab scans mainplanlist for the first category with its
                                // label; if records held several objects the first match wins, and
                                // an absent category leaves the current list and label unchanged.
                                textViewfulltt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            for (int j1 = 0; j1 < mainplanlist.size(); j1++) {
                                                String cate = mainplanlist.get(j1).getCategory();
                                                if (cate.equalsIgnoreCase("FULLTT")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(j1).getPlandetails();
                                                    textViewcategory.setText("FULLTT");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this, plansub, dialog2, rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                                // Same lookup as the FULLTT tab, for TOPUP; the seven tabs after
                                // it follow the same steps with their own labels.
                                textViewtopup.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            for (int j1 = 0; j1 < mainplanlist.size(); j1++) {
                                                String cate = mainplanlist.get(j1).getCategory();
                                                if (cate.equalsIgnoreCase("TOPUP")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(j1).getPlandetails();
                                                    textViewcategory.setText("TOPUP");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this, plansub, dialog2, rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                                textView3g4g.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            for (int j1 = 0; j1 < mainplanlist.size(); j1++) {
                                                String cate = mainplanlist.get(j1).getCategory();
                                                if (cate.equalsIgnoreCase("3G/4G")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(j1).getPlandetails();
                                                    textViewcategory.setText("3G/4G");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this, plansub, dialog2, rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                                textViewratecutter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            for (int j1 = 0; j1 < mainplanlist.size(); j1++) {
                                                String cate = mainplanlist.get(j1).getCategory();
                                                if (cate.equalsIgnoreCase("RATE CUTTER")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(j1).getPlandetails();
                                                    textViewcategory.setText("RATE CUTTER");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this, plansub, dialog2, rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                                textView2g.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            for (int j1 = 0; j1 < mainplanlist.size(); j1++) {
                                                String cate = mainplanlist.get(j1).getCategory();
                                                if (cate.equalsIgnoreCase("2G")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(j1).getPlandetails();
                                                    textViewcategory.setText("2G");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this, plansub, dialog2, rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                                textViewsms.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            for (int j1 = 0; j1 < mainplanlist.size(); j1++) {
                                                String cate = mainplanlist.get(j1).getCategory();
                                                if (cate.equalsIgnoreCase("SMS")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(j1).getPlandetails();
                                                    textViewcategory.setText("SMS");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this, plansub, dialog2, rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                                textViewromaing.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            for (int j1 = 0; j1 < mainplanlist.size(); j1++) {
                                                String cate = mainplanlist.get(j1).getCategory();
                                                if (cate.equalsIgnoreCase("Romaing")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(j1).getPlandetails();
                                                    textViewcategory.setText("Romaing");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this, plansub, dialog2, rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                                textViewcombo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            for (int j1 = 0; j1 < mainplanlist.size(); j1++) {
                                                String cate = mainplanlist.get(j1).getCategory();
                                                if (cate.equalsIgnoreCase("COMBO")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(j1).getPlandetails();
                                                    textViewcategory.setText("COMBO");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this, plansub, dialog2, rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                                textViewfrc.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            for (int j1 = 0; j1 < mainplanlist.size(); j1++) {
                                                String cate = mainplanlist.get(j1).getCategory();
                                                if (cate.equalsIgnoreCase("FRC")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(j1).getPlandetails();
                                                    textViewcategory.setText("FRC");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(STVActivity.this, plansub, dialog2, rechedtamount);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                });
                                // Shown only after all nine tab listeners are attached.
                                dialog2.show();
                            } else {

                                System.out.println("list empty=======");
                            }
                            break;
                    }
                }
            };

            public void run() {
                try {
                    // Set before the request so the failure path also reaches case 2.
                    grpresp.what = 2;
                    resp = CustomHttpClient.executeHttpGet(parameter);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    resp = "";
                }
                // Sent on both paths, so the progress dialog is always dismissed unless the
                // activity is already destroyed.
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        thread.start();

    }

    /**
     * List adapter for one plan category; it keeps the plan dialog and the amount field so a tap
     * on a price can close one and fill the other. As a non-static inner class it holds a
     * reference to the activity.
     */
    public class TansAdapterPlan extends BaseAdapter {
        private LayoutInflater inflater;
        private List<ModelPlanSub> detaillist2;
        private Dialog tofrom;
        private Context context;
        private EditText rechedtamount1;


        /**
         * Caches the four row views so recycled rows skip findViewById.
         */
        public class ViewHolder {
            public TextView textrs;
            public TextView textdesc;
            public TextView textvalidity;
            public TextView textlastupdate;
        }

        public TansAdapterPlan(Context context, List<ModelPlanSub> detaillist, Dialog fromto, EditText rechedtamount) {
            this.context = context;
            this.tofrom = fromto;
            this.detaillist2 = detaillist;
            this.rechedtamount1 = rechedtamount;
            this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }


        /**
         * The row count is the size of the list passed in; the adapter never copies or changes it.
         */
        public int getCount() {
            return this.detaillist2.size();
        }

        /**
         * Returns the boxed position, not the ModelPlanSub at that position.
         */
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when no recycled view is given, otherwise reuses the holder stored
         * in its tag, then binds the item at position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            TansAdapterPlan.ViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.simpleplanrow, parent, false);

                holder = new TansAdapterPlan.ViewHolder();
                holder.textrs = ((TextView) convertView.findViewById(R.id.textrs));
                holder.textdesc = ((TextView) convertView.findViewById(R.id.textdesc));
                holder.textvalidity = ((TextView) convertView.findViewById(R.id.textvalidity));
                holder.textlastupdate = ((TextView) convertView.findViewById(R.id.textlastupdate));
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            final ModelPlanSub mlt = this.detaillist2.get(position);
            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());
            // Validity and update date get fixed text prefixes; price and description are shown as
            // they are.
            holder.textvalidity.setText("Validity : " + mlt.getValidity());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

            // The listener is set on every bind because rows are recycled; replacing it keeps the
            // click tied to the item now shown rather than the row's earlier item.
            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A failure to dismiss is swallowed so that the amount is still filled in.
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    // Only the price text is clickable; its trimmed value replaces whatever is in
                    // the amount field.
                    String rss = mlt.getRs().trim();
                    rechedtamount1.setText("" + rss);
                }
            });

            return convertView;
        }

    }

    /**
     * Offer-list adapter with the same tap behaviour as TansAdapterPlan but only price and
     * description per row; being static it holds no implicit reference to the activity.
     */
    public static class TansAdapteroffh extends BaseAdapter {
        private LayoutInflater inflater;
        private List<ModelClassRoffer> detaillist2;
        private Dialog tofrom;
        private Context context;

        private EditText rechedtamount1;


        public class ViewHolder {
            public TextView textrs;
            public TextView textdesc;

        }

        public TansAdapteroffh(Context context, List<ModelClassRoffer> detaillist, Dialog fromto, EditText rechedtamount) {
            this.context = context;
            this.tofrom = fromto;
            this.rechedtamount1 = rechedtamount;
            this.detaillist2 = detaillist;
            this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }


        public int getCount() {
            return this.detaillist2.size();
        }

        /**
         * Returns the boxed position rather than the offer model.
         */
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Same view-recycling scheme as the plan adapter, inflating rofferrow rows.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            TansAdapteroffh.ViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.rofferrow, parent, false);

                holder = new TansAdapteroffh.ViewHolder();
                holder.textrs = ((TextView) convertView.findViewById(R.id.textrs));
                holder.textdesc = ((TextView) convertView.findViewById(R.id.textdesc));
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            final ModelClassRoffer mlt = this.detaillist2.get(position);
            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());
            // Rebound on each call so a recycled row's click refers to the offer now displayed.
            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }
                    // The trimmed price replaces the amount field's content after the offer dialog
                    // is dismissed.
                    String rss = mlt.getRs().trim();
                    rechedtamount1.setText("" + rss);
                }
            });
            return convertView;
        }

    }

    /**
     * Shows a non-cancelable full-screen dialog holding a WebView with JavaScript enabled, opened
     * on a fixed start page; two controls are the only ways out.
     */
    protected void planMethod() {

        final Dialog viewDialog = new Dialog(this);
        viewDialog.getWindow().setFlags(2, 2);
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = mInflater1.inflate(R.layout.ireffplanlist, null);
        viewDialog.setContentView(dialogView);
        // With cancel disabled, the back key does not close the dialog; linlaybackweb and
        // imageireffclose handle leaving it.
        viewDialog.setCancelable(false);
        viewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog.show();
        LinearLayout linlaybackweb = dialogView.findViewById(R.id.linlaybackweb);
        final WebView webplan = dialogView.findViewById(R.id.webplan);
        ImageView imageireffclose = dialogView.findViewById(R.id.imageireffclose);
        final ImageView imageload = dialogView.findViewById(R.id.imageload);
        webplan.getSettings().setJavaScriptEnabled(true);
        // The start page is requested before the client is set; the client governs the navigations
        // that follow.
        webplan.loadUrl("http://www.ireff.in");
        webplan.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                imageload.setVisibility(View.GONE);
            }
        });

        // Closes the dialog at once, whatever page history exists.
        linlaybackweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog.dismiss();
            }
        });
        // Steps back through the WebView's history first and closes the dialog only when no
        // earlier page remains.
        imageireffclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webplan.canGoBack()) {
                    webplan.goBack();
                } else {
                    viewDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows a summary of number, operator and amount with the same icon as the form; OK starts the
     * recharge and Cancel only closes the summary.
     */
    private void createConfirmDialog() {
        final Dialog dialog = new Dialog(STVActivity.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.newcustomdialog);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_number = dialog.findViewById(R.id.tv_number);
        TextView tv_op = dialog.findViewById(R.id.tv_op);
        TextView tv_amount = dialog.findViewById(R.id.tv_amount);
        ImageView imageView = dialog.findViewById(R.id.icon);
        // Uses the same icon index as the form, so it is bound by the same 0..1 range.
        imageView.setImageResource(prepaidProvidersImage[operatoricon]);
        tv_op.setText(operator);
        tv_number.setText(input_prepaidnumber.getText());
        tv_amount.setText(input_amount.getText());

        Button buttonOK = dialog.findViewById(R.id.btnOk);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Passes the field texts as they are now, untrimmed; doRequest itself only
                    // starts a thread, so network errors never reach this catch.
                    doRequest(input_prepaidnumber.getText().toString(), input_amount.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(STVActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                // Closes the summary after starting the request; the progress dialog from
                // doRequest is then on screen.
                dialog.dismiss();
            }
        });

        Button buttonCancel = dialog.findViewById(R.id.btnCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the recharge as one GET built from AppUtils.RECHARGEURL on a worker thread, then shows
     * the raw reply text in an info dialog on the main thread.
     */
    private void doRequest(String mobileNumber, String amnt) throws Exception {
        // Stored in the shared field, where the handler below finds it to dismiss it.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        Thread thread = new Thread() {
            private final Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }

                    switch (grpmsg2.what) {
                        case 2:
                            try {
                                // The bundle always carries "text", set by run below, even as ""
                                // after a failure, so the info dialog may show an empty message.
                                String grpsms = grpmsg2.getData().getString("text").trim();
                                Log.e(TAG, "grpsms   " + grpsms);
                                getInfoDialog("" + grpsms);
                            } catch (Exception e) {
                                Log.e(TAG, "grpsms   Exception" + e);
                                // Any exception while building the info dialog is reported as a
                                // toast with its message.
                                Toast.makeText(STVActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            // Dismisses the progress dialog on both paths of case 2.
                            progressDialog.dismiss();
                            break;
                    }
                }
            };

            public void run() {
                String grptext = "";
                // Plus-separated fields: the literal "STV", operator, number, amount and the
                // stored PIN; operator "X", number 9876543210, amount 149 and PIN 1234 give
                // "STV+X+9876543210+149+1234".
                String msg = "STV" + "+" + operator + "+" + mobileNumber + "+" + amnt + "+" + PrefManager.getPref(STVActivity.this, PrefManager.RECHARGE_REQUEST_PIN);
                try {
                    // Each replaceAll swaps one angle-bracket token for a stored preference, the
                    // message or the device key; the tokens have no regex metacharacters, so they
                    // match literally.
                    String parameter = new String(AppUtils.RECHARGEURL);
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(STVActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<password>", PrefManager.getPref(STVActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<message>", msg);
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(STVActivity.this));
                    grptext = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    // On failure grptext stays "", which the handler shows as an empty message.
                    e.printStackTrace();
                }
                // Unlike the lookups above, the message is created after the request, so its
                // fields are set in one place.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        thread.start();
    }

    /**
     * On confirm it closes the alert, refreshes the balance and clears both inputs for the next
     * recharge.
     */
    private void getInfoDialog(String message) {
        new KAlertDialog(this)
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        showBlance();
                        input_amount.setText("");
                        input_prepaidnumber.setText("");
                    }
                })
                .show();
    }


    /**
     * Builds the balance URL from stored credentials and the device key, then fetches it on
     * AsyncTask's thread pool; it runs on create and again after each recharge reply is
     * acknowledged.
     */
    void showBlance() {
        // String.replace swaps each literal token, so characters in the stored values are inserted
        // as they are.
        balance_url = AppUtils.BALANCEURL.
                replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO)).
                replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN)).
                replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));

        GetBalanceDetails asyncTask = new GetBalanceDetails();
        // THREAD_POOL_EXECUTOR lets this task run in parallel instead of queueing behind other
        // AsyncTasks on the default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the balance response as text off the main thread and writes the "Balance" value into
     * tvbalance.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... urls) {
            // Returns the whole body, one "\n" after each line, or null when the request fails or
            // the body is empty.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                // balance_url is read here, on the pool thread, after showBlance assigned it.
                URL url = new URL(balance_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // The null check runs before the reader is created, so the finally block has only
                // the connection to release.
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line endings, so each line gets a "\n" back; a one-line body
                    // "{...}" becomes "{...}\n".
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                // IOException covers malformed URLs and connection or read failures; any of them
                // leaves the balance text blank.
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            String res = s;
            Log.e("balance_url  res : ", "" + res);

            String balance = "";
            // A null result skips parsing, and balance stays "".
            if (res != null) {
                try {
                    JSONObject jsonObj = new JSONObject(res);

                    // The value is discarded, but getString throws when "Message" is missing,
                    // which skips reading the balance.
                    jsonObj.getString("Message");

                    JSONObject Data = jsonObj.getJSONObject("Data");
                    // optString yields "" when "Balance" is absent, whereas a missing "Data"
                    // object throws and leaves balance at "".
                    balance = Data.optString("Balance");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Always written, so any failure shows the rupee sign followed by nothing.
            tvbalance.setText("₹ " + balance);
        }
    }

}
