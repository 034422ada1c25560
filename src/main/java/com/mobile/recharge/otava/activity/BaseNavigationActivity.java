package com.mobile.recharge.otava.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mobile.recharge.otava.R;

/**
 * A screen with a toolbar whose title the hosted fragments set, two tab bars they may hide and the
 * fragment container R.id.container.
 */
public class BaseNavigationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The hosted fragments put their title in toolbar_title, so the action bar's own title is
        // hidden to avoid showing two titles.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public TextView getTextViewToolBarTitle() {
        return findViewById(R.id.toolbar_title);
    }

    /**
     * The hosted fragments hide or show these two bars themselves.
     */
    public View getTabs() {
        return findViewById(R.id.tabs);
    }

    public View getTabs1() {
        return findViewById(R.id.tabs1);
    }
}
