/*
 * Binds the DMR home screen's info layout and menu grid to the fragment's fields when created.
 * unbind clears them and throws if it is called a second time.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.recharge.otava.R;

public class DMRHomeFragment_ViewBinding implements Unbinder {
  private DMRHomeFragment target;

  public DMRHomeFragment_ViewBinding(DMRHomeFragment target, View source) {
    this.target = target;

    target.rltv_info = Utils.findRequiredViewAsType(source, R.id.rltv_info, "field 'rltv_info'", RelativeLayout.class);
    target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
  }

  @Override
  public void unbind() {
    DMRHomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltv_info = null;
    target.gridHome = null;
  }
}
