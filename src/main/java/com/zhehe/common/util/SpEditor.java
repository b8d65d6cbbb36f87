package com.zhehe.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app on SharedPreferences. A missing string reads as "" and a missing int
 * as 0.
 */
public class SpEditor {
    /**
     * One store for the whole process. It outlives every Activity and, in tests, every test.
     */
    private static SpEditor instance;
    private final SharedPreferences sp;

    private SpEditor(Context context) {
        // Holding the application context keeps the singleton from keeping an Activity alive.
        sp = context.getApplicationContext().getSharedPreferences("sp_editor", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the store; contexts passed on later calls are ignored.
     */
    public static synchronized SpEditor getInstance(Context context) {
        if (instance == null) {
            instance = new SpEditor(context);
        }
        return instance;
    }

    public String loadStringInfo(String key) {
        return sp.getString(key, "");
    }

    public void saveStringInfo(String key, String value) {
        // apply() updates memory at once, so the next load sees the value, and writes to disk
        // later.
        sp.edit().putString(key, value).apply();
    }

    public int loadIntInfo(String key) {
        // A key saved as a string makes getInt throw ClassCastException instead of returning 0.
        return sp.getInt(key, 0);
    }

    /**
     * Weighing settings such as "blue_scale" (1: a Bluetooth scale may be used); 0 when unset.
     */
    public int loadIntWeightInfo(String key) {
        return sp.getInt(key, 0);
    }

    public void saveIntInfo(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void clearInfo(String key) {
        sp.edit().remove(key).apply();
    }
}
