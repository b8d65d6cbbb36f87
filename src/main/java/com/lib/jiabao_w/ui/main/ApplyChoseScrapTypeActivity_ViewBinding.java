/*
 * Connects the activity's title bar and recycler view to its annotated fields with required,
 * type-checked lookups, and sets them back to null in unbind.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

public class ApplyChoseScrapTypeActivity_ViewBinding implements Unbinder {
  private ApplyChoseScrapTypeActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it can only find the views once the
   * content view has been set.
   */
  public ApplyChoseScrapTypeActivity_ViewBinding(ApplyChoseScrapTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyChoseScrapTypeActivity_ViewBinding(ApplyChoseScrapTypeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApplyChoseScrapTypeActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
