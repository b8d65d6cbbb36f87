/*
 * Looks up the activity's three text views and its recycle button under a root view and stores the
 * texts into the activity's fields. Recycle clicks are sent to onViewClicked through a debouncing
 * listener. unbind reverses both steps by clearing the fields and removing the listener.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

/**
 * Binds the scanned resident's texts and routes the recycle button to onViewClicked.
 */
public class ScanUserInfoActivity_ViewBinding implements Unbinder {
  private ScanUserInfoActivity target;

  /**
   * Held only so that unbind can detach the click listener, because the button has no field of its
   * own on the activity.
   */
  private View btnRecycleView;

  public ScanUserInfoActivity_ViewBinding(ScanUserInfoActivity target) {
    // The window's decor view is the root, so setContentView must have run before binding, as
    // initView does.
    this(target, target.getWindow().getDecorView());
  }

  public ScanUserInfoActivity_ViewBinding(final ScanUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recycle, "method 'onViewClicked'");
    btnRecycleView = view;
    // The debouncing listener ignores a click that follows another in quick succession, so a
    // double tap normally calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScanUserInfoActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.tvAccount = null;
    target.tvPhone = null;

    btnRecycleView.setOnClickListener(null);
    btnRecycleView = null;
  }
}
