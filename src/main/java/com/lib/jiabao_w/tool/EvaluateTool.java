/*
 * Lets the user pick an installed app store and opens this app's details page there for rating.
 * evaluate builds the store list with getInstallAppMarkets, turns the package names into labelled
 * entries with getInstallMarketInfo, shows the labels in a dialog, and passes the chosen package
 * to launchAppDetail. Dialog positions map one-to-one onto appInfos, because the labels array is
 * filled from that list in the same order. All state is local to each call; the class keeps only
 * the package-name constants.
 */
package com.lib.jiabao_w.tool;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价工具类
 *
 */
public class EvaluateTool {
    private static final String MARKET_HUAWEI = "com.huawei.appmarket"; //华为应用市场
    private static final String MARKET_XIAO_MI = "com.xiaomi.market"; //小米应用市场
    private static final String MARKET_360 = "com.qihoo.appstore"; //360手机助手
    private static final String MARKET_BAIDU = "com.baidu.appsearch"; //百度手机助手
    private static final String MARKET_91 = "com.dragon.android.pandaspace"; //91手机助手
    private static final String MARKET_ANZHI = "com.hiapk.marketpho"; //安智市场
    private static final String MARKET_WANDOUJIA = "com.wandoujia.phoenix2"; //豌豆荚市场
    private static final String MARKET_YINGYONGHUI = "com.yingyonghui.market"; //应用汇
    private static final String MARKET_GF = "com.mappn.gfan"; //机锋市场
    private static final String MARKET_PP = "com.pp.assistant"; //pp市场
    private static final String MARKET_VIVO = "com.bbk.appstore"; //VIVO市场
    private static final String MARKET_OPPO = "com.oppo.market"; //OPPO市场
    private static final String MARKET_GO = "cn.goapk.market"; //安卓市场
    private static final String MARKET_ZTE = "zte.com.market"; //中兴市场
    private static final String MARKET_YULONG = "com.yulong.android.coolmart"; //酷派市场
    private static final String MARKET_LENOVO = "com.lenovo.leos.appstore"; //联想市场
    private static final String MARKET_COOL = "com.coolapk.market"; //酷安市场
    private static final String MARKET_TENCENT = "tencent.android.qqdownloader"; //应用宝
    private static final String MARKET_GOOGLE_PLAY = "com.android.vending"; //google play
    private static final String MARKET_TAPTAP ="com.taptap"; //TapTap


    /**
     * Returns the package names of installed stores in priority order. First come the packages
     * whose activity answers the app-market intent, in the order the package manager reports them.
     * Next come the fixed-list entries not already found. Finally, only names that appear among
     * the installed packages are kept. A null context, or no matching activity, returns an empty
     * list at once, before the fixed list is consulted.
     */
    private static ArrayList<String> getInstallAppMarkets(Context context) {
        ArrayList<String> allMarkets = new ArrayList<>();
        allMarkets.add(MARKET_XIAO_MI);
        allMarkets.add(MARKET_360);
        allMarkets.add(MARKET_BAIDU);
        allMarkets.add(MARKET_WANDOUJIA);
        allMarkets.add(MARKET_HUAWEI);
        allMarkets.add(MARKET_91);
        allMarkets.add(MARKET_ANZHI);
        allMarkets.add(MARKET_YINGYONGHUI);
        allMarkets.add(MARKET_GF);
        allMarkets.add(MARKET_PP);
        allMarkets.add(MARKET_OPPO);
        allMarkets.add(MARKET_GO);
        allMarkets.add(MARKET_ZTE);
        allMarkets.add(MARKET_YULONG);
        allMarkets.add(MARKET_LENOVO);
        allMarkets.add(MARKET_COOL);
        allMarkets.add(MARKET_TENCENT);
        allMarkets.add(MARKET_VIVO);
        allMarkets.add(MARKET_TAPTAP);
        allMarkets.add(MARKET_GOOGLE_PLAY);
        ArrayList<String> markets = new ArrayList<>();
        if (context == null) return markets;

        //从市场获取已经安装的应用包名
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0) return markets;
        for (int i = 0, size = infos.size(); i < size; i++) {
            // A package whose activity info can't be read is skipped, because its name stays empty
            // and fails the isEmpty check.
            String packageName = "";
            try {
                packageName = infos.get(i).activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(packageName))
                markets.add(packageName);
        }
        //修正市场
        allMarkets.removeAll(markets);
        markets.addAll(allMarkets);

        //删除没安装的
        ArrayList<String> installApp = new ArrayList<>();
        List<PackageInfo> packages = manager.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            installApp.add(packageInfo.packageName);
        }
        // retainAll drops every name that is not installed and keeps the order of the names that
        // remain.
        markets.retainAll(installApp);
        return markets;
    }

    /**
     * Maps each package name to its label and icon; a name the package manager no longer knows is
     * logged and skipped, so the result can be shorter than marketIds but keeps its order.
     */
    private static ArrayList<AppInfoBean> getInstallMarketInfo(Context context, ArrayList<String> marketIds) {
        ArrayList<AppInfoBean> appInfos = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < marketIds.size(); i++) {
            try {
                String appProcessName = marketIds.get(i);
                PackageInfo packInfo = pm.getPackageInfo(appProcessName, 0);
                ApplicationInfo appInfo = packInfo.applicationInfo;
                String appName = appInfo.loadLabel(pm).toString();
                Drawable appIcon = appInfo.loadIcon(pm);
                AppInfoBean appBean = new AppInfoBean();
                appBean.setPackageName(appProcessName);
                appBean.setName(appName);
                appBean.setIcon(appIcon);
                appInfos.add(appBean);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appInfos;
    }

    /**
     * 评价
     *
     * @param activity
     */
    public static void evaluate(Activity activity) {
        ArrayList<String> markets = getInstallAppMarkets(activity);
        ArrayList<AppInfoBean> appInfos = getInstallMarketInfo(activity, markets);
        // Labels are copied by index, so which in the click handler points to the same entry of
        // appInfos; an empty list shows a titled dialog with no items.
        String apps[] = new String[appInfos.size()];
        for (int i = 0; i < appInfos.size(); i++)
            apps[i] = appInfos.get(i).getName();
        new AlertDialog.Builder(activity)
                .setTitle("选择一个应用商店去评分")
                .setItems(apps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        launchAppDetail(activity, appInfos.get(which).getPackageName());
                    }
                })
                .show();

    }

    /**
     * @param activity
     * @param appPkg   应用的包名
     */
    private static void launchAppDetail(Activity activity, String appPkg) {
        try {
            // The details URI always carries this app's own package name; appPkg only chooses
            // which store handles it, and an empty appPkg leaves that choice to the system.
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(appPkg))
                intent.setPackage(appPkg);
            // FLAG_ACTIVITY_NEW_TASK opens the store in its own task; any failure to start, such
            // as no handler, is caught and only logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the package name, display label and icon of one installed store.
     */
    private static class AppInfoBean {
        private String packageName;
        private String name;
        private Drawable icon;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        @Override
        public String toString() {
            return "AppInfoBean{" +
                    "packageName='" + packageName + '\'' +
                    ", name='" + name + '\'' +
                    ", icon=" + icon +
                    '}';
        }
    }


}
