/*
 * Finds the withdrawal screen's ten views in the activity's layout and stores them in its fields.
 * Taps on the withdraw-all text, the card row, the bind-card text and the withdraw button all go
 * to onViewClicked. Each of these four clickable views is also kept in a field here so unbind can
 * remove its listener. unbind then nulls the activity's ten fields and the four kept views.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.ClearEditText;

/**
 * Binds the bank card withdrawal screen and routes its four clicks to onViewClicked.
 */
public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private WithdrawActivity target;

  private View tvWithDrawAllView;

  private View llSelectBankCardView;

  private View tvToBindBankcardView;

  private View btnWithDrawView;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Searches the activity's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // The layout must hold a ClearEditText at et_withdrawals_amount, or the typed lookup throws.
    target.etWithdrawalsAmount = Utils.findRequiredViewAsType(source, R.id.et_withdrawals_amount, "field 'etWithdrawalsAmount'", ClearEditText.class);
    // The same View object feeds the field, the kept reference and the listener, so all three
    // point at one tv_with_draw_all.
    view = Utils.findRequiredView(source, R.id.tv_with_draw_all, "field 'tvWithDrawAll' and method 'onViewClicked'");
    target.tvWithDrawAll = Utils.castView(view, R.id.tv_with_draw_all, "field 'tvWithDrawAll'", TextView.class);
    tvWithDrawAllView = view;
    // Taps that arrive before the previous click has been handled are dropped. This keeps quick
    // repeated taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view. All four listeners call the same method, so the view passed in is
        // what tells the taps apart.
        target.onViewClicked(p0);
      }
    });
    target.tvSurplusHint = Utils.findRequiredViewAsType(source, R.id.tv_surplus_hint, "field 'tvSurplusHint'", TextView.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_bank_card, "field 'llSelectBankCard' and method 'onViewClicked'");
    target.llSelectBankCard = Utils.castView(view, R.id.ll_select_bank_card, "field 'llSelectBankCard'", LinearLayout.class);
    llSelectBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llNoBindCard is only a field and gets no listener; tapping to bind a card goes through
    // tvToBindBankcard.
    target.llNoBindCard = Utils.findRequiredViewAsType(source, R.id.ll_no_bind_card, "field 'llNoBindCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_bind_bankcard, "field 'tvToBindBankcard' and method 'onViewClicked'");
    target.tvToBindBankcard = Utils.castView(view, R.id.tv_to_bind_bankcard, "field 'tvToBindBankcard'", TextView.class);
    tvToBindBankcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The withdraw button is both a field and a click target, unlike the submit buttons of the
    // other forms, which have no field.
    view = Utils.findRequiredView(source, R.id.btn_with_draw, "field 'btnWithDraw' and method 'onViewClicked'");
    target.btnWithDraw = Utils.castView(view, R.id.btn_with_draw, "field 'btnWithDraw'", Button.class);
    btnWithDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind finds target already null and throws here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWithdrawalsAmount = null;
    target.tvWithDrawAll = null;
    target.tvSurplusHint = null;
    target.ivBank = null;
    target.tvBank = null;
    target.tvBankNumber = null;
    target.llSelectBankCard = null;
    target.llNoBindCard = null;
    target.tvToBindBankcard = null;
    target.btnWithDraw = null;

    // Each listener is cleared before its view reference is dropped, because nothing could reach
    // the view to clear it afterwards.
    tvWithDrawAllView.setOnClickListener(null);
    tvWithDrawAllView = null;
    llSelectBankCardView.setOnClickListener(null);
    llSelectBankCardView = null;
    tvToBindBankcardView.setOnClickListener(null);
    tvToBindBankcardView = null;
    btnWithDrawView.setOnClickListener(null);
    btnWithDrawView = null;
  }
}
