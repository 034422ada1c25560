/*
 * Shows the full child list for the account whose mobile number and PIN are stored in preferences.
 * It fills a URL template with those values and a device key, then fetches JSON off the main
 * thread with an AsyncTask. Each entry of the "Data" array becomes a ChildFullListModel, and the
 * list appears in a ListView through FullChildListAdapter. The fields childlist, childlist_url and
 * the per-row strings are shared between initComponent, the background task and onPostExecute, so
 * the URL must be built before the task starts. Tapping the toolbar icon closes the hosting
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.FullChildListAdapter;
import com.mobile.recharge.otava.model.ChildFullListModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.ServiceHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullChildListFragment extends Fragment implements View.OnClickListener {

    private  String TAG="SearchFragment";

    View view;

    ImageView ivicon;

    Toolbar toolbar;

    private ListView recyclerView;

    String childlist_url;

    /**
     * Filled by doInBackground and read by onPostExecute. It is recreated at the start of each
     * fetch, so after the task an empty list means either no rows or a failed request.
     */
    private ArrayList<ChildFullListModel> childlist;

    /**
     * Scratch fields that hold one JSON row at a time while it is copied into a model. After the
     * loop they keep the values of the last row.
     */
    String status,UserId,UserName,FirstName,LastName,Email,MobileNo,CompanyName,Address,AddharNo,PanNo,GSTNo,StateName,CityName;

    ChildFullListModel childFullListModel ;

    FullChildListAdapter fullChildListAdapter;

    Dialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_fullchildlistnew, container, false);

        initComponent();

        return view;

    }

    /**
     * Looks up the views, fills the URL template and starts the fetch only when the network is
     * available. Otherwise a snackbar is shown and the list stays empty.
     */
    private void initComponent() {

        ivicon=(ImageView)view.findViewById(R.id.ivicon);
        toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        recyclerView = (ListView) view.findViewById(R.id.rv_Debit);
        ivicon.setOnClickListener(this);

        // Each placeholder is swapped for its stored value, for example "<mob>" for the saved
        // recharge mobile number. String.replace swaps every occurrence of a placeholder, not just
        // the first.
        childlist_url = AppUtils.GETCHILD_URL_PARAMETERS.
                replace("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                replace("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).
                replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtilsCommon.showSnackbar(getActivity(), "", "Internet Connection Not Available");
        }
        else {
            new GetFullChildList().execute();
        }
    }




    @Override
    public void onClick(View v) {
        // Only the toolbar icon is registered with this listener, so any other view falls through
        // and nothing happens.
        if (v == ivicon)
        {
            getActivity().finish();
        }
    }


    /**
     * The request runs in doInBackground, while views are touched only in onPreExecute and
     * onPostExecute, which run on the main thread.
     */
    private class GetFullChildList extends AsyncTask<Void, Void, Void>  {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a field so onPostExecute can dismiss the dialog when the fetch ends.
            progressDialog= AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String jsondata = "";
            ServiceHelper serviceHelper = new ServiceHelper();
            // A fresh list for each run, so repeated fetches never append to older results.
            childlist = new ArrayList<>();

            try {
               jsondata = serviceHelper.getInfoData(childlist_url);
                Log.d("JSON DATA",jsondata);
                // The response must be a JSON object with "Status", "Message" and "Data".
                // getString and getJSONArray throw JSONException when a key is missing, which
                // stops parsing and keeps only the rows added so far.
                JSONObject jsonObj = new JSONObject(jsondata);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG,"status : " + status);
                Log.e(TAG,"message : " + message);

                JSONArray jsonArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonItem = jsonArray.getJSONObject(i);

                    // optString returns an empty value instead of throwing when a key is absent,
                    // so a row with missing fields still becomes a model.
                    UserId = jsonItem.optString("UserId");
                    UserName = jsonItem.optString("UserName");
                    FirstName = jsonItem.optString("FirstName");
                    LastName = jsonItem.optString("LastName");
                    Email = jsonItem.optString("Email");
                    MobileNo = jsonItem.optString("MobileNo");
                    CompanyName = jsonItem.optString("CompanyName");
                    Address = jsonItem.optString("Address");
                    AddharNo = jsonItem.optString("AddharNo");
                    PanNo = jsonItem.optString("PanNo");
                    GSTNo = jsonItem.optString("GSTNo");
                    StateName = jsonItem.optString("StateName");
                    CityName = jsonItem.optString("CityName");



                    // A new model for each row. Reusing one instance would make every list entry
                    // show the last row.
                    childFullListModel = new ChildFullListModel();
                    childFullListModel.setUserId(UserId);
                    childFullListModel.setUserName(UserName);
                    childFullListModel.setFirstName(FirstName);
                    childFullListModel.setLastName(LastName);
                    childFullListModel.setEmail(Email);
                    childFullListModel.setMobileNo(MobileNo);
                    childFullListModel.setCompanyName(CompanyName);
                    childFullListModel.setAddress(Address);
                    childFullListModel.setAddharNo(AddharNo);
                    childFullListModel.setPanNo(PanNo);
                    childFullListModel.setGSTNo(GSTNo);
                    childFullListModel.setStateName(StateName);
                    childFullListModel.setCityName(CityName);

                    childlist.add(childFullListModel);
                }

            }
            catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }



        @Override
        protected void onPostExecute(Void result) {

            // The dialog is dismissed before the activity check, so it is closed even when the
            // fragment has lost its activity.
            progressDialog.dismiss();
            // getActivity returns null once the fragment is detached. Returning here avoids
            // building a Toast or adapter without a context.
            if (getActivity() == null) {
                return;
            }
            // An empty list covers both a response with no rows and a request that failed before
            // any row was added.
            if (childlist.size() <= 0)
            {
                Toast.makeText(getActivity(),"No Data Found ..!",Toast.LENGTH_LONG).show();
            }
            else {
                progressDialog.dismiss();
                // A new adapter is built on each completed fetch and replaces whatever the
                // ListView showed before.
                fullChildListAdapter = new FullChildListAdapter(getActivity(), childlist);
                recyclerView.setAdapter(fullChildListAdapter);
                fullChildListAdapter.notifyDataSetChanged();
            }
        }
    }
}
