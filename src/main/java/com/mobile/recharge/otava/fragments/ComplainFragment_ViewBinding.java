/*
 * Connects ComplainFragment to its layout. The constructor finds both EditTexts and the complaint
 * button in the inflated view, stores them in the fragment's fields and routes button taps to the
 * fragment's no-argument onClick. unbind reverses this.
 */
package com.mobile.recharge.otava.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.recharge.otava.R;

public class ComplainFragment_ViewBinding implements Unbinder {
  private ComplainFragment target;

  private View buttonComplaintView;

  public ComplainFragment_ViewBinding(final ComplainFragment target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type fails at once with an exception naming the
    // field.
    target.editRecharge = Utils.findRequiredViewAsType(source, R.id.edit_recharge, "field 'editRecharge'", EditText.class);
    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'editRemarks'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.button_complaint, "field 'buttonComplaint' and method 'onClick'");
    target.buttonComplaint = Utils.castView(view, R.id.button_complaint, "field 'buttonComplaint'", Button.class);
    // The button is kept so that unbind can detach its listener.
    buttonComplaintView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ComplainFragment target = this.target;
    // target doubles as a bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRecharge = null;
    target.editRemarks = null;
    target.buttonComplaint = null;

    buttonComplaintView.setOnClickListener(null);
    buttonComplaintView = null;
  }
}
