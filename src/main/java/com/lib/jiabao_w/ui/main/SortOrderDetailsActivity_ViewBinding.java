/*
 * Connects the sorting order detail screen's views to its activity, storing each lookup under the
 * root view into an activity field. Four views send their clicks to the single
 * onViewClicked(View): the modify-door-time, cancel-appointment and confirm-door texts and the
 * left icon. Each passes the clicked view so the activity can tell them apart by id. The binder
 * keeps its own references to those four views so that unbind can remove their listeners after
 * nulling every field it set.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

/**
 * Binds the views of SortOrderDetailsActivity and routes its clicks to onViewClicked.
 * unbind() may run only once.
 */
public class SortOrderDetailsActivity_ViewBinding implements Unbinder {
  private SortOrderDetailsActivity target;

  /**
   * Kept so that unbind can detach the listener; the activity's tvModifyDoorTime field is cleared
   * separately.
   */
  private View tvModifyDoorTimeView;

  private View tvCancelAppointmentView;

  private View tvConfirmDoorView;

  /**
   * The left icon has no field on the activity, so this reference exists only for removing its
   * listener.
   */
  private View ivLeftView;

  public SortOrderDetailsActivity_ViewBinding(SortOrderDetailsActivity target) {
    // Uses the decor view as the root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SortOrderDetailsActivity_ViewBinding(final SortOrderDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which is first found as a plain View and then cast and
    // wired.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain every id looked up here.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.llOrderEvent = Utils.findRequiredViewAsType(source, R.id.ll_order_event, "field 'llOrderEvent'", LinearLayout.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.llWaiting = Utils.findRequiredViewAsType(source, R.id.ll_waiting, "field 'llWaiting'", LinearLayout.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'tvDriverPhone'", TextView.class);
    target.llDriver = Utils.findRequiredViewAsType(source, R.id.ll_driver, "field 'llDriver'", LinearLayout.class);
    target.llSortName = Utils.findRequiredViewAsType(source, R.id.ll_sort_name, "field 'llSortName'", LinearLayout.class);
    target.llSortingContact = Utils.findRequiredViewAsType(source, R.id.ll_sorting_Contact, "field 'llSortingContact'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.tvPiecePrice = Utils.findRequiredViewAsType(source, R.id.tv_piece_price, "field 'tvPiecePrice'", TextView.class);
    // The same view serves as a field and as a click source, so it is found once as a View;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_modify_door_time, "field 'tvModifyDoorTime' and method 'onViewClicked'");
    target.tvModifyDoorTime = Utils.castView(view, R.id.tv_modify_door_time, "field 'tvModifyDoorTime'", TextView.class);
    tvModifyDoorTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the one handler can branch on its id; all four listeners
        // call this same method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_appointment, "field 'tvCancelAppointment' and method 'onViewClicked'");
    target.tvCancelAppointment = Utils.castView(view, R.id.tv_cancel_appointment, "field 'tvCancelAppointment'", TextView.class);
    tvCancelAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Confirm-door clicks go through the same debouncing, so a quick double tap gives one
    // onViewClicked call.
    view = Utils.findRequiredView(source, R.id.tv_confirm_door, "field 'tvConfirmDoor' and method 'onViewClicked'");
    target.tvConfirmDoor = Utils.castView(view, R.id.tv_confirm_door, "field 'tvConfirmDoor'", TextView.class);
    tvConfirmDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.tvSortingName = Utils.findRequiredViewAsType(source, R.id.tv_sorting_name, "field 'tvSortingName'", TextView.class);
    target.tvSortingContacts = Utils.findRequiredViewAsType(source, R.id.tv_sorting_contacts, "field 'tvSortingContacts'", TextView.class);
    target.tvSortingPhone = Utils.findRequiredViewAsType(source, R.id.tv_sorting_phone, "field 'tvSortingPhone'", TextView.class);
    target.llOrderFlow = Utils.findRequiredViewAsType(source, R.id.ll_order_flow, "field 'llOrderFlow'", LinearLayout.class);
    target.tvOrderFlow = Utils.findRequiredViewAsType(source, R.id.tv_order_flow, "field 'tvOrderFlow'", TextView.class);
    target.tvPickUpTime = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_time, "field 'tvPickUpTime'", TextView.class);
    // Only a click target: the icon is not stored on the activity, so ivLeftView is the binder's
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SortOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    // Fields are cleared in the order they were bound, and all of them are null on the activity
    // afterwards.
    target.tvOrderStatus = null;
    target.llOrderEvent = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.llWaiting = null;
    target.tvDriverName = null;
    target.tvDriverPhone = null;
    target.llDriver = null;
    target.llSortName = null;
    target.llSortingContact = null;
    target.recyclerView = null;
    target.tvPiecePrice = null;
    target.tvModifyDoorTime = null;
    target.tvCancelAppointment = null;
    target.tvConfirmDoor = null;
    target.tvStatusTitle = null;
    target.tvSortingName = null;
    target.tvSortingContacts = null;
    target.tvSortingPhone = null;
    target.llOrderFlow = null;
    target.tvOrderFlow = null;
    target.tvPickUpTime = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    tvModifyDoorTimeView.setOnClickListener(null);
    tvModifyDoorTimeView = null;
    tvCancelAppointmentView.setOnClickListener(null);
    tvCancelAppointmentView = null;
    tvConfirmDoorView.setOnClickListener(null);
    tvConfirmDoorView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
