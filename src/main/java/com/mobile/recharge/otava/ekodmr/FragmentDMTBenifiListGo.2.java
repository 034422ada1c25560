package com.mobile.recharge.otava.ekodmr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Toast;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTBenifiListGo extends Activity {

    private TransAdapter adaptertrans;
    private Context contfrginquiry;

    private ListView lvtranslist;

    /**
     * This list is shared with the current TransAdapter, so it is changed only on the UI thread
     * inside the handler.
     */
    private List<DMTTransBean> transbeanlist = new ArrayList<DMTTransBean>();

    /**
     * This builds the ValidateCustomer request from saved preferences and runs it on
     * DownloadRemain. Exceptions while building or starting the task are only logged.
     */
    private void remainingMethod() {
        try {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
            String valdmob = sharedPreferences.getString("valimob", "");

            String parameter = new String("https://recharge-api.example/ReCharge/EKO2DMRTansfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>");
            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
            parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));

            DownloadRemain tasknews = new DownloadRemain();

            // From HONEYCOMB on, execute() runs tasks one at a time on a single serial executor.
            // The thread pool lets this request run alongside the other tasks started here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tasknews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parameter);
            } else {
                tasknews.execute(parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This fills the placeholders in AppUtils.BALANCEURL and starts DownloadBal. Only <PinNo>,
     * <MobileNo> and <ApiAuthKey> are replaced, so the template must use exactly those names.
     */
    private void balanceMethod() {
        try {
            String parameter = new String(AppUtils.BALANCEURL);
            // The same replaceAll rule applies here: a '$' or '\' in a preference value changes
            // the result.
            parameter = parameter.replaceAll("<PinNo>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<MobileNo>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
            parameter = parameter.replaceAll("<ApiAuthKey>",AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));

            DownloadBal tasknews = new DownloadBal();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                tasknews.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parameter);
            } else {
                tasknews.execute(parameter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // An absent preference gives an empty string, so the checks below never see null.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(FragmentDMTBenifiListGo.this);
        String usertype = sp.getString("", "");

        // Every branch ends the activity, whatever the stored user type is.
        if (usertype.toLowerCase().equalsIgnoreCase("dealer") || usertype.toLowerCase().equalsIgnoreCase("user")) {
            finish();

        } else if (usertype.toLowerCase().equalsIgnoreCase("admin")) {
            finish();
        } else if (usertype.toLowerCase().equalsIgnoreCase("fos")) {
            finish();
        } else {
            finish();
        }

    }

    //---------------------------Banks-----------------------------------

    private void loadBanks() {
        DownloadBanksbb taskbanksbb = new DownloadBanksbb();

        // The same executor choice as above lets the bank download run in parallel with the
        // balance and validation requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            taskbanksbb.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskbanksbb.execute();
        }

    }

    /**
     * This shows a progress dialog, fetches the transaction list on a background thread, then
     * parses the response and fills lvtranslist on the calling thread. It must be called from a
     * thread with a Looper, because the Handler binds to it.
     */
    private void doRequestTrans() throws Exception {

        final ProgressDialog progressDialog = new ProgressDialog(contfrginquiry);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            String res = "";

            @Override
            public void run() {

                // An absent "valimob" preference is sent as an empty MobileNumber.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
                String valdmob = sharedPreferences.getString("valimob", "");

                // Placeholders are replaced one by one with the saved login mobile, the "valimob"
                // validation mobile, the PIN and the device key. Every placeholder must be present
                // in the template for its value to be sent.
                String parameter = new String("https://recharge-api.example/ReCharge/EKO2DMRTansfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>");
                // replaceAll treats the first argument as a regex and the second as a replacement
                // pattern, so a '$' or '\' inside a value is read as a group reference or escape,
                // not as a literal.
                parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_PIN));
                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTBenifiListGo.this));

                // A network failure leaves res empty rather than propagating, so the UI path below
                // still runs.
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception ex) {
                    res = "";
                    ex.printStackTrace();
                }
                System.out.println("res==" + res);

                // The message carries only a "done" marker. The response travels through the
                // shared res field, which is written before sendMessage and read in handleMessage.
                Message msg = Message.obtain();
                msg.what = 2;
                String text = "done";
                Bundle bnd = new Bundle();
                bnd.putString("text", text);
                msg.setData(bnd);

                grpmessageHandler2.sendMessage(msg);
            }

            // This Handler is a field of the anonymous Thread, so it is created while the Thread
            // object is built on the calling thread, before start(). It binds to that thread's
            // Looper, so handleMessage runs there and may touch the ListView. Building the Handler
            // inside run() would bind it to the worker thread, which has no Looper.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {

                        case 2:

                            // The dialog is dismissed only when message 2 arrives. The worker
                            // always sends it, even after a network exception, because the
                            // exception is caught and res is set to "".
                            progressDialog.dismiss();

                            // wrap the single response object so it parses as a JSON array
                            res = "[" + res + "]";

                            // The list is cleared before parsing because the same instance is
                            // handed to the new adapter below and is refilled on every request.
                            transbeanlist.clear();

                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray jary = new JSONArray(res);
                                    for (int j = 0; j < jary.length(); j++) {
                                        JSONObject jbj = jary.getJSONObject(j);
                                        // Each element's "Data" holds a string that is itself a
                                        // JSON array of transactions, so it is parsed a second
                                        // time.
                                        String dataAry = jbj.getString("Data").trim();

                                        JSONArray jobArry = new JSONArray(dataAry);

                                        for (int i = 0; i < jobArry.length(); i++) {
                                            JSONObject jobj = jobArry.getJSONObject(i);
                                            DMTTransBean model = new DMTTransBean();

                                            // Each field is read on its own, so one missing key
                                            // does not drop the whole row. Missing text fields
                                            // become "NA", Id and Amount become "0", and ReceiptId
                                            // becomes "".
                                            try {
                                                String Id = jobj.getString("Id").trim();
                                                System.out.println("Id==" + Id);
                                                model.setId(Id);
                                            } catch (Exception ex) {
                                                System.out.println("error to get id-------------");
                                                model.setId("0");
                                            }

                                            try {
                                                String MobileNo = jobj.getString("MobileNo").trim();
                                                model.setMobileNo(MobileNo);
                                            } catch (Exception ex) {
                                                model.setMobileNo("NA");
                                            }

                                            try {
                                                String RecipientId = jobj.getString("RecipientId").trim();
                                                model.setRecipientId(RecipientId);
                                            } catch (Exception ex) {
                                                model.setRecipientId("NA");
                                            }

                                            try {
                                                String recipient_mobile = jobj.getString("recipient_mobile").trim();
                                                model.setRecipient_mobile(recipient_mobile);
                                            } catch (Exception ex) {
                                                model.setRecipient_mobile("NA");
                                            }

                                            try {
                                                String recipient_name = jobj.getString("recipient_name").trim();
                                                model.setRecipient_name(recipient_name);
                                            } catch (Exception ex) {
                                                model.setRecipient_name("NA");
                                            }

                                            try {
                                                String accountno = jobj.getString("accountno").trim();
                                                model.setAccountno(accountno);
                                            } catch (Exception ex) {
                                                model.setAccountno("NA");
                                            }

                                            try {
                                                String bankName = jobj.getString("bankName").trim();
                                                model.setBankName(bankName);
                                            } catch (Exception ex) {
                                                model.setBankName("NA");
                                            }

                                            try {
                                                String ifsc = jobj.getString("ifsc").trim();
                                                model.setIfsc(ifsc);
                                            } catch (Exception ex) {
                                                model.setIfsc("NA");
                                            }

                                            try {
                                                String Amount = jobj.getString("Amount").trim();
                                                System.out.println("Amount==" + Amount);
                                                model.setAmount(Amount);
                                            } catch (Exception ex) {
                                                System.out.println("error to get amount----------");
                                                model.setAmount("0");
                                            }

                                            try {
                                                String ServiceName = jobj.getString("ServiceName").trim();
                                                model.setServiceName(ServiceName);
                                            } catch (Exception ex) {
                                                model.setServiceName("NA");
                                            }

                                            try {
                                                String MDSName = jobj.getString("MDSName").trim();
                                                model.setMDSName(MDSName);
                                            } catch (Exception ex) {
                                                model.setMDSName("NA");
                                            }

                                            try {
                                                String DistName = jobj.getString("DistName").trim();
                                                model.setDistName(DistName);
                                            } catch (Exception ex) {
                                                model.setDistName("NA");
                                            }

                                            try {
                                                String CreateByUserName = jobj.getString("CreateByUserName").trim();
                                                model.setCreateByUserName(CreateByUserName);
                                            } catch (Exception ex) {
                                                model.setCreateByUserName("NA");
                                            }

                                            try {
                                                String CreatedDate = jobj.getString("CreatedDate").trim();
                                                model.setCreatedDate(CreatedDate);
                                            } catch (Exception ex) {
                                                model.setCreatedDate("NA");
                                            }

                                            try {
                                                String RechargeId = jobj.getString("RechargeId").trim();
                                                model.setRechargeId(RechargeId);
                                            } catch (Exception ex) {
                                                model.setRechargeId("NA");
                                            }

                                            try {
                                                String TransactionId = jobj.getString("TransactionId").trim();
                                                model.setTransactionId(TransactionId);
                                            } catch (Exception ex) {
                                                model.setTransactionId("NA");
                                            }

                                            try {
                                                String BankRefrenceNo = jobj.getString("BankRefrenceNo").trim();
                                                model.setBankRefrenceNo(BankRefrenceNo);
                                            } catch (Exception ex) {
                                                model.setBankRefrenceNo("NA");
                                            }

                                            try {
                                                String TransactionStatus = jobj.getString("TransactionStatus").trim();
                                                model.setTransactionStatus(TransactionStatus);
                                            } catch (Exception ex) {
                                                model.setTransactionStatus("NA");
                                            }

                                            try {
                                                String ReceiptId = jobj.getString("ReceiptId").trim();
                                                model.setReceiptId(ReceiptId);
                                            } catch (Exception ex) {
                                                model.setReceiptId("");
                                            }

                                            transbeanlist.add(model);
                                        }
                                    }
                                } catch (Exception ex) {
                                    // Any parse failure discards every row built so far, so the
                                    // list is either complete or empty, never partial.
                                    transbeanlist.clear();
                                }
                            }

                            if (transbeanlist.size() <= 0) {
                                Toast.makeText(contfrginquiry, "Data Not Available.", Toast.LENGTH_LONG).show();
                            }

                            // The adapter is rebuilt on each response, and it is set even when the
                            // list is empty, so the view always shows the latest result.
                            adaptertrans = new TransAdapter(contfrginquiry, transbeanlist);
                            lvtranslist.setAdapter(adaptertrans);
                            adaptertrans.notifyDataSetChanged();

                            break;
                    }

                }
            };

        }.start();
    }

}
