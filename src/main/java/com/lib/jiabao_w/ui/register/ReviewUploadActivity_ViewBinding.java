/*
 * Connects ReviewUploadActivity's three photo slots, submit button, name label and back control to
 * its layout. Each clickable view is found by id, cast where it backs a field, and kept in a
 * private view field. It is also given a debouncing listener that forwards to onViewClicked.
 * unbind clears the activity's fields and detaches all five listeners.
 */
package com.lib.jiabao_w.ui.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class ReviewUploadActivity_ViewBinding implements Unbinder {
  private ReviewUploadActivity target;

  private View imgUploadPositiveView;

  private View imgUploadBackView;

  private View imgUploadHoldView;

  private View btnSubmitView;

  private View imgBackView;

  public ReviewUploadActivity_ViewBinding(ReviewUploadActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReviewUploadActivity_ViewBinding(final ReviewUploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its error message uses this description of
    // the field and method.
    view = Utils.findRequiredView(source, R.id.img_upload_positive, "field 'imgUploadPositive' and method 'onViewClicked'");
    target.imgUploadPositive = Utils.castView(view, R.id.img_upload_positive, "field 'imgUploadPositive'", ImageView.class);
    imgUploadPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload_back, "field 'imgUploadBack' and method 'onViewClicked'");
    target.imgUploadBack = Utils.castView(view, R.id.img_upload_back, "field 'imgUploadBack'", ImageView.class);
    imgUploadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload_hold, "field 'imgUploadHold' and method 'onViewClicked'");
    target.imgUploadHold = Utils.castView(view, R.id.img_upload_hold, "field 'imgUploadHold'", ImageView.class);
    imgUploadHoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // Cast to TextView, matching the type of btnSubmit as declared in ReviewUploadActivity.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name label has no click handler, so it is assigned directly and no view reference is
    // kept.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // The back image is only a click target, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewUploadActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUploadPositive = null;
    target.imgUploadBack = null;
    target.imgUploadHold = null;
    target.btnSubmit = null;
    target.tvUserName = null;

    // Removing the listeners stops the views from reaching the activity through them after
    // unbinding.
    imgUploadPositiveView.setOnClickListener(null);
    imgUploadPositiveView = null;
    imgUploadBackView.setOnClickListener(null);
    imgUploadBackView = null;
    imgUploadHoldView.setOnClickListener(null);
    imgUploadHoldView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
