/*
 * Connects ReviewResultActivity's view fields and click handler to its layout. The constructor
 * finds each view by id and casts it to the field's type. It also installs debouncing click
 * listeners that forward to onViewClicked. unbind reverses this by clearing the fields and
 * detaching the listeners.
 */
package com.lib.jiabao_w.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class ReviewResultActivity_ViewBinding implements Unbinder {
  private ReviewResultActivity target;

  private View btnSubmitView;

  private View imgBackView;

  public ReviewResultActivity_ViewBinding(ReviewResultActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReviewResultActivity_ViewBinding(final ReviewResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivReviewResult = Utils.findRequiredViewAsType(source, R.id.img_review_result, "field 'ivReviewResult'", ImageView.class);
    target.tvReviewStatus = Utils.findRequiredViewAsType(source, R.id.tv_review_result, "field 'tvReviewStatus'", TextView.class);
    target.tvProblem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tvProblem'", TextView.class);
    // The submit button is both a field and a click target, so its raw view is kept in
    // btnSubmitView for unbind. The back image is only a click target and gets no field.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ReviewResultActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws and each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReviewResult = null;
    target.tvReviewStatus = null;
    target.tvProblem = null;
    target.btnSubmit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
