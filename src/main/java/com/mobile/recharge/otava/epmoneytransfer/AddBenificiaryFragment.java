/*
 * Lets the user add a money-transfer beneficiary: it validates the entered mobile number, account
 * number, name, bank and IFSC code, then sends them as query parameters of an HTTP GET. The bank
 * spinner and the searchable bank dialog both read the shared list AppUtils.allbanklist; if that
 * list is empty when the screen opens, DownloadBanksbb fetches it and installs a spinner adapter.
 * On submit, a worker thread makes the request and posts to a Handler created on the UI thread,
 * which shows the server's message. On success it swaps this fragment for BenificiaryListFragment.
 */
package com.mobile.recharge.otava.epmoneytransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
 * Handles its own clicks: one onClick dispatches on which view was tapped (back icon, bank search
 * icon or submit button).
 */
public class AddBenificiaryFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; initComponent looks up every widget through it, so it must be
     * set before that call.
     */
    View view;
    ImageView ivicon;
    Toolbar toolbar;
    private EditText dmtedtmobilenoaddbb, dmtedtmobilenoaddbbcust, dmtedtaccnobb, dmtedtaccnamebbfirstlast, dmtedtifscbby;
    private Spinner dmtspinbankbb;
    private Button dmtbtnsubmitaddbb;
    Dialog progressDialog;
    private String TAG = "DMRBenificiaryListFragment";
    private ImageView imagesearchspinnerbb;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_addben1, container, false);
        initComponent();
        return view;
    }


    private void initComponent() {
        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Mobile number stored under "valimob" in default shared preferences; it is empty when
        // absent, which later fails the 10-character check on submit.
        final String valdmob = sharedPrefsdd.getString("valimob", "");

        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        dmtedtmobilenoaddbb = view.findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb = view.findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebbfirstlast = view.findViewById(R.id.dmtedtaccnamebbfirstlast);
        dmtspinbankbb = view.findViewById(R.id.dmtspinbankbb);
        imagesearchspinnerbb = view.findViewById(R.id.imagesearchspinnerbb);
        dmtedtifscbby = view.findViewById(R.id.dmtedtifscbb);

        dmtedtmobilenoaddbbcust = view.findViewById(R.id.dmtedtmobilenoaddbbcust);
        dmtbtnsubmitaddbb = view.findViewById(R.id.dmtbtnsubmitaddbb);
        dmtedtmobilenoaddbb.setText(valdmob);

        ivicon.setOnClickListener(this);

        dmtbtnsubmitaddbb.setOnClickListener(this);
        imagesearchspinnerbb.setOnClickListener(this);
        // A non-empty shared list is reused as the spinner's data, so the bank list is downloaded
        // at most once while it stays filled.
        if (AppUtils.allbanklist.size() > 0) {
            System.out.println("AppUtils.allbanklist.size()==" + AppUtils.allbanklist.size());
            BankAdapter adapter = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
            dmtspinbankbb.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Hides the keyboard before the download starts; the spinner gets its adapter only
            // when DownloadBanksbb finishes.
            AppUtils.hideKeyBoard(getActivity());
            loadBanks();
        }
    }

    //Download all banks
    private void loadBanks() {
        DownloadBanksbb taskbanksbb = new DownloadBanksbb();
        // From API 11 the task runs on the thread pool rather than the serial executor, so it is
        // not queued behind other AsyncTasks.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            taskbanksbb.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            taskbanksbb.execute();
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon finishes the whole host activity, not just this fragment.
        if (v == ivicon) {
            getActivity().finish();

        }
        if (v == imagesearchspinnerbb) {

            // The search dialog opens only when banks are loaded; otherwise the tap does nothing.
            if (AppUtils.allbanklist.size() > 0) {
                final Dialog viewDialog1123 = new Dialog(getActivity());
                // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows
                // behind it, and the dialog is then sized to fill the screen.
                viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView1123 = inflater.inflate(R.layout.contactsearchh, null);
                viewDialog1123.setContentView(dialogView1123);
                viewDialog1123.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                viewDialog1123.show();
                ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);
                final EditText inputSearch = (EditText) dialogView1123.findViewById(R.id.EditText01);

                // Passes the same shared list as both the displayed list and the filter source;
                // filtering later replaces only the displayed reference, so the full list stays
                // the search source.
                final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(getActivity(), AppUtils.allbanklist, AppUtils.allbanklist, viewDialog1123);
                listView.setAdapter(adapterbnkbb);
                listView.setTextFilterEnabled(true);
                adapterbnkbb.notifyDataSetChanged();
                inputSearch.addTextChangedListener(new TextWatcher() {

                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // Each keystroke refilters by the whole current text, so deleting
                        // characters widens the matches again.
                        adapterbnkbb.getFilter().filter(s);
                    }
                });

            }

        }

        // Checks run in order and stop at the first failure with a toast, so only one error shows
        // at a time.
        if (v == dmtbtnsubmitaddbb) {

            final String mobval1 = dmtedtmobilenoaddbb.getText().toString().trim();
            // The trimmed mobile number must be exactly 10 characters; 9 or 11 are both rejected.
            if (mobval1.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                return;
            }



            final String accno = dmtedtaccnobb.getText().toString().trim();
            // The account number needs at least 6 characters after trimming; "12345" fails and
            // "123456" passes.
            if (accno.length() <= 5) {
                Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                return;
            }

            String accnmffll = dmtedtaccnamebbfirstlast.getText().toString().trim();
            // The beneficiary name needs at least 2 characters after trimming.
            if (accnmffll.length() <= 1) {
                Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
                return;
            }

            // The download puts a "Select Bank" placeholder at index 0, so position 0 means no
            // real bank is chosen.
            int position = dmtspinbankbb.getSelectedItemPosition();
            if (position == 0) {
                Toast.makeText(getActivity(), "Select Bank", Toast.LENGTH_SHORT).show();
                return;
            }

            // The spinner position indexes the shared list directly, so the spinner must be backed
            // by AppUtils.allbanklist for this lookup to match what the user sees.
            final String BankName = AppUtils.allbanklist.get(position).getBankName();
            String ifsc = dmtedtifscbby.getText().toString().trim();
            // The IFSC code needs at least 5 characters after trimming.
            if (ifsc.length() <= 4) {
                Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                return;
            }


            String parameter = new String("https://service.example/ReCharge/EPTransfer.asmx/AddBeneficiary?" +
                            "MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<mobilenumber>&BankName=<BankName>&BeneficiaryName=<BeneficiaryName>&AccountNo=<AccountNo>&IFSC=<IFSC>&ApiAuthKey=<ApiAuthKey>");
            // Each angle-bracket placeholder in the template is replaced through regex-based
            // replaceAll; the stored login mobile number and PIN are inserted as stored.
            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            // User-entered values are URL-encoded so spaces and symbols in names or codes do not
            // break the query string.
            parameter = parameter.replaceAll("<BeneficiaryName>", URLEncoder.encode(accnmffll)).replaceAll("<AccountNo>", URLEncoder.encode(accno)).replaceAll("<IFSC>", URLEncoder.encode(ifsc)).replaceAll("<mobilenumber>", URLEncoder.encode(mobval1));
            parameter = parameter.replaceAll("<BankName>", URLEncoder.encode(BankName));
            // The ApiAuthKey parameter is filled from AppUtilsCommon.getiIMEI for this device,
            // without encoding.
            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


            // Copied into a final local so the anonymous thread below can read it.
            final String fnlpara = parameter;
            AppUtils.hideKeyBoard(getActivity());
            try {
                // The progress dialog is shown before the thread starts and is dismissed only in
                // the handler, after the response arrives.
                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                Thread grpthread = new Thread() {
                    // Written by run on the worker thread and read by the handler on the UI
                    // thread; it stays "" when the request throws.
                    String grpres = "";

                    @Override
                    public void run() {
                        try {
                            // Runs the blocking GET off the UI thread; any exception is folded
                            // into an empty response so the handler always gets a message.
                            grpres = CustomHttpClient.executeHttpGet(fnlpara);
                        } catch (Exception e) {
                            grpres = "";
                            e.printStackTrace();
                        }

                        System.out.println("res==" + grpres);
                        Message grpresp = Message.obtain();
                        // The message code 2 is the only case the handler acts on; the "text"
                        // bundle entry is not read back.
                        grpresp.what = 2;
                        String grptext = "done";
                        Bundle b = new Bundle();
                        b.putString("text", grptext);
                        grpresp.setData(b);
                        grpmessageHandler2.sendMessage(grpresp);
                    }

                    // This field is initialised when the Thread object is built inside onClick, so
                    // the Handler binds to the UI thread's looper and handleMessage runs there.
                    private Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message grpmsg2) {
                            super.handleMessage(grpmsg2);
                            // If the fragment was detached while the request ran, the handler
                            // returns at once and shows nothing.
                            if (getActivity() == null) {
                                return;
                            }
                            switch (grpmsg2.what) {
                                case 2:

                                    // Dismissed first so that every outcome below, success or
                                    // error, clears the spinner.
                                    progressDialog.dismiss();

                                    String msg = "";
                                    // An empty response means the request failed or returned
                                    // nothing, which gets the generic error toast.
                                    if (grpres != null && grpres.length() > 0) {
                                        try {
                                            JSONObject jo = new JSONObject(grpres);
                                            msg = jo.getString("message").trim();
                                            // The response must be a JSON object with "message"
                                            // and "status"; a status of "True" in any case counts
                                            // as success.
                                            if (jo.getString("status").equalsIgnoreCase("True")) {

                                                Toast.makeText(getActivity(), "Beneficiary Added Successfully.", Toast.LENGTH_LONG).show();
                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                    // On success, the beneficiary list replaces this
                                                    // form inside R.id.rootLayout.
                                                    replaceFragment(new BenificiaryListFragment(), R.id.rootLayout, BenificiaryListFragment.class.getName());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                }


                                            } else {
                                                // A non-true status shows the server's own message
                                                // text.
                                                Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();

                                            }


                                        } catch (Exception e) {
                                            // When parsing fails, msg keeps whatever was read
                                            // before the failure: "" if "message" was missing, or
                                            // the message if only "status" was missing.
                                            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();

                                        }


                                    } else {
                                        // Shown when the worker got an empty body or an exception.
                                        Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();

                                    }


                                    break;

                                default:
                                    break;
                            }
                        }

                    };
                };
                grpthread.start();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Replaces whatever fragment is in the container with id, without adding to the back stack, so
     * Back does not return to the replaced fragment; tag is not used.
     */
    public void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        // Requires the fragment to be attached, since getActivity supplies the fragment manager.
        mTransaction.replace(id, mFragment);
        mTransaction.commit();
    }



    //////////////Bank Adapter Class Start/////////////////////
    public class BankAdapterlstbb extends BaseAdapter {
        /**
         * Reused per row: getView sets it from a new or recycled row just before filling that row.
         */
        private ViewHolder holder;
        private LayoutInflater inflater;
        private Context context;
        /**
         * Rows currently shown; publishResults swaps this reference for each filter result.
         */
        private List<BankBean> translst11;
        /**
         * Full list that every filter pass searches; it is never reassigned.
         */
        private List<BankBean> translst1122;
        private Dialog viewDialog11;

        /**
         * The dialog is kept so that choosing a row can close it.
         */
        public BankAdapterlstbb(Context homeScreenActivity, List<BankBean> translst, List<BankBean> allbanklist, Dialog viewDialog1123) {
            super();
            context = homeScreenActivity;
            this.translst11 = translst;
            this.translst1122 = allbanklist;
            this.viewDialog11 = viewDialog1123;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a BankBean; callers read banks from
            // translst11.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when there is no recycled view, and the holder saved in the
            // tag avoids repeated findViewById calls.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.spinnertitle, parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView
                        .findViewById(R.id.spinnerTargetttl);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }


            // Reads from the filtered list, so position is relative to the current matches, not to
            // the full bank list.
            final BankBean bb = translst11.get(position);
            String varif = bb.getBankName();
            holder.row00.setText(varif);

            // The click listener is set on the text view every time the row is bound, so a
            // recycled row always acts on the bank it now shows.
            holder.row00.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String varif11 = bb.getBankName();

                    // Filtered positions differ from spinner positions, so the bank is located
                    // again in the full shared list by name to get the spinner index.
                    for (int i = 0; i < AppUtils.allbanklist.size(); i++) {
                        BankBean bbb = AppUtils.allbanklist.get(i);
                        String varif22 = bbb.getBankName();
                        String ifsc22 = bbb.getShortCode().trim();
                        // Names match ignoring case; with duplicate names, the loop keeps going
                        // and the last match sets the spinner and IFSC field.
                        if (varif22.equalsIgnoreCase(varif11)) {
                            viewDialog11.dismiss();
                            dmtspinbankbb.setSelection(i);
                            // Fills the IFSC field from the bank's short code, which the download
                            // in this file sets to "".
                            dmtedtifscbby.setText("" + ifsc22);

                        }


                    }


                }
            });


            return convertView;
        }

        private Filter fRecords;

        /**
         * Created on first use and then reused, so every keystroke goes through the same filter
         * instance.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();
            return fRecords;
        }

        public class ViewHolder {
            public TextView row00;
        }

        /**
         * Filters by a case-insensitive substring of the bank name against the full list.
         */
        private class RecordFilter extends Filter {

            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                System.out.println("filter text====" + constraint);

                // An empty or null query returns the full list itself, restoring every row.
                if (constraint == null || constraint.length() == 0) {
                    System.out.println("---------No need for filter--------");
                    List<BankBean> fRecords = translst1122;
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {

                    List<BankBean> fRecords = new ArrayList<BankBean>();
                    for (BankBean s : translst1122) {

                        // Both sides are upper-cased, so typing "sb" matches any name containing
                        // "SB", "sb" or "Sb".
                        if (s.getBankName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            fRecords.add(s);
                        }
                    }

                    results.values = fRecords;
                    results.count = fRecords.size();
                }
                return results;
            }

            protected void publishResults(CharSequence constraint, final FilterResults results) {

                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    // The displayed list is replaced even when nothing matched, so an unmatched
                    // query shows an empty dialog list.
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                }

            }

        }

    } //////////////Bank Adapter Class End/////////////////////


    ////////////Download All Bank Names Started ///////////////////////
    public class DownloadBanksbb extends AsyncTask<String, Void, String> {

        /**
         * Builds the bank-list URL from the stored mobile number, PIN and auth key, and returns ""
         * if any step throws.
         */
        @Override
        protected String doInBackground(String... urls) {
            String response = "";


            try {
                // Placeholders are filled by replaceAll in the same way as the add-beneficiary
                // request.
                String parameter = new String("https://service.example/ReCharge/EPTransfer.asmx/Banklist?" +
                                "MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>");
                parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(),
                        PrefManager.RECHARGE_REQUEST_PIN));

                parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(),
                        PrefManager.RECHARGE_REQUEST_MOBILENO));
                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                PreferenceManager.getDefaultSharedPreferences(getActivity());

                // Blocking GET, which is safe here because doInBackground runs on a worker thread.
                String res = CustomHttpClient.executeHttpGet(parameter);
                response = res.toString();

            } catch (Exception e) {

                response = "";
                e.printStackTrace();
            }
            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            // Wraps the body in brackets so a single JSON object parses as a one-element array; an
            // empty body becomes "[]".
            String finalresult = "[" + result + "]";
            String data = "";

            if (finalresult != null && finalresult.length() > 0) {
                try {
                    JSONArray ja = new JSONArray(finalresult);
                    int i;
                    // Keeps the "data" string of the last array element; for a single-object
                    // response that is the only one.
                    for (i = 0; i < ja.length(); i++) {
                        data = ja.getJSONObject(i).getString("data").trim();
                    }

                } catch (Exception e) {

                    // Malformed JSON or a missing "data" key shows the raw wrapped text, and data
                    // stays "".
                    Toast.makeText(getActivity(), "Error!!! " + finalresult, Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
            }
            try {
                // The shared list is rebuilt from scratch, with the "Select Bank" placeholder
                // always at index 0 before any real bank.
                AppUtils.allbanklist.clear();
                BankBean bb1 = new BankBean();
                bb1.setBankName("Select Bank");
                bb1.setShortCode("");
                AppUtils.allbanklist.add(bb1);
                // "data" must itself be a JSON array text of objects with "BankName"; when it is
                // "", this throws and the list keeps only the placeholder.
                JSONArray ja = new JSONArray(data);

                for (int i = 0; i < ja.length(); i++) {

                    JSONObject jo = ja.getJSONObject(i);
                    BankBean bb = new BankBean();
                    String name123 = jo.getString("BankName").trim();
                    // Every downloaded bank gets an empty short code, so choosing one in the
                    // search dialog clears the IFSC field.
                    String short123 = "";
                    bb.setBankName(name123);
                    bb.setShortCode(short123);
                    AppUtils.allbanklist.add(bb);


                }

            } catch (Exception e1) {
                // A parse failure shows the exception message, but the adapter is still installed
                // below.
                Toast.makeText(getActivity(), e1.getMessage(), Toast.LENGTH_LONG).show();
            }
            // The spinner is always given an adapter over the shared list, even when only the
            // placeholder is in it.
            BankAdapter adapter = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
            dmtspinbankbb.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    ////Bank Names download End /////
}
