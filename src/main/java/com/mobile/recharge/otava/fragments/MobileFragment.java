/*
 * Screen for sending a mobile recharge request and for looking up operators, plans, offers and
 * subscriber details before sending it. When the number field reaches exactly 10 characters, an
 * operator lookup runs and preselects the operator spinner. Plan, offer and info buttons each
 * build a query URL from the number, the spinner position and the parallel lookup tables below.
 * Each runs the request on a worker thread, then a Handler or runOnUiThread parses the JSON and
 * opens a dialog; the offer and plan dialogs write a chosen price back into the amount field. The
 * submit button validates the input, builds a request carrying the stored mobile number and PIN,
 * asks for confirmation and sends it through Downloader, while GetTransactionList fills the
 * recycler with recent transactions on start and on refresh. onCreateView must run first, because
 * it binds the views and sets the static appContext that most dialogs and hideKeyboard rely on.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.RechargeActivity;
import com.mobile.recharge.otava.adapter.CustomAdapter;
import com.mobile.recharge.otava.adapter.TransactionAdapter;
import com.mobile.recharge.otava.model.CallLogBean;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.model.ModelPlanMain;
import com.mobile.recharge.otava.model.ModelPlanSub;
import com.mobile.recharge.otava.model.RofferBean;
import com.mobile.recharge.otava.model.TranscationModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import com.mobile.recharge.otava.webservices.Download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileFragment extends Fragment {
    private static final String TAG = "MobileFragment";

    /**
     * viewDialog1123 is shadowed by same-named locals in the dialog builders. CallLogDialog is the
     * one read as a field: GetCallLogDetails assigns it and a row click in CustomCallLogAdapter
     * dismisses it, which is why it cannot be a local.
     */
    Dialog viewDialog1123, viewDialog112, CallLogDialog;
    LinearLayout linear_mobile;
    FloatingActionButton iv_up;
    FloatingActionButton fab_refresh;
    /**
     * adapterc backs the contact list in FetchFromContact and is what that dialog's search box
     * filters. The name adapter is shadowed by locals in onCreateView, onClick and the plan
     * dialogs.
     */
    private ArrayAdapter<String> adapter, adapterc;
    /**
     * Looked up from the fragment's own layout in onCreateView; the contact picker uses its own
     * local search box with the same id inside the dialog layout.
     */
    EditText inputSearch;
    ListView listView;
    private TextView tv_categoryshow;
    /**
     * url holds the last request built by the submit branch of onClick and is read later, when the
     * confirm dialog's OK is pressed. Message_2 is the confirmation text, which shows four
     * asterisks where the URL carries the PIN.
     */
    String url, Message_2;
    /**
     * Operator spinner. The radio buttons swap its adapter between the eight-slot prepaid list and
     * the five-slot STV list, and its selected position indexes the parallel operator tables
     * below.
     */
    @BindView(R.id.spinner_recharge_operator)
    Spinner spinnerRechargeOperator;
    /**
     * Field names and ids are crossed: rechargebutton is bound to R.id.btn_phonebook, and
     * btn_phonebook further down is bound to R.id.rechargebutton. onClick dispatches by id, so the
     * ids decide what each control does.
     */
    @BindView(R.id.btn_phonebook)
    Button rechargebutton;
    /**
     * Mobile number input. The watcher added in onCreateView starts the operator lookup whenever
     * the text becomes exactly 10 characters long, and the lookup methods read it directly.
     */
    @BindView(R.id.login_mobile)
    TextInputEditText loginMobile;
    @BindView(R.id.input_amount)
    TextInputLayout inputAmount;
    @BindView(R.id.input_email)
    TextInputLayout inputEmail;
    @BindView(R.id.linear_mobile)
    LinearLayout linearMobile;
    /**
     * Amount input. The submit branch requires it to be non-empty, and the offer and plan row
     * adapters write a chosen price into it.
     */
    @BindView(R.id.amount)
    TextInputEditText amount;
    /**
     * Static reference to the hosting Activity, set in onCreateView. The static hideKeyboard needs
     * a static Context, and the plan and offer dialogs use it as their Dialog context, so all of
     * them depend on onCreateView having run.
     */
    static Context appContext;
    @BindView(R.id.radiopostpaids)
    RadioButton radiopostpaids;
    @BindView(R.id.radioprepaid)
    RadioButton radioprepaid;
    /**
     * Its checked id selects the request form, STV or Rr, in the submit branch.
     * getCheckedRadioButtonId gives -1 when nothing is checked, and the first guard rejects that.
     */
    @BindView(R.id.rechargegroup)
    RadioGroup rechargegroup;
    @BindView(R.id.rechbtprepaidroffer)
    Button rechbtprepaidroffer;
    @BindView(R.id.tableRowbsnl)
    LinearLayout tableRowbsnl;

    @BindView(R.id.bsnlinfo)
    Button bsnlinfo;

    @BindView(R.id.rechbtprepaidplan)
    Button rechbtprepaidplan;
    @BindView(R.id.btn_calllog)
    Button btn_calllog;
    /**
     * Bound to R.id.rechargebutton, the submit control handled by the first case of onClick,
     * despite the field name.
     */
    @BindView(R.id.rechargebutton)
    Button btn_phonebook;

    @BindView(R.id.vodafoneinfo)
    Button vodafoneinfo;
    @BindView(R.id.tableRowvodafone)
    LinearLayout tableRowvodafone;
    @BindView(R.id.jioname)
    Button jioname;
    @BindView(R.id.tableRowjio)
    LinearLayout tableRowjio;


    @BindView(R.id.tableRowvbsnlpostpaid)
    LinearLayout tableRowvbsnlpostpaid;
    @BindView(R.id.bsnlpostpaidinfo)
    Button bsnlpostpaidinfo;
    /**
     * Operator list for STV mode (radiopostpaids checked), with the placeholder at position 0.
     * returnOperator searches this list while that radio button is checked;
     * stvmobileProviderArrayImages and the two stvProviderArray name tables use the same five
     * slots.
     */
    private final String[] stvProviderArray = {"SELECT OPERATOR", "BSNL", "DOCOMO", "TELENOR", "MTNL"};
    /**
     * plantypeArraycode and plantypeArray pair by index: the code at position i goes with the
     * label at position i, and both have eight entries.
     */
    static final String[] plantypeArraycode = new String[]{"TUP", "SMS", "2G", "3G", "LSC", "OTR", "FTT", "RMG"};
    static final String[] plantypeArray = new String[]{"Topup", "SMS", "2G", "3G", "Local/STD/ISD", "Other", "FTT", "Roaming"};
    /**
     * Twenty-six entries whose slot 0 is a placeholder label; the remaining values are kept as
     * given.
     */
    static final String[] circleArraycode = new String[]{"Select Circle", "8", "5", "19", "17", "17", "23", "1", "16", "21", "22", "7", "14", "3", "10", "4", "4", "2", "20", "18", "15", "13", "6", "5", "11", "9"};
    /**
     * Per-operator strings aligned with the five positions of stvProviderArray; an empty slot
     * means that operator has no value in this table.
     */
    private final String[] stvProviderArrayRoffer = {"", "BSNL", "Tata Docomo", "", ""};
    private final String[] stvProviderArraySimple = {"", "Bsnl", "Tata Docomo", "", "MTNL"};


    /**
     * freechargeArray and freechargeidArray are parallel, with 31 entries each. getOperator finds
     * a returned operatorId in freechargeidArray through returnoperatorIndex, reads the name at
     * the same index here, and returnOperator then matches that name against the spinner list.
     * Names repeat here; the ids in freechargeidArray do not.
     */
    static final String[] freechargeArray = new String[]{"Aircel", "Airtel", "BSNL", "Docomo", "Tata Docomo", "Idea", "MTNL", "MTS", "Reliance", "Uninor", "Vodafone", "Virgin", "VirginCDMA", "T24", "MTNL", "RelianceJio", "Airtel", "BSNL", "Docomo", "Idea", "Docomo", "Vodafone", "Reliance", "Aircel", "MTS", "AirtelDTH", "DishTV", "RelianceBigTv", "SunDirect", "TataSky", "VideoconD2H"};
    static final String[] freechargeidArray = new String[]{"1", "2", "3", "5", "42", "6", "9", "22", "11", "13", "14", "30", "31", "43", "54", "90", "56", "58", "59", "60", "61", "62", "64", "65", "66", "17", "4", "16", "18", "19", "20"};

    /**
     * Nine-slot operator list with a placeholder at position 0; mobileProviderArrayImagesPP
     * supplies one image per slot.
     */
    static final String[] prepaid_operator_arrays = new String[]{"SELECT OPERATOR", "VODAFONE", "IDEA", "AIRTEL", "DOCOMO", "BSNL", "TELENOR", "RELIANCEJIO", "MTNL"};
    /**
     * circleidarry and circlename are parallel, with 25 entries each: the id at index i belongs to
     * the name at index i.
     */
    final static String[] circleidarry = new String[]{"1", "2", "3", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "33", "34", "35"};
    final static String[] circlename = new String[]{"Andhra Pradesh", "Assam", "Bihar", "Chennai", "Delhi", "Gujarat", "Haryana", "Himachal Pradesh", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh", "Maharashtra", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "Uttar Pradesh (E)", "Uttar Pradesh (W)", "West Bengal", "ALL", "JK", "UTTARANCHAL"};

    /**
     * Slot 0 holds 0 for the placeholder row; the other four line up with stvProviderArray.
     */
    static final Integer[] stvmobileProviderArrayImages = {0, R.drawable.bsnl, R.drawable.docomo, R.drawable.telenor, R.drawable.mtnl};
    /**
     * Circle names that getPrepaidPlan sends, URL-encoded, as the circle value.
     * circlenameplanImage supplies one 0 for each of the 23 rows so that CustomAdapter gets an
     * image array of the same length.
     */
    private final String[] circlenameplan = {"Andhra Pradesh Telangana", "Assam", "Bihar Jharkhand", "Chennai", "Delhi NCR", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal"};
    private final Integer[] circlenameplanImage = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


    /**
     * circlebsnlname, circlebsnlcode and circlebsnlimg are parallel, with 38 entries each.
     * getPrepaidPlanBSNL shows the names and sends the code at the picked position.
     */
    private final String[] circlebsnlname = {"Andaman and Nicobar", "Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar", "Chhattisgarh", "Chandigarh", "Chennai", "Daman and Diu", "Dadra and Nagar Haveli", "Gujarat", "Goa", "Haryana", "HimachalPradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Kolkata", "Lakshadweep", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Odisha", "Punjab", "Puducherry", "Rajasthan", "Sikkim", "Tamilnadu", "Telangana", "Tripura", "UP East", "UP West", "Uttarakhand", "West Bengal"};
    private final String[] circlebsnlcode = {"AN", "AP", "AR", "AS", "BH", "CG", "CD", "CH", "DD", "DN", "GJ", "GA", "HR", "HP", "JK", "JH", "KA", "KE", "KOL", "LD", "MP", "MH", "MN", "ML", "MZ", "NL", "OR", "PB", "PY", "RJ", "SK", "TN", "TS", "TR", "UE", "UW", "UL", "WB"};
    private final Integer[] circlebsnlimg = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};


    TansAdapter1234 adapter6;
    /**
     * listcalllog is rebuilt each time GetCallLogDetails opens its dialog. callloglist is cleared
     * and refilled in place by getCallDetails, which returns that same instance.
     */
    List<CallLogBean> listcalllog;
    private List<CallLogBean> callloglist = new ArrayList<>();
    CallLogBean callLogBean;
    CustomCallLogAdapter customCallLogAdapter;
    private ListView lazyList1;
    /**
     * Shared by GetTransactionList, Downloader and returnOperator. onCreateView creates it as
     * non-cancelable, so only the code's dismiss and hide calls take it off screen.
     */
    ProgressDialog progressDialog;
    TransactionAdapter transactionAdapter;
    private TranscationModel transcationModel;
    /**
     * status keeps the Status string of the last transaction response. transaction_list_url is
     * built once in onCreateView from the stored number and PIN.
     */
    String status, transaction_list_url;
    /**
     * Backs TransactionAdapter. GetTransactionList clears it in onPreExecute and refills it in
     * onPostExecute; initComponent creates it before the first task runs.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    private RecyclerView recyclerView;

    private List<ModelPlanMain> mpmlist = new ArrayList<>();
    /**
     * Display strings for the contact picker, each one a name, a newline, then the phone number.
     * The row click relies on that newline to cut the name off.
     */
    private List<String> nameListc = new ArrayList<>();
    /**
     * cnumberc keeps the text after the newline of the last picked contact row and is what
     * FetchFromContact returns. fetchednumberc is scratch space that is reset to empty after each
     * pick.
     */
    String cnumberc = "", fetchednumberc = "";
    /**
     * Thirteen-slot table, like mobileProviderArrayrplancode below; its empty entries carry no
     * value and are kept as given.
     */
    private final String[] mobileProviderArrayoffercode = new String[]{"", "Vodafone", "Idea", "Airtel", "", "", "Docomo", "BSNL", "", "", "", "", ""};

    private final String[] mobileProviderArrayrplancode = new String[]{"Select Operator", "22", "8", "28", "", "", "17", "3", "", "", "", "", ""};
    /**
     * circleArray, circleidArray and circleidArrayimage are parallel, with 23 entries each.
     * getPlans shows the names and sends the id at the picked index; for example, picking position
     * 0 sends circleidArray[0], which is 49.
     */
    private final String[] circleArray = new String[]{"Andhra Pradesh", "Assam", "Bihar", "KOLKATTA", "New Delhi", "Goa", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu and Kashmir", "CHENNAI", "Madhya Pradesh", "Maharashtra", "Nagaland", "Odisha", "KARNATAKA", "Punjab", "Rajasthan", "Tamil Nadu", "UP East", "UP West", "Uttarakhand", "West Bengal"};
    private final String[] circleidArray = new String[]{"49", "56", "52", "31", "10", "11", "98", "96", "03", "55", "40", "93", "90", "25", "53", "06", "02", "70", "94", "54", "97", "35", "51"};
    private final Integer[] circleidArrayimage = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Nine image ids lined up with prepaid_operator_arrays, with 0 in the placeholder slot.
     */
    static final Integer[] mobileProviderArrayImagesPP = new Integer[]{0, R.drawable.vodafone, R.drawable.idea, R.drawable.airtel, R.drawable.reliancegsm_rgh, R.drawable.aircel, R.drawable.docomo, R.drawable.bsnl, R.drawable.reliancejio};
    /**
     * This table, mobileProviderArray and the three tables after it form one eight-slot table
     * keyed by spinner position in prepaid mode, with the placeholder in slot 0.
     */
    private final Integer[] mobileProviderArrayImages = new Integer[]{0, R.drawable.vodafone, R.drawable.airtel, R.drawable.idea, R.drawable.bsnl, R.drawable.docomo, R.drawable.reliancejio, R.drawable.mtnl};
    private final String[] mobileProviderArray = new String[]{"Select Operator", "VODAFONE", "AIRTEL", "IDEA", "BSNL", "DOCOMO", "RelianceJio", "MTNL"};
    /**
     * Operator codes for getROffer by spinner position. Positions 0, 4 and 7 are empty, so an
     * offer lookup from those positions sends an empty operator_code.
     */
    private final String[] mobileProviderArrayroffer = new String[]{"", "23", "2", "6", "", "15", "11", ""};
    /**
     * Operator codes used by getPlans. It differs from mobileProviderArrayroffer only at position
     * 4, which has a code here.
     */
    private final String[] mobileProviderArraysimple = new String[]{"", "23", "2", "6", "4", "15", "11", ""};
    /**
     * Operator names used by getPrepaidPlan. That method rejects position 0 before using the name,
     * and positions 1 to 7 all hold a non-empty name.
     */
    private final String[] mobileProviderArraySimple = new String[]{"", "Vodafone", "Airtel", "Idea", "Bsnl", "Tata Docomo", "Jio", "MTNL"};
    /**
     * ContactBean list that FetchFromContact fills in step with nameListc and then sorts by name.
     */
    private List<ContactBean> listc = new ArrayList<>();

    /**
     * Fragments must keep a public no-argument constructor because the framework recreates them
     * through it; values are passed in through newInstance instead.
     */
    public MobileFragment() {

    }

    /**
     * Puts msg into the arguments bundle under the key "msg" before returning the new fragment.
     */
    public static MobileFragment newInstance(String msg) {
        MobileFragment fragment = new MobileFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Order matters here. ButterKnife.bind must run before initComponent and before anything
     * touches a bound view, and appContext must be set before any dialog can open. The first
     * transaction fetch is gated on connectivity, and the watcher on loginMobile calls
     * SearchPlanOP when the text becomes exactly 10 characters long.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);
        ButterKnife.bind(this, view);
        initComponent(view);

        appContext = getActivity();

        // The stored PIN is read only here, so a change to it reaches this URL only after the view
        // is recreated. PageSize=5 asks for five rows per page.
        transaction_list_url = "https://recharge-portal.example/ReCharge/AndroidApi.asmx/LastTransaction?" + "MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + "&PageSize=5";

        inputSearch = (EditText) view.findViewById(R.id.EditText01);
        // Reads the whole call log on the main thread, and the result is only logged. A failing
        // query, for example without call-log permission, is caught inside getCallDetails.
        List<CallLogBean> list = getCallDetails();
        Log.e(TAG, "list of call log : " + list);
        // Starts in prepaid mode, with the eight-slot operator list and its matching icons.
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, mobileProviderArray, mobileProviderArrayImages);
        spinnerRechargeOperator.setAdapter(adapter);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);


        // When the device is offline at startup the list stays empty and no retry is scheduled;
        // the refresh button (R.id.fab) repeats the same check and task.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetTransactionList().execute();
        }

        loginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Fires on every edit, but only a length of exactly 10 starts the lookup. Typing an
            // 11th character does not repeat it, while deleting back to 10 characters does.
            @Override
            public void onTextChanged(final CharSequence mobb, int start, int before, int count) {
                if (mobb.length() == 10)
                    SearchPlanOP(mobb.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        return view;
    }

    /**
     * Creates the transaction list before any GetTransactionList runs, since onPreExecute clears
     * it. It also looks up views that ButterKnife does not bind, including the refresh button that
     * onClick handles through R.id.fab.
     */
    private void initComponent(View v) {
        transctionListArrayList = new ArrayList<>();
        linear_mobile = (LinearLayout) v.findViewById(R.id.linear_mobile);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_Debit);
        fab_refresh = (FloatingActionButton) v.findViewById(R.id.fab);
    }


    /**
     * Single ButterKnife handler for every listed id. The submit case validates the input and then
     * builds and confirms a request; the radio cases swap the operator list; the other cases open
     * lookups, pickers or a transaction refresh.
     */
    @OnClick({R.id.bsnlpostpaidinfo, R.id.bsnlinfo, R.id.jioname, R.id.fab, R.id.vodafoneinfo, R.id.btn_calllog, R.id.btn_phonebook, R.id.rechbtprepaidplan, R.id.rechbtprepaidroffer, R.id.radioprepaid, R.id.radiopostpaids, R.id.rechargebutton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rechargebutton:
                // The guards run in order and stop at the first failure: no radio button checked
                // (id -1), a number that is not exactly 10 characters, the spinner on placeholder
                // position 0, or an empty amount.
                int Selectedid = rechargegroup.getCheckedRadioButtonId();
                int sId = spinnerRechargeOperator.getSelectedItemPosition();
                Log.e(TAG, "------>id" + Selectedid);
                Log.e(TAG, "SID : " + sId);
                Log.e(TAG, "Selectedid : " + Selectedid);

                if (Selectedid <= 0) {

                    Toast.makeText(getActivity(), "Invalid Recharge Type", Toast.LENGTH_LONG).show();
                    return;

                } else if (loginMobile.getText().length() != 10) {

                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                } else if (sId <= 0) {

                    Toast.makeText(getActivity(), "Please Select Operator.", Toast.LENGTH_LONG).show();
                    return;
                } else if (amount.getText().length() <= 0) {

                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                    return;
                }


                // Once the guards above have passed, this condition holds, so the request is
                // always built.
                if (Selectedid >= 0 && loginMobile.getText().length() == 10 && amount.getText().length() >= 0 && sId >= 0) {


                    // In the URL the message tokens are joined with '+' in place of the spaces
                    // shown in the dialog. For example, in prepaid mode with spinner item X,
                    // number 9000000000 and amount 199, the message parameter is
                    // Rr+X+9000000000+199+PIN, and the dialog shows Rr X 9000000000 199 ****.
                    switch (Selectedid) {

                        case R.id.radiopostpaids:
                            // STV form. The stored PIN is the last token of the message parameter,
                            // and source=ANDROID follows as a separate parameter.
                            url = "https://recharge-portal.example/ReCharge/APIs.aspx?Mob=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&message=" +
                                    "STV+" + spinnerRechargeOperator.getSelectedItem() + "+" + loginMobile.getText().toString() + "+" + amount.getText().toString() +
                                    "+" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + "&source=ANDROID";

                            System.out.println("------>url prepared");
                            Log.e(TAG, "mobile stv------>url prepared");
                            Message_2 = "STV " + spinnerRechargeOperator.getSelectedItem()
                                    + " " + loginMobile.getText().toString() +
                                    " " + amount.getText().toString() + " " + "****";
                            break;
                        case R.id.radioprepaid:

                            Message_2 = "Rr " + spinnerRechargeOperator.getSelectedItem()
                                    + " " + loginMobile.getText().toString() +
                                    " " + amount.getText().toString() + " " + "****";


                            url = "https://recharge-portal.example/ReCharge/APIs.aspx?Mob=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&message=" +
                                    "Rr+" + spinnerRechargeOperator.getSelectedItem() + "+" + loginMobile.getText().toString() + "+" +
                                    amount.getText().toString() + "+" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + "&source=ANDROID";

                            Log.e(TAG, "Mobile----->url prepared");

                            break;

                    }
                    // Nothing is sent until OK is pressed. The OK handler checks connectivity
                    // again at that moment; when online it starts Downloader, then clears the
                    // number, the amount and Message_2, and when offline it leaves the inputs as
                    // typed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirm Details");
                    builder.setMessage(Message_2)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    System.out.println("------>mobileurl confirmed");

                                    if (!AppUtils.isNetworkAvailable(getActivity())) {
                                        Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Downloader receives the url field as it stands when OK
                                        // is pressed. Only a new submit rebuilds url, so the
                                        // request sent matches the text that was confirmed.
                                        new Downloader().execute(url);
                                        loginMobile.setText("");
                                        amount.setText("");
                                        Message_2 = "";
                                    }

                                }
                            }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }

                break;
            // Setting a new adapter also moves the spinner selection back to position 0, so the
            // operator must be chosen again after a mode switch.
            case R.id.radioprepaid:

                CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, mobileProviderArray, mobileProviderArrayImages);
                spinnerRechargeOperator.setAdapter(adapter);
                break;
            // STV mode installs the five-slot stvProviderArray list with its icons, which also
            // resets the selection to position 0.
            case R.id.radiopostpaids:

                CustomAdapter adapter1 = new CustomAdapter(getActivity(), R.layout.spinner, stvProviderArray, stvmobileProviderArrayImages);
                spinnerRechargeOperator.setAdapter(adapter1);

                break;

            case R.id.rechbtprepaidplan:
                getPlans();
                break;
            case R.id.rechbtprepaidroffer:
                getROffer();
                break;
            case R.id.btn_calllog:
                GetCallLogDetails();
                break;
            // R.id.btn_phonebook is bound to the field named rechargebutton. It opens the contact
            // picker, which writes into loginMobile; the returned string is ignored here.
            case R.id.btn_phonebook:
                FetchFromContact(loginMobile);
                break;
            case R.id.vodafoneinfo:
                getVodafoneInfo();
                break;
            case R.id.bsnlinfo:
                getPrepaidPlanBSNL();
                break;
            case R.id.jioname:
                getJioName();
                break;
            // Unlike the name and balance lookups, which only reject an empty field, this lookup
            // requires exactly 10 characters before building its request.
            case R.id.bsnlpostpaidinfo:
                if (loginMobile.getText().length() == 10) {
                    getBSNLpostpaid(loginMobile.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();

                }

                break;
            // Manual refresh of the transaction list, gated on connectivity in the same way as the
            // first load.
            case R.id.fab:
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    new GetTransactionList().execute();

                }
                break;
        }

    }

    /**
     * Looks up plans for the selected operator in a circle chosen from a dialog. The spinner
     * position indexes mobileProviderArray for the title and mobileProviderArraysimple for the
     * operator code. The submit button maps the circle position through circleidArray, fills the
     * URL template and hands it to getSimplePlan, which fetches, parses and shows the plans, and
     * whose rows write a picked amount into amount.
     */
    private void getPlans() {
        // Rejects the placeholder by its text; the contains check is case-sensitive against
        // "Select Operator".
        if (spinnerRechargeOperator.getSelectedItem().toString().trim().contains("Select Operator")) {
            Toast.makeText(appContext, "Please Select Operator", Toast.LENGTH_SHORT).show();
            return;
        }

        int optselection = spinnerRechargeOperator.getSelectedItemPosition();
        final String oppnmorig = mobileProviderArray[optselection];
        final String oppidroff = mobileProviderArraysimple[optselection];

        // The dialog context is appContext, the hosting Activity.
        final Dialog dialog2 = new Dialog(appContext);
        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.simpleplandialog);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textoperator = (TextView) dialog2.findViewById(R.id.textoperator);
        textoperator.setText(oppnmorig);
        // Not cancelable, so only the submit or the cancel button closes it.
        dialog2.setCancelable(false);

        final Spinner spinplancircle = (Spinner) dialog2.findViewById(R.id.spinplancircle);
        CustomAdapter adapter = new CustomAdapter(appContext, R.layout.spinner, circleArray, circleidArrayimage);
        spinplancircle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Button btn_frgtsubmit = (Button) dialog2.findViewById(R.id.btn_frgtsubmit);
        Button btn_frgtcancel = (Button) dialog2.findViewById(R.id.btn_frgtcancel);
        //Performing action on Button Click
        btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The spinner adapter was built from circleArray, which has the same length as
                // circleidArray, so every position has an id.
                int poss = spinplancircle.getSelectedItemPosition();
                String cirr = circleidArray[poss];

                dialog2.dismiss();

                // The <ocd> and <cir> tokens are replaced with replaceAll. < and > have no regex
                // meaning, so each token is matched literally, and both values are URL-encoded
                // first. For example, circle position 0 puts 49 into the cricle parameter.
                String parameter22 = new String("https://planapi.in/api/Mobile/Operatorplan?apimember_id=YOUR_MEMBER_ID&api_password=YOUR_API_PASSWORD&cricle=<cir>&operatorcode=<ocd>");
                parameter22 = parameter22.replaceAll("<ocd>", URLEncoder.encode(oppidroff));
                parameter22 = parameter22.replaceAll("<cir>", URLEncoder.encode(cirr));
                // amount is passed on so that the plan rows can write the picked price back into
                // it.
                getSimplePlan(parameter22, amount);
            }
        });


        //Performing action on Cancel Button
        btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        dialog2.show();
        return;


    }

    /**
     * Fetches offers for the typed number and operator on a worker thread and lists them in a
     * dialog whose rows write the price into amount. The Thread subclass carries its own result
     * list, Message and Handler: run fills the list and then sends the message, and the Handler
     * reads the list only after that message arrives.
     */
    private void getROffer() {
        final String mob22 = loginMobile.getText().toString().trim();
        // The number must be exactly 10 characters after trimming; otherwise the method only shows
        // a toast.
        if (mob22.length() == 10) {


            int optselection = spinnerRechargeOperator.getSelectedItemPosition();
            final String oppnmorig = mobileProviderArray[optselection];
            // Taken from mobileProviderArrayroffer by spinner position; positions 0, 4 and 7 give
            // an empty code.
            final String oppidroff = mobileProviderArrayroffer[optselection];
            // A Dialog from AppUtilsCommon, separate from the progressDialog field; case 2 of the
            // Handler dismisses it.
            final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
            new Thread() {
                final List<RofferBean> robeanlist = new ArrayList<RofferBean>();
                final String urloperator = "https://planapi.in/api/Mobile/RofferCheck?apimember_id=YOUR_MEMBER_ID&api_password=YOUR_API_PASSWORD&mobile_no=<mob>&operator_code=<ocd>"
                        .replaceAll("<mob>", mob22).replaceAll("<ocd>", oppidroff);
                Message grpresp = Message.obtain();
                // Created on the calling (UI) thread so results are handled there
                Handler grpmessageHandler2 = new Handler() {

                    @Override
                    public void handleMessage(Message grpmsg2) {
                        super.handleMessage(grpmsg2);
                        // Skips all UI work when the fragment is no longer attached.
                        if (getActivity() == null) {
                            return;
                        }
                        switch (grpmsg2.what) {
                            case 2:
                                progressDialog.dismiss();

                                // An empty list shows a toast instead of a dialog. The list is
                                // empty when there was no RDATA, when the response could not be
                                // parsed or when the request failed.
                                if (robeanlist.size() > 0) {
                                    final Dialog dialog2 = new Dialog(appContext);
                                    dialog2.getWindow();
                                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog2.setContentView(R.layout.rofferdialog);
                                    // Full-screen and cancelable, titled with the number and the
                                    // operator name taken from mobileProviderArray.
                                    dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                                    TextView txtHeaderoff = (TextView) dialog2.findViewById(R.id.txtHeaderoff);
                                    txtHeaderoff.setText(mob22 + " - " + oppnmorig);
                                    dialog2.setCancelable(true);
                                    ListView ListViewoff = (ListView) dialog2.findViewById(R.id.ListViewoff);

                                    // Rows write the chosen price, without its decimal part, into
                                    // amount and close dialog2; see TansAdapteroffh.
                                    TansAdapteroffh adapteroffh = new TansAdapteroffh(appContext, robeanlist, dialog2, amount);
                                    ListViewoff.setAdapter(adapteroffh);
                                    adapteroffh.notifyDataSetChanged();
                                    dialog2.show();


                                } else {
                                    Toast.makeText(appContext, "R-Offer Not Available.", Toast.LENGTH_LONG).show();
                                }


                                break;
                        }



                    }

                };

                public void run() {
                    try {
                        robeanlist.clear();
                        // Set before the network call, so that even when the call throws, the
                        // message sent at the end of run still reaches case 2 and the progress
                        // dialog closes.
                        grpresp.what = 2;
                        String resp = CustomHttpClient.executeHttpGet(urloperator);
                        // Wrapping the body in brackets turns a single JSON object into a
                        // one-element array, so the loop handles it. A body that is already an
                        // array would become nested and fail on getJSONObject, ending in the outer
                        // catch with an empty list.
                        resp = "[" + resp + "]";
                        JSONArray ja = new JSONArray(resp);

                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject ja1;
                            ja1 = ja.getJSONObject(i);
                            // Catch for each object: a missing RDATA or a missing field stops
                            // parsing that object at that point, and entries already added stay in
                            // the list.
                            try {
                                String prep = ja1.getString("RDATA");
                                JSONArray ja00 = new JSONArray(prep);
                                for (int i00 = 0; i00 < ja00.length(); i00++) {
                                    JSONObject ja100 = ja00.getJSONObject(i00);
                                    String price = ja100.getString("price");
                                    String ofrtext = ja100.getString("ofrtext");
                                    String logdesc = ja100.getString("logdesc");
                                    String commissionAmount = ja100.getString("commissionAmount");
                                    RofferBean rob = new RofferBean();
                                    rob.setPrice(price);
                                    rob.setOfrtext(ofrtext);
                                    rob.setLogdesc(logdesc);
                                    rob.setCommissionAmount(commissionAmount);
                                    robeanlist.add(rob);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        // The "text" entry is set on both paths, but the Handler does not read it.
                        Bundle b = new Bundle();
                        b.putString("text", "");
                        grpresp.setData(b);
                    } catch (Exception e) {
                        Bundle b = new Bundle();
                        b.putString("text", "");
                        grpresp.setData(b);
                        e.printStackTrace();
                    }
                    grpmessageHandler2.sendMessage(grpresp);
                }
            }.start();
        } else {
            Toast.makeText(appContext, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Looks up a postpaid description for a 10-digit number. The worker thread stores the raw body
     * in resp and signals the Handler, which parses the body on the UI thread and opens one
     * getInfoDialog per record.
     */
    private void getBSNLpostpaid(String mob) {
        // %7C is the percent-encoding of '|', so the key, offer, number and operator all travel
        // inside the single Url parameter; <mobi> is the only token replaced.
        String jiourloperator = "https://plan-api.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
        jiourloperator = jiourloperator.replaceAll("<mobi>", mob);

        final String parameter22 = jiourloperator;

        // A local ProgressDialog, separate from the shared field; case 2 dismisses it before
        // anything else.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Sending Request!!!");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();

                            // An empty resp means the request failed or returned nothing, since
                            // run resets resp to empty when it catches an exception.
                            if (!resp.equalsIgnoreCase("")) {
                                try {

                                    // The same bracket wrapping as in getROffer, so a single
                                    // object is accepted. tel and operator are read only through
                                    // getString, which still makes both keys required: a missing
                                    // key throws into the catch and shows the toast.
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);

                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        String tel = jo.getString("tel").trim();
                                        String operator = jo.getString("operator").trim();
                                        String records1 = jo.getString("records").trim();
                                        // records may be a single object or an array; an object is
                                        // wrapped into a one-element array. For example,
                                        // {"desc":"A"} becomes [{"desc":"A"}], which gives one
                                        // dialog with A under Desc.
                                        if (!records1.contains("[")) {
                                            records1 = "[" + records1 + "]";
                                        }

                                        JSONArray jarr = new JSONArray(records1);
                                        for (int i5 = 0; i5 < jarr.length(); i5++) {
                                            JSONObject jo1 = jarr.getJSONObject(i5);
                                            String CustomerName = jo1.getString("desc").trim();

                                            // Each record opens its own dialog, so a response with
                                            // two records stacks two dialogs.
                                            String fnljio = "BSNL Postpaid" + "\n" + mob + "\nDesc :\n" + CustomerName;
                                            getInfoDialog(fnljio);
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }

                            break;
                    }


                }

            };

            public void run() {
                try {

                    grpresp.what = 2;
                    System.out.println("oper==" + parameter22);

                    resp = CustomHttpClient.executeHttpGet(parameter22);
                    System.out.println("oper==" + resp);

                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    // Resetting resp to empty sends the failure to the Customer Info Not Available
                    // toast in the Handler.
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);

            }
        }.start();
    }

    /**
     * Shows the given text in a non-cancelable dialog with a scrollable message. OK and Cancel
     * both only dismiss it, and the back key does nothing because cancelable is false.
     */
    private void getInfoDialog(String fnljio) {
        Dialog dialog2 = new Dialog(getActivity());
        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textViewtitle = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        textViewtitle.setText("Info");
        TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textmsg.setText(fnljio);
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog2.setCancelable(false);

        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });


        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        dialog2.show();
    }

    /**
     * Only checks that the number is non-empty, not that it has 10 digits. The trimmed text is
     * substituted with String.replace, which matches literally, and getNameInfo does the fetch,
     * the parsing and the dialog.
     */
    private void getJioName() {

        if (loginMobile.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "https://plan-api.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
        String jiourloperator = url.replace("<mobi>", loginMobile.getText().toString().trim());

        getNameInfo(jiourloperator);

    }

    /**
     * Same steps as getJioName with a different template; the overload that takes a String does
     * the fetching and parsing.
     */
    private void getVodafoneInfo() {

        if (loginMobile.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "https://plan-api.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";
        String jiourloperator = url.replace("<mobi>", loginMobile.getText().toString().trim());

        getVodafoneInfo(jiourloperator);

    }

    /**
     * Plan lookup keyed by operator name rather than by code. The spinner position selects a name
     * from mobileProviderArraySimple, a circle name is picked from circlenameplan, and both are
     * URL-encoded into the template passed to getSimplePlan. An empty name sends the user to
     * planMethod's web page instead.
     */
    private void getPrepaidPlan() {

        hideKeyboard();
        // Index 0 exists in both tables, so reading them before the placeholder check cannot go
        // out of range.
        int optselection = spinnerRechargeOperator.getSelectedItemPosition();
        final String s1 = mobileProviderArray[optselection];
        final String opcode22 = mobileProviderArraySimple[optselection];
        if (optselection == 0) {
            Toast.makeText(appContext, "Please Select Valid Operator.", Toast.LENGTH_LONG).show();
            return;
        }

        // The empty-name branch opens the web page; every other name goes through the circle
        // picker below.
        if (opcode22.equalsIgnoreCase("")) {

            planMethod();

        } else {
            final Dialog dialog2 = new Dialog(appContext);
            dialog2.getWindow();
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.simpleplandialog);
            dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView textoperator = (TextView) dialog2.findViewById(R.id.textoperator);
            // The title shows the operator name that will be sent.
            textoperator.setText(opcode22);
            dialog2.setCancelable(false);

            final Spinner spinplancircle = (Spinner) dialog2.findViewById(R.id.spinplancircle);
            CustomAdapter adapter = new CustomAdapter(appContext, R.layout.spinner, circlenameplan, circlenameplanImage);
            spinplancircle.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Button btn_frgtsubmit = (Button) dialog2.findViewById(R.id.btn_frgtsubmit);
            Button btn_frgtcancel = (Button) dialog2.findViewById(R.id.btn_frgtcancel);
            //Performing action on Button Click
            btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int poss = spinplancircle.getSelectedItemPosition();
                    // The circle name is sent as text, and URLEncoder turns spaces into '+', so UP
                    // East is sent as UP+East.
                    String cirr = circlenameplan[poss];

                    dialog2.dismiss();

                    String parameter22 = new String("https://plan-api.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>");
                    parameter22 = parameter22.replaceAll("<optr>", URLEncoder.encode(opcode22));
                    parameter22 = parameter22.replaceAll("<cirl>", URLEncoder.encode(cirr));
                    getSimplePlan(parameter22, amount);
                }
            });

            //Performing action on Cancel Button
            btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });

            dialog2.show();
            return;

        }


    }

    /**
     * Validity lookup for the typed number in a circle picked from the 38 names. The code at the
     * same index fills <cir>, the trimmed number fills <mobi>, and getValidityInfo fetches the
     * result and shows its desc field.
     */
    private void getPrepaidPlanBSNL() {
        if (loginMobile.getText().length() == 0) {
            Toast.makeText(appContext, "Please Enter Mobile Number", Toast.LENGTH_LONG).show();
            return;
        }


        final Dialog dialog2 = new Dialog(appContext);
        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.simpleplandialog1);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textoperator = (TextView) dialog2.findViewById(R.id.textoperator);
        textoperator.setText("BSNL");
        dialog2.setCancelable(false);

        final Spinner spinplancircle = (Spinner) dialog2.findViewById(R.id.spinplancircle);
        CustomAdapter adapter = new CustomAdapter(appContext, R.layout.spinner, circlebsnlname, circlebsnlimg);
        spinplancircle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Button btn_frgtsubmit = (Button) dialog2.findViewById(R.id.btn_frgtsubmit);
        Button btn_frgtcancel = (Button) dialog2.findViewById(R.id.btn_frgtcancel);
        //Performing action on Button Click
        btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int poss = spinplancircle.getSelectedItemPosition();
                // For example, picking the first name sends circlebsnlcode[0], which is AN.
                String cirr = circlebsnlcode[poss];

                dialog2.dismiss();

                String parameter22 = new String("https://plan-api.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>");
                // The number is trimmed but its length is not checked; only an empty field was
                // rejected above.
                parameter22 = parameter22.replaceAll("<mobi>", loginMobile.getText().toString().trim());
                parameter22 = parameter22.replaceAll("<cir>", URLEncoder.encode(cirr));
                getValidityInfo(parameter22);
            }
        });

        //Performing action on Cancel Button
        btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        dialog2.show();

    }

    /**
     * Fetches a plan list from the given URL on a worker thread and shows it in a tabbed dialog.
     * run stores the body in resp, and the Handler parses RDATA into one ModelPlanMain for each
     * category present (FULLTT, TOPUP, 3G/4G, SMS, Romaing, COMBO, FRC), each holding ModelPlanSub
     * rows. The seven tab TextViews swap in a TansAdapterPlan for the chosen category, and tapping
     * a price writes it into rechedtamount and closes the dialog.
     */
    private void getSimplePlan(String parameter22, EditText rechedtamount) {
        final EditText rechedtamount1 = rechedtamount;
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:

                            // Created fresh for each response and captured by every tab listener,
                            // so the tabs always read this response's categories.
                            final List<ModelPlanMain> mainplanlist = new ArrayList<ModelPlanMain>();
                            if (!resp.equalsIgnoreCase("")) {


                                try {
                                    // The body must be a JSON object with an RDATA value, which is
                                    // wrapped in brackets so that a single object becomes a
                                    // one-element array. If RDATA is already an array, the
                                    // wrapping nests it and getJSONObject throws, which lands in
                                    // the outer catch and shows Plan Not Available.
                                    JSONObject jo1 = new JSONObject(resp);
                                    String plansDetails = jo1.getString("RDATA");
                                    plansDetails = "[" + plansDetails + "]";
                                    System.out.println("plansDetails==" + plansDetails);
                                    JSONArray japp = new JSONArray(plansDetails);


                                    // Each category is parsed in its own try, so a response
                                    // without, for example, SMS still yields the other categories.
                                    // A category is added only after all of its rows parse: one
                                    // row missing rs, desc, validity or last_update drops that
                                    // whole category.
                                    for (int ii = 0; ii < japp.length(); ii++) {
                                        JSONObject jo = japp.getJSONObject(ii);
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("FULLTT");
                                            System.out.println(ii + "==FULLTT==" + FULLTT);
                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("FULLTT");


                                            // The category value is parsed as an array of plan
                                            // objects, and each value is trimmed before it is
                                            // stored.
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


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("TOPUP");
                                            System.out.println(ii + "==TOPUP==" + FULLTT);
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


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("3G/4G");
                                            System.out.println(ii + "==3g4g==" + FULLTT);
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


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {

                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("SMS");
                                            System.out.println(ii + "==sms==" + FULLTT);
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


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("Romaing");
                                            System.out.println(ii + "==romaing==" + FULLTT);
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


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("COMBO");
                                            System.out.println(ii + "==combo==" + FULLTT);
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


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("FRC");
                                            System.out.println(ii + "==frc==" + FULLTT);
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


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure outside the try blocks for each category discards
                                    // every category parsed so far, so a partly read response
                                    // never opens the dialog.
                                    mainplanlist.clear();
                                    e.printStackTrace();
                                    Toast.makeText(appContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                mainplanlist.clear();
                                Toast.makeText(appContext, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                            // Dismissed on every path that reaches case 2. When the response
                            // parsed but held none of the seven categories, the list is empty and
                            // nothing is shown beyond a log line, because the toasts above cover
                            // only empty or unparseable responses.
                            progressDialog.dismiss();

                            if (mainplanlist.size() > 0) {
                                System.out.println("dialog open=========");
                                ListView lazyList1;

                                final Dialog dialog2 = new Dialog(appContext);
                                dialog2.getWindow();
                                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                // Full-screen and cancelable.
                                dialog2.setContentView(R.layout.planlist_main);
                                dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


                                dialog2.setCancelable(true);

                                final TextView textViewcategory = (TextView) dialog2.findViewById(R.id.textViewcategory);
                                final TextView textViewfulltt = (TextView) dialog2.findViewById(R.id.textViewfulltt);
                                final TextView textViewtopup = (TextView) dialog2.findViewById(R.id.textViewtopup);
                                final TextView textView3g4g = (TextView) dialog2.findViewById(R.id.textView3g4g);
                                final TextView textViewsms = (TextView) dialog2.findViewById(R.id.textViewsms);
                                final TextView textViewromaing = (TextView) dialog2.findViewById(R.id.textViewromaing);
                                final TextView textViewcombo = (TextView) dialog2.findViewById(R.id.textViewcombo);
                                final TextView textViewfrc = (TextView) dialog2.findViewById(R.id.textViewfrc);
                                lazyList1 = (ListView) dialog2.findViewById(R.id.lazyList1);

                                // Opens on the FULLTT tab. If the response had no FULLTT category,
                                // the list starts with no adapter until a tab with data is tapped.
                                try {
                                    for (int i = 0; i < mainplanlist.size(); i++) {
                                        String cate = mainplanlist.get(i).getCategory();
                                        if (cate.equalsIgnoreCase("FULLTT")) {
                                            List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                            textViewcategory.setText("FULLTT");
                                            TansAdapterPlan adapteroffhtt = new TansAdapterPlan(appContext, plansub, dialog2, rechedtamount1);
                                            lazyList1.setAdapter(adapteroffhtt);
                                            adapteroffhtt.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Every tab searches for its category name the same way, ignoring
                                // case, and installs a new TansAdapterPlan for the first match. A
                                // tab whose category is missing leaves the current list and label
                                // as they are.
                                textViewfulltt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            for (int i = 0; i < mainplanlist.size(); i++) {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase("FULLTT")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText("FULLTT");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(appContext, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                textViewtopup.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            for (int i = 0; i < mainplanlist.size(); i++) {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase("TOPUP")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText("TOPUP");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(appContext, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                textView3g4g.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            for (int i = 0; i < mainplanlist.size(); i++) {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase("3G/4G")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText("3G/4G");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(appContext, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                textViewsms.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            for (int i = 0; i < mainplanlist.size(); i++) {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase("SMS")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText("SMS");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(appContext, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                textViewromaing.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            for (int i = 0; i < mainplanlist.size(); i++) {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase("Romaing")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText("Romaing");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(appContext, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                textViewcombo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            for (int i = 0; i < mainplanlist.size(); i++) {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase("COMBO")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText("COMBO");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(appContext, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                textViewfrc.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            for (int i = 0; i < mainplanlist.size(); i++) {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase("FRC")) {
                                                    List<ModelPlanSub> plansub = mainplanlist.get(i).getPlandetails();
                                                    textViewcategory.setText("FRC");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(appContext, plansub, dialog2, rechedtamount1);
                                                    lazyList1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });


                                dialog2.show();

                            } else {
                                System.out.println("list empty=======");
                            }

                            break;
                    }


                }

            };

            // what is set first so that a failed request still ends in case 2; resp then stays
            // empty, which the Handler reports as Plan Not Available.
            public void run() {
                try {

                    grpresp.what = 2;

                    resp = CustomHttpClient.executeHttpGet(parameter22);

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
        }.start();
    }

    /**
     * Opens a full-screen, non-cancelable dialog with a JavaScript-enabled WebView on a fixed plan
     * page; the loading image is hidden when a page finishes. The two close controls differ:
     * linlaybackweb always dismisses, while imageireffclose first steps back through the WebView
     * history and dismisses only when there is none.
     */
    protected void planMethod() {

        final Dialog viewDialog1123 = new Dialog(appContext);
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater;
        View dialogView1123 = null;
        inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView1123 = inflater.inflate(R.layout.ireffplanlist, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.setCancelable(false);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();

        LinearLayout linlaybackweb = (LinearLayout) dialogView1123.findViewById(R.id.linlaybackweb);

        final WebView webplan = (WebView) dialogView1123.findViewById(R.id.webplan);
        ImageView imageireffclose = (ImageView) dialogView1123.findViewById(R.id.imageireffclose);
        final ImageView imageload = (ImageView) dialogView1123.findViewById(R.id.imageload);
        webplan.getSettings().setJavaScriptEnabled(true);
        webplan.loadUrl("http://www.ireff.in");
        webplan.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                imageload.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the requested URL in the same view keeps navigation inside the dialog
                // instead of handing links to another app.
                view.loadUrl(url);
                return false;
            }
        });

        linlaybackweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog1123.dismiss();

            }
        });
        imageireffclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webplan.canGoBack()) {
                    webplan.goBack();
                } else {
                    viewDialog1123.dismiss();
                }

            }
        });
    }

    /**
     * Static, so it reaches the window through the static appContext cast to Activity. Any
     * exception, for example appContext still being null or not being an Activity, is swallowed
     * and the keyboard stays open.
     */
    public static void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) appContext).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Fetches on a worker thread; the Handler reads records as an array and shows the CustomerName
     * of its first element. An empty array, a missing key or a body that is not JSON all end in
     * the Customer Info Not Available toast, and the progress dialog is dismissed after either
     * outcome.
     */
    protected void getNameInfo(String urloperator2) {
        final String urloperator = urloperator2;
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:

                            // An empty resp marks a failed request, because run resets it to empty
                            // when it catches an exception.
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    JSONObject jo1 = new JSONObject(resp);
                                    JSONArray jarr = jo1.getJSONArray("records");
                                    JSONObject jo = jarr.getJSONObject(0);
                                    String CustomerName = jo.getString("CustomerName");
                                    openCustomerInfoDialog(CustomerName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                            progressDialog.dismiss();
                            break;
                    }


                }

            };

            public void run() {
                try {

                    // Set before the call so that a failure still reaches case 2.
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
        }.start();

    }

    /**
     * Same thread and Handler steps as getNameInfo, but here records is an object whose three
     * fields are joined into lines. For example, Balancetype Main, ExpiryDate E and Balance 10
     * give the lines "Balancetype: Main", "ExpiryDate: E" and "Balance: Rs 10". If any of the
     * three is missing, getString throws and the toast is shown.
     */
    protected void getVodafoneInfo(String urloperator2) {
        final String urloperator = urloperator2;
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:

                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    JSONObject jo1 = new JSONObject(resp);
                                    JSONObject jarr = jo1.getJSONObject("records");
                                    String CustomerName = "Balancetype: " + jarr.getString("Balancetype") + "\nExpiryDate: " + jarr.getString("ExpiryDate") + "\nBalance: Rs " + jarr.getString("Balance");
                                    openVodafoneCustomerInfoDialog(CustomerName.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                            progressDialog.dismiss();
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
        }.start();

    }

    /**
     * Same thread and Handler steps; records must be an object with a desc string, which is shown
     * in the validity dialog.
     */
    protected void getValidityInfo(String urloperator2) {
        final String urloperator = urloperator2;
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:

                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    JSONObject jo1 = new JSONObject(resp);
                                    JSONObject jarr = jo1.getJSONObject("records");
                                    String CustomerName = jarr.getString("desc");
                                    openCustomerValidityDialog(CustomerName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                            progressDialog.dismiss();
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
        }.start();
    }

    /**
     * Builds a dimmed, cancelable, full-width dialog from the custmerdialog layout that shows the
     * given text. The views are looked up after show, which works because setContentView has
     * already installed the layout.
     */
    private void openCustomerInfoDialog(String customerName) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater;
        View dialogView1123 = null;
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView1123 = inflater.inflate(R.layout.custmerdialog, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.setCancelable(true);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog1123.show();
        TextView name = (TextView) viewDialog1123.findViewById(R.id.textgfgView2);
        Button close = (Button) viewDialog1123.findViewById(R.id.btn_frgtsubmit);
        name.setText(customerName);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                viewDialog1123.dismiss();

            }
        });
    }

    /**
     * Same as openCustomerInfoDialog, but with the custmerdialog2 layout; it is used for the
     * three-line balance text.
     */
    private void openVodafoneCustomerInfoDialog(String customerName) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater;
        View dialogView1123 = null;
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView1123 = inflater.inflate(R.layout.custmerdialog2, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.setCancelable(true);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog1123.show();
        TextView name = (TextView) viewDialog1123.findViewById(R.id.textgfgView2);
        Button close = (Button) viewDialog1123.findViewById(R.id.btn_frgtsubmit);
        name.setText(customerName);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                viewDialog1123.dismiss();

            }
        });
    }

    /**
     * Reuses the custmerdialog layout and replaces its header text with Validity Info.
     */
    private void openCustomerValidityDialog(String customerName) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater;
        View dialogView1123 = null;
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView1123 = inflater.inflate(R.layout.custmerdialog, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.setCancelable(true);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog1123.show();
        TextView name = (TextView) viewDialog1123.findViewById(R.id.textgfgView2);
        TextView headername = (TextView) viewDialog1123.findViewById(R.id.textView2);
        headername.setText("Validity Info");
        Button close = (Button) viewDialog1123.findViewById(R.id.btn_frgtsubmit);
        name.setText(customerName);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                viewDialog1123.dismiss();

            }
        });
    }

    /**
     * Checks for an active network that is connected or connecting before starting the operator
     * lookup; when offline it only shows a toast.
     */
    protected void SearchPlanOP(String mobb) {

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline here.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            getOperator(mobb);
        } else {
            Toast.makeText(getActivity(), "Error!\nIntenet connection is not available.", Toast.LENGTH_LONG).show();
            return;
        }

    }

    /**
     * Resolves the number's operator and selects it in the spinner. On a worker thread it fetches
     * a mapping, reads prepaid.operatorId and turns it into a name through freechargeidArray and
     * freechargeArray. It then posts a runnable that sets the spinner to the position
     * returnOperator gives for that name and closes the local progress dialog.
     */
    private void getOperator(String mobb) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            // circleid is read after the operator name is resolved but before the UI update is
            // posted, so a response without circleId lands in the inner catch and the spinner is
            // not updated.
            String operatorid = "", circleid = "";
            Message grpresp = Message.obtain();

            public void run() {
                try {
                    String urloperator = "https://www.freecharge.in/rest/operators/mapping/v3/<mobno>";
                    // The 10 characters are placed into the path as they were typed.
                    urloperator = urloperator.replaceAll("<mobno>", mobb);
                    System.out.println(urloperator);
                    grpresp.what = 2;
                    String resp = CustomHttpClient.executeHttpGet(urloperator);
                    System.out.println(resp);

                    // Bracket wrapping lets a single object go through the array loop. prepaid is
                    // wrapped the same way, so it must be a single object.
                    resp = "[" + resp + "]";
                    JSONArray ja = new JSONArray(resp);

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject ja1;
                        ja1 = ja.getJSONObject(i);
                        try {


                            String prep = ja1.getString("prepaid");
                            prep = "[" + prep + "]";
                            JSONArray ja00 = new JSONArray(prep);
                            for (int i00 = 0; i00 < ja00.length(); i00++) {
                                JSONObject ja100 = ja00.getJSONObject(i00);
                                operatorid = ja100.getString("operatorId");

                                Log.e(TAG, "operator Id..." + operatorid);
                                // For example, operatorId "3" sits at index 2 of
                                // freechargeidArray. freechargeArray[2] equals
                                // mobileProviderArray[4] when case is ignored, so in prepaid mode
                                // the spinner moves to position 4.
                                int operator_Id_Index = returnoperatorIndex(operatorid);
                                Log.e(TAG, "operator_Id_Index..." + String.valueOf(operator_Id_Index));
                                final String operator = freechargeArray[operator_Id_Index];
                                Log.e(TAG, "operator Id..." + operator);
                                circleid = ja100.getString("circleId");
                                // returnOperator is called here on the worker thread and again
                                // inside the runnable; each call also dismisses the shared
                                // progressDialog field.
                                Log.e(TAG, "returnOperator..." + String.valueOf(returnOperator(operator)));
                                // The spinner must be changed on the UI thread. Each prepaid entry
                                // posts its own update, and with the wrapping above there is one
                                // entry.
                                getActivity().runOnUiThread(new Runnable() {


                                    @Override
                                    public void run() {
                                        spinnerRechargeOperator.setSelection(returnOperator(operator));
                                        progressDialog.dismiss();
                                    }
                                });

                            }
                        } catch (Exception e) {
                            // Both the inner and the outer catch close the local progress dialog,
                            // so a failure at any point still clears it and leaves the spinner
                            // unchanged.
                            Log.e(TAG, "Eeexception...." + e);
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception...." + e);
                    progressDialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * Searches the list for the current mode, stvProviderArray when radiopostpaids is checked and
     * mobileProviderArray otherwise, for a name that is equal ignoring case. It returns that index
     * (the last one if several match), or 0, the placeholder, when none matches. It also dismisses
     * the shared progressDialog field.
     */
    private int returnOperator(String op) {
        int op_id = 0;
        String[] opArray = radiopostpaids.isChecked() ? stvProviderArray : mobileProviderArray;
        for (int i = 0; i < opArray.length; i++) {
            Log.e(TAG, "prepaid op.." + opArray[i]);
            if (op.equalsIgnoreCase(opArray[i])) {
                Log.e(TAG, "prepaid op matched.." + opArray[i] + "   " + i);
                op_id = i;
            }
        }
        progressDialog.dismiss();
        return op_id;
    }

    /**
     * Linear search of freechargeidArray for an equal id, ignoring case; it returns the index, or
     * 0 when the id is absent. Slot 0 is a real entry, and its name appears in neither spinner
     * list, so an unknown id ends with returnOperator giving the placeholder position 0.
     */
    private int returnoperatorIndex(String op) {
        int op_index = 0;
        for (int i = 0; i < freechargeidArray.length; i++) {
            if (op.equalsIgnoreCase(freechargeidArray[i])) {
                op_index = i;
            }
        }
        return op_index;
    }

    /**
     * Shows HTML fetched from urloperator in a WebView inside a full-screen, cancelable dialog.
     * The worker thread downloads the page, removes a fixed list of phrases and always sends what
     * 2 afterwards. The Handler, created on the calling thread when the Thread object is
     * constructed, hides the loading image and loads res as text/html. After a failed download,
     * res holds whatever was assigned last, which starts as empty.
     */
    protected void offerMethod(String urloperator) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater;
        View dialogView1123 = null;
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView1123 = inflater.inflate(R.layout.rofferplanlist, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.setCancelable(true);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();


        LinearLayout linlaybackweb = (LinearLayout) dialogView1123.findViewById(R.id.linlaybackweboffer);
        final WebView webplan = (WebView) dialogView1123.findViewById(R.id.webplanoffer);
        ImageView imageireffclose = (ImageView) dialogView1123.findViewById(R.id.imageireffcloseoffer);
        final ImageView imageload = (ImageView) dialogView1123.findViewById(R.id.imageloadoffer);
        webplan.getSettings().setJavaScriptEnabled(true);

        new Thread() {
            String res = "";
            Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            imageload.setVisibility(View.GONE);
                            // With an empty res the view shows a blank page.
                            webplan.loadData(res, "text/html", "UTF-8");
                            break;
                    }


                }

            };

            public void run() {
                try {

                    res = CustomHttpClient.executeHttpGet(urloperator);
                    // Strip commission, TDS and cashback notes from the offer page
                    res = res.replaceAll("OTF-1% subject to TDS", "");
                    res = res.replaceAll("OTF-2% subject to TDS", "");
                    res = res.replaceAll("OTF-3% subject to TDS", "");
                    res = res.replaceAll("OTF-4% subject to TDS", "");
                    res = res.replaceAll("OTF-5% subject to TDS", "");
                    res = res.replaceAll("OTF-6% subject to TDS", "");
                    res = res.replaceAll("OTF-7% subject to TDS", "");
                    res = res.replaceAll("OTF-8% subject to TDS", "");
                    res = res.replaceAll("OTF-9% subject to TDS", "");
                    res = res.replaceAll("OTF-10% subject to TDS", "");
                    res = res.replaceAll("OTF-11% subject to TDS", "");
                    res = res.replaceAll("OTF-12% subject to TDS", "");
                    res = res.replaceAll("OTF-13% subject to TDS", "");
                    res = res.replaceAll("OTF-14% subject to TDS", "");
                    res = res.replaceAll("OTF-15% subject to TDS", "");
                    res = res.replaceAll("Rs1 Subject to TDS", "");
                    res = res.replaceAll("Rs2 Subject to TDS", "");
                    res = res.replaceAll("Rs3 Subject to TDS", "");
                    res = res.replaceAll("Rs4 Subject to TDS", "");
                    res = res.replaceAll("Rs5 Subject to TDS", "");
                    res = res.replaceAll("Rs6 Subject to TDS", "");
                    res = res.replaceAll("Rs7 Subject to TDS", "");
                    res = res.replaceAll("Rs8 Subject to TDS", "");
                    res = res.replaceAll("Rs9 Subject to TDS", "");
                    res = res.replaceAll("Rs10 Subject to TDS", "");
                    res = res.replaceAll("Rs11 Subject to TDS", "");
                    res = res.replaceAll("Rs12 Subject to TDS", "");
                    res = res.replaceAll("Rs13 Subject to TDS", "");
                    res = res.replaceAll("Rs14 Subject to TDS", "");
                    res = res.replaceAll("Rs15 Subject to TDS", "");
                    // Each pattern is a literal phrase: '%' and '-' have no regex meaning outside
                    // a character class, so replaceAll removes exact occurrences only, and the
                    // replacements run in the order listed.
                    res = res.replaceAll("Extra 1% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 2% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 3% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 4% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 5% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 6% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 7% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 8% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 9% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 10% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 11% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 12% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 13% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 14% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("Extra 15% OTF on VTOPUP recharge of", "");
                    res = res.replaceAll("1% Commision Subject to TDS", "");
                    res = res.replaceAll("2% Commision Subject to TDS", "");
                    res = res.replaceAll("3% Commision Subject to TDS", "");
                    res = res.replaceAll("4% Commision Subject to TDS", "");
                    res = res.replaceAll("5% Commision Subject to TDS", "");
                    res = res.replaceAll("6% Commision Subject to TDS", "");
                    res = res.replaceAll("7% Commision Subject to TDS", "");
                    res = res.replaceAll("8% Commision Subject to TDS", "");
                    res = res.replaceAll("9% Commision Subject to TDS", "");
                    res = res.replaceAll("10% Commision Subject to TDS", "");
                    res = res.replaceAll("11% Commision Subject to TDS", "");
                    res = res.replaceAll("12% Commision Subject to TDS", "");
                    res = res.replaceAll("13% Commision Subject to TDS", "");
                    res = res.replaceAll("14% Commision Subject to TDS", "");
                    res = res.replaceAll("15% Commision Subject to TDS", "");
                    res = res.replaceAll("1% Cashback on recharge of", "");
                    res = res.replaceAll("2% Cashback on recharge of", "");
                    res = res.replaceAll("3% Cashback on recharge of", "");
                    res = res.replaceAll("4% Cashback on recharge of", "");
                    res = res.replaceAll("5% Cashback on recharge of", "");
                    res = res.replaceAll("6% Cashback on recharge of", "");
                    res = res.replaceAll("7% Cashback on recharge of", "");
                    res = res.replaceAll("8% Cashback on recharge of", "");
                    res = res.replaceAll("9% Cashback on recharge of", "");
                    res = res.replaceAll("10% Cashback on recharge of", "");
                    res = res.replaceAll("11% Cashback on recharge of", "");
                    res = res.replaceAll("12% Cashback on recharge of", "");
                    res = res.replaceAll("13% Cashback on recharge of", "");
                    res = res.replaceAll("14% Cashback on recharge of", "");
                    res = res.replaceAll("15% Cashback on recharge of", "");
                    res = res.replaceAll("1% Cashback on of", "");
                    res = res.replaceAll("2% Cashback on of", "");
                    res = res.replaceAll("3% Cashback on of", "");
                    res = res.replaceAll("4% Cashback on of", "");
                    res = res.replaceAll("5% Cashback on of", "");
                    res = res.replaceAll("6% Cashback on of", "");
                    res = res.replaceAll("7% Cashback on of", "");
                    res = res.replaceAll("8% Cashback on of", "");
                    res = res.replaceAll("9% Cashback on of", "");
                    res = res.replaceAll("10% Cashback on of", "");
                    res = res.replaceAll("11% Cashback on of", "");
                    res = res.replaceAll("12% Cashback on of", "");
                    res = res.replaceAll("13% Cashback on of", "");
                    res = res.replaceAll("14% Cashback on of", "");
                    res = res.replaceAll("15% Cashback on of", "");
                    System.out.println("res=" + res);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Built after the try, so both success and failure reach the Handler; the Handler
                // does not read the "done" text.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
        }.start();

        // Both close controls only dismiss the dialog; unlike planMethod, there is no step back
        // through WebView history.
        linlaybackweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog1123.dismiss();

            }
        });
        imageireffclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewDialog1123.dismiss();
            }
        });
    }

    /**
     * Reads the device call log into listcalllog and shows it in a full-screen dialog through
     * CustomCallLogAdapter, whose row click copies the number into loginMobile and dismisses
     * CallLogDialog. Unlike getCallDetails, the query here is not inside a try, so an exception
     * from the query, for example without call-log permission, leaves this method.
     */
    private void GetCallLogDetails() {

        listcalllog = new ArrayList<CallLogBean>();
        nameListc = new ArrayList<String>();
        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater;
        View dialogView1123 = null;
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView1123 = inflater.inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(dialogView1123);

        CallLogDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();


        ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);
        StringBuffer sb = new StringBuffer();


        // A null projection returns all columns; the column indices are looked up by name, and
        // rows come in the provider's default order.
        Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // DATE holds epoch milliseconds; Date.toString renders the value in the device's
            // default time zone.
            Date callDayTime = new Date(Long.valueOf(callDate));

            String callDuration = managedCursor.getString(duration);
            String dir = null;

            // Call types other than outgoing, incoming and missed leave dir null, which the row
            // then shows as empty text.
            int dircode = Integer.parseInt(callType);
            switch (dircode) {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
            }


            callLogBean = new CallLogBean();

            callLogBean.setPhoneNo(phNumber);
            callLogBean.setDate(String.valueOf(callDayTime));
            callLogBean.setCalltype(dir);
            // The name slot gets the same date text; CustomCallLogAdapter does not display a name.
            callLogBean.setName(String.valueOf(callDayTime));

            listcalllog.add(callLogBean);


            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);

        }

        managedCursor.close();


        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
        listView.setAdapter(customCallLogAdapter);


    }

    /**
     * Replaces whatever is in the container with the given id in the activity's support fragment
     * manager, with the left-to-right animations, and adds the transaction to the back stack under
     * mFragment.toString() so that Back restores the previous fragment.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();

    }

    /**
     * Opens a searchable contact picker and writes the picked number into edt. Each row is a name,
     * a newline and a number; a tap keeps the part after the newline, removes every non-digit and
     * keeps the last 10 digits. The return value cnumberc is read before any tap can happen, so it
     * is the value left by the previous pick, empty the first time.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater;
        View dialogView1123 = null;
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView1123 = inflater.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);
        // Both lists are cleared before the query, so reopening the picker does not duplicate
        // rows.
        listc.clear();
        nameListc.clear();
        // Phone.CONTENT_URI returns one row per phone number, so a contact with two numbers
        // appears twice.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contact = new ContactBean();
            contact.setName(name);
            contact.setPhoneNo(phone);
            listc.add(contact);
            nameListc.add(name + "\n" + phone);
        }
        cursor.close();
        // The adapter shows nameListc, and its filter works on these combined name and number
        // strings.
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        // Enables the ListView's own type-to-filter; the dialog's search box below also drives the
        // filter of adapterc directly.
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                cnumberc = ((TextView) view).getText().toString();
                // Every row contains the newline, so indexOf never returns -1 here; the substring
                // starts at the newline, which trim then removes. For example, a row ending in
                // "+91 90000-00000" becomes 919000000000, which has 12 digits and is cut to its
                // last 10, 9000000000.
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);

                viewDialog1123.dismiss();

                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                // When edt is loginMobile and the result has 10 characters, setting the text also
                // fires loginMobile's watcher and starts the operator lookup.
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";
            }
        });

        EditText inputSearch = (EditText) dialogView1123.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Filter the contact list as the user types
                adapterc.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Sorting reorders only listc, using case-sensitive String.compareTo; the adapter shows
        // nameListc, which stays in cursor order.
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean lhs, ContactBean rhs) {
                    int num = lhs.getName().compareTo(rhs.getName());
                    return num;
                }
            });
        }
        return cnumberc;
    }


    /**
     * Fills callloglist with every call-log row: number, cached name, type label and a date
     * formatted as yyyy-MM-dd HH:mm:ss, then returns that same list. The list is cleared first and
     * the whole read is inside a try, so a failure returns whatever rows were added before it, and
     * none if the query itself fails.
     */
    private List<CallLogBean> getCallDetails() {
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        callloglist.clear();
        try {
            Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
            int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
            int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
            int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
            // CACHED_NAME can be null for a number with no matching contact; it is stored as is,
            // and TansAdapter1234 shows such a row as Unknown.
            int name = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
            while (managedCursor.moveToNext()) {
                CallLogBean clb = new CallLogBean();
                String phNumber = managedCursor.getString(number);
                String callType = managedCursor.getString(type);
                String callName = managedCursor.getString(name);
                String callDate = managedCursor.getString(date);
                Date callDayTime = new Date(Long.valueOf(callDate));
                String formattedDateloc = dateFormat2.format(callDayTime);
                String dir = "";


                int dircode = Integer.parseInt(callType);
                switch (dircode) {
                    case CallLog.Calls.OUTGOING_TYPE:
                        dir = "OUTGOING";
                        break;

                    case CallLog.Calls.INCOMING_TYPE:
                        dir = "INCOMING";
                        break;

                    case CallLog.Calls.MISSED_TYPE:
                        dir = "MISSED";
                        break;
                }
                clb.setName(callName);
                clb.setPhoneNo(phNumber);
                clb.setDate(formattedDateloc);
                clb.setCalltype(dir);


                callloglist.add(clb);
            }
            managedCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callloglist;
    }


    /**
     * Removes every character that is not a digit; for example, "+91 (90)" becomes "9190".
     */
    public String SplRemoverInt(String str1) {
        return str1.replaceAll("[^\\d]", "");
    }


    /**
     * Loads recent transactions. onPreExecute shows the shared progress dialog and clears the
     * list, doInBackground fetches transaction_list_url and returns the body or null, and
     * onPostExecute parses the body and installs a new TransactionAdapter.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Relies on initComponent having created the list; onCreateView calls initComponent
            // before the first execute.
            progressDialog.show();
            transctionListArrayList.clear();
        }

        /**
         * Returns null for an IOException, a missing stream or an empty body; onPostExecute turns
         * each of these into the Data Not Found toast.
         */
        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;


            try {
                URL url = new URL(transaction_list_url);
                Log.e(TAG, "transaction list requested");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line endings, so each line gets a newline back; this does not
                    // affect JSON parsing.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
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
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            Log.e(TAG, "response : " + res);
            // The progress dialog is dismissed before this check, so it is cleared even when the
            // fragment has been detached; past the check, getActivity is non-null for the toasts
            // and the adapter.
            if (getActivity() == null) {
                return;
            }

            try {
                // A null body is turned into a JSONException so that it takes the same path as
                // malformed JSON: nothing is added, and the empty-list toast is shown.
                if (res == null) {
                    throw new JSONException("Empty response");
                }
                JSONObject jsonObj = new JSONObject(res);
                // Status and Message are required keys, because getString throws without them; the
                // fields inside each Data element use optString, which gives an empty string when
                // a key is absent.
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                JSONArray jsonArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i <= jsonArray.length(); i++) {

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    String RechargeId = jsonObject1.optString("RechargeId");
                    String ServiceName = jsonObject1.optString("ServiceName");
                    String MobileNo = jsonObject1.optString("MobileNo");
                    String Amount = jsonObject1.optString("Amount");
                    String Status = jsonObject1.optString("Status");
                    String Circle = jsonObject1.optString("Circle");
                    String IPAddress = jsonObject1.optString("IPAddress");
                    String OperatorId = jsonObject1.optString("OperatorId");
                    String Surcharge = jsonObject1.optString("Surcharge");
                    String CreatedDate = jsonObject1.optString("CreatedDate");
                    String PersonalSurcharge = jsonObject1.optString("PersonalSurcharge");
                    String Incentive = jsonObject1.optString("Incentive");
                    String Source = jsonObject1.optString("Source");
                    String Reason = jsonObject1.optString("Reason");
                    String RechargeType = jsonObject1.optString("RechargeType");
                    String GateWayName = jsonObject1.optString("GateWayName");
                    String OpeningBal = jsonObject1.optString("OpeningBal");
                    String ClosingBal = jsonObject1.optString("ClosingBal");
                    String Commission = jsonObject1.optString("Commission");
                    String sStatus = jsonObject1.optString("sStatus");

                    transcationModel = new TranscationModel();
                    // The serial number starts at 1, so the first element gets "1".
                    transcationModel.setI(String.valueOf(i + 1));
                    transcationModel.setRechargeId(RechargeId);
                    transcationModel.setServiceName(ServiceName);
                    transcationModel.setMobileNo(MobileNo);
                    transcationModel.setAmount(Amount);
                    transcationModel.setStatus(Status);
                    transcationModel.setIPAddress(IPAddress);
                    transcationModel.setOperatorId(OperatorId);
                    transcationModel.setSurcharge(Surcharge);
                    transcationModel.setPersonalSurcharge(PersonalSurcharge);
                    transcationModel.setIncentive(Incentive);
                    transcationModel.setCreatedDate(CreatedDate);
                    transcationModel.setCircle(Circle);
                    transcationModel.setSource(Source);
                    transcationModel.setReason(Reason);
                    transcationModel.setRechargeType(RechargeType);
                    transcationModel.setGateWayName(GateWayName);
                    transcationModel.setOpeningBal(OpeningBal);
                    transcationModel.setClosingBal(ClosingBal);
                    transcationModel.setCommission(Commission);
                    transcationModel.setsStatus(sStatus);

                    transctionListArrayList.add(transcationModel);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each successful load creates a new adapter and installs a new LinearLayoutManager,
            // and nested scrolling is turned off.
            if (transctionListArrayList.size() <= 0) {
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            } else {

                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());

                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

                recyclerView.setAdapter(transactionAdapter);
                recyclerView.scrollToPosition(transctionListArrayList.size());
                recyclerView.setNestedScrollingEnabled(false);
            }
        }
    }

    /**
     * Sends the recharge request. The url string passed to execute is fetched by Download.getText
     * on a background thread, and the response text is shown in a KAlertDialog whose confirm
     * button opens RechargeActivity.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the url handed over by the confirm dialog; the text returned by
            // Download.getText is shown as it is.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // hide only takes the window off screen; the same ProgressDialog object is shown again
            // by the next task that uses the field.
            progressDialog.hide();
            System.out.println("------>recharge" + s);
            if (getActivity() == null) {
                return;
            }
            KAlertDialog pDialog = new KAlertDialog(getActivity());
            pDialog.setTitleText("Recharge Information").
                    setContentText(s).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

                // Confirm closes the alert and starts RechargeActivity on top of the current
                // activity, which is not finished here.
                @Override
                public void onClick(KAlertDialog sDialog) {

                    sDialog.dismissWithAnimation();
                    sDialog.dismiss();
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                }
            }).show();
        }
    }

    /**
     * Adapter for the call-log dialog: one row per CallLogBean with number, type and date. It
     * inflates a new row on every getView and keeps the row's views in adapter fields, which
     * therefore refer only to the last row built.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        TextView tv_number;
        TextView tv_name;
        TextView tv_type;
        TextView tv_date;
        LinearLayout linearLayout;
        Context context;
        LayoutInflater inflater;
        private List<CallLogBean> calllist2;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calllist2) {
            this.context = context;
            this.calllist2 = calllist2;
        }

        @Override
        public int getCount() {
            return calllist2.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the bean, as the other adapters in this class do.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int postion, View vi, ViewGroup parent) {

            View v = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);

            tv_number = (TextView) v.findViewById(R.id.textphone);
            tv_type = (TextView) v.findViewById(R.id.texttype);
            tv_date = (TextView) v.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) v.findViewById(R.id.LinearLayout01);


            String number = calllist2.get(postion).getPhoneNo();
            Log.e("Adapter number", number);

            tv_number.setText(calllist2.get(postion).getPhoneNo());

            tv_type.setText(calllist2.get(postion).getCalltype());
            tv_date.setText(calllist2.get(postion).getDate());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String mob=  calllist2.get(postion).getPhoneNo();


                    // Numbers longer than 10 characters keep only their last 10; for example,
                    // "+919000000000" becomes "9000000000". Shorter numbers are copied unchanged.
                    if (mob.length()>10)
                    {
                        mob = mob.substring(mob.length() - 10);
                    }

                    // Setting exactly 10 characters fires loginMobile's watcher, so picking a
                    // call-log entry also runs the operator lookup.
                    loginMobile.setText(mob);
                    CallLogDialog.dismiss();
                }
            });




            return v;
        }
    }

    /**
     * Filterable call-log adapter. translst11 is the list on screen and translst22 is the full
     * list that the filter searches. A tap writes the number, cut to its last 10 characters, into
     * the given EditText and dismisses the given dialog.
     */
    public class TansAdapter1234 extends BaseAdapter {
        private Context context;
        private List<CallLogBean> translst11;
        private List<CallLogBean> translst22;
        private Dialog viewDialog11;
        private LayoutInflater inflater;
        private Filter fRecords;
        private EditText edttextph;

        public TansAdapter1234(Context homeScreenActivity, List<CallLogBean> list1, List<CallLogBean> integerList, Dialog viewDialog1123, EditText edtphh) {
            this.context = homeScreenActivity;
            this.translst11 = list1;
            this.translst22 = integerList;
            edttextph = edtphh;
            viewDialog11 = viewDialog1123;
            inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            final View vi;
            ViewHolder holder;

            // convertView is reused when the ListView offers one; the holder keeps the four
            // TextViews and the row layout, so the view lookups happen once per inflated row.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.calllogrow, parent, false);
                holder = new ViewHolder();
                holder.LinearLayout01 = (LinearLayout) vi.findViewById(R.id.LinearLayout01);
                holder.row11 = (TextView) vi.findViewById(R.id.textname);
                holder.row22 = (TextView) vi.findViewById(R.id.textphone);
                holder.row33 = (TextView) vi.findViewById(R.id.textdate);
                holder.row44 = (TextView) vi.findViewById(R.id.texttype);
                vi.setTag(holder);

            } else {
                vi = convertView;
                holder = (ViewHolder) vi.getTag();
            }
            final CallLogBean rm = translst11.get(position);
            String nnmm = rm.getName();
            // A null name is shown as Unknown.
            if (nnmm == null) {
                nnmm = "Unknown";
            }
            holder.row11.setText("" + nnmm);


            holder.row22.setText("" + rm.getPhoneNo());
            holder.row33.setText("" + rm.getDate());
            holder.row44.setText("" + rm.getCalltype());
            holder.LinearLayout01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String mob = rm.getPhoneNo();
                    if (mob.length() > 10) {
                        mob = rm.getPhoneNo().substring(mob.length() - 10);
                    }

                    edttextph.setText(mob);
                    viewDialog11.dismiss();
                }
            });
            return vi;
        }

        public class ViewHolder {
            public TextView row11, row22, row33, row44;
            public LinearLayout LinearLayout01;
        }


        /**
         * Creates the filter on first use and returns the same one afterwards.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();
            return fRecords;
        }

        private class RecordFilter extends Filter {

            /**
             * Filter runs this method off the main thread. It keeps the entries whose name or
             * number contains the constraint, ignoring case. A null or empty constraint returns
             * the translst22 list itself, not a copy.
             */
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                System.out.println("filter text====" + constraint);

                if (constraint != null && constraint.length() != 0) {
                    List<CallLogBean> fRecords = new ArrayList<CallLogBean>();
                    for (CallLogBean s : translst22) {

                        if (s.getName().toUpperCase().contains(constraint.toString().toUpperCase()) || s.getPhoneNo().toUpperCase().contains(constraint.toString().toUpperCase()))
                            fRecords.add(s);
                    }
                    results.values = fRecords;
                    results.count = fRecords.size();

                } else {
                    System.out.println("---------No need for filter--------");
                    List<CallLogBean> fRecords = translst22;
                    results.values = fRecords;
                    results.count = fRecords.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Both branches swap in the filtered list and refresh the view; a count of zero
                // simply shows an empty list.
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    translst11 = (List<CallLogBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    translst11 = (List<CallLogBean>) results.values;
                    notifyDataSetChanged();
                }
            }

        }
    }


    /**
     * Offer list adapter. Each row shows the price without the part after its last dot, followed
     * by the offer text. Tapping the price closes the offer dialog and writes the same trimmed
     * price into the amount field; for example, "149.00" is shown and written as 149.
     */
    public class TansAdapteroffh extends BaseAdapter {
        private Dialog tofrom;
        private Context context;
        private List<RofferBean> detaillist2;
        private EditText rechedtamount1;
        private LayoutInflater inflater;

        public TansAdapteroffh(Context homeScreenActivity,
                               List<RofferBean> detaillist, Dialog fromto, EditText rechedtamount22) {
            this.context = homeScreenActivity;
            this.tofrom = fromto;
            this.rechedtamount1 = rechedtamount22;
            this.detaillist2 = detaillist;

            inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return detaillist2.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            final View vi;
            ViewHolder holder;

            if (convertView == null) {
                vi = inflater.inflate(R.layout.rofferrow, parent, false);
                holder = new ViewHolder();
                holder.textrs = (TextView) vi.findViewById(R.id.textrs);
                holder.textdesc = (TextView) vi.findViewById(R.id.textdesc);
                vi.setTag(holder);

            } else {
                vi = convertView;
                holder = (ViewHolder) vi.getTag();
            }
            final RofferBean mlt = detaillist2.get(position);
            String pric = mlt.getPrice().trim();
            // lastIndexOf keeps everything before the final dot, so "1.5.0" would give "1.5"; a
            // price without a dot is used unchanged.
            if (pric.contains(".")) {
                String tempprc = pric.substring(0, pric.lastIndexOf(".")).trim();
                pric = tempprc.trim();
            }
            holder.textrs.setText("" + pric);


            holder.textdesc.setText("" + mlt.getOfrtext());
            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dismiss is wrapped so that a failure to close the dialog does not stop
                    // the amount from being set.
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }

                    String rss = mlt.getPrice().trim();
                    if (rss.contains(".")) {
                        String tempprc1 = rss.substring(0, rss.lastIndexOf(".")).trim();
                        rss = tempprc1.trim();
                    }
                    rechedtamount1.setText("" + rss);
                }
            });


            return vi;
        }

        public class ViewHolder {
            public TextView textrs, textdesc;
        }
    }


    /**
     * Row adapter for getSimplePlan's dialog, showing rs, description, validity and last update.
     * Tapping rs closes the plan dialog and writes the trimmed rs into the amount field; unlike
     * TansAdapteroffh, it does not cut off a decimal part.
     */
    public class TansAdapterPlan extends BaseAdapter {
        private Dialog tofrom;
        private Context context;
        private List<ModelPlanSub> detaillist2;
        private EditText rechedtamount1;
        private LayoutInflater inflater;

        public TansAdapterPlan(Context homeScreenActivity,
                               List<ModelPlanSub> detaillist, Dialog fromto, EditText rechedtamount122) {
            this.context = homeScreenActivity;
            this.tofrom = fromto;
            this.detaillist2 = detaillist;
            this.rechedtamount1 = rechedtamount122;

            inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return detaillist2.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            final View vi;
            ViewHolder holder;

            if (convertView == null) {
                vi = inflater.inflate(R.layout.simpleplanrow, parent, false);
                holder = new ViewHolder();
                holder.textrs = (TextView) vi.findViewById(R.id.textrs);
                holder.textdesc = (TextView) vi.findViewById(R.id.textdesc);
                holder.textvalidity = (TextView) vi.findViewById(R.id.textvalidity);
                holder.textlastupdate = (TextView) vi.findViewById(R.id.textlastupdate);
                vi.setTag(holder);

            } else {
                vi = convertView;
                holder = (ViewHolder) vi.getTag();
            }
            final ModelPlanSub mlt = detaillist2.get(position);
            holder.textrs.setText("" + mlt.getRs());


            holder.textdesc.setText("" + mlt.getDesc());
            holder.textvalidity.setText("Validity : " + mlt.getValidity());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());
            holder.textrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }
                    // rs is written as text after trimming; a value such as "199.00" keeps its
                    // decimals in the amount field.
                    String rss = mlt.getRs().trim();
                    rechedtamount1.setText("" + rss);
                }
            });


            return vi;
        }

        public class ViewHolder {
            public TextView textrs, textdesc, textvalidity, textlastupdate;
        }
    }

}
