/*
 * Fills the fragment's list and empty-text fields from the inflated view passed in, and sets them
 * back to null on unbind.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lib.jiabao_w.R;

/**
 * Binds the views of ScrapOrderListFragment.
 * unbind() may run only once.
 */
public class ScrapOrderListFragment_ViewBinding implements Unbinder {
  private ScrapOrderListFragment target;

  /**
   * Takes a source view instead of a window, since the fragment binds against the layout it
   * inflated itself.
   */
  public ScrapOrderListFragment_ViewBinding(final ScrapOrderListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_view, "field 'recyclerView'", LRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ScrapOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, recyclerView is null, which the fragment's callbacks test before they touch the
    // list.
    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
