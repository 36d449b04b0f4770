/*
 * Checks that the blood pressure and blood oxygen adapters show the readings stored by
 * HealthStorageTest.syncDay for one day. The readings are loaded from the data managers for that
 * day. Each adapter is bound in a full-size RecyclerView, and its row texts, drawn values and
 * status labels are compared. A second test pins the status thresholds of the pressure adapter.
 */
package cn.dradanor.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralravik.data.manager.DataManagerFactory;
import cn.ralravik.data.manager.HealthStorageTest;
import cn.ralravik.data.sql.entity.BloodOxygen;
import cn.ralravik.data.sql.entity.BloodPressure;

import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.watch.ShadowWatchSocket;

/** The blood lists show the readings the watch synced (HealthStorageTest.syncDay). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWatchSocket.class)
public class BloodAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The horizontal flag is used for the top adapters, whose rows sit side by side.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter, boolean horizontal) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity, horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // A 1080 by 1920 layout is large enough for the two rows of each list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Uses the child index, which matches the adapter position only while the first row sits at
     * the top.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * The top adapters draw their values onto a canvas instead of using TextViews, so a Canvas
     * subclass collects every drawText string in drawing order.
     */
    private static String drawnText(View v) {
        List<String> texts = new ArrayList<>();
        v.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts.toString();
    }

    @Test
    public void listsShowTheStoredReadings() throws Exception {
        HealthStorageTest.syncDay();
        DataManagerFactory f = DataManagerFactory.getInstance();
        long d = HealthStorageTest.day();
        // The range runs from the synced day to 86400 later, i.e. one day if day() is in seconds.
        long[] range = {d, d + 86400};
        List<BloodPressure> pressures = f.getBloodPressureManager().getDataList("0", HealthStorageTest.MAC, range);
        List<BloodOxygen> oxygens = f.getBloodOxygenManager().getDataList("0", HealthStorageTest.MAC, range);

        RecyclerView rv = list(new BloodPressureAdatper(pressures), false);
        // The synced day holds two pressure readings: 150/95 at 08:20 and 120/80 at 08:30.
        assertEquals(2, rv.getChildCount());
        assertEquals("08:20", text(rv, 0, R.id.tv_time));
        assertEquals("Blood pressure", text(rv, 0, R.id.tv_name));
        assertEquals("150/95", text(rv, 0, R.id.dtv_value));
        // 150/95 is rated High; 120/80 in the second row is Normal.
        assertEquals("High", text(rv, 0, R.id.tv_status));
        assertEquals("08:30", text(rv, 1, R.id.tv_time));
        assertEquals("Normal", text(rv, 1, R.id.tv_status));

        rv = list(new BloodOxygenAdatper(oxygens), false);
        assertEquals(2, rv.getChildCount());
        assertEquals("Blood oxygen", text(rv, 0, R.id.tv_name));
        assertEquals("97%", text(rv, 0, R.id.dtv_value));
        // Oxygen rows hide the status label and show an icon instead.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tv_status).getVisibility());
        assertNotNull(((ImageView) rv.getChildAt(0).findViewById(R.id.icon)).getDrawable());

        V2BloodPressureTopAdapter top = new V2BloodPressureTopAdapter();
        top.setList(pressures);
        rv = list(top, true);
        // The top views draw only the value, one reading per child.
        assertEquals("[150/95]", drawnText(rv.getChildAt(0)));
        assertEquals("[120/80]", drawnText(rv.getChildAt(1)));
        V2BloodOxygenTopAdapter topO2 = new V2BloodOxygenTopAdapter();
        topO2.setList(oxygens);
        rv = list(topO2, true);
        assertEquals("[97%]", drawnText(rv.getChildAt(0)));
    }

    @Test
    public void pressureStatusBounds() {
        BloodPressureAdatper adapter = new BloodPressureAdatper(new ArrayList<>());
        // 140/90 is still Normal, so the High limit on systolic is above 140.
        assertEquals(R.string.blood_pressure_status_nomal, adapter.getStatus(140, 90));
        assertEquals(R.string.blood_pressure_status_high, adapter.getStatus(141, 70));
        // 150/50 is High even though diastolic 50 is under the low limit, so High is decided
        // before Low.
        assertEquals(R.string.blood_pressure_status_high, adapter.getStatus(150, 50));
        assertEquals(R.string.blood_pressure_status_low, adapter.getStatus(89, 60));
        // Systolic 89 or diastolic 59 each give Low, so Low begins below 90 systolic or below 60
        // diastolic.
        assertEquals(R.string.blood_pressure_status_low, adapter.getStatus(120, 59));
    }
}
