/*
 * Binds account transaction records to rows in a RecyclerView by copying each model's fields as
 * text into the row's views. The holder finds its views once. Binding fills them and turns the
 * numeric type code into a coloured Debit or Credit label.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.TransactionModel;

import java.util.List;

public class TransactionReportAdapter extends RecyclerView.Adapter<TransactionReportAdapter.CreditHolder> {
    Context context;
    List<TransactionModel> debitList;
    String TAG = "CreditListAdapter";

    public TransactionReportAdapter(List<TransactionModel> creditList, Context context) {
        this.debitList = creditList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.transaction_row, viewGroup, false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, final int position) {
        // Each field goes through toString, so any null field throws and the row cannot bind.
        TransactionModel model = debitList.get(position);

        final String closing = model.getClosing().toString();
        final String txn_type = model.getTerm().toString();
        final String username = model.getUser().toString();
        final String paymenttype = model.getType().toString();
        final String d1 = model.getDate().toString();
        final String remark = model.getRemark().toString();
        final String recharge_amt = model.getAmount().toString();
        final String recharge_id = model.getTxid().toString();
        final String i = model.getI().toString();

        // toUpperCase with no argument uses the device's default locale.
        holder.tv_username.setText(username.toUpperCase());
        holder.tv_payment_type.setText(paymenttype.toUpperCase());
        holder.tv_current_amt.setText(closing);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_txn.setText(txn_type);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(recharge_amt);
        holder.tv_date.setText(d1);
        holder.tv_i.setText(i);

        // After trimming, type code 1 becomes a red "Debit" and code 2 a green "Credit", so " 2 "
        // also matches. Any other code keeps its uppercased text and whatever colour the recycled
        // holder last had.
        if (paymenttype.trim().equalsIgnoreCase("1")) {
            holder.tv_payment_type.setTextColor(Color.RED);
            holder.tv_payment_type.setText("Debit");
        } else if (paymenttype.trim().equalsIgnoreCase("2")) {
            holder.tv_payment_type.setTextColor(Color.GREEN);
            holder.tv_payment_type.setText("Credit");


        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter reports zero rows.
        return debitList != null ? debitList.size() : 0;
    }

    /**
     * Caches the nine text views of a transaction_row layout so each bind only sets their text.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username, tv_payment_type, tv_current_amt, tv_rechargeId, tv_txn, tv_remark, tv_amount, tv_i, tv_date;

        public CreditHolder(View itemView) {
            super(itemView);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username1);
            tv_payment_type = (TextView) itemView.findViewById(R.id.tv_payment_type1);
            tv_current_amt = (TextView) itemView.findViewById(R.id.tv_current_amt1);
            tv_rechargeId = (TextView) itemView.findViewById(R.id.tv_rechargeId1);
            tv_txn = (TextView) itemView.findViewById(R.id.tv_txn1);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark1);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_i = (TextView) itemView.findViewById(R.id.tv_i);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date1);

        }
    }
}
