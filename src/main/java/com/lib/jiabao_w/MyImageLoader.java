package com.lib.jiabao_w;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image loading into Fresco views.
 */
public class MyImageLoader {

    /**
     * An empty url clears the view, which then shows its placeholder.
     */
    public static void loadImage(Context context, String url, SimpleDraweeView view) {
        // TextUtils.isEmpty is true for null and for "", so Uri.parse only runs on a non-empty
        // url.
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url), context);
    }
}
