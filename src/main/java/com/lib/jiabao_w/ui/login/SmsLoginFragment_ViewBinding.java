/*
 * Connects the SMS login fragment's phone field, code field, login button and get-code countdown
 * view to its fields, using ButterKnife lookups on the given root view. Each lookup fails if the
 * id is absent or the view has the wrong type. Clicks on the login button and the get-code view
 * both go to the fragment's single onViewClicked. Those two views are kept so that unbind can
 * later detach their listeners, and unbind may run only once per binding.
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

public class SmsLoginFragment_ViewBinding implements Unbinder {
  private SmsLoginFragment target;

  /**
   * Kept only so unbind can clear the login button's click listener; the field below does the same
   * for the get-code view.
   */
  private View view7f0900fc;

  private View view7f0907b7;

  public SmsLoginFragment_ViewBinding(final SmsLoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view7f0900fc = view;
    // The debouncing listener ignores rapid repeat taps. It passes the tapped view, so
    // onViewClicked can tell the login button from the get-code view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", CountDownTextView.class);
    view7f0907b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SmsLoginFragment target = this.target;
    // A second unbind throws, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtVerificationCode = null;
    target.mBtnLogin = null;
    target.mTvGetCode = null;

    // Removing the listeners drops their references to the fragment, so its views no longer hold
    // it.
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
    view7f0907b7.setOnClickListener(null);
    view7f0907b7 = null;
  }
}
