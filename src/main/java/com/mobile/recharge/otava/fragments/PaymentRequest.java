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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's payment requests with their transfer details and status.
 */
public class PaymentRequest extends Fragment implements View.OnClickListener {
    Dialog progressDialog;
    private RecyclerView recyclerView;
    ImageView ivicon;
    private String TAG = "PaymentRequest";
    String number_url;
    View view;
    private ArrayList<PaymentRequestListModel> requestList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_paymentrequest, container, false);
        ivicon = view.findViewById(R.id.ivicon);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);

        number_url = AppUtils.PaymentRequestList_URL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).
                replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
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

    /**
     * Fetches the payment request list in the background and fills the list on the main thread.
     */
    private class GetRequestList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(number_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Request List Error :  " + e);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return forecastJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            if (res == null) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again");
            } else {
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
                        model.setParentBankDetails(c.optString("parentBankDetails"));
                        model.setChildBankName(c.optString("ChildBankName"));
                        model.setChildAccountNo(c.optString("ChildAccountNo"));
                        model.setTransferId(c.optString("TransferId"));
                        model.setPaymentType(c.optString("PaymentType"));
                        model.setAmount(c.optString("Amount"));
                        model.setRemark(c.optString("Remark"));
                        model.setCreatedDate(c.optString("CreatedDate"));
                        model.setPaymetStatus(c.optString("PaymetStatus"));
                        requestList.add(model);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }

                if (requestList.size() <= 0) {
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(new PaymentRequestListAdapter(requestList, getActivity()));
            }
        }
    }
}
