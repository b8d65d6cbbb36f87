/*
 * Finds the title bar and recycler view in the activity's view tree and assigns them to its
 * fields, then wires the confirm button to onViewClicked through a debouncing listener. The
 * confirm view is held only so that unbind can take its listener off. unbind also sets both
 * activity fields back to null.
 */
package com.lib.jiabao_w.ui.main.sell;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

/**
 * Binds the views of WarehouseActivity and routes its clicks to onViewClicked.
 * unbind() may run only once.
 */
public class WarehouseActivity_ViewBinding implements Unbinder {
  private WarehouseActivity target;

  private View btnConfirmView;

  public WarehouseActivity_ViewBinding(WarehouseActivity target) {
    // Searches from the decor view, so binding must follow setContentView, as the activity's
    // initView does.
    this(target, target.getWindow().getDecorView());
  }

  public WarehouseActivity_ViewBinding(final WarehouseActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Throws if recyclerView is missing or is not a RecyclerView, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    // The debouncing listener keeps a double tap from returning the result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields be cleared after the stored reference is dropped.
    WarehouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;

    // Detaching the listener removes the last link from the button back to the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
