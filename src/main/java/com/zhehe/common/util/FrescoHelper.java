/*
 * Loads a local image file into a Fresco drawee by turning its path into a file Uri.
 */
package com.zhehe.common.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * Image loading into Fresco views.
 */
public class FrescoHelper {
    //加载本地文件图片
    public static void loadFile(Context context, SimpleDraweeView view, String path) {
        // A null path throws NullPointerException from the File constructor.
        view.setImageURI(Uri.fromFile(new File(path)));
    }
}
