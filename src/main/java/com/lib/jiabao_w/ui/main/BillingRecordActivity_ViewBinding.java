/*
 * Finds each view the record screen needs by its id inside a root view, stores it in the
 * activity's matching field, and clears those fields again on unbind.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

public class BillingRecordActivity_ViewBinding implements Unbinder {
  private BillingRecordActivity target;

  public BillingRecordActivity_ViewBinding(BillingRecordActivity target) {
    // With no root given, the window's decor view is searched, so binding must happen after
    // setContentView, as initView does.
    this(target, target.getWindow().getDecorView());
  }

  public BillingRecordActivity_ViewBinding(BillingRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the field description in its message, if the id is missing or the
    // view has another type, rather than leaving the field null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvWithDate = Utils.findRequiredViewAsType(source, R.id.tvWithDate, "field 'tvWithDate'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    BillingRecordActivity target = this.target;
    // A second unbind throws; clearing the target reference before the fields is what makes the
    // repeat detectable.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.ll_empty_view = null;
    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvWithDate = null;
    target.tvEmpty = null;
  }
}
