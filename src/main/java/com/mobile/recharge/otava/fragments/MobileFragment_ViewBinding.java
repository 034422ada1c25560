/*
 * Connects a MobileFragment to its inflated layout. The constructor looks up each required view by
 * resource id and stores the typed views in the fragment's fields. For twelve clickable views it
 * also installs a debounced listener that forwards every click to the fragment's single
 * onClick(View). Those clickable views are kept in this object's own fields so that unbind() can
 * later strip their listeners. The order of calls is fixed: construct once after the layout
 * exists, then call unbind() once when the views are torn down, since a second unbind() throws.
 */
package com.mobile.recharge.otava.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.recharge.otava.R;

public class MobileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private MobileFragment target;

  /**
   * Clickable views are retained only so unbind() can detach their listeners; the fragment's own
   * fields are cleared separately.
   */
  private View radioprepaidView;
  private View radiopostpaidsView;
  private View rechargebuttonView;
  private View btnPhonebookView;
  private View btnCalllogView;
  private View rechbtprepaidrofferView;
  private View rechbtprepaidplanView;
  private View jionameView;
  private View bsnlinfoView;
  private View vodafoneinfoView;
  private View bsnlpostpaidinfoView;
  private View fabView;

  /**
   * source is the root of the inflated layout, and any id not found under it makes the Butter
   * Knife lookup throw, with the quoted description naming the field and method in the error.
   * Lookups run in the order written, so a failure partway leaves earlier fields already assigned.
   */
  public MobileFragment_ViewBinding(final MobileFragment target, View source) {
    this.target = target;

    // Reused for each view that both fills a field and gets a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.radioprepaid, "field 'radioprepaid' and method 'onClick'");
    // castView throws if the found view is not a RadioButton, again naming the field in the
    // message.
    target.radioprepaid = Utils.castView(view, R.id.radioprepaid, "field 'radioprepaid'", RadioButton.class);
    radioprepaidView = view;
    // The anonymous listener captures target, so the view holds a reference to the fragment until
    // unbind() removes it. The debouncing base class drops rapid repeat clicks instead of
    // forwarding each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener and every one below call the same onClick, so the fragment can only tell
        // the sources apart by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radiopostpaids, "field 'radiopostpaids' and method 'onClick'");
    target.radiopostpaids = Utils.castView(view, R.id.radiopostpaids, "field 'radiopostpaids'", RadioButton.class);
    radiopostpaidsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are fetched and cast in one step and need no retained reference,
    // because unbind() only nulls the fragment's field for them.
    target.rechargegroup = Utils.findRequiredViewAsType(source, R.id.rechargegroup, "field 'rechargegroup'", RadioGroup.class);
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", TextInputEditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputLayout.class);
    target.spinnerRechargeOperator = Utils.findRequiredViewAsType(source, R.id.spinner_recharge_operator, "field 'spinnerRechargeOperator'", Spinner.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextInputEditText.class);
    target.inputAmount = Utils.findRequiredViewAsType(source, R.id.input_amount, "field 'inputAmount'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.rechargebutton, "field 'btn_phonebook' and method 'onClick'");
    target.btn_phonebook = Utils.castView(view, R.id.rechargebutton, "field 'btn_phonebook'", Button.class);
    rechargebuttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "field 'rechargebutton' and method 'onClick'");
    target.rechargebutton = Utils.castView(view, R.id.btn_phonebook, "field 'rechargebutton'", Button.class);
    btnPhonebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearMobile = Utils.findRequiredViewAsType(source, R.id.linear_mobile, "field 'linearMobile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_calllog, "field 'btn_calllog' and method 'onClick'");
    target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
    btnCalllogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidroffer, "field 'rechbtprepaidroffer' and method 'onClick'");
    target.rechbtprepaidroffer = Utils.castView(view, R.id.rechbtprepaidroffer, "field 'rechbtprepaidroffer'", Button.class);
    rechbtprepaidrofferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidplan, "field 'rechbtprepaidplan' and method 'onClick'");
    target.rechbtprepaidplan = Utils.castView(view, R.id.rechbtprepaidplan, "field 'rechbtprepaidplan'", Button.class);
    rechbtprepaidplanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jioname, "field 'jioname' and method 'onClick'");
    target.jioname = Utils.castView(view, R.id.jioname, "field 'jioname'", Button.class);
    jionameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tableRowjio = Utils.findRequiredViewAsType(source, R.id.tableRowjio, "field 'tableRowjio'", LinearLayout.class);
    target.tableRowbsnl = Utils.findRequiredViewAsType(source, R.id.tableRowbsnl, "field 'tableRowbsnl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bsnlinfo, "field 'bsnlinfo' and method 'onClick'");
    target.bsnlinfo = Utils.castView(view, R.id.bsnlinfo, "field 'bsnlinfo'", Button.class);
    bsnlinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tableRowvodafone = Utils.findRequiredViewAsType(source, R.id.tableRowvodafone, "field 'tableRowvodafone'", LinearLayout.class);
    target.tableRowvbsnlpostpaid = Utils.findRequiredViewAsType(source, R.id.tableRowvbsnlpostpaid, "field 'tableRowvbsnlpostpaid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vodafoneinfo, "field 'vodafoneinfo' and method 'onClick'");
    target.vodafoneinfo = Utils.castView(view, R.id.vodafoneinfo, "field 'vodafoneinfo'", Button.class);
    vodafoneinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bsnlpostpaidinfo, "field 'bsnlpostpaidinfo' and method 'onClick'");
    target.bsnlpostpaidinfo = Utils.castView(view, R.id.bsnlpostpaidinfo, "field 'bsnlpostpaidinfo'", Button.class);
    bsnlpostpaidinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fab has no field on the fragment; it is looked up only to attach the click forwarder, so
    // fabView is the only reference kept to it.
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
    // Copied to a local before this.target is nulled, so the rest of the method can still reach
    // the fragment.
    MobileFragment target = this.target;
    // A null target means unbind() already ran, so a second call fails fast instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the old view hierarchy be collected even while
    // the fragment instance itself is still held elsewhere.
    target.radioprepaid = null;
    target.radiopostpaids = null;
    target.rechargegroup = null;
    target.loginMobile = null;
    target.inputEmail = null;
    target.spinnerRechargeOperator = null;
    target.amount = null;
    target.inputAmount = null;
    target.btn_phonebook = null;
    target.rechargebutton = null;
    target.linearMobile = null;
    target.btn_calllog = null;
    target.rechbtprepaidroffer = null;
    target.rechbtprepaidplan = null;
    target.jioname = null;
    target.tableRowjio = null;
    target.tableRowbsnl = null;
    target.bsnlinfo = null;
    target.tableRowvodafone = null;
    target.tableRowvbsnlpostpaid = null;
    target.vodafoneinfo = null;
    target.bsnlpostpaidinfo = null;

    // Removing each listener breaks the view-to-fragment reference that the anonymous forwarders
    // captured. These calls assume the constructor finished, because a view field it never set
    // would still be null here and would throw.
    radioprepaidView.setOnClickListener(null);
    radioprepaidView = null;
    radiopostpaidsView.setOnClickListener(null);
    radiopostpaidsView = null;
    rechargebuttonView.setOnClickListener(null);
    rechargebuttonView = null;
    btnPhonebookView.setOnClickListener(null);
    btnPhonebookView = null;
    btnCalllogView.setOnClickListener(null);
    btnCalllogView = null;
    rechbtprepaidrofferView.setOnClickListener(null);
    rechbtprepaidrofferView = null;
    rechbtprepaidplanView.setOnClickListener(null);
    rechbtprepaidplanView = null;
    jionameView.setOnClickListener(null);
    jionameView = null;
    bsnlinfoView.setOnClickListener(null);
    bsnlinfoView = null;
    vodafoneinfoView.setOnClickListener(null);
    vodafoneinfoView = null;
    bsnlpostpaidinfoView.setOnClickListener(null);
    bsnlpostpaidinfoView = null;
    // fab has no fragment field to clear, so this listener removal is the only cleanup it gets.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
