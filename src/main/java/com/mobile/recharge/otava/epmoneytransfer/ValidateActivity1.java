/*
 * Lets the user check a sender's 10-digit mobile number with a remote money-transfer service, pick
 * that number from the phone's contacts, and browse a dated transaction history in a full-screen
 * dialog. Every network call uses the same pattern: a progress dialog appears, a background Thread
 * runs CustomHttpClient.executeHttpGet and keeps the text in its own res field, then posts a
 * message to a Handler that was built on the UI thread, where the response is parsed and views are
 * updated. History rows live in transbeanlistall, which TransAdapterAll shares by reference; each
 * row offers a status check, a complaint and a print tick. Ticked rows that share one recipient
 * become a one-page PDF receipt under external storage, offered through a share chooser. A
 * successful check stores the remaining limit and opens MoneyHomeActivity, while an unknown sender
 * leads to RegistrationActivity.
 */
package com.mobile.recharge.otava.epmoneytransfer;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.mobile.recharge.otava.activitydmr.FragmentDMTBenifiListcby;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.model.DMTTransBeanNewAll;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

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
 * One activity serves as click listener for the four views wired in initComponent, and onClick
 * tells them apart by comparing the clicked view with each field.
 */
public class ValidateActivity1 extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    /**
     * Used only as the log tag for the remaining-limit messages in doRequest's response handler.
     */
    String TAG = "AddwalletActivity";


    /**
     * Holds the number to check, typed by hand or filled by FetchFromContact; the validate branch
     * reads it trimmed.
     */
    private EditText inputnumber;

    /**
     * ivicon closes the screen and phonebok opens the contact picker; both are handled in onClick.
     */
    ImageView ivicon, phonebok;
    /**
     * validate starts the sender check and history opens the transaction dialog.
     */
    Button validate, history;


    /**
     * Points at the list inside the most recently built history dialog; the doRequestTransAll
     * handler binds its new adapter here, so this must be set before that request starts.
     */
    private ListView lazyListdmr;

    /**
     * listc and nameListc are filled side by side in FetchFromContact, one ContactBean and one
     * "name\nnumber" text per phone row, and both are cleared each time the picker opens so
     * entries do not pile up.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * cnumberc holds the text after the newline of the tapped contact row; fetchednumberc is its
     * digits-only copy, cut to at most 10 digits and reset to "" once written into the field.
     */
    String cnumberc = "", fetchednumberc = "";
    /**
     * Backs the contact ListView and is also the object whose filter the search box drives.
     */
    private ArrayAdapter<String> adapterc;

    /**
     * setContentView must run before initComponent because findViewById only finds views in the
     * inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate);
        initComponent();
    }

    /**
     * Looks up the screen's views and registers this activity for clicks on the back icon, the
     * contacts icon and both buttons; the history dialog's views are looked up only when that
     * dialog is built.
     */
    private void initComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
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


    /**
     * Each view has its own if block rather than an else chain, but a click matches at most one
     * field, so only one branch runs.
     */
    @Override
    public void onClick(View view) {
        // Closing the screen leaves the entered number unchecked and unsaved.
        if (view == ivicon) {
            finish();
        }
        // A new full-screen dialog is built on every tap, so the date fields, list view and
        // adapter are bound again to fresh views each time.
        if (view == history) {
            final Dialog dialog2 = new Dialog(this);
            Window window = dialog2.getWindow();
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.dmrtrans_listforvalidatescreen);
            dialog2.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            dialog2.setCancelable(true);


            // These go into activity fields, not locals, so the date listeners, which are created
            // with the activity, can write into the open dialog.
            edtStartDTdmr = (EditText) dialog2.findViewById(R.id.edtStartDTdmr);
            edtEndDTdmr = (EditText) dialog2.findViewById(R.id.edtEndDTdmr);
            Button btnSubmitdmr = (Button) dialog2.findViewById(R.id.btnSubmitdmr);

            lazyListdmr = (ListView) dialog2.findViewById(R.id.lazyListdmr);

            // Both the start and the end date begin as today, so the first request below covers a
            // single day.
            final Calendar c = Calendar.getInstance();
            pYear = c.get(Calendar.YEAR);
            pMonth = c.get(Calendar.MONTH);
            pDay = c.get(Calendar.DAY_OF_MONTH);
            pYear1 = c.get(Calendar.YEAR);
            pMonth1 = c.get(Calendar.MONTH);
            pDay1 = c.get(Calendar.DAY_OF_MONTH);

            // Calendar.MONTH counts from 0 and DAY_OF_MONTH from 1, so month index 2 looks up "03"
            // and day 5 looks up arrDay[4] "05", giving text of the form year-03-05.
            edtStartDTdmr.setText(new StringBuilder().append(pYear).append("-")
                    .append(arrMonth[pMonth]).append("-").append(arrDay[pDay - 1]));

            edtEndDTdmr.setText(new StringBuilder().append(pYear1).append("-")
                    .append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1 - 1]));

            // The picker opens at the last chosen start date; datePickerListener1 stores the pick
            // in pYear, pMonth and pDay and rewrites this field.
            edtStartDTdmr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On button click show datepicker dialog
                    new DatePickerDialog(ValidateActivity1.this, datePickerListener1, pYear,
                            pMonth, pDay).show();
                }
            });

            // Same as the start field, but through datePickerListener2 and the pYear1, pMonth1 and
            // pDay1 fields.
            edtEndDTdmr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On button click show datepicker dialog
                    new DatePickerDialog(ValidateActivity1.this, datePickerListener2, pYear1,
                            pMonth1, pDay1).show();
                }
            });

            // Clears the shared list and binds an empty adapter, so rows from an earlier opening
            // do not show while the first request runs; the adapter wraps transbeanlistall itself.
            transbeanlistall.clear();
            adaptertransall = new TransAdapterAll(ValidateActivity1.this, transbeanlistall);
            lazyListdmr.setAdapter(adaptertransall);
            adaptertransall.notifyDataSetChanged();

            // Reads back the text just set, so today's transactions load at once without a Submit
            // tap.
            String startDT1 = edtStartDTdmr.getText().toString().trim();
            String endDT1 = edtEndDTdmr.getText().toString().trim();

            // Placeholders in angle brackets are swapped with String.replace; the two dates are
            // URL-encoded before they go in, and the gateway parameter is fixed to All.
            String daily_stmt1 = "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All&ApiAuthKey=<ApiAuthKey>";
            daily_stmt1 = daily_stmt1.replace("<mobile_number>", PrefManager.getPref(ValidateActivity1.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
            daily_stmt1 = daily_stmt1.replace("<pinno>", PrefManager.getPref(ValidateActivity1.this, PrefManager.RECHARGE_REQUEST_PIN));
            daily_stmt1 = daily_stmt1.replace("<dt1>", URLEncoder.encode(startDT1));
            daily_stmt1 = daily_stmt1.replace("<dt2>", URLEncoder.encode(endDT1));
            daily_stmt1 = daily_stmt1.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateActivity1.this));

            // doRequestTransAll only builds a progress dialog and starts a thread, so this catch
            // sees failures there; a network error never reaches it, because the thread turns it
            // into an empty response.
            try {
                doRequestTransAll(daily_stmt1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(ValidateActivity1.this, "Error in sending request.", Toast.LENGTH_LONG).show();
            }


            // Submit reads both fields again, so dates picked since the dialog opened are used;
            // each press starts a new request, and its response replaces the list contents.
            btnSubmitdmr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String startDT = edtStartDTdmr.getText().toString().trim();
                    String endDT = edtEndDTdmr.getText().toString().trim();

                    String daily_stmt = "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All&ApiAuthKey=<ApiAuthKey>";
                    daily_stmt = daily_stmt.replace("<mobile_number>", PrefManager.getPref(ValidateActivity1.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                    daily_stmt = daily_stmt.replace("<pinno>", PrefManager.getPref(ValidateActivity1.this, PrefManager.RECHARGE_REQUEST_PIN));
                    daily_stmt = daily_stmt.replace("<dt1>", URLEncoder.encode(startDT));
                    daily_stmt = daily_stmt.replace("<dt2>", URLEncoder.encode(endDT));
                    daily_stmt = daily_stmt.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateActivity1.this));

                    try {
                        doRequestTransAll(daily_stmt);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ValidateActivity1.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                }

            });


            // Shown after the first request has started; that request's handler fills lazyListdmr,
            // which already belongs to this dialog.
            dialog2.show();


        }


        // The picked number is written straight into inputnumber by the contact dialog's click
        // handler.
        if (view == phonebok) {
            FetchFromContact(inputnumber);
        }

        if (view == validate) {

            // Requires exactly 10 characters after trimming; only the length is checked, so a
            // contact number cut to its last 10 digits always passes.
            String mobval = inputnumber.getText().toString().trim();
            if (mobval.length() != 10) {
                AppUtilsCommon.showSnackbar(this, "", "Invalid Mobile No");
            } else {
                // commit writes the number under the key valimob in the default preferences
                // synchronously, before the request starts.
                android.content.SharedPreferences sharedPrefs1 = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
                android.content.SharedPreferences.Editor editor1 = sharedPrefs1.edit();
                editor1.putString("valimob", mobval);
                editor1.commit();
                try {
                    // The keyboard is hidden first so it does not cover the progress dialog or the
                    // next screen.
                    AppUtils.hideKeyBoard(ValidateActivity1.this);
                    doRequest(mobval);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtilsCommon.showSnackbar(this, "", "Error in sending request");
                }
            }
        }

    }


    /**
     * A new adapter is made on each history response, always over transbeanlistall.
     */
    private TransAdapterAll adaptertransall;

    /**
     * Fetches the transaction list at urll off the UI thread and rebuilds transbeanlistall on it.
     * The Handler is a field of the anonymous Thread, so it is built here on the calling UI thread
     * and tied to its looper, which is why handleMessage can dismiss dialogs and touch the list
     * view. If the fetch throws, res becomes "" and the handler treats it as no data.
     */
    private void doRequestTransAll(final String urll) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        Thread thread = new Thread() {

            // Written by run before sendMessage and read by the handler afterwards; the message
            // queue keeps that order.
            String res = "";

            @Override
            public void run() {

                String uuu = urll;

                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ValidateActivity1.this);

                try {
                    res = CustomHttpClient.executeHttpGet(uuu);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                System.out.println("res==" + res);

                // The handler acts only on what == 2; the bundle's text is never read.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);

            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // If the activity was destroyed while the request ran, the response is dropped
                    // so no view of a finished activity is touched.
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {

                        case 2: {
                            progressDialog.dismiss();
                            // Wrapping the body in brackets turns one top-level object into a
                            // one-element array for the loop below; an empty response becomes
                            // "[]", which gives no rows and the "Data Not Available." toast.
                            String s1 = "[" + res + "]";
                            res = s1;

                            // Cleared before parsing so a new response replaces, and never adds
                            // to, the rows of an earlier one.
                            transbeanlistall.clear();
                            if (res != null && res.length() > 0) {
                                JSONArray ja1 = null;

                                try {

                                    ja1 = new JSONArray(res);
                                    for (int i1 = 0; i1 < ja1.length(); i1++) {
                                        JSONObject jo1 = ja1.getJSONObject(i1);
                                        // Data is a string that itself holds a JSON array, so it
                                        // is parsed a second time; each of its elements becomes
                                        // one DMTTransBeanNewAll.
                                        String data1 = jo1.getString("Data").trim();

                                        JSONArray ja = new JSONArray(data1);
                                        for (int i = 0; i < ja.length(); i++) {
                                            JSONObject jo = ja.getJSONObject(i);
                                            DMTTransBeanNewAll dtb = new DMTTransBeanNewAll();
                                            // Each key is read in its own try, so a missing key
                                            // only sets that field's default: "0" for Id and
                                            // Amount and "NA" for the text fields.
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

                                            // FailReason is read first and failReason second, so
                                            // when both keys exist the lower-case one wins; when
                                            // neither exists the value stays "NA".
                                            String failrs = null;
                                            try {
                                                failrs = "NA";
                                                failrs = jo.getString("FailReason").trim();
                                            } catch (Exception e) {
                                            }
                                            try {
                                                failrs = jo.getString("failReason").trim();
                                            } catch (Exception e) {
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
                                            } catch (Exception e) {
                                                dtb.setCreateByUserName("NA");
                                            }

                                            try {
                                                String CreatedDate = jo.getString("CreatedDate").trim();
                                                dtb.setCreatedDate(CreatedDate);
                                            } catch (Exception e) {
                                                dtb.setCreatedDate("NA");
                                            }

                                            try {
                                                String RechargeId = jo.getString("RechargeId").trim();
                                                dtb.setRechargeId(RechargeId);
                                            } catch (Exception e) {
                                                dtb.setRechargeId("NA");
                                            }

                                            try {
                                                String TransactionId = jo.getString("TransactionId").trim();
                                                dtb.setTransactionId(TransactionId);
                                            } catch (Exception e) {
                                                dtb.setTransactionId("NA");
                                            }

                                            try {
                                                String BankRefrenceNo = jo.getString("BankRefrenceNo").trim();
                                                dtb.setBankRefrenceNo(BankRefrenceNo);
                                            } catch (Exception e) {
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

                                            // Every parsed row starts unticked, so a reload clears
                                            // all print selections.
                                            try {
                                                dtb.setPrintyesno(false);
                                            } catch (Exception e) {
                                                dtb.setPrintyesno(false);
                                            }

                                            transbeanlistall.add(dtb);
                                        }
                                    }
                                } catch (Exception e) {
                                    // a malformed response discards everything parsed so far
                                    transbeanlistall.clear();
                                }
                            }
                            // Also reached after a parse error, since that catch empties the list.
                            if (transbeanlistall.size() <= 0) {
                                Toast.makeText(ValidateActivity1.this, "Data Not Available.", Toast.LENGTH_LONG).show();
                            }
                            // A new adapter over the same list is bound to the list view of the
                            // current dialog, and notifyDataSetChanged redraws it.
                            adaptertransall = new TransAdapterAll(ValidateActivity1.this, transbeanlistall);
                            lazyListdmr.setAdapter(adaptertransall);
                            adaptertransall.notifyDataSetChanged();

                        }
                        break;
                    }
                }
            };
        };
        thread.start();

    }


    /**
     * Shows each transaction as one HTML-styled text block with action icons, reading the beans
     * straight from the list it was given. The print tick is kept on the bean, not the view, so it
     * survives row recycling; the icons start a status request, a complaint request or the PDF
     * receipt for the row they belong to.
     */
    public class TransAdapterAll extends BaseAdapter {
        private Context context;
        private List<DMTTransBeanNewAll> translst11;
        private LayoutInflater inflater;
        /**
         * One holder field is reused: each getView call points it at the row being bound and uses
         * it only within that call.
         */
        private ViewHolder holder;


        /**
         * Keeps the caller's list reference, so later clears or additions to that list show up
         * here after notifyDataSetChanged.
         */
        public TransAdapterAll(Context homeScreenActivity, List<DMTTransBeanNewAll> translst) {
            context = homeScreenActivity;
            translst11 = translst;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return translst11.size();
        }

        public Object getItem(int pos) {
            return pos;
        }

        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Inflates the row and caches its child views only when no recycled row is offered;
         * otherwise it takes the holder from the recycled row's tag.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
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

            // The listeners below capture this bean and position, so each click acts on the row as
            // bound, not on whatever the holder shows later.
            final DMTTransBeanNewAll bb = translst11.get(position);

            // The parser always fills these fields with the trimmed value or a default; name,
            // bank, IFSC and service are upper-cased for display.
            final String bbstr1 = bb.getRecipient_name().toUpperCase();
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
            final String bnkref = bb.getBankRefrenceNo();


            // Status codes become labels: "7" Success, "6" Fail, "5" Response Awaited/Initiated,
            // "3" Refund Pending, "4" Refunded, empty Request Rejected, anything else Unknown;
            // only code "5" shows the status-check icon.
            String stid = bb.getTransactionStatus();
            final String bbfailrsn = bb.getFailreason().trim();
            String finalst = "Unknown";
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


            // The refund icon is hidden on every row, and the complaint icon shows for every label
            // except Success.
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagecomplaint.setVisibility(View.GONE);
            if (finalst.equalsIgnoreCase("Success")) {
                holder.imagecomplaint.setVisibility(View.GONE);
            } else {
                holder.imagecomplaint.setVisibility(View.VISIBLE);
            }


            // strip a "/Date(millis)/" value down to its digits and format it when it parses
            String ndt = bbstr30.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
            // Only stripped text longer than 8 characters is tried as epoch milliseconds and
            // formatted in the device's time zone; shorter text, or text parseLong rejects such as
            // digits followed by "+0530", is shown as stripped.
            if (ndt.length() > 8) {
                try {
                    DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long dtlng = Long.parseLong(ndt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dtlng);
                    ndt = formatter.format(calendar.getTime());
                } catch (Exception e) {
                }
            }

            // Html.fromHtml turns the br and font tags into line breaks and coloured spans: sender
            // mobile and status in bold red, the other values after blue labels.
            holder.row00.setText(Html.fromHtml(ndt + "<br><b><font color=#ff0000>Sender Mobile: </font><font color=#ff0000>" + bbstr20 +"</font></b>"+
                    "<br><b><font color=#ff0000>Status: </font><font color=#ff0000>" + finalst +"</font></b>"+
                    "<br><font color=#0000ff>Amount: </font>" + bbstr7 +
                    "<br><font color=#0000ff>Name: </font>" + bbstr1 +
                    "<br><font color=#0000ff>Recipient Mobile: </font>" + bbstr2 +
                    "<br><font color=#0000ff>Bank: </font>" + bbstr3 + " (" + bbstr4 + ")" +
                    "<br><font color=#0000ff>Acc: </font>" + bbstr5 + " (" + bbstr6 + ")" +
                    "<br><font color=#0000ff>RechargeId: </font>" + bbstr8 +
                    "<br><font color=#0000ff>TransactionId: </font>" + bbstr9 +
                    "<br><font color=#0000ff>BankRefrenceNo: </font>" + bnkref +
                    "<br><font color=#0000ff>Reason: </font>" + bbfailrsn));


            // The checkbox is set from the bean before the listener is attached, so a recycled row
            // never keeps the tick of the row it showed before.
            holder.checkboxprint.setChecked(bb.isPrintyesno());
            // bb and translst11.get(position) are the same object, so both calls set one flag;
            // notifyDataSetChanged then redraws every visible row from the beans.
            holder.checkboxprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("tick on print==" + position);
                    boolean tickyn = bb.isPrintyesno();
                    System.out.println("tick on print===" + tickyn);

                    if (tickyn) {
                        bb.setPrintyesno(false);
                        translst11.get(position).setPrintyesno(false);
                        notifyDataSetChanged();
                    } else {
                        bb.setPrintyesno(true);
                        translst11.get(position).setPrintyesno(true);
                        notifyDataSetChanged();
                    }
                }
            });

            // Acts only when this row is ticked; it then gathers every ticked row in the whole
            // list, not just this one, into tcklst.
            holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean tickynforthis = bb.isPrintyesno();
                    if (tickynforthis) {
                        List<DMTTransBeanNewAll> tcklst = new ArrayList<DMTTransBeanNewAll>();
                        for (int i = 0; i < translst11.size(); i++) {
                            DMTTransBeanNewAll bbyn = translst11.get(i);
                            boolean tickyn = bbyn.isPrintyesno();
                            if (tickyn) {
                                tcklst.add(bbyn);
                            }
                        }

                        System.out.println("ynprnt==" + tcklst.size());
                        if (tcklst.size() > 0) {
                            // Amounts are summed as whole numbers, and one that does not parse as
                            // an int, such as "100.50", is skipped silently. vari counts ticked
                            // rows whose details differ from the first.
                            int ttlamnt = 0;
                            int vari = 0;
                            String mobbb = "";
                            for (int i = 0; i < tcklst.size(); i++) {
                                DMTTransBeanNewAll bbyghghn1 = tcklst.get(i);
                                String bbstr7p0 = bbyghghn1.getAmount().trim();
                                try {
                                    int ddam5 = Integer.parseInt(bbstr7p0);
                                    ttlamnt = ttlamnt + ddam5;
                                } catch (Exception e) {
                                }

                                // Each pass compares row i with the first ticked row, whose
                                // recipient mobile also becomes mobbb for the file name.
                                DMTTransBeanNewAll bbyn = tcklst.get(0);
                                String bbstr1p = bbyn.getRecipient_name().toUpperCase();
                                String bbstr2p = bbyn.getRecipient_mobile();
                                mobbb = "" + bbstr2p;
                                String bbstr3p = bbyn.getBankName().toUpperCase();
                                String bbstr4p = bbyn.getIfsc().toUpperCase();
                                String bbstr5p = bbyn.getAccountno();
                                // Name, recipient mobile, bank, IFSC and account must all match
                                // the first row; for example, three ticked rows where only the
                                // third has another account give vari 1.
                                if (i > 0) {
                                    DMTTransBeanNewAll bbyn0 = tcklst.get(i);
                                    String bbstr1p0 = bbyn0.getRecipient_name().toUpperCase();
                                    String bbstr2p0 = bbyn0.getRecipient_mobile();
                                    String bbstr3p0 = bbyn0.getBankName().toUpperCase();
                                    String bbstr4p0 = bbyn0.getIfsc().toUpperCase();
                                    String bbstr5p0 = bbyn0.getAccountno();

                                    if (bbstr1p.equalsIgnoreCase(bbstr1p0) && bbstr2p.equalsIgnoreCase(bbstr2p0) && bbstr3p.equalsIgnoreCase(bbstr3p0)
                                            && bbstr4p.equalsIgnoreCase(bbstr4p0) && bbstr5p.equalsIgnoreCase(bbstr5p0)) {
                                    } else {
                                        vari++;
                                    }
                                }
                            }

                            // Any mismatch blocks the receipt with a warning, so one receipt never
                            // mixes recipients.
                            if (vari > 0) {
                                System.out.println("wrong something trans==" + vari);
                                Toast.makeText(ValidateActivity1.this, "We found some selected Transactions not Match with other selected. So please double check selected Transactions.", Toast.LENGTH_LONG).show();
                            } else {
                                System.out.println("ttlamnt==" + ttlamnt);
                                System.out.println("tcklst.size()==" + tcklst.size());

                                // hh is the 12-hour field; the file name takes the form DMR
                                // followed by the recipient mobile, an underscore, the
                                // ddMMyyyy_hhmmss stamp and ".pdf".
                                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                                String finaldt = df.format(new Date()).toString();

                                String filenm = "" + "DMR" + mobbb + "_" + finaldt + ".pdf";
                                // mkdir makes one level only, so the parent folder is made first
                                // and the receipt folder inside it second; a folder that already
                                // exists is left as it is.
                                String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                                File bonrixNewFolder = new File(extStorageDirectoryMain + "/SampleSoft");
                                bonrixNewFolder.mkdir();

                                String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/SampleSoft";
                                File myNewFolder = new File(extStorageDirectory + "/ReceiptFolder");
                                myNewFolder.mkdir();

                                // generatePDFFile20dmr catches its own errors, so this catch only
                                // guards the call itself.
                                try {
                                    generatePDFFile20dmr(extStorageDirectory + "/ReceiptFolder/" + filenm, tcklst, ttlamnt);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }


                    } else {
                        Toast.makeText(ValidateActivity1.this, "To Print Receipt please first tick Print Checkbox.", Toast.LENGTH_LONG).show();
                    }

                }
            });


            // Needs a non-empty RechargeId; the status endpoint is called with it and the stored
            // credentials, and the reply text is shown in a dialog.
            holder.imagechkst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String bbstr823 = bb.getRechargeId();
                    if (bbstr823.length() > 0) {
                        String parameter = new String("https://recharge-api.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>");
                        parameter = parameter.replaceAll("<rid>", URLEncoder.encode(bbstr823));
                        parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(ValidateActivity1.this, PrefManager.RECHARGE_REQUEST_PIN));
                        parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(ValidateActivity1.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                        parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateActivity1.this));

                        String fnlurl67 = parameter;
                        final String fnlurl = fnlurl67;
                        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ValidateActivity1.this);
                        System.out.println(fnlurl67);

                        AppUtils.hideKeyBoard(ValidateActivity1.this);
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(ValidateActivity1.this);

                        // Same thread-and-handler pattern as doRequestTransAll: the handler is
                        // built with the thread on the UI thread, and run hands over res through
                        // the posted message.
                        Thread thread = new Thread() {
                            String res = "";

                            @Override
                            public void run() {

                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlurl);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }

                                System.out.println("res==" + res);

                                Message grpresp = Message.obtain();
                                grpresp.what = 2;
                                String grptext = "done";
                                Bundle b = new Bundle();
                                b.putString("text", grptext);
                                grpresp.setData(b);
                                grpmessageHandler2.sendMessage(grpresp);

                            }

                            private Handler grpmessageHandler2 = new Handler() {
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    switch (grpmsg2.what) {

                                        case 2: {

                                            progressDialog.dismiss();
                                            // Both branches pass the full raw response to
                                            // getInfoDialog, so a failed call shows a dialog with
                                            // empty content.
                                            if (res != null && res.length() > 0) {
                                                try {
                                                    JSONObject jo = new JSONObject(res);
                                                    String msg1 = jo.getString("Message").trim();
                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                }
                                                getInfoDialog(res);
                                            } else {
                                                getInfoDialog(res);
                                            }
                                        }
                                        break;
                                    }
                                }
                            };
                        };
                        thread.start();
                    } else {
                        Toast.makeText(ValidateActivity1.this, "Invalid Recharge Id. You can not check Status.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // For a row with a RechargeId of 42, the message becomes "com 42 <pin> ComplaintforDMR
            // RechargeId-42"; it is URL-encoded into the message parameter along with the stored
            // mobile, source ANDROID and balance=DMR.
            holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String bbstr823 = bb.getRechargeId();
                    if (bbstr823.length() > 0) {

                        String rmk = "ComplaintforDMR RechargeId-" + bbstr823;
                        String comm = "com " + bbstr823 + " " + PrefManager.getPref(ValidateActivity1.this, PrefManager.RECHARGE_REQUEST_PIN) + " " + rmk;

                        String URL = new String("https://recharge-api.example/ReCharge/APIs.aspx?");
                        String parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                        parameter = parameter.replaceAll("<message>", URLEncoder.encode(comm));
                        parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(ValidateActivity1.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                        parameter = URL + parameter + "&balance=" + "DMR";
                        String fnlurl67 = parameter;
                        final String fnlurl = fnlurl67;
                        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ValidateActivity1.this);
                        System.out.println(fnlurl67);

                        AppUtils.hideKeyBoard(ValidateActivity1.this);
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(ValidateActivity1.this);

                        // Same thread pattern; the complaint reply, or "" on failure, goes
                        // straight into the info dialog.
                        Thread thread = new Thread() {
                            String res = "";

                            @Override
                            public void run() {

                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlurl);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }

                                System.out.println("res==" + res);

                                Message grpresp = Message.obtain();
                                grpresp.what = 2;
                                String grptext = "done";
                                Bundle b = new Bundle();
                                b.putString("text", grptext);
                                grpresp.setData(b);
                                grpmessageHandler2.sendMessage(grpresp);

                            }

                            private Handler grpmessageHandler2 = new Handler() {
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    switch (grpmsg2.what) {

                                        case 2: {

                                            progressDialog.dismiss();
                                            getInfoDialog(res);
                                        }
                                        break;
                                    }
                                }
                            };
                        };
                        thread.start();
                    } else {
                        Toast.makeText(ValidateActivity1.this, "Invalid Recharge Id. You can not Complaint.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the row layout's child views; it is stored as the row view's tag so recycled rows
         * skip findViewById.
         */
        public class ViewHolder {
            public TextView row00;
            public ImageView imagechkst, imagerefund, imagecomplaint, imageprintrec;
            public CheckBox checkboxprint;


        }

    }

    /**
     * The one list shared by the history dialog and every TransAdapterAll built for it; only the
     * doRequestTransAll handler adds to it, and always right after clearing it.
     */
    private List<DMTTransBeanNewAll> transbeanlistall = new ArrayList<DMTTransBeanNewAll>();

    /**
     * Null until the first history dialog is built, which is why both date listeners check for
     * null.
     */
    private EditText edtStartDTdmr;
    private EditText edtEndDTdmr;
    // date and time
    private int pYear;
    /**
     * pMonth and pMonth1 count from 0 like Calendar.MONTH, while pDay and pDay1 count from 1; the
     * arrMonth and arrDay lookups rely on that.
     */
    private int pMonth;
    private int pDay;
    /**
     * End-date parts, kept apart from the start date so each picker reopens at its own last
     * choice.
     */
    private int pYear1;
    private int pMonth1;
    private int pDay1;


    /**
     * Zero-padded texts looked up by day minus one (0 to 30) and by zero-based month (0 to 11) to
     * build yyyy-MM-dd strings.
     */
    private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
            "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
    private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};


    /*
     * Listener for getting PDatePicker Listener
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {

        // Stores the pick as the new start date, so the picker reopens at it, and rewrites the
        // start field of the open dialog.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;

            if (edtStartDTdmr != null) {
                edtStartDTdmr.setText(new StringBuilder().append(pYear).append("-")
                        .append(arrMonth[pMonth]).append("-").append(arrDay[pDay - 1]));
            }
        }
    };

    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {

        // Same as the start listener, for the end date fields and edtEndDTdmr.
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;

            if (edtEndDTdmr != null) {
                edtEndDTdmr.setText(new StringBuilder().append(pYear1).append("-")
                        .append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1 - 1]));
            }
        }
    };


    /**
     * Draws one A4 portrait page for tcklst, writes it to filepath and offers it through a share
     * chooser. Date, recipient, bank, account and status come from the first entry, while the
     * amount is the ttlamnt total, so callers must pass a non-empty list of entries for one
     * recipient. Labels sit at fixed y positions, and linepost tracks where the variable-length id
     * and reference blocks end.
     */
    private void generatePDFFile20dmr(String filepath, List<DMTTransBeanNewAll> tcklst, int ttlamnt) {

        try {
            String path = filepath;
            Document objDocument = new Document();
            objDocument.setCreator("SampleSoft");
            objDocument.setAuthor("SampleSoft");
            objDocument.setTitle("pdf");
            // A4 portrait with a 30-point margin; every label below is 580 wide and 25 high at x
            // 0, so only the y coordinate changes down the page.
            Page objPage = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30.0f);

            String strText = "DemoRecharge";
            Label objLabel = new Label(strText, 0, 0, 580, 25, Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.fromName("blue"));
            objPage.getElements().add(objLabel);

            String strTexttt = "Transaction Receipt";
            Label objLabeltt = new Label(strTexttt, 0, 60, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            objPage.getElements().add(objLabeltt);

            String strText0 = "--------------------------------";
            Label objLabel0 = new Label(strText0, 0, 70, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            objPage.getElements().add(objLabel0);

            // Same stripping and millisecond formatting as the list rows, applied to the first
            // entry's date.
            String ndt = tcklst.get(0).getCreatedDate().replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
            if (ndt.length() > 8) {
                try {
                    DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long dtlng = Long.parseLong(ndt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dtlng);
                    ndt = formatter.format(calendar.getTime());
                } catch (Exception e) {
                }
            }

            String strText1 = "Date : " + ndt;
            Label objLabel1 = new Label(strText1, 0, 90, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel1);

            String strText2 = "Name/Mobile : " + tcklst.get(0).getRecipient_name().toUpperCase() + " / " + tcklst.get(0).getRecipient_mobile();
            Label objLabel2 = new Label(strText2, 0, 120, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel2);

            String strText3 = "Bank : " + tcklst.get(0).getBankName().toUpperCase() + " (" + tcklst.get(0).getIfsc().toUpperCase() + ")";
            Label objLabel3 = new Label(strText3, 0, 150, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel3);

            String strText4 = "Bank Acc : " + tcklst.get(0).getAccountno();
            Label objLabel4 = new Label(strText4, 0, 180, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel4);

            String strText5 = "Amount : " + ttlamnt;
            Label objLabel5 = new Label(strText5, 0, 210, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel5);


            // Same code-to-label mapping as the list rows, applied only to the first entry's
            // status.
            String stid = tcklst.get(0).getTransactionStatus().trim();
            String finalst = "Unknown";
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
            Label objLabel6 = new Label(stt, 0, 240, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel6);

            // Transaction ids go three to a line on up to four lines; tx2t to tx4t begin with ten
            // spaces, as many characters as the "Txn. Id : " label.
            String tx1t = "Txn. Id : ";
            String tx2t = "          ";
            String tx3t = "          ";
            String tx4t = "          ";

            // The first id line sits at 270, and each further line adds 25.
            int linepost = 270;
            // szlstt is the last index; a line is drawn when it holds the last entry, or when its
            // third slot fills, in which case it ends with " ,".
            int szlstt = tcklst.size() - 1;


            // With five entries (szlstt 4), i 2 draws "Txn. Id : a , b , c ," at 270, i 3 moves to
            // 295, and i 4 draws the indented "d , e" there. Only indexes 0 to 11 have branches,
            // so entries past the twelfth are not printed.
            for (int i = 0; i < tcklst.size(); i++) {
                if (i == 0) {
                    linepost = 270;
                    String txi0 = tcklst.get(0).getTransactionId().trim();
                    tx1t = tx1t + txi0;
                    if (szlstt == 0) {
                        Label objLabel7 = new Label(tx1t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 1) {
                    String txi1 = tcklst.get(1).getTransactionId().trim();
                    tx1t = tx1t + " , " + txi1;
                    if (szlstt == 1) {
                        Label objLabel7 = new Label(tx1t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 2) {
                    String txi2 = tcklst.get(2).getTransactionId().trim();
                    tx1t = tx1t + " , " + txi2;
                    if (szlstt == 2) {
                        Label objLabel7 = new Label(tx1t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    } else {
                        tx1t = tx1t + " ,";
                        Label objLabel7 = new Label(tx1t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 3) {
                    linepost = linepost + 25;
                    String txi3 = tcklst.get(3).getTransactionId().trim();
                    tx2t = tx2t + txi3;
                    if (szlstt == 3) {
                        Label objLabel7 = new Label(tx2t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 4) {
                    String txi4 = tcklst.get(4).getTransactionId().trim();
                    tx2t = tx2t + " , " + txi4;
                    if (szlstt == 4) {
                        Label objLabel7 = new Label(tx2t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 5) {
                    String txi5 = tcklst.get(5).getTransactionId().trim();
                    tx2t = tx2t + " , " + txi5;
                    if (szlstt == 5) {
                        Label objLabel7 = new Label(tx2t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    } else {
                        tx2t = tx2t + " ,";
                        Label objLabel7 = new Label(tx2t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 6) {
                    linepost = linepost + 25;
                    String txi6 = tcklst.get(6).getTransactionId().trim();
                    tx3t = tx3t + txi6;
                    if (szlstt == 6) {
                        Label objLabel7 = new Label(tx3t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 7) {
                    String txi7 = tcklst.get(7).getTransactionId().trim();
                    tx3t = tx3t + " , " + txi7;
                    if (szlstt == 7) {
                        Label objLabel7 = new Label(tx3t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 8) {
                    String txi8 = tcklst.get(8).getTransactionId().trim();
                    tx3t = tx3t + " , " + txi8;
                    if (szlstt == 8) {
                        Label objLabel7 = new Label(tx3t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    } else {
                        tx3t = tx3t + " ,";
                        Label objLabel7 = new Label(tx3t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 9) {
                    linepost = linepost + 25;
                    String txi9 = tcklst.get(9).getTransactionId().trim();
                    tx4t = tx4t + txi9;
                    if (szlstt == 9) {
                        Label objLabel7 = new Label(tx4t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 10) {
                    String txi10 = tcklst.get(10).getTransactionId().trim();
                    tx4t = tx4t + " , " + txi10;
                    if (szlstt == 10) {
                        Label objLabel7 = new Label(tx4t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 11) {
                    String txi11 = tcklst.get(11).getTransactionId().trim();
                    tx4t = tx4t + " , " + txi11;
                    if (szlstt == 11) {
                        Label objLabel7 = new Label(tx4t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    } else {
                        Label objLabel7 = new Label(tx4t, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                }
            }


            // Bank references go two to a line on up to six lines; the continuation strings hold
            // fourteen spaces, as many characters as the "Bank Ref Id : " label.
            String tx1 = "Bank Ref Id : ";
            String tx2 = "              ";
            String tx3 = "              ";
            String tx4 = "              ";
            String tx5 = "              ";
            String tx6 = "              ";
            for (int i = 0; i < tcklst.size(); i++) {
                if (i == 0) {
                    // The first reference line sits 30 below the last id line, and each further
                    // pair adds 25. In the five-entry example the id lines end at 295, so
                    // references sit at 325 (first and second), 350 (third and fourth) and 375
                    // (fifth).
                    linepost = linepost + 30;
                    String txi0 = tcklst.get(0).getBankRefrenceNo().trim();
                    String tx4t1 = txi0;
                    tx1 = tx1 + tx4t1;
                    if (szlstt == 0) {
                        Label objLabel7 = new Label(tx1, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 1) {
                    String txi2 = tcklst.get(1).getBankRefrenceNo().trim();
                    tx1 = tx1 + " , " + txi2;
                    if (szlstt == 1) {
                        Label objLabel7 = new Label(tx1, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    } else {
                        tx1 = tx1 + " ,";
                        Label objLabel7 = new Label(tx1, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 2) {
                    linepost = linepost + 25;
                    String txi3 = tcklst.get(2).getBankRefrenceNo().trim();
                    tx2 = tx2 + txi3;
                    if (szlstt == 2) {
                        Label objLabel7 = new Label(tx2, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 3) {
                    String txi5 = tcklst.get(3).getBankRefrenceNo().trim();
                    tx2 = tx2 + " , " + txi5;
                    if (szlstt == 3) {
                        Label objLabel7 = new Label(tx2, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    } else {
                        tx2 = tx2 + " ,";
                        Label objLabel7 = new Label(tx2, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 4) {
                    linepost = linepost + 25;
                    String txi6 = tcklst.get(4).getBankRefrenceNo().trim();
                    tx3 = tx3 + txi6;
                    if (szlstt == 4) {
                        Label objLabel7 = new Label(tx3, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 5) {
                    String txi8 = tcklst.get(5).getBankRefrenceNo().trim();
                    tx3 = tx3 + " , " + txi8;
                    if (szlstt == 5) {
                        Label objLabel7 = new Label(tx3, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    } else {
                        tx3 = tx3 + " ,";
                        Label objLabel7 = new Label(tx3, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 6) {
                    linepost = linepost + 25;
                    String txi9 = tcklst.get(6).getBankRefrenceNo().trim();
                    tx4 = tx4 + txi9;
                    if (szlstt == 6) {
                        Label objLabel7 = new Label(tx4, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 7) {
                    String txi11 = tcklst.get(7).getBankRefrenceNo().trim();
                    tx4 = tx4 + " , " + txi11;
                    if (szlstt == 7) {
                        Label objLabel7 = new Label(tx4, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    } else {
                        tx4 = tx4 + " ,";
                        Label objLabel7 = new Label(tx4, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 8) {
                    linepost = linepost + 25;
                    String txi9 = tcklst.get(8).getBankRefrenceNo().trim();
                    tx5 = tx5 + txi9;
                    if (szlstt == 8) {
                        Label objLabel7 = new Label(tx5, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 9) {
                    String txi11 = tcklst.get(9).getBankRefrenceNo().trim();
                    tx5 = tx5 + " , " + txi11;
                    if (szlstt == 9) {
                        Label objLabel7 = new Label(tx5, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    } else {
                        tx5 = tx5 + " ,";
                        Label objLabel7 = new Label(tx5, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 10) {
                    linepost = linepost + 25;
                    String txi9 = tcklst.get(10).getBankRefrenceNo().trim();
                    tx6 = tx6 + txi9;
                    if (szlstt == 10) {
                        Label objLabel7 = new Label(tx6, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }

                } else if (i == 11) {
                    String txi11 = tcklst.get(11).getBankRefrenceNo().trim();
                    tx6 = tx6 + " , " + txi11;
                    if (szlstt == 11) {
                        Label objLabel7 = new Label(tx6, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    } else {
                        Label objLabel7 = new Label(tx6, 0, linepost, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                        objPage.getElements().add(objLabel7);
                    }
                }
            }

            String strTextj = "";
            Label objLabelj = null;
            // The trailer is placed relative to the last reference line: heading +40, rule +10,
            // name +20, mobile +30; in the example that gives 415, 425, 445 and 475.
            linepost = linepost + 40;
            strTextj = "Retailer Info";
            objLabelj = new Label(strTextj, 0, linepost, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            objPage.getElements().add(objLabelj);

            String strText0j = "--------------------------------";
            Label objLabel0j = null;
            linepost = linepost + 10;
            objLabel0j = new Label(strText0j, 0, linepost, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            objPage.getElements().add(objLabel0j);


            String strText1j = "";
            Label objLabel1j = null;
            linepost = linepost + 20;
            // The retailer name comes from the un_name key in the default preferences, empty if it
            // is missing; the mobile comes from PrefManager.
            android.content.SharedPreferences mPrefs = android.preference.PreferenceManager.getDefaultSharedPreferences(this);
            String userName = mPrefs.getString("un_name", "");
            strText1j = "Name : " + userName;
            objLabel1j = new Label(strText1j, 0, linepost, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel1j);

            String strText1jk = "";
            Label objLabel1jk = null;
            linepost = linepost + 30;
            strText1jk = "Mobile No : " + PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO);
            objLabel1jk = new Label(strText1jk, 0, linepost, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel1jk);

            objDocument.getPages().add(objPage);
            // draw writes the finished document to path; the share step below runs only if the
            // file then exists.
            objDocument.draw(path);

            File gpxfile = new File(filepath);
            if (gpxfile.exists()) {
                try {
                    File imageFileToShare = new File(gpxfile.toString());
                    // FileProvider turns the file into a content URI, and
                    // FLAG_GRANT_READ_URI_PERMISSION lets the app chosen in the chooser read it;
                    // any failure here is ignored.
                    Uri photoURI = FileProvider.getUriForFile(this, "com.qpssolution.mobilerecharge.provider", imageFileToShare);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM, photoURI);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("text/*");
                    startActivity(Intent.createChooser(share, "Share Receipt via"));
                } catch (Exception e) {
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows message in an alert with an empty title; the confirm button only dismisses it.
     */
    private void getInfoDialog(String message) {
        new KAlertDialog(this)
                .setTitleText("")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }


    /**
     * Sends messagevali to the validation endpoint on a background thread and acts on the JSON
     * status on the UI thread. "true" stores the remaining limit and opens MoneyHomeActivity;
     * "False" with a "Sender Not Exists" message opens RegistrationActivity; other False messages
     * are toasted; anything else, including a reply that does not parse, shows "Error...!!!". This
     * screen finishes before the next starts, so it is not left in the back stack.
     */
    private void doRequest(final String messagevali) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(ValidateActivity1.this);
        progressDialog.show();
        Thread thread = new Thread() {

            String res = "";

            @Override
            public void run() {

                try {
                    // The URL is built inside the outer try, so an exception while building it or
                    // fetching leaves res as "", and the message is still posted.
                    String parameter = new String("https://recharge-api.example/ReCharge/EPTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(ValidateActivity1.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<validation_mobileno>", messagevali);
                    parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(ValidateActivity1.this, PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateActivity1.this));

                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ValidateActivity1.this);

                    try {
                        res = CustomHttpClient.executeHttpGet(parameter);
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

            // Built with the thread on the UI thread, so the navigation and toasts below run on
            // the UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {

                        case 2: {
                            progressDialog.dismiss();

                            // status and message stay "" if parsing fails, which leads to the
                            // final else and the generic error toast.
                            String status = "";
                            String message = "";
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(res);
                                status = jsonObj.getString("status");

                                message = jsonObj.getString("message").trim();
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }

                            try {
                                if (status.equalsIgnoreCase("true")) {
                                    try {
                                        String typpe = "jSONEPResponseData";
                                        JSONObject objj = jsonObj.getJSONObject(typpe);

                                        // Companymessagemessage holds "~"-separated fields; a
                                        // missing key, fewer than ten fields, or a failing view
                                        // update is only logged, and the navigation below still
                                        // runs.
                                        String comState = objj.getString("Companymessagemessage");
                                        // the remaining limit is the tenth "~"-separated field
                                        String limit = comState.split("~")[9];
                                        Log.e(TAG, "limit   " + limit);
                                        android.content.SharedPreferences sharedPrefs1 = android.preference.PreferenceManager.getDefaultSharedPreferences(ValidateActivity1.this);
                                        android.content.SharedPreferences.Editor editor1 = sharedPrefs1.edit();
                                        // The limit is kept under remaininglmtpref and also
                                        // written into FragmentDMTBenifiListcby's static text
                                        // view, which both screens share.
                                        editor1.putString("remaininglmtpref", limit);
                                        editor1.commit();
                                        FragmentDMTBenifiListcby.textremaininglimit.setText(limit);
                                    } catch (Exception e) {
                                        Log.e(TAG, "limit Exception  " + e);
                                    }

                                    ValidateActivity1.this.finish();
                                    Intent homeScreenIntent = new Intent(ValidateActivity1.this, MoneyHomeActivity.class);
                                    ValidateActivity1.this.startActivity(homeScreenIntent);
                                    ValidateActivity1.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                } else if (status.equalsIgnoreCase("False")) {
                                    if (message.contains("Sender Not Exists")) {
                                        ValidateActivity1.this.finish();
                                        Intent homeScreenIntent = new Intent(ValidateActivity1.this, RegistrationActivity.class);
                                        ValidateActivity1.this.startActivity(homeScreenIntent);
                                        ValidateActivity1.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                    } else {
                                        Toast.makeText(ValidateActivity1.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(ValidateActivity1.this, "Error...!!!", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                            }

                        }

                        break;
                    }
                }
            };
        };
        thread.start();
    }


    /**
     * Sends the prebuilt URL and, for each element of the wrapped reply, toasts its message and
     * reads Data.status; on "True" it dismisses viewDialog112, finishes this screen and starts an
     * intent naming FragmentDMTBenifiListcby. An empty reply becomes "[]", so nothing is shown.
     */
    private void doRequestVarifyvali(final String parameter, final Dialog viewDialog112) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        Thread thread = new Thread() {

            String res = "";

            @Override
            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                System.out.println("res==" + res);
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);

            }

            // Same UI-thread handler pattern; the destroyed check keeps it away from a finished
            // activity.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {

                        case 2: {
                            progressDialog.dismiss();
                            String s1 = "[" + res + "]";
                            res = s1;
                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        String msg1 = jo.getString("message").trim();

                                        JSONObject joo = jo.getJSONObject("Data");
                                        String result1 = joo.getString("status");

                                        Toast.makeText(ValidateActivity1.this, "" + msg1, Toast.LENGTH_LONG).show();

                                        if (result1.equalsIgnoreCase("True")) {
                                            viewDialog112.dismiss();

                                            ValidateActivity1.this.finish();
                                            Intent homeScreenIntent = new Intent(ValidateActivity1.this, FragmentDMTBenifiListcby.class);
                                            ValidateActivity1.this.startActivity(homeScreenIntent);
                                            ValidateActivity1.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

                                        }

                                    }
                                } catch (Exception e) {

                                    // A reply missing message, Data or status ends here and toasts
                                    // the exception's text.
                                    Toast.makeText(ValidateActivity1.this, "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(ValidateActivity1.this, "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                        }

                        break;
                    }
                }
            };
        };
        thread.start();
    }


    /**
     * Shows a full-screen, searchable list of every phone row in the contacts provider; a tap
     * writes that row's number, reduced to digits and to its last 10 of them, into edt. The tap
     * comes later, so the returned string is whatever cnumberc held when the dialog opened, not
     * the new pick.
     */
    public String FetchFromContact(final EditText edt) {

        final Dialog viewDialog1123 = new Dialog(this);
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView1123 = (View) factory.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        viewDialog1123.show();
        ListView list = (ListView) dialogView1123.findViewById(R.id.ListView01);
        Cursor cursor;
        String phoneNumber = "";
        String name = "";
        listc.clear();
        nameListc.clear();

        // All columns and no filter: a contact with several numbers gives one row per number, and
        // the platform requires the contacts read permission for this query.
        cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean objContact = new ContactBean();
            objContact.setName(name);
            objContact.setPhoneNo(phoneNumber);
            listc.add(objContact);
            nameListc.add(name + "\n" + phoneNumber);
        }
        cursor.close();
        // Each row is the name and number joined by a newline, and the click handler relies on
        // that newline to cut out the number.
        adapterc = new ArrayAdapter<String>(this, R.layout.contactrow, nameListc);

        list.setAdapter(adapterc);
        list.setTextFilterEnabled(true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // For a row "Name\n00 12345 67890", the substring from the newline, trimmed, is
                // "00 12345 67890", its digits are "001234567890" (12 of them), and the last 10,
                // "1234567890", go into the field.
                cnumberc = ((TextView) arg1).getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                // Numbers of 10 digits or fewer are kept whole, including ones shorter than the
                // validate check needs.
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }

                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";

            }
        });

        // Each change in the search box filters adapterc, which filters nameListc, so names and
        // numbers can both match.
        EditText theFilter = (EditText) dialogView1123.findViewById(R.id.EditText01);

        theFilter.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // filter the contact list as the user types
                adapterc.getFilter().filter(s);
            }

        });
        // Sorts listc by name with the case-sensitive String.compareTo; the rows shown come from
        // nameListc, which keeps the query order.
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
     * Removes every character that is not a digit: "(012) 345-6789" gives "0123456789", and text
     * with no digits gives "".
     */
    public String SplRemoverInt(String st) {

        return st.replaceAll("[^\\d]", "");
    }

}
