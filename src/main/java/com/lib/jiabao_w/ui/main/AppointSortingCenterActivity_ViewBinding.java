/*
 * Binds AppointSortingCenterActivity's eight view fields from its layout and routes clicks on
 * three views to onViewClicked(View). The confirm button is both a field and a click source, while
 * the pickup-time and choose-waste rows get only a listener and are reached again solely through
 * this object's fields. unbind() nulls the fields and removes the listeners, and it throws if
 * called a second time.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

public class AppointSortingCenterActivity_ViewBinding implements Unbinder {
  private AppointSortingCenterActivity target;

  /**
   * Kept so unbind() can remove the listeners; the two row views have no field on the activity, so
   * these are the only references to them.
   */
  private View btnConfirmView;

  private View rlPickupTimeView;

  private View rlChooseWasteView;

  @UiThread
  public AppointSortingCenterActivity_ViewBinding(AppointSortingCenterActivity target) {
    // Uses the decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointSortingCenterActivity_ViewBinding(final AppointSortingCenterActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvAppointTime = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'tvAppointTime'", TextView.class);
    target.tvWasteNumber = Utils.findRequiredViewAsType(source, R.id.tv_waste_number, "field 'tvWasteNumber'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nestScrllView = Utils.findRequiredViewAsType(source, R.id.nestScrllView, "field 'nestScrllView'", NestedScrollView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvTotalWeight = Utils.findRequiredViewAsType(source, R.id.tv_total_weight, "field 'tvTotalWeight'", TextView.class);
    // One lookup serves both the btnConfirm field and its click listener, so both refer to the
    // same instance.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row gets only a click listener; the activity receives no field for it.
    view = Utils.findRequiredView(source, R.id.rl_Pickup_time, "method 'onViewClicked'");
    rlPickupTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Choose_waste, "method 'onViewClicked'");
    rlChooseWasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointSortingCenterActivity target = this.target;
    // target is nulled before anything else, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvAppointTime = null;
    target.tvWasteNumber = null;
    target.recyclerView = null;
    target.nestScrllView = null;
    target.tvTotalPrice = null;
    target.tvTotalWeight = null;
    target.btnConfirm = null;

    // Each listener captures target, so removing it keeps the views from holding on to the
    // activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    rlPickupTimeView.setOnClickListener(null);
    rlPickupTimeView = null;
    rlChooseWasteView.setOnClickListener(null);
    rlChooseWasteView = null;
  }
}
