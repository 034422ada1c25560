/*
 * Collects a new beneficiary's details for a money-transfer remitter, checks them, and sends them
 * as a GET request to a remote AddRecipient endpoint, then shows the beneficiary list on success.
 * The bank list shared through AppUtils.allbanklist feeds both the spinner and a full-screen
 * searchable dialog. If that list is empty when the view is built, DownloadBanksbb fetches it
 * first. Picking a bank in the dialog selects the matching spinner row and copies that bank's
 * short code into the IFSC field. The submit path reads a remitter id from default shared
 * preferences, so a remitter id must already be stored there before this screen can add anyone.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.BankAdapter;
import com.mobile.recharge.otava.model.BankBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for clicks on its own close icon, search icon and submit button. onClick tells them
 * apart by comparing the clicked view with the stored references, so initComponent must assign
 * these fields before any click arrives.
 */
public class DMRAddBenificiaryFragment extends Fragment implements View.OnClickListener {
    ImageView ivicon;
    View view;
    Toolbar toolbar;
    private String TAG = "DMRBenificiaryListFragment";
    Dialog progressDialog;
    /**
     * Submit checks these fields in this order: depositor mobile, account number, full beneficiary
     * name, beneficiary mobile, then IFSC.
     */
    private EditText dmtedtmobilenoaddbb, dmtedtaccnobb, dmtedtaccnamebbfirstlast,
            dmtedtifscbby, dmtedtmobilenoaddbbcust;
    private Spinner dmtspinbankbb;
    private ImageView imagesearchspinnerbb;
    private Button dmtbtnsubmitaddbb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, then binds the widgets before returning.
        // The view field must be set before initComponent calls findViewById on it.
        view = inflater.inflate(R.layout.fragment_addben, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {
        // The depositor mobile is pre-filled from the "valimob" preference. An absent key gives an
        // empty field, which submit then rejects because it is not ten characters long.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String valdmob = preferences.getString("valimob", "");

        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        dmtedtmobilenoaddbb = (EditText) view.findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb = (EditText) view.findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebbfirstlast = (EditText) view.findViewById(R.id.dmtedtaccnamebbfirstlast);
        dmtspinbankbb = (Spinner) view.findViewById(R.id.dmtspinbankbb);
        imagesearchspinnerbb = (ImageView) view.findViewById(R.id.imagesearchspinnerbb);
        dmtedtifscbby = (EditText) view.findViewById(R.id.dmtedtifscbb);
        dmtedtmobilenoaddbbcust = (EditText) view.findViewById(R.id.dmtedtmobilenoaddbbcust);
        dmtbtnsubmitaddbb = (Button) view.findViewById(R.id.dmtbtnsubmitaddbb);

        dmtedtmobilenoaddbb.setText(valdmob);

        ivicon.setOnClickListener(this);
        dmtbtnsubmitaddbb.setOnClickListener(this);
        imagesearchspinnerbb.setOnClickListener(this);

        // A non-empty shared bank list is reused as it is, so the network call happens only while
        // the list is empty. Because the list lives in AppUtils, a list loaded once serves later
        // visits to this screen too.
        if (AppUtils.allbanklist.size() > 0) {
            System.out.println("AppUtils.allbanklist.size()==" + AppUtils.allbanklist.size());
            BankAdapter adapter = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
            dmtspinbankbb.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // The keyboard is hidden and the list is requested. The spinner has no adapter until
            // onPostExecute sets one.
            AppUtils.hideKeyBoard(getActivity());
            loadBanks();
        }
    }

    private void loadBanks() {
        DownloadBanksbb taskbanksbb = new DownloadBanksbb();
        // On API 11 and later the task goes on the thread-pool executor, so it runs in parallel
        // with other AsyncTasks instead of queuing behind them on the serial default. Older
        // versions only have execute.
        if (Build.VERSION.SDK_INT >= 11) {
            taskbanksbb.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
        } else {
            taskbanksbb.execute(new String[]{});
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the whole host activity, not just this fragment.
        if (v == ivicon) {
            getActivity().finish();
        }

        if (v == imagesearchspinnerbb) {
            // The search dialog opens only when banks are already loaded. With an empty list the
            // tap does nothing.
            if (AppUtils.allbanklist.size() > 0) {
                final Dialog viewDialog1123 = new Dialog(getActivity());
                viewDialog1123.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                viewDialog1123.requestWindowFeature(viewDialog1123.getWindow().FEATURE_NO_TITLE);
                LayoutInflater li = (LayoutInflater) getActivity().getSystemService(
                        getActivity().LAYOUT_INFLATER_SERVICE);
                View dialogView1123 = li.inflate(R.layout.contactsearchh, null);
                viewDialog1123.setContentView(dialogView1123);
                // MATCH_PARENT on both axes makes the dialog cover the screen, and the dim flag
                // darkens what lies behind it.
                int width = WindowManager.LayoutParams.MATCH_PARENT;
                int height = WindowManager.LayoutParams.MATCH_PARENT;
                viewDialog1123.getWindow().setLayout(width, height);

                viewDialog1123.show();

                ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);
                EditText inputSearch = (EditText) dialogView1123.findViewById(R.id.EditText01);

                // Both list arguments are the same shared list. The first is what the adapter
                // shows and is swapped for filtered results. The second stays the full source that
                // each filter pass searches.
                final BankAdapterlstbb adapterbnkbb = new
                        BankAdapterlstbb(getActivity(), AppUtils.allbanklist, AppUtils.allbanklist, viewDialog1123);
                listView.setAdapter(adapterbnkbb);
                // Text filtering is enabled on the ListView, but the shown results come from the
                // EditText watcher calling the adapter's filter.
                listView.setTextFilterEnabled(true);

                adapterbnkbb.notifyDataSetChanged();

                inputSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
                        // Each keystroke re-runs the filter on the whole text typed so far against
                        // the full list. Deleting characters therefore widens the results again
                        // instead of searching the previous narrower list.
                        adapterbnkbb.getFilter().filter(paramAnonymousCharSequence);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
                    }

                    @Override
                    public void afterTextChanged(Editable paramAnonymousEditable) {
                    }
                });
            }

        }

        if (v == dmtbtnsubmitaddbb) {
            // Checks run in sequence and stop at the first failure with a toast. Only lengths are
            // tested, so any ten-character text passes as a mobile number.
            String benificiarymobileno = dmtedtmobilenoaddbb.getText().toString().trim();
            if (benificiarymobileno.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
            } else {
                String accno = dmtedtaccnobb.getText().toString().trim();
                // At least six characters are needed: "12345" fails and "123456" passes.
                if (accno.length() <= 5) {
                    Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                } else {
                    String accnmffll = dmtedtaccnamebbfirstlast.getText().toString().trim();
                    if (accnmffll.length() <= 1) {
                        Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
                    } else {
                        // The full name is split at its last space. "First Middle Last" gives
                        // first name "First Middle" and last name "Last". A single word is sent as
                        // both the first and the last name.
                        String accnmff = accnmffll;
                        String accnmll = accnmffll;

                        if (accnmffll.contains(" ")) {
                            accnmff = accnmffll.substring(0, accnmffll.lastIndexOf(" ")).trim();
                            accnmll = accnmffll.substring(accnmffll.lastIndexOf(" "),
                                    accnmffll.length()).trim();
                        }
                        // Falls back to the whole name if the part after the last space came out
                        // empty, so LastName is never sent empty.
                        if (accnmll.length() <= 0) {
                            accnmll = accnmffll;
                        }
                        String bnmob = dmtedtmobilenoaddbbcust.getText().toString().trim();
                        if (bnmob.length() != 10) {
                            Toast.makeText(getActivity(), "Invalid Beneficiary Mobile No.", Toast.LENGTH_SHORT).show();
                        } else {
                            String ifsc = dmtedtifscbby.getText().toString().trim();
                            // IFSC needs five or more characters. Picking a bank in the search
                            // dialog fills this field, and the user can also type over it.
                            if (ifsc.length() <= 4) {
                                Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                            } else {
                                SharedPreferences preferencesdmb2 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                // Reads the remitter id kept in default shared preferences. An
                                // empty value stops here and asks the user to validate again.
                                String rmid = preferencesdmb2.getString("remitterId", "");
                                if (rmid.length() <= 0) {
                                    Toast.makeText(getActivity(), "Invalid Remitter ID. Please Validate again.", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Builds the request by filling angle-bracket placeholders in
                                    // a URL template. replaceAll treats each placeholder as a
                                    // regex, and these match literally because they hold only
                                    // letters, underscores and angle brackets.
                                    String parameter = new String("https://recharge-api.example/ReCharge/CBRMoneytransfer.asmx/" + "AddRecipient?" +
                                            "MobileNo=<mobile_number>&PinNo=<pinno>&" +
                                            "RemId=<rmid>&FirstName=<fname>&LastName=<lname>&AccountNumber=<accno>&" +
                                            "ifsc=<ifsccd>&benmobileno=<benmob>&ApiAuthKey=<ApiAuthKey>");

                                    parameter = parameter.replaceAll("<mobile_number>",
                                            PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                    parameter = parameter.replaceAll("<pinno>",
                                            PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                    // User-entered values are URL-encoded before substitution. A
                                    // space in a two-word first name becomes '+', so it does not
                                    // break the query string.
                                    parameter = parameter.replaceAll("<rmid>", URLEncoder.encode(rmid));
                                    parameter = parameter.replaceAll("<fname>", URLEncoder.encode(accnmff));
                                    parameter = parameter.replaceAll("<lname>", URLEncoder.encode(accnmll));
                                    parameter = parameter.replaceAll("<accno>", URLEncoder.encode(accno))
                                            .replaceAll("<ifsccd>", URLEncoder.encode(ifsc))
                                            .replaceAll("<benmob>", URLEncoder.encode(bnmob));
                                    // The ApiAuthKey slot is filled with the value
                                    // AppUtilsCommon.getiIMEI returns.
                                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                    final String fnlpara = parameter;

                                    AppUtils.hideKeyBoard(getActivity());

                                    try {
                                        // The progress dialog is shown before the worker thread
                                        // starts and is dismissed only when the handler receives
                                        // message 2.
                                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                                        // The HTTP GET runs on this separate thread. The result
                                        // travels back through a Handler, because only the main
                                        // thread may touch views.
                                        Thread grpthread2 = new Thread() {
                                            String res = "";

                                            public void run() {
                                                try {
                                                    // Any network exception leaves res empty, which the
                                                    // handler reports as "Error to get response."
                                                    res = CustomHttpClient.executeHttpGet(fnlpara);
                                                } catch (Exception e) {
                                                    res = "";
                                                    e.printStackTrace();
                                                }
                                                System.out.println("res==" + res);

                                                Message grpresp = Message.obtain();
                                                // 2 is the only what value the handler acts on. The
                                                // bundle text is set, but the handler reads res from
                                                // this thread's field instead.
                                                grpresp.what = 2;

                                                String grptext = "done";

                                                Bundle b = new Bundle();
                                                b.putString("text", grptext);
                                                grpresp.setData(b);
                                                grpmessageHandler2.sendMessage(grpresp);

                                            }

                                            // This Handler is built while the Thread object is
                                            // constructed inside onClick, on the main thread. It
                                            // is therefore bound to the main looper, and
                                            // handleMessage may update the UI.
                                            private Handler grpmessageHandler2 = new Handler() {
                                                @Override
                                                public void handleMessage(Message grpmsg2) {
                                                    super.handleMessage(grpmsg2);
                                                    // If the fragment was detached while the request
                                                    // ran, getActivity is null and the reply is dropped
                                                    // before any toast or navigation.
                                                    if (getActivity() == null) {
                                                        return;
                                                    }

                                                    switch (grpmsg2.what) {
                                                        case 2:
                                                            progressDialog.dismiss();
                                                            String stat = "";
                                                            String msg1 = "";
                                                            // The reply is expected to be an object holding
                                                            // "message" and a "Data" object. On success, Data's
                                                            // "status" is "True", and its "data" holds remitter
                                                            // and beneficiary objects, each with an "id".
                                                            if (res != null && res.length() > 0) {
                                                                try {
                                                                    JSONObject jo = new JSONObject(res);
                                                                    msg1 = jo.getString("message").trim();
                                                                    JSONObject jObject = jo.getJSONObject("Data");
                                                                    stat = jObject.getString("status");
                                                                    if (stat.equalsIgnoreCase("True")) {
                                                                        JSONObject jsonObject = jObject.getJSONObject("data");
                                                                        JSONObject jsonArray6 = jsonObject.getJSONObject("remitter");
                                                                        String remid = jsonArray6.getString("id");
                                                                        JSONObject jsonArray = jsonObject.getJSONObject("beneficiary");
                                                                        String benid = jsonArray.getString("id");

                                                                        // On Android, getString on a JSON null returns the
                                                                        // text "null". Both ids must be something else for
                                                                        // the add to count as done.
                                                                        if (!remid.equalsIgnoreCase("null") && !benid.equalsIgnoreCase("null")) {
                                                                            Toast.makeText(getActivity(), "Beneficiary Added Successfully.", Toast.LENGTH_LONG).show();

                                                                            try {
                                                                                AppUtils.hideKeyBoard(getActivity());
                                                                                // On success this fragment is swapped for the
                                                                                // beneficiary list in R.id.rootLayout.
                                                                                replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());

                                                                            } catch (Exception ex) {
                                                                                ex.printStackTrace();

                                                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                                            }

                                                                        } else {
                                                                            Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
                                                                        }
                                                                    } else {
                                                                        Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
                                                                    }

                                                                } catch (Exception e) {
                                                                    // A missing key or malformed JSON lands here and
                                                                    // shows whatever message was read before the
                                                                    // failure. The toast is empty if "message" itself
                                                                    // was missing.
                                                                    Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
                                                                }
                                                            } else {
                                                                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                                            }
                                                            break;
                                                    }
                                                }
                                            };
                                        };
                                        grpthread2.start();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces whatever fragment fills the container with a plain commit. No back-stack entry is
     * added.
     */
    public void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.replace(id, mFragment);
        mTransaction.commit();
    }

    /**
     * Fetches the bank list off the main thread. On the main thread it then rebuilds
     * AppUtils.allbanklist and the spinner adapter from the reply.
     */
    public class DownloadBanksbb extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            String response;
            try {
                // Uses the same placeholder scheme as the add request, filling in only the mobile
                // number, the PIN and the getiIMEI value.
                String parameter = new String("https://recharge-api.example/ReCharge/CBRMoneytransfer.asmx/" + "Banklist?" +
                        "MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>");

                parameter = parameter.replaceAll("<pinno>",
                        PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                parameter = parameter.replaceAll("<mobile_number>",
                        PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                parameter = parameter.replaceAll("<ApiAuthKey>",
                        AppUtilsCommon.getiIMEI(getActivity()));

                SharedPreferences preferencesdmb = PreferenceManager.getDefaultSharedPreferences(getActivity());

                String res = CustomHttpClient.executeHttpGet(parameter);
                // A failed request yields an empty string, which onPostExecute turns into a
                // generic error.
                response = res.toString();
            } catch (Exception e) {
                response = "";
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // A detached fragment drops the result, since the toasts and the spinner adapter need
            // a live activity.
            if (getActivity() == null) {
                return;
            }
            // The reply is wrapped in brackets so a single JSON object parses as a one-element
            // array. An empty reply becomes "[]": the loop never runs, status stays empty, and the
            // generic error toast is shown.
            String s = "[" + result + "]";
            String result1 = "";
            String msg1 = "";
            String data1 = "";
            if (s != null && s.length() > 0) {
                try {
                    JSONArray ja = new JSONArray(s);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        result1 = jo.getString("status").trim();
                        msg1 = jo.getString("message").trim();
                        data1 = jo.getString("data").trim();
                    }
                } catch (Exception e) {
                    // Unparseable text is echoed in this toast. result1 is also reset, so the
                    // status branch below adds a second "Error to get response." toast.
                    result1 = "";
                    Toast.makeText(getActivity(), "Error!!! " + s, Toast.LENGTH_LONG).show();
                }
            } else {
                result1 = "";
                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
            }
            // Status is compared ignoring case. "True" rebuilds the list, "False" shows the server
            // message, and anything else counts as no response.
            if (result1.equalsIgnoreCase("True")) {
                try {
                    // The shared list is cleared, and index 0 gets a "Select Bank" placeholder
                    // with an empty short code. Real banks start at spinner position 1, and
                    // choosing the placeholder in the dialog blanks the IFSC field.
                    AppUtils.allbanklist.clear();
                    BankBean bb1 = new BankBean();
                    bb1.setBankName("Select Bank");
                    bb1.setShortCode("");
                    AppUtils.allbanklist.add(bb1);
                    // getString returned the "data" array as text, which is parsed again here.
                    // Each entry's branch_ifsc becomes the short code that is later copied into
                    // the IFSC field.
                    JSONArray ja = new JSONArray(data1);
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);
                        BankBean bb = new BankBean();
                        String name123 = jo.getString("bank_name").trim();
                        String short123 = jo.getString("branch_ifsc").trim();
                        bb.setBankName(name123);
                        bb.setShortCode(short123);
                        AppUtils.allbanklist.add(bb);
                    }

                } catch (Exception e) {
                    // A bad entry stops the loop but keeps the banks read so far. The adapter
                    // below is still set with that partial list.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

                BankAdapter adapter = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
                dmtspinbankbb.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else if (result1.equalsIgnoreCase("False")) {
                Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Backs the search dialog's ListView. It shows bank names, filters them by substring, and on a
     * tap pushes the choice into the enclosing fragment's spinner and IFSC field before closing
     * the dialog.
     */
    public class BankAdapterlstbb extends BaseAdapter {
        private Context context;
        private List<BankBean> translst11;
        private List<BankBean> translst1122;
        private LayoutInflater inflater;
        private Dialog viewDialog11;
        private Filter fRecords;

        public BankAdapterlstbb(Context homeScreenActivity, List<BankBean> translst,
                                List<BankBean> allbanklist, Dialog viewDialog1123) {
            this.context = homeScreenActivity;
            this.translst11 = translst;
            this.translst1122 = allbanklist;
            this.viewDialog11 = viewDialog1123;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Counts the list currently shown, which after filtering is the filtered one.
         */
        public int getCount() {
            return translst11.size();
        }

        /**
         * Returns the position itself rather than a bank; getView reads the bean straight from the
         * shown list.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView row00;
        }

        /**
         * A single holder field is shared across calls and reassigned to the current row's holder
         * on each bind.
         */
        private ViewHolder holder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when none is passed in, and its
            // TextView is cached in the view's tag.
            if (convertView == null) {

                convertView = inflater
                        .inflate(R.layout.spinnertitle, parent, false);
                holder = new ViewHolder();

                holder.row00 = (TextView) convertView
                        .findViewById(R.id.spinnerTargetttl);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            final BankBean bb = translst11.get(position);

            String varif = bb.getBankName();

            holder.row00.setText(varif);

            // The listener is set again on every bind, so a recycled row always acts on the bank
            // it now shows.
            holder.row00.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String varif11 = bb.getBankName();
                    // The tapped bank is found by name in the full shared list, because a filtered
                    // position differs from the spinner position; the third filtered row might be
                    // index 40 in the spinner. Names are compared ignoring case. If two banks
                    // share a name, the later one's index and code are the ones left in place.
                    for (int i = 0; i < AppUtils.allbanklist.size(); i++) {
                        BankBean bbb = AppUtils.allbanklist.get(i);
                        String varif22 = bbb.getBankName();
                        String ifsc22 = bbb.getShortCode().trim();

                        if (varif22.equalsIgnoreCase(varif11)) {
                            viewDialog11.dismiss();
                            dmtspinbankbb.setSelection(i);
                            dmtedtifscbby.setText("" + ifsc22);
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * Creates the filter once and reuses it for every keystroke.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }

            return fRecords;
        }

        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                System.out.println("filter text====" + constraint);

                // An empty query restores the full source list itself, not a copy.
                if (constraint == null || constraint.length() == 0) {
                    System.out.println("---------No need for filter--------");

                    List<BankBean> fRecords = translst1122;
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {
                    List<BankBean> fRecords = new ArrayList<BankBean>();
                    for (BankBean s : translst1122) {
                        // A case-insensitive substring test on the bank name: "sta" matches "STATE
                        // BANK". The "Select Bank" placeholder can match as well, for example on
                        // "se".
                        if (s.getBankName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            fRecords.add(s);
                        }
                    }
                    results.values = fRecords;
                    results.count = fRecords.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. It swaps the shown list for the result, even an empty
                // one, then refreshes the ListView.
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                }

            }
        }
    }
}
