/*
 * Fills the chart marker's two text views each time a bar is highlighted, and places the marker
 * centred above the touched point.
 */
package cn.ralravik.activity.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import cn.ralravik.HomeHistory.HistoryDataActivity.DataType;
import cn.ralravik.entity.BarExtraData;
import cn.ralravik.util.TimeEnum;
import cn.ralravik.util.TimeUtil;
import cn.ralravik.util.UnitUtil;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.lt.watch.R;

/**
 * Marker of a history bar: its value with the unit of its data type, and the period it stands for.
 * Day bars are half-hour slots from 00:00 (xUnit HOUR); week and month bars (DAY, WEEK) count back
 * from the newest bar, whose index is lastIndex. Bars without BarExtraData show the bare value.
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {
    private final TextView tvContent;
    private final TextView tvTime;
    private final TimeEnum xUnit;
    private final int lastIndex;

    public MyMarkerView(Context context, int layoutResource, TimeEnum xUnit, int lastIndex) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        tvTime = findViewById(R.id.tvContent_time);
        this.xUnit = xUnit;
        this.lastIndex = lastIndex;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The bar's x is its index; any fraction is dropped.
        int x = (int) e.getX();
        if (xUnit == TimeEnum.HOUR) {
            // An index past the end of TimeEnum.xData shows an empty time instead of throwing.
            tvTime.setText(x < TimeEnum.xData.length ? TimeEnum.xData[x] : "");
        } else {
            // This is the distance back from the newest bar: with lastIndex 6, bar 4 is 2 periods
            // back and bar 6 is 0.
            tvTime.setText(xUnit.getBarTimeStr(lastIndex - x));
        }
        // Values are shown as whole numbers; the fraction of getY is cut off.
        int value = (int) e.getY();
        // An entry with no data, or with data of another class, falls through to the last branch.
        DataType type = e.getData() instanceof BarExtraData ? ((BarExtraData) e.getData()).getDataType() : null;
        if (type == DataType.CALORIE) {
            tvContent.setText(UnitUtil.cal2Kcal(value) + getResources().getString(R.string.Comment_CalorieBig));
        } else if (type == DataType.DURATION) {
            tvContent.setText(TimeUtil.tranMin(value) + getResources().getString(R.string.Comment_Minute));
        } else if (type == DataType.STEP) {
            tvContent.setText(value + getResources().getString(R.string.Comment_Step));
        } else if (type == DataType.DISTANCE) {
            tvContent.setText(value + UnitUtil.getDistanceUnitm());
        } else if (type == DataType.SLEEP) {
            tvContent.setText(value + getResources().getString(R.string.Comment_Minute));
        } else if (type == DataType.Heart) {
            tvContent.setText(value + " bpm");
        } else {
            tvContent.setText(String.valueOf(value));
        }
        // The base class measures and lays out the marker, so this call must come after both texts
        // are set, letting the marker size itself to them.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width and up by the full height: a 200×80 marker is drawn at
        // (-100, -80) from the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
