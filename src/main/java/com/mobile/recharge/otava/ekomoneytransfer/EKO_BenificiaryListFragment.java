/*
 * Lists the beneficiaries held by a backend for the validation mobile number kept in default
 * preferences, and runs verify, delete and split-transfer actions for each one through HTTP GET
 * requests. DoRequest fills benbeanlist, which BenAdapter renders, and every verify, successful
 * delete or finished transfer starts DoRequest again to reload it. A transfer chains an IMPS
 * status check, amount entry, split-limit and per-chunk charge lookups, a DMR balance check and a
 * six-digit code prompt, then sends one transfer request per chunk on a worker thread. Worker
 * threads report back through Handlers built on the main thread, and splitlist gathers chunk
 * results for one summary dialog.
 */
package com.mobile.recharge.otava.ekomoneytransfer;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.AlertStyle;
import com.irozon.alertview.AlertView;
import com.irozon.alertview.interfaces.AlertActionListener;
import com.irozon.alertview.objects.AlertAction;
import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.BencbyBean;
import com.mobile.recharge.otava.model.DthPayBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment acts as View.OnClickListener only for the back icon; every row button gets its own
 * listener inside BenAdapter. The hosting activity must be an AppCompatActivity, because the
 * delete confirmation casts getActivity() to that type when it shows the AlertView bottom sheet.
 */
public class EKO_BenificiaryListFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView. It must be assigned before initComponent runs, since
     * every child lookup there goes through this field.
     */
    View view;

    ImageView ivicon;
    Toolbar toolbar;
    private FrameLayout frame_nodata;
    private RecyclerView recyclerView;
    /**
     * One progress dialog field is shared by DoRequest.onPreExecute and getSplitAmount. Each of
     * them overwrites it when it starts, and DoRequest.onPostExecute dismisses whatever dialog the
     * field holds at that moment, so overlapping loads share one slot.
     */
    private Dialog progressDialog1;

    /**
     * Only read in onDestroy, which dismisses it when it is set.
     */
    private ProgressDialog progressDialog;


    /**
     * Replaced with a fresh adapter on every non-empty list load, so any reference to an older
     * adapter stops matching the RecyclerView.
     */
    BenAdapter adapterbb;


    private String TAG = "DMRBenificiaryListFragment";


    /**
     * The same list instance is handed to each BenAdapter, so clearing and refilling it in
     * DoRequest.onPostExecute changes what the adapter shows. It is read and written only on the
     * main thread.
     */
    private List<BencbyBean> benbeanlist = new ArrayList<>();
    /**
     * Holds one text line per transfer chunk for the current transfer. It is cleared when the user
     * presses proceed, written by the worker thread in doRequestTransferbb, and read on the main
     * thread once the final chunk posts its summary. Its first entry also decides whether later
     * chunks are sent.
     */
    private List<String> splitlist = new ArrayList<>();
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Fragments need a public no-argument constructor, because the framework re-creates them by
     * reflection after configuration changes or process death.
     */
    public EKO_BenificiaryListFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, relaxes the thread policy, wires the views and attaches an adapter over
     * the still-empty list before starting the first load. The RecyclerView therefore has an
     * adapter from the start and simply shows nothing until DoRequest delivers data.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_benlist_eko, container, false);
        // permitAll lifts the StrictMode network check for the main thread. getSplitAmount
        // performs a blocking HTTP GET from a click handler, and under the default policy that
        // call would throw NetworkOnMainThreadException.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        initComponent();
        // The list is emptied before the adapter is built over it, so a re-created view does not
        // show entries left in the field from an earlier view.
        benbeanlist.clear();
        adapterbb = new BenAdapter(getActivity(), benbeanlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();
        try {
            AppUtils.hideKeyBoard(getActivity());
            // The initial load runs as an AsyncTask. If starting it throws, the user sees a toast
            // and the list stays empty with the no-data frame hidden.
            DoRequest doRequest = new DoRequest();
            doRequest.execute();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Requires the view field to be set. It looks up the back icon, toolbar, no-data frame and
     * list, routes the icon's clicks to this fragment's onClick, and sets up pull-to-refresh.
     */
    private void initComponent() {

        ivicon = view.findViewById(R.id.ivicon);


        toolbar = view.findViewById(R.id.toolbar);


        frame_nodata = view.findViewById(R.id.frame_nodata);
        recyclerView = view.findViewById(R.id.recyclerView);


        ivicon.setOnClickListener(this);

        swiperefresh(view);


    }


    /**
     * Sets up pull-to-refresh. Each pull schedules a new DoRequest load; the spinner of the layout
     * is stopped right away and the progress dialog of DoRequest shows the work instead.
     */
    private void swiperefresh(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The reload runs 100 ms after the gesture on the layout's own message
                        // queue, so it executes on the main thread, which AsyncTask.execute
                        // requires.
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // setRefreshing(false) comes before the load starts, so the pull
                                // spinner never stays up even if the request fails or takes long.
                                mSwipeRefreshLayout.setRefreshing(false);
                                try {
                                    AppUtils.hideKeyBoard(getActivity());
                                    DoRequest doRequest = new DoRequest();
                                    doRequest.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                }

                            }
                        }, 100);
                    }
                });

        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);


    }

    /**
     * Builds a non-cancelable notice using string resources; the user can close it only with its
     * single button.
     */
    private void noPaperDlg() {
        AlertDialog.Builder dlg;

        dlg = new AlertDialog.Builder(getActivity());
        dlg.setTitle(getString(R.string.noPaper));
        dlg.setMessage(getString(R.string.noPaperNotice));
        dlg.setCancelable(false);
        // The listener has an empty body; AlertDialog closes itself when a button is pressed, so
        // this button just closes the notice.
        dlg.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        dlg.show();
    }


    /**
     * The dialog is dismissed only when the hosting activity is not finishing; otherwise the field
     * is left as it is and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            if (!getActivity().isFinishing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Only the back icon is registered with this listener, and it finishes the whole hosting
     * activity rather than popping the fragment.
     */
    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }

    }

    /**
     * Shows an information dialog with a single confirm button; msg must be non-null since
     * toString() is called on it. Used for charge previews, balance errors, IMPS status and the
     * final transfer summary.
     */
    private void getInfoDialog(String msg) {
        new KAlertDialog(getActivity())
                .setTitleText("Information")
                .setContentText(msg.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        sDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * printstatus is written by doRequestTransferbbpaytm with the Data.status of the last parsed
     * response; the other two are declared alongside it.
     */
    String printamount, printstatus, printopr_id;

    /**
     * Returns the split limit for the given amount as the raw SplitLimit string, or an empty
     * string when the body is empty or anything fails. The GET blocks the calling thread; it is
     * called from the proceed click on the main thread, which works only because of the relaxed
     * thread policy.
     */
    private String getSplitAmount(String tranamt) {
        progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        String chgdmr = "";
        try {
            try {
                AppUtils.hideKeyBoard(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placeholders are filled with String.replaceAll, so each placeholder is read as a
            // regular expression and each replacement as a pattern where $ and backslash are
            // special.
            String URL = "https://recharge-portal.example/ReCharge/EKOMoneyTransfer.asmx/CheckDealerROOT?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<Amount>&ApiAuthKey=<ApiAuthKey>";
            URL = URL.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
            URL = URL.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            URL = URL.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            // The caller passes String.valueOf of a double, so an amount of 12000 arrives here as
            // 12000.0 and is URL encoded before being sent.
            URL = URL.replaceAll("<Amount>", URLEncoder.encode(String.valueOf(tranamt)));

            String res = CustomHttpClient.executeHttpGet(URL);
            Log.e(TAG, "==res==" + res);
            // The dialog is dismissed before parsing, and the catch block dismisses it again, so
            // it closes whether or not the JSON is readable.
            progressDialog1.dismiss();

            if (res != null && res.length() > 0) {
                JSONObject jsonObj = new JSONObject(res);
                // getString throws when SplitLimit is absent, which sends control to the catch and
                // leaves the result empty; the caller then stops with a Split Amount Missing
                // toast.
                chgdmr = jsonObj.getString("SplitLimit");
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception getSplitAmount " + e);
            progressDialog1.dismiss();
        }
        return chgdmr;
    }


    /**
     * Sends the prepared URL on a worker thread and, on a status of True, closes the dialog passed
     * in and reloads the list. The progress dialog is shown before the thread starts and dismissed
     * in the handler, so it stays up for the whole request.
     */
    private void doRequestVarifybene(String parameter, final Dialog viewDialog112) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        // The anonymous Thread keeps the response in its own field; run writes it on the worker
        // thread and the handler reads it after the message arrives, so the value is complete when
        // read.
        Thread gveditgroup = new Thread() {
            String res = "";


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

            // The handler is a field initializer, so it is built while the Thread object is
            // constructed, on the calling thread, and binds to that thread's looper. When started
            // from a click, handleMessage runs on the main thread and may touch views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {

                    super.handleMessage(grpmsg2);
                    // A null activity means the fragment has been detached while the request ran;
                    // returning here skips the toasts and the reload, and the progress dialog is
                    // left as it is.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            // Wrapping the body in brackets lets a single JSON object be read as a
                            // one-element array. An empty body becomes [], which parses to an
                            // empty array, so the loop shows nothing.
                            res = "[" + res + "]";
                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {

                                        JSONObject jo = ja.getJSONObject(i);
                                        // The lowercase message key and the nested Data.status are
                                        // both required; if either is missing the catch shows
                                        // Error!!! with the JSON exception text.
                                        String msg1 = jo.getString("message").trim();
                                        JSONObject Data = jo.getJSONObject("Data");
                                        String result1 = Data.getString("status");

                                        Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
                                        // Only a status equal to True, ignoring case, closes the
                                        // caller's dialog and reloads; any other status leaves the
                                        // dialog open after the toast.
                                        if (result1.equalsIgnoreCase("True")) {
                                            viewDialog112.dismiss();
                                            try {
                                                AppUtils.hideKeyBoard(getActivity());
                                                DoRequest doRequest = new DoRequest();
                                                doRequest.execute();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    }
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                    }
                }
            };
        };
        gveditgroup.start();
    }


    /**
     * Preview of the charge for one amount: fetches the prepared URL off the main thread and shows
     * DMR Charges = followed by the raw DMRCharge string in an info dialog.
     */
    private void doRequestDMRCHARGE(String parameter) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread gveditgroup = new Thread() {
            String res = "";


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
                            try {

                                // An empty response from a failed request makes the JSONObject
                                // constructor throw, which lands in the catch and shows the error
                                // toast instead of a dialog.
                                JSONObject jsonObj = new JSONObject(res);
                                String DMRCharge = jsonObj.getString("DMRCharge");
                                String dmrrgs = "DMR Charges = " + DMRCharge;
                                getInfoDialog(dmrrgs);


                            } catch (Exception e) {
                                e.printStackTrace();

                                Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                    }
                }
            };
        };
        gveditgroup.start();
    }


    /**
     * Works out the total debit for a split transfer, checks the DMR balance against it, and after
     * confirmation and code entry hands over to methodTransfer. res is the DMRCharges URL with the
     * amnt placeholder still in place; countforloop1 is the number of full chunks of tempsplitamt
     * and remainingAmount is the last chunk.
     */
    private void doRequestDMRCHARGEstring1(String res, final double remainingAmount, final int countforloop1, final String fnlsplitmsg, String rid, String rmob, String recipientName,
                                           String ifscCode, String bankName, String accountNumber, final double amtint, final String fnlimpsneft, final String totalamt, double tempsplitamt) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread gveditgroup = new Thread() {
            // res11 holds the charge reply for the last chunk and res22 the reply for one full
            // chunk. chgdmrint starts at -1 and becomes NaN on any parse failure, which later
            // fails the greater-or-equal-zero test.
            String res11 = "", res22 = "";
            double chgdmrint = -1;

            public void run() {

                // res11: charges for the last (remaining) part, res22: charges for one full split
                try {
                    // Only two requests are made however many chunks there are: the full-chunk
                    // charge at index 0 when there is at least one full chunk, and the last-chunk
                    // charge at the final index. With countforloop1 of 2 that means requests at
                    // indexes 0 and 2, none at 1. With countforloop1 of 0, the single index is
                    // also the final one, so only the last-chunk request runs.
                    for (int i = 0; i <= countforloop1; i++) {
                        if (i == countforloop1) {


                            // Concatenation with a double gives the decimal form, so a remaining
                            // amount of 2000 is sent as 2000.0.
                            String res33 = res.replaceAll("<amnt>", "" + remainingAmount);


                            try {
                                res11 = CustomHttpClient.executeHttpGet(res33);
                            } catch (Exception e) {
                                e.printStackTrace();
                                res11 = "";
                            }


                        } else {
                            if (i == 0) {


                                String res44 = res.replaceAll("<amnt>", String.valueOf(tempsplitamt));


                                try {
                                    res22 = CustomHttpClient.executeHttpGet(res44);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    res22 = "";
                                }
                            }

                        }

                    }
                } catch (Exception e) {
                    res11 = "";
                    res22 = "";
                    e.printStackTrace();
                }


                System.out.println("res11==" + res11);
                System.out.println("res22==" + res22);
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
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            // The sum adds the full-chunk reply once per full chunk and the
                            // last-chunk reply once. For a 12000 transfer with a 5000 split,
                            // indexes 0 and 1 read res22 and index 2 reads res11; if those say
                            // Total Rs 5050.00 and Total Rs 2020.00 the running value goes -1,
                            // 5049, 10099, 12119.
                            try {
                                // Sum the charges of every full split and of the remaining part
                                for (int i = 0; i <= countforloop1; i++) {
                                    if (i == countforloop1) {

                                        JSONObject jsonObj = new JSONObject(res11);
                                        String DMRCharge = jsonObj.getString("DMRCharge");
                                        // The number is taken after the last Total Rs; the offset
                                        // of 9 skips the eight characters of Total Rs plus one
                                        // separator. The text after the last dot is then dropped,
                                        // so Total Rs 5050.00 gives 5050 and Total Rs 5050 stays
                                        // 5050. A reply without the phrase marks the total as NaN.
                                        if (DMRCharge.contains("Total Rs")) {
                                            String tempch = DMRCharge.substring(DMRCharge.lastIndexOf("Total Rs") + 9, DMRCharge.length()).trim();
                                            String chgdmr = "";
                                            if (tempch.contains(".")) {
                                                String dmrtemp = tempch.substring(0, tempch.lastIndexOf(".")).trim();
                                                chgdmr = "" + dmrtemp;
                                            } else {
                                                chgdmr = "" + tempch;

                                            }
                                            System.out.println(i + "==chgdmr11==" + chgdmr);
                                            try {
                                                chgdmrint = chgdmrint + Double.parseDouble(chgdmr);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // NaN stays NaN through every later addition, so one
                                                // unreadable chunk reply makes the whole total fail
                                                // the check below and shows Error to find DMR
                                                // Charges.
                                                chgdmrint = Double.NaN;
                                            }

                                            System.out.println(i + "==chgdmrint11==" + chgdmrint);
                                        } else {
                                            chgdmrint = Double.NaN;
                                        }
                                    } else {
                                        // Every full chunk reuses the same res22 reply, so each is
                                        // assumed to carry the charge of one split of
                                        // tempsplitamt. An empty res22 from a failed request makes
                                        // the constructor throw, and the outer catch shows the
                                        // charge error.
                                        JSONObject jsonObj = new JSONObject(res22);

                                        String DMRCharge = jsonObj.getString("DMRCharge");
                                        if (DMRCharge.contains("Total Rs")) {
                                            String tempch = DMRCharge.substring(DMRCharge.lastIndexOf("Total Rs") + 9, DMRCharge.length()).trim();
                                            String chgdmr = "";
                                            if (tempch.contains(".")) {
                                                String dmrtemp = tempch.substring(0, tempch.lastIndexOf(".")).trim();
                                                chgdmr = "" + dmrtemp;


                                            } else {
                                                chgdmr = "" + tempch;

                                            }
                                            System.out.println(i + "==chgdmr22==" + chgdmr);
                                            try {
                                                chgdmrint = chgdmrint + Double.parseDouble(chgdmr);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                chgdmrint = Double.NaN;
                                            }
                                            System.out.println(i + "==chgdmrint22==" + chgdmrint);
                                        } else {
                                            chgdmrint = Double.NaN;
                                        }
                                    }

                                }

                                // Adding 1 cancels the starting value of -1, so with the example
                                // replies the total is 12120, which is the full-chunk total twice
                                // plus the last-chunk total.
                                chgdmrint = chgdmrint + 1;

                                System.out.println("chgdmrinttotal==" + chgdmrint);
                                // A negative or NaN total skips the balance lookup entirely and
                                // goes straight to the charge error dialog.
                                if (chgdmrint >= 0) {


                                    // The balance thread is built inside handleMessage, which runs
                                    // on the main thread, so its own handler also binds to the
                                    // main looper and can show dialogs.
                                    ProgressDialog progressDialog4 = new ProgressDialog(getActivity());
                                    progressDialog4.setMessage("Checking Balance...");
                                    progressDialog4.show();
                                    Thread gveditgroup = new Thread() {
                                        String response = "";

                                        public void run() {
                                            try {
                                                // The balance is asked for with a text command made
                                                // of Bal and the stored PIN, sent with source
                                                // ANDROID and balance=DMR; the command is URL
                                                // encoded because it contains a space.
                                                String balll = "Bal " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                                                String URL = new String("https://recharge-portal.example/ReCharge/APIs.aspx?");
                                                String urlparameters = "Mob=<mobile_number>&message=<message>&source=ANDROID";
                                                urlparameters = urlparameters.replaceAll("<message>", URLEncoder.encode(balll));
                                                urlparameters = urlparameters.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                                String url = URL + urlparameters + "&balance=DMR";
                                                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                                response = CustomHttpClient.executeHttpGet(url);
                                                System.out.println("balancedmrrrr==" + response);
                                            } catch (Exception e) {
                                                response = "";
                                                e.printStackTrace();
                                            }


                                            System.out.println("res==" + response);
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
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                switch (grpmsg2.what) {
                                                    case 2:
                                                        progressDialog4.dismiss();
                                                        try {
                                                            // A reply such as Your Balance is Rs 15000.50 has
                                                            // the lead text and Rs removed and is trimmed to
                                                            // 15000.50, then cut at the last dot to 15000, which
                                                            // parses to 15000.0.
                                                            if (response.contains("Your Balance")) {
                                                                String bll = response.replace("Your Balance is", "");
                                                                bll = bll.replace("Rs", "");
                                                                bll = bll.trim();
                                                                String baldmr = "";
                                                                if (bll.contains(".")) {
                                                                    String dmrtemp = bll.substring(0, bll.lastIndexOf(".")).trim();
                                                                    baldmr = "" + dmrtemp;

                                                                } else {
                                                                    baldmr = "" + bll;
                                                                }
                                                                System.out.println("baldmr==" + baldmr);
                                                                // Stays -1 when the balance text is not a number, so
                                                                // the check below reports an insufficient or
                                                                // unreadable balance.
                                                                double bldmrint = -1;
                                                                try {
                                                                    bldmrint = Double.parseDouble(baldmr);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    bldmrint = -1;
                                                                }
                                                                System.out.println("bldmrint==" + bldmrint);

                                                                // Repeats the earlier total check, so the confirm
                                                                // dialog is reached only with a non-negative total.
                                                                if (chgdmrint < 0) {
                                                                    getInfoDialog("Error to find DMR Charges.");
                                                                    return;
                                                                }

                                                                // A balance of zero or below, including the -1
                                                                // parse-failure value, stops the flow with the
                                                                // combined message; no transfer dialog is shown.
                                                                if (bldmrint <= 0) {
                                                                    getInfoDialog("Insufficiant Balance. or Error to find Balance.");
                                                                    return;
                                                                }

                                                                // Charges shown to the user are the summed total
                                                                // minus the amount asked for, cast to int; with a
                                                                // total of 12120 and an amount of 12000 this
                                                                // displays 120.
                                                                int ttldmrch = (int) (chgdmrint - amtint);
                                                                // The balance must cover the whole summed total, not
                                                                // just the amount: a balance of 12119 against a
                                                                // total of 12120 goes to the lower-balance dialog.
                                                                if (bldmrint >= chgdmrint) {

                                                                    // The confirmation repeats balance, amount, charges
                                                                    // and total; Transfer opens the code prompt, Cancel
                                                                    // simply closes it and nothing is sent.
                                                                    final Dialog dialog = new Dialog(getActivity());
                                                                    dialog.getWindow();
                                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                    dialog.setContentView(R.layout.customdialog);
                                                                    dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

                                                                    TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
                                                                    textViewtitle.setText("Are you sure want to Transfer?");
                                                                    TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
                                                                    textViewmsg.setText("Main DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint + "\nDmr Charges = " + ttldmrch + "\nTotal Transfer with Dmr Charges = " + chgdmrint);

                                                                    textViewmsg.setMovementMethod(new ScrollingMovementMethod());
                                                                    dialog.setCancelable(false);
                                                                    Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
                                                                    buttonOK.setText("Transfer");
                                                                    buttonOK.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {


                                                                            dialog.dismiss();

                                                                            // Second dialog that collects a six-digit code; it
                                                                            // cannot be dismissed by tapping outside, so only
                                                                            // its two buttons close it.
                                                                            final Dialog dialogpincode = new Dialog(getActivity());
                                                                            dialogpincode.getWindow();
                                                                            dialogpincode.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                            dialogpincode.setContentView(R.layout.customdialog_pincode);
                                                                            dialogpincode.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                                                                            dialogpincode.setCancelable(false);
                                                                            Button BTN_OK1 = (Button) dialogpincode.findViewById(R.id.BTN_OK1);
                                                                            Button BTN_CANCEL1 = (Button) dialogpincode.findViewById(R.id.BTN_CANCEL1);
                                                                            EditText et_pincode = (EditText) dialogpincode.findViewById(R.id.et_pincode);

                                                                            dialogpincode.show();
                                                                            BTN_CANCEL1.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    dialogpincode.dismiss();

                                                                                }
                                                                            });
                                                                            BTN_OK1.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {

                                                                                    String pincode = et_pincode.getText().toString().trim();
                                                                                    // Only the trimmed length is checked, so any six
                                                                                    // characters pass; shorter or longer input keeps the
                                                                                    // dialog open with a toast.
                                                                                    if (pincode.length() != 6) {
                                                                                        Toast.makeText(getActivity(), "Enter Valid Pincode", Toast.LENGTH_SHORT).show();
                                                                                        return;
                                                                                    } else {
                                                                                        dialogpincode.dismiss();

                                                                                        // The typed code travels on as the pincode argument,
                                                                                        // an empty string is passed for paytmflag, and the
                                                                                        // raw amount text goes in as totaamt.
                                                                                        methodTransfer(remainingAmount, countforloop1, fnlsplitmsg, rid, rmob, recipientName, ifscCode, bankName, accountNumber, fnlimpsneft, "", totalamt, tempsplitamt, pincode);

                                                                                    }

                                                                                }
                                                                            });


                                                                        }
                                                                    });
                                                                    Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                                                                    buttonCancel.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dialog.dismiss();
                                                                        }
                                                                    });
                                                                    dialog.show();

                                                                    System.out.println("value==" + 0.7);


                                                                } else {
                                                                    // Shows the same figures as the confirmation so the
                                                                    // user can compare balance and total; nothing
                                                                    // further is requested.
                                                                    getInfoDialog("Balance is lower than Transfer Amount.\nMain DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint + "\nDmr Charges = " + ttldmrch + "\nTotal Transfer with Dmr Charges = " + chgdmrint);
                                                                    return;
                                                                }

                                                            } else {
                                                                getInfoDialog("Error to find Balance.");
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                            getInfoDialog("Error to find Balance.");
                                                        }
                                                }
                                            }
                                        };
                                    };
                                    gveditgroup.start();
                                } else {
                                    getInfoDialog("Error to find DMR Charges.");
                                }


                            } catch (Exception e) {
                                e.printStackTrace();

                                Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                getInfoDialog("Error to find DMR Charges.");
                            }

                    }
                }
            };
        };
        gveditgroup.start();
    }


    /**
     * Sends one transfer request per chunk, full chunks first and the remaining amount last, each
     * through doRequestTransferbb on a single worker thread so they go out strictly in order. Must
     * be called on the main thread, because the progress dialog and the Handler are created here.
     */
    private void methodTransfer(final double remainingAmount, final int countforloop1, final String fnlsplitmsg, String rid, String rmob, String recipientName,
                                String ifscCode, String bankName, String accountNumber, final String fnlimpsneft, final String paytmflag, final String totaamt,
                                final double tempsplitamt, String pincode) {

        // fnlimpsneft is the channel: "2" for IMPS, "1" for NEFT
        Log.e(TAG, "fnlimpsneftfnlimpsneftfnlimpsneft " + fnlimpsneft);
        Log.e(TAG, "countforloop1 " + countforloop1);
        Log.e(TAG, "bbstr12 " +  recipientName);
        Log.e(TAG, "bbstr22 " + bankName);
        Log.e(TAG, "bbstr32 " + accountNumber);
        Log.e(TAG, "bbstr42 " + ifscCode);


        // Both branches build the same requests; the channel value itself is carried into each URL
        // through the imnft placeholder.
        if (fnlimpsneft.equalsIgnoreCase("2")) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String valdmob = sharedPrefs.getString("valimob", "");

            // The dialog stays up for the whole sequence and is closed by a post to the main
            // looper after the last chunk, including any ten-second waits between chunks.
            final ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");
            Thread gveditgroup = new Thread() {

                public void run() {
                    try {
                        // The short sleep only delays the handler message; the transfers
                        // themselves start from the handler.
                        sleep(300);
                    } catch (InterruptedException e) {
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

                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message grpmsg2) {

                        super.handleMessage(grpmsg2);
                        if (getActivity() == null) {
                            return;
                        }
                        switch (grpmsg2.what) {

                            case 2:

                                // A second worker thread does the sending, because
                                // doRequestTransferbb blocks on network calls and on a ten-second
                                // sleep between chunks and so must stay off the main thread.
                                new Thread(() -> {
                                try {


                                    Log.e(TAG, "countforloop1  " + countforloop1);
                                    // Indexes before the last use the full chunk size and the last
                                    // index uses the remaining amount. For 12000 with a split of
                                    // 5000 that sends 5000.0, 5000.0 and 2000.0 at indexes 0, 1
                                    // and 2.
                                    for (int i = 0; i <= countforloop1; i++) {
                                        if (i == countforloop1) {


                                            // The Pincode query parameter is fixed in the
                                            // template; the six digits the user typed are sent as
                                            // the OTP parameter.
                                            String fnlurl1 = new String("https://recharge-portal.example/ReCharge/EKOMoneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>" +
                                                    "&Amount=<amnt>&Pincode=110001&OTP=<OTP>&Channel=<imnft>&recipientid=<benid>&recipient_mobileno=<benmob>&recipient_name=<bennm>&BankName=<bnknm>&recipient_accountno=<accno>" +
                                                    "&IfscCode=<ifsc>&recipient_id_type=<recipient_id_type>&MerchantDocumentIdType=<MerchantDocumentIdType>&MerchantDocumentId=<MerchantDocumentId>&ApiAuthKey=<ApiAuthKey>");
                                            fnlurl1 = fnlurl1.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            fnlurl1 = fnlurl1.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            fnlurl1 = fnlurl1.replaceAll("<pinno2>", pincode);
                                            fnlurl1 = fnlurl1.replaceAll("<OTP>", pincode);
                                            fnlurl1 = fnlurl1.replaceAll("<MerchantDocumentIdType>", "");
                                            fnlurl1 = fnlurl1.replaceAll("<MerchantDocumentId>", "");
                                            fnlurl1 = fnlurl1.replaceAll("<recipient_id_type>", "");
                                            fnlurl1 = fnlurl1.replaceAll("<amnt>", "" + remainingAmount);
                                            // User-facing beneficiary values go through
                                            // URLEncoder.encode, whose output contains neither $
                                            // nor backslash, so replaceAll inserts them as they
                                            // are.
                                            fnlurl1 = fnlurl1.replaceAll("<benid>", URLEncoder.encode(rid));
                                            fnlurl1 = fnlurl1.replaceAll("<benmob>", URLEncoder.encode(rmob));
                                            fnlurl1 = fnlurl1.replaceAll("<bennm>", URLEncoder.encode(recipientName));
                                            fnlurl1 = fnlurl1.replaceAll("<bnknm>", URLEncoder.encode(bankName));
                                            fnlurl1 = fnlurl1.replaceAll("<accno>", URLEncoder.encode(accountNumber));
                                            fnlurl1 = fnlurl1.replaceAll("<ifsc>", URLEncoder.encode(ifscCode));
                                            fnlurl1 = fnlurl1.replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft));
                                            // Placeholders absent from the template leave the
                                            // string unchanged under replaceAll, so the order of
                                            // replacements does not affect the final URL.
                                            String url = fnlurl1.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                            try {

                                                // The final chunk passes its own index equal to
                                                // countforloop1, which is what makes
                                                // doRequestTransferbb post the summary after it.
                                                doRequestTransferbb(url, fnlsplitmsg, i, countforloop1, remainingAmount, recipientName, valdmob, bankName, ifscCode, accountNumber);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            String fnlurl1 = new String("https://recharge-portal.example/ReCharge/EKOMoneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>" +
                                                    "&Amount=<amnt>&Pincode=110001&OTP=<OTP>&Channel=<imnft>&recipientid=<benid>&recipient_mobileno=<benmob>&recipient_name=<bennm>&BankName=<bnknm>&recipient_accountno=<accno>" +
                                                    "&IfscCode=<ifsc>&recipient_id_type=<recipient_id_type>&MerchantDocumentIdType=<MerchantDocumentIdType>&MerchantDocumentId=<MerchantDocumentId>&ApiAuthKey=<ApiAuthKey>");
                                            fnlurl1 = fnlurl1.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            fnlurl1 = fnlurl1.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            fnlurl1 = fnlurl1.replaceAll("<pinno2>", pincode);
                                            fnlurl1 = fnlurl1.replaceAll("<OTP>", pincode);
                                            fnlurl1 = fnlurl1.replaceAll("<MerchantDocumentIdType>", "");
                                            fnlurl1 = fnlurl1.replaceAll("<MerchantDocumentId>", "");
                                            fnlurl1 = fnlurl1.replaceAll("<recipient_id_type>", "");
                                            fnlurl1 = fnlurl1.replaceAll("<amnt>", String.valueOf(tempsplitamt));
                                            fnlurl1 = fnlurl1.replaceAll("<benid>", URLEncoder.encode(rid));
                                            fnlurl1 = fnlurl1.replaceAll("<benmob>", URLEncoder.encode(rmob));
                                            fnlurl1 = fnlurl1.replaceAll("<bennm>", URLEncoder.encode(recipientName));
                                            fnlurl1 = fnlurl1.replaceAll("<bnknm>", URLEncoder.encode(bankName));
                                            fnlurl1 = fnlurl1.replaceAll("<accno>", URLEncoder.encode(accountNumber));
                                            fnlurl1 = fnlurl1.replaceAll("<ifsc>", URLEncoder.encode(ifscCode));
                                            fnlurl1 = fnlurl1.replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft));
                                            String url = fnlurl1.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                            try {

                                                doRequestTransferbb(url, fnlsplitmsg, i, countforloop1, tempsplitamt, recipientName, valdmob, bankName, ifscCode, accountNumber);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // The unqualified post belongs to the enclosing Handler, which is
                                // bound to the main looper, so dismissal happens on the main
                                // thread after every chunk has been sent or has failed.
                                post(progressDialog77::dismiss);
                                }).start();
                        }
                    }
                };
            };
            gveditgroup.start();
        } else {


            // Same sequence as the other branch; only the channel value inside the URLs differs.
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String valdmob = sharedPrefs.getString("valimob", "");
            final ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");
            Thread gveditgroup = new Thread() {

                public void run() {
                    try {
                        sleep(300);
                    } catch (InterruptedException e) {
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

                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message grpmsg2) {

                        super.handleMessage(grpmsg2);
                        if (getActivity() == null) {
                            return;
                        }
                        switch (grpmsg2.what) {

                            case 2:

                                new Thread(() -> {
                                try {


                                    Log.e(TAG, "countforloop1  " + countforloop1);
                                    for (int i = 0; i <= countforloop1; i++) {
                                        if (i == countforloop1) {


                                            String fnlurl1 = new String("https://recharge-portal.example/ReCharge/EKOMoneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>" +
                                                    "&Amount=<amnt>&Pincode=110001&OTP=<OTP>&Channel=<imnft>&recipientid=<benid>&recipient_mobileno=<benmob>&recipient_name=<bennm>&BankName=<bnknm>&recipient_accountno=<accno>" +
                                                    "&IfscCode=<ifsc>&recipient_id_type=<recipient_id_type>&MerchantDocumentIdType=<MerchantDocumentIdType>&MerchantDocumentId=<MerchantDocumentId>&ApiAuthKey=<ApiAuthKey>");

                                            fnlurl1 = fnlurl1.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            fnlurl1 = fnlurl1.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            fnlurl1 = fnlurl1.replaceAll("<pinno2>", pincode);
                                            fnlurl1 = fnlurl1.replaceAll("<OTP>", pincode);
                                            fnlurl1 = fnlurl1.replaceAll("<MerchantDocumentIdType>", "");
                                            fnlurl1 = fnlurl1.replaceAll("<MerchantDocumentId>", "");
                                            fnlurl1 = fnlurl1.replaceAll("<recipient_id_type>", "");
                                            // The last chunk carries the remaining amount as a
                                            // decimal string, for example 2000.0.
                                            fnlurl1 = fnlurl1.replaceAll("<amnt>", "" + remainingAmount);
                                            fnlurl1 = fnlurl1.replaceAll("<benid>", URLEncoder.encode(rid));
                                            fnlurl1 = fnlurl1.replaceAll("<benmob>", URLEncoder.encode(rmob));
                                            fnlurl1 = fnlurl1.replaceAll("<bennm>", URLEncoder.encode(recipientName));
                                            fnlurl1 = fnlurl1.replaceAll("<bnknm>", URLEncoder.encode(bankName));
                                            fnlurl1 = fnlurl1.replaceAll("<accno>", URLEncoder.encode(accountNumber));
                                            fnlurl1 = fnlurl1.replaceAll("<ifsc>", URLEncoder.encode(ifscCode));
                                            fnlurl1 = fnlurl1.replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft));

                                            String url = fnlurl1.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                            try {

                                                doRequestTransferbb(url, fnlsplitmsg, i, countforloop1, remainingAmount, recipientName, valdmob, bankName, ifscCode, accountNumber);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            String fnlurl1 = new String("https://recharge-portal.example/ReCharge/EKOMoneyTransfer.asmx/TransferMoney?MobileNo=<mobile_number>&PinNo=<pinno>" +
                                                    "&Amount=<amnt>&Pincode=110001&OTP=<OTP>&Channel=<imnft>&recipientid=<benid>&recipient_mobileno=<benmob>&recipient_name=<bennm>&BankName=<bnknm>&recipient_accountno=<accno>" +
                                                    "&IfscCode=<ifsc>&recipient_id_type=<recipient_id_type>&MerchantDocumentIdType=<MerchantDocumentIdType>&MerchantDocumentId=<MerchantDocumentId>&ApiAuthKey=<ApiAuthKey>");
                                            fnlurl1 = fnlurl1.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            fnlurl1 = fnlurl1.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            fnlurl1 = fnlurl1.replaceAll("<pinno2>", pincode);
                                            fnlurl1 = fnlurl1.replaceAll("<OTP>", pincode);
                                            fnlurl1 = fnlurl1.replaceAll("<MerchantDocumentIdType>", "");
                                            fnlurl1 = fnlurl1.replaceAll("<MerchantDocumentId>", "");
                                            fnlurl1 = fnlurl1.replaceAll("<recipient_id_type>", "");
                                            // Full chunks use String.valueOf of the split size,
                                            // for example 5000.0.
                                            fnlurl1 = fnlurl1.replaceAll("<amnt>", String.valueOf(tempsplitamt));
                                            fnlurl1 = fnlurl1.replaceAll("<benid>", URLEncoder.encode(rid));
                                            fnlurl1 = fnlurl1.replaceAll("<benmob>", URLEncoder.encode(rmob));
                                            fnlurl1 = fnlurl1.replaceAll("<bennm>", URLEncoder.encode(recipientName));
                                            fnlurl1 = fnlurl1.replaceAll("<bnknm>", URLEncoder.encode(bankName));
                                            fnlurl1 = fnlurl1.replaceAll("<accno>", URLEncoder.encode(accountNumber));
                                            fnlurl1 = fnlurl1.replaceAll("<ifsc>", URLEncoder.encode(ifscCode));
                                            fnlurl1 = fnlurl1.replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft));

                                            String url = fnlurl1.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                            try {

                                                doRequestTransferbb(url, fnlsplitmsg, i, countforloop1, tempsplitamt, recipientName, valdmob, bankName, ifscCode, accountNumber);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                // Posted through the enclosing Handler, so the dialog closes on
                                // the main thread once the loop ends.
                                post(progressDialog77::dismiss);
                                }).start();
                        }
                    }
                };
            };
            gveditgroup.start();
        }

    }


    /**
     * Sends one chunk and appends its result line to splitlist; on the final index it posts the
     * joined summary to the main thread and reloads the list. It blocks on network and on a
     * ten-second sleep, so it must run off the main thread.
     */
    private void doRequestTransferbb(String res, String fnlsplitmsg, int i, int countforloop, double sumabcdd, String recipientName, String valdmob, String bankName, String ifscCode, String accountNumber
    ) throws Exception {
        try {
            AppUtils.hideKeyBoard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The first chunk always goes out because the list is empty then. Each later chunk
            // goes out only if the first recorded line contains accepted, ignoring case; otherwise
            // it is skipped without adding a line, and the summary still follows at the final
            // index.
            if (splitlist.size() > 0) {
                String notdmr = splitlist.get(0).toString().trim();
                if (notdmr.toLowerCase().contains("accepted")) {
                    try {

                        // Waits ten seconds before each later chunk, so a transfer of three chunks
                        // takes at least twenty seconds after the first reply.
                        Thread.sleep(10000);
                    } catch (Exception e) {
                        System.out.println("thread error==========");
                        e.printStackTrace();
                    }
                    res = CustomHttpClient.executeHttpGet(res);

                    System.out.println(i + "==res==" + res);
                    String msg1 = "";
                    String msg122 = "";
                    if (res != null && res.length() > 0) {

                        // Brackets turn one JSON object into a one-element array for parsing.
                        res = "[" + res + "]";

                        try {
                            JSONArray ja = new JSONArray(res);
                            for (int j = 0; j < ja.length(); j++) {
                                JSONObject jo = ja.getJSONObject(j);
                                // The key here is Message with a capital M. A result line reads
                                // like 0). Transfer Amount = Rs.5000.0 [reply text-], numbered
                                // from zero by chunk index.
                                msg1 = jo.getString("Message").trim();
                                msg122 = i + "). Transfer Amount = Rs." + sumabcdd + " [" + msg1 + "-]";

                            }
                        } catch (Exception e) {
                            // On a parse failure the line carries the bracketed raw body instead,
                            // unless a message had already been read.
                            if (msg1 == null || msg1.equalsIgnoreCase("")) {
                                msg122 = i + "). Transfer Amount = Rs." + sumabcdd + " " + res;
                            } else {
                                msg122 = i + "). Transfer Amount = Rs." + sumabcdd + " " + msg1;
                            }
                        }

                    } else {
                        msg122 = i + "). Transfer Amount = Rs." + sumabcdd + " No Response";

                    }
                    splitlist.add(msg122);
                }
            } else {
                res = CustomHttpClient.executeHttpGet(res);

                Log.e(TAG, "==res==" + res);
                String msg1 = "";
                String msg122 = "";
                if (res != null && res.length() > 0) {

                    res = "[" + res + "]";

                    try {
                        JSONArray ja = new JSONArray(res);
                        for (int j = 0; j < ja.length(); j++) {
                            JSONObject jo = ja.getJSONObject(j);
                            msg1 = jo.getString("Message").trim();
                            msg122 = i + "). Transfer Amount = Rs." + sumabcdd + " [" + msg1 + "-]";

                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception   " + e);
                        if (msg1 == null || msg1.equalsIgnoreCase("")) {
                            msg122 = i + "). Transfer Amount = Rs." + sumabcdd + " " + res;
                        } else {
                            msg122 = i + "). Transfer Amount = Rs." + sumabcdd + " " + msg1;
                        }
                    }

                } else {
                    msg122 = i + "). Transfer Amount = Rs." + sumabcdd + " No Response";

                }
                splitlist.add(msg122);
            }
            // Non-final chunks stop here, so the summary and the reload happen once per transfer.
            if (i != countforloop) {
                return;
            }

            // The summary is built on the main looper after every earlier chunk has written its
            // line, since the chunks run one after another on the same worker thread; it starts
            // with the total-amount line and separates each chunk with a dashed rule.
            new Handler(Looper.getMainLooper()).post(() -> {
            String msg = fnlsplitmsg;
            for (int m = 0; m < splitlist.size(); m++) {
                try {
                    msg = msg + "\n----------------------------\n" + splitlist.get(m);
                } catch (Exception e) {
                }
            }
            try {
                getInfoDialog(msg);
                try {
                    AppUtils.hideKeyBoard(getActivity());
                    // The list is reloaded after the summary so verify states and beneficiaries
                    // reflect the server after the transfer.
                    DoRequest doRequest = new DoRequest();
                    doRequest.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }


            } catch (Exception e) {
            }
            });

        } catch (
                Exception e) {

            System.out.println(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Sends one chunk and records its result like doRequestTransferbb, but with no accepted gate
     * and no delay, an int amount, and the summary dialog shown directly on the calling thread
     * rather than posted, so the final call must run where UI work is allowed.
     */
    private void doRequestTransferbbpaytm(String res, String fnlsplitmsg, int i, int countforloop, int sumabcdd, String recipientName, String valdmob, String bankName, String ifscCode, String accountNumber
    ) throws Exception {
        try {
            AppUtils.hideKeyBoard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {


            res = CustomHttpClient.executeHttpGet(res);

            Log.e(TAG, "==res==" + res);
            String msg1 = "";
            String msg122 = "";
            if (res != null && res.length() > 0) {

                res = "[" + res + "]";

                try {
                    JSONArray ja = new JSONArray(res);
                    for (int j = 0; j < ja.length(); j++) {
                        JSONObject jo = ja.getJSONObject(j);
                        // Expects a lowercase message key, stores Data.status in printstatus, and
                        // requires a nested Data object; if that object is missing the exception
                        // sends control to the catch, which is the branch that fills the result
                        // line.
                        msg1 = jo.getString("message").trim();
                        JSONObject Data = jo.getJSONObject("Data");
                        printstatus = Data.getString("status");
                        Data.getJSONObject("Data");

                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception   " + e);
                    if (msg1 == null || msg1.equalsIgnoreCase("")) {
                        msg122 = i + "). Transfer Amount = Rs." + sumabcdd + " " + res;
                    } else {
                        msg122 = i + "). Transfer Amount = Rs." + sumabcdd + " " + msg1;
                    }
                }

            } else {
                msg122 = i + "). Transfer Amount = Rs." + sumabcdd + " No Response";

            }
            // When the reply parses completely, the line added is still the empty string it
            // started as; lines with text come from the catch or the no-response branch.
            splitlist.add(msg122);

            if (i != countforloop) {
                return;
            }

            String msg = fnlsplitmsg;
            for (int m = 0; m < splitlist.size(); m++) {
                try {
                    msg = msg + "\n----------------------------\n" + splitlist.get(m);
                } catch (Exception e) {
                }
            }
            try {
                getInfoDialog(msg);
                try {
                    AppUtils.hideKeyBoard(getActivity());
                    DoRequest doRequest = new DoRequest();
                    doRequest.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }


            } catch (Exception e) {
            }

        } catch (
                Exception e) {

            System.out.println(e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * Loads the beneficiary list for the stored validation mobile. The request runs in
     * doInBackground and parsing plus view updates run in onPostExecute on the main thread.
     */
    class DoRequest extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the shared progress field, which onPostExecute dismisses whether or not the
            // load succeeds.
            progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... strings) {

            String res = "", response = "";
            try {
                // The validation mobile comes from the valimob preference; with nothing saved, an
                // empty value is sent.
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String valdmob = sharedPrefs.getString("valimob", "");
                String parameter = "https://recharge-portal.example/ReCharge/EKOMoneyTransfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
                // Here placeholders are filled with the literal replace, while the ApiAuthKey
                // below uses replaceAll; both change every occurrence.
                parameter = parameter.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                parameter = parameter.replace("<validation_mobileno>", valdmob);
                parameter = parameter.replace("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                try {
                    // A failing GET is only logged, res stays empty, and onPostExecute then shows
                    // the no-data frame.
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                response = res.toString();
            } catch (Exception e) {
                response = "";
                e.printStackTrace();
            }
            return response;


        }

        @Override
        protected void onPostExecute(String s) {
            // Skips all work when the fragment is detached, which also leaves the progress dialog
            // showing.
            if (getActivity() == null) {
                return;
            }
            try {
                Log.e(TAG, "res==" + s);
                progressDialog1.dismiss();
                // The list is cleared before parsing, so a failed or empty response ends with no
                // rows rather than the previous ones.
                benbeanlist.clear();
                if (s != null && s.length() > 0) {
                    try {


                        JSONObject jsonObject = new JSONObject(s);

                        // Expects an outer object whose Data object holds a Data array of
                        // beneficiaries; each entry must carry every key read below, or getString
                        // throws.
                        JSONObject Data = jsonObject.getJSONObject("Data");
                        JSONArray ja = Data.getJSONArray("Data");
                        for (int i = 0; i < ja.length(); i++) {

                            JSONObject jo = ja.getJSONObject(i);

                            String is_verified = jo.getString("is_verified").trim();
                            String recipient_id = jo.getString("recipient_id").trim();
                            String recipient_mobile = jo.getString("recipient_mobile").trim();
                            String recipient_name = jo.getString("recipient_name").trim();
                            String account = jo.getString("account").trim();
                            String ifsc = jo.getString("ifsc").trim();
                            String bank = jo.getString("bank").trim();
                            // BenId is the same recipient_id value; delete and transfer read it
                            // through getBenId.
                            String BenId = jo.getString("recipient_id").trim();
                            String recipient_id_type = jo.getString("recipient_id_type").trim();
                            String available_channel = jo.getString("available_channel").trim();
                            String ifsc_status = jo.getString("ifsc_status").trim();


                            BencbyBean bb1 = new BencbyBean();

                            bb1.setIs_verified(is_verified);
                            bb1.setRecipient_id(recipient_id);

                            bb1.setRecipient_mobile(recipient_mobile);
                            bb1.setRecipient_name(recipient_name);
                            bb1.setAccount(account);
                            bb1.setBank(bank);
                            bb1.setIfsc(ifsc);
                            bb1.setRecipient_id_type(recipient_id_type);

                            bb1.setBenId(BenId);
                            bb1.setIfsc_status(ifsc_status);
                            bb1.setAvailable_channel(available_channel);

                            // Entries are added one at a time, so when a later entry fails to
                            // parse, the ones before it are still shown and the error is swallowed
                            // by the empty catch.
                            benbeanlist.add(bb1);

                        }
                    } catch (Exception e) {

                    }

                } else {
                    Log.e(TAG, "Error==" + s);
                    // An empty body shows the no-data frame; the size check below would show it as
                    // well.
                    frame_nodata.setVisibility(View.VISIBLE);
                }


                // Visibility follows the parsed count: zero rows shows the no-data frame, any row
                // hides it and rebuilds the adapter.
                if (benbeanlist.size() <= 0) {
                    frame_nodata.setVisibility(View.VISIBLE);
                } else {
                    frame_nodata.setVisibility(View.GONE);

                    // A new adapter and layout manager are set on each non-empty load, which also
                    // resets the scroll position to the top.
                    adapterbb = new BenAdapter(getActivity(), benbeanlist);
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(adapterbb);
                    adapterbb.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();


                Log.e(TAG, "Exception    " + e);
            }
        }
    }


    /**
     * Renders one row per BencbyBean with verify, validate, delete and transfer actions. Row
     * actions read the list and call the fragment's own methods and fields, so the adapter only
     * works inside this fragment.
     */
    public class BenAdapter extends RecyclerView.Adapter<BenAdapter.CreditHolder> {
        List<BencbyBean> translst11;
        Context context;
        String TAG = "CreditListAdapter";

        private boolean commperc = false, commflat = false;


        private ArrayList<DthPayBean> listdp = new ArrayList<>();
        private String[] arrDay = {
                "01", "02", "03", "04", "05", "06", "07",
                "08", "09", "10", "11", "12", "13", "14",
                "15", "16", "17", "18", "19", "20", "21",
                "22", "23", "24", "25", "26", "27", "28",
                "29", "30", "31"
        };
        private String[] arrMonth = {"01", "02", "03", "04",
                "05", "06", "07", "08", "09", "10", "11", "12"

        };
        private int pMonth, pDay, pYear;
        private Spinner spinpcbank;
        private EditText edtadjremarkdate;

        /**
         * The list is kept by reference, so changes made to benbeanlist are what the adapter draws
         * once it is notified or replaced.
         */
        public BenAdapter(Context context, List<BencbyBean> al) {
            this.translst11 = al;
            this.context = context;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.benelistrowcby_eko, viewGroup, false);
            CreditHolder viewHolder = new CreditHolder(view);
            return viewHolder;
        }

        /**
         * Binds the text and installs fresh click listeners on each bind. The listeners capture
         * the bind-time position and read the bean at that position when clicked.
         */
        @Override
        public void onBindViewHolder(final CreditHolder holder, final int position) {

            BencbyBean bb1 = translst11.get(position);
            String ofof = "No";

            // An is_verified value of 0 counts as unverified; any other value, including an empty
            // one, shows Yes and a RE-VERIFY button.
            if (bb1.getIs_verified().equalsIgnoreCase("0")) {
                ofof = "No";
                holder.btnverify.setText("VERIFY");
            } else {
                ofof = "Yes";
                holder.btnverify.setText("RE-VERIFY");
            }
            holder.txtverify.setText("Varified: " + ofof);
            String accname = bb1.getRecipient_name();
            String mobno = bb1.getRecipient_mobile();

            String bankname = bb1.getBank();
            String accno = bb1.getAccount();
            String ifsccd = bb1.getIfsc();
            String recipient_id_type = bb1.getRecipient_id_type();

            holder.row00.setText("Name: " + accname + "\nBank: " + bankname + "\nAcc No: " + accno + "\nIFSC Code: " + ifsccd);


            // Sends a VerifyAccount request for the row's account on a worker thread and, whatever
            // the outcome, reloads the list so the verified flag reflects the server.
            holder.btnverify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String valdmob = sharedPrefs.getString("valimob", "");
                    BencbyBean bb1 = translst11.get(position);
                    String accno = bb1.getAccount();
                    String bnmmm = bb1.getRecipient_name();
                    String mobno = bb1.getRecipient_mobile();
                    String benidd = bb1.getBenId();

                    String ifsccd = bb1.getIfsc();
                    String jkjk = bb1.getBank();

                    // The bank name is URL encoded into BankCode, while the account number and
                    // IFSC are inserted without encoding.
                    String parameter = new String("https://recharge-portal.example/ReCharge/EKOMoneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>" +
                            "&MobileNumber=<mobilenumber>&BankCode=<BankName>&AccountNo=<AccountNumber>&IfscCode=<IFSCCode>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mobilenumber>", valdmob);
                    parameter = parameter.replaceAll("<BankName>", URLEncoder.encode(jkjk));
                    parameter = parameter.replaceAll("<AccountNumber>", accno);
                    parameter = parameter.replaceAll("<IFSCCode>", ifsccd);

                    String fnlpara = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    AppUtils.hideKeyBoard(getActivity());


                    try {

                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                        Thread gveditgroup = new Thread() {
                            String res = "";


                            public void run() {

                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlpara);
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

                            // Built during Thread construction inside the click handler, so it is
                            // bound to the main looper and can show toasts.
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
                                            String msg1 = "";
                                            // msg1 stays empty when the reply lacks a Message key,
                                            // in which case the toast shows an empty text.
                                            if (res != null && res.length() > 0) {
                                                try {

                                                    JSONObject jo = new JSONObject(res);
                                                    msg1 = jo.getString("Message").trim();


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                            }
                                            // The reload runs after both success and failure, so
                                            // the verify button text is refreshed from the server
                                            // each time.
                                            try {
                                                AppUtils.hideKeyBoard(getActivity());
                                                DoRequest doRequest = new DoRequest();
                                                doRequest.execute();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                            }

                                    }
                                }
                            };
                        };
                        gveditgroup.start();
                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Sends the same VerifyAccount request as the verify button, with the same toast and
            // reload afterwards.
            holder.btnvalidateacc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String valdmob = sharedPrefs.getString("valimob", "");
                    BencbyBean bb1 = translst11.get(position);
                    String accno = bb1.getAccount();
                    String bnmmm = bb1.getRecipient_name();
                    String mobno = bb1.getRecipient_mobile();
                    String benidd = bb1.getBenId();

                    String ifsccd = bb1.getIfsc();
                    String jkjk = bb1.getBank();

                    String parameter = new String("https://recharge-portal.example/ReCharge/EKOMoneyTransfer.asmx/VerifyAccount?MobileNo=<mobile_number>&PinNo=<pinno>" +
                            "&MobileNumber=<mobilenumber>&BankCode=<BankName>&AccountNo=<AccountNumber>&IfscCode=<IFSCCode>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mobilenumber>", valdmob);
                    parameter = parameter.replaceAll("<BankName>", URLEncoder.encode(jkjk));
                    parameter = parameter.replaceAll("<AccountNumber>", accno);
                    parameter = parameter.replaceAll("<IFSCCode>", ifsccd);

                    String fnlpara = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    AppUtils.hideKeyBoard(getActivity());


                    try {

                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                        Thread gveditgroup = new Thread() {
                            String res = "";


                            public void run() {

                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlpara);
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
                                @Override
                                public void handleMessage(Message grpmsg2) {

                                    super.handleMessage(grpmsg2);
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    switch (grpmsg2.what) {
                                        case 2:
                                            progressDialog.dismiss();
                                            String msg1 = "";
                                            if (res != null && res.length() > 0) {
                                                try {

                                                    JSONObject jo = new JSONObject(res);
                                                    msg1 = jo.getString("Message").trim();


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                            }
                                            try {
                                                AppUtils.hideKeyBoard(getActivity());
                                                DoRequest doRequest = new DoRequest();
                                                doRequest.execute();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                            }

                                    }
                                }
                            };
                        };
                        gveditgroup.start();
                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Asks for confirmation in an AlertView bottom sheet; only the Delete action sends a
            // request, Cancel does nothing.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertView alert = new AlertView("Delete Benificary ?", "Are you sure want to delete benificiary ?", AlertStyle.BOTTOM_SHEET);
                    alert.addAction(new AlertAction("Delete", AlertActionStyle.DEFAULT, new AlertActionListener() {
                        @Override
                        public void onActionClick(AlertAction action) {

                            // rid is read when Delete is pressed, while recipient_id_type comes
                            // from the local captured when the row was bound.
                            BencbyBean bb1 = translst11.get(position);
                            String rid = bb1.getBenId();

                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            String valdmob = sharedPrefs.getString("valimob", "");

                            String urlparatemp = new String(
                                    "https://recharge-portal.example/ReCharge/EKOMoneyTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>" +
                                            "&MobileNumber=<mobilenumber>&recipientid=<recipientid>&recipientidtype=<recipientidtype>&ApiAuthKey=<ApiAuthKey>");

                            String parameter = urlparatemp.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                            parameter = parameter.replaceAll("<mobilenumber>", URLEncoder.encode(valdmob));
                            parameter = parameter.replaceAll("<recipientid>", URLEncoder.encode(rid));
                            // Every value here is URL encoded, including the validation mobile,
                            // unlike the verify request.
                            parameter = parameter.replaceAll("<recipientidtype>", URLEncoder.encode(recipient_id_type));

                            String fnlpara = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                            AppUtils.hideKeyBoard(getActivity());


                            try {

                                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                                Thread gveditgroup = new Thread() {
                                    String res = "";


                                    public void run() {

                                        try {
                                            res = CustomHttpClient.executeHttpGet(fnlpara);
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
                                        @Override
                                        public void handleMessage(Message grpmsg2) {

                                            super.handleMessage(grpmsg2);
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            switch (grpmsg2.what) {
                                                case 2:
                                                    progressDialog.dismiss();
                                                    String msg1 = "";
                                                    if (res != null && res.length() > 0) {
                                                        try {

                                                            JSONObject jo = new JSONObject(res);
                                                            // Status is read only so that a reply without it
                                                            // throws; the catch then toasts the message already
                                                            // read.
                                                            msg1 = jo.getString("Message").trim();
                                                            jo.getString("Status");


                                                        } catch (Exception e) {

                                                            Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
                                                        }


                                                        // The list reloads only when the reply message
                                                        // contains this exact phrase; any other message
                                                        // leaves the row in place.
                                                        if (msg1.contains("Beneficiary Deleted Successfully")) {
                                                            DoRequest doRequest = new DoRequest();
                                                            doRequest.execute();
                                                        }

                                                    } else {
                                                        Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                                    }

                                            }
                                        }
                                    };
                                };
                                gveditgroup.start();
                            } catch (Exception e) {
                                e.printStackTrace();

                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }));
                    alert.addAction(new AlertAction("Cancel", AlertActionStyle.NEGATIVE, new AlertActionListener() {
                        @Override
                        public void onActionClick(AlertAction action) {

                        }
                    }));
                    // The bottom sheet needs an AppCompatActivity host, hence the cast.
                    alert.show((AppCompatActivity) getActivity());


                }
            });

            // Starts a transfer for this row by first asking the server whether IMPS works for the
            // row's bank; the amount dialog opens only when it reports true.
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog progressDialog66 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    // show is called on the dialog returned by the helper, and the same dialog is
                    // dismissed when the status reply arrives.
                    progressDialog66.show();

                    BencbyBean bb22 = translst11.get(position);
                    String bbstr22555 = bb22.getBank().trim();
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // The remaining limit is read when the row button is pressed and kept for the
                    // proceed check; without a saved value it is 0, which blocks any positive
                    // amount.
                    String remaininglmttt = sharedPrefs.getString("remaininglmtpref", "0");

                    String parameter = new String("https://recharge-portal.example/ReCharge/CBRMoneytransfer.asmx/BankIMPS?BankName=<bknm>&MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                    // The trimmed bank name is URL encoded into the query; the same trimmed name
                    // appears in the status messages.
                    parameter = parameter.replaceAll("<bknm>", URLEncoder.encode(bbstr22555));
                    String fnlurl = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    String url = fnlurl;
                    try {
                        AppUtils.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    BencbyBean bb1 = translst11.get(position);
                    String recipientName = bb1.getRecipient_name();
                    String bankName = bb1.getBank();
                    String accountNumber = bb1.getAccount();
                    String ifscCode = bb1.getIfsc();
                    String rmob = bb1.getRecipient_mobile();
                    String rid = bb1.getBenId();


                    final Dialog progressDialog = progressDialog66;
                    Thread gveditgroup = new Thread() {
                        String res = "";


                        public void run() {

                            try {
                                res = CustomHttpClient.executeHttpGet(url);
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
                            @Override
                            public void handleMessage(Message grpmsg2) {

                                super.handleMessage(grpmsg2);
                                if (getActivity() == null) {
                                    return;
                                }
                                switch (grpmsg2.what) {
                                    case 2:
                                        String bankimps = "";
                                        progressDialog.dismiss();
                                        try {
                                            JSONObject bnk = new JSONObject(res);
                                            // A missing key or unreadable reply leaves bankimps
                                            // empty, which takes the not-working branch.
                                            bankimps = bnk.getString("IMPS");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The gate uses the IMPS flag even though the amount
                                        // dialog later offers a channel choice, so either channel
                                        // needs this reply to be true.
                                        if (bankimps.equalsIgnoreCase("true")) {
                                            String ntimps1 = bbstr22555 + " IMPS is working OK.";
                                            getInfoDialogTransfer(ntimps1);

                                        } else {
                                            String ntimps = bbstr22555 + " IMPS is right now not working. Please try after sometime.";
                                            getInfoDialog(ntimps);
                                            return;
                                        }
                                }
                            }

                            // Confirm dialog for a transfer, built on the main thread from
                            // handleMessage. Transfer opens the full-screen amount dialog and
                            // Cancel only closes it.
                            private void getInfoDialogTransfer(String msg) {
                                final Dialog dialog = new Dialog(getActivity());
                                dialog.getWindow();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.customdialog);
                                dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

                                TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
                                textViewtitle.setText("DMR Transfer");
                                TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
                                textViewmsg.setText(msg);

                                textViewmsg.setMovementMethod(new ScrollingMovementMethod());
                                dialog.setCancelable(false);
                                Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
                                buttonOK.setText("Transfer");
                                buttonOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();

                                        final Dialog dialog1 = new Dialog(getActivity());
                                        dialog1.getWindow();
                                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        // Full-screen amount dialog showing the row's beneficiary
                                        // details, with buttons to preview charges, proceed or
                                        // cancel.
                                        dialog1.setContentView(R.layout.frgmntdmttransfercby);
                                        dialog1.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                                        dialog1.setCancelable(false);

                                        TextView textbankdet = (TextView) dialog1.findViewById(R.id.textbankdet);
                                        EditText dmtedtamnt = (EditText) dialog1.findViewById(R.id.dmtedtamnt);
                                        Button dmtbtntfrdmrcharge = (Button) dialog1.findViewById(R.id.dmtbtntfrdmrcharge);
                                        Button dmtbtntfrproceed = (Button) dialog1.findViewById(R.id.dmtbtntfrproceed);
                                        Button dmtbtntfrcancel = (Button) dialog1.findViewById(R.id.dmtbtntfrcancel);
                                        RadioButton radioButtonimps = (RadioButton) dialog1.findViewById(R.id.radioButtonimps);
                                        RadioButton button = (RadioButton) dialog1.findViewById(R.id.radioButtonneft);

                                        textbankdet.setText("Name: " + recipientName + "\nBank: " + bankName + "\nAcc No: " + accountNumber + "\nIFSC Code: " + ifscCode);


                                        // Charge preview for the typed amount. The amount must
                                        // parse as a positive int, so 100.50 or empty input gives
                                        // Invalid Amount, and the raw text is put into the URL.
                                        dmtbtntfrdmrcharge.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                String amntdmt = dmtedtamnt.getText().toString().trim();
                                                int amtint = 0;
                                                try {
                                                    amtint = Integer.parseInt(amntdmt);
                                                } catch (Exception e) {

                                                }
                                                if (amtint <= 0) {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                String urle = new String("https://recharge-portal.example/ReCharge/EKOMoneyTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");
                                                String fnlurlf = urle.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                                fnlurlf = fnlurlf.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                                fnlurlf = fnlurlf.replaceAll("<amnt>", amntdmt);
                                                String url = fnlurlf.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                    doRequestDMRCHARGE(url);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                }


                                            }
                                        });

                                        // Validates the amount and limit, fetches the split limit,
                                        // cuts the amount into chunks and starts the charge lookup
                                        // for them.
                                        dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String splitamount = "";
                                                double tempsplitamt = 0;
                                                try {

                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Clearing here starts a new result list, so the
                                                // first chunk of this transfer is sent without the
                                                // accepted gate.
                                                splitlist.clear();

                                                String fnlimpsneft = "";

                                                // Channel: "2" for IMPS, "1" for NEFT
                                                if (radioButtonimps.isChecked()) {
                                                    fnlimpsneft = "2";
                                                } else {
                                                    fnlimpsneft = "1";
                                                }


                                                String amntdmt = dmtedtamnt.getText().toString().trim();
                                                double amtint = 0;
                                                try {
                                                    // Parsed as an int then widened, so the amount is a
                                                    // whole number; fractional text fails and becomes 0.
                                                    amtint = Integer.parseInt(amntdmt);
                                                } catch (Exception e) {

                                                }
                                                if (amtint <= 0) {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                try {
                                                    // Blocking call on the main thread; its empty result
                                                    // on failure is caught below by the Split Amount
                                                    // Missing check.
                                                    splitamount = getSplitAmount(String.valueOf(amtint));
                                                    Log.e(TAG, "amount  " + splitamount);
                                                } catch (Exception e) {
                                                    Log.e(TAG, "amount Exception " + e);
                                                    e.printStackTrace();
                                                }


                                                double remainlmtint = -1;
                                                int countforloop = 0;
                                                double amtint1 = amtint;
                                                try {
                                                    Log.e(TAG, "remainlmtint remaininglmttt " + remaininglmttt);
                                                    // When the limit text is not a number the exception
                                                    // is only logged and the limit check is skipped; a
                                                    // valid limit below the amount stops with a toast.
                                                    remainlmtint = Double.parseDouble(remaininglmttt);
                                                    Log.e(TAG, "remainlmtint  " + remainlmtint);
                                                    Log.e(TAG, "amtint1  " + amtint1);
                                                    if (remainlmtint < amtint1) {
                                                        Toast.makeText(getActivity(), "Remaining Limit is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
                                                        return;
                                                    }
                                                } catch (Exception e) {
                                                    Log.e(TAG, "Exception e2  " + e);
                                                }

                                                // Count the full split-limit chunks; amtint1 ends as the last remaining part
                                                try {
                                                    System.out.println(amtint1 + "==" + countforloop);
                                                    if (TextUtils.isEmpty(splitamount)) {
                                                        Toast.makeText(getActivity(), "Split Amount Missing...!!!", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // A split value that is not a number throws into the
                                                    // empty catch, leaving tempsplitamt at 0 and
                                                    // countforloop at 0, so the whole amount goes as one
                                                    // last chunk.
                                                    tempsplitamt = Double.parseDouble(splitamount);
                                                    // Subtracts the split size while the amount exceeds
                                                    // it. For 12000 and 5000 the value goes 7000 then
                                                    // 2000 with a count of 2; for 10000 it stops at 5000
                                                    // with a count of 1, so equal amounts become two
                                                    // chunks of 5000.
                                                    if (amtint1 > tempsplitamt) {
                                                        amtint1 = amtint1 - tempsplitamt;
                                                        countforloop = countforloop + 1;
                                                        System.out.println(amtint1 + "==" + countforloop);


                                                        for (; amtint1 > tempsplitamt; ) {
                                                            amtint1 = amtint1 - tempsplitamt;
                                                            countforloop = countforloop + 1;
                                                            System.out.println(amtint1 + "==" + countforloop);
                                                        }

                                                    }
                                                } catch (Exception e) {
                                                }

                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                // The amnt placeholder is left in the URL on
                                                // purpose; doRequestDMRCHARGEstring1 fills it once
                                                // for a full chunk and once for the remaining chunk.
                                                String urle = new String("https://recharge-portal.example/ReCharge/EKOMoneyTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");
                                                String fnlurlf = urle.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                                fnlurlf = fnlurlf.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                                                String url = fnlurlf.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                                                double remainingAmount = amtint1;
                                                System.out.println(amtint1 + "*==*" + countforloop);
                                                int countforloop1 = countforloop;
                                                // The summary header uses the double amount, so a
                                                // 12000 transfer reads Transfer Total Amount =
                                                // 12000.0.
                                                final String fnlsplitmsg = "Transfer Total Amount = " + amtint;
                                                // The amount dialog closes before the charge lookup
                                                // starts, so the later dialogs appear over the list.
                                                dialog1.dismiss();
                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {

                                                    // Passes the chunk plan and the beneficiary fields
                                                    // on; the raw amount text goes in as totalamt.
                                                    doRequestDMRCHARGEstring1(url, remainingAmount, countforloop1, fnlsplitmsg, rid, rmob, recipientName, ifscCode, bankName, accountNumber, amtint, fnlimpsneft, amntdmt, tempsplitamt);
                                                } catch (Exception e) {

                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                        // Cancel closes the amount dialog without sending
                                        // anything.
                                        dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                dialog1.dismiss();

                                            }
                                        });
                                        dialog1.show();
                                    }
                                });
                                Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                                buttonCancel.setText("Cancel");
                                buttonCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();

                            }
                        };
                    };
                    gveditgroup.start();
                }
            });

        }


        /**
         * A null list shows zero rows rather than failing.
         */
        @Override
        public int getItemCount() {
            return translst11 != null ? translst11.size() : 0;
        }

        /**
         * Holds the row views. row00 is looked up by the spinnerTarget1 id and btnvarify by the
         * btnvalidate id.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            public TextView txtverify, txtvalidate;
            public Button btnvalidateacc, btnverify;
            public Button btntransfer, btnvarify;
            public TextView row00;
            public ImageView iv_delete;

            public CreditHolder(View view) {
                super(view);
                txtverify = (TextView) view.findViewById(R.id.txtverify);
                txtvalidate = (TextView) view.findViewById(R.id.txtvalidate);
                row00 = (TextView) view.findViewById(R.id.spinnerTarget1);
                btntransfer = view.findViewById(R.id.btntransfer);

                btnvarify = view.findViewById(R.id.btnvalidate);
                btnvalidateacc = view.findViewById(R.id.btnvalidateacc);
                btnverify = view.findViewById(R.id.btnverify);
                iv_delete = view.findViewById(R.id.iv_delete);

            }
        }
    }

    /**
     * Only defers to the superclass; the list is loaded in onCreateView and on refresh, not on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}
