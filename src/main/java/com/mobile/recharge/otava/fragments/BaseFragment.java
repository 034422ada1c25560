package com.mobile.recharge.otava.fragments;

import androidx.fragment.app.Fragment;

/** A screen part that sets its host's toolbar whenever it is shown. */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the toolbar is set again whenever this
        // fragment returns to the screen.
        setToolbarForFragment();
    }

    public abstract void setToolbarForFragment();
}
