package com.telsaria.china.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic; each method returns a new Date and leaves its argument unchanged.
 */
public class DateUtils {

    /**
     * The date moved by amount units of the Calendar field (e.g. Calendar.MILLISECOND).
     */
    public static Date addToDate(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static Date addMinutesToDate(Date date, int minutes) {
        return addToDate(date, Calendar.MINUTE, minutes);
    }

    /**
     * The date with the given minutes applied to it (e.g. an arrival time with its pickup delay).
     */
    public static Date setMinutes(Date date, Integer minutes) {
        return addMinutesToDate(date, minutes);
    }

    /**
     * Rounded to the nearest multiple of 5 minutes, seconds cleared: 10:02 gives 10:00, 10:03 gives
     * 10:05.
     */
    public static Date roundDateToNearest5Minutes(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int seconds = calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        int rounded = (int) Math.round(seconds / 300.0) * 5;
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MINUTE, rounded);
        return calendar.getTime();
    }

    /**
     * Whether both dates fall on the same calendar day (false if either is null).
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) return false;
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.ERA) == c2.get(Calendar.ERA)
                && c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether date1 is strictly before date2.
     */
    public static boolean before(Date date1, Date date2) {
        return date1.before(date2);
    }
}
