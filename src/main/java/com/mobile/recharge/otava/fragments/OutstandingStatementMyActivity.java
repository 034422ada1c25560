/*
 * Shows a dated outstanding-balance statement in a fragment. It builds a query URL from stored
 * preferences and the two date fields, fetches it on a background thread, parses the JSON reply
 * into the shared detaillist, and binds that list to the RecyclerView through CommsimpleAdapter22.
 * The share icon opens a dialog whose rows turn the same list into a plain-text message, a CSV or
 * .txt file, an .xls workbook built with Apache POI, or a PDF, and then hand the result to a send
 * chooser. detaillist is the only link between fetching and exporting, so each export reflects the
 * last completed reply. The date fields are kept in year-MM-dd form by the two date-picker
 * listeners, which also store the picked values so that each picker reopens on them.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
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

public class OutstandingStatementMyActivity extends Fragment {
    private ImageView imageViewshare, imagesettingsms, ivicon;

    private RecyclerView recyclerView;
    private EditText edtStartDT, edtEndDT;
    private Button btnSubmit;

    /**
     * The pYear, pMonth and pDay fields back the start date, and the fields ending in 1 back the
     * end date. Months are zero-based, as Calendar and DatePickerDialog give them, while days are
     * one-based.
     */
    private int pYear, pYear1;
    private int pMonth, pMonth1;
    private int pDay, pDay1;

    /**
     * Zero-padded day strings indexed by day minus one, so day 5 reads arrDay[4], which is "05".
     * The 31 entries cover every day a picker can return.
     */
    private String[] arrDay = {"01", "02", "03",
            "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14",
            "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25",
            "26", "27", "28", "29", "30", "31"};
    /**
     * Indexed directly by the zero-based Calendar month, so month index 2 gives "03".
     */
    private String[] arrMonth = {"01", "02", "03",
            "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    /**
     * newString holds the Pid preference read in onCreateView. While it is empty, neither the
     * first load nor the submit button sends a request.
     */
    private String newString = "", newStringMobile = "";
    /**
     * Rows of the current statement. handleMessage replaces them on each reply, and the adapter
     * and every share action read them, all on the main thread.
     */
    private List<ModelClassOutstandingStatement> detaillist = new ArrayList<ModelClassOutstandingStatement>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_outstandingst11, container, false);
        AppUtils.position = 44;

        imageViewshare = (ImageView) view.findViewById(R.id.imageViewshare);
        imagesettingsms = (ImageView) view.findViewById(R.id.imagesettingsms);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        edtStartDT = (EditText) view.findViewById(R.id.edtStartDT);
        edtEndDT = (EditText) view.findViewById(R.id.edtEndDT);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        // The settings icon is hidden on this screen, so the share icon is the only action in the
        // header.
        imagesettingsms.setVisibility(View.GONE);

        // A request is sent as soon as the view is built, but only when a Pid has been saved under
        // AppUtils.Outstanding_PID_PREF.
        SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(getActivity());
        newString = sharedPrefsdd.getString(AppUtils.Outstanding_PID_PREF, "");
        if (!newString.equalsIgnoreCase("")) {
            // The angle-bracket placeholders are filled in turn with replaceAll. This first load
            // passes empty StartDate and EndDate values, so the query carries no date range.
            String parameter = new String("https://recharge-api.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>&ApiAuthKey=<ApiAuthKey>");
            parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
            parameter = parameter.replaceAll("<pid>", newString).replaceAll("<sdt>", "").replaceAll("<edt>", "");
            // The ApiAuthKey parameter takes whatever AppUtilsCommon.getiIMEI returns for this
            // activity.
            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            // doRequest only shows a progress dialog and starts a thread, so this catch sees
            // failures in setting up the request. Network errors are caught inside the thread
            // instead.
            try {
                doRequest(parameter);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
            }
        }

        // Both dates start at today. The results of the first load are not tied to these values,
        // because that request sent empty dates.
        final Calendar c = Calendar.getInstance();
        pYear = c.get(Calendar.YEAR);
        pMonth = c.get(Calendar.MONTH);
        pDay = c.get(Calendar.DAY_OF_MONTH);
        pYear1 = c.get(Calendar.YEAR);
        pMonth1 = c.get(Calendar.MONTH);
        pDay1 = c.get(Calendar.DAY_OF_MONTH);

        // Formats the date as year-MM-dd; with month index 2 and day 5 the text ends in "-03-05".
        // The submit handler sends this same text as StartDate and EndDate.
        edtStartDT.setText(new StringBuilder().append(pYear).append("-")
                .append(arrMonth[pMonth]).append("-").append(arrDay[pDay - 1]));
        edtEndDT.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1])
                .append("-").append(arrDay[pDay1 - 1]));

        edtStartDT.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // The dialog opens on the last picked start date, because datePickerListener1
                // writes its values back into pYear, pMonth and pDay.
                new DatePickerDialog(getActivity(), datePickerListener1,
                        pYear, pMonth, pDay).show();
            }
        });

        edtEndDT.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Opens on the last picked end date, which datePickerListener2 keeps in the fields
                // ending in 1.
                new DatePickerDialog(getActivity(), datePickerListener2,
                        pYear1, pMonth1, pDay1).show();
            }
        });

        imageViewshare.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Every share option reads detaillist, and the text share calls detaillist.get(0),
                // so the dialog is offered only when at least one row exists.
                if (detaillist.size() > 0) {
                    final Dialog dialog2 = new Dialog(getActivity());
                    dialog2.getWindow();
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog2.setContentView(R.layout.outsharingstatement);
                    // The layout is applied after setContentView so the option rows span the full
                    // screen width.
                    dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    TableRow tblshareexcel = (TableRow) dialog2.findViewById(R.id.tblshareexcel);
                    TableRow tblsharecsv = (TableRow) dialog2.findViewById(R.id.tblsharecsv);
                    TableRow tblsharetext = (TableRow) dialog2.findViewById(R.id.tblsharetext);
                    TableRow tblsharepdf = (TableRow) dialog2.findViewById(R.id.tblsharepdf);
                    TableRow tblsharetextoth = (TableRow) dialog2.findViewById(R.id.tblsharetextoth);
                    TableRow tblsharetextwhats = (TableRow) dialog2.findViewById(R.id.tblsharetextwhats);
                    dialog2.setCancelable(true);
                    // The tblsharetextwhats row is hidden and gets no listener; the other five
                    // rows are wired below.
                    tblsharetextwhats.setVisibility(View.GONE);
                    tblsharetextoth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The greeting uses the child username of the first row only.
                            String childnm = detaillist.get(0).getChildUsername();
                            // Copies the rows into a local list; the message loop below reads only
                            // this copy.
                            List<ModelClassOutstandingStatement> salesdetl = new ArrayList<>();
                            for (int j = 0; j < detaillist.size(); j++) {
                                ModelClassOutstandingStatement salj = detaillist.get(j);
                                salesdetl.add(salj);
                            }
                            String opn = "";
                            String othr = "";
                            for (int i = 0; i < salesdetl.size(); i++) {
                                ModelClassOutstandingStatement sal = salesdetl.get(i);
                                // The timestamp is the text between the last '(' and the last ')'
                                // of DateTime, so a value such as "x(1500)" yields 1500
                                // milliseconds. A string missing either bracket, or holding
                                // non-digits between them, makes substring or parseLong throw, and
                                // this handler has no catch around it.
                                String str = sal.getDateTime().trim();
                                String datetime = str.substring(str.lastIndexOf("(") + 1, str.lastIndexOf(")"));
                                long millisecond = Long.parseLong(datetime);

                                // With no zone or locale given, SimpleDateFormat formats in the
                                // device's default time zone and locale.
                                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                final String finaldt = df.format(new Date(millisecond)).toString();

                                // Only the first row supplies the opening balance and the date
                                // printed under it.
                                if (i == 0) {
                                    opn = "Opening Balance : Rs." + sal.getOpeningBal() + "\n" +
                                            "On Date  " + finaldt + "\n" +
                                            "------------------------" + "\n";
                                }
                                String crdr = sal.getCrDr();
                                String paypur = "";
                                // Any CrDr other than "cr", in any letter case and including an
                                // empty value, is worded as a purchase.
                                if (crdr.equalsIgnoreCase("cr")) {
                                    paypur = "Payment";
                                } else {
                                    paypur = "Purchase";
                                }
                                othr += paypur + " of Rs." + sal.getAmount() + "\n" +
                                        "On Date " + finaldt + "\n" +
                                        "Txn Type : " + sal.getBalanceTrnsType() + "\n" +
                                        "Closing Balance : " + sal.getClosingBal() + "\n" +
                                        "------------------------" + "\n";

                            }
                            // Message layout: the greeting, a separator, the opening block, then
                            // one block per row, each ending in its own separator.
                            String fnlshrmsg = "Dear " + childnm + "\n" +
                                    "------------------------" + "\n" + opn + othr;

                            try {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, fnlshrmsg);
                                sendIntent.setType("text/plain");
                                // A chooser lets the user pick any app that accepts text/plain
                                // content.
                                startActivity(Intent.createChooser(sendIntent, "Share using"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    tblshareexcel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The timestamp in the file name separates exports down to the second.
                            // hh is the 12-hour field, and no AM/PM marker is added.
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                            final String finaldt = df.format(new Date()).toString();
                            String filenm = "excel" + finaldt + ".xls";

                            // Creates ReportApp first and then ReportFolder inside it, because
                            // mkdir makes only the last directory of a path. The results of mkdir
                            // are ignored, so folders that already exist cause no error.
                            String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                            File bonrixNewFolder = new File(extStorageDirectoryMain + "/ReportApp");
                            bonrixNewFolder.mkdir();

                            final String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/ReportApp";
                            File myNewFolder = new File(extStorageDirectory + "/ReportFolder");
                            myNewFolder.mkdir();
                            // The dialog closes before the file is written, so the chooser opened
                            // by the export appears on its own.
                            dialog2.dismiss();
                            try {
                                // An exception from building or writing the workbook is only
                                // logged, and the user sees no message.
                                generateExcelFile20(extStorageDirectory + "/ReportFolder/" + filenm);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    tblsharecsv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                            final String finaldt = df.format(new Date()).toString();
                            String filenm = "csv" + finaldt + ".csv";

                            String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                            File bonrixNewFolder = new File(extStorageDirectoryMain + "/ReportApp");
                            bonrixNewFolder.mkdir();

                            final String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/ReportApp";
                            File myNewFolder = new File(extStorageDirectory + "/ReportFolder");
                            myNewFolder.mkdir();
                            dialog2.dismiss();
                            try {
                                // Uses the same dated path scheme as the other options, with a
                                // .csv name.
                                generateCsvFile20((extStorageDirectory + "/ReportFolder/" + filenm));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The text option calls generateCsvFile20, so it writes the same
                    // comma-separated content as the CSV option under a .txt name.
                    tblsharetext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                            final String finaldt = df.format(new Date()).toString();
                            String filenm = "text" + finaldt + ".txt";

                            String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                            File bonrixNewFolder = new File(extStorageDirectoryMain + "/ReportApp");
                            bonrixNewFolder.mkdir();

                            final String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/ReportApp";
                            File myNewFolder = new File(extStorageDirectory + "/ReportFolder");
                            myNewFolder.mkdir();
                            dialog2.dismiss();
                            try {
                                generateCsvFile20((extStorageDirectory + "/ReportFolder/" + filenm));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    tblsharepdf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy_hhmmss");
                            final String finaldt = df.format(new Date()).toString();
                            String filenm = "pdf" + finaldt + ".pdf";

                            String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
                            File bonrixNewFolder = new File(extStorageDirectoryMain + "/ReportApp");
                            bonrixNewFolder.mkdir();

                            final String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/ReportApp";
                            File myNewFolder = new File(extStorageDirectory + "/ReportFolder");
                            myNewFolder.mkdir();
                            dialog2.dismiss();
                            try {
                                // Any exception escaping the PDF export is logged here;
                                // generatePDFFile20 also catches its own.
                                generatePDFFile20(extStorageDirectory + "/ReportFolder/" + filenm);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog2.show();
                } else {
                    // Shown when the share icon is tapped before any reply has produced rows.
                    Toast.makeText(getActivity(), "You can not Share. Data Not Available.", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text goes to the server exactly as the pickers wrote it, in year-MM-dd
                // form.
                String startDT = edtStartDT.getText().toString().trim();
                String endDT = edtEndDT.getText().toString().trim();
                // Without a stored Pid the button does nothing and shows no message.
                if (!newString.equalsIgnoreCase("")) {
                    String parameter = new String("https://recharge-api.example/Recharge/AndroidApi.asmx/GetMyOutstandingStatement?MobileNo=<mob>&PinNo=<pin>&Pid=<pid>&StartDate=<sdt>&EndDate=<edt>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    parameter = parameter.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<pid>", newString).replaceAll("<sdt>", startDT).replaceAll("<edt>", endDT);
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    try {
                        doRequest(parameter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Stores the picked start date so the next dialog reopens on it, then rewrites the field.
     * selectedMonth is zero-based and indexes arrMonth directly.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(final DatePicker view, final int selectedYear, final int selectedMonth, final int selectedDay) {
            pYear = selectedYear;
            pMonth = selectedMonth;
            pDay = selectedDay;
            // The null check skips the text update if the field has not been bound.
            if (edtStartDT != null) {
                edtStartDT.setText(new StringBuilder().append(pYear).append("-").append(arrMonth[pMonth]).append("-")
                        .append(arrDay[pDay - 1]));
            }
        }
    };

    /**
     * Counterpart of datePickerListener1 for the end date, writing into the fields ending in 1 and
     * into edtEndDT.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(final DatePicker view, final int selectedYear, final int selectedMonth, final int selectedDay) {
            pYear1 = selectedYear;
            pMonth1 = selectedMonth;
            pDay1 = selectedDay;
            if (edtEndDT != null) {
                edtEndDT.setText(new StringBuilder().append(pYear1).append("-").append(arrMonth[pMonth1]).append("-")
                        .append(arrDay[pDay1 - 1]));
            }
        }
    };

    /**
     * Lays out one text label per row on A4 portrait pages, draws the document to filepath, and
     * offers the file through a send chooser if it exists afterwards. Any exception, including a
     * malformed DateTime, is logged and ends the export with no message.
     */
    private void generatePDFFile20(String filepath) {
        try {
            int size = detaillist.size();

            Document objDocument = new Document();
            objDocument.setCreator("reportmaker");
            objDocument.setAuthor("reportmaker");
            objDocument.setTitle("pdf");
            Page objPage = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30.0f);

            // The header label sits at y=0 on the first page only; later pages start directly with
            // rows.
            String strText = "Date, Parent Username, Child Username, Txn Type, Opening Bal, Amount, Closing Bal, " +
                    "CR/DR, PayReq ID, PayTfr ID, Remark";
            Label objLabel = new Label(strText, 0, 0, 580, 50, Font.getHelvetica(), 14, TextAlign.LEFT);
            objPage.getElements().add(objLabel);
            // pp1 is the y position of the next row. It is advanced before each row is placed, so
            // the first row lands at 55, below the 50-point header band.
            float pp1 = 5;
            for (int i = 0; i < size; i++) {
                pp1 += 50;
                // A4 portrait is 842 points high, less the 30-point margin at top and bottom.
                if (pp1 + 50 > 842f - 2 * 30f) {
                    // Trace: on page one, rows fall at 55, 105 and so on up to 705, fourteen rows
                    // in all. The next row would sit at 755, and 755 plus 50 exceeds 782, so the
                    // page is stored and that row goes to y=0 on a fresh page. Each later page
                    // then holds rows at 0 through 700, fifteen rows.
                    objDocument.getPages().add(objPage);
                    objPage = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30.0f);
                    pp1 = 0;
                }

                // The same bracket-delimited millisecond parse as the text share; a malformed
                // value throws into the method's catch.
                ModelClassOutstandingStatement sal = detaillist.get(i);
                String str = sal.getDateTime().trim();
                String datetime = str.substring(str.lastIndexOf("(") + 1, str.lastIndexOf(")"));
                long millisecond = Long.parseLong(datetime);

                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                final String finaldt = df.format(new Date(millisecond)).toString();
                String strText1 = finaldt + ", " + sal.getParentUsername() + ", " + sal.getChildUsername() + ", "
                        + sal.getBalanceTrnsType() + ", " + sal.getOpeningBal() + ", " + sal.getAmount() + ", "
                        + sal.getClosingBal() + ", " + sal.getCrDr() + ", " + sal.getPaysReqId() + ", "
                        + sal.getPayTrnsId() + ", " + sal.getRemark();
                Label objLabel1 = new Label(strText1, 0, pp1, 580, 50, Font.getHelvetica(), 14, TextAlign.LEFT);
                objPage.getElements().add(objLabel1);
            }
            // The last page is added here because the loop adds a page only when it fills. With no
            // rows, the document is the header page alone.
            objDocument.getPages().add(objPage);
            objDocument.draw(filepath);

            File gpxfile = new File(filepath);
            if (gpxfile.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gpxfile));
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, 	"Share Report via"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a header line and then one comma-separated line per row, in the same column order as
     * the PDF and Excel exports, and shares the file. Only IOException is caught here, so a
     * malformed DateTime escapes to the click handler's catch.
     */
    protected void generateCsvFile20(String exportFile) {
        try {
            int size = detaillist.size();
            File gpxfile = new File(exportFile);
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

            for (int i = 0; i < size; i++) {
                ModelClassOutstandingStatement sal = detaillist.get(i);
                String str = sal.getDateTime().trim();
                String datetime = str.substring(str.lastIndexOf("(") + 1, str.lastIndexOf(")"));
                long millisecond = Long.parseLong(datetime);

                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                final String finaldt = df.format(new Date(millisecond)).toString();
                // Prefixing with an empty string turns a null getter result into the text "null"
                // instead of throwing.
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

            // The writer is flushed and closed before the exists check, so the receiving app gets
            // the complete file.
            writer.flush();
            writer.close();

            if (gpxfile.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(gpxfile));
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, 	"Share Report via"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the eleven header names and one list of strings per row, then passes them to
     * exportToExcel20 with the sheet name "Test". The DateTime parse here is not caught, so a
     * malformed value reaches the click handler as a runtime exception.
     */
    protected void generateExcelFile20(String filePath) throws HPSFException {
        ArrayList<ArrayList<String>> da = new ArrayList<ArrayList<String>>();
        ArrayList<String> head = new ArrayList<String>();

        int size = detaillist.size();

        File file123 = new File(filePath);

        head.add("Date");
        head.add("Parent Username");
        head.add("Child Username");
        head.add("Txn Type");
        head.add("Opening Bal");
        head.add("Amount");
        head.add("Closing Bal");
        head.add("CR/DR");
        head.add("PayReq ID");
        head.add("PayTfr ID");
        head.add("Remark");

        for (int i = 0; i < size; i++) {
            ModelClassOutstandingStatement sal = detaillist.get(i);
            String str = sal.getDateTime().trim();
            String datetime = str.substring(str.lastIndexOf("(") + 1, str.lastIndexOf(")"));
            long millisecond = Long.parseLong(datetime);

            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            final String finaldt = df.format(new Date(millisecond)).toString();

            // Cell values follow the header order exactly; exportToExcel20 places them by position
            // only.
            ArrayList<String> d = new ArrayList<String>();
            d.add("" + finaldt);
            d.add("" + sal.getParentUsername());
            d.add("" + sal.getChildUsername());
            d.add("" + sal.getBalanceTrnsType());
            d.add("" + sal.getOpeningBal());
            d.add("" + sal.getAmount());
            d.add("" + sal.getClosingBal());
            d.add("" + sal.getCrDr());
            d.add("" + sal.getPaysReqId());
            d.add("" + sal.getPayTrnsId());
            d.add("" + sal.getRemark());

            da.add(d);
        }

        exportToExcel20("Test", head, da, file123);
    }

    /**
     * Builds an HSSF (.xls) workbook: row 0 holds the headers in a centered style, and data rows
     * follow from row 1 without a style. cellIdx is a short, which is ample for eleven columns.
     */
    private void exportToExcel20(String sheetName, ArrayList<String> headers, ArrayList<ArrayList<String>> data,
                                 File outputFile) throws HPSFException {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet(sheetName);
        int rowIdx = 0;
        short cellIdx = 0;
        // rowIdx++ gives row 0 to the header and leaves 1 for the first data row.
        HSSFRow hssfHeader = sheet.createRow(rowIdx++);
        HSSFCellStyle cellStyle = wb.createCellStyle();
        cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);

        HSSFCell hssfCell = null;
        // cellIdx advances in the for-update, so each header takes the next column, starting from
        // 0.
        for (Iterator<String> iter = headers.iterator(); iter.hasNext(); cellIdx++) {
            hssfCell = hssfHeader.createCell(cellIdx);
            hssfCell.setCellStyle(cellStyle);
            hssfCell.setCellValue(iter.next());
        }
        for (Iterator<ArrayList<String>> iter = data.iterator(); iter.hasNext(); rowIdx++) {
            ArrayList<String> dataRow = iter.next();
            HSSFRow hssfRow = sheet.createRow(rowIdx);
            // The column index resets for every row, so each data row starts at column 0 like the
            // header.
            cellIdx = 0;
            for (Iterator<String> stringIter = dataRow.iterator(); stringIter.hasNext(); cellIdx++) {
                hssfCell = hssfRow.createCell(cellIdx);
                hssfCell.setCellValue(stringIter.next());
            }
        }
        wb.setSheetName(0, sheetName);
        try {
            // An IOException from opening or writing the stream is rethrown as HPSFException.
            // generateExcelFile20 passes it on, and the click handler logs it.
            FileOutputStream outs = new FileOutputStream(outputFile);
            wb.write(outs);
            outs.close();
            if (outputFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                intent.setType("text/*");
                startActivity(Intent.createChooser(intent, 	"Share Report via"));
            }
        } catch (IOException e) {
            throw new HPSFException(e.getMessage());
        }
    }

    /**
     * Shows a progress dialog, runs the HTTP GET on a new thread, and posts a message back through
     * a Handler. All parsing, list updates and adapter binding happen in handleMessage, not on the
     * worker thread.
     */
    private void doRequest(final String fnlurl) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        final Thread t = new Thread() {
            // res stays an empty string when the GET throws, and the handler then treats the reply
            // as no data.
            String res = "";

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl);
                    System.out.println(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The handler switches only on what, so the value 2 is what routes this message to
                // the parsing branch.
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }

            // This Handler is a field initializer, so it is created while the Thread object is
            // constructed, on the thread that called doRequest. The no-argument constructor binds
            // it to that thread's Looper. The callers are onCreateView and click listeners, so
            // replies are handled on the main thread, where views and Toasts may be used.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // When the fragment has no activity, the reply is dropped before anything is
                    // parsed or shown.
                    if (getActivity() == null) {
                        return;
                    }
                    switch (grpmsg2.what) {
                        case 2: {
                            String result1 = "";
                            String msg1 = "";
                            String data1 = "";

                            // The list is cleared before parsing, so any failure below leaves it
                            // empty rather than holding the previous statement.
                            detaillist.clear();
                            if (res != null && !res.equals("")) {
                                try {
                                    // Wrapping the body in brackets lets a single JSON object
                                    // parse as a one-element array. If several objects come back,
                                    // the loop keeps the Status, Message and Data of the last one.
                                    res = "[" + res + "]";
                                    JSONArray ja = new JSONArray(res);
                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        result1 = jo.getString("Status").trim();
                                        msg1 = jo.getString("Message").trim();
                                        // getString returns a nested array in its text form, so
                                        // new JSONArray(data1) below accepts either an array value
                                        // or a string holding one.
                                        data1 = jo.getString("Data").trim();
                                    }

                                    // Only a Status equal to "True", in any letter case, fills the
                                    // list; otherwise the server's Message is shown.
                                    if (result1.equalsIgnoreCase("True")) {
                                        detaillist.clear();
                                        JSONArray dataArray = new JSONArray(data1);
                                        for (int dataIndex = 0; dataIndex < dataArray.length();
                                             dataIndex++) {
                                            JSONObject jo1 = dataArray.getJSONObject(dataIndex);
                                            // Every one of these keys is required. A missing key
                                            // throws JSONException, the outer catch clears the
                                            // list, and the screen shows no rows at all, not just
                                            // the bad one.
                                            String Id = jo1.getString("Id").trim();
                                            String ParentId = jo1.getString("ParentId").trim();
                                            String ChildId = jo1.getString("ChildId").trim();
                                            String ParentUsername = jo1.getString("ParentUsername").trim();
                                            String ChildUsername = jo1.getString("ChildUsername").trim();
                                            String CrDr = jo1.getString("CrDr").trim();
                                            String BalanceTrnsType = jo1.getString("BalanceTrnsType").trim();
                                            String Amount = jo1.getString("Amount").trim();
                                            String OpeningBal = jo1.getString("OpeningBal").trim();
                                            String ClosingBal = jo1.getString("ClosingBal").trim();
                                            String DateTime = jo1.getString("DateTime").trim();
                                            String PayTrnsId = jo1.getString("PayTrnsId").trim();
                                            String PaysReqId = jo1.getString("PaysReqId").trim();
                                            String Remark = jo1.getString("Remark").trim();

                                            String parentBankDetails = "", ChildBankName = "";
                                            String ChildAccountNo = "", TransferId = "";
                                            String PaymentType = "", CreatedDate = "";

                                            try {
                                                // PayRequestInfo is optional. When it is absent, is
                                                // not a JSON object, or lacks one of its keys, the
                                                // catch leaves the bank and transfer fields as empty
                                                // strings.
                                                final String PayRequestInfo = jo1.getString("PayRequestInfo").trim();
                                                JSONObject jo2 = new JSONObject(PayRequestInfo);
                                                parentBankDetails = jo2.getString("parentBankDetails").trim();
                                                ChildBankName = jo2.getString("ChildBankName").trim();
                                                ChildAccountNo = jo2.getString("ChildAccountNo").trim();
                                                TransferId = jo2.getString("TransferId").trim();
                                                PaymentType = jo2.getString("PaymentType").trim();
                                                CreatedDate = jo2.getString("CreatedDate").trim();
                                            } catch (Exception e) {
                                                // incomplete payment request info: drop all bank details
                                                parentBankDetails = "";
                                                ChildBankName = "";
                                                ChildAccountNo = "";
                                                TransferId = "";
                                                PaymentType = "";
                                            }
                                            // Copies every parsed value into a new model object,
                                            // which is appended in reply order.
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
                                        }
                                    } else {
                                        detaillist.clear();
                                        Toast.makeText(getActivity(), "" + msg1, Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    // Any parse failure, including malformed JSON or a Data value
                                    // that is not an array, clears the list. The check below then
                                    // reports that no data is available.
                                    detaillist.clear();
                                }
                            }

                            // This toast also follows the server's own message when Status is not
                            // True, and it appears when the reply was empty.
                            if (detaillist.size() <= 0) {
                                Toast.makeText(getActivity(),
                                        "Data Not Available.", Toast.LENGTH_LONG).show();
                            }

                            // A new adapter and layout manager are set on every reply, both using
                            // the same detaillist instance that the exports read.
                            CommsimpleAdapter22 adapterDailyStmt = new CommsimpleAdapter22(getActivity(),
                                    detaillist);
                            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                            recyclerView.setAdapter(adapterDailyStmt);
                            adapterDailyStmt.notifyDataSetChanged();
                            // The progress dialog closes only after the list has been bound.
                            progressDialog.dismiss();
                            break;
                        }
                    }
                }
            };
        };
        // doRequest returns as soon as the thread starts, before any reply arrives.
        t.start();
    }
}
