package com.dorredex.driver.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String timestampAfterDays(int days) {
        // The long literal keeps the product from overflowing int. 30 days is 2,592,000,000 ms,
        // which is above the int maximum.
        return String.valueOf(System.currentTimeMillis() + days * 86400_000L);
    }

    /**
     * Expects milliseconds, while formatUnixTime expects seconds.
     */
    public static String formatTime(long timestamp, String format) {
        long msec = Long.valueOf(timestamp);
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String time = sdf.format(new Date(msec));
        return time;
    }

    public static long currentUnixSeconds() {
        return Long.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Minute precision in the default time zone. A parse failure yields "0".
     */
    public static String parseDateToMillis(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date Date = null;
        long millis = 0;
        try {
            Date = dateFormat.parse(date);
            millis = Date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(millis);
    }

    public static int getCurrentMinute() {
        Calendar rightNow = Calendar.getInstance();
        return rightNow.get(Calendar.MINUTE);
    }

    public static String formatUnixTime(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String time = sdf.format(new Date((long) timestamp * 1000));
        return time;
    }

    public static String formatMonthDayHour(long timestamp) {
        long msec = Long.valueOf(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH点");
        String time = sdf.format(new Date(msec));
        return time;
    }

    public static String formatRoute(long timestamp, long timestamp2) {
        long msec = Long.valueOf(timestamp);
        long msec2 = Long.valueOf(timestamp2);
        // Both ends use the same pattern, joined by "-".
        String s = new SimpleDateFormat("MM月dd日HH:mm").format(new Date(msec)) + "-" + new SimpleDateFormat("MM月dd日HH:mm").format(
                new Date(msec2)) + "出发";
        return s;
    }

    /**
     * Timestamp is in seconds. The offset is in days and may be negative, and Calendar handles
     * month and year rollover.
     */
    public static String formatDateOffset(long timestamp, int calendarOffset, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date((long) timestamp * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, calendarOffset);
        String time = sdf.format(calendar.getTime());
        return time;
    }

    public static int getCurrentHour() {
        Calendar rightNow = Calendar.getInstance();
        return rightNow.get(Calendar.HOUR_OF_DAY);
    }

}
