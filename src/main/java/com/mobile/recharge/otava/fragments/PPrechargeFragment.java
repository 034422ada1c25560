/*
 * Runs a postpaid ("PP") recharge screen and lists the user's recent transactions. A ten-character
 * number is typed or picked from the contacts or call-log dialogs, which both write into the
 * special field. The user then picks an operator and amount, confirms in a dialog, and Downloader
 * sends the request. onCreateView starts GetTransactionList, which fetches the last five
 * transactions, parses the JSON and fills the RecyclerView. Both AsyncTasks share the one
 * progressDialog built in onCreateView, so it must exist before either task runs. The mobile
 * number and PIN stored in PrefManager are placed in the query strings of both requests.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.mobile.recharge.otava.model.TranscationModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.webservices.Download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the recharge form, the two number-picker dialogs and the recent-transaction
 * list; its inner classes reach its fields directly.
 */
public class PPrechargeFragment extends Fragment {

    /**
     * Reassigned to a fresh model for each array element in GetTransactionList.onPostExecute, so
     * it only ever points at the last parsed row.
     */
    TranscationModel transcationModel;

    /**
     * Created in initComponent and cleared in GetTransactionList.onPreExecute; the RecyclerView
     * adapter is handed this same list.
     */
    private ArrayList<TranscationModel> transctionListArrayList;

    TransactionAdapter transactionAdapter;

    CustomAdapter adapter;

    /**
     * Rebuilt on every GetCallLogDetails call over the freshly read listcalllog.
     */
    CustomCallLogAdapter customCallLogAdapter;
    
    private  String TAG = PPrechargeFragment.class.getSimpleName();

    FloatingActionButton fab, fab_refresh;

    /**
     * Kept as a field so a row click in CustomCallLogAdapter can dismiss the dialog after filling
     * in the number.
     */
    Dialog CallLogDialog;

    CallLogBean callLogBean ;

    /**
     * Replaced with a new list each time the call-log dialog opens, so earlier reads never
     * accumulate.
     */
    List<CallLogBean> listcalllog;

    @BindView(R.id.amount_special)
    TextInputEditText amountSpecial;
    @BindView(R.id.special)
    TextInputEditText special;
    @BindView(R.id.input_special)
    TextInputLayout inputSpecial;
    @BindView(R.id.spinner_special_operator)
    Spinner spinnerSpecialOperator;
    @BindView(R.id.input_special_amount)
    TextInputLayout inputSpecialAmount;
    @BindView(R.id.button_specialrecharge)
    Button buttonSpecialrecharge;
    @BindView(R.id.linear_special)
    LinearLayout linearSpecial;

    /**
     * Shared by GetTransactionList and Downloader; both show it in onPreExecute, which would fail
     * if it were still null.
     */
    ProgressDialog progressDialog;
    LinearLayout linear_mobile;
    private RecyclerView recyclerView;

    @BindView(R.id.btn_phonebook)
    Button btn_phonebook;


    @BindView(R.id.btn_calllog)
    Button btn_calllog;

    /**
     * Holds the tapped contact row's text from the "\n" onward; it is also what FetchFromContact
     * returns.
     */
    private String cnumberc = "";
    private String fetchednumberc = "";
    /**
     * Backs the contact ListView; its filter matches against the "name\nnumber" strings in
     * nameListc.
     */
    private ArrayAdapter<String> adapterc;
    /**
     * listc and nameListc are cleared whenever the contact dialog opens; GetCallLogDetails
     * replaces nameListc with a new empty list.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();

    /**
     * Confirmation text; the OK handler resets it to empty once the recharge task has started.
     */
    String Message;


    /**
     * Drawable per spinner position, matched by index to postpaid_operator_arrays; position 0
     * carries 0, and the recharge click rejects position 0.
     */
    static final Integer[] mobileProviderArrayImagesPP = {0, R.drawable.vodafone , R.drawable.idea,
            R.drawable.airtel, R.drawable.docomo, R.drawable.bsnl , R.drawable.reliancejio};
    /**
     * Builds the fragment and stores the given text under the "msg" argument key.
     */
    public static PPrechargeFragment newInstance(String text) {

        PPrechargeFragment f = new PPrechargeFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set from the "Status" field of the transaction-list response.
     */
    String status;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specialrecharge, container, false);
        // Binding must come before initComponent and any use of the @BindView fields, or those
        // fields are still null.
        ButterKnife.bind(this, view);
        initComponent(view);

         // The URL is stored before GetTransactionList starts because doInBackground reads this
         // field; PageSize=5 asks the server for five rows.
         transaction_list_url = "https://recharge.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo="+ PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) +"&PinNo="+ PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN)+"&PageSize=5";
        // CustomAdapter receives the operator names and the image table, both indexed by spinner
        // position.
        adapter = new CustomAdapter(getActivity(),
                R.layout.spinner, getResources().getStringArray(R.array.postpaid_operator_arrays), mobileProviderArrayImagesPP);
        spinnerSpecialOperator.setAdapter(adapter);

        // Created before the task below because GetTransactionList.onPreExecute shows it straight
        // away.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // When offline only a toast appears; the list is never requested and the RecyclerView
        // keeps no adapter.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

        } else {
            new GetTransactionList().execute();
        }

        return view;
    }

    /**
     * Holds the last built recharge URL; the confirmation dialog's OK listener reads it later.
     */
    String url;

    /**
     * One handler for the recharge button and the two picker buttons, dispatched on view id.
     */
    @OnClick({R.id.button_specialrecharge, R.id.btn_phonebook, R.id.btn_calllog })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_specialrecharge:

                int sId = spinnerSpecialOperator.getSelectedItemPosition();
                Log.e(TAG,"SID : "+ sId);
                // Checks run in order: number text length exactly 10, an operator past position 0,
                // then a non-empty amount; the first failure shows its toast and stops.
                if (special.getText().length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (spinnerSpecialOperator.getSelectedItemPosition() <= 0) {
                    Toast.makeText(getActivity(), "Please Select Operator.", Toast.LENGTH_LONG).show();
                } else if (amountSpecial.getText().length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else if (special.getText().length() == 10 && amountSpecial.getText().length() >= 0 && sId >= 0 ) {


                    // Fields are joined with '+', which reads as a space in a query string; for
                    // 9876543210 and amount 199 the message part is
                    // PP+<operator>+9876543210+199+<pin>.
                    url = "https://recharge.example/ReCharge/APIs.aspx?Mob=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&message=PP+" + spinnerSpecialOperator.getSelectedItem() + "+" + special.getText().toString() + "+" + amountSpecial.getText().toString() + "+" + PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN)+  "&source=ANDROID";

                    // The PIN is masked in the confirmation text
                    Message = "PP " + spinnerSpecialOperator.getSelectedItem() + " " + special.getText().toString() + " " + amountSpecial.getText().toString() + " ****";
                    // Nothing is sent until the user presses OK; CANCEL only closes the dialog and
                    // leaves the fields filled.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle("Confirm Details");
                    builder.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Connectivity is checked again at confirm time since it may have
                            // dropped while the dialog was open.
                            if (!AppUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

                            } else {
                                // The request string is already in url, so clearing the inputs
                                // next does not change what is sent.
                                new Downloader().execute(url);
                                special.setText("");
                                amountSpecial.setText("");
                                Message = "";
                            }
                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();


                }
                break;
            // Both pickers finish by writing the chosen number into the special field.
            case R.id.btn_phonebook:
                FetchFromContact(special);
                break;
            case R.id.btn_calllog:
                GetCallLogDetails();
                break;
        }
    }

    String transaction_list_url;

    /**
     * Creates the transaction list and finds the views that are not bound by ButterKnife; it must
     * run before GetTransactionList clears the list.
     */
    private void initComponent(View v) {

        transctionListArrayList = new ArrayList<>();
        linear_mobile=(LinearLayout)v.findViewById(R.id.linear_dth);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_Debit);
        fab_refresh = (FloatingActionButton)v.findViewById(R.id.fab);

    }

    /**
     * Swaps the fragment into container id with slide animations and pushes it on the back stack
     * under its toString(); no shown code calls it.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();

    }



    /**
     * Opens a full-screen dialog listing every phone row from the contacts provider as
     * "name\nnumber"; typing filters it and tapping a row writes a digits-only number of at most
     * 10 digits into edt. The method returns as soon as the dialog is shown, so the returned
     * cnumberc holds the text from an earlier pick or is empty.
     */
    public String FetchFromContact(final EditText edt) {

        final Dialog viewDialog1123 = new Dialog(getActivity());
        // The dim flag and no-title feature are set before setContentView and show, as Dialog
        // window features require.
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup viewGroup = null;
        LayoutInflater inflater123=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView1123=inflater123.inflate(R.layout.contactsearch, viewGroup);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();

        ListView listView1 = (ListView) dialogView1123.findViewById(R.id.ListView01);
        // Clearing first stops entries from piling up when the dialog is opened again.
        listc.clear();
        nameListc.clear();

        // Phone.CONTENT_URI yields one row per phone number, so a contact with two numbers gives
        // two list rows; the query needs the READ_CONTACTS permission.
        Cursor cursor1 = getActivity().getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        null, null, null);
        while (cursor1.moveToNext()) {
            String contactName = cursor1
                    .getString(cursor1
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phNumber = cursor1
                    .getString(cursor1
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean dto = new ContactBean();
            dto.setName(contactName);
            dto.setPhoneNo(phNumber);
            listc.add(dto);
            nameListc.add(contactName + "\n" + phNumber);
        }
        cursor1.close();
        // The adapter shows nameListc in query order; the filter below narrows these strings as
        // the user types.
        adapterc = new ArrayAdapter<String>(getActivity(),
                R.layout.contactrow, nameListc);
        listView1.setAdapter(adapterc);
        listView1.setTextFilterEnabled(true);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long id) {
                // Row text is "name\nnumber"; keep only the number part
                cnumberc = ((TextView) arg1).getText().toString();
                // The substring keeps the leading newline, which trim removes; "Name\n+91
                // 98765-43210" becomes "+91 98765-43210", then the digits "919876543210".
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                // Numbers longer than 10 digits keep their last 10, so "919876543210" becomes
                // "9876543210".
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc
                            .length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Cleared so the next pick starts from an empty buffer.
                fetchednumberc = "";

            }
        });
        // The search box feeds each change into the ArrayAdapter filter, which redraws the list
        // with the matching rows.
        EditText myFilter1234 = (EditText) dialogView1123.findViewById(R.id.EditText01);
        myFilter1234.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The filter runs asynchronously on the "name\nnumber" strings, so a digit search
                // also matches numbers.
                adapterc.getFilter().filter(s);

            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Sorts listc by name with String.compareTo, which is case-sensitive; nameListc, which the
        // list displays, keeps its own order.
        if (listc == null || listc.size() == 0) {

        } else {
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean paramAnonymousContactBean1,
                                   ContactBean paramAnonymousContactBean2) {
                    int i = paramAnonymousContactBean1.getName().compareTo(
                            paramAnonymousContactBean2.getName());
                    return i;

                }

            });

        }

        return cnumberc;
    }

    /**
     * Reads every call-log entry into a CallLogBean with number, date text and direction, then
     * shows them in a full-screen dialog; tapping a row puts its number into special. The query
     * needs the READ_CALL_LOG permission.
     */
    private void GetCallLogDetails()
    {

        listcalllog = new ArrayList<>();
        nameListc = new ArrayList<String>();

        CallLogDialog = new Dialog(getActivity());
        CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup viewgroup = null;
        LayoutInflater inflater123 = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView123 = inflater123.inflate(R.layout.contacts_call_log, viewgroup);
        CallLogDialog.setContentView(dialogView123);
        CallLogDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        CallLogDialog.show();


        ListView listcontact = (ListView)dialogView123.findViewById(R.id.ListView01);
        StringBuffer sb = new StringBuffer();
        Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
        // Column indexes are looked up once and reused for every row in the loop below.
        int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
        int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
        int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
        int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
        sb.append("Call Details :");

        while ( managedCursor.moveToNext())
        {
            String phNumber = managedCursor.getString( number );
            String callType = managedCursor.getString( type );
            String callDate = managedCursor.getString( date );
            // CallLog DATE holds epoch milliseconds; String.valueOf on the Date later gives its
            // default toString text.
            Date callDayTime = new Date(Long.valueOf(callDate));
            String callDuration = managedCursor.getString( duration );
            String dir = null;
            // TYPE is parsed as an int; codes other than outgoing, incoming and missed leave dir
            // null, so that row shows no type.
            int dircode = Integer.parseInt( callType );

            switch( dircode )
            {
                case CallLog.Calls.OUTGOING_TYPE:
                    dir = "OUTGOING";
                    break;

                case CallLog.Calls.INCOMING_TYPE:
                    dir = "INCOMING";
                    break;

                case CallLog.Calls.MISSED_TYPE:
                    dir = "MISSED";
                    break;
                default:
                    break;
            }



            callLogBean = new CallLogBean();

            callLogBean.setPhoneNo(phNumber);
            callLogBean.setDate(String.valueOf(callDayTime));
            callLogBean.setCalltype(dir);
            // The name field is filled with the same date text, as the call-log query carries no
            // contact name here.
            callLogBean.setName(String.valueOf(callDayTime));
            listcalllog.add(callLogBean);


            Log.e(TAG,"phNumber : "+ phNumber);
            Log.e(TAG,"phNumber : "+ phNumber);
            Log.e(TAG,"callType : "+ callType);
            Log.e(TAG,"callDayTime : "+ callDayTime);
        }
        // The cursor is closed once every row has been copied into listcalllog.
        managedCursor.close();

        // The adapter holds a reference to listcalllog, so the rows match the entries read above.
        customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);

        listcontact.setAdapter(customCallLogAdapter);

    }
    /**
     * Strips every character that is not a digit, for example "+91 98-76" gives "919876" and an
     * all-symbol string gives "".
     */
    public String SplRemoverInt(String pass)
    {
        return pass.replaceAll("[^\\d]", "");
    }


    /**
     * Fetches the recent-transaction JSON with a GET to transaction_list_url in the background,
     * then parses it on the main thread into TranscationModel rows.
     */
    private class GetTransactionList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner and the cleared list both happen on the main thread before the network
            // call starts.
            progressDialog.show();
            transctionListArrayList.clear();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // null signals any failure, and onPostExecute turns it into an empty body.
            String forecastJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;


            try {
                URL url = new URL(transaction_list_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // getInputStream throws on a failed connection rather than returning null, so the
                // catch below is the usual failure route.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Lines are joined with "\n" so the body keeps its line breaks; JSON parsing does
                // not depend on them.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();

            } catch (IOException e) {
                // An IOException, including an HTTP error status reported by getInputStream,
                // yields null instead of a crash.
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
            // Dismissed before the activity check so the spinner does not stay on screen if the
            // fragment has been detached.
            progressDialog.dismiss();
            Log.e(TAG, "response : " + res);
            // A detached fragment has no activity to build toasts or adapters with, so the result
            // is dropped.
            if (getActivity() == null) {
                return;
            }
            // An empty string makes new JSONObject throw, which the catch absorbs; the list stays
            // empty and "Data Not Found" is shown.
            if (res == null) {
                res = "";
            }
            try {

                JSONObject jsonObj = new JSONObject(res);
                // getString and getJSONArray throw when Status, Message or Data is missing, so
                // then no rows are added at all.
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");

                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);
                JSONArray jsonArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // optString returns "" for absent keys, so a missing item field never aborts
                    // the loop.
                    String RechargeId = jsonObject.optString("RechargeId");
                    String ServiceName = jsonObject.optString("ServiceName");
                    String MobileNo = jsonObject.optString("MobileNo");
                    String Amount = jsonObject.optString("Amount");
                    String Status = jsonObject.optString("Status");
                    String Circle = jsonObject.optString("Circle");
                    String IPAddress = jsonObject.optString("IPAddress");
                    String OperatorId = jsonObject.optString("OperatorId");
                    String Surcharge = jsonObject.optString("Surcharge");
                    String CreatedDate = jsonObject.optString("CreatedDate");
                    String PersonalSurcharge = jsonObject.optString("PersonalSurcharge");
                    String Incentive = jsonObject.optString("Incentive");
                    String Source = jsonObject.optString("Source");
                    String Reason = jsonObject.optString("Reason");
                    String RechargeType = jsonObject.optString("RechargeType");
                    String GateWayName = jsonObject.optString("GateWayName");
                    String OpeningBal = jsonObject.optString("OpeningBal");
                    String ClosingBal = jsonObject.optString("ClosingBal");
                    String Commission = jsonObject.optString("Commission");
                    String sStatus = jsonObject.optString("sStatus");

                    transcationModel = new TranscationModel();

                    // Row numbers are 1-based, so the first element shows "1".
                    transcationModel.setI(String.valueOf(i + 1));
                    transcationModel.setRechargeId(RechargeId);
                    transcationModel.setServiceName(ServiceName);
                    transcationModel.setMobileNo(MobileNo);
                    transcationModel.setAmount(Amount);
                    transcationModel.setStatus(Status);
                    transcationModel.setIPAddress(IPAddress);
                    transcationModel.setOperatorId( OperatorId);
                    transcationModel.setSurcharge(Surcharge);
                    transcationModel.setPersonalSurcharge(PersonalSurcharge);
                    transcationModel.setIncentive(Incentive);
                    transcationModel.setCreatedDate(CreatedDate);
                    transcationModel.setCircle(Circle);
                    transcationModel.setSource(Source);
                    transcationModel.setReason( Reason);
                    transcationModel.setRechargeType(RechargeType);
                    transcationModel.setGateWayName( GateWayName);
                    transcationModel.setOpeningBal( OpeningBal);
                    transcationModel.setClosingBal(ClosingBal);
                    transcationModel.setCommission(Commission);
                    transcationModel.setsStatus( sStatus);
                    // A parse error midway keeps the rows already added, since the catch sits
                    // outside the loop.
                    transctionListArrayList.add(transcationModel);

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


            // An empty list covers both a failed request and a response with an empty Data array.
            if (transctionListArrayList.size() <= 0) {
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            } else {

                transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
                // A new layout manager and adapter are set on each run, replacing whatever the
                // view showed before.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(transactionAdapter);
                recyclerView.scrollToPosition(transctionListArrayList.size());
                recyclerView.setNestedScrollingEnabled(false);
            }

        }

    }


    /**
     * Inner, non-static adapter, so row clicks can write to special and dismiss CallLogDialog on
     * the fragment.
     */
    public class CustomCallLogAdapter extends BaseAdapter {
        private List<CallLogBean> calllist2;
        Context context;
        LinearLayout linearLayout;
        LayoutInflater inflater;
        TextView tv_number, tv_type, tv_date, tv_name;

        public CustomCallLogAdapter(Context mainActivity, List<CallLogBean> calllist) {
            context = mainActivity;
            calllist2 = calllist;
        }

        @Override
        public int getCount() {
            return calllist2.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the CallLogBean; callers wanting the bean
            // index into calllist2.
            return i;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;

        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // A new row is inflated on every call; the recycled view argument is never reused.
            View row = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);
            tv_number = (TextView) row.findViewById(R.id.textphone);
            tv_type = (TextView) row.findViewById(R.id.texttype);
            tv_date = (TextView) row.findViewById(R.id.textdate);
            linearLayout = (LinearLayout)row.findViewById(R.id.LinearLayout01);
            String number = calllist2.get(position).getPhoneNo();
            Log.e("Adapter number", number);
            tv_number.setText(calllist2.get(position).getPhoneNo());
            tv_type.setText(calllist2.get(position).getCalltype());
            tv_date.setText(calllist2.get(position).getDate());

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the last 10 characters, for example "+919876543210" becomes
                    // "9876543210"; shorter numbers pass through unchanged.
                    String mob = calllist2.get(position).getPhoneNo();
                    if (mob.length() > 10) {
                        mob = mob.substring(mob.length() - 10);

                    }
                    special.setText(mob);
                    // Closing the dialog returns the user to the form with the number filled in.
                    CallLogDialog.dismiss();

                }
            });

            return row;
        }
    }

    /**
     * Sends the recharge URL through Download.getText off the main thread and shows the server's
     * reply text in a KAlertDialog.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Only the first URL passed to execute is used.
            return Download.getText(strings[0]);


        }

        @Override
        protected void onPostExecute(String s) {
            // hide keeps the shared dialog object so either task can show it again later.
            progressDialog.hide();
            System.out.println("------>recharge" + s);
            // The reply is printed before the detach check, so it still appears in the log when no
            // dialog can be shown.
            if (getActivity() == null) {
                return;
            }
            new KAlertDialog(getActivity())
                    .setTitleText("Recharge Information")
                    .setContentText(s)
                    .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(KAlertDialog kAlertDialog) {
                            kAlertDialog.dismissWithAnimation();
                            kAlertDialog.dismiss();
                            // Confirming starts RechargeActivity once the alert is closed.
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        }
                    }).show();

        }
    }




}
