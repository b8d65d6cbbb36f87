/*
 * Binds WithDrawResultActivity's five views from a root view and sends taps on the resubmit text
 * to the activity's no-argument onViewClicked(). unbind() clears the fields and that listener, and
 * it throws if called a second time.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

public class WithDrawResultActivity_ViewBinding implements Unbinder {
  private WithDrawResultActivity target;

  private View tvReReviewView;

  public WithDrawResultActivity_ViewBinding(WithDrawResultActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawResultActivity_ViewBinding(final WithDrawResultActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivReviewResult = Utils.findRequiredViewAsType(source, R.id.iv_review_result, "field 'ivReviewResult'", ImageView.class);
    target.tvReviewStatus = Utils.findRequiredViewAsType(source, R.id.tv_review_status, "field 'tvReviewStatus'", TextView.class);
    target.tvReviewDescription = Utils.findRequiredViewAsType(source, R.id.tv_review_description, "field 'tvReviewDescription'", TextView.class);
    // The one clickable view is kept in tvReReviewView so its listener can still be removed after
    // the activity field is cleared.
    view = Utils.findRequiredView(source, R.id.tv_Re_review, "field 'tvReReview' and method 'onViewClicked'");
    target.tvReReview = Utils.castView(view, R.id.tv_Re_review, "field 'tvReReview'", TextView.class);
    tvReReviewView = view;
    // Debounced, so rapid repeated taps are collapsed into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawResultActivity target = this.target;
    // target is nulled on the first unbind, which makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivReviewResult = null;
    target.tvReviewStatus = null;
    target.tvReviewDescription = null;
    target.tvReReview = null;

    tvReReviewView.setOnClickListener(null);
    tvReReviewView = null;
  }
}
