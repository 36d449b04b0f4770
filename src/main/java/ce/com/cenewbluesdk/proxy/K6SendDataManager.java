/*
 * Turns the app's commands into frames with frame, from the static import of K6AnalysiDevManager,
 * and writes each frame on the CEBlueToothBase link. The link later reports each written frame to
 * onSendResult. That method reads the frame's first byte as its type, maps it to a send key with
 * sendKey, and passes 1 or 0 to the listeners added under that key with addSendDataResultListner.
 * Adding listeners and copying them for delivery share this object's lock. Results are delivered
 * on the main thread.
 */
package ce.com.cenewbluesdk.proxy;

import android.os.Handler;
import android.os.Looper;

import ce.com.cenewbluesdk.bluetooth.CEBlueToothBase;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_MUSIC_CONTROL;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static ce.com.cenewbluesdk.proxy.K6AnalysiDevManager.*;

/**
 * Encodes the app's commands as frames (layout: K6AnalysiDevManager) and writes them on the link.
 */
public class K6SendDataManager implements IK6SendDataManager {
    /** Largest piece of a watch face file in one frame. */
    static final int FILE_CHUNK = 512;

    /**
     * Send key to its listeners in the order they were added; the same listener added twice is
     * called twice.
     */
    private final Map<String, List<K6BleDataResult<Integer>>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CEBlueToothBase blueTooth;

    K6SendDataManager(CEBlueToothBase blueTooth) {
        this.blueTooth = blueTooth;
    }

    /**
     * The list for a key is created on its first listener; keys are the strings sendKey returns.
     */
    @Override
    public synchronized void addSendDataResultListner(String key, K6BleDataResult<Integer> result) {
        List<K6BleDataResult<Integer>> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(result);
    }

    @Override
    public void sendK6_DATA_TYPE_MUSIC_CONTROL(K6_DATA_TYPE_MUSIC_CONTROL info) {
        // A null data array becomes empty, so the payload is then the command byte alone.
        byte[] data = info.getData() == null ? new byte[0] : info.getData();
        // The payload is the command byte followed by the data; for example, cmd 3 with 2 data
        // bytes gives a 3-byte payload.
        send(TYPE_MUSIC_CONTROL, ByteBuffer.allocate(1 + data.length).put((byte) info.getCmd()).put(data).array());
    }

    @Override
    public void sendK6_SEND_DATA_TYPE_BTEDR_ADDR() {
        send(TYPE_BTEDR_ADDR, new byte[0]);
    }

    @Override
    public void sendK6_DATA_TYPE_WATCH_FACE_SYNC(int index) {
        send(TYPE_WATCH_FACE_SYNC, new byte[]{(byte) index});
    }

    @Override
    public void sendK6_DATA_TYPE_WATCH_FACE_FILE(int index, byte[] file) {
        // Each frame carries the index (1 byte), the whole file length and the offset (4 bytes
        // each, high byte first, which is ByteBuffer's default), then up to 512 file bytes. That
        // makes a 9-byte header. For example, a 1200-byte file goes out as offsets 0, 512 and 1024
        // with 512, 512 and 176 bytes. An empty file sends no frame.
        for (int offset = 0; offset < file.length; offset += FILE_CHUNK) {
            int n = Math.min(FILE_CHUNK, file.length - offset);
            send(TYPE_WATCH_FACE_FILE, ByteBuffer.allocate(9 + n).put((byte) index).putInt(file.length)
                    .putInt(offset).put(file, offset, n).array());
        }
    }

    @Override
    public void sendK6_DATA_TYPE_REQUEST(int type) {
        // Any type goes out with an empty payload; its result is reported under
        // "SEND_K6_DATA_TYPE_REQUEST" unless it equals one of the types named in sendKey.
        send(type, new byte[0]);
    }

    void send(int type, byte[] payload) {
        blueTooth.sendData(frame(type, payload));
    }

    /**
     * The link's result for a written frame: 1 written, 0 failed, to the listeners of the frame's
     * send key, on the main thread.
     */
    void onSendResult(byte[] data, boolean succeed) {
        // Without a first byte there is no type to map to a key, so nothing is reported.
        if (data == null || data.length == 0) {
            return;
        }
        // The 0xff mask reads the type as 0 to 255, so a byte such as 0x90 compares as 144 rather
        // than a negative number.
        final String key = sendKey(data[0] & 0xff);
        final Integer result = succeed ? 1 : 0;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<K6BleDataResult<Integer>> list;
                // The listeners are copied under the lock so that a listener added on another
                // thread during delivery does not change the list being iterated; the listeners'
                // boolean return values are ignored.
                synchronized (K6SendDataManager.this) {
                    list = listeners.containsKey(key) ? new ArrayList<>(listeners.get(key))
                            : new ArrayList<K6BleDataResult<Integer>>();
                }
                for (K6BleDataResult<Integer> l : list) {
                    l.bleDataResult(result);
                }
            }
        });
    }

    /**
     * Any type without its own case, including all request types, falls to the default key.
     */
    static String sendKey(int type) {
        switch (type) {
            case TYPE_PAIR:
                return "SEND_K6_DATA_TYPE_PAIR";
            case TYPE_MUSIC_CONTROL:
                return "SEND_K6_DATA_TYPE_MUSIC_CONTROL";
            case TYPE_BTEDR_ADDR:
                return "SEND_K6_SEND_DATA_TYPE_BTEDR_ADDR";
            case TYPE_VOLUME:
                return "SEND_K6_DATA_TYPE_VOLUME";
            case TYPE_WATCH_FACE_SYNC:
                return "SEND_K6_DATA_TYPE_WATCH_FACE_SYNC";
            case TYPE_WATCH_FACE_FILE:
                return "SEND_K6_DATA_TYPE_WATCH_FACE_FILE";
            default:
                return "SEND_K6_DATA_TYPE_REQUEST";
        }
    }
}
