/*
 * Checks a sender's 10-digit mobile number with a remote money-transfer service and, depending on
 * the reply, opens the beneficiary list, opens the registration screen or shows an OTP dialog
 * whose code is verified by a second request. A history dialog fetches transactions for a date
 * range into transbeanlistall, and TransAdapterAll shows them with per-row status-check, complaint
 * and print actions. Ticked rows that share one recipient are summed into a single PDF receipt by
 * generatePDFFile20dmr, which then offers it through a share chooser. Every network call runs an
 * HTTP GET on a plain Thread and reports back to the main thread through a Handler created
 * together with that thread object. All requests except the complaint carry the stored login
 * mobile, the PIN and the key from AppUtilsCommon.getiIMEI. A contact picker fills the number
 * field with the last 10 digits of a chosen phone entry.
 */
package com.mobile.recharge.otava.activitydmr;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.model.DMTTransBeanNewAll;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import com.mukesh.OtpView;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener, so the back icon, the history button, the validate
 * button and the phone-book icon all route to onClick. onClick tells them apart by comparing view
 * references.
 */
public class ValidateActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "AddwalletActivity";
    Toolbar toolbar;

    /**
     * The validate action reads the number to check from this field, and the contact picker writes
     * the chosen number into it.
     */
    private EditText inputnumber;
    ImageView ivicon,phonebok;

    Button validate;
    Button history;


    /**
     * Contact picker state: listc holds ContactBean objects, and nameListc holds the
     * "name\nnumber" strings that adapterc displays and filters. FetchFromContact clears both
     * lists each time it opens, so entries never pile up across picks.
     */
    private ArrayAdapter<String> adapterc;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * cnumberc holds the tapped contact row's text from the newline onward, and fetchednumberc
     * holds its digits-only, at most 10-digit form. fetchednumberc is reset to empty once it has
     * been written to the field.
     */
    String cnumberc = "";
    String fetchednumberc = "";
    /**
     * Both fields are reassigned to the views of each new history dialog and are null until the
     * first one opens, which is why the date listeners check them for null.
     */
    private EditText edtStartDTdmr, edtEndDTdmr;
    /**
     * The history dialog's list view; doRequestTransAll's handler binds a new adapter to whichever
     * list this field holds when the reply arrives.
     */
    private ListView lazyListdmr;
    private TransAdapterAll adaptertransall;
    /**
     * Last start date picked in the history dialog. pMonth is 0-based as in Calendar, so it
     * indexes arrMonth directly, while pDay is 1-based and indexes arrDay as pDay - 1.
     */
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * End-date counterpart of pYear, pMonth and pDay, kept separately so each date picker reopens
     * on its own last choice.
     */
    private int pYear1;
    private int pMonth1;
    private int pDay1;
    /**
     * Two-digit day strings: day d maps to arrDay[d - 1], so day 9 gives "09" and day 31 gives
     * "31".
     */
    private String[] arrDay = {"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16",
            "17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
    /**
     * Two-digit month strings indexed by the 0-based Calendar month, so index 0 gives "01" and
     * index 11 gives "12".
     */
    private String[] arrMonth = {"01","02","03","04","05","06","07","08","09","10","11","12"};

    /**
     * Backing list for the history adapter. doRequestTransAll clears and refills this same
     * instance, and the print action reads the print flags set on its beans.
     */
    private List<DMTTransBeanNewAll> transbeanlistall = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate);
        // Only looks up the screen views and wires their clicks; the history dialog and its list
        // are built later, when the history button is pressed.
        initComponent();



    }

    /**
     * Binds each DMTTransBeanNewAll to an HTML-formatted row and attaches the status, complaint
     * and print actions. The print tick is stored in the bean rather than the view, so it survives
     * row recycling and is what the print action later collects.
     */
    public class TransAdapterAll extends BaseAdapter {
        private Context activitycontext = null;
        private LayoutInflater inflater = null;
        private List<DMTTransBeanNewAll> translst11;
        /**
         * A single holder field shared by all getView calls and reassigned for every row, so the
         * click listeners capture bb and position rather than reading holder later.
         */
        private ViewHolder holder;

        public TransAdapterAll(Context homeScreenActivity,
                               List<DMTTransBeanNewAll> translst) {
            activitycontext = homeScreenActivity;
            translst11 = translst;
            inflater = (LayoutInflater) homeScreenActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the size of the list it was given, so changes made to that shared list appear
            // after notifyDataSetChanged.
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself, not the bean; rows fetch their bean directly from
            // translst11 by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates the row and caches its child views only when no recycled view is supplied;
            // a recycled row reuses the holder kept in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.transrowdmt11, parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView.findViewById(R.id.transTarget1);

                holder.imagechkst = (ImageView) convertView.findViewById(R.id.imagechkst);
                holder.imagerefund = (ImageView) convertView.findViewById(R.id.imagerefund);
                holder.imagecomplaint = (ImageView) convertView.findViewById(R.id.imagecomplaint);
                holder.imageprintrec = (ImageView) convertView.findViewById(R.id.imageprintrec);

                holder.checkboxprint = (CheckBox) convertView.findViewById(R.id.checkboxprint);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final DMTTransBeanNewAll bb = (DMTTransBeanNewAll) this.translst11.get(position);

            // The upper-casing calls need non-null fields. Beans built by doRequestTransAll set
            // every one of these fields, using "NA" when a key is missing.
            final String bbstr1=bb.getRecipient_name().toUpperCase();
            final String bbstr2 = bb.getRecipient_mobile();
            final String bbstr3 = bb.getBankName().toUpperCase();
            final String bbstr30 = bb.getCreatedDate();
            final String bbstr4 = bb.getIfsc().toUpperCase();
            final String bbstr5 = bb.getAccountno();
            final String bbstr6 = bb.getServiceName().toUpperCase();
            final String bbstr7 = bb.getAmount();
            final String bbstr8 = bb.getRechargeId();
            final String bbstr9 = bb.getTransactionId();
            final String bbstr20 = bb.getMobileNo();
            String bnkref = bb.getBankRefrenceNo();
            String stid = bb.getTransactionStatus();
            String bbfailrsn = bb.getFailreason().trim();

            // Maps the status code to a label. Only code "5" (awaiting response) shows the
            // status-check icon, and every branch sets the icon's visibility so a recycled row
            // never keeps an old state. Any other code, including the "NA" fallback, gives
            // "Unknown", and an empty code gives "Request Rejected".
            String finalst = "";
            if (stid.equalsIgnoreCase("7")) {
                finalst = "Success";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (stid.equalsIgnoreCase("6")) {
                holder.imagechkst.setVisibility(View.GONE);
                finalst = "Fail";
            } else if (stid.equalsIgnoreCase("5")) {
                holder.imagechkst.setVisibility(View.VISIBLE);
                finalst = "Response Awaited/Initiated";
            } else if (stid.equalsIgnoreCase("3")) {
                holder.imagechkst.setVisibility(View.GONE);
                finalst = "Refund Pending";
            } else if (stid.equalsIgnoreCase("4")) {
                holder.imagechkst.setVisibility(View.GONE);
                finalst = "Refunded";
            } else if (stid.equalsIgnoreCase("")) {
                holder.imagechkst.setVisibility(View.GONE);
                finalst = "Request Rejected";
            } else {
                holder.imagechkst.setVisibility(View.GONE);
                finalst = "Unknown";
            }
            // The refund icon is hidden for every row. The complaint icon is then shown for every
            // status label except "Success".
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagecomplaint.setVisibility(View.GONE);

            if (finalst.equalsIgnoreCase("Success")) {
                holder.imagecomplaint.setVisibility(View.GONE);
            } else {
                holder.imagecomplaint.setVisibility(View.VISIBLE);
            }
            // Strips a wrapped epoch value down to its digits, so "\/Date(1234567890123)\/"
            // becomes "1234567890123". A result longer than 8 characters is parsed as epoch
            // milliseconds and reformatted as dd-MM-yyyy HH:mm:ss in the device time zone. A
            // shorter value such as "NA", or one that fails to parse, is shown in its stripped
            // form.
            String ndt = bbstr30.replace("\\", "").replace("/","").replace("Date","").replace("(","").replace(")","").replace(" ","").trim();
            if (ndt.length()>8) {
                try {
                    java.text.DateFormat formatter;
                    formatter = new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long dtlng = Long.parseLong(ndt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dtlng);
                    ndt = formatter.format(calendar.getTime());
                } catch (Exception e) {
                }
            }
            // Html.fromHtml renders one block per transaction: the date first, then sender mobile
            // and status in bold red, then the remaining fields as blue labels followed by plain
            // values, each on its own line.
            holder.row00.setText(Html.fromHtml(ndt
                    + "<br><b><font color=#ff0000>Sender Mobile: </font><font color=#ff0000>"+bbstr20+"</font></b>"
                    +"<br><b><font color=#ff0000>Status: </font><font color=#ff0000>"+finalst+"</font></b>"
                    +"<br><font color=#0000ff>Amount: </font>"+bbstr7
                    +"<br><font color=#0000ff>Name: </font>"+bbstr1
                    +"<br><font color=#0000ff>Recipient Mobile: </font>"+bbstr2
                    +"<br><font color=#0000ff>Bank: </font>"+bbstr3+" ("+bbstr4+")"
                    +"<br><font color=#0000ff>Acc: </font>"+bbstr5+" ("+bbstr6+")"
                            +"<br><font color=#0000ff>RechargeId: </font>"+bbstr8
                            +"<br><font color=#0000ff>TransactionId: </font>"+bbstr9
                            +"<br><font color=#0000ff>BankRefrenceNo: </font>"+bnkref
                            +"<br><font color=#0000ff>Reason: </font>"+bbfailrsn
            ));

           // Restores the tick from the bean because a recycled CheckBox may still show another
           // row's state.
           holder.checkboxprint.setChecked(bb.isPrintyesno());
           // Toggles the bean's print flag. bb is the same object as translst11.get(position), so
           // both setter calls update one bean, and notifyDataSetChanged re-binds the rows from
           // the updated flags.
           holder.checkboxprint.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("tick on print=="+position);
                    boolean tickyn = bb.isPrintyesno();
                    System.out.println("tick on print==="+tickyn);
                    if(tickyn == true){
                        bb.setPrintyesno(false);
                        TransAdapterAll.this.translst11.get(position).setPrintyesno(false);
                        notifyDataSetChanged();
                    }else{
                        bb.setPrintyesno(true);
                        TransAdapterAll.this.translst11.get(position).setPrintyesno(true);
                        notifyDataSetChanged();
                    }
                }
            });

            // Acts only when this row is ticked. It then gathers every ticked row in the list, not
            // just this one, so one tap prints all selected transactions together.
            holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean tickynforthis = bb.isPrintyesno();
                    if (tickynforthis == true) {
                        List<DMTTransBeanNewAll> tcklst = new ArrayList<DMTTransBeanNewAll>();
                        for (int i = 0; i < translst11.size(); i++) {
                            DMTTransBeanNewAll bbyn = (DMTTransBeanNewAll) TransAdapterAll.this.translst11.get(i);
                            boolean tickyn = bbyn.isPrintyesno();
                            if (tickyn == true) {
                                tcklst.add(bbyn);
                            }
                        }
                        System.out.println("ynprnt=="+tcklst.size());
                        if (tcklst.size() > 0) {
                            int vari = 0;
                            // Sums amounts as whole numbers: "100" and "250" give 350. A value
                            // that Integer.parseInt rejects, such as "100.50" or "NA", adds
                            // nothing to the total.
                            int ttlamnt = 0;
                            String mobbb = "";
                            for (int i = 0; i < tcklst.size(); i++) {
                                DMTTransBeanNewAll bbyghghn1 = tcklst.get(i);
                                String bbstr7p0 = bbyghghn1.getAmount().trim();
                                try {
                                    int ddam5 = Integer.parseInt(bbstr7p0);
                                    ttlamnt = ttlamnt + ddam5;
                                } catch (Exception e) {
                                } 
                                DMTTransBeanNewAll bbyn1 = tcklst.get(0);
                                String bbstr1p = bbyn1.getRecipient_name().toUpperCase();
                                String bbstr2p = bbyn1.getRecipient_mobile();
                                // mobbb ends up as the first ticked row's recipient mobile and is
                                // used in the file name.
                                mobbb = ""+bbstr2p;
                                String bbstr3p = bbyn1.getBankName().toUpperCase();
                                String bbstr4p = bbyn1.getIfsc().toUpperCase();
                                String bbstr5p = bbyn1.getAccountno();
                                
                                // Each later ticked row is compared case-insensitively with the
                                // first on recipient name, recipient mobile, bank, IFSC and
                                // account number. vari counts the rows that differ in any of these
                                // fields; for example, three ticked rows where only the third has
                                // another account give vari = 1.
                                if (i > 0) {
                                    DMTTransBeanNewAll bbyn10 = tcklst.get(i);
                                    String bbstr1p0 = bbyn10.getRecipient_name().toUpperCase();
                                    String bbstr2p0 = bbyn10.getRecipient_mobile();
                                    String bbstr3p0 = bbyn10.getBankName().toUpperCase();
                                    String bbstr4p0 = bbyn10.getIfsc().toUpperCase();
                                    String bbstr5p0 = bbyn10.getAccountno();

                                    if (!bbstr1p.equalsIgnoreCase(bbstr1p0) || !bbstr2p.equalsIgnoreCase(bbstr2p0)
                                            || !bbstr3p.equalsIgnoreCase(bbstr3p0)
                                            || !bbstr4p.equalsIgnoreCase(bbstr4p0)
                                            || !bbstr5p.equalsIgnoreCase(bbstr5p0)) {
                                        vari++;
                                    }
                                }
                            }
                            // A receipt covers one recipient, so any mismatch blocks the PDF and
                            // only shows a toast.
                            if (vari > 0) {
                                System.out.println("wrong something trans=="+vari);
                                Toast.makeText(ValidateActivity.this, "We found some selected Transactions not Match with other selected. So please double check selected Transactions.", 1).show();
                            } else {
                                System.out.println("ttlamnt=="+ttlamnt);
                                System.out.println("tcklst.size()=="+tcklst.size());
                                // The file name is DMR, then the recipient mobile, then a
                                // ddMMyyyy_hhmmss timestamp and .pdf. Note that hh is the 12-hour
                                // clock.
                                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                                String finaldt = df.format(new Date()).toString();
                                String filenm = "DMR" + mobbb + "_" + finaldt + ".pdf";

                                // Creates the app folder and then its ReceiptFolder subfolder. The
                                // parent has to exist before the child can be made, and mkdir
                                // simply returns false when a folder already exists.
                                String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                                File bonrixNewFolder = new File(extStorageDirectoryMain + "/ExampleSoft");
                                bonrixNewFolder.mkdir();
                                String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/ExampleSoft";
                                File myNewFolder = new File(extStorageDirectory + "/ReceiptFolder");
                                myNewFolder.mkdir();
                                try {
                                    // Any failure while building or sharing the PDF is printed and
                                    // swallowed, and the list is left as it was.
                                    generatePDFFile20dmr(extStorageDirectory + "/ReceiptFolder/" + filenm, tcklst, ttlamnt);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(ValidateActivity.this, "To Print Receipt please first tick Print Checkbox.", 1).show();
                    }
                }

            });

            // Asks the server for the current status of one transaction by its recharge id. A row
            // with an empty recharge id is refused with a toast; a "NA" fallback id has length 2
            // and is sent as it is.
            holder.imagechkst.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String bbstr823 = bb.getRechargeId();
                    if (bbstr823.length()>0){

                    }else{
                        Toast.makeText(ValidateActivity.this, "Invalid Recharge Id. You can not check Status.", 1).show();
                        return;
                    }
                    // Only the recharge id is URL-encoded; the PIN, the login mobile and the key
                    // are inserted as they are stored.
                    String URL = new String("https://recharge-api.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck");
                    String parameter = new String("MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<rid>",URLEncoder.encode(bbstr823));
                    parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(ValidateActivity.this,PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(ValidateActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateActivity.this));

                    String fnlurl67 = URL + "?" + parameter;
                    SharedPreferences sharedPrefs5 = PreferenceManager
                            .getDefaultSharedPreferences(ValidateActivity.this);

                    final String fnlurl=fnlurl67;
                    AppUtils.hideKeyBoard(ValidateActivity.this);
                    final Dialog progressDialog;
                    progressDialog = AppUtilsCommon.showDialogProgressBarNew(ValidateActivity.this);
                    // The Handler is a field of the anonymous Thread, so it is created while the
                    // Thread object is built on the main thread and is bound to the main looper.
                    // run() can then post back to it from the worker thread.
                    new Thread() {
                        String res = "";
                        private Handler grpmessageHandler2 = new Handler() {
                            public void handleMessage(android.os.Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                // Stops if the activity was destroyed while the request ran, so no
                                // dialog is touched on a window that no longer exists.
                                if (isDestroyed()) {
                                    return;
                                }
                                switch (grpmsg2.what) {
                                    case 2:
                                        progressDialog.dismiss();
                                        // The parsed Message value is not shown. Both branches
                                        // pass the raw response text to the info dialog, and that
                                        // text is empty after a network failure.
                                        if (res != null && res.length() > 0) {
                                            String MSG11 = "";
                                            try {
                                                JSONObject jsonObj = new JSONObject(res);
                                                MSG11 = jsonObj.getString("Message").trim();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            getInfoDialog(res);
                                        } else {
                                            getInfoDialog(res);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };

                        // A network failure leaves res empty, and the what = 2 message is sent
                        // either way, so the progress dialog is dismissed even when the request
                        // fails.
                        public void run() {
                            try {
                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlurl);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            // The handler only switches on what; the "text" entry in the bundle is
                            // never read.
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
            });

            // Files a complaint as a command string. Recharge id 123 gives "com 123 <PIN>
            // ComplaintforDMR RechargeId-123", which is URL-encoded into the message parameter
            // together with the login mobile and a trailing balance=DMR. The raw reply is shown in
            // the info dialog.
            holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String bbstr823 = bb.getRechargeId();
                    // Same guard as the status check: an empty recharge id ends the action with a
                    // toast before any request is built.
                    if (bbstr823.length()>0){

                    }else{
                        Toast.makeText(ValidateActivity.this, "Invalid Recharge Id. You can not Complaint.", 1).show();
                        return;
                    }

                    String rmk ="ComplaintforDMR RechargeId-"+bbstr823;
                    String comm = "com " + bbstr823 + " " + PrefManager.getPref(ValidateActivity.this
                            , PrefManager.RECHARGE_REQUEST_PIN) + " " + rmk;

                    String URL = new String("https://recharge-api.example/ReCharge/APIs.aspx?");
                    String parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                    parameter = parameter.replaceAll("<message>",URLEncoder.encode(comm));
                    parameter = parameter.replaceAll("<mobile_number>",PrefManager.getPref(ValidateActivity.this,PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = URL+parameter+"&balance=DMR";

                    String fnlurl67 = parameter+"";
                    SharedPreferences sharedPrefs5 = PreferenceManager
                            .getDefaultSharedPreferences(ValidateActivity.this);

                    final String fnlurl=fnlurl67;
                    AppUtils.hideKeyBoard(ValidateActivity.this);
                    final Dialog progressDialog;
                    progressDialog = AppUtilsCommon.showDialogProgressBarNew(ValidateActivity.this);
                    new Thread() {
                        String res = "";
                        private Handler grpmessageHandler2 = new Handler() {
                            public void handleMessage(android.os.Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (isDestroyed()) {
                                    return;
                                }
                                switch (grpmsg2.what) {
                                    case 2:
                                        progressDialog.dismiss();
                                        // Unlike the status check, the reply is not parsed at all;
                                        // the info dialog gets exactly what the server returned,
                                        // or an empty string after a failure.
                                        getInfoDialog(res);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };

                        public void run() {
                            try {
                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlurl);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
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
            });

            return convertView;
        }

        /**
         * Caches one recycled row's child views so getView avoids repeated findViewById calls.
         */
        public class ViewHolder {
            public TextView row00;
            public ImageView imagerefund;
            public ImageView imagecomplaint;
            public ImageView imageprintrec;
            public ImageView imagechkst;
            public CheckBox checkboxprint;
        }
    }

    /**
     * Builds a one-page A4 portrait receipt with labels at fixed coordinates, writes it to path
     * and, if the file then exists, opens a share chooser for it. The header fields come from the
     * first entry of tcklst, which the caller has already matched against the others on recipient
     * details. The amount shown is the caller's summed total, not a single row's amount.
     */
    private void generatePDFFile20dmr(String path, List<DMTTransBeanNewAll> tcklst, int ttlamnt) {
        try {
            Document objDocument = new Document();
            objDocument.setCreator("ExampleSoft");
            objDocument.setAuthor("ExampleSoft");
            objDocument.setTitle("pdf");

            Page objPage = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30.0f);

            // Labels are placed by x, y, width and height, with y increasing down the page: the
            // title at 0, the subtitle at 60, a rule at 70, and detail lines from 90 to 240 in
            // steps of 30.
            String strText = "RechargeApp";
            com.dravomex.dynamicpdf.pageelements.Label objLabel = new Label(strText, 0, 0, 580, 25,
                    Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.fromName("blue"));
            objPage.getElements().add(objLabel);

            String strTexttt = "Transaction Receipt";
            com.dravomex.dynamicpdf.pageelements.Label objLabeltt = new Label(strTexttt, 0, 60, 580, 25,
                    Font.getHelveticaBold(), 16, TextAlign.CENTER);
            objPage.getElements().add(objLabeltt);

            String strText0 = "--------------------------------";
            com.dravomex.dynamicpdf.pageelements.Label objLabel0 = new Label(strText0, 0, 70, 580, 25,
                    Font.getHelveticaBold(), 16, TextAlign.CENTER);
            objPage.getElements().add(objLabel0);

            // Uses the first ticked row's date and converts it with the same epoch-millisecond
            // rule as the list rows.
            String ndt = tcklst.get(0).getCreatedDate().replace("\\", "").replace("/","");
            ndt = ndt.replace("Date","").replace("(","").replace(")","").replace(" ","").trim();
            int dstl = ndt.length();
            if (dstl>8) {
                try {
                    DateFormat formatter;
                    formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long dtlng = Long.parseLong(ndt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dtlng);
                    ndt = formatter.format(calendar.getTime());
                } catch (Exception e) {
                }
            }

            String strText1 = "Date : "+ ndt;
            com.dravomex.dynamicpdf.pageelements.Label objLabel1 = new Label(strText1, 0, 90, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel1);

            String strText2 = "Name/Mobile : " + tcklst.get(0).getRecipient_name().toUpperCase()+
                    " / "+tcklst.get(0).getRecipient_mobile();
            com.dravomex.dynamicpdf.pageelements.Label objLabel2 = new Label(strText2, 0, 120,
                    580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel2);

            String strText3 = "Bank : " + tcklst.get(0).getBankName().toUpperCase()+
                    " ("+tcklst.get(0).getIfsc().toUpperCase()+")";
            com.dravomex.dynamicpdf.pageelements.Label objLabel3 = new Label(strText3, 0, 150,
                    580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel3);

            String strText4 = "Bank Acc : " +tcklst.get(0).getAccountno();
            com.dravomex.dynamicpdf.pageelements.Label objLabel4 = new Label(strText4, 0, 180,
                    580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel4);

            String strText5 = "Amount : "  +ttlamnt;
            com.dravomex.dynamicpdf.pageelements.Label objLabel5 = new Label(strText5, 0, 210,
                    580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel5);

            // Status also comes from the first row only. It uses the same code-to-label mapping as
            // the list, but trims the code first.
            String finalst = "";
            String stid = tcklst.get(0).getTransactionStatus().trim();
            if (stid.equalsIgnoreCase("7")) {
                finalst = "Success";
            } else if (stid.equalsIgnoreCase("6")) {
                finalst = "Fail";
            } else if (stid.equalsIgnoreCase("5")) {
                finalst = "Response Awaited/Initiated";
            } else if (stid.equalsIgnoreCase("3")) {
                finalst = "Refund Pending";
            } else if (stid.equalsIgnoreCase("4")) {
                finalst = "Refunded";
            } else if (stid.equalsIgnoreCase("")) {
                finalst = "Request Rejected";
            } else {
                finalst = "Unknown";
            }

            String stt = "Status : " + finalst;
            com.dravomex.dynamicpdf.pageelements.Label objLabel6 = new Label(stt, 0, 240,
                    580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel6);



            int linepost = 270;
            String tx1t = "Txn. Id : ";
            // Continuation lines begin with spaces so their ids sit roughly under the first line's
            // values.
            String tx2t = "          ";
            String tx3t = "          ";
            String tx4t = "          ";
            // Index of the last ticked row; each branch compares i to it to decide whether its
            // line is complete and should be drawn.
            int szlstt = (tcklst.size()-1);
            for(int i=0;i<tcklst.size();i++){
                if(i==0){
                    linepost= 270;
                    String txi0=tcklst.get(0).getTransactionId().trim();
                    tx1t = tx1t+txi0;
                    if(szlstt==0){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx1t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==1){
                    String txi1=tcklst.get(1).getTransactionId().trim();
                    tx1t = tx1t+ " , "+txi1;
                    if(szlstt==1){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx1t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==2){
                    String txi2=tcklst.get(2).getTransactionId().trim();
                    tx1t = tx1t+ " , "+txi2;
                    if(szlstt==2){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx1t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }else{
                        tx1t = tx1t+" ,";
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx1t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }
                else if(i==3){
                    linepost = linepost + 25;
                    String txi3=tcklst.get(3).getTransactionId().trim();
                    tx2t = tx2t+ txi3;
                    if(szlstt==3){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx2t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }
                else if(i==4){
                    String txi5=tcklst.get(4).getTransactionId().trim();
                    tx2t = tx2t+ " , "+txi5;
                    if(szlstt==4){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx2t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }
                else if(i==5){
                    String txi6=tcklst.get(5).getTransactionId().trim();
                    tx2t = tx2t+ " , "+txi6;
                    if(szlstt==5){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx2t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }else{
                        tx2t = tx2t+" ,";
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx2t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==6){
                    linepost = linepost + 25;
                    String txi7=tcklst.get(6).getTransactionId().trim();
                    tx3t = tx3t+ txi7;
                    if(szlstt==6){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx3t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==7){
                    String txi8=tcklst.get(7).getTransactionId().trim();
                    tx3t = tx3t+ " , "+txi8;
                    if(szlstt==7){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx3t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==8){
                    String txi9=tcklst.get(8).getTransactionId().trim();
                    tx3t = tx3t+ " , "+txi9;
                    if(szlstt==8){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx3t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }else{
                        tx3t = tx3t+" ,";
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx3t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==9){
                    linepost = linepost + 25;
                    String txi10=tcklst.get(9).getTransactionId().trim();
                    tx4t = tx4t+ txi10;
                    if(szlstt==9){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx4t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==10){
                    String txi11=tcklst.get(10).getTransactionId().trim();
                    tx4t = tx4t+ " , "+txi11;
                    if(szlstt==10){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx4t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==11){
                    String txi12=tcklst.get(11).getTransactionId().trim();
                    tx4t = tx4t+ " , "+txi12;
                    if(szlstt==11){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx4t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }else{
                        // The fourth line is drawn at index 11 whether or not more ids follow,
                        // since no later index is handled.
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx4t, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }
            }



            // Bank reference numbers are printed two per line. The first line sits 30 below the
            // last transaction line and each following line is 25 lower, up to six lines and
            // twelve numbers. For three rows, index 1 draws "Bank Ref Id : R1 , R2 ," and index 2
            // moves down 25 and draws R3.
            String tx1 = "Bank Ref Id : ";
            String tx2 = "              ";
            String tx3 = "              ";
            String tx4 = "              ";
            String tx5 = "              ";
            String tx6 = "              ";
            for(int i=0;i<tcklst.size();i++){
                if(i==0){
                    linepost = linepost + 30;
                    String txi0=tcklst.get(0).getBankRefrenceNo().trim();
                    // tx4t is reused here only as a temporary. Its transaction-id label has
                    // already been added to the page, so overwriting it does not change the drawn
                    // text.
                    tx4t = txi0;
                    tx1 = tx1+tx4t;
                    if(szlstt==0){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx1, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==1){
                    String txi2=tcklst.get(1).getBankRefrenceNo().trim();
                    tx1 = tx1+ " , "+txi2;
                    if(szlstt==1){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx1, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }else{
                        tx1 = tx1+ " ,";
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx1, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }
                else if(i==2){
                    linepost = linepost + 25;
                    String txi3=tcklst.get(2).getBankRefrenceNo().trim();
                    tx2 = tx2+ txi3;
                    if(szlstt==2){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx2, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }
                else if(i==3){
                    String txi5=tcklst.get(3).getBankRefrenceNo().trim();
                    tx2 = tx2+ " , "+txi5;
                    if(szlstt==3){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx2, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }else{
                        tx2 = tx2+" ,";
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx2, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==4){
                    linepost = linepost + 25;
                    String txi6=tcklst.get(4).getBankRefrenceNo().trim();
                    tx3 = tx3+ txi6;
                    if(szlstt==4){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx3, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==5){
                    String txi7=tcklst.get(5).getBankRefrenceNo().trim();
                    tx3 = tx3+ " , "+txi7;
                    if(szlstt==5){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx3, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }else{
                        tx3 = tx3+" ,";
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx3, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==6){
                    linepost = linepost + 25;
                    String txi8=tcklst.get(6).getBankRefrenceNo().trim();
                    tx4 = tx4+ txi8;
                    if(szlstt==6){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx4, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==7){
                    String txi9=tcklst.get(7).getBankRefrenceNo().trim();
                    tx4 = tx4+ " , "+txi9;
                    if(szlstt==7){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx4, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }else{
                        tx4 = tx4+" ,";
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx4, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==8){
                    linepost = linepost + 25;
                    String txi8=tcklst.get(8).getBankRefrenceNo().trim();
                    tx5 = tx5+ txi8;
                    if(szlstt==8){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx5, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==9){
                    String txi9=tcklst.get(9).getBankRefrenceNo().trim();
                    tx5 = tx5+ " , "+txi9;
                    if(szlstt==9){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx5, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }else{
                        tx5 = tx5+" ,";
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx5, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==10){
                    linepost = linepost + 25;
                    String txi6=tcklst.get(10).getBankRefrenceNo().trim();
                    tx6 = tx6+ txi6;
                    if(szlstt==10){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx6, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }else if(i==11){
                    String txi7=tcklst.get(11).getBankRefrenceNo().trim();
                    tx6 = tx6+ " , "+txi7;
                    if(szlstt==11){
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx6, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }else{
                        // As with the transaction ids, the sixth line is drawn at index 11 even
                        // when more rows follow.
                        com.dravomex.dynamicpdf.pageelements.Label objLabel7 = new Label(tx6, 0, linepost,
                                580, 25,
                                Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }
            }

            // The retailer block starts 40 below the last reference line, so it moves down as more
            // rows are ticked.
            int posln = linepost + 40;
            String strTextj = "Retailer Info";
            com.dravomex.dynamicpdf.pageelements.Label objLabelj = new Label(strTextj, 0, posln, 580, 25,
                    Font.getHelveticaBold(), 16, TextAlign.CENTER);
            objPage.getElements().add(objLabelj);

            posln = posln + 10;
            String strText0j = "--------------------------------";
            com.dravomex.dynamicpdf.pageelements.Label objLabel0j = new Label(strText0j, 0, posln, 580, 25,
                    Font.getHelveticaBold(), 16, TextAlign.CENTER);
            objPage.getElements().add(objLabel0j);

            posln = posln + 20;
            String emailid = "";
            SharedPreferences mPrefs = PreferenceManager
                    .getDefaultSharedPreferences(ValidateActivity.this);
            // The retailer name comes from the "un_name" preference and is empty when that
            // preference is unset.
            String userName = mPrefs.getString("un_name", emailid);

            String strText1j = "Name : " + userName;
            com.dravomex.dynamicpdf.pageelements.Label objLabel1j = new Label(strText1j, 0, posln, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel1j);

            posln = posln + 30;
            String strText1jk = "Mobile No : " + PrefManager.getPref(ValidateActivity.this,
                    PrefManager.RECHARGE_REQUEST_MOBILENO);
            com.dravomex.dynamicpdf.pageelements.Label objLabel1jk = new Label(strText1jk, 0, posln, 580, 25,
                    Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel1jk);

            objDocument.getPages().add(objPage);
            // draw writes the PDF file to path. The share step below runs only if that file is
            // present afterwards.
            objDocument.draw(path);

            final File gpxfile = new File(path);
            if (!gpxfile.exists()) {
                return;
            }
            try {
                final File imageFileToShare = new File(gpxfile.toString());
                // FileProvider turns the file into a content URI under the given authority, and
                // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read it. getUriForFile throws
                // if the authority does not match a provider declared for the app, and the empty
                // catch hides that.
                Uri photoURI = FileProvider.getUriForFile(this, "com.qpssolution.mobilerecharge.provider", imageFileToShare);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("text/*");
                startActivity(Intent.createChooser(share, "Share Receipt via"));
            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Shows text in an untitled KAlertDialog whose confirm button only dismisses it. The row
     * actions pass raw server replies here, which can be empty.
     */
    private void getInfoDialog(String emsg){
        new KAlertDialog(this)
                .setTitleText("")
                .setContentText(emsg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Writes the chosen start date as year-MM-dd using the lookup arrays; for example, month index
     * 0 and day 5 give "-01-05" after the year. It also stores the choice so the picker reopens on
     * it.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;
            if (edtStartDTdmr != null) {
                edtStartDTdmr.setText(pYear + "-" + arrMonth[pMonth] + "-" + arrDay[pDay - 1]);
            }
        }
    };


    /**
     * End-date version of datePickerListener1. It keeps pYear1, pMonth1 and pDay1 in step with
     * edtEndDTdmr.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;
            if (edtEndDTdmr != null) {
                edtEndDTdmr.setText(pYear1 + "-" + arrMonth[pMonth1] + "-" + arrDay[pDay1 - 1]);
            }
        }
    };

    

        /**
         * Looks up the screen views and registers the activity as the click listener for the back
         * icon, history, validate and phone-book views.
         */
        private void initComponent() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        inputnumber = (EditText) findViewById(R.id.input_amount);

        ivicon = (ImageView) findViewById(R.id.ivicon);

        phonebok = (ImageView) findViewById(R.id.phonebok);
        validate = (Button) findViewById(R.id.validate);
        history = (Button) findViewById(R.id.history);

        history.setOnClickListener(this);
        validate.setOnClickListener(this);
        ivicon.setOnClickListener(this);
        phonebok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // These are separate if blocks rather than else-if. At most one matches because each one
        // compares the clicked view by reference.
        if (view == ivicon) {
            finish();
        }

        // Builds a new full-screen history dialog on every press and assigns its views to the
        // shared date-field and list fields, so the date listeners and the fetch handler always
        // work on the latest dialog.
        if (view == history) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dmrtrans_listforvalidatescreen);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
            dialog.setCancelable(true);

            edtStartDTdmr = (EditText) dialog.findViewById(R.id.edtStartDTdmr);
            edtEndDTdmr = (EditText) dialog.findViewById(R.id.edtEndDTdmr);

            Button btnSubmitdmr = (Button) dialog
                    .findViewById(R.id.btnSubmitdmr);

            lazyListdmr = (ListView) dialog.findViewById(R.id.lazyListdmr);

            // Both dates default to today, so the first fetch below covers only the current day.
            final Calendar c = Calendar.getInstance();
            pYear = c.get(Calendar.YEAR);
            pMonth = c.get(Calendar.MONTH);
            pDay = c.get(Calendar.DAY_OF_MONTH);

            pYear1 = c.get(Calendar.YEAR);
            pMonth1 = c.get(Calendar.MONTH);
            pDay1 = c.get(Calendar.DAY_OF_MONTH);

            // Shows today in both fields as year-MM-dd using the lookup arrays, the same format
            // the pickers write.
            edtStartDTdmr.setText(pYear + "-" + arrMonth[pMonth] + "-"+ arrDay[pDay-1]);
            edtEndDTdmr.setText(pYear1 + "-" + arrMonth[pMonth1] + "-"+ arrDay[pDay1-1]);

            edtStartDTdmr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a date picker seeded with the last chosen start date;
                    // datePickerListener1 writes the choice back into the field.
                    new DatePickerDialog(ValidateActivity.this, datePickerListener1, pYear, pMonth, pDay).show();
                }
            });

            edtEndDTdmr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a date picker seeded with the last chosen end date;
                    // datePickerListener2 writes the choice back into the field.
                    new DatePickerDialog(ValidateActivity.this, datePickerListener2, pYear1, pMonth1, pDay1).show();
                }
            });


            // Empties the shared list and binds a fresh adapter before the request, so a reopened
            // dialog never shows rows from an earlier one.
            transbeanlistall.clear();
            adaptertransall = new TransAdapterAll(ValidateActivity.this, transbeanlistall);
            lazyListdmr.setAdapter(adaptertransall);
            adaptertransall.notifyDataSetChanged();

            String startDT1  = edtStartDTdmr.getText().toString().trim();
            String endDT1  = edtEndDTdmr.getText().toString().trim();
            
            // Dates are sent as the fields hold them, URL-encoded, and the pickers fill the fields
            // as year-MM-dd. The gateway is fixed to All.
            String daily_stmt1 = "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All&ApiAuthKey=<ApiAuthKey>";
            daily_stmt1 = daily_stmt1.replace("<mobile_number>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO));
            daily_stmt1 = daily_stmt1.replace("<pinno>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN));
            daily_stmt1 = daily_stmt1.replace("<dt1>", URLEncoder.encode(startDT1));
            daily_stmt1 = daily_stmt1.replace("<dt2>", URLEncoder.encode(endDT1));
            daily_stmt1 = daily_stmt1.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateActivity.this));
            
            try {
                // Fetches immediately when the dialog opens; Submit repeats the same request with
                // the edited dates.
                doRequestTransAll(daily_stmt1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ValidateActivity.this, "Error in sending request." , Toast.LENGTH_LONG).show();
            }
            

            // Rebuilds the URL from the current field text on every Submit, so manual edits to the
            // fields are sent as typed.
            btnSubmitdmr.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String startDT  = edtStartDTdmr.getText().toString().trim();
                    String endDT  = edtEndDTdmr.getText().toString().trim();
                    
                    String daily_stmt = "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All&ApiAuthKey=<ApiAuthKey>";
                    daily_stmt = daily_stmt.replace("<mobile_number>", PrefManager.getPref(ValidateActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                    daily_stmt = daily_stmt.replace("<pinno>", PrefManager.getPref(ValidateActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                    daily_stmt = daily_stmt.replace("<dt1>", URLEncoder.encode(startDT));
                    daily_stmt = daily_stmt.replace("<dt2>", URLEncoder.encode(endDT));
                    daily_stmt = daily_stmt.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateActivity.this));
                    
                    try {
                        doRequestTransAll(daily_stmt);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ValidateActivity.this, "Error in sending request." , Toast.LENGTH_LONG).show();

                    }

                }

            });

            dialog.show();

        }

        if (view == phonebok) {
            // Opens the contact picker, which writes the chosen number into inputnumber when a
            // contact is tapped; the value returned by the call is not used.
            FetchFromContact(inputnumber);

        }

        if (view == validate) {
            String mobval = inputnumber.getText().toString().trim();
            // Only the trimmed length is checked, so any 10 characters pass. Anything else shows a
            // snackbar and stops.
            if (mobval.length()==10) {

            }else{
                AppUtilsCommon.showSnackbar(ValidateActivity.this,"","Invalid Mobile No");
                return;
            }

            // Stores the number under "valimob" with a synchronous commit, so it is saved before
            // the request starts.
            SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor1 = sharedPrefs1.edit();
            editor1.putString("valimob",mobval);
            editor1.commit();

            try {

                AppUtils.hideKeyBoard(ValidateActivity.this);
                doRequest(mobval);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtilsCommon.showSnackbar(ValidateActivity.this,"","Error in sending request");
            }

        }



    }

    /**
     * Fetches the transaction list from a ready-built URL. On the main thread it then rebuilds
     * transbeanlistall and binds a new adapter to lazyListdmr. lazyListdmr must already be set, so
     * this runs only from the history dialog.
     */
    private void doRequestTransAll(String urll) throws Exception {
        final String urll1 = urll;

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(
                this);

        new Thread() {
            String res = "";

            // Created with the Thread on the main thread, like the row actions' handlers, so it
            // can update transbeanlistall and the list view without crossing threads.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(android.os.Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            String responseString = res;
                            // Wraps the reply in brackets so a single JSON object parses as a
                            // one-element array. An empty reply becomes "[]" and yields no rows.
                            responseString = "[" + responseString + "]";
                            res = responseString;
                            transbeanlistall.clear();
                            try {
                                if (res != null && res.length() > 0) {
                                    JSONArray ja1 = new JSONArray(res);
                                    for (int i1 = 0; i1 < ja1.length(); i1++) {
                                        JSONObject jo1 = ja1.getJSONObject(i1);

                                        // Data is read as a string and parsed again as an array of
                                        // transaction objects.
                                        String data1 = jo1.getString("Data").trim();
                                        JSONArray ja = new JSONArray(data1);

                                        for (int i = 0; i < ja.length(); i++) {
                                            JSONObject jo = ja.getJSONObject(i);


                                            DMTTransBeanNewAll dtb = new DMTTransBeanNewAll();
                                            // Each field is read in its own try, so a missing key
                                            // affects only that field: text fields fall back to
                                            // "NA", while Id and Amount fall back to "0".
                                            try {

                                                String Id = jo.getString("Id").trim();
                                                System.out.println("Id==" + Id);
                                                dtb.setId(Id);
                                            } catch (Exception e) {
                                                System.out.println("error to get id-------------");
                                                dtb.setId("0");
                                            }
                                            try {
                                                String MobileNo = jo.getString("MobileNo").trim();
                                                dtb.setMobileNo(MobileNo);
                                            } catch (Exception e) {
                                                dtb.setMobileNo("NA");
                                            }

                                            // either spelling of the fail reason key may be present
                                            String failrs = null;
                                            // failrs starts as "NA". "FailReason" overwrites it if
                                            // present, and "failReason" then overwrites that, so
                                            // the lower-case key wins when both are present.
                                            try{
                                                failrs = "NA";
                                                failrs = jo.getString("FailReason").trim();
                                            }catch (Exception e){
                                                
                                            }
                                            try{
                                                failrs = jo.getString("failReason").trim();
                                            }catch (Exception e){

                                            }
                                            dtb.setFailreason(failrs);


                                            try {
                                                String RecipientId = jo.getString("RecipientId").trim();
                                                dtb.setRecipientId(RecipientId);
                                            } catch (Exception e) {
                                                dtb.setRecipientId("NA");
                                            }

                                            try {
                                                String recipient_mobile = jo.getString("recipient_mobile").trim();
                                                dtb.setRecipient_mobile(recipient_mobile);
                                            } catch (Exception e) {
                                                dtb.setRecipient_mobile("NA");
                                            }

                                            try {
                                                String recipient_name = jo.getString("recipient_name").trim();
                                                dtb.setRecipient_name(recipient_name);
                                            } catch (Exception e) {
                                                dtb.setRecipient_name("NA");
                                            }

                                            try {
                                                String accountno = jo.getString("accountno").trim();
                                                dtb.setAccountno(accountno);
                                            } catch (Exception e) {
                                                dtb.setAccountno("NA");
                                            }

                                            try {
                                                String bankName = jo.getString("bankName").trim();
                                                dtb.setBankName(bankName);
                                            } catch (Exception e) {
                                                dtb.setBankName("NA");
                                            }

                                            try {
                                                String ifsc = jo.getString("ifsc").trim();
                                                dtb.setIfsc(ifsc);
                                            } catch (Exception e) {
                                                dtb.setIfsc("NA");
                                            }

                                            try {
                                                String Amount = jo.getString("Amount").trim();
                                                System.out.println("Amount==" + Amount);
                                                dtb.setAmount(Amount);
                                            } catch (Exception e) {
                                                System.out.println("error to get amount----------");
                                                dtb.setAmount("0");
                                            }
                                            try {
                                                String ServiceName = jo.getString("ServiceName").trim();
                                                dtb.setServiceName(ServiceName);
                                            } catch (Exception e) {
                                                dtb.setServiceName("NA");
                                            }
                                            try {
                                                String MDSName = jo.getString("MDSName").trim();
                                                dtb.setMDSName(MDSName);
                                            } catch (Exception e) {
                                                dtb.setMDSName("NA");
                                            }
                                            try {
                                                String DistName = jo.getString("DistName").trim();
                                                dtb.setDistName(DistName);
                                            } catch (Exception e) {
                                                dtb.setDistName("NA");
                                            }
                                            try {
                                                String CreateByUserName = jo.getString("CreateByUserName").trim();
                                                dtb.setCreateByUserName(CreateByUserName);
                                            } catch (Exception e1) {
                                                dtb.setCreateByUserName("NA");
                                            }
                                            try {
                                                String CreatedDate = jo.getString("CreatedDate").trim();
                                                dtb.setCreatedDate(CreatedDate);
                                            } catch (Exception e1) {
                                                dtb.setCreatedDate("NA");
                                            }
                                            try {
                                                String RechargeId = jo.getString("RechargeId").trim();
                                                dtb.setRechargeId(RechargeId);
                                            } catch (Exception e1) {
                                                dtb.setRechargeId("NA");
                                            }
                                            try {
                                                String TransactionId = jo.getString("TransactionId").trim();
                                                dtb.setTransactionId(TransactionId);
                                            } catch (Exception e1) {
                                                dtb.setTransactionId("NA");
                                            }
                                            try {
                                                String BankRefrenceNo = jo.getString("BankRefrenceNo").trim();
                                                dtb.setBankRefrenceNo(BankRefrenceNo);
                                            } catch (Exception e1) {
                                                dtb.setBankRefrenceNo("NA");
                                            }
                                            try {
                                                String TransactionStatus = jo.getString("TransactionStatus").trim();
                                                dtb.setTransactionStatus(TransactionStatus);
                                            } catch (Exception e) {
                                                dtb.setTransactionStatus("NA");
                                            }
                                            try {
                                                String recipient_id_type = jo.getString("recipient_id_type").trim();
                                                dtb.setRecipient_id_type(recipient_id_type);
                                            } catch (Exception e) {
                                                    dtb.setRecipient_id_type("NA");
                                            }

                                            try {
                                                // Every fetched row starts unticked for printing.
                                                dtb.setPrintyesno(false);
                                            } catch (Exception e) {
                                                dtb.setPrintyesno(false);
                                            }

                                            transbeanlistall.add(dtb);
                                            
                                            

                                        }

                                    }
                                }

                            } catch (Exception e1) {
                                // Any parse error drops all rows, including those already added,
                                // so the user sees the "Data Not Available." toast instead of a
                                // partial list.
                                transbeanlistall.clear();
                            }
                            if (transbeanlistall.size() > 0) {
                                
                                
                            } else {
                                Toast.makeText(ValidateActivity.this, "Data Not Available." , Toast.LENGTH_LONG).show();

                            }

                            
                            
                            // A new adapter is bound even when the list is empty, which clears any
                            // rows shown before.
                            adaptertransall = new TransAdapterAll(ValidateActivity.this, transbeanlistall);
                            lazyListdmr.setAdapter(adaptertransall);
                            adaptertransall.notifyDataSetChanged();

                            break;
                        default:
                            break;
                    }
                }
            };

            public void run() {
                try {
                    String uuu = urll1;
                    SharedPreferences sharedPrefs5 = PreferenceManager
                            .getDefaultSharedPreferences(ValidateActivity.this);
                    try {
                        // Runs on the worker thread; a failure here or anywhere in run() leaves
                        // res empty, which the handler turns into "[]" and no rows.
                        res = CustomHttpClient.executeHttpGet(uuu);

                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    System.out.println("res==" + res);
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
     * Sends the number to be validated, then routes by the reply. Data.status "True" opens the
     * beneficiary list, a message containing "Customer not exist" opens registration, and a
     * message containing "otp sent successfully" together with a RemitterId opens the OTP dialog.
     * Any other reply is shown as a toast.
     */
    private void doRequest(String messagevali) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(
                this);

        progressDialog.show();
        new Thread() {
            String res = "";

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(android.os.Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            String RemitterId = "";
                            String message = "",status="",result="";
                            // status, message and Data.status are read in that order. A failure at
                            // any step keeps only the values read so far, so result stays empty
                            // and routing falls through to the message checks.
                            try {
                                JSONObject jsonObj = new JSONObject(res);
                                status = jsonObj.getString("status");
                                message = jsonObj.getString("message").trim();

                                JSONObject jObject = jsonObj.getJSONObject("Data");
                                result = jObject.getString("status");
                                try {
                                    // RemitterId is optional. When it is absent the field stays
                                    // empty and the OTP path below refuses to continue.
                                    RemitterId = jObject.getString("RemitterId");

                                } catch (Exception e) {
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            final String remitterId = RemitterId;
                            // The remitter id is saved under AppUtils.remitterId_PREF on every
                            // reply, even as an empty string, before any screen change.
                            PreferenceManager.getDefaultSharedPreferences(ValidateActivity.this).edit().putString(AppUtils.remitterId_PREF, RemitterId).commit();

                            // Both navigation branches finish this screen before starting the next
                            // one, so pressing back there does not return here.
                            if(result.equalsIgnoreCase("True")){
                                finish();
                                Intent homeScreenIntent =
                                        new Intent(ValidateActivity.this,
                                                FragmentDMTBenifiListcby.class);
                                startActivity(homeScreenIntent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            }else if(message.contains("Customer not exist")){
                                finish();
                                Intent homeScreenIntent =
                                        new Intent(ValidateActivity.this,
                                                FragmentDMTRegistrationcby.class);
                                startActivity(homeScreenIntent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                            }else{
                                // Case-insensitive check on the lower-cased, trimmed message; only
                                // this reply opens the OTP dialog.
                                if(message.toLowerCase().trim().contains("otp sent successfully")){

                                    if(RemitterId.length()>0){

                                    }else{
                                        Toast.makeText(ValidateActivity.this,""+message,1).show();
                                        return;
                                    }

                                    Toast.makeText(ValidateActivity.this,"OTP sent on your Validate Number." + "" + message,1).show();

                                    LayoutInflater inflater112 = (LayoutInflater) ValidateActivity.this
                                            .getSystemService(ValidateActivity.this.LAYOUT_INFLATER_SERVICE);
                                    // The OTP dialog cannot be cancelled by back or outside taps,
                                    // and its resend button is hidden. Only Cancel or a successful
                                    // verification closes it.
                                    final Dialog viewDialog112 = new Dialog(ValidateActivity.this);
                                    viewDialog112.getWindow().setFlags(
                                            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                            WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                    viewDialog112.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    View dialogView112 = inflater112.inflate(R.layout.otp111, null);
                                    viewDialog112.setContentView(dialogView112);
                                    viewDialog112.setCancelable(false);
                                    viewDialog112.getWindow().setLayout(
                                            WindowManager.LayoutParams.MATCH_PARENT,
                                            WindowManager.LayoutParams.WRAP_CONTENT);
                                    viewDialog112.show();

                                    final OtpView edtotpinsms = (OtpView) dialogView112.findViewById(R.id.edtotp);
                                    final Button btnotpsendresend = (Button) dialogView112.findViewById(R.id.btnotpsendresend);
                                    final Button btnotpsend = (Button) dialogView112.findViewById(R.id.btnotpsend);
                                    final Button btnotpcancel = (Button) dialogView112.findViewById(R.id.btnotpcancel);

                                    btnotpsendresend.setVisibility(View.GONE);

                                    btnotpsend.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Any non-empty OTP is sent; its length and digits are
                                            // left for the server to check.
                                            String strotp = edtotpinsms.getText().toString().trim();
                                            if(strotp.length()>0){

                                            }else{
                                                Toast.makeText(ValidateActivity.this,"Incorrect OTP.",1).show();
                                                return;
                                            }

                                            // Verification sends the remitter id, the number being
                                            // validated and the OTP, all URL-encoded, plus the
                                            // login mobile, PIN and key.
                                            String URL = new String("https://recharge-api.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomerOTP");
                                            String parameter = new String("MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<otp>&RemitterId=<rmid>&ApiAuthKey=<ApiAuthKey>");
                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(ValidateActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            parameter = parameter.replaceAll("<rmid>", URLEncoder.encode(remitterId));
                                            parameter = parameter.replaceAll("<validation_mobileno>", URLEncoder.encode(messagevali));
                                            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(ValidateActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                                            parameter = parameter.replaceAll("<otp>", URLEncoder.encode(strotp));
                                            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateActivity.this));

                                            String fnlurl = URL + "?" + parameter;
                                            SharedPreferences sharedPrefs5 = PreferenceManager
                                                    .getDefaultSharedPreferences(ValidateActivity.this);

                                            try {
                                                AppUtils.hideKeyBoard(ValidateActivity.this);

                                                // The OTP dialog is passed along so the verification
                                                // handler can dismiss it on success.
                                                doRequestVarifyvali(fnlurl, viewDialog112);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                    btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            viewDialog112.dismiss();
                                        }
                                    });

                                }else{
                                    Toast.makeText(ValidateActivity.this,""+message,1).show();
                                }
                            }



                            break;
                        default:
                            break;
                    }
                }
            };

            // The request URL is built inside run(), on the worker thread, from messagevali
            // captured from the enclosing method.
            public void run() {
                try {
                    String URL = new String("https://recharge-api.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer");
                    String parameter = new String("MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(ValidateActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<validation_mobileno>", URLEncoder.encode(messagevali));
                    parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(ValidateActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateActivity.this));

                    String fnlurl = URL + "?" + parameter;
                    SharedPreferences sharedPrefs5 = PreferenceManager
                            .getDefaultSharedPreferences(ValidateActivity.this);
                    try {
                        res = CustomHttpClient.executeHttpGet(fnlurl);
                        System.out.println("res==" + res);

                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    System.out.println("res==" + res);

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
     * Verifies the OTP. It shows the reply's message as a toast and, when Data.status is "True",
     * closes the OTP dialog and this screen and opens the beneficiary list. With any other status
     * the OTP dialog stays open for another attempt.
     */
    private void doRequestVarifyvali(String urll, Dialog viewDialog112) throws Exception {
        final String urll1 = urll;
        final Dialog viewDialog111 = viewDialog112;

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(
                this);

        new Thread() {
            String res = "";

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(android.os.Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();


                            // Uses the same bracket wrapping as the transaction list, so the
                            // single reply object is read as a one-element array.
                            String ha = "[" + res + "]";
                            res = ha;
                            String result = "";
                            String msg = "";

                            try {
                                if (res != null && res.length() > 0) {
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        msg = jo.getString("message").trim();
                                        JSONObject jo1 = jo.getJSONObject("Data");
                                        result = jo1.getString("status");

                                        Toast.makeText(ValidateActivity.this,""+msg,1).show();

                                        if(result.equalsIgnoreCase("True")){

                                            viewDialog111.dismiss();
                                            finish();
                                            Intent homeScreenIntent =
                                                    new Intent(ValidateActivity.this,
                                                            FragmentDMTBenifiListcby.class);
                                            startActivity(homeScreenIntent);
                                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                                        }

                                    }
                                } else {
                                    Toast.makeText(ValidateActivity.this, "Error to get response.", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // A malformed reply, or one without message or Data, shows the
                                // parser's error text in a toast.
                                Toast.makeText(ValidateActivity.this, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }



                            break;
                        default:
                            break;
                    }
                }
            };

            public void run() {
                try {
                    String uuu = urll1;
                    SharedPreferences sharedPrefs5 = PreferenceManager
                            .getDefaultSharedPreferences(ValidateActivity.this);
                    try {
                        res = CustomHttpClient.executeHttpGet(uuu);

                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    System.out.println("res==" + res);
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
     * Opens a full-screen, searchable list of every phone entry in the contacts provider. When one
     * is tapped, it writes the last 10 digits into ed and closes the list. The returned value is
     * cnumberc as it stands when the dialog opens, which is the previous pick's text; the new
     * number reaches the caller only through ed.
     */
    public String FetchFromContact(final EditText ed) {
        LayoutInflater inflater1 = (LayoutInflater) ValidateActivity.this.getSystemService(ValidateActivity.this.LAYOUT_INFLATER_SERVICE);
        final Dialog viewDialog1 = new Dialog(ValidateActivity.this);
        viewDialog1.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater1.inflate(R.layout.contactsearch, null);
        viewDialog1.setContentView(dialogView);
        viewDialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog1.show();
        final ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);
        listView.setTextFilterEnabled(true);
        listc.clear();
        nameListc.clear();
        // The phone data table has one row per number, so a contact with two numbers appears
        // twice. The query runs on the calling thread and needs permission to read contacts.
        Cursor localCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (localCursor.moveToNext()) {
            String str1 = localCursor.getString(localCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String str2 = localCursor.getString(localCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
            ContactBean localContactBean = new ContactBean();
            localContactBean.setName(str1);
            localContactBean.setPhoneNo(str2);
            listc.add(localContactBean);
            // Display text is the name and the number on separate lines; the click handler relies
            // on that newline to split off the number.
            nameListc.add(str1 + "\n" + str2);
        }
        localCursor.close();
        this.adapterc = new ArrayAdapter<String>(this, R.layout.contactrow, nameListc);
        listView.setAdapter(this.adapterc);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong)
            {
                // Takes the tapped text from the first newline, strips the non-digits and keeps
                // the last 10 digits. For example, "+91 12345-67890" becomes "911234567890" and
                // then "1234567890".
                cnumberc = ((TextView)paramAnonymousView).getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1.dismiss();
                // keep only the last 10 digits
                int dst = fetchednumberc.length();
                if(dst>10){
                    int nwstrt = dst - 10;
                    fetchednumberc = fetchednumberc.substring(nwstrt);
                }
                ed.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                
                // Cleared after use so the next pick starts empty.
                fetchednumberc = "";
            }
        });
        EditText inputSearch =  (EditText)dialogView.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable paramAnonymousEditable) {}

            public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}

            public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
            {
                // Filters the ArrayAdapter by the typed text. The click handler reads the tapped
                // view's own text, so it still gets the right number in a filtered list.
                adapterc.getFilter().filter(paramAnonymousCharSequence);
            }
        });
        if ((this.listc != null) && (this.listc.size() != 0)) {
            // Sorts the beans by name with String.compareTo, which is case-sensitive, so
            // upper-case initials come before lower-case ones.
            Collections.sort(this.listc, new Comparator<ContactBean>()
            {
                public int compare(ContactBean paramAnonymousContactBean1, ContactBean paramAnonymousContactBean2)
                {
                    int num = paramAnonymousContactBean1.getName().compareTo(paramAnonymousContactBean2.getName());
                    return num;
                }
            });
        }
        return this.cnumberc;

    }

    /**
     * Removes every character that is not a decimal digit; for example, "(012) 345-678" gives
     * "012345678". A null argument throws.
     */
    public String SplRemoverInt(String paramString)
    {
        return paramString.replaceAll("[^\\d]", "");
    }
}
