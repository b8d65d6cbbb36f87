/*
 * Runs the home screen of the collector app. initView binds the views, reads STATUS and shows
 * either the saved tab or tab 0. It then subscribes to the LiveDataBus keys "count", "spot" and
 * "signOut", starts an update check, registers the static location listener on the application's
 * LocationService, and asks for location permission before location starts. Tab taps and bus
 * events both go through showTab. showTab keeps one tagged fragment per tab, hides the others, and
 * records the tab in currentTab, which onSaveInstanceState writes out for the next initView.
 */
package com.lib.jiabao_w.ui.main;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.repository.datasource.local.UserLocalData;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.calnevik.modulebase.bus.LiveDataBus;
import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.modules.home.HomeFragment;
import com.lib.jiabao_w.modules.home.ResourceCleanFragment;
import com.lib.jiabao_w.modules.mine.MyFragment;
import com.lib.jiabao_w.modules.order.MainOrderListFragment;
import com.lib.jiabao_w.modules.ordinaryusers.OrdinaryUsersResourceCleanFragment;
import com.lib.jiabao_w.modules.updata.AppUpdateUtil;
import com.lib.jiabao_w.modules.updata.InitUpdateDelegate;
import com.lib.jiabao_w.service.LocationService;
import com.lib.jiabao_w.service.NotificationUtils;
import com.lib.jiabao_w.ui.login.LoginActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhehe.common.util.SpEditor;

/**
 * 主界面：底部标签切换首页、清运、订单、我的。
 * STATUS 1（审核通过的回收人员）的清运页是 ResourceCleanFragment 并有订单页；其余用户的清运页是
 * OrdinaryUsersResourceCleanFragment，没有订单页。
 * 定位结果以 {@link Location} 发到 LiveDataBus "locationService"；"count" 切到该序号的标签；
 * "signOut" 清除用户信息并回到登录页。
 */
public class MainActivityV2 extends MutualBaseActivity {
    @BindView(R.id.rg_main_tab)
    RadioGroup rgMainTab;
    @BindView(R.id.rb_main_order)
    RadioButton rbMainOrder;
    /**
     * Tab n's fragment is tagged with this prefix plus n, for example "main_tab_2". This lets
     * showTab find its own fragments among everything in the fragment manager and leave other
     * fragments alone.
     */
    private static final String TAB_TAG = "main_tab_";
    /**
     * Read once in initView. It decides whether the orders tab is visible and which clean page
     * createFragment builds, and a later change has no effect until the activity is created again.
     */
    private int status;
    /**
     * -1 means no tab has been shown yet, so the first showTab call is never skipped as a repeat
     * of the current tab.
     */
    private int currentTab = -1;

    /**
     * 定位结果回调：TypeServerError 的结果不发送，各页面保留上一次的坐标。
     * 静态的：服务在本界面关闭后仍持有它，同一个监听不会带住已关闭的界面。
     */
    private static final BDAbstractLocationListener LOCATION_LISTENER = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // postValue hands the value to the main thread whatever thread the location SDK
                // calls back on. The doubles are turned into strings as they are, so a longitude
                // of 120.15 is sent as "120.15".
                LiveDataBus.get().with("locationService", Location.class).postValue(new Location(
                        String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())));
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_v2);
        unbinder = ButterKnife.bind(this);
        status = SpEditor.getInstance(this).loadIntInfo("STATUS");
        if (status != 1) {
            // Hiding the button also blocks tab 2, because showTab refuses any tab whose button is
            // not visible, including one asked for over "count".
            rbMainOrder.setVisibility(View.GONE);
        }
        // After recreation the fragment manager restores the tagged fragments, but currentTab
        // starts at -1 again. showTab therefore still runs: it hides every restored page and shows
        // only the saved one.
        showTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0));

        // The observer is tied to this activity's lifecycle. Indexes that are out of range, hidden
        // or already current are dropped inside showTab, so senders do not need to check them.
        LiveDataBus.get().with("count", Integer.class).observe(this, index -> {
            if (index != null) {
                showTab(index);
            }
        });
        // "spot": new orders wait (posted by the order lists); a dot on the orders tab while it is true.
        LiveDataBus.get().with("spot", Boolean.class).observe(this, spot -> rbMainOrder.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, Boolean.TRUE.equals(spot) ? R.drawable.shape_order_dot : 0, 0));
        LiveDataBus.get().with("signOut", Boolean.class).observe(this, signOut -> {
            if (Boolean.TRUE.equals(signOut)) {
                // The bus keeps its last value: reset it, or the next home screen would sign out again.
                LiveDataBus.get().with("signOut", Boolean.class).setValue(false);
                UserLocalData.getInstance(context).clearUserInfo();
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the task, this one
                // included, so Back on the login screen cannot return to the signed-out home
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // 检查新版本：比安装的新时由更新库提示并下载
        new InitUpdateDelegate(false).execute(this,
                (context, updateData) -> AppUpdateUtil.INSTANCE.checkUpdate(context, updateData, R.mipmap.ic_logo));

        LocationService locationService = MainApplication.locationService;
        locationService.registerListener(LOCATION_LISTENER);
        // RxPermissions emits true only when both permissions are granted. If either is refused,
        // location never starts, although the listener is already registered.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            if (!granted) {
                return;
            }
            locationService.start();
            // 后台定位需要一个通知；API 26 起通知必须有渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                locationService.enableLocInForeground(1, new NotificationUtils(this)
                        .getAndroidChannelNotification("回收人员", "正在后台定位").build());
            }
        });
    }

    @OnClick({R.id.rb_main_home, R.id.rb_main_clean, R.id.rb_main_order, R.id.rb_main_mine})
    public void onViewClicked(View view) {
        // Each button id maps to a tab index. The index must equal the button's position inside
        // rg_main_tab, because showTab checks visibility and sets the selection through
        // getChildAt(index).
        switch (view.getId()) {
            case R.id.rb_main_home:
                showTab(0);
                break;
            case R.id.rb_main_clean:
                showTab(1);
                break;
            case R.id.rb_main_order:
                showTab(2);
                break;
            case R.id.rb_main_mine:
                showTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * 显示第 index 个标签的页面，其余隐藏；页面按 tag 找回，重建后不会重复添加。
     */
    private void showTab(int index) {
        // Example: for a user whose STATUS is not 1, a "count" value of 2 returns here because the
        // orders button is GONE, and the current tab stays. Tapping the tab that is already shown
        // also returns here without doing anything.
        if (index < 0 || index >= rgMainTab.getChildCount() || index == currentTab
                || rgMainTab.getChildAt(index).getVisibility() != View.VISIBLE) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hides every tab page, including the one about to be shown. The show later in the same
        // transaction makes it visible again. Pages are hidden and never removed, so each one
        // keeps its state between switches.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith(TAB_TAG)) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fm.findFragmentByTag(TAB_TAG + index);
        if (fragment == null) {
            // A page is created on its first visit only, which is why the tag lookup above must
            // come first.
            transaction.add(R.id.fl_main_content, createFragment(index), TAB_TAG + index);
        } else {
            transaction.show(fragment);
        }
        // commit would throw if it ran after the state has been saved, for example on a bus event
        // that arrives late. commitAllowingStateLoss avoids the throw, and the tab change may then
        // be lost.
        transaction.commitAllowingStateLoss();
        currentTab = index;
        // Sets the radio selection when the switch comes from the bus or from a restore and not
        // from a tap.
        rgMainTab.check(rgMainTab.getChildAt(index).getId());
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return status == 1 ? new ResourceCleanFragment() : new OrdinaryUsersResourceCleanFragment();
            case 2:
                return new MainOrderListFragment();
            // Handles index 3 and any index above it that showTab lets through.
            default:
                return new MyFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves -1 if no tab was ever shown. When initView reads -1 back, showTab rejects it.
        outState.putInt("tab", currentTab);
    }

    /**
     * 定位坐标，经 LiveDataBus "locationService" 发给需要位置的页面。
     */
    public static class Location {
        /**
         * The Strings are made from the doubles by String.valueOf in LOCATION_LISTENER, and a
         * receiver parses them back if it needs numbers.
         */
        private final String longitude;
        private final String latitude;

        public Location(String longitude, String latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }
    }
}
