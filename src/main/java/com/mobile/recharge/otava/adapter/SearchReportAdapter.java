/*
 * Shows a list of SeaerchModel recharge records in a RecyclerView, one searchrow1 row per record.
 * onCreateViewHolder inflates a row, and CreditHolder looks up that row's views once.
 * onBindViewHolder then copies the record's fields into those views, picks an operator icon
 * through getImage, and picks a status icon from the status text. It also wires a link that
 * expands or collapses a details section. The list and context passed to the constructor are kept
 * by reference and read again on each bind.
 */
package com.mobile.recharge.otava.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.SeaerchModel;

import java.util.List;

public class SearchReportAdapter  extends RecyclerView.Adapter<SearchReportAdapter.CreditHolder> {
    /**
     * Kept by reference. getItemCount treats null as an empty list, but onBindViewHolder indexes
     * into it directly.
     */
    List<SeaerchModel> transactionList;
    Context context;
    ProgressDialog progressDialog;
    String TAG="TransactionAdapter";
    String complainStatus_url, complaint_url, Message;
    public SearchReportAdapter(List<SeaerchModel> transactionList,Context context) {
        this.transactionList = transactionList;
        this.context=context;
    }
    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.searchrow1, viewGroup, false);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final CreditHolder holder, int i) {
      final  SeaerchModel model=transactionList.get(i);
        // Every getter read here must return non-null, because toString is called on each value; a
        // null field throws NullPointerException during binding.
        String mobile = model.getMobile().toString();
        final String recharge_amt = model.getAmount().toString();
        String recharge_id = model.getOperatorID().toString();
        final String status = model.getStatus().toString();
        final String txid = model.getTxid().toString();
        String date = model.getDate().toString();
        final String serviceName = model.getOperator().toString();
        holder.tv_mobile.setText(mobile);
        holder.tv_transaction1.setText(txid);
        holder.tv_amount.setText(recharge_amt);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_Date.setText(date);
        holder.tv_serviceName.setText(serviceName);

        // The icon is found by the operator name lowercased and trimmed. For example, " ABC "
        // becomes "abc" and resolves R.drawable.abc if that resource exists. A name with an inner
        // space cannot match any resource name, so it falls back to roundedtphoto.
        String iv_service= serviceName.toLowerCase().trim();
     Log.e(TAG,"iv_service : "+iv_service);
        // A null from getImage means no drawable has that name, so the fallback is used. On a
        // match, the lookup runs a second time to set the background.
        if (getImage(context,iv_service) == null) {
            holder.iv_service.setBackground(getImage(context,"roundedtphoto"));
        } else {
            holder.iv_service.setBackground(getImage(context,iv_service));
        }

        // The listener captures this holder, so it toggles the details section of whatever row the
        // holder is showing when it is tapped.
        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is true only when the layout and all its ancestors are visible. The link
                // text changes together with the visibility, so it always names the next action.
                if (holder.relativeLayout.isShown())
                {

                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                }
                else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");

                }

            }
        });
        // Status is matched ignoring case. SUCCESS is also compared after trimming surrounding
        // spaces, while PENDING and FAILURE are compared as is. Any other value leaves iv_status
        // as it already was.
        if(status.equalsIgnoreCase("PENDING"))
        {
            holder.iv_status.setBackgroundResource(R.drawable.pending);
        }
        else if (status.equalsIgnoreCase("FAILURE"))
        {
            holder.iv_status.setBackgroundResource(R.drawable.fail);
        }
        else  if( status.trim().equalsIgnoreCase("SUCCESS"))
        {
            holder.iv_status.setBackgroundResource(R.drawable.success);
        }
    }


    /**
     * Resolves a drawable by resource name within the app's own package. getIdentifier returns 0
     * for an unknown name, getDrawable then throws, and the catch turns that into null, so null
     * means not found.
     */
    public static Drawable getImage(Context context, String name) {

        try {
            return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (transactionList != null ? transactionList.size() : 0);
    }
    /**
     * Caches the row's views once per holder, so each bind avoids repeated findViewById calls.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_mobile;
        private TextView tv_transaction1;
        private TextView tv_serviceName;
        private TextView tv_seemore;
        private TextView tv_amount;
        private TextView tv_rechargeId;
        private TextView tv_openingBal;
        private TextView tv_closingBal;
        private TextView tv_Date;
        private TextView tv_type;

        private ImageView iv_service;
        private RelativeLayout relativeLayout;

        private ImageView iv_status;

        private Button btn_complaint;
        private Button btn_complaintStatus;



        public CreditHolder(View itemView) {
            super(itemView);

            tv_mobile = (TextView) itemView.findViewById(R.id.tv_mobilenum);
            tv_transaction1 = (TextView) itemView.findViewById(R.id.tv_transaction1);
            tv_serviceName = (TextView) itemView.findViewById(R.id.tv_servicename);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
            tv_seemore = (TextView) itemView.findViewById(R.id.tv_seemore);
            tv_rechargeId=(TextView)itemView.findViewById(R.id.tv_id1);
            tv_openingBal=(TextView)itemView.findViewById(R.id.tv_openingbal1);
            tv_closingBal=(TextView)itemView.findViewById(R.id.tv_closingbal1);
            tv_Date = (TextView)itemView.findViewById(R.id.date1);
            tv_type = (TextView)itemView.findViewById(R.id.tv_type1);

            iv_service = (ImageView) itemView.findViewById(R.id.productImage);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_success);
            // The details section that tv_seemore shows and hides.
            relativeLayout=(RelativeLayout)itemView.findViewById(R.id.rltv_seemore);

            btn_complaint = (Button) itemView.findViewById(R.id.btn_complaint);
            btn_complaintStatus = (Button) itemView.findViewById(R.id.btn_complainStatus);



        }
    }
}
