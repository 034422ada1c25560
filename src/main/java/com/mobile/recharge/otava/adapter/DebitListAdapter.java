/*
 * Shows debit transactions in a RecyclerView and narrows them by user name through a Filter.
 * debitList is what gets displayed and counted, while translst22 is the source list that every
 * filter pass searches. RecordFilter builds a new list of matches off the UI thread, then
 * publishResults swaps it into debitList and redraws. Each row shows model fields as text, with
 * the wrapped creation timestamp turned into a day-first date.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.DebitlistModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DebitListAdapter extends RecyclerView.Adapter<DebitListAdapter.CreditHolder> {
    String TAG = "CreditListAdapter";
    List<DebitlistModel> debitList;
    /**
     * The adapter never changes this list. It must be non-null before filtering, because the
     * filter iterates it.
     */
    List<DebitlistModel> translst22;
    Context context;
    private Filter fRecords;

    public DebitListAdapter(List<DebitlistModel> creditList, List<DebitlistModel> translst22, Context context) {
        this.debitList = creditList;
        this.translst22 = translst22;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.debit_row, viewGroup, false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        DebitlistModel model = debitList.get(position);

        // Every getter result is dereferenced with toString, so any null field in the model throws
        // NullPointerException during binding.
        String id = model.getI().toString();
        String current_amount = model.getCurrentAmount().toString();
        String txn_type = model.getDebitTypeName().toString();
        String username = model.getUserName().toString();
        String paymenttype = model.getPaymentTypeName().toString();
        // Takes a fixed 13 characters from index 6, so "/Date(1234567890000)/" yields
        // 1234567890000. The value needs at least 19 characters, and a 12-digit stamp would take
        // in the ")" and fail to parse.
        long millisecond = Long.parseLong(model.getCreatedDate().
                toString().substring(6, 19));
        // Day-first format with a 24-hour clock.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String finaldt = df.format(new Date(millisecond)).toString();
        String remark = model.getRemark().toString();
        String recharge_amt = model.getAmount().toString();
        String recharge_id = model.getRechargeId().toString();
        String crediter = model.getCreditUserName().toString();

        // Upper-cases the name and moves a parenthesized part onto its own line: "ram(9876543210)"
        // becomes "RAM", then "9876543210".
        holder.tv_username.setText(username.toUpperCase().
                replace("(", "\n").
                replace(")", ""));
        holder.tv_payment_type.setText(paymenttype.toUpperCase());
        holder.tv_current_amt.setText(current_amount);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_txn.setText(txn_type);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(recharge_amt);
        holder.tv_date.setText(String.valueOf(finaldt));

    }

    public Filter getFilter() {
        // Built on first request and then reused, so repeated calls share one filter instance.
        if (fRecords == null) {
            fRecords = new RecordFilter();
        }
        return fRecords;
    }

    @Override

    public int getItemCount() {
        return (null != debitList ? debitList.size() : 0);
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username, tv_payment_type, tv_current_amt, tv_rechargeId, tv_txn, tv_remark, tv_amount, tv_date, tv_crdrusr1;


        public CreditHolder(View itemView) {
            super(itemView);
            this.tv_username = (TextView) itemView.findViewById(R.id.tv_username1);
            this.tv_payment_type = (TextView) itemView.findViewById(R.id.tv_payment_type1);
            this.tv_current_amt = (TextView) itemView.findViewById(R.id.tv_current_amt1);
            this.tv_rechargeId = (TextView) itemView.findViewById(R.id.tv_rechargeId1);
            this.tv_txn = (TextView) itemView.findViewById(R.id.tv_txn1);
            this.tv_remark = (TextView) itemView.findViewById(R.id.tv_remark1);
            this.tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            this.tv_date = (TextView) itemView.findViewById(R.id.tv_date1);

        }
    }

    private class RecordFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null constraint or the String "-" resets to the whole source list. Any other text
            // keeps records whose upper-cased user name contains the upper-cased constraint, so
            // "ram" matches "RAMESH".
            if (constraint != null && !constraint.equals("-")) {
                List<DebitlistModel> fRecords = new ArrayList<DebitlistModel>();
                for (DebitlistModel record : translst22) {
                    if (record.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            record.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        fRecords.add(record);
                    }
                }
                results.values = fRecords;
                results.count = fRecords.size();
            } else {
                // Hands back translst22 itself, which publishResults casts to ArrayList, so the
                // source must be an ArrayList. After a reset, debitList and translst22 are the
                // same object.
                results.values = translst22;
                results.count = translst22.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Whatever the count, the result list becomes debitList and every row is redrawn; zero
            // matches leave the list empty on screen.
            if (results.count == 0) {
                debitList = (ArrayList<DebitlistModel>) results.values;
                notifyDataSetChanged();
            } else {
                debitList = (ArrayList<DebitlistModel>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
