package cn.ralravik.view.paceview;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralravik.data.sql.entity.GpsStepInfoPoint;

import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsPaceViewTest {
    private static GpsStepInfoPoint point(long time, int metres) {
        GpsStepInfoPoint p = new GpsStepInfoPoint();
        p.setTime(time);
        p.setReserveInt_2(metres);
        return p;
    }

    private static String text(GpsPaceView view, int row, int id) {
        return ((TextView) view.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowEachSplitWithItsPaceTimeAndRelativeSpeed() {
        GpsPaceView view = new GpsPaceView(RuntimeEnvironment.getApplication());
        long begin = 1_000_000L;
        List<GpsStepInfoPoint> points = new ArrayList<>(List.of(point(1300, 1000), point(1600, 1000), point(0, 500)));
        view.setDatas(points, begin, begin + 900_000L);

        assertEquals(3, view.getChildCount());
        assertEquals("1", text(view, 0, R.id.tv_distance));
        assertEquals("5'00\"", text(view, 0, R.id.tv_pace));
        assertEquals("00:05:00", text(view, 0, R.id.tv_time));
        assertEquals("10'00\"", text(view, 1, R.id.tv_pace));
        assertEquals("00:10:00", text(view, 1, R.id.tv_time));
        // The last split's pace and time are over the whole span, and it is marked "<".
        assertEquals("<3", text(view, 2, R.id.tv_distance));
        assertEquals("30'00\"", text(view, 2, R.id.tv_pace));
        assertEquals("00:15:00", text(view, 2, R.id.tv_time));
        assertEquals(12f, points.get(0).getSpeed(), 0.001f);
        // Fastest 20, slowest 90, the rest in between.
        assertEquals(20, ((ProgressBar) view.getChildAt(0).findViewById(R.id.progress)).getProgress());
        assertEquals(62, ((ProgressBar) view.getChildAt(1).findViewById(R.id.progress)).getProgress());
        assertEquals(90, ((ProgressBar) view.getChildAt(2).findViewById(R.id.progress)).getProgress());

        // No points: the earlier rows stay.
        view.setDatas(new ArrayList<>(), begin, begin);
        assertEquals(3, view.getChildCount());
    }
}
