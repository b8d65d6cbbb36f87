/*
 * Stores the title bar, the two text fields, the bank label and the bank list from the activity's
 * layout in its fields. The submit button gets a debounced listener that calls onViewClicked.
 * unbind nulls those five fields and detaches the listener, and a second call throws.
 */
package com.lib.jiabao_w.ui.main.house;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

/**
 * Binds the add-card form and routes the submit button to onViewClicked.
 */
public class AddNewCardActivity_ViewBinding implements Unbinder {
  private AddNewCardActivity target;

  private View btnSubmitView;

  public AddNewCardActivity_ViewBinding(AddNewCardActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewCardActivity_ViewBinding(final AddNewCardActivity target, View source) {
    this.target = target;

    View view;
    // The id is titlebar in lower case. It must match the layout exactly, or the required lookup
    // throws.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.etCardPeopelName = Utils.findRequiredViewAsType(source, R.id.et_card_peopel_name, "field 'etCardPeopelName'", EditText.class);
    target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    target.rvBankCard = Utils.findRequiredViewAsType(source, R.id.rv_bank_card, "field 'rvBankCard'", RecyclerView.class);
    // The submit button has no field in the activity, so btnSubmitView is the only reference kept,
    // and it exists for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is passed through, so onViewClicked receives the button itself.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etCardPeopelName = null;
    target.etCardNumber = null;
    target.tvBankCard = null;
    target.rvBankCard = null;

    // Clearing the listener keeps the button from calling onViewClicked on an activity whose
    // fields are now null.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
