/*
 * Offers navigation to an address or coordinate through installed map apps, and falls back to a
 * web geocoder page. onClick stores the context, anchor view, address, coordinates and callback in
 * static fields. It then opens a chooser popup when either of the two checked map packages is
 * installed, or otherwise launches the web page. The popup's click listener routes one choice to
 * openBaidu, the other to the caller's callback, and cancel to dismissal. Every launching path
 * reads those static fields, so onClick must run first; cancellationBinding nulls them after a
 * successful launch or a cancel.
 */
package com.lib.jiabao_w.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.jiabao_w.R;

import java.util.ArrayList;
import java.util.List;

/**获取经纬度坐标
 */

public class MapCoordinateConvert {
    /**
     * Shared by every static method; set only by onClick and nulled by cancellationBinding, which
     * leaves callbackListener in place.
     */
    private static Context mContext;
    private static String mAddress_detail;
    private static String mLongitude;
    private static String mLatitude;
    private static View mTitleBar;
    private static MapCoordinateConvert.CallBackListener callbackListener;

    /**
     * Returns the holder's lazily created instance; every member used by the flow is static, so
     * the instance carries no state.
     */
    public static MapCoordinateConvert getInstance() {
        return MapCoordinateConvert.MapCoordinateConvertHelper.mapCoordinateConvert;
    }

    private static class MapCoordinateConvertHelper {
        private static MapCoordinateConvert mapCoordinateConvert = new MapCoordinateConvert();
    }

    //    判断是否安装了指定包名的程序
    public static boolean isInstallByread(String packageName) {
        // Reads mContext, so it works only after onClick has set it and before cancellationBinding
        // clears it.
        PackageManager packageManager = mContext.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        // 将所有已安装程序的包名加入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有true，没有false
        return packageNames.contains(packageName);
    }

    /**
     * 设置点击监听器
     *
     * @param
     */
    public static void onClick(Context context, View titleBar, String address_detail, String longitude, String latitude, MapCoordinateConvert.CallBackListener callBackListener) {

        mContext = context;
        mAddress_detail = address_detail;
        mLongitude = longitude;
        mLatitude = latitude;
        mTitleBar = titleBar;
        callbackListener = callBackListener;
        // The popup is shown when at least one of the two map packages is present; the choice made
        // there decides which one is used.
        if (isInstallByread("com.autonavi.minimap") || isInstallByread("com.baidu.BaiduMap")) {
            openPopUpwindow();
        } else {
            showWebMap();
        }
    }

    /**
     * 取消所有对象绑定
     */
    private static void cancellationBinding() {
        mContext = null;
        mAddress_detail = null;
        mLongitude = null;
        mLatitude = null;
        mTitleBar = null;
    }

    /**
     * 打开网页地图
     */
    private static void showWebMap() {
        String uri = "http://api.map.baidu.com/geocoder?" +
                "address=" + mAddress_detail + "&output=html&src=allavik";

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));

        mContext.startActivity(intent);

        // Bindings are cleared right after launching, so the web path leaves no stored context or
        // view behind.
        cancellationBinding();//取消所有对象绑定
    }


    /**
     * 交由回调处理高德地图的选择
     */
    private static void geoCoding() {
        // The callback, not this class, handles this choice; the popup stays open and the stored
        // fields stay set until something dismisses or clears them.
        callbackListener.onCallback();
    }


    public interface CallBackListener {
        void onCallback();
    }


    private static void openBaidu() {
        try {

            if (isInstallByread("com.baidu.BaiduMap")) {
                Intent intent = new Intent();
                // The location parameter is given with latitude first, then longitude.
                intent.setData(Uri.parse("baidumap://map/navi?location=" + mLatitude + "," +
                        mLongitude));
                mContext.startActivity(intent); //启动调用
                // Only a successful launch dismisses the popup and clears bindings; the
                // not-installed branch shows a toast and keeps both, so another choice can still
                // be made.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                cancellationBinding();//取消所有对象绑定
            } else {
                Toast.makeText(mContext, "没有安装百度地图客户端，请先下载该地图应用", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 打开高德地图导航
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public static void openGaode(String longitude, String latitude) {
        // Uses the coordinates passed in rather than the stored ones, but still needs mContext
        // from onClick; on success it dismisses the popup and clears bindings, as openBaidu does.
        try {

            if (isInstallByread("com.autonavi.minimap")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");

                Uri mUri = Uri.parse("androidamap://navi?sourceApplication=" + "家宝兔用户端" + "&lat=" +
                        latitude + "&lon=" + longitude + "&dev=0&t=2");
                intent.setData(mUri);
                mContext.startActivity(intent);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                cancellationBinding();//取消所有对象绑定
            } else {

                Toast.makeText(mContext, "没有安装高德地图客户端，请先下载该地图应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 弹出选择导航框
     */
    static PopupWindow popupWindow;

    public static void openPopUpwindow() {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.choose_map_view, null);
        TextView tv_baidu_map = contentView.findViewById(R.id.tv_baidu_map);
        TextView tv_gaode_map = contentView.findViewById(R.id.tv_gaode_map);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_gaode_map.setOnClickListener(new MapCoordinateConvert.PopWindowClickListener());
        tv_cancel.setOnClickListener(new MapCoordinateConvert.PopWindowClickListener());
        tv_baidu_map.setOnClickListener(new MapCoordinateConvert.PopWindowClickListener());

        // The window fills the screen with a transparent background and is shown at the bottom of
        // mTitleBar's window, so mTitleBar must be attached when this runs.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setContentView(contentView);
        //参1：父控件(有窗口的布局 不允许使用普通布局) 参2：位置 参3 偏移量
        popupWindow.showAtLocation(mTitleBar, Gravity.BOTTOM, 0, 0);
    }


    public static class PopWindowClickListener implements View.OnClickListener {

        public PopWindowClickListener() {
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the view id, so one listener class serves all three items of the
            // layout.
            int id = v.getId();
            if (id == R.id.tv_gaode_map) {
                //高德地图
                geoCoding();
            } else if (id == R.id.tv_baidu_map) {
                //百度地图
                openBaidu();
            } else if (id == R.id.tv_cancel) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                cancellationBinding();//取消所有对象绑定
            }
        }
    }


}
