/*
 * Finds ReviewV2Activity's name and ID-card inputs, submit button and region label and writes them
 * into the activity's fields. It wires the submit button, the back image and the region row to
 * onViewClicked through debouncing listeners. The three clickable views are held here so that
 * unbind can take their listeners off. unbind nulls the four activity fields and throws if it runs
 * after the target is already cleared.
 */
package com.lib.jiabao_w.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

/**
 * Binds ReviewV2Activity's views and routes clicks on submit, back and the region row to
 * onViewClicked.
 */
public class ReviewV2Activity_ViewBinding implements Unbinder {
  private ReviewV2Activity target;

  private View btnSubmitView;

  private View imgBackView;

  private View llSelectRegionView;

  public ReviewV2Activity_ViewBinding(ReviewV2Activity target) {
    // Searches from the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ReviewV2Activity_ViewBinding(final ReviewV2Activity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    // btn_submit is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    // castView throws if the submit view is not a TextView, naming the field in the message.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The label is only a field; taps on the region row around it reach ll_select_region instead.
    target.tvSelectRegion = Utils.findRequiredViewAsType(source, R.id.tv_select_region, "field 'tvSelectRegion'", TextView.class);
    // The back image takes no field and only forwards clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_region, "method 'onViewClicked'");
    llSelectRegionView = view;
    // Debouncing keeps a double tap from opening the region choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the four fields be cleared after the stored reference is dropped.
    ReviewV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etIdCard = null;
    target.btnSubmit = null;
    target.tvSelectRegion = null;

    // Each listener is detached so that the views no longer reach the activity.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llSelectRegionView.setOnClickListener(null);
    llSelectRegionView = null;
  }
}
