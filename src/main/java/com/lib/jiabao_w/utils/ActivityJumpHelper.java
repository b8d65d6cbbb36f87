/*
 * Static shortcuts that build an explicit Intent for a target activity class and start it, either
 * plainly or for a result, from an Activity or from a Fragment.
 */
package com.lib.jiabao_w.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ActivityJumpHelper {

    public static void startActivity(Activity activity, Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Fragment fragment, Class<? extends Activity> cls) {
        // The fragment's host activity is the Intent's context, so call this only while the
        // fragment is attached.
        Intent intent = new Intent(fragment.getActivity(), cls);
        fragment.startActivity(intent);
    }

    public static void startActivityForResult(Fragment fragment, Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        // Starting through the fragment sends the result to the fragment's own onActivityResult,
        // matched by requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

}
