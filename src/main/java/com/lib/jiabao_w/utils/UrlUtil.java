package com.lib.jiabao_w.utils;

public class UrlUtil {


    public static String urlSplicing(String url) {
        if (null == url) {
            return "";
        }
        // Any url containing "http" anywhere is returned unchanged.
        if (!url.contains("http")) {
            String string = "https://api.recycle.example" + url;
            return string;
        } else {
            return url;
        }
    }
}
