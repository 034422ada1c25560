package com.mobile.recharge.otava.ekodmr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.prefrence.PrefManager;
import com.mobile.recharge.otava.utils.CustomHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTBenifiListGo extends Activity {

    private Context contfrginquiry;
    private LinearLayout lvbenilistlinlay;
    private ListView lvtranslist;
    private ScrollView scrollViewaddbene;
    private TextView txtlinerechargebb;
    private TextView txtlinestvbb;
    private TextView txtlinetrbb;

    /**
     * Builds a receipt from the assets template index.html, shows it in a WebView dialog, and on
     * Share renders it to a PDF at filepath.
     */
    private void generatePDFhtml(final String filepath, List<DMTTransBean> lsttxnpdf99) {
        String yourData = "";
        DMTTransBean modelpdf66=null;
        String strcust1 = "", strcust2 = "", strcust3 = "";
        String finalst = "", bbstr3 = "",bbstr30="", bbstr4 = "",bbstr5="";
        try {
            // Bank, IFSC, account, recipient and status are taken from the first transaction only,
            // so an empty list throws and no dialog is shown.
            modelpdf66=lsttxnpdf99.get(0);
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(contfrginquiry);
            final String userName = settings.getString("un_name", "");
            final Dialog dialog2 = new Dialog(contfrginquiry);
            dialog2.getWindow();
            dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog2.setContentView(R.layout.resultchart);
            dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            try {
                dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
            } catch (Exception e) {
            }
            dialog2.setCancelable(true);
            WebView webViewresult = (WebView) dialog2.findViewById(R.id.webViewresult);
            webViewresult.getSettings().setJavaScriptEnabled(true);
            webViewresult.getSettings().setLoadWithOverviewMode(true);
            webViewresult.getSettings().setBuiltInZoomControls(true);
            webViewresult.getSettings().setSupportZoom(true);
            final WebView webViewresult1 = webViewresult;
            Button BTN_ShareChart = (Button) dialog2.findViewById(R.id.BTN_ShareChart);
            Button BTN_ChartCancel = (Button) dialog2.findViewById(R.id.BTN_ChartCancel);
            yourData = LoadData("index.html");
            bbstr3 = modelpdf66.getBankName().toUpperCase();
            bbstr30 = modelpdf66.getCreatedDate();
            bbstr4 = modelpdf66.getIfsc().toUpperCase();
            bbstr5 = modelpdf66.getAccountno();
            String stid=modelpdf66.getTransactionStatus();
            // The status codes map as 5 = Pending, 6 = Fail and 7 = Success; any other code shows
            // Unknown. A null status throws here and aborts the whole dialog through the outer
            // catch.
            if (stid.equalsIgnoreCase("5")){
                finalst="Pending";
            }
            else if (stid.equalsIgnoreCase("6")){
                finalst="Fail";
            }
            else if (stid.equalsIgnoreCase("7")){
                finalst="Success";
            }
            else{
                finalst="Unknown";
            }
            String strfmdt=bbstr30;
            // Strips a wrapper such as "/Date(1234567890123)/" down to the bare digits
            // "1234567890123", which are then read as epoch milliseconds.
            String finaldt=strfmdt.replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")","").replace(" ","").trim();
            // Values of 8 characters or fewer, or ones that fail to parse as a long, are shown as
            // they are after stripping.
            if (finaldt.length()>8){
                try {
                    // For example, a millisecond value becomes text in the form "31-01-2024
                    // 14:05:09", using the device's default time zone.
                    DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long dtlng=Long.parseLong(finaldt);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dtlng);
                    finaldt=formatter.format(calendar.getTime());
                }
                catch (Exception e){

                }
            }
            try {
                strcust1 = "Bank Name : " + TextUtils.htmlEncode(bbstr3);
            } catch (Exception e) {
            }
            try {
                strcust2 = "IFSC Code : " + TextUtils.htmlEncode(bbstr4);
            } catch (Exception e) {
            }
            try {
                strcust3 = "Account No : " + TextUtils.htmlEncode(bbstr5);
            } catch (Exception e) {
            }
            String stramnt = "", strrid = "", strTexert1 = "", rtrtr = "";
            // ttlsiz is the last index; that entry gets no trailing ",</br>", so the columns end
            // without a dangling separator.
            int ttlsiz = (lsttxnpdf99.size() - 1);
            double dblamnt = 0.0;
            try {
                for (int u = 0; u < lsttxnpdf99.size(); u++) {
                    DMTTransBean jui = lsttxnpdf99.get(u);
                    String amnt = jui.getAmount().trim();
                    try {
                        // An amount that does not parse is left out of the total but still listed.
                        // For example, "100" and "50.5" give a total of 150.5.
                        double dblamnt22 = Double.parseDouble(amnt);
                        dblamnt += dblamnt22;
                    } catch (Exception y) {
                        y.printStackTrace();
                    }
                    if (u == ttlsiz) {

                        stramnt = stramnt + TextUtils.htmlEncode(amnt);
                        strrid = strrid + TextUtils.htmlEncode(jui.getRechargeId().trim());
                        strTexert1 = strTexert1 + TextUtils.htmlEncode(jui.getBankRefrenceNo().trim());
                        rtrtr = rtrtr + TextUtils.htmlEncode(jui.getTransactionId().toUpperCase().trim());
                    } else {
                        stramnt = stramnt + TextUtils.htmlEncode(amnt) + ",</br>";
                        strrid = strrid + TextUtils.htmlEncode(jui.getRechargeId().trim()) + ",</br>";
                        strTexert1 = strTexert1 + TextUtils.htmlEncode(jui.getBankRefrenceNo().trim()) + ",</br>";
                        rtrtr = rtrtr + TextUtils.htmlEncode(jui.getTransactionId().toUpperCase().trim()) + ",</br>";
                    }
                }
            } catch (Exception e) {
                stramnt = "";
                strrid = "";
                strTexert1 = "";
                rtrtr = "";
            }
            String stroptr=TextUtils.htmlEncode(""+modelpdf66.getServiceName());
            String strrecname=modelpdf66.getRecipient_name().toUpperCase();
            String strrecmob=modelpdf66.getRecipient_mobile();
            String strmobi=TextUtils.htmlEncode(strrecname+" - "+strrecmob);
            String strstt=TextUtils.htmlEncode(""+finalst.toUpperCase());
            String strusr=TextUtils.htmlEncode(""+userName);
            String strmobusr=TextUtils.htmlEncode(""+PrefManager.getPref(FragmentDMTBenifiListGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
            // These are plain substring replacements applied in chain order, so a placeholder
            // whose text contains an earlier one is changed by that earlier call. Keep that in
            // mind when reordering or adding tokens. cust2 receives the account line and cust3 the
            // IFSC line.
            yourData = yourData.replace("cust1", strcust1).replace("cust2", strcust3).replace("cust3", strcust2).replace("optr",stroptr).replace("accno", strmobi).replace("sucfail", strstt).replace("date", TextUtils.htmlEncode(finaldt)).replace("refid", strrid).replace("amnt", stramnt).replace("txnid", rtrtr).replace("bnkid", strTexert1).replace("username", strusr).replace("ttlamnt", "Total Amount = " + dblamnt).replace("mobile", strmobusr);
            // The "./" base URL gives relative links in the template something to resolve against;
            // the page is loaded from memory, not from a file.
            webViewresult.loadDataWithBaseURL("./", yourData, "text/html", "UTF-8", null);

            BTN_ShareChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    try {
                        // capturePicture records the whole laid-out page, not just the visible
                        // part, so w and h are the full content size. The dialog was already
                        // dismissed just above, yet the WebView keeps its content.
                        Picture picture = webViewresult1.capturePicture();
                        int w = picture.getWidth();
                        int h = picture.getHeight();
                        System.out.println("w=" + w + ", h=" + h);
                        // The bitmap size grows with the page size; a long receipt means a large
                        // ARGB_8888 allocation at 4 bytes per pixel.
                        Bitmap mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas c = new Canvas(mBitmap);
                        picture.draw(c);
                        createPdf(mBitmap,filepath,dialog2,h,w);
                    } catch (Exception e) {
                        System.out.println("error in cpmpress bitmap");
                        e.printStackTrace();
                    }
                }
            });

            BTN_ChartCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                }
            });
            dialog2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes a single-page PDF whose page size in points equals the bitmap size in pixels, then
     * offers the file through a share chooser.
     */
    private void createPdf(Bitmap bitmap,String filepath,Dialog dialog2,int convertHighet,int convertWidth) {
        try {
            PdfDocument document = new PdfDocument();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The page is filled white first, so transparent areas of the capture do not come out
            // black in viewers.
            canvas.drawPaint(paint);
            // The target size equals the capture size, so this keeps the image at the same size
            // rather than changing it.
            bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);
            canvas.drawBitmap(bitmap, 0, 0, null);
            document.finishPage(page);
            File gpxfile = new File(filepath);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(gpxfile);
                document.writeTo(fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(FragmentDMTBenifiListGo.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
            }
            // The document is closed even if writing failed; the success toast still shows, and
            // the existence check below decides whether to share.
            document.close();
            Toast.makeText(FragmentDMTBenifiListGo.this, "PDF is created!!!", Toast.LENGTH_SHORT).show();
            dialog2.dismiss();
            if (gpxfile.exists()) {
                // The authority string must match the FileProvider declared in the manifest, or
                // getUriForFile throws, and filepath must lie under one of its configured paths.
                Uri photoURI = FileProvider.getUriForFile(contfrginquiry,
                        "com.mobile.recharge.otava.provider", gpxfile);
                Intent sendIntenttt = new Intent(Intent.ACTION_SEND);
                // NEW_TASK lets the chooser start from contexts that are not an Activity.
                sendIntenttt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntenttt.putExtra(Intent.EXTRA_STREAM, photoURI);
                sendIntenttt.setType("text/*");
                startActivity(Intent.createChooser(sendIntenttt, "Share with..."));
            } else {
                Toast.makeText(FragmentDMTBenifiListGo.this, "File not found!!!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(FragmentDMTBenifiListGo.this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Reads an asset fully into a String using the platform default charset; it returns "" if the
     * asset cannot be opened.
     */
    private String LoadData(String inFile) {
        String tContents = "";
        try {
            InputStream stream = getResources().getAssets().open(inFile);
            // available() is taken as the full length and read in one call, which relies on asset
            // streams reporting their whole size up front.
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            tContents = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tContents;
    }
    /**
     * Sends a GET to the given URL off the calling thread and toasts the Message field of the
     * reply.
     */
    private void doRequestRefund(final String message) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread grctt = new Thread() {
            String res = "";
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(message);// for http url connection
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
            // The Handler is built in a field initializer, which runs while the Thread object is
            // constructed on the caller's thread. It is therefore tied to that thread's Looper, so
            // handleMessage runs there and may touch dialogs and views, while run() does the
            // network call off that thread.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            // Wrapping the reply in brackets lets a single object, or several
                            // comma-separated objects, parse as a JSONArray. After wrapping, res
                            // is at least "[]", so an empty reply parses as an empty array and the
                            // toast shows an empty msg.
                            res="["+res+"]";
                            String msg = "";

                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;
                                    // If the array holds several objects, only the last one's
                                    // Message survives the loop.
                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        msg = jo.getString("Message").trim();
                                    }
                                    Toast.makeText(contfrginquiry, msg, Toast.LENGTH_LONG).show();
                                }
                                catch (Exception e){
                                    Toast.makeText(contfrginquiry,"Error!!! "+res, Toast.LENGTH_LONG).show();
                                }
                            }
                            else {
                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };
        };
        grctt.start();

    }
    /**
     * Sends a status-check GET; the outcome is shown in the info dialog rather than a toast.
     */
    private void doRequestCheckStatus(final String message) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread grctt = new Thread() {
            String res = "";
            public void run() {
                try {

                    res = CustomHttpClient.executeHttpGet(message);// for http url connection
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            // As in the refund flow, the bracket wrap turns a bare object into a
                            // one-element array, and an empty reply into "[]".
                            res="["+res+"]";
                            String result = "";
                            String msg = "";
                            String data="";

                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;
                                    // Status, Message and Data come from the last object in the
                                    // array. A missing key throws, and the catch below then shows
                                    // the raw res text.
                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        result = jo.getString("Status").trim();
                                        msg = jo.getString("Message").trim();
                                        data = jo.getString("Data").trim();
                                    }
                                    // A Status other than "True", in any letter case, shows the
                                    // top-level Message; only "True" goes on to unwrap the nested
                                    // Data payload.
                                    if (!result.equalsIgnoreCase("True")){
                                        getInfoDialog(msg);
                                    }
                                    else {
                                        String Message="";
                                        // Data is itself treated as JSON text and wrapped again,
                                        // so its nested Message is read the same way as the outer
                                        // one.
                                        data="["+data+"]";
                                        try {
                                            ja = new JSONArray(data);
                                            jo = null;
                                            for (int i = 0; i < ja.length(); i++) {
                                                jo = ja.getJSONObject(i);
                                                Message = jo.getString("Message").trim();
                                            }
                                            getInfoDialog(Message);
                                        }
                                        catch (Exception e){
                                            Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (Exception e){
                                    // Any parse failure, including a missing Status, Message or
                                    // Data key, shows the bracket-wrapped raw reply in the info
                                    // dialog.
                                    getInfoDialog(res);
                                }
                            }
                            else {
                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };
        };
        grctt.start();

    }

    /**
     * Shows a non-cancelable info dialog; only OK or Cancel closes it, and both simply dismiss it.
     */
    private void getInfoDialog(String disc) {
        final Dialog dialog2 = new Dialog(contfrginquiry);
        dialog2.getWindow();
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);
        dialog2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        try {
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog2.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        } catch (Exception e) {
        }
        TextView textView = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        textView.setText("Info");
        TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        textmsg.setText(disc);
        // The scrolling movement method lets a long server message scroll inside the fixed-height
        // text view.
        textmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog2.setCancelable(false);
        Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();

            }
        });
        Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();

            }
        });
        dialog2.show();
    }
    /**
     * Sends a GET request and, on a doubly confirmed success, returns the screen to the
     * beneficiary list and reloads it.
     */
    private void doRequestBB(final String message) throws Exception {
        final ProgressDialog progressDialog = ProgressDialog.show(contfrginquiry, "Sending Request!!!", "Please Wait...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread grctt = new Thread() {
            String res = "";
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(message);// for http url connection
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message grpresp = Message.obtain();
                grpresp.what = 2;
                String grptext = "done";
                Bundle b = new Bundle();
                b.putString("text", grptext);
                grpresp.setData(b);
                grpmessageHandler2.sendMessage(grpresp);
            }
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    switch (grpmsg2.what) {
                        case 2:
                            progressDialog.dismiss();
                            res="["+res+"]";
                            String result = "";
                            String msg = "";
                            String data="";

                            if (res != null && res.length() > 0) {
                                try {
                                    JSONArray ja = new JSONArray(res);
                                    JSONObject jo = null;
                                    for (int i = 0; i < ja.length(); i++) {
                                        jo = ja.getJSONObject(i);
                                        result = jo.getString("Status").trim();
                                        msg = jo.getString("Message").trim();
                                        data = jo.getString("Data").trim();
                                    }
                                }
                                catch (Exception e){
                                    Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
                                    result="";
                                }
                                if (result.equalsIgnoreCase("True")){
                                    String Status="";
                                    try {
                                        String Message="";
                                        data="["+data+"]";
                                        JSONArray ja = new JSONArray(data);
                                        JSONObject jo = null;
                                        for (int i = 0; i < ja.length(); i++) {
                                            jo = ja.getJSONObject(i);
                                            Status = jo.getString("Status").trim();
                                            Message = jo.getString("Message").trim();
                                        }
                                        // Both the outer Status and the nested Data Status must be
                                        // "True" before the list view is restored and reloaded.
                                        if (Status.equalsIgnoreCase("True")){

                                            // Switches back to the beneficiary list layout before
                                            // doRequest refreshes it, hiding the add form and the
                                            // transaction list.
                                            txtlinerechargebb.setVisibility(View.VISIBLE);
                                            txtlinestvbb.setVisibility(View.INVISIBLE);
                                            lvbenilistlinlay.setVisibility(View.VISIBLE);
                                            scrollViewaddbene.setVisibility(View.GONE);
                                            txtlinetrbb.setVisibility(View.INVISIBLE);
                                            lvtranslist.setVisibility(View.GONE);
                                            try {
                                                doRequest();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(contfrginquiry,"Error in sending request.",Toast.LENGTH_LONG).show();
                                            }
                                        }
                                        else{
                                            Toast.makeText(contfrginquiry,Message, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    catch (Exception e){
                                        Toast.makeText(contfrginquiry,"Error!!! "+e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                else{
                                    Toast.makeText(contfrginquiry, msg, Toast.LENGTH_LONG).show();
                                }
                            }
                            else {
                                Toast.makeText(contfrginquiry, "Error to get response.", Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
            };
        };
        grctt.start();

    }
}
