/*
 * Supplies the downline payment URL, title, row parser and adapter to DMRDateReportFragment, which
 * does the date picking, the request and the display. Each object in Data becomes one
 * MydownLinePaymentModel numbered from 1.
 */
package com.mobile.recharge.otava.dmrfragments;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.adapter.MydownLinePaymentAdapter;
import com.mobile.recharge.otava.model.MydownLinePaymentModel;
import com.mobile.recharge.otava.utils.AppUtils;

import org.json.JSONObject;

/** The DMR wallet downline payment report: the balance paid to child users between two picked dates. */
public class DMRDownlineReportFragment extends DMRDateReportFragment<MydownLinePaymentModel> {

    @Override
    String url() {
        return AppUtils.DMR_DOWNLINEREPORTURL;
    }

    @Override
    String title() {
        return "Downline Report";
    }

    @Override
    MydownLinePaymentModel row(JSONObject c, int i) {
        MydownLinePaymentModel downlineModel = new MydownLinePaymentModel();
        // 1-based serial, so the third Data item is shown as "3".
        downlineModel.setI(String.valueOf(i + 1));
        downlineModel.setAmount(c.optString("Amount"));
        downlineModel.setCurrentAmount(c.optString("CurrentAmount"));
        downlineModel.setRemark(c.optString("Remark"));
        downlineModel.setUserName(c.optString("UserName"));
        downlineModel.setRechargeId(c.optString("RechargeId"));
        downlineModel.setCreditTypeName(c.optString("CreditTypeName"));
        downlineModel.setPaymentTypeName(c.optString("PaymentTypeName"));
        downlineModel.setCreatedDate(c.optString("CreatedDate"));
        // Missing keys give empty strings, so a row without an invoice has an empty invoice name
        // and URL.
        downlineModel.setInvoiceName(c.optString("InvoiceName"));
        downlineModel.setInvoiceUrl(c.optString("InvoiceUrl"));
        return downlineModel;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new MydownLinePaymentAdapter(rows, getActivity());
    }
}
