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
}
