/*
 * Files a complaint against a recharge. The ButterKnife-bound button handler checks both fields
 * and builds a request URL. The URL's message parameter joins a keyword, the encoded recharge ID,
 * the stored PIN and the encoded remark with "+" separators. A confirmation dialog shows the same
 * text with the PIN masked. On OK, Downloader fetches the reply and shows it in an info dialog,
 * then both fields are cleared. progressDialog is shared by the click handler, both dialog
 * callbacks and the task: it is shown before confirmation, and only the task's onPostExecute hides
 * it after a successful OK.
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

public class ComplainFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    View view;
    ImageView ivicon;
    Toolbar toolbar;
    /**
     * Bound by ButterKnife.bind in onCreateView through ComplainFragment_ViewBinding, so these
     * fields are null before binding and after unbind.
     */
    @BindView(R.id.edit_recharge)
    EditText  editRecharge;
    @BindView(R.id.edit_remarks)
    EditText editRemarks;
    @BindView(R.id.button_complaint)
    Button buttonComplaint;
    Dialog progressDialog;
    /**
     * Both are set by the button handler; the OK callback reads url when it is tapped.
     */
    String url,Message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_complaintnew,container,false);
        // Must come before initComponent and any use of the bound fields.
        ButterKnife.bind(this, view);
        initComponent();
        return view;
    }

    private void initComponent(){
        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        // The icon goes to the View-taking onClick, while the complaint button reaches the
        // no-argument overload through the binding.
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v== ivicon){
            getActivity().finish();
        }
    }

    @OnClick(R.id.button_complaint)
    public void onClick() {
        // The checks use the raw text length, so whitespace-only input passes here even though the
        // value sent is trimmed: "  " has length 2 but is sent as an empty value.
        if (editRecharge.getText().length()<=0){
            Toast.makeText(getActivity(), "Please Enter Recharge Id", Toast.LENGTH_SHORT).show();
        }else if (editRemarks.getText().length()<=0){
            Toast.makeText(getActivity(), "Please Enter Recharge Remark", Toast.LENGTH_SHORT).show();
        }else if (editRecharge.getText().length()>0 && editRemarks.getText().length()>0){
            // The progress dialog is shown before the confirmation and is dismissed if the user
            // cancels or no network is available.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
            // Only the typed values pass through URLEncoder, which turns spaces into "+". The
            // literal "+" signs split the message into words: ID 12345 and remark "not credited"
            // give message=com+12345+<stored PIN>+not+credited.
            url = "https://recharge-api.example/ReCharge/APIs.aspx?Mob=" +
                    PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) +
                    "&message=com+" + encodeQueryValue(editRecharge.getText().toString().trim()) +
                    "+" + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)) +
                    "+" + encodeQueryValue(editRemarks.getText().toString().trim())
                    + "&source=ANDROID";
            // The PIN is masked in the text shown to the user
            Message = "com " + editRecharge.getText().toString().trim() +
                    " **** "+editRemarks.getText().toString().trim();
            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(
                    getActivity());
            alertDialog2.setTitle("Confirm Details");
            alertDialog2.setMessage(Message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The network is checked only when OK is tapped. On success the
                            // progress dialog stays up until Downloader's onPostExecute.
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
                            // Both the progress dialog and the confirmation are dismissed, so
                            // nothing is left on screen after a cancel.
                            progressDialog.dismiss();
                            dialog.dismiss();
                        }
                    });
            AlertDialog Alert = alertDialog2.create();
            Alert.show();
        }

    }

    /**
     * UTF-8 is a charset every Java platform must support, so the catch should not run; it is
     * rethrown unchecked to keep callers free of checked exceptions.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A non-static inner class, so it reaches the fragment's progressDialog, bound fields and
     * getActivity directly.
     */
    class Downloader extends AsyncTask<String, Void, String>{
        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread; the text from Download.getText goes unchanged to
            // onPostExecute.
            return Download.getText(params[0]);
        }
        @Override
        protected void onPostExecute(String result){
            // After detaching, it returns before hiding the progress dialog or building the info
            // dialog.
            if (getActivity() == null) {
                return;
            }
            // hide() only makes the progress dialog invisible; the Dialog object is not dismissed.
            progressDialog.hide();
            System.out.println("------>recharge"+result);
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
            // The inputs are cleared whatever the server replied, so a rejected complaint must be
            // typed again.
            editRemarks.setText("");
            editRecharge.setText("");
            AlertDialog Alert = alertDialog2.create();
            Alert.show();
        }
    }
}
