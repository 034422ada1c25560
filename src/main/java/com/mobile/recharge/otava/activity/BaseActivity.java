/*
 * Acts as the base of the app's screens. It gives subclasses replaceFragment for animated,
 * back-stacked fragment switches and getAppbarLayout for the layout's app bar. It implements
 * Navigation by starting the login, signup, forgot, home or splash activity, or the system
 * settings page of the app.
 */
package com.mobile.recharge.otava.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.recharge.otava.R;
import com.mobile.recharge.otava.interfaces.Navigation;

/** The base of the app's screens: fragment switching and the pages every screen can open. */
public class BaseActivity extends AppCompatActivity implements Navigation {

    public void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        // Custom animations must be set before replace for them to apply to it: the enter
        // animation plays on the new fragment and the exit animation on the one it replaces.
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment, tag);
        // Each switch is pushed under its tag, so back undoes switches one at a time before
        // leaving the screen. Tapping the same item twice pushes two entries.
        mTransaction.addToBackStack(tag);
        mTransaction.commit();
    }

    /** The app bar of the screen's layout. */
    public View getAppbarLayout() {
        return findViewById(R.id.appbar);
    }

    @Override
    public void openLoginPage() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void openSingupPage() {
        startActivity(new Intent(this, SignupActivity.class));
    }

    @Override
    public void openForgetPage() {
        startActivity(new Intent(this, ForgotActivity.class));
    }

    @Override
    public void openPermissionPage() {
        // Opens the system's details page for this app, where permissions can be granted. The URI
        // names the app by its package, for example package:<this app's package name>.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
    }

    @Override
    public void openHomePage() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void openSplashPage() {
        startActivity(new Intent(this, SplashActivity.class));
    }
}
