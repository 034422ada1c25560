/*
 * Sends a money transfer to a ten-digit mobile number, and lets the user pick that number from the
 * phone's contacts or from a server list of child accounts. The transfer button builds a "TFR
 * <mobile> <amount> <pin>" message and asks for confirmation. It then sends the message through
 * the Downloader task and shows the reply in an info dialog whose button also refreshes the home
 * balance. The search button runs doRequestChild, whose Handler turns the reply into
 * ChildListModel rows shown by ChildAdapter. A row's child button calls doRequestChildTree to go
 * one level deeper, and its transfer button writes that child's number into et_mobile, as
 * FetchFromContact does for a contact.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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

/**
 * Fragment that hosts the transfer form and acts as the single click listener for its back icon
 * and buttons, branching on which view was clicked.
 */
public class PaymentTransferFragment extends Fragment implements View.OnClickListener {

    private String TAG="SearchFragment";
    View view;
    /**
     * Kept in a field so the anonymous OK listener of the confirmation dialog reads the URL built
     * for the current transfer.
     */
    String transfer_url;
    /**
     * Shared by Downloader's onPreExecute and onPostExecute; doRequestChild and doRequestChildTree
     * use their own local dialogs of the same name instead.
     */
    Dialog progressDialog;
    Toolbar toolbar;
    private Button btn_payment_transfer,btn_phonebook,btn_search;
    ImageView ivicon;
    private EditText et_mobile,et_amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before initComponent runs, because initComponent looks up every
        // widget through it.
        view = inflater.inflate(R.layout.fragment_paymenttransfer, container, false);
        initComponent();
        return view;
    }

    /**
     * Binds the widgets and registers this fragment for the back icon and the three buttons, so
     * every click ends up in onClick.
     */
    private void initComponent() {

        ivicon=view.findViewById(R.id.ivicon);
        toolbar=view.findViewById(R.id.toolbar);

        ivicon.setOnClickListener(this);

        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        et_amount = (EditText) view.findViewById(R.id.et_amount);

        btn_payment_transfer = (Button)view.findViewById(R.id.btn_paymenttransfer);
        btn_phonebook = (Button)view.findViewById(R.id.btn_phonebook);
        btn_search = (Button)view.findViewById(R.id.btn_search);

        btn_payment_transfer.setOnClickListener(this);
        btn_phonebook.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    /**
     * Views are matched by reference in separate if blocks; a click matches at most one of them,
     * so their order does not matter.
     */
    @Override
    public void onClick(View v) {

        // Closes the whole host activity rather than just removing this fragment.
        if(v==ivicon){
            getActivity().finish();
        }

        if(v==btn_search)
        {
            // Fills the child list request template from stored preferences and the key from
            // AppUtilsCommon.getiIMEI; replaceAll reads its replacement as a pattern replacement,
            // so a '$' or '\' in a stored value is not copied literally.
            String parameter =new String( AppUtils.GETCHILD_URL_PARAMETERS);
            parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
            parameter = parameter.replaceAll("<ApiAuthKey>",AppUtilsCommon.getiIMEI(getActivity()));
            SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPrefsdd.getString("", "");
            // The stored user name appears only in the list dialog title, next to the logged-in
            // mobile number.
            String unm11= sharedPrefsdd.getString("un_name", "");
            try {
                // The 4 is the starting depth: rows show the child button while the depth is above
                // 1, and each drill-down lowers it by one (4, 3, 2, 1), so three levels below the
                // first list can be opened.
                doRequestChild(parameter, et_mobile, 4, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO),unm11);
            } catch (Exception e) {
            }
        }

        if(v==btn_phonebook)
        {
            // The returned string is ignored; the chosen number reaches et_mobile through the
            // list's item click instead.
            FetchFromContact(et_mobile);
        }

        if (v == btn_payment_transfer) {

            String mobile = "";
            mobile = et_mobile.getText().toString().trim();
            String amount = "";
            amount = et_amount.getText().toString().trim();


            // Only the length is checked: " 9876543210 " trims to 10 characters and passes, while
            // "+919876543210" has 13 and is rejected; the amount only has to be non-empty.
            if (mobile.length()!=10) {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            } else if (amount.length() <=0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
            } else {
                if (mobile.length()==10 && amount.length()>=0) {

                    String maskedPw="";
                    String throe_s = "TFR "+mobile+" "+amount+" "+PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

                    // One '*' per PIN character, so a four-digit PIN becomes "****" in the logged
                    // URL.
                    for(int j=0;j<PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length();j++){
                        maskedPw=maskedPw+"*";
                    }

                    String msg="Are you want to transfer Rs. "+amount+" For "+mobile+" ?";
                    String send_msg = throe_s.replace(" ","+");
                    Log.e(TAG,"msg "+msg);

                    // Unlike the child search, these placeholders use String.replace, which
                    // substitutes literally with no pattern rules.
                    transfer_url = AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<message>", send_msg).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    // the PIN is masked before the url is logged
                    Log.e(TAG, "Payment Transfer Url : " + transfer_url.replace(send_msg, "TFR+" + mobile + "+" + amount + "+" + maskedPw));

                    // Nothing goes over the network until the user presses OK in this dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Confirm Details");
                    builder.setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Connectivity is checked at the moment OK is pressed, not when the
                            // form is validated.
                            if (!AppUtils.isNetworkAvailable(getActivity())) {
                                Toast.makeText(getActivity(), "Internet Connection Not Available", 0).show();
                            } else {

                                // The form is cleared as soon as the task starts, before any reply
                                // arrives, so the fields are empty whatever the outcome.
                                new Downloader().execute(new String[]{transfer_url});

                                et_mobile.setText("");
                                et_amount.setText("");

                            }
                        }
                    })

                            .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();



                }

            }

        }
    }

    /**
     * Starts a worker thread that GETs url and then posts a message to a Handler. The Handler is
     * built while the Thread object is created on the calling thread, so handleMessage runs there
     * and can create dialogs. The EditText receives a picked number, usertyp sets the drill-down
     * depth, and the last two arguments only fill the dialog title.
     */
    private void doRequestChild(final String url, final EditText rechedtmobile2, final int usertyp, final String rECHARGE_REQUEST_MOBILENO, final String unm11) throws Exception {

        // Captured as final so the Handler can dismiss it once the reply message arrives.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        final Thread grpThread = new Thread() {
            // Written by the worker thread and read by the Handler only after the message is
            // delivered, so the message queue orders the two accesses.
            private String res = "";
            @Override

            public void run() {
                try {
                    // Any network or client exception leaves res empty, which the Handler treats
                    // the same as a reply with no children.
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                // The Handler branches only on what == 2; the bundled text travels with the
                // message but is not read.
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
                    // Skips all UI work when the fragment has been detached by the time the reply
                    // arrives.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();

                            String result1="",data1="";
                            List<ChildListModel> detaillist = new ArrayList<ChildListModel>();
                            if (res != null && !res.equals("")) {
                                try {

                                    // The reply is one JSON object; wrapping it in brackets lets
                                    // it parse as an array, and the loop keeps the Status and Data
                                    // of the last element.
                                    res="["+res+"]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1=jo.getString("Status").trim();
                                        data1=jo.getString("Data").trim();
                                    }

                                    // Status is compared with "True" ignoring case; any other
                                    // value leaves the list empty and leads to "Child not
                                    // available."
                                    if(result1.equalsIgnoreCase("True"))
                                    {
                                        detaillist.clear();
                                        // Data is read as a string and parsed a second time as a
                                        // JSON array of child records.
                                        JSONArray ja2 = new JSONArray(data1);
                                        for (int i1 = 0; i1 < ja2.length(); i1++) {
                                            JSONObject jo1 = ja2.getJSONObject(i1);
                                            ChildListModel mcc=new ChildListModel();
                                            mcc.setUserId(jo1.getString("UserId").trim());
                                            mcc.setUserName(jo1.getString("UserName").trim());
                                            mcc.setFirstName(jo1.getString("FirstName").trim());
                                            mcc.setLastName(jo1.getString("LastName").trim());
                                            mcc.setMobileNo(jo1.getString("MobileNo").trim());
                                            // Balance is optional and defaults to "0"; a missing
                                            // UserId, name or MobileNo throws to the outer catch,
                                            // which discards every row parsed so far.
                                            try {
                                                mcc.setBalance(jo1.getString("Balance").trim());}catch(Exception e){mcc.setBalance("0");}


                                            detaillist.add(mcc);
                                        }
                                    }else{
                                        detaillist.clear();
                                    }

                                } catch (Exception e) {
                                    detaillist.clear();
                                }

                            } else {
                                detaillist.clear();
                            }

                            if (detaillist.size() > 0) {

                                // Full-screen dialog holding a search box, a search button and the
                                // child list.
                                final Dialog viewDialog1123 = new Dialog(getActivity());
                                viewDialog1123.getWindow().setFlags(2, 2);
                                viewDialog1123.requestWindowFeature(1);
                                LayoutInflater inflater1123 = (LayoutInflater) getActivity().getSystemService("layout_inflater");
                                final View dialogView1123 = inflater1123.inflate(R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                viewDialog1123.getWindow().setLayout(-1 , -1);
                                viewDialog1123.show();


                                TextView texttitle110 = (TextView)dialogView1123.findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText)dialogView1123.findViewById(R.id.EditText01);
                                final Button rechbtnhghtariff = (Button)dialogView1123.findViewById(R.id.rechbtnhghtariff);
                                ListView listView33 = (ListView)dialogView1123.findViewById(R.id.ListView01);


                                EditText01.setText("");
                                texttitle110.setText(rECHARGE_REQUEST_MOBILENO+" - "+unm11);

                                // The same list is passed twice: the first copy is what the
                                // adapter displays and is replaced by filtering, the second is the
                                // full set that every search runs against.
                                final ChildAdapter adapterChild = new ChildAdapter(getActivity(),detaillist, detaillist,rechedtmobile2,viewDialog1123,usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();

                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        String fil = EditText01.getText().toString().trim();

                                        // An empty box sends "-" rather than an empty string, so
                                        // clearing the search restores the full list.
                                        if(fil.length()<=0)
                                        {
                                            adapterChild.getFilter().filter("-");
                                        }else{
                                            adapterChild.getFilter().filter(fil);
                                        }



                                    }
                                });
                            } else {
                                // Also shown when the request failed or the reply could not be
                                // parsed, since all of those leave detaillist empty.
                                getInfoDialog("Child not available.");
                            }

                            break;
                    }
                }
            };
        };
        grpThread.start();


    }

    /**
     * Runs the transfer request off the main thread; onPreExecute and onPostExecute run on the
     * main thread and manage the progress dialog around it.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Stored in the fragment field so onPostExecute can reach the same dialog.
            progressDialog= AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String...params) {

            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.hide();
            System.out.println("------>recharge"+s);
            // The server reply is shown as it arrives, with no parsing.
            getInfoDialog(s);
        }
    }

    /**
     * Shows a message whose confirm button first calls HomeActivity.showBlance and then closes the
     * dialog, so the balance is refreshed after every message, including "Child not available."
     */
    private void getInfoDialog(String message) {
        new KAlertDialog(getActivity()).setContentText(message).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(KAlertDialog kAlertDialog) {
                HomeActivity.showBlance();
                kAlertDialog.dismissWithAnimation();
            }
        }).show();
    }

    /**
     * Lists child accounts with a transfer button and a child button per row; items is the shown
     * list, items22 the full list that RecordFilter searches.
     */
    public class ChildAdapter extends BaseAdapter {

        private Activity activity;
        private Dialog viewDialog112344;
        private EditText rechedtmobile244;
        private List<ChildListModel> items, items22;
        private LayoutInflater inflater;
        private Filter fRecords;
        /**
         * Remaining drill-down depth, shared by every row of this adapter.
         */
        private int usertyp;


        public ChildAdapter(Activity activity, List<ChildListModel> items, List<ChildListModel> items22, EditText rechedtmobile2, Dialog viewDialog11234, int usertyp22) {
            this.activity = activity;
            this.items = items;
            this.usertyp = usertyp22;
            this.items22=items22;
            this.viewDialog112344=viewDialog11234;
            this.rechedtmobile244=rechedtmobile2;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {



            // Follows items, so after a search the list shows only the matches.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from items in getView, not through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Created on first use and then reused for every search on this adapter.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;

            // A recycled row gets new listeners below, so its buttons act on the record at the
            // current position.
            if (convertView == null)
                vi = inflater.inflate(R.layout.childtreelistrow, null);

            final TextView spinnerTarget1 = (TextView) vi.findViewById(R.id.spinnerTarget1);
            final Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            final Button btnchild = (Button) vi.findViewById(R.id.btnchild);



            final ChildListModel vmp = items.get(position);

            // Each row reads like "u1 (A B)", then the mobile number, then the balance, each on
            // its own line.
            String nmm=vmp.getUserName()+" ("+vmp.getFirstName()+" "+vmp.getLastName()+")";

            spinnerTarget1.setText(nmm+"\n"
                    + vmp.getMobileNo()+"\n"+vmp.getBalance());



            // The child button appears only while the depth is above 1, which ends the drill-down
            // after the third level below the first list.
            if(usertyp>1)
            {
                btnchild.setVisibility(View.VISIBLE);
            }else{
                btnchild.setVisibility(View.GONE);
            }



            btntransfer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String mmm = vmp.getMobileNo();
                    // Puts the chosen child's number into the target field and closes the list;
                    // the user still has to press the transfer button.
                    rechedtmobile244.setText(""+mmm);

                    viewDialog112344.dismiss();


                }
            });
            btnchild.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The decrement changes this adapter's own field, and the lowered value
                    // becomes the depth of the next level's adapter.
                    usertyp=usertyp-1;
                    String mmm = vmp.getMobileNo();
                    String idd = vmp.getUserId();
                    String unm = vmp.getUserName();

                    // The list is closed before the next level is requested, and exceptions from
                    // that call are ignored.
                    viewDialog112344.dismiss();
                    try {
                        doRequestChildTree(rechedtmobile244,usertyp,idd,mmm,unm);
                    } catch (Exception e) {
                    }

                }

            });

            return vi;
        }

        /**
         * By the Filter contract, performFiltering runs on a worker thread and publishResults on
         * the main thread, which is why items is only swapped in publishResults.
         */
        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // "-" stands for an empty search: show every child
                if (constraint == null || constraint.equals("-")) {
                    List<ChildListModel> fRecords = items22;
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {
                    List<ChildListModel> fRecords = new ArrayList<ChildListModel>();
                    for (ChildListModel s : items22) {
                        // Case-insensitive substring match on user name, first name, last name or
                        // mobile, e.g. "98" keeps every child whose mobile contains 98.
                        if (s.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) || s.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase()) || s.getLastName().toUpperCase().contains(constraint.toString().toUpperCase()) || s.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase()))
                            fRecords.add(s);
                    }
                    results.values = fRecords;
                    results.count = fRecords.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Either branch makes the result list the shown list, so zero matches show an
                // empty list.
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
     * Works like doRequestChild, but builds the request on the worker thread from the chosen
     * child's id and mobile. The dialog title shows that child, and the new adapter gets the
     * already lowered depth.
     */
    private void doRequestChildTree(final EditText rechedtmobile2, final int usertyp, final String idd, final String mmm, final String unm) throws Exception {
        // Shown on the calling thread and dismissed by the Handler when the reply message arrives.
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        final Thread grpThread = new Thread() {
            private String res = "";
            @Override

            public void run() {
                try {

                    // <pin> and <mob> come from stored preferences, while <uid> and <umob> come
                    // from the row that was tapped.
                    String parameter =new String( "https://api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<uid>", idd);
                    parameter = parameter.replaceAll("<umob>", mmm);
                    parameter = parameter.replaceAll("<ApiAuthKey>",AppUtilsCommon.getiIMEI(getActivity()));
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



            // Parses the reply and opens the next list exactly as doRequestChild's Handler does.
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

                            String result1="",data1="";
                            List<ChildListModel> detaillist = new ArrayList<ChildListModel>();
                            if (res != null && !res.equals("")) {
                                try {

                                    // The same single-object wrapping as in doRequestChild: the
                                    // last element's Status and Data win.
                                    res="["+res+"]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1=jo.getString("Status").trim();
                                        data1=jo.getString("Data").trim();
                                    }

                                    if(result1.equalsIgnoreCase("True"))
                                    {
                                        detaillist.clear();
                                        JSONArray ja2 = new JSONArray(data1);
                                        for (int i1 = 0; i1 < ja2.length(); i1++) {
                                            JSONObject jo1 = ja2.getJSONObject(i1);
                                            ChildListModel mcc=new ChildListModel();
                                            mcc.setUserId(jo1.getString("UserId").trim());
                                            mcc.setUserName(jo1.getString("UserName").trim());
                                            mcc.setFirstName(jo1.getString("FirstName").trim());
                                            mcc.setLastName(jo1.getString("LastName").trim());
                                            mcc.setMobileNo(jo1.getString("MobileNo").trim());
                                            try {
                                                mcc.setBalance(jo1.getString("Balance").trim());}catch(Exception e){mcc.setBalance("0");}


                                            detaillist.add(mcc);
                                        }
                                    }else{
                                        detaillist.clear();
                                    }

                                } catch (Exception e) {
                                    detaillist.clear();
                                }

                            } else {
                                detaillist.clear();
                            }

                            if (detaillist.size() > 0) {

                                final Dialog viewDialog1123 = new Dialog(getActivity());
                                viewDialog1123.getWindow().setFlags(2, 2);
                                viewDialog1123.requestWindowFeature(1);
                                LayoutInflater inflater1123 = (LayoutInflater) getActivity().getSystemService("layout_inflater");
                                final View dialogView1123 = inflater1123.inflate(R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                viewDialog1123.getWindow().setLayout(-1 , -1);
                                viewDialog1123.show();


                                TextView texttitle110 = (TextView)dialogView1123.findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText)dialogView1123.findViewById(R.id.EditText01);
                                final Button rechbtnhghtariff = (Button)dialogView1123.findViewById(R.id.rechbtnhghtariff);
                                ListView listView33 = (ListView)dialogView1123.findViewById(R.id.ListView01);


                                EditText01.setText("");
                                // Titles the list with the parent child's mobile and user name, so
                                // each level shows whose children it lists.
                                texttitle110.setText(mmm+" - "+unm);

                                // usertyp has already been lowered by the row that opened this
                                // level.
                                final ChildAdapter adapterChild = new ChildAdapter(getActivity(),detaillist, detaillist,rechedtmobile2,viewDialog1123,usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();

                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        String fil = EditText01.getText().toString().trim();

                                        if(fil.length()<=0)
                                        {
                                            adapterChild.getFilter().filter("-");
                                        }else{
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
        };
        grpThread.start();


    }



    /**
     * cnumberc keeps the text of the last tapped contact row from its newline on; fetchednumberc
     * holds the digits being prepared for the field.
     */
    private String cnumberc="",fetchednumberc="";
    /**
     * listc holds contacts as beans, while nameListc holds the "name\nnumber" strings the list
     * actually shows.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;

    /**
     * Opens a full-screen list of every phone number in the contacts, filtered as the user types.
     * Tapping a row writes its last ten digits into edt. It returns cnumberc as it stands when the
     * dialog opens, before any row is tapped.
     */
    public String FetchFromContact(final EditText edt) {

        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(2, 2);
        viewDialog1123.requestWindowFeature(1);
        LayoutInflater inflater1123 = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        View dialogView1123 = inflater1123.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(-1 , -1);
        viewDialog1123.show();

        ListView listView = (ListView)dialogView1123.findViewById(R.id.ListView01);
        // Cleared so reopening the picker does not repeat rows.
        listc.clear();
        nameListc.clear();

        // read the phone contacts
        Cursor localCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);


        // The cursor yields one row per phone number, so a contact with two numbers appears twice.
        while (localCursor.moveToNext())
        {
            String str1 = localCursor.getString(localCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String str2 = localCursor.getString(localCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean localContactBean = new ContactBean();
            localContactBean.setName(str1);
            localContactBean.setPhoneNo(str2);
            listc.add(localContactBean);
            nameListc.add(str1+"\n"+str2);
        }
        localCursor.close();
        // The rows are the nameListc strings; the adapter's own filter matches them against the
        // search box text.
        adapterc = new ArrayAdapter(getActivity(), R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);

        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong)
            {
                // Each row is a single TextView whose text is "name\nnumber".
                cnumberc = ((TextView)paramAnonymousView).getText().toString();

                // Keeps the text from the newline on, e.g. "A\n+91 98765-43210" becomes "\n+91
                // 98765-43210", which SplRemoverInt then reduces to "919876543210".
                cnumberc=cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc=cnumberc;
                fetchednumberc=fetchednumberc.trim();
                fetchednumberc=SplRemoverInt(fetchednumberc);

                viewDialog1123.dismiss();

                // Keeps the last ten digits, so "919876543210" becomes "9876543210"; shorter
                // numbers are kept as they are and then fail the transfer length check.
                if(fetchednumberc.length()>10)
                {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }

                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Reset once written into the field, while cnumberc keeps the picked row text.
                fetchednumberc="";
            }
        });

        EditText inputSearch = (EditText)dialogView1123.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable paramAnonymousEditable) {}
            public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}
            public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
            {
                // Runs the filter again on every keystroke against the full name list.
                adapterc.getFilter().filter(paramAnonymousCharSequence);
            }
        });


        if (listc != null && listc.size()!=0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean paramAnonymousContactBean1, ContactBean paramAnonymousContactBean2) {
                    int num = paramAnonymousContactBean1.getName().compareTo(paramAnonymousContactBean2.getName());
                    return num;
                }
            });
        }
        return cnumberc;
    }


    /**
     * Removes every non-digit, e.g. "+91 (987)" becomes "91987".
     */
    public String SplRemoverInt(String input) {
        return input.replaceAll("[^\\d]", "");
    }
}
