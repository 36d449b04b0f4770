/*
 * Shows a vertical list with one row per GPS point, each row giving its index, a pace, an elapsed
 * time and a bar. setDatas first computes a speed for every point, writes it onto the point and
 * tracks the minimum and maximum, then inflates one row per point and scales each bar between
 * those two values. The last point is always timed over the whole span from beginTime to endTime.
 */
package cn.ralravik.view.paceview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralravik.data.sql.entity.GpsStepInfoPoint;
import cn.ralravik.util.TimeUtil;
import cn.ralravik.util.UnitUtil;

import com.lt.watch.R;

import java.util.List;

public class GpsPaceView extends LinearLayout {
    public GpsPaceView(Context context) {
        this(context, null);
    }

    public GpsPaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    List<GpsStepInfoPoint> points;

    public void setDatas(List<GpsStepInfoPoint> points, long beginTime, long endTime) {
        // Returns before removeAllViews, so null or empty input keeps the rows already shown.
        if (points == null || points.size() == 0) return;
        removeAllViews();
        this.points = points;
        LayoutInflater factory = LayoutInflater.from(getContext());
        int index = 0;
        int time = 0;
        GpsStepInfoPoint firstPoint = points.get(0);
        // Seeds min and max from the first point using the same timing rule as the loop below,
        // which then recomputes that point as well.
        time = points.indexOf(firstPoint) == points.size() - 1 ? (int) ((endTime - beginTime) / 1000) : (int) (firstPoint.getTime() - beginTime / 1000);
        float min = points.get(0).getReserveInt_2() * 3.6f / time;
        float max = min;
        for (GpsStepInfoPoint p : points) {
            time = points.indexOf(p) == points.size() - 1 ? (int) ((endTime - beginTime) / 1000) : (int) (p.getTime() - beginTime / 1000);
            // Speed is reserveInt_2 times 3.6 divided by the elapsed time; it is stored on the
            // point, so the caller's objects are changed. This is float division, so a time of 0
            // yields Infinity or NaN, not an exception.
            p.setSpeed(p.getReserveInt_2() * 3.6f / time);
            if (max < p.getSpeed())
                max = p.getSpeed();
            if (min > p.getSpeed())
                min = p.getSpeed();
        }
        for (GpsStepInfoPoint p : points) {
            View itemView = factory.inflate(R.layout.item_gps_pace_view, null);
            addView(itemView);
            TextView tv_distance = itemView.findViewById(R.id.tv_distance);
            TextView tv_pace = itemView.findViewById(R.id.tv_pace);
            TextView tv_time = itemView.findViewById(R.id.tv_time);
            ProgressBar progress = itemView.findViewById(R.id.progress);
            index++;
            // Rows are numbered from 1, and the last row's number is prefixed with "<" below.
            tv_distance.setText("" + index);
            // the last point shows the whole span
            if (points.indexOf(p) == points.size() - 1) {
                tv_distance.setText("<" + index);
                time = (int) ((endTime - beginTime) / 1000);
            } else {
                time = (int) (p.getTime() - beginTime / 1000);
            }
            // Pace text is derived from the speed stored in the first loop.
            tv_pace.setText(UnitUtil.km_h2Avgpace(p.getSpeed()));
            tv_time.setText(TimeUtil.getTimeShowHHMMSS(time));
            // The fastest point gets 20 and the slowest 90, e.g. min 8, max 12, speed 10 gives 90
            // - 0.5 * 70 = 55. Points all at one speed get 90.
            progress.setProgress(max == min ? 90 : (int) (90 + (p.getSpeed() - min) * 1.0f / (max - min) * (-70)));
        }
    }

    public GpsPaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }
}
