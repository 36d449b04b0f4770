/*
 * Robolectric tests checking that records pushed by a StandInWatch pass through BlueToothService's
 * data listeners into the health SQLite tables. The tables are read back with raw SQL through
 * HealthDbHelper and through DataManagerFactory's managers. connect() sets both stored addresses
 * and the bound type, starts the service, waits for the link, then adds one counting listener per
 * key after the service's own. push() packs values by a layout string, sends the frame and waits
 * until the counter rises, so each assertion runs after the service's listener has stored that
 * frame. rows() renders a query as "a,b;c,d;" text for compact comparison.
 */
package cn.ralravik.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import ce.com.cenewbluesdk.proxy.BleFactory;
import ce.com.cenewbluesdk.proxy.K6BleDataResult;
import ce.com.cenewbluesdk.uitl.CEBlueSharedPreference;
import cn.ralravik.App;
import cn.ralravik.data.blue.blue_thread.BlueToothService;
import cn.ralravik.data.sql.HealthDbHelper;
import cn.ralravik.data.sql.entity.DevDaySport;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.watch.ShadowWatchSocket;
import standin.watch.StandInWatch;

/** What the stand-in watch syncs, through BlueToothService's listeners into the database. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWatchSocket.class)
public class HealthStorageTest {
    public static final String MAC = "11:22:33:44:55:66";
    private static final String[] KEYS = {"RCVD_SPORT_DATA_k6", "RCVD_SLEEP_DATA_k6", "RCVD_Daily_Heart_k6", "RCVD_Sport_Heart_k6",
            "RCVD_DATA_TYPE_REAL_O2", "RCVD_DATA_TYPE_REAL_BP", "RCVD_MIX_SPORT_DATA_k6"};
    private static StandInWatch watch;
    /**
     * A one-element array so the listener lambdas can increment a shared counter.
     */
    private static final int[] handled = new int[1];

    /** Yesterday 00:00 (s). */
    public static int day() {
        // The start of today in seconds, minus 86400.
        return (int) (TimeUtil.getNowLongDayStart() / 1000 - 86400);
    }

    /** The paired watch is in reach (both addresses set, as pairing sets them); the service starts and connects. */
    private static void connect() throws Exception {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter.getDefaultAdapter().enable();
        watch = new StandInWatch(MAC, "W", 5, "11:22:33:44:77:88");
        watch.attach();
        CEBlueSharedPreference.setBlueAddress(MAC);
        SharedPreferenceUtils.getInstance().setBlueAddress(MAC);
        SharedPreferenceUtils.getInstance().saveBindDeviceType(5);
        Robolectric.buildService(BlueToothService.class).create();
        waitFor(() -> BleFactory.getInstance().getK6Proxy().isConnectOK());
        // Registered after the service's own listeners, so called after them.
        for (String key : KEYS) {
            BleFactory.getInstance().getK6Proxy().getK6AnalysiDevManager().addBleDataResultListner(key, (K6BleDataResult<Object>) o -> {
                // Runs after the service's listener for the same key, so a rise means the record
                // has been handled.
                handled[0]++;
                return false;
            });
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The watch pushes one frame of records (layout: i int, s short, b byte per field); returns once the service handled it. */
    private static void push(int type, String layout, int... v) throws Exception {
        // Four bytes per value is the most any layout character needs.
        ByteBuffer b = ByteBuffer.allocate(v.length * 4);
        for (int i = 0; i < v.length; i++) {
            // The layout repeats: "ib" with 4 values gives int, byte, int, byte.
            char c = layout.charAt(i % layout.length());
            if (c == 'i') b.putInt(v[i]); else if (c == 's') b.putShort((short) v[i]); else b.put((byte) v[i]);
        }
        int before = handled[0];
        // Only the bytes written are sent; a byte-heavy layout leaves the rest of the buffer
        // unused.
        watch.push(type, Arrays.copyOf(b.array(), b.position()));
        waitFor(() -> handled[0] > before);
    }

    /**
     * The watch syncs yesterday: 48 half-hour records (slot i: 10(i+1) steps), a night of sleep
     * (types 1, 2, 3, 4 at 23:00, 23:30, 01:30, 05:30), daily and sport heart, O2 and BP readings
     * with an end marker, one workout.
     */
    public static void syncDay() throws Exception {
        connect();
        int d = day();
        int[] sport = new int[48 * 5];
        for (int i = 0; i < 48; i++) {
            // Fields per slot are start, steps, calories, distance and duration; slot i carries
            // 10(i+1) steps.
            System.arraycopy(new int[]{d + i * 1800, 10 * (i + 1), 1000, 2, 60}, 0, sport, i * 5, 5);
        }
        push(0x06, "i", sport);
        // Sleep types 1, 2, 3, 4 starting 23:00 the night before; type 4 closes the last segment.
        push(0x07, "ib", d - 3600, 1, d - 1800, 2, d + 5400, 3, d + 19800, 4);
        push(0x08, "ib", d + 36000, 70, d + 36600, 80);
        push(0x09, "ib", d + 40000, 120);
        // Each O2 record is time, value and a flag; the zero record with flag 1 ends the batch and
        // adds no row.
        push(0x0B, "ibb", d + 30000, 97, 0, d + 30600, 95, 0, 0, 0, 1);
        // Blood-pressure records add a diastolic byte before the flag.
        push(0x0C, "ibbb", d + 30000, 150, 95, 0, d + 30600, 120, 80, 0, 0, 0, 0, 1);
        // Workout fields: start, end, type 3, heart 110 and 150, calories 200000, distance 3600,
        // count 4000, then shorts 1250 and 0.
        push(0x0E, "iibbbiiiss", d, d + 1800, 3, 110, 150, 200000, 3600, 4000, 1250, 0);
    }

    private static String rows(String sql, String... args) {
        StringBuilder b = new StringBuilder();
        // A new helper and database for each call; try-with-resources closes both the cursor and
        // the database.
        try (SQLiteDatabase db = new HealthDbHelper(App.getInstance()).getReadableDatabase(); Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) b.append(i == 0 ? "" : ",").append(c.getString(i));
                b.append(";");
            }
        }
        return b.toString();
    }

    @Test
    public void theDatabaseHoldsWhatTheWatchSyncs() throws Exception {
        syncDay();
        long d = day();
        String dayName = TimeUtil.long2String(d * 1000, "yyyy-MM-dd");
        // Rows hold the day's totals so far: MAX(walk_steps) 11760 is 10·(1+…+48), with calories
        // 48·1000, distance 48·2 and duration 48·60.
        assertEquals("48,11760,48000,96,2880;", rows("SELECT COUNT(*), MAX(walk_steps), MAX(calories), MAX(distance), MAX(duration) FROM dev_sport WHERE dev_id = ?", MAC));
        // Slot 3 holds 10+20+30+40 = 100, the running total.
        assertEquals("100;", rows("SELECT walk_steps FROM dev_sport WHERE start_time = ?", "" + (d * 1000 + 3 * 1800000)));
        assertEquals(dayName + ",11760,48000,96,2880;", rows("SELECT sport_day, walk_steps, calories, distance, duration FROM dev_day_sport"));
        // processSleepData: light 30 + 240, deep 120, 390 in all, a day of its wake-up.
        assertEquals("0," + d + ",120,270,390,[{\"3\":30},{\"2\":120},{\"3\":240}];",
                rows("SELECT user_id, sleep_day, deep_time, light_time, sleep_time, sleep_detail FROM sleep"));
        // avg_heart holds the sum of the readings: 70+80 = 150 over count 2 for type 0, and 120
        // once for type 1.
        assertEquals("0," + d * 1000 + ",150,2,80,70;1," + d * 1000 + ",120,1,120,120;",
                rows("SELECT type, start_time, avg_heart, count, max_heart, min_heart FROM heart_day ORDER BY type"));
        assertEquals((d + 30000) + ",97;" + (d + 30600) + ",95;", rows("SELECT time, o_value FROM blood_oxygen ORDER BY time"));
        assertEquals((d + 30000) + ",150,95;" + (d + 30600) + ",120,80;", rows("SELECT time, systolic, diastolic FROM blood_pressure ORDER BY time"));
        // dev_id reads 5, the number connect saves as bound type; total_time is end minus start,
        // 1800; max_speed is 1250/100 = 12.5; speed 2 is distance 3600 over 1800.
        assertEquals("5,3,1800,3600,4000,200000,110,150,12.5,2;",
                rows("SELECT dev_id, sport_type, total_time, distance, count, calorie, avg_heart, max_heart, max_speed, speed FROM mix_sport"));
    }

    @Test
    public void recordsSentAgainOrLateKeepTheTotalsRight() throws Exception {
        connect();
        int d = day();
        push(0x06, "i", d + 3600, 30, 300, 3, 30);
        push(0x06, "i", d, 10, 100, 1, 10);           // an earlier slot arrives late
        push(0x06, "i", d, 15, 100, 1, 10);           // and is sent again, changed
        push(0x06, "i", d + 86400, 7, 70, 1, 5);      // today: another day
        // Totals are recomputed in time order: slot d ends at 15 steps and 100 calories after the
        // resend, and the later slot at 30+15 = 45 and 300+100 = 400; the bound leaves out today's
        // record.
        assertEquals("15,100;45,400;", rows("SELECT walk_steps, calories FROM dev_sport WHERE start_time < ? ORDER BY start_time", "" + (d + 86400) * 1000L));
        DataManagerFactory f = DataManagerFactory.getInstance();
        DevDaySport total = (DevDaySport) f.getDevSportDataManager().getData(DevDaySport.class, "0", TimeUtil.long2String(d * 1000L, "yyyy-MM-dd"), MAC);
        // The day total is the last running total, 45.
        assertEquals(45, total.getWalkSteps());

        // The same heart reading twice counts once.
        push(0x08, "ib", d + 100, 60);
        push(0x08, "ib", d + 100, 60);
        // avg_heart 60 with count 1: the repeat is not added.
        assertEquals("60,1;", rows("SELECT avg_heart, count FROM heart_day"));

        // Two nights waking on one day read back as one day; a night sent again replaces.
        for (int start : new int[]{d - 3600, d + 50000, d + 50000}) {
            // Each night is type 1 for 40 minutes, type 2 for 20, then type 4 ends it; the second
            // start is sent twice.
            push(0x07, "ib", start, 1, start + 2400, 2, start + 3600, 4);
        }
        List<SleepData> nights = f.getSleepDataManager().getDataList("0", MAC, new long[]{d, d + 86400});
        // Both nights wake on day d, at d and at d+53600, so the range returns one day.
        assertEquals(1, nights.size());
        // Two 60-minute nights give 120, so the resent night replaced its copy rather than adding
        // to it.
        assertEquals(120, nights.get(0).getSleepTime());
        // The details of both nights are joined in order, each light 40 then deep 20.
        assertEquals("[{\"3\":40},{\"2\":20},{\"3\":40},{\"2\":20}]", nights.get(0).getSleepDetail());
    }
}
