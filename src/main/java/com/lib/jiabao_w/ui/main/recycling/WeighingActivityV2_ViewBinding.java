/*
 * Connects WeighingActivityV2's annotated fields and click handler to the views of its inflated
 * layout, and undoes that in unbind. The constructor looks up each id, throws if a required view
 * is missing or of the wrong type, and stores it on the target. Taps on btn_waste_add and
 * ll_weight are routed through debounced listeners to onViewClicked. Those two views are also kept
 * here, so that unbind can detach their listeners after clearing the target's fields.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

public class WeighingActivityV2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call detect that the bindings were already
   * cleared.
   */
  private WeighingActivityV2 target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View btnWasteAddView;

  private View llWeightView;

  public WeighingActivityV2_ViewBinding(WeighingActivityV2 target) {
    // Uses the window's decor view as the lookup root, so the content view has to be set first;
    // onCreate calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WeighingActivityV2_ViewBinding(final WeighingActivityV2 target, View source) {
    this.target = target;

    View view;
    target.tvDeviceWeight = Utils.findRequiredViewAsType(source, R.id.tv_device_weight, "field 'tvDeviceWeight'", TextView.class);
    target.etConfirmWeight = Utils.findRequiredViewAsType(source, R.id.et_confirm_weight, "field 'etConfirmWeight'", EditText.class);
    target.etWastePrice = Utils.findRequiredViewAsType(source, R.id.et_waste_price, "field 'etWastePrice'", EditText.class);
    target.tvTotalWeight = Utils.findRequiredViewAsType(source, R.id.tv_total_weight, "field 'tvTotalWeight'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'tvWasteName'", TextView.class);
    // Looked up once as a plain View for the listener, then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_waste_add, "field 'btnWasteAdd' and method 'onViewClicked'");
    target.btnWasteAdd = Utils.castView(view, R.id.btn_waste_add, "field 'btnWasteAdd'", Button.class);
    btnWasteAddView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so one quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgConfirmWeight = Utils.findRequiredViewAsType(source, R.id.img_confirm_weight, "field 'imgConfirmWeight'", ImageView.class);
    target.llConfirmWeight = Utils.findRequiredViewAsType(source, R.id.ll_confirm_weight, "field 'llConfirmWeight'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.device_unit = Utils.findRequiredViewAsType(source, R.id.device_unit, "field 'device_unit'", TextView.class);
    target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);
    target.confirm_name = Utils.findRequiredViewAsType(source, R.id.confirm_name, "field 'confirm_name'", TextView.class);
    target.confirm_unit = Utils.findRequiredViewAsType(source, R.id.confirm_unit, "field 'confirm_unit'", TextView.class);
    target.unit_price = Utils.findRequiredViewAsType(source, R.id.unit_price, "field 'unit_price'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.total_unit = Utils.findRequiredViewAsType(source, R.id.total_unit, "field 'total_unit'", TextView.class);
    // ll_weight has no field on the target; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onViewClicked'");
    llWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WeighingActivityV2 target = this.target;
    // Throws on a repeat call instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceWeight = null;
    target.etConfirmWeight = null;
    target.etWastePrice = null;
    target.tvTotalWeight = null;
    target.tvTotalPrice = null;
    target.tvWasteName = null;
    target.btnWasteAdd = null;
    target.imgConfirmWeight = null;
    target.llConfirmWeight = null;
    target.titleBar = null;
    target.device_unit = null;
    target.device_name = null;
    target.confirm_name = null;
    target.confirm_unit = null;
    target.unit_price = null;
    target.tv_note = null;
    target.total_unit = null;

    // Removing the listeners drops their references to the target, so the activity is not held
    // after unbinding.
    btnWasteAddView.setOnClickListener(null);
    btnWasteAddView = null;
    llWeightView.setOnClickListener(null);
    llWeightView = null;
  }
}
