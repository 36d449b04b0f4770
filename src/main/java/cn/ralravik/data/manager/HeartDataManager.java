/*
 * Keeps raw heart-rate readings and a running per-day summary in step. Each reading goes into
 * heart, and only if that insert creates a new row is it folded into the heart_day row for its
 * user, device, type and local day. Both writes share one transaction, so the two tables cannot
 * drift apart. getDayDataList reads the summaries back; avg_heart divided by count gives the mean.
 */
package cn.ralravik.data.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.ralravik.data.sql.HealthDbHelper;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.data.sql.entity.HeartDayData;
import cn.ralravik.util.TimeUtil;

/**
 * Heart readings (heart) and their day sums per type (heart_day).
 */
public class HeartDataManager {
    private final HealthDbHelper helper;

    HeartDataManager(HealthDbHelper helper) {
        this.helper = helper;
    }

    /**
     * Stores one reading and adds it to its day: the sum grows by heart × count and the count by
     * count (the service passes 1 per reading). A reading already stored is not counted again.
     */
    public synchronized void handleBlueHeartData(HeartData heart, int count) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = DevSportDataManager.key(heart.getUserId(), heart.getDevId());
            cv.put("type", heart.getType());
            cv.put("start_time", heart.getStartTime());
            cv.put("heart_number", heart.getHeartNumber());
            cv.put("upload_time", heart.getUploadTime());
            // CONFLICT_IGNORE returns -1 when a row with the same user, device, type and start
            // time already exists, which skips the day update for a resent reading.
            if (db.insertWithOnConflict("heart", null, cv, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                // The reading time is in seconds, so ×1000 gives ms for TimeUtil; the day key
                // stays in ms, as heart_day stores it.
                long day = TimeUtil.getLongDayStart(heart.getStartTime() * 1000L);
                int value = heart.getHeartNumber();
                String[] key = {heart.getUserId(), heart.getDevId(), "" + heart.getType(), "" + day};
                try (Cursor c = db.rawQuery("SELECT avg_heart, count, max_heart, min_heart FROM heart_day WHERE user_id = ? AND dev_id = ?"
                        + " AND type = ? AND start_time = ?", key)) {
                    ContentValues sum = DevSportDataManager.key(heart.getUserId(), heart.getDevId());
                    sum.put("type", heart.getType());
                    sum.put("start_time", day);
                    boolean found = c.moveToFirst();
                    // Example: a stored sum of 140 over 2 readings plus a new value of 80 with
                    // count 1 gives avg_heart 220 and count 3, a mean of 73.
                    sum.put("avg_heart", (found ? c.getInt(0) : 0) + value * count);
                    sum.put("count", (found ? c.getInt(1) : 0) + count);
                    // The extremes compare against the single new value, whatever count is.
                    sum.put("max_heart", found ? Math.max(c.getInt(2), value) : value);
                    sum.put("min_heart", found ? Math.min(c.getInt(3), value) : value);
                    // REPLACE rewrites the whole summary row, which is why every column is put
                    // above.
                    db.insertWithOnConflict("heart_day", null, sum, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            // If an exception skips this line, endTransaction rolls back both inserts.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The day sums of the given type ("0" daily, "1" sport) whose day starts within [startMs, endMs], oldest first. */
    public List<HeartDayData> getDayDataList(String userId, String startMs, String endMs, String type, String mac) {
        List<HeartDayData> list = new ArrayList<>();
        // The bounds are bound as text; the INTEGER affinity of start_time makes SQLite compare
        // numeric text as numbers.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT start_time, avg_heart, count, max_heart, min_heart FROM heart_day"
                + " WHERE user_id = ? AND dev_id = ? AND type = ? AND start_time >= ? AND start_time <= ? ORDER BY start_time",
                new String[]{userId, mac, type, startMs, endMs})) {
            while (c.moveToNext()) {
                // Integer.parseInt(type) runs only once a row has matched, and it throws for
                // non-numeric text.
                list.add(new HeartDayData(c.getLong(0), userId, c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), Integer.parseInt(type), mac));
            }
        }
        // Empty when no day in the range matches.
        return list;
    }
}
