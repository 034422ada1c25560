/*
 * Shows a DMR outstanding-balance list. When the view is created, and again on every
 * swipe-to-refresh, it builds a GET query from the stored mobile number and PIN plus the value
 * from AppUtilsCommon.getiIMEI, and fetches it on a background thread. The result comes back
 * through a Handler message, which parses the reply and refills the shared detaillist. The handler
 * also sums a signed total, labelled Cr or Dr, and rebuilds the RecyclerView adapter over that
 * same list. Tapping a row's third text view stores that row's parent id in default
 * SharedPreferences and swaps in OutstandingStatementMyActivity; the toolbar icon finishes the
 * host activity.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.fragments.HomeFragment;
import com.mobile.recharge.otava.fragments.OutstandingStatementMyActivity;
import com.mobile.recharge.otava.model.ModelClassOutstanding;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DMROutstandingOtherFragment extends Fragment implements View.OnClickListener {

    View view;
    /**
     * Static, so the value is shared by every instance of this fragment; it is reassigned each
     * time onCreateView runs.
     */
    static Activity activity;

    /**
     * Static and reassigned by initComponent on each new view, so it always points at the most
     * recently inflated list.
     */
    static RecyclerView recyclerView;
    Dialog progressDialog;
    Toolbar toolbar;
    FrameLayout container;
    private Button btndownoutstanding;
    private String TAG = "SearchFragment";
    private TextView textttlrechamt;

    SwipeRefreshLayout mSwipeRefreshLayout;

    ImageView ivicon;

    /**
     * The single list that the handler clears and refills and that the adapter reads; the adapter
     * holds this same reference, so clearing it also empties what the adapter shows.
     */
    private List<ModelClassOutstanding> detaillist = new ArrayList<ModelClassOutstanding>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the ids recyclerView, ivicon, toolbar, textttlout and
        // swipe_refresh_layout, which initComponent and swiperefresh look up.
        view = inflater.inflate(R.layout.fragment_outstanidngdownother, container, false);

        activity = getActivity();
        setHasOptionsMenu(true);

        // Must run before doRequest, because the response handler writes to textttlrechamt and
        // recyclerView.
        initComponent();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The placeholders <mob>, <pin> and <ApiAuthKey> are substituted one after another, and
        // the values are inserted without URL encoding.
        String parameter = new String("https://recharge-api.example/Recharge/AndroidApi.asmx/OutstadingBalanceDMR?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>");
        // replaceAll treats the replacement as a regex replacement string, so a stored value
        // containing '$' or '\' would be altered.
        parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
        parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
        parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        // Only exceptions thrown synchronously inside doRequest reach this catch; a failed
        // download happens on the worker thread and is handled there.
        try {

            doRequest(parameter);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }
        return view;

    }


    private void initComponent() {

        recyclerView = view.findViewById(R.id.recyclerView);

        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        ivicon.setOnClickListener(this);

        textttlrechamt = view.findViewById(R.id.textttlout);

        // Placeholder total shown until the first response is parsed.
        textttlrechamt.setText("Total Outstanding Balance :\n" + "Rs." + "0.00 (Dr)");

        swiperefresh(view);

    }

    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Stop the refresh indicator shortly after and reload the data
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The swipe indicator is hidden before the request starts, so the progress
                        // dialog from doRequest is the only busy sign during a refresh.
                        mSwipeRefreshLayout.setRefreshing(false);
                        try {
                            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            // The same query as in onCreateView; a change to its parameters must
                            // be made in both places.
                            String parameter = new String("https://recharge-api.example/Recharge/AndroidApi.asmx/OutstadingBalanceDMR?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>");
                            parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                            parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                            doRequest(parameter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                        }

                    }
                }, 100);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);
    }

    /**
     * Shows a progress dialog, then starts a thread that downloads fnlurl into res and posts a
     * message with what 2; the handler parses res and dismisses the dialog.
     */
    private void doRequest(final String fnlurl) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());


        final Thread thread = new Thread() {

            protected String res = "";
            // Created as a field initializer while the Thread object is built on the thread
            // calling doRequest, the main thread here, so handleMessage runs there and may touch
            // views.
            private Handler messageHandler = new Handler() {

                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // If the fragment is no longer attached, it returns before touching any view.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (msg.what) {
                        case 2:
                            double totalrech = 0.0d;
                            String status = "";
                            String message = "";
                            String Data = "";

                            detaillist.clear();
                            // A null or empty body skips parsing, which leaves the list empty,
                            // shows "Data Not Available." and sets the total to 0.0 (Dr).
                            if ((res != null) && (!res.equals(""))) {

                                try {

                                    // Wrapping the body in brackets turns a single JSON object
                                    // into a one-element array; if there are several objects, the
                                    // loop keeps the Status, Message and Data of the last one.
                                    res = "[" + res + "]";
                                    JSONArray jArray = new JSONArray(res);
                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject jObject = jArray.getJSONObject(i);

                                        status = jObject.getString("Status").trim();
                                        message = jObject.getString("Message").trim();
                                        Data = jObject.getString("Data").trim();

                                    }


                                    if (status.equalsIgnoreCase("True")) {
                                        detaillist.clear();

                                        // Data is itself a JSON array string; each row needs
                                        // ParentId, ChildId, ParentUsername, ChildUsername and
                                        // Outstatding, and a missing key throws into the outer
                                        // catch, which clears the list.
                                        JSONArray ja = new JSONArray(Data);
                                        for (int i = 0; i < ja.length(); i++) {
                                            JSONObject jsonData = ja.getJSONObject(i);

                                            String ParentId = jsonData.getString("ParentId").trim();
                                            String ChildId = jsonData.getString("ChildId").trim();
                                            String ParentUsername = jsonData.getString("ParentUsername").trim();
                                            String ChildUsername = jsonData.getString("ChildUsername").trim();
                                            String Outstatding = jsonData.getString("Outstatding").trim();

                                            ModelClassOutstanding mcc = new ModelClassOutstanding();
                                            mcc.setParentId(ParentId);
                                            mcc.setChildId(ChildId);
                                            mcc.setParentUsername(ParentUsername);
                                            mcc.setChildUsername(ChildUsername);
                                            mcc.setOutstatding(Outstatding);

                                            detaillist.add(mcc);

                                            // A leading minus marks a credit, which lowers the total
                                            try {
                                                // Every minus sign is removed, not just a leading
                                                // one; for rows "-250.50" and "100" the total
                                                // becomes -250.5 + 100 = -150.5. A value that fails
                                                // to parse adds nothing to the total, but the row is
                                                // still listed.
                                                if (Outstatding.contains("-")) {
                                                    Outstatding = Outstatding.replace("-", "");
                                                    Outstatding = Outstatding.trim();

                                                    double bll = Double.parseDouble(Outstatding);
                                                    System.out.println("bll==" + bll);
                                                    totalrech = (totalrech - bll);
                                                } else {
                                                    double bll = Double.parseDouble(Outstatding);
                                                    System.out.println("bll==" + bll);
                                                    totalrech = (totalrech + bll);
                                                }

                                            } catch (Exception e) {

                                            }
                                        }
                                    } else {
                                        detaillist.clear();
                                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                                    }

                                } catch (Exception e) {
                                    detaillist.clear();
                                }


                            }
                            if (detaillist.size() <= 0) {
                                Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();

                            }

                            // totalrech is concatenated as is, so a total of -150.5 is shown as
                            // "Rs.-150.5 (Cr)", while zero or more is labelled Dr.
                            if (totalrech < 0) {
                                textttlrechamt.setText("Total Outstanding Balance :\n" + "Rs." + totalrech + " (Cr)");

                            } else {
                                textttlrechamt.setText("Total Outstanding Balance :\n" + "Rs." + totalrech + " (Dr)");

                            }
                            // A new adapter and layout manager are built on every response rather
                            // than reusing the previous ones.
                            CommsimpleAdapter2 adapterDailyStmt = new CommsimpleAdapter2(getActivity(), detaillist);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(adapterDailyStmt);
                            adapterDailyStmt.notifyDataSetChanged();

                            // Reached on every parsed or unparsed response in this branch, so the
                            // dialog closes even when the request or parsing failed.
                            progressDialog.dismiss();
                            break;
                    }
                }
            };


            @Override
            public void run() {
                try {
                    // On an exception res keeps its initial empty string, and the message below is
                    // still sent so the dialog gets dismissed.
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                // 2 is the only value handleMessage acts on.
                msg.what = 2;
                String text = "done";
                Bundle b = new Bundle();
                b.putString("text", text);
                msg.setData(b);
                messageHandler.sendMessage(msg);
            }
        };
        thread.start();
    }

    @Override
    public void onClick(View v) {
        // The icon closes the whole host activity, not just this fragment.
        if (v == ivicon) {
            getActivity().finish();
        }
    }

    /**
     * Replaces the content of container id with mFragment and commits without adding to the back
     * stack.
     */
    void replaceFragment(Fragment mFragment, int id, String mTag) {
        FragmentManager mManager = getActivity().getSupportFragmentManager();
        FragmentTransaction mTransaction = mManager.beginTransaction();
        mTransaction.replace(id, mFragment);
        mTransaction.commit();
    }

    /**
     * A non-static inner class, so it can read the fragment's detaillist and call getActivity()
     * directly.
     */
    public class CommsimpleAdapter2 extends RecyclerView.Adapter<CommsimpleAdapter2.CreditHolder> {


        private LayoutInflater inflater;
        private List<ModelClassOutstanding> items;
        private Context activity;

        public CommsimpleAdapter2(Context context, List<ModelClassOutstanding> creditList) {
            this.activity = context;
            // items refers to the fragment's detaillist; the handler passes that same list as
            // creditList.
            this.items = detaillist;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_outstandingother, viewGroup, false);
            CreditHolder viewHolder = new CreditHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CreditHolder holder, int position) {

            final ModelClassOutstanding vmpMessage = items.get(position);
            holder.txtOpeningBal.setText("" + vmpMessage.getParentUsername().trim().toUpperCase());
            String outcrdr = vmpMessage.getOutstatding().trim();
            // Only the first character is dropped, so "-75" becomes "75 (Cr)" in green, while "75"
            // becomes "75 (Dr)" in red.
            if (outcrdr.contains("-")) {
                holder.txtCompayIn.setText(outcrdr.substring(1) + " (Cr)");
                holder.txtCompayIn.setTextColor(getActivity().getResources().getColor(R.color.green_dark));
            } else {
                holder.txtCompayIn.setText(outcrdr + " (Dr)");
                holder.txtCompayIn.setTextColor(getActivity().getResources().getColor(R.color.material_red_600));
            }
            // The listener captures this row's model, so each row opens the statement for its own
            // parent id.
            holder.txtCompayOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString(AppUtils.Outstanding_PID_PREF, vmpMessage.getParentId());
                    // commit writes synchronously, so the parent id is already saved before the
                    // next fragment is created.
                    editor.commit();

                    // Replaces the host's rootLayout and pushes the transaction onto the back
                    // stack under HomeFragment's class name, so Back returns to this list.
                    Fragment transferFragment = new OutstandingStatementMyActivity();
                    ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.rootLayout, transferFragment).addToBackStack(HomeFragment.class.getName()).commit();

                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when items is null.
            return items != null ? items.size() : 0;
        }

        /**
         * Caches the row's three text views so binding does not repeat findViewById.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            TextView txtOpeningBal, txtCompayIn, txtCompayOut;

            public CreditHolder(View itemView) {
                super(itemView);
                txtOpeningBal = (TextView) itemView.findViewById(R.id.txtOpeningBal);
                txtCompayIn = (TextView) itemView.findViewById(R.id.txtCompayIn);
                txtCompayOut = (TextView) itemView.findViewById(R.id.txtCompayOut);
            }
        }
    }
}
