package com.lib.jiabao_w.tool;

import unnamed.ToastUtilKt;

/**
 * The Java callers' name for the short toast of unnamed/ToastUtil.kt, which does the work.
 */
public class ToastTools {

    public static void showToast(String msg) {
        // Kotlin gives Java the top-level functions of ToastUtil.kt through the class ToastUtilKt.
        ToastUtilKt.showToast(msg);
    }
}
