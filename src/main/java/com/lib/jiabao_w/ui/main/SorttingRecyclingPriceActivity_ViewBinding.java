/*
 * Looks up the title bar and the two RecyclerViews in the activity's layout, stores them in the
 * activity's fields, and nulls those fields again on unbind.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

/**
 * Binds the views of SorttingRecyclingPriceActivity.
 * unbind() may run only once.
 */
public class SorttingRecyclingPriceActivity_ViewBinding implements Unbinder {
  private SorttingRecyclingPriceActivity target;

  public SorttingRecyclingPriceActivity_ViewBinding(SorttingRecyclingPriceActivity target) {
    // The decor view is the search root, so all three ids must be present in the layout the
    // activity has already set. If one is missing, findRequiredViewAsType throws.
    this(target, target.getWindow().getDecorView());
  }

  public SorttingRecyclingPriceActivity_ViewBinding(final SorttingRecyclingPriceActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SorttingRecyclingPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so the check above makes any later call throw rather
    // than clear the fields again.
    this.target = null;

    target.titleBar = null;
    target.rvLeft = null;
    target.rvRight = null;
  }
}
