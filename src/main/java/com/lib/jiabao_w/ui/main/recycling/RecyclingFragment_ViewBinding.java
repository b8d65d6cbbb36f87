/*
 * Binds RecyclingFragment's views and its more-button click by id: the constructor fills the
 * fragment's list and frame fields and forwards clicks on the more button to onViewClicked, and
 * unbind clears those fields and the listener.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lib.jiabao_w.R;

public class RecyclingFragment_ViewBinding implements Unbinder {
  private RecyclingFragment target;

  private View functionMoreView;

  public RecyclingFragment_ViewBinding(final RecyclingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297513, "field 'recyclerView'", LRecyclerView.class);
    target.rl_out = Utils.findRequiredViewAsType(source, R.id.fl_out, "field 'rl_out'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_function_more, "method 'onViewClicked'");
    functionMoreView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so one tap opens
    // the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecyclingFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_out = null;

    functionMoreView.setOnClickListener(null);
    functionMoreView = null;
  }
}
