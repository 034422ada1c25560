/*
 * Shows a statement of balance entries for one downline account, fetched from a web service, and
 * lets the user share it as chat text or export it as Excel, CSV, text or PDF files. The account
 * id and its mobile number come from default shared preferences. When the id is present, the
 * screen requests the statement once on open with empty dates, and again on each Submit with the
 * two picked dates. doRequest runs the HTTP GET on a worker thread and hands the body to a Handler
 * on the UI thread, which parses the JSON into detaillist and binds it to the RecyclerView. Every
 * share and export path reads detaillist, so each one sees whatever the most recent response left
 * in it. A separate dialog edits three SMS templates kept in the same preferences.
 */
package com.mobile.recharge.otava.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.adapter.CommsimpleAdapter22;
import com.mobile.recharge.otava.model.ModelClassOutstandingStatement;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.AppUtils;
import com.mobile.recharge.otava.utils.AppUtilsCommon;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hpsf.HPSFException;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment holds all state for the screen: the picked dates, the account values from
 * preferences and the statement rows. Nested listeners and the worker thread reach these fields
 * directly rather than receiving them as arguments.
 */
public class OutstandingStatementActivity extends Fragment {

    private ImageView ivicon, imagesettingsms, imageViewshare;
    /**
     * Year, zero-based month and day of the start date (pYear, pMonth, pDay) and of the end date
     * (the fields ending in 1). Each triple seeds its picker dialog and is overwritten when the
     * user picks a date, so the picker reopens on the last choice.
     */
    private int pYear, pMonth, pDay, pYear1, pMonth1, pDay1;
    /**
     * Two-digit day texts, indexed by day minus one: day 5 maps to index 4, giving "05". Valid for
     * days 1 to 31 as Calendar and DatePicker supply them.
     */
    private String arrDay[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
    /**
     * Two-digit month texts, indexed directly by the zero-based month from Calendar.MONTH or the
     * picker, so month 0 yields "01" and month 11 yields "12".
     */
    private String arrMonth[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    private EditText edtStartDT, edtEndDT;
    private Button btnSubmit;
    private RecyclerView recyclerView;
    /**
     * newString is the account id sent as Cid. When it is empty, no request is made, neither on
     * open nor on Submit. newStringMobile is used only to address the chat share, and it must be
     * ten characters long for that.
     */
    private String newString = "", newStringMobile = "";

    /**
     * Rows of the current statement, cleared and refilled by the response handler and read by the
     * list adapter and by every share and export option. The order follows the Data array of the
     * response, and the first row supplies the name and opening balance used in the shared text.
     */
    private List<ModelClassOutstandingStatement> detaillist = new ArrayList<ModelClassOutstandingStatement>();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, loads the account values from preferences, fires the first request,
     * fills both date fields with today's date and wires every click listener. The returned view
     * is ready at once, while the statement arrives later through doRequest.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_outstandingst, container, false);
        AppUtils.position = 44;

        imageViewshare = (ImageView) view.findViewById(R.id.imageViewshare);
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        imagesettingsms = (ImageView) view.findViewById(R.id.imagesettingsms);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        edtStartDT = (EditText) view.findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) view.findViewById(R.id.edtEndDT);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        // Both keys fall back to an empty string when unset, which is what the emptiness checks
        // below test for.
        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
        newString = sharedPrefsdd.getString(AppUtils.Outstanding_CID_PREF, "");
        newStringMobile = sharedPrefsdd.getString(AppUtils.Outstanding_MOB_PREF, "");

        if (!newString.equalsIgnoreCase("")) {

            // The placeholders in angle brackets are substituted one by one below. The same
            // template is rebuilt in the Submit handler, so a change to the endpoint or its
            // parameters has to be made in both places.
            String parameter = new String("https://recharge-api.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>&ApiAuthKey=<ApiAuthKey>");
            parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
            // Start and end dates are left blank on this first request; the Submit handler fills
            // them from the two date fields.
            parameter = parameter.replaceAll("<cid>", newString).replaceAll("<sdt>", "").replaceAll("<edt>", "");
            // The ApiAuthKey value is whatever AppUtilsCommon.getiIMEI returns for this activity.
            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            try {
                // doRequest only starts a thread and returns, so this catch sees only failures
                // during setup, such as showing the progress dialog. Network and parse failures
                // surface later, inside the handler.
                doRequest(parameter);

            }   catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();

            }
        }

        // Both date triples start from the same current instant, so the start and end fields show
        // the same day until the user picks otherwise.
        Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);

        pYear1 = c.get(Calendar.YEAR);
        pMonth1 = c.get(Calendar.MONTH);
        pDay1 = c.get(Calendar.DAY_OF_MONTH);

        // Builds year-month-day text. For example, pMonth 0 and pDay 5 give the month and day
        // parts "01" and "05", joined by hyphens after the four-digit year. This text is later
        // sent unchanged as StartDate or EndDate.
        edtStartDT.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay - 1]));
        edtEndDT.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1 - 1]));

        // Opens a picker seeded with the last start date; datePickerListener1 writes the choice
        // back into the fields and the edit text.
        edtStartDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), datePickerListener1,
                        pYear, pMonth, pDay).show();
            }
        });

        // The back icon hands over to the host activity's back handling.
        ivicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        edtEndDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), datePickerListener2,
                        pYear1, pMonth1, pDay1).show();
            }
        });

        // Opens a full-screen list of the three stored templates. Each edit icon closes this list
        // and opens an editor for one template.
        imagesettingsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.getWindow();
                // Window features must be requested before setContentView, or the platform throws,
                // so this order is required.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.outsmstampletelist);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                TextView txtpaytempedit = (TextView) dialog.findViewById(R.id.txtpaytempedit);
                TextView txtpurtempedit = (TextView) dialog.findViewById(R.id.txtpurtempedit);
                TextView txtouttempedit = (TextView) dialog.findViewById(R.id.txtouttempedit);
                ImageView imagepaytempedit = (ImageView) dialog.findViewById(R.id.imagepaytempedit);
                ImageView imagepurtempedit = (ImageView) dialog.findViewById(R.id.imagepurtempedit);
                ImageView imageouttempedit = (ImageView) dialog.findViewById(R.id.imageouttempedit);
                Button btnadjcancel = (Button) dialog.findViewById(R.id.btnadjcancel);
                // The list cannot be cancelled, so only the cancel button or an edit icon closes
                // it.
                dialog.setCancelable(false);

                SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // Each key falls back to a built-in template when nothing has been saved yet. The
                // editors repeat the same defaults, so a change to one must be made in both
                // places.
                String paysmstmp = sharedPrefsdd.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
                String pursmstmp = sharedPrefsdd.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");
                String outsmstmp = sharedPrefsdd.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");

                txtpaytempedit.setText(paysmstmp);
                txtpurtempedit.setText(pursmstmp);
                txtouttempedit.setText(outsmstmp);

                btnadjcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Edits the payment template under the key "paysms". The purchase and outstanding
                // handlers below follow the same steps, each with its own key, title and tag hint.
                imagepaytempedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list closes first, and saving or cancelling the editor does not
                        // reopen it, so the user lands back on the statement.
                        dialog.dismiss();

                        final Dialog dialog2 = new Dialog(getActivity());
                        dialog2.getWindow();
                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog2.setContentView(R.layout.outsmstampletedit);
                        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        TextView texttagtitle = (TextView) dialog2.findViewById(R.id.texttagtitle);
                        TextView texttitletemplate = (TextView) dialog2.findViewById(R.id.texttitletemplate);
                        final EditText edtsmstemp = (EditText) dialog2.findViewById(R.id.edtsmstemp);
                        Button btnadjok = (Button) dialog2.findViewById(R.id.btnadjok);
                        Button btnadjcanceldf = (Button) dialog2.findViewById(R.id.btnadjcanceldf);
                        dialog2.setCancelable(false);

                        // Reads the stored value again rather than reusing the list's copy, so the
                        // editor starts from what is saved now.
                        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        String paysmstmp = sharedPrefsdd.getString("paysms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Payment of Rs.<amt>");
                        texttitletemplate.setText("Payment Template");
                        edtsmstemp.setText(paysmstmp);
                        // The hint is display text only; the tags are not checked on save.
                        texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <amt>, <dt> in Template.");

                        btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                            }
                        });

                        btnadjok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String tmpp = edtsmstemp.getText().toString().trim();
                                // Text of five characters or fewer after trimming is rejected:
                                // "Hello" fails while "Hello!" passes. Longer text is stored as
                                // typed.
                                if (tmpp.length() <= 5) {
                                    Toast.makeText(getActivity(), "Invalid Template Format.", Toast.LENGTH_LONG).show();
                                } else {
                                    SharedPreferences sharedPrefsddhh = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    SharedPreferences.Editor editor22 = sharedPrefsddhh.edit();
                                    editor22.putString("paysms", tmpp);
                                    // commit writes synchronously before the toast, so the new
                                    // text is in preferences by the time the dialog closes.
                                    editor22.commit();
                                    Toast.makeText(getActivity(), "Payment Template Edit Successfully.", Toast.LENGTH_LONG).show();
                                    dialog2.dismiss();
                                }
                            }
                        });
                        dialog2.show();
                    }
                });

                // Same flow as the payment editor, but it reads and writes "pursms" and shows the
                // purchase title.
                imagepurtempedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        final Dialog dialog2 = new Dialog(getActivity());
                        dialog2.getWindow();
                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog2.setContentView(R.layout.outsmstampletedit);
                        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        TextView texttagtitle = (TextView) dialog2.findViewById(R.id.texttagtitle);
                        TextView texttitletemplate = (TextView) dialog2.findViewById(R.id.texttitletemplate);
                        final EditText edtsmstemp = (EditText) dialog2.findViewById(R.id.edtsmstemp);
                        Button btnadjok = (Button) dialog2.findViewById(R.id.btnadjok);
                        Button btnadjcanceldf = (Button) dialog2.findViewById(R.id.btnadjcanceldf);
                        dialog2.setCancelable(false);

                        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        String paysmstmp = sharedPrefsdd.getString("pursms", "Dear <child>, Your Balance on Date <dt> is Rs.<amnt>. Thank you for your Purchase of Rs.<amt>");
                        texttitletemplate.setText("Purchase Template");
                        edtsmstemp.setText(paysmstmp);
                        texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <amt>, <dt> in Template.");

                        btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                            }
                        });
                        btnadjok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String tmpp = edtsmstemp.getText().toString().trim();
                                if (tmpp.length() <= 5) {
                                    Toast.makeText(getActivity(), "Invalid Template Format.", Toast.LENGTH_LONG).show();
                                } else {
                                    SharedPreferences sharedPrefsddhh = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    SharedPreferences.Editor editor22 = sharedPrefsddhh.edit();
                                    editor22.putString("pursms", tmpp);
                                    editor22.commit();
                                    Toast.makeText(getActivity(), "Purchase Template Edit Successfully.", Toast.LENGTH_LONG).show();
                                    dialog2.dismiss();
                                }
                            }
                        });
                        dialog2.show();
                    }
                });

                // Same flow again for "outsms". Its tag hint lists <parent> in place of <amt>,
                // matching the default outstanding text.
                imageouttempedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        final Dialog dialog2 = new Dialog(getActivity());
                        dialog2.getWindow();
                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog2.setContentView(R.layout.outsmstampletedit);
                        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        TextView texttagtitle = (TextView) dialog2.findViewById(R.id.texttagtitle);
                        TextView texttitletemplate = (TextView) dialog2.findViewById(R.id.texttitletemplate);
                        final EditText edtsmstemp = (EditText) dialog2.findViewById(R.id.edtsmstemp);
                        Button btnadjok = (Button) dialog2.findViewById(R.id.btnadjok);
                        Button btnadjcanceldf = (Button) dialog2.findViewById(R.id.btnadjcanceldf);
                        dialog2.setCancelable(false);

                        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        String paysmstmp = sharedPrefsdd.getString("outsms", "Dear <child>, Your Oustanding Balance on Date <dt> is Rs.<amnt>. From <parent>");
                        texttitletemplate.setText("Outstanding Template");
                        edtsmstemp.setText(paysmstmp);
                        texttagtitle.setText("Please keep these TAGS <child>, <amnt>, <dt>, <parent> in Template.");
                        btnadjcanceldf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog2.dismiss();
                            }
                        });
                        btnadjok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String tmpp = edtsmstemp.getText().toString().trim();
                                if (tmpp.length() <= 5) {
                                    Toast.makeText(getActivity(), "Invalid Template Format.", Toast.LENGTH_LONG).show();
                                } else {
                                    SharedPreferences sharedPrefsddhh = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    SharedPreferences.Editor editor22 = sharedPrefsddhh.edit();
                                    editor22.putString("outsms", tmpp);
                                    editor22.commit();
                                    Toast.makeText(getActivity(), "Outstanding Template Edit Successfully.", Toast.LENGTH_LONG).show();
                                    dialog2.dismiss();
                                }
                            }
                        });
                        dialog2.show();
                    }
                });
                // In this file the templates are only shown and edited; the share options below
                // build their text without them.
                dialog.show();
            }
        });

        // Share sheet with six options. Each option reads detaillist when it is clicked, not when
        // the dialog opened.
        imageViewshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows there is nothing to share, so a toast is shown in place of the
                // dialog.
                if (detaillist.size() > 0) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.outsharingstatement);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TableRow tblshareexcel = (TableRow) dialog.findViewById(R.id.tblshareexcel);
                    TableRow tblsharecsv = (TableRow) dialog.findViewById(R.id.tblsharecsv);
                    TableRow tblsharetext = (TableRow) dialog.findViewById(R.id.tblsharetext);
                    TableRow tblsharepdf = (TableRow) dialog.findViewById(R.id.tblsharepdf);
                    TableRow tblsharetextoth = (TableRow) dialog.findViewById(R.id.tblsharetextoth);
                    TableRow tblsharetextwhats = (TableRow) dialog.findViewById(R.id.tblsharetextwhats);

                    // Unlike the template dialogs, this one can be dismissed with back.
                    dialog.setCancelable(true);
                    // Builds a plain-text statement and hands it to the system chooser, for any
                    // app that accepts shared text.
                    tblsharetextoth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The greeting uses the first row's child name. The list is non-empty
                            // here, because the dialog is built only when rows exist.
                            String childnm = detaillist.get(0).getChildUsername();
                            String fnlshrmsg = "";

                            String paypur;
                            String exexc = "Dear " + childnm + "\n" + "------------------------" + "\n";
                            String opn = "", othr = "";
                            // Copies the row references into a new list and iterates over that
                            // copy. The rows themselves are shared, not cloned.
                            List<ModelClassOutstandingStatement> detaillist1 = new ArrayList<ModelClassOutstandingStatement>();
                            for (int j = 0; j < detaillist.size(); j++) {

                                ModelClassOutstandingStatement item = detaillist.get(j);
                                detaillist1.add(item);
                            }
                            for (int i = 0; i < detaillist1.size(); i++) {
                                ModelClassOutstandingStatement sal = detaillist1.get(i);
                                String str = sal.getDateTime().trim();
                                // Takes the digits between the last "(" and the last ")" of the
                                // server's DateTime text and reads them as epoch milliseconds; a
                                // value ending in "(1234567)/" yields 1234567. Text without both
                                // brackets, or with non-digits between them, throws from this
                                // click handler.
                                String datetime = str.substring(str.lastIndexOf("(") + 1, str.lastIndexOf(")"));

                                long millisecond = Long.parseLong(datetime);

                                // Formatting uses the device's default time zone.
                                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                String finaldt = df.format(new Date(millisecond)).toString();

                                // Only the first row contributes the opening balance line,
                                // together with that row's date.
                                if (i == 0) {
                                    opn = "Opening Balance : Rs." + sal.getOpeningBal() + "\n" + "On Date  " + finaldt + "\n" + "------------------------" + "\n";
                                }
                                String crdr = sal.getCrDr();
                                // The match ignores case, so "CR" or "cr" reads as a payment, and
                                // every other value, including an empty one, reads as a purchase.
                                if (crdr.equalsIgnoreCase("cr")) {
                                    paypur = "Payment";
                                } else {
                                    paypur = "Purchase";
                                }
                                // Appends one block per row with amount, date, type and closing
                                // balance. Two rows, for example, give the greeting, the opening
                                // block from row 0, then two blocks in list order.
                                othr = othr + paypur + " of Rs." + sal.getAmount() + "\n" + "On Date " + finaldt + "\n" + "Txn Type : " + sal.getBalanceTrnsType() + "\n" + "Closing Balance : " + sal.getClosingBal() + "\n" + "------------------------" + "\n";
                            }
                            fnlshrmsg = exexc + opn + othr;

                            try {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, fnlshrmsg);
                                sendIntent.setType("text/plain");
                                // The chooser lets the user pick the target app; a failure to
                                // start it is only logged.
                                startActivity(Intent.createChooser(sendIntent, "Share using"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Sends the same statement text to the stored mobile number through a chat
                    // link opened with ACTION_VIEW.
                    tblsharetextwhats.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Exactly ten characters are required. The characters are not checked
                            // to be digits, and the number must not already carry the 91 that is
                            // added below.
                            if (newStringMobile.length() != 10) {
                                Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_LONG).show();
                            } else {
                                String childnm = detaillist.get(0).getChildUsername();
                                String fnlshrmsg = "";

                                String paypur;
                                String exexc = "Dear " + childnm + "\n" + "------------------------" + "\n";
                                String opn = "", othr = "";
                                List<ModelClassOutstandingStatement> detaillist1 = new ArrayList<ModelClassOutstandingStatement>();
                                for (int j = 0; j < detaillist.size(); j++) {
                                    ModelClassOutstandingStatement item = detaillist.get(j);
                                    detaillist1.add(item);
                                }
                                for (int i = 0; i < detaillist1.size(); i++) {
                                    ModelClassOutstandingStatement sal = detaillist1.get(i);
                                    String str = sal.getDateTime().trim();
                                    String datetime = str.substring(str.lastIndexOf("(") + 1, str.lastIndexOf(")"));

                                    long millisecond = Long.parseLong(datetime);

                                    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    String finaldt = df.format(new Date(millisecond)).toString();

                                    if (i == 0) {
                                        opn = "Opening Balance : Rs." + sal.getOpeningBal() + "\n" + "On Date  " + finaldt + "\n" + "------------------------" + "\n";
                                    }
                                    String crdr = sal.getCrDr();
                                    if (crdr.equalsIgnoreCase("cr")) {
                                        paypur = "Payment";
                                    } else {
                                        paypur = "Purchase";
                                    }
                                    othr = othr + paypur + " of Rs." + sal.getAmount() + "\n" + "On Date " + finaldt + "\n" + "Txn Type : " + sal.getBalanceTrnsType() + "\n" + "Closing Balance : " + sal.getClosingBal() + "\n" + "------------------------" + "\n";
                                }
                                fnlshrmsg = exexc + opn + othr;
                                try {
                                    // The fixed 91 goes before the ten-character number. <msg> is
                                    // replaced first, with URL-encoded text.
                                    String URL = new String("https://api.whatsapp.com/send?phone=91<mob>&text=<msg>");
                                    // URLEncoder turns spaces into '+' and newlines into %0A, so
                                    // the multi-line text survives as a single query parameter.
                                    URL = URL.replaceAll("<msg>", URLEncoder.encode(fnlshrmsg)).replaceAll("<mob>", newStringMobile);
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(URL));
                                    // If no app can open the link, startActivity throws and the
                                    // catch shows a toast.
                                    startActivity(i);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Error to send Template.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                    // Each file option names the file after the current time, creates the folders
                    // under external storage if needed, closes the dialog, and then writes and
                    // shares the file.
                    tblshareexcel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The name carries day, month, year and a clock time to the second, as
                            // "excel" plus that stamp plus ".xls". Two exports in the same second
                            // get the same name, and the later one overwrites the earlier.
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                            String finaldt = df.format(new Date()).toString();
                            final String filenm = "excel" + finaldt + ".xls";

                            String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                            // mkdir creates one level only, so the parent folder is made before
                            // ReportFolder. It returns false when the folder already exists, and
                            // that result is ignored.
                            File bonrixNewFolder = new File(extStorageDirectoryMain + "/DSPFast");
                            bonrixNewFolder.mkdir();

                            final String extStorageDirectory = Environment.getExternalStorageDirectory()
                                    .toString() + "/DSPFast";
                            File myNewFolder = new File(extStorageDirectory + "/ReportFolder");
                            myNewFolder.mkdir();

                            // The dialog is dismissed before the export runs; the export itself
                            // runs on the UI thread.
                            dialog.dismiss();

                            try {
                                // Write errors reach this catch wrapped as HPSFException and are
                                // only logged.
                                generateExcelFile20(extStorageDirectory + "/ReportFolder/" + filenm);
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Same steps as the Excel option, writing comma-separated text under a .csv
                    // name.
                    tblsharecsv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                            String finaldt = df.format(new Date()).toString();
                            final String filenm = "csv" + finaldt + ".csv";

                            String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                            File bonrixNewFolder = new File(extStorageDirectoryMain + "/DSPFast");
                            bonrixNewFolder.mkdir();

                            final String extStorageDirectory = Environment.getExternalStorageDirectory()
                                    .toString() + "/DSPFast";
                            File myNewFolder = new File(extStorageDirectory + "/ReportFolder");
                            myNewFolder.mkdir();

                            dialog.dismiss();

                            try {
                                generateCsvFile20(extStorageDirectory + "/ReportFolder/" + filenm);
                            } catch (
                                    Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Also uses the CSV writer, so the .txt file holds the same comma-separated
                    // content as the CSV option.
                    tblsharetext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                            String finaldt = df.format(new Date()).toString();
                            final String filenm = "text" + finaldt + ".txt";

                            String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                            File bonrixNewFolder = new File(extStorageDirectoryMain + "/DSPFast");
                            bonrixNewFolder.mkdir();

                            final String extStorageDirectory = Environment.getExternalStorageDirectory()
                                    .toString() + "/DSPFast";
                            File myNewFolder = new File(extStorageDirectory + "/ReportFolder");
                            myNewFolder.mkdir();

                            dialog.dismiss();

                            try {
                                generateCsvFile20(extStorageDirectory + "/ReportFolder/" + filenm);
                            } catch (
                                    Exception e) {
                                e.printStackTrace();

                            }
                        }
                    });

                    // Same steps again, producing a paged PDF.
                    tblsharepdf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                            String finaldt = df.format(new Date()).toString();
                            final String filenm = "pdf" + finaldt + ".pdf";

                            String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                            File bonrixNewFolder = new File(extStorageDirectoryMain + "/DSPFast");
                            bonrixNewFolder.mkdir();

                            final String extStorageDirectory = Environment.getExternalStorageDirectory()
                                    .toString() + "/DSPFast";
                            File myNewFolder = new File(extStorageDirectory + "/ReportFolder");
                            myNewFolder.mkdir();

                            dialog.dismiss();

                            try {
                                generatePDFFile20(extStorageDirectory + "/ReportFolder/" + filenm);
                            } catch (
                                    Exception e) {
                                e.printStackTrace();

                            }
                        }
                    });
                    dialog.show();
                } else {
                    Toast.makeText(getActivity(), "You can not Share. Data Not Available.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Re-runs the statement request for the stored id with the dates shown in the two fields.
        // Nothing happens when no id is stored.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startDT = edtStartDT.getText().toString().trim();
                String endDT = edtEndDT.getText().toString().trim();

                if (!newString.equalsIgnoreCase("")) {

                    String parameter = new String("https://recharge-api.example/Recharge/AndroidApi.asmx/GetDownlineOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Cid=<cid>&StartDate=<sdt>&EndDate=<edt>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    // The field text goes in as the pickers wrote it, in year-month-day form with
                    // two-digit month and day, and it is not URL-encoded.
                    parameter = parameter.replaceAll("<cid>", newString).replaceAll("<sdt>", startDT).replaceAll("<edt>", endDT);
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    try {
                        doRequest(parameter);
                    } catch (
                            Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });

        return view;
    }

    /**
     * Lays out rows on A4 pages, each 50 points below the previous one. A row that would run past
     * the bottom of the page body starts a new page.
     */
    private void generatePDFFile20(String filepath) {
        // Any failure while parsing a row's date, laying out or drawing the file is caught and
        // only logged, and in that case no share is offered.
        try {

            int count = detaillist.size();

            Document objDocument = new Document();

            objDocument.setCreator("statementapp");
            objDocument.setAuthor("statementapp");
            objDocument.setTitle("pdf");

            // Page arguments: A4, portrait and a 30-point margin, matching the numbers in the
            // overflow test below.
            Page objPage = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
            String strText = "Date, Parent Username, Child Username, Txn Type, Opening Bal, Amount, Closing Bal, CR/DR, PayReq ID, PayTfr ID, Remark";
            // The header label takes the top 50 points of the first page only; later pages start
            // straight with rows.
            Label objLabel = new Label(strText, 0, 0, 580, 50, Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel);
            // Worked numbers: yPos starts at 5, so row 0 lands at 55 and rows step by 50 up to
            // 705, which puts 14 rows on the first page. The row at 755 would pass 782, so it
            // moves to a new page at 0. Later pages hold rows at 0 to 700, which is 15 rows.
            float yPos = 5;
            for (int i = 0; i < count; i++) {

                yPos = yPos + 50;
                // A4 portrait is 842 points high, less the 30-point margin at top and bottom.
                if (yPos + 50 > 842f - 2 * 30f) {
                    objDocument.getPages().add(objPage);
                    objPage = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
                    // The row that caused the break is placed at the top of the new page.
                    yPos = 0;
                }
                ModelClassOutstandingStatement sal = detaillist.get(i);
                String str = sal.getDateTime().trim();
                String datetime = str.substring(str.lastIndexOf("(") + 1, str.lastIndexOf(")"));

                long millisecond = Long.parseLong(datetime);

                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String finaldt = df.format(new Date(millisecond)).toString();

                // Each row is one line of comma-joined fields, in the same order as the header
                // text.
                String strText1 = finaldt + ", " + sal.getParentUsername() + ", " + sal.getChildUsername() + ", " + sal.getBalanceTrnsType() + ", " + sal.getOpeningBal() + ", " + sal.getAmount() + ", " + sal.getClosingBal() + ", " + sal.getCrDr() + ", " + sal.getPaysReqId() + ", " + sal.getPayTrnsId() + ", " + sal.getRemark();
                Label rowLabel = new Label(strText1, 0, yPos, 580, 50, Font.getHelvetica(), 14, TextAlign.LEFT);

                objPage.getElements().add(rowLabel);
            }

            // The last page, full or not, is added here; each earlier page was added when it
            // overflowed.
            objDocument.getPages().add(objPage);
            objDocument.draw(filepath);

            // The file is shared only if draw left it on disk.
            File gpxfile = new File(filepath);
            if (gpxfile.exists()) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gpxfile));
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Report via"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a header line and one line per row, with the columns in the same order as the Excel
     * and PDF exports, then shares the file. Values are written as they are, with no quoting, and
     * an IOException is only logged.
     */
    protected void generateCsvFile20(String exportFile) {

        try {
            int count = detaillist.size();
            File gpxfile = new File(exportFile);
            // FileWriter replaces any existing file of the same name.
            FileWriter writer = new FileWriter(gpxfile);

            writer.append("Date");
            writer.append(',');
            writer.append("Parent Username");
            writer.append(',');
            writer.append("Child Username");
            writer.append(',');
            writer.append("Txn Type");
            writer.append(',');
            writer.append("Opening Bal");
            writer.append(',');
            writer.append("Amount");
            writer.append(',');
            writer.append("Closing Bal");
            writer.append(',');
            writer.append("CR/DR");
            writer.append(',');
            writer.append("PayReq ID");
            writer.append(',');
            writer.append("PayTfr ID");
            writer.append(',');
            writer.append("Remark");
            writer.append('\n');

            for (int i = 0; i < count; i++) {
                ModelClassOutstandingStatement sal = detaillist.get(i);
                String str = sal.getDateTime().trim();
                // A date string without brackets throws an unchecked exception, which the
                // IOException catch does not handle, so it propagates out of this method.
                String datetime = str.substring(str.lastIndexOf("(") + 1, str.lastIndexOf(")"));

                long millisecond = Long.parseLong(datetime);

                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String finaldt = df.format(new Date(millisecond)).toString();

                // The "" + prefix turns a null field into the text "null" instead of failing.
                writer.append("" + finaldt);
                writer.append(',');
                writer.append("" + sal.getParentUsername());
                writer.append(',');
                writer.append("" + sal.getChildUsername());
                writer.append(',');
                writer.append("" + sal.getBalanceTrnsType());
                writer.append(',');
                writer.append("" + sal.getOpeningBal());
                writer.append(',');
                writer.append("" + sal.getAmount());
                writer.append(',');
                writer.append("" + sal.getClosingBal());
                writer.append(',');
                writer.append("" + sal.getCrDr());
                writer.append(',');
                writer.append("" + sal.getPaysReqId());
                writer.append(',');
                writer.append("" + sal.getPayTrnsId());
                writer.append(',');
                writer.append("" + sal.getRemark());
                writer.append('\n');
            }

            // Flushing and closing come before the existence check and the share, so the receiving
            // app sees the complete file.
            writer.flush();
            writer.close();

            if (gpxfile.exists()) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gpxfile));
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Report via"));
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds one list of header names and one list of cell lists, all strings, then hands them to
     * exportToExcel20, which writes and shares the workbook. Dates are extracted and formatted the
     * same way as in the other exports.
     */
    protected void generateExcelFile20(String filePath) throws HPSFException {
        // These are raw lists: data holds one ArrayList of String per row, and exportToExcel20
        // casts each element back to String, so only strings may be added.
        ArrayList data = new ArrayList();
        ArrayList headers = new ArrayList();

        int count = detaillist.size();
        File file = new File(filePath);

        headers.add("Date");
        headers.add("Parent Username");
        headers.add("Child Username");
        headers.add("Txn Type");
        headers.add("Opening Bal");
        headers.add("Amount");
        headers.add("Closing Bal");
        headers.add("CR/DR");
        headers.add("PayReq ID");
        headers.add("PayTfr ID");
        headers.add("Remark");

        for (int i = 0; i < count; i++) {
            ModelClassOutstandingStatement sal = detaillist.get(i);
            String str = sal.getDateTime().trim();
            String datetime = str.substring(str.lastIndexOf("(") + 1, str.lastIndexOf(")"));

            long millisecond = Long.parseLong(datetime);

            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String finaldt = df.format(new Date(millisecond)).toString();

            ArrayList cells = new ArrayList();

            cells.add("" + finaldt);
            cells.add("" + sal.getParentUsername());
            cells.add("" + sal.getChildUsername());
            cells.add("" + sal.getBalanceTrnsType());
            cells.add("" + sal.getOpeningBal());
            cells.add("" + sal.getAmount());
            cells.add("" + sal.getClosingBal());
            cells.add("" + sal.getCrDr());
            cells.add("" + sal.getPaysReqId());
            cells.add("" + sal.getPayTrnsId());
            cells.add("" + sal.getRemark());

            data.add(cells);
        }
        // "Test" becomes the name of the workbook's single sheet.
        exportToExcel20("Test", headers, data, file);
    }

    /**
     * Writes a single-sheet .xls workbook. Row 0 holds the headers in a centred style, and rows
     * from 1 hold the data in list order, with every cell as text. Write failures reach the caller
     * as an HPSFException.
     */
    private void exportToExcel20(String sheetName, ArrayList headers, ArrayList data, File outputFile) throws HPSFException {
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet(sheetName);
        ArrayList singleRow = null;
        int rowIdx = 0;
        // Cell indexes are shorts because createCell takes them that way here; the 11 columns fit
        // easily.
        short cellIdx = 0;

        HSSFRow hssfheaders = sheet.createRow(rowIdx);

        HSSFCellStyle cellStyle = workbook.createCellStyle();
        cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);

        // The for-update advances cellIdx after each header, so the 11 headers fill columns 0 to
        // 10 with no gaps.
        for (Iterator cells = headers.iterator(); cells.hasNext(); cellIdx++) {
            HSSFCell hssfCell = hssfheaders.createCell(cellIdx);
            hssfCell.setCellStyle(cellStyle);
            hssfCell.setCellValue((String) cells.next());
        }

        // Data starts one row below the headers.
        rowIdx = 1;

        cellIdx = 0;

        HSSFRow hssfDataRow = null;
        for (Iterator rows = data.iterator(); rows.hasNext(); rowIdx++) {
            singleRow = (ArrayList) rows.next();

            hssfDataRow = sheet.createRow(rowIdx);

            // Reset for each row, so every row starts at column 0.
            cellIdx = 0;

            for (Iterator cells = singleRow.iterator(); cells.hasNext(); cellIdx++) {
                HSSFCell hssfCell = hssfDataRow.createCell(cellIdx);
                // Values are set as strings, so amounts and balances arrive in the sheet as text,
                // not as numbers.
                hssfCell.setCellValue((String) cells.next());
            }
        }

        // Gives sheet 0 the same name it was created with.
        workbook.setSheetName(0, sheetName);
        try {
            // The stream is closed before sharing, so the file is complete on disk.
            FileOutputStream out = new FileOutputStream(outputFile);
            workbook.write(out);
            out.close();

            if (outputFile.exists()) {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, "Share Report via"));

            }
        } catch (IOException e) {
            // Only the message of the IOException is kept.
            throw new HPSFException(e.getMessage());
        }
    }

    /**
     * Shows a progress dialog, runs the GET on a new thread and posts one message back. The
     * handler then parses the body, replaces detaillist, rebinds the list and dismisses the
     * dialog. Callers get control back at once, so the old rows are still in place when this
     * returns.
     */
    private void doRequest(final String fnlurl) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        // The Handler is a field initializer of this Thread subclass, so it is created during
        // construction, on the calling thread. Called from the UI thread, it delivers messages
        // there and can touch views.
        Thread thread = new Thread() {
            // Written by the worker and read by the handler after the message arrives. It stays
            // empty when the GET throws, and the handler treats that as no data.
            public String res = "";

            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl);

                    System.out.println(res);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent whether or not the GET worked, so the handler runs after
                // success and failure alike.
                Message grpresp = Message.obtain();
                // Code 2 is the only case the handler acts on; the handler never reads the "done"
                // text in the bundle.
                grpresp.what = 2;
                String grptext = "done";

                Bundle data = new Bundle();
                data.putString("text", grptext);
                grpresp.setData(data);
                grpmessageHandler.sendMessage(grpresp);
            }

            private Handler grpmessageHandler = new Handler() {
                @Override
                public void handleMessage(Message grpmsg) {
                    super.handleMessage(grpmsg);
                    // If the fragment is no longer attached, nothing is parsed or shown.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg.what) {
                        case 2: {
                            String result = "";
                            String msg = "";
                            String data = "";

                            // Old rows are dropped before parsing, so any failure below leaves an
                            // empty list rather than stale rows.
                            detaillist.clear();
                            // Labelled blocks: "break done" leaves this whole if after a good
                            // parse, and "break parse" leaves the try without reaching its catch.
                            // Both land on the empty-list check below.
                            done:
                            if (res == null || res.equals("")) {
                            } else {
                                parse:
                                try {
                                    // The body is expected to be a single JSON object; wrapping it
                                    // in brackets lets it be read as a one-element array.
                                    res = "[" + res + "]";
                                    JSONArray jArr = new JSONArray(res);
                                    // With several objects, only the last one's Status, Message
                                    // and Data are kept.
                                    for (int i = 0; i < jArr.length(); i++) {
                                        JSONObject jobj3 = jArr.getJSONObject(i);
                                        result = jobj3.getString("Status").trim();
                                        msg = jobj3.getString("Message").trim();
                                        data = jobj3.getString("Data").trim();
                                    }
                                    // Status is compared to "True" ignoring case; any other value
                                    // shows the server's Message as a toast.
                                    if (result.equalsIgnoreCase("True")) {
                                        detaillist.clear();
                                        // Data is read as text and parsed again as an array of
                                        // statement rows.
                                        JSONArray jArr22 = new JSONArray(data);
                                        for (int j = 0; j < jArr22.length(); j++) {
                                            // Every listed key must be present. A missing one
                                            // throws, which clears the whole list and abandons the
                                            // remaining rows instead of skipping just that one.
                                            try {
                                                JSONObject jobj33 = jArr22.getJSONObject(j);
                                                String Id = jobj33.getString("Id").trim();
                                                String ParentId = jobj33.getString("ParentId").trim();
                                                String ChildId = jobj33.getString("ChildId").trim();
                                                String ParentUsername = jobj33.getString("ParentUsername").trim();
                                                String ChildUsername = jobj33.getString("ChildUsername").trim();
                                                String CrDr = jobj33.getString("CrDr").trim();
                                                String BalanceTrnsType = jobj33.getString("BalanceTrnsType").trim();
                                                String Amount = jobj33.getString("Amount").trim();
                                                String OpeningBal = jobj33.getString("OpeningBal").trim();
                                                String ClosingBal = jobj33.getString("ClosingBal").trim();
                                                String DateTime = jobj33.getString("DateTime").trim();
                                                String PayTrnsId = jobj33.getString("PayTrnsId").trim();
                                                String PaysReqId = jobj33.getString("PaysReqId").trim();
                                                String Remark = jobj33.getString("Remark").trim();

                                                String parentBankDetails = "",  ChildBankName = "", ChildAccountNo = "", TransferId = "", PaymentType = "",  CreatedDate = "";
                                                // PayRequestInfo is optional: missing or unparsable
                                                // details fall back to empty strings, and the row is
                                                // still kept.
                                                try {
                                                    String PayRequestInfo = jobj33.getString("PayRequestInfo").trim();
                                                                            JSONObject jobj = new JSONObject(PayRequestInfo);
                                                                            parentBankDetails = jobj.getString("parentBankDetails").trim();
                                                                            ChildBankName = jobj.getString("ChildBankName").trim();
                                                                            ChildAccountNo = jobj.getString("ChildAccountNo").trim();
                                                                            TransferId = jobj.getString("TransferId").trim();
                                                                            PaymentType = jobj.getString("PaymentType").trim();
                                                                            CreatedDate = jobj.getString("CreatedDate").trim();
                                                } catch (Exception e) {
                                                    // incomplete payment info: keep none of it
                                                    parentBankDetails = "";
                                                    ChildBankName = "";
                                                    ChildAccountNo = "";
                                                    TransferId = "";
                                                    PaymentType = "";
                                                }

                                                // Copies every field, including the payment details,
                                                // into the model that the adapter and the exports
                                                // read.
                                                ModelClassOutstandingStatement mcc = new ModelClassOutstandingStatement();
                                                mcc.setId(Id);
                                                mcc.setParentId(ParentId);
                                                mcc.setChildId(ChildId);
                                                mcc.setParentUsername(ParentUsername);
                                                mcc.setChildUsername(ChildUsername);
                                                mcc.setCrDr(CrDr);
                                                mcc.setBalanceTrnsType(BalanceTrnsType);
                                                mcc.setAmount(Amount);
                                                mcc.setOpeningBal(OpeningBal);
                                                mcc.setClosingBal(ClosingBal);
                                                mcc.setDateTime(DateTime);
                                                mcc.setPayTrnsId(PayTrnsId);
                                                mcc.setPaysReqId(PaysReqId);
                                                mcc.setRemark(Remark);
                                                mcc.setParentBankDetails(parentBankDetails);
                                                mcc.setChildBankName(ChildBankName);
                                                mcc.setChildAccountNo(ChildAccountNo);
                                                mcc.setTransferId(TransferId);
                                                mcc.setPaymentType(PaymentType);
                                                mcc.setCreatedDate(CreatedDate);

                                                detaillist.add(mcc);

                                            } catch (Exception e) {
                                                detaillist.clear();
                                                break parse;
                                            }
                                        }
                                        break done;
                                    } else {
                                        // A false status clears the list and shows Message; the
                                        // empty-list toast below follows as well.
                                        detaillist.clear();
                                        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    // Malformed JSON at any level lands here and leaves the list
                                    // empty.
                                    detaillist.clear();
                                }
                            }
                            // Covers an empty body, a false status and parse failures alike, so
                            // the false-status case shows two toasts.
                            if (detaillist.size() <= 0) {
                                Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
                            }
                            // A new adapter over the same detaillist is created for each response.
                            // Any later change to the list needs a notify call on the adapter the
                            // RecyclerView currently holds.
                            CommsimpleAdapter22 adapterDailyStmt = new CommsimpleAdapter22(getActivity(), detaillist);

                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                            recyclerView.setAdapter(adapterDailyStmt);
                            adapterDailyStmt.notifyDataSetChanged();
                            // The progress dialog is dismissed last, after the list is bound.
                            progressDialog.dismiss();
                        }
                        break;
                        default:
                            break;
                    }
                }
            };
        };
        thread.start();
    }

    /**
     * Receives the start-date picker result. The month is zero-based, as from Calendar, which is
     * why arrMonth is indexed directly and arrDay by day minus one.
     */
    @SuppressWarnings("deprecation")
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;


            // Writes the text only when the start field has been bound.
            if (edtStartDT != null) {
                edtStartDT.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-").append(arrDay[pDay - 1]));

            }
        }
    };

    /**
     * Same as datePickerListener1, for the end date and its pYear1, pMonth1 and pDay1 fields.
     * Nothing checks that the end falls on or after the start.
     */
    @SuppressWarnings("deprecation")
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;

            if (edtEndDT != null) {
                edtEndDT.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-").append(arrDay[pDay1 - 1]));
            }
        }
    };
}
