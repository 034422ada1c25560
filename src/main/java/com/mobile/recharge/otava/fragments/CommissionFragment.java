/*
 * Shows the user's commission rates in a list. When the view is created, it fills a URL template
 * with the stored mobile number, PIN and device key. If a network is available, it then starts
 * GetCommisionList. That task shows a progress dialog, fetches and parses JSON into
 * CommissionModel rows on a worker thread, and hands the rows to a ListView adapter on the UI
 * thread. The fragment and the task share commissionArrayList and progressDialog: the list is
 * written in doInBackground and read in onPostExecute. Tapping the toolbar icon finishes the host
 * activity.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.MyCommisionAdapter;
import com.mobile.recharge.otava.model.CommissionModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.ServiceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommissionFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag for the status and message lines written while parsing the response.
     */
    private String TAG = "SearchFragment";
    View view;
    ImageView ivicon;
    Toolbar toolbar;
    private ListView recyclerView;
    MyCommisionAdapter commissionAdapter;
    List<CommissionModel> commissionArrayList;
    String commission_url;
    Dialog progressDialog;
    CommissionModel commissionModel;
    /**
     * Scratch values reused for each parsed row; status keeps the response's top-level Status.
     */
    String servicename,RechargeType,commision,CommissionType,status,surcharge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_commision, container, false);
        initComponent();
        return view;
    }

    /**
     * Must run after the layout is inflated, because it looks up views on the view field and may
     * start the fetch at once.
     */
    private void initComponent() {
        ivicon=(ImageView)view.findViewById(R.id.ivicon);
        toolbar=(Toolbar) view.findViewById(R.id.toolbar);
        recyclerView=(ListView) view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);

        // String.replace swaps every occurrence of each placeholder, and a placeholder missing
        // from the template leaves it unchanged.
        commission_url= AppUtils.COMMISSIONURL.
                replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).
                replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

        // With no network, only a toast is shown: no task runs, the list stays empty and nothing
        // retries later.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetCommisionList().execute();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar icon is handled; finishing the activity closes the whole screen, not
        // just this fragment.
        if (v==ivicon){
            getActivity().finish();
        }
    }
    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so views are touched only in the outer two.
     */
    private class GetCommisionList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHelper serviceHelper = new ServiceHelper();
            // A fresh list on every run, so a fetch or parse failure before the first row leaves
            // it empty and onPostExecute shows "No Data Found".
            commissionArrayList = new ArrayList<>();
            String jsondata = null;
            try {
                jsondata = serviceHelper.getInfoData(commission_url);
                Log.d("JSON DATA",jsondata);
                Log.e("JSON DATA",jsondata);
                // getString and getJSONArray throw JSONException when Status, Message or Data is
                // missing, which skips the whole loop.
                JSONObject jsonObj = new JSONObject(jsondata);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG,"status : "+status);
                Log.e(TAG,"message : "+message);
                JSONArray jsonArray = jsonObj.getJSONArray("Data");
                for (int i=0; i<jsonArray.length();i++){
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // optString returns an empty string for an absent key, so a row missing a
                    // field is still added. getJSONObject throws when an element is not an object:
                    // if Data holds three items and the second is a number, one row is kept.
                    servicename = jsonObject1.optString("ServiceName");
                    commision = jsonObject1.optString("Commission");
                    surcharge = jsonObject1.optString("SurCharge");

                    commissionModel=new CommissionModel();
                    commissionModel.setServiceName(servicename);
                    commissionModel.setCommission(commision);
                    commissionModel.setSurCharge(surcharge);
                    commissionModel.setRechargeType(RechargeType);
                    commissionModel.setCommissionType(CommissionType);
                    commissionArrayList.add(commissionModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after doInBackground, so the adapter is only set here and not
            // from the background thread. A dialog whose window went with its activity is not dismissed.
            if (progressDialog.getWindow().getDecorView().isAttachedToWindow()) {
                progressDialog.dismiss();
            }
            // The fragment has detached, so there is no context left for a toast or adapter.
            if (getActivity() == null) {
                return;
            }
            // An empty list means either the server sent no rows or parsing failed before the
            // first one.
            if (commissionArrayList.size()<=0){
                Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();
            }else {
                progressDialog.dismiss();
                // The adapter is built over the same list instance the task filled.
                commissionAdapter = new MyCommisionAdapter(getActivity(), commissionArrayList);
                recyclerView.setAdapter(commissionAdapter);
                commissionAdapter.notifyDataSetChanged();
            }
        }
    }
}
