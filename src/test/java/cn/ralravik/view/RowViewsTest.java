package cn.ralravik.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RowViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void switchButtonTapTogglesAndTellsTheListener() {
        FrameLayout row = new FrameLayout(activity);
        MySwitchButton button = new MySwitchButton(activity);
        row.addView(button);
        activity.setContentView(row);
        button.layout(0, 0, 120, 60);
        List<Boolean> changes = new ArrayList<>();
        button.setmOnSwithButonChangedListener(changes::add);
        boolean before = button.isOpen();
        tap(button, 30);
        assertEquals(!before, button.isOpen());
        tap(button, 30);
        assertEquals(List.of(!before, before), changes);
        button.setOpen(true);
        assertTrue(button.isOpen());
        assertEquals(2, changes.size());
    }

    @Test
    public void itemViewTakesItsXmlAttributesAndSetters() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_f_title, "Nickname")
                .addAttribute(R.attr.item_e_sub_title, "shown on the watch")
                .addAttribute(R.attr.item_d_content, "Ann")
                .addAttribute(R.attr.item_c_icon, "@mipmap/watch_steps")
                .build();
        MyItemView item = new MyItemView(activity, attrs);
        assertEquals("Nickname", ((TextView) item.findViewById(R.id.title)).getText().toString());
        assertEquals("shown on the watch", ((TextView) item.findViewById(R.id.subTitle)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.subTitle).getVisibility());
        assertEquals("Ann", ((TextView) item.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.icon).getVisibility());

        item.setContent("Bob");
        item.setTitle("Name");
        assertEquals("Bob", ((TextView) item.findViewById(R.id.content)).getText().toString());
        assertEquals("Name", ((TextView) item.findViewById(R.id.title)).getText().toString());
        item.showUpdateFlag(true);
        assertEquals(View.VISIBLE, item.findViewById(R.id.iv_updateflag).getVisibility());
        item.showUpdateFlag(false);
        assertEquals(View.GONE, item.findViewById(R.id.iv_updateflag).getVisibility());
        item.whiteBg();
        assertEquals(activity.getColor(R.color.color_0C0C0C), ((TextView) item.findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void itemViewWithTheLauncherIconOrNoSubtitleHidesThem() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.item_c_icon, "@mipmap/ic_launcher")
                .addAttribute(R.attr.item_e_sub_title, "")
                .build();
        MyItemView item = new MyItemView(activity, attrs);
        assertEquals(View.GONE, item.findViewById(R.id.icon).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.subTitle).getVisibility());
        item.setSubTitle("");
        assertEquals(View.VISIBLE, item.findViewById(R.id.subTitle).getVisibility());
        assertFalse(item.findViewById(R.id.iv_updateflag).getVisibility() == View.VISIBLE);
    }
}
