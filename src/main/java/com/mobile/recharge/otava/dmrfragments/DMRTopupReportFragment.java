/*
 * Defines the DMR top-up report for the inherited date-range report: its endpoint and title, how
 * one reply object becomes a MyTopUpModel, and the MyDownlineListAdapter that shows the inherited
 * rows.
 */
package com.mobile.recharge.otava.dmrfragments;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.adapter.MyDownlineListAdapter;
import com.mobile.recharge.otava.model.MyTopUpModel;
import com.mobile.recharge.otava.utils.AppUtils;

import org.json.JSONObject;

/** The DMR wallet top-up report: the balance received between two picked dates. */
public class DMRTopupReportFragment extends DMRDateReportFragment<MyTopUpModel> {

    @Override
    String url() {
        return AppUtils.DMR_TOPUPREPORTURL;
    }

    @Override
    String title() {
        return "Topup Report";
    }

    @Override
    MyTopUpModel row(JSONObject c, int i) {
        MyTopUpModel mytopupListModel = new MyTopUpModel();
        // The serial is one-based: the object at index 2 is numbered "3".
        mytopupListModel.setI(String.valueOf(i + 1));
        mytopupListModel.setPaymentTypeId(c.optString("PaymentTypeId"));
        mytopupListModel.setAmount(c.optString("Amount"));
        mytopupListModel.setCurrentAmount(c.optString("CurrentAmount"));
        mytopupListModel.setRemark(c.optString("Remark"));
        mytopupListModel.setUserName(c.optString("UserName"));
        mytopupListModel.setRechargeId(c.optString("RechargeId"));
        mytopupListModel.setPayTrfId(c.optString("PayTrfId"));
        mytopupListModel.setCreditTypeName(c.optString("CreditTypeName"));
        mytopupListModel.setPaymentTypeName(c.optString("PaymentTypeName"));
        mytopupListModel.setCreditType(c.optString("CreditType"));
        mytopupListModel.setCreatedDate(c.optString("CreatedDate"));
        mytopupListModel.setInvoiceName(c.optString("InvoiceName"));
        mytopupListModel.setInvoiceUrl(c.optString("InvoiceUrl"));
        // The model's credit user name is read from the reply's DebitUserName key. Every other
        // setter reads the key of its own name, and absent keys become empty strings.
        mytopupListModel.setCreditUserName(c.optString("DebitUserName"));
        return mytopupListModel;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new MyDownlineListAdapter(rows, getActivity());
    }
}
