/*
 * Displays credit records in a RecyclerView and filters them by username. Two lists are kept:
 * creditList is what the rows show, and translst22 is the full set that the filter always
 * searches. Because of this, a narrow search can be undone by a wider one. getFilter builds one
 * RecordFilter on first use, and its publishResults swaps creditList for the result and redraws
 * all rows.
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
import com.mobile.recharge.otava.model.CreditListModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreditListAdapter extends RecyclerView.Adapter<CreditListAdapter.CreditHolder> {
    List<CreditListModel> creditList,translst22;
    Context context;
    String TAG="CreditListAdapter";
    private Filter fRecords;
    public CreditListAdapter(List<CreditListModel> creditList,   List<CreditListModel> creditList22,Context context){
        this.creditList=creditList;
        this.translst22=creditList22;
        this.context=context;

    }

    @Override
    public CreditListAdapter.CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.debit_row, viewGroup, false);
        CreditListAdapter.CreditHolder viewHolder = new CreditListAdapter.CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditListAdapter.CreditHolder holder, int position) {
        final CreditListModel model = creditList.get(position);
        // Every getter is followed by toString(), so a null in any of these fields throws during
        // binding.
        final String idd = model.getI().toString();
        final String current_amount = model.getCurrentAmount().toString();
        final String txn_type = model.getCreditTypeName().toString();
        final String username = model.getUserName().toString();
        final String paymenttype = model.getPaymentTypeName().toString();
        final String remark = model.getRemark().toString();
        // Characters 6 to 18 of the created date, thirteen in all, must be a millisecond count. A
        // shorter string throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        long millisecond = Long.parseLong(model.getCreatedDate().toString().substring(6,19));
        // HH is the 24-hour clock, so morning and evening times differ.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String finaldt = df.format(new Date(millisecond)).toString();
        final String recharge_amt = model.getAmount().toString();
        final String recharge_id = model.getRechargeId().toString();
        final String debitUsername = model.getDebitUserName().toString();
        // The username is upper-cased, '(' becomes a line break and ')' is removed. For example,
        // "abc(xyz)" shows as "ABC" above "XYZ".
        holder.tv_username.setText(username.toUpperCase().replace("(","\n").replace(")",""));
        holder.tv_payment_type.setText(paymenttype.toUpperCase());
        holder.tv_current_amt.setText(current_amount);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_txn.setText(txn_type);
        holder.tv_remark.setText(remark);
        holder.tv_amount.setText(recharge_amt);
        holder.tv_date.setText(String.valueOf(finaldt));
    }
    /**
     * The filter is created on first use and then reused, so every caller gets the same instance.
     */
    public Filter getFilter() {
        if (fRecords == null) {
            fRecords = new RecordFilter();
        }
        return fRecords;
    }
    @Override
    public int getItemCount() {
        return (creditList != null) ?creditList.size():0;
    }
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_crdrusr1,tv_i,tv_username,  tv_payment_type, tv_current_amt, tv_rechargeId, tv_txn, tv_remark, tv_amount, tv_date;

        public CreditHolder(View itemView) {
            super(itemView);
            tv_username=(TextView)itemView.findViewById(R.id.tv_username1);
            tv_payment_type=(TextView)itemView.findViewById(R.id.tv_payment_type1);
            tv_current_amt=(TextView)itemView.findViewById(R.id.tv_current_amt1);
            tv_rechargeId=(TextView)itemView.findViewById(R.id.tv_rechargeId1);
            tv_txn=(TextView)itemView.findViewById(R.id.tv_txn1);
            tv_remark=(TextView)itemView.findViewById(R.id.tv_remark1);
            tv_amount=(TextView)itemView.findViewById(R.id.tv_amount);
            tv_date=(TextView)itemView.findViewById(R.id.tv_date1);
        }
    }

    private class RecordFilter extends Filter {

        /**
         * Filter runs this method off the main thread, so it only builds a result list and never
         * touches creditList. The swap happens in publishResults on the main thread.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // A null constraint or exactly "-" returns the full list. Any other constraint keeps
            // the rows whose username contains it, ignoring case; for example, "ra" keeps "Ravi"
            // and "Kiran" but not "Anil".
            if (constraint != null && !constraint.equals("-")) {

                List<CreditListModel> fRecords = new ArrayList<CreditListModel>();
                for (CreditListModel s : translst22) {

                    if (s.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())|| s.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) ) {
                        fRecords.add(s);
                    }
                }
                results.values = fRecords;
                results.count = fRecords.size();

            } else {

                // The unfiltered case hands back translst22 itself, so creditList then refers to
                // the same list object as the full set.
                List<CreditListModel> fRecords = translst22;
                results.values = fRecords;
                results.count = fRecords.size();

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Both branches assign the result and redraw, so an empty result still replaces
            // creditList and leaves zero rows. The cast requires the result to be an ArrayList,
            // which holds for filtered results and for translst22 when the caller passed one.
            if (results.count == 0) {
                creditList = (ArrayList<CreditListModel>) results.values;
                notifyDataSetChanged();
            } else {
                creditList = (ArrayList<CreditListModel>) results.values;
                notifyDataSetChanged();
            }
        }
    }

}
