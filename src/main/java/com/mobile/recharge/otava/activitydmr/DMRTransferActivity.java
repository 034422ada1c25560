/*
 * Shows the transfer layout with a toolbar and a back icon that closes the screen. It binds a
 * progress spinner and logs countforloop1 on creation, and does no other work.
 */
package com.mobile.recharge.otava.activitydmr;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseActivity;

@SuppressWarnings("ALL")
public class DMRTransferActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    ImageView ivicon;
    ProgressBar progressBar;
    String TAG="DMRTransferActivity";
    /**
     * Logged at error level in onCreate, so each launch writes 5 to the log.
     */
    int countforloop1 = 5;
    public int count = 0;
    String bbstr12,bbstr22,bbstr32,bbstr42,fnlsplitmsg,fnlimpsneft,amtint13,rid,rmob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        Log.e(TAG, "countforloop1   "+countforloop1);
        initComponent();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        ivicon = findViewById(R.id.ivicon);
        progressBar = findViewById(R.id.spin_kit);
        // Only the back icon gets a listener; taps on the toolbar and the spinner are not handled
        // here.
        ivicon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back icon closes the screen. The listener is registered on ivicon in initComponent().
        if (v==ivicon){
            finish();
        }
    }

}
