/*
 * Thin wrappers around Android's Log and Toast.
 */
package com.zhehe.common.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging and short messages to the user.
 */
public class DtLog {
    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.e(tag, String.valueOf(msg));
    }

    public static void showMessage(Context context, String msg) {
        // With a null context nothing is shown.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
