/*
 * Binds the complaint fragment's views. The constructor finds the two EditTexts and the button in
 * the inflated layout and assigns them to the fragment's fields. It also gives the button a click
 * listener that calls the fragment's onClick(). unbind() clears those fields and the listener.
 */
package com.mobile.recharge.otava.dmrfragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.recharge.otava.R;

public class DMRComplainFragment_ViewBinding implements Unbinder {
  private DMRComplainFragment target;

  private View viewButtonComplaint;

  public DMRComplainFragment_ViewBinding(final DMRComplainFragment target, View source) {
    this.target = target;

    View view;
    target.editRecharge = Utils.findRequiredViewAsType(source, R.id.edit_recharge, "field 'editRecharge'", EditText.class);
    target.editRemarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'editRemarks'", EditText.class);
    // Throws if the id is absent; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.button_complaint, "field 'buttonComplaint' and method 'onClick'");
    target.buttonComplaint = Utils.castView(view, R.id.button_complaint, "field 'buttonComplaint'", Button.class);
    viewButtonComplaint = view;
    // The debouncing listener drops taps that arrive in quick succession, so one burst of taps
    // triggers onClick() at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DMRComplainFragment target = this.target;
    // A second unbind() fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRecharge = null;
    target.editRemarks = null;
    target.buttonComplaint = null;

    // Removing the listener drops the view's last reference to the fragment.
    viewButtonComplaint.setOnClickListener(null);
    viewButtonComplaint = null;
  }
}
