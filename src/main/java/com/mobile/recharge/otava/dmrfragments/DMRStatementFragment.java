/*
 * Defines the DMR statement report for the inherited date-range report: its endpoint, its title
 * text, how one reply object becomes a ModelClassStatement, and a StatementReportAdapter over the
 * inherited rows.
 */
package com.mobile.recharge.otava.dmrfragments;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.adapter.StatementReportAdapter;
import com.mobile.recharge.otava.model.ModelClassStatement;
import com.mobile.recharge.otava.utils.AppUtils;

import org.json.JSONObject;

/** The DMR wallet account statement: every balance movement between two picked dates. */
public class DMRStatementFragment extends DMRDateReportFragment<ModelClassStatement> {

    @Override
    String url() {
        return AppUtils.DMR_STATEMENTREPORTURL;
    }

    @Override
    String title() {
        return "Statement";
    }

    /**
     * Copies ten reply fields as strings. The index i is not used, so no serial number is set, and
     * optString turns a missing key into an empty string.
     */
    @Override
    ModelClassStatement row(JSONObject c, int i) {
        ModelClassStatement statementModel = new ModelClassStatement();
        statementModel.setCreateDate(c.optString("CreatedDate"));
        statementModel.setUserName(c.optString("UserName"));
        statementModel.setMobileNo(c.optString("MobileNo"));
        statementModel.setAmount(c.optString("Amount"));
        statementModel.setUserAmount(c.optString("UserAmount"));
        statementModel.setPaymentType(c.optString("PaymentType"));
        statementModel.setPaymentTypeId(c.optString("PaymentTypeId"));
        statementModel.setRechargeId(c.optString("RechargeId"));
        statementModel.setPayTrfId(c.optString("PayTrfId"));
        statementModel.setRemark(c.optString("Remark"));
        return statementModel;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // Context comes first here, unlike the list-then-context order of the other report
        // adapters.
        return new StatementReportAdapter(getActivity(), rows);
    }
}
