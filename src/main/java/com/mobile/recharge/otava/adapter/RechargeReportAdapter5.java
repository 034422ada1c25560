/*
 * Binds a list of recharge report records into recycler rows built from the crdrrow15 layout, one
 * record per position. onCreateViewHolder inflates a row and wraps its views in a CreditHolder.
 * onBindViewHolder then copies the record's string fields into those views, picks a service icon
 * through getImage and colours the status label. Each row has a tap toggle that shows or hides its
 * detail block. The list and context given to the constructor are kept by reference and read again
 * on every bind.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.RechargeReportModel;

import java.util.List;

public class RechargeReportAdapter5 extends RecyclerView.Adapter<RechargeReportAdapter5.CreditHolder> {

    String TAG = "TransactionAdapter";
    /**
     * Held as passed in, not copied; getItemCount and onBindViewHolder read it directly, so a
     * change the caller makes shows only after a RecyclerView notify call.
     */
    List<RechargeReportModel> transactionList;
    Context context;
    ProgressDialog progressDialog;
    String complaint_url, Message, complainStatus_url;

    public RechargeReportAdapter5(List<RechargeReportModel> creditList, Context context) {
        this.transactionList = creditList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crdrrow15, viewGroup, false);
        // Rebuilt each time a row is created and kept in one shared field, so the field ends up
        // holding the dialog made for the most recently created row.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {

        RechargeReportModel model = transactionList.get(position);

        // Each getter result is converted with toString, so a null in any of these fields throws
        // and stops the bind for this row.
        String serviceName = model.getService().toString();
        String mobile = model.getMobile().toString();
        String recharge_amt = model.getAmount().toString();
        String recharge_type = model.getType().toString();
        String recharge_id = model.getOperatorID().toString();
        final String status = model.getStatus().toString();
        String txid = model.getTxid().toString();
        String date = model.getDate().toString();
        String msg = model.getMessage().toString();
        holder.tv_mobile.setText(mobile);
        holder.tv_transaction1.setText(txid);
        holder.tv_serviceName.setText(serviceName);
        holder.tv_amount.setText(recharge_amt);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_Date.setText(date);
        holder.tv_type.setText(recharge_type);
        holder.tv_msg1.setText(msg);

        // The drawable name is the service name lowercased, trimmed and stripped of spaces, e.g.
        // "My Service " becomes "myservice"; if no drawable has that name, getImage returns null
        // and roundedtphoto is used instead.
        String iv_service = serviceName.toLowerCase().trim();

        if (getImage(context, iv_service.toLowerCase().replace(" ", "")) == null) {
            holder.iv_service.setBackground(getImage(context, "roundedtphoto"));

        } else {
            holder.iv_service.setBackground(getImage(context, iv_service.toLowerCase().replace(" ", "")));
        }

        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isShown is false while the detail block is GONE, so each tap flips between
                // showing it with "See Less Details" and hiding it with "See More Details". The
                // listener is replaced on every bind, so it always refers to the current holder.
                if (holder.relativeLayout.isShown()) {
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");
                }
            }
        });

        // Matching ignores case. PENDING and FAILURE are compared untrimmed, while the later cases
        // trim first, so " SUCCESS " matches but " PENDING " matches nothing. Any other status
        // leaves the label's text and colour as they were.
        if(status.equalsIgnoreCase("PENDING")){
            holder.iv_status.setBackgroundResource(R.color.colorYellow);
            holder.iv_status.setText(status);

        }else if(status.equalsIgnoreCase("FAILURE")){
            holder.iv_status.setBackgroundResource(R.color.material_red_600);
            holder.iv_status.setText(status);
        }else if(status.trim().equalsIgnoreCase("SUCCESS")){
            holder.iv_status.setBackgroundResource(R.color.green2);
            holder.iv_status.setText(status);
        }else if(status.trim().equalsIgnoreCase("Duplicate")){
            holder.iv_status.setBackgroundResource(R.color.blue);
            holder.iv_status.setText(status);
        }
        else if(status.trim().equalsIgnoreCase("REFUNDED")){
            holder.iv_status.setBackgroundResource(R.color.black_semi_transparent);
            holder.iv_status.setText(status);
        }

    }

    /**
     * Resolves a drawable by resource name within this app's package. getIdentifier yields 0 for
     * an unknown name, getDrawable then throws, and the catch turns that into null, which the
     * caller treats as the signal to use a fallback. Each call logs the requested name at error
     * level.
     */
    public static Drawable getImage(Context context, String imageName) {
        Log.e("getImage", "getImage    " + imageName);
        try {
            return context.getResources().getDrawable(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        return (transactionList != null) ? transactionList.size() : 0;
    }

    /**
     * Looks up the row's views once per inflated row, so each rebind only sets text and
     * backgrounds.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_mobile, tv_serviceName, tv_amount, tv_seemore, tv_rechargeId, tv_openingBal, tv_closingBal, tv_Date, tv_type, tv_Dealer1,tv_transaction1,tv_msg1;
        private ImageView iv_service;
        private TextView iv_status;
        private RelativeLayout relativeLayout;
        private Button btn_complaint, btn_complaintStatus;
        private LinearLayout rltv_seemore1;

        public CreditHolder(View view) {
            super(view);

            tv_mobile = (TextView) view.findViewById(R.id.tv_mobilenum);
            tv_transaction1 = (TextView) view.findViewById(R.id.tv_transaction1);
            tv_serviceName = (TextView) view.findViewById(R.id.tv_servicename);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_seemore = (TextView) view.findViewById(R.id.tv_seemore);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_id1);
            tv_openingBal = (TextView) view.findViewById(R.id.tv_openingbal1);
            tv_closingBal = (TextView) view.findViewById(R.id.tv_closingbal1);
            tv_Date = (TextView) view.findViewById(R.id.date1);
            tv_type = (TextView) view.findViewById(R.id.tv_type1);
            tv_Dealer1= (TextView) view.findViewById(R.id.tv_Dealer1);
            tv_msg1= (TextView) view.findViewById(R.id.tv_msg1);
            rltv_seemore1= (LinearLayout) view.findViewById(R.id.rltv_seemore1);
            iv_service = (ImageView) view.findViewById(R.id.productImage);
            // Looked up as a TextView because binding writes the status text into it as well as a
            // background colour.
            iv_status = (TextView) view.findViewById(R.id.iv_success);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rltv_seemore);
            btn_complaint = (Button) view.findViewById(R.id.btn_complaint);
            btn_complaintStatus = (Button) view.findViewById(R.id.btn_complainStatus);
        }
    }
}
