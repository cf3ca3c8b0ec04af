/*
 * Stores a moment as epoch milliseconds, taken from the clock or parsed from "year month day"
 * text, and converts it to Julian epoch years for astronomical formulas.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A moment in UTC, readable as decimal years for astronomical formulas.
 */
class StarDate {

    private static final String[] MONTHS = {
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
    };

    private static final double MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    // 2000 January 1.5 (noon) UTC.
    private static final long J2000_MILLIS = 946728000000L;

    // Milliseconds since the epoch.
    private final long millis;

    /**
     * The current moment.
     */
    StarDate() {
        millis = System.currentTimeMillis();
    }

    /**
     * Parses "year month day", e.g. "2000 January 1.5": an English month name and a decimal
     * day, where the fraction is the part of that day elapsed (1.5 is noon of the 1st).
     */
    StarDate(String date) {
        // Leading and trailing spaces are dropped, and any run of whitespace separates fields. A
        // bad year or day number throws NumberFormatException.
        String[] parts = date.trim().split("\\s+");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Expected \"year month day\": " + date);
        }
        int year = Integer.parseInt(parts[0]);
        int month = -1;
        for (int i = 0; i < MONTHS.length; i++) {
            // Only full English month names match, in any letter case, so "Jan" is rejected.
            if (MONTHS[i].equalsIgnoreCase(parts[1])) {
                month = i;
                break;
            }
        }
        if (month < 0) {
            throw new IllegalArgumentException("Unknown month: " + parts[1]);
        }
        double day = Double.parseDouble(parts[2]);

        Calendar c = utcCalendar();
        c.set(year, month, 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The day is added as a span of milliseconds from midnight on the 1st. "2000 January 1.5"
        // gives midnight plus 43,200,000, which equals J2000_MILLIS. A day past the month's end,
        // such as January 32, rolls into the next month.
        millis = c.getTimeInMillis() + Math.round((day - 1) * MILLIS_PER_DAY);
    }

    /**
     * Julian epoch years: 2000.0 at 2000 January 1.5 UTC, counting years of 365.25 days, so that a
     * difference divided by 100 is in Julian centuries.
     */
    double decimalYears() {
        // For example, a moment 365.25 days after J2000_MILLIS gives exactly 2001.0.
        return 2000 + (millis - J2000_MILLIS) / (365.25 * MILLIS_PER_DAY);
    }

    private static Calendar utcCalendar() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes every field, so no part of the current time leaks into the date set
        // afterwards.
        c.clear();
        return c;
    }
}
