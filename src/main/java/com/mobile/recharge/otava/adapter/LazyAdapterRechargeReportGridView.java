/*
 * Feeds an adapter-backed list or grid with recharge report rows. The constructor stores the
 * Activity and the list and fetches a LayoutInflater. getCount reports the list size. getView
 * inflates a row or reuses a recycled one, looks up seventeen text views and fills them from the
 * model at that position. The request date is cut out of its string form, read as seconds and
 * shown as day/month/year with 24-hour time. getItem and getItemId return null and 0 for every
 * position, so callers cannot map a position back to a model through them.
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
import com.mobile.recharge.otava.model.ModelClassRechargeReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class LazyAdapterRechargeReportGridView extends BaseAdapter {



    private Activity activity;
    private List<ModelClassRechargeReport> items;
    /**
     * Static, so each new instance of this adapter replaces the inflater that all instances share.
     */
    private static LayoutInflater inflater=null;

    public LazyAdapterRechargeReportGridView(Activity activity, ArrayList<ModelClassRechargeReport> items) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The row count follows the list passed in, so later changes to that list show only when
        // the widget asks again, for example after notifyDataSetChanged.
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

        // Only the inflate is guarded. The lookups and binding below run for both new and recycled
        // rows, so every one of the seventeen fields of a reused row is overwritten.
        if (convertView == null)
            vi = inflater.inflate(R.layout.activity_lazy_adapter_recharge_report, null);

            TextView txtServiceName=(TextView)vi.findViewById(R.id.txtServiceName);
            TextView txtMobileNo=(TextView)vi.findViewById(R.id.txtMobileNo);
            TextView txtOpeningBal=(TextView)vi.findViewById(R.id.txtOpeningBal);
            TextView txtAmount=(TextView)vi.findViewById(R.id.txtAmount);
            TextView txtClosingBal=(TextView)vi.findViewById(R.id.txtClosingBal);
            TextView txtCommission=(TextView)vi.findViewById(R.id.txtCommission);
            TextView txtSurcharge=(TextView)vi.findViewById(R.id.txtSurcharge);
            TextView txtPSurcharge=(TextView)vi.findViewById(R.id.txtPSurcharge);
            TextView txtIncentive=(TextView)vi.findViewById(R.id.txtIncentive);
            TextView txtRechargeType=(TextView)vi.findViewById(R.id.txtRechargeType);
            TextView txtRequestDate=(TextView)vi.findViewById(R.id.txtRequestDate);
            TextView txtId=(TextView)vi.findViewById(R.id.txtId);
            TextView txtTransactionId=(TextView)vi.findViewById(R.id.txtTransactionId);
            TextView txtClientTxid=(TextView)vi.findViewById(R.id.txtClientTxid);
            TextView txtSource=(TextView)vi.findViewById(R.id.txtSource);
            TextView txtCircle=(TextView)vi.findViewById(R.id.txtCircle);
            TextView txtStatus=(TextView)vi.findViewById(R.id.txtStatus);

            ModelClassRechargeReport vmpMessage = items.get(position);
            String requestDate= vmpMessage.getRequestDate();
            // Drops the first six and the last two characters and keeps what lies between; for an
            // 18-character value that is indices 6 to 15. Fewer than eight characters makes
            // substring throw, and an empty or non-digit remainder makes parseLong throw.
            String datetime= requestDate.substring(6,requestDate.length()-2);
            long timestampString=Long.parseLong(datetime);
            // The number is taken as seconds and multiplied by 1000 for Date's milliseconds, so
            // 86400 becomes 86400000, one day after the epoch. The pattern-only constructor
            // formats in the device's default time zone and locale.
            String finaldt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date(timestampString*1000));

            // Prefixing an empty string turns each value into text, so a null field shows as the
            // word null instead of throwing.
            txtServiceName.setText(""+vmpMessage.getServiceName());
            txtMobileNo.setText(""+vmpMessage.getMobileNo());
            txtOpeningBal.setText(""+vmpMessage.getOpeningBal());
            txtAmount.setText(""+vmpMessage.getAmount());
            txtClosingBal.setText(""+vmpMessage.getClosingBal());
            txtCommission.setText(""+vmpMessage.getCommission());
            txtSurcharge.setText(""+vmpMessage.getSurcharge());
            txtPSurcharge.setText(""+vmpMessage.getPSurcharge());
            txtIncentive.setText(""+vmpMessage.getIncentive());
            txtRechargeType.setText(""+vmpMessage.getRechargeType());
            txtRequestDate.setText(""+finaldt);
            txtId.setText(""+vmpMessage.getId());
            txtTransactionId.setText(""+vmpMessage.getTransactionId());
            txtClientTxid.setText(""+vmpMessage.getClientTxid());
            txtSource.setText(""+vmpMessage.getSource());
            txtCircle.setText(""+vmpMessage.getCircle());
            txtStatus.setText(""+vmpMessage.getStatus());



        return vi;
    }
}
