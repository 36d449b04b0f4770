/*
 * Binds the image grid adapter in a three-column GridLayoutManager and checks the second cell. Its
 * image view must scale with FIT_XY and carry the image URL as a tag. The three items must share
 * one row, and a click must report position 1.
 */
package cn.dradanor.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradanor.entity.ImageViewInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lt.watch.R;
import com.xuexiang.xui.widget.imageview.IconImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewGridAdapterTest {
    @Test
    public void gridShowsEachImageTaggedWithItsUrlAndReportsTheClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewGridAdapter adapter = new RecyclerViewGridAdapter();
        // The second item also carries a video path, which must not replace the image URL in the
        // tag.
        adapter.setList(Arrays.asList(new ImageViewInfo("file:///a.png", null),
                new ImageViewInfo("file:///b.png", "file:///b.mp4"), new ImageViewInfo("file:///c.png", null)));
        int[] clicked = {-1};
        adapter.setOnItemClickListener((BaseQuickAdapter<?, ?> a, View v, int position) -> clicked[0] = position);
        RecyclerView grid = new RecyclerView(activity);
        // Three spans, so three items fit in one row.
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);

        assertEquals(3, grid.getChildCount());
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        IconImageView image = cell.findViewById(R.id.iv);
        assertTrue(image.getScaleType() == ImageView.ScaleType.FIT_XY);
        // The tag is stored under the key R.id.iv and holds the image path, not the video path.
        assertEquals("file:///b.png", image.getTag(R.id.iv));
        // Equal tops for the first and third cells show that all three share one row.
        assertEquals(grid.getChildAt(2).getTop(), grid.getChildAt(0).getTop());
        cell.performClick();
        assertEquals(1, clicked[0]);
    }
}
