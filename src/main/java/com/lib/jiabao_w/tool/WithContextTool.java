package com.lib.jiabao_w.tool;

import com.lib.jiabao_w.MainApplication;

/**
 * Resources read through the application context, for code that has no context at hand.
 */
public class WithContextTool {

    public static String getText(int resId) {
        // MainApplication.mContext must be set already. A resId that is not a string resource
        // throws.
        return MainApplication.mContext.getString(resId);
    }
}
