/*
 * Lists ModelClassStatement entries in a RecyclerView, with each row a single TextView.
 * onBindViewHolder turns the entry's creation string, in the form /Date(milliseconds)/, into a
 * readable date and time. It then builds one HTML block of labelled fields, which Html.fromHtml
 * renders with coloured labels.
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
import com.mobile.recharge.otava.model.ModelClassStatement;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class StatementReportAdapter extends RecyclerView.Adapter<StatementReportAdapter.CreditHolder> {
    List<ModelClassStatement> transactionList;
    Context context;
    ProgressDialog progressDialog;
    String TAG="TransactionAdapter";
    String complainStatus_url, complaint_url, Message;
    public StatementReportAdapter(Context context,List<ModelClassStatement> transactionList) {
        this.transactionList = transactionList;
        this.context=context;
    }
    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
       View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_statement, viewGroup, false);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final CreditHolder holder, int i) {
        ModelClassStatement model=transactionList.get(i);

        // Worked example: "/Date(1500000000000)/" loses its first 6 and last 2 characters, leaving
        // "1500000000000" milliseconds since the epoch.
        String createDate=model.getCreateDate();
        model.getCreateDate();
    // Extract the millisecond value from a "/Date(...)/" string
    String dtValue1=createDate.substring(6,createDate.length()-2);
    // A string shorter than 8 characters makes substring throw StringIndexOutOfBoundsException,
    // and any non-digit left inside makes Long.valueOf throw NumberFormatException.
    Long timestamp = Long.valueOf(dtValue1);
    Calendar cal = new GregorianCalendar();
    // java.sql.Date extends java.util.Date, so SimpleDateFormat formats it as an ordinary instant,
    // including the time of day.
    Date date=new Date(timestamp);
    // HH is the 24-hour clock, so 13:05 and 01:05 print differently. Formatting uses the device's
    // default time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    // format sets its calendar to the given date itself, so the output depends only on date and
    // cal's zone.
    sdf.setCalendar(cal);
    cal.setTime(date);
    String datetime = sdf .format(date);
    String finaldt=datetime;

        // Each label is wrapped in a font tag coloured #012b72, and fields are separated by br
        // tags; the leading br puts an empty line before Date. A getter returning null appears as
        // the text null.
        holder.tv_mobile.setText(Html.fromHtml(" <br><font color=#012b72>Date: </font>"+finaldt+
                "<br><font color=#012b72>UserName: </font>"+model.getUserName()+
                "<br><font color=#012b72>Mobile: </font>"+model.getMobileNo()+
                "<br><font color=#012b72>Amount: </font>"+model.getAmount()+
                "<br><font color=#012b72>User Amount: </font>"+model.getUserAmount()+
                "<br><font color=#012b72>Payment type: </font>"+model.getPaymentType()+
                "<br><font color=#012b72>RechargeId: </font>"+model.getRechargeId()+
                "<br><font color=#012b72>Transfer Id: </font>"+model.getPaymentTypeId()+
                "<br><font color=#012b72>Remark: </font>"+model.getRemark()));

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (transactionList != null ? transactionList.size() : 0);
    }
    /**
     * Holds only the one TextView that carries all of a row's text.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_mobile;


        public CreditHolder(View itemView) {
            super(itemView);

            tv_mobile = (TextView) itemView.findViewById(R.id.tv_mobilenum);



        }
    }
}
