package com.lib.jiabao_w.utils;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Date picker and the day boundaries that the statistics queries take, as timestamps in seconds.
 */
public class PickerToolManager {

    /**
     * A year-month-day picker; the listener gets the date and the view passed to show.
     */
    public static TimePickerView initTimePicker(Context context, OnTimeSelectListener listener) {
        // The six flags are year, month, day, hour, minute, second. Only the date is picked.
        return new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }

    /**
     * 00:00 of today.
     */
    public static long getCurrentZero() {
        // Returns seconds, not milliseconds.
        return getDateTimeZero(System.currentTimeMillis());
    }

    /**
     * 00:00 of the first day of this month.
     */
    public static long getMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // Moves to day 1 but keeps the current time; getDateTimeZero then drops the time.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return getDateTimeZero(calendar.getTimeInMillis());
    }

    /**
     * 00:00 of the day holding timeMillis (milliseconds), in the device's time zone.
     */
    public static long getDateTimeZero(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Milliseconds are zeroed, so the division is exact: 1,700,000,000,000 ms gives
        // 1,700,000,000 s.
        return calendar.getTimeInMillis() / 1000L;
    }
}
