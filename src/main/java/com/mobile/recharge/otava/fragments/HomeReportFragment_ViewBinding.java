/*
 * Connects a HomeReportFragment to its layout. The constructor finds the grid_home view in the
 * given root and stores it in gridHome, and unbind sets that field back to null and refuses a
 * second call.
 */
package com.mobile.recharge.otava.fragments;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.recharge.otava.R;

public class HomeReportFragment_ViewBinding implements Unbinder {
  private HomeReportFragment target;

  @UiThread
  public HomeReportFragment_ViewBinding(HomeReportFragment target, View source) {
    this.target = target;

    // Throws when grid_home is missing or is not a GridView. The quoted field name appears in that
    // error.
    target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridHome = null;
  }
}
