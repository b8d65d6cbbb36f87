/*
 * Binds the activity's avatar, nickname, gender, birthday and next fields to views found under a
 * root view. It routes clicks on the four clickable views to onViewClicked through debouncing
 * listeners. Each clickable view is also kept in a field of its own so unbind can remove its
 * listener later. unbind clears everything, and a second call throws IllegalStateException.
 */
package com.lib.jiabao_w.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.DrawableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FillInPersonalInfoActivity_ViewBinding implements Unbinder {
  private FillInPersonalInfoActivity target;

  private View view7f090311;

  private View view7f0900fe;

  private View view7f0907b6;

  private View view7f09077b;

  public FillInPersonalInfoActivity_ViewBinding(FillInPersonalInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public FillInPersonalInfoActivity_ViewBinding(final FillInPersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    view7f090311 = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Nickname is looked up and cast in one step and gets no listener, because it is not one of
    // the clicked views.
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view7f0900fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gender, "field 'mTvGender' and method 'onViewClicked'");
    target.mTvGender = Utils.castView(view, R.id.tv_gender, "field 'mTvGender'", DrawableTextView.class);
    view7f0907b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday' and method 'onViewClicked'");
    target.mTvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'mTvBirthday'", DrawableTextView.class);
    view7f09077b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillInPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the guard above rather than
    // nulling twice.
    this.target = null;

    target.mIvAvatar = null;
    target.mEtNickname = null;
    target.mBtnNext = null;
    target.mTvGender = null;
    target.mTvBirthday = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous click handlers.
    view7f090311.setOnClickListener(null);
    view7f090311 = null;
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f0907b6.setOnClickListener(null);
    view7f0907b6 = null;
    view7f09077b.setOnClickListener(null);
    view7f09077b = null;
  }
}
