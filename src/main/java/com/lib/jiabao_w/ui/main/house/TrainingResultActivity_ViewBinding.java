/*
 * Finds the title bar and score text view for the result screen and assigns them to the activity
 * fields. It also routes finish button taps to onViewClicked. unbind clears those references and
 * detaches the listener.
 */
package com.lib.jiabao_w.ui.main.house;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

public class TrainingResultActivity_ViewBinding implements Unbinder {
  private TrainingResultActivity target;

  /**
   * Keeps the finish button so that unbind can remove its click listener.
   */
  private View view7f0900fb;

  public TrainingResultActivity_ViewBinding(TrainingResultActivity target) {
    // Resolves views from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingResultActivity_ViewBinding(final TrainingResultActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tvFraction = Utils.findRequiredViewAsType(source, R.id.tv_fraction, "field 'tvFraction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onViewClicked'");
    view7f0900fb = view;
    // The debouncing listener ignores quick repeated taps on the finish button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrainingResultActivity target = this.target;
    // Unbinding twice throws, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.tvFraction = null;

    // Removing the listener releases the anonymous class's hold on the activity.
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
  }
}
