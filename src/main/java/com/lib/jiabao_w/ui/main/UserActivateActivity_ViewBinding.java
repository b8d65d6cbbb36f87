/*
 * Finds the seven form views in the activity's layout and writes them into its fields. It also
 * attaches click listeners to the village row and the submit button, keeping those two views so
 * unbind can detach the listeners again. unbind nulls every field it set, so the activity must not
 * touch its views afterwards.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

/**
 * Binds the activation form of UserActivateActivity and routes the village row and the submit
 * button to onViewClicked.
 */
public class UserActivateActivity_ViewBinding implements Unbinder {
  private UserActivateActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View tvVillageView;

  private View btnSubmitView;

  public UserActivateActivity_ViewBinding(UserActivateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserActivateActivity_ViewBinding(final UserActivateActivity target, View source) {
    this.target = target;

    View view;
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // One lookup serves both the tvVillage field and its listener. The view at tv_village must
    // therefore be a TextView, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_village, "field 'tvVillage' and method 'onViewClicked'");
    target.tvVillage = Utils.castView(view, R.id.tv_village, "field 'tvVillage'", TextView.class);
    tvVillageView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // The submit button has no field in the activity, so btnSubmitView is the only reference kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserActivateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.etNickname = null;
    target.etUserName = null;
    target.etPhone = null;
    target.etPassword = null;
    target.tvVillage = null;
    target.etAddress = null;

    // Removing the listeners stops the views from calling onViewClicked on an activity whose
    // fields are now null.
    tvVillageView.setOnClickListener(null);
    tvVillageView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
