/*
 * Connects views in an inflated layout to fields of PPrechargeFragment and sends clicks on its
 * three buttons to the fragment's single onClick method. The constructor looks up each required
 * view by id, assigns it to the matching fragment field, and keeps the three clickable views for
 * itself. unbind reverses this work and may run only once after construction.
 */
package com.mobile.recharge.otava.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.recharge.otava.R;

public class PPrechargeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private PPrechargeFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the listener after that field
   * is nulled.
   */
  private View buttonSpecialrechargeView;

  private View btnPhonebookView;

  private View btnCalllogView;

  public PPrechargeFragment_ViewBinding(final PPrechargeFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view is not the given class; the quoted text
    // names the field in that error.
    target.special = Utils.findRequiredViewAsType(source, R.id.special, "field 'special'", TextInputEditText.class);
    target.inputSpecial = Utils.findRequiredViewAsType(source, R.id.input_special, "field 'inputSpecial'", TextInputLayout.class);
    target.spinnerSpecialOperator = Utils.findRequiredViewAsType(source, R.id.spinner_special_operator, "field 'spinnerSpecialOperator'", Spinner.class);
    target.amountSpecial = Utils.findRequiredViewAsType(source, R.id.amount_special, "field 'amountSpecial'", TextInputEditText.class);
    target.inputSpecialAmount = Utils.findRequiredViewAsType(source, R.id.input_special_amount, "field 'inputSpecialAmount'", TextInputLayout.class);
    // Fetched as a plain View first because the same object becomes both the Button field and the
    // listener host.
    View view = Utils.findRequiredView(source, R.id.button_specialrecharge, "field 'buttonSpecialrecharge' and method 'onClick'");
    target.buttonSpecialrecharge = Utils.castView(view, R.id.button_specialrecharge, "field 'buttonSpecialrecharge'", Button.class);
    buttonSpecialrechargeView = view;
    // The debouncing listener ignores a rapid second click, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same onClick, which must tell them apart by the passed view.
        target.onClick(p0);
      }
    });
    target.linearSpecial = Utils.findRequiredViewAsType(source, R.id.linear_special, "field 'linearSpecial'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "field 'btn_phonebook' and method 'onClick'");
    target.btn_phonebook = Utils.castView(view, R.id.btn_phonebook, "field 'btn_phonebook'", Button.class);
    btnPhonebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calllog, "field 'btn_calllog' and method 'onClick'");
    target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
    btnCalllogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PPrechargeFragment target = this.target;
    // A second unbind fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.special = null;
    target.inputSpecial = null;
    target.spinnerSpecialOperator = null;
    target.amountSpecial = null;
    target.inputSpecialAmount = null;
    target.buttonSpecialrecharge = null;
    target.linearSpecial = null;
    target.btn_phonebook = null;
    target.btn_calllog = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    buttonSpecialrechargeView.setOnClickListener(null);
    buttonSpecialrechargeView = null;
    btnPhonebookView.setOnClickListener(null);
    btnPhonebookView = null;
    btnCalllogView.setOnClickListener(null);
    btnCalllogView = null;
  }
}
