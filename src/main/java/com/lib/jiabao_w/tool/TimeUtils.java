package com.lib.jiabao_w.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends and takes them: Unix timestamps in seconds.
 */
public class TimeUtils {

    /**
     * The timestamp in seconds of this moment dayAgo days back, e.g. 7 gives a week ago.
     */
    public static long getDayAgo(int dayAgo) {
        // The 24L makes the product a long. For example, 7 days is 604800 seconds.
        return System.currentTimeMillis() / 1000L - dayAgo * 24L * 60 * 60;
    }

    /**
     * Year and month with the month padded to two digits: (2020, 3) gives "2020-03".
     */
    public static String getWith0Time(int year, int month) {
        // Locale.CHINA keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.CHINA, "%d-%02d", year, month);
    }

    /**
     * A timestamp in seconds as "yyyy-MM-dd HH:mm" in the device's time zone; text that is not a
     * number comes back unchanged, null as "".
     */
    public static String stampedConvertYMDHM(String stamp) {
        if (stamp == null) {
            return "";
        }
        try {
            // trim lets values padded with spaces still parse.
            long seconds = Long.parseLong(stamp.trim());
            // Seconds are multiplied by 1000 because Date takes milliseconds. A new
            // SimpleDateFormat each call avoids sharing one between threads.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
        } catch (NumberFormatException e) {
            return stamp;
        }
    }
}
