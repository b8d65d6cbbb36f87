/*
 * Sets up process-wide services when the app starts and exposes some of them through static
 * companion fields. onCreate first fills in the context, Bluetooth client, image loader, WeChat
 * API, bold typeface, location service and vibrator in whichever process is starting. It then
 * scans the running processes, and only in the process whose pid and name match the package does
 * it register the network and foreground receivers and start Stetho, Bugly, Fresco and the logger.
 * Screen density and the X5 web core are set up last. attachBaseContext installs MultiDex before
 * any of this runs.
 */
package com.lib.jiabao_w

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Process
import android.os.Vibrator

import androidx.multidex.MultiDex

import cn.com.zenvifen.common.util.AppOnForegroundReceiver
import cn.com.zenvifen.common.util.NetworkChangeReceiver

import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.facebook.stetho.Stetho
import com.inuker.bluetooth.library.BluetoothClient
import com.lib.jiabao_w.service.LocationService
import com.lib.jiabao_w.utils.FrescoUtil
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.tencent.bugly.Bugly
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.QbSdk

import java.util.LinkedHashMap

/**
 * 程序总入口
 */
class MainApplication : Application() {

    /**
     * These fields are assigned in onCreate. Reading a lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        var iconFontBold: Typeface? = null
        lateinit var iwxapi: IWXAPI

        /**
         * 百度定位服务
         */
        lateinit var locationService: LocationService
        lateinit var mClient: BluetoothClient
        lateinit var mContext: Context

        /**
         * The property getter and the function below would both compile to getApp() and clash on
         * the JVM. Renaming the getter to app() lets both exist.
         */
        @get:JvmName("app")
        val app: Context
            get() = mContext
        fun getApp() = app
    }

    var mVibrator: Vibrator? = null
    var networkChangeReceiver: NetworkChangeReceiver? = null
    override fun onCreate() {
        super.onCreate()
        // Set first so that later steps in onCreate, such as the X5 init below, can already read
        // mContext.
        MainApplication.mContext = this
        mClient = BluetoothClient(this)

        //初始化配置
        val config = ImageLoaderConfiguration.createDefault(this)
        ImageLoader.getInstance().init(config)
        regToWx()

        iconFontBold = Typeface.createFromAsset(assets, "DINAlternate-Bold.ttf")

        /***
         * 初始化定位sdk
         */
        locationService = LocationService(applicationContext)
        mVibrator =applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        SDKInitializer.setCoordType(CoordType.BD09LL)

        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 获取到当前的进程列表，遍历找到当前进程后再做初始化
        val runningAppProcessInfoList = activityManager?.runningAppProcesses
        if (runningAppProcessInfoList == null) {
            return
        }
        val packageName = this.packageName
        val currentPid = Process.myPid()
        for (runningAppProcessInfo in runningAppProcessInfoList) {
            // Matching both pid and package name selects only the main process. Every process runs
            // its own onCreate, so other processes of the app skip this block and these receivers
            // and tools are started only in the main one.
            if (runningAppProcessInfo.pid == currentPid && packageName == runningAppProcessInfo.processName) {
                // 注册网络变化的接收者
                networkChangeReceiver = NetworkChangeReceiver()
                networkChangeReceiver!!.mListener = object : NetworkChangeReceiver.OnNetworkChangeListener {
                    override fun onNetworkChanged(context: Context?, isConnected: Boolean, isWifi: Boolean) {
                    }
                }
                networkChangeReceiver!!.register(applicationContext)
                initStompProtocolClient()

                /*
                 * web连接与数据库连接
                 */
                Stetho.initializeWithDefaults(this)

                /*
                错误日志
                 */
                Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)

                /*
                图片加载控件
                 */
                FrescoUtil.initFresco(applicationContext)

                //打印日志
                initLog()
            }
        }

        //屏幕适配工具
        Density.setDensity(this, 375f)

        //腾讯X5浏览器
        val map = LinkedHashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)

        // Both callbacks only log what they are given; isX5 is logged as it arrives.
        QbSdk.initX5Environment(MainApplication.mContext, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                Logger.i("webtbs", "初始化完成")
            }

            override fun onViewInitFinished(isX5 : Boolean) {
                Logger.i("webtbs","内核"+isX5)
            }
        })
    }

    /**
     * The same app id is used to create iwxapi and to register it. The instance must exist before
     * registerApp can be called on it.
     */
    private fun regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        //将应用的appId注册到微信
        iwxapi.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * 日志打印
     */
    private fun initLog() {
        val formatStrategy: FormatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .tag("debug")
                .build()

        // isLoggable returns false for every priority and tag, so this adapter prints none of the
        // Logger calls, including those in the X5 callbacks.
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    private fun initStompProtocolClient() {
        val receiver = AppOnForegroundReceiver()
        // The listener ignores both foreground and background changes.
        receiver.register(this, object : AppOnForegroundReceiver.StateListener {
            override fun onAppChange(isForeground: Boolean) {
            }
        })
    }

    //分包
    override fun attachBaseContext(base: Context?) {
        // This runs after the base context is attached and before onCreate, so classes in
        // secondary dex files can be loaded by the time the initializers run.
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
