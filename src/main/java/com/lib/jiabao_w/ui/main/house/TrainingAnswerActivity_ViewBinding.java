/*
 * Finds the title bar and question list in the activity's view tree and assigns them to the
 * activity fields. It also routes taps on the submit button to onViewClicked. unbind reverses all
 * of this.
 */
package com.lib.jiabao_w.ui.main.house;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

public class TrainingAnswerActivity_ViewBinding implements Unbinder {
  private TrainingAnswerActivity target;

  /**
   * Keeps the submit button so that unbind can detach its listener.
   */
  private View view7f090104;

  public TrainingAnswerActivity_ViewBinding(TrainingAnswerActivity target) {
    // With no root given, lookups start from the window's decor view, which the content layout
    // must already be set into.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingAnswerActivity_ViewBinding(final TrainingAnswerActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.recycleSubject = Utils.findRequiredViewAsType(source, R.id.recycle_subject, "field 'recycleSubject'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view7f090104 = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not trigger
    // two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrainingAnswerActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recycleSubject = null;

    view7f090104.setOnClickListener(null);
    view7f090104 = null;
  }
}
