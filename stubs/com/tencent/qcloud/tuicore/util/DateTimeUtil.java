package com.tencent.qcloud.tuicore.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the UI core library's DateTimeUtil (not served by any registry here): the short time text shown
 * beside a conversation or notification.
 */
public class DateTimeUtil {

    /** "HH:mm" for today, "昨天 HH:mm" for yesterday, "yyyy/MM/dd" otherwise; "" for null. */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (sameDay(day, today)) {
            return time;
        }
        if (sameDay(day, yesterday)) {
            return "昨天 " + time;
        }
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
