/*
 * Parses a URL's query part into a key-to-value map, after lower-casing the whole URL and then
 * upper-casing each value.
 */
package com.lib.jiabao_w.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description ：url带参数的解析
 */
public class GetUrlParameter {

    /**
     * 去除url中不需要的路径
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;

        // Because the URL is lower-cased, keys come out lower-case. The loop keeps only the last
        // piece after a '?', so "a?x=1?y=2" gives "y=2". A URL with no '?', or of length 1 or
        // less, gives null.
        strURL = strURL.trim().toLowerCase();

        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                for (int i = 1; i < arrSplit.length; i++) {
                    strAllParam = arrSplit[i];
                }
            }
        }
        return strAllParam;
    }

    /**
     * 参数解析
     */
    public static Map<String, String> urlSplit(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1].toUpperCase());
            } else {
                if (!arrSplitEqual[0].isEmpty()) {
                    //只有参数没有值，值记为空串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }
}
