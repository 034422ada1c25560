/*
 * Binds DthFragment's form through ButterKnife. The constructor looks up twelve fields in the
 * inflated source, casting each to its declared widget type, and attaches debounced click
 * listeners to eight views that all call the fragment's onClick with the tapped view. unbind
 * reverses this exactly once: it nulls the twelve fields, detaches all eight listeners, and throws
 * if called again.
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

public class DthFragment_ViewBinding implements Unbinder {
  private DthFragment target;

  /**
   * Each field here keeps a view whose listener was set, so unbind can detach it. btn_phonebook
   * and fab have no fragment field at all, so these are the only handles to them.
   */
  private View buttonDthView;

  private View btnPhonebookView;

  private View btnCalllogView;

  private View dthbtncustinfoView;

  private View rofferView;

  private View rechbtprepaidplandthView;

  private View dthrefreshView;

  private View fabView;

  public DthFragment_ViewBinding(final DthFragment target, View source) {
    this.target = target;

    // Reused as scratch for each clickable view before it is stored in the matching field.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", TextInputEditText.class);
    target.inputCustomer = Utils.findRequiredViewAsType(source, R.id.input_customer, "field 'inputCustomer'", TextInputLayout.class);
    target.spinnerDthOperator = Utils.findRequiredViewAsType(source, R.id.spinner_dth_operator, "field 'spinnerDthOperator'", Spinner.class);
    target.dthAmount = Utils.findRequiredViewAsType(source, R.id.dth_amount, "field 'dthAmount'", TextInputEditText.class);
    target.inputDthAmount = Utils.findRequiredViewAsType(source, R.id.input_dth_amount, "field 'inputDthAmount'", TextInputLayout.class);
    // Looked up untyped first so the raw view can get the listener, then cast for the fragment's
    // field.
    view = Utils.findRequiredView(source, R.id.button_dth, "field 'buttonDth' and method 'onClick'");
    target.buttonDth = Utils.castView(view, R.id.button_dth, "field 'buttonDth'", Button.class);
    buttonDthView = view;
    // DebouncingOnClickListener drops further taps until the main thread has run the re-enable
    // step it posts, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the tapped view, so the fragment's onClick tells the buttons apart
        // by view.
        target.onClick(p0);
      }
    });
    target.linearDth = Utils.findRequiredViewAsType(source, R.id.linear_dth, "field 'linearDth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_calllog, "field 'btn_calllog' and method 'onClick'");
    target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
    btnCalllogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dthbtncustinfo, "field 'dthbtncustinfo' and method 'onClick'");
    target.dthbtncustinfo = Utils.castView(view, R.id.dthbtncustinfo, "field 'dthbtncustinfo'", Button.class);
    dthbtncustinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidplandth, "field 'rechbtprepaidplandth' and method 'onClick'");
    target.rechbtprepaidplandth = Utils.castView(view, R.id.rechbtprepaidplandth, "field 'rechbtprepaidplandth'", Button.class);
    rechbtprepaidplandthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roffer, "field 'roffer' and method 'onClick'");
    target.roffer = Utils.castView(view, R.id.roffer, "field 'roffer'", Button.class);
    rofferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dthrefresh, "field 'dthrefresh' and method 'onClick'");
    target.dthrefresh = Utils.castView(view, R.id.dthrefresh, "field 'dthrefresh'", Button.class);
    dthrefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Method-only binding: the fragment gets no field for this button, only its clicks.
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "method 'onClick'");
    btnPhonebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DthFragment target = this.target;
    // target doubles as a bound flag; clearing it makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds the bound views.
    target.customer = null;
    target.inputCustomer = null;
    target.spinnerDthOperator = null;
    target.dthAmount = null;
    target.inputDthAmount = null;
    target.buttonDth = null;
    target.linearDth = null;
    target.btn_calllog = null;
    target.dthbtncustinfo = null;
    target.rechbtprepaidplandth = null;
    target.roffer = null;
    target.dthrefresh = null;

    // Removing the listeners breaks the link from each view to the fragment through the listener's
    // captured target.
    buttonDthView.setOnClickListener(null);
    buttonDthView = null;
    btnCalllogView.setOnClickListener(null);
    btnCalllogView = null;
    dthbtncustinfoView.setOnClickListener(null);
    dthbtncustinfoView = null;
    rechbtprepaidplandthView.setOnClickListener(null);
    rechbtprepaidplandthView = null;
    rofferView.setOnClickListener(null);
    rofferView = null;
    dthrefreshView.setOnClickListener(null);
    dthrefreshView = null;
    btnPhonebookView.setOnClickListener(null);
    btnPhonebookView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
