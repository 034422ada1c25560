/*
 * Reuses CreditReportFragment's whole load, search and display flow for the debit list. The
 * constructor points layout, listUrl and TAG at the debit versions before any view exists. The
 * overridden filter and rowsAdapter keep debit rows in their own list and adapter.
 */
package com.mobile.recharge.otava.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.DebitListAdapter;
import com.mobile.recharge.otava.model.DebitlistModel;
import com.mobile.recharge.otava.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the debits from the user's recharge wallet and lets the loaded rows be filtered by user name:
 * CreditReportFragment's screen with the debit list's title, URL and rows.
 */
public class DebitReportFragment extends CreditReportFragment {
    DebitListAdapter debitListAdapter;
    /**
     * The parent's creditListArrayList is never filled for this screen, so filter must be
     * overridden to check this list instead.
     */
    private ArrayList<DebitlistModel> debitListArrayList = new ArrayList<>();

    /**
     * Runs after the parent's field initializers, so these values win and are in place when
     * onCreateView inflates the layout and getCreditList fills the URL.
     */
    public DebitReportFragment() {
        TAG = "DebitReportFragment";
        layout = R.layout.fragment_debit;
        listUrl = AppUtils.DEBITLISTURL;
    }

    @Override
    void filter(String query) {
        // Filter the list only once data has been loaded
        if (debitListArrayList.size() > 0) {
            // debitListAdapter is set only in rowsAdapter, alongside filling the list, so a
            // non-empty list means the adapter exists.
            debitListAdapter.getFilter().filter(query);
        }
    }

    @Override
    RecyclerView.Adapter<?> rowsAdapter(JSONArray itemsArray) {
        debitListArrayList.clear();
        try {
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject c = itemsArray.getJSONObject(i);

                DebitlistModel debitListModel = new DebitlistModel();
                // The serial is one-based, as in the credit list; an element that is not an object
                // stops the loop and keeps the earlier rows.
                debitListModel.setI(String.valueOf(i + 1));
                debitListModel.setPaymentTypeId(c.optString("PaymentTypeId"));
                debitListModel.setAmount(c.optString("Amount"));
                debitListModel.setCurrentAmount(c.optString("CurrentAmount"));
                debitListModel.setRemark(c.optString("Remark"));
                debitListModel.setUserName(c.optString("UserName"));
                debitListModel.setRechargeId(c.optString("RechargeId"));
                debitListModel.setPayTrfId(c.optString("PayTrfId"));
                debitListModel.setDebitTypeName(c.optString("DebitTypeName"));
                debitListModel.setPaymentTypeName(c.optString("PaymentTypeName"));
                debitListModel.setDebitType(c.optString("DebitType"));
                debitListModel.setCreatedDate(c.optString("CreatedDate"));
                debitListModel.setCreditUserName(c.optString("CreditUserName"));
                debitListModel.setClientId(c.optString("ClientId"));
                debitListArrayList.add(debitListModel);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        debitListAdapter = new DebitListAdapter(debitListArrayList, debitListArrayList, getActivity());
        return debitListAdapter;
    }
}
