/*
 * Shows a wallet load history in a RecyclerView. onCreateViewHolder inflates a row and wraps it in
 * CreditHolder, which looks up the views once. onBindViewHolder writes the payment type, transfer
 * id, amount, a coloured status label and a formatted creation date from the model at that
 * position. Each holder creation also builds a non-cancelable progress dialog into the one shared
 * field, replacing the previous one. getInfoDialog shows a confirm-only alert with a given
 * message.
 */
package com.mobile.recharge.otava.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.LoadWalletHistoryModel;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressWarnings("ALL")
public class LoadWalletHistoryReportAdapter extends RecyclerView.Adapter<LoadWalletHistoryReportAdapter.CreditHolder> {

    String TAG = "TransactionAdapter";
    List<LoadWalletHistoryModel> transactionList;
    Context context;
    ProgressDialog progressDialog;
    String complaint_url,complainStatus_url,Message;

    public LoadWalletHistoryReportAdapter(Context context, List<LoadWalletHistoryModel> transactionList) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_loadwallet, null);

        // Built from the constructor's context. A ProgressDialog needs a context that can host a
        // window, such as an Activity.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }
   
    @Override
    public void onBindViewHolder(CreditHolder holder, final int position) {
        final LoadWalletHistoryModel model = transactionList.get(position);

        // tv_mobile shows the payment type, and tv_serviceName shows the transfer id behind a "Tx
        // Id : " prefix.
        holder.tv_mobile.setText(model.getPaymentType());
        holder.tv_serviceName.setText("Tx Id : "+model.getTransferId());
        holder.tv_amount.setText(model.getAmount());

        // Status "1" shows Fail and "3" shows Success; other values clear the label and colour.
        // Only the second check trims spaces.
        if (model.getPaymetStatus().equalsIgnoreCase("1")) {
            holder.iv_status.setBackgroundResource(R.color.material_red_600);
            holder.iv_status.setText("Fail");
        }else if (model.getPaymetStatus().trim().equalsIgnoreCase("3")) {
            holder.iv_status.setBackgroundResource(R.color.green2);
            holder.iv_status.setText("Success");
        }else {
            // Clearing both here means a recycled holder does not keep the colour or text of the
            // row it showed before.
            holder.iv_status.setBackgroundResource(0);
            holder.iv_status.setText("");
        }
        String createdDate= model.getCreatedDate();
        // Drops six leading and seven trailing characters; for a 25-character string that keeps
        // indices 6 to 17, twelve characters. A string shorter than 13 characters makes substring
        // throw, and exactly 13 leaves an empty string that parseLong rejects.
        String datetime= createdDate.substring(6,createdDate.length()-7);
        long timestampString=Long.parseLong(datetime);
        // The digits are taken as seconds and scaled by 1000, so 60 becomes 60000 ms, one minute
        // after the epoch in the device's default time zone.
        String finaldt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date(timestampString*1000));
        holder.tv_date.setText(finaldt);
    }


    /**
     * Builds an alert titled Recharge Information with the given text. Its confirm button
     * dismisses it with an animation and then calls dismiss. A null message throws at toString.
     */
    private void getInfoDialog(String message) {
        KAlertDialog pd = new KAlertDialog(context).setTitleText("Recharge Information").setContentText(message.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        kAlertDialog.dismiss();
                    }
                });
        pd.show();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null != transactionList ? transactionList.size() : 0);
    }

    /**
     * Caches the row's view lookups so binding does not search the view tree again. Fields not
     * assigned in the constructor stay null.
     */
    public class CreditHolder extends RecyclerView.ViewHolder{

        private TextView  tv_mobile, tv_serviceName,tv_amount;
        private ImageView iv_service;
        private TextView iv_status;
        private TextView tv_date;
        private RelativeLayout relativeLayout;

        private Button btn_complaint,btn_complaintStatus;
        private LinearLayout rltv_seemore1;
        private TextView tv_transaction1,tv_Dealer1,tv_type,tv_msg1,tv_seemore,tv_rechargeId,tv_openingBal,tv_closingBal;




        public CreditHolder(View itemView) {
            super(itemView);
            tv_mobile=(TextView)itemView.findViewById(R.id.tv_mobilenum);
            tv_serviceName=(TextView)itemView.findViewById(R.id.tv_servicename);
            tv_amount=(TextView)itemView.findViewById(R.id.tv_amount);
            iv_service=(ImageView) itemView.findViewById(R.id.productImage);
            iv_status=(TextView)itemView.findViewById(R.id.iv_success);
            tv_date=(TextView)itemView.findViewById(R.id.tv_date);

            relativeLayout= itemView.findViewById(R.id.main);

        }
    }
}
