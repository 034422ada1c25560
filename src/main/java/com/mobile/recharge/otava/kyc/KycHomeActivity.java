/*
 * Entry screen of the KYC flow, built from the activity_kyc layout. The activity itself listens
 * for clicks on both the back icon and the next card. A click either finishes the screen or starts
 * KycActivity, depending on which view was tapped.
 */
package com.mobile.recharge.otava.kyc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.mobile.recharge.otava.R;

public class KycHomeActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ic_back;
    private CardView btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc);
        initComponent();

    }

    private void initComponent() {
        ic_back = findViewById(R.id.ic_back);
        btn_next = findViewById(R.id.btn_next);

        ic_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==ic_back){
            // This is a separate if rather than an else-if, but the two views are different
            // objects, so at most one branch runs per click.
            finish();
        }if (v==btn_next){
            // Starts KycActivity on top of this screen without finishing it, so pressing back
            // there returns here.
            startActivity(new Intent(this,KycActivity.class));
        }

    }
}
