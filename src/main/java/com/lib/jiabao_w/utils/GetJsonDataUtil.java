/*
 * Reads a text file from the app's assets into one string.
 */
package com.lib.jiabao_w.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * json获取解析
 */

public class GetJsonDataUtil {
    /**
     * @param fileName 文件名
     */
    public String getJson(Context context, String fileName) {
        // Lines are joined with no separator, so a file holding the lines "{" and "}" yields "{}".
        // If opening or reading throws, the stack trace is printed and whatever was read so far,
        // possibly nothing, is returned.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
