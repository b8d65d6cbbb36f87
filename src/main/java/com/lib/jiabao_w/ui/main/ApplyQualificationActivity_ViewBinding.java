/*
 * Binds the views of the qualification-application screen into the fields of
 * ApplyQualificationActivity and wires twelve clickable views to its single onViewClicked(View)
 * handler. The constructor looks up each view under a root view, casts it to the declared field
 * type and stores it on the activity. Clickable views are also kept in this object's own fields so
 * that unbind() can detach their listeners. unbind() clears the activity's 25 view fields and then
 * the 12 listeners, and it may run only once per binding.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

public class ApplyQualificationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind(); a null value means the bindings are
   * already cleared, which is how a second unbind() is detected.
   */
  private ApplyQualificationActivity target;

  /**
   * Each View field below holds a view that received a click listener, so unbind() can remove it
   * without going through the activity's fields, which it has already nulled by then.
   */
  private View tvTipsView;

  private View llWasteCategoryView;

  private View ivProve1FrontDelView;

  private View flProve1FrontView;

  private View ivProve1FrontAmplificationView;

  private View ivProve2FrontDelView;

  private View flProve2FrontView;

  private View ivProve2FrontAmplificationView;

  private View ivLicenseFrontDelView;

  private View flLicenseFrontView;

  private View ivLicenseFrontAmplificationView;

  /**
   * Only reference to the city-list view: the activity gets no field for it, so this is the one
   * place unbind() can reach it.
   */
  private View llCityListView;

  @UiThread
  public ApplyQualificationActivity_ViewBinding(ApplyQualificationActivity target) {
    // Uses the window's decor view as the lookup root so every view in the activity's content is
    // reachable; the layout must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call finds the id under source and casts it, and ButterKnife
   * throws IllegalStateException naming the quoted field if the view is missing or of the wrong
   * type, so a layout change surfaces here at bind time.
   */
  @UiThread
  public ApplyQualificationActivity_ViewBinding(final ApplyQualificationActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for every clickable view: it holds the raw lookup so the same
    // instance is cast into the field, remembered for unbind() and given a listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onViewClicked'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    tvTipsView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled; every listener forwards the clicked view, so onViewClicked must tell the sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_Site_name, "field 'tvSiteName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvWasteName = Utils.findRequiredViewAsType(source, R.id.tv_waste_name, "field 'tvWasteName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_Waste_category, "field 'llWasteCategory' and method 'onViewClicked'");
    target.llWasteCategory = Utils.castView(view, R.id.ll_Waste_category, "field 'llWasteCategory'", LinearLayout.class);
    llWasteCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The prove1, prove2 and license groups are bound the same way: a delete icon, a background
    // layout, a SimpleDraweeView image, a frame layout and an enlarge icon, of which the delete
    // icon, frame and enlarge icon are clickable.
    view = Utils.findRequiredView(source, R.id.iv_prove1_front_del, "field 'ivProve1FrontDel' and method 'onViewClicked'");
    target.ivProve1FrontDel = Utils.castView(view, R.id.iv_prove1_front_del, "field 'ivProve1FrontDel'", ImageView.class);
    ivProve1FrontDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llProve1FrontBg = Utils.findRequiredViewAsType(source, R.id.ll_prove1_front_bg, "field 'llProve1FrontBg'", LinearLayout.class);
    target.ivProve1Front = Utils.findRequiredViewAsType(source, R.id.iv_prove1_front, "field 'ivProve1Front'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.fl_prove1_front, "field 'flProve1Front' and method 'onViewClicked'");
    target.flProve1Front = Utils.castView(view, R.id.fl_prove1_front, "field 'flProve1Front'", FrameLayout.class);
    flProve1FrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prove1_front_amplification, "field 'ivProve1FrontAmplification' and method 'onViewClicked'");
    target.ivProve1FrontAmplification = Utils.castView(view, R.id.iv_prove1_front_amplification, "field 'ivProve1FrontAmplification'", ImageView.class);
    ivProve1FrontAmplificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prove2_front_del, "field 'ivProve2FrontDel' and method 'onViewClicked'");
    target.ivProve2FrontDel = Utils.castView(view, R.id.iv_prove2_front_del, "field 'ivProve2FrontDel'", ImageView.class);
    ivProve2FrontDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llProve2FrontBg = Utils.findRequiredViewAsType(source, R.id.ll_prove2_front_bg, "field 'llProve2FrontBg'", LinearLayout.class);
    target.ivProve2Front = Utils.findRequiredViewAsType(source, R.id.iv_prove2_front, "field 'ivProve2Front'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.fl_prove2_front, "field 'flProve2Front' and method 'onViewClicked'");
    target.flProve2Front = Utils.castView(view, R.id.fl_prove2_front, "field 'flProve2Front'", FrameLayout.class);
    flProve2FrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prove2_front_amplification, "field 'ivProve2FrontAmplification' and method 'onViewClicked'");
    target.ivProve2FrontAmplification = Utils.castView(view, R.id.iv_prove2_front_amplification, "field 'ivProve2FrontAmplification'", ImageView.class);
    ivProve2FrontAmplificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_license_front_del, "field 'ivLicenseFrontDel' and method 'onViewClicked'");
    target.ivLicenseFrontDel = Utils.castView(view, R.id.iv_license_front_del, "field 'ivLicenseFrontDel'", ImageView.class);
    ivLicenseFrontDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLicenseFrontBg = Utils.findRequiredViewAsType(source, R.id.ll_license_front_bg, "field 'llLicenseFrontBg'", LinearLayout.class);
    target.ivLicenseFront = Utils.findRequiredViewAsType(source, R.id.iv_license_front, "field 'ivLicenseFront'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.fl_license_front, "field 'flLicenseFront' and method 'onViewClicked'");
    target.flLicenseFront = Utils.castView(view, R.id.fl_license_front, "field 'flLicenseFront'", FrameLayout.class);
    flLicenseFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_license_front_amplification, "field 'ivLicenseFrontAmplification' and method 'onViewClicked'");
    target.ivLicenseFrontAmplification = Utils.castView(view, R.id.iv_license_front_amplification, "field 'ivLicenseFrontAmplification'", ImageView.class);
    ivLicenseFrontAmplificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // Bound only for its click: with no target field, the text passed to findRequiredView names
    // just the method, and the view appears only in the listener section of unbind().
    view = Utils.findRequiredView(source, R.id.ll_city_list, "method 'onViewClicked'");
    llCityListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyQualificationActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor so the activity holds no views after
    // unbinding.
    target.titleBar = null;
    target.tvType = null;
    target.tvUserType = null;
    target.tvTips = null;
    target.tvNameTitle = null;
    target.tvSiteName = null;
    target.etAddress = null;
    target.tvWasteName = null;
    target.llWasteCategory = null;
    target.ivProve1FrontDel = null;
    target.llProve1FrontBg = null;
    target.ivProve1Front = null;
    target.flProve1Front = null;
    target.ivProve1FrontAmplification = null;
    target.ivProve2FrontDel = null;
    target.llProve2FrontBg = null;
    target.ivProve2Front = null;
    target.flProve2Front = null;
    target.ivProve2FrontAmplification = null;
    target.ivLicenseFrontDel = null;
    target.llLicenseFrontBg = null;
    target.ivLicenseFront = null;
    target.flLicenseFront = null;
    target.ivLicenseFrontAmplification = null;
    target.tvLocation = null;

    // The anonymous listeners capture target, so each is removed before its view reference is
    // dropped; otherwise the views would keep the activity reachable.
    tvTipsView.setOnClickListener(null);
    tvTipsView = null;
    llWasteCategoryView.setOnClickListener(null);
    llWasteCategoryView = null;
    ivProve1FrontDelView.setOnClickListener(null);
    ivProve1FrontDelView = null;
    flProve1FrontView.setOnClickListener(null);
    flProve1FrontView = null;
    ivProve1FrontAmplificationView.setOnClickListener(null);
    ivProve1FrontAmplificationView = null;
    ivProve2FrontDelView.setOnClickListener(null);
    ivProve2FrontDelView = null;
    flProve2FrontView.setOnClickListener(null);
    flProve2FrontView = null;
    ivProve2FrontAmplificationView.setOnClickListener(null);
    ivProve2FrontAmplificationView = null;
    ivLicenseFrontDelView.setOnClickListener(null);
    ivLicenseFrontDelView = null;
    flLicenseFrontView.setOnClickListener(null);
    flLicenseFrontView = null;
    ivLicenseFrontAmplificationView.setOnClickListener(null);
    ivLicenseFrontAmplificationView = null;
    llCityListView.setOnClickListener(null);
    llCityListView = null;
  }
}
