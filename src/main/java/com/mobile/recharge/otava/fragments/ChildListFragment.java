/*
 * Shows the signed-in user's child accounts in a list and can open a dialog listing the accounts
 * beneath one of them. On view creation, initComponent builds a request URL from stored
 * preferences and, when a network is available, runs SendChildListRequest. That task fetches JSON
 * off the main thread, fills chldlist and binds it to the ListView through TansAdapter26. A row's
 * child-list button calls doRequestChildTree, which fetches that account's children on a worker
 * thread and passes control back to the main thread through a Handler. The handler then shows the
 * children in a full-screen dialog backed by ChildAdapter, which can filter by text and, while its
 * level counter is above one, call doRequestChildTree again for a deeper level.
 */
package com.mobile.recharge.otava.fragments;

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
import android.view.WindowManager;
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
 * Acts as its own click listener; initComponent registers it only on the back icon.
 */
public class ChildListFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    View view;
    Toolbar toolbar;
    /**
     * Assigned in SendChildListRequest.onPreExecute and dismissed in its onPostExecute;
     * doRequestChildTree uses its own local dialog instead of this field.
     */
    Dialog progressDialog;

    ImageView ivicon;
    private ListView recyclerView;
    /**
     * Built in initComponent before the task starts, because doInBackground reads it from another
     * thread.
     */
    private String Child_list_url;
    TansAdapter26 tansAdapter26;
    private ChildListModel childListModel;
    /**
     * Each SendChildListRequest result is appended here, and TansAdapter26 reads its rows straight
     * from this list.
     */
    private List<ChildListModel> chldlist = new ArrayList<ChildListModel>();
    String status;
    String mobile;
    String number_url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before initComponent runs, because every lookup there goes through this view.
        view=inflater.inflate(R.layout.fragment_childlistnew, container, false);
        initComponent();
        return view;
    }

    private void initComponent(){
        ivicon = (ImageView)view.findViewById(R.id.ivicon);
        toolbar =(Toolbar)view.findViewById(R.id.toolbar);

        recyclerView = (ListView) view.findViewById(R.id.recyclerView);

        ivicon.setOnClickListener(this);

        // The <mob> and <pin> placeholders come from the stored recharge preferences and
        // <ApiAuthKey> from AppUtilsCommon.getiIMEI; String.replace swaps literal text, so every
        // occurrence of a placeholder is filled.
        Child_list_url= AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>",PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<pin>",PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN)).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

        // With no network the task never starts, so no progress dialog appears and the list stays
        // empty.
        if (!AppUtils.isNetworkAvailable(getActivity())){
            AppUtilsCommon.showSnackbar(getActivity(),"","Internet Connection Not Available");
        }else {
            new SendChildListRequest().execute();
        }
    }

    @Override
    public void onClick(View v) {
        if(v==ivicon)getActivity().finish();
    }

    /**
     * Runs the top-level fetch: onPreExecute and onPostExecute run on the main thread, before and
     * after the network work in doInBackground.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the fragment field so that onPostExecute can dismiss the same dialog.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        /**
         * Returns the whole response body as text, or null when the stream is empty or an
         * IOException occurs; onPostExecute handles both cases the same way.
         */
        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String forecastJsonStr = null;

            try {
                // A malformed URL throws MalformedURLException, a subtype of IOException, so it is
                // logged and yields null just like a network failure.
                URL url = new URL(Child_list_url);

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                } else {
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                        // But it does make debugging a *lot* easier if you print out the completed
                        // buffer for debugging.
                        buffer.append(line + "\n");
                    }

                    if (buffer.length() == 0) {
                        // Stream was empty.  No point in parsing.
                        return null;
                    } else forecastJsonStr = buffer.toString();
                }
            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                return null;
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
            // Dismissed before parsing so the dialog closes even when the body cannot be parsed.
            progressDialog.dismiss();

            // A failed request yields no body; treat it as an empty response
            if (res == null) {
                res = "";
            }

            try {
                // An empty string is not valid JSON, so a missing body throws here; the list stays
                // empty and the Data Not Found snackbar is shown.
                JSONObject jsonObj = new JSONObject(res);

                // Status and Message are read with getString, so a response lacking either one
                // throws JSONException before any row is added.
                status = jsonObj.getString("Status");
                jsonObj.getString("Message");

                JSONArray jsonArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i <= jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    // Row fields are read with optString, so a missing field becomes an empty
                    // string instead of an error.
                    String UserName = jsonObject1.optString("UserName");
                    String MobileNo = jsonObject1.optString("MobileNo");
                    String Balance = jsonObject1.optString("Balance");
                    String UserId = jsonObject1.optString("UserId");
                    String DmrBalance = jsonObject1.optString("DmrBalance");

                    // A new model is created per element because the list keeps references;
                    // reusing one object would make every row show the last element.
                    childListModel = new ChildListModel();
                    childListModel.setUserName(UserName);
                    childListModel.setMobileNo(MobileNo);
                    childListModel.setBalance(Balance);
                    childListModel.setUserId(UserId);
                    childListModel.setDmrBalance(DmrBalance);
                    chldlist.add(childListModel);

                }

            } catch (JSONException e) {
                // Rows added before a parse error stay in chldlist and are still shown below.
                e.printStackTrace();
            }

            // The adapter is created only when at least one row was parsed; otherwise the ListView
            // gets no adapter and the user sees a snackbar.
            if (chldlist.size() <= 0) {
                AppUtilsCommon.showSnackbar(getActivity(),"","Data Not Found");
            } else {
                tansAdapter26 = new TansAdapter26(getActivity(), chldlist);
                recyclerView.setAdapter(tansAdapter26);
            }
        }
    }

    /**
     * Binds ChildListModel rows to childrow1 views and reuses inflated rows through a ViewHolder
     * kept in the view tag.
     */
    public class TansAdapter26 extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<ChildListModel> translst11;

        public TansAdapter26(Context homeScreenActivity, List<ChildListModel> translst) {
            this.context = homeScreenActivity;
            // Stores the caller's list reference, so later changes to that list show after
            // notifyDataSetChanged.
            this.translst11 = translst;
            inflater = (LayoutInflater) homeScreenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.translst11.size();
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
            ViewHolder holder = null;
            // A null convertView means no recycled row is available, so a row is inflated and its
            // child views are looked up once and cached in the holder.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.childrow1, parent, false);
                holder = new ViewHolder();
                holder.LinearLayout01 = (LinearLayout) vi.findViewById(R.id.LinearLayout01);
                holder.row11 = (TextView) vi.findViewById(R.id.tv_username1);
                holder.row22 = (TextView) vi.findViewById(R.id.tv_number1);
                holder.row33 = (TextView) vi.findViewById(R.id.tv_balance1);
                holder.row44 = (TextView) vi.findViewById(R.id.tv_balance11);
                holder.btn_transfer = (Button) vi.findViewById(R.id.btn_transfer);
                holder.btn_revert = (Button) vi.findViewById(R.id.btn_revert);
                holder.btn_childlist=(Button) vi.findViewById(R.id.btn_childlist);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            ChildListModel rm = translst11.get(position);
            holder.row11.setText("" + rm.getUserName());
            holder.row22.setText("" + rm.getMobileNo());
            holder.row33.setText("" + rm.getBalance());
            holder.row44.setText("" + rm.getDmrBalance());
            // The listener is set again on every bind so a recycled row refers to its current
            // position; at click time it rereads the model and passes the account's id, mobile
            // number and user name to doRequestChildTree with level 1.
            holder.btn_childlist.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ChildListModel rm = translst11.get(position);
                    String mmm=rm.getMobileNo();
                    String idd=rm.getUserId();
                    String unm=rm.getUserName();
                    try {
                        doRequestChildTree(1,idd,mmm,unm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return vi;
        }

        public class ViewHolder {

            public LinearLayout LinearLayout01;
            public TextView row11, row22, row33, row44;
            Button btn_transfer, btn_revert,btn_childlist;
        }
    }

    /**
     * Fetches the children of one account and shows them in a searchable dialog. usertyp is the
     * level counter handed to ChildAdapter; idd and mmm fill the <uid> and <umob> placeholders,
     * and mmm and unm form the dialog title. The network call runs on a new Thread, and the result
     * comes back through a Handler so that all dialog work happens on the main thread.
     */
    private void doRequestChildTree(int usertyp,String idd,String mmm,String unm) throws Exception {
        // This local dialog shadows the fragment's progressDialog field, so overlapping requests
        // each dismiss their own dialog.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        final Thread grabcouponThread = new Thread() {
            // Written by run on the worker thread and read by the handler; the message queue
            // hand-off orders the write before the read.
            String res = "";

            @Override
            public void run() {
                try {
                    // Template with five placeholders filled below; replaceAll treats its first
                    // argument as a regular expression, and these placeholder texts contain no
                    // regex special characters.
                    String parameter = new String("https://api.recharge.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<uid>", idd);
                    parameter = parameter.replaceAll("<umob>", mmm);
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    // Any exception while building the URL or fetching leaves res empty, which the
                    // handler turns into the Child not available message.
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                // The message is sent on failure as well, so the progress dialog is dismissed in
                // both cases while the fragment is still attached.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            // Created while the Thread object is constructed on the calling thread, so the
            // no-argument Handler binds to that thread's Looper. doRequestChildTree is called from
            // click listeners on the main thread, so handleMessage runs there and may touch views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // Returns early once the fragment is detached, since building dialogs and
                    // reading preferences need the activity.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2:
                            if (getActivity() == null) break;
                            progressDialog.dismiss();
                            String result1 = "";
                            String data1 = "";
                            List<ChildListModel> detaillist = new ArrayList<ChildListModel>();
                            if (res == null || res.equals("")) {
                                detaillist.clear();
                            } else {
                                try {
                                    // Brackets turn a single JSON object into a one-element array,
                                    // e.g. {"Status":"True","Data":[...]} becomes [{...}] with
                                    // length 1; if there are several elements, the loop keeps the
                                    // last Status and Data.
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        // getString returns the text of whatever value Data holds,
                                        // so Data may be either an array or a string containing
                                        // one; it is parsed as an array below.
                                        data1 = jo.getString("Data").trim();
                                    }
                                    // Rows are built only when the status is True, ignoring case;
                                    // any other status leaves the list empty.
                                    if (result1.equalsIgnoreCase("True")) {
                                        detaillist.clear();
                                        JSONArray ja1 = new JSONArray(data1);
                                        for (int i1 = 0; i1 < ja1.length(); i1++) {
                                            JSONObject jo1 = ja1.getJSONObject(i1);

                                            ChildListModel mcc=new ChildListModel();
                                            // UserId, UserName, FirstName, LastName and MobileNo
                                            // are required: if one is missing, getString throws,
                                            // the outer catch clears the list, and the user sees
                                            // Child not available.
                                            mcc.setUserId(jo1.getString("UserId").trim());
                                            mcc.setUserName(jo1.getString("UserName").trim());
                                            mcc.setFirstName(jo1.getString("FirstName").trim());
                                            mcc.setLastName(jo1.getString("LastName").trim());
                                            mcc.setMobileNo(jo1.getString("MobileNo").trim());
                                            // Balance alone is optional and defaults to 0 when
                                            // absent.
                                            try {
                                                mcc.setBalance(jo1.getString("Balance").trim());
                                            } catch (Exception ee) {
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
                            }
                            // An empty list from any of the paths above shows the info dialog
                            // instead of the child dialog.
                            if(detaillist.size()<=0){
                                getInfoDialog("Child not available.");
                            }else {
                                final Dialog viewDialog1123 = new Dialog(getActivity());
                                // Dims the activity behind the dialog; the title feature is
                                // removed before setContentView, as Android requires.
                                viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                viewDialog1123.requestWindowFeature((int) Window.FEATURE_NO_TITLE);
                                LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView1123 = li.inflate(R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                // The size is set after setContentView so the dialog fills the
                                // screen.
                                viewDialog1123.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                viewDialog1123.show();

                                TextView texttitle110 = ((TextView) dialogView1123.findViewById(R.id.texttitle110));
                                final EditText EditText01 = ((EditText) dialogView1123.findViewById(R.id.EditText01));
                                Button rechbtnhghtariff = ((Button) dialogView1123.findViewById(R.id.rechbtnhghtariff));
                                ListView listView33 = ((ListView) dialogView1123.findViewById(R.id.ListView01));

                                EditText01.setText("");

                                texttitle110.setText(mmm+" - "+unm);

                                // The same list is passed as both the shown list and the master
                                // list; filtering later replaces only the shown list, so the
                                // master list keeps every child.
                                final ChildAdapter adapterChild = new ChildAdapter(getActivity(), detaillist, detaillist,viewDialog1123,usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();

                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String fil = EditText01.getText().toString().trim();
                                        // An empty search box sends the marker -, which
                                        // RecordFilter treats as show all, e.g. clearing ram from
                                        // the box and pressing the button restores the full list.
                                        if (fil.length() <= 0) adapterChild.getFilter().filter("-");
                                        else adapterChild.getFilter().filter(fil);
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        };
        grabcouponThread.start();
    }
    /**
     * Shows a non-cancelable message dialog titled Info; OK and Cancel both dismiss it, so the
     * user must tap one of them to close it, and the message scrolls when it is long.
     */
    private void getInfoDialog(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        textTitle.setText("Info");
        TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textmsg.setText(message);
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);
        final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lists one level of child accounts inside the dialog from doRequestChildTree. items is the
     * list on screen and items22 the full list the filter searches; the dialog is kept so a
     * drill-down can close it before the next level opens.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;

        /**
         * Level counter from doRequestChildTree; all rows of this adapter share it, and each
         * drill-down click lowers it by one.
         */
        private int usertyp;
        private Dialog viewDialog112344;

        public ChildAdapter(Activity activity123, List<ChildListModel> detaillist, List<ChildListModel> detaillist22,Dialog viewDialog1123,int usertyp22) {
            this.activity = activity123;
            this.items = detaillist;
            usertyp=usertyp22;
            items22 = detaillist22;
            viewDialog112344=viewDialog1123;
            inflater = (LayoutInflater) activity123.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        /**
         * Created on first use and then reused, so successive searches go through the same Filter
         * instance.
         */
        private Filter fRecords;

        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            final ChildListModel vmp;

            if (convertView == null) {
                // Rows are inflated without a parent, and since this adapter keeps no holder, the
                // views are looked up again on every bind.
                vi = inflater.inflate(R.layout.childtreelistrow, null);
            }

            TextView spinnerTarget1 = (TextView) vi.findViewById(R.id.spinnerTarget1);

            Button btntransfer=(Button)vi.findViewById(R.id.btntransfer);
            Button btnchild=(Button)vi.findViewById(R.id.btnchild);

            vmp = (ChildListModel) items.get(position);
            String nmm=vmp.getUserName()+" ("+vmp.getFirstName()+" "+vmp.getLastName()+")";

            spinnerTarget1.setText(nmm +"\n"+vmp.getMobileNo()+"\n"+vmp.getBalance());

            // Above level 1 only the drill-down button shows; at level 1 both buttons are hidden,
            // and rows reached from the main list start at 1.
            if(usertyp>1){
                btnchild.setVisibility(View.VISIBLE);
                btntransfer.setVisibility(View.GONE);
            }else{
                btnchild.setVisibility(View.GONE);
                btntransfer.setVisibility(View.GONE);
            }

            btnchild.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Lowers the shared counter before the next request, e.g. level 3 becomes 2,
                    // so that level's rows still show the button and the level after that shows
                    // none.
                    usertyp=usertyp-1;

                    String mmm=vmp.getMobileNo();
                    String idd=vmp.getUserId();
                    String unm=vmp.getUserName();

                    // The current dialog is closed first, so only one level is on screen at a
                    // time.
                    viewDialog112344.dismiss();
                    try {
                        doRequestChildTree(usertyp,idd,mmm,unm);
                    } catch (Exception e) {
                    }
                }
            });


            return vi;
        }

        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<ChildListModel> fRecords = null;
                if (constraint != null && !constraint.equals("-")) {
                    fRecords = new ArrayList<ChildListModel>();
                    for (ChildListModel s : items22) {
                        if (s.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())||
                                s.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase())||
                                s.getLastName().toUpperCase().contains(constraint.toString().toUpperCase())||
                                s.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            fRecords.add(s);
                        }
                    }
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {
                    fRecords = items22;
                    results.values = fRecords;
                    results.count = fRecords.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count == 0) {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }

    }
}
