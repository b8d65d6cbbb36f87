/*
 * Binds three required views from the given root into the fragment's fields, and unbind clears
 * them again; ButterKnife.bind(this, view) in the fragment returns an instance of this class as
 * its Unbinder.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class BrokeOrderListFragment_ViewBinding implements Unbinder {
  private BrokeOrderListFragment target;

  public BrokeOrderListFragment_ViewBinding(BrokeOrderListFragment target, View source) {
    this.target = target;

    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BrokeOrderListFragment target = this.target;
    // target is cleared on the first unbind, so a second call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty_view = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
