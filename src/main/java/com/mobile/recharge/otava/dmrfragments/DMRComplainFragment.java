/*
 * Lets the user file a complaint against a recharge by entering its id and a remark, then sends it
 * to the recharge web API as a "com" command. The click handler builds the request URL from the
 * stored mobile number and PIN plus the URL-encoded inputs and keeps it in the url field. It then
 * shows a confirmation whose text has the PIN replaced by asterisks. OK runs Downloader on that
 * URL, and Downloader's onPostExecute shows the server's reply and clears both inputs. The
 * progressDialog field is shared by the click handler, the cancel button, the no-network branch
 * and onPostExecute, all of which hide it.
 */
package com.mobile.recharge.otava.dmrfragments;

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

public class DMRComplainFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    View view;
    ImageView ivicon;
    /**
     * Created when a valid submission starts; a second submission replaces the reference, so only
     * the latest dialog is hidden later.
     */
    Dialog progressDialog;
    /**
     * url is written in onClick() and read later by the OK listener, so it always holds the most
     * recently composed request.
     */
    String url, Message;
    @BindView(R.id.edit_recharge)
    EditText editRecharge;
    @BindView(R.id.edit_remarks)
    EditText editRemarks;
    @BindView(R.id.button_complaint)
    Button buttonComplaint;
    Toolbar toolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_complaintnew, container, false);
        // Fills editRecharge, editRemarks and buttonComplaint and wires the button to onClick();
        // those fields stay null until this runs.
        ButterKnife.bind(this, view);
        initComponent();
        return view;
    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        ivicon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the ivicon view is handled; tapping it closes the whole host activity, not just
        // this fragment.
        if (v == ivicon) {
            getActivity().finish();
        }
    }



    @OnClick(R.id.button_complaint)
    public void onClick() {
        // Lengths are checked before trimming, so text made only of spaces passes and is then sent
        // as an empty value.
        if (editRecharge.getText().length() > 0) {
            if (editRemarks.getText().length() <= 0) {
                Toast.makeText(getActivity(), "Please Enter Recharge Remark", Toast.LENGTH_SHORT).show();
            } else if (editRecharge.getText().length() > 0 && editRemarks.getText().length() > 0) {
                // The progress dialog appears before the user confirms and stays visible until
                // CANCEL, the no-network branch or onPostExecute hides it.
                progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                // The message parts are joined with "+", and user text is encoded so its spaces
                // also become "+"; for example, id 123 and remark "not credited" give
                // message=com+123+<PIN>+not+credited.
                url = "https://recharge-api.example/ReCharge/APIs.aspx?Mob=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&message=com+"
                        + encodeParam(editRecharge.getText().toString().trim()) + "+"
                        + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + "+"
                        + encodeParam(editRemarks.getText().toString().trim())
                        + "&source=ANDROID&balance=DMR";
                // The PIN is masked in the text shown for confirmation
                Message = "com " + editRecharge.getText().toString().trim() + " ****" + " "
                        + editRemarks.getText().toString().trim();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                builder.setMessage(Message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Connectivity is checked when OK is pressed, not when the dialog is
                        // built.
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            progressDialog.hide();
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // Each OK press starts a new task; the request runs off the main
                            // thread.
                            new Downloader().execute(url);
                        }
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        progressDialog.hide();
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            Toast.makeText(getActivity(), "Please Enter Recharge Id", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Throws an unchecked exception on failure; UTF-8 support is required of every Java platform,
     * so that branch is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Non-static inner class, so it reads the fragment's progressDialog and EditText fields
     * directly.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... arg) {
            return Download.getText(arg[0]);
        }

        protected void onPostExecute(String result) {
            // The dialog is hidden first, so it also disappears when the fragment has since been
            // detached and the method returns early.
            progressDialog.hide();
            System.out.println("------>recharge" + result);
            if (getActivity() == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Info");
            builder.setMessage(result)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            // Both inputs are cleared whatever the reply says, including an error text.
            editRemarks.setText("");
            editRecharge.setText("");
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
