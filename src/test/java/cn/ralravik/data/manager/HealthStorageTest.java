package cn.ralravik.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_BP;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_O2;
import ce.com.cenewbluesdk.entity.k6.K6_HeartStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Mix_sport_Struct;
import ce.com.cenewbluesdk.entity.k6.K6_Sport;
import cn.ralravik.App;
import cn.ralravik.data.sql.HealthDbHelper;
import cn.ralravik.data.sql.entity.DevDaySport;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** What the watch syncs, handed to the managers as BlueToothService's listeners hand it on. */
@RunWith(RobolectricTestRunner.class)
public class HealthStorageTest {
    public static final String MAC = "AA:BB:CC:DD:EE:01";
    private DataManagerFactory f;

    @Before
    public void setUp() {
        SharedPreferenceUtils.getInstance().setBlueAddress(MAC);
        f = DataManagerFactory.getInstance();
    }

    /** Yesterday 00:00 in seconds. */
    public static int day() {
        return (int) (TimeUtil.getNowLongDayStart() / 1000 - 86400);
    }

    /** A day of half-hour records (slot i: 10(i+1) steps), a night of sleep, heart, O2 and BP readings. */
    public static void syncDay(DataManagerFactory f) {
        int d = day();
        for (int i = 0; i < 48; i++) {
            f.getDevSportDataManager().handleBlueDevSport(new K6_Sport(d + i * 1800, 10 * (i + 1), 1000, 2, 60));
        }
        // processSleepData of types 1, 2, 3, 4 at 23:00, 23:30, 01:30 and 05:30: light 30 + 240, deep 120.
        SleepData s = new SleepData();
        s.setUserId("0");
        s.setUploadTime(0);
        s.setDeepTime(120);
        s.setLightTime(270);
        s.setStartTime(d - 3600);
        s.setEndTime(d + 19800);
        s.setSleepTime(390);
        s.setSleepDetail("[{\"3\":30},{\"2\":120},{\"3\":240}]");
        s.setSleepDay(d + 19800);
        s.setDevId(MAC);
        f.getSleepDataManager().handleBlueSleepData(s);
        heart(f, 0, new K6_HeartStruct(d + 36000, 70));
        heart(f, 0, new K6_HeartStruct(d + 36600, 80));
        heart(f, 1, new K6_HeartStruct(d + 40000, 120));
        for (K6_DATA_TYPE_REAL_O2 o : new K6_DATA_TYPE_REAL_O2[]{new K6_DATA_TYPE_REAL_O2(d + 30000, 97, false),
                new K6_DATA_TYPE_REAL_O2(d + 30600, 95, false), new K6_DATA_TYPE_REAL_O2(0, 0, true)}) {
            if (!o.isEnd()) f.getBloodOxygenManager().handleBlueData(o);
        }
        for (K6_DATA_TYPE_REAL_BP b : new K6_DATA_TYPE_REAL_BP[]{new K6_DATA_TYPE_REAL_BP(d + 30000, 150, 95, false),
                new K6_DATA_TYPE_REAL_BP(d + 30600, 120, 80, false), new K6_DATA_TYPE_REAL_BP(0, 0, 0, true)}) {
            if (!b.isEnd()) f.getBloodPressureManager().handleBlueData(b);
        }
    }

    /** As the RCVD_Daily_Heart_k6 (type 0) and RCVD_Sport_Heart_k6 (type 1) listeners do. */
    private static void heart(DataManagerFactory f, int type, K6_HeartStruct h) {
        HeartData hrd = new HeartData();
        hrd.setType(type);
        hrd.setStartTime(h.getTime());
        hrd.setHeartNumber(h.getHeartNums());
        hrd.setUserId(SharedPreferenceUtils.getInstance().getUserId() + "");
        hrd.setDevId(SharedPreferenceUtils.getInstance().getBlueAddress());
        f.getHeartDataManager().handleBlueHeartData(hrd, 1);
    }

    private static String rows(String sql, String... args) {
        StringBuilder b = new StringBuilder();
        try (Cursor c = new HealthDbHelper(App.getInstance()).getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 ? "" : ",").append(c.getString(i));
                b.append(";");
            }
        }
        return b.toString();
    }

    @Test
    public void theDatabaseHoldsWhatTheWatchSyncs() {
        syncDay(f);
        long d = day();
        String dayName = TimeUtil.long2String(d * 1000, "yyyy-MM-dd");
        assertEquals("48,11760,48000,96,2880;", rows("SELECT COUNT(*), MAX(walk_steps), MAX(calories), MAX(distance), MAX(duration) FROM dev_sport WHERE dev_id = ?", MAC));
        assertEquals(d * 1000 + 3 * 1800000 + ",100;", rows("SELECT start_time, walk_steps FROM dev_sport WHERE start_time = ?", "" + (d * 1000 + 3 * 1800000)));
        assertEquals(dayName + ",11760,48000,96,2880;", rows("SELECT sport_day, walk_steps, calories, distance, duration FROM dev_day_sport"));
        assertEquals("0," + d + ",120,270,390,[{\"3\":30},{\"2\":120},{\"3\":240}];",
                rows("SELECT user_id, sleep_day, deep_time, light_time, sleep_time, sleep_detail FROM sleep"));
        assertEquals("0," + d * 1000 + ",150,2,80,70;1," + d * 1000 + ",120,1,120,120;",
                rows("SELECT type, start_time, avg_heart, count, max_heart, min_heart FROM heart_day ORDER BY type"));
        assertEquals((d + 30000) + ",97;" + (d + 30600) + ",95;", rows("SELECT time, o_value FROM blood_oxygen ORDER BY time"));
        assertEquals((d + 30000) + ",150,95;" + (d + 30600) + ",120,80;", rows("SELECT time, systolic, diastolic FROM blood_pressure ORDER BY time"));

        // RCVD_MIX_SPORT_DATA_k6: the DevMixSport the listener builds.
        SharedPreferenceUtils.getInstance().saveBindDeviceType(5);
        K6_Mix_sport_Struct kn = new K6_Mix_sport_Struct(d * 1000, d * 1000 + 1800000, 3, 110, 150, 200000, 3600, 4000, 12.5f, 0f);
        DevMixSport dm = new DevMixSport();
        dm.setUserId(SharedPreferenceUtils.getInstance().getUserId() + "");
        dm.setUploadTime(0);
        dm.setStartTime(kn.getStartTime());
        dm.setEndTime(kn.getEndTime());
        dm.setAvgHeart(kn.getAvgHr());
        dm.setCalorie(kn.getCalories());
        dm.setSportType(kn.getSport_type());
        dm.setDistance(kn.getDistance());
        dm.setCount(kn.getStep());
        long totalTime = (kn.getEndTime() - kn.getStartTime()) / 1000;
        dm.setTotalTime((int) totalTime);
        dm.setMaxHeart(kn.getMaxHr());
        dm.setMaxSpeed(kn.getMaxSpeed());
        dm.setDevId(SharedPreferenceUtils.getInstance().getBindDeviceType() + "");
        dm.setSpeed(kn.getAvgSpeed() > 0 ? kn.getAvgSpeed() : (kn.getDistance() * 1.0f) / totalTime);
        f.getGpsDataManager().handleBlueMixData(dm);
        assertEquals("5,3,1800,3600,4000,200000,110,150,12.5,2;",
                rows("SELECT dev_id, sport_type, total_time, distance, count, calorie, avg_heart, max_heart, max_speed, speed FROM mix_sport"));
    }

    @Test
    public void recordsSentAgainOrLateKeepTheTotalsRight() {
        int d = day();
        DevSportDataManager sport = f.getDevSportDataManager();
        sport.handleBlueDevSport(new K6_Sport(d + 3600, 30, 300, 3, 30));
        sport.handleBlueDevSport(new K6_Sport(d, 10, 100, 1, 10));           // an earlier slot arrives late
        sport.handleBlueDevSport(new K6_Sport(d, 15, 100, 1, 10));           // and is sent again, changed
        sport.handleBlueDevSport(new K6_Sport(d + 86400, 7, 70, 1, 5));      // today: another day
        List<?> slots = sport.getDayDetailList("0", d * 1000L, d * 1000L + 86400000, MAC);
        assertEquals(2, slots.size());
        assertEquals("15,100;45,400;", rows("SELECT walk_steps, calories FROM dev_sport WHERE start_time < ? ORDER BY start_time", "" + (d + 86400) * 1000L));
        DevDaySport total = (DevDaySport) sport.getData(DevDaySport.class, "0", TimeUtil.long2String(d * 1000L, "yyyy-MM-dd"), MAC);
        assertEquals(45, total.getWalkSteps());
        assertEquals(40, total.getDuration());
        assertEquals(2, sport.getDayDataList("0", d * 1000L, System.currentTimeMillis(), MAC).size());
        assertNull(sport.getData(DevDaySport.class, "0", "2001-01-01", MAC));
        assertEquals(0, sport.getDayDataList("0", d * 1000L, System.currentTimeMillis(), "other").size());

        // The same heart reading twice counts once.
        heart(f, 0, new K6_HeartStruct(d + 100, 60));
        heart(f, 0, new K6_HeartStruct(d + 100, 60));
        assertEquals("60,1;", rows("SELECT avg_heart, count FROM heart_day"));

        // Two sleep segments waking on one day read back as one day; a segment sent again replaces.
        for (int start : new int[]{d - 3600, d + 50000, d + 50000}) {
            SleepData s = new SleepData();
            s.setUserId("0");
            s.setDevId(MAC);
            s.setStartTime(start);
            s.setEndTime(start + 3600);
            s.setSleepDay(start + 3600);
            s.setDeepTime(20);
            s.setLightTime(40);
            s.setSleepTime(60);
            s.setSleepDetail("[{\"3\":40},{\"2\":20}]");
            f.getSleepDataManager().handleBlueSleepData(s);
        }
        List<SleepData> nights = f.getSleepDataManager().getDataList("0", MAC, new long[]{d, d + 86400});
        assertEquals(1, nights.size());
        assertEquals(d, nights.get(0).getSleepDay());
        assertEquals(120, nights.get(0).getSleepTime());
        assertEquals(80, nights.get(0).getLightTime());
        assertEquals("[{\"3\":40},{\"2\":20},{\"3\":40},{\"2\":20}]", nights.get(0).getSleepDetail());
    }
}
