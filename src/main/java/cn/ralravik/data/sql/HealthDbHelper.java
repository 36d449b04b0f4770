package cn.ralravik.data.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The health database: what the watch syncs, one table per kind of record. Rows are keyed by user,
 * device and time, so a record the watch sends again replaces (or is ignored in favour of) the one
 * stored. Times: dev_sport and heart_day in ms, the others in seconds except mix_sport (ms).
 */
public class HealthDbHelper extends SQLiteOpenHelper {
    private static final String[] SCHEMA = {
            // half-hour slots, values cumulative from the start of the day
            "CREATE TABLE dev_sport (user_id TEXT NOT NULL, dev_id TEXT NOT NULL, start_time INTEGER NOT NULL, walk_steps INTEGER,"
                    + " run_steps INTEGER, calories INTEGER, distance INTEGER, duration INTEGER, upload_time INTEGER,"
                    + " PRIMARY KEY (user_id, dev_id, start_time))",
            "CREATE TABLE dev_day_sport (user_id TEXT NOT NULL, dev_id TEXT NOT NULL, sport_day TEXT NOT NULL, walk_steps INTEGER,"
                    + " calories INTEGER, distance INTEGER, duration INTEGER, upload_time INTEGER, PRIMARY KEY (user_id, dev_id, sport_day))",
            "CREATE TABLE heart (user_id TEXT NOT NULL, dev_id TEXT NOT NULL, type INTEGER NOT NULL, start_time INTEGER NOT NULL,"
                    + " heart_number INTEGER, upload_time INTEGER, PRIMARY KEY (user_id, dev_id, type, start_time))",
            // avg_heart holds the sum of the day's readings, count their number
            "CREATE TABLE heart_day (user_id TEXT NOT NULL, dev_id TEXT NOT NULL, type INTEGER NOT NULL, start_time INTEGER NOT NULL,"
                    + " avg_heart INTEGER, count INTEGER, max_heart INTEGER, min_heart INTEGER, PRIMARY KEY (user_id, dev_id, type, start_time))",
            "CREATE TABLE sleep (user_id TEXT NOT NULL, dev_id TEXT NOT NULL, start_time INTEGER NOT NULL, end_time INTEGER,"
                    + " sleep_day INTEGER, deep_time INTEGER, light_time INTEGER, sleep_time INTEGER, sleep_detail TEXT, upload_time INTEGER,"
                    + " PRIMARY KEY (user_id, dev_id, start_time))",
            "CREATE TABLE mix_sport (user_id TEXT NOT NULL, dev_id TEXT, start_time INTEGER NOT NULL, end_time INTEGER, sport_type INTEGER,"
                    + " reserve_int_1 INTEGER DEFAULT 0, avg_heart INTEGER, max_heart INTEGER, calorie INTEGER, distance INTEGER, count INTEGER,"
                    + " total_time INTEGER, max_speed REAL, speed REAL, upload_time INTEGER, PRIMARY KEY (user_id, start_time))",
            "CREATE TABLE blood_oxygen (user_id TEXT NOT NULL, dev_id TEXT NOT NULL, time INTEGER NOT NULL, o_value INTEGER,"
                    + " upload_time INTEGER, PRIMARY KEY (user_id, dev_id, time))",
            "CREATE TABLE blood_pressure (user_id TEXT NOT NULL, dev_id TEXT NOT NULL, time INTEGER NOT NULL, systolic INTEGER,"
                    + " diastolic INTEGER, upload_time INTEGER, PRIMARY KEY (user_id, dev_id, time))",
    };

    public HealthDbHelper(Context context) {
        super(context, "health.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
