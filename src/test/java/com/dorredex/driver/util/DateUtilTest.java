/*
 * Checks DateUtil's formatting, parsing and day offsets against times built with SimpleDateFormat
 * in the JVM's default time zone.
 */
package com.dorredex.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DateUtilTest {

    private static long millis(String date) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
    }

    @Test
    public void formatTimeTakesMillisAndFormatUnixTimeTakesSeconds() throws Exception {
        long t = millis("2026-03-05 08:30");
        assertEquals("2026-03-05 08:30", DateUtil.formatTime(t, "yyyy-MM-dd HH:mm"));
        // formatUnixTime takes seconds, so the same moment is passed as t / 1000.
        assertEquals("2026-03-05 08:30", DateUtil.formatUnixTime(t / 1000, "yyyy-MM-dd HH:mm"));
        assertEquals("03月05日08点", DateUtil.formatMonthDayHour(t));
        assertEquals("03月05日08:30-03月06日09:00出发", DateUtil.formatRoute(t, millis("2026-03-06 09:00")));
    }

    @Test
    public void parseDateToMillisReadsMinutesAndGivesZeroOnFailure() throws Exception {
        assertEquals(String.valueOf(millis("2026-12-31 23:59")), DateUtil.parseDateToMillis("2026-12-31 23:59"));
        // An unparseable string gives the text "0", not an exception.
        assertEquals("0", DateUtil.parseDateToMillis("tomorrow"));
    }

    @Test
    public void formatDateOffsetRollsOverMonthsAndYearsBothWays() throws Exception {
        long t = millis("2026-12-31 10:00") / 1000;
        assertEquals("2027-01-01", DateUtil.formatDateOffset(t, 1, "yyyy-MM-dd"));
        // 31 days back from 31 December lands on 30 November, since November has 30 days.
        assertEquals("2026-11-30", DateUtil.formatDateOffset(t, -31, "yyyy-MM-dd"));
    }

    @Test
    public void timestampAfterDaysDoesNotOverflow() {
        long before = System.currentTimeMillis();
        long later = Long.parseLong(DateUtil.timestampAfterDays(30));
        // 30 days is 2,592,000,000 ms, above the int maximum, so the sum must be done in long to
        // come out at least this far ahead.
        assertTrue(later - before >= 30L * 86400_000L);
    }
}
