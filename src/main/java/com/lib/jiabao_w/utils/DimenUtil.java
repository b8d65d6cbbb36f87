package com.lib.jiabao_w.utils;

import com.lib.jiabao_w.tool.DensityUtil;

/**
 * dp to whole px for layout params, through {@link DensityUtil}.
 */
public class DimenUtil {

    public static int dp2px(int dp) {
        return DensityUtil.dip2px(dp);
    }

    public static int dp2px(float dp) {
        // The result is rounded to the nearest whole pixel.
        return Math.round(DensityUtil.dip2px(dp));
    }
}
