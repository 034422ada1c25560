/*
 * Shows one row per CommissionModel in a RecyclerView, with its service name, commission and
 * surcharge. onCreateViewHolder inflates commision_row, and CreditHolder looks up the three
 * TextViews once per row. onBindViewHolder then only fills them from the list entry at the given
 * position. A null list yields zero rows instead of an exception.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.CommissionModel;

import java.util.List;

public class CommissionAdapter extends RecyclerView.Adapter<CommissionAdapter.CreditHolder> {
    List<CommissionModel> commisionList;
    Context context;
    View view;
    String TAG="CreditListAdapter";

    public CommissionAdapter(List<CommissionModel> commisionList, Context context){
        this.commisionList=commisionList;
        this.context=context;
    }

    @Override
    public CommissionAdapter.CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view field is overwritten with each newly inflated row, so it only ever holds the
        // latest one.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.commision_row, viewGroup, false);
        CommissionAdapter.CreditHolder viewHolder = new CommissionAdapter.CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommissionAdapter.CreditHolder holder, int position) {
        final CommissionModel model = commisionList.get(position);
        // Each getter must return a non-null value, since toString() is called on the result
        // before it is displayed.
        holder.tv_servicename.setText(model.getServiceName().toString());
        holder.tv_commision.setText(model.getCommission().toString());
        holder.tv_surcharge.setText(model.getSurCharge().toString());
    }

    @Override
    public int getItemCount() {
        return (commisionList != null) ?commisionList.size():0;
    }
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_servicename,tv_commision,tv_surcharge;
        public CreditHolder(View itemView) {
            super(itemView);
            tv_servicename=(TextView)itemView.findViewById(R.id.tv_servicename);
            tv_commision=(TextView)itemView.findViewById(R.id.tv_commision);
            tv_surcharge=(TextView)itemView.findViewById(R.id.tv_surcharge);
        }
    }
}
