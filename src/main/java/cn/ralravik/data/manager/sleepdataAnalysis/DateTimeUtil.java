package cn.ralravik.data.manager.sleepdataAnalysis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the sleep analysis.
 */
public class DateTimeUtil {

    /** The local date, e.g. "2025-10-23". */
    public static String getFormatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
