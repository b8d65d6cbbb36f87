package com.lib.jiabao_w.utils;

import java.util.regex.Pattern;

/**
 * Checks of what a user types in as on an identity card.
 */
public class IDCardUtil {
    /**
     * Chinese characters, with "·" only between parts as in names of ethnic minorities.
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+(\\u00b7[\\u4e00-\\u9fa5]+)*$");

    /**
     * A real name: 2 to 20 characters, see {@link #NAME}; null or blank is false.
     */
    public static boolean checkName(String name) {
        // Length counts characters with any "·" included.
        return name != null && name.length() >= 2 && name.length() <= 20 && NAME.matcher(name).matches();
    }
}
