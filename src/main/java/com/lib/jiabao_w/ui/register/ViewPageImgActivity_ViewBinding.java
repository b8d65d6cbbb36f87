/*
 * Looks up the activity's two views by id, stores them in its fields, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.lib.jiabao_w.ui.register;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

/**
 * Binds the views of ViewPageImgActivity.
 * unbind() may run only once.
 */
public class ViewPageImgActivity_ViewBinding implements Unbinder {
  private ViewPageImgActivity target;

  public ViewPageImgActivity_ViewBinding(ViewPageImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewPageImgActivity_ViewBinding(final ViewPageImgActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws, naming the field in the message, when the id is absent
    // or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewPageImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind hit the check above.
    this.target = null;

    target.viewPager = null;
    target.tvIndex = null;
  }
}
