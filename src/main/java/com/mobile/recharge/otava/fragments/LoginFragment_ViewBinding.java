/*
 * Connects LoginFragment's fields and click handling to its inflated layout, and releases them
 * again. The constructor looks up each required view by id and assigns it to the matching target
 * field. The remember checkbox, login button, forgot link and signup link also get a debouncing
 * listener that forwards to target.onClick. Those four views are kept here so that unbind can
 * detach their listeners. unbind clears every bound field and can be called only once.
 */
package com.mobile.recharge.otava.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.recharge.otava.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each of these four holds a clickable view so unbind can remove its listener after the target
   * fields are nulled.
   */
  private View checkboxRememberView;

  private View loginBtnView;

  private View loginForgetView;

  private View loginSignupView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has a different type.
    target.radiorecharge = Utils.findRequiredViewAsType(source, R.id.radioprepaid, "field 'radiorecharge'", RadioButton.class);
    target.radiomoneytransfer = Utils.findRequiredViewAsType(source, R.id.radiopostpaids, "field 'radiomoneytransfer'", RadioButton.class);
    target.rechargegroup = Utils.findRequiredViewAsType(source, R.id.rechargegroup, "field 'rechargegroup'", RadioGroup.class);
    target.loginEmail = Utils.findRequiredViewAsType(source, R.id.login_Email, "field 'loginEmail'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_Password, "field 'loginPassword'", EditText.class);
    // Lookup and cast are done separately here because the same view also needs a click listener.
    View view = Utils.findRequiredView(source, R.id.checkbox_remember, "field 'checkboxRemember' and method 'onClick'");
    target.checkboxRemember = Utils.castView(view, R.id.checkbox_remember, "field 'checkboxRemember'", CheckBox.class);
    checkboxRememberView = view;
    // The debouncing listener drops further clicks until the current one's reset is posted, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Login_btn, "field 'LoginBtn' and method 'onClick'");
    target.LoginBtn = Utils.castView(view, R.id.Login_btn, "field 'LoginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onClick'");
    target.loginForget = Utils.castView(view, R.id.login_forget, "field 'loginForget'", TextView.class);
    loginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_signup, "field 'login_signup' and method 'onClick'");
    target.login_signup = Utils.castView(view, R.id.login_signup, "field 'login_signup'", TextView.class);
    loginSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // The target is nulled before anything else, so a second call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radiorecharge = null;
    target.radiomoneytransfer = null;
    target.rechargegroup = null;
    target.loginEmail = null;
    target.loginPassword = null;
    target.checkboxRemember = null;
    target.LoginBtn = null;
    target.loginForget = null;
    target.login_signup = null;
    target.tvPrivacy = null;

    // Removing the listeners drops the views' references, through the anonymous classes, to the
    // fragment.
    checkboxRememberView.setOnClickListener(null);
    checkboxRememberView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    loginForgetView.setOnClickListener(null);
    loginForgetView = null;
    loginSignupView.setOnClickListener(null);
    loginSignupView = null;
  }
}
