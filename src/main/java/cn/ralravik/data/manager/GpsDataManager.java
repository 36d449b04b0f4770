/*
 * Writes a single workout record to the mix_sport table through the shared database helper. Every
 * column is copied straight from the entity's getters, with no unit conversion.
 */
package cn.ralravik.data.manager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.ralravik.data.sql.HealthDbHelper;
import cn.ralravik.data.sql.entity.DevMixSport;

/**
 * Workouts (mix_sport).
 */
public class GpsDataManager {
    private final HealthDbHelper helper;

    /**
     * Package-private, so only classes in cn.ralravik.data.manager create it; the helper is kept
     * for the object's whole life.
     */
    GpsDataManager(HealthDbHelper helper) {
        this.helper = helper;
    }

    /** Stores one workout; one the watch sends again (same user and start) replaces the stored one. */
    public synchronized void handleBlueMixData(DevMixSport sport) {
        // Starts from the ContentValues that DevSportDataManager.key builds from the user and
        // device id; the remaining columns are added to it.
        ContentValues cv = DevSportDataManager.key(sport.getUserId(), sport.getDevId());
        cv.put("start_time", sport.getStartTime());
        cv.put("end_time", sport.getEndTime());
        cv.put("sport_type", sport.getSportType());
        cv.put("reserve_int_1", sport.getReserveInt_1());
        cv.put("avg_heart", sport.getAvgHeart());
        cv.put("max_heart", sport.getMaxHeart());
        cv.put("calorie", sport.getCalorie());
        cv.put("distance", sport.getDistance());
        cv.put("count", sport.getCount());
        cv.put("total_time", sport.getTotalTime());
        cv.put("max_speed", sport.getMaxSpeed());
        cv.put("speed", sport.getSpeed());
        cv.put("upload_time", sport.getUploadTime());
        // CONFLICT_REPLACE deletes the clashing row before inserting, so no old column value
        // survives. synchronized serialises writes made through this instance.
        helper.getWritableDatabase().insertWithOnConflict("mix_sport", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
