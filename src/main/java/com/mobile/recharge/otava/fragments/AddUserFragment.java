/*
 * Lets the signed-in account create a child user, under itself or under a user picked from its
 * child tree. The name and 10-digit number can be typed, or the number taken from the phone's
 * contacts. The create button runs two confirmations, builds a request URL and sends an HTTP GET
 * on a background thread, then shows the server's reply. The search icon loads the account's
 * children into a searchable list dialog. SELECT in that list sets the parent fields unmforuser,
 * umobforuser and uidforuser, and a child's own button opens the next level through
 * doRequestChildTree. Whether uidforuser is empty decides which request form the create step
 * sends. Each network call hands its result back through a Handler created on the calling thread.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.ChildListModel;
import com.mobile.recharge.otava.model.ContactBean;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddUserFragment extends androidx.fragment.app.Fragment implements View.OnClickListener {
    private String TAG = "CreditReportFragment";
    /**
     * Root of the inflated layout, set in onCreateView before initComponent looks views up in it.
     * Inside onClick a parameter with the same name shadows this field, so the comparisons there
     * test the clicked view.
     */
    View view;
    Dialog progressDialog;
    private EditText et_uname;
    ImageView ivicon;
    AppCompatImageView serch;
    Toolbar toolbar;
    AppCompatImageView phonebok;
    private EditText customer_number;
    Button btn_createuser;

    /**
     * username is set in the create-button branch to the trimmed, URL-encoded name, used only for
     * the empty check there. mob holds the trimmed number for the 10-character check.
     */
    String username, mob,email,city;

    private TextView textundercreate, textundercreatedelete;
    private ArrayAdapter<String> adapterc;
    /**
     * listc and nameListc are rebuilt together on each contact pick, one entry per phone row.
     * nameListc holds the "name\nphone" strings that the list shows and the click handler parses.
     */
    private List<ContactBean> listc = new ArrayList<>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Scratch values for a contact pick. cnumberc keeps the clicked row text from the newline
     * onward, and fetchednumberc the digits taken from it.
     */
    String cnumberc = "";
    String fetchednumberc = "";
    /**
     * Parent chosen for the next child. An empty uidforuser means the signed-in account is the
     * parent. SELECT in ChildAdapter fills all three, and they are reset to the signed-in account
     * after each create and by the textundercreatedelete tap.
     */
    private String usertype, unmforuser = "", umobforuser = "", uidforuser = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment framework adds the
        // returned view. initComponent must run after this line because it reads views from
        // this.view.
        view = inflater.inflate(R.layout.fragment_user, container, false);
        initComponent();


        return view;
    }

    /**
     * Finds the widgets, sets the starting parent label and routes every clickable widget to this
     * fragment's onClick.
     */
    private void initComponent() {

        ivicon=(ImageView)view.findViewById(R.id.ivicon);
        et_uname=(EditText)view.findViewById(R.id.et_uname);
        phonebok=(AppCompatImageView)view.findViewById(R.id.phonebok);
        serch=(AppCompatImageView)view.findViewById(R.id.serch);
        customer_number=(EditText)view.findViewById(R.id.customer_number);
        btn_createuser=(Button)view.findViewById(R.id.btn_createuser);
        textundercreate = (TextView) view.findViewById(R.id.textundercreate);
        textundercreatedelete = (TextView) view.findViewById(R.id.textundercreatedelete);

        // Starts with the signed-in mobile as parent. unmforuser is still "" at this point, so the
        // label shows an empty UserName.
        umobforuser = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
        textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=");
        btn_createuser.setOnClickListener(this);
        phonebok.setOnClickListener(this);
        serch.setOnClickListener(this);
        textundercreatedelete.setOnClickListener(this);


        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view == serch) {

            // Fills the placeholders of AppUtils.GETCHILD_URL_PARAMETERS with the stored PIN, the
            // mobile and the value from AppUtilsCommon.getiIMEI. replaceAll reads its first
            // argument as a regex and gives "$" and "\" special meaning in the replacement, so
            // values containing those characters change the result.
            String parameter = new String(AppUtils.GETCHILD_URL_PARAMETERS);
            parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO));
            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPrefsdd.getString("", "");
            // Stored user name of the signed-in account, used only as the list dialog title.
            String unm11 = sharedPrefsdd.getString("un_name", "");
            try {
                // A usertype of 0 starts the depth count that the child buttons decrease. Any
                // exception thrown while starting the request is ignored.
                doRequestChild(parameter, 0, PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO),unm11);
            } catch (Exception e) {

            }
        }
        if (view == textundercreatedelete) {
            // Puts the parent back to the signed-in account and clears any chosen id, so the next
            // create takes the message-command path.
            unmforuser = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("un_name", "");
            umobforuser = PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO);
            uidforuser = "";
            textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=");
        }
        if(view==phonebok) {

            // Opens the contact picker, which writes the chosen number into customer_number. The
            // returned string is ignored.
            FetchFromContact(customer_number);
        }
        if (view == ivicon) {
            // The icon closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
        if(view==btn_createuser) {


            // Encoding keeps an empty name empty, so the length check still catches a blank field.
            // The encoded value is not sent, because createConfirmDialog reads the field again.
            username = URLEncoder.encode(et_uname.getText().toString().trim());
            mob = customer_number.getText().toString().trim();
            if (username.length()==0)
            {
                Toast.makeText(getActivity(), "Invalid Username.", Toast.LENGTH_LONG).show();
                return;
            }
            // Only the length is checked here, for exactly 10 characters; non-digits pass this
            // test.
            if(mob.length()!=10)
            {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                return;
            }

            createConfirmDialog();
        }
    }
    /**
     * Shows the first yes/no prompt. On confirm it reads the fields again and checks them more
     * strictly: a one-character name passes the earlier check but fails here. It then chooses the
     * request form from uidforuser and clears the form and parent choice. The built URL and text
     * go on to createConfirmDialog1. Cancel only closes the prompt.
     */
    private void createConfirmDialog() {

        new KAlertDialog(getActivity())
                .setTitleText("Confirm")
                .setContentText("Are you sure want to create user ?")
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();

                        String userName = et_uname.getText().toString().trim();
                        // Written to the field declared further down in this class, so the last
                        // checked number stays available after the dialog.
                        mobileNo = customer_number.getText().toString().trim();

                        if (userName.length() <= 1) {
                            Toast.makeText(getActivity(), "Invalid Username", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mobileNo.length() != 10) {
                            Toast.makeText(getActivity(), "Invalid Mobileno", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        // Signed-in user name, copied into unmforuser below when the parent is
                        // reset.
                        String unm = sharedPrefsdd.getString("un_name", "");




                        // With no chosen parent id, the request is a text command sent for the
                        // signed-in mobile rather than the CreateUser call.
                        if (uidforuser.equalsIgnoreCase("")) {

                            // Summary shown in the second confirmation. Spaces in the new name
                            // become underscores, e.g. "new user" is shown as "new_user".
                            String mess = "You are creating Child under\nMobile=" + umobforuser + "\nUserName=" + unmforuser
                                    + "\n\nNew Child Details\nMobile=" + mobileNo + "\nUserName=" + userName.replace(" ", "_");

                            // Space-separated command of name, number and PIN, e.g. "RegAc
                            // new_user 9876543210 1234". It goes into the message parameter
                            // URL-encoded, so spaces travel as "+".
                            String showconfirmstr = "RegAc " + userName.replace(" ", "_") + " " + mobileNo + " " + PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN);
                            String URL = new String("https://recharge-portal.example/ReCharge/APIs.aspx?");
                            String parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                            parameter = parameter.replaceAll("<message>", URLEncoder.encode(showconfirmstr));
                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO));

                            // Form and parent state are cleared before the second confirmation,
                            // with the URL already built. Cancelling that dialog still loses the
                            // typed values and the selected parent.
                            customer_number.setText("");
                            et_uname.setText("");
                            unmforuser = unm;
                            umobforuser = PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO);
                            uidforuser = "";
                            textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=" + unmforuser);
                            createConfirmDialog1(mess, URL + parameter);
                        } else {


                            String mess = "You are creating Child under\nMobile=" + umobforuser + "\nUserName=" + unmforuser
                                    + "\n\nNew Child Details\nMobile=" + mobileNo + "\nUserName=" + userName.replace(" ", "_");
                            // Form used when a parent was selected: it carries the parent's id and
                            // mobile plus the new name and number. Those four values are
                            // URL-encoded, while the PIN, own mobile and auth key are inserted as
                            // they are.
                            String parameter = new String("https://recharge-portal.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");
                            parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN));
                            parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO));
                            parameter = parameter.replaceAll("<pid>", URLEncoder.encode(uidforuser));
                            parameter = parameter.replaceAll("<pmob>", URLEncoder.encode(umobforuser));
                            parameter = parameter.replaceAll("<uname>", URLEncoder.encode(userName.replace(" ", "_")));
                            parameter = parameter.replaceAll("<umob>", URLEncoder.encode(mobileNo));
                            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                            customer_number.setText("");
                            et_uname.setText("");
                            unmforuser = unm;
                            umobforuser = PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO);
                            uidforuser = "";
                            textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=" + unmforuser);
                            // Only parameter is passed: here it already holds the full CreateUser
                            // URL, unlike the other branch, which joins base and query.
                            createConfirmDialog1(mess, parameter);
                        }

                    }
                })
                .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();

                    }
                })
                .show();
    }

    /**
     * Last mobile number read by the confirm handler. It is declared after its first use, which
     * Java allows for fields.
     */
    private String mobileNo="";

    /**
     * Second confirmation: a titleless custom dialog showing the summary. CONFIRM starts doRequest
     * with the prepared URL and then closes the dialog, even when starting the request threw.
     */
    private void createConfirmDialog1(String message, final String url) {


        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView texttitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
        texttitle.setText("Confirm Details");

        // Mask the PIN wherever it appears in the shown message
        String maskedPw = "";
        // Builds one "*" per PIN character, e.g. PIN "1234" gives "****". Only occurrences
        // preceded by a space are replaced, so a PIN joined directly to other text stays visible.
        for (int j = 0; j < PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
            maskedPw = maskedPw + "*";
        }
        String msg = message.replace(" " + PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN), " " + maskedPw);
        TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        textmsg.setText(msg);
        // Back and outside touches do nothing, so the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
        buttonOK.setText("CONFIRM");
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // doRequest only starts a thread and returns. This catch covers failures while
                    // starting it, not the network call, whose errors are handled inside the
                    // thread.
                    doRequest(url);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
        Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a progress dialog and starts a worker that pauses about 300 ms and then performs the
     * GET. The worker posts message 2 to a Handler, which closes the progress dialog and shows the
     * reply. The Handler is created while the Thread object is built, on the calling UI thread, so
     * handleMessage runs there.
     */
    private void doRequest(final String message) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread = new Thread() {
            // Written by the worker and read by the handler. Sending the message after the
            // assignment gives the handler the finished value.
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // Once the fragment is detached, getActivity returns null, so the reply is
                    // dropped instead of building dialogs on a missing context.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 1:
                            break;

                        case 2:
                            progressDialog.dismiss();

                            String spli = "\n------------------------\n";


                            // The server marks line breaks with "</br>", and each one becomes a
                            // dashed separator line. For example, "OK</br>Created" shows as "OK",
                            // a dashed line, then "Created".
                            res = res.replace("</br>", spli);
                            getInfoDialog(res);
                            break;
                        default:
                            break;
                    }
                }
            };

            @Override
            public void run() {
                int waited = 0;
                // Three 100 ms sleeps give a fixed delay of about 300 ms before the request. An
                // interrupt ends the wait early and the request still runs.
                while (waited < 300) {
                    try {
                        sleep(100);
                        waited += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                try {
                    // If the GET throws, res stays "" and the info dialog opens with empty text.
                    res = CustomHttpClient.executeHttpGet(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message grpresp = Message.obtain();
                // The handler looks only at what == 2. The "text" bundle entry is not read by the
                // handler shown.
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        thread.start();


    }
    /**
     * Fetches the signed-in account's children from url, parses them on the UI thread and shows
     * them in a full-screen, searchable list built on ChildAdapter. mobile and unm11 only set the
     * dialog title, and usertyp is passed to the adapter as the starting depth.
     */
    private void doRequestChild(final String url,final int usertyp, final String mobile, final String unm11) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread = new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 1:
                            break;

                        case 2:
                            progressDialog.dismiss();

                            String result1 = "";
                            String data1 = "";
                            List<ChildListModel> detaillist = new ArrayList<ChildListModel>();


                            // An empty or failed response leaves the list empty, which leads to
                            // the "Child not available." dialog below.
                            if (res == null || res.equals("")) {
                                detaillist.clear();
                            } else {
                                try {
                                    // The reply is one JSON object. Wrapping it in brackets parses
                                    // it as a one-element array, and if several elements appear,
                                    // the last one's Status and Data win.
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        data1 = jo.getString("Data").trim();
                                    }
                                    // Only a Status of "True", in any letter case, is accepted.
                                    // Data is itself JSON array text and is parsed a second time,
                                    // e.g. "[{\"UserId\":\"7\",...}]".
                                    if (result1.equalsIgnoreCase("True")) {
                                        detaillist.clear();
                                        JSONArray ja1 = new JSONArray(data1);
                                        for (int i = 0; i < ja1.length(); i++) {
                                            JSONObject jo = ja1.getJSONObject(i);
                                            ChildListModel mcc = new ChildListModel();
                                            // getString throws when a key is missing. A child
                                            // without UserId, UserName, FirstName, LastName or
                                            // MobileNo drops the whole list through the outer
                                            // catch, while a missing Balance only becomes "0".
                                            mcc.setUserId(jo.getString("UserId").trim());
                                            mcc.setUserName(jo.getString("UserName").trim());
                                            mcc.setFirstName(jo.getString("FirstName").trim());
                                            mcc.setLastName(jo.getString("LastName").trim());
                                            mcc.setMobileNo(jo.getString("MobileNo").trim());
                                            try {
                                                mcc.setBalance(jo.getString("Balance").trim());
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
                            }


                            // Any failure path (no reply, Status not "True", parse error) and an
                            // empty Data array all end here.
                            if (detaillist.size() <= 0) {
                                getInfoDialog("Child not available.");
                            } else {

                                final Dialog viewDialog1123 = new Dialog(getActivity());
                                // The dialog dims the screen behind it and is sized to fill the
                                // window after its content is set.
                                viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView1123 = inflater.inflate(R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                viewDialog1123.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                viewDialog1123.show();
                                TextView texttitle110 = (TextView) dialogView1123.findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText) dialogView1123.findViewById(R.id.EditText01);
                                Button rechbtnhghtariff = (Button) dialogView1123.findViewById(R.id.rechbtnhghtariff);
                                ListView listView33 = (ListView) dialogView1123.findViewById(R.id.ListView01);
                                EditText01.setText("");
                                texttitle110.setText(mobile + " - " + unm11);
                                // The same list is passed as both the displayed list and the
                                // source list. Filtering later swaps in new lists for display, so
                                // the source keeps every child.
                                final AddUserFragment.ChildAdapter adapterChild = new AddUserFragment.ChildAdapter(getActivity(), detaillist, detaillist, viewDialog1123, usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();

                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String fil = EditText01.getText().toString().trim();
                                        // An empty search sends "-", which RecordFilter treats as
                                        // "show all". As a side effect, searching for a literal
                                        // "-" also shows the whole list.
                                        if (fil.length() <= 0) {
                                            adapterChild.getFilter().filter("-");
                                        } else {
                                            adapterChild.getFilter().filter(fil);
                                        }

                                    }
                                });




                            }
                            break;
                        default:
                            break;
                    }
                }
            };

            @Override
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }


                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        thread.start();


    }

    /**
     * Row adapter for a child list. It is an inner class because its buttons write the fragment's
     * parent fields and call doRequestChildTree. items is what is shown and items22 is the full
     * list that every filter pass starts from.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;
        private LayoutInflater inflater;
        private Dialog viewDialog112344;
        private Filter fRecords;
        /**
         * Depth counter received from the caller. It is decreased on each drill-down and passed on
         * to the next adapter.
         */
        private int usertyp;

        /**
         * Case-insensitive substring search over user name, first name, last name and mobile, e.g.
         * "98" keeps every child whose mobile contains 98. null or "-" restores the full list.
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.equals("-")) {
                    List<ChildListModel> fRecords = items22;
                    results.values = fRecords;
                    results.count = fRecords.size();
                } else {
                    List<ChildListModel> fRecords = new ArrayList<ChildListModel>();
                    for (ChildListModel s : items22) {
                        if (s.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) || s.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase()) || s.getLastName().toUpperCase().contains(constraint.toString().toUpperCase()) || s.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            fRecords.add(s);
                        }
                    }
                    results.values = fRecords;
                    results.count = fRecords.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Both branches do the same thing: the result replaces items and the list redraws,
                // so zero matches shows an empty list.
                if (results.count == 0) {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }

        public ChildAdapter(Activity a, List<ChildListModel> detaillist, List<ChildListModel> detaillist22, Dialog viewDialog1123, int userType) {
            activity = a;
            items = detaillist;
            usertyp = userType;
            items22 = detaillist22;
            viewDialog112344 = viewDialog1123;
            inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Counts the filtered list, so rows follow the last search.
         */
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Creates the filter on first use and returns the same one afterwards.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();
            return fRecords;
        }

        /**
         * Reuses convertView when given. The listeners are bound again on every call, so a
         * recycled row acts on the child now at its position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.childtreelistrow, null);

            TextView spinnerTarget1 = (TextView) vi.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            Button btnchild = (Button) vi.findViewById(R.id.btnchild);
            final ChildListModel vmp = items.get(position);
            btntransfer.setText("SELECT");
            String nmm = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";
            // Row text is "username (first last)", then the mobile, then the balance, on three
            // lines.
            spinnerTarget1.setText(nmm + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());
            btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mmm = vmp.getMobileNo();
                    String idd = vmp.getUserId();
                    String unm = vmp.getUserName();
                    unmforuser = unm;
                    umobforuser = mmm;
                    uidforuser = idd;
                    try {
                        textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=" + unmforuser);
                    } catch (Exception e) {

                    }
                    viewDialog112344.dismiss();
                }
            });
            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changes the adapter's own field, so each drill-down started from the same
                    // list lowers the value again. The lowered value goes to the next list.
                    usertyp -= 1;
                    String mmm = vmp.getMobileNo();
                    String idd = vmp.getUserId();
                    String unm = vmp.getUserName();
                    // Closes the current level before the next one loads. doRequestChildTree opens
                    // a new dialog, or the "Child not available." message.
                    viewDialog112344.dismiss();


                    try {

                        doRequestChildTree(usertyp, idd, mmm, unm);
                    } catch (Exception e) {

                    }
                }
            });
            return vi;
        }
    }


    /**
     * Same flow as doRequestChild, but for one child's subtree. The worker builds the tree URL
     * from the PIN, the signed-in mobile, idd and mmm, then performs the GET. The reply goes
     * through the same parsing and list dialog, titled with mmm and unm, and usertyp is passed on
     * as the new depth.
     */
    private void doRequestChildTree(final int usertyp,final String idd,final String mmm,final String unm) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread = new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 1:
                            break;

                        case 2:
                            progressDialog.dismiss();

                            String result1 = "";
                            String data1 = "";
                            List<ChildListModel> detaillist = new ArrayList<ChildListModel>();


                            if (res == null || res.equals("")) {
                                detaillist.clear();
                            } else {
                                try {
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        data1 = jo.getString("Data").trim();
                                    }
                                    if (result1.equalsIgnoreCase("True")) {
                                        detaillist.clear();
                                        JSONArray ja1 = new JSONArray(data1);
                                        for (int i = 0; i < ja1.length(); i++) {
                                            JSONObject jo = ja1.getJSONObject(i);
                                            ChildListModel mcc = new ChildListModel();
                                            mcc.setUserId(jo.getString("UserId").trim());
                                            mcc.setUserName(jo.getString("UserName").trim());
                                            mcc.setFirstName(jo.getString("FirstName").trim());
                                            mcc.setLastName(jo.getString("LastName").trim());
                                            mcc.setMobileNo(jo.getString("MobileNo").trim());
                                            try {
                                                mcc.setBalance(jo.getString("Balance").trim());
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
                            }


                            if (detaillist.size() <= 0) {
                                getInfoDialog("Child not available.");
                            } else {
                                final Dialog viewDialog1123 = new Dialog(getActivity());
                                viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView1123 = inflater.inflate(R.layout.contactsearchh, null);
                                viewDialog1123.setContentView(dialogView1123);
                                viewDialog1123.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                viewDialog1123.show();
                                TextView texttitle110 = (TextView) dialogView1123.findViewById(R.id.texttitle110);
                                final EditText EditText01 = (EditText) dialogView1123.findViewById(R.id.EditText01);
                                Button rechbtnhghtariff = (Button) dialogView1123.findViewById(R.id.rechbtnhghtariff);
                                ListView listView33 = (ListView) dialogView1123.findViewById(R.id.ListView01);
                                EditText01.setText("");
                                texttitle110.setText(mmm + " - " + unm);
                                final AddUserFragment.ChildAdapter adapterChild = new AddUserFragment.ChildAdapter(getActivity(), detaillist, detaillist, viewDialog1123, usertyp);
                                listView33.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();

                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String fil = EditText01.getText().toString().trim();
                                        if (fil.length() <= 0) {
                                            adapterChild.getFilter().filter("-");
                                        } else {
                                            adapterChild.getFilter().filter(fil);
                                        }

                                    }
                                });



                            }
                            break;
                        default:
                            break;
                    }
                }
            };

            @Override
            public void run() {
                try {
                    // The URL is built inside the worker, so an exception while filling it falls
                    // into the same catch and shows as "Child not available.".
                    String parameter = new String("https://recharge-portal.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<uid>", idd);
                    parameter = parameter.replaceAll("<umob>", mmm);
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }


                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        thread.start();


    }
    /**
     * Message-only dialog with an empty title, whose one confirm button closes it.
     */
    private void getInfoDialog(String message) {
        new KAlertDialog(getActivity())

                .setTitleText("")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();


                    }
                })

                .show();
    }
    /**
     * Opens a full-screen picker listing every phone row from the contacts provider, so a contact
     * with two numbers appears twice. Tapping a row writes its last 10 digits into edt. The return
     * happens as soon as the dialog opens, so it gives cnumberc from an earlier pick or "", not
     * the coming choice.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog viewDialog1123 = new Dialog(getActivity());
        viewDialog1123.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialog1123.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView1123 = inflater.inflate(R.layout.contactsearch, null);
        viewDialog1123.setContentView(dialogView1123);
        viewDialog1123.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        viewDialog1123.show();
        ListView listView = (ListView) dialogView1123.findViewById(R.id.ListView01);
        this.listc.clear();
        this.nameListc.clear();
        // A null projection and selection ask for all columns of all phone rows. Reading them
        // needs the contacts read permission, and the provider throws SecurityException without
        // it.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contact = new ContactBean();
            contact.setName(name);
            contact.setPhoneNo(phone);
            this.listc.add(contact);
            this.nameListc.add(name + '\n' + phone);
        }
        cursor.close();
        // The list shows nameListc in cursor order. The text filter works on the same
        // "name\nphone" strings through ArrayAdapter's built-in filter.
        listView.setAdapter(this.adapterc = new ArrayAdapter(getActivity(), R.layout.contactrow, this.nameListc));
        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {


                // Keep only the digits after the name line, trimmed to the last 10
                cnumberc = ((TextView) itemView).getText().toString();
                // Example: row "Home\n+91 98765 43210" gives "\n+91 98765 43210", then the digits
                // "919876543210" (12 long). The last 10 are "9876543210". Each row contains the
                // newline because the rows are built that way above.
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                viewDialog1123.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Only the digit scratch value is cleared. cnumberc keeps the clicked row's number
                // text, which is what the next call returns.
                fetchednumberc = "";

            }
        });

        EditText inputSearch = (EditText) dialogView1123.findViewById(R.id.EditText01);
        inputSearch .addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, narrowing the list as the user types.
                adapterc.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        if (!(this.listc == null || this.listc.size() == 0)) {
            // Orders listc by name. nameListc, which the list displays, keeps the cursor order it
            // was added in.
            Collections.sort(this.listc, new Comparator<ContactBean>() {
                public int compare(ContactBean b1, ContactBean b2) {
                    int num = b1.getName().compareTo(b2.getName());
                    return num;
                }
            });
        }
        return cnumberc;
    }

    /**
     * Removes every non-digit character, e.g. "+91 (987) 65" becomes "9198765". Input with no
     * digits returns "".
     */
    public String SplRemoverInt(String paramString) {
        return paramString.replaceAll("[^\\d]", "");
    }


}
