/*
 * Lists CommissionListModel entries in a RecyclerView, with two text fields per row taken from the
 * operator and discount values. The constructor stores the inflater in a static field, so the
 * context of the most recently built adapter supplies it to every instance. onCreateViewHolder
 * inflates commisionlist_row with it, CreditHolder caches the two TextViews, and onBindViewHolder
 * fills them by position.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.CommissionListModel;

import java.util.List;

public class CommissionListAdapter extends RecyclerView.Adapter<CommissionListAdapter.CreditHolder> {
    List<CommissionListModel> commisionList;
    Context context;
    View view;
    String TAG="CommissionListAdapter";
    private static LayoutInflater inflater=null;

    public CommissionListAdapter(List<CommissionListModel> commisionList, Context context){

        this.commisionList=commisionList;
        this.context=context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CommissionListAdapter.CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view1 = inflater.inflate(R.layout.commisionlist_row, viewGroup, false);
        CommissionListAdapter.CreditHolder viewHolder = new CommissionListAdapter.CreditHolder(view1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommissionListAdapter.CreditHolder holder, int position) {
        final CommissionListModel model = commisionList.get(position);
        // Logs the operator at error level on every bind. A null operator throws here before
        // anything is shown.
        Log.e(TAG,"model.getOperator().toString()   "+model.getOperator().toString());
        holder.tv_rechargetype.setText(model.getOperator().toString());
        holder.tv_servicename.setText(model.getDiscount().toString());
    }

    @Override
    public int getItemCount() {
        return (commisionList != null) ?commisionList.size():0;
    }
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_rechargetype,tv_servicename;
        public CreditHolder(View itemView) {
            super(itemView);
            // The holder field names differ from the view ids. tv_rechargetype is bound to the
            // view with id tv_servicename, and tv_servicename to the view with id tv_commision, so
            // the operator appears in the first and the discount in the second.
            tv_rechargetype =(TextView)itemView.findViewById(R.id.tv_servicename);
            tv_servicename =(TextView)itemView.findViewById(R.id.tv_commision);
        }
    }
}
