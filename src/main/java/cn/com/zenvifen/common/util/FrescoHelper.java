/*
 * Offers three loadResPic overloads that point a SimpleDraweeView at a drawable resource id, a
 * local File or a URL string; only the resource overload uses the Context, to get the package
 * name.
 */
package cn.com.zenvifen.common.util;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class FrescoHelper {
    //加载资源图片
    public static void loadResPic(Context context, SimpleDraweeView view, int resId) {
        Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + resId);
        view.setImageURI(uri);
    }

    //加载file图片
    public static void loadResPic(Context context, SimpleDraweeView view, File file) {
        Uri uri = Uri.fromFile(file);
        view.setImageURI(uri);
    }

    //加载网络图片

    public static void loadResPic(Context context, SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }
}
