/*
 * Changes the user's recharge PIN. onClick checks the typed old PIN against the stored one, builds
 * a "Chgpin old new" command, and shows it in a confirmation dialog with the stored PIN masked. On
 * OK, Downloader sends the command as a GET request. If the reply reports success, the new PIN is
 * saved to preferences and MainActivity is restarted. The comm and changepin_url fields carry the
 * command from the click into the dialog listener and the task, and progressDialog is opened in
 * onPreExecute and hidden in onPostExecute.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseNavigationActivity;
import com.mobile.recharge.otava.activity.MainActivity;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.webservices.Download;

public class ChangepinFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    private EditText et_oldpin;
    private EditText et_newpin;
    private Button btn_changepin;
    private String TAG = "ChangepinFragment";
    Dialog progressDialog;
    private String changepin_url;
    String comm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_changepin, container, false);
        AppUtils.position = 11;
        initComponent(view);
        addComponent();
        return view;
    }

    private void initComponent(View view) {
        this.et_oldpin = (EditText) view.findViewById(R.id.et_oldpin);
        this.et_newpin = (EditText) view.findViewById(R.id.et_newpin);
        this.btn_changepin = (Button) view.findViewById(R.id.btn_submit);
    }

    private void addComponent() {
        btn_changepin.setOnClickListener(this);
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.changepin));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        if (v == btn_changepin) {
            String oldpin = et_oldpin.getText().toString();
            String newpin = et_newpin.getText().toString();
            // The comparison ignores case. If no PIN is stored, equalsIgnoreCase(null) is false,
            // so the error is shown and nothing is sent.
            if (!oldpin.equalsIgnoreCase(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))) {
                et_oldpin.setError("Please Enter Correct Pin");
            } else if (newpin.length() <= 0) {
                et_newpin.setError("Please Enter Pin");
            } else {
                // Kept in a field because onPostExecute reads the new PIN back from it. For
                // example, old 1234 and new 5678 give "Chgpin 1234 5678".
                comm = "Chgpin" + " " + oldpin + " " + newpin;
                String maskedPw = "";
                // Builds one asterisk per character of the stored PIN, so a four-digit PIN becomes
                // "****".
                for (int j = 0; j < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); j++) {
                    maskedPw += "*";
                }
                // replace masks every occurrence of the stored PIN text, giving "Chgpin ****
                // 5678". If the new PIN contains the old one, that part is masked too: old 12 and
                // new 1234 show "Chgpin ** **34".
                String msg = comm.replace(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), maskedPw);
                // Spaces become '+', which query-string decoding reads back as spaces:
                // "Chgpin+1234+5678".
                String send_msg = comm.replace(" ", "+");
                changepin_url = "https://recharge-api.example/ReCharge/APIs.aspx?Mob=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&message=" + send_msg + "&source=ANDROID";


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                builder.setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Connectivity is checked when OK is pressed. The input fields are cleared
                        // only when the request is actually started.
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            new Downloader().execute(changepin_url);
                            et_oldpin.setText("");
                            et_newpin.setText("");

                        }
                    }

                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Runs the request off the UI thread. onPreExecute and onPostExecute run on the UI thread,
     * around doInBackground.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        }

        @Override
        protected String doInBackground(String... url) {
            // The body text is passed unchanged to onPostExecute. A null result reaches the else
            // branch through the check in onPostExecute.
            return Download.getText(url[0]);

        }

        @Override
        protected void onPostExecute(String res) {
            progressDialog.hide();
            Log.e(TAG,"------>recharge" + res);
            // getActivity() is null if the fragment was detached while the request ran, and the
            // dialogs below need an activity.
            if (getActivity() == null) {
                return;
            }

            // Success is recognised only by this substring in the reply text.
            if (res != null && res.contains("change successfully")) {

                // the new pin is taken as the last word of the command
                String p = comm.trim();
                // For "Chgpin 1234 5678", lastIndexOf(' ') is 11, so substring(12) gives "5678".
                String sec = p.substring(p.lastIndexOf(' ') + 1).trim();
                // The saved value becomes the PIN that the next old-PIN check in onClick compares
                // against.
                PrefManager.savePref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN, sec);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Info");
                builder.setMessage(res).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismissing the success message opens MainActivity and finishes the
                        // current activity.
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        startActivity(i);
                        getActivity().finish();
                    }

                });

                AlertDialog alert = builder.create();
                alert.show();
            } else {

                // On failure the server text is shown, and both buttons only dismiss it, leaving
                // the user on this screen with the fields already cleared.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Info");
                builder.setMessage(res).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }

                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

            }
        }
    }
}
