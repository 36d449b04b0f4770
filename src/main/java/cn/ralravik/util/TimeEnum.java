package cn.ralravik.util;

import java.util.Calendar;

/**
 * The time units of the history charts: HOUR is a half-hour slot, DAY a local day, WEEK a week
 * from Monday, MONTH a calendar month. Positions count back from the unit that holds now
 * (position 0), so position 1 of DAY is yesterday.
 */
public enum TimeEnum {
    HOUR, DAY, WEEK, MONTH;

    /** Labels of the 48 half-hour slots of a day, "00:00" to "23:30". */
    public static final String[] xData = new String[48];

    static {
        for (int i = 0; i < xData.length; i++) {
            xData[i] = String.format(java.util.Locale.US, "%02d:%02d", i / 2, i % 2 * 30);
        }
    }

    /** The first day the week and month charts show (ms): the start of the week 52 weeks back. */
    public static long START_DATE = WEEK.getTimeStart(52);

    private Calendar unitStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        if (this == HOUR) {
            c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) < 30 ? 0 : 30);
            return c;
        }
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        if (this == WEEK) {
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (this == MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        return c;
    }

    private void step(Calendar c, int n) {
        switch (this) {
            case HOUR:
                c.add(Calendar.MINUTE, 30 * n);
                break;
            case DAY:
                c.add(Calendar.DAY_OF_MONTH, n);
                break;
            case WEEK:
                c.add(Calendar.DAY_OF_MONTH, 7 * n);
                break;
            default:
                c.add(Calendar.MONTH, n);
        }
    }

    /** How many units the unit holding ms lies before the one holding now (0 for now's unit). */
    public int time2Position(long ms) {
        Calendar c = unitStart(ms);
        long now = unitStart(System.currentTimeMillis()).getTimeInMillis();
        int position = 0;
        while (c.getTimeInMillis() < now) {
            step(c, 1);
            position++;
        }
        return position;
    }

    /** Start (ms) of the unit at the given position. */
    public long getTimeStart(int position) {
        Calendar c = unitStart(System.currentTimeMillis());
        step(c, -position);
        return c.getTimeInMillis();
    }

    /** End (ms, exclusive) of the unit at the given position: the start of the next one. */
    public long getTimeEnd(int position) {
        return getTimeStart(position - 1);
    }

    /** Label of the unit at the given position: "HH:mm" for HOUR, "MM/dd" of its first day for DAY and WEEK, "yyyy/MM" for MONTH. */
    public String getBarTimeStr(int position) {
        return TimeUtil.long2String(getTimeStart(position), this == HOUR ? "HH:mm" : this == MONTH ? "yyyy/MM" : "MM/dd");
    }
}
