/*
 * Holds a Context and a View for a JavaScript bridge, whose @JavascriptInterface annotation lets a
 * WebView page call inviteFriendFun with four strings.
 */
package com.lib.jiabao_w.modules.web;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;

public class AndroidtoJs{

    private Context context;
    private View view;
    public AndroidtoJs(Context context, View view){
        this.context = context;
        this.view = view;
    }

@JavascriptInterface
    public void inviteFriendFun(String title, String desc, String url, String pic) {
    }

}
