/*
 * Singleton giving the app's version code, read again through AppTool on each access;
 * getTelephoneHelper just returns the object.
 */
package com.lib.jiabao_w.modules.updata

import com.lib.jiabao_w.tool.AppTool

/**
 * 本机与本应用的信息（检查更新时用）。
 */
object TelephoneInfoHelper {
    fun getTelephoneHelper(): TelephoneInfoHelper = this

    /**
     * 本应用的 versionCode，查不到时为 -1
     */
    val productVersionCode: Int
        get() = AppTool.getAppVersionCode()
}
