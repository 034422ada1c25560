/*
 * Takes a ten-digit number and an amount for the operator passed in the intent, shows them in a
 * confirm dialog, then sends a "PP" request on a worker thread and shows the server's reply in an
 * alert. onCreate must read the intent extras before initComponent, because the toolbar title,
 * operator label and icon all come from them. mob and amnt carry the checked input from the
 * recharge click to the confirm dialog's OK handler. The balance is fetched when the screen opens
 * and again after each reply alert is confirmed.
 */
package com.mobile.recharge.otava.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Postpaid bill payment for the operator chosen in OperatorActivity (command "PP"). */
public class PostpaidActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "PostpaidActivity";
    /**
     * Set by showBlance and read by GetBalanceDetails on its worker thread, so it must be assigned
     * before the task starts.
     */
    String balance_url;
    /**
     * Filled on the recharge click after trimming, then read by the confirm dialog and its OK
     * handler; each new click overwrites them.
     */
    String mob, amnt;
    String operator, operatorcode, recharge_type;
    /**
     * Index into postpaidProvidersImage, so it must be 0 to 5; a missing extra gives 0 and the
     * first image.
     */
    Integer operatoricon;
    Toolbar toolbar;

    private TextView input_op;
    private TextView tvbalance;
    private EditText input_prepaidnumber, input_amount;
    Button recharge;
    private AppCompatImageView icon;
    private AppCompatImageView phonebok;
    /**
     * The progress dialog of the latest request, which the reply handler dismisses.
     */
    Dialog progressDialog;

    /** Ordered like OperatorActivity's postpaid grid, whose position arrives as "operatoricon". */
    private final Integer[] postpaidProvidersImage = {
            R.drawable.vodafone, R.drawable.airtel, R.drawable.idea,
            R.drawable.bsnl, R.drawable.reliancejio, R.drawable.mtnl};

    /**
     * Backs adapterc. It is cleared and refilled each time the phonebook icon opens the contact
     * dialog.
     */
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postpaid);
        recharge_type = getIntent().getStringExtra("rechargetype");
        operator = getIntent().getStringExtra("operator");
        operatorcode = getIntent().getStringExtra("operatorcode");
        // getIntExtra returns 0 when the extra is absent.
        operatoricon = getIntent().getIntExtra("operatoricon", 0);
        initComponent();
        // Starts the first balance fetch; the balance text appears only when the network reply
        // arrives.
        showBlance();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(recharge_type);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        input_op = findViewById(R.id.input_op);
        phonebok = findViewById(R.id.phonebok);
        tvbalance = findViewById(R.id.balance);
        input_prepaidnumber = findViewById(R.id.input_prepaidnumber);
        input_amount = findViewById(R.id.input_amount);
        recharge = findViewById(R.id.recharge);
        icon = findViewById(R.id.icon);

        // The image is picked by the grid position passed in, not by the operator name.
        icon.setImageResource(postpaidProvidersImage[operatoricon]);
        input_op.setText(operator);

        recharge.setOnClickListener(this);
        phonebok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == recharge) {
            mob = input_prepaidnumber.getText().toString().trim();
            amnt = input_amount.getText().toString().trim();

            // Only the length is checked, after trimming; for example " 98765 43210 " trims to 11
            // characters and is refused.
            if (mob.length() != 10) {
                Toast.makeText(this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                return;
            }
            // Any non-empty amount passes and is sent as typed.
            if (amnt.length() <= 0) {
                Toast.makeText(this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                return;
            }
            // Nothing is sent until the dialog's OK button is pressed.
            createConfirmDialog();
        }
        // A separate if rather than else; the two views are distinct, so at most one branch runs
        // per click.
        if (view == phonebok) {
            FetchFromContact(input_prepaidnumber);
        }
    }

    /** Lists the phone's contacts; a tap puts the last ten digits of the number into edt. */
    private void FetchFromContact(final EditText edt) {
        final Dialog viewDialog = new Dialog(PostpaidActivity.this);
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.contactsearch, null);
        viewDialog.setContentView(dialogView);
        viewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialog.show();

        ListView listView = dialogView.findViewById(R.id.ListView01);
        // Clearing stops a second opening of the dialog from appending the contacts again.
        nameListc.clear();
        ContentResolver cr = getContentResolver();
        // Phone.CONTENT_URI has one row per phone number, so a contact with two numbers is listed
        // twice; rows come sorted by display name.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // When the query returns null, the list stays empty and the dialog shows no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Row text is name, newline, number; the click handler finds the number by that
                // newline.
                nameListc.add(name + "\n" + phoneNumber);
            }
            cursor.close();
        }

        adapterc = new ArrayAdapter<String>(this, R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is read from the tapped row view, so the right entry is used even while
                // the list is filtered.
                String text = ((TextView) view).getText().toString();
                // Everything from the newline on, reduced to digits. Example: "Home\n+91
                // 98765-43210" gives "919876543210", 12 digits, which the next step cuts to
                // "9876543210".
                String number = text.substring(text.indexOf("\n")).replaceAll("[^0-9]", "");
                // A number of ten digits or fewer is kept whole; one shorter than ten is later
                // refused by the length check on recharge.
                if (number.length() > 10) {
                    number = number.substring(number.length() - 10);
                }
                edt.setText(number, TextView.BufferType.EDITABLE);
                viewDialog.dismiss();
            }
        });
        EditText inputSearch = dialogView.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter's filter matches the typed text against the whole row string, name
                // and number.
                adapterc.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void createConfirmDialog() {
        final Dialog dialog2 = new Dialog(PostpaidActivity.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.newcustomdialog);
        dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_number = dialog2.findViewById(R.id.tv_number);
        TextView tv_op = dialog2.findViewById(R.id.tv_op);
        TextView tv_amount = dialog2.findViewById(R.id.tv_amount);
        ImageView imageView = dialog2.findViewById(R.id.icon);
        // Uses the same operatoricon index as the screen icon.
        imageView.setImageResource(postpaidProvidersImage[operatoricon]);
        tv_op.setText(operator);
        tv_number.setText(mob);
        tv_amount.setText(amnt);

        Button buttonOK = dialog2.findViewById(R.id.btnOk);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mob and amnt as they stand when OK is pressed; doRequest shows its own
                // progress dialog.
                doRequest(mob, amnt);
                dialog2.dismiss();
            }
        });

        Button buttonCancel = dialog2.findViewById(R.id.btnCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        dialog2.show();
    }

    /** Sends "PP <operator> <number> <amount> <PIN>" and shows the reply. */
    private void doRequest(final String mobileNumber, final String amount) {
        // Shown before the thread starts and dismissed only in replyHandler.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(PostpaidActivity.this);

        // A Handler built with no looper binds to the current thread's looper, here the main
        // thread, so handleMessage can touch dialogs.
        final Handler replyHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Once the activity is destroyed there is no window for the dialogs, so the reply
                // is dropped.
                if (isDestroyed()) {
                    return;
                }
                progressDialog.dismiss();
                // When the request failed the text is empty, so the alert opens with no message.
                getInfoDialog(msg.getData().getString("text").trim());
            }
        };

        new Thread() {
            public void run() {
                // Fields are joined by plus signs in this order: command, operator name, number,
                // amount, stored PIN.
                String msg = "PP" + "+" + operator + "+" + mobileNumber + "+" + amount + "+" + PrefManager.getPref(PostpaidActivity.this, PrefManager.RECHARGE_REQUEST_PIN);
                String text;
                try {
                    // The stored mobile, the message and the key from AppUtilsCommon fill the
                    // RECHARGEURL placeholders.
                    String parameter = AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(PostpaidActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replace("<message>", msg)
                            .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(PostpaidActivity.this));
                    text = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    Log.e(TAG, "postpaid request failed " + e);
                    text = "";
                }
                // The reply goes through a Bundle under the key "text", which handleMessage reads
                // back.
                Message reply = Message.obtain();
                Bundle b = new Bundle();
                b.putString("text", text);
                reply.setData(b);
                replyHandler.sendMessage(reply);
            }
        }.start();
    }

    private void getInfoDialog(String message) {
        new KAlertDialog(this)
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        // Confirming refreshes the balance and clears both inputs, ready for the
                        // next payment.
                        kAlertDialog.dismissWithAnimation();
                        showBlance();
                        input_amount.setText("");
                        input_prepaidnumber.setText("");
                    }
                }).show();
    }

    void showBlance() {
        // Kept in a field so that GetBalanceDetails can read it when it runs.
        balance_url = AppUtils.BALANCEURL.replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks rather than waiting
        // in the serial queue.
        new GetBalanceDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches the balance off the main thread and shows it in onPostExecute, which runs on the
     * main thread.
     */
    public class GetBalanceDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                return CustomHttpClient.executeHttpGet(balance_url);
            } catch (Exception e) {
                // A failed request yields "", which onPostExecute cannot parse, so the balance
                // stays empty.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String res) {
            String balance = "";
            try {
                // Expects {"Data":{"Balance":...}}. optString gives "" when Balance is missing,
                // and an empty or non-JSON reply throws, leaving balance as "".
                balance = new JSONObject(res).getJSONObject("Data").optString("Balance");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After a failure only the rupee sign and a space are shown.
            tvbalance.setText("\u20B9 " + balance);
        }
    }
}
