/*
 * Connects PayPwdSettingActivity's annotated fields to views in its layout and routes clicks on
 * the code button and the submit button to onViewClicked. unbind clears the fields and detaches
 * both listeners, and it may be called only once.
 */
package com.lib.jiabao_w.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.CountDownTextView;
import com.lib.jiabao_w.widget.TitleBar;

public class PayPwdSettingActivity_ViewBinding implements Unbinder {
  private PayPwdSettingActivity target;

  /**
   * These fields keep the two clickable views so that unbind can remove their listeners.
   */
  private View view2131296642;

  private View view2131298343;

  public PayPwdSettingActivity_ViewBinding(PayPwdSettingActivity target) {
    // Looks up views from the window's decor view, so the layout must already be set as the
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public PayPwdSettingActivity_ViewBinding(final PayPwdSettingActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_get_verification, "field 'ctvGetVerification' and method 'onViewClicked'");
    target.ctvGetVerification = Utils.castView(view, R.id.ctv_get_verification, "field 'ctvGetVerification'", CountDownTextView.class);
    view2131296642 = view;
    // The debouncing listener filters rapid repeated taps, which together with the isCountDown
    // guard limits duplicate code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmVerification = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmVerification'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    // Submit is bound as both a field and a click source, so the watcher's enable and disable
    // calls act on the same view that triggers submitPsw.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131298343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayPwdSettingActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.txtPhoneNumber = null;
    target.ctvGetVerification = null;
    target.etPassword = null;
    target.etConfirmVerification = null;
    target.etVerification = null;
    target.tvSubmit = null;

    // Removing the listeners stops the views from holding the activity through their click
    // handlers.
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131298343.setOnClickListener(null);
    view2131298343 = null;
  }
}
