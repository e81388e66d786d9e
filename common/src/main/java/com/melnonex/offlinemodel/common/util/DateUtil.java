/*
 * Reads calendar facts from date strings. parse turns a string into a Date strictly by a DateStyle
 * pattern. The public methods then return the hour, the weekday or a minute interval, or null
 * whenever a string is missing or does not parse. Parsing and the calendar both use the JVM
 * default time zone, so hours are read in that zone.
 */
package com.melnonex.offlinemodel.common.util;

import com.melnonex.offlinemodel.common.enums.DateStyle;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * The hour of day, 0 to 23, or null when the date is null or does not parse.
     */
    public static Integer getHour(String date, DateStyle dateStyle) {
        return getField(date, dateStyle, Calendar.HOUR_OF_DAY);
    }

    /**
     * The weekday, Monday 1 to Sunday 7, or null when the date is null or does not parse.
     */
    public static Integer getWeekNumber(String date, DateStyle dateStyle) {
        Integer ret = null;
        Integer dayOfWeek = getField(date, dateStyle, Calendar.DAY_OF_WEEK);//Calendar: Sunday 1 to Saturday 7
        if (dayOfWeek != null) {
            // Calendar's Sunday 1 becomes (1 + 5) % 7 + 1 = 7, Monday 2 becomes 1, and Saturday 7
            // becomes 6.
            ret = (dayOfWeek + 5) % 7 + 1;
        }
        return ret;
    }

    /**
     * Whole minutes from otherDate to date, negative when date is the earlier. Null when either
     * date is null or does not parse with its own style.
     */
    public static Integer getIntervalMinutes(String date, String otherDate, DateStyle dateStyle, DateStyle otherDateStyle) {
        Integer ret = null;
        Date parsed = parse(date, dateStyle);
        Date otherParsed = parse(otherDate, otherDateStyle);
        if (parsed != null && otherParsed != null) {
            // Long division truncates toward zero, so 7 minutes 59 seconds gives 7, and minus 90
            // seconds gives -1.
            ret = (int) ((parsed.getTime() - otherParsed.getTime()) / (60 * 1000));
        }
        return ret;
    }

    private static Integer getField(String date, DateStyle dateStyle, int field) {
        Integer ret = null;
        Date parsed = parse(date, dateStyle);
        if (parsed != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            ret = calendar.get(field);
        }
        return ret;
    }

    /**
     * Parses the whole string strictly with the style's pattern: out-of-range fields and trailing
     * text give null.
     */
    private static Date parse(String date, DateStyle dateStyle) {
        Date ret = null;
        if (date != null && dateStyle != null) {
            // A new formatter for each call, since SimpleDateFormat keeps mutable state between
            // parses.
            SimpleDateFormat format = new SimpleDateFormat(dateStyle.getValue());
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date parsed = format.parse(date, position);
            // On failure parse leaves the index at 0. A string that parses only in part, such as
            // one without seconds, therefore also fails this check.
            if (position.getIndex() == date.length()) {
                ret = parsed;
            }
        }
        return ret;
    }
}
