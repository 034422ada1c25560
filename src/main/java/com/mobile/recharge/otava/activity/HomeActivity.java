package com.mobile.recharge.otava.activity;

/** The home screen after a recharge-side login. */
public class HomeActivity extends BaseNavigationActivity {
}
