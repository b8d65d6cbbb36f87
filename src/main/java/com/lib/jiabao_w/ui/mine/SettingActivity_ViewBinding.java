/*
 * Finds four clickable rows in SettingActivity's view tree and attaches to each a debouncing
 * listener that calls the same onViewClicked. Because the activity has no bound fields, only the
 * four views are stored here, and they are kept so that unbind can detach their listeners. unbind
 * nulls the target first, and a second call throws.
 */
package com.lib.jiabao_w.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

/**
 * Routes clicks on SettingActivity's four rows to onViewClicked; it binds no fields.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View tvModifyPasswordView;

  private View tvPrivacyPolicyView;

  private View tvFeedbackView;

  private View btnLogoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so it only works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, and the quoted text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.tv_modify_password, "method 'onViewClicked'");
    tvModifyPasswordView = view;
    // Debouncing stops a double tap from, for example, opening two password screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy is needed because no activity fields have to be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed so that the views no longer reach the activity through it.
    tvModifyPasswordView.setOnClickListener(null);
    tvModifyPasswordView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
