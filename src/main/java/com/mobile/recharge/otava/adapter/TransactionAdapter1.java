/*
 * Shows each transaction record as a single multi-line text block inside the tv_info TextView of
 * the crdrrow layout. Besides the shared fields it also reads circle and source, but it has no
 * buttons, icon or status badge. The date is shown through Date.toString instead of a fixed
 * pattern.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.TranscationModel;

import java.util.Date;
import java.util.List;

public class TransactionAdapter1 extends RecyclerView.Adapter<TransactionAdapter1.CreditHolder> {
    String TAG = "TransactionAdapter1";

    List<TranscationModel> transactionList;
    Context context;

    public TransactionAdapter1(List<TranscationModel> transactionList, Context context) {

        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crdrrow, viewGroup, false);

        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {

        // As in the other adapter, every getter's result goes through toString(), so any null
        // field throws NullPointerException while binding.
        TranscationModel model = transactionList.get(position);
        String i1 = model.getI().toString();
        String serviceName = model.getServiceName().toString();
        String mobile = model.getMobileNo().toString();
        String circle = model.getCircle().toString();
        String source = model.getSource().toString();
        String date1 = model.getCreatedDate().toString();
        // Characters 6 through 18 are parsed as epoch milliseconds. Concatenating the Date uses
        // its toString form in the device time zone, such as "Mon Jan 05 14:30:00 GMT 2015".
        Date date = new Date(Long.parseLong(date1.substring(6, 19)));
        String openingbal = model.getOpeningBal().toString();
        String closing = model.getClosingBal().toString();
        String recharge_amt = model.getAmount().toString();
        String recharge_type = model.getRechargeType().toString();
        String recharge_id = model.getRechargeId().toString();

        // Built on each bind with full width and wrapped height, so the view grows to fit however
        // many lines the text has.
        LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        holder.tv_info.setLayoutParams(Params1);
        // The first line is the getI value in parentheses. The amount appears twice, under
        // "Amount" and "Recharge Amount", and the text ends with a newline.
        holder.tv_info.setText("(" + i1 + ")" +
                "\nAmount : " + recharge_amt +
                "\nMobile No : " + mobile +
                "\nService Name : " + serviceName +
                "\nCircle : " + circle +
                "\nSource : " + source +
                "\nOpening Balance : " + openingbal +
                "\nClosing Balance : " + closing +
                "\nDate-Time : " + date +
                "\nRecharge Type : " + recharge_type +
                "\nRecharge Amount : " + recharge_amt +
                "\nRefund of Recharge Id : " + recharge_id + "\n");

    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows.
        return (null != transactionList ? transactionList.size() : 0);
    }

    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_info;

        public CreditHolder(View itemView) {
            super(itemView);

            this.tv_info = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }
}
