package com.free.pro.knife.flippy.bounty.master.base.util;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * True when both dates fall on the same calendar day in the default time zone.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // Both year and day-of-year must match, since day numbers repeat each year; 1 January is
        // day 1 in every year. A null date throws.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
