/*
 * Marker popup for an MPAndroidChart chart that fills two text views from the highlighted entry,
 * picking the format by entry type. Candle entries show their high value. Bar entries show a value
 * and unit taken from their BarExtraData. Every other entry is treated as a HeartEntry and shown
 * in bpm, colored by its heart type. getOffset anchors the popup's bottom center on the touched
 * point, and super.refreshContent runs last so the library measures and lays out the marker with
 * the new text.
 */
package cn.ralravik.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import cn.ralravik.HomeHistory.HistoryDataActivity;
import cn.ralravik.entity.BarExtraData;
import cn.ralravik.home.HeartEntry;
import cn.ralravik.util.TimeUtil;
import cn.ralravik.util.UnitUtil;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.lt.watch.R;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    private TextView tvTime;

    /**
     * layoutResource must provide views with the ids tvContent and tvContent_time.
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
        tvTime = findViewById(R.id.tvContent_time);

    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            // Only tvContent is updated here; tvTime keeps whatever text an earlier refresh left
            // in it.
            CandleEntry ce = (CandleEntry) e;

            tvContent.setText(Utils.formatNumber(ce.getHigh(), 0, true) + "");
        } else if (e instanceof BarEntry) {
            BarEntry barEntry = (BarEntry) e;
            // Bar entries are expected to carry BarExtraData as their data object, since it is
            // cast without a check.
            BarExtraData extraData = (BarExtraData) barEntry.getData();
            if (extraData.getDataType() == HistoryDataActivity.DataType.DURATION) {//时长
                // The duration bar's value is formatted by TimeUtil.tranMin, and tvTime shows only
                // the minute label.
                tvContent.setText(TimeUtil.tranMin(barEntry.getY()));
                tvTime.setText(getResources().getString(R.string.Comment_Minute));
            } else {
                if (extraData.getDataType() == HistoryDataActivity.DataType.CALORIE) {
                    // Calorie values are truncated to int, converted with cal2Kcal, and given the
                    // unit from typeToUnit.
                    tvContent.setText(UnitUtil.cal2Kcal((int) e.getY()) + typeToUnit(extraData.getDataType()));
                } else {
                    // Other bar types are truncated to int before the unit is appended; for
                    // example, a step bar of 1234.7 shows as "1234" followed by the step label.
                    tvContent.setText((int)e.getY() + typeToUnit(extraData.getDataType()));
                }
                // For non-duration bars, tvTime shows the bar's own duration in minutes.
                tvTime.setText(TimeUtil.tranMin(extraData.getDuration()) + getResources().getString(R.string.Comment_Minute));
            }
        } else {
            tvContent.setText((int) e.getY() + " bpm");   // set the entry-value as the display text
            // Every entry that is neither a candle nor a bar is cast to HeartEntry. A heart type
            // of 2 turns both texts red, and any other type sets them back to white, so colors
            // never carry over from the previous entry.
            HeartEntry heartEntry = (HeartEntry) e;
            tvTime.setText(heartEntry.mHeartDate);
            if (heartEntry.mHeartType == 2) {
                tvContent.setTextColor(getResources().getColor(R.color.common_heart_red));
                tvTime.setTextColor(getResources().getColor(R.color.common_heart_red));
            } else {
                tvContent.setTextColor(getResources().getColor(R.color.white));
                tvTime.setTextColor(getResources().getColor(R.color.white));
            }
        }


        // Must come after the text updates, because the library measures and lays out the marker
        // here using the current contents.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so its bottom center
        // sits on the point. For example, a 200x80 marker is offset by (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }


    /**
     * Returns an empty string for any type not listed, so the value is then shown without a unit.
     */
    public String typeToUnit(HistoryDataActivity.DataType type) {
        if (type == HistoryDataActivity.DataType.DISTANCE) {
            return UnitUtil.getDistanceUnitm();
        }
        if (type == HistoryDataActivity.DataType.CALORIE) {
            return getResources().getString(R.string.Comment_CalorieBig);//大卡
        }
        if (type == HistoryDataActivity.DataType.DURATION) {
            return getResources().getString(R.string.Comment_Minute);
        }
        if (type == HistoryDataActivity.DataType.STEP) {
            return getResources().getString(R.string.Comment_Step);//步
        }
        return "";
    }
}
