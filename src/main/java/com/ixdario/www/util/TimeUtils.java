package com.ixdario.www.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time stamps are unix seconds.
 */
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * "1531548000" → "2018-07-14 14:00:00".
     */
    public static String stampToDate(String stamp) {
        return formatData(PATTERN, stamp);
    }

    /**
     * "2018-07-14 14:00:00" → "1531548000"; text that does not parse is returned as it is.
     */
    public static String dateToStamp(String date) {
        try {
            return String.valueOf(new SimpleDateFormat(PATTERN).parse(date).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * Formats a stamp with the pattern; text that is not a number is returned as it is.
     */
    public static String formatData(String pattern, String stamp) {
        try {
            return formatData(pattern, Long.parseLong(stamp.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return stamp;
        }
    }

    public static String formatData(String pattern, long stamp) {
        return new SimpleDateFormat(pattern).format(new Date(stamp * 1000));
    }
}
