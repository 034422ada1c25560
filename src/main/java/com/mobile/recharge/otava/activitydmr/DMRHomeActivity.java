package com.mobile.recharge.otava.activitydmr;

import com.mobile.recharge.otava.activity.BaseNavigationActivity;

/** The home screen after a money-transfer login. */
public class DMRHomeActivity extends BaseNavigationActivity {
}
