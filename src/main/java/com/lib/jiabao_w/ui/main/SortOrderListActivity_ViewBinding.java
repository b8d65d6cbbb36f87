/*
 * Puts the title bar, the status radio group and the order list found under a root view into
 * SortOrderListActivity's fields, and sets them to null on unbind.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

/**
 * Binds the views of SortOrderListActivity.
 * unbind() may run only once.
 */
public class SortOrderListActivity_ViewBinding implements Unbinder {
  private SortOrderListActivity target;

  public SortOrderListActivity_ViewBinding(SortOrderListActivity target) {
    // The decor-view root works because initView calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SortOrderListActivity_ViewBinding(final SortOrderListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rgStatus = Utils.findRequiredViewAsType(source, R.id.rg_status, "field 'rgStatus'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_view, "field 'recyclerView'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    SortOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here rgStatus is null, and getList reads the checked button from it, so getList must
    // not run after unbind.
    target.titleBar = null;
    target.rgStatus = null;
    target.recyclerView = null;
  }
}
