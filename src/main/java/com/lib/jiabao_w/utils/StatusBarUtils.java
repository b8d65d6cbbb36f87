package com.lib.jiabao_w.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour.
 */
public class StatusBarUtils {
    /**
     * Darkening used when no alpha is given, so that light icons stay readable on a light colour.
     */
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * @param statusBarAlpha 0 (the colour as is) to 255 (black) of black laid over the colour
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        // Without clearing the translucent flag and adding the draws-backgrounds flag,
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // With the default 112, keep = 1 − 112/255 ≈ 0.561, so red 255 becomes (int)(143.0 + 0.5)
        // = 143.
        float keep = 1 - statusBarAlpha / 255f;
        // The alpha of color is dropped.
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f)));
    }
}
