/*
 * Renders an outstanding-balance statement, one ModelClassOutstandingStatement per row, and lets
 * each row be shared as a text message. onBindViewHolder formats the entry's timestamp and colours
 * the credit/debit label and the opening and closing balances. It then attaches two click
 * listeners that fill a stored message template with the row's values. One opens a WhatsApp send
 * link for a stored mobile number, and the other shows the system share chooser. The stored id and
 * mobile number are read into instance fields on every bind, so the listeners see whatever was
 * loaded by the latest bind.
 */
package com.mobile.recharge.otava.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.DthPayBean;
import com.mobile.recharge.otava.model.ModelClassOutstandingStatement;
import com.mobile.recharge.otava.utils.AppUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommsimpleAdapter22 extends RecyclerView.Adapter<CommsimpleAdapter22.CreditHolder> {
    private EditText edtadjremarkdate;
    private Spinner spinpcbank;
    List<ModelClassOutstandingStatement> debitList;
    Context context;
    String TAG="CreditListAdapter";
    private boolean commperc = false,commflat = false;
    private ArrayList<DthPayBean> listdp = new ArrayList<DthPayBean>();
    /**
     * Both fields are shared by every row and refreshed from preferences on each bind. The
     * WhatsApp listener reads newStringMobile when it is clicked, not when its row was bound.
     */
    private String newString="",newStringMobile="";
    private int pYear;
    private int pMonth;
    private int pDay;
    private String[] arrDay = { "01" , "02" , "03" , "04" , "05" , "06" , "07" , "08" , "09" , "10" , "11" , "12" , "13" , "14" , "15" , "16" , "17" , "18" , "19" , "20" , "21" , "22" , "23" , "24" , "25" , "26" , "27", "28" , "29" , "30" , "31" };
    private String[] arrMonth = { "01" , "02" , "03" , "04" , "05" , "06" , "07" , "08" , "09" , "10" , "11" , "12" };

    public CommsimpleAdapter22(Context context,List<ModelClassOutstandingStatement> creditList){
        debitList=creditList;
        this.context=context;
    }

    @Override
    public CommsimpleAdapter22.CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_outstanding1, viewGroup, false);
        CommsimpleAdapter22.CreditHolder viewHolder = new CommsimpleAdapter22.CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommsimpleAdapter22.CreditHolder holder, int position) {
        final ModelClassOutstandingStatement vmpMessage = debitList.get(position);
        // The timestamp is the text between the last '(' and the last ')', and it must parse as a
        // long millisecond count. For example, "x(1000)y" gives 1000. A string with no parentheses
        // makes substring throw, and the bind fails.
        String str=vmpMessage.getDateTime().trim();
        String datetime = str.substring(str.lastIndexOf("(") + 1, str.lastIndexOf(")"));
        long millisecond = Long.parseLong(datetime);
        // Date and time are formatted separately in the device's default time zone and joined with
        // a newline, so they appear on two lines.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm:ss");
        String finaldt = df.format(new Date(millisecond));
        String finaldt2 = df1.format(new Date(millisecond));
        holder.tvdate.setText(finaldt+"\n"+finaldt2);
        holder.tv_username.setText(vmpMessage.getParentUsername()+" - "+vmpMessage.getChildUsername());
        holder.tv_commission.setText(vmpMessage.getBalanceTrnsType());
        holder.tv_amount.setText(vmpMessage.getAmount());
        String crdr=vmpMessage.getCrDr();
        // Preferences are read on every bind, not once, so a change to the stored id or mobile
        // number is picked up by the next row bound.
        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(context);
        newString = sharedPrefsdd.getString(AppUtils.Outstanding_CID_PREF, "");
        newStringMobile = sharedPrefsdd.getString(AppUtils.Outstanding_MOB_PREF, "");
        // The CR/DR match ignores case. CR shows CREDIT in green, and DR shows DEBIT in red.
        if (crdr.equalsIgnoreCase("CR")){
            holder.tvdd.setText("CREDIT");
            holder.tvdd.setTextColor(context.getResources().getColor(R.color.green_dark));
        }else if(crdr.equalsIgnoreCase("DR")){
            holder.tvdd.setText("DEBIT");
            holder.tvdd.setTextColor(context.getResources().getColor(R.color.material_red_600));
        }

        String opnbal=vmpMessage.getOpeningBal().trim();
        // A balance containing a minus sign is shown in green without its first character; any
        // other balance is shown in red. For example, "-250.00" displays as "250.00" in green.
        // Only the first character is dropped, so the minus must lead for the number to show
        // intact.
        if (opnbal.contains("-")){
            holder.tvopening.setText(""+opnbal.substring(1));
            holder.tvopening.setTextColor(context.getResources().getColor(R.color.green_dark));
        }else {
            holder.tvopening.setText(""+opnbal);
            holder.tvopening.setTextColor(context.getResources().getColor(R.color.material_red_600));
        }

        // The closing balance follows the same sign and colour rule as the opening balance.
        String clsbal=vmpMessage.getClosingBal().trim();
        if (clsbal.contains("-")){
            holder.tvclosing.setText(""+clsbal.substring(1));
            holder.tvclosing.setTextColor(context.getResources().getColor(R.color.green_dark));
        }else {
            holder.tvclosing.setText(""+clsbal);
            holder.tvclosing.setTextColor(context.getResources().getColor(R.color.material_red_600));
        }

        holder.tvremark.setText("Remark : "+vmpMessage.getRemark());
        holder.tvtxid.setText("Tx Id : "+vmpMessage.getTransferId());
        holder.tvreqid.setText("Req Id : "+vmpMessage.getPaysReqId());

        holder.imageViewsharewhats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WhatsApp share needs the stored mobile number to be exactly ten characters
                // long; otherwise only a toast is shown.
                if (newStringMobile.length() != 10) {
                    Toast.makeText(context, "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                } else {
                    SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(context);
                    // Templates come from the paysms and pursms preferences, falling back to
                    // built-in text with <child>, <dt>, <amnt> and <amt> placeholders. CR rows use
                    // the payment template, and every other value uses the purchase template.
                    String paysmstmp = sharedPrefsdd.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
                    String pursmstmp=sharedPrefsdd.getString("pursms","Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");
                    String crdr = vmpMessage.getCrDr().trim();
                    String clsgbal = vmpMessage.getClosingBal().trim();
                    String chldnm = vmpMessage.getChildUsername().trim();
                    String amtt = vmpMessage.getAmount().trim();
                    String strdt = vmpMessage.getDateTime().trim();
                    // The date is parsed again from the row at click time and formatted as date
                    // and time on one line for the message.
                    String datetime = strdt.substring(strdt.lastIndexOf("(") + 1, strdt.lastIndexOf(")"));
                    long millisecond = Long.parseLong(datetime);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String finaldt5 = df.format(new Date(millisecond)).toString();
                    if (crdr.equalsIgnoreCase("cr")) {
                        // A template of five characters or fewer is rejected with a toast and
                        // nothing is sent.
                        if (paysmstmp.length() <= 5) {
                            Toast.makeText(context, "Invalid Template.", Toast.LENGTH_LONG).show();
                        }else {
                            // The placeholders become the child username, the timestamp, the
                            // closing balance and the amount. replace() substitutes every
                            // occurrence literally. Since <amt> does not occur inside <amnt>, the
                            // order of the two amount replacements does not change the result.
                            String fnlmsg = paysmstmp.replace("<child>", chldnm).replace("<dt>", finaldt5).replace("<amnt>", clsgbal).replace("<amt>", amtt);
                            try {
                                String URL = new String("https://api.whatsapp.com/send?phone=91<mob>&text=<msg>");
                                // The message is URL-encoded before it is inserted, so it carries
                                // no '$' or '\' that replaceAll would read as replacement syntax.
                                // The mobile number goes after the fixed 91 prefix, so with
                                // 0123456789 the link becomes ...phone=910123456789&text=....
                                URL = URL.replaceAll("<msg>", URLEncoder.encode(fnlmsg)).replaceAll("<mob>", newStringMobile);
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(URL));
                                // startActivity throws if no app handles the link, and the catch
                                // turns any such failure into a toast.
                                context.startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "Error to send Template.", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else{
                        // Non-CR rows take the same path with the purchase template; only the
                        // local name of the built URL differs.
                        if (pursmstmp.length() <= 5) {
                            Toast.makeText(context, "Invalid Template.", Toast.LENGTH_LONG).show();
                        }else {
                            String fnlmsg = pursmstmp.replace("<child>", chldnm).replace("<dt>", finaldt5).replace("<amnt>", clsgbal).replace("<amt>", amtt);
                            try {
                                String URL = new String("https://api.whatsapp.com/send?phone=91<mob>&text=<msg>");
                                String URL1 = URL.replaceAll("<msg>", URLEncoder.encode(fnlmsg)).replaceAll("<mob>", newStringMobile);
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(URL1));
                                context.startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "Error to send Template.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        });
        // The generic share skips the mobile-number check. It sends the same filled template as
        // plain text through the system chooser, so any installed app that accepts text can
        // receive it.
        holder.imageViewshareother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(context);
                String paysmstmp = sharedPrefsdd.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
                String pursmstmp=sharedPrefsdd.getString("pursms","Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");
                String crdr = vmpMessage.getCrDr().trim();
                String clsgbal = vmpMessage.getClosingBal().trim();
                String chldnm = vmpMessage.getChildUsername().trim();
                String amtt = vmpMessage.getAmount().trim();
                String strdt = vmpMessage.getDateTime().trim();
                // The same timestamp rule as in the bind applies here: the text inside the last
                // parentheses, parsed as milliseconds.
                String datetime = strdt.substring(strdt.lastIndexOf("(") + 1, strdt.lastIndexOf(")"));
                long millisecond = Long.parseLong(datetime);
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String finaldt5 = df.format(new Date(millisecond)).toString();
                // CR selects the payment template and anything else selects the purchase template,
                // as in the WhatsApp path.
                if (crdr.equalsIgnoreCase("cr")) {
                    if (paysmstmp.length() <= 5) {
                        Toast.makeText(context, "Invalid Template.", Toast.LENGTH_LONG).show();
                    }else {
                        String fnlmsg = paysmstmp.replace("<child>", chldnm).replace("<dt>", finaldt5).replace("<amnt>", clsgbal).replace("<amt>", amtt);
                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, fnlmsg);
                            sendIntent.setType("text/plain");
                            context.startActivity(Intent.createChooser(sendIntent, "Share using"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error to send Template.", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    if (pursmstmp.length() <= 5) {
                        Toast.makeText(context, "Invalid Template.", Toast.LENGTH_LONG).show();
                    }else {
                        String fnlmsg = pursmstmp.replace("<child>", chldnm).replace("<dt>", finaldt5).replace("<amnt>", clsgbal).replace("<amt>", amtt);
                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, fnlmsg);
                            sendIntent.setType("text/plain");
                            context.startActivity(Intent.createChooser(sendIntent, "Share using"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error to send Template.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return (debitList != null) ?debitList.size():0;
    }
    /**
     * The holder looks up each row's labels and the two share icons once, so binding only sets
     * text and listeners.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {
        private TextView tv_username,tv_commission,tv_amount,tvopening,tvclosing,tvdd,tvdate,tvreqid,tvtxid,tvremark;
        private ImageView BTN_Statement,BTN_Transfer,BTN_Collection,BTN_Adjust,imageViewsharewhats,imageViewshareother;
        public CreditHolder(View itemView) {
            super(itemView);
            tvdate=(TextView)itemView.findViewById(R.id.tvdate);
            tv_username =(TextView)itemView.findViewById(R.id.tv_username);
            tv_commission =(TextView)itemView.findViewById(R.id.tv_commission);
            tv_amount =(TextView)itemView.findViewById(R.id.tv_amount);
            tvopening =(TextView)itemView.findViewById(R.id.tvopening);
            tvclosing =(TextView)itemView.findViewById(R.id.tvclosing);
            tvdd =(TextView)itemView.findViewById(R.id.tvdd);
            tvreqid =(TextView)itemView.findViewById(R.id.tvreqid);
            tvtxid =(TextView)itemView.findViewById(R.id.tvtxid);
            tvremark =(TextView)itemView.findViewById(R.id.tvremark);
            imageViewsharewhats=(ImageView)itemView.findViewById(R.id.imageViewsharewhats);
            imageViewshareother=(ImageView)itemView.findViewById(R.id.imageViewshareother);
        }
    }
}
