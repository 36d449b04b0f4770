package cn.ralravik.data.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ce.com.cenewbluesdk.entity.k6.K6_Sport;
import cn.ralravik.data.sql.HealthDbHelper;
import cn.ralravik.data.sql.entity.DevDaySport;
import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.TimeUtil;

/**
 * Sport records: the half-hour slots (dev_sport, values cumulative over the day) and the day
 * totals (dev_day_sport, the last slot's cumulative values).
 */
public class DevSportDataManager {
    private static final String VALUES = "walk_steps, calories, distance, duration";
    private final HealthDbHelper helper;

    DevSportDataManager(HealthDbHelper helper) {
        this.helper = helper;
    }

    /**
     * Stores one half-hour record of the watch (the slot's own steps, calories, distance and
     * duration) for the current user and watch. The slot gets the day's totals up to its end, the
     * later slots of the day move by what this record adds (or changes, when the watch sends a slot
     * again), and the day row takes the last slot's values.
     */
    public synchronized void handleBlueDevSport(K6_Sport sport) {
        String userId = "" + SharedPreferenceUtils.getInstance().getUserId();
        String mac = SharedPreferenceUtils.getInstance().getBlueAddress();
        long start = sport.getTime() * 1000L;
        long dayStart = TimeUtil.getLongDayStart(start);
        // 26 h after a day's start always falls in the next day, whatever its length (DST).
        long dayEnd = TimeUtil.getLongDayStart(dayStart + 26 * 3600 * 1000L);
        int[] add = {sport.getWalkSteps(), sport.getCalories(), sport.getDistance(), sport.getDuration()};
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            int[] before = lastIn(db, userId, mac, dayStart, start);
            if (before == null) before = new int[4];
            int[] old = lastIn(db, userId, mac, start, start + 1);
            Object[] args = new Object[8];
            ContentValues cv = key(userId, mac);
            cv.put("start_time", start);
            cv.put("run_steps", 0);
            cv.put("upload_time", 0);
            String[] names = VALUES.split(", ");
            for (int i = 0; i < 4; i++) {
                cv.put(names[i], before[i] + add[i]);
                args[i] = add[i] - (old == null ? 0 : old[i] - before[i]);
            }
            db.insertWithOnConflict("dev_sport", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            args[4] = userId;
            args[5] = mac;
            args[6] = start;
            args[7] = dayEnd;
            db.execSQL("UPDATE dev_sport SET walk_steps = walk_steps + ?, calories = calories + ?, distance = distance + ?,"
                    + " duration = duration + ? WHERE user_id = ? AND dev_id = ? AND start_time > ? AND start_time < ?", args);
            int[] total = lastIn(db, userId, mac, dayStart, dayEnd);
            ContentValues day = key(userId, mac);
            day.put("sport_day", TimeUtil.long2String(dayStart, "yyyy-MM-dd"));
            day.put("upload_time", 0);
            for (int i = 0; i < 4; i++) {
                day.put(names[i], total[i]);
            }
            db.insertWithOnConflict("dev_day_sport", null, day, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static ContentValues key(String userId, String mac) {
        ContentValues cv = new ContentValues();
        cv.put("user_id", userId);
        cv.put("dev_id", mac);
        return cv;
    }

    /** The cumulative values of the last slot in [from, to), null when there is none. */
    private int[] lastIn(SQLiteDatabase db, String userId, String mac, long from, long to) {
        try (Cursor c = db.rawQuery("SELECT " + VALUES + " FROM dev_sport WHERE user_id = ? AND dev_id = ? AND start_time >= ?"
                + " AND start_time < ? ORDER BY start_time DESC LIMIT 1", new String[]{userId, mac, "" + from, "" + to})) {
            if (!c.moveToFirst()) return null;
            return new int[]{c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3)};
        }
    }

    /** The half-hour slots stored in [startMs, endMs), oldest first. */
    public List<DevSport> getDayDetailList(String userId, long startMs, long endMs, String mac) {
        List<DevSport> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT start_time, walk_steps, run_steps, calories, distance, duration,"
                + " upload_time FROM dev_sport WHERE user_id = ? AND dev_id = ? AND start_time >= ? AND start_time < ? ORDER BY start_time",
                new String[]{userId, mac, "" + startMs, "" + endMs})) {
            while (c.moveToNext()) {
                list.add(new DevSport(c.getLong(0), userId, c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), c.getInt(6), mac));
            }
        }
        return list;
    }

    /** The day totals of the days from startMs's day to endMs's day, oldest first. */
    public List<DevDaySport> getDayDataList(String userId, long startMs, long endMs, String mac) {
        return days(userId, mac, TimeUtil.long2String(startMs, "yyyy-MM-dd"), TimeUtil.long2String(endMs, "yyyy-MM-dd"));
    }

    /** The stored day row (DevDaySport) of the given day "yyyy-MM-dd", or null. */
    public Object getData(Class<?> type, String userId, String day, String mac) {
        List<DevDaySport> list = days(userId, mac, day, day);
        return list.isEmpty() ? null : list.get(0);
    }

    private List<DevDaySport> days(String userId, String mac, String from, String to) {
        List<DevDaySport> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT sport_day, " + VALUES + ", upload_time FROM dev_day_sport"
                + " WHERE user_id = ? AND dev_id = ? AND sport_day >= ? AND sport_day <= ? ORDER BY sport_day", new String[]{userId, mac, from, to})) {
            while (c.moveToNext()) {
                list.add(new DevDaySport(c.getString(0), userId, c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), mac));
            }
        }
        return list;
    }
}
