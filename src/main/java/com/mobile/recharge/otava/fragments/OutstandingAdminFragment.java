/*
 * Shows a signed total and one row per child from a downline-outstanding request, and lets the
 * user move on to the statement or add screens. The request URL is built from the login PIN,
 * mobile and device key. A worker thread runs the GET and hands the body to a main-looper handler.
 * That handler rebuilds detaillist, sums the signed balances, sets the total text and attaches a
 * fresh adapter. A row tap stores the child's id and mobile in shared preferences, then swaps in
 * the statement fragment. The add button swaps in the add form; both go into rootLayout and onto
 * the back stack.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

/**
 * Lists the outstanding balance of each child user, opens a child's outstanding statement and the
 * form to add an outstanding entry.
 */
public class OutstandingAdminFragment extends Fragment implements View.OnClickListener {

    private String TAG = "OutstandingAdminFragment";
    RecyclerView recyclerView;
    ImageView ivicon;
    Toolbar toolbar;
    View view;
    private TextView textttlout;
    private Button btnaddout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The adapter receives this same list instance rather than a copy, so each response clears and
     * refills what the list shows.
     */
    private List<ChildOutstanding> detaillist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initComponent looks up every child view through it, so it must
        // be set before that call.
        view = inflater.inflate(R.layout.fragment_outstandingadmin, container, false);
        initComponent();
        // Runs on every onCreateView, so returning to this fragment from the back stack fetches
        // fresh data.
        doRequest(buildUrl());
        return view;
    }

    private void initComponent() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ivicon.setOnClickListener(this);
        btnaddout = (Button) view.findViewById(R.id.btnaddout);
        btnaddout.setOnClickListener(this);
        textttlout = (TextView) view.findViewById(R.id.textttlout);
        // Placeholder shown until the first response replaces it.
        textttlout.setText("Total Outstanding Balance :" + "\n" + "Rs.0.00" + " (Dr)");

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the progress dialog from doRequest shows the
                // wait instead.
                mSwipeRefreshLayout.setRefreshing(false);
                doRequest(buildUrl());
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
    }

    /**
     * Each placeholder is replaced wherever it occurs; one that the template lacks leaves the URL
     * unchanged.
     */
    private String buildUrl() {
        String parameter = AppUtils.OUTSTANDINGDOWNLINE_URL;
        parameter = parameter.replace("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
        parameter = parameter.replace("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
        parameter = parameter.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        return parameter;
    }

    private void doRequest(final String fnlurl) {

        // Shown on the calling thread before the worker starts; the handler dismisses it after the
        // UI is filled.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread t = new Thread() {
            // Parses the response on the main thread and fills the list and the total
            private Handler grpmessageHandler = new Handler(Looper.getMainLooper()) {
                // Runs on the main thread because the handler is bound to the main looper. It
                // returns early when the fragment is detached, since Toast and the adapter need
                // getActivity().
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (getActivity() == null) {
                        return;
                    }
                    String status = "", message = "", data = "";
                    double totalout = 0;

                    // Cleared first, so an empty, failed or false-status reply shows an empty list
                    // rather than the previous rows.
                    detaillist.clear();
                    // res stays "" when the GET throws in run().
                    if (res != null && !res.equals("")) {
                        try {
                            JSONObject jo = new JSONObject(res);
                            status = jo.getString("Status").trim();
                            message = jo.getString("Message").trim();
                            data = jo.getString("Data").trim();

                            // Only a Status of "True", in any letter case, loads rows; any other
                            // value shows the server's Message.
                            if (status.equalsIgnoreCase("True")) {
                                JSONArray jsonArray = new JSONArray(data);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject row = jsonArray.getJSONObject(i);
                                    ChildOutstanding mcc = new ChildOutstanding();
                                    mcc.childId = row.getString("ChildId").trim();
                                    mcc.childUsername = row.getString("ChildUsername").trim();
                                    // optString yields "" for a missing mobile. The other three
                                    // keys are required: a missing one throws, and the catch below
                                    // empties the whole list.
                                    mcc.childMobileNo = row.optString("ChildMobileNo").trim();
                                    mcc.outstatding = row.getString("Outstatding").trim();
                                    detaillist.add(mcc);

                                    try {
                                        // A leading "-" marks a credit balance
                                        if (mcc.outstatding.contains("-")) {
                                            // Example: rows "-150.50" and "100" give 0 - 150.50 +
                                            // 100 = -50.5. A value that does not parse is left out
                                            // of the total by the empty catch, but its row stays
                                            // in the list.
                                            totalout = totalout - Double.parseDouble(mcc.outstatding.replace("-", "").trim());
                                        } else {
                                            totalout = totalout + Double.parseDouble(mcc.outstatding);
                                        }
                                    } catch (Exception ee) {
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Drops rows added before the failing one, so a half-parsed reply is
                            // never shown.
                            detaillist.clear();
                        }
                    }

                    // Reached for an empty reply, a false status, a parse failure or an empty Data
                    // array.
                    if (detaillist.size() <= 0) {
                        Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
                    }

                    // Example: -50.5 prints "Rs.50.5 (Cr)". The double is concatenated directly,
                    // so there is no fixed two-decimal format.
                    if (totalout < 0) {
                        textttlout.setText("Total Outstanding Balance :" + "\n" + "Rs." + (-totalout) + " (Cr)");
                    } else {
                        textttlout.setText("Total Outstanding Balance :" + "\n" + "Rs." + totalout + " (Dr)");
                    }

                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(new OutstandingAdapter(getActivity(), detaillist));
                    progressDialog.dismiss();
                }
            };

            // Written by the worker in run() before sendEmptyMessage, and read only in
            // handleMessage after that message arrives.
            String res = "";

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // handleMessage does not inspect the what value, so any message triggers the
                // update.
                grpmessageHandler.sendEmptyMessage(2);
            }
        };

        t.start();
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            // Finishes the whole host activity rather than popping this fragment.
            getActivity().finish();
        }
        if (v == btnaddout) {
            ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rootLayout, new OutstandingAddFragment())
                    .addToBackStack(OutstandingAddFragment.class.getName()).commit();
        }
    }

    /**
     * One child's outstanding balance as the list shows it.
     */
    static class ChildOutstanding {
        String childId;
        String childUsername;
        String childMobileNo;
        /**
         * Keeps the sign as text; both the total and the row binding test it for "-".
         */
        String outstatding;
    }

    /**
     * Binds each child's name in upper case and its balance with the sign removed and tagged Cr or
     * Dr. The third text view of each row opens that child's statement.
     */
    public class OutstandingAdapter extends RecyclerView.Adapter<OutstandingAdapter.CreditHolder> {
        /**
         * The click handler casts this Context to AppCompatActivity, so the adapter must be given
         * one.
         */
        private Context activity;
        private List<ChildOutstanding> items;

        public OutstandingAdapter(Context context, List<ChildOutstanding> items) {
            this.activity = context;
            this.items = items;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_outstandingother, viewGroup, false);
            return new CreditHolder(row);
        }

        @Override
        public void onBindViewHolder(CreditHolder creditHolder, int i) {
            final ChildOutstanding item = items.get(i);

            creditHolder.txtOpeningBal.setText(item.childUsername.toUpperCase());

            String outcrdr = item.outstatding;
            // Same rule as the total: any "-" marks a credit, shown green. Example: "-75" shows
            // "75 (Cr)", and "200" shows "200 (Dr)" in red.
            if (outcrdr.contains("-")) {
                creditHolder.txtCompayIn.setText(outcrdr.replace("-", "") + " (Cr)");
                creditHolder.txtCompayIn.setTextColor(activity.getResources().getColor(R.color.green_dark));
            } else {
                creditHolder.txtCompayIn.setText(outcrdr + " (Dr)");
                creditHolder.txtCompayIn.setTextColor(activity.getResources().getColor(R.color.material_red_600));
            }

            // Set on every bind so that a recycled holder always opens the item it currently
            // shows.
            creditHolder.txtCompayOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OutstandingStatementActivity reads the child's id and mobile from these prefs
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString(AppUtils.Outstanding_CID_PREF, item.childId);
                    editor.putString(AppUtils.Outstanding_MOB_PREF, item.childMobileNo);
                    // commit writes synchronously, so the values are stored before the statement
                    // fragment is created.
                    editor.commit();

                    ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rootLayout, new OutstandingStatementActivity())
                            .addToBackStack(OutstandingStatementActivity.class.getName()).commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return (null != items ? items.size() : 0);
        }

        public class CreditHolder extends RecyclerView.ViewHolder {
            TextView txtOpeningBal;
            TextView txtCompayIn;
            TextView txtCompayOut;

            public CreditHolder(View view) {
                super(view);
                txtOpeningBal = (TextView) view.findViewById(R.id.txtOpeningBal);
                txtCompayIn = (TextView) view.findViewById(R.id.txtCompayIn);
                txtCompayOut = (TextView) view.findViewById(R.id.txtCompayOut);
            }
        }
    }
}
