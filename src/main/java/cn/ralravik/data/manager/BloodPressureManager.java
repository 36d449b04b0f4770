/*
 * Keeps the watch's blood pressure readings, each a systolic and diastolic pair, in the shared
 * health database. Each is tagged with the saved user and bound watch, and they are listed per
 * user, watch and time span.
 */
package cn.ralravik.data.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_BP;
import cn.ralravik.data.sql.HealthDbHelper;
import cn.ralravik.data.sql.entity.BloodPressure;
import cn.ralravik.util.SharedPreferenceUtils;

/**
 * Blood pressure readings (blood_pressure).
 */
public class BloodPressureManager {
    private final HealthDbHelper helper;

    BloodPressureManager(HealthDbHelper helper) {
        this.helper = helper;
    }

    /** Stores one reading of the watch for the current user and watch. */
    public synchronized void handleBlueData(K6_DATA_TYPE_REAL_BP bp) {
        // The user id and watch address are read at insert time, so a reading that arrives after a
        // rebind is stored under the new watch.
        ContentValues cv = DevSportDataManager.key("" + SharedPreferenceUtils.getInstance().getUserId(), SharedPreferenceUtils.getInstance().getBlueAddress());
        cv.put("time", bp.getTime());
        cv.put("systolic", bp.getSystolic());
        cv.put("diastolic", bp.getDiastolic());
        cv.put("upload_time", 0);
        // Any stored row it conflicts with is overwritten rather than raising an error.
        helper.getWritableDatabase().insertWithOnConflict("blood_pressure", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The readings within {startSecs, endSecs}, oldest first. */
    public List<BloodPressure> getDataList(String userId, String mac, long[] range) {
        List<BloodPressure> list = new ArrayList<>();
        // Both ends of the range are inclusive; the range array needs at least two elements.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT time, systolic, diastolic FROM blood_pressure WHERE user_id = ?"
                + " AND dev_id = ? AND time >= ? AND time <= ? ORDER BY time", new String[]{userId, mac, "" + range[0], "" + range[1]})) {
            while (c.moveToNext()) {
                list.add(new BloodPressure(c.getLong(0), c.getInt(1), c.getInt(2)));
            }
        }
        return list;
    }
}
