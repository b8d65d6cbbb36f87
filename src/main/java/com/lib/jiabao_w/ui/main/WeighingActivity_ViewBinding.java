/*
 * Wires the weighing screen's views into a WeighingActivity. The constructor looks up each
 * required view in the given root by id and stores it in the activity's field. For six clickable
 * views it also keeps its own reference and attaches a debounced listener that passes the clicked
 * view to the activity's single onViewClicked(View). unbind() undoes both halves by nulling the
 * activity's fields and removing those listeners, and it may run only once. The constructor must
 * run before the activity reads any bound field.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lib.jiabao_w.R;

public class WeighingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets it to null, and that null is how a second unbind is
   * detected.
   */
  private WeighingActivity target;

  /**
   * References to the clickable views are kept here so unbind() can still remove their listeners
   * after the activity's fields are cleared.
   */
  private View tvClearView;
  private View imgClearAmountView;
  private View rlCashSelectView;
  private View rlWxSelectView;
  private View rlZhifubaoSelectView;
  private View tvPaymentView;

  public WeighingActivity_ViewBinding(WeighingActivity target) {
    // Searches the window's decor view, so the activity must already have set its content view or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WeighingActivity_ViewBinding(final WeighingActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field when the id is missing from
    // source or the view has another type, so a layout change that drops or retypes one of these
    // ids fails here at bind time.
    target.etScrapWeight = Utils.findRequiredViewAsType(source, R.id.et_scrap_weight, "field 'etScrapWeight'", EditText.class);
    // Click-bound views are first found untyped so the same View can be cast into the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_Clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_Clear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    // A DebouncingOnClickListener ignores a repeat click that arrives before the first one has
    // been handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvPaymentIcon = Utils.findRequiredViewAsType(source, R.id.tv_payment_icon, "field 'tvPaymentIcon'", TextView.class);
    target.etPaymentAmount = Utils.findRequiredViewAsType(source, R.id.et_payment_amount, "field 'etPaymentAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear_amount, "field 'imgClearAmount' and method 'onViewClicked'");
    target.imgClearAmount = Utils.castView(view, R.id.img_clear_amount, "field 'imgClearAmount'", ImageView.class);
    imgClearAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCashSelect = Utils.findRequiredViewAsType(source, R.id.img_cash_select, "field 'imgCashSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_cash_select, "field 'rlCashSelect' and method 'onViewClicked'");
    target.rlCashSelect = Utils.castView(view, R.id.rl_cash_select, "field 'rlCashSelect'", RelativeLayout.class);
    rlCashSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgWxSelect = Utils.findRequiredViewAsType(source, R.id.img_wx_select, "field 'imgWxSelect'", ImageView.class);
    target.imgZhifubaoSelect = Utils.findRequiredViewAsType(source, R.id.img_zhifubao_select, "field 'imgZhifubaoSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wx_select, "field 'rlWxSelect' and method 'onViewClicked'");
    target.rlWxSelect = Utils.castView(view, R.id.rl_wx_select, "field 'rlWxSelect'", RelativeLayout.class);
    rlWxSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhifubao_select, "field 'rlZhifubaoSelect' and method 'onViewClicked'");
    target.rlZhifubaoSelect = Utils.castView(view, R.id.rl_zhifubao_select, "field 'rlZhifubaoSelect'", RelativeLayout.class);
    rlZhifubaoSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This lookup expects the layout to use Fresco's SimpleDraweeView at this id; any other view
    // class makes the cast fail.
    target.imgScrapIcon = Utils.findRequiredViewAsType(source, R.id.img_scrap_icon, "field 'imgScrapIcon'", SimpleDraweeView.class);
    target.tvScrapName = Utils.findRequiredViewAsType(source, R.id.tv_scrap_name, "field 'tvScrapName'", TextView.class);
    target.tvScrapPrice = Utils.findRequiredViewAsType(source, R.id.tv_scrap_price, "field 'tvScrapPrice'", TextView.class);
    target.llOrderEvent = Utils.findRequiredViewAsType(source, R.id.ll_order_event, "field 'llOrderEvent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_payment, "field 'tvPayment' and method 'onViewClicked'");
    target.tvPayment = Utils.castView(view, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    tvPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeighingActivity target = this.target;
    // The first call nulls target, so a second call stops here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once the screen is gone.
    target.etScrapWeight = null;
    target.tvClear = null;
    target.tvPaymentIcon = null;
    target.etPaymentAmount = null;
    target.imgClearAmount = null;
    target.imgCashSelect = null;
    target.rlCashSelect = null;
    target.imgWxSelect = null;
    target.imgZhifubaoSelect = null;
    target.rlWxSelect = null;
    target.rlZhifubaoSelect = null;
    target.imgScrapIcon = null;
    target.tvScrapName = null;
    target.tvScrapPrice = null;
    target.llOrderEvent = null;
    target.tvPayment = null;

    // Listeners are removed through the kept references because the matching activity fields were
    // already nulled above.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    imgClearAmountView.setOnClickListener(null);
    imgClearAmountView = null;
    rlCashSelectView.setOnClickListener(null);
    rlCashSelectView = null;
    rlWxSelectView.setOnClickListener(null);
    rlWxSelectView = null;
    rlZhifubaoSelectView.setOnClickListener(null);
    rlZhifubaoSelectView = null;
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
  }
}
