/*
 * Shows the signed-in user's profile as a form, fills it from a remote API and sends edits back.
 * On view creation it runs GetStateList and GetUserDetails, which fill the state spinner and the
 * text fields. Choosing a state, or loading a profile, builds user_city_list and runs GetCityList,
 * which replaces the city spinner's entries and selects the profile's city. Save validates the
 * fields, puts them all into a single GET query string and runs SendProfileDetails, then opens the
 * home activity. All the tasks share one progress dialog, the status field and the list fields,
 * and user_city_list must be set before each GetCityList run.
 */
package com.mobile.recharge.otava.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseNavigationActivity;
import com.mobile.recharge.otava.activity.HomeActivity;
import com.mobile.recharge.otava.model.MyProfileCityBean;
import com.mobile.recharge.otava.model.MyProfileStateBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.ServiceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both form buttons itself through onClick. All network work runs in inner AsyncTask
 * subclasses that write their results into this fragment's fields.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener {
    private Button btn_save, btn_cancel;
    private ProgressDialog progressDialog;
    /**
     * Request URLs are built at runtime from stored login values; status is overwritten by the
     * response parse of every task.
     */
    private String user_state_list, user_city_list, user_details_url, send_profile_url,status;
    /**
     * Profile values parsed by GetUserDetails; StateId and CityId are later used to select the
     * matching spinner entries.
     */
    private String UserId, UserName, FirstName, LastName, MobileNo, Email, PinNumber, Address, CompanyName,
            AddharNo, PanNo, GSTNo, StateId, CityId;
    /**
     * sendStateId and sendCityId come from the current spinner selections and go into the update
     * URL; the rest are scratch values written while parsing lists or drawing adapter rows.
     */
    private String stateid, cityIId, sendStateId, Name, stateIId, cityid, cityName, sendCityId;
    private String TAG = "MyProfileFragment";
    private Spinner spinner_state, spinner_city;
    private ArrayList<String> stateIdArrayList, statenameArrayList;
    /**
     * Shared with StateAdapter and CityAdapter, which wrap these same list objects, so changing a
     * list changes what the bound spinner shows.
     */
    private List<MyProfileStateBean> statelist = new ArrayList<MyProfileStateBean>();
    private List<MyProfileCityBean> citylist = new ArrayList<MyProfileCityBean>();
    private TextInputEditText et_username, et_fname, et_lname, et_mob, et_email, et_address, et_companyname, et_aadharno,
            et_panno, et_gstno;
    /**
     * Scratch holder for each parsed Id from both the state and city responses.
     */
    private int Id;
    // Declare Adapter Object
    protected StateAdapter stadapter;
    protected CityAdapter ctadapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here: the dialog and URLs must exist before the tasks start, and the views
     * must be bound before the tasks or listeners touch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myprofile, container, false);
        AppUtils.position = 14;
        // One dialog serves all four tasks; each shows it in onPreExecute and dismisses it in
        // onPostExecute.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // The stored mobile number and PIN are sent as query parameters on every request this
        // fragment makes.
        user_state_list = "https://recharge-api.example/ReCharge/AndroidApi.asmx/statelist?" +
                "MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) +
                "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

        user_details_url = "https://recharge-api.example/ReCharge/AndroidApi.asmx/GetUserInfo?" +
                "MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) +
                "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

        // Binds the views and locks or unlocks them before any listener or task can use them.
        initComponent(view);
        addComponent();

        // When offline, no task starts, so the form stays empty and both spinners have no entries.
        if (!AppUtils.isNetworkAvailable(getActivity())){
            Toast.makeText(getActivity(),"Internet Connection Not Available",Toast.LENGTH_SHORT).show();
        }else {
            // With execute(), AsyncTask runs background work one task at a time, so the state list
            // request finishes before the profile request begins.
            new GetStateList().execute();
            new GetUserDetails().execute();
        }

        // Spinner also fires onItemSelected after an adapter is set, so the first state's cities
        // load without user input.
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes statelist because the adapter wraps that list; for example,
                // picking position 2 whose id is "7" ends the URL with "&StateId=7".
                sendStateId = statelist.get(position).getId();
                user_city_list = "https://recharge-api.example/ReCharge/AndroidApi.asmx/citylist?" +
                        "MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&PinNo=" +
                        PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + "&StateId=" + sendStateId;
                // Each state pick starts a new city fetch whose result replaces citylist.
                new GetCityList().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Valid because ctadapter wraps citylist, so spinner positions match list
                // positions.
                sendCityId = citylist.get(position).getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        return view;
    }

    /**
     * Binds every input view and sets which fields can be edited, based on a stored preference
     * string.
     */
    private void initComponent(View view) {
        et_username = view.findViewById(R.id.et_username);
        et_fname = view.findViewById(R.id.et_name);
        et_lname = view.findViewById(R.id.et_lastname);
        et_companyname = view.findViewById(R.id.et_companyname);
        et_address = view.findViewById(R.id.et_address);
        et_aadharno = view.findViewById(R.id.et_aadharno);
        et_panno = view.findViewById(R.id.et_panno);
        et_gstno = view.findViewById(R.id.et_gdtno);
        et_email = view.findViewById(R.id.et_email);
        et_mob = view.findViewById(R.id.et_mobile);
        spinner_city = view.findViewById(R.id.spinner_city);
        spinner_state = view.findViewById(R.id.spinner_state);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_save = view.findViewById(R.id.btn_save);

        // When the preference equals admin ignoring case, only email and mobile are unlocked, and
        // the other fields keep their layout settings. Otherwise all ten text fields and both
        // spinners are locked.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "").equalsIgnoreCase("admin")) {   //if admin logged in then you can change email ids and mobile number...

            // All five calls are needed together; enabling alone would still leave the field
            // unable to take focus in touch mode.
            et_email.setEnabled(true);
            et_email.setCursorVisible(true);
            et_email.setClickable(true);
            et_email.setFocusable(true);
            et_email.setFocusableInTouchMode(true);

            et_mob.setEnabled(true);
            et_mob.setCursorVisible(true);
            et_mob.setClickable(true);
            et_mob.setFocusable(true);
            et_mob.setFocusableInTouchMode(true);

        } else {
            // Turning off focus, focus in touch mode and the cursor as well as enabled keeps the
            // field from being selected or edited by keyboard or touch.
            et_username.setEnabled(false);
            et_username.setCursorVisible(false);
            et_username.setClickable(false);
            et_username.setFocusable(false);
            et_username.setFocusableInTouchMode(false);

            et_fname.setEnabled(false);
            et_fname.setCursorVisible(false);
            et_fname.setClickable(false);
            et_fname.setFocusable(false);
            et_fname.setFocusableInTouchMode(false);

            et_lname.setEnabled(false);
            et_lname.setCursorVisible(false);
            et_lname.setClickable(false);
            et_lname.setFocusable(false);
            et_lname.setFocusableInTouchMode(false);

            et_email.setEnabled(false);
            et_email.setCursorVisible(false);
            et_email.setClickable(false);
            et_email.setFocusable(false);
            et_email.setFocusableInTouchMode(false);

            et_mob.setEnabled(false);
            et_mob.setCursorVisible(false);
            et_mob.setClickable(false);
            et_mob.setFocusable(false);
            et_mob.setFocusableInTouchMode(false);

            et_aadharno.setEnabled(false);
            et_aadharno.setCursorVisible(false);
            et_aadharno.setClickable(false);
            et_aadharno.setFocusable(false);
            et_aadharno.setFocusableInTouchMode(false);

            et_gstno.setEnabled(false);
            et_gstno.setCursorVisible(false);
            et_gstno.setClickable(false);
            et_gstno.setFocusable(false);
            et_gstno.setFocusableInTouchMode(false);

            et_address.setEnabled(false);
            et_address.setCursorVisible(false);
            et_address.setClickable(false);
            et_address.setFocusable(false);
            et_address.setFocusableInTouchMode(false);

            et_companyname.setEnabled(false);
            et_companyname.setCursorVisible(false);
            et_companyname.setClickable(false);
            et_companyname.setFocusable(false);
            et_companyname.setFocusableInTouchMode(false);

            et_panno.setEnabled(false);
            et_panno.setCursorVisible(false);
            et_panno.setClickable(false);
            et_panno.setFocusable(false);
            et_panno.setFocusableInTouchMode(false);

            // Disabling the spinners stops the user from changing the state and city ids sent on
            // save.
            spinner_city.setEnabled(false);

            spinner_state.setEnabled(false);
        }
    }

    /**
     * Routes both button clicks to this fragment's onClick.
     */
    private void addComponent() {
        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the bound fields.
        if (v == btn_cancel) {
            // Swaps the home fragment into the activity container with a slide animation; adding
            // it to the back stack lets Back return to this profile.
            HomeFragment fragment = new HomeFragment();
            FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            mTransaction.replace(R.id.container, fragment);
            mTransaction.addToBackStack(HomeFragment.class.getName());
            mTransaction.commit();
        }
        if (v == btn_save) {
            PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
            PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            String username = et_username.getText().toString().trim();
            String phoneno = et_mob.getText().toString().trim();
            // One-argument URLEncoder.encode uses the platform default charset; for example "New
            // Delhi" becomes "New+Delhi". Username, phone and email are encoded later while the
            // URL is built.
            String fname = URLEncoder.encode(et_fname.getText().toString().trim());
            String lname = URLEncoder.encode(et_lname.getText().toString().trim());
            String email = et_email.getText().toString().trim();
            String address = URLEncoder.encode(et_address.getText().toString().trim());
            String companyname = URLEncoder.encode(et_companyname.getText().toString().trim());
            String aadharno = URLEncoder.encode(et_aadharno.getText().toString().trim());
            String panno = URLEncoder.encode(et_panno.getText().toString().trim());
            String gstno = URLEncoder.encode(et_gstno.getText().toString().trim());

            // Checks stop at the first failing field, mark it with an error and return before any
            // request. Only the mobile number has a length rule (exactly 10 characters after
            // trimming); every other field only has to be non-empty after trimming, and for
            // encoded values the encoded length is tested.
            if (fname.length() == 0) {
                et_fname.setError("Invalid Firstname");
                return;
            } else if (lname.length() == 0) {
                et_lname.setError("Invalid Lastname");
                return;
            } else if (phoneno.length() != 10) {
                et_mob.setError("Invalid Mobile Number");
                return;
            } else if (email.length() == 0) {
                et_email.setError("Invalid Email");
                return;
            } else if (companyname.length() == 0) {
                et_companyname.setError("Invalid Company Name");
                return;
            } else if (address.length() == 0) {
                et_address.setError("Invalid Address");
                return;
            } else if (aadharno.length() == 0) {
                et_aadharno.setError("Invalid Aadhar Number");
                return;
            } else if (panno.length() == 0) {
                et_panno.setError("Invalid PAN Number");
                return;
            } else if (gstno.length() == 0) {
                et_gstno.setError("Invalid Gst Number");
                return;
            }

            // The PinNumber parameter repeats the stored PIN, not the PinNumber value loaded from
            // the profile. StateId and CityId come from the latest spinner selections.
            send_profile_url = "https://recharge-api.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?" +
                    "MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) +
                    "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) +
                    "&UserName=" + URLEncoder.encode(username) + "&PhoneNo=" + URLEncoder.encode(phoneno) +
                    "&FirstName=" + fname + "&LastName=" + lname + "&Email=" + URLEncoder.encode(email) +
                    "&PinNumber=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) +
                    "&Address=" + address + "&CompanyName=" + companyname + "&AddharNo=" + aadharno +
                    "&PanNo=" + panno + "&GSTNo=" + gstno + "&StateId=" + sendStateId + "&CityId=" + sendCityId;


            // The update goes out only when a network is available; otherwise only a toast appears
            // and the form keeps its values.
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
            } else {
                new SendProfileDetails().execute();
            }
        }
    }

    /**
     * Linear scan that parses each state bean id as an int and compares it with the wanted id. It
     * returns 0 when nothing matches or the spinner is empty, which selects the first entry; for
     * example, ids "3", "5", "9" with id 9 give index 2. The cast requires the spinner's adapter
     * to hold MyProfileStateBean items.
     */
    private int getIndex(Spinner spinner, Integer id) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            MyProfileStateBean myProfileStateBean = (MyProfileStateBean) spinner.getItemAtPosition(i);
            if (Integer.parseInt(myProfileStateBean.getId()) == id) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Same scan as getIndex but for city beans; no match gives index 0, and the spinner's adapter
     * must hold MyProfileCityBean items.
     */
    private int getIndexCity(Spinner spinner, Integer id) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            MyProfileCityBean myProfileCityBean = (MyProfileCityBean) spinner.getItemAtPosition(i);
            if (Integer.parseInt(myProfileCityBean.getId()) == id) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Casts the host to BaseNavigationActivity, so this fragment only works inside that activity
     * type; sets the title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.myprofile));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Loads the state list into statelist and binds it to the state spinner.
     */
    public class GetStateList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Plain GET that reads the body line by line, adding a newline after each line. It
            // returns null for an empty body or any IOException; HttpURLConnection throws on error
            // status codes of 400 and above, so those also give null.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(user_state_list);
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
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
            } finally {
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
            Log.e(TAG, "GetAllCategory response : " + res);
            // Dismissed before the detach check so the dialog cannot stay on screen after the
            // fragment leaves.
            progressDialog.dismiss();
            // getActivity() is null once the fragment is detached, and every step below needs a
            // Context.
            if (getActivity() == null) {
                return;
            }
            if (res == null) {
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Expects an object with Status, Message and a Data array of {Id, Name}.
                    // optInt gives 0 for a missing Id and optString gives "" for a missing Name;
                    // for example {"Id":4,"Name":"X"} becomes a bean with id "4".
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        MyProfileStateBean myProfileStateBean = new MyProfileStateBean();
                        Id = jsonObject1.optInt("Id");
                        stateid = String.valueOf(Id);
                        Name = jsonObject1.optString("Name");
                        myProfileStateBean.setId(stateid);
                        myProfileStateBean.setName(Name);
                        statelist.add(myProfileStateBean);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "Exception  " + ex);
                    ex.printStackTrace();
                }
                try {
                    // Setting the adapter makes the spinner select position 0 and fire the state
                    // listener, which starts a city fetch.
                    if (statelist.size() <= 0) {
                        Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                    } else {
                        stadapter = new StateAdapter(getActivity(), R.layout.spinner, statelist);
                        spinner_state.setAdapter(stadapter);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(TAG, " response set Exception  " + ex);
                    Toast.makeText(getActivity(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Loads the profile through ServiceHelper and copies each Data field into this fragment's
     * fields for onPostExecute.
     */
    private class GetUserDetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHelper serviceHelper = new ServiceHelper();
            try {
                String jsondata = serviceHelper.getInfoData(user_details_url);
                // Expects an object with Status, Message and a Data object; optString gives "" for
                // any missing profile key.
                JSONObject jsonObj = new JSONObject(jsondata);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                //Data
                JSONObject object = jsonObj.getJSONObject("Data");
                UserId = object.optString("UserId");
                UserName = object.optString("UserName");
                FirstName = object.optString("FirstName");
                LastName = object.optString("LastName");
                MobileNo = object.optString("MobileNo");
                Address = object.optString("Address");
                CompanyName = object.optString("CompanyName");
                AddharNo = object.optString("AddharNo");
                PanNo = object.optString("PanNo");
                GSTNo = object.optString("GSTNo");
                PinNumber = object.optString("PinNumber");
                StateId = object.optString("StateId");
                CityId = object.optString("CityId");
                Email = object.optString("Email");
                Log.e(TAG, "onpost UserName " +CityId);
            } catch (final JSONException e) {
                // Clearing status makes onPostExecute take the error branch for JSON or I/O
                // failures.
                status = null;
                e.printStackTrace();
                Log.e(TAG, " JSONException " + e);
            } catch (IOException e) {
                status = null;
                e.printStackTrace();
                Log.e(TAG, " IOException " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            // Fills the form only when the response Status equals True ignoring case; first name
            // is set twice with the same value.
            if ("True".equalsIgnoreCase(status)) {
                et_username.setText(UserName);
                et_fname.setText(FirstName);
                et_lname.setText(LastName);
                et_fname.setText(FirstName);
                et_mob.setText(MobileNo);
                et_email.setText(Email);
                et_address.setText(Address);
                et_companyname.setText(CompanyName);
                et_aadharno.setText(AddharNo);
                et_panno.setText(PanNo);
                et_gstno.setText(GSTNo);

                // An empty StateId skips selection. Changing the selection fires the state
                // listener, which starts its own city fetch.
                if (!StateId.isEmpty()) {
                    spinner_state.setSelection(getIndex(spinner_state, Integer.valueOf(StateId)));
                }

                // Fetches the cities of the profile's own state so the saved city can be shown;
                // GetCityList selects CityId again once its list arrives.
                user_city_list = "https://recharge-api.example/ReCharge/AndroidApi.asmx/citylist?" +
                        "MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&PinNo=" +
                        PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + "&StateId=" + StateId;
                new GetCityList().execute();

                // This selection uses whatever adapter the city spinner has at this moment, since
                // the fetch started above has not returned yet.
                if (!CityId.isEmpty()) {
                    spinner_city.setSelection(getIndexCity(spinner_city, Integer.valueOf(CityId)));
                }
            } else {
                Toast.makeText(getActivity(), "Server not respond...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the profile update built in onClick and reports the result.
     */
    private class SendProfileDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        /**
         * Same GET and read pattern as GetStateList, using send_profile_url; an empty body or
         * IOException gives null.
         */
        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(send_profile_url);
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
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Login :  " + e);
            } finally {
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
            // Returns before dismissing the dialog when the fragment is detached.
            if (getActivity() == null) {
                return;
            }
            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(res);
                    // A JSON failure here is only printed, so status keeps the value the previous
                    // task left.
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed on this branch as well as the null branch, so every attached outcome
                // closes the dialog.
                progressDialog.dismiss();
                // Both outcomes start HomeActivity; only the toast text differs.
                if (status.equals("True")) {
                    Toast.makeText(getActivity(), "Data Update Successfully.", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                } else {
                    Toast.makeText(getActivity(), "Sorry!! Something wrong Please try again.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }
            }
        }
    }

    /**
     * ArrayAdapter over the state beans that draws rows from R.layout.spinner. Because
     * super.getView is cast to TextView, that layout's root must be a TextView, and the drop-down
     * rows look up spinnerTarget inside it.
     */
    public class StateAdapter extends ArrayAdapter<MyProfileStateBean> {
        private Context activity;
        private List<MyProfileStateBean> data;
        LayoutInflater inflater;
        public StateAdapter(Context context, int textViewResourceId, List<MyProfileStateBean> values) {
            super(context, textViewResourceId, values);
            activity = context;
            data = values;
            // Kept so getCustomView can inflate drop-down rows itself instead of using
            // ArrayAdapter's default.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View row;
            row = getCustomView(position, convertView, parent);
            return row;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getView(position, convertView, parent);
            v.setPadding(0, 5, 0, 5);
            v.setTextColor(Color.parseColor("#000000"));
            Log.e(TAG,"Adapter: "+data.get(position).getName());
            stateIId = data.get(position).getId().trim();
            v.setText(""+data.get(position).getName().trim());
            return v;
        }

        /**
         * Inflates one drop-down row and sets its label to the trimmed state name at that
         * position.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View row = inflater.inflate(R.layout.spinner, parent, false);
            MyProfileStateBean tempValues = data.get(position);
            TextView label = (TextView) row.findViewById(R.id.spinnerTarget);
            label.setText(tempValues.getName().trim());
            return row;
        }
    }

    /**
     * Same design as StateAdapter but for city beans; the closed view writes cityIId.
     */
    public class CityAdapter extends ArrayAdapter<MyProfileCityBean> {
        private Context activity;
        private List<MyProfileCityBean> data;
        LayoutInflater inflater;
        public CityAdapter(Context context, int textViewResourceId, List<MyProfileCityBean> values) {
            super(context, textViewResourceId, values);
            activity = context;
            data = values;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View row;
            row = getCustomView(position, convertView, parent);
            return row;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = (TextView) super.getView(position, convertView, parent);
            v.setPadding(0, 5, 0, 5);
            v.setTextColor(Color.parseColor("#000000"));
            Log.e(TAG,"Adapter: "+data.get(position).getName());
            cityIId = data.get(position).getId().trim();
            v.setText(""+data.get(position).getName().trim());
            return v;
        }

        /**
         * Inflates one drop-down row labelled with the trimmed city name.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View row = inflater.inflate(R.layout.spinner, parent, false);
            MyProfileCityBean tempValues = data.get(position);
            TextView label = (TextView) row.findViewById(R.id.spinnerTarget);
            label.setText(tempValues.getName().trim());
            return row;
        }
    }

    /**
     * Fetches the cities of the state in user_city_list, replaces citylist and selects the
     * profile's saved city.
     */
    public class GetCityList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;
            try {
                URL url = new URL(user_city_list);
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
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                forecastJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
            } finally {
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
            Log.e(TAG, "city response : " + res);
            progressDialog.dismiss();
            // Skips all UI work once the fragment is detached.
            if (getActivity() == null) {
                return;
            }
            if (res == null) {
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Cleared before parsing so each fetch replaces the previous state's cities
                    // instead of appending; the old adapter wraps the same list and sees the clear
                    // too.
                    citylist.clear();
                    JSONObject jsonObj = new JSONObject(res);
                    status = jsonObj.getString("Status");
                    String message = jsonObj.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    // Each Data entry gives an Id (0 when missing) and a Name ("" when missing),
                    // parsed the same way as states.
                    JSONArray jsonArray = jsonObj.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        MyProfileCityBean myprofilecitybean = new MyProfileCityBean();
                        Id = jsonObject1.optInt("Id");
                        cityid = String.valueOf(Id);
                        cityName = jsonObject1.optString("Name");
                        myprofilecitybean.setId(cityid);
                        myprofilecitybean.setName(cityName);
                        citylist.add(myprofilecitybean);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "Exception  " + ex);
                    ex.printStackTrace();
                }
                try {
                    // An empty result leaves the city spinner on its previous adapter, whose
                    // backing list was just cleared.
                    if (citylist.size() <= 0) {
                        Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new adapter is bound over the refilled shared list, so positions in
                        // the city listener match citylist.
                        ctadapter = new CityAdapter(getActivity(),R.layout.spinner, citylist);
                        spinner_city.setAdapter(ctadapter);

                        // Selects the profile's city; a CityId that is not a decimal number lands
                        // in the catch below and shows the fetch-error toast.
                        spinner_city.setSelection(getIndexCity(spinner_city, Integer.valueOf(CityId)));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(TAG, " response set Exception  " + ex);
                    Toast.makeText(getActivity(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
