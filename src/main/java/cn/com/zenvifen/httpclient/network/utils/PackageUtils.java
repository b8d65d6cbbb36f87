package cn.com.zenvifen.httpclient.network.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /**
     * versionName of the installed app, "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Callers get "" instead of having to handle the checked NameNotFoundException.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
