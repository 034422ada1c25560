/*
 * Shows the user's complaints in a RecyclerView. When the view is created, it fills a URL template
 * with the stored mobile number, PIN and device key. If a network is available, it then starts
 * GetComplaintList. That task shows a progress dialog, fetches JSON on a worker thread and turns
 * each "Data" element into a ComplainModel. On the UI thread it attaches a LinearLayoutManager and
 * adapter, or shows a "No Data Found" toast when nothing was parsed. commissionArrayList and
 * progressDialog are shared between the fragment and the task. Tapping the toolbar icon finishes
 * the host activity.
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.MyComplainAdapter;
import com.mobile.recharge.otava.model.CommissionModel;
import com.mobile.recharge.otava.model.ComplainModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.ServiceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplainListFragment extends Fragment implements View.OnClickListener {

    private String TAG = "SearchFragment";
    View view;
    ImageView ivicon;
    Toolbar toolbar;
    private RecyclerView recyclerView;
    MyComplainAdapter commissionAdapter;
    /**
     * Holds the ComplainModel rows parsed by the task; it is written on the worker thread and read
     * in onPostExecute.
     */
    List<ComplainModel> commissionArrayList;
    String commission_url;
    Dialog progressDialog;
    CommissionModel commissionModel;
    String servicename,RechargeType,commision,CommissionType,status,surcharge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_complainlist, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {
        ivicon=(ImageView)view.findViewById(R.id.ivicon);
        toolbar=(Toolbar) view.findViewById(R.id.toolbar);
        recyclerView=(RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);

        // Every occurrence of each placeholder in COMPLAINTLIST_URL is replaced; a placeholder the
        // template lacks leaves it as is.
        commission_url= AppUtils.COMPLAINTLIST_URL.
                replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).
                replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

        // With no network, only a toast appears and the list is never fetched.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new GetComplaintList().execute();
        }
    }

    @Override
    public void onClick(View v) {
        if (v==ivicon){
            getActivity().finish();
        }
    }
    /**
     * The progress dialog is shown in onPreExecute on the UI thread and removed in onPostExecute;
     * only the parsing runs on the worker thread.
     */
    private class GetComplaintList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHelper serviceHelper = new ServiceHelper();
            // The list is replaced before the fetch, so a failed request still leaves an empty
            // list for onPostExecute.
            commissionArrayList = new ArrayList<>();
            String jsondata = null;
            try {
                jsondata = serviceHelper.getInfoData(commission_url);
                Log.d("JSON DATA",jsondata);
                commissionArrayList = new ArrayList<>();
                commissionArrayList.clear();
                // The inner try covers parsing. getString throws for any of the seven keys that is
                // missing, which ends the loop and keeps earlier rows: if the third row lacks
                // ResolveDate, two rows are shown.
                try {
                    JSONObject jsonObject = new JSONObject(jsondata);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        // A row is added only after all seven fields are read, so a partly filled
                        // model never reaches the list.
                        ComplainModel reportModel=new ComplainModel();
                        reportModel.setId(jsonObject1.getString("Id"));
                        reportModel.setRechargeId(jsonObject1.getString("RechargeId"));
                        reportModel.setStatus(jsonObject1.getString("Status"));
                        reportModel.setComplainRemark(jsonObject1.getString("ComplainRemark"));
                        reportModel.setResolveRemark(jsonObject1.getString("ResolveRemark"));
                        reportModel.setComplainDate(jsonObject1.getString("ComplainDate"));
                        reportModel.setResolveDate(jsonObject1.getString("ResolveDate"));
                        commissionArrayList.add(reportModel);
                        Log.e(TAG,"commissionArrayList  "+commissionArrayList.size());
                    }


                } catch (Exception e) {
                    Log.e(TAG,"Exception  "+e);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismissed before the detached check, so the dialog goes away even when no list can
            // be shown.
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            // Size zero covers both an empty Data array and a failure before the first row.
            if (commissionArrayList.size()<=0){
                Toast.makeText(getActivity(), "No Data Found ..!", Toast.LENGTH_LONG).show();
            }else {
                progressDialog.dismiss();
                commissionAdapter = new MyComplainAdapter(commissionArrayList,getActivity());
                // A RecyclerView lays out nothing until it has a layout manager, so one is
                // attached here together with the adapter.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(commissionAdapter);
                commissionAdapter.notifyDataSetChanged();
            }
        }
    }
}
