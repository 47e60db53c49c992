package com.lorvavo.componentlibrary.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the pickers: formatting, parsing and day offsets.
 */
public class DateUtil {

    /**
     * The pattern TimeSelector takes and returns, e.g. "2020-05-01 14:30".
     */
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";

    /**
     * Formats a date with the pattern; a null date gives "".
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Parses text with the pattern; text that does not match gives null.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date that lies the given number of days after (negative: before) the date, in
     * PATTERN_DATE_TIME, e.g. 2020-05-01 14:30 and 2 give "2020-05-03 14:30".
     */
    public static String beforeOrAfterNumberDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), PATTERN_DATE_TIME);
    }
}
