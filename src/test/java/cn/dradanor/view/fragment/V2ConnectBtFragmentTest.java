package cn.dradanor.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import ce.com.cenewbluesdk.proxy.BleFactory;
import ce.com.cenewbluesdk.proxy.K6BleDataResult;
import ce.com.cenewbluesdk.proxy.K6Proxy;
import cn.dradanor.view.activity.base.ContainerActivity;
import cn.ralravik.App;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.UriSharedPreferenceUtils;

import com.lt.watch.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.watch.ShadowWatchSocket;
import standin.watch.StandInWatch;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWatchSocket.class)
public class V2ConnectBtFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What BlueToothService does with the SDK: its handler feeds App.rxBlueListen(), state 1 starts pairing. */
    @Before
    public void serviceSide() {
        // Both permissions are granted and the adapter enabled first, so scan and connect calls
        // are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter.getDefaultAdapter().enable();
        // init must run before getInstance, which the lines below depend on.
        BleFactory.init(app);
        final K6Proxy proxy = BleFactory.getInstance().getK6Proxy();
        proxy.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the original after
                // handleMessage returns.
                App.getInstance().rxBlueListen().onNext(Message.obtain(msg));
            }
        });
        proxy.getK6AnalysiDevManager().addBleDataResultListner(K6Proxy.KEY_CONNECT_STATE, new K6BleDataResult<Integer>() {
            @Override
            public boolean bleDataResult(Integer state) {
                if (state == 1) {
                    proxy.startPair();
                }
                return false;
            }
        });
    }

    /**
     * At most 250 rounds of 20 ms, about 5 s of real time, each running the main looper; the
     * assertion fails if the condition is still false after that.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The host only launches the screen; open takes its last started intent and builds
     * ContainerActivity from it.
     */
    private final android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();

    private ContainerActivity open(Runnable start) {
        start.run();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    private static String text(ContainerActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheWatchesByRssiAndPairsTheTappedOne() throws Exception {
        // The second start argument is the device type, read back as key_device_type in the last
        // test.
        ContainerActivity a = open(() -> V2ConnectBtFragment.Companion.start(host, 4));
        assertEquals(app.getString(R.string.connect_bt_scan_title), text(a, R.id.base_title_text));
        StandInWatch weak = new StandInWatch("11:22:33:44:55:01", "W-weak", 4, "11:22:33:44:66:01");
        StandInWatch strong = new StandInWatch("11:22:33:44:55:02", "W-strong", 5, "11:22:33:44:66:02");
        weak.advertise(-80);
        strong.advertise(-50);
        // W-old has the strongest signal, yet only two rows fill: the third icon stays gone.
        new StandInWatch("11:22:33:44:55:03", "W-old", 3, "11:22:33:44:66:03").advertise(-30);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.connect_bt_scan_found_title), text(a, R.id.base_title_text));
        // Rows are sorted by RSSI, so W-strong (-50) comes before W-weak (-80).
        assertEquals("W-strong", text(a, R.id.device_name1));
        assertEquals("W-weak", text(a, R.id.device_name2));
        assertEquals(View.GONE, a.findViewById(R.id.device_icon3).getVisibility());

        // The watch is attached before the tap so that the connect attempt reaches it.
        strong.attach();
        a.findViewById(R.id.device_icon1).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.pair_layout).getVisibility());
        // A finished pairing closes the screen and stores the address, the device name in
        // app_config and a pair-finish flag of 1.
        waitFor(a::isFinishing);
        assertEquals("11:22:33:44:55:02", SharedPreferenceUtils.getInstance().getBlueAddress());
        assertEquals("W-strong", app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("BlueDeviceName", null));
        assertEquals(1, UriSharedPreferenceUtils.getAppPairFinish());
    }

    @Test
    public void noWatchIn20sShowsScanFailedAndBackScansAgain() {
        ContainerActivity a = open(() -> V2ConnectBtFragment.Companion.start(host, 4));
        // At 19 s the screen still scans, and at 21 s it shows the failure, so the scan gives up
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(app.getString(R.string.connect_bt_scan_title), text(a, R.id.base_title_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.connect_bt_scan_failed_title), text(a, R.id.base_title_text));
        assertEquals(app.getString(R.string.connect_bt_scan_failed_description), text(a, R.id.state_description));
        assertEquals(app.getString(R.string.search_again), text(a, R.id.cancel_button));

        // On the failure page, back starts a new scan and leaves the activity open.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.connect_bt_scan_title), text(a, R.id.base_title_text));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void aPairingTheWatchNeverAnswersEndsInTheTimeoutDialog() throws Exception {
        // The watch connects but never answers the pairing request.
        StandInWatch watch = new StandInWatch("11:22:33:44:55:07", "W-mute", 5, "11:22:33:44:66:07");
        watch.answersPairing = false;
        watch.attach();
        ce.com.cenewbluesdk.entity.Device device = new ce.com.cenewbluesdk.entity.Device(
                "W-mute", watch.device.getAddress(), -40, new ce.com.cenewbluesdk.scan.K6ManufacturerInfo(5));
        // Passing a device skips the scan, so the pair layout shows at once.
        ContainerActivity a = open(() -> V2ConnectBtFragment.Companion.start(host, 5, device));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pair_layout).getVisibility());
        waitFor(() -> BleFactory.getInstance().getK6Proxy().isConnectOK());
        // Once connected, 46 s of looper time pass without an answer, which must be enough to
        // reach the timeout dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.CE_TimeOut), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // A failed pairing leaves the stored address empty.
        assertEquals("", SharedPreferenceUtils.getInstance().getBlueAddress());
        // The right button closes the screen and starts it again with device type 5 but without
        // KEY_DEVICE, so the new run scans instead of connecting directly.
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertTrue(a.isFinishing());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(5, again.getBundleExtra("arguments").getInt("key_device_type"));
        assertTrue(!again.getBundleExtra("arguments").containsKey("KEY_DEVICE"));
    }
}
