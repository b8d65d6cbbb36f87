/*
 * Connects CardWithdrawActivity's eleven view fields to views found under a root, and routes
 * clicks on four views to OnCLickView through DebouncingOnClickListener, which filters rapid
 * repeat clicks. Views that take a click are kept in fields of this class so unbind can detach
 * their listeners. unbind nulls every bound field and removes every listener, and can run only
 * once.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class CardWithdrawActivity_ViewBinding implements Unbinder {
  private CardWithdrawActivity target;

  private View imgClearAccountView;

  private View tvWithdrawAllView;

  private View tvConfirmWithdrawView;

  private View rlSelectBankCardView;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * layout.
   */
  public CardWithdrawActivity_ViewBinding(CardWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardWithdrawActivity_ViewBinding(final CardWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'tvBlance'", TextView.class);
    target.etWithdrawCash = Utils.findRequiredViewAsType(source, R.id.et_withdraw_cash, "field 'etWithdrawCash'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.etCardPeopelName = Utils.findRequiredViewAsType(source, R.id.et_card_peopel_name, "field 'etCardPeopelName'", EditText.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    // imgClearAccount is both a field and a click target, so the view is found once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_clear_account, "field 'imgClearAccount' and method 'OnCLickView'");
    target.imgClearAccount = Utils.castView(view, R.id.img_clear_account, "field 'imgClearAccount'", ImageView.class);
    imgClearAccountView = view;
    // The listener captures target, so each click calls the activity's OnCLickView with the
    // clicked view, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "field 'tvWithdrawAll' and method 'OnCLickView'");
    target.tvWithdrawAll = Utils.castView(view, R.id.tv_withdraw_all, "field 'tvWithdrawAll'", TextView.class);
    tvWithdrawAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_withdraw, "field 'tvConfirmWithdraw' and method 'OnCLickView'");
    target.tvConfirmWithdraw = Utils.castView(view, R.id.tv_confirm_withdraw, "field 'tvConfirmWithdraw'", TextView.class);
    tvConfirmWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    // rl_select_bank_card has no field in the activity; only its view is kept, so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.rl_select_bank_card, "method 'OnCLickView'");
    rlSelectBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
  }

  /**
   * target is nulled first so a second unbind throws; listeners are removed because each one holds
   * the activity through its captured target.
   */
  @Override
  public void unbind() {
    CardWithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvBlance = null;
    target.etWithdrawCash = null;
    target.etCardNumber = null;
    target.etCardPeopelName = null;
    target.tvBankCard = null;
    target.imgClearAccount = null;
    target.tvAlert = null;
    target.tvWithdrawAll = null;
    target.tvConfirmWithdraw = null;

    imgClearAccountView.setOnClickListener(null);
    imgClearAccountView = null;
    tvWithdrawAllView.setOnClickListener(null);
    tvWithdrawAllView = null;
    tvConfirmWithdrawView.setOnClickListener(null);
    tvConfirmWithdrawView = null;
    rlSelectBankCardView.setOnClickListener(null);
    rlSelectBankCardView = null;
  }
}
