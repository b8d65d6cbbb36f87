/*
 * Connects ModifyPasswordActivity's annotated fields to views in its layout and routes clicks on
 * the three eye icons to onViewClicked. The constructor fills every field and attaches listeners.
 * unbind reverses this exactly once, nulling the fields and detaching the listeners from the
 * stored views.
 */
package com.lib.jiabao_w.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here marks the bindings as already
   * released.
   */
  private ModifyPasswordActivity target;

  /**
   * Each of these fields keeps one clickable eye-icon view so that unbind can later remove its
   * click listener.
   */
  private View view2131297067;

  private View view2131297064;

  private View view2131297078;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing from the layout or the
    // view has a different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_oldpsw_visibility, "field 'ivOldpswVisibility' and method 'onViewClicked'");
    target.ivOldpswVisibility = Utils.castView(view, R.id.iv_oldpsw_visibility, "field 'ivOldpswVisibility'", ImageView.class);
    view2131297067 = view;
    // The debouncing listener filters rapid repeated taps, and all three icons share
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_newpsw_visibility, "field 'ivPswVisibility' and method 'onViewClicked'");
    target.ivPswVisibility = Utils.castView(view, R.id.iv_newpsw_visibility, "field 'ivPswVisibility'", ImageView.class);
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_password_confirm, "field 'etNewPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_psw_repeat_visibility, "field 'ivPswRepeatVisibility' and method 'onViewClicked'");
    target.ivPswRepeatVisibility = Utils.castView(view, R.id.iv_psw_repeat_visibility, "field 'ivPswRepeatVisibility'", ImageView.class);
    view2131297078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityReservation = Utils.findRequiredViewAsType(source, R.id.activity_reservation, "field 'activityReservation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etOldPassword = null;
    target.ivOldpswVisibility = null;
    target.etNewPassword = null;
    target.ivPswVisibility = null;
    target.etNewPasswordConfirm = null;
    target.ivPswRepeatVisibility = null;
    target.activityReservation = null;

    // Detaching the listeners stops the views from keeping a reference to the activity after the
    // bindings are released.
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
  }
}
