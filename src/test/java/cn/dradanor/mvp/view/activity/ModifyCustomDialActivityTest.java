/*
 * Tests the custom watch-face editor, opened with a K6_DATA_TYPE_WATCH_FACE_INFO_CMD2 bean the way
 * the dial list opens it. It drives the option rows, the colour list, the album and crop flow, the
 * restore button and the confirm button. It then checks the row texts, the preview view, toasts,
 * the result code and whether the screen finishes. Choices go through the latest AlertDialog's
 * list, and idling the main looper lets posted UI work finish. The last test connects an attached
 * watch through the BLE SDK, relaying the proxy's messages into App.rxBlueListen(), and checks the
 * bytes the watch receives.
 */
package cn.dradanor.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO_CMD2;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;

import ce.com.cenewbluesdk.proxy.BleFactory;
import ce.com.cenewbluesdk.proxy.K6Proxy;
import cn.ralravik.data.blue.K6BlueTools;
import standin.watch.ShadowWatchSocket;
import standin.watch.StandInWatch;
import java.util.Arrays;

import cn.dradanor.Constant;
import cn.dradanor.vm.V2ModifyClockdialVM;
import cn.dradanor.vm.V2ModifyClockdialVMTest;
import cn.ralravik.App;
import cn.ralravik.view.MyItemView;

import com.lt.watch.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyCustomDialActivityTest {

    /** Opened as the dial list opens it: the watch's settings (time below, heart above, steps below, white). */
    private static ModifyCustomDialActivity open() {
        BleFactory.init(App.getInstance());
        Intent intent = new Intent(App.getInstance(), ModifyCustomDialActivity.class)
                .putExtra("bean", new K6_DATA_TYPE_WATCH_FACE_INFO_CMD2(1, 4, 8, 0xFFFF)).putExtra("faceType", 0);
        return Robolectric.buildActivity(ModifyCustomDialActivity.class, intent).setup().get();
    }

    private static String row(MyItemView item) {
        return ((TextView) item.findViewById(R.id.content)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the row, idles so its AlertDialog shows, picks the list item at position which, then
     * idles again so the choice reaches the row and the preview.
     */
    private static void choose(View item, int which) {
        item.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // No item view is passed; position and id are both the chosen index.
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    /**
     * The gravity of the display-info block says where the extra line sits: BOTTOM while the time
     * position is Below, TOP after choosing Above.
     */
    private static int gravity(ModifyCustomDialActivity a) {
        return ((FrameLayout.LayoutParams) a.findViewById(R.id.ll_displayinfo).getLayoutParams()).gravity;
    }

    @Test
    public void showsTheWatchSettingsAndEachChoiceChangesItsRowAndTheWatchView() {
        ModifyCustomDialActivity a = open();
        idle();
        assertEquals("Below", row(a.itemTimePosition));
        assertEquals("Heart rate", row(a.itemAboveTime));
        assertEquals("Steps", row(a.itemBelowTime));
        assertTrue(a.myWatchView.getWatchFace().isShowCircle());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(a));
        assertEquals("000", ((TextView) a.findViewById(R.id.tv_time_above)).getText().toString());
        // Only the selected colour shows view_choice_bg. Index 0 starts selected and index 2 does
        // not; after tapping index 2 the two swap.
        assertEquals(View.VISIBLE, a.rvColorChoice.getChildAt(0).findViewById(R.id.view_choice_bg).getVisibility());
        assertEquals(View.GONE, a.rvColorChoice.getChildAt(2).findViewById(R.id.view_choice_bg).getVisibility());

        choose(a.itemTimePosition, 0);
        assertEquals("Above", row(a.itemTimePosition));
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(a));
        choose(a.itemAboveTime, 1);
        assertEquals("Date", row(a.itemAboveTime));
        assertEquals("1/1", ((TextView) a.findViewById(R.id.tv_time_above)).getText().toString());
        choose(a.itemBelowTime, 0);
        assertEquals("None", row(a.itemBelowTime));
        // INVISIBLE rather than GONE, so the hidden line keeps its space in the layout.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_time_below).getVisibility());

        a.rvColorChoice.getChildAt(2).performClick();
        idle();
        // The time text must take exactly the colour stored at index 2 of TEXT_COLORS.
        int colour = Constant.WATCHINFO.TEXT_COLORS.get(2).getColor();
        assertEquals(colour, ((TextView) a.findViewById(R.id.tv_time)).getCurrentTextColor());
        assertEquals(View.VISIBLE, a.rvColorChoice.getChildAt(2).findViewById(R.id.view_choice_bg).getVisibility());
        assertEquals(View.GONE, a.rvColorChoice.getChildAt(0).findViewById(R.id.view_choice_bg).getVisibility());
    }

    @Test
    public void pictureFromTheAlbumIsCroppedAndShownAndConfirmNeedsTheWatch() throws Exception {
        ModifyCustomDialActivity a = open();
        a.selectPic.performClick();
        idle();
        // Without the CAMERA permission, the first tap only requests it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.selectPic.performClick();
        idle();
        // With the permission granted, item 1 of the picker list starts the album pick under
        // request code 1022.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals(1022, shadowOf(a).getNextStartedActivityForResult().requestCode);

        File pic = V2ModifyClockdialVMTest.picture(0xFF00FF00);
        // Returning a picked file under 1022 starts the crop screen. That screen is created from
        // its intent, and its result is fed back under 69, the request code uCrop uses for
        // cropping.
        a.onActivityResult(1022, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        a.onActivityResult(69, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The cropped picture is saved at the presenter's modifyWatchInfo file path and drawn in
        // the preview.
        assertTrue(new File(a.presenter.modifyWatchInfo.getFilePath()).isFile());
        assertNotNull(a.myWatchView.getWatchFace().getDrawable());

        // Not connected: confirm only tells so.
        a.findViewById(R.id.tv_bar_right).performClick();
        // While disconnected, confirm shows the device_not_connected toast and leaves the screen
        // open.
        assertEquals(a.getString(R.string.device_not_connected), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // The transfer of the picture dial ends through REQUESTDOWNLOAD: a failure stays, success keeps the picture.
        a.onActivityResult(ModifyCustomDialActivity.REQUESTDOWNLOAD, Activity.RESULT_CANCELED, null);
        // A cancelled transfer result leaves the editor open.
        assertFalse(a.isFinishing());
        a.onActivityResult(ModifyCustomDialActivity.REQUESTDOWNLOAD, Activity.RESULT_OK, null);
        // A successful result stores the picture as Constant.customImg and finishes the screen.
        assertTrue(new File(Constant.customImg).isFile());
        assertTrue(a.isFinishing());
    }

    @Test
    public void restoreGoesBackToTheDefaultPictureAndTheWatchEndingTheTransferCloses() {
        ModifyCustomDialActivity a = open();
        a.tvRestoreWatch.performClick();
        // Restore switches the file path to the default picture file name.
        assertTrue(a.presenter.modifyWatchInfo.getFilePath().endsWith(V2ModifyClockdialVM.fileDefaultName));
        // The message is pushed straight into the shared Bluetooth message stream, as the SDK
        // handler would push it; idling lets the screen's subscriber react.
        App.getInstance().rxBlueListen().onNext(Message.obtain(null, -325001435, 2, 0));
        idle();
        // Ending the transfer after restore clears the stored custom picture path, sets RESULT_OK
        // and finishes.
        assertEquals("", Constant.customImg);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    /** Connected as BlueToothService leaves it: the SDK's messages reach App.rxBlueListen(). */
    @Test
    @Config(shadows = ShadowWatchSocket.class)
    public void confirmSendsThePictureDialThenAfterRestoreTheDefaultOneToTheWatch() throws Exception {
        // The connect permission and an enabled adapter are set up before the SDK starts
        // connecting.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter.getDefaultAdapter().enable();
        BleFactory.init(App.getInstance());
        K6Proxy proxy = BleFactory.getInstance().getK6Proxy();
        // Each message is forwarded as a copy because the looper recycles the original once
        // handleMessage returns.
        proxy.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                App.getInstance().rxBlueListen().onNext(Message.obtain(msg));
            }
        });
        StandInWatch watch = new StandInWatch("11:22:33:44:55:70", "W-face", 5, "11:22:33:44:66:70");
        watch.attach();
        K6BlueTools.connectDev("11:22:33:44:55:70");
        // The connection completes asynchronously, so the test polls until K6BlueTools reports it.
        waitFor(K6BlueTools::isConnectOk);

        ModifyCustomDialActivity a = open();
        File pic = V2ModifyClockdialVMTest.picture(0xFF0000FF);
        // The crop result arrives directly under 69 with uCrop's output-uri extra, skipping the
        // album and crop screens.
        Intent cropped = new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(pic));
        a.onActivityResult(69, Activity.RESULT_OK, cropped);
        a.findViewById(R.id.tv_bar_right).performClick();
        // Waits until the watch holds the whole first file, 115210 bytes.
        waitFor(() -> watch.faceFile().length == 115210);
        byte[] file = watch.faceFile();
        assertEquals("[1, 4, 8, -1, -1, 2, -16, 0, -16, 0, 0, 31]", Arrays.toString(Arrays.copyOf(file, 12)));
        // The picture dial waits for REQUESTDOWNLOAD; the watch's end does not close it.
        assertFalse(a.isFinishing());

        // Pending UI work from the first transfer is run before restore is tapped.
        idle();
        a.tvRestoreWatch.performClick();
        a.findViewById(R.id.tv_bar_right).performClick();
        // After restore, confirm sends the default dial, and this time the end of the transfer
        // finishes the screen.
        waitFor(a::isFinishing);
        file = watch.faceFile();
        // The watch appends each received file, so the second file is read from offset 115210
        // onward.
        assertEquals("[1, 4, 8, -1, -1, 1]", Arrays.toString(Arrays.copyOfRange(file, 115210, file.length)));
    }

    /**
     * Polls up to 250 rounds, idling the main looper and sleeping 20 ms each (about 5 s), then
     * asserts, so a timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
