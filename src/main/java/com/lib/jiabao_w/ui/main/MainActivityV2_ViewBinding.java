/*
 * Connects MainActivityV2 to its tab bar. The constructor stores the RadioGroup and the orders
 * button in the activity, then puts a debounced click listener on each of the four tab buttons,
 * and all of them forward to onViewClicked. unbind nulls both activity fields and removes all four
 * listeners.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

/**
 * Binds the tab bar and routes the four tab clicks to onViewClicked.
 */
public class MainActivityV2_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and that null is what makes a second call throw.
   */
  private MainActivityV2 target;

  /**
   * The orders button is both an activity field and a click source, and this copy is what unbind
   * uses to remove its listener.
   */
  private View rbMainOrderView;

  private View rbMainHomeView;

  private View rbMainCleanView;

  private View rbMainMineView;

  public MainActivityV2_ViewBinding(MainActivityV2 target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding, as initView does.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivityV2_ViewBinding(final MainActivityV2 target, View source) {
    this.target = target;

    View view;
    target.rgMainTab = Utils.findRequiredViewAsType(source, R.id.rg_main_tab, "field 'rgMainTab'", RadioGroup.class);
    // One lookup serves both the field and the click listener. The message names both, so a
    // missing id says which bindings failed.
    view = Utils.findRequiredView(source, R.id.rb_main_order, "field 'rbMainOrder' and method 'onViewClicked'");
    // The cast is checked against RadioButton, and a view of another type with this id throws
    // here, naming the field.
    target.rbMainOrder = Utils.castView(view, R.id.rb_main_order, "field 'rbMainOrder'", RadioButton.class);
    rbMainOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The home, clean and mine buttons are click sources only. MainActivityV2 reaches them through
    // rgMainTab and never by field.
    view = Utils.findRequiredView(source, R.id.rb_main_home, "method 'onViewClicked'");
    rbMainHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_clean, "method 'onViewClicked'");
    rbMainCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_mine, "method 'onViewClicked'");
    rbMainMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the activity and these views stop referencing each other even if a later
    // step throws.
    this.target = null;

    target.rgMainTab = null;
    target.rbMainOrder = null;

    // Removing each listener drops the anonymous class that captures the activity.
    rbMainOrderView.setOnClickListener(null);
    rbMainOrderView = null;
    rbMainHomeView.setOnClickListener(null);
    rbMainHomeView = null;
    rbMainCleanView.setOnClickListener(null);
    rbMainCleanView = null;
    rbMainMineView.setOnClickListener(null);
    rbMainMineView = null;
  }
}
