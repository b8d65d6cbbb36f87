/*
 * Finds the study screen's title bar and assigns it to the activity field. It also routes answer
 * button taps to onViewClicked. unbind clears the field and detaches the listener.
 */
package com.lib.jiabao_w.ui.main.house;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

public class TrainingStudyActivity_ViewBinding implements Unbinder {
  private TrainingStudyActivity target;

  /**
   * Keeps the answer button so that unbind can remove its listener.
   */
  private View view7f0900ef;

  public TrainingStudyActivity_ViewBinding(TrainingStudyActivity target) {
    // Uses the window's decor view as the root for view lookups, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingStudyActivity_ViewBinding(final TrainingStudyActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_answer, "method 'onViewClicked'");
    view7f0900ef = view;
    // The debouncing listener drops rapid repeat taps, so the answer screen is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrainingStudyActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;

    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
  }
}
