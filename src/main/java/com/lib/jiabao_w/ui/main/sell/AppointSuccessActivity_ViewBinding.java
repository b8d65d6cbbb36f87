/*
 * Looks up the title bar and two buttons in the activity's view tree, writes the title bar into
 * the activity's field, and wires both buttons to the same onViewClicked through debouncing
 * listeners. The two button views are held here only so that unbind can detach their listeners.
 * unbind drops the activity reference before it clears anything, so a repeated call hits the null
 * check.
 */
package com.lib.jiabao_w.ui.main.sell;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

/**
 * Binds the views of AppointSuccessActivity and routes its clicks to onViewClicked.
 * unbind() may run only once.
 */
public class AppointSuccessActivity_ViewBinding implements Unbinder {
  private AppointSuccessActivity target;

  private View btnLookOrderView;

  private View btnBackView;

  public AppointSuccessActivity_ViewBinding(AppointSuccessActivity target) {
    // Uses the window's decor view as the search root, so it finds views anywhere in the layout;
    // the layout must already be set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public AppointSuccessActivity_ViewBinding(final AppointSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TitleBar, and the quoted description goes
    // into that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_look_order, "method 'onViewClicked'");
    btnLookOrderView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps a local copy so the activity's fields can still be cleared after the shared reference
    // is set to null.
    AppointSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the activity.
    btnLookOrderView.setOnClickListener(null);
    btnLookOrderView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
