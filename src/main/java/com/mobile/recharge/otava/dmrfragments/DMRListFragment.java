/*
 * Loads one list from the portal and shows it. load starts an AsyncTask: it shows a progress
 * dialog, runs the GET in the background, then on the main thread clears rows, turns each Data
 * item into a model through the subclass's row, and calls show. show installs the subclass's
 * adapter over the shared rows list. recyclerView must be set by the subclass before the first
 * load finishes, because show uses it without a check.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A DMR screen that loads one list from the portal: the request in the background and the reply
 * {Status, Message, Data[...]}. Each screen reads its own rows and gives its own adapter.
 */
abstract class DMRListFragment<T> extends Fragment {
    Dialog progressDialog;
    RecyclerView recyclerView;
    /**
     * Final and shared with the adapters, which get this same list; each load refills it in place.
     */
    final ArrayList<T> rows = new ArrayList<>();

    /** The model of row i of the reply's Data. */
    abstract T row(JSONObject c, int i);

    abstract RecyclerView.Adapter<?> adapter();

    /** Shows the loaded rows; with none, "Data Not Found". */
    void show() {
        if (rows.size() <= 0) {
            AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter());
    }

    void load(String url) {
        new GetList().execute(url);
    }

    private class GetList extends AsyncTask<String, Void, String> {
        /**
         * Uses the concrete subclass's name, for example DMRDailyReportFragment, in log lines.
         */
        private final String TAG = DMRListFragment.this.getClass().getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                return CustomHttpClient.executeHttpGet(urls[0]);
            } catch (Exception e) {
                Log.e(TAG, "List Error :  " + e);
                // A failed request returns null, which onPostExecute treats like an empty reply.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            // If the fragment has been detached while the request ran, no UI work is done.
            if (getActivity() == null) {
                return;
            }
            if (res == null || res.length() == 0) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again.");
                return;
            }
            // Cleared only after a non-empty reply, so a network error keeps the previous rows.
            rows.clear();
            try {
                JSONObject jsonObj = new JSONObject(res);
                // Status and Message are only logged. If either key, or Data, is missing, a
                // JSONException stops parsing, any rows already added stay, and show still runs.
                String status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status + " message : " + message);

                JSONArray itemsArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < itemsArray.length(); i++) {
                    rows.add(row(itemsArray.getJSONObject(i), i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            show();
        }
    }
}
