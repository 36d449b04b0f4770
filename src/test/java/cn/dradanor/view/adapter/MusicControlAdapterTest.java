/*
 * Checks that the music-control list shows each app's icon and name and marks the one flagged as
 * chosen. A row click must report its position to the listener. refresh replaces the whole list.
 * The row helper lays the list out again on every call so that a refresh made earlier in the test
 * is bound before the rows are read.
 */
package cn.dradanor.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradanor.entity.MusicControlInfo;

import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicControlAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView list;

    /**
     * Measure and layout run on each call, since refresh only notifies the adapter and nothing
     * else lays the list out again in a test.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsTheAppsMarksTheChosenOneAndReportsTheClick() {
        // Kept in a variable so the test can check that the row shows this same drawable instance.
        Drawable player = new ColorDrawable(0xFF1E88E5);
        MusicControlAdapter adapter = new MusicControlAdapter(activity);
        int[] clicked = {-1};
        adapter.setOnItemClickListener((view, position) -> clicked[0] = position);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The third MusicControlInfo argument is the chosen flag: Player false, Radio true.
        adapter.refresh(Arrays.asList(new MusicControlInfo(player, "Player", false),
                new MusicControlInfo(new ColorDrawable(0xFF43A047), "Radio", true)));

        assertEquals("Player", ((TextView) row(0).findViewById(R.id.textName)).getText().toString());
        assertSame(player, ((ImageView) row(0).findViewById(R.id.iv_item)).getDrawable());
        assertFalse(row(0).findViewById(R.id.rb_item2).isSelected());
        // The chosen row's rb_item2 view is marked through isSelected.
        assertTrue(row(1).findViewById(R.id.rb_item2).isSelected());
        row(1).performClick();
        assertEquals(1, clicked[0]);

        // A new choice replaces the list: the mark moves to the row now chosen.
        adapter.refresh(Arrays.asList(new MusicControlInfo(player, "Player", true)));
        // The new list has one entry, so the old second row is gone.
        assertEquals(1, adapter.getItemCount());
        assertTrue(row(0).findViewById(R.id.rb_item2).isSelected());
    }
}
