/*
 * Checks DateUtils date arithmetic and formatting, plus the two interval timers. Months are
 * zero-based as in java.util.Calendar, so month 1 is February.
 */
package com.obvarel.dateutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilsTest {
    @Test
    public void computesDays() {
        assertEquals("20060101", DateUtils.NextDayString("20051231"));
        // A string too short to be a yyyyMMdd date comes back unchanged.
        assertEquals("2005123", DateUtils.NextDayString("2005123"));
        assertEquals(28, DateUtils.getDaysOfMonth(2005, 1));
        assertEquals(29, DateUtils.getDaysOfMonth("2004", "1"));
        assertEquals("TUE", DateUtils.getDescWeekNum(DateUtils.getTheDayOfWeek(2006, 0, 10)));
    }

    @Test
    public void computesDifferencesAndFormats() {
        // 31 January to 1 February counts as one month although it is one day apart.
        assertEquals(1, DateUtils.difMonths(DateUtils.encodeDate(2005, 0, 31), DateUtils.encodeDate(2005, 1, 1)));
        assertEquals(1, DateUtils.difMinutes(1000, 120000));
        long time = new GregorianCalendar(2006, 0, 10, 8, 5, 9).getTimeInMillis();
        assertEquals("2006-01-10 08:05:09", DateUtils.formatDateTime("yyyy-MM-dd HH:mm:ss", time));
    }

    @Test
    public void intervalsFireHoldAndFireAgain() {
        SecondInterval seconds = new SecondInterval(10);
        // The first call fires, a call 9.999 seconds later does not, and one exactly 10 seconds
        // after the firing does. TimeInterval(5) likewise fires at 300000 ms, five minutes after
        // its start.
        assertTrue(seconds.getIsExec(100000));
        assertFalse(seconds.getIsExec(109999));
        assertTrue(seconds.getIsExec(110000));
        TimeInterval minutes = new TimeInterval(5);
        minutes.setPreviousTime(0);
        assertFalse(minutes.getIsExec(299999));
        assertTrue(minutes.getIsExec(300000));
    }
}
