/*
 * Checks how the sport record adapter turns each DevMixSport into row text: type name, start time,
 * distance, duration and calories. The adapter is built from the records plus two SportType lists.
 * getCurrentSportType picks the list by the group argument and the entry by type code. Rows are
 * bound with ChooseSportTypeAdatperTest.show, and a tap reports the position and the record.
 */
package cn.dradanor.view.adapter;

import static cn.dradanor.view.adapter.ChooseSportTypeAdatperTest.show;
import static cn.dradanor.view.adapter.ChooseSportTypeAdatperTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradanor.entity.SportType;
import cn.ralravik.data.sql.entity.DevMixSport;

import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsSportRecordAdapterTest {

    /**
     * The start is 05 minutes past the given hour on a fixed day, and the end is start plus
     * seconds, so duration comes only from seconds.
     */
    static DevMixSport record(int type, int hour, int seconds, int metres, int cal) {
        Calendar start = Calendar.getInstance();
        start.set(2026, Calendar.MARCH, 3, hour, 5, 0);
        DevMixSport r = new DevMixSport();
        r.setSportType(type);
        r.setStartTime(start.getTimeInMillis());
        r.setEndTime(start.getTimeInMillis() + seconds * 1000L);
        r.setDistance(metres);
        r.setCalorie(cal);
        return r;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheRecordsAsBuiltAndATapReportsTheRecord() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SportType> extra = Arrays.asList(type("Run", 1), type("Walk", 2));
        // 5430 s is 1 h 30 min 30 s, 5230 m shows as 5.23km, and calorie 312000 shows as
        // 312.00kcal; type 9 exists in no list.
        List<DevMixSport> records = Arrays.asList(record(2, 8, 5430, 5230, 312000),
                record(9, 18, 45, 80, 1500), record(1, 7, 3599, 900, 0));
        // The second list is empty, so the first assertion shows that these records take their
        // names from the third list.
        GpsSportRecordAdapter adapter = new GpsSportRecordAdapter(records, new ArrayList<>(), extra);
        List<Object> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((position, sport) -> { clicks.add(position); clicks.add(sport); });
        RecyclerView list = show(activity, adapter);

        View walk = list.getChildAt(0);
        assertEquals("Walk", text(walk, R.id.tv_sport_type_name));
        assertEquals("08:05", text(walk, R.id.tv_time));
        assertEquals("5.23km", text(walk, R.id.tv_distance));
        assertEquals(View.VISIBLE, walk.findViewById(R.id.tv_duration).getVisibility());
        assertEquals("1h", text(walk, R.id.tv_duration));
        assertEquals("30min", text(walk, R.id.tv_duration_minute));
        assertEquals("312.00kcal", text(walk, R.id.tv_burned));
        // An unknown type shows the first type of its group; under a minute shows 0 min.
        View unknown = list.getChildAt(1);
        assertEquals("Run", text(unknown, R.id.tv_sport_type_name));
        assertEquals(View.GONE, unknown.findViewById(R.id.tv_duration).getVisibility());
        assertEquals("0min", text(unknown, R.id.tv_duration_minute));
        // 3599 s shows 59min, so leftover seconds are dropped rather than rounded.
        assertEquals("59min", text(list.getChildAt(2), R.id.tv_duration_minute));

        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1, records.get(1)), clicks);
    }

    @Test
    public void sportTypeIsLookedUpInTheListOfTheRecordsGroup() {
        List<SportType> main = Arrays.asList(type("Swim", 5), type("Ride", 3));
        List<SportType> extra = Collections.singletonList(type("Yoga", 3));
        GpsSportRecordAdapter adapter = new GpsSportRecordAdapter(new ArrayList<>(), main, extra);
        // Group 1 looks in the second constructor list, so code 3 finds "Ride" there and not
        // "Yoga" from the other list.
        assertSame(main.get(1), adapter.getCurrentSportType(3, 1));
        // A code missing from the list falls back to the list's first entry.
        assertSame(main.get(0), adapter.getCurrentSportType(7, 1));
        assertSame(extra.get(0), adapter.getCurrentSportType(3, 0));
        // Group 2 matches neither list and gives null.
        assertNull(adapter.getCurrentSportType(3, 2));
        // With an empty second list there is no first entry to fall back on, so group 1 gives
        // null.
        assertNull(new GpsSportRecordAdapter(new ArrayList<>(), new ArrayList<>(), extra).getCurrentSportType(3, 1));
    }
}
