/*
 * Binds the DMR report menu's grid to the fragment's gridHome field. unbind clears it, and only
 * the first call succeeds.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.recharge.otava.R;

public class DMRHomeReportFragment_ViewBinding implements Unbinder {
  private DMRHomeReportFragment target;

  public DMRHomeReportFragment_ViewBinding(DMRHomeReportFragment target, View source) {
    this.target = target;

    target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
  }

  @Override
  public void unbind() {
    DMRHomeReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridHome = null;
  }
}
