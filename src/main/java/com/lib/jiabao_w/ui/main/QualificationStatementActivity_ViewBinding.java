/*
 * Looks up the qualification screen's logo image, name text, the view with id tv_ and the
 * application text, and writes them into the activity. It forwards taps on the application text to
 * onViewClicked. Unbind clears the fields and removes that listener.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lib.jiabao_w.R;

public class QualificationStatementActivity_ViewBinding implements Unbinder {
  private QualificationStatementActivity target;

  /**
   * Holds the clicked view itself so unbind can remove its listener after the activity's fields
   * are nulled.
   */
  private View tvApplicationView;

  public QualificationStatementActivity_ViewBinding(QualificationStatementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QualificationStatementActivity_ViewBinding(final QualificationStatementActivity target,
      View source) {
    this.target = target;

    View view;
    target.imgUserPic = Utils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'imgUserPic'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_, "field 'tv'", TextView.class);
    // Looked up as a plain View first and then cast, because the same view serves as both a field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.tv_Application, "field 'tvApplication' and method 'onViewClicked'");
    target.tvApplication = Utils.castView(view, R.id.tv_Application, "field 'tvApplication'", TextView.class);
    tvApplicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QualificationStatementActivity target = this.target;
    // Unbinding twice throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserPic = null;
    target.tvName = null;
    target.tv = null;
    target.tvApplication = null;

    tvApplicationView.setOnClickListener(null);
    tvApplicationView = null;
  }
}
