/*
 * Shows mobile-number search results as recycler rows and lets the user file a complaint, or check
 * complaint status, for a row's recharge. Binding fills the row from the record, formats its
 * server date, sets an operator icon and a status image, and wires four click handlers. The
 * complaint buttons build a request URL from the stored mobile-number and PIN preferences plus the
 * row's recharge id, ask for confirmation in a dialog, then run a Downloader task. Downloader
 * shows the shared progress dialog, fetches the reply off the main thread through
 * Download.getText, and shows the reply in an Info dialog.
 */
package com.mobile.recharge.otava.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.SearchNumberModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.webservices.Download;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchMobileAdapter extends RecyclerView.Adapter<SearchMobileAdapter.CreditHolder> {

    String TAG = "CreditListAdapter";
    List<SearchNumberModel> debitList;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Shared by all rows. Each button click overwrites the matching URL and Message, and the
     * dialog's OK handler reads the field only when pressed, so it sends whichever URL was built
     * last.
     */
    String complaint_url, Message, complainStatus_url;

    public SearchMobileAdapter(List<SearchNumberModel> creditList, Context context) {
        this.debitList = creditList;
        this.context = context;
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.crdrrow2, viewGroup, false);
        // Downloader shows and hides this field, so it must exist before any request.
        // onCreateViewHolder always runs before a row can be bound and clicked, and the field
        // holds the dialog made for the most recently created row.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);
        CreditHolder viewHolder = new CreditHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CreditHolder holder, int position) {

        SearchNumberModel model = debitList.get(position);
        // Each getter result goes through toString, so a null field throws during the bind. The
        // status is trimmed here so the later comparisons ignore surrounding spaces.
        final String i = model.getI().toString();
        final String status = model.getStatus().toString().trim();
        final String recharge_id = model.getRechargeId().toString();
        final String mobile = model.getMobileNo().toString();
        final String operator = model.getServiceName().toString();
        String opening_bal = model.getOpeningBal().toString();
        String amount = model.getAmount().toString();
        String closing_bal = model.getClosingBal().toString();
        String surchg = model.getPersonalSurcharge().toString();
        String comm = model.getCommission().toString();

        String date = model.getCreatedDate().toString();
        // created date arrives as "/Date(<millis>)/"
        String created_date = date.substring(6,19);

        // The 13 characters after "/Date(" are parsed as epoch milliseconds. A shorter value
        // either throws from substring or leaves a ")" in the slice, which parseLong rejects.
        long millisecond = Long.parseLong(created_date);
        // Formats day/month/year with a 24-hour time in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String finaldt = df.format(new Date(millisecond)).toString();

        holder.tv_mobile.setText(mobile);


        holder.tv_serviceName.setText(operator);
        holder.tv_amount.setText(amount);
        holder.tv_rechargeId.setText(recharge_id);
        holder.tv_openingBal.setText(opening_bal);
        holder.tv_closingBal.setText(closing_bal);
        holder.tv_Date.setText(finaldt);
        holder.tv_commis1.setText(comm);
        holder.tv_surchg1.setText(surchg);

        // The name is lowercased and trimmed, but its spaces are kept. A multiword operator name
        // therefore finds no drawable and gets the fixed fallback drawable.
        String iv_service = operator.toLowerCase().trim();
        Log.e(TAG, "iv_service : " + iv_service);

        if (getImage(context, iv_service) == null) {
            holder.iv_service.setBackground(getImage(context, "vodafone"));

        } else {
            holder.iv_service.setBackground(getImage(context, iv_service));
        }

        holder.tv_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping toggles the detail block between GONE and VISIBLE and flips the link
                // text to match. The listener is replaced on each bind, so it acts on the current
                // holder.
                if (holder.relativeLayout.isShown()) {
                    holder.relativeLayout.setVisibility(View.GONE);
                    holder.tv_seemore.setText("See More Details");
                } else {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.tv_seemore.setText("See Less Details");
                }
            }
        });


        // Only Requested, Fail and Success (in any case) set a status image. Any other value
        // leaves whatever image this holder last had.
        if(status.equalsIgnoreCase("Requested")){
            holder.iv_status.setBackgroundResource(R.drawable.pending);
        }else if(status.equalsIgnoreCase("Fail")){
            holder.iv_status.setBackgroundResource(R.drawable.fail);
        }else if(status.equalsIgnoreCase("Success")){
            holder.iv_status.setBackgroundResource(R.drawable.success);
        }

        holder.btn_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message parameter is the words com, recharge id, PIN and NA, joined by "+",
                // which a query string decodes to spaces. The stored mobile number goes in Mob.
                complaint_url = "https://recharge-api.example/ReCharge/APIs.aspx?Mob="
                        +PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO)
                        + "&message=com+" + recharge_id
                        + "+" + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN)
                        + "+NA&source=ANDROID";
                // The confirmation text shows the row's mobile number and masks the PIN as ****,
                // while the request itself carries the stored PIN.
                Message = "com " + mobile + " ****";

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("Confirm Details");
                builder.setMessage(Message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Connectivity is checked only when OK is pressed, so a connection
                                // lost while the dialog was open is still caught before the
                                // request starts.
                                if (!AppUtils.isNetworkAvailable(context)) {
                                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    new Downloader().execute(complaint_url);
                                }
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert1 = builder.create();
                alert1.show();
            }
        });


        holder.btn_complaintStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request shape as the complaint call, but with comstatus and without the
                // trailing NA word.
                complainStatus_url = "https://recharge-api.example/ReCharge/APIs.aspx?Mob="
                        + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO)
                        + "&message=comstatus+"
                        + recharge_id + "+" + PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN) + "&source=ANDROID";
                Message = "comstatus "+mobile+" ****";

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("Confirm Details");
                builder.setMessage(Message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!AppUtils.isNetworkAvailable(context)) {
                                    Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Each confirmation creates a new Downloader, because an
                                    // AsyncTask instance can be executed only once.
                                    new Downloader().execute(complainStatus_url);
                                }
                            }
                        }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert1 = builder.create();
                alert1.show();

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return (debitList != null) ? debitList.size() : 0;
    }

    /**
     * An unknown name makes getIdentifier return 0 and getDrawable throw; the caught exception
     * becomes null, which onBindViewHolder uses to choose the fallback.
     */
    public static Drawable getImage(Context context, String imageName) {
        try {
            return context.getResources().getDrawable(context.getResources().getIdentifier(imageName, "drawable", context.getPackageName()));
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Looks up the row views once per inflated row. Here iv_status is an ImageView and is changed
     * only through background resources.
     */
    public class CreditHolder extends RecyclerView.ViewHolder {

        private TextView tv_mobile, tv_serviceName, tv_amount, tv_seemore, tv_rechargeId, tv_openingBal, tv_closingBal, tv_Date, tv_type, tv_commis1, tv_surchg1;
        private ImageView iv_service;
        private ImageView iv_status;
        private RelativeLayout relativeLayout;
        private Button btn_complaint, btn_complaintStatus;

        public CreditHolder(View view) {
            super(view);

            tv_mobile = (TextView) view.findViewById(R.id.tv_mobilenum);
            tv_serviceName = (TextView) view.findViewById(R.id.tv_servicename);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            tv_seemore = (TextView) view.findViewById(R.id.tv_seemore);
            tv_rechargeId = (TextView) view.findViewById(R.id.tv_id1);
            tv_openingBal = (TextView) view.findViewById(R.id.tv_openingbal1);
            tv_closingBal = (TextView) view.findViewById(R.id.tv_closingbal1);
            tv_Date = (TextView) view.findViewById(R.id.date1);
            tv_type = (TextView) view.findViewById(R.id.tv_type1);
            tv_commis1 = (TextView) view.findViewById(R.id.tv_commis1);
            tv_surchg1= (TextView) view.findViewById(R.id.tv_surchg1);
            iv_service = (ImageView) view.findViewById(R.id.productImage);
            iv_status = (ImageView) view.findViewById(R.id.iv_success);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.rltv_seemore);
            btn_complaint = (Button) view.findViewById(R.id.btn_complaint);
            btn_complaintStatus = (Button) view.findViewById(R.id.btn_complainStatus);
        }
    }

    /**
     * A non-static inner class, so it can reach the adapter's context and progressDialog. It must
     * be started from the main thread, because onPreExecute and onPostExecute touch the UI.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread. params[0] is the single URL passed to execute, and the
            // returned text goes straight to onPostExecute.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String recharge) {
            // The progress dialog is hidden before the reply dialog is built. The raw reply is
            // printed to standard output and shown unchanged as the Info message.
            progressDialog.hide();
            System.out.println("------>recharge"+recharge);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle("Info");
            builder.setMessage(recharge)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert1 = builder.create();
            alert1.show();
        }
    }

}
