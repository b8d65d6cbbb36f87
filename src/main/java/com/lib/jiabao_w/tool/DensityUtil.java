package com.lib.jiabao_w.tool;

import com.lib.jiabao_w.MainApplication;

/**
 * dp to px with the application's display metrics (as adjusted by {@link com.lib.jiabao_w.Density}).
 */
public class DensityUtil {

    public static float dip2px(float dpValue) {
        // This needs MainApplication.mContext to be set already. For example, at density 3, 16dp
        // gives 48px.
        return dpValue * MainApplication.mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dip2px(int dpValue) {
        // For example, at density 1.5, 3dp is 4.5 and rounds to 5.
        return Math.round(dip2px((float) dpValue));
    }
}
