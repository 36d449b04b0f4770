/*
 * Writes the watch's blood oxygen readings into the shared health database, under the saved user
 * id and bound watch address. It reads them back for one user, watch and time range.
 */
package cn.ralravik.data.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_O2;
import cn.ralravik.data.sql.HealthDbHelper;
import cn.ralravik.data.sql.entity.BloodOxygen;
import cn.ralravik.util.SharedPreferenceUtils;

/**
 * Blood oxygen readings (blood_oxygen).
 */
public class BloodOxygenManager {
    private final HealthDbHelper helper;

    BloodOxygenManager(HealthDbHelper helper) {
        this.helper = helper;
    }

    /** Stores one reading of the watch for the current user and watch. */
    public synchronized void handleBlueData(K6_DATA_TYPE_REAL_O2 o2) {
        ContentValues cv = DevSportDataManager.key("" + SharedPreferenceUtils.getInstance().getUserId(), SharedPreferenceUtils.getInstance().getBlueAddress());
        cv.put("time", o2.getTime());
        cv.put("o_value", o2.getValue());
        cv.put("upload_time", 0);
        // CONFLICT_REPLACE makes a row that clashes with a stored one replace it, instead of
        // failing the insert.
        helper.getWritableDatabase().insertWithOnConflict("blood_oxygen", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The readings within {startSecs, endSecs}, oldest first. */
    public List<BloodOxygen> getDataList(String userId, String mac, long[] range) {
        List<BloodOxygen> list = new ArrayList<>();
        // range[0] and range[1] are both inclusive and are passed as strings. The try block closes
        // the cursor even when reading throws.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT time, o_value FROM blood_oxygen WHERE user_id = ? AND dev_id = ?"
                + " AND time >= ? AND time <= ? ORDER BY time", new String[]{userId, mac, "" + range[0], "" + range[1]})) {
            while (c.moveToNext()) {
                // Columns are read by position in SELECT order: time, then o_value.
                list.add(new BloodOxygen(c.getLong(0), c.getInt(1)));
            }
        }
        return list;
    }
}
