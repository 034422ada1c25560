/*
 * Shows the next screen of the KYC flow, which KycHomeActivity opens, using the activity_kyc1
 * layout. The back icon closes the screen, and taps on the step indicator only show a toast naming
 * the tapped step. onCreate calls initComponent right after setContentView, and the views are
 * looked up there once.
 */
package com.mobile.recharge.otava.kyc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.mobile.recharge.otava.R;
import com.shuhart.stepview.StepView;

public class KycActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ic_back;
    private CardView btn_next;
    StepView stepView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc1);
        initComponent();


    }
    /**
     * Must run after setContentView, because before the layout is inflated findViewById returns
     * null and the setOnClickListener calls would throw.
     */
    private void initComponent() {
        ic_back = findViewById(R.id.ic_back);
        btn_next = findViewById(R.id.btn_next);
        stepView = findViewById(R.id.step_view);


        ic_back.setOnClickListener(this);

        // Echoes whatever step index the StepView reports, so tapping index 2 shows "Step 2"; no
        // other state changes.
        stepView.setOnStepClickListener(new StepView.OnStepClickListener() {
            @Override
            public void onStepClick(int step) {
                Toast.makeText(KycActivity.this, "Step " + step, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compares by reference with the stored back icon, so only that exact view instance
        // finishes the activity.
        if (v==ic_back){
            finish();
        }

    }
}
