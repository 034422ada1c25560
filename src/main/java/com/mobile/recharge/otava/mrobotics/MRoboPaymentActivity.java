/*
 * Opens the URL from the "weburl" intent extra in a WebView with JavaScript enabled. It exposes
 * WebviewInterface to page scripts as "Interface", so the page can report an error, which shows a
 * toast, or a finished payment, which logs both ids, shows a toast and closes the activity.
 */
package com.mobile.recharge.otava.mrobotics;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mobile.recharge.otava.R;

public class MRoboPaymentActivity extends AppCompatActivity {

    private String TAG  = "MRoboActivity2";
    private WebView mWebView;
    private String weburl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrobo_payment);
        initComponent();
    }
    private void initComponent(){

        try {
            weburl = getIntent().getStringExtra("weburl");
        }catch (Exception s){}

        // FLAG_DEBUGGABLE is set only for debuggable builds, so remote WebView inspection is
        // turned on only there.
        int debugMode = getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
        if (0 != debugMode) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView = findViewById(R.id.mWebView);
        // The settings and the bridge are set before loadUrl, so the first page loaded can call
        // Interface.
        initWebView();
        mWebView.loadUrl(weburl);
    }
    private void initWebView(){

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());
        // Page scripts reach these methods as Interface.errorResponse() and
        // Interface.paymentResponse(clientTxnId, txnId).
        mWebView.addJavascriptInterface(new WebviewInterface(), "Interface");
    }


    public class WebviewInterface {

        @JavascriptInterface
        public void errorResponse() {
            Toast.makeText(MRoboPaymentActivity.this, "Transaction Error.", Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void paymentResponse(String client_txn_id, String txn_id) {
            Log.e(TAG, txn_id);
            Log.e(TAG, client_txn_id);
            Toast.makeText(MRoboPaymentActivity.this, "Payment has been Done.", Toast.LENGTH_SHORT).show();
            // Closes the payment screen after a reported payment and returns to the previous
            // activity.
            finish();
        }
    }
}
