/*
 * Wires ComplainstatusFragment's complaint field and OK button through ButterKnife. The
 * constructor looks the views up in the inflated source and hooks the button, and unbind undoes
 * both, after which the binding cannot be reused.
 */
package com.mobile.recharge.otava.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.recharge.otava.R;

/**
 * Binds the complaint id field and button of ComplainstatusFragment to views in its layout and
 * routes button clicks to onClick().
 */
public class ComplainstatusFragment_ViewBinding implements Unbinder {
  private ComplainstatusFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the listener after it has
   * nulled that field.
   */
  private View buttonComplaintokView;

  public ComplainstatusFragment_ViewBinding(final ComplainstatusFragment target, View source) {
    this.target = target;

    target.editComplaint = Utils.findRequiredViewAsType(source, R.id.edit_complaint, "field 'editComplaint'", EditText.class);
    // findRequiredView throws if the layout lacks the id, so a renamed view fails at bind time
    // rather than later.
    View view = Utils.findRequiredView(source, R.id.button_complaintok, "field 'buttonComplaintok' and method 'onClick'");
    target.buttonComplaintok = Utils.castView(view, R.id.button_complaintok, "field 'buttonComplaintok'", Button.class);
    buttonComplaintokView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ComplainstatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editComplaint = null;
    target.buttonComplaintok = null;

    buttonComplaintokView.setOnClickListener(null);
    buttonComplaintokView = null;
  }
}
