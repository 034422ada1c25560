/*
 * Supplies the daily statement's URL, title, row parser and adapter to DMRDateReportFragment,
 * which does the date picking, builds the request and shows the list. Each object in the reply's
 * Data becomes one DailyStatementsModel, built from fourteen string fields.
 */
package com.mobile.recharge.otava.dmrfragments;

import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.adapter.DailyReportAdapter;
import com.mobile.recharge.otava.model.DailyStatementsModel;
import com.mobile.recharge.otava.utils.AppUtils;

import org.json.JSONObject;

/** The DMR wallet daily statement: per day opening and closing balance and the money in and out between two picked dates. */
public class DMRDailyReportFragment extends DMRDateReportFragment<DailyStatementsModel> {

    @Override
    String url() {
        return AppUtils.DMR_DAILYREPORTURL;
    }

    @Override
    String title() {
        return "Daily Report";
    }

    @Override
    DailyStatementsModel row(JSONObject c, int i) {
        // Each key is read with optString, so a missing key gives an empty string for that field
        // and the reply is not rejected; the index i is unused here.
        DailyStatementsModel dailyModel = new DailyStatementsModel();
        dailyModel.setCreatedDate(c.optString("CreatedDate"));
        dailyModel.setOpeningbal(c.optString("OpeningBal"));
        dailyModel.setCompayin(c.optString("CompayIn"));
        dailyModel.setCompayout(c.optString("CompayOut"));
        dailyModel.setBookingin(c.optString("BookingIn"));
        dailyModel.setSurchargein(c.optString("SurchargeIn"));
        dailyModel.setSurchargeout(c.optString("SurchargeOut"));
        dailyModel.setPaymentin(c.optString("PaymentIn"));
        dailyModel.setPaymentout(c.optString("PaymentOut"));
        dailyModel.setRevertin(c.optString("RevertIn"));
        dailyModel.setRevertout(c.optString("RevertOut"));
        dailyModel.setRefundin(c.optString("RefundIn"));
        dailyModel.setRefundout(c.optString("RefundOut"));
        dailyModel.setClosingbal(c.optString("ClosingBal"));
        return dailyModel;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // Receives the shared rows list, which the base clears and refills on each load before
        // show installs this adapter.
        return new DailyReportAdapter(getActivity(), rows);
    }
}
