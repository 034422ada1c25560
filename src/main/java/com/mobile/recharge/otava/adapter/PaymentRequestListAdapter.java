/*
 * Shows payment requests as RecyclerView rows built from the request_row layout, each with an icon
 * for its status. The constructor stores the list and context, onCreateViewHolder inflates a row
 * and caches its text views and status image in a CreditHolder, and onBindViewHolder fills them
 * from one record. Each row shows parent bank details, payment type, transfer id, child bank name
 * and account number, remark, amount, number and created date.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.PaymentRequestListModel;

import java.util.Date;
import java.util.List;

public class PaymentRequestListAdapter extends RecyclerView.Adapter<PaymentRequestListAdapter.CreditHolder>{
    String TAG="CreditListAdapter";
    /**
     * Held by reference; getItemCount treats null as empty.
     */
    List<PaymentRequestListModel> requestList;
    Context context;
    public PaymentRequestListAdapter(List<PaymentRequestListModel> requestList, Context context){
        this.requestList=requestList;
        this.context=context;
    }

    @NonNull
    @Override
    public CreditHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Inflating recycle view item layout
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.request_row, viewGroup, false);
        CreditHolder viewHolder = new PaymentRequestListAdapter.CreditHolder(itemView);
        return viewHolder;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        //Views
        private TextView tv_i,tv_remark,tv_amount,tv_username,tv_childbankname,tv_childbankacc,
                tv_payment_type,tv_rechargeId,tv_txn,tv_date;
        private ImageView imageView;
        /**
         * Every id, including iv_status, must exist in request_row, or findViewById returns null
         * and binding throws.
         */
        public CreditHolder(@NonNull View itemView) {
            super(itemView);

            tv_username=(TextView)itemView.findViewById(R.id.tv_username1);
            tv_payment_type=(TextView)itemView.findViewById(R.id.tv_payment_type1);
            tv_childbankname=(TextView)itemView.findViewById(R.id.tv_childbanknm1);
            tv_childbankacc=(TextView)itemView.findViewById(R.id.tv_childbankacc1);
            tv_rechargeId=(TextView)itemView.findViewById(R.id.tv_rechargeId1);
            tv_txn=(TextView)itemView.findViewById(R.id.tv_txn1);
            tv_remark=(TextView)itemView.findViewById(R.id.tv_remark1);
            tv_amount=(TextView)itemView.findViewById(R.id.tv_amount);
            tv_i=(TextView)itemView.findViewById(R.id.tv_i);
            tv_date=(TextView)itemView.findViewById(R.id.tv_date1);
            imageView=(ImageView)itemView.findViewById(R.id.iv_status);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CreditHolder creditHolder, int i) {
        // Each field goes through toString, so a null in any field read here throws during bind.
        PaymentRequestListModel moviemodel=requestList.get(i);
        final String i_number=moviemodel.getI().toString();
        final String txn_type=moviemodel.getPaymentType().toString();
        final String acc_no=moviemodel.getChildAccountNo().toString();
        final String childbank=moviemodel.getChildBankName().toString();
        final String parentbank=moviemodel.getParentBankDetails().toString();
        final String paymenttype=moviemodel.getPaymentType().toString();
        final String remark=moviemodel.getRemark().toString();
        // Parses the 13 characters at indexes 6 through 18 as epoch milliseconds, later shown
        // through Date.toString in the default time zone. A value shorter than 19 characters
        // throws.
        Date date = new Date(Long.parseLong((moviemodel.getCreatedDate().toString()).substring(6, 19)));
        String recharge_amt=moviemodel.getAmount().toString();
        String recharge_id=moviemodel.getTransferId().toString();
        // This string picks the icon below and is compared as exact text, so a value with
        // surrounding spaces matches no case.
        String status=moviemodel.getPaymetStatus().toString();



        // The parent bank details are shown in the view whose id is tv_username1.
        creditHolder.tv_username.setText(parentbank.toUpperCase());
        creditHolder.tv_payment_type.setText(paymenttype.toUpperCase());
        creditHolder.tv_rechargeId.setText(recharge_id);
        creditHolder.tv_txn.setText(txn_type);
        creditHolder.tv_remark.setText(remark);
        creditHolder.tv_amount.setText(recharge_amt);
        creditHolder.tv_i.setText(i_number);
        creditHolder.tv_date.setText(String.valueOf(date));
        creditHolder.tv_childbankacc.setText(acc_no);
        creditHolder.tv_childbankname.setText(childbank);

        // Codes 0, 1 and 2 map to the pending, fail and success drawables. Any other code leaves
        // the image background as it was.
        if(status.equals("0")){
            creditHolder.imageView.setBackgroundResource(R.drawable.pending);
        }else if (status.equals("1")){
            creditHolder.imageView.setBackgroundResource(R.drawable.fail);
        }else if (status.equals("2")){
            creditHolder.imageView.setBackgroundResource(R.drawable.success);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list, so requestList.get is never reached.
        return requestList != null ? requestList.size() : 0 ;
    }
}
