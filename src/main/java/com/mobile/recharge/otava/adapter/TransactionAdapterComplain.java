/*
 * Binds a list of transaction records to expandable rows in a RecyclerView and lets the user file
 * a complaint on a transaction or ask for a complaint's status. Each bound row fills its text
 * views from the model, picks a service icon by name and a status icon, and wires three click
 * handlers. Both request flows build a URL from AppUtils.RECHARGEURL by filling its placeholders
 * with the stored mobile number, a plus-separated command message and the device key. They then
 * pass that URL to the inner Downloader task. Downloader shows the adapter-wide progress dialog
 * while the request runs off the main thread, then shows the reply in an alert.
 */
package com.mobile.recharge.otava.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.TranscationModel;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.webservices.Download;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

public class TransactionAdapterComplain extends RecyclerView.Adapter<TransactionAdapterComplain.CreditHolder> {

    List<TranscationModel> transactionList;
    Context context;
    /**
     * complaint_url and complainStatus_url are only read, in log output. Message is the text shown
     * in the confirm dialogs and is assigned by the complaint-status click handler, so the
     * complaint confirm dialog shows whatever that handler last stored.
     */
    String complaint_url,complainStatus_url,Message;
    /**
     * One dialog is shared by every Downloader. It is replaced each time onCreateViewHolder runs,
     * so a request shows and hides the dialog created most recently.
     */
    ProgressDialog progressDialog;
    String TAG = "TransactionAdapter1";

    public TransactionAdapterComplain(List<TranscationModel> transactionList, Context context) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crdrrow1complain, viewGroup, false);
        // The dialog is built from the adapter's context, not the parent's. A new one is made per
        // new holder, but it goes into the single shared field.
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, final int position) {
        // Each getter result is converted with toString, so a null field in the model throws
        // NullPointerException and the row fails to bind.
        TranscationModel model = transactionList.get(position);
        model.getI().toString();
        final String serviceName = model.getServiceName().toString();
        final String mobile = model.getMobileNo().toString();
        // extracts the millisecond timestamp from the created date string
        final Date date = new Date(Long.parseLong(model.getCreatedDate().toString().substring(6, 19)));
        final String openingbal = model.getOpeningBal().toString();
        final String closing = model.getClosingBal().toString();
        final String recharge_amt = model.getAmount().toString();
        final String recharge_type = model.getRechargeType().toString();
        final String recharge_id = model.getRechargeId().toString();
        String status = model.getStatus().toString();
        String txid = model.getOperatorId().toString();


        holder.tv_mobile.setText(mobile);
        holder.tv_transaction1.setText(txid);
        holder.tv_serviceName.setText(serviceName);
        holder.tv_amount.setText(recharge_amt);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_openingBal.setText(openingbal);
        holder.tv_closingBal.setText(closing);
        // Concatenating with an empty string uses Date.toString, which formats in the device's
        // default time zone.
        holder.tv_Date.setText(date + "");
        holder.tv_type.setText(recharge_type);


        // The service name is lowercased and trimmed to match a drawable resource name. A name
        // such as "Gas Bill" becomes "gas bill", which has no matching resource, so the row falls
        // back to the roundedtphoto drawable.
        String iv_service = serviceName.toLowerCase().trim();
        Log.e(TAG,"iv_service : "+iv_service);

        // getImage returns null when no drawable has that name, so the lookup runs once to test
        // and again to set the background.
        if (getImage(context, iv_service)==null) {
            holder.iv_service.setBackground(getImage(context, "roundedtphoto"));
        } else {

            holder.iv_service.setBackground(getImage(context, iv_service));
        }

        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only when this view and all its ancestors are visible. Each tap
                // flips the detail section between gone and visible and changes the label to
                // match.
                if (holder.relativeLayout.isShown()){
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");

                }else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");
                }

            }
        });

        // Only the exact strings Requested, Fail and Success are handled. Any other status leaves
        // the status icon and rltv_seemore1 as the recycled holder last had them. rltv_seemore1 is
        // shown for requested and successful transactions and hidden for failed ones.
        if (status.equals("Requested")) {
            holder.iv_status.setBackgroundResource(R.drawable.pending);
            holder.rltv_seemore1.setVisibility(View.VISIBLE);

        } else if (status.equals("Fail")) {
            holder.iv_status.setBackgroundResource(R.drawable.fail);
            holder.rltv_seemore1.setVisibility(View.GONE);

        } else if (status.equals("Success")) {
            holder.iv_status.setBackgroundResource(R.drawable.success);
            holder.rltv_seemore1.setVisibility(View.VISIBLE);
        }

        holder.btn_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh dialog is built on each tap. requestWindowFeature has to run before
                // setContentView, and setLayout runs after it so the dialog spans the full width.
                final Dialog dialog = new Dialog(context);
                dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customdialogcomplain);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tittle1 = (TextView) dialog.findViewById(R.id.textViewtitle1);
                tittle1.setText("Info");
                final EditText text = (EditText) dialog.findViewById(R.id.textViewmsg1);
                text.setText("");
                text.setMovementMethod(new ScrollingMovementMethod());
                dialog.setCancelable(false);
                Button btnOK = (Button) dialog.findViewById(R.id.BTN_OK1);
                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm step is a second dialog. The typed text is still read from
                        // the EditText of the first dialog after that dialog is dismissed below,
                        // because the closure keeps the reference.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Confirm Details");
                        builder.setMessage(Message)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Log.e(TAG,"------>mobileurl" + complaint_url);
                                        // With no network only a toast is shown and nothing is
                                        // sent. Otherwise the message is com+<recharge
                                        // id>+<pin>+<remark>, and only the remark is URL-encoded.
                                        // The one-argument URLEncoder.encode turns spaces into
                                        // plus signs, so the remark "not received" for recharge R1
                                        // yields com+R1+<pin>+not+received.
                                        if (!AppUtils.isNetworkAvailable(context))
                                            Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                        else {
                                            // The complaint is sent as TransactionAdapter sends it, with the typed text as its remark.
                                            new Downloader().execute(AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                    .replace("<message>", "com+" + recharge_id + "+" + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN) + "+" + URLEncoder.encode(text.getText().toString().trim()))
                                                    .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(context)));

                                        }
                                    }
                                })
                                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                        // The input dialog closes as soon as the confirm dialog opens, so pressing
                        // CANCEL on the confirm discards the typed text.
                        dialog.dismiss();
                    }
                });

                Button btnCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        holder.btn_complaintStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm text includes the row's mobile number, but the request built below
                // does not use it.
                Message = "comstatus " + mobile + " ****";
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");
                 // The EditText is built in code and set as the dialog's custom view, shown below
                 // the message.
                 final EditText input = new EditText(context);
                 input.setHint("Enter Complain Id");

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                lp.setMargins(10,10,10,10);
                input.setLayoutParams(lp);
                  builder.setView(input);
                builder.setMessage(Message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                System.out.println("------>complainStatus_url "+complainStatus_url);
                                Log.e(TAG,"----->complainStatus_url"+complainStatus_url);
                                // An empty id only sets an error on the field and sends nothing.
                                if (input.getText().length()==0){
                                    input.setError("Enter Valid Complain Id");
                                }else {
                                    if (!AppUtils.isNetworkAvailable(context)) {
                                        Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Log.e(TAG, "C Status " + complainStatus_url);
                                        // The status message is comstatus+<encoded id>+<pin>. An
                                        // id entered as "C 12" encodes to "C+12", which gives
                                        // comstatus+C+12+<pin>.
                                        new Downloader().execute(AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                .replace("<message>", "comstatus+" + URLEncoder.encode(input.getText().toString().trim()) + "+" + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                                                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(context)));

                                    }
                                }
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }


    /**
     * Each instance can be executed once, and both click flows call execute with a single URL
     * string.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before the background work starts, so the
            // dialog appears before the fetch.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            // Only the first URL is fetched. The returned text becomes result1 in onPostExecute.
            return Download.getText(urls[0]);

        }

        @Override
        protected void onPostExecute(String result1) {
            // hide keeps the shared dialog object so the next request can show it again.
            progressDialog.hide();
            System.out.println("------>recharge"+result1);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Info");
            builder.setMessage(result1)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Log.e(TAG,"------>complaint_url" + complaint_url);

                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }
    }

    /**
     * Resolves a drawable by resource name in this app's package. getIdentifier returns 0 for an
     * unknown name and getDrawable(0) throws, which the catch turns into null.
     */
    public static Drawable getImage(Context context, String imageName) {
        try {
            return context.getResources().getDrawable(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter reports zero rows instead of throwing.
        return transactionList != null ? transactionList.size() : 0;
    }

    /**
     * Finds each row view once, when the holder is created, so binding only sets values.
     * rltv_seemore1 maps to a LinearLayout, while relativeLayout maps to rltv_seemore, the section
     * toggled by tv_seemore.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_mobile, tv_transaction1, tv_serviceName, tv_amount, tv_seemore, tv_rechargeId, tv_openingBal, tv_closingBal, tv_Date, tv_type;
        private ImageView iv_status;
        private ImageView iv_service;
        private RelativeLayout relativeLayout;
        private LinearLayout rltv_seemore1;
        private Button btn_complaint,btn_complaintStatus;

        public CreditHolder(View itemView) {
            super(itemView);
            tv_mobile = (TextView) itemView.findViewById(R.id.tv_mobilenum);
            tv_transaction1 = (TextView) itemView.findViewById(R.id.tv_transaction1);
            tv_serviceName = (TextView) itemView.findViewById(R.id.tv_servicename);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_seemore = (TextView) itemView.findViewById(R.id.tv_seemore);
            tv_rechargeId = (TextView) itemView.findViewById(R.id.tv_id1);
            tv_openingBal = (TextView) itemView.findViewById(R.id.tv_openingbal1);
            tv_closingBal = (TextView) itemView.findViewById(R.id.tv_closingbal1);
            tv_Date = (TextView) itemView.findViewById(R.id.date1);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type1);
            iv_service = (ImageView) itemView.findViewById(R.id.productImage);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_success);
            rltv_seemore1 = itemView.findViewById(R.id.rltv_seemore1);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rltv_seemore);
            btn_complaint = (Button) itemView.findViewById(R.id.btn_complaint);
            btn_complaintStatus = (Button) itemView.findViewById(R.id.btn_complainStatus);

        }
    }
}
