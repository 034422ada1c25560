/*
 * Extends the date report with a toolbar and a search box over the loaded rows. The base inflates
 * fragment_creditdmr and wires the date controls. This class then makes the toolbar the action
 * bar, adds a search menu item and filters the adapter as the query text changes. show is
 * overridden, so an empty reply gives a toast and leaves the list as it was. Otherwise a fresh
 * DebitListAdapter is installed and the list is scrolled.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.DebitListAdapter;
import com.mobile.recharge.otava.model.DebitlistModel;
import com.mobile.recharge.otava.utils.AppUtils;

import org.json.JSONObject;

/** The DMR wallet debit report: the balance taken from the user, with a search over the loaded rows. */
public class DMRDebitReportFragment extends DMRDateReportFragment<DebitlistModel> {
    private MaterialSearchView searchView;
    /**
     * Assigned only in adapter(), which show calls only when rows is non-empty; until then it is
     * null.
     */
    DebitListAdapter debitListAdapter;
    Toolbar toolbar;

    @Override
    String url() {
        // Like the DMR credit report, the debit list takes no dates.
        return AppUtils.DMR_DEBITLISTURL;
    }

    @Override
    String title() {
        return "Debit Report";
    }

    @Override
    int layout() {
        return R.layout.fragment_creditdmr;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call must come first, because it sets view, in which the toolbar and search
        // view are then looked up.
        super.onCreateView(inflater, container, savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
        toolbar = view.findViewById(R.id.toolbar);
        AppCompatActivity act = (AppCompatActivity) getActivity();
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        act.setSupportActionBar(toolbar);
        act.getSupportActionBar().setTitle(title());
        initSearch();
        return view;
    }

    private void initSearch() {
        searchView = view.findViewById(R.id.search_view);
        searchView.setHintTextColor(Color.LTGRAY);
        searchView.dismissSuggestions();
        searchView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteCardColor));
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing; filtering already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // The size check also keeps the filter from using debitListAdapter before show has
                // created it: the adapter exists only after a load that returned rows.
                if (rows.size() > 0) {
                    debitListAdapter.getFilter().filter(query.trim());
                }
                return false;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_item, menu);
        // Ties the search view to the inflated toolbar item, which must exist before any query can
        // be typed.
        searchView.setMenuItem(menu.findItem(R.id.action_search));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    DebitlistModel row(JSONObject c, int i) {
        DebitlistModel debitlistModel = new DebitlistModel();
        // Serial numbers are 1-based, so Data item 0 is shown as "1".
        debitlistModel.setI(String.valueOf(i + 1));
        debitlistModel.setPaymentTypeId(c.optString("PaymentTypeId"));
        debitlistModel.setAmount(c.optString("Amount"));
        debitlistModel.setCurrentAmount(c.optString("CurrentAmount"));
        debitlistModel.setRemark(c.optString("Remark"));
        debitlistModel.setUserName(c.optString("UserName"));
        debitlistModel.setRechargeId(c.optString("RechargeId"));
        debitlistModel.setPayTrfId(c.optString("PayTrfId"));
        debitlistModel.setDebitTypeName(c.optString("DebitTypeName"));
        debitlistModel.setPaymentTypeName(c.optString("PaymentTypeName"));
        debitlistModel.setDebitType(c.optString("DebitType"));
        debitlistModel.setCreatedDate(c.optString("CreatedDate"));
        debitlistModel.setCreditUserName(c.optString("CreditUserName"));
        return debitlistModel;
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // The same rows list is passed for both list parameters.
        debitListAdapter = new DebitListAdapter(rows, rows, getActivity());
        return debitListAdapter;
    }

    /** Like the credit report: a toast when there are no rows, else the list scrolled to its end. */
    @Override
    void show() {
        if (rows.size() <= 0) {
            Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(adapter());
            // Asks for position rows.size(), one past the last row; with 5 rows that is position
            // 5.
            recyclerView.scrollToPosition(rows.size());
        }
    }
}
