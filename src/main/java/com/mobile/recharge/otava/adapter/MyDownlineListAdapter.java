/*
 * Shows downline transfer records in a RecyclerView. Each bind converts the model's fields to
 * strings, formats the creation date, writes ten text views and makes the invoice text open that
 * record's invoice URL. CreditHolder caches those views once for each inflated row. Every value
 * goes through toString first, so any null field throws before anything is shown for that row.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.MyTopUpModel;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressWarnings("ALL")
public class MyDownlineListAdapter extends RecyclerView.Adapter<MyDownlineListAdapter.CreditHolder> {

    String TAG = "MyTopUpListAdapter";
    List<MyTopUpModel> cmytopupList;
    Context context;

    public MyDownlineListAdapter(List<MyTopUpModel> cmytopupList, Context context) {
        this.cmytopupList = cmytopupList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.downline_row, viewGroup, false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, final int position) {
        final MyTopUpModel model = cmytopupList.get(position);

        model.getI().toString();
        // The values are held in final locals because the click listener below reads invoice_url
        // after this method has returned.
        final String current_amount = model.getCurrentAmount().toString();
        final String txn_type = model.getCreditTypeName().toString();
        final String username = model.getUserName().toString();
        final String paymenttype = model.getPaymentTypeName().toString();
        final String remark = model.getRemark().toString();
        final String recharge_amt = model.getAmount().toString();
        final String recharge_id = model.getRechargeId().toString();
        final String invoice = model.getInvoiceName().toString();
        final String creditusername = model.getCreditUserName().toString();
        final String invoice_url = model.getInvoiceUrl().toString();

        //created date & time
        long millisecond = Long.parseLong(model.getCreatedDate().toString().substring(6,19));
        // The date string's indices 6 to 18, thirteen digits, are read as milliseconds since the
        // epoch with no scaling. A shorter string makes substring throw.
        SimpleDateFormat df=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String finaldt = df.format(new java.util.Date (millisecond)).toString();

        // toUpperCase with no argument uses the device's default locale.
        holder.tv_username.setText(username.toUpperCase());
        holder.tv_payment_type.setText(paymenttype.toUpperCase());
        holder.tv_current_amt.setText(current_amount);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_txn.setText(txn_type);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(recharge_amt);
        holder.tv_invoice.setText(invoice);
        holder.tv_date.setText(finaldt);
        holder.tv_credituser1.setText(creditusername);

        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled row opens its current record's invoice.
        holder.tv_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW hands the URL to whatever app handles it. If none does,
                // startActivity throws ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(invoice_url));
                context.startActivity(i);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return (null != cmytopupList ? cmytopupList.size() : 0);
    }

    public class CreditHolder extends RecyclerView.ViewHolder{

        private TextView  tv_i,tv_username,tv_payment_type,tv_current_amt,tv_rechargeId,tv_txn,tv_remark,tv_amount,tv_date,tv_invoice,tv_credituser1;

        public CreditHolder(View itemView) {
            super(itemView);

            tv_credituser1 =(TextView)itemView.findViewById(R.id.tv_credituser1);
            tv_username =(TextView)itemView.findViewById(R.id.tv_username1);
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
}
