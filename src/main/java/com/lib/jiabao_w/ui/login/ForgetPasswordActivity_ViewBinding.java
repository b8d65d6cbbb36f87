/*
 * Binds the phone, verification-code, password and confirm-password fields of
 * ForgetPasswordActivity to views found under a root view. It sends clicks on the get-code view
 * and the login button to onViewClicked through debouncing listeners. Both clickable views are
 * kept in fields so unbind can later remove their listeners and clear every binding. unbind works
 * once only.
 */
package com.lib.jiabao_w.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.CountDownTextView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view7f0907b7;

  private View view7f0900fc;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view serves as the root, so this constructor needs the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    // The get-code view is cast to CountDownTextView, so the layout must use that widget type for
    // this id or the cast fails.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", CountDownTextView.class);
    view7f0907b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Password fields only need lookup and casting, and have no click handling.
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view7f0900fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call throws here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtVerificationCode = null;
    target.mTvGetCode = null;
    target.mEtPassword = null;
    target.mEtPasswordConfirm = null;
    target.mBtnLogin = null;

    // Listeners are removed before the fields are cleared, while the references are still
    // available.
    view7f0907b7.setOnClickListener(null);
    view7f0907b7 = null;
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
  }
}
