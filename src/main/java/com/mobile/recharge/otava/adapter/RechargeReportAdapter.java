/*
 * Shows recharge transactions as RecyclerView rows from the crdrrow11 layout and opens a detail
 * dialog when a row is tapped. onCreateViewHolder inflates a row and caches the mobile, service,
 * amount, status and click-target views in a CreditHolder. onBindViewHolder fills them, picks a
 * service icon by turning the service name into a drawable resource name for getImage, and colours
 * a status label from the status code. The tap listener joins the record's fields, including the
 * formatted date and status word, into one text block that getInfoDialog shows in a KAlertDialog.
 */
package com.mobile.recharge.otava.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.ModelClassRechargeReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RechargeReportAdapter extends RecyclerView.Adapter<RechargeReportAdapter.CreditHolder>{
    String TAG="TransactionAdapter";
    ProgressDialog progressDialog;
    /**
     * Held by reference; a null list yields zero rows.
     */
    List<ModelClassRechargeReport> transactionList;
    String Message,complaint_url,complainStatus_url;
    Context context;

    public RechargeReportAdapter(Context context, List<ModelClassRechargeReport> transactionList){
        this.transactionList=transactionList;
        this.context=context;
    }

    @NonNull
    @Override
    public CreditHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
        //Inflating recycle view item layout
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crdrrow11,null);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        return new CreditHolder(itemView);
    }


    public class CreditHolder extends RecyclerView.ViewHolder {
        //Views
        private  Button btn_complaint,btn_complaintStatus;
        private TextView tv_mobile,tv_serviceName,tv_type,tv_amount,tv_openingBal,tv_closingBal,tv_rechargeId,tv_Date,
                tv_Dealer1,tv_msg1,tv_transaction1,tv_seemore;
        private LinearLayout rltv_seemore1;
        private ImageView iv_service;
        private RelativeLayout relativeLayout;
        private TextView iv_status;
        /**
         * Looks up the six views that onBindViewHolder uses; each id must exist in crdrrow11 or
         * binding throws on a null view.
         */
        public CreditHolder(@NonNull View itemView) {
            super(itemView);
            tv_mobile=(TextView)itemView.findViewById(R.id.tv_mobilenum);
            tv_serviceName=(TextView)itemView.findViewById(R.id.tv_servicename);
            tv_amount=(TextView)itemView.findViewById(R.id.tv_amount);
            iv_service=(ImageView)itemView.findViewById(R.id.productImage);
            iv_status=(TextView)itemView.findViewById(R.id.iv_success);
            relativeLayout=(RelativeLayout) itemView.findViewById(R.id.main);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final CreditHolder creditHolder, int i) {
        // All fields are read through toString, so any null field throws while the row binds.
        ModelClassRechargeReport moviemodel=transactionList.get(i);
        final String serviceName=moviemodel.getServiceName().toString();
        final String mobile=moviemodel.getMobileNo().toString();
        final String recharge_amt=moviemodel.getAmount().toString();
        final String recharge_type=moviemodel.getRechargeType().toString();
        final String recharge_id=moviemodel.getTransactionId().toString();
        final String status=moviemodel.getStatus().toString();
        final String txid=moviemodel.getClientTxid().toString();



        String datetimes=moviemodel.getRequestDate();
        // Drops six characters from the front and seven from the end, so a 26-character value
        // keeps indexes 6 through 18, which is 13 digits. A 13-character value leaves an empty
        // string that fails parseLong, and a shorter one throws StringIndexOutOfBoundsException.
        String datetime=datetimes.substring(6,datetimes.length()-7);

        long timestampString = Long.parseLong(datetime);
        // The formatter carries no time zone, so the date uses the device's default.
        SimpleDateFormat simple = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The number is already in milliseconds.
        final String  finaldt = simple.format(new Date(timestampString));

        creditHolder.tv_mobile.setText(mobile);
        creditHolder.tv_serviceName.setText( serviceName);
        creditHolder.tv_amount.setText(recharge_amt);

        // The lowercased, trimmed service name is the base for the drawable resource name.
        final String iv_service=serviceName.toLowerCase().trim();
        final String openingbalance=moviemodel.getOpeningBal().toString();
        final String closingbalace=moviemodel.getClosingBal().toString();
        final String commission=moviemodel.getCommission().toString();
        final String surcharge=moviemodel.getSurcharge().toString();
        final String psurcharge=moviemodel.getPSurcharge().toString();
        final String Insentive=moviemodel.getPSurcharge().toString();
        final String ctxid=moviemodel.getClientTxid().toString();
        final String source=moviemodel.getSource().toString();
        final String cirle=moviemodel.getCircle().toString();
        String sstatus="";
        // Spaces are removed as well, so a service named "My Service" looks up the drawable
        // "myservice". When no such drawable exists, getImage returns null and the roundedtphoto
        // drawable is used instead.
        if (getImage(context, iv_service.toLowerCase().replace(" ", ""))==null){
            creditHolder.iv_service.setBackground(getImage(context, "roundedtphoto"));
        }else {
            creditHolder.iv_service.setBackground(getImage(context, iv_service.toLowerCase().replace(" ", "")));
        }
        // Codes 0 and 1 are compared as given, while 2 is trimmed first, so " 2 " still shows
        // Success. Any other code leaves the label unchanged and sstatus empty, so the dialog
        // prints an empty status.
        if (status.equalsIgnoreCase("0")){
            creditHolder.iv_status.setBackgroundResource(R.color.colorYellow);
            creditHolder.iv_status.setText("Pending");
            sstatus="Pending";
        }else if (status.equalsIgnoreCase("1")){
            creditHolder.iv_status.setBackgroundResource(R.color.material_red_600);
            creditHolder.iv_status.setText("Fail");
            sstatus="Fail";
        }else if (status.trim().equalsIgnoreCase("2")){
            creditHolder.iv_status.setBackgroundResource(R.color.green2);
            creditHolder.iv_status.setText("Success");
            sstatus="Success";
        }
        final String finalDt = finaldt;
        final  String finalSstatus=sstatus;
        // The listener is replaced on each bind and captures this record's final values, so the
        // dialog describes the row that was tapped.
        creditHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail text is built at tap time, one "label :value" line per field.
                String transactionDetails="Service Name: "+serviceName+"\nMobile Number :"+mobile+"\nRecharge Type :"+recharge_type+"\nAmount :"+recharge_amt
                        +"\nDate :"+finalDt+"\nOpening Balance :"+ openingbalance+"\nClosing Balance :"+closingbalace
                        +"\nCommission :"+ commission+"\nSurcharge :"+ surcharge +"\nPSurcharge :"+ psurcharge +"\nIncentive :"+Insentive+
                        "\nId :"+recharge_id+"\nTXID :"+txid+"\nClient TXID :"+ctxid+"\nSource :"+source+"\nCircle :"+cirle+
                        "\nStatus :"+finalSstatus+"\n";
                getInfoDialog(transactionDetails);
            }
        });


    }
    //Show Info Dialog
    private void getInfoDialog(String msgs){

        // A new dialog is built for each tap, titled Recharge Information with the given text, and
        // its confirm button closes it.
        new KAlertDialog(context)
                .setTitleText("Recharge Information")
                .setContentText(msgs.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        kAlertDialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Looks up a drawable by resource name in this app's package and returns null instead of
     * throwing when it cannot be found.
     */
    public static Drawable getImage(Context context, String imageName) {
        try {
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
            // Resources.NotFoundException, which the catch turns into null.
            Drawable drawable = context.getResources().getDrawable(context.getResources().getIdentifier(
                    imageName, "drawable", context.getPackageName()));
            return drawable;
        } catch (Exception ex) {
            return null;
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so transactionList.get is never reached.
        return transactionList != null ? transactionList.size() : 0 ;
    }
}
