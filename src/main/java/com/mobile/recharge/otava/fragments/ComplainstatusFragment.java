/*
 * Asks the server for the status of a complaint. The ButterKnife-bound button handler checks the
 * complaint ID field and builds a request URL. The URL's message parameter joins a keyword, the
 * encoded ID and the stored PIN. A confirmation dialog shows the same text with the PIN masked. On
 * OK, with a network, Downloader fetches the reply, hides the progress dialog and shows the reply
 * in an info dialog, then clears the field. progressDialog is shared by the click handler, both
 * dialog callbacks and the task, and it is shown before the user confirms.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.webservices.Download;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ComplainstatusFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    View view;
    ImageView ivicon;
    Toolbar toolbar;
    /**
     * Filled by ButterKnife.bind in onCreateView; null until then.
     */
    @BindView(R.id.edit_complaint)
    EditText editComplaint;
    @BindView(R.id.button_complaintok)
    Button buttonComplaintok;
    Dialog progressDialog;
    /**
     * Set by the button handler; the OK callback passes url to Downloader.
     */
    String url,Message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_complaintnewsatus,container,false);
        ButterKnife.bind(this, view);
        initComponent();
        return view;
    }

    private void initComponent(){
        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        // The icon uses the View-taking onClick, while the OK button reaches the no-argument
        // overload through ButterKnife.
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v== ivicon){
            getActivity().finish();
        }
    }

    @OnClick(R.id.button_complaintok)
    public void onClick() {
        // The raw text length is checked, so whitespace alone passes even though the trimmed,
        // possibly empty value is what is sent.
        if (editComplaint.getText().length()<=0){
            Toast.makeText(getActivity(), "Please Enter Complaint Id", Toast.LENGTH_SHORT).show();
        }else{
            // The progress dialog is shown before confirming and is dismissed if the user cancels.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
            // Only the typed ID is URL-encoded, and "+" separates the words: ID 77 gives
            // message=comstatus+77+<stored PIN>.
            url = "https://recharge-api.example/ReCharge/APIs.aspx?Mob=" +
                    PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) +
                    "&message=comstatus+" + encodeQueryValue(editComplaint.getText().toString().trim()) +
                    "+" + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    + "&source=ANDROID";
            // The PIN is masked in the text shown to the user
            Message = "comstatus " + editComplaint.getText().toString().trim()+" ****";
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                    getActivity());
            alertDialog2.setTitle("Confirm Details");
            alertDialog2.setMessage(Message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The network is checked when OK is tapped; if it is missing, the
                            // progress dialog is dismissed and only a toast is shown.
                            if (!AppUtils.isNetworkAvailable(getActivity())) {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                new Downloader().execute(url);
                            }
                        }
                    });
            alertDialog2.setNegativeButton("CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the progress dialog shown before confirmation together with
                            // the confirmation itself.
                            progressDialog.dismiss();
                            dialog.dismiss();
                        }
                    });
            AlertDialog Alert = alertDialog2.create();
            Alert.show();
        }

    }

    /**
     * UTF-8 is a charset every Java platform must support, so the checked exception is rethrown
     * unchecked and should not occur.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An inner class, so it can use the fragment's progressDialog, editComplaint and getActivity.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; the reply goes unchanged to onPostExecute.
            return Download.getText(params[0]);
        }
        @Override
        protected void onPostExecute(String result) {
            // Hidden before the detached check, so the indicator disappears even when no info
            // dialog can be shown.
            progressDialog.hide();
            System.out.println("------>recharge" + result);
            if (getActivity() == null) {
                return;
            }
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                    getActivity());
            alertDialog2.setTitle("Info");
            // Setting Dialog Message
            alertDialog2.setMessage(result)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            // The ID field is cleared whatever the reply says.
            editComplaint.setText("");
            AlertDialog Alert = alertDialog2.create();
            Alert.show();
        }
    }
}
