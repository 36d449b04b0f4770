package cn.ralravik.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time and duration formatting.
 */
public class TimeUtil {

    /**
     * Formats a time in milliseconds with the given pattern, e.g. "HH:mm".
     */
    public static String long2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A duration in seconds as hours and minutes, e.g. 5430 gives "01h30m".
     */
    public static CharSequence getSleepFromTime(int seconds) {
        int minutes = seconds / 60;
        return String.format(Locale.US, "%02dh%02dm", minutes / 60, minutes % 60);
    }

    /**
     * Calories in cal shown as kcal with two decimals, e.g. 12345 gives "12.35".
     */
    public static String tranK2(double cal) {
        return String.format(Locale.US, "%.2f", cal / 1000);
    }

    /**
     * A duration in seconds as whole minutes, e.g. 150 gives "2".
     */
    public static String tranMin(float seconds) {
        return String.valueOf((int) (seconds / 60));
    }

    /**
     * A duration in seconds as HH:mm:ss, e.g. 3725 gives "01:02:05".
     */
    public static String getTimeShowHHMMSS(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * The start (00:00 local time) of the day that holds the given time, in milliseconds.
     */
    public static long getLongDayStart(long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static Date getNowDateDayStart() {
        return new Date(getNowLongDayStart());
    }

    public static long getNowLongDayStart() {
        return getLongDayStart(now());
    }

    /**
     * The day of a time in milliseconds as "yyyy-MM-dd".
     */
    public static String long2String(long millis) {
        return long2String(millis, "yyyy-MM-dd");
    }

    /**
     * Parses a time written with the given pattern to milliseconds; 0 when it does not parse.
     */
    public static long string2Long(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
