/*
 * Lists the user's DMR payment requests. On view creation it fills a request URL from saved login
 * preferences and a device key, and passes it to the inherited load only when the device is
 * online. The base class gets two hooks from here: row turns one reply object into a
 * PaymentRequestListModel, and adapter wraps the inherited rows list. Tapping the icon closes the
 * hosting activity.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.PaymentRequestListAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.PaymentRequestListModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;

import org.json.JSONObject;

/** The user's own DMR balance requests to the parent, with amount, transfer id and status. */
public class DMRPaymentRequest extends DMRListFragment<PaymentRequestListModel> implements View.OnClickListener {
    View view;
    ImageView ivicon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_paymentrequestdmr, container, false);
        ivicon = view.findViewById(R.id.ivicon);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);

        // The base URL and the DMR extra parameters are joined first, so placeholders in either
        // part are filled, and String.replace swaps every occurrence of each token.
        String request_url = (AppUtils.PaymentRequestList_URL + AppUtils.DMR_EXTRA_PARAMETERS1)
                .replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        // When offline nothing is requested and the list stays as the layout left it.
        if (InternetDialog.getInternetStatus(getActivity())) {
            load(request_url);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }
    }

    @Override
    PaymentRequestListModel row(JSONObject c, int i) {
        PaymentRequestListModel model = new PaymentRequestListModel();
        // The serial number is one-based: the object at index 0 is shown as "1".
        model.setI(String.valueOf(i + 1));
        // optString yields an empty string for an absent key, so a sparse reply still gives a full
        // row.
        model.setId(c.optString("Id"));
        model.setTransferId(c.optString("TransferId"));
        model.setPaymentType(c.optString("PaymentType"));
        model.setAmount(c.optString("Amount"));
        model.setRemark(c.optString("Remark"));
        model.setCreatedDate(c.optString("CreatedDate"));
        model.setPaymetStatus(c.optString("PaymetStatus"));
        model.setParentBankDetails(c.optString("parentBankDetails"));
        model.setChildBankName(c.optString("ChildBankName"));
        model.setChildAccountNo(c.optString("ChildAccountNo"));
        return model;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new PaymentRequestListAdapter(rows, getActivity());
    }
}
