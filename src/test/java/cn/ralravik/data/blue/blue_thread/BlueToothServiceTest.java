/*
 * Robolectric tests of BlueToothService talking to a StandInWatch that ShadowWatchSocket connects
 * to the service's link. start() grants Bluetooth permissions, enables the adapter, records
 * whether pairing finished, attaches the watch at the bound address and creates the service. It
 * then binds a Messenger client whose handler copies each forwarded message into rx, and waits for
 * MSG_PAIR_CONNECTED. push() sends one frame from the watch and waits until rx holds one more
 * message whose what equals the hash of the listener key, which is how the tests know the
 * service's handler has processed it. The link runs on its own thread in real time while the main
 * looper's clock is paused, so the helpers mix short sleeps with idle() and idleFor().
 */
package cn.ralravik.data.blue.blue_thread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.Vibrator;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import ce.com.cenewbluesdk.bluetooth.Hfp;
import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import ce.com.cenewbluesdk.proxy.BleFactory;
import ce.com.cenewbluesdk.proxy.K6AnalysiDevManager;
import ce.com.cenewbluesdk.uitl.CEBlueSharedPreference;

import cn.dradanor.view.activity.V2MainActivity;
import cn.ralravik.activity.device.notification.music.MusicControl;
import cn.ralravik.data.blue.VolumeChangeObserver;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.UriSharedPreferenceUtils;

import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.watch.ShadowWatchSocket;
import standin.watch.StandInWatch;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWatchSocket.class, BlueToothServiceTest.RecordingTelecom.class})
public class BlueToothServiceTest {
    /** The stock shadow records no endCall. */
    @Implements(TelecomManager.class)
    public static class RecordingTelecom extends ShadowTelecomManager {
        /**
         * Static, so the phone-control test sets it to zero before counting.
         */
        static int endCalls;

        @Implementation
        public boolean endCall() {
            endCalls++;
            return true;
        }
    }

    private static final String MUSIC = "RCVD_MUSIC_CONTROL_k6", FIND = "RCVD_FIND_PHONE_k6";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    // Message.obtain(msg) stores a copy, because the looper recycles each Message after
    // handleMessage returns.
    private final List<Message> rx = new ArrayList<>();
    private StandInWatch watch;
    private ServiceController<BlueToothService> controller;

    /** The bound watch is in reach; the service starts and reconnects to it. */
    private void start(boolean pairFinished) throws Exception {
        // Granted before create so that the service's Bluetooth calls are not refused.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        BluetoothAdapter.getDefaultAdapter().enable();
        // "1" means pairing has finished; only then does connecting push the volume, as the first
        // and last tests show.
        UriSharedPreferenceUtils.setAppPairFinish(pairFinished ? "1" : "0");
        watch = new StandInWatch("11:22:33:44:55:66", "W", 5, "11:22:33:44:77:88");
        watch.attach();
        // The service reconnects to whatever address is stored here.
        CEBlueSharedPreference.setBlueAddress(watch.device.getAddress());
        // create() runs onCreate only; binding is done by hand below.
        controller = Robolectric.buildService(BlueToothService.class).create();
        // The bound client, as the launcher binds it: what the service forwards lands in rx.
        Message hello = Message.obtain();
        // The handler sits on the paused main looper, so forwarded messages reach rx only while
        // the test idles it.
        hello.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                rx.add(Message.obtain(msg));
            }
        });
        // The service keeps hello.replyTo as the client it forwards to.
        new Messenger(controller.get().onBind(new Intent())).send(hello);
        // Connected and paired (the watch answers the pair request the service sends on connect).
        waitFor(() -> rx.stream().anyMatch(m -> m.what == K6AnalysiDevManager.MSG_PAIR_CONNECTED));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about 5 s of real time, idling the main looper each round
        // so the service's posted work runs.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The watch pushes a frame; returns once the service's handler has had the item of key. */
    private void push(int type, String key, int... bytes) throws Exception {
        // Values are taken as ints and narrowed, so callers can write 0 to 255 without casts.
        byte[] payload = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            payload[i] = (byte) bytes[i];
        }
        // Counting first means an earlier item with the same key cannot end the wait.
        int before = count(key);
        watch.push(type, payload);
        waitFor(() -> count(key) > before);
    }

    private int count(String key) {
        // The service forwards each item with what set to the hashCode of its listener key.
        return (int) rx.stream().filter(m -> m.what == key.hashCode()).count();
    }

    private void idle(long ms) {
        // Advances the paused clock by ms, running the tasks the service delayed within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private long registeredOf(Object a, Object b) {
        // Compares by identity, counting the registrations of exactly these two receiver objects.
        return shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.broadcastReceiver == a || w.broadcastReceiver == b).count();
    }

    @Test
    public void runsInTheForegroundForwardsToTheBoundClientAndCleansUpOnDestroy() throws Exception {
        start(false);
        BlueToothService svc = controller.get();
        // The shadow records the notification passed to startForeground.
        Notification n = shadowOf(svc).getLastForegroundNotification();
        assertEquals(app.getString(R.string.app_running), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.app_name), n.getChannelId());
        assertEquals(R.drawable.logo_notification, n.getSmallIcon().getResId());
        assertEquals(V2MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Pairing has never finished, so connecting pushes no volume.
        assertNull(watch.nextReceived(300));

        // The bound client gets what the service forwards; once unbound, nothing.
        push(0x0D, "RCVD_DATA_TYPE_HR_CONTROL", 1);
        svc.onUnbind(new Intent());
        int forwarded = rx.size();
        // Sent directly rather than through push(), which would wait for a forward that must not
        // come.
        watch.push(0x0D, new byte[]{1});
        // Real time for the link thread to deliver the frame, then clock time so the handler runs.
        Thread.sleep(300);
        idle(100);
        assertEquals(forwarded, rx.size());

        // activeNtfReceiver is private, so it is read by reflection.
        Object phone = svc.phoneStatReceiver, active = ReflectionHelpers.getField(svc, "activeNtfReceiver");
        assertEquals(2L, registeredOf(phone, active));
        controller.destroy();
        assertEquals(0L, registeredOf(phone, active));
        // Destroy also closes the link; waitFor covers the delay of the link thread.
        waitFor(() -> !BleFactory.getInstance().getK6Proxy().isConnectOK());
    }

    @Test
    public void musicCommandsSetTheVolumeAnswerTheWatchAndDriveThePlayer() throws Exception {
        start(false);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        push(0x03, MUSIC, 8);
        // Command 8 raises the music volume one step: 5 becomes 6.
        assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        push(0x03, MUSIC, 9);
        push(0x03, MUSIC, 9);
        // Command 9 lowers it one step each time: 6, then 5, then 4.
        assertEquals(4, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        push(0x03, MUSIC, 10);
        // Command 10 answers with the current level: type 3, then length bytes 0,2 covering the
        // command byte and the converted volume.
        assertArrayEquals(new byte[]{3, 0, 2, 10, (byte) VolumeChangeObserver.getVolumeNum(4)}, watch.nextReceived(2000));
        // No track name yet: no answer; then the name's bytes.
        MusicControl.MusicName = null;
        // With no track name the service sends nothing; the next frame read being the name frame
        // checks this.
        push(0x03, MUSIC, 7);
        MusicControl.MusicName = "Song";
        push(0x03, MUSIC, 7);
        // Length 5 is the command byte plus the four bytes of "Song".
        assertArrayEquals(new byte[]{3, 0, 5, 7, 'S', 'o', 'n', 'g'}, watch.nextReceived(2000));

        // The other commands go to the active media session.
        List<String> calls = new ArrayList<>();
        Class<?> isc = Class.forName("android.media.session.ISessionController");
        // A dynamic proxy implements the hidden ISessionController interface: each call records
        // its method name and returns false, 0, 0L or null by return type, so MediaController
        // calls do not fail.
        Object binder = java.lang.reflect.Proxy.newProxyInstance(isc.getClassLoader(), new Class<?>[]{isc}, (p, m, a) -> {
            calls.add(m.getName());
            Class<?> r = m.getReturnType();
            return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
        });
        // The hidden (uid, controller) constructor is opened by reflection to wrap the proxy in a
        // token.
        Constructor<MediaSession.Token> token = MediaSession.Token.class.getDeclaredConstructor(int.class, isc);
        token.setAccessible(true);
        MediaSessionManager msm = (MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE);
        // The session manager's shadow then reports this controller as an active session.
        shadowOf(msm).addController(new MediaController(app, token.newInstance(Process.myUid(), binder)));
        for (int cmd : new int[]{1, 4, 3, 0}) {
            push(0x03, MUSIC, cmd);
        }
        List<String> transport = List.of("play", "pause", "next", "previous");
        // Keeps only the four transport names, dropping every other binder call the controller
        // makes.
        calls.retainAll(transport);
        // 1 plays, 4 skips to next, 0 goes to previous, and 3 adds none of the four names.
        assertEquals(List.of("play", "next", "previous"), calls);

        // For this package the media key goes out first, and the session is left alone.
        SharedPreferenceUtils.getInstance().setMusicPackageName("com.tencent.qqmusic");
        push(0x03, MUSIC, 4);
        calls.retainAll(transport);
        // No new transport call reaches the session: still three.
        assertEquals(3, calls.size());
        List<KeyEvent> keys = shadowOf(am).getDispatchedMediaKeyEvents();
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(keys.size() - 1).getKeyCode());
    }

    @Test
    public void findPhoneAlertsAfterHalfASecondAndStopsOnCommandOrDisconnect() throws Exception {
        start(false);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Command 1 asks the phone to alert.
        push(0x05, FIND, 1);
        idle(400);
        assertFalse(shadowOf(vibrator).isVibrating());
        idle(100);
        // Nothing runs at 400 ms of clock; by 500 ms the vibrator is on.
        assertTrue(shadowOf(vibrator).isVibrating());
        // Command 0 stops the vibration within 500 ms.
        push(0x05, FIND, 0);
        idle(500);
        assertFalse(shadowOf(vibrator).isVibrating());

        push(0x05, FIND, 1);
        idle(500);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The disconnect reaches the service from the link's thread, then the stop runs on the clock.
        watch.drop();
        // Each round advances the clock 100 ms, so the stop that the disconnect schedules can run.
        waitFor(() -> {
            idle(100);
            return !shadowOf(vibrator).isVibrating();
        });
    }

    @Test
    public void phoneControlSilencesTheRingerAndEndsTheCall() throws Exception {
        start(false);
        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        RecordingTelecom.endCalls = 0;
        push(0x04, "RCVD_dealPhoneControl_k6", 3);
        // Command 3 silences the ringer without ending the call.
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        assertEquals(0, RecordingTelecom.endCalls);
        push(0x04, "RCVD_dealPhoneControl_k6", 2);
        // Command 2 ends the call, once.
        assertEquals(1, RecordingTelecom.endCalls);
    }

    @Test
    public void smsReplyAnswersTheLastCallerWithTheChosenText() throws Exception {
        start(false);
        // A ringing broadcast carrying the caller's number; the service's phone-state receiver
        // keeps it as the last caller.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"));
        // idle(0) runs the broadcast's delivery on the main looper.
        idle(0);
        push(0x12, "RCVD_SMS_REPLY", 1);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5551234", sms.getDestinationAddress());
        // Payload 1 selects index 1 of sms_reply_contents as the text.
        assertEquals(app.getResources().getStringArray(R.array.sms_reply_contents)[1], sms.getText());
    }

    @Test
    public void deviceInfoSetsTheMessageLengthOfItsCustomerIdOnly() throws Exception {
        start(false);
        // Sets a known limit, so an unchanged value can be told apart.
        K6_MessageNoticeStruct.setMESSAGE_CONTENT_MAX_LENGTH(100);
        push(0x02, "RCVD_devInfo_k6", 0, 0, 0, 2);
        push(0x02, "RCVD_devInfo_k6", 0, 0, 0, 99);
        // Values 2 and 99 in these four bytes leave the limit at 100.
        assertEquals(100, K6_MessageNoticeStruct.getMESSAGE_CONTENT_MAX_LENGTH());
        push(0x02, "RCVD_devInfo_k6", 0, 0, 0, 1);
        // Value 1 sets it to 240.
        assertEquals(240, K6_MessageNoticeStruct.getMESSAGE_CONTENT_MAX_LENGTH());
    }

    @Test
    public void connectPushesTheVolumeOncePairedAndBtEdrCallingStartsTheClassicLinkOnce() throws Exception {
        // Set before start so that the push made on connect carries 6.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        start(true);
        // Type 0x14 with one data byte: level 6 converted by VolumeChangeObserver.getVolumeNum.
        assertArrayEquals(new byte[]{0x14, 0, 1, (byte) VolumeChangeObserver.getVolumeNum(6)}, watch.nextReceived(2000));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        push(0x11, "RCVD_DATA_TYPE_FUNCTION_CONTROL", 1);
        // Function-control value 1 makes the service store the watch's classic-link address as the
        // A2DP address.
        waitFor(() -> watch.edrMac.equals(CEBlueSharedPreference.getA2dpMac()));
        idle(1400);
        assertFalse(adapter.isDiscovering());
        idle(100);
        // The scan starts between 1400 and 1500 ms of clock after that.
        assertTrue(adapter.isDiscovering());
        // The classic link: once discovery ends, the bonded watch gets its headset profile.
        BluetoothDevice edr = adapter.getRemoteDevice(watch.edrMac);
        // The classic-link device must be bonded before the headset profile step.
        shadowOf(adapter).setBondedDevices(Collections.singleton(edr));
        // The end of discovery leads to the headset connection.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        waitFor(() -> Hfp.getInstance(app).getHfpState(edr));
        // Once per connection: a second packet asks for no address.
        CEBlueSharedPreference.setA2dpMac("");
        push(0x11, "RCVD_DATA_TYPE_FUNCTION_CONTROL", 1);
        // Real time for the link thread, then the handler runs; the address stays empty, so the
        // request was not repeated.
        Thread.sleep(300);
        idle(0);
        assertEquals("", CEBlueSharedPreference.getA2dpMac());

        CEBlueSharedPreference.setA2dpMac(watch.edrMac);
        watch.drop();
        // A disconnect clears the stored A2DP address.
        waitFor(() -> CEBlueSharedPreference.getA2dpMac().isEmpty());
    }
}
