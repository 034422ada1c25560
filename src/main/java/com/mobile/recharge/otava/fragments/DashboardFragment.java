/*
 * Fetches the dashboard summary once, when the view is created. The URL template is filled from
 * saved preferences and a device key, and GetSummary downloads and flattens the reply off the main
 * thread. onPostExecute then shows either the lines in a ListView or the no-data text.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Shows today's recharge summary (TodayRechrageSummary): every field of every row as "name : value". */
public class DashboardFragment extends Fragment {
    private String TAG = "DashboardFragment";
    View view;
    private ListView lv_summary;
    private TextView tv_nodata;
    private Dialog progressDialog;
    private String dashboard_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        lv_summary = (ListView) view.findViewById(R.id.lv_summary);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);

        dashboard_url = AppUtils.DASHBOARDDETAILSURL
                .replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

        // When offline only a toast appears; neither the list nor the no-data text is changed.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // The filled URL is passed as the task parameter and read back as urls[0].
            new GetSummary().execute(dashboard_url);
        }
        return view;
    }

    private class GetSummary extends AsyncTask<String, Void, List<String>> {
        @Override
        protected void onPreExecute() {
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected List<String> doInBackground(String... urls) {
            List<String> lines = new ArrayList<>();
            try {
                // Any failure here is caught below: network trouble, bad JSON, a missing Status or
                // an unreadable Data. The lines built so far are then returned, usually none.
                JSONObject jsonObj = new JSONObject(CustomHttpClient.executeHttpGet(urls[0]));
                // Status is matched without regard to case, so "true" and "TRUE" also pass; any
                // other value yields an empty list.
                if (jsonObj.getString("Status").equalsIgnoreCase("True")) {
                    // Data may be one object or a list of them.
                    JSONArray data = jsonObj.optJSONArray("Data");
                    if (data == null) {
                        // getJSONObject throws when Data is neither an array nor an object, which
                        // ends in the catch with an empty result.
                        data = new JSONArray().put(jsonObj.getJSONObject("Data"));
                    }
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        StringBuilder text = new StringBuilder();
                        Iterator<String> keys = row.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Newlines go only between fields: a row {"Count":5,"Total":100}
                            // becomes "Count : 5\nTotal : 100".
                            if (text.length() > 0) {
                                text.append("\n");
                            }
                            text.append(key).append(" : ").append(row.optString(key));
                        }
                        // There is one list entry per Data element, so a three-element array shows
                        // three entries.
                        lines.add(text.toString());
                    }
                }
            } catch (Exception e) {
                AppUtilsCommon.logE(TAG, "summary: " + e);
            }
            return lines;
        }

        @Override
        protected void onPostExecute(List<String> lines) {
            // Dismissed before the detach check so the dialog closes even when the fragment is
            // gone.
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            // An empty result, whether from a non-true status or an error, shows the no-data text
            // and hides the list.
            if (lines.isEmpty()) {
                tv_nodata.setVisibility(View.VISIBLE);
                lv_summary.setVisibility(View.GONE);
            } else {
                tv_nodata.setVisibility(View.GONE);
                lv_summary.setVisibility(View.VISIBLE);
                lv_summary.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, lines));
            }
        }
    }
}
