/*
 * Shows each transaction record as an expandable card row with amounts, balances, a formatted
 * date, a service icon and a colored status badge. Each row has two buttons that build a request
 * URL from the AppUtils.RECHARGEURL template and stored preferences, ask for confirmation in a
 * dialog, then pass the URL to the inner Downloader task. Downloader shows the adapter's shared
 * progress dialog, fetches the response text off the UI thread and shows it in an "Info" dialog.
 * The progress dialog is created in onCreateViewHolder, so a holder must exist before any click
 * can start a download.
 */
package com.mobile.recharge.otava.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.TranscationModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.webservices.Download;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.CreditHolder> {
    String TAG = "TransactionAdapter1";

    List<TranscationModel> transactionList;
    Context context;
    /**
     * Shared by all rows. It is replaced each time a holder is created, so a download shows
     * whichever dialog was built last.
     */
    ProgressDialog progressDialog;
    /**
     * Message is overwritten on every button click before it is put into the confirmation dialog.
     */
    String Message, complaint_url, complainStatus_url;

    public TransactionAdapter(List<TranscationModel> transactionList, Context context) {

        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crdrrow1, viewGroup, false);
        // The dialog uses the adapter's context rather than the parent view's. It is not
        // cancelable, so the user can't dismiss it while a request runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, int position) {

        // Every field is read through toString(), so a null in any of these getters throws a
        // NullPointerException during binding.
        final TranscationModel model = transactionList.get(position);
        model.getI().toString();
        final String serviceName = model.getServiceName().toString();
        final String mobile = model.getMobileNo().toString();
        final String date1 = model.getCreatedDate().toString();
        // Characters at index 6 through 18 (13 characters) are parsed as milliseconds since the
        // epoch. A shorter string throws StringIndexOutOfBoundsException, and non-digits there
        // throw NumberFormatException.
        long millisecond = Long.parseLong(date1.substring(6, 19));
        // "HH" is the 24-hour clock, so 09:00 and 21:00 format differently. The device's default
        // time zone is used.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String finaldt = df.format(new Date(millisecond)).toString();
        final String openingbal = model.getOpeningBal().toString();
        final String closing = model.getClosingBal().toString();
        final String recharge_amt = model.getAmount().toString();
        final String recharge_type = model.getRechargeType().toString();
        final String recharge_id = model.getRechargeId().toString();
        final String status = model.getStatus().toString();
        final String txid = model.getOperatorId().toString();
        final String surchg = model.getPersonalSurcharge().toString();
        final String comm = model.getCommission().toString();


        holder.tv_mobile.setText(mobile);
        holder.tv_transaction1.setText(txid);
        holder.tv_serviceName.setText(serviceName);
        holder.tv_amount.setText(recharge_amt);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_openingBal.setText(openingbal);
        holder.tv_closingBal.setText(closing);
        holder.tv_Date.setText(finaldt);
        holder.tv_type.setText(recharge_type);
        holder.tv_commis1.setText(comm);
        holder.tv_surchg1.setText(surchg);


        // The lowercased, trimmed service name is used as a drawable resource name. For example, "
        // DTH " becomes "dth" and looks up R.drawable.dth.
        String iv_service = serviceName.toLowerCase().trim();

        Log.e(TAG, "iv_service : " + iv_service);

        // If no drawable has that name, the "roundedtphoto" drawable is used instead. On a match,
        // the lookup runs a second time to set the background.
        if (getImage(context, iv_service) == null) {
            holder.iv_service.setBackground(getImage(context, "roundedtphoto"));

        } else {
            holder.iv_service.setBackground(getImage(context, iv_service));

        }

        // The listener is reattached on every bind. The panel's visibility is not reset here, so a
        // reused holder keeps whatever expanded or collapsed state it last had.
        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.relativeLayout.isShown()) {
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");
                }
            }
        });


        // Matching is exact and case-sensitive. Any other status leaves the badge's background and
        // text as the holder last had them.
        if (status.equals("Requested")) {
            holder.iv_status.setBackgroundResource(R.color.colorYellow);
            holder.iv_status.setText("Requested");

        } else if (status.equals("Fail")) {
            holder.iv_status.setBackgroundResource(R.color.colorPrimaryBtnok);
            holder.iv_status.setText("Fail");

        } else if (status.equals("Success")) {
            holder.iv_status.setBackgroundResource(R.color.colorPrimaryDarkBtnok);
            holder.iv_status.setText("Success");

        }

        holder.btn_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command is plus-separated: "com", the recharge id, the stored PIN and a
                // literal "NA", e.g. "com+<id>+<pin>+NA".
                String msg = "com+" + recharge_id + "+" + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN) + "+NA";

                // Placeholders in the template are filled in turn: the stored mobile number, the
                // PIN as password, the command message, and the value from AppUtilsCommon.getiIMEI
                // as the auth key.
                String complaint_url = new String(AppUtils.RECHARGEURL);
                complaint_url = complaint_url.replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO));
                complaint_url = complaint_url.replaceAll("<password>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<message>", msg);
                complaint_url = complaint_url.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(context));
                Message = "Are you Sure Want to Complain for " + mobile + " ?";

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");

                // A final copy is needed because the anonymous listener captures it and the local
                // variable has been reassigned.
                final String finalComplaint_url = complaint_url;
                builder.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Log.e(TAG, "------>mobileurl");

                        // Connectivity is checked only when OK is pressed. If offline, a toast is
                        // shown and no request is sent.
                        if (!AppUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

                        } else {

                            // A new task is created per press because an AsyncTask instance can be
                            // executed only once.
                            Downloader downloader = new Downloader();
                            downloader.execute(new String[]{finalComplaint_url});

                        }


                    }
                })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.dismiss();

                            }
                        });
                //Creating dialog box
                AlertDialog alert = builder.create();
                alert.show();

            }
        });

        holder.btn_complaintStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The status command has the same shape as the complaint one but uses "comstatus"
                // and has no trailing "+NA".
                String msg = "comstatus+" + recharge_id + "+" + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN);

                String complainStatus_url = new String(AppUtils.RECHARGEURL);
                complainStatus_url = complainStatus_url.replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO));
                complainStatus_url = complainStatus_url.replaceAll("<password>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<message>", msg);
                complainStatus_url = complainStatus_url.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(context));
                Message = "Are you Sure Want to get Complain Status for  " + mobile + " ?";
                Message = "comstatus " + mobile + " ****";

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirm Details");

                final String finalComplainStatus_url = complainStatus_url;
                builder.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        System.out.println("------>complainStatus_url");

                        if (!AppUtils.isNetworkAvailable(context)) {
                            Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

                        } else {

                            Downloader downloader = new Downloader();
                            downloader.execute(new String[]{finalComplainStatus_url});

                        }

                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.dismiss();
                    }
                });
                //Creating dialog box
                AlertDialog alert = builder.create();
                alert.show();

            }
        });


    }

    /**
     * getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
     * Resources.NotFoundException. The catch turns that, or any other failure, into null, which
     * callers treat as "no icon".
     */
    public static Drawable getImage(Context context, String name) {
        try {
            final int resourceId = context.getResources().getIdentifier(name,
                    "drawable", context.getPackageName());
            return context.getResources().getDrawable(resourceId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This is an inner (non-static) class, so it can reach the adapter's progressDialog, context
     * and TAG.
     */
    class Downloader extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute and onPostExecute run on the UI thread, so the dialog is shown and
            // hidden there around the background fetch.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread. Only the first URL passed to execute is fetched.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // The fetched text s, which can be null, becomes the message of the result dialog.
            progressDialog.hide();
            System.out.println("------>recharge" + s);


            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Info");

            builder.setMessage(s).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    Log.e(TAG, "------>complaint_url" + complaint_url);

                    dialog.dismiss();

                }
            });
            //Creating dialog box
            AlertDialog alert = builder.create();
            alert.show();

        }
    }


    @Override
    public int getItemCount() {

        // A null list is reported as zero rows instead of throwing.
        return (null != transactionList ? transactionList.size() : 0);
    }

    /**
     * Looks up the row's views once per holder, so each bind only sets text, backgrounds and
     * listeners.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_mobile, tv_transaction1, tv_serviceName, tv_amount, tv_seemore, tv_rechargeId, tv_openingBal, tv_closingBal, tv_Date, tv_type, tv_commis1, tv_surchg1;
        private ImageView iv_service;
        private TextView iv_status;
        private RelativeLayout relativeLayout;
        private Button btn_complaint, btn_complaintStatus;

        public CreditHolder(View itemView) {
            super(itemView);

            this.tv_mobile = (TextView) itemView.findViewById(R.id.tv_mobilenum);
            this.tv_transaction1 = (TextView) itemView.findViewById(R.id.tv_transaction1);
            this.tv_serviceName = (TextView) itemView.findViewById(R.id.tv_servicename);
            this.tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            this.tv_seemore = (TextView) itemView.findViewById(R.id.tv_seemore);
            this.tv_rechargeId = (TextView) itemView.findViewById(R.id.tv_id1);
            this.tv_openingBal = (TextView) itemView.findViewById(R.id.tv_openingbal1);
            this.tv_closingBal = (TextView) itemView.findViewById(R.id.tv_closingbal1);
            this.tv_Date = (TextView) itemView.findViewById(R.id.date1);
            this.tv_type = (TextView) itemView.findViewById(R.id.tv_type1);
            this.tv_commis1 = (TextView) itemView.findViewById(R.id.tv_commis1);
            this.tv_surchg1 = (TextView) itemView.findViewById(R.id.tv_surchg1);
            this.iv_service = (ImageView) itemView.findViewById(R.id.productImage);
            // The status badge is looked up as a TextView because binding sets both its text and
            // its background color.
            this.iv_status = (TextView) itemView.findViewById(R.id.iv_success);
            this.relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rltv_seemore);
            this.btn_complaint = (Button) itemView.findViewById(R.id.btn_complaint);
            this.btn_complaintStatus = (Button) itemView.findViewById(R.id.btn_complainStatus);
        }
    }
}
