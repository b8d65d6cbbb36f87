/*
 * Formats a Date as text with any SimpleDateFormat pattern, such as MYYYY_MM_DD_FORMAT, in the
 * device's default locale.
 */
package cn.com.zenvifen.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String MYYYY_MM_DD_FORMAT = "yyyy-MM-dd";

    public static String convertDateToString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }
}
