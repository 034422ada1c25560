/*
 * Fills a grid or list with one daily statement per cell, each showing the creation date and
 * thirteen balance and in/out totals in separate TextViews. getView reuses a recycled cell or
 * inflates activity_lazy_adapter_daily_statements and looks up all fourteen views. It then turns
 * the wrapped timestamp into a local "yyyy/MM/dd HH:mm:ss" string and writes every value as text.
 * The item count is the size of the list given to the constructor.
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
import com.mobile.recharge.otava.model.DailyStatementsModel;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class LazyAdapterDailyStatementGridView extends BaseAdapter {

    private Activity activity;
    private List<DailyStatementsModel> items;
    /**
     * Static and shared across instances; each constructor replaces it with one from its own
     * activity.
     */
    private static LayoutInflater inflater = null;
    /**
     * Keeps the list by reference, so later changes appear only after the caller calls
     * notifyDataSetChanged.
     */
    public LazyAdapterDailyStatementGridView(Activity a, ArrayList<DailyStatementsModel> d) {
        activity = a;
        items = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.activity_lazy_adapter_daily_statements, null);

        TextView txtCreatedDate = (TextView) vi.findViewById(R.id.txtCreatedDate);
        TextView txtOpeningBal=(TextView) vi.findViewById(R.id.txtOpeningBal);
        TextView txtCompayIn=(TextView)vi.findViewById(R.id.txtCompayIn);
        TextView txtCompayOut=(TextView)vi.findViewById(R.id.txtCompayOut);
        TextView txtBookingIn=(TextView)vi.findViewById(R.id.txtBookingIn);
        TextView txtSurchargeIn=(TextView)vi.findViewById(R.id.txtSurchargeIn);
        TextView txtSurchargeOut=(TextView)vi.findViewById(R.id.txtSurchargeOut);
        TextView txtPaymentIn=(TextView)vi.findViewById(R.id.txtPaymentIn);
        TextView txtPaymentOut=(TextView)vi.findViewById(R.id.txtPaymentOut);
        TextView txtRevertIn=(TextView)vi.findViewById(R.id.txtRevertIn);
        TextView txtRevertOut=(TextView)vi.findViewById(R.id.txtRevertOut);
        TextView txtRefundIn=(TextView)vi.findViewById(R.id.txtRefundIn);
        TextView txtRefundOut=(TextView)vi.findViewById(R.id.txtRefundOut);
        TextView txtClosingBal=(TextView)vi.findViewById(R.id.txtClosingBal);
        DailyStatementsModel vmpMessage = items.get(position);

        // Created date arrives wrapped, e.g. "/Date(1234567890000)/"
        String createdDate= vmpMessage.getCreatedDate();
        // Keeps indexes 6 to 18 of the 21-character example, "1234567890000". A value shorter than
        // eight characters throws StringIndexOutOfBoundsException.
        String datetime= createdDate.substring(6, createdDate.length()-2);
        // Printed to standard output on each bind, along with the formatted date below.
        System.out.println("date-time: "+datetime);
        // Any leftover non-digit, or the empty result from an eight-character input, throws
        // NumberFormatException.
        Long millis = Long.valueOf(datetime);
        Date date=new Date(millis);
        // Uses the device's default time zone and locale; once given to the formatter, it decides
        // the zone the wall-clock time is shown in.
        Calendar cal = new GregorianCalendar();

        // 24-hour "HH", so morning and evening times differ.
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss");
        sdf.setCalendar(cal);
        cal.setTime(date);
        System.out.println(sdf.format(date));
        String finaldt = sdf.format(date);
        // The "" prefix makes each value text, so a null field shows as "null" instead of clearing
        // the view.
        txtCreatedDate.setText(""+finaldt);
        txtOpeningBal.setText(""+vmpMessage.getOpeningbal());
        txtCompayIn.setText(""+vmpMessage.getCompayin());
        txtCompayOut.setText(""+vmpMessage.getCompayout());
        txtBookingIn.setText(""+vmpMessage.getBookingin());
        txtSurchargeIn.setText(""+vmpMessage.getSurchargein());
        txtSurchargeOut.setText(""+vmpMessage.getSurchargeout());
        txtPaymentIn.setText(""+vmpMessage.getPaymentin());
        txtPaymentOut.setText(""+vmpMessage.getPaymentout());
        txtRevertIn.setText(""+vmpMessage.getRevertin());
        txtRevertOut.setText(""+vmpMessage.getRevertout());
        txtRefundIn.setText(""+vmpMessage.getRefundin());
        txtRefundOut.setText(""+vmpMessage.getRefundout());
        txtClosingBal.setText(""+vmpMessage.getClosingbal());

        return vi;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

}
