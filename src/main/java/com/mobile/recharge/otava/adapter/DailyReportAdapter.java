/*
 * Feeds a RecyclerView with one card per daily statement entry, each drawn as a single HTML-styled
 * TextView. onCreateViewHolder inflates row_statement and wraps it in a CreditHolder.
 * onBindViewHolder turns the entry's wrapped millisecond timestamp into a local date string, then
 * appends the opening and closing balances and each in/out total as colored label lines. The list
 * is kept by reference, so after changing it the caller must notify the adapter.
 */
package com.mobile.recharge.otava.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.DailyStatementsModel;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DailyReportAdapter extends RecyclerView.Adapter<DailyReportAdapter.CreditHolder> {
    String TAG = "TransactionAdapter";
    List<DailyStatementsModel> transactionList;
    Context context;
    String complaint_url, complainStatus_url, Message;
    ProgressDialog progressDialog;

    public DailyReportAdapter(Context context, List<DailyStatementsModel> transactionList) {
        this.transactionList = transactionList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, which attaches the view itself later.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.
                row_statement, viewGroup, false);
       progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        DailyReportAdapter.CreditHolder viewHolder = new DailyReportAdapter.CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        final DailyStatementsModel model = transactionList.get(position);
        String createdDate = model.getCreatedDate();
        // Drops a six-character prefix and a two-character suffix: "/Date(1234567890000)/" (21
        // characters) keeps indexes 6 to 18, "1234567890000". An eight-character value leaves an
        // empty string and a shorter one throws StringIndexOutOfBoundsException.
        String datetime = createdDate.substring(6, createdDate.length() - 2);
        Long millis = Long.valueOf(datetime);
        Calendar cal = new GregorianCalendar();

        Date date = new Date(millis);
        // "HH" is the 24-hour clock, so 01:00 and 13:00 print as 01 and 13.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        // The default GregorianCalendar carries the device's time zone, so the same millis print
        // as different wall-clock times in different zones.
        sdf.setCalendar(cal);
        cal.setTime(date);
        String finaldt = sdf.format(date);
        // Values are concatenated into markup, so a null getter result shows as the text "null".
        // The leading <br> leaves an empty line above the date.
        holder.tv_mobile.setText(Html.fromHtml(" <br><font color=#012b72>Date : </font>" + finaldt +
                "<br><font color=#012b72>Opening Balance : </font>" + model.getOpeningbal() +
                "<br><font color=#012b72>Closing Balance : </font>" + model.getClosingbal() +
                "<br><font color=#012b72>Commission Pay In(+) : </font>" + model.getCompayin() +
                "<br><font color=#012b72>Commission Pay Out(-): </font>" + model.getCompayout() +
                "<br><font color=#012b72>Booking Commission(+) : </font>" + model.getBookingin() +
                "<br><font color=#012b72>Surcharge In(+): </font>" + model.getSurchargein() +
                "<br><font color=#012b72>Surcharge Out(-) : </font>" + model.getSurchargeout() +
                "<br><font color=#012b72>Payment In(+): </font>" + model.getPaymentin() +
                "<br><font color=#012b72>Payment Out(-): </font>" + model.getPaymentout() +
                "<br><font color=#012b72>Revert In(+): </font>" + model.getRevertin() +
                "<br><font color=#012b72>Refund In(+): </font>" + model.getRefundin() +
                "<br><font color=#012b72>Refund Out(-): </font>" + model.getRefundout()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception, so the adapter can exist before
        // data arrives.
        return (null != transactionList ? transactionList.size() : 0);
    }

    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_mobile;


        public CreditHolder(View itemView) {
            super(itemView);
            // Looked up once when the holder is created and reused on every bind.
            this.tv_mobile = (TextView) itemView.findViewById(R.id.tv_mobilenum);
        }
    }


}
