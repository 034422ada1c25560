/*
 * Lists money-transfer beneficiaries fetched from a remote HTTP service and lets the user
 * validate, delete or send money to each one. DoRequest loads the list into benbeanlist, which
 * BenAdapter renders. Each row button starts a background thread whose Handler, built on the main
 * thread, brings the result back to the UI. A transfer runs as a chain of steps: bank IMPS check,
 * amount entry, split-limit lookup, charge lookup, balance check, confirmation, and then
 * methodTransfer, which queues one send request per split on a single-thread executor. The send
 * results collect in splitlist and, after the last split, appear in one summary dialog followed by
 * a list reload.
 */
package com.mobile.recharge.otava.epmoneytransfer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the screen and the click listener for its back icon. Most of the work lives in
 * anonymous threads, handlers and dialogs declared inside its methods and inside BenAdapter, and
 * these reach back into the fragment's fields and helper methods.
 */
public class BenificiaryListFragment extends Fragment implements View.OnClickListener {


    /**
     * Log tag for the fragment's own methods. BenAdapter declares its own TAG field, which shadows
     * this one, so log lines written from the transfer dialogs inside the adapter carry the
     * adapter's tag instead.
     */
    private String TAG = "DMRBenificiaryListFragment";
    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to every BenAdapter that is created.
     * DoRequest.onPostExecute clears and refills it on the main thread, which changes the rows the
     * adapter reads.
     */
    private List<BencbyBean> benbeanlist = new ArrayList<>();
    /**
     * Holds one result line per split transfer. It is cleared when the user presses proceed,
     * appended by doRequestTransferbb on the executor thread, and joined into the summary dialog
     * after the last split. Its first entry also decides whether the later splits are sent at all.
     */
    private List<String> splitlist = new ArrayList<>();
    /**
     * A single worker thread, so queued send requests run one at a time in the order
     * methodTransfer submits them. That order keeps the splitlist lines in split order and makes
     * sure the first result exists before any later split checks it.
     */
    private final ExecutorService transferExecutor = Executors.newSingleThreadExecutor();
    /**
     * Replaced by a new adapter each time DoRequest loads a non-empty list. For an empty load,
     * only notifyDataSetChanged is called on the current one.
     */
    BenAdapter adapterbb;
    ImageView ivicon;

    Toolbar toolbar;
    View view;
    /**************
     * Progress Bar
     *************/
    private ProgressDialog progressDialog;
    /**
     * Made visible by DoRequest when the loaded list is empty, and hidden again once rows exist.
     */
    private FrameLayout frame_nodata;
    /**
     * Written by both DoRequest.onPreExecute and getSplitAmount. Each one stores its newly shown
     * progress dialog here and later dismisses whatever this field currently holds.
     */
    private Dialog progressDialog1;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /*********
     * GPS Location
     *********/

    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    private Location mCurrentLocation;
    /**
     * Of these three, only printstatus is ever assigned, by doRequestTransferbbpaytm from the
     * Data.status field of a response.
     */
    String printopr_id, printamount, printstatus;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, lets the main thread do network I/O, wires the views, builds a location
     * settings request and attaches an adapter over the still-empty list. It then starts the first
     * DoRequest load and returns the view before that load finishes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_benlist, container, false);
        // permitAll lets getSplitAmount's blocking HTTP call, which runs from a click handler on
        // the main thread, go ahead without a NetworkOnMainThreadException. The policy applies to
        // the whole main thread, not only to this fragment.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Must run after view is assigned and before the recyclerView calls below, because it
        // looks up recyclerView, frame_nodata and the refresh layout from the inflated view.
        initComponent();

        // The list is a field that outlives a recreated view, so clearing it stops rows from an
        // earlier view from briefly showing before the new load ends.
        benbeanlist.clear();

        // Obtains the fused location and settings clients from Google Play services for the host
        // activity. A LocationRequest with default values is then wrapped into a
        // LocationSettingsRequest and kept in the fields.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this.getActivity());
        mSettingsClient = LocationServices.getSettingsClient(this.getActivity());

        // Creating location request object
        mLocationRequest = new LocationRequest();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();

        /******
         * Adapter
         *******/

        adapterbb = new BenAdapter(getActivity(), benbeanlist);
        //creating recyclerview adapter
        //setting adapter to recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();
        /*********************************
         * get response from server
         *********************************/
        try {
            AppUtils.hideKeyBoard(getActivity());
            // A new DoRequest is created for every load because an AsyncTask instance can be
            // executed only once. An exception from hiding the keyboard or from starting the task
            // shows the same toast.
            DoRequest processsignup = new DoRequest();
            processsignup.execute();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Releases the progressDialog field while the host activity is not finishing, and stops the
     * transfer executor before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {

        if (progressDialog != null && !getActivity().isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // shutdown still lets transfer tasks that are already queued run to completion. Any
        // execute call made after this point is rejected with a RejectedExecutionException.
        transferExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Looks up the toolbar, icon, no-data frame and list inside the inflated view, registers the
     * fragment as the icon's click listener, and sets up pull-to-refresh.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        frame_nodata = (FrameLayout) view.findViewById(R.id.frame_nodata);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);
        swiperefresh(view);
    }

    private void swiperefresh(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        //implement refresh layout
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Waits 100 ms, stops the refresh spinner and then starts a fresh
                        // DoRequest. DoRequest shows its own progress dialog, so the spinner is
                        // not kept spinning while the reload runs.
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Stop Animation
                                mSwipeRefreshLayout.setRefreshing(false);
                                try {
                                    AppUtils.hideKeyBoard(getActivity());
                                    DoRequest processsignup = new DoRequest();
                                    processsignup.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 100);
                    }
                }
        );
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
    }

    /**
     * Shows a dialog built from string resources that cannot be dismissed by tapping outside. Its
     * only button just closes it.
     */
    private void noPaperDlg() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
        dlg.setTitle(getString(R.string.noPaper));
        dlg.setMessage(getString(R.string.noPaperNotice));
        dlg.setCancelable(false);
        dlg.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dlg.show();
    }


    /**
     * The back icon is the only view routed here. It finishes the host activity instead of popping
     * the fragment.
     */
    @Override
    public void onClick(View view) {
        if (view == ivicon) {
            getActivity().finish();


        }

    }

    /**
     * Common dialog for results and errors, with the title "Information" and one confirm button
     * that closes it. It creates a dialog, so callers on worker threads, such as
     * doRequestTransferbb, post to the UI thread before calling it.
     */
    private void getInfoDialog(String msg) {
        new KAlertDialog(getActivity())
                .setTitleText("Information")
                .setContentText(msg.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        kAlertDialog.dismiss();
                    }
                })
                .show();
        return;
    }

    /**
     * Blocks the calling thread while it fetches the per-transfer split limit for the given
     * amount. It returns the SplitLimit field as a string, or "" on an empty response, a missing
     * field or any exception; the proceed handler treats "" as "Split Amount Missing". The amount
     * arrives as String.valueOf(double), for example "12000.0".
     */
    private String getSplitAmount(String amount) {

        progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        String status = "";
        try {
            AppUtils.hideKeyBoard(getActivity());

        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            // The placeholders are filled from the stored mobile number and pin, the URL-encoded
            // amount and AppUtilsCommon.getiIMEI. Because replaceAll reads its first argument as a
            // regex, each angle-bracket placeholder matches as literal text.
            String parameter = new String("https://dmrgateway.example/ReCharge/EPTransfer.asmx/CheckDealerROOT?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<Amount>&ApiAuthKey=<ApiAuthKey>");
            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<Amount>", URLEncoder.encode(String.valueOf(amount)));
            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            String fnlurl = parameter;

            String res = CustomHttpClient.executeHttpGet(fnlurl);
            Log.e(TAG, "==res==" + res);
            // The progress dialog is dismissed on both the success path and the exception path, so
            // a failed lookup does not leave it on screen.
            progressDialog1.dismiss();
            if (res != null && res.length() > 0) {
                JSONObject objectmn = new JSONObject(res);
                // getString throws when SplitLimit is absent. The catch below then leaves status
                // as "".
                status = objectmn.getString("SplitLimit");


            }


        } catch (Exception e) {
            Log.e(TAG,"Exception getSplitAmount " +  e);
            progressDialog1.dismiss();

        }

        return status;
    }

    /**
     * Sends the given request on a background thread, then on the main thread toasts the
     * response's message. When Data.status equals "True" (case-insensitive) it closes
     * viewDialog112 and reloads the beneficiary list; any other status leaves that dialog open.
     */
    private void doRequestVarifybene(String fnlurl, final Dialog viewDialog112) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread t = new Thread() {

            // Written by run on the worker thread and read by the handler on the main thread. The
            // read happens only after the message is sent, which comes after the write.
            String res = "";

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

            // The Handler is created while the Thread object is being constructed, and that
            // happens on the calling main thread. It therefore binds to the main Looper, so
            // handleMessage can touch views and dialogs.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // Returns without any UI work if the fragment has been detached while the
                    // request was running.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();

                            String msg = "";
                            String result = "";


                            // Wrapping the single response object in brackets lets it be parsed as
                            // a one-element JSONArray. An empty res becomes "[]", which gives zero
                            // iterations, so no toast is shown at all.
                            String result111 = "[" + res + "]";


                            if (result111 != null && result111.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(result111);

                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);

                                        msg = jo.getString("message").trim();
                                        JSONObject jsonObject = jo.getJSONObject("Data");

                                        result = jsonObject.getString("status");


                                        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
                                        if (result.equalsIgnoreCase("True")) {

                                            viewDialog112.dismiss();
                                            try {
                                                AppUtils.hideKeyBoard(getActivity());
                                                DoRequest processsignup = new DoRequest();
                                                processsignup.execute();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                            }

                                            // Returns straight after starting the reload, so no
                                            // later array elements are handled once a success has
                                            // been seen.
                                            return;
                                        }

                                    }
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                            }


                            break;
                    }
                }
            };

        };
        t.start();


    }

    /**
     * Fetches the charge for one amount on a background thread and shows the raw DMRCharge text in
     * the information dialog. A missing field or unparsable JSON shows an error toast instead.
     */
    private void doRequestDMRCHARGE(String fnlurl) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread t = new Thread() {

            String res = "";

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

                                JSONObject jsonObj = new JSONObject(res);
                                String DMRCharge = jsonObj.getString("DMRCharge");

                                getInfoDialog("DMR Charges = " + DMRCharge);

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();


                            }

                            break;
                    }
                }
            };

        };
        t.start();


    }

    /**
     * Fetches the charges for the remainder transfer and for one split-sized transfer, and adds
     * them up over all splits. It then fetches the DMR balance and, if that covers the total,
     * shows a confirmation that leads to methodTransfer. fnlurl still contains the <amnt>
     * placeholder, which is filled in separately for each request. amtint13 is the remainder,
     * amtint the full amount and countforloop1 the number of full splits.
     */
    private void doRequestDMRCHARGEstring1(String fnlurl, final double amtint13, final int countforloop1, final String fnlsplitmsg, final String rid, final String rmob, final String bbstr12, final String bbstr22, final String bbstr32, final String bbstr42, final double amtint, final String fnlimpsneft, String amntdmt, final double tempsplitamt) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread t = new Thread() {

            String res11 = "";
            String res22 = "";
            // Starts at -1, and chgfound records whether any charge was parsed. Together they let
            // the final step tell "no charge found" (-1) apart from a real total.
            double chgdmrint = -1;
            boolean chgfound = false;

            public void run() {

                try {
                    // Only two requests go out: the remainder at i == countforloop1 and one
                    // split-sized request at i == 0. Every non-final split has the same amount, so
                    // one charge lookup covers all of them.
                    for (int i = 0; i <= countforloop1; i++) {
                        if (i == countforloop1) {
                            // The remainder is inserted as a double, so 2000 becomes "2000.0" in
                            // the Amount parameter. tempsplitamt below is formatted the same way.
                            String fnlurl1 = fnlurl.replaceAll("<amnt>", "" + amtint13);
                            try {

                                res11 = CustomHttpClient.executeHttpGet(fnlurl1);

                            } catch (Exception e) {
                                e.printStackTrace();
                                res11 = "";
                            }
                        } else {
                            if (i == 0) {
                                String fnlurl2 = fnlurl.replaceAll("<amnt>", String.valueOf(tempsplitamt));

                                try {

                                    res22 = CustomHttpClient.executeHttpGet(fnlurl2);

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


                            try {
                                // Mirrors the request loop. res22 is parsed once for each i below
                                // countforloop1 and res11 once at the end, so the split charge is
                                // counted countforloop1 times. With two splits, a split total of
                                // 5050 and a remainder total of 2025, the sum is -1 + 5050 + 5050
                                // + 2025 = 12124.
                                for (int i = 0; i <= countforloop1; i++) {
                                    if (i == countforloop1) {

                                        JSONObject jsonObj = new JSONObject(res11);
                                        String DMRCharge = jsonObj.getString("DMRCharge");

                                        // A DMRCharge without "Total Rs" adds nothing and leaves
                                        // chgfound unchanged for this iteration.
                                        if (DMRCharge.contains("Total Rs")) {
                                            int index = DMRCharge.lastIndexOf("Total Rs");
                                            // For a DMRCharge ending in "Total Rs 5050.00", the
                                            // start index skips the label and one character after
                                            // it, which leaves "5050.00". Everything from the last
                                            // "." onward is then cut off, giving "5050".
                                            String tempch = DMRCharge.substring(index + "Total Rs".length() + 1, DMRCharge.length()).trim();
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
                                                chgfound = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // A value that fails to parse sets the total to NaN,
                                                // and every later addition keeps it NaN. The total
                                                // then either stays NaN or becomes -1, and both fail
                                                // the >= 0 check, so "Error to find DMR Charges." is
                                                // shown.
                                                chgdmrint = Double.NaN;

                                            }
                                            System.out.println(i + "==chgdmrint11==" + chgdmrint);
                                        }


                                    } else {

                                        JSONObject jsonObj = new JSONObject(res22);
                                        String DMRCharge = jsonObj.getString("DMRCharge");

                                        if (DMRCharge.contains("Total Rs")) {
                                            // Same extraction as the remainder branch, applied to
                                            // the split-sized response. This keeps both charge
                                            // values in whole rupees before they are added.
                                            int index = DMRCharge.lastIndexOf("Total Rs");
                                            String tempch = DMRCharge.substring(index + "Total Rs".length() + 1, DMRCharge.length()).trim();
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
                                                chgfound = true;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                chgdmrint = Double.NaN;

                                            }
                                            System.out.println(i + "==chgdmrint22==" + chgdmrint);
                                        }


                                    }
                                }
                                // Adding 1.0 cancels the starting -1, so the example sum of 12124
                                // becomes a total of 12125. When no "Total Rs" value was found,
                                // the total is forced to -1.
                                chgdmrint = chgfound ? chgdmrint + 1.0 : -1;
                                System.out.println("chgdmrinttotal==" + chgdmrint);


                                // A negative total stops the flow with the charges error. Only a
                                // zero or positive total goes on to the balance request.
                                if (chgdmrint >= 0) {


                                    // The nested thread's handler is also created inside a
                                    // main-thread handleMessage, so its results come back on the
                                    // main thread as well.
                                    final ProgressDialog progressDialog4 = new ProgressDialog(getActivity());
                                    progressDialog4.setMessage("Checking Balance...");
                                    progressDialog4.show();
                                    Thread t;
                                    t = new Thread() {

                                        String response = "";

                                        public void run() {
                                            try {
                                                // The balance query sends the text "Bal " followed
                                                // by the stored pin, URL-encoded, together with the
                                                // stored mobile number. "&balance=DMR" is appended
                                                // to the built URL.
                                                String balll = "Bal " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                                                String URL = new String("https://dmrgateway.example/ReCharge/APIs.aspx?");
                                                String parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                                                parameter = parameter.replaceAll("<message>", URLEncoder.encode(balll));
                                                String inum = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
                                                parameter = parameter.replaceAll("<mobile_number>", inum);
                                                String fnlurl = URL + parameter + "&balance=DMR";
                                                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                response = CustomHttpClient.executeHttpGet(fnlurl);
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

                                                            // Only a response that contains "Your Balance" is
                                                            // parsed. Anything else, including the "" set on
                                                            // failure, shows "Error to find Balance.".
                                                            if (response.contains("Your Balance")) {
                                                                // For a response "Your Balance is Rs 1234.56",
                                                                // removing the two phrases and trimming gives
                                                                // "1234.56". Cutting at the last "." then gives
                                                                // "1234", which is parsed to 1234.0.
                                                                String bll = response.replace("Your Balance is", "").replace("Rs", "").trim();
                                                                String baldmr = "";
                                                                if (bll.contains(".")) {
                                                                    String dmrtemp = bll.substring(0, bll.lastIndexOf(".")).trim();
                                                                    baldmr = "" + dmrtemp;
                                                                } else {
                                                                    baldmr = "" + bll;
                                                                }
                                                                System.out.println("baldmr==" + baldmr);
                                                                double bldmrint = 0;
                                                                try {
                                                                    bldmrint = Double.parseDouble(baldmr);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    // A balance that cannot be parsed becomes -1, which
                                                                    // the <= 0 check below reports as insufficient
                                                                    // balance or a failed lookup.
                                                                    bldmrint = -1;

                                                                }
                                                                System.out.println("bldmrint==" + bldmrint);
                                                                if (chgdmrint < 0) {

                                                                    getInfoDialog("Error to find DMR Charges.");


                                                                } else if (bldmrint <= 0) {

                                                                    getInfoDialog("Insufficiant Balance. or Error to find Balance.");


                                                                } else {


                                                                    // The displayed charge is the total minus the
                                                                    // entered amount, truncated to an int. With a total
                                                                    // of 12125 and an amount of 12000 it shows 125.
                                                                    int ttldmrch = (int) (chgdmrint - amtint);

                                                                    // The balance is compared with the total including
                                                                    // charges, not with the entered amount alone. A
                                                                    // balance of 12100 against a total of 12125 shows
                                                                    // the lower-balance dialog and stops here.
                                                                    if (bldmrint < chgdmrint) {
                                                                        getInfoDialog("Balance is lower than Transfer Amount.\nMain DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint + "\nDmr Charges = " + ttldmrch + "\nTotal Transfer with Dmr Charges = " + chgdmrint);

                                                                        return;
                                                                    }
                                                                    // A confirmation dialog that cannot be cancelled. It
                                                                    // shows the balance, the amount, the charges and the
                                                                    // total, and only its Transfer button continues to
                                                                    // methodTransfer.
                                                                    final Dialog dialog2 = new Dialog(getActivity());
                                                                    dialog2.getWindow();
                                                                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                    dialog2.setContentView(R.layout.customdialog);
                                                                    dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                    // set the custom dialog components - text and buttons
                                                                    TextView text = (TextView) dialog2.findViewById(R.id.textViewtitle1);
                                                                    text.setText("Are you sure want to Transfer?");
                                                                    TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
                                                                    textmsg.setText("Main DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint + "\nDmr Charges = " + ttldmrch + "\nTotal Transfer with Dmr Charges = " + chgdmrint);
                                                                    textmsg.setMovementMethod(new ScrollingMovementMethod());
                                                                    dialog2.setCancelable(false);

                                                                    Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
                                                                    buttonOK.setText("Transfer");

                                                                    buttonOK.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dialog2.dismiss();
                                                                            // Passes "" for the pTOpData parameter. The split
                                                                            // layout (remainder, count and split size) is passed
                                                                            // on unchanged.
                                                                            methodTransfer(amtint13, countforloop1, fnlsplitmsg, rid, rmob, bbstr12, bbstr22, bbstr32, bbstr42, fnlimpsneft, "", amntdmt, tempsplitamt);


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
                                                                    System.out.println("value==0.7");
                                                                }

                                                            } else {
                                                                getInfoDialog("Error to find Balance.");
                                                            }


                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                            getInfoDialog("Error to find Balance.");


                                                        }


                                                        break;
                                                }
                                            }
                                        };

                                    };
                                    t.start();

                                } else {
                                    getInfoDialog("Error to find DMR Charges.");

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                getInfoDialog("Error to find DMR Charges.");

                            }


                            break;
                    }
                }
            };

        };
        t.start();


    }

    /**
     * Builds one SendMoney request per split and queues each one through doRequestTransferbb.
     * Indices below countforloop1 send the split amount and the last index sends the remainder;
     * with 12000 and a split of 5000 that gives 5000, 5000, 2000 for i3 = 0, 1, 2. Both branches
     * of the fnlimpsneft check use the same URL template and the same servicename value.
     */
    private void methodTransfer(final double amtint13, final int countforloop1, final String fnlsplitmsg, final String rid, final String rmob, final String bbstr12, final String bbstr22, final String bbstr32, final String bbstr42, final String fnlimpsneft, String pTOpData, String amntdmt, double tempsplitamt) {
        Log.e(TAG, "fnlimpsneftfnlimpsneftfnlimpsneft " + fnlimpsneft);
        Log.e(TAG, "countforloop1 " + countforloop1);
        Log.e(TAG, "bbstr12 " + bbstr12);
        Log.e(TAG, "bbstr22 " + bbstr22);
        Log.e(TAG, "bbstr32 " + bbstr32);
        Log.e(TAG, "bbstr42 " + bbstr42);
        String finalval = "0", tempval = "0";
        // The amounts come from Integer.parseInt and whole-number subtraction, so the int cast
        // only removes the ".0". The Amount parameter therefore carries "2000", not "2000.0".
        int j22 = (int) amtint13;
        try {

            finalval = String.valueOf(j22);
            tempval = String.valueOf((int) tempsplitamt);
        } catch (Exception e) {

        }

        final String finalval1 = finalval;
        final String tempval1 = tempval;

        // "2" is set when the IMPS radio button was checked on the transfer dialog, and "1"
        // otherwise.
        if (fnlimpsneft.equalsIgnoreCase("2")) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // The sender mobile number is read from the "valimob" default preference, with "" used
            // when it is not set.
            String valdmob = sharedPrefs.getString("valimob", "");

            final ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");
            Thread t7;
            t7 = new Thread() {

                public void run() {
                    try {
                        // The 300 ms pause lets the progress dialog appear. The message then hands
                        // control back to the main thread, where the URLs are built and the
                        // requests are queued.
                        sleep(300);

                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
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

                                try {
                                    Log.e(TAG, "countforloop1  " + countforloop1 );

                                    // Submits the requests in ascending i3 order. Since the
                                    // executor is single-threaded, they run in that same order and
                                    // the last submitted request, the remainder, runs last.
                                    for (int i3 = 0; i3 <= countforloop1; i3++) {

                                        if (i3 == countforloop1) {

                                            String parameter = new String("https://dmrgateway.example/ReCharge/EPTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");
                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                                            parameter = parameter.replaceAll("<amnt>", "" + finalval1);
                                            parameter = parameter.replaceAll("<benid>", URLEncoder.encode(rid));
                                            parameter = parameter.replaceAll("<benmob>", URLEncoder.encode(rmob));
                                            parameter = parameter.replaceAll("<bennm>", URLEncoder.encode(bbstr12));
                                            parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bbstr22));
                                            parameter = parameter.replaceAll("<accno>", URLEncoder.encode(bbstr32));
                                            parameter = parameter.replaceAll("<ifsc>", URLEncoder.encode(bbstr42));
                                            parameter = parameter.replaceAll("<imnft>", URLEncoder.encode("58"));
                                            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                                            String fnlurl = parameter;
                                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());


                                            try {
                                                doRequestTransferbb(fnlurl, fnlsplitmsg, i3, countforloop1, amtint13, bbstr12, valdmob, bbstr22, bbstr42, bbstr32);
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }

                                        } else {

                                            String parameter = new String("https://dmrgateway.example/ReCharge/EPTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");
                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                                            parameter = parameter.replaceAll("<amnt>", String.valueOf(tempval1));
                                            parameter = parameter.replaceAll("<benid>", URLEncoder.encode(rid));
                                            parameter = parameter.replaceAll("<benmob>", URLEncoder.encode(rmob));
                                            parameter = parameter.replaceAll("<bennm>", URLEncoder.encode(bbstr12));
                                            parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bbstr22));
                                            parameter = parameter.replaceAll("<accno>", URLEncoder.encode(bbstr32));
                                            parameter = parameter.replaceAll("<ifsc>", URLEncoder.encode(bbstr42));
                                            parameter = parameter.replaceAll("<imnft>", URLEncoder.encode("58"));
                                            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                                            String fnlurl = parameter;
                                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());


                                            try {
                                                doRequestTransferbb(fnlurl, fnlsplitmsg, i3, countforloop1, tempsplitamt, bbstr12, valdmob, bbstr22, bbstr42, bbstr32);
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }
                                        }

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                                // Dismissed as soon as every request is queued, not when the
                                // transfers finish. The summary dialog comes later from
                                // doRequestTransferbb after the last split.
                                progressDialog77.dismiss();
                                break;
                        }
                    }
                };

            };
            t7.start();

        } else {

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

            String valdmob = sharedPrefs.getString("valimob", "");

            final ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");
            Thread t7;
            t7 = new Thread() {

                public void run() {
                    try {
                        sleep(300);

                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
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

                                try {
                                    Log.e(TAG, "countforloop1  " + countforloop1 );

                                    for (int i3 = 0; i3 <= countforloop1; i3++) {

                                        // Same split and remainder layout as the other branch:
                                        // indices below countforloop1 use tempval1 and the final
                                        // index uses finalval1.
                                        if (i3 == countforloop1) {

                                            String parameter = new String("https://dmrgateway.example/ReCharge/EPTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");
                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                                            parameter = parameter.replaceAll("<amnt>", "" + finalval1);
                                            parameter = parameter.replaceAll("<benid>", URLEncoder.encode(rid));
                                            parameter = parameter.replaceAll("<benmob>", URLEncoder.encode(rmob));
                                            parameter = parameter.replaceAll("<bennm>", URLEncoder.encode(bbstr12));
                                            parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bbstr22));
                                            parameter = parameter.replaceAll("<accno>", URLEncoder.encode(bbstr32));
                                            parameter = parameter.replaceAll("<ifsc>", URLEncoder.encode(bbstr42));
                                            parameter = parameter.replaceAll("<imnft>", URLEncoder.encode("58"));
                                            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                                            String fnlurl = parameter;
                                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());


                                            try {
                                                doRequestTransferbb(fnlurl, fnlsplitmsg, i3, countforloop1, amtint13, bbstr12, valdmob, bbstr22, bbstr42, bbstr32);
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }
                                        } else {

                                            String parameter = new String("https://dmrgateway.example/ReCharge/EPTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");
                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                            parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                                            parameter = parameter.replaceAll("<amnt>", String.valueOf(tempval1));
                                            parameter = parameter.replaceAll("<benid>", URLEncoder.encode(rid));
                                            parameter = parameter.replaceAll("<benmob>", URLEncoder.encode(rmob));
                                            parameter = parameter.replaceAll("<bennm>", URLEncoder.encode(bbstr12));
                                            parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bbstr22));
                                            parameter = parameter.replaceAll("<accno>", URLEncoder.encode(bbstr32));
                                            parameter = parameter.replaceAll("<ifsc>", URLEncoder.encode(bbstr42));
                                            parameter = parameter.replaceAll("<imnft>", URLEncoder.encode("58"));
                                            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                                            String fnlurl = parameter;
                                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());


                                            try {
                                                doRequestTransferbb(fnlurl, fnlsplitmsg, i3, countforloop1, 5000, bbstr12, valdmob, bbstr22, bbstr42, bbstr32);
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }

                                        }


                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();

                                }


                                // As in the other branch, this only marks that all requests have
                                // been queued. The transfers themselves keep running on
                                // transferExecutor.
                                progressDialog77.dismiss();

                                break;
                        }
                    }
                };

            };
            t7.start();


        }
    }

    /**
     * Queues one send request on transferExecutor and records its result line in splitlist. amount
     * is used only in that line's text, and i6 == countforloop marks the last split, which
     * triggers the summary. The task's exceptions are caught and printed, so one failed split does
     * not stop the tasks queued after it.
     */
    private void doRequestTransferbb(String fnlurl, final String fnlsplitmsg, final int i6, final int countforloop, final double amount, final String name, String mobilenum, final String bankname, final String ifsc, final String account) throws Exception {
        try {
            AppUtils.hideKeyBoard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();

        }
        transferExecutor.execute(new Runnable() {
            @Override
            public void run() {
        try {
            // The first task finds splitlist empty and sends at once. Every later task sends only
            // if the first entry contains "accepted" (case-insensitive), and adds no line
            // otherwise. For example, three splits whose first message lacks "accepted" end with a
            // single line in the summary.
            if (splitlist.size() > 0) {

                String notdmr = splitlist.get(0).toString().trim();
                if (notdmr.toLowerCase().contains("accepted")) {
                    try {
                        // Pauses 10 s before each later split. Because the executor runs one task
                        // at a time, the pauses add up: three splits finish about 20 s after the
                        // first one.
                        Thread.sleep(10000);
                    } catch (Exception e) {
                        System.out.println("thread error==========");
                        e.printStackTrace();

                    }
                    String res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(i6 + "==res==" + res);


                    String msg1 = "", msg2 = "";

                    if (res != null && res.length() > 0) {
                        // Wrapped so the single response object can be read as an array. The loop
                        // keeps the message of the last element.
                        res = "[" + res + "]";

                        try {
                            JSONArray ja = new JSONArray(res);

                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);

                                msg1 = jo.getString("message").trim();
                                // i6 is zero-based and amount is a double, so a line looks like
                                // "0). Transfer Amount = Rs.5000.0 [message-]".
                                msg2 = i6 + "). Transfer Amount = Rs." + amount + " [" + msg1 + "-]";
                            }
                        } catch (Exception e) {


                            // When parsing fails, msg1 is still "" unless the failure came after
                            // it was read. In that case the raw bracketed response is recorded
                            // instead.
                            if (msg1 != null && !msg1.equalsIgnoreCase("")) {

                                msg2 = i6 + "). Transfer Amount = Rs." + amount + " " + msg1;
                            } else {
                                msg2 = i6 + "). Transfer Amount = Rs." + amount + " " + res;
                            }

                        }
                    } else {
                        msg2 = i6 + "). Transfer Amount = Rs." + amount + " No Response";
                    }
                    splitlist.add(msg2);

                }
            } else {


                String res = CustomHttpClient.executeHttpGet(fnlurl);

                Log.e(TAG, "==res==" + res);

                String msg1 = "", msg2 = "";

                if (res != null && res.length() > 0) {
                    res = "[" + res + "]";

                    try {
                        JSONArray ja = new JSONArray(res);

                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);

                            msg1 = jo.getString("message").trim();
                            msg2 = i6 + "). Transfer Amount = Rs." + amount + " [" + msg1 + "-]";
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception   " + e);
                        if (msg1 != null && !msg1.equalsIgnoreCase("")) {

                            msg2 = i6 + "). Transfer Amount = Rs." + amount + " " + msg1;
                        } else {
                            msg2 = i6 + "). Transfer Amount = Rs." + amount + " " + res;
                        }
                    }
                } else {
                    msg2 = i6 + "). Transfer Amount = Rs." + amount + " No Response";
                }
                splitlist.add(msg2);
            }

            // The summary is posted to the UI thread because getInfoDialog builds a dialog and
            // AsyncTask.execute must be called on the main thread. By this point every earlier
            // split task has finished, since they run in order on the same thread.
            if (i6 == countforloop) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                // fnlsplitmsg is the header, for example "Transfer Total Amount = 12000.0". Each
                // split line follows after a dashed separator.
                String Message1 = fnlsplitmsg;
                try {
                    for (int j = 0; j < splitlist.size(); j++) {
                        Message1 = Message1 + "\n----------------------------\n" + splitlist.get(j);
                    }
                } catch (Exception e) {
                }

                try {

                    getInfoDialog(Message1);

                    try {
                        AppUtils.hideKeyBoard(getActivity());
                        // Reloads the beneficiary list after the summary is shown, using a new
                        // DoRequest because a task runs only once.
                        DoRequest processsignup = new DoRequest();
                        processsignup.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }

                    }
                });

            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();

        }
            }
        });

    }

    /**
     * A variant of doRequestTransferbb that runs on the calling thread instead of the executor. It
     * has no "accepted" gating and takes an int amount. It also stores Data.status in printstatus
     * before adding its line and, after the last split, shows the summary and reloads.
     */
    private void doRequestTransferbbpaytm(String fnlurl, final String fnlsplitmsg, final int i6, final int countforloop, final int amount, final String name, String mobilenum, final String bankname, final String ifsc, final String account) throws Exception {
        try {
            AppUtils.hideKeyBoard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {


            String res = CustomHttpClient.executeHttpGet(fnlurl);

            Log.e(TAG, "==res==" + res);

            String msg1 = "", msg2 = "";

            if (res != null && res.length() > 0) {
                res = "[" + res + "]";

                try {
                    JSONArray ja = new JSONArray(res);

                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        msg1 = jo.getString("message").trim();

                        JSONObject jsonObject = jo.getJSONObject("Data");
                        String status = jsonObject.getString("status");
                        printstatus = status;
                        // The nested Data object is required. If it is absent, getJSONObject
                        // throws, and the catch builds the line from msg1, which was already read.
                        jsonObject = jsonObject.getJSONObject("Data");

                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception   " + e);
                    if (msg1 != null && !msg1.equalsIgnoreCase("")) {

                        msg2 = i6 + "). Transfer Amount = Rs." + amount + " " + msg1;
                    } else {
                        msg2 = i6 + "). Transfer Amount = Rs." + amount + " " + res;
                    }
                }
            } else {
                msg2 = i6 + "). Transfer Amount = Rs." + amount + " No Response";
            }
            splitlist.add(msg2);

            if (i6 == countforloop) {


                String Message1 = fnlsplitmsg;
                try {
                    for (int j = 0; j < splitlist.size(); j++) {
                        Message1 = Message1 + "\n----------------------------\n" + splitlist.get(j);
                    }
                } catch (Exception e) {
                }

                try {

                    getInfoDialog(Message1);

                    try {
                        AppUtils.hideKeyBoard(getActivity());
                        DoRequest processsignup = new DoRequest();
                        processsignup.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();

        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Renders one row per beneficiary from the shared list. Each row's buttons run the validation,
     * deletion and transfer flows by calling back into the fragment's fields and methods.
     */
    public class BenAdapter extends RecyclerView.Adapter<BenAdapter.CreditHolder> {

        String TAG = "CreditListAdapter";
        private boolean commperc = false;
        private boolean commflat = false;
        List<BencbyBean> translst11;
        Context context;
        private ArrayList<DthPayBean> listdp = new ArrayList<>();

        private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
        private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        private int pDay;
        private int pMonth;
        private int pYear;
        private EditText edtadjremarkdate;

        private Spinner spinpcbank;

        /**
         * Stores the list reference it is given rather than copying it, so it sees every change
         * DoRequest makes to benbeanlist.
         */
        public BenAdapter(Context context, List<BencbyBean> translst11) {
            this.translst11 = translst11;
            this.context = context;


        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.benelistrowcby, viewGroup, false);

            CreditHolder viewHolder = new CreditHolder(view);
            return viewHolder;
        }

        /**
         * Caches the row's views so onBindViewHolder does not have to search the layout again for
         * each binding.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            public Button btntransfer;
            public Button btnvalidateacc;
            public TextView row00;
            public TextView txtvalidate;
            public TextView txtverify;
            public ImageView iv_delete;

            public CreditHolder(View itemView) {
                super(itemView);
                txtverify = (TextView) itemView.findViewById(R.id.txtverify);
                txtvalidate = (TextView) itemView.findViewById(R.id.txtvalidate);
                row00 = (TextView) itemView.findViewById(R.id.spinnerTarget1);
                btntransfer = (Button) itemView.findViewById(R.id.btntransfer);
                btnvalidateacc = (Button) itemView.findViewById(R.id.btnvalidateacc);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);

            }
        }

        /**
         * The click listeners capture the bound position and read translst11.get(position) again
         * when clicked. The data used is therefore whatever sits at that index at click time.
         */
        @Override
        public void onBindViewHolder(CreditHolder holder, final int position) {
            final BencbyBean bb = translst11.get(position);

            String is_verified;

            is_verified = bb.getIs_verified();
            String varstr = "No";
            holder.txtverify.setText("Varified: " + varstr);
            String accname, accbankname, accno, ifsccd;
            accname = bb.getRecipient_name();
            String accmob = bb.getRecipient_mobile();
            accbankname = bb.getBank();
            accno = bb.getAccount();
            ifsccd = bb.getIfsc();
            // Shows name, bank, account number and IFSC on four lines of one TextView.
            holder.row00.setText("Name: " + accname + "\nBank: " + accbankname + "\nAcc No: " + accno + "\nIFSC Code: " + ifsccd);


            // Sends a validation request for this row's beneficiary using the stored credentials
            // and sender mobile. It toasts the reply's message and always reloads the list
            // afterwards, whatever the outcome.
            holder.btnvalidateacc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

                    String valdmob = sharedPrefs.getString("valimob", "");
                    BencbyBean bb = translst11.get(position);
                    String bbstr3 = bb.getAccount();
                    String bennm = bb.getRecipient_name();
                    String mobilenum = bb.getRecipient_mobile();
                    String rid = bb.getBenId();

                    String tempifsc = bb.getIfsc();
                    String jkjk = bb.getBank();

                    String parameter = new String("https://dmrgateway.example/ReCharge/EPTransfer.asmx/validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<mobilenumber>&BenId=<BenId>&BenName=<BenName>&BankName=<BankName>&AccountNumber=<AccountNumber>&IFSCCode=<IFSCCode>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<mobilenumber>", valdmob);
                    parameter = parameter.replaceAll("<BenName>", URLEncoder.encode(bennm));
                    parameter = parameter.replaceAll("<BenId>", URLEncoder.encode(rid));
                    // The bank name is URL-encoded, while the account number and IFSC are inserted
                    // exactly as stored.
                    parameter = parameter.replaceAll("<BankName>", URLEncoder.encode(jkjk)).replaceAll("<AccountNumber>", bbstr3).replaceAll("<IFSCCode>", tempifsc);

                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    final String fnlpara = parameter;
                    AppUtils.hideKeyBoard(getActivity());
                    try {


                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        Thread t = new Thread() {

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

                                            String msg = "";

                                            // A reply that is not JSON or has no message field
                                            // leaves msg as "", so an empty toast is shown before
                                            // the reload.
                                            if (res != null && res.length() > 0) {
                                                try {
                                                    JSONObject object = new JSONObject(res);
                                                    msg = object.getString("message").trim();
                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                }
                                                Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();

                                            } else {
                                                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                            }


                                            try {
                                                AppUtils.hideKeyBoard(getActivity());
                                                DoRequest processsignup = new DoRequest();
                                                processsignup.execute();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                            }

                                            break;
                                    }
                                }
                            };

                        };
                        t.start();


                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                }
            });
            // Asks for confirmation in a bottom sheet. Only the Delete action sends a request;
            // Cancel does nothing.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertView alert = new AlertView("Delete Benificary ?", "Are you sure want to delete benificiary ?", AlertStyle.BOTTOM_SHEET);
                    alert.addAction(new AlertAction("Delete", AlertActionStyle.DEFAULT, new AlertActionListener() {
                        @Override
                        public void onActionClick(AlertAction action) {
                            BencbyBean bb = translst11.get(position);
                            String rid = bb.getBenId();

                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

                            String valdmob = sharedPrefs.getString("valimob", "");

                            String parameter = new String("https://dmrgateway.example/ReCharge/EPTransfer.asmx/deletebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<mobilenumber>&BenCode=<BenCode>&ApiAuthKey=<ApiAuthKey>");
                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                            parameter = parameter.replaceAll("<mobilenumber>", URLEncoder.encode(valdmob));
                            parameter = parameter.replaceAll("<BenCode>", URLEncoder.encode(rid));


                            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                            final String fnlpara = parameter;
                            AppUtils.hideKeyBoard(getActivity());
                            try {


                                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                                Thread t = new Thread() {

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

                                                    String msg = "";
                                                    String result = "";
                                                    if (res != null && res.length() > 0) {

                                                        try {
                                                            JSONObject object = new JSONObject(res);
                                                            msg = object.getString("message").trim();
                                                            result = object.getString("status");


                                                        } catch (Exception e) {

                                                            // A duration of 1 is the value of Toast.LENGTH_LONG.
                                                            // msg is still "" here unless the failure happened
                                                            // after it was read.
                                                            Toast.makeText(getActivity(), "" + msg, 1).show();


                                                        }

                                                        // The list is reloaded only when the reply's message
                                                        // contains the exact success phrase. Any other reply
                                                        // leaves the rows unchanged.
                                                        if (msg.contains("Beneficiary Deleted Successfully")) {

                                                            DoRequest processsignup = new DoRequest();
                                                            processsignup.execute();

                                                        }


                                                    } else {
                                                        Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                                    }

                                                    break;
                                            }
                                        }
                                    };

                                };
                                t.start();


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

                    alert.show((AppCompatActivity) getActivity());

                }
            });

            // Starts a transfer by first asking the service whether IMPS works for this row's
            // bank. Only a "true" answer opens the transfer dialogs.
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BencbyBean bb = translst11.get(position);
                    String bbstr22 = bb.getBank().trim();

                    SharedPreferences sharedPrefs55 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // The remaining limit is read when the button is clicked and defaults to "0".
                    // With that default, the proceed step rejects every positive amount.
                    String remaininglmttt = sharedPrefs55.getString("remaininglmtpref", "0");


                    String parameter4 = new String("https://dmrgateway.example/ReCharge/CBRMoneytransfer.asmx/BankIMPS?BankName=<bknm>&MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>");
                    parameter4 = parameter4.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter4 = parameter4.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                    parameter4 = parameter4.replaceAll("<bknm>", URLEncoder.encode(bbstr22));
                    parameter4 = parameter4.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    final String fnlurl4 = parameter4;

                    try {
                        AppUtils.hideKeyBoard(getActivity());
                        AppUtils.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();


                    }
                    BencbyBean bb1 = translst11.get(position);
                    String bbstr12 = bb1.getRecipient_name();
                    String bbstr2 = bb1.getBank();
                    String bbstr3 = bb1.getAccount();
                    String bbstr4 = bb1.getIfsc();
                    String mobileno1 = bb1.getRecipient_mobile();
                    String rid1 = bb1.getBenId();

                    // Final copies so the nested thread, handler and dialog listeners can read the
                    // beneficiary details.
                    final String bbstr12555 = bbstr12;
                    final String bbstr22555 = bbstr2;
                    final String bbstr32555 = bbstr3;
                    final String bbstr42555 = bbstr4;
                    final String rmob555 = mobileno1;
                    final String rid555 = rid1;

                    final Dialog progressDialog66 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog66.show();
                    Thread tt66;
                    tt66 = new Thread() {

                        String res = "";

                        public void run() {

                            try {

                                res = CustomHttpClient.executeHttpGet(fnlurl4);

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

                                        progressDialog66.dismiss();


                                        String bankimps = "";
                                        if (res != null && res.length() > 0) {


                                            try {
                                                JSONObject object = new JSONObject(res);
                                                bankimps = object.getString("IMPS");


                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }

                                        }

                                        // bankimps stays "" after an empty reply, bad JSON or a
                                        // missing field, so any failure shows the "not working"
                                        // message.
                                        if (bankimps.equalsIgnoreCase("true")) {

                                            final String ntimps1 = bbstr22 + " IMPS is working OK.";


                                            getInfoDialogTransfer(ntimps1);


                                        } else {


                                            final String ntimps1 = bbstr22 + " IMPS is right now not working. Please try after sometime.";


                                            getInfoDialog(ntimps1);

                                        }

                                        break;
                                }
                            }

                            // Declared inside the Thread subclass so the handler can call it.
                            // Transfer closes this dialog and opens a full-screen dialog for the
                            // amount, transfer type, charges and proceed.
                            private void getInfoDialogTransfer(String ntimps2) {
                                final Dialog dialog2 = new Dialog(getActivity());
                                dialog2.getWindow();
                                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog2.setContentView(R.layout.customdialog);
                                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                // set the custom dialog components - text and buttons
                                TextView text = (TextView) dialog2.findViewById(R.id.textViewtitle1);
                                text.setText("DMR Transfer");
                                TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
                                textmsg.setText(ntimps2);
                                textmsg.setMovementMethod(new ScrollingMovementMethod());
                                dialog2.setCancelable(false);


                                Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
                                buttonOK.setText("Transfer");

                                buttonOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog2.dismiss();

                                        final Dialog dialog21 = new Dialog(getActivity());
                                        dialog21.getWindow();
                                        dialog21.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog21.setContentView(R.layout.frgmntdmttransfercby);
                                        dialog21.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        dialog21.setCancelable(false);

                                        final TextView textbankdet = (TextView) dialog21.findViewById(R.id.textbankdet);

                                        final EditText dmtedtamnt = (EditText) dialog21.findViewById(R.id.dmtedtamnt);
                                        final Button dmtbtntfrdmrcharge = (Button) dialog21.findViewById(R.id.dmtbtntfrdmrcharge);
                                        final Button dmtbtntfrproceed = (Button) dialog21.findViewById(R.id.dmtbtntfrproceed);
                                        final Button dmtbtntfrcancel = (Button) dialog21.findViewById(R.id.dmtbtntfrcancel);
                                        final RadioButton radioButtonimps = (RadioButton) dialog21.findViewById(R.id.radioButtonimps);
                                        final RadioButton radioButtonneft = (RadioButton) dialog21.findViewById(R.id.radioButtonneft);


                                        textbankdet.setText("Name: " + bbstr12555 + "\nBank: " + bbstr22555 + "\nAcc No: " + bbstr32555 + "\nIFSC Code: " + bbstr42555);

                                        // Shows the charges for the entered amount without
                                        // starting a transfer, by sending the raw text through
                                        // doRequestDMRCHARGE.
                                        dmtbtntfrdmrcharge.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                final String amntdmt = dmtedtamnt.getText().toString().trim();
                                                double amtint = 0;
                                                try {
                                                    // Only whole positive numbers pass. "12.5" or an
                                                    // empty field throws, leaves amtint at 0 and ends in
                                                    // "Invalid Amount.".
                                                    amtint = Integer.parseInt(amntdmt);
                                                } catch (Exception e) {

                                                }
                                                if (amtint <= 0) {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }


                                                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());


                                                String parameter = new String("https://dmrgateway.example/ReCharge/EPTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");
                                                parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                                parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                                parameter = parameter.replaceAll("<amnt>", "" + amntdmt);
                                                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                                                String fnlurl = parameter;
                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                    doRequestDMRCHARGE(fnlurl);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                }


                                            }
                                        });
                                        // Validates the amount, looks up the split limit, checks
                                        // the remaining limit, works out the split count and then
                                        // hands off to doRequestDMRCHARGEstring1. The amount
                                        // dialog is closed before the charge lookup starts.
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
                                                // Clearing here means the summary contains only this
                                                // batch, and the "accepted" gate in
                                                // doRequestTransferbb starts again from an empty
                                                // list.
                                                splitlist.clear();
                                                String impsneft;

                                                if (radioButtonimps.isChecked()) {
                                                    impsneft = "2";

                                                } else impsneft = "1";


                                                final String fnlimpsneft = impsneft;


                                                final String amntdmt = dmtedtamnt.getText().toString().trim();
                                                double amtint = 0;
                                                try {
                                                    amtint = Integer.parseInt(amntdmt);
                                                } catch (Exception e) {

                                                }
                                                if (amtint <= 0) {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }


                                                try {
                                                    // Runs the blocking split-limit lookup on the main
                                                    // thread. That is possible only because onCreateView
                                                    // relaxed the thread policy.
                                                    splitamount = getSplitAmount(String.valueOf(amtint));
                                                    Log.e(TAG,"amount  "+ splitamount );
                                                } catch (Exception e) {
                                                    Log.e(TAG,"amount Exception " +  e);

                                                    e.printStackTrace();
                                                }

                                                int countforloop = 0;
                                                double amtint13 = (double) amtint;


                                                try {
                                                    Log.e(TAG,"remainlmtint remaininglmttt " + remaininglmttt );

                                                    // If the stored limit cannot be parsed, the check is
                                                    // skipped and the transfer continues. For example, a
                                                    // limit of 10000 against an amount of 12000 is
                                                    // rejected here.
                                                    double remainlmtint = Double.parseDouble(remaininglmttt);
                                                    Log.e(TAG,"remainlmtint  "+ remainlmtint );
                                                    Log.e(TAG,"amtint1  "+ amtint13 );
                                                    if (remainlmtint < amtint13) {

                                                        Toast.makeText(getActivity(), "Remaining Limit is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
                                                        return;

                                                    }
                                                } catch (Exception e2) {
                                                    Log.e(TAG,"Exception e2  " +  e2);

                                                }

                                                try {
                                                    System.out.println(amtint13 + "==" + countforloop);
                                                    if (TextUtils.isEmpty(splitamount)) {

                                                        Toast.makeText(getActivity(), "Split Amount Missing...!!!", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // A SplitLimit that is not numeric throws and is
                                                    // swallowed. countforloop then stays 0 and amtint13
                                                    // stays the full amount, so a single transfer
                                                    // follows.
                                                    tempsplitamt = Double.parseDouble(splitamount);

                                                    // count how many full split-sized transfers precede the remainder
                                                    if (amtint13 > tempsplitamt) {
                                                        // The comparison is strict. 12000 with a split of
                                                        // 5000 gives count 2 and a remainder of 2000. 10000
                                                        // gives count 1 and a remainder of 5000. 5000 gives
                                                        // count 0 and one transfer of 5000.
                                                        amtint13 = amtint13 - tempsplitamt;
                                                        countforloop++;
                                                        System.out.println(amtint13 + "==" + countforloop);
                                                        while (amtint13 > tempsplitamt) {
                                                            amtint13 = amtint13 - tempsplitamt;
                                                            countforloop++;
                                                            System.out.println(amtint13 + "==" + countforloop);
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


                                                // <amnt> is deliberately left in the URL.
                                                // doRequestDMRCHARGEstring1 replaces it separately
                                                // for the remainder request and the split-sized
                                                // request.
                                                String parameter = new String("https://dmrgateway.example/ReCharge/EPTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");
                                                parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                                parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                                                String fnlurl = parameter;

                                                final double amtint13555 = amtint13;
                                                System.out.println(amtint13555 + "*==*" + countforloop);
                                                final int countforloop1 = countforloop;
                                                // amtint is a double, so the header reads, for
                                                // example, "Transfer Total Amount = 12000.0".
                                                final String fnlsplitmsg = "Transfer Total Amount = " + amtint;
                                                dialog21.dismiss();

                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                }
                                                try {
                                                    // rid555 and the other final copies carry the
                                                    // beneficiary details. They are passed through the
                                                    // charge and balance steps until methodTransfer
                                                    // builds the send URLs from them.
                                                    doRequestDMRCHARGEstring1(fnlurl, amtint13555, countforloop1, fnlsplitmsg, rid555, rmob555, bbstr12555, bbstr22555, bbstr32555, bbstr42555, amtint, fnlimpsneft, amntdmt, tempsplitamt);


                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                }


                                            }
                                        });
                                        dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog21.dismiss();
                                            }
                                        });
                                        dialog21.show();
                                    }
                                });
                                Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
                                buttonCancel.setText("Cancel");


                                buttonCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog2.dismiss();
                                    }
                                });
                                dialog2.show();

                            }

                        };

                    };
                    tt66.start();

                }
            });


        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list so RecyclerView shows no rows instead of failing.
            return translst11 != null ? translst11.size() : 0;
        }


    }

    /**
     * Loads all beneficiaries for the stored sender mobile. The HTTP call runs in doInBackground,
     * and the reply is parsed on the main thread into benbeanlist, which the adapter displays.
     */
    class DoRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the request. It stores the shown dialog in
            // progressDialog1 so onPostExecute can dismiss it.
            progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... update) {

            String response = "";
            try {
                String res = "";
                String valdmob = "";
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

                valdmob = sharedPrefs.getString("valimob", "");
                String parameter = new String("https://dmrgateway.example/ReCharge/EPTransfer.asmx/AllBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>");
                // Uses literal replace here, while the rest of the file uses replaceAll. For these
                // angle-bracket placeholders both give the same result.
                parameter = parameter.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                parameter = parameter.replace("<validation_mobileno>", valdmob);
                parameter = parameter.replace("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                final String fnlurl = parameter;
                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the request throws, res stays "" and response becomes "". A null returned by
                // executeHttpGet makes toString throw, and the outer catch also sets "".
                response = res.toString();


            } catch (Exception e) {
                response = "";
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            if (getActivity() == null) {
                return;
            }
            try {
                Log.e(TAG, "res==" + res);
                progressDialog1.dismiss();
                String msg = "";
                String data = "";
                String result = "";

                // The reply is wrapped as a one-element array, as in the other parsers. An empty
                // reply becomes "[]", so result stays "" and the toast below shows an empty
                // message.
                String str = "[" + res + "]";

                // Cleared before parsing, so a failed or rejected load ends with an empty list and
                // the no-data frame.
                benbeanlist.clear();
                if (str != null && str.length() > 0) {
                    try {
                        JSONArray ja = new JSONArray(str);


                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);

                            msg = jo.getString("message").trim();
                            result = jo.getString("status");
                            // jSONEPResponseData is read as a string and parsed again below as its
                            // own JSON array of beneficiaries.
                            data = jo.getString("jSONEPResponseData");
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    if (result.equalsIgnoreCase("True")) {

                        try {
                            JSONArray ja = new JSONArray(data);

                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);

                                // getString throws if any field is missing. Parsing stops at that
                                // entry with an error toast, and the entries already added stay in
                                // the list.
                                final String is_verified = jo.getString("VerifyStatus").trim();

                                final String recipient_id = jo.getString("Id").trim();
                                String recipient_mobile = jo.getString("CustomerNumber").trim();
                                String recipient_name = jo.getString("BenName").trim();
                                String account = jo.getString("AccountNumber").trim();
                                String ifsc = jo.getString("IFSC").trim();
                                String bank = jo.getString("BankName").trim();
                                String BenId = jo.getString("BenId").trim();


                                BencbyBean bb = new BencbyBean();
                                bb.setIs_verified(is_verified);
                                bb.setRecipient_id(recipient_id);
                                bb.setRecipient_mobile(recipient_mobile);
                                bb.setRecipient_name(recipient_name);
                                bb.setAccount(account);
                                bb.setBank(bank);
                                bb.setIfsc(ifsc);
                                bb.setBenId(BenId);


                                benbeanlist.add(bb);

                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                    }

                } else {
                    Log.e(TAG, "Error==" + str);
                    Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();

                }
                // An empty result shows the no-data frame and refreshes the current adapter so old
                // rows disappear.
                if (benbeanlist.size() <= 0) {
                    frame_nodata.setVisibility(View.VISIBLE);
                    adapterbb.notifyDataSetChanged();
                } else {
                    // A non-empty result hides the no-data frame and attaches a new adapter and
                    // layout manager over the same benbeanlist.
                    frame_nodata.setVisibility(View.GONE);
                    //creating our adapter
                    adapterbb = new BenAdapter(getActivity(), benbeanlist);
                    //setting adapter to recyclerview
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(adapterbb);
                    adapterbb.notifyDataSetChanged();
                }


            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG,"Exception    " + e);

            }
        }

    }
}
