/*
 * Collects a mobile number and asks the recharge server to reset that account's pin. A click on
 * the recharge button checks the number's length, shows a progress dialog and sends one GET
 * request from a background thread. The reply comes back as a Message to a Handler on the main
 * thread. That handler shows the reply as a toast and dismisses the dialog; for a non-empty reply
 * it also opens MainActivity and closes this screen. The progressDialog field is shared between
 * the click path that opens it and the handler that closes it.
 */
package com.mobile.recharge.otava.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

public class ForgotActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "ForgotActivity";
    String status = "", MESSAGE = "";
    Button recharge;
    Toolbar toolbar;
    private String usertype;
    /**
     * progressDialog is opened in doRequest on the main thread and dismissed only inside the
     * result handler.
     */
    Dialog progressDialog, dialog;
    String amnt;
    String operatorcode;
    String mob, email, name;
    private EditText input_nm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot);
        initComponent();
    }

    /**
     * The toolbar's back arrow calls onBackPressed, so it leaves the screen the same way the
     * system back key does.
     */
    private void initComponent() {

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Forgot Password ");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        input_nm = (EditText)findViewById(R.id.input_nm);
        recharge = (Button)findViewById(R.id.recharge);
        recharge.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        if (view == recharge) {


            String mo = input_nm.getText().toString().trim();

            // Only the length is checked, after trim: inner spaces or letters still pass if the
            // total is 10 characters, and Uri.encode escapes them later.
            if (mo.length() != 10) {
                input_nm.setError("Please Enter Valid Mobile No.");
                return;
            }
            else {
                try {
                    doRequest(mo,"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    private void doRequest(final String mobileNumber, final String message) throws Exception {

        // The dialog is created on the main thread before the worker starts, so it is already
        // showing when the handler later dismisses it.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(this);

        new Thread(){
            public void run() {

                // grptext starts empty, so if either request step throws, the handler still
                // receives a message, with an empty string that selects the error toast.
                String grptext = "";
                try {
                    String reqURL ="https://recharge-api.example/ReCharge/APIs.aspx?";
                    // For mobileNumber 9876543210, the two replacements give
                    // Mob=9876543210&message=Rstpin&source=ANDROID, appended to reqURL after its
                    // '?'.
                    String parameters = "Mob=<mobile_number>&message=<message>&source=ANDROID";
                    parameters = parameters.replaceAll("<message>","Rstpin");
                    parameters = parameters.replace("<mobile_number>",Uri.encode(mobileNumber));

                    try {

                        grptext = CustomHttpClient.executeHttpGet(reqURL + parameters);


                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("error to reset pin=======");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // what is set to 2 because the handler acts only on case 2; any other value would
                // leave the dialog open.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            // This field initializer runs while the anonymous Thread is being constructed, which
            // is on the calling main thread. The no-argument Handler therefore binds to the main
            // looper, and handleMessage may touch views and start activities.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // If the activity was destroyed while the request was in flight, the handler
                    // returns before any toast or navigation.
                    if (isDestroyed()) {
                        return;
                    }

                    switch(grpmsg2.what)
                    {
                        case 2:
                            try
                            {
                                // An empty reply means the request failed, so an error is shown
                                // and this screen stays open.
                                String grpsms = grpmsg2.getData().getString("text").trim();
                                Log.e(TAG, "grpsms   "+grpsms);


                                if (grpsms.isEmpty()) {
                                    Toast.makeText(ForgotActivity.this, "Unable to reset pin, please try again", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(ForgotActivity.this, grpsms, Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(ForgotActivity.this, MainActivity.class));
                                    finish();
                                }



                            } catch (Exception e) {

                                // Any exception while reading or showing the reply ends here. The
                                // ""+ prefix turns a null exception message into the text "null"
                                // rather than failing again.
                                Toast.makeText(ForgotActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            // Dismissal sits after both branches and the catch, so the progress
                            // dialog closes whether the reply was empty, non-empty or threw.
                            progressDialog.dismiss();
                            break;
                    }
                }
            };
        }.start();

    }

    /**
     * Builds a non-cancelable custom dialog titled "Info" whose message text scrolls when long. OK
     * dismisses it and starts MainActivity without finishing this activity; Cancel only dismisses
     * it.
     */
    private void getInfoDialog(String message) {
        final Dialog dialog = new Dialog(ForgotActivity.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView mm = (TextView)dialog.findViewById(R.id.textViewtitle1);
        mm.setText("Info");
        TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textmsg.setText(message);
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
        // if button is clicked, close the custom dialog
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Intent intent = new Intent(ForgotActivity.this, MainActivity.class);
                startActivity(intent);

            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        // if button is clicked, close the custom dialog
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

}
