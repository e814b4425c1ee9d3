/*
 * Turns the current local date into a single comparable day number.
 */
package com.valrira.motormphysical.utils;

import java.util.Calendar;

public class DayUtils {
    /**
     * Today as one number, year * 1000 + day of the year: it changes each day.
     */
    public static int getToday() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_YEAR is at most 366, so no two days collide and a later day always gives a larger
        // number: year*1000+366 is below (year+1)*1000+1.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
