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
}
