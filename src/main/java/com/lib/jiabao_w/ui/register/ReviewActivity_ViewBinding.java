/*
 * Binds the ID-card review screen's views into the activity's fields and routes clicks from eight
 * views to its single onViewClicked handler, each through a debouncing listener. Each view that
 * gets a listener is also kept in a field of this class so that unbind can detach it. unbind
 * clears every bound field and listener and throws if called twice.
 */
package com.lib.jiabao_w.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

public class ReviewActivity_ViewBinding implements Unbinder {
  private ReviewActivity target;

  /**
   * One field per clickable view, holding it only so unbind can remove its listener.
   */
  private View view2131296516;

  private View view2131296797;

  private View view2131296798;

  private View view2131297032;

  private View view2131297033;

  private View view2131297035;

  private View view2131297036;

  private View view2131298356;

  public ReviewActivity_ViewBinding(ReviewActivity target) {
    // Searches from the decor view, so every id must exist in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is absent or the view has another type, so layout
    // mismatches fail here, not at first use.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    // This view both fills a field and takes a click listener, so it is found untyped first and
    // then cast.
    view = Utils.findRequiredView(source, R.id.iv_IDCard_front_del, "field 'ivIDCardFrontDel' and method 'onViewClicked'");
    target.ivIDCardFrontDel = Utils.castView(view, R.id.iv_IDCard_front_del, "field 'ivIDCardFrontDel'", ImageView.class);
    view2131297033 = view;
    // Debouncing drops a click that follows an accepted one too quickly, so onViewClicked runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.llIDCardFrontBg = Utils.findRequiredViewAsType(source, R.id.ll_IDCard_front_bg, "field 'llIDCardFrontBg'", LinearLayout.class);
    target.ivIDCardFront = Utils.findRequiredViewAsType(source, R.id.iv_IDCard_front, "field 'ivIDCardFront'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_IDCard_front_amplification, "field 'ivIDCardFrontAmplification' and method 'onViewClicked'");
    target.ivIDCardFrontAmplification = Utils.castView(view, R.id.iv_IDCard_front_amplification, "field 'ivIDCardFrontAmplification'", ImageView.class);
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_IDCard_inverse_del, "field 'ivIDCardInverseDel' and method 'onViewClicked'");
    target.ivIDCardInverseDel = Utils.castView(view, R.id.iv_IDCard_inverse_del, "field 'ivIDCardInverseDel'", ImageView.class);
    view2131297036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llIDCardInverseBg = Utils.findRequiredViewAsType(source, R.id.ll_IDCard_inverse_bg, "field 'llIDCardInverseBg'", LinearLayout.class);
    target.ivIDCardInverse = Utils.findRequiredViewAsType(source, R.id.iv_IDCard_inverse, "field 'ivIDCardInverse'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_IDCard_inverse_amplification, "field 'ivIDCardInverseAmplification' and method 'onViewClicked'");
    target.ivIDCardInverseAmplification = Utils.castView(view, R.id.iv_IDCard_inverse_amplification, "field 'ivIDCardInverseAmplification'", ImageView.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement checkbox gets no listener; onViewClicked reads its state when submit is
    // tapped.
    target.cbExamine = Utils.findRequiredViewAsType(source, R.id.cb_examine, "field 'cbExamine'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    view2131298356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title bar is only looked up; showPopWindow anchors the popup to it.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.fl_IDCard_front, "field 'flIDCardFront' and method 'onViewClicked'");
    target.flIDCardFront = Utils.castView(view, R.id.fl_IDCard_front, "field 'flIDCardFront'", FrameLayout.class);
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back-side card area gets a listener but no activity field, so unbind only removes its
    // listener.
    view = Utils.findRequiredView(source, R.id.fl_IDCard_inverse, "method 'onViewClicked'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReviewActivity target = this.target;
    // A null target means unbind already ran; clearing it before the rest makes a repeat call fail
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.etUserName = null;
    target.etIdCard = null;
    target.ivIDCardFrontDel = null;
    target.llIDCardFrontBg = null;
    target.ivIDCardFront = null;
    target.ivIDCardFrontAmplification = null;
    target.ivIDCardInverseDel = null;
    target.llIDCardInverseBg = null;
    target.ivIDCardInverse = null;
    target.ivIDCardInverseAmplification = null;
    target.btnSubmit = null;
    target.cbExamine = null;
    target.tvUserAgreement = null;
    target.titleBar = null;
    target.flIDCardFront = null;

    // Removing each listener also releases the listener object, which holds the activity as
    // target, from the view.
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
    view2131297035.setOnClickListener(null);
    view2131297035 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131298356.setOnClickListener(null);
    view2131298356 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
  }
}
