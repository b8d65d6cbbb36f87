/*
 * Assigns the chooser's title bar and card list from a root view into the activity. unbind nulls
 * them and throws if it is called a second time.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

/**
 * Binds the title bar and card list of the bank card chooser.
 */
public class SelectBankCardActivity_ViewBinding implements Unbinder {
  private SelectBankCardActivity target;

  public SelectBankCardActivity_ViewBinding(SelectBankCardActivity target) {
    // The decor view spans the whole window, so the lookup finds views from
    // activity_change_bank_card once that layout is set as content.
    this(target, target.getWindow().getDecorView());
  }

  public SelectBankCardActivity_ViewBinding(SelectBankCardActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rvBankCard = Utils.findRequiredViewAsType(source, R.id.rv_bank_card, "field 'rvBankCard'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    // After this, both view fields on the activity are null, so any later use of them must test
    // for null first.
    target.rvBankCard = null;
  }
}
