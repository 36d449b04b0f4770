/*
 * Checks four watch-face adapters built from Gson data. Each adapter is bound in a fresh
 * three-column grid, and the cells are checked for the chosen mark, the round or square shape, the
 * edit button and click reports. Every click listener writes into one shared array. Each step sets
 * a value of its own, e.g. 99 for an edit and 10 plus the position for the last adapter, so a
 * stale listener cannot pass.
 */
package cn.dradanor.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dradanor.entity.ChoiceWatchInfoShowBean;
import cn.dradanor.entity.FaceMoreDetailBean;
import cn.ralravik.view.MyWatchCustomView;
import cn.ralravik.view.ShapedImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each call builds a new RecyclerView and asserts that every item got a row before returning
     * the requested one.
     */
    private View row(CommonAdapter<?> adapter, int position) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(adapter.getData().size(), list.getChildCount());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void marketAdaptersShowTheirRowsAndReportClicks() {
        // A square watch's faces: an image (chosen), a custom face, an image without options.
        List<ChoiceWatchInfoShowBean> faces = new Gson().fromJson("[{type:0,watchType:1,imgPath:'file:///a.png',selected:true},"
                + "{type:1,watchType:1,imgPath:'file:///b.png',k6_data_type_watch_face_info_cmd2:{time_pos:1,time_up:2,time_down:4,color:31}},"
                + "{type:2,watchType:1,imgPath:'file:///c.png'}]", new TypeToken<List<ChoiceWatchInfoShowBean>>() {}.getType());
        // Preview entries carry no watchType, unlike the faces above.
        List<FaceMoreDetailBean> dials = new Gson().fromJson("[{preview:'file:///p1.png'},{preview:'file:///p2.png'}]",
                new TypeToken<List<FaceMoreDetailBean>>() {}.getType());

        WatchMarketAdapter market = new WatchMarketAdapter(faces);
        View chosen = row(market, 0);
        // selected:true in the JSON shows as a selected rb_item2.
        assertTrue(chosen.findViewById(R.id.rb_item2).isSelected());
        // watchType 1 gives a square, non-circular image.
        assertFalse(((ShapedImageView) chosen.findViewById(R.id.iv_item)).isShowCircle());
        int[] clicked = {-1};
        market.setOnItemClickListener((a, v, position) -> clicked[0] = position);
        View custom = row(market, 1);
        // The type 1 face, which carries edit options, shows an edit button.
        assertEquals(View.VISIBLE, custom.findViewById(R.id.btn_edit).getVisibility());
        custom.performClick();
        assertEquals(1, clicked[0]);

        // Round by mode, but the face's own square type wins.
        ChoiceWatchFaceAdapter choice = new ChoiceWatchFaceAdapter(0);
        choice.setList(faces);
        // The edit listener takes no arguments, so it stores 99 to show that it fired.
        choice.setOnEditBtnClickListner(() -> clicked[0] = 99);
        custom = row(choice, 1);
        // The custom face is drawn in a MyWatchCustomView, not as a plain image.
        assertEquals(View.VISIBLE, custom.findViewById(R.id.my_watch_view).getVisibility());
        assertFalse(((MyWatchCustomView) custom.findViewById(R.id.my_watch_view)).getWatchFace().isShowCircle());
        custom.findViewById(R.id.btn_edit).performClick();
        assertEquals(99, clicked[0]);

        MoreWatchFaceAdapter more = new MoreWatchFaceAdapter(0);
        more.setList(dials);
        more.setOnItemClickListener((a, v, position) -> clicked[0] = position);
        View dial = row(more, 1);
        // Mode 0 with no watchType in the data gives a round preview.
        assertTrue(((ShapedImageView) dial.findViewById(R.id.iv)).isShowCircle());
        dial.performClick();
        assertEquals(1, clicked[0]);

        MoreWatchFaceAdapter2 more2 = new MoreWatchFaceAdapter2(dials);
        // Only the click of the first row is checked after setFacetype(1).
        more2.setFacetype(1);
        more2.setOnItemClickListener((a, v, position) -> clicked[0] = 10 + position);
        row(more2, 0).performClick();
        assertEquals(10, clicked[0]);
    }
}
