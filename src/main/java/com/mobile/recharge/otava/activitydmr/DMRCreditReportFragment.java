/*
 * Shows a money-transfer credit report: the user picks a start and an end date and taps the view
 * button, and a background task fetches a JSON credit list from a URL built from the stored mobile
 * number and PIN. The response is parsed into CreditListModel rows held in creditListArrayList,
 * and a CreditListAdapter binds them to the RecyclerView. The toolbar search box filters that
 * adapter once rows exist. onCreateView must run initComponent before the label updates and
 * initSearch, because those use the views it looks up. onCreateOptionsMenu in turn relies on
 * initSearch having already set searchView.
 */
package com.mobile.recharge.otava.activitydmr;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.CreditListAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.CreditListModel;
import com.mobile.recharge.otava.model.ModelClassRechargeReport;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMRCreditReportFragment extends Fragment implements View.OnClickListener {
    private MaterialSearchView searchView;
    Dialog progressDialog;
    private RecyclerView recyclerView;
    private ArrayList<ModelClassRechargeReport> rechargeList;
    TextView btn_view;
    LinearLayout date1, date2;
    TextView dt1, dt2;
    ImageView ivicon;
    /**
     * Holds the Status field of the last parsed response. It is logged but not otherwise checked.
     */
    String status;
    CreditListAdapter creditListAdapter;
    private String TAG = "CreditReportFragment";
    /**
     * One Calendar serves both date pickers and both labels. Each picker therefore opens on
     * whichever date was chosen last, and both labels show today's date when the view is first
     * created.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Built in onClick when the view button is tapped and read by GetCreditList on its background
     * thread, so it must be set before the task starts.
     */
    String number_url, mobile;
    View view;
    Toolbar toolbar;
    /**
     * The same list object is reused across loads. It is emptied at the start of each non-null
     * response and refilled from that response.
     */
    private ArrayList<CreditListModel> creditListArrayList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_creditdmr, container, false);
        setHasOptionsMenu(true);
        initComponent();
        // Both labels are written from the same fresh Calendar here, so both start out showing the
        // current date.
        updateLabelStart();
        updateLabelEnd();
        initSearch();
        return view;
    }

    private void initSearch() {
        searchView = view.findViewById(R.id.search_view);
        searchView.setHintTextColor(Color.LTGRAY);
        searchView.dismissSuggestions();

        searchView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteCardColor));
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });

        // Submitting a query does nothing extra. Filtering happens on every text change instead.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Filter the list only once data has been loaded
                if (creditListArrayList.size() > 0) {
                    // The query is trimmed so that stray leading or trailing spaces do not change
                    // what the adapter's filter matches.
                    String fil = query.trim();
                    creditListAdapter.getFilter().filter(fil);
                }
                return false;
            }
        });
    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        btn_view = view.findViewById(R.id.btn_view);
        toolbar = view.findViewById(R.id.toolbar);
        // The cast requires the host to be an AppCompatActivity, otherwise it throws
        // ClassCastException. setSupportActionBar is what makes this toolbar receive the options
        // menu.
        AppCompatActivity act = (AppCompatActivity) getActivity();
        act.setSupportActionBar(toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        dt1 = view.findViewById(R.id.dt1);
        dt2 = view.findViewById(R.id.dt2);
        date2 = view.findViewById(R.id.date2);
        date1 = view.findViewById(R.id.date1);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_item, menu);
        // Ties the menu's search action to the search view so that tapping the action opens it.
        // searchView must already be set by initSearch.
        searchView.setMenuItem(menu.findItem(R.id.action_search));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {

        // The checks are separate ifs, but a click comes from a single view, so at most one branch
        // runs.
        if (v == date1) {
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // DatePicker months are zero-based, the same as Calendar.MONTH, so the value
                    // is stored without adjustment.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };


            // The picker opens on the shared calendar's current date.
            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == date2) {
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Writes to the same calendar as the start picker, so the chosen end date also
                    // becomes the start picker's initial date.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelEnd();
                }

            };


            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        // The back icon closes the whole host activity, not just this fragment.
        if (v == ivicon) {
            getActivity().finish();
        }
        if (v == btn_view) {

            // Replaces the "<MobileNo>" and "<PinNo>" placeholders in the template URL with the
            // values saved in preferences.
            number_url = AppUtils.DMR_CREDITLISTURL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                    replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            // The url carries the PIN, so it is not written to the log
            Log.e(TAG, "Credit url built");
            boolean internetStatus = InternetDialog.getInternetStatus(getActivity());
            // When offline, no request is made and the current list stays on screen.
            if (internetStatus == true) {
                // Each tap starts a new task, so repeated taps can run several requests.
                new GetCreditList().execute();
            }
        }
    }

    private void updateLabelStart() {

        // Locale.US keeps the date digits in ASCII whatever the device's locale is.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);


        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Fetches the report body off the main thread, then parses it and updates the UI in
     * onPostExecute. It returns null for any read failure or empty body.
     */
    private class GetCreditList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the shared field so that onPostExecute can dismiss it.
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
                // readLine drops line terminators, so each line gets "\n" added back as the body
                // is reassembled.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {

                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {

                // HttpURLConnection's getInputStream throws for error status codes as well as for
                // I/O failures. In both cases forecastJsonStr stays null, and the UI reports a
                // network error.
                Log.e(TAG, "Credit List Error :  " + e);
            } finally {
                // Runs on every path, including the early null returns, so the connection is
                // released and the reader closed.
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
            Log.e(TAG, "response : " + res);
            // If the fragment has been detached while the request ran, there is no activity to
            // show results in, so nothing is updated.
            if (getActivity() == null) {
                return;
            }
            // A null result leaves the previous list and adapter untouched and only shows the
            // error snackbar.
            if (res == null) {
                progressDialog.dismiss();
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again");
            } else {
                try {
                    creditListArrayList.clear();
                    // The adapter is told about the now-empty list before new rows are added. It
                    // is null before the first successful load.
                    if (creditListAdapter != null) {
                        creditListAdapter.notifyDataSetChanged();
                    }
                    // The dialog is dismissed before parsing, so a JSON failure below does not
                    // leave it showing.
                    progressDialog.dismiss();
                    JSONObject jsonObj = new JSONObject(res);
                    // getString and getJSONArray throw JSONException if Status, Message or Data is
                    // missing. Control then jumps to the catch with an empty list, and "Data Not
                    // Found" is shown.
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray itemsArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < itemsArray.length(); i++) {

                        JSONObject c = itemsArray.getJSONObject(i);

                        // optString returns an empty string for an absent key, so a row with
                        // missing fields is still added rather than aborting the loop.
                        String paymentTypeId = c.optString("PaymentTypeId");
                        String amount = c.optString("Amount");
                        String currentAmount = c.optString("CurrentAmount");
                        String remark = c.optString("Remark");
                        String userName = c.optString("UserName");
                        String rechargeId = c.optString("RechargeId");
                        String payTrfId = c.optString("PayTrfId");
                        String creditTypeName = c.optString("CreditTypeName");
                        String paymentTypeName = c.optString("PaymentTypeName");
                        String creditType = c.optString("CreditType");
                        String CreatedDate = c.optString("CreatedDate");
                        String DebitUserName = c.optString("DebitUserName");

                        CreditListModel creditListModel = new CreditListModel();

                        // Gives each row a one-based serial number; the first element of Data gets
                        // "1".
                        creditListModel.setI(String.valueOf(i+1));
                        creditListModel.setPaymentTypeId(paymentTypeId);
                        creditListModel.setAmount(amount);
                        creditListModel.setCurrentAmount(currentAmount);
                        creditListModel.setRemark(remark);
                        creditListModel.setUserName(userName);
                        creditListModel.setRechargeId(rechargeId);
                        creditListModel.setPayTrfId(payTrfId);
                        creditListModel.setCreditTypeName(creditTypeName);
                        creditListModel.setPaymentTypeName(paymentTypeName);
                        creditListModel.setCreditType(creditType);
                        creditListModel.setCreatedDate(CreatedDate);
                        creditListModel.setDebitUserName(DebitUserName);

                        creditListArrayList.add(creditListModel);
                        Log.e(TAG, "amount : " + amount);

                    }
                } catch (final JSONException e) {
                    // Rows parsed before the failing element stay in the list and are still
                    // displayed below.
                    e.printStackTrace();

                }

                if (creditListArrayList.size() <= 0) {
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                } else {

                    // A new adapter is made on every load with data. The search listener filters
                    // whichever adapter this field holds at the time.
                    creditListAdapter = new CreditListAdapter(creditListArrayList, creditListArrayList, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(creditListAdapter);
                    // Passing the list size moves the view toward the last row.
                    recyclerView.scrollToPosition(creditListArrayList.size());
                }
            }
        }
    }
}
