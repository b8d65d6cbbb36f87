/*
 * Finds the title bar and the two category lists under a root view and assigns them to the
 * activity's fields. unbind sets those fields back to null.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

/**
 * Binds the views of ScrapPriceActivity.
 * unbind() may run only once.
 */
public class ScrapPriceActivity_ViewBinding implements Unbinder {
  private ScrapPriceActivity target;

  public ScrapPriceActivity_ViewBinding(ScrapPriceActivity target) {
    // Binds against the window's decor view, so setContentView must run first, as
    // ScrapPriceActivity does in initView before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public ScrapPriceActivity_ViewBinding(final ScrapPriceActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScrapPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated call stop at the check above.
    this.target = null;

    target.titleBar = null;
    target.rvLeft = null;
    target.rvRight = null;
  }
}
