/*
 * Runs a DTH recharge screen. The user enters a subscriber number, picks an operator from a
 * spinner and types an amount; after a confirmation dialog, one background GET request is sent and
 * its raw text reply is shown in an alert. Helper buttons fetch subscriber details, offers, a
 * refresh status and a plan catalogue, each on a worker thread that passes its reply to a
 * main-thread Handler, which parses the JSON and opens a full-screen dialog. Call-log and contact
 * pickers fill the subscriber field. A transaction list is loaded when the view is created and
 * again from the floating button. Several parallel arrays are read by spinner position, and the
 * static context set in onCreateView must exist before any dialog, toast or keyboard helper runs.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.mobile.recharge.otava.activity.PrepaidActivity;
import com.mobile.recharge.otava.activity.RechargeActivity;
import com.mobile.recharge.otava.adapter.CustomAdapter;
import com.mobile.recharge.otava.adapter.TransactionAdapter;
import com.mobile.recharge.otava.model.CallLogBean;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.model.ModelClassRoffer;
import com.mobile.recharge.otava.model.ModelPlanMainDTH;
import com.mobile.recharge.otava.model.ModelPlanSubDTH;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields marked with BindView stay null until ButterKnife.bind runs in onCreateView, so no click
 * handler, Handler or AsyncTask callback may touch them before the view exists. The OnClick method
 * is bound in the same step, which includes ids such as btn_phonebook and fab that have no field
 * of their own.
 */
public class DthFragment extends BaseFragment {
    private String TAG = "DthFragment";
    @BindView(R.id.customer)
    TextInputEditText customer;
    @BindView(R.id.input_customer)
    TextInputLayout inputCustomer;
    @BindView(R.id.spinner_dth_operator)
    Spinner spinnerDthOperator;
    @BindView(R.id.dth_amount)
    TextInputEditText dthAmount;
    @BindView(R.id.input_dth_amount)
    TextInputLayout inputDthAmount;

    @BindView(R.id.button_dth)
    Button buttonDth;
    @BindView(R.id.linear_dth)
    LinearLayout linearDth;
    /**
     * initComponent looks this up by the same id as linearDth, so both fields point at one layout.
     */
    LinearLayout linear_mobile;
    /**
     * url is built in the recharge branch of onClick and read later by the confirmation dialog's
     * OK handler, so the request sent is the one built by the most recent tap of the recharge
     * button.
     */
    String url, Plan_url;

    @BindView(R.id.btn_calllog)
    Button btn_calllog;
    /**
     * Text shown in the confirmation dialog, with the PIN replaced by asterisks; it is reset to
     * empty once the request has been started.
     */
    String Message_2;
    /**
     * Held as a field so each call-log row's click listener can dismiss the dialog that
     * GetCallLogDetails opened most recently.
     */
    Dialog CallLogDialog;
    /**
     * Created in onCreateView and shared by Downloader and GetTransactionList. Each task shows it
     * before its request and hides it afterwards, so if both run at once, whichever finishes first
     * closes it for both.
     */
    ProgressDialog progressDialog;
    /**
     * listc and nameListc are filled together by FetchFromContact, one entry per phone row from
     * the contacts provider; nameListc holds the "name, newline, number" strings that are
     * displayed and later parsed on click.
     */
    private List<ContactBean> listc = new ArrayList();
    private List<String> nameListc = new ArrayList();
    /**
     * Set by the contact click listener to the tapped entry text from its newline onward; it is
     * the value FetchFromContact returns.
     */
    private String cnumberc = "";
    private String fetchednumberc = "";
    /**
     * Kept as a field so the search box's TextWatcher can reach the current contact adapter and
     * its filter.
     */
    private ArrayAdapter<String> adapterc;
    @BindView(R.id.dthbtncustinfo)
    Button dthbtncustinfo;
    @BindView(R.id.rechbtprepaidplandth)
    Button rechbtprepaidplandth;

    /**
     * Set to the host activity in onCreateView. It is static so that the static hideKeyboard can
     * use it; toasts and dialogs built in the handlers use it too. It always holds the activity
     * from the most recently created view.
     */
    static Context contfrggrech;
    @BindView(R.id.roffer)
    Button roffer;
    @BindView(R.id.dthrefresh)
    Button dthrefresh;

    private RecyclerView recyclerView;
    FloatingActionButton fab_up;
    /**
     * Created in initComponent, cleared in GetTransactionList.onPreExecute and refilled in
     * onPostExecute; each new TransactionAdapter receives this same list instance.
     */
    private ArrayList<TranscationModel> transctionListArrayList;
    private TranscationModel transcationModel;

    TransactionAdapter transactionAdapter;
    FloatingActionButton fab_refresh;
    String transaction_list_url, status;

    /**
     * Index 0 is the placeholder for the spinner's unselected position. The arrays below run
     * parallel to this one and are all read by spinner position, so a new operator must be added
     * at the same index in each, and the spinner's own string resource must list operators in the
     * same order.
     */
    private final String dthProviders[] = {"Select Operator", "AirtelDTH", "RelianceBigTv", "DishTV",
            "TataSky", "VideoconD2H", "SunDirect"};
    /**
     * Opcode values that getPlan sends with the subscriber number, read by spinner position;
     * selecting DishTV at position 3 sends "25". Its name differs from dthProvidersInfo only by
     * the case of one letter, and the two arrays hold different values.
     */
    private final String dthProvidersinfo[] = {"", "24", "26", "25",
            "28", "29", "27"};

    /**
     * Operator names that getCustomerInfo puts into its request. An empty entry, as at position 2
     * for RelianceBigTv, makes that method stop with a not-available toast before any length check
     * or request.
     */
    private final String dthProvidersInfo[] = {"", "Airteldth", "", "Dishtv",
            "TataSky", "Videocon", "Sundirect"};

    /**
     * Operator names that getDthPlan puts into the plan catalogue request; the empty entry at
     * position 2 makes getDthPlan refuse RelianceBigTv.
     */
    private final String dthProvidersPlans[] = {"", "Airtel dth", "", "Dish TV",
            "Tata Sky", "Videocon", "Sun Direct"};

        /**
         * Drawables handed to CustomAdapter for the spinner rows, with 0 at the placeholder
         * position and seven entries in all, matching dthProviders one for one.
         */
        static final Integer[] dthProvidersImages = {0, R.drawable.airteldth,
            R.drawable.reliancebigtv, R.drawable.dishtv,
            R.drawable.tatasky, R.drawable.videocond2h,
            R.drawable.sundirect};

    static final Integer[] dthProvidersBookingImages = {0, R.drawable.airteldth, R.drawable.airteldth,
            R.drawable.dishtv, R.drawable.dishtv,
            R.drawable.tatasky, R.drawable.tatasky,
            R.drawable.videocond2h, R.drawable.videocond2h};
    /**
     * Reassigned for every cursor row in GetCallLogDetails; only listcalllog keeps the created
     * instances.
     */
    CallLogBean callLogBean;

    CustomCallLogAdapter customCallLogAdapter;
    List<CallLogBean> listcalllog;

    /**
     * Stores msg in the fragment arguments under the key "msg"; views and data are set up later in
     * onCreateView.
     */
    public static DthFragment newInstance(String msg) {

        DthFragment fragment = new DthFragment();

        Bundle args = new Bundle();

        args.putString("msg", msg);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching to the container, then binds the ButterKnife fields and click
        // handlers; every later step in this method and in the handlers assumes these bindings
        // exist.
        View view = inflater.inflate(R.layout.fragment_dth, container, false);
        ButterKnife.bind(this, view);

        // Must run before any toast, dialog or hideKeyboard call that uses contfrggrech, because
        // those read this static field and not getActivity().
        contfrggrech = getActivity();
        // Called before GetTransactionList can start, because that task's onPreExecute calls
        // clear() on the list created inside initComponent.
        initComponent(view);


        // Built once per view creation from the stored preferences. A mobile number or PIN changed
        // afterwards takes effect only when the view is recreated, and every GetTransactionList
        // run reads this field.
        transaction_list_url = "https://recharge-portal.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo="
                + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)
                + "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)
                + "&PageSize=5";

        // The spinner labels come from a string resource array, while the rest of this class reads
        // dthProviders and its companions by the same position, so the two must stay aligned index
        // for index.
        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner,
                getResources().getStringArray(R.array.dth_recharge_arrays), dthProvidersImages);
        spinnerDthOperator.setAdapter(adapter);

        // One progress dialog serves both AsyncTasks; setCancelable(false) keeps the back key from
        // closing it while a request runs.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        spinnerDthOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The transaction list loads only if the connectivity check passes. Otherwise a toast is
        // shown, and the list stays empty until the floating button is pressed.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetTransactionList().execute();
        }

        return view;
    }


    /**
     * Looks up the views that are not bound by ButterKnife and creates the transaction list; the
     * floating button looked up here is also the fab id that the click handler reacts to.
     */
    private void initComponent(View view) {
        transctionListArrayList = new ArrayList<>();

        linear_mobile = (LinearLayout) view.findViewById(R.id.linear_dth);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_Debit);

        fab_refresh = (FloatingActionButton) view.findViewById(R.id.fab);

    }

    @Override
    public void setToolbarForFragment() {
    }

    /**
     * One ButterKnife handler branches on the view id: recharge, the phonebook and call-log
     * pickers, the info, plan, offer and refresh lookups, and the floating button that reloads
     * transactions.
     */
    @OnClick({R.id.button_dth,R.id.btn_phonebook,R.id.btn_calllog,
            R.id.dthbtncustinfo,R.id.roffer,R.id.rechbtprepaidplandth,R.id.dthrefresh,R.id.fab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_dth:
                // Position 0 is the placeholder entry, so the sId <= 0 test below rejects a
                // recharge with no operator chosen.
                int sId = spinnerDthOperator.getSelectedItemPosition();
                Log.e(TAG, "SID : " + sId);

                // Checks run in the order customer, operator, amount; the first failure shows its
                // toast and returns, so only one message appears per tap.
                if (customer.getText().length() == 0) {

                    Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG).show();
                    return;
                } else if (sId <= 0) {
                    Toast.makeText(getActivity(), "Please Select Operator.", Toast.LENGTH_LONG).show();
                    return;
                } else if (dthAmount.getText().length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (customer.getText().length() > 0 &&
                        dthAmount.getText().length() >= 0 && sId >= 0) {
                    // URLEncoder turns spaces into '+', and '+' also separates the words of the
                    // message. For operator TataSky, customer 1234567890 and amount 300, the
                    // message parameter reads DTH+TataSky+1234567890+300, then '+' and the stored
                    // PIN.
                    url = "https://recharge-portal.example/ReCharge/APIs.aspx?Mob=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)
                            + "&message=DTH+" + URLEncoder.encode(String.valueOf(spinnerDthOperator.getSelectedItem())) + "+" + URLEncoder.encode(customer.getText().toString())
                            + "+" + URLEncoder.encode(dthAmount.getText().toString()) + "+" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + "&source=ANDROID";


                    // Same words as the request message, for the user to confirm, with the PIN
                    // replaced by four asterisks so that it is never displayed.
                    Message_2 = "DTH " + (spinnerDthOperator.getSelectedItem()) + " "
                            + customer.getText().toString() + " "
                            + dthAmount.getText().toString() + " ****";

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


                    builder.setTitle("Confirm Details");

                    builder.setMessage(Message_2)

                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // Connectivity is checked again when OK is tapped, separately
                                    // from the check made when the view was created.
                                    if (!AppUtils.isNetworkAvailable(getActivity())) {
                                        Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    } else {

                                        // The task receives the url field as it stands at this
                                        // moment. The input fields are cleared straight after
                                        // execute, which does not change the request, because the
                                        // URL string was built from them before the dialog opened.
                                        new DthFragment.Downloader().execute(url);
                                        dthAmount.setText("");
                                        customer.setText("");
                                        Message_2 = "";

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
                break;

            case R.id.btn_calllog:
                GetCallLogDetails();
                break;

            case R.id.btn_phonebook:
                FetchFromContact(customer);
                break;
            // The customer-info button leads to getPlan, which sends the subscriber number with
            // the Opcode for the selected operator.
            case R.id.dthbtncustinfo:
                getPlan();
                break;
            case R.id.rechbtprepaidplandth:
                getDthPlan();
                break;
            case R.id.roffer:
                 getPrepaidOffer();
                break;
            case R.id.dthrefresh:
                 getrefresh();
                break;


            // Reloads the transaction list. onPreExecute clears the old entries first, so a failed
            // reload leaves the list empty and shows the Data Not Found toast.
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
     * Fetches subscriber details for the entered number and the selected operator and shows them
     * in a dialog. The trimmed number must be longer than five characters, and the operator's
     * Opcode comes from dthProvidersinfo at the spinner position.
     */
    private void getPlan() {


        String mob = customer.getText().toString().trim();
        if (mob.length() <= 5) {
            Toast.makeText(contfrggrech, "Invalid Sr Number.", Toast.LENGTH_LONG).show();
            return;
        }
        if (spinnerDthOperator.getSelectedItem().toString().trim().contains("SELECT OPERATOR")) {
            Toast.makeText(contfrggrech, "Select Valid Operator...!", Toast.LENGTH_SHORT).show();
            return;
        }

        int optselection = spinnerDthOperator.getSelectedItemPosition();

        // Both lookups index the parallel arrays by spinner position; dthoporig is the display
        // name appended to the dialog's top line.
        final String dthoporig = dthProviders[optselection].trim();

        final String dthopinfo = dthProvidersinfo[optselection].trim();

        // replaceAll treats its replacement text as a pattern in which '$' and '\' are special.
        // URLEncoder output encodes both of those characters, so the number and Opcode are
        // substituted literally into their placeholders.
        final String urloperator = "https://planapi.in/api/Mobile/DTHINFOCheck?apimember_id=YOUR_MEMBER_ID&api_password=YOUR_API_PASSWORD&mobile_no=<mob>&Opcode=<ocd>"
                .replaceAll("<mob>", URLEncoder.encode(mob))
                .replaceAll("<ocd>", URLEncoder.encode(dthopinfo));

        // This local progress dialog shadows the field of the same name; only this one is
        // dismissed by the handler below.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        // The Handler is a field of this Thread subclass, so it is created while the thread object
        // is constructed on the calling main thread and is bound to that thread's Looper. A
        // Handler created inside run() would throw, because the worker thread has no Looper.
        Thread messaget = new Thread() {
            String resp = "";
            // Obtained from the message pool when the thread object is built and sent once at the
            // end of run().
            Message grpresp = Message.obtain();

            public void run() {
                try {
                    // what is set to 2 before the request, so the message still carries 2 when the
                    // request throws; the handler's switch acts only on 2.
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
                // resp is written on this worker thread and read by the handler only after this
                // message arrives, once run() has finished with it.
                grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // If the fragment was detached while the request ran, getActivity() is null
                    // and the handler stops without showing anything; the progress dialog is left
                    // as it was.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            // Dismissed before parsing, so the spinner closes even when parsing
                            // throws.
                            progressDialog.dismiss();
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    // Wrapping in brackets lets a single JSON object parse as a
                                    // one-element array: {"DATA":...} becomes [{"DATA":...}] with
                                    // length 1. A reply that is already an array becomes a nested
                                    // array, and getJSONObject(0) then throws into the catch
                                    // below.
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        // DATA is read as text and wrapped the same way, so an
                                        // object under DATA becomes one record and opens one
                                        // dialog. An array under DATA becomes nested and fails
                                        // into the catch.
                                        String records1 = jo.getString("DATA").trim();
                                         records1 = "[" + records1 + "]";
                                        JSONArray jarr = new JSONArray(records1);
                                        for (int j = 0; j < jarr.length(); j++) {
                                            JSONObject jorr = jarr.getJSONObject(j);
                                            // Each field starts as NA and is read in its own try,
                                            // so a missing key affects only that field. org.json's
                                            // getString renders a JSON null as the text "null",
                                            // which these checks map back to NA.
                                            String VC = "NA";
                                            String MonthlyRecharge1 = "NA";
                                            String Balance1 = "NA";
                                            String customerName1 = "NA";
                                            String NextRechargeDate1 = "NA";
                                            String Rmn = "NA";
                                            try {
                                                VC = jorr.getString("VC").trim();
                                                if (VC.equalsIgnoreCase("null")) {
                                                    VC = "NA";
                                                }
                                            } catch (Exception e) {
                                            }
                                            try {
                                                MonthlyRecharge1 = jorr.getString("Monthly").trim();
                                                if (MonthlyRecharge1.equalsIgnoreCase("null")) {
                                                    MonthlyRecharge1 = "NA";
                                                }
                                            } catch (Exception e) {
                                            }
                                            try {
                                                Balance1 = jorr.getString("Balance").trim();
                                                if (Balance1.equalsIgnoreCase("null")) {
                                                    Balance1 = "NA";
                                                }
                                            } catch (Exception e) {
                                            }
                                            try {
                                                customerName1 = jorr.getString("Name").trim();
                                                if (customerName1.equalsIgnoreCase("null")) {
                                                    customerName1 = "NA";
                                                }
                                            } catch (Exception e) {
                                            }
                                            try {
                                                NextRechargeDate1 = jorr.getString("Next Recharge Date").trim();
                                                if (NextRechargeDate1.equalsIgnoreCase("null")) {
                                                    NextRechargeDate1 = "NA";
                                                }
                                            } catch (Exception e) {
                                            }
                                            try {
                                                Rmn = jorr.getString("Rmn").trim();
                                                if (Rmn.equalsIgnoreCase("null")) {
                                                    Rmn = "NA";
                                                }
                                            } catch (Exception e) {
                                            }
                                            // The address parts follow the same default-and-null
                                            // rule as the fields above and are joined into one
                                            // line below.
                                            String Address = "NA";
                                            String City = "NA";
                                            String District = "NA";
                                            String State = "NA";
                                            String PINCode = "NA";
                                            try {
                                                Address = jorr.getString("Address").trim();
                                                if (Address.equalsIgnoreCase("null")) {
                                                    Address = "NA";
                                                }
                                            } catch (Exception e) {
                                            }
                                            try {
                                                City = jorr.getString("City").trim();
                                                if (City.equalsIgnoreCase("null")) {
                                                    City = "NA";
                                                }
                                            } catch (Exception e) {
                                            }
                                            try {
                                                District = jorr.getString("District").trim();
                                                if (District.equalsIgnoreCase("null")) {
                                                    District = "NA";
                                                }
                                            } catch (Exception e) {
                                            }
                                            try {
                                                State = jorr.getString("State").trim();
                                                if (State.equalsIgnoreCase("null")) {
                                                    State = "NA";
                                                }
                                            } catch (Exception e) {
                                            }
                                            try {
                                                PINCode = jorr.getString("PIN Code").trim();
                                                if (PINCode.equalsIgnoreCase("null")) {
                                                    PINCode = "NA";
                                                }
                                            } catch (Exception e) {
                                            }

                                            // With every address part missing, the joined line
                                            // reads "NA, NA, NA, NA, NA".
                                            String addfinal = Address + ", " + City + ", " + District + ", " + State + ", " + PINCode;
                                            // A dialog is built and shown for each record, so
                                            // several records would stack several dialogs, and the
                                            // last one ends up on top.
                                            final Dialog dialog = new Dialog(contfrggrech);
                                            Window window = dialog.getWindow();
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                            dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                                            dialog.setCancelable(true);

                                            TextView textdthoperator = dialog.findViewById(R.id.textdthoperator);
                                            TextView textdthcustname = dialog.findViewById(R.id.textdthcustname);
                                            TextView textdthstatus = dialog.findViewById(R.id.textdthstatus);
                                            TextView textdthmonthrech = dialog.findViewById(R.id.textdthmonthrech);
                                            TextView textdthbalance = dialog.findViewById(R.id.textdthbalance);
                                            TextView textdthplan = dialog.findViewById(R.id.textdthplan);
                                            TextView textdthnextrech = dialog.findViewById(R.id.textdthnextrech);
                                            Button textdthcustclose = dialog.findViewById(R.id.textdthcustclose);

                                            // The shared dialog layout's labels are filled with
                                            // this endpoint's data: the status slot shows the
                                            // registered mobile, the plan slot the next recharge
                                            // date and the next-recharge slot the address.
                                            textdthoperator.setText(VC + " - " + dthoporig);
                                            textdthcustname.setText("Name : " + customerName1);
                                            textdthstatus.setText("Req. Mob No : " + Rmn);
                                            textdthmonthrech.setText("MonthlyRecharge : " + MonthlyRecharge1);
                                            textdthbalance.setText("Balance : " + Balance1);
                                            textdthplan.setText("NextRecharge Date : " + NextRechargeDate1);
                                            textdthnextrech.setText("Address : " + addfinal);

                                            textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();

                                        }
                                    }


                                } catch (Exception e) {
                                    Log.e(TAG, "Exception   " + e);
                                    e.printStackTrace();
                                    // Any parse failure, including a missing DATA key, shows the
                                    // same message as an empty reply.
                                    Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }

                }

            };
        };
        messaget.start();

    }

    /**
     * Requests offers for the customer number and the selected operator's name, then lets
     * getRofferh fetch and display them with dthAmount as the target field. Exactly ten characters
     * are required after trimming, so a 9- or 11-character entry is rejected before any request.
     */
    private void getPrepaidOffer() {
        hideKeyboard();
        int optselection = spinnerDthOperator.getSelectedItemPosition();
        String opcode = dthProviders[optselection];
        String opcode22 = dthProviders[optselection];
        String mob = customer.getText().toString().trim();
        if (mob.length() != 10) {
            Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG).show();
            return;
        }
        if(opcode.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Offer Not Available For " + opcode22, Toast.LENGTH_LONG).show();
            return;
        }
        // %7C is the URL-encoded '|' that separates the inner key=value pairs carried inside the
        // Url parameter; the number and operator name fill their placeholders.
        final String urloperator = "https://plan-api.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                .replaceAll("<mobi>", URLEncoder.encode(mob))
                .replaceAll("<optr>", URLEncoder.encode(opcode));

        Log.e(TAG, "opcode  " + opcode);
        Log.e(TAG, "opcode22  " + opcode22);

        // dthAmount is handed on together with the offer dialog to the offer list adapter built in
        // getRofferh.
        getRofferh(urloperator, dthAmount);

    }

    /**
     * Same validation as getPrepaidOffer: a ten-character number and the operator name at the
     * spinner position. It then queries a second endpoint and passes the customer field to
     * getRefres, which shows the reply's description.
     */
    private void getrefresh() {
        hideKeyboard();
        int optselection = spinnerDthOperator.getSelectedItemPosition();
        String opcode = dthProviders[optselection];
        String opcode22 = dthProviders[optselection];
        String mob = customer.getText().toString().trim();
        if (mob.length() != 10) {
            Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG).show();
            return;
        }
        if(opcode.equalsIgnoreCase("")){
            Toast.makeText(getActivity(), "Offer Not Available For " + opcode22, Toast.LENGTH_LONG).show();
            return;
        }
        final String urloperator = "https://plan-api.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                .replaceAll("<mobi>", URLEncoder.encode(mob))
                .replaceAll("<optr>", URLEncoder.encode(opcode22));


        Log.e(TAG, "opcode  " + opcode);
        Log.e(TAG, "opcode22  " + opcode22);
        getRefres(urloperator, customer);

    }

    /**
     * Runs the offer request on a worker thread; on the main thread it turns every rs and desc
     * pair under records into a ModelClassRoffer item. The progress dialog closes only after
     * parsing, and the offer dialog opens only when at least one offer was parsed.
     */
    protected void getRofferh(final String urloperator, final EditText rechedtamount) {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread messaget = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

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

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            String mobile1 = "";
                            String operator1 = "";
                            // A new list is made for each reply, so offers from an earlier lookup
                            // never mix into this dialog.
                            List<ModelClassRoffer> offerlistarr = new ArrayList<ModelClassRoffer>();
                            offerlistarr.clear();
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        // tel and operator are overwritten by each outer element,
                                        // so the header shows the last element's values; with the
                                        // bracket wrapping there is one outer element when the
                                        // reply is an object.
                                        mobile1 = jo.getString("tel").trim();
                                        operator1 = jo.getString("operator").trim();
                                        String records1 = jo.getString("records").trim();
                                        // Here records must be an array. Each entry needs both rs
                                        // and desc, and a missing key aborts the whole parse,
                                        // empties the list and shows Plan Not Available.
                                        JSONArray jarr = new JSONArray(records1);
                                        for (int j = 0; j < jarr.length(); j++) {
                                            JSONObject jorr = jarr.getJSONObject(j);
                                            String rs1 = jorr.getString("rs").trim();
                                            String desc1 = jorr.getString("desc").trim();
                                            ModelClassRoffer mcr = new ModelClassRoffer();
                                            mcr.setRs(rs1);
                                            mcr.setDesc(desc1);
                                            offerlistarr.add(mcr);
                                        }

                                    }
                                } catch (Exception e) {
                                    offerlistarr.clear();
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Plan Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                offerlistarr.clear();
                                Toast.makeText(getActivity(), "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                            // Reached on every path because parse errors are caught above; an
                            // empty or failed reply has already shown its toast, so no dialog
                            // follows.
                            progressDialog.dismiss();
                            if (offerlistarr.size() > 0) {

                                final Dialog dialog = new Dialog(getActivity());
                                Window window = dialog.getWindow();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.rofferdialog);
                                dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                                TextView txtHeaderoff = (TextView) dialog.findViewById(R.id.txtHeaderoff);
                                txtHeaderoff.setText(mobile1 + " - " + operator1);
                                dialog.setCancelable(true);

                                ListView ListViewoff = (ListView) dialog.findViewById(R.id.ListViewoff);

                                // The row adapter is PrepaidActivity's nested TansAdapteroffh. It
                                // receives the offer list, the dialog and the target amount field.
                                PrepaidActivity.TansAdapteroffh adapteroffh = new PrepaidActivity.TansAdapteroffh(getActivity(), offerlistarr, dialog, rechedtamount);
                                ListViewoff.setAdapter(adapteroffh);
                                adapteroffh.notifyDataSetChanged();
                                dialog.show();
                            }
                            break;
                    }

                }

            };
        };
        messaget.start();

    }

    /**
     * Follows the same worker-thread and Handler pattern as getRofferh. Here records is a single
     * object whose desc is shown with tel and operator in the customer-info dialog layout; only
     * the operator line and the description line are filled, and the other labels keep their
     * layout text.
     */
    protected void getRefres(final String urloperator, final EditText rechedtamount) {
     final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread messaget = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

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

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            List<ModelClassRoffer> offerlistarr = new ArrayList<ModelClassRoffer>();
                            offerlistarr.clear();
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        String mobile1 = jo.getString("tel").trim();
                                        String operator1 = jo.getString("operator").trim();

                                        // getJSONObject throws if records is missing or is an
                                        // array, which lands in the catch below with the Plan Not
                                        // Available toast.
                                        JSONObject jorr = jo.getJSONObject("records");
                                        String desc1 = jorr.getString("desc").trim();

                                        // One dialog per outer element; with the bracket wrapping
                                        // of an object reply, that is one dialog.
                                        final Dialog dialog = new Dialog(contfrggrech);
                                        Window window = dialog.getWindow();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                                        dialog.setCancelable(true);

                                        TextView textdthoperator = dialog.findViewById(R.id.textdthoperator);
                                        TextView textdthcustname = dialog.findViewById(R.id.textdthcustname);
                                        TextView textdthstatus = dialog.findViewById(R.id.textdthstatus);
                                        TextView textdthmonthrech = dialog.findViewById(R.id.textdthmonthrech);
                                        TextView textdthbalance= dialog.findViewById(R.id.textdthbalance);
                                        TextView textdthplan = dialog.findViewById(R.id.textdthplan);
                                        TextView textdthnextrech = dialog.findViewById(R.id.textdthnextrech);
                                        TextView textlastrechargeamount = dialog.findViewById(R.id.textlastrechargeamount);
                                        TextView textlastrechargedate = dialog.findViewById(R.id.textlastrechargedate);
                                        Button textdthcustclose = dialog.findViewById(R.id.textdthcustclose);

                                        textdthoperator.setText(mobile1 + " - " +operator1);
                                        textdthcustname.setText("Description : " + desc1);

                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();

                                    }
                                } catch (Exception e) {
                                    offerlistarr.clear();
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Plan Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                offerlistarr.clear();
                                Toast.makeText(getActivity(), "Refresh Not Available", Toast.LENGTH_LONG).show();
                            }
                            // Dismissed after parsing on every path, because the catch above
                            // handles parse errors.
                            progressDialog.dismiss();
                            break;
                    }

                }

            };
        };
        messaget.start();

    }

    /**
     * Looks up the catalogue name for the selected operator and asks getDTHplan to fetch and show
     * plans that write into dthAmount. Position 0 is rejected first. For RelianceBigTv at position
     * 2 the name is empty, so the toast reads "DTH Plans Not Available For RelianceBigTv" and no
     * request is made.
     */
    private void getDthPlan() {
        hideKeyboard();
        int optselection = spinnerDthOperator.getSelectedItemPosition();
        if (optselection == 0) {
            Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
            return;
        }
        String opp = dthProviders[optselection];
        String opcode = dthProvidersPlans[optselection];
        if(opcode.equalsIgnoreCase("")){
            Toast.makeText(contfrggrech, "DTH Plans Not Available For " + opp, Toast.LENGTH_LONG).show();
            return;
        }
        // Only the operator is substituted; this request carries no customer number.
        String parameter = "https://plan-api.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>"
                .replaceAll("<optr>", URLEncoder.encode(opcode));
        getDTHplan(parameter,dthAmount);

    }

    /**
     * Fetches the plan catalogue and builds one ModelPlanMainDTH per category found, each holding
     * its ModelPlanSubDTH rows. The dialog starts on the Plan category, and two text views switch
     * between Plan and Add-On Pack by swapping in a new list adapter.
     */
    protected void getDTHplan(final String parameter22, final EditText dthedtamount1) {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread messaget = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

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

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            List<ModelPlanMainDTH> planlist = new ArrayList<ModelPlanMainDTH>();
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    // This reply must be a JSON object with a records key; unlike
                                    // the other handlers, it is not wrapped. records itself is
                                    // wrapped in brackets, so a single object becomes a
                                    // one-element array.
                                    JSONObject jo1 = new JSONObject(resp);
                                    String plansDetails = jo1.getString("records");
                                    plansDetails = "[" + plansDetails +"]";
                                    System.out.println("plansDetails==" + plansDetails);
                                    JSONArray array = new JSONArray(plansDetails);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jo = array.getJSONObject(i);

                                        //Plan
                                        try {
                                            List<ModelPlanSubDTH> subplanlist = new ArrayList<ModelPlanSubDTH>();
                                            String FULLTT = jo.getString("Plan");
                                            System.out.println(i + "==Plan==" + FULLTT);
                                            ModelPlanMainDTH mpm = new ModelPlanMainDTH();
                                            mpm.setCategory("Plan");

                                            // The category value is read back as text and parsed
                                            // as an array. Each entry's rs is itself a JSON
                                            // object, serialized as a string and keyed by
                                            // duration.
                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int k = 0; k < ja2.length(); k++) {
                                                ModelPlanSubDTH mps = new ModelPlanSubDTH();
                                                JSONObject jo2 = ja2.getJSONObject(k);
                                                String rs = jo2.getString("rs").trim();
                                                JSONObject ja2rs = new JSONObject(rs);
                                                // A missing duration key leaves both the label and
                                                // the price empty, which TansAdapterPlanDTH reads as
                                                // "hide this duration". rs {"1 MONTHS":"250"} gives
                                                // label "1 MONTHS" and price "250", and the 3-month,
                                                // 6-month and 1-year slots are hidden.
                                                try {
                                                    String mnt1rs = ja2rs.getString("1 MONTHS").trim();
                                                    mps.setMonth1("1 MONTHS");
                                                    mps.setMnt1rs(mnt1rs);
                                                } catch (Exception e) {
                                                    mps.setMonth1("");
                                                    mps.setMnt1rs("");
                                                }
                                                try {
                                                    String mnt3rs = ja2rs.getString("3 MONTHS").trim();
                                                    mps.setMonth3("3 MONTHS");
                                                    mps.setMnt3rs(mnt3rs);
                                                } catch (Exception e) {
                                                    mps.setMonth3("");
                                                    mps.setMnt3rs("");
                                                }
                                                try {
                                                    String mnt6rs = ja2rs.getString("6 MONTHS").trim();
                                                    mps.setMonth6("6 MONTHS");
                                                    mps.setMnt6rs(mnt6rs);
                                                } catch (Exception e) {
                                                    mps.setMonth6("");
                                                    mps.setMnt6rs("");
                                                }
                                                try {
                                                    String mnt12rs = ja2rs.getString("1 YEAR").trim();
                                                    mps.setMonth12("1 YEAR");
                                                    mps.setMnt12rs(mnt12rs);
                                                } catch (Exception e) {
                                                    mps.setMonth12("");
                                                    mps.setMnt12rs("");
                                                }

                                                // desc, plan_name and last_update are required. If
                                                // one is missing, the exception leaves the entry
                                                // loop and this category's catch drops the whole
                                                // category.
                                                String desc = jo2.getString("desc").trim();
                                                String plan_name = jo2.getString("plan_name").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                mps.setDesc(desc);
                                                mps.setPlanname(plan_name);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            planlist.add(mpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        //Add-On Pack
                                        try {
                                            // Parsed exactly as the Plan block above, but under
                                            // the Add-On Pack key and category name.
                                            List<ModelPlanSubDTH> subplanlist = new ArrayList<ModelPlanSubDTH>();
                                            String FULLTT = jo.getString("Add-On Pack");
                                            System.out.println(i + "==Add-On Pack==" + FULLTT);
                                            ModelPlanMainDTH mpm = new ModelPlanMainDTH();
                                            mpm.setCategory("Add-On Pack");

                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int k = 0; k < ja2.length(); k++) {
                                                ModelPlanSubDTH mps = new ModelPlanSubDTH();
                                                JSONObject jo2 = ja2.getJSONObject(k);
                                                String rs = jo2.getString("rs").trim();
                                                JSONObject ja2rs = new JSONObject(rs);
                                                try {
                                                    String mnt1rs = ja2rs.getString("1 MONTHS").trim();
                                                    mps.setMonth1("1 MONTHS");
                                                    mps.setMnt1rs(mnt1rs);
                                                } catch (Exception e) {
                                                    mps.setMonth1("");
                                                    mps.setMnt1rs("");
                                                }
                                                try {
                                                    String mnt3rs = ja2rs.getString("3 MONTHS").trim();
                                                    mps.setMonth3("3 MONTHS");
                                                    mps.setMnt3rs(mnt3rs);
                                                } catch (Exception e) {
                                                    mps.setMonth3("");
                                                    mps.setMnt3rs("");
                                                }
                                                try {
                                                    String mnt6rs = ja2rs.getString("6 MONTHS").trim();
                                                    mps.setMonth6("6 MONTHS");
                                                    mps.setMnt6rs(mnt6rs);
                                                } catch (Exception e) {
                                                    mps.setMonth6("");
                                                    mps.setMnt6rs("");
                                                }
                                                try {
                                                    String mnt12rs = ja2rs.getString("1 YEAR").trim();
                                                    mps.setMonth12("1 YEAR");
                                                    mps.setMnt12rs(mnt12rs);
                                                } catch (Exception e) {
                                                    mps.setMonth12("");
                                                    mps.setMnt12rs("");
                                                }

                                                String desc = jo2.getString("desc").trim();
                                                String plan_name = jo2.getString("plan_name").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                mps.setDesc(desc);
                                                mps.setPlanname(plan_name);
                                                mps.setLast_update(last_update);
                                                subplanlist.add(mps);
                                            }
                                            mpm.setPlandetails(subplanlist);
                                            planlist.add(mpm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                } catch (Exception e) {
                                    // An error outside the per-category blocks, such as a missing
                                    // records key, discards everything parsed so far and shows the
                                    // toast.
                                    planlist.clear();
                                    e.printStackTrace();
                                    Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                planlist.clear();
                                Toast.makeText(contfrggrech, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                            progressDialog.dismiss();
                            // The dialog opens only if at least one category parsed. A reply that
                            // parsed but yielded no category shows neither a toast nor a dialog.
                            if (planlist.size() > 0) {
                                System.out.println("dialog open=========");
                                final Dialog dialog = new Dialog(contfrggrech);
                                Window window = dialog.getWindow();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.planlist_maindth);
                                dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                                dialog.setCancelable(true);
                                final TextView textViewcategory = (TextView) dialog.findViewById(R.id.textViewcategory);
                                final TextView textViewplan = (TextView) dialog.findViewById(R.id.textViewplan);
                                final TextView textViewaddon = (TextView) dialog.findViewById(R.id.textViewaddon);
                                final ListView lazyList1 = (ListView) dialog.findViewById(R.id.lazyList1);
                                try {
                                    // The first Plan category, if there is one, fills the list. If
                                    // only Add-On Pack parsed, the list stays empty until
                                    // textViewaddon is tapped.
                                    for (int i = 0; i < planlist.size(); i++) {
                                        String plans = planlist.get(i).getCategory();
                                        if (plans.equalsIgnoreCase("Plan")) {
                                            List<ModelPlanSubDTH> plansub = planlist.get(i).getPlandetails();
                                            textViewcategory.setText("Plan");
                                            TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(contfrggrech, plansub, dialog, dthedtamount1);
                                            lazyList1.setAdapter(adapteroffhtt);
                                            adapteroffhtt.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Works as a tab. It searches planlist again and swaps in a fresh
                                // adapter for the Plan rows; planlist is never reassigned, which
                                // lets these listeners capture it.
                                textViewplan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                                for (int i = 0; i < planlist.size(); i++) {
                                                    String plans = planlist.get(i).getCategory();
                                                    if (plans.equalsIgnoreCase("Plan")) {
                                                        List<ModelPlanSubDTH> plansub = planlist.get(i).getPlandetails();
                                                        textViewcategory.setText("Plan");
                                                        TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(contfrggrech, plansub, dialog, dthedtamount1);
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
                                // The Add-On Pack tab: same search as the Plan tab, and the first
                                // matching category wins.
                                textViewaddon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            for (int i = 0; i < planlist.size(); i++) {
                                            String plans1 = planlist.get(i).getCategory();

                                                    if (plans1.equalsIgnoreCase("Add-On Pack")) {
                                                        List<ModelPlanSubDTH> plansub = planlist.get(i).getPlandetails();

                                                        textViewcategory.setText("Add-On Pack");
                                                        TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(contfrggrech, plansub, dialog, dthedtamount1);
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
                                dialog.show();
                            } else {
                                System.out.println("list empty=======");
                            }
                            break;
                    }
                }
            };
        };
        messaget.start();
    }

    /**
     * List adapter for one category's plan rows. Each duration cell is hidden when its label is
     * empty; when tapped, it closes the plan dialog and writes that duration's price into the
     * target amount field.
     */
    public class TansAdapterPlanDTH extends BaseAdapter {
        private Context context;
        private List<ModelPlanSubDTH> detaillist2;
        private LayoutInflater inflater;
        private Dialog tofrom;
        private EditText dthedtamount12;

        public TansAdapterPlanDTH(Context homeScreenActivity, List<ModelPlanSubDTH> detaillist, Dialog fromto, EditText dthedtamount120) {
            context = homeScreenActivity;
            tofrom = fromto;
            dthedtamount12 = dthedtamount120;
            detaillist2 = detaillist;
            inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return detaillist2.size();
        }

        /**
         * Returns the position itself rather than the model; getView reads detaillist2 directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches a row's views in the row's tag, so recycled rows skip the findViewById lookups.
         */
        public class ViewHolder {
            public TextView text1month;
            public TextView text3month;
            public TextView text6month;
            public TextView text12month;
            public TextView textplanname;
            public TextView textdesc;
            public TextView textlastupdate;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            // A recycled convertView already carries its ViewHolder tag; only a new row is
            // inflated and tagged.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.dthplanrow, parent, false);
                holder = new ViewHolder();
                holder.text1month = (TextView) vi.findViewById(R.id.text1month);
                holder.text3month = (TextView) vi.findViewById(R.id.text3month);
                holder.text6month = (TextView) vi.findViewById(R.id.text6month);
                holder.text12month = (TextView) vi.findViewById(R.id.text12month);
                holder.textplanname = (TextView) vi.findViewById(R.id.textplanname);
                holder.textdesc = (TextView) vi.findViewById(R.id.textdesc);
                holder.textlastupdate = (TextView) vi.findViewById(R.id.textlastupdate);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            final ModelPlanSubDTH mlt = (ModelPlanSubDTH) detaillist2.get(position);

            // Visibility is set on both branches because a recycled row may still be hidden or
            // shown from another plan. A label "3 MONTHS" with price "450" renders as "3 MONTHS"
            // on one line and "Rs. 450" on the next.
            String mnt1 = mlt.getMonth1();
            if (mnt1.equalsIgnoreCase("")) {
                holder.text1month.setVisibility(View.GONE);
            } else {
                holder.text1month.setVisibility(View.VISIBLE);
                holder.text1month.setText(mnt1 + "\nRs. " + mlt.getMnt1rs());
            }

            String mnt3 = mlt.getMonth3();
            if (mnt3.equalsIgnoreCase("")) {
                holder.text3month.setVisibility(View.GONE);
            } else {
                holder.text3month.setVisibility(View.VISIBLE);
                holder.text3month.setText(mnt3 + "\nRs. " + mlt.getMnt3rs());
            }

            String mnt6 = mlt.getMonth6();
            if (mnt6.equalsIgnoreCase("")) {
                holder.text6month.setVisibility(View.GONE);
            } else {
                holder.text6month.setVisibility(View.VISIBLE);
                holder.text6month.setText(mnt6 + "\nRs. " + mlt.getMnt6rs());
            }

            String mnt12 = mlt.getMonth12();
            if (mnt12.equalsIgnoreCase("")) {
                holder.text12month.setVisibility(View.GONE);
            } else {
                holder.text12month.setVisibility(View.VISIBLE);
                holder.text12month.setText(mnt12 + "\nRs. " + mlt.getMnt12rs());
            }

            // Concatenating with "" renders a null plan name or description as the text "null".
            holder.textplanname.setText("" + mlt.getPlanname());
            holder.textdesc.setText("" + mlt.getDesc());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

            // Listeners are reattached on every bind so they capture this row's model, not the one
            // a recycled view showed before. A failure while dismissing is ignored, so the amount
            // is still filled.
            holder.text1month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    // trim removes surrounding spaces before the price is written into the amount
                    // field, for example " 250 " becomes "250".
                    String rss = mlt.getMnt1rs().trim();
                    dthedtamount12.setText("" + rss);

                }
            });
            holder.text3month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String rss = mlt.getMnt3rs().trim();
                    dthedtamount12.setText("" + rss);

                }
            });
            holder.text6month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String rss = mlt.getMnt6rs().trim();
                    dthedtamount12.setText("" + rss);

                }
            });
            holder.text12month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {
                    }
                    String rss = mlt.getMnt12rs().trim();
                    dthedtamount12.setText("" + rss);

                }
            });


            return vi;
        }
    }

    /**
     * Checks the number length for each operator and requests customer details, using the operator
     * name from dthProvidersInfo, then hands the URL to getDTHinfo. Position 0 is rejected first.
     * The lengths are 10 for AirtelDTH and TataSky, 11 for DishTV and SunDirect, and 6 to 9 for
     * VideoconD2H.
     */
    private void getCustomerInfo() {
        hideKeyboard();
        String mob = customer.getText().toString().trim();
        int optselection = spinnerDthOperator.getSelectedItemPosition();
        if (optselection == 0) {
            Toast.makeText(contfrggrech, "Please Select Operator.", Toast.LENGTH_LONG).show();
            return;
        }
        String opp = dthProviders[optselection];
        String opcode = dthProvidersInfo[optselection];

        if(opcode.equalsIgnoreCase("")){
            Toast.makeText(contfrggrech, "Customer Info Not Available For " + opp, Toast.LENGTH_LONG).show();
            return;
        }


        // Operators are compared by their dthProviders name, case-insensitively; an operator not
        // listed here passes with any length.
        if (opp.equalsIgnoreCase("AirtelDTH")) {
            if (mob.length() != 10) {
                Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (opp.equalsIgnoreCase("RelianceBigTv")) {
            if (mob.length() != 12) {
                Toast.makeText(contfrggrech, "Please enter 12 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (opp.equalsIgnoreCase("DishTV")) {
            if (mob.length() != 11) {
                Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (opp.equalsIgnoreCase("TataSky")) {
            if (mob.length() != 10) {
                Toast.makeText(contfrggrech, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (opp.equalsIgnoreCase("VideoconD2H")) {
            // Rejects five or fewer and ten or more characters, so 6 through 9 pass; an
            // 8-character number is accepted and a 10-character one is refused.
            if (mob.length() <= 5 || mob.length() >= 10) {
                Toast.makeText(contfrggrech, "Please enter 6 to 9 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }
        } else if (opp.equalsIgnoreCase("SunDirect")) {
            if (mob.length() != 11) {
                Toast.makeText(contfrggrech, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
                return;
            }

        }
        String parameter = "https://plan-api.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>"
                .replaceAll("<mobi>", URLEncoder.encode(mob))
                .replaceAll("<optr>", URLEncoder.encode(opcode));
        getDTHinfo(parameter);
    }

    /**
     * Fetches customer details and opens one dialog per record under records, filling all nine
     * labels of the customer-info layout. The progress dialog closes before parsing starts.
     */
    protected void getDTHinfo(final String parameter22) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread messaget = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();

            public void run() {
                try {
                    grpresp.what = 2;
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
                    resp = "";
                }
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
                        case 2:
                            progressDialog.dismiss();
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        String tel1 = jo.getString("tel").trim();
                                        String operator1 = jo.getString("operator").trim();
                                        // records is read as text and parsed as an array without
                                        // wrapping, so it must already be an array. Each record
                                        // needs all six core fields, and one missing key aborts
                                        // parsing with the not-available toast, although dialogs
                                        // already shown stay open.
                                        String records1 = jo.getString("records").trim();
                                        JSONArray jarr = new JSONArray(records1);
                                        for (int j = 0; j < jarr.length(); j++) {
                                            JSONObject jorr = jarr.getJSONObject(j);
                                            String MonthlyRecharge1 = jorr.getString("MonthlyRecharge").trim();
                                            String Balance1 = jorr.getString("Balance").trim();
                                            String customerName1 = jorr.getString("customerName").trim();
                                            String status1 = jorr.getString("status").trim();
                                            String NextRechargeDate1 = jorr.getString("NextRechargeDate").trim();
                                            String planname1 = jorr.getString("planname").trim();

                                            String lastrechargeamount = "";

                                            // lastrechargeamount and lastrechargedate are optional
                                            // and fall back to empty text when absent.
                                            try {
                                                lastrechargeamount = jorr.getString("lastrechargeamount").trim();
                                            } catch (Exception e) {
                                            }
                                            String lastrechargedate = "";
                                            try {
                                                lastrechargedate = jorr.getString("lastrechargedate").trim();
                                                try {
                                                    // Only values longer than ten characters are cut: a
                                                    // value in the form yyyy-MM-ddTHH:mm:ss keeps its
                                                    // first ten characters, yyyy-MM-dd.
                                                    if (lastrechargedate.length() > 10) {
                                                        try {
                                                            lastrechargedate = lastrechargedate.substring(0, 10).replace("T", "").trim();
                                                        } catch (Exception e) {
                                                            lastrechargedate = "";
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    lastrechargedate = "";
                                                }
                                            } catch (Exception e) {
                                                lastrechargedate = "";
                                            }

                                            final Dialog dialog = new Dialog(contfrggrech);
                                            Window window = dialog.getWindow();
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                            dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                                            dialog.setCancelable(true);

                                            TextView textdthoperator = dialog.findViewById(R.id.textdthoperator);
                                            TextView textdthcustname = dialog.findViewById(R.id.textdthcustname);
                                            TextView textdthstatus = dialog.findViewById(R.id.textdthstatus);
                                            TextView textdthmonthrech = dialog.findViewById(R.id.textdthmonthrech);
                                            TextView textdthbalance = dialog.findViewById(R.id.textdthbalance);
                                            TextView textdthplan = dialog.findViewById(R.id.textdthplan);
                                            TextView textdthnextrech = dialog.findViewById(R.id.textdthnextrech);
                                            TextView textlastrechargeamount = dialog.findViewById(R.id.textlastrechargeamount);
                                            TextView textlastrechargedate = dialog.findViewById(R.id.textlastrechargedate);
                                            Button textdthcustclose = dialog.findViewById(R.id.textdthcustclose);

                                            textdthoperator.setText(tel1 + " - " + operator1);
                                            textdthcustname.setText("Name : " + customerName1);
                                            textdthstatus.setText("Status : " + status1);
                                            textdthmonthrech.setText("MonthlyRecharge : " + MonthlyRecharge1);
                                            // Minus signs are removed, so a balance of -150 shows
                                            // as 150.
                                            textdthbalance.setText("Balance : " + Balance1.replace("-", ""));
                                            textdthplan.setText("Plan Name : " + planname1);
                                            textdthnextrech.setText("NextRecharge Date : " + NextRechargeDate1);
                                            textlastrechargeamount.setText("LastRecharge Amount : " + lastrechargeamount);
                                            textlastrechargedate.setText("LastRecharge Date : " + lastrechargedate);

                                            textdthcustclose.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(contfrggrech, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };
        };
        messaget.start();
    }

    /**
     * Shows a full-screen dialog first, then reads the device call log through the content
     * resolver into listcalllog and attaches a CustomCallLogAdapter. The query asks for all
     * columns with no filter and no sort order, runs on the main thread and needs call-log read
     * permission.
     */
    private void GetCallLogDetails() {
        listcalllog = new ArrayList<CallLogBean>();
        nameListc = new ArrayList<String>();
        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(1);
        View dialogView1123 = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.contacts_call_log, null);
        CallLogDialog.setContentView(dialogView1123);
        CallLogDialog.getWindow().setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();
        ListView listView = (ListView) dialogView1123
                .findViewById(R.id.ListView01);

        StringBuffer sb = new StringBuffer();
        Cursor managedCursor =
                getActivity().getContentResolver().query(
                        CallLog.Calls.CONTENT_URI, null, null, null, null);
        // Column indexes are looked up once, before the loop, and reused for every row.
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");
        while (managedCursor.moveToNext()) {
            String phNumber = managedCursor.getString(number);
            String callType = managedCursor.getString(type);
            String callDate = managedCursor.getString(date);
            // The date column holds epoch milliseconds as text, so Long.valueOf converts it before
            // it is wrapped in a Date; String.valueOf of that Date gives Date's default text form.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString(duration);
            String dir = null;
            // Only outgoing, incoming and missed calls get a label; any other type leaves dir
            // null, which the row's TextView shows as empty text.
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
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);

            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "phNumber : " + phNumber);
            Log.e(TAG, "callType : " + callType);
            Log.e(TAG, "callDayTime : " + callDayTime);
        }
        // The cursor can be closed here because every value has already been read into a
        // CallLogBean.
        managedCursor.close();
        listView.setAdapter(customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog));


    }

    /**
     * Inflates a fresh calllogrow view for every position and ignores convertView, so no view
     * state carries over between rows. Tapping a row writes its number into the customer field and
     * dismisses CallLogDialog.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        Context context;
        private List<CallLogBean> calllist2;
        LayoutInflater inflater;
        /**
         * These view fields are overwritten on every getView call and hold only the most recently
         * built row; each row's listener reads the list by position instead.
         */
        TextView tv_number, tv_type, tv_date,tv_name;
        LinearLayout linearLayout;

        public CustomCallLogAdapter(Context context, List<CallLogBean> calllist2) {
            super();
            this.context = context;
            this.calllist2 = calllist2;
        }

        @Override
        public int getCount() {
            return calllist2.size();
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
            View vi = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);

            tv_number = (TextView) vi.findViewById(R.id.textphone);
            tv_type = (TextView) vi.findViewById(R.id.texttype);
            tv_date = (TextView) vi.findViewById(R.id.textdate);
            linearLayout = (LinearLayout) vi.findViewById(R.id.LinearLayout01);
            final String number = calllist2.get(position).getPhoneNo();
            Log.e("Adapter number", number);
            tv_number.setText(calllist2.get(position).getPhoneNo());
            tv_type.setText(calllist2.get(position).getCalltype());
            tv_date.setText(calllist2.get(position).getDate());

            // The listener reads the list again by position when clicked. A number longer than ten
            // characters keeps only its last ten, so a 13-character entry loses its first three
            // characters.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mob = calllist2.get(position).getPhoneNo();

                    if (mob.length() > 10) {
                        mob=mob.substring(mob.length() - 10);
                    }
                    customer.setText(mob);
                    CallLogDialog.dismiss();
                }
            });



            return vi;
        }
    }

    //hide keyboard
    public static void hideKeyboard() {
        // Hides the soft keyboard using the window token of the activity stored in contfrggrech.
        // Any failure, such as a context that is not an Activity, or a null context before
        // onCreateView has run, is swallowed.
        try {
            InputMethodManager imm = (InputMethodManager) contfrggrech.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) contfrggrech).getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Sends the recharge request built in onClick and shows the raw reply text in a KAlertDialog;
     * confirming that alert starts RechargeActivity.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog. onPostExecute hides it rather than dismissing it,
            // so the same instance can be shown again on the next run.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL argument is used, and the reply string goes to onPostExecute
            // unchanged.
            String response = Download.getText(strings[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hide();
            super.onPostExecute(s);
            // If the fragment detached during the request, no alert is shown, although the
            // progress dialog has already been hidden.
            if (getActivity() == null) {
                return;
            }
            new KAlertDialog(getActivity())
                    .setTitleText("Recharge Information")
                    .setContentText(s)
                    .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(KAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            sDialog.dismiss();
                            // Opens RechargeActivity from this fragment once the user confirms the
                            // alert.
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        }
                    })
                    .show();

            System.out.println("---->dth"+s);
        }
    }

    void replaceFragment(Fragment mFragment, int id, String homeFragmentTag) {
        FragmentManager fragmentmanager = getActivity().getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentmanager.beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }
    /**
     * Opens a searchable full-screen list of every phone entry in the contacts provider, each
     * shown as name, newline, number. Picking an entry reduces its number to digits, keeps the
     * last ten and writes the result into edt.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(1);
        View dialogView1123 = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        ListView listView = (ListView) dialogView1123
                .findViewById(R.id.ListView01);
        // The lists are cleared rather than replaced, and the new adapter built below holds
        // nameListc itself.
        this.listc.clear();
        nameListc.clear();
        Cursor localCursor = getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (localCursor.moveToNext()) {
            // display_name and data1 are the contacts provider's column names for the contact's
            // display name and, in the phone table, its number.
            String str1 = localCursor.getString(localCursor
                    .getColumnIndex("display_name"));
            String str2 = localCursor.getString(localCursor.getColumnIndex("data1"));
            ContactBean localContactBean = new ContactBean();
            localContactBean.setName(str1);
            localContactBean.setPhoneNo(str2);
            listc.add(localContactBean);
            nameListc.add(str1 + "\n" + str2);
        }

        localCursor.close();
        listView.setAdapter(adapterc = new ArrayAdapter
                (getActivity(), R.layout.contactrow, nameListc));
        // The ArrayAdapter filter keeps entries whose text, or any space-separated word in it,
        // starts with the typed prefix, ignoring case.
        listView.setTextFilterEnabled(true);
        listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(
                            AdapterView<?> paramAnonymousAdapterView,
                            View paramAnonymousView, int paramAnonymousInt,
                            long paramAnonymousLong) {
                        cnumberc = ((TextView) paramAnonymousView).getText().toString();
                        // The entry text is name, newline, number; substring from the newline
                        // keeps the number with a leading newline, which trim removes. For a
                        // number part "+00 12345 67890", digit stripping gives "001234567890", and
                        // the last-ten rule yields "1234567890".
                        cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                        fetchednumberc = cnumberc;
                        fetchednumberc = fetchednumberc.trim();
                        fetchednumberc = SplRemoverInt(fetchednumberc);
                        viewDialog1123.dismiss();
                        if (fetchednumberc.length() > 10) {
                            fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                        }
                        edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                        // fetchednumberc is reset after use, while cnumberc keeps the tapped entry
                        // text.
                        fetchednumberc = "";
                    }
                });
        EditText inputSearch = (EditText) dialogView1123
                .findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable paramAnonymousEditable) {
            }

            @Override
            public void beforeTextChanged(
                    CharSequence paramAnonymousCharSequence,
                    int paramAnonymousInt1, int paramAnonymousInt2,
                    int paramAnonymousInt3) {

            }

            @Override
            public void onTextChanged(CharSequence paramAnonymousCharSequence,
                                      int paramAnonymousInt1, int paramAnonymousInt2,
                                      int paramAnonymousInt3) {
                // Each keystroke starts a new filter pass on adapterc; the list redraws when that
                // pass finishes.
                adapterc.getFilter().filter(paramAnonymousCharSequence);

            }
        });
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean paramAnonymousContactBean1,
                                   ContactBean paramAnonymousContactBean2) {
                    int num = paramAnonymousContactBean1.getName().compareTo(paramAnonymousContactBean2.getName());
                    return num;
                }
            });
        }

        return cnumberc;
    }

    /**
     * Removes every character that is not a digit, so "+00 (123) 45-6" becomes "00123456".
     */
    public String SplRemoverInt(String paramString) {
        paramString = paramString.replaceAll("[^\\d]", "");
        return paramString;
    }

    /**
     * Fetches the transaction list with HttpURLConnection, parses Status, Message and the Data
     * array into TranscationModel rows, and shows them in the RecyclerView.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // Cleared on the main thread before the request, so a failed or empty reply leaves the
            // list empty.
            transctionListArrayList.clear();

        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String forecastJsonStr = null;

            try {
                // Reads transaction_list_url, which onCreateView built once from the stored
                // preferences.
                URL url = new URL(transaction_list_url);
                // Open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with newlines, because readLine strips line endings; the
                    // JSON parser ignores the added whitespace.
                    buffer.append(line).append("\n");
                }

                // An empty body and any IOException both return null, which onPostExecute handles
                // like an unparseable reply.
                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                return null;
            } finally {
                // The connection is disconnected and the reader closed on every path, including
                // the early returns inside the try block.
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
            // progressDialog is dismissed before this check, so it closes even when the fragment
            // has detached.
            if (getActivity() == null) {
                return;
            }
            try {
                // A null reply is replaced by "", which the JSONObject constructor rejects with a
                // JSONException; the catch then leaves the list empty and the Data Not Found toast
                // follows.
                JSONObject jsonObj = new JSONObject(res == null ? "" : res);
                // Status and Message are required; a missing one throws before Data is read, so no
                // rows are added. Status is also kept in the status field.
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");


                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                JSONArray jsonArray = jsonObj.getJSONArray("Data");


                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                    // optString returns "" for a missing key, so a row with absent fields is still
                    // added.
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
                    // Rows are numbered from 1 in reply order; the third element gets "3".
                    transcationModel.setI(String.valueOf(j + 1));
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

                    // Rows added before a JSONException in a later element stay in the list and
                    // are shown.
                    transctionListArrayList.add(transcationModel);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (transctionListArrayList.size() <= 0) {
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            } else {
                // A new adapter and layout manager are created for each successful load, so the
                // displayed rows always reflect this run's list.
                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(transactionAdapter);
                recyclerView.scrollToPosition(transctionListArrayList.size());
                recyclerView.setNestedScrollingEnabled(false);
            }
        }
    }
}
