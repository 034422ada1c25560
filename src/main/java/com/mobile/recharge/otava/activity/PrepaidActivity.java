/*
 * Runs the prepaid recharge screen: it takes the operator's name, codes and icon index from the
 * launching intent, shows the account balance, and sends a recharge request once the user confirms
 * the number and amount. Helper flows fill the form. A contact picker writes a 10-digit number
 * into the number field, and the plan and offer lookups write the chosen amount into the amount
 * field. Every network call runs off the main thread and hands its result back through a Handler
 * or an AsyncTask callback, which updates the UI and dismisses the progress dialog. The operator
 * fields and balance_url are shared state and must be set before the methods that read them run.
 */
package com.mobile.recharge.otava.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.CustomAdapter;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.model.ModelClassRoffer;
import com.mobile.recharge.otava.model.ModelPlanMain;
import com.mobile.recharge.otava.model.ModelPlanSub;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick serves every button on the screen; it tells them apart by comparing the clicked
 * view against the stored widget references.
 */
public class PrepaidActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built in showBlance and read later by GetBalanceDetails.doInBackground on a worker thread,
     * so it must be assigned before the task is executed.
     */
    String balance_url;
    /**
     * Filled only when the recharge button is validated; doRequest itself is passed fresh text
     * from the fields at confirm time.
     */
    String mob, amnt;
    /**
     * All taken from intent extras in onCreate. Later code calls equalsIgnoreCase on operator,
     * operatorcode and operatorcodeRoffer without null checks, so the launching screen is expected
     * to supply these extras. An empty operatorcode sends the plan button to the web page instead
     * of the plan API, and an empty operatorcodeRoffer blocks the offer lookup.
     */
    String operator, operatorcode,operatorcodeRoffer,recharge_type;
    /**
     * Index into prepaidProvidersImage (0 when the extra is absent); any value outside 0 to 7
     * would overflow that 8-entry array in initComponent and in the confirm dialog.
     */
    Integer operatoricon;
    private RecyclerView recyclerView;
    Toolbar toolbar;

    private TextView input_op;
    private EditText input_prepaidnumber, input_amount;
    Button recharge,btn_rofer;
    Button tv_plan;
    Button vodafoneinfo;
    private AppCompatImageView icon;
    private AppCompatImageView phonebok;

    /**
     * Log tag shared by every Log.e call in this activity.
     */
    String TAG="OperatorActivity";

    /**
     * Eight icons looked up by operatoricon position. The same array feeds both the header icon
     * and the confirm dialog, so both show the same image.
     */
    private final Integer[] prepaidProvidersImage = {
            R.drawable.vodafone, R.drawable.airtel, R.drawable.idea,
            R.drawable.bsnl, R.drawable.reliancejio, R.drawable.mtnl,
            R.drawable.bsnl, R.drawable.mtnl};
    private AppCompatImageView icondialog;
    private TextView tvbalance;
    private GridView gridView;
    /**
     * Used only by doRequest, whose handler dismisses it; the other network calls keep their own
     * local progress dialogs.
     */
    Dialog progressDialog;
    /**
     * Twenty-three circle names shown in the plan spinner. The selected spinner position indexes
     * this array directly, and the name found there is URL-encoded into the plan request, so order
     * and spelling here determine what the API receives.
     */
    private final String[] circlenameplan = {"Andhra Pradesh Telangana", "Assam",
            "Bihar Jharkhand", "Chennai",
            "Delhi NCR", "Gujarat", "Haryana", "Himachal Pradesh",
            "Jammu Kashmir", "Karnataka", "Kerala", "Kolkata",
            "Madhya Pradesh Chhattisgarh", "Maharashtra Goa", "Mumbai", "North East",
            "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "UP East", "UP West",
            "West Bengal"};
    /**
     * Parallel to circlenameplan with the same 23 entries, because CustomAdapter receives both
     * arrays together for the spinner rows.
     */
    private final Integer[] circlenameplanImage = {0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Rebuilt on every FetchFromContact call. nameListc holds the "name\nnumber" strings the list
     * shows, and the row click relies on that newline to split the number back out.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Kept as a field so the search box's TextWatcher, an anonymous class, can reach the adapter
     * and filter it.
     */
    private ArrayAdapter<String> adapterc;
    /**
     * Scratch strings for the contact picker; cnumberc keeps the last row text parsed, and
     * fetchednumberc is reset to empty after each pick.
     */
    String cnumberc = "";
    String fetchednumberc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before initComponent because it uses operator, operatoricon and
        // recharge_type to set the icon, label, title and button visibility; showBlance runs last,
        // once tvbalance has been found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid);
        recharge_type = getIntent().getStringExtra("rechargetype");
        operator = getIntent().getStringExtra("operator");
        operatorcode = getIntent().getStringExtra("operatorcode");
        operatorcodeRoffer = getIntent().getStringExtra("operatorcodeRoffer");
        Log.e(TAG,"  operatorcodeRoffer  "+operatorcodeRoffer);
        operatoricon = getIntent().getIntExtra("operatoricon", 0);
        initComponent();
        showBlance();
    }

    private void initComponent() {
        // Looked up here but not otherwise used in this activity.
        recyclerView = findViewById(R.id.rv_Debit);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar title is the rechargetype extra, so an absent extra leaves the title null.
        toolbar.setTitle(recharge_type);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        input_op = (TextView) findViewById(R.id.input_op);
        phonebok = (AppCompatImageView)findViewById(R.id.phonebok);
        tv_plan = (Button) findViewById(R.id.tv_plan);
        btn_rofer = (Button)findViewById(R.id.btn_rofer);
        vodafoneinfo = findViewById(R.id.vodafoneinfo);
        tvbalance = (TextView) findViewById(R.id.balance);
        input_prepaidnumber = (EditText) findViewById(R.id.input_prepaidnumber);
        input_amount = (EditText) findViewById(R.id.input_amount);


        recharge = (Button) findViewById(R.id.recharge);

        icon = findViewById(R.id.icon);
        // operatoricon picks the header icon; a value of 3, for example, shows the fourth drawable
        // in prepaidProvidersImage.
        icon.setImageResource(prepaidProvidersImage[(operatoricon)]);

        input_op.setText(operator);

        recharge.setOnClickListener(this);
        tv_plan.setOnClickListener(this);
        vodafoneinfo.setOnClickListener(this);
        btn_rofer.setOnClickListener(this);
        phonebok.setOnClickListener(this);
        // The customer-info button is shown only when the operator name equals the string in this
        // check, ignoring case; every other operator hides it with GONE, so it takes no layout
        // space.
        if(operator.equalsIgnoreCase("Vi")) {
            vodafoneinfo.setVisibility(View.VISIBLE);
        }else{
            vodafoneinfo.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view == recharge){
            mob = input_prepaidnumber.getText().toString().trim();
            amnt = input_amount.getText().toString().trim();

            if (mob.length() != 10) {
                Toast.makeText(this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                return;
            }
            if (amnt.length() <= 0) {
                Toast.makeText(this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }
            createConfirmDialog();
        }
        if (view == tv_plan ) {
            getPrepaidPlan();
        }

        if(view == btn_rofer ) {

            getPrepaidOffer();
        }
        if (view == phonebok){
            FetchFromContact(input_prepaidnumber);
        }
        if(view == vodafoneinfo){
            getVodafoneInfo();
        }
    }
    /**
     * Needs only a non-empty number, with no length-10 check as in the offer lookup.
     * String.replace substitutes the <mobi> placeholder literally, and the finished URL goes to
     * the overload below, which does the network work.
     */
    private void getVodafoneInfo() {
        if (input_prepaidnumber.getText().toString().length() == 0) {
            Toast.makeText(this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = "https://plan-api.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";

        url = url.replace("<mobi>", input_prepaidnumber.getText().toString().trim());

        getVodafoneInfo(url);
    }
    /**
     * Fetches the account-info reply on a worker thread and shows it in a dialog on the main
     * thread. The local progress dialog is captured by the handler, so each call dismisses the
     * dialog it opened.
     */
    protected void getVodafoneInfo(final String urloperator) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        Thread background = new Thread() {
            // Written by run() before the message is posted and read by the handler afterwards;
            // posting through the message queue orders the write before the read.
            String resp = "";

            public void run() {
                // what is set to 2 before the HTTP call, so a failed request still reaches case 2
                // with resp emptied by the catch. The progress dialog is therefore dismissed on
                // both success and failure.
                Message grpresp = Message.obtain();
                // creating the message instance to send back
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

            // handler to process the response on the main thread
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // If the activity has already been destroyed, all UI work is skipped,
                    // including dismissing the progress dialog, since showing views on a dead
                    // activity would fail.
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    // Expects an object whose "records" object carries
                                    // Balancetype, ExpiryDate and Balance. Any missing key throws
                                    // a JSONException, which falls to the catch and shows the same
                                    // "not available" toast as an empty reply.
                                    JSONObject jsonObject1 = new JSONObject(resp);

                                    JSONObject jo = jsonObject1.getJSONObject("records");

                                        // The three values are joined into one multi-line string,
                                        // such as "Balancetype: X\nExpiryDate: Y\nBalance: Rs Z",
                                        // shown in a single TextView.
                                        String CustomerName = "Balancetype: " + jo.getString("Balancetype") + "\n" +
                                                "ExpiryDate: " + jo.getString("ExpiryDate") + "\n" +
                                                "Balance: Rs " + jo.getString("Balance");
                                    openVodafoneCustomerInfoDialog(CustomerName.toString());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(PrepaidActivity.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(PrepaidActivity.this, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }

                            // Reached after both the parsed and the empty-reply branches, so the
                            // spinner never stays up once a reply or failure arrives.
                            progressDialog.dismiss();
                            break;
                    }
                }
            };
        };
        background.start();

    }
    /**
     * requestWindowFeature must come before setContentView, as Android requires; hence the
     * ordering here. Width fills the screen and height wraps the content, and the dialog can be
     * cancelled by back or an outside touch as well as by the close button.
     */
    private void openVodafoneCustomerInfoDialog(String customerName) {
        final Dialog viewDialog1123 = new Dialog(PrepaidActivity.this);
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View dialogView1123 = inflater.inflate(R.layout.custmerdialog2, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.setCancelable(true);
        viewDialog1123.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialog1123.show();

        TextView name = viewDialog1123.findViewById(R.id.textgfgView2);
        Button close = viewDialog1123.findViewById(R.id.btn_frgtsubmit);
        name.setText(customerName);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                viewDialog1123.dismiss();
            }
        });

    }

    /**
     * Shows a full-screen picker built from every phone row in the contacts provider, which needs
     * the contacts read permission. A contact with two numbers appears twice. The picked number is
     * written into edt when a row is tapped. The returned cnumberc is the value left from an
     * earlier pick, because the tap happens after this method has returned.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog viewDialog1123 = new Dialog(PrepaidActivity.this);
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View dialogView1123 = inflater.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();

        ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);
        // Clearing first keeps rows from piling up when the picker is opened several times.
        listc.clear();
        nameListc.clear();

        String name, phoneNumber;

        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // One ContactBean and one display string are added per phone row, in the provider's order,
        // so listc and nameListc stay the same length.
        while (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactBean bean = new ContactBean();
            bean.setName(name);
            bean.setPhoneNo(phoneNumber);

            listc.add(bean);
            nameListc.add(name + "\n" + phoneNumber);
        }
        // The cursor is closed once every row has been copied into the lists.
        cursor.close();

        // ArrayAdapter built with only a layout id needs contactrow's root to be a TextView, which
        // the click handler also relies on when it casts the row view.
        adapterc = new ArrayAdapter<String>(this, R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the text from the newline onwards, trims it, strips non-digits and keeps
                // the last 10 digits. For example, "Name\n+91 98765-43210" becomes "+91
                // 98765-43210", then "919876543210" (12 digits), then "9876543210". Every display
                // string was built with a newline, so indexOf always finds one.
                cnumberc = ((TextView) view).getText()
                        .toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();

                // Only longer numbers are cut; a number with fewer than 10 digits is written to
                // the field as is and then fails the length check at recharge time.
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc
                            .length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";
            }
        });
        EditText inputSearch = dialogView1123.findViewById(R.id.EditText01);
        // Each keystroke runs ArrayAdapter's default filter over the display strings, narrowing
        // the list as the user types; the before and after callbacks are unused.
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                PrepaidActivity.this.adapterc.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        if (listc == null || listc.size() == 0) {
        } else {

            // -------sorting----

            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean name1, ContactBean name2) {

                    int num = name1.getName().compareTo(name2.getName());
                    return num;
                }
            });
        }

        return cnumberc;
    }

    /**
     * Hides the keyboard and validates before any network work: the number must be exactly 10
     * characters after trimming, and the offer operator code must not be empty. The code is
     * URL-encoded before being placed in the query, so spaces become "+" and reserved characters
     * become %XX escapes.
     */
    private void getPrepaidOffer() {
        AppUtilsCommon.hideKeyBoard(this);

        final String opcode = operatorcodeRoffer;
        final String opcode22 = operator;
        final String mob = input_prepaidnumber.getText().toString().trim();

        if (mob.length() != 10) {
            AppUtilsCommon.showSnackbar(this, "", "Invalid Mobile Number");
            return;
        }
        if (opcode.equalsIgnoreCase("")) {
            AppUtilsCommon.showSnackbar(this, "", "Offer Not Available For");
            return;
        }
        String urloperator = "https://plan-api.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
        urloperator = urloperator.replaceAll("<mobi>", mob);
        urloperator = urloperator.replaceAll("<optr>", URLEncoder.encode(opcode));


        Log.e(TAG,"opcode  "+opcode);
        Log.e(TAG,"opcode22  "+opcode22);
        getRofferh(urloperator, input_amount);

    }
    /**
     * Fetches offers for one number on a worker thread and, on the main thread, shows them in a
     * full-screen list whose rows fill rechedtamount when tapped. The handler is bound to the UI
     * thread in the same way as in getVodafoneInfo.
     */
    protected void getRofferh(final String urloperator, final EditText rechedtamount) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        Thread background = new Thread() {
            String resp = "";

            public void run() {
                Message grpresp = Message.obtain();
                // creating the message instance to send back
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

            // handler to process the response on the main thread
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            // A fresh list per reply, so offers from an earlier lookup never mix
                            // with this one.
                            List<ModelClassRoffer> offerlistarr = new ArrayList<ModelClassRoffer>();
                            String rs = "", desc = "";
                            String mobile = "", operator = "";
                            offerlistarr.clear();
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    // Wrapping the reply in brackets turns a single JSON object
                                    // into a one-element array, so the same loop handles one
                                    // object or several. "records" is read as text, which for an
                                    // array value is its JSON form, and is then re-parsed into the
                                    // rs/desc entries.
                                    resp = "[" + resp + "]";
                                    JSONArray ja = new JSONArray(resp);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        mobile = jo.getString("tel").trim();
                                        operator = jo.getString("operator").trim();
                                        String records = jo.getString("records").trim();

                                        JSONArray jarr = new JSONArray(records);

                                        for (int j = 0; j < jarr.length(); j++) {

                                            JSONObject jorr = jarr.getJSONObject(j);
                                            rs = jorr.getString("rs").trim();
                                            desc = jorr.getString("desc").trim();

                                            ModelClassRoffer mcr = new ModelClassRoffer();
                                            mcr.setRs(rs);
                                            mcr.setDesc(desc);
                                            offerlistarr.add(mcr);

                                        }
                                    }

                                } catch (Exception e) {
                                    // Any parse error discards the offers gathered so far, so the
                                    // dialog below is skipped rather than showing a partial list.
                                    offerlistarr.clear();
                                    e.printStackTrace();
                                    Toast.makeText(PrepaidActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();

                                }
                            } else {
                                offerlistarr.clear();
                                Toast.makeText(PrepaidActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }
                            progressDialog.dismiss();

                            // The offer dialog opens only when at least one offer was parsed;
                            // otherwise only the earlier toast is seen.
                            if (offerlistarr.size() > 0) {
                                Dialog dialog2 = new Dialog(PrepaidActivity.this);
                                Window window = dialog2.getWindow();
                                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog2.setContentView(R.layout.rofferdialog);

                                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                TextView txtHeaderoff = dialog2.findViewById(R.id.txtHeaderoff);
                                // The header uses tel and operator from the last object in the
                                // reply, not the values the user typed.
                                txtHeaderoff.setText(mobile + " - " + operator);
                                dialog2.setCancelable(true);
                                ListView ListViewoff = dialog2.findViewById(R.id.ListViewoff);
                                TansAdapteroffh adapteroffh = new TansAdapteroffh(PrepaidActivity.this,
                                        offerlistarr, dialog2, rechedtamount);
                                ListViewoff.setAdapter(adapteroffh);
                                adapteroffh.notifyDataSetChanged();
                                dialog2.show();
                            }

                            break;
                    }
                }
            };
        };
        background.start();

    }
    /**
     * Static nested adapter for offer rows. It keeps the dialog and the amount field so a tap on a
     * price can close one and fill the other. Rows reuse inflated views through a ViewHolder
     * stored in the view tag.
     */
    public static class TansAdapteroffh extends BaseAdapter {
        private Context context;
        private List<ModelClassRoffer> detaillist2;
        private LayoutInflater inflater;
        private Dialog tofrom;
        private EditText rechedtamount1;

        public TansAdapteroffh(Context homeScreenActivity,
                               List<ModelClassRoffer> detaillist, final Dialog fromto,
                               EditText rechedtamount22) {
            this.context = homeScreenActivity;
            tofrom = fromto;
            rechedtamount1 = rechedtamount22;
            detaillist2 = detaillist;
            inflater = ((LayoutInflater) homeScreenActivity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE));
        }

        @Override
        public int getCount() {
            return detaillist2.size();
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
            View vi = convertView;
            final ViewHolder holder;
            // A new row is inflated only when the list has no recycled view to offer; otherwise
            // the holder saved in the tag gives the TextViews without another findViewById.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.rofferrow, parent, false);
                holder = new ViewHolder();

                holder.textrs = (TextView) vi.findViewById(R.id.textrs);
                holder.textdesc = (TextView) vi.findViewById(R.id.textdesc);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            final ModelClassRoffer mlt = detaillist2.get(position);

            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());

            // The listener is replaced on every bind and captures this position's mlt, so a
            // recycled row always applies the offer it currently shows.
            holder.textrs.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {

                    // Dismiss is wrapped so that any exception from it is swallowed and the amount
                    // is still written.
                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }
                    String rs = mlt.getRs().trim();
                    rechedtamount1.setText("" + rs);

                }
            });

            return vi;
        }

        /**
         * Caches the two row TextViews so rebinding a recycled row skips the view lookups.
         */
        public class ViewHolder {
            public TextView textrs, textdesc;
        }
    }

    /**
     * Drops every character that is not a digit 0 to 9; for example, "+91 98765-43210" becomes
     * "919876543210", and a string with no digits becomes empty.
     */
    public String SplRemoverInt(String s) {
        return s.replaceAll("[^\\d]", "");
    }
    /**
     * With no plan operator code, the web plan page opens instead. Otherwise a non-cancelable
     * dialog asks for a circle and builds the plan URL from the encoded operator code and circle
     * name; for example, "Delhi NCR" is encoded as "Delhi+NCR". Cancel closes the dialog without a
     * request.
     */
    private void getPrepaidPlan()
    {
        AppUtilsCommon.hideKeyBoard(this);
        final String op = operator;
        final String opcode22 = operatorcode;

        if (opcode22.equalsIgnoreCase("")) {
            planMethod();
        } else {

            final Dialog dialog2 = new Dialog(PrepaidActivity.this);
            Window window = dialog2.getWindow();
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.simpleplandialog);

            dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView textoperator = dialog2
                    .findViewById(R.id.textoperator);
            TextView headerText = dialog2.findViewById(R.id.headerText);
            headerText.setText(op);
            textoperator.setText(opcode22);
            dialog2.setCancelable(false);

            final Spinner spinplancircle = dialog2
                    .findViewById(R.id.spinplancircle);

            CustomAdapter adapter = new CustomAdapter(PrepaidActivity.this,
                    R.layout.spinner, circlenameplan, circlenameplanImage);
            spinplancircle.setAdapter(adapter);

            adapter.notifyDataSetChanged();

            Button btn_frgtsubmit = dialog2.findViewById(R.id.btn_frgtsubmit);
            Button btn_frgtcancel = dialog2.findViewById(R.id.btn_frgtcancel);

            btn_frgtsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner's adapter is built from circlenameplan, so its selected position
                    // indexes that same array; a spinner with items starts at position 0, so a
                    // valid index is always present.
                    int poss = spinplancircle.getSelectedItemPosition();
                    String cirr = circlenameplan[poss];
                    dialog2.dismiss();
                    String parameter22 = new String(
                            "https://plan-api.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>");
                    parameter22 = parameter22.replaceAll("<optr>", URLEncoder.encode(opcode22));
                    parameter22 = parameter22.replaceAll("<cirl>", URLEncoder.encode(cirr));
                    getSimplePlan(parameter22, input_amount);

                }
            });

            btn_frgtcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
            dialog2.show();

        }

    }
    /**
     * Fetches plans on a worker thread. The handler expects a "records" value holding up to nine
     * category arrays (FULLTT, TOPUP, 3G/4G, RATE CUTTER, 2G, SMS, Romaing, COMBO, FRC) and builds
     * one ModelPlanMain per category found, in that fixed order. It then shows a tabbed dialog
     * whose rows write the tapped price into rechedtamount1.
     */
    private void getSimplePlan(final String parameter22, final EditText rechedtamount1) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);
        Thread background = new Thread() {
            String resp = "";

            public void run() {
                Message grpresp = Message.obtain();
                // creating the message instance to send back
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

            // handler to process the response on the main thread
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            List<ModelPlanMain> mainplanlist = new ArrayList<ModelPlanMain>();
                            String plansDetails = "";


                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    JSONObject jo1 = new JSONObject(resp);

                                    // As with offers, brackets turn a single records object into a
                                    // one-element array, so the outer loop handles one object or
                                    // several in the same way.
                                    plansDetails = jo1.getString("records");
                                    plansDetails = "[" + plansDetails + "]";
                                    System.out.println("plansDetails==" + plansDetails);
                                    JSONArray japp = new JSONArray(plansDetails);

                                    for (int i = 0; i < japp.length(); i++) {
                                        JSONObject jo = japp.getJSONObject(i);


                                        // Each category is parsed in its own try, so a missing key
                                        // drops only that category. Because the ModelPlanMain is
                                        // added only after its loop ends, one bad entry discards
                                        // the whole category, including entries parsed before it.
                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("FULLTT");
                                            System.out.println(+i + "==FULLTT==" + FULLTT);

                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("FULLTT");

                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            // Every entry must carry rs, desc, validity and
                                            // last_update as values getString can read; all four
                                            // are trimmed before they are stored.
                                            for (int i2 = 0; i2 < ja2.length(); i2++) {
                                                JSONObject jo2 = ja2.getJSONObject(i2);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);

                                                subplanlist.add(mps);


                                            }

                                            mpm.setPlandetails(subplanlist);

                                            mainplanlist.add(mpm);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("TOPUP");
                                            System.out.println(+i + "==TOPUP==" + FULLTT);

                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("TOPUP");

                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i2 = 0; i2 < ja2.length(); i2++) {
                                                JSONObject jo2 = ja2.getJSONObject(i2);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);

                                                subplanlist.add(mps);


                                            }
                                            mpm.setPlandetails(subplanlist);
                                            mainplanlist.add(mpm);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("3G/4G");
                                            System.out.println(+i + "==3g4g==" + FULLTT);

                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("3G/4G");

                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i2 = 0; i2 < ja2.length(); i2++) {
                                                JSONObject jo2 = ja2.getJSONObject(i2);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);

                                                subplanlist.add(mps);


                                            }

                                            mpm.setPlandetails(subplanlist);

                                            mainplanlist.add(mpm);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("RATE CUTTER");
                                            System.out.println(+i + "==ratecutter==" + FULLTT);

                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("RATE CUTTER");

                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i2 = 0; i2 < ja2.length(); i2++) {
                                                JSONObject jo2 = ja2.getJSONObject(i2);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);

                                                subplanlist.add(mps);


                                            }

                                            mpm.setPlandetails(subplanlist);

                                            mainplanlist.add(mpm);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("2G");
                                            System.out.println(+i + "==2g==" + FULLTT);

                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("2G");

                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i2 = 0; i2 < ja2.length(); i2++) {
                                                JSONObject jo2 = ja2.getJSONObject(i2);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);

                                                subplanlist.add(mps);


                                            }

                                            mpm.setPlandetails(subplanlist);

                                            mainplanlist.add(mpm);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("SMS");
                                            System.out.println(+i + "==sms==" + FULLTT);

                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("SMS");

                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i2 = 0; i2 < ja2.length(); i2++) {
                                                JSONObject jo2 = ja2.getJSONObject(i2);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);

                                                subplanlist.add(mps);


                                            }

                                            mpm.setPlandetails(subplanlist);

                                            mainplanlist.add(mpm);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("Romaing");
                                            System.out.println(+i + "==romaing==" + FULLTT);

                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("Romaing");

                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i2 = 0; i2 < ja2.length(); i2++) {
                                                JSONObject jo2 = ja2.getJSONObject(i2);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);

                                                subplanlist.add(mps);


                                            }

                                            mpm.setPlandetails(subplanlist);

                                            mainplanlist.add(mpm);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("COMBO");
                                            System.out.println(+i + "==combo==" + FULLTT);

                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("COMBO");

                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i2 = 0; i2 < ja2.length(); i2++) {
                                                JSONObject jo2 = ja2.getJSONObject(i2);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
                                                mps.setLast_update(last_update);

                                                subplanlist.add(mps);


                                            }

                                            mpm.setPlandetails(subplanlist);

                                            mainplanlist.add(mpm);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            List<ModelPlanSub> subplanlist = new ArrayList<ModelPlanSub>();
                                            String FULLTT = jo.getString("FRC");
                                            System.out.println(+i + "==frc==" + FULLTT);

                                            ModelPlanMain mpm = new ModelPlanMain();
                                            mpm.setCategory("FRC");

                                            JSONArray ja2 = new JSONArray(FULLTT);
                                            for (int i2 = 0; i2 < ja2.length(); i2++) {
                                                JSONObject jo2 = ja2.getJSONObject(i2);
                                                String rs = jo2.getString("rs").trim();
                                                String desc = jo2.getString("desc").trim();
                                                String validity = jo2.getString("validity").trim();
                                                String last_update = jo2.getString("last_update").trim();

                                                ModelPlanSub mps = new ModelPlanSub();
                                                mps.setRs(rs);
                                                mps.setDesc(desc);
                                                mps.setValidity(validity);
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
                                    // Errors outside the per-category blocks, such as a reply that
                                    // is not an object or has no "records", discard everything and
                                    // show the "not available" toast.
                                    mainplanlist.clear();
                                    e.printStackTrace();
                                    Toast.makeText(PrepaidActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                mainplanlist.clear();

                                Toast.makeText(PrepaidActivity.this, "Plan Not Available", Toast.LENGTH_LONG).show();
                            }

                            progressDialog.dismiss();


                            // The dialog opens only when at least one category was parsed. The
                            // loop below preselects FULLTT; if that category is absent, the list
                            // stays empty until another tab is tapped.
                            if (mainplanlist.size() > 0) {
                                System.out.println("dialog open=========");
                                Dialog dialog2 = new Dialog(PrepaidActivity.this);
                                Window window = dialog2.getWindow();
                                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog2.setContentView(R.layout.planlist_main);

                                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dialog2.setCancelable(true);
                                TextView textViewcategory = dialog2.findViewById(R.id.textViewcategory);
                                TextView textViewfulltt = dialog2.findViewById(R.id.textViewfulltt);
                                TextView textViewtopup = dialog2.findViewById(R.id.textViewtopup);
                                TextView textView3g4g = dialog2.findViewById(R.id.textView3g4g);
                                TextView textViewratecutter = dialog2.findViewById(R.id.textViewratecutter);
                                TextView textView2g = dialog2.findViewById(R.id.textView2g);
                                TextView textViewsms = dialog2.findViewById(R.id.textViewsms);
                                TextView textViewromaing = dialog2.findViewById(R.id.textViewromaing);
                                TextView textViewcombo = dialog2.findViewById(R.id.textViewcombo);
                                TextView textViewfrc = dialog2.findViewById(R.id.textViewfrc);
                                ListView lazyList1 = dialog2.findViewById(R.id.lazyList1);

                                try {
                                    for (int p = 0; p < mainplanlist.size(); p++) {
                                        String cate = mainplanlist.get(p).getCategory();

                                        if (cate.equalsIgnoreCase("FULLTT")) {
                                            List<ModelPlanSub> plansub = mainplanlist.get(p).getPlandetails();
                                            textViewcategory.setText("FULLTT");
                                            TansAdapterPlan adapteroffhtt = new TansAdapterPlan(
                                                    PrepaidActivity.this,
                                                    plansub, dialog2, rechedtamount1);
                                            lazyList1.setAdapter(adapteroffhtt);
                                            adapteroffhtt.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Named copies of the dialog, header, list and amount field,
                                // captured by the nine tab listeners below.
                                final List<ModelPlanMain> list = mainplanlist;
                                final Dialog tofrom = dialog2;
                                final TextView view = textViewcategory;
                                final ListView view1 = lazyList1;
                                final EditText rechedtamount = rechedtamount1;
                                // Each tab listener follows the same pattern: search the
                                // categories by name, set the header and attach a new adapter for
                                // that category's plans. If the category was not in the reply, the
                                // tap changes nothing.
                                textViewfulltt.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View arg0) {
                                        try {
                                            for (int p = 0; p < list.size(); p++) {

                                                String cate = list.get(p).getCategory();
                                                if (cate.equalsIgnoreCase("FULLTT")) {
                                                    List<ModelPlanSub> plansub = list.get(p).getPlandetails();
                                                    view.setText("FULLTT");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(
                                                            PrepaidActivity.this,
                                                            plansub, tofrom, rechedtamount);
                                                    view1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                textViewtopup.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View arg0) {
                                        try {
                                            for (int p = 0; p < list.size(); p++) {

                                                String cate = list.get(p).getCategory();
                                                if (cate.equalsIgnoreCase("TOPUP")) {
                                                    List<ModelPlanSub> plansub = list.get(p).getPlandetails();
                                                    view.setText("TOPUP");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(
                                                            PrepaidActivity.this,
                                                            plansub, tofrom, rechedtamount);
                                                    view1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                textView3g4g.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View arg0) {
                                        try {
                                            for (int p = 0; p < list.size(); p++) {

                                                String cate = list.get(p).getCategory();
                                                if (cate.equalsIgnoreCase("3G/4G")) {
                                                    List<ModelPlanSub> plansub = list.get(p).getPlandetails();
                                                    view.setText("3G/4G");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(
                                                            PrepaidActivity.this,
                                                            plansub, tofrom, rechedtamount);
                                                    view1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                textViewratecutter.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View arg0) {
                                        try {
                                            for (int p = 0; p < list.size(); p++) {

                                                String cate = list.get(p).getCategory();
                                                if (cate.equalsIgnoreCase("RATE CUTTER")) {
                                                    List<ModelPlanSub> plansub = list.get(p).getPlandetails();
                                                    view.setText("RATE CUTTER");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(
                                                            PrepaidActivity.this,
                                                            plansub, tofrom, rechedtamount);
                                                    view1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                textView2g.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View arg0) {
                                        try {
                                            for (int p = 0; p < list.size(); p++) {

                                                String cate = list.get(p).getCategory();
                                                if (cate.equalsIgnoreCase("2G")) {
                                                    List<ModelPlanSub> plansub = list.get(p).getPlandetails();
                                                    view.setText("2G");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(
                                                            PrepaidActivity.this,
                                                            plansub, tofrom, rechedtamount);
                                                    view1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                textViewsms.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View arg0) {
                                        try {
                                            for (int p = 0; p < list.size(); p++) {

                                                String cate = list.get(p).getCategory();
                                                if (cate.equalsIgnoreCase("SMS")) {
                                                    List<ModelPlanSub> plansub = list.get(p).getPlandetails();
                                                    view.setText("SMS");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(
                                                            PrepaidActivity.this,
                                                            plansub, tofrom, rechedtamount);
                                                    view1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                textViewromaing.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View arg0) {
                                        try {
                                            for (int p = 0; p < list.size(); p++) {

                                                String cate = list.get(p).getCategory();
                                                if (cate.equalsIgnoreCase("Romaing")) {
                                                    List<ModelPlanSub> plansub = list.get(p).getPlandetails();
                                                    view.setText("Romaing");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(
                                                            PrepaidActivity.this,
                                                            plansub, tofrom, rechedtamount);
                                                    view1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                textViewcombo.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View arg0) {
                                        try {
                                            for (int p = 0; p < list.size(); p++) {

                                                String cate = list.get(p).getCategory();
                                                if (cate.equalsIgnoreCase("COMBO")) {
                                                    List<ModelPlanSub> plansub = list.get(p).getPlandetails();
                                                    view.setText("COMBO");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(
                                                            PrepaidActivity.this,
                                                            plansub, tofrom, rechedtamount);
                                                    view1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                textViewfrc.setOnClickListener(new View.OnClickListener() {

                                    public void onClick(View arg0) {
                                        try {
                                            for (int p = 0; p < list.size(); p++) {

                                                String cate = list.get(p).getCategory();
                                                if (cate.equalsIgnoreCase("FRC")) {
                                                    List<ModelPlanSub> plansub = list.get(p).getPlandetails();
                                                    view.setText("FRC");
                                                    TansAdapterPlan adapteroffhtt = new TansAdapterPlan(
                                                            PrepaidActivity.this,
                                                            plansub, tofrom, rechedtamount);
                                                    view1.setAdapter(adapteroffhtt);
                                                    adapteroffhtt.notifyDataSetChanged();
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });


                                dialog2.show();
                            } else {
                                System.out.println("list empty=======");
                            }

                            break;
                    }
                }
            };
        };
        background.start();

    }

    /**
     * Opens a full-screen, non-cancelable dialog with a WebView that loads a fixed external plan
     * site with JavaScript enabled. A loading image stays up until the first page finishes.
     */
    protected void planMethod() {

        final Dialog viewDialog1123 = new Dialog(PrepaidActivity.this);
        viewDialog1123.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        final View dialogView1123 = inflater
                .inflate(R.layout.ireffplanlist, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.setCancelable(false);
        viewDialog1123.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();

        LinearLayout linlaybackweb = (LinearLayout) dialogView1123
                .findViewById(R.id.linlaybackweb);
        final WebView webplan = dialogView1123.findViewById(R.id.webplan);
        ImageView imageireffclose = dialogView1123
                .findViewById(R.id.imageireffclose);
        final ImageView imageload = dialogView1123.findViewById(R.id.imageload);

        WebSettings webSettings = webplan.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webplan.loadUrl("http://www.ireff.in");
        // The client keeps link navigation inside this WebView rather than handing it to another
        // app, and hides the loading image once a page has finished.
        webplan.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                imageload.setVisibility(View.GONE);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });

        // This view closes the dialog at once, while the close image below first steps back
        // through the WebView history and closes only when there is no page to return to.
        linlaybackweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog1123.dismiss();
            }
        });

        imageireffclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webplan.canGoBack()) {
                    webplan.goBack();
                } else {
                    viewDialog1123.dismiss();
                }

            }
        });
    }
    /**
     * Inner adapter for plan rows, built anew for each tab. A tap on a row's price closes the plan
     * dialog and writes that price into the amount field; validity and update date are shown with
     * fixed prefixes.
     */
    public class TansAdapterPlan extends BaseAdapter {
        private Context context;
        private List<ModelPlanSub> detaillist2;
        private LayoutInflater inflater;
        private Dialog tofrom;
        private EditText rechedtamount1;

        public TansAdapterPlan(Context homeScreenActivity,
                               List<ModelPlanSub> detaillist, final Dialog fromto,
                               EditText rechedtamount122) {
            this.context = homeScreenActivity;
            tofrom = fromto;
            detaillist2 = detaillist;
            rechedtamount1 = rechedtamount122;
            inflater = ((LayoutInflater) homeScreenActivity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE));
        }

        @Override
        public int getCount() {
            return detaillist2.size();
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
            View vi = convertView;
            final ViewHolder holder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.simpleplanrow, parent, false);
                holder = new ViewHolder();

                holder.textrs = (TextView) vi.findViewById(R.id.textrs);
                holder.textdesc = (TextView) vi.findViewById(R.id.textdesc);
                holder.textvalidity = (TextView) vi.findViewById(R.id.textvalidity);
                holder.textlastupdate = (TextView) vi.findViewById(R.id.textlastupdate);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            final ModelPlanSub mlt = detaillist2.get(position);

            holder.textrs.setText("" + mlt.getRs());
            holder.textdesc.setText("" + mlt.getDesc());
            holder.textvalidity.setText("Validity : " + mlt.getValidity());
            holder.textlastupdate.setText("Updated On : " + mlt.getLast_update());

            // The listener captures this row's mlt and is reattached on every bind, so recycled
            // rows fill in the price they currently display.
            holder.textrs.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {

                    try {
                        tofrom.dismiss();
                    } catch (Exception e) {

                    }
                    String rss = mlt.getRs().trim();
                    rechedtamount1.setText("" + rss);
                }
            });

            return vi;
        }

        public class ViewHolder {
            public TextView textrs, textdesc, textvalidity, textlastupdate;
        }
    }

    /**
     * Shows the operator icon, name, number and amount for confirmation. OK reads both fields
     * again and calls doRequest, so the values sent are whatever the fields hold at that moment.
     */
    private void createConfirmDialog() {
        final Dialog dialog2 = new Dialog(PrepaidActivity.this);
        Window window = dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.newcustomdialog);
        // A transparent window background lets the layout's own background shape show instead of
        // the default dialog frame.
        dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_number = dialog2.findViewById(R.id.tv_number);
        TextView tv_op = dialog2.findViewById(R.id.tv_op);
        TextView tv_amount = dialog2.findViewById(R.id.tv_amount);
        ImageView imageView = dialog2.findViewById(R.id.icon);
        imageView.setImageResource(prepaidProvidersImage[operatoricon]);


        tv_op.setText(operator);
        tv_number.setText(input_prepaidnumber.getText());
        tv_amount.setText(input_amount.getText());


        Button buttonOK = (Button) dialog2.findViewById(R.id.btnOk);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The catch only covers doRequest's synchronous part, opening the progress
                    // dialog and starting the thread; failures inside the thread are handled
                    // there.
                    doRequest(input_prepaidnumber.getText().toString(), input_amount.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PrepaidActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                dialog2.dismiss();
            }
        });

        Button buttonCancel = (Button) dialog2.findViewById(R.id.btnCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        dialog2.show();

    }


    /**
     * Sends the recharge command on a worker thread and shows the server's reply text in an alert.
     * The command joins a prefix, an operator token, the number, the amount and the stored PIN
     * with "+". For example, an operator without a special case, "X", with 9876543210 and 199
     * gives "Rr+X+9876543210+199+<pin>".
     */
    private void doRequest(final String mobileNumber, final String amnt) throws Exception {

        progressDialog = AppUtilsCommon.showDialogProgressBarNew(PrepaidActivity.this);

        final Thread thread = new Thread() {
            // Created during Thread construction on the calling UI thread, so replies are handled
            // on the main thread; unlike the other handlers, the reply travels in the message
            // Bundle instead of a shared field.
            final Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            try {
                                // run() always puts "text" into the Bundle, so getString is
                                // non-null; an empty reply after a network failure still opens the
                                // alert, with empty content.
                                String grpsms = grpmsg2.getData().getString("text").trim();
                                Log.e(TAG, "grpsms   " + grpsms);
                                getInfoDialog("" + grpsms);
                            } catch (Exception e) {
                                Log.e(TAG, "grpsms   Exception" + e);
                                Toast.makeText(PrepaidActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            progressDialog.dismiss();
                            break;
                    }
                }
            };

            public void run() {

                String msg;
                // Two operator names ending in STV use an "STV" prefix with a short operator
                // token, one name is rewritten to a different token, and every other operator uses
                // the "Rr" prefix with the operator string as given.
                if (operator.equalsIgnoreCase("BSNL STV"))
                {
                    msg = "STV" + "+" + "BSNL" + "+" + mobileNumber + "+" + amnt + "+" + PrefManager.getPref(PrepaidActivity.this, PrefManager.RECHARGE_REQUEST_PIN);
                }else if (operator.equalsIgnoreCase("MTNL STV"))
                {
                    msg = "STV" + "+" + "MTNL" + "+" + mobileNumber + "+" + amnt + "+" + PrefManager.getPref(PrepaidActivity.this, PrefManager.RECHARGE_REQUEST_PIN);
                }
               else if (operator.equalsIgnoreCase("Vi"))
                {
                    msg = "Rr" + "+" + "VODAFONE" + "+" + mobileNumber + "+" + amnt + "+" + PrefManager.getPref(PrepaidActivity.this, PrefManager.RECHARGE_REQUEST_PIN);
                }  
                else {
                    msg = "Rr" + "+" + operator + "+" + mobileNumber + "+" + amnt + "+" + PrefManager.getPref(PrepaidActivity.this, PrefManager.RECHARGE_REQUEST_PIN);
                }

                String grptext = "";
                try {
                    // RECHARGEURL placeholders are filled from stored preferences: the registered
                    // mobile number, the PIN as password, the command message, and the value from
                    // AppUtilsCommon.getiIMEI as the auth key.
                    String parameter = new String(AppUtils.RECHARGEURL);
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(PrepaidActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<password>", PrefManager.getPref(PrepaidActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<message>", msg);
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(PrepaidActivity.this));
                    grptext = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                    grptext = "";
                }

                Message grpresp = Message.obtain();
                grpresp.what = 2;

                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);

                grpmessageHandler2.sendMessage(grpresp);
            }

        };
        thread.start();
    }

    /**
     * Confirming the alert closes it, refreshes the balance with a new request and clears both
     * input fields, ready for the next recharge.
     */
    private void getInfoDialog(String message) {
        KAlertDialog pDialog1 = new KAlertDialog(this);
        pDialog1.setTitleText("Recharge Information");
        pDialog1.setContentText(message).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(KAlertDialog kAlertDialog) {
                kAlertDialog.dismissWithAnimation();
                showBlance();
                input_amount.setText("");
                input_prepaidnumber.setText("");
            }
        })
                .show();

    }

    /**
     * Fills the BALANCEURL placeholders by literal String.replace and starts a new task each call,
     * since an AsyncTask instance can run only once. THREAD_POOL_EXECUTOR lets the task run
     * alongside other AsyncTasks instead of waiting on the default serial executor.
     */
    void showBlance() {

        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))

                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));

        GetBalanceDetails asyncTask = new GetBalanceDetails();
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Inner task that reads balance_url when it runs and writes the parsed balance into tvbalance
     * on the main thread.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {

        public GetBalanceDetails() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Reads the whole body line by line, re-adding a newline after each line. It returns null
         * for an I/O error (a malformed URL counts as one) or an empty body. The finally block
         * disconnects and closes the reader on every path.
         */
        @Override
        protected String doInBackground(Void... params) {
            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {

                URL url = new URL(balance_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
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
            // A null result becomes empty, and parsing an empty string throws JSONException. For
            // example, a failed request leaves balance as "" and the view shows just the rupee
            // sign.
            if (res == null) {
                res = "";
            }
            Log.e("balance_url  res : ", res);

            String balance = "";


            try {
                JSONObject jsonObj = new JSONObject(res);
                // The value is discarded, but getString throws when "Message" is absent, so such a
                // reply also leaves the balance empty.
                jsonObj.getString("Message");
                JSONObject balanceobj = jsonObj.getJSONObject("Data");

                // optString gives "" when Data has no Balance, instead of throwing.
                balance = balanceobj.optString("Balance");


            } catch (final JSONException e) {
                e.printStackTrace();
            }

            // U+20B9 is the Indian rupee sign; a Balance of "150.00" displays as "₹ 150.00".
            tvbalance.setText("\u20B9 " + balance);
        }
    }

    }
