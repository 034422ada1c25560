/*
 * Drives a DTH recharge screen. It reads operator details from the launching Intent, shows the
 * wallet balance, and lets the user look up plans, customer info or an offer refresh for the typed
 * customer number before sending a recharge. The plan, customer-info and refresh lookups each fill
 * placeholders in a GET URL template, fetch it on a plain worker Thread through CustomHttpClient,
 * and hand the result to a Handler on the UI thread, which parses the JSON and opens full-screen
 * dialogs. Choosing a price in the plan dialog writes that amount into the amount field through
 * TansAdapterPlanDTH. A recharge runs from the confirm dialog to doRequest and then to a result
 * alert, whose confirm refreshes the balance through the GetBalanceDetails AsyncTask and clears
 * both inputs.
 */
package com.mobile.recharge.otava.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.ModelClassRoffer;
import com.mobile.recharge.otava.model.ModelPlanMainDTH;
import com.mobile.recharge.otava.model.ModelPlanSubDTH;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import com.mobile.recharge.otava.utils.RequestInterface;
import com.mobile.recharge.otava.utils.RetrofitClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DTHActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Provider logos, indexed by the "operatoricon" extra. The index must be 0 to 4, because both
     * initComponent and createConfirmDialog read this array with that value, and any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    static final Integer[] dthProvidersImages = {R.drawable.dishtv, R.drawable.tatasky, R.drawable.videocondth, R.drawable.suntv, R.drawable.airteldigitel};
    String TAG = "DTHActivity";
    Toolbar toolbar;
    private AppCompatImageView icon;
    private TextView input_op;
    private EditText input_prepaidnumber;
    private EditText input_amount;
    private GridView gridView;
    /**
     * These fields are copied from the launching Intent in onCreate. recharge_type titles the
     * toolbar. operator is shown and sent in the recharge message. operatorcode goes into the
     * refresh URL, dthProvidersPlans into the plan URL and prepaidProvidersCOde1 into the
     * customer-info URL. An empty plan or customer-info code turns that lookup into a "not
     * available" toast.
     */
    String recharge_type;
    String operator;
    String operatorcode;
    String amnt;
    Integer operatoricon;
    String dthProvidersPlans;
    String prepaidProvidersCOde1;
    Button recharge;
    Button tv_plan;
    Button btn_rofer;
    /**
     * Holds the spinner opened by getBillInfo or doRequest so their callbacks can dismiss it
     * later. The other lookups keep their spinner in a local variable instead.
     */
    private Dialog progressDialog;
    private TextView tv_billinfo;
    Button mdi_drthrefresh;
    private TextView tvbalance;

    /**
     * Written by showBlance just before GetBalanceDetails starts and read by that task's
     * doInBackground, so it has to be assigned before the task executes.
     */
    String balance_url;
    /**
     * Customer number taken, trimmed, by the recharge click. getrefresh and getCustomerInfo read
     * the EditText again into locals of the same name.
     */
    String mob;


    /**
     * Extras are read before initComponent because it needs operatoricon and operator to fill the
     * header. showBlance comes last because its task writes into tvbalance, which initComponent
     * binds. A missing "operatoricon" extra defaults to 0, the first logo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth);
        recharge_type = getIntent().getStringExtra("rechargetype");
        operator = getIntent().getStringExtra("operator");
        operatorcode = getIntent().getStringExtra("operatorcode");
        operatoricon = getIntent().getIntExtra("operatoricon", 0);
        dthProvidersPlans = getIntent().getStringExtra("dthProvidersPlans");
        prepaidProvidersCOde1 = getIntent().getStringExtra("prepaidProvidersCOde1");
        Log.e(TAG, "prepaidProvidersCOde1  " + prepaidProvidersCOde1);
        Log.e(TAG, "operator  " + operator);
        initComponent();
        showBlance();
    }

    /**
     * Binds the views, makes the toolbar arrow behave like the system back key, shows the operator
     * logo and name, and routes the four buttons to this activity's onClick.
     */
    private void initComponent() {
        //creating the toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(recharge_type);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_plan = (Button) findViewById(R.id.mdi_browseplan);
        btn_rofer = (Button) findViewById(R.id.mdi_roffer);
        mdi_drthrefresh = (Button) findViewById(R.id.mdi_drthrefresh);
        input_op = (TextView) findViewById(R.id.input_op);
        tvbalance = (TextView) findViewById(R.id.balance);
        tv_billinfo = (TextView) findViewById(R.id.tv_billinfo);
        input_prepaidnumber = (EditText) findViewById(R.id.input_prepaidnumber);
        input_amount = (EditText) findViewById(R.id.input_amount);
        recharge = (Button) findViewById(R.id.recharge);
        icon = (AppCompatImageView) findViewById(R.id.icon);
        icon.setImageResource(dthProvidersImages[operatoricon]);
        input_op.setText(operator);

        recharge.setOnClickListener(this);

        tv_plan.setOnClickListener(this);
        btn_rofer.setOnClickListener(this);
        mdi_drthrefresh.setOnClickListener(this);
    }

    /**
     * Matches the clicked view by identity against the four bound buttons. The recharge branch
     * only checks that both fields are non-empty after trimming, so any other content, such as
     * letters in the amount, goes on to the confirm dialog.
     */
    @Override
    public void onClick(View view) {
        if (view == recharge) {
            mob = input_prepaidnumber.getText().toString().trim();
            amnt = input_amount.getText().toString().trim();
            if (mob.length() <= 0) {
                Toast.makeText(DTHActivity.this, "Invalid Mobile Number/Sr Number.", Toast.LENGTH_LONG).show();
                return;
            }
            if (amnt.length() <= 0) {
                Toast.makeText(DTHActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }
            createConfirmDialog();
        }
        if (view == tv_plan) {
            getDthPlan();
        }
        if (view == btn_rofer) {
            getCustomerInfo();
        }
        if (view == mdi_drthrefresh) {
            getrefresh();
        }
    }

    /**
     * Fetches a bill through Retrofit's BillFetchAPI, passing the type, customer number, amount
     * and the value from AppUtilsCommon.getiIMEI. Retrofit delivers callbacks on the Android main
     * thread, so the views are written directly. A "success" of "false" shows message.text.
     * Otherwise every element of "data" is formatted in turn, so with several elements the last
     * one's text and billAmount are what remain in tv_billinfo and input_amount.
     */
    public void getBillInfo(String type, String customerNo, String amount) {
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(DTHActivity.this);
        RequestInterface req = RetrofitClient.getClient(DTHActivity.this).create(RequestInterface.class);
        Call<ResponseBody> call = req.BillFetchAPI(type, customerNo, amount, AppUtilsCommon.getiIMEI(DTHActivity.this));
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                AppUtilsCommon.logE(TAG, "url   " + response.raw().request().url());
                // A parse error, an absent key, or a null body all land in the catch and are only
                // logged, leaving the bill text unchanged. Retrofit gives a null body for non-2xx
                // replies.
                try {
                    String jsonst = response.body().string();
                    JSONObject jsonObj = new JSONObject(jsonst);
                    if (jsonObj.getString("success").equalsIgnoreCase("false")) {
                        JSONObject jsonObject = jsonObj.getJSONObject("message");
                        tv_billinfo.setVisibility(View.VISIBLE);
                        tv_billinfo.setText(jsonObject.getString("text"));
                    } else {
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String msg = "Name: " + jsonObject.getString("userName") + "\nBill No: " + jsonObject.getString("cellNumber") + "\nBill amount: \u20B9 " + jsonObject.getString("billAmount") + "\nBill Net amount: \u20B9 " + jsonObject.getString("billnetamount") + "\nBill date: " + jsonObject.getString("billdate") + "\nBill Due date: " + jsonObject.getString("dueDate");
                            if (!TextUtils.isEmpty(msg)) {
                                tv_billinfo.setVisibility(View.VISIBLE);
                                tv_billinfo.setText(msg);
                                input_amount.setText(jsonObject.getString("billAmount"));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the spinner is closed and a log line is written; the user
                // sees no message.
                progressDialog.dismiss();
                AppUtilsCommon.logE(TAG, "onFailure  ;" + t.toString());
            }
        });
    }


    /**
     * Builds the offer-refresh URL for the typed customer number. The availability gate tests
     * operator for emptiness, while the URL and the toast text use operatorcode.
     */
    private void getrefresh() {
        AppUtils.hideKeyBoard(this);

        String opcode = operator;
        String opcode22 = operatorcode;
        String mob = input_prepaidnumber.getText().toString().trim();
        if (mob.length() == 0) {
            Toast.makeText(DTHActivity.this, "Invalid Customer Number.", Toast.LENGTH_LONG).show();
            return;
        }
        if (opcode.equalsIgnoreCase("")) {
            Toast.makeText(DTHActivity.this, "Offer Not Available For " + opcode22, Toast.LENGTH_LONG).show();
            return;
        }

        // The %7C sequences separate key=value pairs inside the single Url query parameter.
        String parameter22 = "https://plan-api.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
        // Only the operator code is URL-encoded before substitution, so a code such as "ab cd"
        // becomes "ab+cd", while the number goes in as typed. The placeholders contain no regex
        // metacharacters, so replaceAll matches them literally.
        String urloperator = parameter22.replaceAll("<mobi>", mob).replaceAll("<optr>", URLEncoder.encode(opcode22));

        Log.e(TAG, "opcode  " + opcode);
        Log.e(TAG, "opcode22  " + opcode22);
        Log.e(TAG, "urloperator  " + urloperator);

        getRefres(urloperator, input_prepaidnumber);
    }

    /**
     * Runs the GET on a new Thread and reports back through a Handler. The anonymous Thread's
     * fields, including that Handler, are initialised when the Thread object is constructed on the
     * calling UI thread. The no-argument Handler therefore binds to the main looper, and
     * handleMessage runs there, where dialogs and toasts may be shown.
     */
    protected void getRefres(final String paramert2, EditText _amount2) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(DTHActivity.this);
        String parameter22 = paramert2;
        final Thread g = new Thread() {
            String resp = "";

            // Taken from the message pool when the Thread is built. What code 2 is the only case
            // the handler acts on.
            Message grpresp = Message.obtain();

            public void run() {
                try {

                    // The what code is set first so that the catch path also sends a case-2
                    // message. On failure resp is reset to "", letting the handler close the
                    // spinner and show the toast.
                    grpresp.what = 2;
                    String urls1 = parameter22;
                    this.resp = CustomHttpClient.executeHttpGet(urls1);
                    System.out.println("oper==" + this.resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    this.resp = "";

                }

                // resp is assigned before this send, and the handler reads it from the Thread's
                // field rather than from the bundle, whose "text" is always empty here.
                grpmessageHandler2.sendMessage(grpresp);

            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {

                    super.handleMessage(grpmsg2);
                    // If the activity was destroyed while the request ran, nothing is shown, since
                    // showing a dialog on a destroyed activity throws a window-token error.
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            final List<ModelClassRoffer> offerlistarr = new ArrayList<ModelClassRoffer>();
                            offerlistarr.clear();

                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    // Wraps the single JSON object in brackets so the loop can
                                    // treat it as an array. For example, {"tel":"9",...} becomes
                                    // [{"tel":"9",...}] and the loop runs once. A reply that is
                                    // already an array becomes a nested array, whose element fails
                                    // getJSONObject and falls to the "Plan Not Available" toast.
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        String mobile1 = jo.getString("tel").trim();
                                        String operator1 = jo.getString("operator").trim();
                                        // records must be an object holding desc. If tel,
                                        // operator, records or desc is absent, a JSONException
                                        // jumps to the catch and no dialog opens for that element.
                                        String desc1 = jo.getJSONObject("records").getString("desc").trim();

                                        final Dialog dialog = new Dialog(DTHActivity.this);
                                        dialog.getWindow();
                                        // requestWindowFeature(1) is Window.FEATURE_NO_TITLE. It
                                        // has to come before setContentView, because window
                                        // features cannot be requested once content is set.
                                        // setLayout(-1, -1) is MATCH_PARENT both ways, making the
                                        // dialog fill the screen.
                                        dialog.requestWindowFeature(1);
                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                      dialog.getWindow().setLayout(-1, -1);
                                        dialog.setCancelable(true);
                                        TextView textdthoperator = dialog.findViewById(R.id.textdthoperator);
                                         TextView textdthcustname = dialog.findViewById(R.id.textdthcustname);
                                         final TextView textdthstatus = dialog.findViewById(R.id.textdthstatus);
                                         final TextView textdthmonthrech = dialog.findViewById(R.id.textdthmonthrech);
                                        final TextView textdthbalance = dialog.findViewById(R.id.textdthbalance);
                                         final TextView textdthplan = dialog.findViewById(R.id.textdthplan);
                                       final  TextView textdthnextrech = dialog.findViewById(R.id.textdthnextrech);
                                       final TextView textlastrechargeamount = dialog.findViewById(R.id.textlastrechargeamount);
                                         final TextView textlastrechargedate = dialog.findViewById(R.id.textlastrechargedate);

                                        Button textdthcustclose = dialog.findViewById(R.id.textdthcustclose);
                                        // Only the operator line and the description are filled
                                        // here; the other looked-up TextViews keep the text from
                                        // the layout.
                                        textdthoperator.setText(mobile1 + " - " + operator1);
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
                                    Toast.makeText(DTHActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                offerlistarr.clear();
                                Toast.makeText(DTHActivity.this, "Refresh Not Available", Toast.LENGTH_LONG).show();
                            }
                            // Reached on every case-2 path, so the spinner closes after the result
                            // dialog or toast has been shown.
                            progressDialog.dismiss();

                            break;
                    }
                }
            };
        };
        g.start();


    }

    /**
     * Checks only that the plan code from the Intent is non-empty; no customer number is needed
     * because the plan URL carries just the operator. input_amount is passed on so that a chosen
     * price lands in the amount field.
     */
    private void getDthPlan() {
        AppUtils.hideKeyBoard(this);

        String opp = operator;
        String opcode = dthProvidersPlans;
        if (opcode.equalsIgnoreCase("")) {
            Toast.makeText(DTHActivity.this, "DTH Plans Not Available For " + opp, Toast.LENGTH_LONG).show();
            return;
        }


        String parameter22 = "https://plan-api.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>";
        String urloperator = parameter22.replaceAll("<optr>", URLEncoder.encode(opcode));
        getDTHplan(urloperator, input_amount);
    }

    /**
     * Uses the same worker-thread and main-looper Handler pattern as getRefres. The handler parses
     * resp into mainplanlist, one ModelPlanMainDTH per category found. It then opens a full-screen
     * dialog with a ListView and two tabs that switch between the "Plan" and "Add-On Pack"
     * categories.
     */
    protected void getDTHplan(final String paramert2, EditText _amount2) {
        // Kept final so the adapters built later inside the handler and tab listeners can write
        // the chosen price into it.
        final EditText dthedtamount = _amount2;
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(DTHActivity.this);
        String parameter22 = paramert2;
        final Thread g = new Thread() {
            String resp = "";

            Message grpresp = Message.obtain();

            public void run() {
                try {

                    grpresp.what = 2;
                    String urls1 = parameter22;
                    this.resp = CustomHttpClient.executeHttpGet(urls1);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    this.resp = "";

                }

                grpmessageHandler2.sendMessage(grpresp);

            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {

                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            final List<ModelPlanMainDTH> mainplanlist = new ArrayList<ModelPlanMainDTH>();

                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    // resp must be a JSON object with a "records" key. getString
                                    // returns that value's JSON text, which is wrapped in brackets
                                    // so a single records object reads as a one-element array.
                                    JSONObject jo1 = new JSONObject(resp);

                                    String plansDetails = "[" + jo1.getString("records") + "]";
                                    System.out.println("plansDetails==" + plansDetails);

                                    JSONArray japp = new JSONArray(plansDetails);

                                    for (int i = 0; i < japp.length(); i++) {
                                        JSONObject jo = japp.getJSONObject(i);
                                        // The "Plan" and "Add-On Pack" parts sit in separate try
                                        // blocks. A record that lacks one key, or has a malformed
                                        // entry in one category, loses only that category, so each
                                        // record adds zero, one or two entries to mainplanlist.
                                        try {
                                            List<ModelPlanSubDTH> subplanlist = new ArrayList<ModelPlanSubDTH>();
                                            String FULLTT = jo.getString("Plan");
                                            System.out.println(i + "==Plan==" + FULLTT);

                                            ModelPlanMainDTH mpm = new ModelPlanMainDTH();
                                            mpm.setCategory("Plan");

                                            // The category value is itself an array of entries.
                                            // Each entry carries an "rs" object mapping durations
                                            // to prices, plus desc, plan_name and last_update.
                                            JSONArray ja2 = new JSONArray(FULLTT);

                                            for (int i2 = 0; i2 < ja2.length(); i2++) {
                                                ModelPlanSubDTH mps = new ModelPlanSubDTH();
                                                JSONObject jo2 = ja2.getJSONObject(i2);
                                                String rs = jo2.getString("rs").trim();
                                                JSONObject ja2rs = new JSONObject(rs);


                                                // Each duration key is optional. When it is absent,
                                                // both the label and the price are set to "", which
                                                // TansAdapterPlanDTH reads as "hide this cell". For
                                                // example, rs {"1 MONTHS":"250"} gives month1 "1
                                                // MONTHS" with price "250" and three empty
                                                // durations.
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
                                                // desc, plan_name and last_update are required. An
                                                // absent one throws out of this loop, and because
                                                // mpm is added only after the loop finishes, the
                                                // whole category for this record is dropped,
                                                // including entries already parsed.
                                                String desc = jo2.getString("desc").trim();
                                                String plan_name = jo2.getString("plan_name").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                mps.setDesc(desc);
                                                mps.setPlanname(plan_name);
                                                mps.setLast_update(last_update);

                                                subplanlist.add(mps);

                                            }

                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        // Parses the add-on category with the same steps as the
                                        // Plan block above. The two blocks must be changed
                                        // together when the entry format changes.
                                        try {
                                            List<ModelPlanSubDTH> subplanlist = new ArrayList<ModelPlanSubDTH>();
                                            String FULLTT = jo.getString("Add-On Pack");
                                            System.out.println(i + "==Add-On Pack==" + FULLTT);

                                            ModelPlanMainDTH mpm = new ModelPlanMainDTH();
                                            mpm.setCategory("Add-On Pack");

                                            JSONArray ja2 = new JSONArray(FULLTT);

                                            for (int i2 = 0; i2 < ja2.length(); i2++) {
                                                ModelPlanSubDTH mps = new ModelPlanSubDTH();
                                                JSONObject jo2 = ja2.getJSONObject(i2);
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
                                            mainplanlist.add(mpm);


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }


                                } catch (Exception e) {
                                    // A failure in the outer structure clears whatever was
                                    // collected, so no plan dialog opens and only the toast is
                                    // shown.
                                    mainplanlist.clear();
                                    e.printStackTrace();
                                    Toast.makeText(DTHActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                mainplanlist.clear();
                                Toast.makeText(DTHActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                            // The spinner closes before the dialog decision. A non-empty reply
                            // that yields no categories shows no toast, only a console line.
                            progressDialog.dismiss();


                            if (mainplanlist.size() > 0) {
                                System.out.println("dialog open=========");
                                final Dialog dialog = new Dialog(DTHActivity.this);
                                dialog.getWindow();
                                dialog.requestWindowFeature(1);
                                dialog.setContentView(R.layout.planlist_maindth);
                              dialog.getWindow().setLayout(-1, -1);
                                dialog.setCancelable(true);

                                final TextView textViewcategory = dialog.findViewById(R.id.textViewcategory);
                                TextView textViewplan = dialog.findViewById(R.id.textViewplan);
                                TextView textViewaddon = dialog.findViewById(R.id.textViewaddon);
                                ListView lazyList1 = dialog.findViewById(R.id.lazyList1);

                                // The dialog opens on the first "Plan" category. If only add-ons
                                // were parsed, the list starts empty until the add-on tab is
                                // tapped. Because of the break, when several records are parsed
                                // only the first matching category is ever shown.
                                try {
                                    for (int i = 0; i < mainplanlist.size(); i++) {
                                        String cate = mainplanlist.get(i).getCategory();
                                        if (cate.equalsIgnoreCase("Plan")) {
                                            List<ModelPlanSubDTH> plansub = mainplanlist.get(i).getPlandetails();
                                            textViewcategory.setText("Plan");
                                            TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(DTHActivity.this, plansub, dialog, dthedtamount);
                                            lazyList1.setAdapter(adapteroffhtt);
                                            adapteroffhtt.notifyDataSetChanged();

                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Each tab tap builds a fresh adapter over the first category with
                                // the matching name, sets the header text and replaces the list's
                                // adapter. The new adapter is tied to the same dialog and amount
                                // field.
                                textViewplan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            for (int i = 0; i < mainplanlist.size(); i++) {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase("Plan")) {
                                                    List<ModelPlanSubDTH> plansub = mainplanlist.get(i).getPlandetails();

                                                    textViewcategory.setText("Plan");
                                                    TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(DTHActivity.this, plansub, dialog, dthedtamount);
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

                                textViewaddon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            for (int i = 0; i < mainplanlist.size(); i++) {
                                                String cate = mainplanlist.get(i).getCategory();
                                                if (cate.equalsIgnoreCase("Add-On Pack")) {
                                                    List<ModelPlanSubDTH> plansub = mainplanlist.get(i).getPlandetails();

                                                    textViewcategory.setText("Add-On Pack");
                                                    TansAdapterPlanDTH adapteroffhtt = new TansAdapterPlanDTH(DTHActivity.this, plansub, dialog, dthedtamount);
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
        g.start();


    }

    /**
     * The operator code is checked before the number, so when both are empty the user sees the
     * "not available" toast. The code is URL-encoded; the number goes into the template as typed.
     */
    private void getCustomerInfo() {
        AppUtils.hideKeyBoard(this);

        String mob = input_prepaidnumber.getText().toString().trim();
        String opp = operator;
        String opcode = prepaidProvidersCOde1;
        if (opcode.equalsIgnoreCase("")) {
            Toast.makeText(DTHActivity.this, "Customer Info Not Available For " + opp, Toast.LENGTH_LONG).show();
            return;
        }
        if (mob.length() <= 0) {
            Toast.makeText(DTHActivity.this, "Please Valid Number.", Toast.LENGTH_LONG).show();
            return;
        }

        String parameter22 = "https://plan-api.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

        String urloperator = parameter22.replaceAll("<mobi>", mob).replaceAll("<optr>", URLEncoder.encode(opcode));

        getDTHinfo(urloperator);

    }

    /**
     * Uses the same worker-thread and main-looper Handler pattern as getRefres. Here the spinner
     * is dismissed at the start of case 2, so it closes before any parsing, dialog or toast.
     */
    protected void getDTHinfo(final String paramert2) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(DTHActivity.this);
        String parameter22 = paramert2;
        final Thread g = new Thread() {
            String resp = "";

            Message grpresp = Message.obtain();

            public void run() {
                try {

                    grpresp.what = 2;
                    String urls1 = parameter22;
                    this.resp = CustomHttpClient.executeHttpGet(urls1);

                    System.out.println("oper==" + this.resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e.printStackTrace();
                    this.resp = "";

                }

                grpmessageHandler2.sendMessage(grpresp);

            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {

                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    // Wraps the single reply object as in getRefres. Unlike there,
                                    // records is a JSON array of customer entries, and each entry
                                    // opens its own full-screen dialog, so several entries stack
                                    // dialogs with the last one on top.
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);

                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        String tel1 = jo.getString("tel").trim();
                                        String operator1 = jo.getString("operator").trim();
                                        String records1 = jo.getString("records").trim();
                                        JSONArray jarr = new JSONArray(records1);
                                        for (int i5 = 0; i5 < jarr.length(); i5++) {
                                            JSONObject jorr = jarr.getJSONObject(i5);
                                            // These six keys are required. If one is absent the
                                            // catch shows "Customer Info Not Available", while
                                            // dialogs already shown for earlier entries stay open.
                                            String MonthlyRecharge1 = jorr.getString("MonthlyRecharge").trim();
                                            String Balance1 = jorr.getString("Balance").trim();
                                            String customerName1 = jorr.getString("customerName").trim();
                                            String status1 = jorr.getString("status").trim();
                                            String NextRechargeDate1 = jorr.getString("NextRechargeDate").trim();
                                            String planname1 = jorr.getString("planname").trim();
                                            // The last-recharge fields are optional; an absent key
                                            // leaves "" through the empty catch blocks.
                                            String lastrechargeamount = "";
                                             String lastrechargedate = "";
                                            try {
                                                lastrechargeamount = jorr.getString("lastrechargeamount").trim();
                                            } catch (Exception e) {

                                            }
                                            try {
                                                lastrechargedate = jorr.getString("lastrechargedate").trim();
                                                try {
                                                    // A value longer than 10 characters is cut to its
                                                    // first 10, and any "T" in them is removed. A
                                                    // 19-character timestamp therefore keeps only its
                                                    // leading 10 characters, while a value of 10
                                                    // characters or fewer passes unchanged.
                                                    if (lastrechargedate.length() > 10) {
                                                        lastrechargedate = lastrechargedate.substring(0, 10).replace("T", "").trim();

                                                    }
                                                } catch (Exception e) {
                                                    lastrechargedate = "";

                                                }

                                            } catch (Exception e) {

                                            }


                                            final Dialog dialog = new Dialog(DTHActivity.this);
                                            dialog.getWindow();
                                            dialog.requestWindowFeature(1);
                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                            dialog.getWindow().setLayout(-1, -1);
                                            dialog.setCancelable(true);
                                            TextView textdthoperator = dialog.findViewById(R.id.textdthoperator);
                                             TextView textdthcustname = dialog.findViewById(R.id.textdthcustname);
                                          final   TextView textdthstatus = dialog.findViewById(R.id.textdthstatus);
                                            final  TextView textdthmonthrech = dialog.findViewById(R.id.textdthmonthrech);
                                        final     TextView textdthbalance = dialog.findViewById(R.id.textdthbalance);
                                            final TextView textdthplan = dialog.findViewById(R.id.textdthplan);
                                           final TextView textdthnextrech = dialog.findViewById(R.id.textdthnextrech);
                                         final   TextView textlastrechargeamount = dialog.findViewById(R.id.textlastrechargeamount);
                                          final  TextView textlastrechargedate = dialog.findViewById(R.id.textlastrechargedate);

                                            Button textdthcustclose = dialog.findViewById(R.id.textdthcustclose);
                                            textdthoperator.setText(tel1 + " - " + operator1);
                                            textdthcustname.setText("Name : " + customerName1);
                                            textdthstatus.setText("Status : " + status1);

                                            textdthmonthrech.setText("MonthlyRecharge : " + MonthlyRecharge1);
                                            // Every minus sign is stripped for display, so "-150"
                                            // shows as "150".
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
                                    Toast.makeText(DTHActivity.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(DTHActivity.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };
        };
        g.start();


    }

    /**
     * Shows a wrap-content dialog summarising the logo, operator, number and amount before
     * anything is sent. The transparent window background lets only the layout's own shape show.
     * OK reads both fields again, calls doRequest, and closes the dialog even if that call threw;
     * Cancel only closes it.
     */
    private void createConfirmDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.newcustomdialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
          // -2 is WRAP_CONTENT, so the dialog takes the size of its layout.
          dialog.getWindow().setLayout(-2, -2);
        TextView tv_number = dialog.findViewById(R.id.tv_number);
        TextView tv_op = dialog.findViewById(R.id.tv_op);
        TextView tv_amount = dialog.findViewById(R.id.tv_amount);
        ImageView imageView = dialog.findViewById(R.id.icon);
        imageView.setImageResource(dthProvidersImages[operatoricon]);
        tv_op.setText(operator);
        tv_number.setText(input_prepaidnumber.getText());
        tv_amount.setText(input_amount.getText());

        Button buttonOK = (Button) dialog.findViewById(R.id.btnOk);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    doRequest(input_prepaidnumber.getText().toString(), input_amount.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(DTHActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });

        Button buttonCancel = (Button) dialog.findViewById(R.id.btnCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Sends the recharge on a worker thread as one message string. The string joins "DTH", the
     * operator with spaces removed, the number, the amount and the stored PIN with '+'. For
     * example, operator "ab cd", number "123" and amount "200" give "DTH+abcd+123+200+" followed
     * by the PIN. That string, the stored mobile number, the PIN and the getiIMEI value replace
     * the placeholders in AppUtils.RECHARGEURL.
     */
    private void doRequest(String number, String amnt) throws Exception {
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(DTHActivity.this);
        final Thread g = new Thread() {
            public void run() {
                String grptext = "";
                String grpimei = "DTH+" + operator.replace(" ", "") + "+" + number + "+" + amnt + "+" + PrefManager.getPref(DTHActivity.this, PrefManager.RECHARGE_REQUEST_PIN);
                try {
                    String parameter = new String(AppUtils.RECHARGEURL);
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(DTHActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<password>", PrefManager.getPref(DTHActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<message>", grpimei);
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(DTHActivity.this));
                    grptext = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed request leaves grptext as "", so the handler still runs and the
                    // alert shows empty text.
                    grptext = "";
                }
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            // Built while the Thread object is constructed on the UI thread, so the result alert
            // is shown on the main thread. Unlike the lookups, the reply travels in the message's
            // "text" bundle entry.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            try {
                                String grpsms = grpmsg2.getData().getString("text").trim();
                                Log.e(TAG, "grpsms   " + grpsms);
                                getInfoDialog(grpsms + "");
                            } catch (Exception e) {
                                Log.e(TAG, "grpsms   Exception" + e);
                                Toast.makeText(DTHActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            // Closes the spinner after either the alert or the error toast, so it
                            // never outlives a delivered result.
                            progressDialog.dismiss();
                            break;
                    }
                }
            };
        };
        g.start();
    }

    /**
     * Shows the server's reply text as is. Its confirm button refreshes the balance and clears
     * both input fields, ready for the next recharge.
     */
    private void getInfoDialog(String msg) {
        new KAlertDialog(this)
                .setTitleText("Recharge Information")
                .setContentText(msg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        showBlance();
                        input_amount.setText("");
                        input_prepaidnumber.setText("");
                    }
                }).show();
    }

    /**
     * Uses String.replace, which is literal, for the three placeholders. executeOnExecutor with
     * THREAD_POOL_EXECUTOR lets the fetch run alongside other AsyncTasks instead of waiting in the
     * default serial queue.
     */
    void showBlance() {
        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));


        GetBalanceDetails asyncTask = new GetBalanceDetails();
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches balance_url off the main thread and returns the body text or null. onPostExecute
     * runs on the main thread and writes the parsed balance into tvbalance.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr;
            try {
                URL url = new URL(balance_url);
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
                // Appends a newline after every line, so a one-line body "x" becomes "x\n", which
                // JSONObject still parses because trailing whitespace is allowed.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                // Any IOException returns null. This includes a malformed URL, a failed
                // connection, or an HTTP error status, for which HttpURLConnection.getInputStream
                // throws.
                return null;
            } finally {
                // The finally block runs on every exit, including the early null returns, so the
                // connection is released and the reader closed when it was opened.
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
            Log.e("balance_url  res : ", "" + res);
            String Balance = "";

            try {
                // A null or empty result becomes "", which JSONObject rejects, so Balance stays ""
                // and the label shows only the rupee sign. getString("Message") throws when that
                // key is absent, which also skips the balance. optString yields "" when Data has
                // no Balance.
                JSONObject jsonObj = new JSONObject(res == null ? "" : res);
                jsonObj.getString("Message");
                Balance = jsonObj.getJSONObject("Data").optString("Balance");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            tvbalance.setText("\u20B9 " + Balance);

        }


    }


    /**
     * Adapts one category's entries to dthplanrow rows. It keeps the plan dialog and the target
     * EditText so that tapping a price closes the dialog and copies the price. getItem returns the
     * position itself, not the entry.
     */
    public class TansAdapterPlanDTH extends BaseAdapter {
        private List<ModelPlanSubDTH> detaillist2;
        private Context context;
        private LayoutInflater inflater;
        private Dialog tofrom;
        private EditText dthedtamount12;

        public class ViewHolder {

            public TextView text1month;
            public TextView text3month;
            public TextView text6month;
            public TextView text12month;
            public TextView textplanname, textdesc, textlastupdate;
        }

        public TansAdapterPlanDTH(Context ctx, List<ModelPlanSubDTH> detaillist, Dialog fromto, EditText dthedtamount120) {
            context = ctx;
            tofrom = fromto;
            dthedtamount12 = dthedtamount120;
            detaillist2 = detaillist;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return detaillist2.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the ViewHolder kept in the view's tag. Each duration cell's
         * visibility is set in both branches because a recycled row may carry the previous entry's
         * state. An empty label means hidden; otherwise the cell shows the label and price on two
         * lines.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            TansAdapterPlanDTH.ViewHolder holder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.dthplanrow, parent, false);
                holder = new TansAdapterPlanDTH.ViewHolder();

                holder.text1month = vi.findViewById(R.id.text1month);
                holder.text3month = vi.findViewById(R.id.text3month);
                holder.text6month = vi.findViewById(R.id.text6month);
                holder.text12month = vi.findViewById(R.id.text12month);
                holder.textplanname = vi.findViewById(R.id.textplanname);
                holder.textdesc = vi.findViewById(R.id.textdesc);
                holder.textlastupdate = vi.findViewById(R.id.textlastupdate);

                vi.setTag(holder);
            } else {
                holder = (TansAdapterPlanDTH.ViewHolder) vi.getTag();
            }
            final ModelPlanSubDTH mlt = detaillist2.get(position);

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

            // Concatenating with "" turns a null field into the text "null" instead of throwing.
            holder.textplanname.setText("" + mlt.getPlanname());
            holder.textdesc.setText("" + mlt.getDesc());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

            // Listeners are rebound on every call so each closure captures the entry at this
            // position. A recycled row that kept its old listener would write the previous entry's
            // price.
            holder.text1month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal failures are ignored so that the price is still written into the
                    // amount field.
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }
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

}
