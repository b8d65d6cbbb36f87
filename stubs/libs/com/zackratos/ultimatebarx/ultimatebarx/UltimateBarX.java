// Stand-in for UltimateBarX (not served here): colours the status bar through Android's Window API.
package com.zackratos.ultimatebarx.ultimatebarx;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class UltimateBarX {
    private static final int LAYOUT_BEHIND = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    private final FragmentActivity activity;
    private final Fragment fragment;
    private int color = Color.TRANSPARENT;
    private int colorRes;
    private int lvLightColor = Color.TRANSPARENT;
    private int lvLightColorRes;
    private boolean hasLvLightColor;
    private boolean fitWindow;
    private boolean light;

    private UltimateBarX(FragmentActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static UltimateBarX with(FragmentActivity activity) {
        return new UltimateBarX(activity, null);
    }

    /** A fragment's bar is its activity's window's bar. */
    public static UltimateBarX with(Fragment fragment) {
        return new UltimateBarX(null, fragment);
    }

    public UltimateBarX color(int color) {
        this.color = color;
        colorRes = 0;
        return this;
    }

    public UltimateBarX colorRes(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    /** true: the content stays below the bar; false: it is laid out behind it. */
    public UltimateBarX fitWindow(boolean fitWindow) {
        this.fitWindow = fitWindow;
        return this;
    }

    /** Dark icons on a light bar. */
    public UltimateBarX light(boolean light) {
        this.light = light;
        return this;
    }

    /** The bar colour used instead when dark icons are asked for on a system without them (before API 23). */
    public UltimateBarX lvLightColor(int color) {
        lvLightColor = color;
        lvLightColorRes = 0;
        hasLvLightColor = true;
        return this;
    }

    public UltimateBarX lvLightColorRes(int colorRes) {
        lvLightColorRes = colorRes;
        hasLvLightColor = true;
        return this;
    }

    public void applyStatusBar() {
        Activity a = activity != null ? activity : fragment.requireActivity();
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        boolean lightIcons = Build.VERSION.SDK_INT >= 23;
        int barColor = colorRes != 0 ? ContextCompat.getColor(a, colorRes) : color;
        if (light && !lightIcons && hasLvLightColor) {
            barColor = lvLightColorRes != 0 ? ContextCompat.getColor(a, lvLightColorRes) : lvLightColor;
        }
        Window window = a.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(barColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = fitWindow ? flags & ~LAYOUT_BEHIND : flags | LAYOUT_BEHIND;
        if (lightIcons) {
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
