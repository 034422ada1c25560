/*
 * Shows downline payment records as RecyclerView rows built from the mydownlinepayment_row layout.
 * The constructor stores the list and context, onCreateViewHolder inflates a row and caches its
 * text views in a CreditHolder, and onBindViewHolder fills them from one record. The record's
 * number, balance, ids, remark and invoice name are shown as text, and the created date is shown
 * through Date.toString. Tapping the invoice text opens its URL through the stored context.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.MydownLinePaymentModel;

import java.util.Date;
import java.util.List;

public class MydownLinePaymentAdapter extends RecyclerView.Adapter<MydownLinePaymentAdapter.CreditHolder>{
    String TAG="MydownLinePaymentAdapter";
    /**
     * Held by reference; getItemCount treats null as an empty list.
     */
    List<MydownLinePaymentModel> mydownLinePaymentModelList;
    Context context;
    public MydownLinePaymentAdapter(List<MydownLinePaymentModel> mydownLinePaymentModelList, Context context){
        this.mydownLinePaymentModelList=mydownLinePaymentModelList;
        this.context=context;
    }

    @NonNull
    @Override
    public CreditHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Inflating recycle view item layout
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mydownlinepayment_row, viewGroup, false);
        CreditHolder viewHolder = new CreditHolder(itemView);
        return viewHolder;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        //Views
        private TextView tv_i,tv_remark,tv_amount,tv_current_amt,tv_username,
                tv_payment_type,tv_rechargeId,tv_txn,tv_invoice,tv_date;
        /**
         * The ids are looked up once per inflated row, and every one must exist in
         * mydownlinepayment_row or binding throws on a null view.
         */
        public CreditHolder(@NonNull View itemView) {
            super(itemView);

            tv_username=(TextView)itemView.findViewById(R.id.tv_username1);
            tv_payment_type=(TextView)itemView.findViewById(R.id.tv_payment_type1);
            tv_current_amt=(TextView)itemView.findViewById(R.id.tv_current_amt1);
            tv_rechargeId=(TextView)itemView.findViewById(R.id.tv_rechargeId1);
            tv_txn=(TextView)itemView.findViewById(R.id.tv_txn1);
            tv_remark=(TextView)itemView.findViewById(R.id.tv_remark1);
            tv_amount=(TextView)itemView.findViewById(R.id.tv_amount);
            tv_i=(TextView)itemView.findViewById(R.id.tv_i);
            tv_date=(TextView)itemView.findViewById(R.id.tv_date1);
            tv_invoice=(TextView)itemView.findViewById(R.id.tv_invoice1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CreditHolder creditHolder, int i) {
        // All getters are turned into strings with toString, so any null field makes the bind
        // throw.
        MydownLinePaymentModel moviemodel=mydownLinePaymentModelList.get(i);
        final String i_number=moviemodel.getI().toString();
        final String current_amount=moviemodel.getCurrentAmount().toString();
        final String txn_type=moviemodel.getCreditTypeName().toString();
        final String username=moviemodel.getUserName().toString();
        final String paymenttype=moviemodel.getPaymentTypeName().toString();
        final String remark=moviemodel.getRemark().toString();

        // Parses the 13 characters at indexes 6 through 18 as epoch milliseconds. Values shorter
        // than 19 characters, or with non-digits in that span, throw.
        Date date = new Date(Long.parseLong((moviemodel.getCreatedDate().toString()).substring(6, 19)));
        String recharge_amt=moviemodel.getAmount().toString();
        String recharge_id=moviemodel.getRechargeId().toString();
        String invoice=moviemodel.getInvoiceName().toString();
        final String invoice_url=moviemodel.getInvoiceUrl().toString();

        // Username and payment type are uppercased with the device's default locale.
        creditHolder.tv_username.setText(username.toUpperCase());
        creditHolder.tv_payment_type.setText(paymenttype.toUpperCase());
        creditHolder.tv_current_amt.setText(current_amount);
        creditHolder.tv_rechargeId.setText(recharge_id);
        creditHolder.tv_txn.setText(txn_type);
        creditHolder.tv_remark.setText(remark);
        creditHolder.tv_amount.setText(recharge_amt);
        creditHolder.tv_i.setText(i_number);
        // String.valueOf calls Date.toString, which prints the instant in the default time zone
        // using its own fixed layout rather than a dd/MM/yyyy pattern.
        creditHolder.tv_date.setText(String.valueOf(date));
        creditHolder.tv_invoice.setText(invoice);

        // The listener is rebound on each bind, so a recycled row opens its current record's
        // invoice_url. startActivity throws ActivityNotFoundException if no app handles the URI.
        creditHolder.tv_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(invoice_url));
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list keeps RecyclerView from binding, so get(i) is never reached.
        return mydownLinePaymentModelList != null ? mydownLinePaymentModelList.size() : 0 ;
    }
}
