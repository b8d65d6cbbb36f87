/*
 * Connects MessageCenterActivity's refresh layout and list by id, and unbind nulls both fields.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

/**
 * Binds MessageCenterActivity's refresh layout and message list.
 */
public class MessageCenterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is how a repeated unbind is detected.
   */
  private MessageCenterActivity target;

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has another type.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects any later call.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
