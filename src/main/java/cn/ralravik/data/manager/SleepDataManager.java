package cn.ralravik.data.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.ralravik.data.sql.HealthDbHelper;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.util.TimeUtil;

/**
 * Sleep segments (sleep), read back one row per day.
 */
public class SleepDataManager {
    private final HealthDbHelper helper;

    SleepDataManager(HealthDbHelper helper) {
        this.helper = helper;
    }

    /**
     * Stores one segment. Its sleep day (the wake-up time in seconds) becomes the start of that
     * local day in seconds, the day the charts show it on. A segment sent again replaces the stored one.
     */
    public synchronized void handleBlueSleepData(SleepData sleep) {
        sleep.setSleepDay(TimeUtil.getLongDayStart(sleep.getSleepDay() * 1000L) / 1000);
        ContentValues cv = DevSportDataManager.key(sleep.getUserId(), sleep.getDevId());
        cv.put("start_time", sleep.getStartTime());
        cv.put("end_time", sleep.getEndTime());
        cv.put("sleep_day", sleep.getSleepDay());
        cv.put("deep_time", sleep.getDeepTime());
        cv.put("light_time", sleep.getLightTime());
        cv.put("sleep_time", sleep.getSleepTime());
        cv.put("sleep_detail", sleep.getSleepDetail());
        cv.put("upload_time", sleep.getUploadTime());
        helper.getWritableDatabase().insertWithOnConflict("sleep", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The sleep of the days within {startSecs, endSecs}, one SleepData per day, oldest first: the
     * day's segments added up, their details joined.
     */
    public List<SleepData> getDataList(String userId, String mac, long[] range) {
        List<SleepData> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT sleep_day, start_time, end_time, deep_time, light_time, sleep_time,"
                + " sleep_detail FROM sleep WHERE user_id = ? AND dev_id = ? AND sleep_day >= ? AND sleep_day <= ? ORDER BY sleep_day, start_time",
                new String[]{userId, mac, "" + range[0], "" + range[1]})) {
            while (c.moveToNext()) {
                SleepData last = list.isEmpty() ? null : list.get(list.size() - 1);
                String detail = c.getString(6);
                if (last == null || last.getSleepDay() != c.getLong(0)) {
                    last = new SleepData();
                    last.setUserId(userId);
                    last.setDevId(mac);
                    last.setSleepDay(c.getLong(0));
                    last.setStartTime(c.getLong(1));
                    last.setSleepDetail(detail);
                    list.add(last);
                } else {
                    String before = last.getSleepDetail();
                    last.setSleepDetail(before.length() <= 2 ? detail : detail.length() <= 2 ? before
                            : before.substring(0, before.length() - 1) + "," + detail.substring(1));
                }
                last.setEndTime(c.getLong(2));
                last.setDeepTime(last.getDeepTime() + c.getInt(3));
                last.setLightTime(last.getLightTime() + c.getInt(4));
                last.setSleepTime(last.getSleepTime() + c.getInt(5));
            }
        }
        return list;
    }
}
