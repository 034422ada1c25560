/*
 * Shows a list of outstanding balances fetched from a recharge API, one row per parent user, plus
 * a summed total marked Cr when it is negative and Dr otherwise. onCreateView and the
 * swipe-to-refresh listener each build the same GET URL from the stored PIN, the mobile number and
 * the value of AppUtilsCommon.getiIMEI, then call doRequest. doRequest runs the HTTP call on a
 * background thread and sends a message to a Handler on the main thread. That handler parses the
 * JSON into detaillist, updates the total label and attaches a fresh CommsimpleAdapter2. Tapping a
 * row's txtCompayOut saves that row's ParentId to shared preferences and swaps in
 * OutstandingStatementMyActivity.
 */
package com.mobile.recharge.otava.fragments;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.ModelClassOutstanding;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutstandingOtherFragment extends Fragment implements View.OnClickListener{

    private String TAG = "SearchFragment";
    /**
     * Static, so it is shared by every instance of this fragment; each onCreateView overwrites it
     * with that view's list.
     */
    static RecyclerView recyclerView;
    static Activity activity;
    ImageView ivicon;
    Dialog progressDialog;
    Toolbar toolbar;
    FrameLayout container;
    View view;
    private TextView textttlrechamt;
    private Button btndownoutstanding;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Filled only by the handler in doRequest and cleared at the start of each response.
     * CommsimpleAdapter2 reads this same list object.
     */
    private List<ModelClassOutstanding> detaillist = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initComponent and swiperefresh look up child views through it,
        // so the inflate must come before initComponent.
        view = inflater.inflate(R.layout.fragment_outstanidngdownother, container, false);
        activity = getActivity();
        setHasOptionsMenu(true);

        initComponent();
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Each placeholder is filled by replaceAll: the PIN and mobile number come from
        // PrefManager, and the auth key from AppUtilsCommon.getiIMEI.
        String parameter = new String("https://recharge-api.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>");
        parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
        parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
        parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


        // The fetch starts on every view creation, so the list reloads whenever the fragment's
        // view is rebuilt.
        try {
            doRequest(parameter);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(),"Error in sending request.", Toast.LENGTH_LONG).show();
        }

        return view;

    }

    /**
     * Casting the host to AppCompatActivity to install the toolbar requires this fragment to live
     * in an AppCompatActivity; any other host throws ClassCastException.
     */
    private void initComponent(){
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon = (ImageView)view.findViewById(R.id.ivicon);
        /* Toolbar */
        toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ivicon.setOnClickListener(this);
        textttlrechamt = (TextView)view.findViewById(R.id.textttlout);
        // Shows a zero total until the first response replaces it.
        textttlrechamt.setText("Total Outstanding Balance :"+"\n"+"Rs.0.00"+" (Dr)");

        swiperefresh(view);

    }

    private void swiperefresh(View v) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The refresh spinner is stopped right away after the 100 ms delay. The
                        // progress dialog from doRequest then shows that loading is in progress.
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                                try {

                                    PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    String parameter = new String("https://recharge-api.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>");
                                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                    doRequest(parameter);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(),"Error in sending request.", Toast.LENGTH_LONG).show();
                                }

                            }

                        }, 100);
                    }
                }
        );

        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);

    }

    /**
     * Shows a progress dialog, fetches fnlurl off the main thread, then hands the result to the
     * main thread through a message. Only that main-thread step touches views.
     */
    private void doRequest(final String fnlurl) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());


        Thread t = new Thread() {
            // Parses the response on the main thread and fills the list and the total
            private Handler grpmessageHandler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // If the fragment is detached there is no context for toasts or the adapter,
                    // so nothing is done.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (msg.what) {

                        case 2:
                            if (getActivity() == null) {
                                progressDialog.dismiss();
                                break;
                            }
                            String status = "", message = "", data = "";
                            double totalrech = 0;

                            detaillist.clear();
                            // res stays empty when the HTTP call threw, and then parsing is
                            // skipped.
                            if (res != null && !res.equals("")) {
                                try {

                                    // Wrapping the body in brackets makes a single top-level
                                    // object parse as a one-element array. The loop keeps the
                                    // Status, Message and Data of the last element.
                                    res = "["+res+"]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = (JSONObject) ja.getJSONObject(i);
                                        status = jo.getString("Status").trim();
                                        message = jo.getString("Message").trim();
                                        // Data holds a JSON array encoded as a string, which is
                                        // parsed a second time below.
                                        data = jo.getString("Data").trim();

                                    }

                                    if(status.equalsIgnoreCase("True")) {

                                        detaillist.clear();
                                        JSONArray jsonArray = new JSONArray(data);

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jo = jsonArray.getJSONObject(i);
                                            String ParentId = jo.getString("ParentId").trim();
                                            String ChildId = jo.getString("ChildId").trim();
                                            String ParentUsername = jo.getString("ParentUsername").trim();
                                            String ChildUsername = jo.getString("ChildUsername").trim();
                                            String Outstatding = jo.getString("Outstatding").trim();

                                            ModelClassOutstanding mcc = new ModelClassOutstanding();
                                            mcc.setParentId(ParentId);
                                            mcc.setChildId(ChildId);
                                            mcc.setParentUsername(ParentUsername);
                                            mcc.setChildUsername(ChildUsername);
                                            mcc.setOutstatding(Outstatding);
                                            detaillist.add(mcc);

                                            // The sign decides the direction. For example,
                                            // "-150.50" becomes 150.5 and is subtracted from the
                                            // total, while "75" is added.
                                            try {
                                                boolean bl = Outstatding.contains("-");
                                                if(bl){
                                                    Outstatding = Outstatding.replace("-","").trim();
                                                    double d = Double.parseDouble(Outstatding);
                                                    System.out.println("bll=="+d);
                                                    totalrech = totalrech -d;
                                                }else {
                                                    double d = Double.parseDouble(Outstatding);
                                                    System.out.println("bll=="+d);
                                                    totalrech = totalrech + d;
                                                }
                                            }catch (Exception ee){

                                            }


                                        }
                                    }else{
                                        detaillist.clear();
                                        // When Status is not "True", the server's Message is shown
                                        // and the list is left empty.
                                        Toast.makeText(getActivity(),""+message, Toast.LENGTH_LONG).show();

                                    }
                                } catch (Exception e) {
                                    // Malformed JSON leaves the list empty, which leads to the
                                    // "Data Not Available." toast below.
                                    detaillist.clear();
                                }
                            }

                            if (detaillist.size() <= 0) {
                                Toast.makeText(getActivity(),"Data Not Available.", Toast.LENGTH_LONG).show();
                            }

                            // The double is printed as is, with its sign and no fixed decimals.
                            // For example, -150.5 gives "Rs.-150.5 (Cr)".
                            if(totalrech<0) {
                                textttlrechamt.setText("Total Outstanding Balance :" + "\n" + "Rs." + totalrech + " (Cr)");
                            }else{
                                textttlrechamt.setText("Total Outstanding Balance :" + "\n" + "Rs." + totalrech + " (Dr)");
                            }

                            // A new adapter is built for each response; it reads detaillist, which
                            // now holds this response's rows.
                            CommsimpleAdapter2 adapterDailyStmt = new CommsimpleAdapter2(getActivity(), detaillist);
                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                            recyclerView.setAdapter(adapterDailyStmt);
                            adapterDailyStmt.notifyDataSetChanged();
                            progressDialog.dismiss();
                            break;

                    }

                }
            };

            // Written by run on the background thread and read by the handler after the message
            // arrives; the message hand-off orders the write before the read.
            String res = "";

            // A failed request is caught and only logged. The message is still sent, so the
            // handler runs with res empty and dismisses the dialog.
            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String grptext = "done";
                Message grpresp = Message.obtain();
                // The value 2 matches the only case the handler handles. The handler reads res
                // directly rather than the bundle.
                grpresp.what = 2;
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler.sendMessage(grpresp);
            }
        };

        t.start();

    }

    @Override
    public void onClick(View view) {
        // The icon acts as a back button and closes the whole host activity.
        if(view == ivicon){
            getActivity().finish();
        }
    }

    /**
     * Swaps the fragment in the container with the given id and commits without adding to the back
     * stack.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.replace(id, mFragment);
        mTransaction.commit();
    }

    /**
     * Binds one row per ModelClassOutstanding, showing the parent username and a signed balance
     * tagged Cr or Dr.
     */
    public class CommsimpleAdapter2 extends RecyclerView.Adapter<CommsimpleAdapter2.CreditHolder> {
        private Context activity;
        private List<ModelClassOutstanding> items;
        private LayoutInflater inflater;

        public CommsimpleAdapter2(Context context, List<ModelClassOutstanding> creditList) {
            this.activity = context;
            // items points at the enclosing fragment's detaillist, so rows reflect that list's
            // current contents.
            this.items = detaillist;
            inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_outstandingother, viewGroup, false);
            CreditHolder viewHolder = new CreditHolder(row);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CreditHolder creditHolder, int i) {
            final ModelClassOutstanding vmpMessage = items.get(i);

            // The parent username is trimmed and upper-cased for display.
            creditHolder.txtOpeningBal.setText(""+vmpMessage.getParentUsername().trim().toUpperCase());



            String outcrdr = vmpMessage.getOutstatding().trim();
            // A value containing a dash is shown without its first character, in green with Cr.
            // For example, "-150.50" shows "150.50 (Cr)", while "75" shows "75 (Dr)" in red.
            if(outcrdr.contains("-")){
                outcrdr = outcrdr.substring(1);
                creditHolder.txtCompayIn.setText(outcrdr+" (Cr)");
                creditHolder.txtCompayIn.setTextColor(getActivity().getResources().getColor(R.color.green_dark));

            }else{
                creditHolder.txtCompayIn.setText(outcrdr+" (Dr)");
                creditHolder.txtCompayIn.setTextColor(getActivity().getResources().getColor(R.color.material_red_600));
            }



            creditHolder.txtCompayOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // commit writes synchronously, so the ParentId is stored before the fragment
                    // transaction below runs.
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString(AppUtils.Outstanding_PID_PREF, vmpMessage.getParentId());
                    editor.commit();

                    // Replaces the content of R.id.rootLayout and adds the change to the back
                    // stack, so Back returns to this list.
                    OutstandingStatementMyActivity transferFragment1 = new OutstandingStatementMyActivity();
                    ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction().replace(R.id.rootLayout, transferFragment1).addToBackStack(HomeFragment.class.getName()).commit();

                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns zero when items is null instead of throwing.
            return (null != items ? items.size() : 0);

        }
        /**
         * Holds the row's three text views, looked up once per inflated row.
         */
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
