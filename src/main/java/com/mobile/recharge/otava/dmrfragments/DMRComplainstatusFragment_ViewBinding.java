/*
 * Binds the complaint screen's views to a DMRComplainstatusFragment. The constructor looks up the
 * complaint text field and the OK button in the source view and stores them in the fragment's
 * fields. It also routes button clicks to the fragment's onClick through a debouncing listener.
 * unbind clears those fields and the listener; it can run only once, because a second call finds
 * target null and throws.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.recharge.otava.R;

public class DMRComplainstatusFragment_ViewBinding implements Unbinder {
  private DMRComplainstatusFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own button field has been
   * set to null.
   */
  private View viewButtonComplaintok;

  public DMRComplainstatusFragment_ViewBinding(final DMRComplainstatusFragment target, View source) {
    this.target = target;

    View view;
    target.editComplaint = Utils.findRequiredViewAsType(source, R.id.edit_complaint, "field 'editComplaint'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_complaintok, "field 'buttonComplaintok' and method 'onClick'");
    target.buttonComplaintok = Utils.castView(view, R.id.button_complaintok, "field 'buttonComplaintok'", Button.class);
    viewButtonComplaintok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DMRComplainstatusFragment target = this.target;
    // A null target means unbind already ran, so repeated unbinding fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editComplaint = null;
    target.buttonComplaintok = null;

    viewButtonComplaintok.setOnClickListener(null);
    viewButtonComplaintok = null;
  }
}
