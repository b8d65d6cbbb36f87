/*
 * Wires a RecyclingDetailActivity to its layout. It fills the list field and the two total fields
 * from the view tree and sends debounced clicks on the add and pay buttons to the activity's
 * onViewClicked. The two button views are kept here only so unbind can strip their listeners.
 * unbind clears everything once and throws if it is called again.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class RecyclingDetailActivity_ViewBinding implements Unbinder {
  private RecyclingDetailActivity target;

  private View btnWasteAddView;

  private View btnPayView;

  @UiThread
  public RecyclingDetailActivity_ViewBinding(RecyclingDetailActivity target) {
    // Searches from the decor view, so the content view has to be set first;
    // RecyclingDetailActivity calls ButterKnife.bind right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclingDetailActivity_ViewBinding(final RecyclingDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recycleWasteList = Utils.findRequiredViewAsType(source, R.id.recycle_waste_list, "field 'recycleWasteList'", RecyclerView.class);
    target.tvTotalWeight = Utils.findRequiredViewAsType(source, R.id.tv_total_weight, "field 'tvTotalWeight'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // Both buttons route to the one onViewClicked, which tells them apart by the id of the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.btn_waste_add, "method 'onViewClicked'");
    btnWasteAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclingDetailActivity target = this.target;
    // A null target means the bindings were already cleared. The activity keeps this object as its
    // unbinder, so it must be called at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleWasteList = null;
    target.tvTotalWeight = null;
    target.tvTotalPrice = null;

    // Listeners are removed before their views are dropped so the buttons no longer reach the
    // activity.
    btnWasteAddView.setOnClickListener(null);
    btnWasteAddView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
