/*
 * Drives K6Proxy under Robolectric against a StandInWatch. Setup grants Bluetooth permissions,
 * gets the proxy from BleFactory, records every handler message and listener result, and connects.
 * The tests then check connect-state reporting, the exact bytes of an outgoing entity, parsing of
 * frames pushed by the watch, reconnecting to a second device, and a file transfer.
 */
package ce.com.cenewbluesdk.proxy;

import static cn.dradanor.view.fragment.V2ConnectBtFragmentTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_MUSIC_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_BP;
import ce.com.cenewbluesdk.entity.k6.K6_Mix_sport_Struct;
import ce.com.cenewbluesdk.entity.k6.K6_Sport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.watch.ShadowWatchSocket;
import standin.watch.StandInWatch;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWatchSocket.class)
public class K6ProxyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects connect states and parsed entities in arrival order. Send results are prefixed with
     * "sent " so they can be told apart from received ones.
     */
    private final List<Object> seen = Collections.synchronizedList(new ArrayList<>());
    private final List<Message> messages = new ArrayList<>();
    private K6Proxy proxy;
    private StandInWatch watch;

    @Before
    public void connect() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter.getDefaultAdapter().enable();
        BleFactory.init(app);
        proxy = BleFactory.getInstance().getK6Proxy();
        proxy.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Android recycles a Message after handleMessage returns, so a copy is kept.
                messages.add(Message.obtain(msg));
            }
        });
        // One listener per result key. The index-based asserts below depend on results landing in
        // seen in arrival order.
        for (String key : new String[]{K6Proxy.KEY_CONNECT_STATE, "RCVD_SPORT_DATA_k6", "RCVD_MUSIC_CONTROL_k6",
                "RCVD_DATA_TYPE_REAL_BP", "RCVD_MIX_SPORT_DATA_k6", "RCVD_DATA_TYPE_FUNCTION_CONTROL"}) {
            proxy.getK6AnalysiDevManager().addBleDataResultListner(key, r -> seen.add(r));
        }
        proxy.getSendHelper().addSendDataResultListner("SEND_K6_DATA_TYPE_MUSIC_CONTROL", r -> seen.add("sent " + r));
        watch = new StandInWatch("22:33:44:55:66:01", "W", 5, "22:33:44:55:77:01");
        watch.attach();
        proxy.connect(watch.device.getAddress());
        // Setup finishes only once the proxy reports a link and state 1 has been recorded.
        waitFor(() -> proxy.isConnectOK() && seen.contains(1));
    }

    @Test
    public void linkSendsReceivesAndReportsItsClose() throws Exception {
        // Connecting reports state 2 and then 1, with nothing else in between.
        assertEquals(List.of(2, 1), new ArrayList<>(seen));
        proxy.getSendHelper().sendK6_DATA_TYPE_MUSIC_CONTROL(new K6_DATA_TYPE_MUSIC_CONTROL(10, new byte[]{7}));
        // The watch must read exactly these bytes for an entity built from 10 and {7}.
        assertArrayEquals(new byte[]{0x03, 0, 2, 10, 7}, watch.nextReceived(2000));
        waitFor(() -> seen.contains("sent 1"));
        assertEquals(-362897480, messages.get(1).what);
        assertEquals(1, messages.get(1).arg1);

        // After the watch drops the link, the proxy reports 0 and stops counting as connected. A
        // send made at that point still reports a result, which is 0.
        watch.drop();
        waitFor(() -> seen.contains(0) && !proxy.isConnectOK());
        proxy.getSendHelper().sendK6_DATA_TYPE_MUSIC_CONTROL(new K6_DATA_TYPE_MUSIC_CONTROL(7, new byte[0]));
        waitFor(() -> seen.contains("sent 0"));
    }

    @Test
    public void connectingElsewhereKeepsTheNewLinkWhenTheOldOneCloses() throws Exception {
        // Clearing seen lets the states of the second connect be checked on their own.
        seen.clear();
        ShadowBluetoothDevice.reset();
        StandInWatch other = new StandInWatch("22:33:44:55:66:02", "W2", 5, "22:33:44:55:77:02");
        other.attach();
        proxy.connect(other.device.getAddress());
        waitFor(() -> seen.contains(1));
        // Connecting to another device reports the same 2 then 1 sequence, and the next send
        // reaches the new device.
        assertEquals(List.of(2, 1), new ArrayList<>(seen));
        proxy.getSendHelper().sendK6_DATA_TYPE_MUSIC_CONTROL(new K6_DATA_TYPE_MUSIC_CONTROL(10, new byte[]{7}));
        assertArrayEquals(new byte[]{0x03, 0, 2, 10, 7}, other.nextReceived(2000));
    }

    @Test
    public void framesBecomeEntitiesEvenWhenSplitOrJoined() throws Exception {
        // Ten big-endian ints (40 bytes). The value 500 comes back as the first entity's walk
        // steps and 60 as the second entity's duration.
        byte[] sport = ByteBuffer.allocate(40).putInt(1000).putInt(500).putInt(30).putInt(400).putInt(600)
                .putInt(2800).putInt(10).putInt(1).putInt(8).putInt(60).array();
        // Three ints, three bytes, three ints and two shorts make 27 bytes. The int 160 reads back
        // as end time 160000, and the short 1250 as max speed 12.5.
        byte[] mix = ByteBuffer.allocate(27).putInt(100).putInt(160).put((byte) 2).put((byte) 120).put((byte) 170)
                .putInt(55).putInt(3000).putInt(4000).putShort((short) 1250).putShort((short) 900).array();
        watch.push(0x06, sport);
        // 0xFF is the signed byte -1, which is the value the music-control result must report.
        watch.push(0x03, new byte[]{(byte) 0xFF});
        watch.push(0x0C, new byte[]{0, 0, 0, 9, 120, 80, 0, 0, 0, 0, 10, 0, 0, 1});
        watch.push(0x0E, mix);
        watch.push(0x17, new byte[]{3, 100});
        // Six results are the two connect states plus the four checked below at indexes 2 to 5.
        waitFor(() -> seen.size() >= 6 && messages.size() >= 7);

        // Index 2 comes right after the two connect states, so results must appear in push order.
        List<K6_Sport> sports = (List<K6_Sport>) seen.get(2);
        assertEquals(2, sports.size());
        assertEquals(500, sports.get(0).getWalkSteps());
        assertEquals(60, sports.get(1).getDuration());
        assertEquals(-1, seen.get(3));
        List<K6_DATA_TYPE_REAL_BP> bp = (List<K6_DATA_TYPE_REAL_BP>) seen.get(4);
        assertEquals(120, bp.get(0).getSystolic());
        // The single blood-pressure frame yields two readings, and only the second is marked as
        // the end.
        assertTrue(!bp.get(0).isEnd() && bp.get(1).isEnd());
        K6_Mix_sport_Struct m = ((List<K6_Mix_sport_Struct>) seen.get(5)).get(0);
        assertEquals(160000L, m.getEndTime());
        assertEquals(12.5f, m.getMaxSpeed(), 0.001f);
        // The last handler message carries 3, taken from the frame pushed as {3, 100}.
        Message done = messages.get(messages.size() - 1);
        assertEquals(-325001435, done.what);
        assertEquals(3, done.arg1);

        // Byte i holds i truncated to a byte, so misplaced or repeated chunks would show up in the
        // content check.
        byte[] file = new byte[1300];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) i;
        }
        proxy.getSendHelper().sendK6_DATA_TYPE_WATCH_FACE_FILE(4, file);
        // Waits on the length first, then compares the full content.
        waitFor(() -> watch.faceFile().length == file.length);
        assertArrayEquals(file, watch.faceFile());
    }
}
