/*
 * Binds the sport-type picker with three types and checks the name and icon of each row. A row tap
 * must hand the listener the position together with the SportType. The adapter's own onClick
 * repeats the last tapped row. A null list gives an empty adapter. The type and show helpers are
 * shared with GpsSportRecordAdapterTest.
 */
package cn.dradanor.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradanor.entity.SportType;

import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseSportTypeAdatperTest {

    /**
     * Every test type shares one drawable and one colour, so rows differ only by name and code.
     */
    static SportType type(String name, int code) {
        SportType t = new SportType();
        t.name = name;
        t.type = code;
        t.icon = R.drawable.shape_gps_sport_circle;
        t.color = 0xFF3366CC;
        return t;
    }

    static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // measure(0, 0) passes unspecified specs; the explicit 480 by 2000 layout then binds all
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void rowsShowTheTypesAndATapReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SportType> types = Arrays.asList(type("Run", 1), type("Walk", 2), type("Ride", 3));
        ChooseSportTypeAdatper adapter = new ChooseSportTypeAdatper(types);
        List<Object> clicks = new ArrayList<>();
        // The listener gets the position and the SportType, and both go into one list so their
        // order can be checked.
        adapter.setOnItemClickListener((position, sportType) -> { clicks.add(position); clicks.add(sportType); });
        RecyclerView list = show(activity, adapter);

        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(types.get(i).name, ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
            assertNotNull(((ImageView) list.getChildAt(i).findViewById(R.id.iv_icon)).getDrawable());
        }
        // Tapping row 1 must report position 1 and the "Walk" instance itself.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1, types.get(1)), clicks);
        // The adapter's own click reports the row tapped last, not the row bound last.
        adapter.onClick(list);
        assertEquals(Arrays.asList(1, types.get(1), 1, types.get(1)), clicks);

        // A null list is accepted and counts as empty.
        assertEquals(0, new ChooseSportTypeAdatper(null).getItemCount());
    }
}
