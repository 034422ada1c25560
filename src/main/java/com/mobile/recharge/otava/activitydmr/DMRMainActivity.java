/*
 * Turns intent extras describing a split transfer into a list of FinalTransferModel steps and
 * shows them in a VerticalStepperView through MainStepperAdapter. It creates countforloop1 + 1
 * entries. All of them share the recipient, message and mode extras, and they differ only in the
 * amount on the last entry.
 */
package com.mobile.recharge.otava.activitydmr;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.liefery.android.vertical_stepper_view.VerticalStepperView;
import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.model.FinalTransferModel;

import java.util.ArrayList;

public class DMRMainActivity extends AppCompatActivity {
    private String TAG = "DMRMainActivity";
    String amtint13,rid,rmob,bbstr12,bbstr22,
            bbstr32,bbstr42,fnlsplitmsg,fnlimpsneft;
    int countforloop1=0;
    ArrayList<FinalTransferModel> finalTransferModelArrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        finalTransferModelArrayList.clear();
        amtint13 = getIntent().getStringExtra("amtint13");
        // A missing extra defaults to 0, which yields a single step carrying the passed amount.
        countforloop1 = getIntent().getIntExtra("countforloop1", 0);
        fnlsplitmsg = getIntent().getStringExtra("fnlsplitmsg");
        rid = getIntent().getStringExtra("rid");
        rmob = getIntent().getStringExtra("rmob");
        bbstr12 = getIntent().getStringExtra("bbstr12");
        bbstr22 = getIntent().getStringExtra("bbstr22");
        bbstr32 = getIntent().getStringExtra("bbstr32");
        bbstr42 = getIntent().getStringExtra("bbstr42");
        fnlimpsneft = getIntent().getStringExtra("fnlimpsneft");
        // The loop uses <=, so it makes countforloop1 + 1 entries. For example, countforloop1 = 2
        // with amtint13 "1200" gives amounts "5000", "5000", "1200".
        for (int i = 0; i <= countforloop1; i++) {
            FinalTransferModel finalTransferModel = new FinalTransferModel();
            // Only the last step carries the amount passed in; every earlier step is a full part of
            // 5000, the beneficiary list's split amount. All other fields are the same for every step.
            if(i==countforloop1){
                finalTransferModel.setAmtint13(amtint13);
                finalTransferModel.setFnlsplitmsg(fnlsplitmsg);
                finalTransferModel.setRid(rid);
                finalTransferModel.setRmob(rmob);
                finalTransferModel.setBbstr12(bbstr12);
                finalTransferModel.setBbstr22(bbstr22);
                finalTransferModel.setBbstr32(bbstr32);
                finalTransferModel.setBbstr42(bbstr42);
                finalTransferModel.setFnlimpsneft(fnlimpsneft);
            }else{
                finalTransferModel.setAmtint13("5000");
                finalTransferModel.setFnlsplitmsg(fnlsplitmsg);
                finalTransferModel.setRid(rid);
                finalTransferModel.setRmob(rmob);
                finalTransferModel.setBbstr12(bbstr12);
                finalTransferModel.setBbstr22(bbstr22);
                finalTransferModel.setBbstr32(bbstr32);
                finalTransferModel.setBbstr42(bbstr42);
                finalTransferModel.setFnlimpsneft(fnlimpsneft);
            }
            finalTransferModelArrayList.add(finalTransferModel);
        }
        Log.e(TAG, "finalTransferModelArrayList   " + finalTransferModelArrayList.size());
        VerticalStepperView mStepperList = (VerticalStepperView) findViewById(R.id.stepper_list);
        // The adapter receives this activity and the fully built list. The list must be complete
        // before this call, since nothing is added afterwards.
        mStepperList.setStepperAdapter(new MainStepperAdapter(this,finalTransferModelArrayList));
    }
}
