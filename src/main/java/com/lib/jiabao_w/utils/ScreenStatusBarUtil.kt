/*
 * Sets a view's height to the height of the screen's top cutout, or to a default height when no
 * cutout is found. On API 28 and later, setNotchHeight posts a task to the decor view and reads
 * the cutout from the window insets. On API 26 and 27 it uses RomUtils to choose a vendor branch,
 * then calls that vendor's hasNotch and size helpers as a pair. On older levels it uses the
 * default directly. Each branch writes into the caller's layoutParams object and assigns it back
 * to the view; the reflection helpers catch Throwable and return false, 0, "" or a zero array on
 * failure.
 */
package com.lib.jiabao_w.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.DisplayCutout
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.RomUtils

/**
 * Holds no state, so every call reads the device again and nothing is cached between calls.
 */
object ScreenStatusBarUtil {

    /**
     * p 以上动态获取刘海高度
     *
     */
    @SuppressLint("ObsoleteSdkInt")
    fun setNotchHeight(
        activity: Activity,
        layoutParams: ViewGroup.LayoutParams,
        view: View,
        defaultHeight: Int
    ) {
        // The public DisplayCutout API is only available from API 28, so the vendor-specific
        // helpers are used only below this level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView: View = activity.window.decorView
            if (decorView == null) {
                layoutParams.height = DimenUtil.dp2px(defaultHeight)
                view.layoutParams = layoutParams
                return
            } else {
                // rootWindowInsets is null until the view is attached to a window, so it is read
                // inside post. The height is therefore applied after this method has returned, and
                // callers should not read layoutParams.height right after the call.
                decorView.post {
                    val windowInsets = decorView.rootWindowInsets
                    // A missing inset object or a null cutout falls back to defaultHeight,
                    // converted from dp with DimenUtil.dp2px.
                    if (windowInsets == null || windowInsets.displayCutout == null) {
                        layoutParams.height = DimenUtil.dp2px(defaultHeight)
                        view.layoutParams = layoutParams
                    } else {
                        val displayCutout: DisplayCutout? = windowInsets.displayCutout
                        val boundingRects = displayCutout?.boundingRects
                        // An empty list of bounding rects means no cutout area is reported, which
                        // is treated the same as having no cutout.
                        if (boundingRects == null || boundingRects.size == 0) {
                            layoutParams.height = DimenUtil.dp2px(defaultHeight)
                            view.layoutParams = layoutParams
                        } else {
                            // safeInsetTop is already in pixels and is used directly, scaled by
                            // 0.9. For example, an inset of 80 gives 72.
                            layoutParams.height = (displayCutout!!.safeInsetTop * 0.9f).toInt()
                            view.layoutParams = layoutParams
                        }
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            when {
                RomUtils.isHuawei() -> {
                    val hasNotchInScreen = hasNotchInScreenHW(activity)
                    if (hasNotchInScreen) {
                        val notchSize = getNotchSizeHW(activity)
                        // Width is forced to MATCH_PARENT only when a notch is found; the default
                        // paths keep whatever width the caller supplied.
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        // Index 1 of the returned array is used as the height. If the reflection
                        // lookup failed, the array is [0, 0], so the height becomes dp2px(0).
                        layoutParams.height = DimenUtil.dp2px(notchSize[1])
                        view.layoutParams = layoutParams

                    } else {
                        layoutParams.height = DimenUtil.dp2px(defaultHeight)
                        view.layoutParams = layoutParams
                    }
                }
                RomUtils.isOppo() -> {
                    val hasNotchInScreen = hasNotchInScreenOPPO(activity);
                    if (hasNotchInScreen) {
                        val notchHeight = getOppoNotchHeight(activity)
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams.height = DimenUtil.dp2px(notchHeight)
                        view.layoutParams = layoutParams
                    } else {
                        layoutParams.height = DimenUtil.dp2px(defaultHeight)
                        view.layoutParams = layoutParams
                    }
                }
                RomUtils.isVivo() -> {
                    val hasNotchInScreen = hasNotchInScreenVIVO(activity);
                    if (hasNotchInScreen) {
                        val notchHeight = getVivoNotchHeight(activity)
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams.height = DimenUtil.dp2px(notchHeight)
                        view.layoutParams = layoutParams
                    } else {
                        layoutParams.height = DimenUtil.dp2px(defaultHeight)
                        view.layoutParams = layoutParams
                    }
                }
                RomUtils.isXiaomi() -> {
                    val hasNotchInScreen = hasNotchInXiaoMi(activity);
                    if (hasNotchInScreen) {
                        // getNotchSizeXM returns 0 when the resource lookup fails, so a device
                        // that reports a notch can still end up with a height of dp2px(0).
                        val notchHeight = getNotchSizeXM(activity);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams.height = DimenUtil.dp2px(notchHeight)
                        view.layoutParams = layoutParams
                    } else {
                        layoutParams.height = DimenUtil.dp2px(defaultHeight)
                        view.layoutParams = layoutParams
                    }
                }
                else -> {
                    layoutParams.height = DimenUtil.dp2px(defaultHeight)
                    view.layoutParams = layoutParams
                }
            }
        } else {
            layoutParams.height = DimenUtil.dp2px(defaultHeight)
            view.layoutParams = layoutParams
        }
    }

    /**
     * 华为刘海屏全面屏判断
     */
    fun hasNotchInScreenHW(context: Context): Boolean {
        // Loads the vendor class through the app's class loader. On devices without that class,
        // ClassNotFoundException is logged and the method returns false.
        try {
            val cl: ClassLoader = context.classLoader
            val HwNotchSizeUtil: Class<*> =
                cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
            // For a static method, Method.invoke ignores its receiver, so passing the Class object
            // works here.
            return get.invoke(HwNotchSizeUtil) as Boolean
        } catch (e: ClassNotFoundException) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("test", "hasNotchInScreen Exception")
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * 华为获取刘海尺寸大小
     */
    fun getNotchSizeHW(context: Context): IntArray {
        // Returned unchanged when any step fails, so callers get [0, 0] instead of an exception.
        val ret = intArrayOf(0, 0)
        try {
            val cl: ClassLoader = context.classLoader
            val HwNotchSizeUtil: Class<*> =
                cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("getNotchSize")
            // A result that is not an IntArray raises ClassCastException, which the Exception
            // clause logs; the method then returns ret.
            return get.invoke(HwNotchSizeUtil) as IntArray
        } catch (e: ClassNotFoundException) {
            Log.e("test", "getNotchSize ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("test", "getNotchSize NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("test", "getNotchSize Exception")
        } catch (e: Throwable) {
        }
        return ret
    }

    /**
     * OPPO全面屏判断
     */
    fun hasNotchInScreenOPPO(context: Context): Boolean {
        try {
            // the feature query result is not used; OPPO is always treated as having no notch
            context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            return false
        } catch (e: Exception) {
            Log.e("test", "hasNotchInScreen Exception")
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * Calls SystemProperties.get(String) by reflection on an instance made with newInstance. Any
     * failure, including failing to create that instance, leaves the result as "".
     */
    private fun getScreenValue(): String {
        var ret = ""
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            ret = get.invoke(c.newInstance(), "ro.oppo.screen.heteromorphism") as String
        } catch (e: Throwable) {
        }
        return ret
    }

    /**
     * OPPO刘海高度
     */
    fun getOppoNotchHeight(activity: Context): Int {
        var rect: Rect? = null
        try {
            val xOffset: Int
            val yOffset: Int
            val widthOffset: Int
            val heightOffset: Int
            // The property is parsed as "left,top:right,bottom". For example, "0,0:1080,80" gives
            // Rect(0, 0, 1080, 80), whose height is 80.
            val modifyString = getScreenValue()
            // TextUtils.isEmpty treats both null and "" as empty, so the parsing below runs only
            // when the property has a value.
            if (!TextUtils.isEmpty(modifyString)) {
                var split = modifyString.split(":".toRegex()).toTypedArray()
                var leftPos = split[0].split(",".toRegex()).toTypedArray()
                var rightPos = split[1].split(",".toRegex()).toTypedArray()
                xOffset = leftPos[0].toInt()
                yOffset = leftPos[1].toInt()
                widthOffset = rightPos[0].toInt()
                heightOffset = rightPos[1].toInt()
                rect = Rect(xOffset, yOffset, widthOffset, heightOffset)
                // Rect.height() is bottom minus top, so only the two y values affect the result.
                return rect.height()
            }
        } catch (e: Throwable) {
        }
        return rect!!.height()
    }

    /**
     * VIVO全面屏判断通知是否有刘海
     */
    fun hasNotchInScreenVIVO(context: Context): Boolean {
        try {
            val cl: ClassLoader = context.classLoader
            val HwNotchSizeUtil: Class<*> =
                cl.loadClass("android.util.FtFeature")
            val get = HwNotchSizeUtil.getMethod("isFeatureSupport", Int::class.java)
            // NOTCH_IN_SCREEN_VOIO is passed as the int feature argument, and the Boolean result
            // is returned as is.
            return get.invoke(HwNotchSizeUtil, NOTCH_IN_SCREEN_VOIO) as Boolean
        } catch (e: ClassNotFoundException) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("test", "hasNotchInScreen Exception")
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * The feature flag that hasNotchInScreenVIVO passes to FtFeature.isFeatureSupport.
     */
    const val NOTCH_IN_SCREEN_VOIO: Int = 0x00000020

    /**
     * VIVO设备刘海尺寸并高度
     */
    fun getVivoNotchHeight(context: Context): Int {
        // Nothing is read from the device: the result is always a fixed 27 dp converted to pixels
        // by DimenUtil.dp2px.
        val MARKETNAME = 27f
        return DimenUtil.dp2px(MARKETNAME)
    }

    /**
     * 小米刘海屏全面屏判断
     */
    fun hasNotchInXiaoMi(context: Context): Boolean {
        try {
            val classLoader: ClassLoader = context.classLoader
            // Calls the static SystemProperties.getInt(key, default) with a default of 0. An
            // absent property gives 0, and only the value 1 counts as a notch.
            val ft = classLoader.loadClass("android.os.SystemProperties")
            val get =
                ft.getMethod("getInt", String::class.java, Int::class.java)
            val ret = get.invoke(ft, "ro.miui.notch", 0) as Int
            return ret == 1
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * 小米获取刘海高度
     */
    fun getNotchSizeXM(context: Context): Int {
        var ret = 0
        try {
            // getIdentifier returns 0 when no such resource exists in the "android" package, so
            // the check below keeps ret at 0 in that case. getDimensionPixelSize returns the
            // dimension as whole pixels.
            val resourceId = context.resources.getIdentifier(
                "notch_height",
                "dimen",
                "android"
            )
            if (resourceId > 0) {

                ret = context.resources!!.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
        }
        return ret
    }
}
