/*
 * Shows the stored user's child accounts and lets the user open the children of any one of them.
 * initComponent builds the list URL from the saved mobile number and pin, then
 * SendChildListRequest fetches it off the main thread, fills chldlist and hands it to
 * TansAdapter26. A row's child-list button calls doRequestChildTree, which runs a GET on a plain
 * Thread and returns to the main thread through a Handler; the parsed children appear in a
 * full-screen dialog backed by ChildAdapter and searchable through its RecordFilter. getInfoDialog
 * reports a request that yields no children.
 */
package com.mobile.recharge.otava.activitydmr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.ChildListModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the back icon; every other click in this class uses an
 * anonymous listener.
 */
public class DMRChildListFragment extends Fragment implements View.OnClickListener {

    private String TAG = "SearchFragment";
    View view;
    private ListView recyclerView;
    ImageView ivicon;
    Toolbar toolbar;
    /**
     * Rows are only ever appended, never cleared, and this same list object is handed to
     * TansAdapter26, which reads it directly.
     */
    private List<ChildListModel> chldlist = new ArrayList<>();
    private ChildListModel childListModel;
    String status, mobile, number_url;
    /**
     * Built once in initComponent before the task starts; doInBackground then reads it from the
     * worker thread.
     */
    private String Child_list_url;
    /**
     * Set in onPreExecute and dismissed in onPostExecute; doRequestChildTree uses its own local
     * ProgressDialog, which shadows this field inside that method.
     */
    Dialog progressDialog;
    TansAdapter26 tansAdapter26;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_childlistnewdmr, container, false);
        // Must follow the inflate, because initComponent looks up every widget through view.
        initComponent();
        return view;
    }

    private void initComponent() {

        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (ListView) view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);

        final String number_url = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
        final String pin_url = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
        // Plain replace inserts the values literally; for example, mobile 9000 and pin 12 turn
        // <mob> into 9000 and <pin> into 12.
        Child_list_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", number_url).replace("<pin>", pin_url);

        // Without a network the request is skipped and the list stays empty; nothing here retries
        // it later.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtilsCommon.showSnackbar(getActivity(), "", "Internet Connection Not Available");
        } else {
            new SendChildListRequest().execute();
        }

    }

    @Override
    public void onClick(View v) {
        // A reference comparison is enough because ivicon is the only view registered with this
        // listener.
        if (v == ivicon) {
            // Closes the hosting activity as a whole rather than removing this fragment.
            getActivity().finish();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker, so the
     * dialog and list work stay on the main thread while only the HTTP read is off it.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {

            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(Child_list_url);
                // Only the path part of the URL is logged, not its query string.
                Log.e("Child_list_url : ", url.getPath());

                // create the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();

                // Returning null here makes onPostExecute substitute an empty string, which then
                // fails JSON parsing.
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't
                    // affect parsing)
                    // But it does make debugging a *lot* easier if you print out the
                    // completed
                    // buffer for debugging.
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty. No point in parsing.
                    return null;
                }
                String forecastJsonStr = buffer.toString();

                return forecastJsonStr;

            } catch (IOException e) {
                // An HTTP error status also ends up here, since getInputStream throws an
                // IOException for it.
                Log.e(TAG, "Error :  " + e);
                // If the code didn't successfully get the data, there's no point in
                // attempting to parse it.
                return null;
            } finally {
                // Runs on every exit, including the early null returns, so the connection is
                // released and the reader closed either way.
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
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            // Dismissed before the activity check, so the dialog is closed even when the fragment
            // has already detached.
            progressDialog.dismiss();
            // getActivity is null once the fragment has detached, and the snackbar and adapter
            // below both need a context.
            if (getActivity() == null) {
                return;
            }
            // An empty string is rejected by the JSONObject constructor, so the catch leaves
            // chldlist unchanged and, if it is still empty, the "Data Not Found" branch runs.
            if (res == null) {
                res = "";
            }
            try {
                JSONObject jsonObj = new JSONObject(res);

                // getString and getJSONArray throw when a key is missing, so Status, Message and
                // Data must all be present before any row is read.
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");
                JSONArray jsonArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i < jsonArray.length(); i++) {

                    // If an entry partway through is not an object, getJSONObject throws and the
                    // rows added before it stay in the list.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // optString yields an empty string for a missing key, so an entry with absent
                    // fields is still added.
                    String UserName = jsonObject.optString("UserName");
                    String MobileNo = jsonObject.optString("MobileNo");
                    String Balance = jsonObject.optString("Balance");
                    String UserId = jsonObject.optString("UserId");


                    // A new model is made for each entry; the field only keeps a reference to the
                    // last one.
                    childListModel = new ChildListModel();

                    childListModel.setUserName(UserName);
                    childListModel.setMobileNo(MobileNo);
                    childListModel.setBalance(Balance);
                    childListModel.setUserId(UserId);

                    chldlist.add(childListModel);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Tests the whole accumulated list, so an empty Data array or a parse failure with no
            // rows leads to the snackbar.
            if (chldlist.size() <= 0) {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
            } else {
                // A new adapter is created and set on each run that produced rows.
                tansAdapter26 = new TansAdapter26(getActivity(), chldlist);
                recyclerView.setAdapter(tansAdapter26);
            }
        }

    }

    /**
     * Fetches the children of one user and shows them in a full-screen dialog. idd and mmm are
     * sent as UserId and UserMobileNo, mmm and unm form the dialog title, and usertyp passes
     * through to ChildAdapter to decide whether rows offer a further child button.
     */
    private void doRequestChildTree(final int usertyp, final String idd, final String mmm, final String unm) throws Exception {
        // Shown on the calling thread, the main thread when reached from a click, and dismissed
        // later by the handler.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // The Handler field's initializer runs when this Thread object is constructed on the
        // calling thread, so the no-argument Handler binds to that thread's Looper and
        // handleMessage runs there, not on the worker.
        Thread t = new Thread() {
            // Written by run on the worker and read by the handler; the write happens before the
            // message is sent.
            String res = "";

            @Override
            public void run() {

                try {
                    // Template with five placeholders, each filled in below before the request is
                    // made.
                    String parameter = new String("https://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");
                    // replaceAll treats its replacement as a regex replacement string, so a '$' or
                    // '\' in a stored pin or mobile would throw or be changed.
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(),
                            PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(),
                            PrefManager.RECHARGE_REQUEST_MOBILENO));

                    // idd and mmm come from the row that was clicked, so the request asks for that
                    // row's children.
                    parameter = parameter.replaceAll("<uid>", idd);
                    parameter = parameter.replaceAll("<umob>", mmm);
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    // Any failure building or sending the request leaves res empty, which the
                    // handler treats as no children.
                    this.res = "";
                    e.printStackTrace();
                }

                // A message is sent whether or not the request failed, so the handler runs in
                // every case; it only dismisses the progress dialog if the activity is still
                // attached.
                Message grpresp = Message.obtain();
                // 2 is the only code the handler's switch acts on.
                grpresp.what = 2;
                String grptext = "done";

                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                this.grpmessageHandler2.sendMessage(grpresp);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // Stops when the fragment has detached, because the dialogs below need the
                    // activity as their context.
                    if (getActivity() == null) {
                        return;
                    }

                    switch (grpmsg2.what) {
                        case 2:

                            progressDialog.dismiss();
                            String result1 = "";
                            String data1 = "";


                            List<ChildListModel> detaillist = new ArrayList<>();
                            if (res != null && !res.equals("")) {
                                try {
                                    // Wrapping the reply in brackets lets a single JSON object
                                    // parse as a one-element array, so {"Status":...,"Data":...}
                                    // becomes [{...}] and the loop reads it once; if the reply
                                    // held several values, only the last one's Status and Data
                                    // survive the loop.
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); ++i) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        data1 = jo.getString("Data").trim();
                                    }

                                    // Only a Status of True, in any letter case, yields rows; any
                                    // other value, a missing key or a parse error leaves
                                    // detaillist empty and leads to the info dialog.
                                    if (result1.equalsIgnoreCase("True")) {
                                        detaillist.clear();
                                        JSONArray ja1 = new JSONArray(data1);
                                        for (int i = 0; i < ja1.length(); ++i) {
                                            JSONObject jo1 = ja1.getJSONObject(i);
                                            ChildListModel mcc = new ChildListModel();

                                            // getString throws if UserId, UserName, FirstName,
                                            // LastName or MobileNo is missing, and the outer catch
                                            // then clears every row parsed so far.
                                            mcc.setUserId(jo1.getString("UserId").trim());
                                            mcc.setUserName(jo1.getString("UserName").trim());
                                            mcc.setFirstName(jo1.getString("FirstName").trim());
                                            mcc.setLastName(jo1.getString("LastName").trim());
                                            mcc.setMobileNo(jo1.getString("MobileNo").trim());
                                            // Balance alone is optional: a missing one becomes "0"
                                            // instead of discarding the whole list.
                                            try {
                                                mcc.setBalance(jo1.getString("Balance").trim());
                                            } catch (Exception e) {
                                                mcc.setBalance("0");
                                            }

                                            detaillist.add(mcc);

                                        }
                                    } else {
                                        detaillist.clear();
                                    }
                                } catch (Exception e) {
                                    detaillist.clear();
                                }

                            } else {
                                detaillist.clear();
                            }
                            if (detaillist.size() <= 0) {
                                getInfoDialog("Child not available.");
                            } else {
                                final Dialog viewDialog1123 = new Dialog(getActivity());
                                viewDialog1123.getWindow().setFlags(2, 2);
                                viewDialog1123.requestWindowFeature(1);
                                LayoutInflater inflater = (LayoutInflater) getActivity()
                                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView1123 = inflater.inflate(R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                viewDialog1123.getWindow().setLayout(-1, -1);
                                viewDialog1123.show();
                                TextView texttitle110 = (TextView) dialogView1123.findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText) dialogView1123
                                        .findViewById(R.id.EditText01);
                                Button rechbtnhghtariff = (Button) dialogView1123.findViewById(R.id.rechbtnhghtariff);
                                ListView listView33 = (ListView) dialogView1123.findViewById(R.id.ListView01);
                                EditText01.setText("");
                                // The title shows the mobile number and user name of the parent
                                // whose children are listed.
                                texttitle110.setText(mmm + " - " + unm);

                                // The same list is passed as both the displayed list and the
                                // filter's source, so the filter always searches the full set
                                // while only the displayed reference is swapped.
                                final ChildAdapter adapterChild = new ChildAdapter(getActivity(), detaillist, detaillist, viewDialog1123, usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();
                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String fil = EditText01.getText().toString().trim();
                                        // An empty search box sends "-", which RecordFilter treats
                                        // as a request to show every row again.
                                        if (fil.length() <= 0) {
                                            adapterChild.getFilter().filter("-");
                                        } else {
                                            adapterChild.getFilter().filter(fil);
                                        }
                                    }
                                });
                            }
                            break;
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Adapter for the child dialog: items is what is displayed and gets replaced by filtering,
     * items22 is the unfiltered source, usertyp decides whether rows offer a further child button,
     * and the dialog is kept so that button can close it before the next request.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;
        private LayoutInflater inflater;
        private Dialog viewDialog112344;
        private int usertyp;

        public ChildAdapter(Activity context, List<ChildListModel> detaillist, List<ChildListModel> detaillist22, Dialog viewDialog1123,
                            int usertyp22) {
            activity = context;
            items = detaillist;
            usertyp = usertyp22;
            items22 = detaillist22;
            viewDialog112344 = viewDialog1123;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private Filter fRecords;

        /**
         * Created once on first use and reused, so every search goes through the same
         * RecordFilter.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();

            return fRecords;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Reuses a recycled row view but looks up its widgets again on every call.
            if (convertView == null)
                vi = inflater.inflate(R.layout.childtreelistrow, null);

            TextView spinnerTarget1 = (TextView) vi.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            Button btnchild = (Button) vi.findViewById(R.id.btnchild);

            final ChildListModel vmp = items.get(position);

            // For example, user name ab with first name C and last name D gives "ab (C D)",
            // followed by the mobile number and balance on their own lines.
            String nmm = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";

            spinnerTarget1.setText(nmm + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());
            // The child button appears only when usertyp is above 1 and the transfer button is
            // hidden either way; TansAdapter26 always passes 1, so dialogs opened from the main
            // list show no child button.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
                btntransfer.setVisibility(View.GONE);

            } else {
                btnchild.setVisibility(View.GONE);
                btntransfer.setVisibility(View.GONE);
            }
            btnchild.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    // Decrements the adapter's own usertyp before passing it on, so a level opened
                    // with 3 passes 2 to the next, which still shows the button and would pass 1
                    // further, where it is hidden.
                    usertyp = usertyp - 1;
                    String mmm = vmp.getMobileNo();
                    String idd = vmp.getUserId();
                    String unm = vmp.getUserName();
                    // Closes the current dialog first; the next level opens as a new dialog once
                    // its reply arrives.
                    viewDialog112344.dismiss();

                    try {
                        doRequestChildTree(usertyp, idd, mmm, unm);
                    } catch (Exception e) {
                    }
                }

            });

            return vi;
        }

        /**
         * performFiltering runs on the Filter's worker thread and publishResults on the main
         * thread, where the displayed list is swapped.
         */
        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // null or the "-" marker from the search button restores the full items22 list.
                if (constraint == null || constraint.equals("-")) {
                    List<ChildListModel> fRecords = items22;
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {
                    List<ChildListModel> fRecords = new ArrayList<ChildListModel>();
                    for (ChildListModel s : items22) {
                        // Case-insensitive substring match on user name, first name, last name or
                        // mobile number; for example, "ram" matches the user name "Ramesh".
                        if (s.getUserName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || s.getFirstName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || s.getLastName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || s.getMobileNo().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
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
                if (results.count == 0) {
                    // Replaces the displayed list; a search with no matches gives an empty list,
                    // and the rows stay hidden until the search is cleared.
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }

        }

    }

    /**
     * Adapter for the top-level child list; it reads chldlist directly, and each row's child-list
     * button opens doRequestChildTree for that row with usertyp 1.
     */
    public class TansAdapter26 extends BaseAdapter {

        private Context context;
        private List<ChildListModel> translst11;
        private LayoutInflater inflater = null;

        public TansAdapter26(Context homeScreenActivity, List<ChildListModel> translst) {
            context = homeScreenActivity;
            translst11 = translst;
            inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            ViewHolder holder;

            // Widgets are looked up and cached in a ViewHolder tag only for a newly inflated view;
            // a recycled view reuses them.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.childrow1, parent, false);
                holder = new ViewHolder();

                holder.LinearLayout01 = (LinearLayout) vi.findViewById(R.id.LinearLayout01);

                holder.row11 = (TextView) vi.findViewById(R.id.tv_username1);
                holder.row22 = (TextView) vi.findViewById(R.id.tv_number1);
                holder.row33 = (TextView) vi.findViewById(R.id.tv_balance1);

                holder.btn_transfer = (Button) vi.findViewById(R.id.btn_transfer);
                holder.btn_revert = (Button) vi.findViewById(R.id.btn_revert);
                holder.btn_childlist = (Button) vi.findViewById(R.id.btn_childlist);
                vi.setTag(holder);

            } else
                holder = (ViewHolder) vi.getTag();
            ChildListModel rm = translst11.get(position);
            // Concatenating with "" turns a null getter value into the text "null".
            holder.row11.setText("" + rm.getUserName());
            holder.row22.setText("" + rm.getMobileNo());
            holder.row33.setText("" + rm.getBalance());

            ((ViewHolder) holder).btn_childlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the row again by the captured position at click time; the listener is
                    // replaced on every getView, so a recycled view always carries its current
                    // position.
                    ChildListModel rm = translst11.get(position);
                    String mmm = rm.getMobileNo();
                    String idd = rm.getUserId();
                    String unm = rm.getUserName();
                    try {
                        // Always passes usertyp 1, so the dialog it opens offers no further child
                        // button.
                        doRequestChildTree(1, idd, mmm, unm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            return vi;
        }

        /**
         * Holds the widgets looked up once per inflated row, so later getView calls skip
         * findViewById.
         */
        public class ViewHolder {

            Button btn_childlist;
            public TextView row11, row22, row33;
            Button btn_transfer, btn_revert;
            public LinearLayout LinearLayout01;

        }
    }

    /**
     * Shows a modal message titled Info; OK and Cancel both just close it, and
     * setCancelable(false) keeps the back key and outside touches from closing it.
     */
    private void getInfoDialog(String message) {
        final Dialog dialog2 = new Dialog(getActivity());
        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView disputetitle = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        disputetitle.setText("Info");
        TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textmsg.setText(message);
        // Lets a long message scroll inside its TextView instead of being cut off.
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog2.setCancelable(false);
        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }
}
