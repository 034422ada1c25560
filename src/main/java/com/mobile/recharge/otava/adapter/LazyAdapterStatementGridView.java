/*
 * Binds account statement rows to an adapter-backed list. getView inflates a row or reuses a
 * recycled one, finds ten text views and fills them from the ModelClassStatement at that position.
 * The creation date is cut from its string form, read directly as milliseconds and printed as
 * year/month/day with 24-hour time. The numeric payment type id is turned into a word label. The
 * LayoutInflater sits in a static field that each constructor overwrites, and getItem and
 * getItemId return null and 0.
 */
package com.mobile.recharge.otava.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.ModelClassStatement;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@SuppressWarnings("ALL")
public class LazyAdapterStatementGridView extends BaseAdapter {

    private Activity activity;
    private List<ModelClassStatement> items;
    private static LayoutInflater inflater=null;

    public LazyAdapterStatementGridView(Activity activity, ArrayList<ModelClassStatement> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {


        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

   

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        // Only inflation depends on convertView; all lookups and text updates run on every call,
        // whether the row is new or recycled.
        if (convertView == null)
            vi = inflater.inflate(R.layout.activity_lazy_adapter_statements, null);

            TextView txtCreatedDate=(TextView)vi.findViewById(R.id.txtCreatedDate);
            TextView txtRemark=(TextView)vi.findViewById(R.id.txtRemark);
            TextView txtPaymentType=(TextView)vi.findViewById(R.id.txtPaymentType);
            TextView txtAmount=(TextView)vi.findViewById(R.id.txtAmount);
            TextView txtUserAmount=(TextView)vi.findViewById(R.id.txtUserAmount);
            TextView txtPaymentTypeId=(TextView)vi.findViewById(R.id.txtPaymentTypeId);
            TextView txtUserName=(TextView)vi.findViewById(R.id.txtUserName);
            TextView txtMobileNo=(TextView)vi.findViewById(R.id.txtMobileNo);
            TextView txtRechargeId=(TextView)vi.findViewById(R.id.txtRechargeId);
            TextView txtPayTrfId=(TextView)vi.findViewById(R.id.txtPayTrfId);

            ModelClassStatement vmpMessage = items.get(position);
            String createDate= vmpMessage.getCreateDate();
            // Keeps everything between the first six and the last two characters. No scaling
            // follows, so these digits must already be milliseconds since the epoch; too short a
            // string makes substring or Long.valueOf throw.
            String datetime= createDate.substring(6,createDate.length()-2);
            System.out.println("date-time: "+ datetime);
            Long timestamp=Long.valueOf(datetime);

            // With java.sql.Date imported, this wraps the millisecond count in that subclass of
            // java.util.Date, and the formatter still prints its time of day.
            Date date = new Date(timestamp);
            final Calendar cal = new GregorianCalendar();
            // HH is a 24-hour field, so 01:00 and 13:00 print differently.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            sdf.setCalendar(cal);
            // SimpleDateFormat.format sets the calendar's time from its own argument, so calling
            // setTime after setCalendar does not change the printed text.
            cal.setTime(date);
            System.out.println(sdf.format(date));
            String finaldt=sdf.format(date);
            txtCreatedDate.setText(""+finaldt);
            txtRemark.setText(""+vmpMessage.getRemark());
            txtPaymentType.setText(""+vmpMessage.getPaymentType());
            txtAmount.setText("" + vmpMessage.getAmount());
            txtUserAmount.setText(""+vmpMessage.getUserAmount());

            // Codes 1 to 6 map to fixed labels by exact string match. Any other value, such as "
            // 1", leaves the label's existing text as it is, and a null id throws at equals.
            String typeID=vmpMessage.getPaymentTypeId();
            if (typeID.equals("1")){
                txtPaymentTypeId.setText("Balance");
            }else if(typeID.equals("2")){
                txtPaymentTypeId.setText("Recharge");
            }else if(typeID.equals("3")){
                txtPaymentTypeId.setText("Commission");
            }else if(typeID.equals("4")){
                txtPaymentTypeId.setText("Revert");
            }else if(typeID.equals("5")){
                txtPaymentTypeId.setText("Refund");
            }else if(typeID.equals("6")){
                txtPaymentTypeId.setText("Surcharge");
            }
            txtUserName.setText(""+vmpMessage.getUserName());
            txtMobileNo.setText(""+vmpMessage.getMobileNo());
            txtRechargeId.setText(""+vmpMessage.getRechargeId());
            txtPayTrfId.setText(""+vmpMessage.getPayTrfId());



        return vi;
    }
}
