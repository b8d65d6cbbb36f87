/*
 * Looks up twenty-two views of the order details layout and writes them into the activity's
 * fields. The pickup code, payment, clear-amount, orders and back views each get a debounced
 * listener that calls the activity's OnClickView. These five views are kept in fields here so that
 * unbind can take their listeners off. unbind also nulls all twenty-two activity fields. The
 * one-argument constructor searches the activity's decor view, while the two-argument one takes
 * any root.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

/**
 * Binds the views of AppointOrderDetailsActivity and routes its clicks to OnClickView.
 * unbind() may run only once.
 */
public class AppointOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on the first unbind; the null check there relies on it.
   */
  private AppointOrderDetailsActivity target;

  /**
   * This and the next four fields exist only so unbind can reach the five views that carry
   * listeners.
   */
  private View tvPickupCodeView;

  private View tvPaymentView;

  private View imgClearAmountView;

  private View tvOrdersView;

  private View imgBackView;

  public AppointOrderDetailsActivity_ViewBinding(AppointOrderDetailsActivity target) {
    // The decor view only contains these ids once the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public AppointOrderDetailsActivity_ViewBinding(final AppointOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. If an id is absent or has another view type, the constructor
    // throws at that line, with the earlier fields already set and no later listener attached.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvStatusDescribe = Utils.findRequiredViewAsType(source, R.id.tv_status_describe, "field 'tvStatusDescribe'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tvContactName'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    target.tvVisitAddress = Utils.findRequiredViewAsType(source, R.id.tv_visit_address, "field 'tvVisitAddress'", TextView.class);
    target.tvWaitingDoorTime = Utils.findRequiredViewAsType(source, R.id.tv_waiting_door_time, "field 'tvWaitingDoorTime'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvWasteNumber = Utils.findRequiredViewAsType(source, R.id.tv_waste_number, "field 'tvWasteNumber'", TextView.class);
    target.tvWastePrice = Utils.findRequiredViewAsType(source, R.id.tv_waste_price, "field 'tvWastePrice'", TextView.class);
    target.tvPiecePrice = Utils.findRequiredViewAsType(source, R.id.tv_piece_price, "field 'tvPiecePrice'", TextView.class);
    // One View serves as the field, the kept reference and the listener, so all three refer to the
    // same tv_pickup_code.
    view = Utils.findRequiredView(source, R.id.tv_pickup_code, "field 'tvPickupCode' and method 'OnClickView'");
    target.tvPickupCode = Utils.castView(view, R.id.tv_pickup_code, "field 'tvPickupCode'", TextView.class);
    tvPickupCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // The field is spelled tvPayMent while the id and kept view are tv_payment and tvPaymentView.
    // All three name one view.
    view = Utils.findRequiredView(source, R.id.tv_payment, "field 'tvPayMent' and method 'OnClickView'");
    target.tvPayMent = Utils.castView(view, R.id.tv_payment, "field 'tvPayMent'", TextView.class);
    tvPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // The amount field is a plain lookup with no listener; only the image beside it,
    // img_clear_amount, reacts to taps.
    target.etPaymentAmount = Utils.findRequiredViewAsType(source, R.id.et_payment_amount, "field 'etPaymentAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clear_amount, "field 'imgClearAmount' and method 'OnClickView'");
    target.imgClearAmount = Utils.castView(view, R.id.img_clear_amount, "field 'imgClearAmount'", ImageView.class);
    imgClearAmountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // The id is tv_Orders with a capital O, and it must match the layout id exactly.
    view = Utils.findRequiredView(source, R.id.tv_Orders, "field 'tvOrders' and method 'OnClickView'");
    target.tvOrders = Utils.castView(view, R.id.tv_Orders, "field 'tvOrders'", TextView.class);
    tvOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.llOrderEvent = Utils.findRequiredViewAsType(source, R.id.ll_order_event, "field 'llOrderEvent'", LinearLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvPaymentError = Utils.findRequiredViewAsType(source, R.id.tv_payment_error, "field 'tvPaymentError'", TextView.class);
    // Bound as a plain RecyclerView; the activity sets its adapter and layout manager.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.llWaiting = Utils.findRequiredViewAsType(source, R.id.ll_waiting, "field 'llWaiting'", LinearLayout.class);
    // The back image has no field in the activity, so imgBackView is its only reference and is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'OnClickView'");
    imgBackView = view;
    // Debounced like the others, so a quick double tap on back reaches OnClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated call fails at the check above instead of running the
    // clearing again.
    this.target = null;

    target.tvOrderStatus = null;
    target.tvStatusDescribe = null;
    target.tvContactName = null;
    target.tvContactPhone = null;
    target.tvVisitAddress = null;
    target.tvWaitingDoorTime = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvWasteNumber = null;
    target.tvWastePrice = null;
    target.tvPiecePrice = null;
    target.tvPickupCode = null;
    target.tvPayMent = null;
    target.etPaymentAmount = null;
    target.imgClearAmount = null;
    target.tvComment = null;
    target.tvOrders = null;
    target.llOrderEvent = null;
    target.llPay = null;
    target.tvPaymentError = null;
    target.recycleView = null;
    target.llWaiting = null;

    // Each of the five listeners is removed before its view reference is dropped; otherwise a tap
    // could still call OnClickView on an activity whose fields are null.
    tvPickupCodeView.setOnClickListener(null);
    tvPickupCodeView = null;
    tvPaymentView.setOnClickListener(null);
    tvPaymentView = null;
    imgClearAmountView.setOnClickListener(null);
    imgClearAmountView = null;
    tvOrdersView.setOnClickListener(null);
    tvOrdersView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
