/*
 * Robolectric tests of BarChartUtils, which fills an MPAndroidChart BarChart from stored health
 * records for a data type and a time range. Each test stores the synced day first, then builds
 * charts, reads bars by x value, and checks labels by drawing onto a Canvas that records text.
 * Taps and direct refreshContent calls drive the marker view, whose text fields show a value with
 * its unit and a time. Reload methods are called after new records are stored, and their results
 * are compared with freshly built charts.
 */
package cn.ralravik.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import ce.com.cenewbluesdk.entity.k6.K6_Sport;
import cn.ralravik.App;
import cn.ralravik.HomeHistory.HistoryDataActivity.DataType;
import cn.ralravik.data.manager.DataManagerFactory;
import cn.ralravik.data.manager.HealthStorageTest;
import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.TimeEnum;
import cn.ralravik.util.TimeUtil;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lt.watch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.watch.ShadowWatchSocket;

/** The history charts read back what the watch synced (HealthStorageTest.syncDay: yesterday). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWatchSocket.class)
public class BarChartUtilsTest {
    /**
     * Walk steps seen by the listener, in call order, across the charts of one test.
     */
    private final List<Integer> sent = new ArrayList<>();
    /**
     * Every string the chart draws through the recording Canvas in draw.
     */
    private final List<String> drawn = new ArrayList<>();
    // The listener reads the record when it is sent, before the chart turns it into the slot's increments.
    private final BarChartUtils.DataListener<DevSport> listener = d -> sent.add(d.getWalkSteps());
    /**
     * Taken as the x of today's bar in the week charts below; yesterday's bar is at week - 1.
     */
    private final int week = TimeEnum.DAY.time2Position(TimeEnum.START_DATE);

    @Before
    public void setUp() throws Exception {
        // Stores yesterday's records before each test, which every expected value below depends
        // on.
        HealthStorageTest.syncDay();
    }

    /**
     * The layout gives the chart a 1080x600 size, so drawing and taps have real coordinates; the
     * BarChartUtils constructor fills the chart as a side effect.
     */
    private BarChart chart(DataType type, TimeEnum time, BarChartUtils.DataListener<DevSport> l) {
        BarChart chart = new BarChart(App.getInstance());
        chart.layout(0, 0, 1080, 600);
        new BarChartUtils(chart, App.getInstance(), type, time, l);
        return chart;
    }

    /**
     * Looks bars up by x rather than by index, because the entry order need not follow x; throws
     * when no entry has that x.
     */
    private static float bar(BarChart chart, int x) {
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            if (e.getX() == x) return e.getY();
        }
        throw new AssertionError("no bar " + x);
    }

    private void draw(BarChart chart) {
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
    }

    /**
     * Down and up 50 ms apart at mid-height count as a tap on the column under x.
     */
    private static void tap(BarChart chart, float x) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 300, 0));
    }

    @Test
    public void dayWeekAndMonthShowTheStoredValuesInTheirBars() {
        BarChart day = chart(DataType.STEP, TimeEnum.DAY, listener);
        // Nothing synced today: no bars, a blank record for the listener.
        assertNull(day.getData());
        assertEquals(0, (int) sent.get(0));
        BarChartUtils utils = new BarChartUtils(day, App.getInstance(), DataType.STEP, TimeEnum.DAY, listener);
        // Yesterday holds 10 * (k + 1) steps in half-hour slot k: 10 at slot 0, 480 at slot 47,
        // and the listener total is 10 * (1 + ... + 48) = 11760.
        utils.reloadDayData(HealthStorageTest.day() * 1000L);
        assertEquals(49, day.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(10, bar(day, 0), 0);
        assertEquals(480, bar(day, 47), 0);
        assertEquals(11760, (int) sent.get(sent.size() - 1));
        draw(day);
        // The axis labels include 20:00 and 23:00 but not 00:00.
        assertTrue(drawn.toString(), drawn.contains("23:00") && drawn.contains("20:00") && !drawn.contains("00:00"));

        // A tap shows the bar's value with its unit and its half hour.
        tap(day, 900);
        draw(day);
        TextView value = day.getMarker().findViewById(R.id.tvContent);
        TextView time = day.getMarker().findViewById(R.id.tvContent_time);
        int slot = java.util.Arrays.asList(TimeEnum.xData).indexOf(time.getText().toString());
        assertTrue(time.getText().toString(), slot > 36);
        assertEquals(10 * (slot + 1) + "steps", value.getText().toString());

        BarChart weekChart = chart(DataType.STEP, TimeEnum.WEEK, null);
        assertEquals(week + 1, weekChart.getData().getDataSetByIndex(0).getEntryCount());
        // The week chart puts yesterday's 11760 in one bar, labelled with its MM/dd date.
        assertEquals(11760, bar(weekChart, week - 1), 0);
        assertEquals(TimeUtil.long2String(HealthStorageTest.day() * 1000L, "MM/dd"),
                weekChart.getXAxis().getValueFormatter().getFormattedValue(week - 1, weekChart.getXAxis()));

        BarChart month = chart(DataType.DISTANCE, TimeEnum.MONTH, null);
        // Month charts count weeks back from the start date, so yesterday's week sits at this
        // difference of week positions.
        int weekBar = TimeEnum.WEEK.time2Position(TimeEnum.START_DATE) - TimeEnum.WEEK.time2Position(HealthStorageTest.day() * 1000L);
        assertEquals(96, bar(month, weekBar), 0);

        BarChart sleep = chart(DataType.SLEEP, TimeEnum.WEEK, null);
        assertEquals(390, bar(sleep, week - 1), 0);

        BarChart heart = new BarChart(App.getInstance());
        BarChartUtils heartUtils = new BarChartUtils(heart, App.getInstance(), DataType.Heart, TimeEnum.WEEK, null);
        // The heart chart gets no layout and no data from the constructor alone, so it is filled
        // by reloadHeartData.
        heartUtils.reloadHeartData();
        assertEquals(75, bar(heart, week - 1), 0);
        heartUtils.setTimeType(TimeEnum.MONTH);
        heartUtils.reloadHeartData();
        assertEquals(75, bar(heart, weekBar), 0);
        // A week with readings that later ones follow shows its average too (70 and 90 two weeks before yesterday).
        for (int bpm : new int[]{70, 90}) {
            HeartData h = new HeartData();
            // The bpm is added to the start time so the two readings have distinct times; 14 days
            // back is two week bars earlier, and its bar is their average, (70 + 90) / 2 = 80.
            h.setStartTime(HealthStorageTest.day() - 14 * 86400 + bpm);
            h.setHeartNumber(bpm);
            h.setUserId(SharedPreferenceUtils.getInstance().getUserId() + "");
            h.setDevId(HealthStorageTest.MAC);
            DataManagerFactory.getInstance().getHeartDataManager().handleBlueHeartData(h, 1);
        }
        heartUtils.reloadHeartData();
        assertEquals(80, bar(heart, weekBar - 2), 0);
        assertEquals(75, bar(heart, weekBar), 0);
    }

    @Test
    public void reloadsFollowNewRecordsAndMarkersGiveEachTypeItsUnit() {
        BarChart chart = chart(DataType.CALORIE, TimeEnum.WEEK, null);
        BarChartUtils utils = new BarChartUtils(chart, App.getInstance(), DataType.CALORIE, TimeEnum.WEEK, null);
        int today = (int) (TimeUtil.getNowLongDayStart() / 1000);
        // Today's record gives 2500 calories, 5 walk steps and 4 metres of distance.
        DataManagerFactory.getInstance().getDevSportDataManager().handleBlueDevSport(new K6_Sport(today, 5, 2500, 4, 120));
        utils.reloadData();
        assertEquals(2500, bar(chart, week), 0);
        assertEquals(48000, bar(chart, week - 1), 0);

        // Markers: calories in kcal, durations in minutes, distance in metres, and a bare value without extra data.
        MyMarkerView marker = (MyMarkerView) chart.getMarker();
        TextView value = marker.findViewById(R.id.tvContent);
        TextView time = marker.findViewById(R.id.tvContent_time);
        marker.refreshContent(chart.getData().getDataSetByIndex(0).getEntryForIndex(week), null);
        // Calories are shown divided by 1000, so 2500 reads "2.5kcal", with the bar's date.
        assertEquals("2.5kcal", value.getText().toString());
        assertEquals(TimeUtil.long2String(TimeUtil.getNowLongDayStart(), "MM/dd"), time.getText().toString());
        // An entry built without extra data shows only its number, with no unit.
        marker.refreshContent(new BarEntry(3, 0), null);
        assertEquals("0", value.getText().toString());
        // Switching the type and reloading fills the same chart with durations; yesterday's bar
        // reads as 48 minutes.
        utils.setDataType(DataType.DURATION);
        utils.reloadData();
        ((MyMarkerView) chart.getMarker()).refreshContent(chart.getData().getDataSetByIndex(0).getEntryForIndex(week - 1), null);
        assertEquals("48min", ((TextView) chart.getMarker().findViewById(R.id.tvContent)).getText().toString());

        // A cached month view's reload gives its newest bar this week's sum, durations too, as a fresh build does
        // (records on the 1st of the month and on this week's Monday).
        for (long d : new long[]{TimeEnum.MONTH.getTimeStart(0), TimeEnum.WEEK.getTimeStart(0)}) {
            DataManagerFactory.getInstance().getDevSportDataManager().handleBlueDevSport(new K6_Sport((int) (d / 1000), 7, 300, 9, 600));
        }
        int lastWeek = TimeEnum.WEEK.time2Position(TimeEnum.START_DATE);
        for (DataType type : new DataType[]{DataType.STEP, DataType.DURATION}) {
            BarChart month = new BarChart(App.getInstance());
            BarChartUtils monthUtils = new BarChartUtils(month, App.getInstance(), type, TimeEnum.MONTH, null);
            float built = bar(month, lastWeek);
            monthUtils.reloadData();
            assertEquals(type.name(), built, bar(month, lastWeek), 0);
        }

        // Today's day chart runs up to the current half hour.
        BarChart day = chart(DataType.DISTANCE, TimeEnum.DAY, listener);
        // Today's chart has one bar per half hour up to now, slots + 1 in all; its first bar holds
        // today's 4 metres and the listener gets today's 5 steps.
        int slots = TimeEnum.HOUR.time2Position(TimeUtil.getNowLongDayStart());
        assertEquals(slots + 1, day.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(4, bar(day, 0), 0);
        assertEquals(5, (int) sent.get(0));
        ((MyMarkerView) day.getMarker()).refreshContent(day.getData().getDataSetByIndex(0).getEntryForIndex(0), null);
        assertEquals("4m", ((TextView) day.getMarker().findViewById(R.id.tvContent)).getText().toString());
        assertEquals("00:00", ((TextView) day.getMarker().findViewById(R.id.tvContent_time)).getText().toString());
    }
}
