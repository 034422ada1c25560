/*
 * Drives a vertical stepper in which each step is one money transfer from the given list of
 * transfer models. For each step's content view, a background thread waits briefly, then a
 * main-thread handler builds a GET URL from saved preferences and the step's model, wires the
 * Continue button and, only when the step's state is 1, starts the transfer. The transfer runs on
 * another thread, parses the JSON "Data" object, advances the stepper on success and writes the
 * outcome into the step's action text, showing an info dialog when the request throws. Status and
 * transaction id are kept in fields that every step's thread writes.
 */
package com.mobile.recharge.otava.activitydmr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.kinda.alert.KAlertDialog;
import com.liefery.android.vertical_stepper_view.VerticalStepperAdapter;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.FinalTransferModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class MainStepperAdapter extends VerticalStepperAdapter {
    Dialog progressDialog77;
    ArrayList<FinalTransferModel> finalTransferModelArrayList;
    Context context;
    private String TAG = "MainStepperAdapter";
    /**
     * status and CBYTransID are overwritten by each transfer thread as its response is parsed, so
     * they hold whichever step's response was parsed last.
     */
    String balance_url, CBYTransID,Balance,status;
    public MainStepperAdapter(Context context,  ArrayList<FinalTransferModel> finalTransferModelArrayList) {
        super(context);
        this.finalTransferModelArrayList = finalTransferModelArrayList;
        this.context = context;
        // The list must be non-null here, because its size is read for logging before getCount's
        // null check can apply.
        Log.e(TAG, "finalTransferModelArrayList  " + finalTransferModelArrayList.size());
    }

    @Override
    public CharSequence getTitle(int position) {
        // Titles show the amount exactly as the model stores it, for example "Transfer Amount  :
        // 500".
        return "Transfer Amount  :  " + finalTransferModelArrayList.get(position).getAmtint13();
    }

    @Override
    public CharSequence getSummary(int position) {
        return null;
    }


    @Override
    public boolean isEditable(int position) {
        // Boolean.parseBoolean(null) yields false, so no step is editable.
        return Boolean.parseBoolean(null);
    }

    @Override
    public int getState(int position) {

        return super.getState(position);

    }

    @Override
    public int getCount() {
        // A null list yields zero steps instead of throwing.
        return finalTransferModelArrayList != null ? finalTransferModelArrayList.size() : 0;
    }

    @Override
    public Void getItem(int position) {
        return null;
    }




    @Override
    public View onCreateContentView(final Context context, final int position) {
        View content = new MainItemView(context);
        // The state is read once, when the view is created, and the handler later uses this
        // captured value to decide whether to send the transfer.
        final int state = getState(position);

        Log.e("Statte  : ", String.valueOf(getState(position)));
        final FinalTransferModel finalTransferModel = finalTransferModelArrayList.get(position);
        TextView actionContinue = (TextView) content.findViewById(R.id.action_continue);

        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to an empty string when no value is saved under "valimob", so the
        // sender-mobile parameter is then empty.
        final String valdmob = sharedPrefsdd.getString("valimob", "");


        new Thread() {
            // Field initializers of the anonymous Thread run when it is constructed on the calling
            // thread, so this progress dialog appears before run starts and shadows the adapter's
            // field of the same name.
            Dialog progressDialog77 = AppUtilsCommon.showDialogProgressBar(context);

            @Override
            public void run() {

                // Short delay before the transfer request is built on the main thread
                int spentTillNow = 0;
                int timeToSpend = 1 * 300;
                // Sleeps in 100 ms slices until 300 ms have passed; an interrupt ends the wait
                // early and the message is still sent.
                while (spentTillNow < timeToSpend) {
                    try {
                        sleep(100);
                        spentTillNow += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }


            // Created in a field initializer through the no-argument constructor, this Handler
            // binds to the Looper of the thread that constructed the Thread object, so
            // handleMessage runs there and not on the sleeping worker.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {

                    super.handleMessage(grpmsg2);

                    switch (grpmsg2.what) {
                        case 2:

                            try {

                                // Each placeholder below is swapped by replaceAll; "<pinno>"
                                // cannot match "<pinno2>" because the closing bracket is part of
                                // the pattern, so both PIN fields are filled separately.
                                String parameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");
                                parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO));
                                parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN));

                                parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN));
                                parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                                parameter = parameter.replaceAll("<amnt>", "" + finalTransferModel.getAmtint13());
                                // Beneficiary fields and the service name are URL-encoded, while
                                // the mobile number, PIN, amount and ApiAuthKey are inserted as
                                // stored.
                                parameter = parameter.replaceAll("<benid>", URLEncoder.encode(finalTransferModel.getRid()));

                                parameter = parameter.replaceAll("<benmob>", URLEncoder.encode(finalTransferModel.getRmob()));
                                parameter = parameter.replaceAll("<bennm>", URLEncoder.encode(finalTransferModel.getBbstr12()));
                                parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(finalTransferModel.getBbstr22()));
                                parameter = parameter.replaceAll("<accno>", URLEncoder.encode(finalTransferModel.getBbstr32()));
                                parameter = parameter.replaceAll("<ifsc>", URLEncoder.encode(finalTransferModel.getBbstr42()));

                                parameter = parameter.replaceAll("<imnft>", URLEncoder.encode(finalTransferModel.getFnlimpsneft()));

                                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(context));

                                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

                                Log.e(TAG, "url" + position);



                                final String finalParameter = parameter;
                                // The Continue button advances the stepper manually, independent
                                // of whether a transfer was sent.
                                actionContinue.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        next();
                                        notifyDataSetChanged();
                                    }
                                });

                                try {
                                    // Only a step whose captured state is 1 fires the request; a
                                    // non-numeric amount makes parseInt throw, which the inner
                                    // catch absorbs so the dialog is still dismissed.
                                    if (state == 1) {
                                        doRequestTransferbb(finalParameter, finalTransferModel.getFnlsplitmsg(), position, position, Integer.parseInt(finalTransferModel.getAmtint13()), actionContinue);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Reached after both normal and failed URL building, since every
                            // exception above is caught.
                            progressDialog77.dismiss();
                            break;
                    }
                }
            };
        }.start();


        return content;
    }

    /**
     * Position is passed as both i6 and countforloop, so message prefixes use the step's
     * zero-based index.
     */
    private void doRequestTransferbb(String message, final String fnlsplitmsg, final int i6, final int countforloop, int amount, final TextView actionContinue) throws Exception {
        try {
            // The cast needs an Activity context; any failure to hide the keyboard is logged and
            // the request still proceeds.
            AppUtils.hideKeyBoard(((Activity)context));
        } catch (Exception e) {
            e.printStackTrace();
        }



        final String url = message;
        new Thread() {
            @Override
            public void run() {
                String message = url;
        try {
            String res = CustomHttpClient.executeHttpGet(message);

            System.out.println(i6+"==res=="+res);

            // A null or empty body skips parsing and reports, for step 2 and amount 500, "2).
            // Transfer Amount = Rs.500 No Response".
            if (res != null && res.length() > 0) {

                try {
                    JSONObject jsonObject1=new JSONObject(res);
                    JSONObject jsonObject=jsonObject1.getJSONObject("Data");
                    // Any missing key or malformed JSON falls to the catch, which forces status to
                    // "false" so the success check below fails.
                    status = jsonObject.getString("status");
                    message = jsonObject.getString("message");
                    CBYTransID = jsonObject.getString("CBYTransID");
                }
                catch (Exception e) {
                    status="false";
                    message = i6 + "). Transfer Amount = Rs." + amount + " Invalid Response";
                }

                // Success is a case-insensitive "True"; the stepper is advanced on the button's UI
                // thread because next and notifyDataSetChanged touch views.
                if (status.equalsIgnoreCase("True")) {


                    actionContinue.post(() -> {
                        next();
                        notifyDataSetChanged();
                    });

                }
            } else {
                message = i6 + "). Transfer Amount = Rs." + amount + " No Response";
            }

            // Whatever message ended up chosen, server text or a fallback, becomes the button
            // label via post so it is set on the UI thread.
            final String text = message;
            actionContinue.post(() -> actionContinue.setText(text));


        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // Thrown errors, including network failures from executeHttpGet, both relabel the step
            // and open a dialog, both posted to the UI thread.
            actionContinue.post(() -> {
                actionContinue.setText(i6 + "). Transfer Amount = Rs." + amount + " Failed");
                getInfoDialog(i6 + "). Transfer Amount = Rs." + amount + " Failed");
            });
        }
            }
        }.start();
    }



    /**
     * Shows a single-button information alert; called from posted code, so it runs on the UI
     * thread.
     */
    private void getInfoDialog(String message) {
        new KAlertDialog(context)
                .setTitleText("Information")
                .setContentText(message.toString())
                .setConfirmClickListener(kAlertDialog -> {
                    // The confirm handler animates the dismissal and then calls dismiss directly
                    // as well.
                    kAlertDialog.dismissWithAnimation();
                    kAlertDialog.dismiss();
                })
                .show();
    }
}
