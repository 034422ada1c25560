/*
 * Fetches a list of money-transfer transactions from a remote web service, turns the JSON reply
 * into DMTTransBean rows and shows them in a RecyclerView; pull-to-refresh reruns the same
 * request. Each row offers a status check and a complaint request, both sent as HTTP GETs whose
 * raw reply is shown in an information dialog. Each row also offers a print action that merges all
 * ticked rows into one PDF receipt and opens a share chooser for it. Every network call runs on a
 * new Thread whose Handler is created on the calling UI thread, so parsing, dialogs and adapter
 * updates happen back on the UI thread. The fragment and its adapter share one list object: the
 * loader clears and refills it, the adapter reads it and stores the print ticks in its beans.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.mobile.recharge.otava.model.DMTTransBean;
import com.mobile.recharge.otava.model.DthPayBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the transaction list screen. It handles the toolbar icon click itself and leaves row
 * actions to the inner TransAdapter, which calls back into doRequestTrans and getInfoDialog.
 */
public class DMRTransactionListFragment extends Fragment implements View.OnClickListener {

    private String TAG = "DMRTransactionListFragment";
    private RecyclerView recyclerView;

    ImageView ivicon;
    Toolbar toolbar;

    /**
     * Root view inflated in onCreateView; initComponent looks up every child view through it, so
     * it must be assigned first.
     */
    View view;
    Dialog progressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The single list instance handed to the adapter. The adapter keeps this same reference, so
     * the clear and add calls in the load handler change the adapter's data directly and only a
     * notifyDataSetChanged is needed afterwards.
     */
    private List<DMTTransBean> transbeanlist = new ArrayList<DMTTransBean>();
    TransAdapter adaptertrans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_transactionlist, container, false);
        initComponent();
        return view;
    }

    /**
     * Looks up views, wires the back icon and pull-to-refresh, attaches the adapter to the empty
     * shared list and then starts the first load. The adapter is set before the request so the
     * load handler's notifyDataSetChanged has an adapter to update.
     */
    private void initComponent() {

        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);

        ivicon.setOnClickListener(this);
        swiperefresh(view);

        // The adapter receives the hosting activity as its context, which it uses for inflating
        // rows, preferences and the share intent.
        adaptertrans=new TransAdapter(getActivity(), transbeanlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adaptertrans);
        adaptertrans.notifyDataSetChanged();

        // doRequestTrans declares Exception, so a failure while starting the load shows a toast
        // instead of crashing view creation.
        try {
            AppUtils.hideKeyBoard(getActivity());
            doRequestTrans();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pull-to-refresh handler: after a 100 ms delay it stops the swipe spinner and reruns
     * doRequestTrans, which replaces the list contents rather than appending to them.
     */
    private void swiperefresh(View v) {
        mSwipeRefreshLayout=(SwipeRefreshLayout)v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The delayed post runs the reload on the UI thread. This matters because
                // doRequestTrans builds its Handler on the thread that calls it.
                mSwipeRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The spinner is cleared before the request starts, so it does not show
                        // whether the reload is still running.
                        mSwipeRefreshLayout.setRefreshing(false);

                        try {
                            AppUtils.hideKeyBoard(getActivity());
                            doRequestTrans();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                        }

                    }
                }, 100);
            }
        });
        // Both spinner colours are the same resource, so the refresh indicator shows a single
        // colour.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
    }

    /**
     * Loads the transaction list. It builds a GET URL from stored preferences, fetches it on a
     * worker thread, and in the Handler callback parses the reply into transbeanlist and refreshes
     * the adapter. It must be called on the UI thread: the Handler inside the anonymous Thread is
     * created when that Thread object is constructed, which binds it to the caller's looper.
     */
    private void doRequestTrans() throws Exception {

        final Dialog progressDialog= AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread timerThreadd=new Thread() {
            // Reply text that run() writes before sending the message and the handler reads. It
            // stays "" when the request or a preference lookup fails, and the handler turns that
            // into an empty list.
            String res="";

            @Override
            public void run(){
                try{
                    // Sender mobile number stored under "valimob" in the default shared
                    // preferences. If it was never saved, the placeholder is replaced by "",
                    // giving an empty SenderMobileno parameter.
                    String valdmob= PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob","");

                    // Each angle-bracket placeholder in this template is replaced below with a
                    // stored value; the values are inserted without URL encoding.
                    String URL=new String("https://recharge-api.example/ReCharge/CBRMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>");
                    // replaceAll treats the placeholder as a regular expression and the value as
                    // replacement text, in which backslash and dollar sign have special meaning.
                    // Stored values are therefore expected to be plain text without those
                    // characters.
                    URL=URL.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO));
                    URL=URL.replaceAll("<validation_mobileno>", valdmob);
                    URL=URL.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    // The ApiAuthKey parameter takes the value AppUtilsCommon.getiIMEI returns for
                    // the current activity.
                    URL=URL.replaceAll("<ApiAuthKey>",AppUtilsCommon.getiIMEI(getActivity()));

                    try{
                        // An exception here is swallowed and leaves res empty, so a network
                        // failure reaches the handler the same way as an empty reply.
                        res = CustomHttpClient.executeHttpGet(URL);
                    }catch(Exception e){
                        res="";
                        e.printStackTrace();
                    }
                    System.out.println("res=="+res);
                }
                catch(Exception e){
                    res="";
                    e.printStackTrace();
                }
                // The handler inspects only the what code of 2; it does not read the "done" text
                // in the bundle.
                Message grpresp =Message.obtain();
                grpresp.what=2;
                String grptext ="done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            // Created during construction of the anonymous Thread, which happens on the thread
            // calling doRequestTrans. handleMessage therefore runs on that thread's looper and may
            // touch views and the adapter.
            private Handler grpmessageHandler2 = new Handler(){
                @Override
                public void handleMessage(Message grpmsg2){
                    super.handleMessage(grpmsg2);
                    // If the fragment has been detached by the time the reply arrives, the
                    // callback stops here before touching dialogs, the list or toasts.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();

                            // Wrapping makes a single top-level JSON object parse as a one-element
                            // array, e.g. {"data":"[...]"} becomes [{"data":"[...]"}]. An empty
                            // res becomes "[]", which gives an empty list and the "Data Not
                            // Available." toast.
                            res = "[" + res + "]";

                            // The old rows are removed before parsing so a reload replaces rather
                            // than duplicates them.
                            transbeanlist.clear();
                            try {
                                JSONArray ja1 = new JSONArray(res);
                                for (int i=0;i<ja1.length();i++) {

                                    JSONObject jo1 = ja1.getJSONObject(i);
                                    // Each outer element must carry a "data" field whose text is
                                    // itself a JSON array of transaction objects. That text is
                                    // trimmed and parsed as a second-level array below.
                                    String data1 = jo1.getString("data");

                                    data1 = data1.trim();

                                    JSONArray ja=new JSONArray(data1);
                                    for (int i2 = 0; i2 < ja.length(); i2++)
                                    {

                                        JSONObject jo = ja.getJSONObject(i2);
                                        // Each field is read in its own try block, so a missing
                                        // key only sets that field's default instead of dropping
                                        // the row. getString never returns null, so every bean
                                        // string ends up non-null, which onBindViewHolder relies
                                        // on when calling toUpperCase and trim.
                                        DMTTransBean dtb = new DMTTransBean();

                                        // A missing Id falls back to "0" rather than "NA".
                                        try {
                                            String Id = jo.getString("Id");
                                            Id = Id.trim();
                                            System.out.println("Id==" + Id);
                                            dtb.setId(Id);
                                        } catch (Exception ee) {
                                            System.out.println("error to get id-------------");
                                            dtb.setId("0");
                                        }
                                        try {
                                            String MobileNo = jo.getString("MobileNo");
                                            MobileNo = MobileNo.trim();
                                            dtb.setMobileNo(MobileNo);
                                        } catch (Exception ee) {
                                            dtb.setMobileNo("NA");
                                        }
                                        // Both spellings of the fail reason key are tried. If both
                                        // exist, the lowercase "failReason" wins because it is
                                        // read last; if neither exists, the value stays "NA".
                                        String failReason = "NA";
                                        try {
                                            failReason = jo.getString("FailReason");
                                            failReason = failReason.trim();
                                        } catch (Exception eee) {
                                        }
                                        try {
                                            failReason = jo.getString("failReason");
                                            failReason = failReason.trim();
                                        } catch (Exception eee) {
                                        }
                                        dtb.setFailreason(failReason);
                                        try {
                                            String RecipientId = jo.getString("RecipientId");
                                            RecipientId = RecipientId.trim();
                                            dtb.setRecipientId(RecipientId);
                                        } catch (Exception ee) {
                                            String RecipientId = "NA";
                                            dtb.setRecipientId(RecipientId);
                                        }
                                        try {
                                            String recipient_mobile = jo.getString("recipient_mobile");
                                            recipient_mobile = recipient_mobile.trim();
                                            dtb.setRecipient_mobile(recipient_mobile);
                                        } catch (Exception ee) {
                                            String recipient_mobile = "NA";
                                            dtb.setRecipient_mobile(recipient_mobile);
                                        }
                                        try {
                                            String recipient_name = jo.getString("recipient_name");
                                            recipient_name = recipient_name.trim();
                                            dtb.setRecipient_name(recipient_name);
                                        } catch (Exception ee) {
                                            String recipient_name = "NA";
                                            dtb.setRecipient_name(recipient_name);
                                        }
                                        try {
                                            String accountno = jo.getString("accountno");
                                            accountno = accountno.trim();
                                            dtb.setAccountno(accountno);
                                        } catch (Exception ee) {
                                            String accountno = "NA";
                                            dtb.setAccountno(accountno);
                                        }
                                        try {
                                            String bankName = jo.getString("bankName");
                                            bankName = bankName.trim();
                                            dtb.setBankName(bankName);
                                        } catch (Exception ee) {
                                            String bankName = "NA";
                                            dtb.setBankName(bankName);
                                        }
                                        try {
                                            String ifsc = jo.getString("ifsc");
                                            ifsc = ifsc.trim();
                                            dtb.setIfsc(ifsc);
                                        } catch (Exception ee) {
                                            String ifsc = "NA";
                                            dtb.setIfsc(ifsc);
                                        }
                                        // A missing Amount becomes "0", which still parses as an
                                        // integer when amounts are summed for the receipt.
                                        try {
                                            String Amount = jo.getString("Amount");
                                            Amount = Amount.trim();
                                            System.out.println("Amount==" + Amount);
                                            dtb.setAmount(Amount);
                                        } catch (Exception ee) {
                                            System.out.println("error to get amount----------");
                                            String Amount = "0";
                                            dtb.setAmount(Amount);
                                        }
                                        try {
                                            String ServiceName = jo.getString("ServiceName");
                                            ServiceName = ServiceName.trim();
                                            dtb.setServiceName(ServiceName);
                                        } catch (Exception ee) {
                                            String ServiceName = "NA";
                                            dtb.setServiceName(ServiceName);
                                        }
                                        try {
                                            String MDSName = jo.getString("MDSName");
                                            MDSName = MDSName.trim();
                                            dtb.setMDSName(MDSName);
                                        } catch (Exception ee) {
                                            String MDSName = "NA";
                                            dtb.setMDSName(MDSName);
                                        }
                                        try {
                                            String DistName = jo.getString("DistName");
                                            DistName = DistName.trim();
                                            dtb.setDistName(DistName);
                                        } catch (Exception ee) {
                                            String DistName = "NA";
                                            dtb.setDistName(DistName);
                                        }
                                        try {
                                            String CreateByUserName = jo.getString("CreateByUserName");
                                            CreateByUserName = CreateByUserName.trim();
                                            dtb.setCreateByUserName(CreateByUserName);
                                        } catch (Exception ee) {
                                            String CreateByUserName = "NA";
                                            dtb.setCreateByUserName(CreateByUserName);
                                        }
                                        // CreatedDate is kept as the raw server text;
                                        // onBindViewHolder and the PDF builder reformat it when it
                                        // holds a millisecond timestamp.
                                        try {
                                            String CreatedDate = jo.getString("CreatedDate");
                                            CreatedDate = CreatedDate.trim();
                                            dtb.setCreatedDate(CreatedDate);
                                        } catch (Exception ee) {
                                            String CreatedDate = "NA";
                                            dtb.setCreatedDate(CreatedDate);
                                        }
                                        try {
                                            String RechargeId = jo.getString("RechargeId");
                                            RechargeId = RechargeId.trim();
                                            dtb.setRechargeId(RechargeId);
                                        } catch (Exception ee) {
                                            String RechargeId = "NA";
                                            dtb.setRechargeId(RechargeId);
                                        }
                                        try {
                                            String TransactionId = jo.getString("TransactionId");
                                            TransactionId = TransactionId.trim();
                                            dtb.setTransactionId(TransactionId);
                                        } catch (Exception ee) {
                                            String TransactionId = "NA";
                                            dtb.setTransactionId(TransactionId);
                                        }
                                        try {
                                            String BankRefrenceNo = jo.getString("BankRefrenceNo");
                                            BankRefrenceNo = BankRefrenceNo.trim();
                                            dtb.setBankRefrenceNo(BankRefrenceNo);
                                        } catch (Exception ee) {
                                            String BankRefrenceNo = "NA";
                                            dtb.setBankRefrenceNo(BankRefrenceNo);
                                        }
                                        // A missing status becomes "NA", which the adapter's
                                        // status mapping shows as "Unknown"; an empty string
                                        // instead maps to "Request Rejected".
                                        try {
                                            String TransactionStatus = jo.getString("TransactionStatus");
                                            TransactionStatus = TransactionStatus.trim();
                                            dtb.setTransactionStatus(TransactionStatus);
                                        } catch (Exception ee) {
                                            String TransactionStatus = "NA";
                                            dtb.setTransactionStatus(TransactionStatus);
                                        }
                                        // Every reload starts with all print ticks cleared, since
                                        // the beans are new objects.
                                        try {
                                            dtb.setPrintyesno(false);
                                        } catch (Exception ee) {
                                            dtb.setPrintyesno(false);
                                        }
                                        transbeanlist.add(dtb);
                                    }


                                }

                            } catch (Exception e) {
                                transbeanlist.clear();
                            }
                            // Shown whenever the result is empty, including after a failed
                            // request.
                            if (transbeanlist.size() <= 0) {
                                Toast.makeText(getActivity(),"Data Not Available.",Toast.LENGTH_LONG).show();
                            }
                            // A full dataset refresh is used because the list was cleared and
                            // rebuilt in place.
                            adaptertrans.notifyDataSetChanged();

                            break;

                    }
                }
            };

        };
        // The request begins here and the caller returns at once; the reply is handled later by
        // the Handler.
        timerThreadd.start();

    }

    /**
     * The toolbar icon closes the hosting activity rather than popping the fragment.
     */
    @Override
    public void onClick(View view) {

        if(view==ivicon){
            getActivity().finish();
        }

    }

    /**
     * Shows the given text in an information alert with a confirm button. The status check and
     * complaint handlers pass the raw server reply here, including an empty reply.
     */
    private void getInfoDialog(String colonotlfgh) {

        new KAlertDialog(getActivity())
                .setTitleText("Information")
                .setContentText(colonotlfgh.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        // dismissWithAnimation starts the closing animation and the following
                        // dismiss closes the dialog directly.
                        kAlertDialog.dismissWithAnimation();
                        kAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Binds transaction beans to row views and runs the per-row actions: status check, complaint,
     * print-tick toggling, and PDF receipt generation with sharing. It reads and changes the same
     * list instance the fragment refills, so the print ticks live in the beans and are lost when
     * the fragment reloads.
     */
    public class TransAdapter extends RecyclerView.Adapter<TransAdapter.CreditHolder> {
        private int pYear;
        private int pMonth;
        private int pDay;

        private EditText edtadjremarkdate;
        private Spinner spinpcbank;

        String TAG = "CreditListAdapter";
        private boolean commperc = false;
        private boolean commflat = false;
        private ArrayList<DthPayBean> listdp = new ArrayList<DthPayBean>();


        private String[] arrDay = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
        private String[] arrMonth = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};


        /**
         * Reference to the fragment's transbeanlist, not a copy; getItemCount and every row action
         * read it live.
         */
        List<DMTTransBean> translst11;
        Context context;

        /**
         * Stores the list and context as given. A null list is tolerated by getItemCount, which
         * then reports zero rows.
         */
        public TransAdapter(Context context, List<DMTTransBean> translst11) {
            this.translst11 = translst11;
            this.context=context;

        }


        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.transaction_ro, viewGroup, false);

            CreditHolder viewHolder = new CreditHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CreditHolder holder, final int position) {
            final DMTTransBean bb = translst11.get(position);
            // These getters are called without null checks; the parser sets a non-null string for
            // every field.
            String bbstr1 = bb.getRecipient_name().toUpperCase();
            String bbstr2 = bb.getRecipient_mobile();
            String bbstr3 = bb.getBankName().toUpperCase();
            String bbstr30 = bb.getCreatedDate();
            String bbstr4 = bb.getIfsc().toUpperCase();
            String bbstr5 = bb.getAccountno();
            String bbstr6 = bb.getServiceName().toUpperCase();
            String bbstr7 = bb.getAmount();
            String bbstr8 = bb.getRechargeId();
            String bbstr9 = bb.getTransactionId();
            String bbfailrsn = bb.getFailreason().trim();
            String bnkref = bb.getBankRefrenceNo();
            String stid = bb.getTransactionStatus();
            // Status codes map as 7 Success, 6 Fail, 5 Response Awaited/Initiated, 3 Refund
            // Pending, 4 Refunded, empty Request Rejected, and anything else (such as "NA")
            // Unknown. Each branch sets the status-check icon explicitly because the holder may be
            // recycled from another row.
            String finalst = "";
            if (stid.equalsIgnoreCase("7")) {
                finalst = "Success";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (stid.equalsIgnoreCase("6")) {
                holder.imagechkst.setVisibility(View.GONE);
                finalst = "Fail";
            } else if (stid.equalsIgnoreCase("5")) {
                // The status-check icon is offered only for status 5.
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
            // status except Success.
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagecomplaint.setVisibility(View.GONE);
            if (finalst.equalsIgnoreCase("Success")) {
                holder.imagecomplaint.setVisibility(View.GONE);
            } else {
                holder.imagecomplaint.setVisibility(View.VISIBLE);
            }

            // Strips backslashes, slashes, the word Date, parentheses and spaces, so a value like
            // /Date(123456789012)/ becomes the digits 123456789012.
            String ndt = bbstr30.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
            // Only strings longer than 8 characters are treated as millisecond timestamps. A value
            // such as 123456789012 is converted using the device's default time zone. One with a
            // trailing offset, like 123456789012+0530, fails Long.parseLong and is shown as the
            // stripped text.
            if (ndt.length() > 8) {
                try {
                    DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long dtlng = Long.parseLong(ndt);
                    java.util.Calendar calendar = java.util.Calendar.getInstance();
                    calendar.setTimeInMillis(dtlng);
                    ndt = formatter.format(calendar.getTime());
                } catch (Exception ee) {
                }
            }

            // All details go into one TextView through Html.fromHtml, with coloured labels and the
            // values inserted as given.
            holder.row00.setText(Html.fromHtml(ndt + "<br><font color=#012b72>Status: </font>" + finalst + "<br><font color=#012b72>Amount: </font>" + bbstr7 + "<br><font color=#012b72>Name: </font>" + bbstr1 + "<br><font color=#012b72>Mobile: </font>" + bbstr2 + "<br><font color=#012b72>Bank: </font>" + bbstr3 + " (" + bbstr4 + ")" + "<br><font color=#012b72>Acc: </font>" + bbstr5 + " (" + bbstr6 + ")" + "<br><font color=#012b72>RechargeId: </font>" + bbstr8 + "<br><font color=#012b72>TransactionId: </font>" + bbstr9 + "<br><font color=#012b72>BankRefrenceNo: </font>" + bnkref + "<br><font color=#012b72>Reason: </font>" + bbfailrsn));
            // The checkbox is reset from the bean on every bind so a recycled holder does not keep
            // another row's tick.
            holder.checkboxprint.setChecked(bb.isPrintyesno());
            // Toggles the print tick on the bean captured at bind time and on the list entry at
            // the same position, then redraws all rows so the checkboxes match the beans.
            holder.checkboxprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("tick on print==" + position);
                    boolean tickyn = bb.isPrintyesno();
                    System.out.println("tick on print===" + tickyn);
                    if(tickyn){
                        bb.setPrintyesno(false);
                        translst11.get(position).setPrintyesno(false);
                        notifyDataSetChanged();
                    }
                    else{
                        bb.setPrintyesno(true);
                        translst11.get(position).setPrintyesno(true);
                        notifyDataSetChanged();
                    }
                }
            });

            // Prints a receipt only when this row is ticked. It then gathers every ticked row in
            // the list, not just this one, into one receipt.
            holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean tickynforthis = bb.isPrintyesno();
                    if (tickynforthis) {
                        // Collects all ticked beans in list order. The first collected bean
                        // supplies the recipient details that the others are compared against and
                        // that are printed on the receipt.
                        List<DMTTransBean> tcklst=new ArrayList<>();

                        for (int i=0;i<translst11.size();i++) {
                            DMTTransBean bbyn=translst11.get(i);
                            boolean tickyn = bbyn.isPrintyesno();
                            if(tickyn){
                                tcklst.add(bbyn);
                            }


                        }
                        System.out.println("ynprnt=="+tcklst.size());
                        if(tcklst.size()>0){
                            int vari=0;
                            // Sums the amounts as whole numbers and skips any amount that does not
                            // parse as an int, such as "12.5" or "NA". So "500", "250" and "12.5"
                            // give 750.
                            int ttlamnt=0;
                            String mobbb="";
                            for (int j=0;j<tcklst.size();j++) {
                                DMTTransBean bbyghghn1=tcklst.get(j);
                                String bbstr7p0 = bbyghghn1.getAmount().trim();
                                try{
                                    int ddam5=Integer.parseInt(bbstr7p0);
                                    ttlamnt=ttlamnt+ddam5;
                                }
                                catch (Exception ee){
                                }
                                // mobbb is set from the first ticked bean on every iteration, so
                                // it always holds that bean's recipient mobile for the file name.
                                DMTTransBean bbyn=tcklst.get(0);
                                String bbstr1p = bbyn.getRecipient_name().toUpperCase();
                                String bbstr2p = bbyn.getRecipient_mobile();
                                 mobbb=""+bbstr2p;
                                String bbstr3p = bbyn.getBankName().toUpperCase();
                                String bbstr4p = bbyn.getIfsc().toUpperCase();
                                String bbstr5p = bbyn.getAccountno();
                                // Each ticked row after the first is compared case-insensitively
                                // with the first on recipient name, mobile, bank, IFSC and account
                                // number; each mismatch adds one to vari.
                                if(j>0){
                                    DMTTransBean bbyn0=tcklst.get(j);
                                    String bbstr1p0 = bbyn0.getRecipient_name().toUpperCase();
                                    String bbstr2p0 = bbyn0.getRecipient_mobile();
                                    String bbstr3p0 = bbyn0.getBankName().toUpperCase();
                                    String bbstr4p0 = bbyn0.getIfsc().toUpperCase();
                                    String bbstr5p0 = bbyn0.getAccountno();
                                    if(bbstr1p.equalsIgnoreCase(bbstr1p0) && bbstr2p.equalsIgnoreCase(bbstr2p0) && bbstr3p.equalsIgnoreCase(bbstr3p0) && bbstr4p.equalsIgnoreCase(bbstr4p0) && bbstr5p.equalsIgnoreCase(bbstr5p0)){
                                    }
                                    else{
                                        vari=vari+1;
                                    }
                                }
                            }
                            // Any mismatch stops printing with a toast, so a receipt only covers
                            // ticked rows with matching recipient details.
                            if(vari>0){
                                System.out.println("wrong something trans=="+vari);
                                Toast.makeText(getActivity(),"We found some selected Transactions not Match with other selected. So please double check selected Transactions.",Toast.LENGTH_LONG).show();
                            }
                            else{
                                System.out.println("ttlamnt=="+ttlamnt);
                                System.out.println("tcklst.size()=="+tcklst.size());
                                // The timestamp uses the 12-hour hh field without an AM/PM marker.
                                // For a recipient mobile M, the file name has the form DMR + M +
                                // _ddMMyyyy_hhmmss.pdf.
                                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                                String finaldt = df.format(new Date()).toString();
                                String filenm = "DMR"+mobbb+"_" + finaldt + ".pdf";

                                String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                                File rootNewFolder = new File(extStorageDirectoryMain + "/AcmeSoft");
                                // mkdir creates only one directory level, so the parent folder
                                // under external storage is created before the ReceiptFolder
                                // inside it. Neither call checks whether the folder already
                                // exists.
                                rootNewFolder.mkdir();
                                String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/AcmeSoft";
                                File myNewFolder = new File(extStorageDirectory + "/ReceiptFolder");
                                myNewFolder.mkdir();

                                try {
                                    // The PDF builder writes the file and opens the share chooser
                                    // itself; exceptions that reach this point are only logged.
                                    generatePDFFile20dmr(extStorageDirectory + "/ReceiptFolder/" + filenm, tcklst, ttlamnt);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } else {
                        Toast.makeText(getActivity(),"To Print Receipt please first tick Print Checkbox.",Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Asks the server for the current state of this row's transfer by recharge id. It
            // shows the raw reply in a dialog and reloads the list when the reply is non-empty.
            holder.imagechkst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String bbstr823 = bb.getRechargeId();
                    // An empty recharge id stops the request with a toast. The parser sets "NA"
                    // rather than empty for a missing id, so this only catches an empty value sent
                    // by the server.
                    if (bbstr823.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid Recharge Id. You can not check Status.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String URL=new String("https://recharge-api.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>");
                    // Only the recharge id is URL-encoded; the preference values are inserted as
                    // they are stored.
                    URL=URL.replaceAll("<rid>", URLEncoder.encode(bbstr823));
                    URL=URL.replaceAll("<pinno>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN));
                    URL=URL.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO));
                    URL=URL.replaceAll("<ApiAuthKey>",AppUtilsCommon.getiIMEI(getActivity()));



                    String fnlurl=URL;
                    PreferenceManager.getDefaultSharedPreferences(getActivity());
                    System.out.println("status check request");

                    final String finalfnlurl = fnlurl;
                    AppUtils.hideKeyBoard(getActivity());
                    // The dialog is shown explicitly and dismissed in the handler once the reply
                    // arrives, whether or not the request succeeded.
                    final Dialog progressDialog= AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog.show();
                    // Same worker-and-Handler pattern as doRequestTrans: the Handler is created on
                    // the UI thread when this Thread is constructed, and run() performs the GET
                    // and posts what code 2.
                    Thread timerThreadd=new Thread() {
                        String res="";
                        @Override
                        public void run(){
                            try{
                                res = CustomHttpClient.executeHttpGet(finalfnlurl);
                            }catch(Exception e){
                                res="";
                                e.printStackTrace();
                            }
                            System.out.println("res=="+res);
                            Message grpresp =Message.obtain();
                            grpresp.what=2;
                            String grptext ="done";
                            Bundle b = new Bundle();
                            b.putString("text", grptext);
                            grpresp.setData(b);
                            grpmessageHandler2.sendMessage(grpresp);
                        }

                        private Handler grpmessageHandler2 = new Handler(){
                            @Override
                            public void handleMessage(Message grpmsg2){
                                super.handleMessage(grpmsg2);
                                if (getActivity() == null) {
                                    return;
                                }
                                switch (grpmsg2.what) {
                                    case 2:
                                        progressDialog.dismiss();

                                        // A non-empty reply triggers a full list reload so the row
                                        // shows the updated status, and the reply text is then
                                        // shown as is. An empty reply only shows an empty
                                        // information dialog.
                                        if (res != null && res.length() > 0) {
                                            try {
                                                JSONObject job1 = new JSONObject(res);
                                                String entval = job1.getString("Message").trim();
                                            } catch (Exception eed) {
                                                eed.printStackTrace();
                                            }

                                            try {
                                                AppUtils.hideKeyBoard(getActivity());
                                                doRequestTrans();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                            }
                                            getInfoDialog(res);
                                        } else {
                                            getInfoDialog(res);
                                        }
                                        break;
                                }
                            }
                        };

                    };
                    timerThreadd.start();

                }
            });
            // Sends a complaint for this row's recharge id as a text command through a separate
            // endpoint and shows the raw reply. The icon is visible only for rows whose status is
            // not Success.
            holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String bbstr823 = bb.getRechargeId();
                    if (bbstr823.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid Recharge Id. You can not Complaint.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String rmk = "ComplaintforDMR RechargeId-"+bbstr823;
                    // The command has the form "com <rechargeId> <pin> ComplaintforDMR
                    // RechargeId-<rechargeId>", with single spaces between the parts.
                    String comm = "com " + bbstr823 + " " + PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN) + " " + rmk;

                    String URL=new String("https://recharge-api.example/ReCharge/APIs.aspx?");
                    String parameter=new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                    // The whole command, spaces included, is URL-encoded as the message parameter;
                    // the mobile number is inserted without encoding.
                    parameter=parameter.replaceAll("<message>", URLEncoder.encode(comm));
                    parameter=parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO));
                    URL=URL+parameter;
                    // The fixed source and balance parameters are part of every complaint request.
                    URL=URL+"&balance=DMR";


                    String fnlurl=URL;
                    PreferenceManager.getDefaultSharedPreferences(getActivity());
                    System.out.println("complaint request");

                    final String finalfnlurl = fnlurl;
                    AppUtils.hideKeyBoard(getActivity());
                    final Dialog progressDialog= AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog.show();
                    Thread timerThreadd=new Thread() {
                        String res="";
                        @Override
                        public void run(){
                            try{
                                res = CustomHttpClient.executeHttpGet(finalfnlurl);
                            }catch(Exception e){
                                res="";
                                e.printStackTrace();
                            }
                            System.out.println("res=="+res);
                            Message grpresp =Message.obtain();
                            grpresp.what=2;
                            String grptext ="done";
                            Bundle b = new Bundle();
                            b.putString("text", grptext);
                            grpresp.setData(b);
                            grpmessageHandler2.sendMessage(grpresp);
                        }

                        private Handler grpmessageHandler2 = new Handler(){
                            @Override
                            public void handleMessage(Message grpmsg2){
                                super.handleMessage(grpmsg2);
                                if (getActivity() == null) {
                                    return;
                                }
                                switch (grpmsg2.what) {
                                    case 2:
                                        progressDialog.dismiss();
                                        // The reply is shown whatever it contains, and the list is
                                        // not reloaded after a complaint.
                                        getInfoDialog(res);
                                        break;
                                }
                            }
                        };

                    };
                    timerThreadd.start();

                }
            });
        }

        /**
         * Builds a one-page A4 receipt for the ticked transfers at filepath, then offers it
         * through a share chooser. Recipient details, date and status come from the first bean,
         * the amount is the precomputed total, and transaction ids and bank references are laid
         * out in grouped lines below. Ids and references of rows past the twelfth are not printed,
         * though their amounts are in the total. It returns without sharing if drawing fails or
         * the file is missing afterwards.
         */
        private void generatePDFFile20dmr(String filepath, List<DMTTransBean> tcklst, int ttlamnt) {
            try {

                // Document metadata is set before any page is added.
                Document objDocument = new Document();
                objDocument.setCreator("AcmeSoft");
                objDocument.setAuthor("AcmeSoft");
                objDocument.setTitle("pdf");

                Page objPage = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30);

                String strText = "RechargeDesk";
                // Labels are placed by absolute x and y with a width of 580. Every later y value
                // is either fixed or derived from linepost, so inserting a line means shifting
                // everything below it.
                Label objLabel = new Label(strText, 0, 0, 580.0F, 25, Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.fromName("blue"));
                objPage.getElements().add(objLabel);

                String strTexttt = "Transaction Receipt";
                Label objLabeltt = new Label(strTexttt, 0, 60, 580.0F, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
                objPage.getElements().add(objLabeltt);
                String strText0 = "--------------------------------";
                // A dashed line placed 10 points below the subtitle serves as an underline.
                Label objLabel0 = new Label(strText0, 0, 70, 580.0F, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
                objPage.getElements().add(objLabel0);

                // Same date normalisation as onBindViewHolder, applied to the first ticked
                // transaction only.
                String ndt = tcklst.get(0).getCreatedDate().replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
                if (ndt.length() > 8) {
                    try {
                        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        long dtlng = Long.parseLong(ndt);
                        java.util.Calendar calendar = java.util.Calendar.getInstance();
                        calendar.setTimeInMillis(dtlng);
                        ndt = formatter.format(calendar.getTime());
                    } catch (Exception ee) {
                    }
                }

                // Detail lines sit 30 points apart, from y 90 to y 210, followed by the status at
                // y 240.
                String strText1 = "Date : " + ndt;
                Label objLabel1 = new Label(strText1, 0, 90, 580.0F, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                objPage.getElements().add(objLabel1);
                String strText2 = "Name/Mobile : " + tcklst.get(0).getRecipient_name().toUpperCase() + " / " + tcklst.get(0).getRecipient_mobile();
                Label objLabel2 = new Label(strText2, 0, 120, 580.0F, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                objPage.getElements().add(objLabel2);
                String strText3 = "Bank : " + tcklst.get(0).getBankName().toUpperCase() + " (" + tcklst.get(0).getIfsc().toUpperCase() + ")";
                Label objLabel3 = new Label(strText3, 0, 150, 580.0F, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                objPage.getElements().add(objLabel3);
                String strText4 = "Bank Acc : " + tcklst.get(0).getAccountno();
                Label objLabel4 = new Label(strText4, 0, 180, 580.0F, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                objPage.getElements().add(objLabel4);
                // ttlamnt is the integer total from the print click handler, not the first row's
                // amount.
                String strText5 = "Amount : " + ttlamnt;
                Label objLabel5 = new Label(strText5, 0, 210, 580.0F, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                objPage.getElements().add(objLabel5);

                // The status label shows only the first ticked transaction's status, using the
                // same code mapping as the row display.
                String stid=tcklst.get(0).getTransactionStatus().trim();
                String finalst="";
                if(stid.equalsIgnoreCase("7")){
                    finalst="Success";
                }
                else if(stid.equalsIgnoreCase("6")){
                    finalst="Fail";
                }
                else if(stid.equalsIgnoreCase("5")){
                    finalst="Response Awaited/Initiated";
                }
                else if(stid.equalsIgnoreCase("3")){
                    finalst="Refund Pending";
                }
                else if(stid.equalsIgnoreCase("4")){
                    finalst="Refunded";
                }
                else if(stid.equalsIgnoreCase("")){
                    finalst="Request Rejected";
                }
                else{
                    finalst="Unknown";
                }

                String stt = "Status : " + finalst ;
                Label objLabel6 = new Label(stt, 0, 240, 580.0F, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                objPage.getElements().add(objLabel6);

                // Transaction ids are packed three per line: tx1t holds ids 0 to 2, tx2t 3 to 5,
                // tx3t 6 to 8 and tx4t 9 to 11. The continuation lines start with spaces instead
                // of the prefix.
                String tx1t = "Txn. Id : ";
                String tx2t = "          ";
                String tx3t = "          ";
                String tx4t = "          ";
                // The first id line is at y 270, and each new id line moves linepost down by 25.
                // The bank reference block below continues from its final value.
                int linepost = 270;
                // szlstt is the index of the last ticked row. A line is drawn either when it holds
                // that last id or when it is full with three ids, so a partial line is drawn only
                // at the end.
                int szlstt=tcklst.size()-1;
                for (int i = 0; i < tcklst.size(); i++) {
                    // Example with 4 ticked rows: ids A, B and C fill line one, which gets a
                    // trailing " ," and is drawn at y 270 when i is 2. When i is 3 the line moves
                    // to y 295, and D is drawn alone because szlstt is 3.
                    if (i == 0) {
                        linepost = linepost + 0;
                        String txi0 = tcklst.get(0).getTransactionId().trim();
                        tx1t = tx1t + txi0;
                        if(szlstt==0){
                            Label objLabel7 = new Label(tx1t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    } else if (i == 1) {
                        String txi1 = tcklst.get(1).getTransactionId().trim();
                        tx1t = tx1t + " , " + txi1;
                        if(szlstt==1){
                            Label objLabel7 = new Label(tx1t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    } else if (i == 2) {
                        String txi2 = tcklst.get(2).getTransactionId().trim();
                        tx1t = tx1t + " , " + txi2;
                        if(szlstt==2){
                            Label objLabel7 = new Label(tx1t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                        else{
                            // A trailing separator marks that more ids follow on the next line.
                            tx1t=tx1t+ " ,";
                            Label objLabel7 = new Label(tx1t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    } else if (i == 3) {
                        linepost = linepost + 25;
                        String txi3 = tcklst.get(3).getTransactionId().trim();
                        tx2t = tx2t + txi3;
                        if(szlstt==3){
                            Label objLabel7 = new Label(tx2t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    } else if (i == 4) {
                        String txi4 = tcklst.get(4).getTransactionId().trim();
                        tx2t = tx2t + " , " + txi4;
                        if(szlstt==4){
                            Label objLabel7 = new Label(tx2t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    } else if (i == 5) {
                        String txi5 = tcklst.get(5).getTransactionId().trim();
                        tx2t = tx2t + " , " + txi5;
                        if(szlstt==5){
                            Label objLabel7 = new Label(tx2t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                        else{
                            tx2t=tx2t+ " ,";
                            Label objLabel7 = new Label(tx2t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    } else if (i == 6) {
                        linepost = linepost + 25;
                        String txi6 = tcklst.get(6).getTransactionId().trim();
                        tx3t = tx3t + txi6;
                        if(szlstt==6){
                            Label objLabel7 = new Label(tx3t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    } else if (i == 7) {
                        String txi7 = tcklst.get(7).getTransactionId().trim();
                        tx3t = tx3t + " , " + txi7;
                        if(szlstt==7){
                            Label objLabel7 = new Label(tx3t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    } else if (i == 8) {
                        String txi8 = tcklst.get(8).getTransactionId().trim();
                        tx3t = tx3t + " , " + txi8;
                        if(szlstt==8){
                            Label objLabel7 = new Label(tx3t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                        else{
                            tx3t=tx3t+ " ,";
                            Label objLabel7 = new Label(tx3t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    } else if (i == 9) {
                        linepost = linepost + 25;
                        String txi9 = tcklst.get(9).getTransactionId().trim();
                        tx4t = tx4t + txi9;
                        if(szlstt==9){
                            Label objLabel7 = new Label(tx4t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    } else if (i == 10) {
                        String txi10 = tcklst.get(10).getTransactionId().trim();
                        tx4t = tx4t + " , " + txi10;
                        if(szlstt==10){
                            Label objLabel7 = new Label(tx4t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    } else if (i == 11) {
                        String txi11 = tcklst.get(11).getTransactionId().trim();
                        tx4t = tx4t + " , " + txi11;
                        if(szlstt==11){
                            Label objLabel7 = new Label(tx4t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                        else{
                            // At the twelfth id both branches draw the same line with no trailing
                            // separator, since no later ids are printed.
                            Label objLabel7 = new Label(tx4t, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                }


                // Bank references are packed two per line, tx1 holding 0 and 1, tx2 2 and 3, up to
                // tx6 for 10 and 11. They use the same draw-at-last-or-full rule as the id lines.
                String tx1="Bank Ref Id : ";
                String tx2="              ";
                String tx3="              ";
                String tx4="              ";
                String tx5="              ";
                String tx6="              ";
                for (int i=0;i<tcklst.size();i++) {
                    if(i==0){
                        // The reference block starts 30 points below the last id line. With 4 rows
                        // that is 295 + 30 = 325, and references 2 and 3 are then drawn at 350.
                        linepost=linepost+30;
                        String txi0=tcklst.get(0).getBankRefrenceNo().trim();
                        String tx4t1=txi0;
                        tx1=tx1+tx4t1;
                        if(szlstt==0){
                            Label objLabel7 = new Label(tx1, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                    else if(i==1){
                        String txi2=tcklst.get(1).getBankRefrenceNo().trim();
                        tx1=tx1+" , "+txi2;
                        if(szlstt==1){
                            Label objLabel7 = new Label(tx1, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                        else{
                            // A full line gets the trailing separator when more references follow.
                            tx1=tx1+ " ,";
                            Label objLabel7 = new Label(tx1, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                    else if(i==2){
                        linepost=linepost+25;
                        String txi3=tcklst.get(2).getBankRefrenceNo().trim();
                        tx2=tx2+txi3;
                        if(szlstt==2){
                            Label objLabel7 = new Label(tx2, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                    else if(i==3){
                        String txi5=tcklst.get(3).getBankRefrenceNo().trim();
                        tx2=tx2+" , "+txi5;
                        if(szlstt==3){
                            Label objLabel7 = new Label(tx2, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                        else{
                            tx2=tx2+ " ,";
                            Label objLabel7 = new Label(tx2, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                    else if(i==4){
                        linepost=linepost+25;
                        String txi6=tcklst.get(4).getBankRefrenceNo().trim();
                        tx3=tx3+txi6;
                        if(szlstt==4){
                            Label objLabel7 = new Label(tx3, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                    else if(i==5){
                        String txi8=tcklst.get(5).getBankRefrenceNo().trim();
                        tx3=tx3+" , "+txi8;
                        if(szlstt==5){
                            Label objLabel7 = new Label(tx3, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                        else{
                            tx3=tx3+ " ,";
                            Label objLabel7 = new Label(tx3, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                    else if(i==6){
                        linepost=linepost+25;
                        String txi9=tcklst.get(6).getBankRefrenceNo().trim();
                        tx4=tx4+txi9;
                        if(szlstt==6){
                            Label objLabel7 = new Label(tx4, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                    else if(i==7){
                        String txi11=tcklst.get(7).getBankRefrenceNo().trim();
                        tx4=tx4+" , "+txi11;
                        if(szlstt==7){
                            Label objLabel7 = new Label(tx4, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                        else{
                            tx4=tx4+ " ,";
                            Label objLabel7 = new Label(tx4, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                    else if(i==8){
                        linepost=linepost+25;
                        String txi9=tcklst.get(8).getBankRefrenceNo().trim();
                        tx5=tx5+txi9;
                        if(szlstt==8){
                            Label objLabel7 = new Label(tx5, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                    else if(i==9){
                        String txi11=tcklst.get(9).getBankRefrenceNo().trim();
                        tx5=tx5+" , "+txi11;
                        if(szlstt==9){
                            Label objLabel7 = new Label(tx5, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                        else{
                            tx5=tx5+ " ,";
                            Label objLabel7 = new Label(tx5, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                    else if(i==10){
                        linepost=linepost+25;
                        String txi9=tcklst.get(10).getBankRefrenceNo().trim();
                        tx6=tx6+txi9;
                        if(szlstt==10){
                            Label objLabel7 = new Label(tx6, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                    else if(i==11){
                        String txi11=tcklst.get(11).getBankRefrenceNo().trim();
                        tx6=tx6+" , "+txi11;
                        if(szlstt==11){
                            Label objLabel7 = new Label(tx6, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                        else{
                            // As with the ids, the twelfth reference ends its line without a
                            // separator.
                            Label objLabel7 = new Label(tx6, 0, linepost, 580.0F, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.fromName("blue"));
                            objPage.getElements().add(objLabel7);
                        }
                    }
                }


                // The retailer section follows 40 points below the last reference line. Continuing
                // the 4-row example, it starts at y 390, with the separator at 400, the name at
                // 420 and the mobile at 450.
                int posln = linepost + 40;

                String strTextj="Retailer Info";
                Label objLabelj = new Label(strTextj, 0, posln, 580.0F, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
                objPage.getElements().add(objLabelj);

                int posln2=posln+10;
                String strText0j="--------------------------------";
                Label objLabel0j = new Label(strText0j, 0, posln2, 580.0F, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
                objPage.getElements().add(objLabel0j);

                int posln24=posln2+20;

                SharedPreferences mPrefs = android.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
                // The retailer name comes from the "un_name" preference and prints empty if it was
                // never saved.
                String userName = mPrefs.getString("un_name", "");
                String strText1j = "Name : " + userName;
                Label objLabel1j = new Label(strText1j, 0, posln24, 580.0F, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                objPage.getElements().add(objLabel1j);

                int posln245=posln24+30;
                // The retailer mobile is the same stored number used in the request URLs.
                String strText1jk = "Mobile No : " + PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO);
                Label objLabel1jk = new Label(strText1jk, 0, posln245, 580.0F, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                objPage.getElements().add(objLabel1jk);


                // The page is added to the document and written to filepath in one draw call; the
                // folders created by the click handler must already exist.
                objDocument.getPages().add(objPage);
                objDocument.draw(filepath);

                // Sharing proceeds only if the file is present after drawing.
                File gpxfile = new File(filepath);
                if (gpxfile.exists()) {

                } else {
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            try {
                File gpxfile = new File(filepath);
                File imageFileToShare = new File(gpxfile.toString());
                // A FileProvider content URI is shared instead of the raw file path. The authority
                // string must match a provider declared for this app; otherwise getUriForFile
                // throws and sharing is skipped silently.
                Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.qpssolution.mobilerecharge.provider", imageFileToShare);

                // The intent carries the PDF as EXTRA_STREAM, grants read permission to the
                // receiving app, and is wrapped in a chooser titled "Share Receipt via".
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setType("text/*");
                getActivity().startActivity(Intent.createChooser(share, "Share Receipt via"));
            } catch (Exception e) {
            }

            return;
        }

        /**
         * Returns zero for a null list, so the adapter can be created without data.
         */
        @Override
        public int getItemCount() {
            return translst11 != null ? translst11.size() : 0;
        }

        /**
         * Holds the views of one transaction row, looked up once per holder so that binding does
         * not repeat the findViewById calls.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            public TextView row00;
            public ImageView imagechkst, imagerefund, imagecomplaint, imageprintrec;
            public CheckBox checkboxprint;


            public CreditHolder(View itemView) {
                super(itemView);
                // row00 receives the whole HTML details block built in onBindViewHolder.
                row00 = (TextView) itemView.findViewById(R.id.transTarget1);
                imagechkst = (ImageView) itemView.findViewById(R.id.imagechkst);
                imagerefund = (ImageView) itemView.findViewById(R.id.imagerefund);
                imagecomplaint = (ImageView) itemView.findViewById(R.id.imagecomplaint);
                imageprintrec = (ImageView) itemView.findViewById(R.id.imageprintrec);
                checkboxprint = (CheckBox) itemView.findViewById(R.id.checkboxprint);
            }
        }
    }

}
