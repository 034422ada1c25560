package com.mobile.recharge.otava.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The activity handles its own three buttons through View.OnClickListener; the contact list fields
 * and cnumberc/fetchednumberc are used only by FetchFromContact.
 */
public class LoadWalletActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "OperatorActivity";
    Toolbar toolbar;
    private EditText input_amount;
    Button recharge,showqr,history;

    private GridView gridView;
    /**
     * listc and nameListc are filled together by FetchFromContact, one entry per phone row, so the
     * same index refers to the same contact in both until listc is sorted.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private ArrayAdapter<String> adapterc;
    /**
     * Each entry is the name and the number joined by a newline, which is the format the row click
     * handler splits on.
     */
    private List<String> nameListc = new ArrayList<String>();
    /**
     * After a row click this holds the row text from the newline onward.
     */
    String cnumberc = "";
    String fetchednumberc = "";
    Integer operatoricon;
    String mob,recharge_type,amnt,operator,operatorcodeRoffer,balance_url;
    /**
     * dialog holds the progress dialog of the latest server report, and that report's Handler
     * dismisses it when the response arrives.
     */
    Dialog dialog,progressDialog;
    private AppCompatImageView icondialog;
    /**
     * Stays empty until getUPITask parses the server reply, and the recharge button refuses to
     * build a payment link while it is empty.
     */
    String upi_id="";
    /**
     * URL of the QR image from the same reply; it stays empty if that fetch or its parsing fails.
     */
    String QRCodeUrl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadwallet);
        initComponent();
        // Until this task's Handler runs, upi_id is still empty, so an early recharge tap shows
        // the Invalid UPI ID toast.
        getUPITask();
    }
    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Load Wallet");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        input_amount=findViewById(R.id.input_amount);
        recharge=findViewById(R.id.recharge);
        showqr=findViewById(R.id.showqr);
        history=findViewById(R.id.history);
        recharge.setOnClickListener(this);
        showqr.setOnClickListener(this);
        history.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but a view matches only one button, so one branch runs per
        // tap.
        if(v==history){
            startActivity(new Intent(this, LoadwalletHistoryActivity.class));
        }
        if(v==showqr){
            openQRDialog();
        }
        if(v==recharge){
            amnt=input_amount.getText().toString().trim();
            // Only emptiness is checked here; any non-empty text is passed into the payment link
            // as typed.
            if(amnt.length()<=0){
                Toast.makeText(this, "Invalid Amount.", Toast.LENGTH_LONG).show();
            }else if(TextUtils.isEmpty(upi_id)){
                Toast.makeText(this, "Invalid UPI ID", Toast.LENGTH_LONG).show();
            }else{
                String userNamepref = PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO);
                // The transaction id is the stored mobile number followed by the local time to the
                // second. For example, 9876543210 followed by 14 digits in yyyyMMddHHmmss form
                // gives a 24-character id, and two taps within the same second produce the same
                // id.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String currentDateandTime = sdf.format(new Date());
                String txid=userNamepref + currentDateandTime;
                // The stored mobile number is sent as the payee name field, and the id is sent as
                // both the transaction reference and the note.
                String url = getUPIString(upi_id, userNamepref, txid, input_amount.getText().toString().trim());
                try {
                    Uri uri = Uri.parse(url);
                    Log.e(TAG, "onClick: uri: "+uri );
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // onActivityResult does not check request code 1; any returned Intent that
                    // carries data is treated as this payment's result.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    Toast.makeText(this, "No Activity found perform this action", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Exception: : "+e );
                }
            }
        }
    }
    /**
     * Shows the QR image for a manual transfer, then collects the transfer reference (UTR) and the
     * amount paid and reports them to the server. Inside this method, the dialog's own
     * input_amount field shadows the activity's amount field.
     */
    private void openQRDialog() {
        final Dialog viewDialogqr = new Dialog(LoadWalletActivity.this);
        viewDialogqr.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogqr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_qr, null);
        viewDialogqr.setContentView(dialogView);
        viewDialogqr.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        viewDialogqr.show();
        ImageView ivqr=viewDialogqr.findViewById(R.id.ivqr);
        final EditText inpurnumber=viewDialogqr.findViewById(R.id.inpurnumber);
        final EditText input_amount=viewDialogqr.findViewById(R.id.input_amount);
        Button btnotpsendresend=viewDialogqr.findViewById(R.id.btnotpsendresend);
        Button btnotpcancel=viewDialogqr.findViewById(R.id.btnotpcancel);
        Log.e(TAG, "QRCodeUrl   "+QRCodeUrl );
        // Glide loads the image asynchronously; the dialog is already showing, so the image
        // appears once the download finishes.
        Glide.with(this).load(QRCodeUrl).into(ivqr);
        btnotpsendresend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                String urtnumber = inpurnumber.getText().toString().trim();
                String amunt = input_amount.getText().toString().trim();
                if(TextUtils.isEmpty(urtnumber)){
                    Toast.makeText(LoadWalletActivity.this, "Enter valid UTR Number", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(amunt)){
                    Toast.makeText(LoadWalletActivity.this, "Enter valid Amount", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Each placeholder is replaced with replaceAll. The UTR, amount and remark are
                    // URL-encoded, while the stored mobile number, the pin and the getiIMEI value
                    // are inserted unchanged.
                    String parameters = new String("https://api.walletservice.example/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceFromAdmin?MobileNo=<mobile_number>&PinNo=<pinno>&transferID=<transferID>&paidAmount=<paidAmount>&userRemark=<userRemark>&ApiAuthKey=<ApiAuthKey>");
                    parameters = parameters.replaceAll("<mobile_number>", PrefManager.getPref(LoadWalletActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameters = parameters.replaceAll("<pinno>", PrefManager.getPref(LoadWalletActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                    parameters = parameters.replaceAll("<transferID>", URLEncoder.encode(urtnumber));
                    // On this manual path the remark is always sent empty.
                    parameters = parameters.replaceAll("<userRemark>", URLEncoder.encode(""));
                    parameters = parameters.replaceAll("<paidAmount>", URLEncoder.encode(amunt));
                    parameters = parameters.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(LoadWalletActivity.this));
                    final String urllogin = parameters;
                    // Stored in the shared dialog field so the Handler below can dismiss it when
                    // the response arrives.
                    dialog = AppUtilsCommon.showDialogProgressBarNew(LoadWalletActivity.this);
                    // The network call runs off the main thread. The result always comes back as a
                    // message with what = 2 and the body under key text, which stays an empty
                    // string when the request throws.
                    Thread t = new Thread() {
                        public void run() {
                            String res = "";
                            Message responseMessage = Message.obtain();
                            responseMessage.what = 2;
                            try {
                                res = CustomHttpClient.executeHttpGet(urllogin);
                                Bundle b = new Bundle();
                                b.putString("text", res);
                                responseMessage.setData(b);
                            } catch (IOException e) {
                                Bundle b = new Bundle();
                                b.putString("text", res);
                                responseMessage.setData(b);
                                e.printStackTrace();
                            } catch (Exception e) {
                                Bundle b = new Bundle();
                                b.putString("text", res);
                                responseMessage.setData(b);
                                e.printStackTrace();
                            }
                            messageHandler.sendMessage(responseMessage);
                        }

                        // This Handler is created with the no-argument constructor while the
                        // thread object is being built on the main thread. It therefore binds to
                        // the main Looper, and handleMessage runs on the UI thread.
                        private Handler messageHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                // If the activity was destroyed while the request was running, the
                                // UI steps are skipped so nothing tries to show a dialog on a
                                // window that is gone.
                                if (isDestroyed()) {
                                    return;
                                }
                                switch (msg.what) {
                                    case 2:
                                        dialog.dismiss();
                                        String text = msg.getData().getString("text").trim();
                                        System.out.println("Response = " + text);
                                        if (text != null && !text.equals("")) {
                                            String Status = "", Message="";

                                            try {
                                                // If the reply is not JSON or lacks a Status key,
                                                // Status stays empty and the error branch runs;
                                                // Message then holds the exception text but is not
                                                // shown.
                                                JSONObject jo = new JSONObject(text);
                                                Status = jo.getString("Status").trim();
                                                Message = jo.getString("Message").trim();
                                            } catch (Exception e) {
                                                Message = e.getMessage();
                                            }
                                            // Only a Status of True, in any letter case, shows the
                                            // server's Message; every other reply shows the
                                            // generic error text.
                                            if (Status.equalsIgnoreCase("True")) {
                                                getInfoDialog(Message);
                                            } else {
                                                getInfoDialog("Error..!!");
                                            }
                                        } else {
                                            Toast.makeText(LoadWalletActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                }
                            }
                        };
                    };
                    t.start();

                }
            }
        });
        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                viewDialogqr.dismiss();
            }
        });
    }
    /**
     * Shows msg in an alert. Confirming the alert clears the activity's amount field, so the next
     * app payment starts from an empty amount.
     */
    private void getInfoDialog(String msg){
        new KAlertDialog(this)
                .setTitleText("Recharge Information")
                .setContentText(msg).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(KAlertDialog kAlertDialog) {
                kAlertDialog.dismissWithAnimation();
                input_amount.setText("");
            }
        })
                .show();
    }
    //UPI String function
    private String getUPIString(String vpa, String name, String orderId, String amount) {
        return ("upi://pay?pa=" + vpa + "&pn=" + name + "&mc=0000" + "&tr=" + orderId +
                "&tn=" + orderId + "&am=" + amount + "&cu=INR").replace(" ", "+");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent is ignored, and no message is shown.
        if (data != null) {
            String res = data.getStringExtra("response");
            Log.e(TAG, "res "+res );
            String status = data.getStringExtra("Status");
            String txnId = data.getStringExtra("txnId");
            Log.e(TAG, "status "+status );
            Log.e(TAG, "txnId "+txnId );
            // Status is matched case-insensitively as a substring, so SUCCESS and Success both
            // count; a missing Status goes to Payment Failed.
            if (status != null && status.toLowerCase().contains("Success".toLowerCase())) {
                Toast.makeText(LoadWalletActivity.this, "Payment Successful", Toast.LENGTH_SHORT).show();
                // Reports the app payment by the txnId the payment app returned. It sends the
                // Status text as the remark and uses whatever is still in the main amount field as
                // the paid amount.
                String parameters = new String("https://api.walletservice.example/ReCharge/UpiPaymentRequestApi.asmx/LoadBalanceFromAdminViaRefNo?MobileNo=<mobile_number>&PinNo=<pinno>&refNo=<transferID>&paidAmount=<paidAmount>&userRemark=<userRemark>&ApiAuthKey=<ApiAuthKey>");
                parameters = parameters.replaceAll("<mobile_number>", PrefManager.getPref(LoadWalletActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                parameters = parameters.replaceAll("<pinno>", PrefManager.getPref(LoadWalletActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                // A missing txnId is sent as an empty refNo.
                parameters = parameters.replaceAll("<transferID>", URLEncoder.encode(txnId == null ? "" : txnId));
                parameters = parameters.replaceAll("<userRemark>", URLEncoder.encode(status));
                parameters = parameters.replaceAll("<paidAmount>", URLEncoder.encode(input_amount.getText().toString().trim()));
                parameters = parameters.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(LoadWalletActivity.this));
                final String urllogin = parameters;
                dialog = AppUtilsCommon.showDialogProgressBarNew(LoadWalletActivity.this);
                Thread t = new Thread() {
                    public void run() {
                        String res = "";
                        Message responseMessage = Message.obtain();
                        responseMessage.what = 2;
                        try {
                            res = CustomHttpClient.executeHttpGet(urllogin);
                            Bundle b = new Bundle();
                            b.putString("text", res);
                            responseMessage.setData(b);
                        } catch (IOException e) {
                            Bundle b = new Bundle();
                            b.putString("text", res);
                            responseMessage.setData(b);
                            e.printStackTrace();
                        } catch (Exception e) {
                            Bundle b = new Bundle();
                            b.putString("text", res);
                            responseMessage.setData(b);
                            e.printStackTrace();
                        }
                        messageHandler.sendMessage(responseMessage);
                    }

                    private Handler messageHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (isDestroyed()) {
                                return;
                            }
                            switch (msg.what) {
                                case 2:
                                    dialog.dismiss();
                                    String text = msg.getData().getString("text").trim();
                                    System.out.println("Response = " + text);
                                    if (text != null && !text.equals("")) {
                                        String Status = "", Message="";

                                        try {
                                            JSONObject jo = new JSONObject(text);
                                            Status = jo.getString("Status").trim();
                                            Message = jo.getString("Message").trim();
                                        } catch (Exception e) {
                                            Message = e.getMessage();
                                        }
                                        // If the server does not confirm the reference, the QR
                                        // dialog opens so the user can submit the UTR by hand
                                        // instead.
                                        if (Status.equalsIgnoreCase("True")) {
                                            getInfoDialog(Message);
                                        } else {
                                            openQRDialog();
                                        }
                                    } else {
                                        Toast.makeText(LoadWalletActivity.this, "Sorry!! Error to connect.", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                            }
                        }
                    };
                };
                t.start();
            } else {
                // Also reached when a Status is present but does not contain the success text.
                getInfoDialog("Payment Failed");
            }
        }
    }
    /**
     * Opens a full-screen, searchable list of phone contacts, and picking a row writes that
     * contact's last ten digits into edt. The value returned is cnumberc as it stands when the
     * dialog opens, because the pick happens later in the click listener.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog viewDialog = new Dialog(this);
        viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.contactsearch, null);
        viewDialog.setContentView(dialogView);
        viewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog.show();
        ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);
        listc.clear();
        nameListc.clear();
        // Queries every phone-number row with all columns, so a contact with several numbers
        // appears once for each number.
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contactBean = new ContactBean();
            contactBean.setName(name);
            contactBean.setPhoneNo(phoneNumber);
            listc.add(contactBean);
            nameListc.add(name + "\n" + phoneNumber);
        }
        phones.close();
        adapterc = new ArrayAdapter<String>(LoadWalletActivity.this, R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                cnumberc = ((TextView) v).getText().toString();
                // Keeps the text from the newline on, which is the number with a leading newline;
                // trim on the next steps removes that newline.
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                // Strips every non-digit character; for example, +91 98765-43210 becomes
                // 919876543210, and the length check below then keeps the last ten digits,
                // 9876543210.
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";
            }
        });

        EditText inputSearch = (EditText) dialogView.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter works on the displayed name-and-number strings, so typing digits
                // matches numbers as well as names.
                adapterc.getFilter().filter(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        if (listc != null && listc.size() != 0) {
            // String.compareTo is case-sensitive, so names starting with an uppercase letter sort
            // before those starting with a lowercase letter.
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean obj1, ContactBean obj2) {
                    int num = obj1.getName().compareTo(obj2.getName());
                    return num;
                }
            });
        }
        return cnumberc;
    }
    /**
     * Fetches the admin UPI details. The message Bundle carries only an empty text value; the
     * Handler reads the raw body from this thread object's resp field.
     */
    protected void getUPITask() {
        // This local progress dialog is separate from the activity's progressDialog field, and the
        // Handler dismisses it whether or not parsing succeeds.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(LoadWalletActivity.this);
        Thread t = new Thread() {
            String resp = "";
            Message response = Message.obtain();

            public void run() {
                try {
                    response.what = 2;
                    String parameter = new String("https://api.walletservice.example/ReCharge/UpiPaymentRequestApi.asmx/AdminUpiDetails?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(LoadWalletActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(LoadWalletActivity.this, PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(LoadWalletActivity.this));
                    resp = CustomHttpClient.executeHttpGet(parameter);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    response.setData(b);
                } catch (Exception e) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    response.setData(b);
                    e.printStackTrace();
                    resp = "";
                }
                messageHandler.sendMessage(response);
            }

            private Handler messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (isDestroyed()) {
                        return;
                    }
                    switch (msg.what) {
                        case 2:
                            Log.e(TAG, "resp   "+resp );
                            // An empty resp, whether from an exception or an empty body, leaves
                            // upi_id and QRCodeUrl unchanged.
                            if (!resp.equalsIgnoreCase("")) {
                                try {
                                    // Expects Data.UpiDetails to hold Address and QRCodeUrl, and
                                    // any missing key ends parsing silently. Address is read
                                    // first, so a reply with no QRCodeUrl still sets upi_id.
                                    JSONObject respobj = new JSONObject(resp);
                                    JSONObject jsonObject1 = respobj.getJSONObject("Data");
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("UpiDetails");
                                    upi_id = jsonObject2.getString("Address");
                                    QRCodeUrl=jsonObject2.getString("QRCodeUrl");
                                } catch (Exception ignored) {
                                }
                            }
                            progressDialog.dismiss();
                            break;
                    }
                }
            };
        };
        t.start();
    }
    public String SplRemoverInt(String name) {
        // Removes every non-digit character; an input with no digits gives an empty string.
        return name.replaceAll("[^\\d]", "");
    }
}
