/*
 * Lists the user's payment requests and records collections from children. Every call goes through
 * request(), which runs a GET on a new thread and posts the body to the main looper. There it
 * dismisses that call's progress dialog and passes the body to a Reply. url() fills the login's
 * mobile, PIN and device key into a template. The collection flow chains three steps: children,
 * then bank details, then the form, and each step stops with a toast when its list comes back
 * empty. The form's Add builds one of three URLs from the chosen kind and shows the server's
 * Message in a KAlertDialog.
 */
package com.mobile.recharge.otava.fragments;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.PaymentRequestListAdapter;
import com.mobile.recharge.otava.design.InternetDialog;
import com.mobile.recharge.otava.model.ChildListModel;
import com.mobile.recharge.otava.model.PaymentRequestListModel;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's payment requests with their transfer details and status, and records a payment
 * collected from a child (plain, with a balance transfer, or with a partial transfer).
 */
public class PaymentRequest extends Fragment implements View.OnClickListener {
    Dialog progressDialog;
    private RecyclerView recyclerView;
    ImageView ivicon;
    Button btn_collection;
    View view;
    /**
     * Cleared and refilled on each load; the adapter receives this same instance.
     */
    private ArrayList<PaymentRequestListModel> requestList = new ArrayList<>();

    /** Receives a reply body ("" when the request failed) on the main thread. */
    private interface Reply {
        void done(String res);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_paymentrequest, container, false);
        ivicon = view.findViewById(R.id.ivicon);
        recyclerView = view.findViewById(R.id.recyclerView);
        btn_collection = view.findViewById(R.id.btn_collection);
        ivicon.setOnClickListener(this);
        btn_collection.setOnClickListener(this);
        // A dealer has no children to collect from.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("", "").equalsIgnoreCase("Dealer")) {
            btn_collection.setVisibility(View.GONE);
        }
        // When this check fails, nothing is requested and the list stays empty.
        if (InternetDialog.getInternetStatus(getActivity())) {
            loadRequests();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }
        if (v == btn_collection) {
            openCollection();
        }
    }

    /** A portal URL with the login's values filled in. */
    private String url(String template) {
        // The first two replacements turn the long placeholder spellings into the short ones, so a
        // template using either spelling gets the same values. They must run before the <mob> and
        // <pin> replacements.
        return template.replace("<MobileNo>", "<mob>").replace("<PinNo>", "<pin>")
                .replace("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
    }

    /** Sends a GET off the main thread, with the progress dialog shown until the reply. */
    private void request(final String url, final Reply reply) {
        final Dialog progress = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        // Bound to the main looper, so every Reply runs on the UI thread whatever thread the
        // worker is.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                // Stays "" when the GET throws, which is how a Reply tells a failed request.
                String res = "";
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String body = res;
                main.post(new Runnable() {
                    public void run() {
                        // When the fragment is detached, the Reply is not run, since every Reply
                        // uses getActivity().
                        if (getActivity() == null) {
                            return;
                        }
                        // Dismissed before the callback, so a Reply that starts the next request
                        // shows only that request's dialog.
                        progress.dismiss();
                        reply.done(body);
                    }
                });
            }
        }.start();
    }

    /** The rows of a reply's Data array; none when the reply is not a list. */
    private static JSONArray rows(String res) {
        // Any failure gives an empty array, so callers' loops run zero times. This covers text
        // that is not JSON, a missing Data key and a Data that is not an array. Example: "" makes
        // new JSONObject throw.
        try {
            return new JSONObject(res).getJSONArray("Data");
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private void loadRequests() {
        request(url(AppUtils.PaymentRequestList_URL), new Reply() {
            public void done(String res) {
                // On a network failure, the current list and adapter are left as they are.
                if (res.isEmpty()) {
                    AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again");
                    return;
                }
                requestList.clear();
                JSONArray itemsArray = rows(res);
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject c = itemsArray.optJSONObject(i);
                    PaymentRequestListModel model = new PaymentRequestListModel();
                    // One-based position for display: the first row gets "1".
                    model.setI(String.valueOf(i + 1));
                    model.setId(c.optString("Id"));
                    model.setParentBankDetails(c.optString("parentBankDetails"));
                    model.setChildBankName(c.optString("ChildBankName"));
                    model.setChildAccountNo(c.optString("ChildAccountNo"));
                    model.setTransferId(c.optString("TransferId"));
                    model.setPaymentType(c.optString("PaymentType"));
                    model.setAmount(c.optString("Amount"));
                    model.setRemark(c.optString("Remark"));
                    model.setCreatedDate(c.optString("CreatedDate"));
                    model.setPaymetStatus(c.optString("PaymetStatus"));
                    requestList.add(model);
                }
                if (requestList.size() <= 0) {
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(new PaymentRequestListAdapter(requestList, getActivity()));
            }
        });
    }

    /** Loads the user's children, then its bank accounts, then opens the collection form. */
    private void openCollection() {
        // Step one of three; each later step starts only from the previous Reply.
        request(url(AppUtils.GETCHILD_URL_PARAMETERS), new Reply() {
            public void done(String res) {
                final List<ChildListModel> children = new ArrayList<>();
                JSONArray data = rows(res);
                for (int i = 0; i < data.length(); i++) {
                    ChildListModel child = new ChildListModel();
                    child.setUserId(data.optJSONObject(i).optString("UserId"));
                    child.setUserName(data.optJSONObject(i).optString("UserName"));
                    child.setMobileNo(data.optJSONObject(i).optString("MobileNo"));
                    children.add(child);
                }
                // Also covers a failed request, since rows("") is empty.
                if (children.isEmpty()) {
                    Toast.makeText(getActivity(), "Child not available.", Toast.LENGTH_LONG).show();
                    return;
                }
                // Nested so that it runs only after the children are known; children is final so
                // this callback can use it.
                request(url(AppUtils.BANKDETAIL_URL), new Reply() {
                    public void done(String res) {
                        List<String> banks = new ArrayList<>();
                        JSONArray data = rows(res);
                        for (int i = 0; i < data.length(); i++) {
                            banks.add(data.optJSONObject(i).optString("BankDetail"));
                        }
                        if (banks.isEmpty()) {
                            Toast.makeText(getActivity(), "Bank Details Not Available.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        collectionDialog(children, banks);
                    }
                });
            }
        });
    }

    /**
     * The child spinner's positions match indexes into children because names is built in the same
     * order. The kind spinner's position picks the collection URL.
     */
    private void collectionDialog(final List<ChildListModel> children, List<String> banks) {
        final Dialog dialog = new Dialog(getActivity(), R.style.df_dialog);
        dialog.setContentView(R.layout.dialog_collection);
        final Spinner sp_child = dialog.findViewById(R.id.sp_child);
        final Spinner sp_bank = dialog.findViewById(R.id.sp_bank);
        final Spinner sp_kind = dialog.findViewById(R.id.sp_kind);
        final EditText et_childbank = dialog.findViewById(R.id.et_childbank);
        final EditText et_childacc = dialog.findViewById(R.id.et_childacc);
        final EditText et_utr = dialog.findViewById(R.id.et_utr);
        final EditText et_paytype = dialog.findViewById(R.id.et_paytype);
        final EditText et_amount = dialog.findViewById(R.id.et_amount);
        final EditText et_commission = dialog.findViewById(R.id.et_commission);
        final EditText et_partial = dialog.findViewById(R.id.et_partial);
        final EditText et_remark = dialog.findViewById(R.id.et_remark);
        List<String> names = new ArrayList<>();
        for (ChildListModel child : children) {
            names.add(child.getUserName() + " - " + child.getMobileNo());
        }
        sp_child.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
        sp_bank.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, banks));
        // The order of these labels fixes the kind numbers tested below: 0 is plain, 1 is with
        // transfer and 2 is partial.
        sp_kind.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                new String[]{"Collection", "Collection With Transfer", "Collection With Partial Transfer"}));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String utr = et_utr.getText().toString().trim();
                String amount = et_amount.getText().toString().trim();
                String commission = et_commission.getText().toString().trim();
                String partial = et_partial.getText().toString().trim();
                String remark = et_remark.getText().toString().trim();
                int kind = sp_kind.getSelectedItemPosition();
                double amt, comm;
                // Both values reset to 0 if either parse fails. Example: amount "500" with
                // commission "abc" gives amt 0 and the "Invalid Amount." toast. An empty
                // commission counts as 0.
                try {
                    amt = Double.parseDouble(amount);
                    comm = commission.isEmpty() ? 0 : Double.parseDouble(commission);
                } catch (NumberFormatException e) {
                    amt = 0;
                    comm = 0;
                }
                // Checks run in order and only the first failure is shown. The dialog stays open
                // so the user can correct it.
                if (utr.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid UTR Number.", Toast.LENGTH_LONG).show();
                } else if (amt <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else if (kind == 2 && partial.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Partial Amount.", Toast.LENGTH_LONG).show();
                } else {
                    ChildListModel child = children.get(sp_child.getSelectedItemPosition());
                    String template = kind == 0 ? AppUtils.COLLECTION_URL
                            : kind == 1 ? AppUtils.COLLECTIONWITHTFR_URL : AppUtils.COLLECTIONWITHTFRPARTIAL_URL;
                    // url() runs first so that the login values are in place before the form
                    // placeholders. Example: amount 1000 with commission 2 gives advamt 1000 +
                    // 1000*2/100 = 1020, printed as "1020.00" with Locale.ROOT so the decimal mark
                    // is a point. <flt> is always "0", an empty remark becomes "NA", and the
                    // user's text passes through Uri.encode.
                    String collection = url(template).replace("<pbnk>", Uri.encode(sp_bank.getSelectedItem().toString()))
                            .replace("<cbnk>", Uri.encode(et_childbank.getText().toString().trim()))
                            .replace("<cacc>", Uri.encode(et_childacc.getText().toString().trim()))
                            .replace("<utr>", Uri.encode(utr)).replace("<ptyp>", Uri.encode(et_paytype.getText().toString().trim()))
                            .replace("<cid>", child.getUserId()).replace("<cnm>", Uri.encode(child.getUserName()))
                            .replace("<advamt>", String.format(Locale.ROOT, "%.2f", amt + amt * comm / 100))
                            .replace("<advcomm>", Uri.encode(commission.isEmpty() ? "0" : commission)).replace("<flt>", "0")
                            .replace("<amt>", Uri.encode(amount)).replace("<prtamt>", Uri.encode(partial))
                            .replace("<rmk>", Uri.encode(remark.isEmpty() ? "NA" : remark));
                    // Closed before the request, so only the progress dialog shows during the
                    // call.
                    dialog.dismiss();
                    request(collection, new Reply() {
                        public void done(String res) {
                            String message;
                            try {
                                // Shows the Message whatever the Status is; an empty body or one
                                // that is not JSON gives the fallback text.
                                message = new JSONObject(res).getString("Message");
                            } catch (Exception e) {
                                message = "Sorry!! Error to connect.";
                            }
                            new KAlertDialog(getActivity()).setContentText(message).show();
                        }
                    });
                }
            }
        });
        dialog.show();
    }
}
