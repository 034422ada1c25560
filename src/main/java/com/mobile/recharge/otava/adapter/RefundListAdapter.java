/*
 * Binds refund records into recycler rows built from the refund_row layout, one record per
 * position. Binding converts each record's fields to strings, turns the server date into a Date
 * and chooses a service icon through getImage, with edtphoto as the fallback. Holders cache the
 * row views when created, so each bind only writes text and backgrounds.
 */
package com.mobile.recharge.otava.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.RefundModel;

import java.util.Date;
import java.util.List;

public class RefundListAdapter extends RecyclerView.Adapter<RefundListAdapter.CreditHolder> {

    String TAG = "TransactionAdapter1";
    List<RefundModel> refundList;
    Context context;
    ProgressDialog progressDialog;
    String complaint_url, Message, complainStatus_url;

    public RefundListAdapter(List<RefundModel> refundList, Context context) {
        this.refundList = refundList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.refund_row, viewGroup, false);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {

        // Every field is read with toString, so a null field throws during the bind.
        RefundModel model = refundList.get(position);
        String i = model.getI().toString();
        String serviceName = model.getServiceName().toString();
        String mobile = model.getMobileNo().toString();
        String created = model.getCreatedDate().toString();
        // created date arrives as "/Date(<millis>)/"
        String created_date = created.substring(6,19);
        // substring(6,19) keeps the 13 characters after the six-character "/Date(" prefix, so the
        // value must be at least 19 characters long and hold a 13-digit count. "/Date(123)/" is
        // only 11 characters, so substring throws. A 12-digit count yields a slice ending in ")",
        // and parseLong throws on it.
        Date df=new Date(Long.parseLong(created_date));
        String opening = model.getOpeningBal().toString();
        String closing = model.getClosingBal().toString();
        String recharge_amt = model.getAmount().toString();
        String recharge_type = model.getRechargeType().toString();
        String recharge_id = model.getRechargeId().toString();
        String remark = model.getOpeningBal().toString();

        holder.tv_mobile.setText(mobile);

        holder.tv_serviceName.setText(serviceName);
        holder.tv_amount.setText(recharge_amt);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_remark.setText(remark);
        holder.tv_closingBal.setText(closing);
        // Date.toString gives the platform's default long form in the device's time zone, not a
        // custom pattern.
        holder.tv_Date.setText(String.valueOf(df));
        holder.tv_type.setText(recharge_type);


        // The name is only lowercased and trimmed, and its spaces are kept. Drawable names cannot
        // contain spaces, so a multiword service name finds no drawable and falls back to
        // edtphoto.
        String iv_service = serviceName.toLowerCase().trim();
        Log.e(TAG, "iv_service : " + iv_service);

        if (getImage(context, iv_service) == null) {
            holder.iv_service.setBackground(getImage(context, "edtphoto"));

        } else {
            holder.iv_service.setBackground(getImage(context, iv_service));
        }



    }



    /**
     * An unknown name makes getIdentifier return 0 and getDrawable throw; the caught exception
     * becomes null, which onBindViewHolder uses to pick the fallback.
     */
    public static Drawable getImage(Context context, String imageName) {
        try {
            return context.getResources().getDrawable(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return (refundList != null) ? refundList.size() : 0;
    }

    /**
     * Caches the row's views on creation so that binding does not look them up again.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_mobile, tv_serviceName, tv_amount, tv_seemore, tv_rechargeId, tv_remark, tv_closingBal, tv_Date, tv_type;
        private ImageView iv_service;
        private ImageView iv_status;


        public CreditHolder(View view) {
            super(view);

            tv_mobile = (TextView) view.findViewById(R.id.tv_mobilenum);
            tv_serviceName = (TextView) view.findViewById(R.id.tv_servicename);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_seemore = (TextView) view.findViewById(R.id.tv_seemore);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_id1);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark1);
            tv_closingBal = (TextView) view.findViewById(R.id.tv_closingbal1);
            tv_Date = (TextView) view.findViewById(R.id.date1);
            tv_type = (TextView) view.findViewById(R.id.tv_type1);
            iv_service = (ImageView) view.findViewById(R.id.productImage);

        }
    }
}
