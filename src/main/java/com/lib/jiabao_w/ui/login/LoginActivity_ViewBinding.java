/*
 * Binds LoginActivity to its views with ButterKnife. The constructor looks up each view by id and
 * stores it in the activity's fields. It also sets debouncing click listeners on six views, and
 * every one of them calls target.onViewClicked, so the activity tells them apart by id. The
 * binding keeps its own references to the clicked views so that unbind can remove their listeners.
 * unbind clears the fields and the listeners and may run only once.
 */
package com.lib.jiabao_w.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.ClearEditText;
import com.lib.jiabao_w.widget.CountDownTextView;

/**
 * Binds the login form and routes its six clicks to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View mCdtvView;

  private View mBtnLogin1View;

  private View tvAgreementView;

  private View tvForgetPasswordView;

  private View tvPrivacyView;

  private View tvScaleLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source view given, it binds against the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhoneNum'", ClearEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // The view is fetched untyped first, so the same object serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.cdtv, "field 'mCdtv' and method 'onViewClicked'");
    target.mCdtv = Utils.castView(view, R.id.cdtv, "field 'mCdtv'", CountDownTextView.class);
    mCdtvView = view;
    // The debouncing listener drops a click that follows a handled one too closely, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    target.llVerification = Utils.findRequiredViewAsType(source, R.id.ll_verification, "field 'llVerification'", LinearLayout.class);
    target.cbRememberPwd = Utils.findRequiredViewAsType(source, R.id.cb_remember_pwd, "field 'cbRememberPwd'", CheckBox.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin1' and method 'onViewClicked'");
    target.mBtnLogin1 = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin1'", TextView.class);
    mBtnLogin1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPwdConfirm = Utils.findRequiredViewAsType(source, R.id.ll_pwd_confirm, "field 'llPwdConfirm'", LinearLayout.class);
    // The agreement, forgot-password, privacy and scale-login views are only clicked, not stored
    // in the activity, so only these local fields keep them for unbind.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scale_login, "method 'onViewClicked'");
    tvScaleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field, so the activity holds no views after unbinding.
    target.mEtPhoneNum = null;
    target.mEtPwd = null;
    target.mCdtv = null;
    target.etVerification = null;
    target.llVerification = null;
    target.cbRememberPwd = null;
    target.cbAgree = null;
    target.etPwdConfirm = null;
    target.mBtnLogin1 = null;
    target.llPwdConfirm = null;

    // Each listener holds the activity as target, so removing the listeners stops the views from
    // keeping the activity reachable.
    mCdtvView.setOnClickListener(null);
    mCdtvView = null;
    mBtnLogin1View.setOnClickListener(null);
    mBtnLogin1View = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvScaleLoginView.setOnClickListener(null);
    tvScaleLoginView = null;
  }
}
