/*
 * Static time helpers built on SimpleDateFormat and Calendar, using the device's default locale
 * and time zone. Each call creates its own formatter, so no state is shared. Watch the units:
 * formatTime, formatMonthDayHour and formatRoute take milliseconds, while formatUnixTime and
 * formatDateOffset take seconds and multiply them by 1000.
 */
package com.dorredex.driver.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String timestampAfterDays(int days) {
        // The long literal keeps the product in long arithmetic, so 30 days (2592000000 ms) does
        // not overflow int.
        return String.valueOf(System.currentTimeMillis() + days * 86400_000L);
    }

    public static String formatTime(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timestamp));
    }

    public static long currentUnixSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Text that does not match "yyyy-MM-dd HH:mm" is logged and returns "0" instead of throwing.
     */
    public static String parseDateToMillis(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date parsed = null;
        long millis = 0;
        try {
            parsed = dateFormat.parse(date);
            millis = parsed.getTime();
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
        return sdf.format(new Date(timestamp * 1000));
    }

    public static String formatMonthDayHour(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH点");
        return sdf.format(new Date(timestamp));
    }

    public static String formatRoute(long timestamp, long timestamp2) {
        return new SimpleDateFormat("MM月dd日HH:mm").format(new Date(timestamp)) + "-" + new SimpleDateFormat("MM月dd日HH:mm").format(
                new Date(timestamp2)) + "出发";
    }

    /**
     * Adds calendarOffset whole days in the default time zone before formatting; a negative offset
     * moves the date backwards.
     */
    public static String formatDateOffset(long timestamp, int calendarOffset, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(timestamp * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, calendarOffset);
        return sdf.format(calendar.getTime());
    }

    public static int getCurrentHour() {
        Calendar rightNow = Calendar.getInstance();
        return rightNow.get(Calendar.HOUR_OF_DAY);
    }

}
