/*
 * Connects MainActivity's screen and its side drawer to the activity. The constructor stores
 * twenty-two views in the activity's fields and puts debounced click listeners on twelve views.
 * Two of them, the sorting and QR code icons, go to onViewClicked, and the other ten go to
 * OnClickView, which tells them apart by view id. Four of the click views have no field and are
 * only held here. unbind nulls every field and then removes every listener, and a second call
 * throws.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lib.jiabao_w.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the old home screen and its drawer; clicks go to OnClickView, the two bottom icons to
 * onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a second unbind throw.
   */
  private MainActivity target;

  /**
   * These twelve references exist only so unbind can remove each click listener. Some of them are
   * also activity fields, and the rest, such as the home and user info rows, are held only here.
   */
  private View imgHomeNavSortingView;

  private View tvSideslipMenuView;

  private View rlMsgCenterView;

  private View rlRecyclingPersonView;

  private View rlMyGreenpriceView;

  private View rlCardWithdrawView;

  private View rlSettingView;

  private View imgHomeNavQrcodeView;

  private View llHomeView;

  private View llServicePhoneView;

  private View llUserInfoView;

  private View imgScanQrView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole decor view, so the drawer's contents must be in the same window as the
    // main content.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The drawer's own views, such as the user name and the menu rows, are found below from the
    // same root and not from the drawer. A view therefore binds wherever it sits in the window.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // A required lookup throws when the id is missing, and the message names both the field and
    // the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.img_home_nav_sorting, "field 'imgHomeNavSorting' and method 'onViewClicked'");
    // The cast is checked against ImageView, and a layout with another view type under this id
    // fails here.
    target.imgHomeNavSorting = Utils.castView(view, R.id.img_home_nav_sorting, "field 'imgHomeNavSorting'", ImageView.class);
    imgHomeNavSortingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The indicator and the pager are bound as plain fields with no click. Any link between them
    // is set up by the activity.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
    // This view is bound to OnClickView and not to onViewClicked, so the activity handles it in
    // the same switch as the drawer rows.
    view = Utils.findRequiredView(source, R.id.tv_sideslip_menu, "field 'tvSideslipMenu' and method 'OnClickView'");
    target.tvSideslipMenu = Utils.castView(view, R.id.tv_sideslip_menu, "field 'tvSideslipMenu'", ImageView.class);
    tvSideslipMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_card, "field 'imgCard'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    // Each drawer row is a RelativeLayout that is both stored and clickable. A row whose type
    // changes in the layout fails at this cast.
    view = Utils.findRequiredView(source, R.id.rl_msg_center, "field 'rlMsgCenter' and method 'OnClickView'");
    target.rlMsgCenter = Utils.castView(view, R.id.rl_msg_center, "field 'rlMsgCenter'", RelativeLayout.class);
    rlMsgCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recycling_person, "field 'rlRecyclingPerson' and method 'OnClickView'");
    target.rlRecyclingPerson = Utils.castView(view, R.id.rl_recycling_person, "field 'rlRecyclingPerson'", RelativeLayout.class);
    rlRecyclingPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_greenprice, "field 'rlMyGreenprice' and method 'OnClickView'");
    target.rlMyGreenprice = Utils.castView(view, R.id.rl_my_greenprice, "field 'rlMyGreenprice'", RelativeLayout.class);
    rlMyGreenpriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card_withdraw, "field 'rlCardWithdraw' and method 'OnClickView'");
    target.rlCardWithdraw = Utils.castView(view, R.id.rl_card_withdraw, "field 'rlCardWithdraw'", RelativeLayout.class);
    rlCardWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'OnClickView'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // The QR code icon uses onViewClicked like the sorting icon, so those two icons are handled
    // apart from the drawer rows.
    view = Utils.findRequiredView(source, R.id.img_home_nav_qrcode, "field 'imgHomeNavQrcode' and method 'onViewClicked'");
    target.imgHomeNavQrcode = Utils.castView(view, R.id.img_home_nav_qrcode, "field 'imgHomeNavQrcode'", ImageView.class);
    imgHomeNavQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The type label, the avatar and the icons that follow are display fields only and get no
    // listeners.
    target.tvRecyclingType = Utils.findRequiredViewAsType(source, R.id.tv_recycling_type, "field 'tvRecyclingType'", TextView.class);
    // The avatar is a SimpleDraweeView, the image view of the Fresco library, so the activity
    // loads the picture through it and not through a plain ImageView.
    target.imgUserPic = Utils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'imgUserPic'", SimpleDraweeView.class);
    target.imgMsg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'imgMsg'", ImageView.class);
    target.imgService = Utils.findRequiredViewAsType(source, R.id.img_service, "field 'imgService'", ImageView.class);
    target.imgRecyclingPerson = Utils.findRequiredViewAsType(source, R.id.img_recycling_person, "field 'imgRecyclingPerson'", ImageView.class);
    target.imgGreen = Utils.findRequiredViewAsType(source, R.id.img_green, "field 'imgGreen'", ImageView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    // The last four click views have no activity field. OnClickView tells them apart only by the
    // id of the view passed in.
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'OnClickView'");
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_phone, "method 'OnClickView'");
    llServicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'OnClickView'");
    llUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan_qr, "method 'OnClickView'");
    imgScanQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything is released, so a second call stops at the check even if a later
    // step throws.
    this.target = null;

    // Nulls all twenty-two fields, so code running after unbind sees null views and not detached
    // ones.
    target.drawerLayout = null;
    target.imgHomeNavSorting = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.tvServicePhone = null;
    target.tvSideslipMenu = null;
    target.imgCard = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.rlMsgCenter = null;
    target.rlRecyclingPerson = null;
    target.rlMyGreenprice = null;
    target.rlCardWithdraw = null;
    target.rlSetting = null;
    target.imgHomeNavQrcode = null;
    target.tvRecyclingType = null;
    target.imgUserPic = null;
    target.imgMsg = null;
    target.imgService = null;
    target.imgRecyclingPerson = null;
    target.imgGreen = null;
    target.imgSetting = null;

    // Each listener captures the activity, so clearing them keeps a view that lives on from
    // holding it.
    imgHomeNavSortingView.setOnClickListener(null);
    imgHomeNavSortingView = null;
    tvSideslipMenuView.setOnClickListener(null);
    tvSideslipMenuView = null;
    rlMsgCenterView.setOnClickListener(null);
    rlMsgCenterView = null;
    rlRecyclingPersonView.setOnClickListener(null);
    rlRecyclingPersonView = null;
    rlMyGreenpriceView.setOnClickListener(null);
    rlMyGreenpriceView = null;
    rlCardWithdrawView.setOnClickListener(null);
    rlCardWithdrawView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    imgHomeNavQrcodeView.setOnClickListener(null);
    imgHomeNavQrcodeView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llServicePhoneView.setOnClickListener(null);
    llServicePhoneView = null;
    llUserInfoView.setOnClickListener(null);
    llUserInfoView = null;
    imgScanQrView.setOnClickListener(null);
    imgScanQrView = null;
  }
}
