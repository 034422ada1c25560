/*
 * Lets the user send a balance transfer to a ten-digit mobile number, filling the number by hand,
 * from the phone's contacts or from a list of child accounts fetched from the server. One click
 * handler routes the buttons. The transfer button builds a URL-encoded "TFR" command, asks for
 * confirmation and sends it through the Downloader task, whose reply is shown in an info dialog.
 * Child lists are fetched on a plain thread that posts a message back to a Handler, which parses
 * the JSON and opens a searchable full-screen dialog backed by ChildAdapter. Tapping a row's child
 * button fetches that account's own children through doRequestChildTree, one level deeper each
 * time.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.ChildListModel;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import com.mobile.recharge.otava.webservices.Download;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DMRPaymentTransferFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; initComponent looks up every widget in it, so it must be
     * assigned before that call.
     */
    View view;
    /**
     * Progress dialog of the transfer request only: Downloader sets it before the download and
     * hides it afterwards, while the child lookups use their own local dialogs.
     */
    Dialog progressDialog;
    private String TAG = "SearchFragment";
    ImageView ivicon;
    Toolbar toolbar;
    private EditText et_mobile, et_amount;
    private Button btn_payment_transfer, btn_phonebook, btn_search;
    /**
     * Built anew on each transfer button press and read later by the confirmation dialog's OK
     * listener, so the URL sent is the one from the latest press.
     */
    String transfer_url;


    /**
     * Contacts read by FetchFromContact; cleared and refilled each time the picker opens.
     */
    private List<ContactBean> listc=new ArrayList<ContactBean>();
    /**
     * Display rows for the contact picker, one "name\nnumber" string per phone entry in cursor
     * order; adapterc shows this list.
     */
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Text of the last tapped contact row from its newline onward.
     */
    private String cnumberc="";
    /**
     * Digits of the picked number while it is being cleaned; reset to empty once written to the
     * target field.
     */
    private String fetchednumberc="";
    private ArrayAdapter<String> adapterc;

    public DMRPaymentTransferFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_paymenttransferdmr, container, false);
        // initComponent reads from view, so inflation has to come first.
        initComponent();
        return view;
    }

    private void initComponent() {

        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        // The toolbar icon acts as a back button; onClick finishes the hosting activity for it.
        ivicon.setOnClickListener(this);

        et_mobile = view.findViewById(R.id.et_mobile);
        et_amount = view.findViewById(R.id.et_amount);
        btn_payment_transfer = view.findViewById(R.id.btn_paymenttransfer);
        btn_phonebook = view.findViewById(R.id.btn_phonebook);
        btn_search = view.findViewById(R.id.btn_search);

        // All three buttons share this fragment's onClick, which tells them apart by comparing the
        // clicked view.
        btn_payment_transfer.setOnClickListener(this);
        btn_phonebook.setOnClickListener(this);
        btn_search.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but each compares v to a different view, so at most one
        // branch runs per click.
        if (v == ivicon)
        {
            getActivity().finish();
        }

        if (v==btn_search)
        {
            // Fills the pin and mobile placeholders of the child-list parameters from the saved
            // login values; the result is passed to doRequestChild as the full request URL.
            String parameter = new String(AppUtils.GETCHILD_URL_PARAMETERS);
            parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
            SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPrefsdd.getString("","");
            // Account name shown in the child dialog's title after the mobile number; empty when
            // nothing is saved under that key.
            String unm11=sharedPrefsdd.getString("un_name","");
            try {
                // Starts at level 4, so the child button shows on this list and on the next two
                // drill-downs (see ChildAdapter.getView). Exceptions while starting the request
                // are dropped silently.
                doRequestChild(parameter,et_mobile,4,PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO),unm11);
            } catch (Exception e) {
            }
        }

        if (v==btn_phonebook)
        {
           // The picked number reaches et_mobile through the picker's click listener; the return
           // value is not used here.
           FetchFromContact(et_mobile);
        }

        if (v == btn_payment_transfer)
        {
            // Both inputs are trimmed first, so a number typed with surrounding spaces still
            // counts as ten characters.
            String mobile = et_mobile.getText().toString().trim();
            String amount = et_amount.getText().toString().trim();

            // Only the length is checked here; a ten-character entry is passed on to the server as
            // typed.
            if(mobile.length() !=10)
            {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            }
            else if (amount.length()<=0){
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();

            }
            else if (mobile.length() == 10 && amount.length() >=0)
            {

                // Command sent to the server: keyword, target number, amount and the saved pin
                // separated by single spaces, e.g. "TFR 9876543210 100 <pin>".
                String m = "TFR "+mobile+" "+amount+" "+PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

                String maskedPw="";
                // One asterisk per pin character, so a four-character pin logs as "****" and the
                // logged command keeps the real one's shape.
                for(int j=0;j< PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length();j++)
                {
                    maskedPw=maskedPw+"*";
                }

                String msg = "Are you want to transfer "+"Rs. "+amount+" For "+mobile+" ?";

                // URLEncoder turns each space into '+' and escapes other reserved characters, so
                // the command fits in one query value.
                String send_msg = encodeQueryValue(m);

                Log.e(TAG, "msg " + msg);

                // The template takes the logged-in mobile number and the encoded command;
                // String.replace substitutes every occurrence literally, with no regex handling.
                transfer_url =  AppUtils.DMR_RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                transfer_url = transfer_url.replace("<message>", send_msg);

                // the PIN is masked in the logged URL
                Log.e(TAG, "Payment Transfer Url DMR : "+ transfer_url.replace(send_msg, encodeQueryValue("TFR "+mobile+" "+amount+" "+maskedPw)));

                // Nothing is sent until the user confirms the amount and number in this dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                builder.setMessage(""+msg)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The network check happens when OK is tapped, so a connection
                                // lost while the dialog was open is still caught.
                                if (!AppUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(),"Internet Connection Not Available",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // The fields are cleared right after the task starts, before
                                    // any reply arrives, so the form is empty whatever the
                                    // outcome.
                                    new DMRPaymentTransferFragment.Downloader().execute(transfer_url);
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
                builder.create().show();
            }
        }
    }

    /**
     * Fetches the logged-in user's direct child accounts and shows them in a searchable dialog.
     * urlll is the complete request URL, rechedtmobile2 the field a picked number is written to,
     * and usertyp the drill-down level handed to ChildAdapter; the last two strings only form the
     * dialog title.
     */
    private void doRequestChild(final String urlll, final  EditText rechedtmobile2,final int usertyp,final String rECHARGE_REQUEST_MOBILENO,final String unm11) throws Exception
    {
        // Local dialog shadowing the field, so this request and a running transfer each dismiss
        // their own progress dialog.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        // The GET runs off the main thread; only the Handler below touches views.
        Thread t = new Thread() {
            String url=urlll;
            // Written by run on the worker thread and read by the Handler after the message
            // arrives; the message is sent after the write, which keeps that order. An empty
            // string stands for any failure.
            String res="";
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                }
                catch (Exception e) {
                    res="";
                    e.printStackTrace();
                }
                // The message only signals completion; the handler reads the response from res,
                // not from the bundle.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }//run
            // Field initializers run while the thread object is constructed inside onClick, on the
            // main thread, so this Handler is bound to the main looper and handleMessage runs
            // there, where dialogs can be created.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // The fragment may have been detached while the request ran; without an
                    // activity there is no context for dialogs, so the reply is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what){
                        case 2: {
                            progressDialog.dismiss();

                            String result1="",data1="";

                            List<ChildListModel> detaillist = new ArrayList<ChildListModel>();
                            if (res!=null&&!res.equals("")) {
                                try {
                                    // the response is a single object; wrap it so it parses as an array
                                    res="["+res+"]";
                                    JSONArray ja=new JSONArray(res);
                                    // Wrapping yields one element, so for a single-object reply
                                    // this loop runs once.
                                    for (int i=0;i<ja.length();i++){
                                        JSONObject jo=ja.getJSONObject(i);

                                        result1=jo.getString("Status").trim();
                                        // Data is read as text and parsed again below as a JSON
                                        // array of child records.
                                        data1=jo.getString("Data").trim();
                                    }

                                    // Status must read "True" in any letter case; anything else
                                    // yields an empty list and the "Child not available." message.
                                    if(result1.equalsIgnoreCase("True"))
                                    {
                                        detaillist.clear();
                                        JSONArray ja1=new JSONArray(data1);
                                        for (int i=0;i<ja1.length();i++){
                                            JSONObject jo1=ja1.getJSONObject(i);
                                            ChildListModel mcc =  new ChildListModel();
                                            mcc.setUserId(jo1.getString("UserId").trim());
                                            mcc.setUserName(jo1.getString("UserName").trim());
                                            mcc.setFirstName(jo1.getString("FirstName").trim());
                                            mcc.setLastName(jo1.getString("LastName").trim());
                                            mcc.setMobileNo(jo1.getString("MobileNo").trim());
                                            // A record without DmrBalance is still listed, with
                                            // balance "0"; a missing field of any other kind
                                            // throws and empties the whole list through the outer
                                            // catch.
                                            try
                                            {
                                                mcc.setBalance(jo1.getString("DmrBalance").trim());
                                            }
                                            catch (Exception e) {
                                                mcc.setBalance("0");
                                            }
                                            detaillist.add(mcc);
                                        }
                                    }
                                    else
                                    {
                                        detaillist.clear();
                                    }

                                } catch (Exception e) {
                                    // Malformed JSON is handled the same as an empty reply.
                                    detaillist.clear();
                                }
                            }
                            else
                            {
                                detaillist.clear();
                            }

                            if(detaillist.size()>0) {



                                Dialog viewDialog1123 = new Dialog(getActivity());
                                // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window
                                // pass to the windows behind it.
                                viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                                // The title feature has to be requested before setContentView,
                                // which is why this comes first.
                                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflaterq = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                View dialogView1123 = inflaterq.inflate(R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                // Sizing the window after setting content makes the list dialog
                                // fill the screen.
                                viewDialog1123.getWindow().setLayout(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
                                viewDialog1123.show();

                                TextView texttitle110 = (TextView) dialogView1123.findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText) dialogView1123.findViewById(R.id.EditText01);
                                Button rechbtnhghtariff = (Button) dialogView1123.findViewById(R.id.rechbtnhghtariff);
                                ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);

                                EditText01.setText("");
                                texttitle110.setText(rECHARGE_REQUEST_MOBILENO + " - " + unm11);

                                final EditText filterText = EditText01;

                                // The same list is passed as both displayed and original rows;
                                // filtering only swaps the displayed reference for a new list, so
                                // the original stays whole.
                                final ChildAdapter adapterChild = new ChildAdapter(getActivity(), detaillist, detaillist, rechedtmobile2, viewDialog1123, usertyp);

                                listView.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();

                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String fil = filterText.getText().toString().trim();
                                        // An empty search box sends the "-" sentinel, which
                                        // RecordFilter treats as show everything.
                                        if (fil.length() <= 0) {
                                            adapterChild.getFilter().filter("-");
                                        } else {
                                            adapterChild.getFilter().filter(fil);
                                        }
                                    }
                                });
                            } //if(detaillist.size()>0)
                            else
                            {
                                String msgmsg = "Child not available.";
                                // Shown alike for an empty reply, a failed request, a non-True
                                // status, bad JSON or a zero-length child array.
                                getInfoDialog(msgmsg);
                            }
                        }
                            break;
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Single-button message dialog used for the child-list fallback and for the transfer reply.
     */
    private void getInfoDialog(String msgmsg) {

        new KAlertDialog(getActivity())
                .setContentText(msgmsg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Rows for the child-account dialog. items is what the list shows and is swapped by the
     * filter, while items22 keeps the full list that each new search starts from; the transfer
     * button writes the row's mobile number into the target field and the child button opens that
     * account's children.
     */
    public class ChildAdapter extends BaseAdapter{
        private Activity activity;
        private List<ChildListModel> items; // values to be displayed
        private List<ChildListModel> items22 ; // original values
        private EditText rechedtmobile244;
        private Dialog viewDialog112344;
        /**
         * Drill-down level: the child button appears only while it is above 1, and each drill-down
         * decrements it before passing it on.
         */
        private int usertyp;
        private LayoutInflater inflater;

        public ChildAdapter(Activity gg,List<ChildListModel> resl,List<ChildListModel> resl22,EditText rechedtmobile2,Dialog viewDialog1123,int usertyp22){

            activity=gg;
            items = resl;
            usertyp=usertyp22;
            items22=resl22;
            viewDialog112344=viewDialog1123;
            rechedtmobile244=rechedtmobile2;

            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }
        private Filter fRecords;
        /**
         * Created on first use and kept, so every search on this adapter reuses one RecordFilter.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();
            return fRecords;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi=convertView;
            // Recycled rows keep their views; text, visibility and both listeners are set again
            // below, so a reused row never keeps another record's data.
            if(convertView==null)
                vi = inflater.inflate(R.layout.childtreelistrow, null);
            TextView spinnerTarget1=(TextView) vi.findViewById(R.id.spinnerTarget1);
            Button btntransfer=(Button) vi.findViewById(R.id.btntransfer);
            Button btnchild=(Button) vi.findViewById(R.id.btnchild);

            final ChildListModel vmp = items.get(position);

            String nmm= vmp.getUserName() +" ("+ vmp.getFirstName() + " "+vmp.getLastName()+")";

            // Three lines per row: "username (first last)", mobile number, then DMR balance.
            spinnerTarget1.setText(nmm+"\n"+vmp.getMobileNo()+"\n"+vmp.getBalance());

            // From the search button's starting level of 4, the first list and the lists at levels
            // 3 and 2 show the child button; at level 1 it is hidden, so at most three drill-downs
            // follow the first list.
            if(usertyp>1){
                btnchild.setVisibility(View.VISIBLE);
            }else{
                btnchild.setVisibility(View.GONE);
            }

            btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mmm= vmp.getMobileNo();

                    rechedtmobile244.setText(""+mmm);
                    // Dismissing the dialog returns the user to the form with the number filled
                    // in; the amount still has to be typed.
                    viewDialog112344.dismiss();
                }
            });

            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrements this adapter's field, so the new dialog receives a level one
                    // lower; the current dialog is dismissed right after.
                    usertyp--;

                    String mmm= vmp.getMobileNo();
                    String idd= vmp.getUserId();
                    String unm= vmp.getUserName();
                    viewDialog112344.dismiss();
                    try {
                        doRequestChildTree(rechedtmobile244,usertyp,idd ,mmm,unm);
                    } catch (Exception e) {
                    }
                }
            });

            return vi;
        }

        /**
         * As with any android.widget.Filter, performFiltering runs on a background thread and
         * publishResults on the main thread.
         */
        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // constraint arrives as the String passed to filter, so equals matches the "-"
                // sentinel from the search button; null also shows all rows.
                if ((constraint == null) || (constraint.equals("-"))) {
                    results.values = items22;
                    results.count = items22.size();
                } else {
                    // Case-insensitive substring match on username, first name, last name or
                    // mobile number; searching "98" keeps every child whose mobile contains 98,
                    // and "raj" matches "Raj" or "RAJU".
                    List<ChildListModel> fRecords = new ArrayList<ChildListModel>();
                    for (ChildListModel s : items22) {
                        if (s.getUserName()
                                .toUpperCase()
                                .contains(
                                        constraint.toString().toUpperCase())||
                                s.getFirstName()
                                        .toUpperCase()
                                        .contains(
                                                constraint.toString().toUpperCase())||
                                s.getLastName()
                                        .toUpperCase()
                                        .contains(
                                                constraint.toString().toUpperCase())||
                                s.getMobileNo()
                                        .toUpperCase()
                                        .contains(
                                                constraint.toString().toUpperCase())) {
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
                // Both branches do the same: an empty result simply shows an empty list.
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
     * Same flow as doRequestChild, but asks for the children of one account, idd with mobile mmm,
     * and titles the dialog with mmm and unm. usertyp is the already decremented level and goes
     * straight to the new ChildAdapter.
     */
    private void doRequestChildTree(final EditText rechedtmobile244,final int usertyp, final String idd,final String mmm,final String unm) throws Exception
    {
        // Local dialog, captured by the handler below and dismissed when the reply arrives.
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread t = new Thread() {

            String res="";
            public void run() {
                try {

                    // Template with placeholders for the logged-in mobile and pin, the chosen
                    // child's id and mobile, and the auth key.
                    String uurll="https://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>";
                    String parameter = new String(uurll);

                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    // replaceAll treats '$' and '\' in the replacement specially; URL-encoding
                    // escapes both, so the encoded values go in literally.
                    parameter = parameter.replaceAll("<uid>", encodeQueryValue(idd));
                    parameter = parameter.replaceAll("<umob>", encodeQueryValue(mmm));
                    // The auth key comes from AppUtilsCommon.getiIMEI for the current activity.
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    // Any exception while building or fetching, including the preference lookups
                    // above, leaves res empty, which the handler turns into the fallback message.
                    res = CustomHttpClient.executeHttpGet(parameter);

                }
                catch (Exception e) {

                    res="";
                    e.printStackTrace();
                }
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }//run
            // Like the handler in doRequestChild, this is created during construction in the click
            // listener on the main thread, so it runs there.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what){
                        case 2: {
                            progressDialog.dismiss();

                            String result1="",data1="";

                            List<ChildListModel> detaillist = new ArrayList<ChildListModel>();
                            if (res!=null&&!res.equals("")) {
                                try {
                                    // the response is a single object; wrap it so it parses as an array
                                    res="["+res+"]";
                                    JSONArray ja=new JSONArray(res);
                                    for (int i=0;i<ja.length();i++){
                                        JSONObject jo=ja.getJSONObject(i);

                                        result1=jo.getString("Status").trim();
                                        data1=jo.getString("Data").trim();
                                    }

                                    if(result1.equalsIgnoreCase("True"))
                                    {
                                        detaillist.clear();
                                        JSONArray ja1=new JSONArray(data1);
                                        for (int i=0;i<ja1.length();i++){
                                            JSONObject jo1=ja1.getJSONObject(i);
                                            ChildListModel mcc =  new ChildListModel();
                                            mcc.setUserId(jo1.getString("UserId").trim());
                                            mcc.setUserName(jo1.getString("UserName").trim());
                                            mcc.setFirstName(jo1.getString("FirstName").trim());
                                            mcc.setLastName(jo1.getString("LastName").trim());
                                            mcc.setMobileNo(jo1.getString("MobileNo").trim());
                                            try
                                            {
                                                mcc.setBalance(jo1.getString("DmrBalance").trim());
                                            }
                                            catch (Exception e) {
                                                mcc.setBalance("0");
                                            }
                                            detaillist.add(mcc);
                                        }
                                    }
                                    else
                                    {
                                        detaillist.clear();
                                    }

                                } catch (Exception e) {
                                    detaillist.clear();
                                }
                            }
                            else
                            {
                                detaillist.clear();
                            }

                            if(detaillist.size()>0) {



                                Dialog viewDialog1123 = new Dialog(getActivity());
                                viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflaterq = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                                View dialogView1123 = inflaterq.inflate(R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                viewDialog1123.getWindow().setLayout(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
                                viewDialog1123.show();

                                TextView texttitle110 = (TextView) dialogView1123.findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText) dialogView1123.findViewById(R.id.EditText01);
                                Button rechbtnhghtariff = (Button) dialogView1123.findViewById(R.id.rechbtnhghtariff);
                                ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);

                                EditText01.setText("");
                                // Titled with the selected child's mobile and username rather than
                                // the logged-in account.
                                texttitle110.setText(mmm + " - " + unm);

                                final EditText filterText = EditText01;

                                final ChildAdapter adapterChild = new ChildAdapter(getActivity(), detaillist, detaillist, rechedtmobile244, viewDialog1123, usertyp);

                                listView.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();

                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String fil = filterText.getText().toString().trim();
                                        if (fil.length() <= 0) {
                                            adapterChild.getFilter().filter("-");
                                        } else {
                                            adapterChild.getFilter().filter(fil);
                                        }
                                    }
                                });
                            } //if(detaillist.size()>0)
                            else
                            {
                                String msgmsg = "Child not available.";
                                getInfoDialog(msgmsg);
                            }
                        }
                            break;
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Shows a full-screen, searchable list of every phone number in the device contacts and writes
     * the tapped number into edt. Reading the contacts provider needs the contacts permission; the
     * cursor is read fully and closed on the main thread before this method returns.
     */
    public String FetchFromContact(final EditText edt)
    {
        Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflaterq = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogView1123= inflaterq.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();



        final ListView listView =  (ListView) dialogView1123.findViewById(R.id.ListView01);

        // Cleared first so reopening the picker does not duplicate rows.
        listc.clear();
        nameListc.clear();

        // Phone.CONTENT_URI yields one row per phone number, so a contact with two numbers appears
        // twice.
        Cursor cursor=getActivity().getContentResolver().query(Phone.CONTENT_URI,null,null,null,null);

        while (cursor.moveToNext()) {


            String name=cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
            String phone=cursor.getString(cursor.getColumnIndex(Phone.NUMBER));

            ContactBean cm = new ContactBean();
            cm.setName(name);
            cm.setPhoneNo(phone);
            listc.add(cm);
            // Name and number are split by a newline; the click listener relies on that newline to
            // cut out the number.
            nameListc.add(name+"\n"+phone);


        }

        cursor.close();
        adapterc=new ArrayAdapter<String>(getActivity(), R.layout.contactrow,nameListc);

        listView.setAdapter(adapterc);

        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row's text rather than indexing listc, so the number stays
                // right when the filter has narrowed the visible rows.
                cnumberc= ((TextView) view).getText().toString();
                cnumberc=cnumberc.substring(cnumberc.indexOf("\n")).toString();
                fetchednumberc=cnumberc;
                fetchednumberc=fetchednumberc.trim();
                // Strips spaces, dashes, '+' and every other non-digit; "+91 98765-43210" becomes
                // "919876543210".
                fetchednumberc=SplRemoverInt(fetchednumberc);

                viewDialog1123.dismiss();

                // Keeps the last ten digits, dropping a country or trunk prefix: "919876543210"
                // becomes "9876543210". Shorter numbers are written as they are.
                if(fetchednumberc.length()>10)
                {
                    fetchednumberc=fetchednumberc.substring(fetchednumberc.length()-10);
                }
                edt.setText(fetchednumberc,BufferType.EDITABLE);
                fetchednumberc="";

            }
        });

        final EditText inputSearch = (EditText) dialogView1123.findViewById(R.id.EditText01);

        inputSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3)
            {
                // ArrayAdapter's built-in filter narrows the rows on each keystroke, matching the
                // start of the row text or of its words.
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

        if (listc!=null&&listc.size()!=0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean result1, ContactBean result2) {
                    int num=result1.getName().compareTo(result2.getName());

                    return num;
                }
            });
        }

        return cnumberc;
    }

    /**
     * Removes every character that is not a decimal digit; an all-symbol string yields an empty
     * result.
     */
    public String SplRemoverInt(String paramString)
    {
        return paramString.replaceAll("[^\\d]", "");
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch is not expected to run; it
     * only turns the checked exception into an unchecked one.
     */
    private static String encodeQueryValue(String value)
    {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends the transfer GET in the background; the progressDialog field links onPreExecute and
     * onPostExecute, which both run on the main thread.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the transfer URL passed to execute.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // hide only hides the window; the next transfer puts a fresh dialog in the field in
            // onPreExecute.
            progressDialog.hide();
            System.out.println("------>recharge" + s);
            // The server's reply text is shown to the user as is.
            getInfoDialog(s);

        }
    }

}
