/*
 * Loads the outstanding balances of the user's child users when the screen opens and again on each
 * swipe-refresh. The request URL is built once from the stored mobile, PIN and device key. Each
 * reply is parsed into name and amount pairs in detaillist, and the amounts are summed into a
 * total. The total is shown as credit (Cr) when negative and as debit (Dr) otherwise.
 * OutstandingAdapter reads detaillist directly and colours each row by the sign of its amount
 * text.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The DMR outstanding balances of the user's downline (child users), with their total. */
public class DMROutstandingAdminFragment extends Fragment implements View.OnClickListener {
    View view;
    ImageView ivicon;
    private RecyclerView recyclerView;
    private TextView textttlout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Dialog progressDialog;
    private String outstanding_url;
    /** Each row: the child user name and the outstanding amount (a leading minus is a credit). */
    private List<String[]> detaillist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_outstanidngdownother, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivicon = view.findViewById(R.id.ivicon);
        textttlout = view.findViewById(R.id.textttlout);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        ivicon.setOnClickListener(this);
        // Placeholder total shown until the first reply arrives.
        textttlout.setText("Total Outstanding Balance :\n" + "Rs." + "0.00 (Dr)");

        // Uses <mob> and <pin> placeholders, unlike the date reports, and is built once for all
        // refreshes.
        outstanding_url = AppUtils.DMROUTSTANDINGDOWNLINE_URL
                .replace("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the progress dialog from onPreExecute
                // shows the load instead.
                mSwipeRefreshLayout.setRefreshing(false);
                new GetOutstandingList().execute();
            }
        });
        new GetOutstandingList().execute();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }
    }

    private class GetOutstandingList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return CustomHttpClient.executeHttpGet(outstanding_url);
            } catch (Exception e) {
                e.printStackTrace();
                // An empty string, like a null reply, skips parsing, so the list stays empty and
                // the total reads "Rs.0.0 (Dr)".
                return "";
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            // Reset on each load so a refresh starts its sum from zero.
            double total = 0.0d;
            detaillist.clear();
            if (res != null && !res.equals("")) {
                try {
                    JSONObject jObject = new JSONObject(res);
                    String status = jObject.getString("Status").trim();
                    String message = jObject.getString("Message").trim();
                    if (status.equalsIgnoreCase("True")) {
                        // Data is read as text and parsed again, so either a JSON array or a
                        // string holding one is accepted.
                        JSONArray ja = new JSONArray(jObject.getString("Data"));
                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jsonData = ja.getJSONObject(i);
                            String childUsername = jsonData.getString("ChildUsername").trim();
                            String outstatding = jsonData.getString("Outstatding").trim();
                            detaillist.add(new String[]{childUsername, outstatding});
                            // An amount that does not parse is still listed but left out of the
                            // total: "100", "abc" and "-40" give 60.0.
                            try {
                                total = total + Double.parseDouble(outstatding);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        // With a Status other than "True", the message is shown and detaillist
                        // stays empty, so the empty-data toast follows as well.
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any other parse error drops every row, including those already added.
                    detaillist.clear();
                }
            }
            if (detaillist.size() <= 0) {
                Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
            }
            // A negative sum is shown as a positive credit, so -250.5 reads "Rs.250.5 (Cr)"; zero
            // or more reads as a debit, for example "Rs.0.0 (Dr)".
            if (total < 0) {
                textttlout.setText("Total Outstanding Balance :\n" + "Rs." + (-total) + " (Cr)");
            } else {
                textttlout.setText("Total Outstanding Balance :\n" + "Rs." + total + " (Dr)");
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            // A new adapter is made on every load, so the list reflects the refilled detaillist.
            recyclerView.setAdapter(new OutstandingAdapter());
        }
    }

    class OutstandingAdapter extends RecyclerView.Adapter<OutstandingAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_outstandingother, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            String[] item = detaillist.get(position);
            // Element 0 is the child user name, shown upper-cased.
            holder.txtOpeningBal.setText(item[0].toUpperCase());
            String outcrdr = item[1];
            // The sign is taken from the text, not the number: "-75" shows "75 (Cr)" in green and
            // "75" shows "75 (Dr)" in red.
            if (outcrdr.startsWith("-")) {
                holder.txtCompayIn.setText(outcrdr.substring(1) + " (Cr)");
                holder.txtCompayIn.setTextColor(getResources().getColor(R.color.green_dark));
            } else {
                holder.txtCompayIn.setText(outcrdr + " (Dr)");
                holder.txtCompayIn.setTextColor(getResources().getColor(R.color.material_red_600));
            }
        }

        @Override
        public int getItemCount() {
            return detaillist.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView txtOpeningBal, txtCompayIn;

            Holder(View itemView) {
                super(itemView);
                txtOpeningBal = itemView.findViewById(R.id.txtOpeningBal);
                txtCompayIn = itemView.findViewById(R.id.txtCompayIn);
            }
        }
    }
}
