/*
 * Fills the fragment's list and empty-text fields from a root view supplied by the caller, and
 * nulls both on unbind.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lib.jiabao_w.R;

/**
 * Binds the views of AppointmentOrderListFragment.
 * unbind() may run only once.
 */
public class AppointmentOrderListFragment_ViewBinding implements Unbinder {
  private AppointmentOrderListFragment target;

  /**
   * A fragment has no window of its own, so there is no decor-view constructor. The caller
   * supplies the root, and rec_view must be an LRecyclerView in it or the lookup throws.
   */
  public AppointmentOrderListFragment_ViewBinding(final AppointmentOrderListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_view, "field 'recyclerView'", LRecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    AppointmentOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
