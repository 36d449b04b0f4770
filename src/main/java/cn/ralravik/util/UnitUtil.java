package cn.ralravik.util;

import java.util.Locale;

/**
 * Units of the health values: calories are stored in cal and distances in metres.
 */
public class UnitUtil {

    /** cal as kcal with one decimal, e.g. 12345 gives "12.3". */
    public static String cal2Kcal(int cal) {
        return String.format(Locale.US, "%.1f", cal / 1000f);
    }

    /** A distance in metres in the unit of getDistanceUnitm (metres). */
    public static float getDistancem(int distance) {
        return distance;
    }

    public static String getDistanceUnitm() {
        return "m";
    }

    /** A distance in metres as km with two decimals, e.g. 5230 gives "5.23". */
    public static String getDistance(int distance) {
        return String.format(Locale.US, "%.2f", distance / 1000f);
    }

    public static String getDistanceUnit() {
        return "km";
    }

    /** A speed in km/h as the pace per km, e.g. 12 gives 5'00"; no speed gives "--". */
    public static String km_h2Avgpace(float kmh) {
        if (kmh <= 0) return "--";
        int seconds = Math.round(3600 / kmh);
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }
}
