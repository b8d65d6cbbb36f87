package com.lib.jiabao_w.utils;

import android.content.Context;

/**
 * Device metrics.
 */
public class SystemUtils {

    /**
     * dp to px with the given context's density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        // For example, 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
