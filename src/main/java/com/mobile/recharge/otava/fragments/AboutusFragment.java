/*
 * Shows a static about screen: onCreateView inflates the about layout and returns it without
 * binding any views, and setToolbarForFragment sets the host's title and hides both tab strips.
 * The casts in setToolbarForFragment require the hosting activity to be a BaseNavigationActivity.
 */
package com.mobile.recharge.otava.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.activity.BaseNavigationActivity;

public class AboutusFragment extends BaseFragment {
    private  ImageView imageView11;

    View view;
    private String TAG = "AboutusFragment";

    public AboutusFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_aboutus, container, false);


        return view;
    }


    /**
     * Sets the toolbar title to the about string and hides both tab rows, so tabs shown by another
     * screen do not stay visible here.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.about));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}
