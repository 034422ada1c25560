/*
 * Shows a list of top-up records as RecyclerView rows built from the mytopup_row layout. The
 * constructor keeps the caller's list and context. RecyclerView asks getItemCount for the row
 * count, calls onCreateViewHolder to inflate a row and cache its text views in a CreditHolder,
 * then calls onBindViewHolder to copy one record's fields into those views. The created date is
 * cut out of a string and formatted, and tapping the invoice text opens that record's invoice URL
 * through the stored context.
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
import com.mobile.recharge.otava.model.MyTopUpModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyTopUpListAdapter extends RecyclerView.Adapter<MyTopUpListAdapter.CreditHolder>{
    String TAG="MyTopUpListAdapter";
    /**
     * This is the caller's list itself, so later changes to it appear only after the adapter is
     * notified.
     */
    List<MyTopUpModel> cmytopupList;
    /**
     * Used by the invoice click listener to start the viewing activity.
     */
    Context context;
    public MyTopUpListAdapter(List<MyTopUpModel> cmytopupList, Context context){
        this.cmytopupList=cmytopupList;
        this.context=context;
    }

    @NonNull
    @Override
    public CreditHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Inflating recycle view item layout
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mytopup_row, viewGroup, false);
        CreditHolder viewHolder = new CreditHolder(itemView);
        return viewHolder;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        //Views
        private TextView tv_i,tv_remark,tv_amount,tv_current_amt,tv_username,tv_credituser1,
                tv_payment_type,tv_rechargeId,tv_txn,tv_invoice,tv_date;
        /**
         * Each id must exist in mytopup_row; otherwise findViewById returns null and the matching
         * setText in onBindViewHolder throws.
         */
        public CreditHolder(@NonNull View itemView) {
            super(itemView);

            tv_credituser1=(TextView)itemView.findViewById(R.id.tv_credituser1);
            tv_username=(TextView)itemView.findViewById(R.id.tv_username1);
            tv_payment_type=(TextView)itemView.findViewById(R.id.tv_payment_type1);
            tv_current_amt=(TextView)itemView.findViewById(R.id.tv_current_amt1);
            tv_rechargeId=(TextView)itemView.findViewById(R.id.tv_rechargeId1);
            tv_txn=(TextView)itemView.findViewById(R.id.tv_txn1);
            tv_remark=(TextView)itemView.findViewById(R.id.tv_remark1);
            tv_amount=(TextView)itemView.findViewById(R.id.tv_amount);
            tv_date=(TextView)itemView.findViewById(R.id.tv_date1);
            tv_invoice=(TextView)itemView.findViewById(R.id.tv_invoice1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CreditHolder creditHolder, int i) {
        // Every field is read with toString, so a null field in the record throws
        // NullPointerException while the row binds.
        MyTopUpModel moviemodel=cmytopupList.get(i);
        moviemodel.getI().toString();
        final String current_amount=moviemodel.getCurrentAmount().toString();
        final String txn_type=moviemodel.getCreditTypeName().toString();
        final String username=moviemodel.getUserName().toString();
        final String paymenttype=moviemodel.getPaymentTypeName().toString();
        final String remark=moviemodel.getRemark().toString();

        String recharge_amt=moviemodel.getAmount().toString();
        String recharge_id=moviemodel.getRechargeId().toString();
        String invoice=moviemodel.getInvoiceName().toString();
        String creditusername=moviemodel.getCreditUserName().toString();
        final String invoice_url=moviemodel.getInvoiceUrl().toString();
        // Takes the 13 characters at indexes 6 through 18 and parses them as milliseconds since
        // the epoch. A value shorter than 19 characters throws StringIndexOutOfBoundsException,
        // and any non-digit in that span throws NumberFormatException.
        long millisecond = Long.parseLong((moviemodel.getCreatedDate().toString()).substring(6, 19));
        // The pattern uses "HH", a 24-hour clock, so 09:00 and 21:00 print differently.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // No time zone is set on the formatter, so the text uses the device's default zone.
        String finaldt = df.format(new Date(millisecond)).toString();

        // Uppercasing uses the device's default locale.
        creditHolder.tv_username.setText(username.toUpperCase());
        creditHolder.tv_payment_type.setText(paymenttype.toUpperCase());
        creditHolder.tv_current_amt.setText(current_amount);
        creditHolder.tv_rechargeId.setText(recharge_id);
        creditHolder.tv_txn.setText(txn_type);
        creditHolder.tv_remark.setText(remark);
        creditHolder.tv_amount.setText(recharge_amt);
        creditHolder.tv_invoice.setText(invoice);
        creditHolder.tv_date.setText(finaldt);
        creditHolder.tv_credituser1.setText(creditusername);



        // A fresh listener is set on every bind and replaces the one from the row's previous
        // record, so the captured invoice_url matches the record shown.
        creditHolder.tv_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app handles ACTION_VIEW for this URI, startActivity throws
                // ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(invoice_url));
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called and
        // cmytopupList.get is never reached.
        return cmytopupList != null ? cmytopupList.size() : 0 ;
    }
}
