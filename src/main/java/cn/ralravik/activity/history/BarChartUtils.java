/*
 * Draws activity history for one user and one bound device as a single MPAndroidChart bar chart,
 * with day, week and month views. The constructor sets up the chart and loads data straight away.
 * reloadData then picks a builder by time range; each builder reads records through the data
 * manager, fills missing slots with zero records, turns each slot into a BarEntry and passes the
 * list to setData. setData creates or updates the one data set and applies the marker and scale.
 * Day, week and month lists are kept in an in-memory LRU cache keyed by range and data type, so
 * later reloads can rebuild only the newest bar. Heart rate uses its own reload path, and the
 * class also serves as the X-axis formatter that turns bar indices back into time labels.
 */
package cn.ralravik.activity.history;

import android.content.Context;
import android.graphics.Color;

import androidx.collection.LruCache;

import cn.ralravik.App;
import cn.ralravik.HomeHistory.HistoryDataActivity.DataType;
import cn.ralravik.data.manager.DataManagerFactory;
import cn.ralravik.data.sql.entity.BaseData;
import cn.ralravik.data.sql.entity.DevDaySport;
import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.data.sql.entity.HeartDayData;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.entity.BarExtraData;
import cn.ralravik.util.L;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.TimeEnum;
import cn.ralravik.util.TimeUtil;
import cn.ralravik.util.UnitUtil;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lt.watch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the X-axis formatter in initBarChart, so labels follow whatever timeType holds
 * when the axis is drawn, not the value it had at construction.
 */
public class BarChartUtils implements IAxisValueFormatter {
    private final BarChart mChart;
    private final Context context;
    /**
     * Size of the last entry list passed to setData; getDataCount returns it.
     */
    private int dataCount;
    private int chartWidth = 0;
    /**
     * Number of half-hour slots for the shown day: today's slot position for today, or 48 for any
     * earlier day. Both reloadDayData and setDayData reset it before building.
     */
    private int dayCount = 24 * 2;  //统计完整一天,48个数据点

    private DataType dataType;
    private TimeEnum timeType;
    private DataListener mDataListener;
    /**
     * Keys are "<dayStartMillis>:day:<type>", "week:<type>" and "month:<type>". The values are the
     * entry lists that were last drawn, and reloadData edits the week and month lists in place
     * before storing them again.
     */
    private LruCache<String, ArrayList<BarEntry>> dataCache;    //内存缓存
    /**
     * Latest detail record of the most recently loaded day. It stays a blank DevSport when no day
     * with data has been loaded.
     */
    private DevSport currentSport;
    private String mac;
    /**
     * Replaced on every day load and then padded in place with zero records, so after setDayData
     * its indices line up with the bar indices.
     */
    private List<DevSport> detailList; //当日详细数据      30min记录一次的详细数据用于MPcharts统计更新
    /**
     * Replaced on each week or month load. The month merge removes entries from it, and the week
     * alignment inserts entries into it.
     */
    private List<DevDaySport> dayList;

    /**
     * Daily heart records for the heart views, padded or trimmed in place the same way as dayList.
     */
    private List<HeartDayData> mHeartDayDataList = new ArrayList<>();

    /**
     * Receives the newest DevSport of a loaded day, or an empty DevSport when the day has nothing
     * to show. Fields and setters use the raw type, so the parameter is not checked.
     */
    public interface DataListener<T> {
        void sendData(T data);
    }

    /**
     * The listener and device address must be set before init runs, because init loads data at
     * once. That load filters by mac and may call the listener.
     */
    public BarChartUtils(BarChart mChart, Context ctx, DataType dt, TimeEnum tt, DataListener dataListener) {
        this.mChart = mChart;
        this.context = ctx;
        this.dataType = dt;
        this.timeType = tt;

        // totalMemory is the heap currently allocated, in bytes. androidx LruCache counts each
        // entry as size one by default, so this bound caps the number of cached lists rather than
        // their bytes.
        int maxCacheSize = (int) Runtime.getRuntime().totalMemory();
        dataCache = new LruCache<>(maxCacheSize / 5);
        currentSport = new DevSport();

        setDataListener(dataListener);
        // Bound device address. It filters every sport query in this class.
        mac = SharedPreferenceUtils.getInstance().getBlueAddress();
        // Chart setup, then an immediate load for the current range and type.
        init();
    }

    private void initData() {

    }

    /**
     * One-time appearance setup. Y scaling and pinch zoom are turned off and dragging stays on; X
     * scaling is turned off later in setData, once the minimum scale is fixed.
     */
    private void initBarChart() {

        // 没有缩放
        mChart.setScaleYEnabled(false);
        // 是否绘制背景颜色
        mChart.setDrawGridBackground(false);
        // 设置是否可以触摸
        mChart.setTouchEnabled(true);
        // 设置是否可以拖拽
        mChart.setDragEnabled(true);
        mChart.setFitBars(true);
        // setPivotX is the Android View transform pivot, not a chart property.
        mChart.setPivotX(1.5f);

        mChart.setPinchZoom(false);

        /**自定义绘制效果*/
        //设置背景颜色
        mChart.setBackgroundColor(Color.parseColor("#01000000"));
        //是否绘制背景颜色(false表示透明), 默认是false
        mChart.setDrawGridBackground(false);
        //设置X轴 柱形是否绘制阴影, 默认是false
        mChart.setDrawBarShadow(false);

        // The legend is turned on again further down with an EMPTY form, and the data set label is
        // "", so no legend symbol or text is drawn.
        mChart.getLegend().setEnabled(false);

        //设置右侧是否有Y轴, 默认是true
        mChart.getAxisRight().setEnabled(false);

        // 设置边框颜色
        mChart.setBorderColor(Color.parseColor("#00000000"));

        /**阴影*/
        //设置X轴 柱形是否绘制背景阴影, 默认是false
        mChart.setDrawBarShadow(false);
        //设置边框是否绘制, 默认false
        mChart.setDrawBorders(false);
        //隐藏描述文字
        mChart.getDescription().setEnabled(false);

        Legend mLegend = mChart.getLegend(); // 设置比例图标示


        mLegend.setForm(Legend.LegendForm.EMPTY);// 样式
        mLegend.setEnabled(true);


        //X轴的相关设置
        XAxis xAxis = mChart.getXAxis();
        // Sets the X-axis labels below the bars, styled to match the left axis text.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(App.getInstance().getResources().getColor(R.color.white2));
        xAxis.setAxisLineColor(0x66FFFFFF);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps labels on whole indices, which matches the integer x of every
        // bar and the int cast in getFormattedValue.
        xAxis.setGranularity(1f);
        // A label-count hint: 12 labels spread over 48 day slots puts roughly one label on every
        // fourth slot. reloadData and the other reload methods set it again.
        xAxis.setLabelCount(timeType == TimeEnum.DAY ? 12 : 8);
        xAxis.setValueFormatter(this);

        //Y轴的相关设置（左侧）
        YAxis leftYAxis = mChart.getAxisLeft();
        // Whole-number steps for the left axis values.
        leftYAxis.setGranularity(1f);
        leftYAxis.setTextColor(App.getInstance().getResources().getColor(R.color.white2));
        leftYAxis.setAxisLineColor(0x00FFFFFF);
        leftYAxis.setGridColor(0x66FFFFFF);
        leftYAxis.setDrawGridLines(true);
        // The axis starts at zero with no space below it. spaceTop 30 leaves 30 percent headroom
        // above the tallest bar, so the marker has room.
        leftYAxis.setSpaceBottom(0);
        leftYAxis.setSpaceTop(30);
        leftYAxis.setAxisMinimum(0);

    }

    /**
     * width is the bar width in x units. Day slots use 1 so the half-hour bars touch; week and
     * month use 0.44, which leaves gaps between bars.
     */
    private void setData(ArrayList<BarEntry> yVals1, float width) {

        // Recorded for getDataCount before any chart changes.
        dataCount = yVals1.size();

        // The minimum X scale sets how many bars fit in the viewport: about 12 for a day and 7
        // otherwise. For example, 48 day entries give 4.0, so a quarter of the day is visible. The
        // week/month branch uses integer division, so 30 entries give 4 rather than 4.28.
        mChart.setScaleMinima((timeType == TimeEnum.DAY ? yVals1.size() * 1.0f / 12.0f : yVals1.size() / 7), 0f);
        // Early in the day, fewer than 10 slots would give a ratio below 1 (9 / 12 = 0.75), so a
        // fixed 1.2 replaces it.
        if (timeType == TimeEnum.DAY && yVals1.size() < 10)
            mChart.setScaleMinima(1.2f, 0f);

        // With the scale floor fixed, the user cannot zoom on X, only drag.
        mChart.setScaleXEnabled(false);
        if (timeType == TimeEnum.DAY) {
            // Each marker gets the unit of one bar (hour slots, days or weeks) and an index count.
            // The day view passes the size; week and month pass the last index.
            MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view2, TimeEnum.HOUR, yVals1.size());
            // Set the marker to the chart
            mChart.setMarker(mv);
        } else if (timeType == TimeEnum.WEEK) {
            MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view2, TimeEnum.DAY, yVals1.size()-1);
            // Set the marker to the chart
            mChart.setMarker(mv);
        } else {
            MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view2, TimeEnum.WEEK, yVals1.size()-1);
            // Set the marker to the chart
            mChart.setMarker(mv);
        }

        // create a dataset and give it a type
        // y轴的数据集合
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            ((BarDataSet) mChart.getData().getDataSetByIndex(0)).setValues(yVals1);
            (mChart.getData()).setBarWidth(width);
            (mChart.getData()).notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // First load for this chart: one white data set with values hidden and a green
            // highlight for the selected bar.
            BarDataSet barDataSet = new BarDataSet(yVals1, "");
            barDataSet.setColors(new int[]{Color.parseColor("#ffffff")});
            barDataSet.setHighLightColor(Color.rgb(96, 191, 80));    //设置选中数据颜色
            barDataSet.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            // create a data object with the datasets
            BarData data = new BarData(dataSets);

            // set data
            //设置 数据显示大小
            data.setValueTextSize(10f);
            data.setBarWidth(width);
            L.e("rd95", "data.width: = " + data.getBarWidth());
            // setData on the chart replaces any data set to null by an earlier empty load.
            mChart.setData(data);
        }
        mChart.invalidate();
        // Scrolls to the right end so the newest bar, at the highest index, is in view.
        mChart.moveViewToX(yVals1.size());

    }

    /**
     * time is a day start in milliseconds. The day's half-hour detail records are loaded, each
     * slot is aligned to its record or a zero record, and the stored running totals become
     * per-slot increments.
     */
    private void setDayData(final long time) {
        String userId = "" + SharedPreferenceUtils.getInstance().getUserId();
        detailList = DataManagerFactory.getInstance().getDevSportDataManager().getDayDetailList(userId, time, time + 24 * 3600 * 1000, mac);
        // Sleep has no half-hour view here, so it is handled like an empty day. The chart is
        // cleared and listeners get an empty DevSport, so they can reset their figures.
        if (detailList.isEmpty() || detailList.size() == 0 || dataType == DataType.SLEEP) { //当天无数据
            mChart.setData(null);
            if (mDataListener != null) {
                //当天无数据,上传默认数据
                mDataListener.sendData(new DevSport());
                return;
            }
            return;
        }

        if (mDataListener != null) {
            //默认将最新的一条数据传出
            mDataListener.sendData(detailList.get(detailList.size() - 1));
        }
        // The listener and currentSport receive the same record object that the loop below
        // rewrites in place to per-slot increments when its slot index is reached.
        currentSport = detailList.get(detailList.size() - 1);

        // For today the slot count comes from TimeEnum.HOUR.time2Position. Any other day shows all
        // 48 slots, and since the loop is inclusive it makes 49 entries, indices 0 to 48.
        int xCount = TimeEnum.HOUR.time2Position(TimeUtil.getNowDateDayStart().getTime());
        if (time != TimeUtil.getNowDateDayStart().getTime())
            xCount = 48;

        dayCount = xCount;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        //将数据库没有一存在的数据补齐
        DevSport syncSport;
        int mDuration = 0;
        int mDistance = 0;
        int mWalkSteps = 0;
        int mCalories = 0;

        // Slot i begins at time plus i half-hours, so slot 3 of a day starting at T begins at T +
        // 5,400,000 ms.
        for (int i = 0; i < xCount + 1; i++) {

            // Once the stored records run out, a blank DevSport is appended so get(i) stays in
            // range.
            if (i == detailList.size()) {
                detailList.add(new DevSport());
            }

            syncSport = detailList.get(i);

            // A record fills slot i only if its start equals the slot start exactly. Otherwise a
            // zero record is inserted at i, which shifts the unmatched record to i + 1, where it
            // is tested against the next slot.
            if (time + i * 30 * 60 * 1000 != syncSport.getStartSecs()) {
                //不相等时,t填充一条数据
                detailList.add(i, new DevSport(time + i * 1000 * 60 * 30, userId, 0, 0, 0, 0, 0, 0, mac));
            } else {
                // 数据库中为累计值,换算为每个时间段的增量
                int rawWalkSteps = syncSport.getWalkSteps();
                syncSport.setWalkSteps(rawWalkSteps - mWalkSteps);
                int rawCalories = syncSport.getCalories();
                syncSport.setCalories(rawCalories - mCalories);
                // Distance goes through UnitUtil.getDistancem before differencing and is stored
                // back converted, so distance bars use that converted unit.
                int rawDistance = (int) UnitUtil.getDistancem(syncSport.getDistance());
                syncSport.setDistance(rawDistance - mDistance);
                int rawDuration = syncSport.getDuration();
                syncSport.setDuration(rawDuration - mDuration);

                // The running totals take the raw values read before the record was overwritten,
                // not the increments just stored.
                mWalkSteps = rawWalkSteps;
                mCalories = rawCalories;
                mDistance = rawDistance;
                mDuration = rawDuration;
            }

            if (i <= xCount) {

                if (dataType == DataType.CALORIE) {

                    // Each bar carries the slot's duration in BarExtraData for the marker. A data
                    // type outside these four adds no entry, which leaves the list empty.
                    yVals1.add(new BarEntry(i, detailList.get(i).getCalories(), new BarExtraData(detailList.get(i).getDuration(), dataType)));

                } else if (dataType == DataType.STEP) {
                    yVals1.add(new BarEntry(i, detailList.get(i).getWalkSteps(), new BarExtraData(detailList.get(i).getDuration(), dataType)));

                } else if (dataType == DataType.DISTANCE) {
                    yVals1.add(new BarEntry(i, detailList.get(i).getDistance(), new BarExtraData(detailList.get(i).getDuration(), dataType)));

                } else if (dataType == DataType.DURATION) {
                    yVals1.add(new BarEntry(i, detailList.get(i).getDuration(), new BarExtraData(detailList.get(i).getDuration(), dataType)));

                }
            }

        }

        L.e("rd95", "setDayData:yVals1 size =  " + yVals1.size());

        // Bar width 1 keeps adjacent half-hour bars touching. The list is then cached under the
        // day key that reloadDayData checks.
        setData(yVals1, 1);
        dataCache.put(time + ":day:" + dataType, yVals1);

    }

    /**
     * One bar per week from TimeEnum.START_DATE up to now. Bar i covers the week xCount - i weeks
     * back, so the last index is the current week, whose bar reloadData later rebuilds from the
     * cache.
     */
    private void setMonthsData() {
        String userId = "" + SharedPreferenceUtils.getInstance().getUserId();

        int xCount = TimeEnum.WEEK.time2Position(TimeEnum.START_DATE);
        int position = TimeEnum.WEEK.time2Position(TimeUtil.now());

        // Daily records over the whole history. The merge below expects them in ascending day
        // order.
        dayList = DataManagerFactory.getInstance().getDevSportDataManager().getDayDataList(userId, TimeEnum.START_DATE, System.currentTimeMillis(), mac);
        // Sleep takes its own weekly summing path. Any other type with no daily records clears the
        // chart.
        if (dayList.isEmpty() || dayList.size() == 0 || dataType == DataType.SLEEP) { //当月无数据

            if (dataType == DataType.SLEEP) {
                // The sleep query takes its range in seconds, hence the division of both
                // millisecond bounds by 1000.
                List<? extends BaseData> sleepDataList = DataManagerFactory.getInstance().getSleepDataManager().getDataList(userId, mac, new long[]{TimeEnum.START_DATE / 1000, System.currentTimeMillis() / 1000});

                if (sleepDataList.isEmpty() || sleepDataList.size() == 0) { //当月无数据
                    mChart.setData(null);
                    return;
                }

                ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

                // Weekly sleep totals are built with a merge walk over the ascending list.
                for (int i = 0; i < xCount + 1; i++) {

                    // The list can become empty through the removals below. From then on, each
                    // remaining week gets a zero bar.
                    if (sleepDataList.size() == 0) {
                        yVals2.add(new BarEntry(i, 0));
                        continue;
                    }

                    // Week bounds in seconds to match getSleepDay. Subtracting one makes the end
                    // inclusive.
                    long time = TimeEnum.WEEK.getTimeStart(xCount - i) / 1000;
                    long timeEnd = TimeEnum.WEEK.getTimeEnd(xCount - i) / 1000 - 1;
                    int count = 0;
                    SleepData sumData = new SleepData();
                    for (int j = 0; j < sleepDataList.size(); j++) {

                        // Each record belongs to the week it falls in, compared by its sleep day.
                        long timeTemp = ((SleepData) sleepDataList.get(j)).getSleepDay();

                        // The first record past the week closes the bar with the total so far; if
                        // none fell inside, that bar is zero. The record itself stays for the next
                        // week.
                        if (timeTemp > timeEnd) {
                            sumData.setSleepTime(count);
                            if (i <= xCount)
                                yVals2.add(new BarEntry(i, sumData.getSleepTime(), new BarExtraData(sumData.getSleepTime(), dataType)));
                            break;
                        } else if (timeTemp < time) {
                            // Records before the week are removed so later weeks do not scan them
                            // again. A week whose removals empty the list, without any record in
                            // range, adds no entry.
                            sleepDataList.remove(j);
                            j--;
                        } else {
                            count += ((SleepData) sleepDataList.get(j)).getSleepTime();
                            // The list's last record also closes the bar, since no later record
                            // will trigger the branch above.
                            if (j == sleepDataList.size() - 1) {
                                sumData.setSleepTime(count);
                                if (i <= xCount)
                                    yVals2.add(new BarEntry(i, sumData.getSleepTime(), new BarExtraData(sumData.getSleepTime(), dataType)));
                            }
                        }


                    }
                }

                // Sleep week bars use the narrow 0.44 width and are not cached.
                setData(yVals2, 0.44f);
                return;
            } else {
                mChart.setData(null);
                return;
            }
        }

        // The same merge walk as for sleep, but days are parsed from yyyy-MM-dd strings and four
        // totals are summed for each week.
        DevDaySport mDetal;
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        //将数据库没有一存在的数据补齐
        for (int i = 0; i < xCount + 1; i++) {
            // Reached only after removals empty dayList, because an empty list returned earlier.
            // Every week left then gets a zero bar.
            if (dayList.size() == 0) {
                if (dataType == DataType.CALORIE) {
                    yVals1.add(new BarEntry(i, 0));
                } else if (dataType == DataType.STEP) {
                    yVals1.add(new BarEntry(i, 0));
                } else if (dataType == DataType.DISTANCE) {
                    yVals1.add(new BarEntry(i, 0));
                } else if (dataType == DataType.DURATION) {
                    yVals1.add(new BarEntry(i, 0));
                }
                continue;
            }
            long timeTemp1;
            long time = TimeEnum.WEEK.getTimeStart(xCount - i);
            // timeEnd is one second before the next week starts, so a day parsed at midnight on
            // the boundary counts toward the next week.
            long timeEnd = TimeEnum.WEEK.getTimeEnd(xCount - i) - 1000;

            // Holds the week's summed totals. Its day is the week's start date.
            mDetal = new DevDaySport(TimeUtil.long2String(time, "yyyy-MM-dd"), userId, 0, 0, 0, 0, 0, mac);
            int count = 0;
            int dicount = 0;
            int wlkcount = 0;
            int calcount = 0;
            for (int j = 0; j < dayList.size(); j++) {
                timeTemp1 = TimeUtil.string2Long(dayList.get(j).getSportDay(), "yyyy-MM-dd");
                // A record past the week closes the bar with the sums so far and stays in the list
                // for the next week.
                if (timeTemp1 > timeEnd) {
                    mDetal.setDuration(count);
                    mDetal.setDistance(dicount);
                    mDetal.setWalkSteps(wlkcount);
                    mDetal.setCalories(calcount);
                    if (i <= xCount) {
                        if (dataType == DataType.CALORIE) {
                            yVals1.add(new BarEntry(i, mDetal.getCalories(), new BarExtraData(mDetal.getDuration(), dataType)));
                        } else if (dataType == DataType.STEP) {
                            yVals1.add(new BarEntry(i, mDetal.getWalkSteps(), new BarExtraData(mDetal.getDuration(), dataType)));
                        } else if (dataType == DataType.DISTANCE) {
                            // Distance is converted after summing, then truncated to an int for
                            // the bar.
                            yVals1.add(new BarEntry(i, (int) UnitUtil.getDistancem(mDetal.getDistance()), new BarExtraData(mDetal.getDuration(), dataType)));
                        } else if (dataType == DataType.DURATION) {
                            yVals1.add(new BarEntry(i, mDetal.getDuration(), new BarExtraData(mDetal.getDuration(), dataType)));
                        }
                    }
                    break;
                } else if (timeTemp1 < time) {
                    // Records before the week are removed, and j steps back so the element that
                    // moved into slot j is not skipped.
                    dayList.remove(j);
                    j--;
                } else {
                    count += dayList.get(j).getDuration();
                    dicount += dayList.get(j).getDistance();
                    wlkcount += dayList.get(j).getWalkSteps();
                    calcount += dayList.get(j).getCalories();
                    // The list's last record closes the week, because no later record will reach
                    // the branch above.
                    if (j == dayList.size() - 1) {
                        mDetal.setDuration(count);
                        mDetal.setDistance(dicount);
                        mDetal.setWalkSteps(wlkcount);
                        mDetal.setCalories(calcount);
                        if (i <= xCount) {
                            if (dataType == DataType.CALORIE) {
                                yVals1.add(new BarEntry(i, mDetal.getCalories(), new BarExtraData(mDetal.getDuration(), dataType)));
                            } else if (dataType == DataType.STEP) {
                                yVals1.add(new BarEntry(i, mDetal.getWalkSteps(), new BarExtraData(mDetal.getDuration(), dataType)));
                            } else if (dataType == DataType.DISTANCE) {
                                yVals1.add(new BarEntry(i, (int) UnitUtil.getDistancem(mDetal.getDistance()), new BarExtraData(mDetal.getDuration(), dataType)));
                            } else if (dataType == DataType.DURATION) {
                                yVals1.add(new BarEntry(i, mDetal.getDuration(), new BarExtraData(mDetal.getDuration(), dataType)));
                            }
                        }
                    }
                }

            }
        }
        setData(yVals1, 0.44f);
        // Cached under the month key. reloadData then reuses the list and replaces only its last
        // bar.
        dataCache.put("month:" + dataType, yVals1);
    }


    /**
     * One bar per day from TimeEnum.START_DATE to today. Records are aligned by inserting zero
     * records at unmatched indices, which assumes the list is in ascending day order with at most
     * one record per day.
     */
    private void setWeekData() {
        String userId = "" + SharedPreferenceUtils.getInstance().getUserId();
        dayList = DataManagerFactory.getInstance().getDevSportDataManager().getDayDataList(userId, TimeEnum.START_DATE, System.currentTimeMillis(), mac);

        if (dayList.isEmpty() || dayList.size() == 0 || dataType == DataType.SLEEP) { //当周无数据

            if (dataType == DataType.SLEEP) {
                // Sleep records are read over the same span, with the range in seconds.
                List sleepDataList = DataManagerFactory.getInstance().getSleepDataManager().getDataList(userId, mac, new long[]{TimeEnum.START_DATE / 1000, System.currentTimeMillis() / 1000});

                if (sleepDataList.isEmpty() || sleepDataList.size() == 0) { //当周无数据
                    mChart.setData(null);
                    return;
                }
                // The last index is position; bar i covers the day position - i days back, so
                // index 0 is the oldest day.
                int position = TimeEnum.DAY.time2Position(TimeEnum.START_DATE);

                ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
                //将数据库没有一存在的数据补齐

                for (int i = 0; i < position + 1; i++) {
                    // Day start in seconds, to match getSleepDay.
                    long time = TimeEnum.DAY.getTimeStart(position - i) / 1000;

                    // Pads the list so get(i) stays in range once the stored records run out.
                    if (i >= sleepDataList.size())
                        sleepDataList.add(i, new SleepData());

                    if (i <= position) {
                        // A blank SleepData is inserted where the day does not match, which pushes
                        // the stored record forward to be tested against the next day.
                        if (time != ((SleepData) sleepDataList.get(i)).getSleepDay()) {
                            sleepDataList.add(i, new SleepData());
                        }

                        yVals2.add(new BarEntry(i, ((SleepData) sleepDataList.get(i)).getSleepTime(), new BarExtraData(((SleepData) sleepDataList.get(i)).getSleepTime(), dataType)));
                    }

                }

                // Sleep week bars are drawn without being cached.
                setData(yVals2, 0.44f);
                return;
            } else {
                mChart.setData(null);
                return;
            }
        }

        // Same indexing as the sleep branch: the last index is today.
        int position = TimeEnum.DAY.time2Position(TimeEnum.START_DATE);
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < position + 1; i++) {
            long time = TimeEnum.DAY.getTimeStart(position - i);

            // Pads with a zero record dated for this day once the stored records run out.
            if (i >= dayList.size()) {
                dayList.add(i, new DevDaySport(TimeUtil.long2String(time, "yyyy-MM-dd"), userId, 0, 0, 0, 0, 0, mac));
            }
            DevDaySport sport = dayList.get(i);
            if (i <= position) {
                // Dates are compared as parsed day starts. Example: records for days 0 and 2. At i
                // = 1 there is no match, so a zero record is inserted and day 2's record moves to
                // index 2, where it matches.
                if (time != TimeUtil.string2Long(sport.getSportDay(), "yyyy-MM-dd")) {
                    dayList.add(i, new DevDaySport(TimeUtil.long2String(time, "yyyy-MM-dd"), userId, 0, 0, 0, 0, 0, mac));
                }


                if (dataType == DataType.CALORIE) {
                    yVals1.add(new BarEntry(i, dayList.get(i).getCalories(), new BarExtraData(dayList.get(i).getDuration(), dataType)));
                } else if (dataType == DataType.STEP) {
                    yVals1.add(new BarEntry(i, dayList.get(i).getWalkSteps(), new BarExtraData(dayList.get(i).getDuration(), dataType)));
                } else if (dataType == DataType.DISTANCE) {
                    // Distance is converted and truncated to an int, the same as in the month
                    // view.
                    yVals1.add(new BarEntry(i, (int) UnitUtil.getDistancem(dayList.get(i).getDistance()), new BarExtraData(dayList.get(i).getDuration(), dataType)));
                } else if (dataType == DataType.DURATION) {
                    yVals1.add(new BarEntry(i, dayList.get(i).getDuration(), new BarExtraData(dayList.get(i).getDuration(), dataType)));
                }
            }

        }
        setData(yVals1, 0.44f);
        // Cached so reloadData can reuse every bar and rebuild only today's.
        dataCache.put("week:" + dataType, yVals1);
    }

    /**
     * Runs the chart setup again before loading, so calling it also restores the axis styling
     * after a change of range or type.
     */
    public void init() {
        initBarChart();
        initData();
        reloadData();
    }

    /**
     * Maps a bar index back to a label. Values outside the built range give "", so index 48 of a
     * past day, its 49th bar, has no label.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        if (timeType == TimeEnum.DAY) {
            TimeEnum.HOUR.time2Position(TimeUtil.getNowDateDayStart().getTime());
            // Day labels come straight from TimeEnum.xData, one for each of 48 half-hour slots.
            if (value < 0 || value >= 48)
                return "";
            return TimeEnum.xData[(int) value];
        } else if (timeType == TimeEnum.WEEK) { //WEEK
            // Week index 0 is the oldest day, so index v is labelled with the day position - v
            // days back. Example: with position 30, index 30 is today's label.
            int position = TimeEnum.DAY.time2Position(TimeEnum.START_DATE);
            if (value < 0 || value > position)
                return "";
            return TimeEnum.DAY.getBarTimeStr(position - (int) value);
        } else {
            // Month labels count back in weeks the same way.
            int position = TimeEnum.WEEK.time2Position(TimeEnum.START_DATE);
            if (value < 0 || value > position)
                return "";
            return TimeEnum.WEEK.getBarTimeStr(position - (int) value);
        }
    }

    /**
     * @param time 当前日期 00:00
     */
    public void reloadDayData(final long time) {
        // Loads a chosen day, given as its midnight start in milliseconds. A past day is served
        // from the cache if present; today's slot count keeps growing, so today is always rebuilt.
        mChart.getXAxis().setLabelCount(timeType == TimeEnum.DAY ? 12 : 8);
        int xCount = TimeEnum.HOUR.time2Position(TimeUtil.getNowDateDayStart().getTime());
        if (time != TimeUtil.getNowDateDayStart().getTime())
            xCount = 48;
        dayCount = xCount;

        // dayCount below 48 means the requested day is today, so a cache hit is ignored.
        if (dataCache.get(time + ":day:" + dataType) == null || dayCount != 48) {
            setDayData(time);

        } else {
            // Cached entries carry no source record, so the day's detail list is queried anyway.
            // The listener still needs the newest record, and receives nothing if the day has
            // none.
            setData(dataCache.get(time + ":day:" + dataType), 1);
            L.e("rd95", "reloadDayData: Acache loaded");

            detailList = DataManagerFactory.getInstance().getDevSportDataManager().getDayDetailList("" + SharedPreferenceUtils.getInstance().getUserId(), time, time + 24 * 3600 * 1000, mac);
            if (detailList.isEmpty()) { //当天无数据
                return;
            }

            if (mDataListener != null) {
                //默认将最新的一条数据传出
                mDataListener.sendData(detailList.get(detailList.size() - 1));
            }

        }

    }

    /**
     * Main refresh for the current range and type. The day range always rebuilds today; week and
     * month reuse their cached lists when they can.
     */
    public void reloadData() {
        String userId = "" + SharedPreferenceUtils.getInstance().getUserId();

        mChart.getXAxis().setLabelCount(timeType == TimeEnum.DAY ? 12 : 8);
        // Smaller label text for the month range, which has more bars.
        mChart.getXAxis().setTextSize(timeType == TimeEnum.MONTH ? 8 : 12);
        if (timeType == TimeEnum.DAY) {
            // The day range reads no cache here and always rebuilds from today's detail records.
            setDayData(TimeUtil.getNowDateDayStart().getTime());
        } else if (timeType == TimeEnum.WEEK) {
            // A week cached on an earlier day lacks today's bar, so it is rebuilt instead.
            if (dataCache.get("week:" + dataType) != null && dataCache.get("week:" + dataType).size() == TimeEnum.DAY.time2Position(TimeEnum.START_DATE) + 1) {

                //取缓存中的数据,只将当天的数据更新
                ArrayList<BarEntry> yVals1 = dataCache.get("week:" + dataType);
                // Today's record is looked up by its yyyy-MM-dd date. With none stored, the cached
                // bars are drawn unchanged.
                DevDaySport today = (DevDaySport) DataManagerFactory.getInstance().getDevSportDataManager().getData(DevDaySport.class,
                        userId, TimeUtil.long2String(TimeUtil.getNowLongDayStart(), "yyyy-MM-dd"), mac);
                if (today == null) {
                    setData(yVals1, 0.44f);
                    return;
                }
                // The last index is today's bar. It is removed and appended again with fresh
                // values at the same x, which edits the cached list in place.
                int position = yVals1.size() - 1;
                yVals1.remove(position);

                if (dataType == DataType.CALORIE) {
                    yVals1.add(new BarEntry(position, today.getCalories(), new BarExtraData(today.getDuration(), dataType)));
                } else if (dataType == DataType.STEP) {
                    yVals1.add(new BarEntry(position, today.getWalkSteps(), new BarExtraData(today.getDuration(), dataType)));
                } else if (dataType == DataType.DISTANCE) {
                    yVals1.add(new BarEntry(position, UnitUtil.getDistancem(today.getDistance()), new BarExtraData(today.getDuration(), dataType)));
                } else if (dataType == DataType.DURATION) {
                    yVals1.add(new BarEntry(position, today.getDuration(), new BarExtraData(today.getDuration(), dataType)));
                }

                setData(yVals1, 0.44f);
                // Stores the updated list again so its LRU position is refreshed.
                dataCache.put("week:" + dataType, yVals1);
                L.e("rd95", "reloadDayData week: Acache loaded");
                return;
            }
            setWeekData();
        } else { //MONTH

            // Any cached month list is reused, and only its last bar is recomputed.
            if (dataCache.get("month:" + dataType) != null) {

                //取缓存中的数据,只将最后一条数据更新
                ArrayList<BarEntry> yVals1 = dataCache.get("month:" + dataType);

                // The last cached month bar is this week's, so it is rebuilt from the records since
                // the start of the week.
                List<DevDaySport> sports = DataManagerFactory.getInstance().getDevSportDataManager().getDayDataList(userId, TimeEnum.WEEK.getTimeStart(0), System.currentTimeMillis(), mac);
                // With no records since the week began, the cached bars are drawn unchanged.
                if (sports.isEmpty() || sports.size() == 0) {
                    setData(yVals1, 0.44f);
                    return;
                }

                // Swaps the last bar, the current week, for one rebuilt from this week's records.
                int position = yVals1.size() - 1;
                yVals1.remove(position);

                // Collects totals over every record since the start of the current week. Despite
                // its name it spans more than one day, and its date string is not used for the
                // bar.
                DevDaySport today = new DevDaySport(TimeUtil.long2String(System.currentTimeMillis()), userId, 0, 0, 0, 0, 0, mac);
                for (int i = 0; i < sports.size(); i++) {
                    today.setCalories(today.getCalories() + sports.get(i).getCalories());
                    today.setDistance(today.getDistance() + sports.get(i).getDistance());
                    today.setWalkSteps(today.getWalkSteps() + sports.get(i).getWalkSteps());
                    today.setDuration(today.getDuration() + sports.get(i).getDuration());
                }

                if (dataType == DataType.CALORIE) {
                    yVals1.add(new BarEntry(position, today.getCalories(), new BarExtraData(today.getDuration(), dataType)));
                } else if (dataType == DataType.STEP) {
                    yVals1.add(new BarEntry(position, today.getWalkSteps(), new BarExtraData(today.getDuration(), dataType)));
                } else if (dataType == DataType.DISTANCE) {
                    // Distance is converted after summing this week's records.
                    yVals1.add(new BarEntry(position, UnitUtil.getDistancem(today.getDistance()), new BarExtraData(today.getDuration(), dataType)));
                } else if (dataType == DataType.DURATION) {
                    yVals1.add(new BarEntry(position, today.getDuration(), new BarExtraData(today.getDuration(), dataType)));
                }

                setData(yVals1, 0.44f);
                dataCache.put("month:" + dataType, yVals1);
                L.e("rd95", "reloadDayData month: Acache loaded");
                return;
            }

            // A cache miss builds every week from the database.
            setMonthsData();
        }

    }


    /**
     * Heart-rate bars for the week range, or, in the else branch, for any other range by weeks.
     * Only the Heart data type produces entries, and nothing is cached.
     */
    public void reloadHeartData() {
        String userId = "" + SharedPreferenceUtils.getInstance().getUserId();

        mChart.getXAxis().setLabelCount(timeType == TimeEnum.DAY ? 12 : 8);
        mChart.getXAxis().setTextSize(timeType == TimeEnum.MONTH ? 8 : 12);
        if (timeType == TimeEnum.WEEK) {
            mHeartDayDataList = DataManagerFactory.getInstance().getHeartDataManager().getDayDataList(userId, TimeEnum.START_DATE + "", System.currentTimeMillis() + "", "0", SharedPreferenceUtils.getInstance().getBlueAddress());
            // An empty result clears the chart unless the type is SLEEP. In that case the loop
            // still runs, but it adds no bars because only Heart adds entries.
            if ((mHeartDayDataList.isEmpty() || mHeartDayDataList.size() == 0) && dataType != DataType.SLEEP) { //当周无数据
                mChart.setData(null);
                return;
            }

            // Same day indexing as setWeekData: index 0 is the oldest day and the last index is
            // today.
            int position = TimeEnum.DAY.time2Position(TimeEnum.START_DATE);
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

            for (int i = 0; i < position + 1; i++) {
                long time = TimeEnum.DAY.getTimeStart(position - i);

                if (i >= mHeartDayDataList.size()) {
                    // Pads the list with zero records once the stored ones run out, so get(i)
                    // stays in range.
                    mHeartDayDataList.add(i, new HeartDayData(time, userId, 0, 0, 0, 0, 0, mac));
                }
                HeartDayData sport = mHeartDayDataList.get(i);
                if (i <= position) {
                    // A zero record is inserted where the start time differs from the day start,
                    // which pushes the stored record forward to be tested against the next day.
                    if (time != sport.getStartTime()) {
                        mHeartDayDataList.add(i, new HeartDayData(time, userId, 0, 0, 0, 0, 0, mac));
                    }

                    if (dataType == DataType.Heart) {
                        // The bar is the stored heart value divided by its count, and a zero count
                        // gives 0 instead of dividing. Example: a stored value of 720 with a count
                        // of 10 draws 72.
                        yVals1.add(new BarEntry(i, mHeartDayDataList.get(i).getCount() == 0 ? 0f : (mHeartDayDataList.get(i).getAvgHeart() / mHeartDayDataList.get(i).getCount()), new BarExtraData(0, dataType)));
                    }
                }
            }
            setData(yVals1, 0.44f);
        } else {
            // The weekly heart path uses the same merge walk as setMonthsData, with one bar per
            // week since TimeEnum.START_DATE.
            int xCount = TimeEnum.WEEK.time2Position(TimeEnum.START_DATE);

            mHeartDayDataList = DataManagerFactory.getInstance().getHeartDataManager().getDayDataList(userId, TimeEnum.START_DATE + "", System.currentTimeMillis() + "", "0", SharedPreferenceUtils.getInstance().getBlueAddress());

            if ((mHeartDayDataList.isEmpty() || mHeartDayDataList.size() == 0) && dataType != DataType.SLEEP) { //当月无数据
                mChart.setData(null);
                return;
            }

            HeartDayData mDetal;
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            //将数据库没有一存在的数据补齐
            for (int i = 0; i < xCount + 1; i++) {
                // Reached only after removals empty the list; each remaining week then gets a zero
                // bar.
                if (mHeartDayDataList.size() == 0) {
                    if (dataType == DataType.Heart) {
                        yVals1.add(new BarEntry(i, 0));
                    }
                    continue;
                }
                long timeTemp1;
                long time = TimeEnum.WEEK.getTimeStart(xCount - i);
                long timeEnd = TimeEnum.WEEK.getTimeEnd(xCount - i) - 1000;

                mDetal = new HeartDayData(time, userId, 0, 0, 0, 0, 0, mac);

                // Both totals are ints, so the weekly value is the summed heart values over the
                // summed counts, in integer division.
                int count = 0;
                int dicount = 0;
                for (int j = 0; j < mHeartDayDataList.size(); j++) {
                    timeTemp1 = mHeartDayDataList.get(j).getStartTime();
                    // A record past the week closes the bar. Example: 700 over 10 plus 1300 over
                    // 20 gives 2000 / 30 = 66, and a week with a zero count draws 0.
                    if (timeTemp1 > timeEnd) {
                        mDetal.setAvgHeart(count);
                        if (i <= xCount) {
                            if (dataType == DataType.Heart) {
                                yVals1.add(new BarEntry(i, dicount == 0 ? 0 : count / dicount, new BarExtraData(0, dataType)));
                            }
                        }
                        break;
                    } else if (timeTemp1 < time) {
                        // Records before this week are dropped, and j steps back so the shifted
                        // element is not skipped.
                        mHeartDayDataList.remove(j);
                        j--;
                    } else {
                        count += mHeartDayDataList.get(j).getAvgHeart();
                        dicount += mHeartDayDataList.get(j).getCount();
                        // The list's last record closes the week from the totals stored on mDetal.
                        if (j == mHeartDayDataList.size() - 1) {
                            mDetal.setAvgHeart(count);
                            mDetal.setCount(dicount);
                            if (i <= xCount) {
                                if (dataType == DataType.Heart) {
                                    yVals1.add(new BarEntry(i, mDetal.getAvgHeart() / mDetal.getCount(), new BarExtraData(0, dataType)));
                                }
                            }
                        }
                    }

                }
            }
            setData(yVals1, 0.44f);
        }

    }

    public float getScaleX(int count) {
        return 0;
    }

    /**
     * The setters below only change fields. Nothing is redrawn until reloadData, reloadDayData or
     * init is called.
     */
    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public TimeEnum getTimeType() {
        return timeType;
    }

    public void setTimeType(TimeEnum timeType) {
        this.timeType = timeType;
    }

    public void setDataListener(DataListener mDataListener) {
        this.mDataListener = mDataListener;
    }

    /**
     * Maps a chart range to the time unit of one bar: hours for a day, days for a week, weeks for
     * a month. setData picks the same units for its markers.
     */
    public TimeEnum getXTimeType(TimeEnum yTimeType) {
        switch (yTimeType) {
            case DAY:
                return TimeEnum.HOUR;
            case WEEK:
                return TimeEnum.DAY;
            case MONTH:
                return TimeEnum.WEEK;
            default:
                return TimeEnum.HOUR;
        }
    }

    /**
     * Entry count from the last setData call, or 0 before any data has been set.
     */
    public int getDataCount() {
        return dataCount;
    }

}
