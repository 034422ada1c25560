/*
 * Shows complaint records in a RecyclerView. Holders cache six text views, and each bind writes
 * the recharge id, a coloured status word, the complaint and resolve remarks and two formatted
 * dates from the ComplainModel at that position. Status "2", ignoring case, shows as Resolve in
 * green; every other value, including unknown ones, shows as Pending in yellow.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.ComplainModel;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressWarnings("ALL")
public class MyComplainAdapter extends RecyclerView.Adapter<MyComplainAdapter.CreditHolder> {

    String TAG = "CreditListAdapter";
    List<ComplainModel> commisionList;
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call replaces it.
     */
    View view;
    Context context;


    public MyComplainAdapter(List<ComplainModel> commisionList, Context context) {
        this.commisionList = commisionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the row's XML layout params apply;
        // RecyclerView attaches the row itself.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.complain_row, viewGroup, false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, final int position) {
        final ComplainModel model = commisionList.get(position);

        // Each toString call here throws if its getter returns null, so a record with a missing
        // field stops the bind.
        holder.tv_rechargeId.setText(model.getRechargeId().toString());
        if(model.getStatus().equalsIgnoreCase("2")) {

            holder.tv_status.setText("Resolve");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.green));

        }else{

            holder.tv_status.setText("Pending");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.colorYellow));

        }
        holder.tvCremark.setText(model.getComplainRemark().toString());
        holder.tvRremark.setText(model.getResolveRemark().toString());

        // Takes the thirteen characters at indices 6 to 18 and reads them as milliseconds, with no
        // scaling. A string shorter than 19 characters throws.
        long millisecond = Long.parseLong(model.getComplainDate().toString().substring(6,19));
        SimpleDateFormat df=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String finaldt = df.format(new java.util.Date (millisecond)).toString();
        holder.tvcdate.setText(finaldt);

        long millisecond2 = Long.parseLong(model.getComplainDate().toString().substring(6,19));
        // HH is a 24-hour field.
        SimpleDateFormat df2=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String finaldt2 = df2.format(new java.util.Date (millisecond2)).toString();
        holder.tvrdate.setText(finaldt2);

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != commisionList ? commisionList.size() : 0);
    }

    public class CreditHolder extends RecyclerView.ViewHolder{

        private TextView tv_rechargeId,tv_status,tvCremark,tvRremark,tvcdate,tvrdate;

        public CreditHolder(View itemView) {
            super(itemView);

            tv_rechargeId=(TextView)itemView.findViewById(R.id.tv_rechargeId);
            tv_status=(TextView)itemView.findViewById(R.id.tv_status);
            tvCremark=(TextView)itemView.findViewById(R.id.tvCremark);
            tvRremark=(TextView)itemView.findViewById(R.id.tvRremark);
            tvcdate=(TextView)itemView.findViewById(R.id.tvcdate);
            tvrdate=(TextView)itemView.findViewById(R.id.tvrdate);
        }
    }
}
