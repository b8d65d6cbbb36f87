/*
 * Reads this app's version code and name from the package manager, using the application context
 * held by MainApplication.
 */
package com.lib.jiabao_w.tool;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lib.jiabao_w.MainApplication;

public class AppTool {
    /**
     * 获取app版本号
     * @return
     */
    public static int getAppVersionCode() {
        try {
            PackageInfo info = getApp().getPackageManager()
                    .getPackageInfo(getApp().getPackageName(), 0);
            // Returns -1 when no info is available or the package is not found.
            return info == null ? -1 : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 获取app版本号名称
     * @return
     */
    public static String getAppVersionName() {
        try {
            PackageInfo info = getApp().getPackageManager()
                    .getPackageInfo(getApp().getPackageName(), 0);
            // A null info gives null, but a not-found package gives an empty string.
            return info == null ? null : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    public static Application getApp() {
        // Casts the stored context, so MainApplication.mContext must already be set to the
        // Application instance.
        return (Application) MainApplication.mContext;
    }

}
