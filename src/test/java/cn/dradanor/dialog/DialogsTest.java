/*
 * Exercises DialogHelper and DialogBuilder on a Robolectric activity. Each test builds a dialog,
 * shows it where needed, then reads its TextViews by id and clicks its buttons. It checks texts,
 * visibility, the order listeners run in, dismissal and cancellation. The text helper casts
 * whatever view it finds to TextView, so every id passed to it must name a TextView in that
 * dialog's layout.
 */
package cn.dradanor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own freshly
     * set-up host activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void infoDialogHidesTheLeftButtonAndCannotBeCancelled() {
        CustomDialog dialog = DialogHelper.showInfoDialog(activity, "Title", "Content");
        dialog.show();
        assertEquals("Title", text(dialog, R.id.tv_title));
        assertEquals("Content", text(dialog, R.id.tv_content));
        assertEquals("OK", text(dialog, R.id.tv_right_btn));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_left_btn).getVisibility());
        // The back press must leave the info dialog showing, so this dialog cannot be cancelled
        // from back.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void doubleDialogButtonsRunTheirListeners() {
        CustomDialog dialog = DialogHelper.showDoubleDialog(activity, "Title", "Content");
        List<String> clicks = new ArrayList<>();
        dialog.setOnLeftBtnListener(v -> clicks.add("left"));
        dialog.setOnRightBtnListener(v -> clicks.add("right"));
        dialog.show();
        assertEquals("Cancel", text(dialog, R.id.tv_left_btn));
        dialog.findViewById(R.id.tv_left_btn).performClick();
        dialog.findViewById(R.id.tv_right_btn).performClick();
        // The recorded order is left then right, one entry each, so each button runs only its own
        // listener.
        assertEquals(List.of("left", "right"), clicks);
    }

    @Test
    public void selectDialogsCarryTheirTexts() {
        // No show() is called here, yet the views are found, so the helper has already given the
        // dialog its content view.
        SelectSingleDialog single = DialogHelper.showSelectSingleDialog(activity, "Height", "cm");
        assertEquals("Height", text(single, R.id.tv_title));
        assertEquals("cm", text(single, R.id.tv_unit));
        assertEquals("Cancel", text(single, R.id.tv_left_btn));
        assertEquals("Confirm", text(single, R.id.tv_right_btn));

        SelectDoubleDialog dbl = DialogHelper.showSelectDoubleDialog(activity, "Time");
        dbl.show();
        assertEquals("Time", text(dbl, R.id.tv_title));
        // Confirm on the double-select dialog dismisses it without any listener set by the test.
        dbl.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dbl.isShowing());
    }

    @Test
    public void builderShowsItsTextsAndRoutesClicks() {
        TextView inner = new TextView(activity);
        List<Integer> which = new ArrayList<>();
        boolean[] cancelled = {false};
        Dialog dialog = new DialogBuilder(activity).setContentView(inner).setTip("Tip")
                .setLeftText("No").setRightText("Yes").setCenterText("Maybe").setShowNum(3)
                .addLeftClick((d, w) -> which.add(w)).addRightClick((d, w) -> which.add(w))
                .addCancelListener(() -> cancelled[0] = true).create();
        dialog.show();
        assertEquals("Tip", text(dialog, R.id.tv_tip));
        assertEquals("Maybe", text(dialog, R.id.tv_other_but));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_other_but).getVisibility());
        // The left and right buttons hand their listeners -1 and -2 as the which argument; the
        // list records them in click order.
        dialog.findViewById(R.id.tv_remove_cancel).performClick();
        dialog.findViewById(R.id.tv_remove_yes).performClick();
        assertEquals(List.of(-1, -2), which);
        // No center listener: the center button closes the dialog.
        dialog.findViewById(R.id.tv_other_but).performClick();
        // Closing through the center button is a dismiss, not a cancel, so the cancel listener
        // stays unfired.
        assertFalse(dialog.isShowing());
        assertFalse(cancelled[0]);

        Dialog second = new DialogBuilder(activity).setContentView(new View(activity))
                .addCancelListener(() -> cancelled[0] = true).create();
        second.show();
        // This second builder was given no center text, and its center button is GONE.
        assertEquals(View.GONE, second.findViewById(R.id.tv_other_but).getVisibility());
        second.cancel();
        // Dialog.cancel delivers its cancel callback through a message on the main looper, so the
        // looper is idled before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }

    @Test
    public void builderCreatesASecondDialogWithTheSameContent() {
        TextView inner = new TextView(activity);
        DialogBuilder builder = new DialogBuilder(activity).setContentView(inner);
        // The first create() puts inner into a dialog's content container. The second must move
        // it, because an Android view with a parent cannot be added again. The test then checks
        // that the new dialog's ll_content_customer is now its parent.
        builder.create();
        Dialog second = builder.create();
        assertEquals(second.findViewById(R.id.ll_content_customer), inner.getParent());
    }
}
