package com.mobile.recharge.otava.dmrfragments;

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
import com.mobile.recharge.otava.adapter.DebitListAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.DebitlistModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The DMR wallet debit report: the balance taken from the user, with a search over the loaded rows. */
public class DMRDebitReportFragment extends Fragment implements View.OnClickListener {
    private MaterialSearchView searchView;
    Dialog progressDialog;
    private RecyclerView recyclerView;
    TextView btn_view;
    LinearLayout date1, date2;
    TextView dt1, dt2;
    ImageView ivicon;
    String status;
    DebitListAdapter debitListAdapter;
    private String TAG = "DMRDebitReportFragment";
    Calendar myCalendar = Calendar.getInstance();
    String number_url;
    View view;
    Toolbar toolbar;
    private ArrayList<DebitlistModel> debitListArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_creditdmr, container, false);
        setHasOptionsMenu(true);
        initComponent();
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
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (debitListArrayList.size() > 0) {
                    debitListAdapter.getFilter().filter(query.trim());
                }
                return false;
            }
        });
    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        btn_view = view.findViewById(R.id.btn_view);
        toolbar = view.findViewById(R.id.toolbar);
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
        searchView.setMenuItem(menu.findItem(R.id.action_search));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onClick(View v) {
        if (v == date1) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };
            new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == date2) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelEnd();
                }

            };
            new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == ivicon) {
            getActivity().finish();
        }
        if (v == btn_view) {
            // Like the DMR credit report, the debit list takes no dates.
            number_url = AppUtils.DMR_DEBITLISTURL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                    replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            if (InternetDialog.getInternetStatus(getActivity())) {
                new GetDebitList().execute();
            }
        }
    }

    private void updateLabelStart() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    private class GetDebitList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                return CustomHttpClient.executeHttpGet(number_url);
            } catch (Exception e) {
                Log.e(TAG, "Debit List Error :  " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            if (res == null || res.length() == 0) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again");
                return;
            }
            debitListArrayList.clear();
            try {
                JSONObject jsonObj = new JSONObject(res);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status + " message : " + message);

                JSONArray itemsArray = jsonObj.getJSONArray("Data");
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject c = itemsArray.getJSONObject(i);
                    DebitlistModel debitlistModel = new DebitlistModel();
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
                    debitListArrayList.add(debitlistModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (debitListArrayList.size() <= 0) {
                Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
            } else {
                debitListAdapter = new DebitListAdapter(debitListArrayList, debitListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(debitListAdapter);
                recyclerView.scrollToPosition(debitListArrayList.size());
            }
        }
    }
}
