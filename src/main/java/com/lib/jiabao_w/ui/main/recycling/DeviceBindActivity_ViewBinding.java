/*
 * Connects a DeviceBindActivity to its layout. The constructor looks up each required view by id,
 * stores the text and layout views in the activity's fields, and attaches debounced click
 * listeners that all forward the clicked view to the activity's onViewClicked. Views that carry a
 * listener are also kept in this object's own fields, so that unbind can later detach every
 * listener and null every reference. unbind may run only once; after that the binding is spent.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class DeviceBindActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private DeviceBindActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's etRegion field points at the
   * same view.
   */
  private View etRegionView;

  private View etPositionView;

  private View llSelectRegionView;

  private View llSelectPositionView;

  private View btnSubmitView;

  @UiThread
  public DeviceBindActivity_ViewBinding(DeviceBindActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceBindActivity_ViewBinding(final DeviceBindActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    // The region view is both stored on the activity and made clickable; the message names both
    // uses for the error raised if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.et_region, "field 'etRegion' and method 'onViewClicked'");
    target.etRegion = Utils.castView(view, R.id.et_region, "field 'etRegion'", EditText.class);
    etRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_position, "field 'etPosition' and method 'onViewClicked'");
    target.etPosition = Utils.castView(view, R.id.et_position, "field 'etPosition'", EditText.class);
    etPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.llLayout, "field 'llLayout'", LinearLayout.class);
    // The two select rows and the submit button get no activity field; they are bound here only as
    // click sources for the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_select_region, "method 'onViewClicked'");
    llSelectRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_position, "method 'onViewClicked'");
    llSelectPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
  @CallSuper
  public void unbind() {
    DeviceBindActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind fail at once instead of touching
    // views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceNum = null;
    target.etRegion = null;
    target.etPosition = null;
    target.llLayout = null;

    // Each listener reaches the activity through target, so it is removed before the view
    // reference is dropped.
    etRegionView.setOnClickListener(null);
    etRegionView = null;
    etPositionView.setOnClickListener(null);
    etPositionView = null;
    llSelectRegionView.setOnClickListener(null);
    llSelectRegionView = null;
    llSelectPositionView.setOnClickListener(null);
    llSelectPositionView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
