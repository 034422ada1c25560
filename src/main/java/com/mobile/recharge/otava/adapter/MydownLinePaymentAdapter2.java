/*
 * Shows downline payment records in RecyclerView rows built from the mydownlinepayment_row2
 * layout. The constructor stores the list and context, and onCreateViewHolder inflates a row and
 * caches its views in a CreditHolder. onBindViewHolder fills only the user name, current amount,
 * recharge id, remark, amount, number and date views. The date digits are found by trimming a
 * fixed number of characters from each end of the created-date string.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.util.Log;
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

public class MydownLinePaymentAdapter2 extends RecyclerView.Adapter<MydownLinePaymentAdapter2.CreditHolder>{
    String TAG="MydownLinePaymentAdapter";
    /**
     * Held by reference; a null list yields zero rows.
     */
    List<MydownLinePaymentModel> mydownLinePaymentModelList;
    Context context;
    public MydownLinePaymentAdapter2(List<MydownLinePaymentModel> mydownLinePaymentModelList, Context context){
        this.mydownLinePaymentModelList=mydownLinePaymentModelList;
        this.context=context;
    }

    @NonNull
    @Override
    public CreditHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Inflating recycle view item layout
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mydownlinepayment_row2, viewGroup, false);
        CreditHolder viewHolder = new CreditHolder(itemView);
        return viewHolder;
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        //Views
        private TextView tv_i,tv_remark,tv_amount,tv_current_amt,tv_username,
                tv_payment_type,tv_rechargeId,tv_txn,tv_invoice,tv_date;
        /**
         * Every id must exist in mydownlinepayment_row2, or findViewById returns null and the
         * later setText throws.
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
        // Each field read here goes through toString, so a null field throws while the row binds.
        MydownLinePaymentModel moviemodel=mydownLinePaymentModelList.get(i);
        final String i_number=moviemodel.getI().toString();
        final String current_amount=moviemodel.getCurrentAmount().toString();
        final String username=moviemodel.getUserName().toString();
        final String remark=moviemodel.getRemark().toString();
        // Keeps the characters from index 6 up to seven before the end, so a 26-character value
        // yields indexes 6 through 18: 13 digits parsed as epoch milliseconds. A value of exactly
        // 13 characters leaves an empty string that throws NumberFormatException, and a shorter
        // one throws StringIndexOutOfBoundsException.
        Date date = new Date(Long.parseLong((moviemodel.getCreatedDate().toString()).substring(6, moviemodel.getCreatedDate().length()-7)));
        // Writes the raw date string to the log at error level on every bind.
        Log.e(TAG, "date..."+ moviemodel.getCreatedDate().toString());
        String recharge_amt=moviemodel.getAmount().toString();
        String recharge_id=moviemodel.getRechargeId().toString();

        creditHolder.tv_username.setText(username.toUpperCase());
        creditHolder.tv_current_amt.setText(current_amount);
        creditHolder.tv_rechargeId.setText(recharge_id);
        creditHolder.tv_remark.setText(remark);
        creditHolder.tv_amount.setText(recharge_amt);
        creditHolder.tv_i.setText(i_number);
        // Date.toString renders the instant in the device's default time zone.
        creditHolder.tv_date.setText(String.valueOf(date));

        // The handler body is empty, so a tap on the invoice view has no effect.
        creditHolder.tv_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return mydownLinePaymentModelList != null ? mydownLinePaymentModelList.size() : 0 ;
    }
}
