package com.mobile.recharge.otava.dmrfragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.PaymentRequestListAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.PaymentRequestListModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The user's own DMR balance requests to the parent, with amount, transfer id and status. */
public class DMRPaymentRequest extends Fragment implements View.OnClickListener {
    private String TAG = "DMRPaymentRequest";
    View view;
    ImageView ivicon;
    private RecyclerView recyclerView;
    Dialog progressDialog;
    String request_url;
    private ArrayList<PaymentRequestListModel> requestList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_paymentrequestdmr, container, false);
        ivicon = view.findViewById(R.id.ivicon);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);

        request_url = (AppUtils.PaymentRequestList_URL + AppUtils.DMR_EXTRA_PARAMETERS1)
                .replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        if (InternetDialog.getInternetStatus(getActivity())) {
            new GetRequestList().execute();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }
    }

    private class GetRequestList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return CustomHttpClient.executeHttpGet(request_url);
            } catch (Exception e) {
                Log.e(TAG, "Payment Request List Error :  " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            if (res == null || res.length() == 0) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again");
                return;
            }
            requestList.clear();
            try {
                JSONObject jsonObj = new JSONObject(res);
                String status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status + " message : " + message);

                JSONArray itemsArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject c = itemsArray.getJSONObject(i);
                    PaymentRequestListModel model = new PaymentRequestListModel();
                    model.setI(String.valueOf(i + 1));
                    model.setId(c.optString("Id"));
                    model.setTransferId(c.optString("TransferId"));
                    model.setPaymentType(c.optString("PaymentType"));
                    model.setAmount(c.optString("Amount"));
                    model.setRemark(c.optString("Remark"));
                    model.setCreatedDate(c.optString("CreatedDate"));
                    model.setPaymetStatus(c.optString("PaymetStatus"));
                    model.setParentBankDetails(c.optString("ParentBankDetail"));
                    model.setChildBankName(c.optString("ChildBankName"));
                    model.setChildAccountNo(c.optString("ChildAccountNo"));
                    requestList.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (requestList.size() <= 0) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(new PaymentRequestListAdapter(requestList, getActivity()));
        }
    }
}
