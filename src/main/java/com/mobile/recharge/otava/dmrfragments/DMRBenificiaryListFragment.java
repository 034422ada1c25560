/*
 * Every action follows one pattern: a URL template from AppUtils is filled by withLogin and enc,
 * then run by an anonymous Request subclass whose onResult handles the body on the main thread.
 * The sender's mobile number comes from VALIDATE_MOB_PREF in the default SharedPreferences.
 * loadBeneficiaries stores the remitter id and the limits there, and verifyDialog and
 * transferDialog read them back later, so a successful load must come first. Each row's buttons
 * lead to OTP verification, to account validation, or to an IMPS check followed by the amount
 * form, which passes the split amount to DMRMainActivity.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activitydmr.DMRMainActivity;
import com.mobile.recharge.otava.activitydmr.FragmentDMTBenifiListcby;
import com.mobile.recharge.otava.model.BencbyBean;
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
 * The CBR sender's beneficiaries: loads the sender with its limits and beneficiaries, verifies a new
 * beneficiary by OTP, validates an account and starts a transfer (split into parts by the stepper).
 */
public class DMRBenificiaryListFragment extends Fragment implements View.OnClickListener {

    /** Largest amount sent in one part of a transfer. */
    private static final int SPLIT_AMOUNT = 5000;

    private String TAG = "DMRBenificiaryListFragment";
    private RecyclerView recyclerView;
    /**
     * The rows BenAdapter shows. Each loadBeneficiaries reply clears and refills it, and rows are
     * read from it by position at bind time.
     */
    private List<BencbyBean> benbeanlist = new ArrayList<>();
    ImageView ivicon;
    View view;
    private FrameLayout frame_nodata;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_benlist, container, false);
        ivicon = view.findViewById(R.id.ivicon);
        frame_nodata = view.findViewById(R.id.frame_nodata);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        ivicon.setOnClickListener(this);
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the Request's progress dialog shows the reload
                // instead.
                mSwipeRefreshLayout.setRefreshing(false);
                loadBeneficiaries();
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        // The list is loaded each time the view is created.
        loadBeneficiaries();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            // The icon closes the host activity, not just this fragment.
            getActivity().finish();
        }
    }

    private String senderMobile() {
        // Gives "" when no sender was stored, and that empty value is still sent as the sender
        // number.
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(AppUtils.VALIDATE_MOB_PREF, "");
    }

    /** Fills the login, PIN and device key every CBR request carries. */
    private String withLogin(String url) {
        // These three values are put in as plain text, without going through enc as the
        // request-specific values do.
        return url.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
    }

    private static String enc(String value) {
        // A null value is sent as an empty parameter. The one-argument URLEncoder.encode uses the
        // platform's default charset and turns spaces into "+".
        return URLEncoder.encode(value == null ? "" : value);
    }

    /**
     * Information only: the confirm button just closes the dialog.
     */
    private void getInfoDialog(String msg) {
        new KAlertDialog(getActivity())
                .setTitleText("Information")
                .setContentText(msg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /** Runs one GET in the background with a progress dialog and hands the body (or "") to onResult. */
    private abstract class Request extends AsyncTask<String, Void, String> {
        private Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Each Request has its own dialog, so overlapping requests each show and dismiss their
            // own.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Only urls[0] is read; every caller here passes exactly one URL to execute.
                return CustomHttpClient.executeHttpGet(urls[0]);
            } catch (Exception e) {
                Log.e(TAG, "Request error : " + e);
                // A failure becomes "", which onPostExecute reports as an error without calling
                // onResult.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String res) {
            progressDialog.dismiss();
            // Once the fragment is detached, getActivity() is null and the result is dropped,
            // after the dialog has already closed.
            if (getActivity() == null) {
                return;
            }
            // A null or empty body skips onResult, so every onResult receives non-empty text.
            if (res == null || res.length() == 0) {
                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                return;
            }
            onResult(res);
        }

        /**
         * Runs on the main thread; each caller parses the body in its own way.
         */
        abstract void onResult(String res);
    }

    /** Reads the sender (remitter) with its limits and beneficiaries. */
    private void loadBeneficiaries() {
        String url = withLogin(AppUtils.Validate_cyber_DMT1).replace("<validation_mobileno>", enc(senderMobile()));
        new Request() {
            @Override
            void onResult(String res) {
                // The list is cleared before parsing, so a failed or False reply leaves it empty
                // and shows the no-data frame.
                benbeanlist.clear();
                try {
                    JSONObject jsonObj = new JSONObject(res);
                    String message = jsonObj.optString("message");
                    JSONObject data = jsonObj.getJSONObject("Data");
                    // Here the status sits inside "Data", while showMessageAndReload reads the
                    // status of the verify and validate replies at the top level.
                    if (data.getString("status").equalsIgnoreCase("True")) {
                        JSONObject remitter = data.getJSONObject("data").getJSONObject("remitter");
                        // Both limits default to "0" when missing. transferDialog later compares
                        // the stored remaining limit with the amount.
                        String consumed = remitter.optString("consumedlimit", "0");
                        String remaining = remitter.optString("remaininglimit", "0");
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                        editor.putString(AppUtils.remitterId_PREF, remitter.getString("id"));
                        editor.putString(AppUtils.ConsumedLimit_PREF, consumed);
                        editor.putString(AppUtils.RemainingLimit_PREF, remaining);
                        // commit writes synchronously, so the remitter id and the limits are
                        // stored before any dialog opened afterwards reads them.
                        editor.commit();
                        // The limit labels are static fields of FragmentDMTBenifiListcby and are
                        // updated only while they are set.
                        if (FragmentDMTBenifiListcby.textconsumedlimit != null) {
                            FragmentDMTBenifiListcby.textconsumedlimit.setText(consumed);
                            FragmentDMTBenifiListcby.textremaininglimit.setText(remaining);
                        }

                        // A missing beneficiary array gives an empty list with no error. An entry
                        // missing its id, name, account, bank or ifsc throws and ends the loop,
                        // and the entries added before it stay.
                        JSONArray ja = data.getJSONObject("data").optJSONArray("beneficiary");
                        for (int i = 0; ja != null && i < ja.length(); i++) {
                            JSONObject jo = ja.getJSONObject(i);
                            BencbyBean bb = new BencbyBean();
                            bb.setBenId(jo.getString("id"));
                            bb.setRecipient_name(jo.getString("name"));
                            bb.setRecipient_mobile(jo.optString("mobile"));
                            bb.setAccount(jo.getString("account"));
                            bb.setBank(jo.getString("bank"));
                            bb.setIfsc(jo.getString("ifsc"));
                            bb.setIs_verified(jo.optString("is_verified"));
                            benbeanlist.add(bb);
                        }
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Runs after both success and failure, so the new adapter always reflects
                // benbeanlist.
                frame_nodata.setVisibility(benbeanlist.size() <= 0 ? View.VISIBLE : View.GONE);
                recyclerView.setAdapter(new BenAdapter());
            }
        }.execute(url);
    }

    /** Shows the server's top-level message and reloads the list when its status is True. */
    private void showMessageAndReload(String res) {
        // Both default to "", so an unreadable reply shows an empty toast and does not reload.
        String msg = "";
        String status = "";
        try {
            JSONObject object = new JSONObject(res);
            msg = object.optString("message");
            status = object.optString("status");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        // Only a True status reloads; any other status leaves the list as it is.
        if (status.equalsIgnoreCase("True")) {
            loadBeneficiaries();
        }
    }

    /** Asks for the OTP the sender got when the beneficiary was added; the OTP can be sent again. */
    private void verifyDialog(final BencbyBean bb) {
        // Read once when the dialog opens; it is "" if no load has stored a remitter id yet.
        final String remitterId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(AppUtils.remitterId_PREF, "");
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.otp111);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText edtotp = dialog.findViewById(R.id.edtotp);
        Button btnotpsendresend = dialog.findViewById(R.id.btnotpsendresend);
        Button btnotpsend = dialog.findViewById(R.id.btnotpsend);
        Button btnotpcancel = dialog.findViewById(R.id.btnotpcancel);

        btnotpsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = edtotp.getText().toString().trim();
                // An empty OTP keeps the dialog open; anything else is sent as typed.
                if (otp.length() <= 0) {
                    Toast.makeText(getActivity(), "Incorrect OTP.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog closes before the request, so another try starts again from the row's
                // verify link.
                dialog.dismiss();
                String url = withLogin(AppUtils.VarifyBeneficiary_cyber_DMT1).replace("<rmid>", enc(remitterId))
                        .replace("<benid>", enc(bb.getBenId())).replace("<otp>", enc(otp));
                new Request() {
                    @Override
                    void onResult(String res) {
                        showMessageAndReload(res);
                    }
                }.execute(url);
            }
        });
        btnotpsendresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending leaves the dialog open, so the new OTP can be typed into the same
                // field.
                String url = withLogin(AppUtils.ResendOTP_cyber_DMT1).replace("<benmob>", enc(bb.getRecipient_mobile()))
                        .replace("<rmid>", enc(remitterId)).replace("<benid>", enc(bb.getBenId()))
                        .replace("<accno>", enc(bb.getAccount())).replace("<ifsc>", enc(bb.getIfsc()));
                new Request() {
                    @Override
                    void onResult(String res) {
                        try {
                            Toast.makeText(getActivity(), new JSONObject(res).optString("message"), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute(url);
            }
        });
        btnotpcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Checks the account with the bank (the name on it is checked against the beneficiary's). */
    private void validateAccount(BencbyBean bb) {
        // Sends the sender number and every detail of the beneficiary; a True reply reloads the
        // list through showMessageAndReload.
        String url = withLogin(AppUtils.ValidateBeneficiary_cyber_DMT1).replace("<validation_mobileno>", enc(senderMobile()))
                .replace("<bennm>", enc(bb.getRecipient_name())).replace("<benid>", enc(bb.getBenId()))
                .replace("<accno>", enc(bb.getAccount())).replace("<ifsc>", enc(bb.getIfsc()))
                .replace("<bnknm>", enc(bb.getBank())).replace("<benmo>", enc(bb.getRecipient_mobile()));
        new Request() {
            @Override
            void onResult(String res) {
                showMessageAndReload(res);
            }
        }.execute(url);
    }

    /** Asks whether the beneficiary's bank takes IMPS now, then offers the transfer. */
    private void checkBankAndTransfer(final BencbyBean bb) {
        String url = withLogin(AppUtils.BankIMPS_cyber_DMT1).replace("<bknm>", enc(bb.getBank()));
        new Request() {
            @Override
            void onResult(String res) {
                String bankimps = "";
                try {
                    // A missing "IMPS" key or an unreadable reply leaves bankimps empty, which
                    // counts as not working.
                    bankimps = new JSONObject(res).getString("IMPS");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!bankimps.equalsIgnoreCase("true")) {
                    getInfoDialog(bb.getBank() + " IMPS is right now not working. Please try after sometime.");
                    return;
                }
                final Dialog dialog2 = new Dialog(getActivity());
                dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog2.setContentView(R.layout.customdialog);
                dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView text = dialog2.findViewById(R.id.textViewtitle1);
                text.setText("DMR Transfer");
                TextView textmsg = dialog2.findViewById(R.id.textViewmsg1);
                textmsg.setText(bb.getBank() + " IMPS is working OK.");
                textmsg.setMovementMethod(new ScrollingMovementMethod());
                // Not cancellable, so only Transfer or Cancel closes it.
                dialog2.setCancelable(false);
                Button buttonOK = dialog2.findViewById(R.id.BTN_OK1);
                buttonOK.setText("Transfer");
                buttonOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        // The amount form opens only after the user confirms here.
                        transferDialog(bb);
                    }
                });
                Button buttonCancel = dialog2.findViewById(R.id.BTN_CANCEL1);
                buttonCancel.setText("Cancel");
                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
            }
        }.execute(url);
    }

    /** The amount and IMPS/NEFT form: shows the charges, or starts the transfer in parts of SPLIT_AMOUNT. */
    private void transferDialog(final BencbyBean bb) {
        final Dialog dialog21 = new Dialog(getActivity());
        dialog21.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog21.setContentView(R.layout.frgmntdmttransfercby);
        dialog21.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog21.setCancelable(false);

        TextView textbankdet = dialog21.findViewById(R.id.textbankdet);
        final EditText dmtedtamnt = dialog21.findViewById(R.id.dmtedtamnt);
        Button dmtbtntfrdmrcharge = dialog21.findViewById(R.id.dmtbtntfrdmrcharge);
        Button dmtbtntfrproceed = dialog21.findViewById(R.id.dmtbtntfrproceed);
        Button dmtbtntfrcancel = dialog21.findViewById(R.id.dmtbtntfrcancel);
        final RadioButton radioButtonimps = dialog21.findViewById(R.id.radioButtonimps);

        textbankdet.setText("Name: " + bb.getRecipient_name() + "\nBank: " + bb.getBank() + "\nAcc No: " + bb.getAccount() + "\nIFSC Code: " + bb.getIfsc());

        dmtbtntfrdmrcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // readAmount has already shown a toast for a bad amount.
                int amount = readAmount(dmtedtamnt);
                if (amount <= 0) {
                    return;
                }
                // Charges are requested for the whole amount, not for each part.
                String url = withLogin(AppUtils.DMRcharges_cyber_DMT1).replace("<amnt>", "" + amount);
                new Request() {
                    @Override
                    void onResult(String res) {
                        try {
                            getInfoDialog("DMR Charges = " + new JSONObject(res).getString("DMRCharge"));
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute(url);
            }
        });
        dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = readAmount(dmtedtamnt);
                if (amount <= 0) {
                    return;
                }
                // Compared with the limit stored by the last loadBeneficiaries. With no stored
                // limit, the default "0" blocks every transfer.
                String remaining = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(AppUtils.RemainingLimit_PREF, "0");
                try {
                    if (Double.parseDouble(remaining) < amount) {
                        Toast.makeText(getActivity(), "Remaining Limit is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    // A stored limit that is not a number is only logged, and the transfer goes
                    // ahead.
                    Log.e(TAG, "remaining limit " + e);
                }
                // Full parts of SPLIT_AMOUNT come first; the last part carries the rest.
                int countforloop = 0;
                int lastAmount = amount;
                // Example: 12000 loops twice (12000 → 7000 → 2000), giving countforloop 2 and
                // lastAmount 2000. Exactly 10000 gives 1 and 5000, because the loop stops once the
                // rest is no longer above SPLIT_AMOUNT.
                while (lastAmount > SPLIT_AMOUNT) {
                    lastAmount = lastAmount - SPLIT_AMOUNT;
                    countforloop++;
                }
                dialog21.dismiss();

                Intent intent = new Intent(getActivity(), DMRMainActivity.class);
                // The last part travels as text and the count of full parts as an int. The total
                // appears only inside the message text.
                intent.putExtra("amtint13", String.valueOf(lastAmount));
                intent.putExtra("countforloop1", countforloop);
                intent.putExtra("fnlsplitmsg", "Transfer Total Amount = " + amount);
                intent.putExtra("rid", bb.getBenId());
                intent.putExtra("rmob", bb.getRecipient_mobile());
                intent.putExtra("bbstr12", bb.getRecipient_name());
                intent.putExtra("bbstr22", bb.getBank());
                intent.putExtra("bbstr32", bb.getAccount());
                intent.putExtra("bbstr42", bb.getIfsc());
                intent.putExtra("fnlimpsneft", radioButtonimps.isChecked() ? "2" : "1");
                startActivity(intent);
            }
        });
        dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog21.dismiss();
            }
        });
        dialog21.show();
    }

    /** The typed amount, or 0 after telling the user it is invalid. */
    private int readAmount(EditText dmtedtamnt) {
        int amount = 0;
        try {
            // Text that is not a number, decimals and values beyond int range throw and leave 0.
            // Negative numbers parse but are rejected like 0.
            amount = Integer.parseInt(dmtedtamnt.getText().toString().trim());
        } catch (Exception e) {
        }
        if (amount <= 0) {
            Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
        }
        return amount;
    }

    /**
     * Reads benbeanlist directly. After each load a new adapter is set instead of notifying this
     * one.
     */
    public class BenAdapter extends RecyclerView.Adapter<BenAdapter.CreditHolder> {

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.benelistrowcby, viewGroup, false);
            return new CreditHolder(view);
        }

        public class CreditHolder extends RecyclerView.ViewHolder {
            public Button btntransfer;
            public Button btnvalidateacc;
            public TextView row00;
            public TextView txtvalidate;
            public TextView txtverify;
            public ImageView iv_delete;

            public CreditHolder(View itemView) {
                super(itemView);
                txtverify = itemView.findViewById(R.id.txtverify);
                txtvalidate = itemView.findViewById(R.id.txtvalidate);
                row00 = itemView.findViewById(R.id.spinnerTarget1);
                btntransfer = itemView.findViewById(R.id.btntransfer);
                btnvalidateacc = itemView.findViewById(R.id.btnvalidateacc);
                iv_delete = itemView.findViewById(R.id.iv_delete);
            }
        }

        @Override
        public void onBindViewHolder(CreditHolder holder, int position) {
            // The listeners capture this row's bean, so later changes to benbeanlist do not
            // redirect a tap.
            final BencbyBean bb = benbeanlist.get(position);
            // Either "1" or "True", in any letter case, counts as verified; anything else,
            // including "", does not.
            boolean verified = bb.getIs_verified().equalsIgnoreCase("1") || bb.getIs_verified().equalsIgnoreCase("True");
            holder.row00.setText("Name: " + bb.getRecipient_name() + "\nBank: " + bb.getBank() + "\nAcc No: " + bb.getAccount() + "\nIFSC Code: " + bb.getIfsc());
            holder.txtverify.setText("Verified: " + (verified ? "Yes" : "No"));
            // The CBR service has no beneficiary delete.
            holder.iv_delete.setVisibility(View.GONE);
            // Both branches set the visibility because rows are recycled. An unverified row's
            // listener stays on the hidden view when the row is reused for a verified one, where
            // it cannot be tapped.
            if (verified) {
                holder.txtvalidate.setVisibility(View.GONE);
            } else {
                holder.txtvalidate.setVisibility(View.VISIBLE);
                holder.txtvalidate.setText("Verify with OTP");
                holder.txtvalidate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyDialog(bb);
                    }
                });
            }
            holder.btnvalidateacc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateAccount(bb);
                }
            });
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBankAndTransfer(bb);
                }
            });
        }

        @Override
        public int getItemCount() {
            return benbeanlist.size();
        }
    }
}
