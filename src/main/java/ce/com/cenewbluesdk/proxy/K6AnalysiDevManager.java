package ce.com.cenewbluesdk.proxy;

import android.os.Handler;
import android.os.Looper;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_FUNCTION_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_HEART_AUTO_SWITCH;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_HR_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_BP;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_O2;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_SMS_REPLY;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO_CMD2;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WOMAN_STAGE_INFO;
import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_HeartStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Mix_sport_Struct;
import ce.com.cenewbluesdk.entity.k6.K6_Sleep;
import ce.com.cenewbluesdk.entity.k6.K6_Sport;
import ce.com.cenewbluesdk.uitl.CEBlueSharedPreference;
import ce.com.cenewbluesdk.uitl.Lg;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The frames between app and watch, both ways:
 * <pre>
 *   [type: 1 byte] [length: 2 bytes, big-endian] [payload: length bytes]
 * </pre>
 * Payload numbers are big-endian (int 4 bytes, short 2, byte 1, unsigned unless said); a list is
 * its records back to back; times are seconds since 1970. A frame may arrive split over several
 * reads or several frames in one read. An empty frame of a type the watch sends asks the watch
 * for it (PAIR, DEV_INFO, BTEDR_ADDR, WATCH_FACE_INFO).
 * <pre>
 * type                    watch to app (key handed to the listeners)            app to watch
 * 01 PAIR                 [ok] 1 = paired (Message what -2051982863)             (empty) pair request
 * 02 DEV_INFO             [customer_id int] RCVD_devInfo_k6
 * 03 MUSIC_CONTROL        [cmd, signed] RCVD_MUSIC_CONTROL_k6                   [cmd][data...]
 * 04 PHONE_CONTROL        [cmd] RCVD_dealPhoneControl_k6
 * 05 FIND_PHONE           [state] RCVD_FIND_PHONE_k6
 * 06 SPORT                n x [time int][steps int][calories int][distance m int][duration s int] RCVD_SPORT_DATA_k6
 * 07 SLEEP                n x [time int][type] RCVD_SLEEP_DATA_k6
 * 08 DAILY_HEART          n x [time int][bpm] RCVD_Daily_Heart_k6
 * 09 SPORT_HEART          n x [time int][bpm] RCVD_Sport_Heart_k6
 * 0A SHOW_HEART           n x [time int][bpm] RCVD_SPORT_HEART_FOR_SHOW
 * 0B REAL_O2              n x [time int][value][end] RCVD_DATA_TYPE_REAL_O2
 * 0C REAL_BP              n x [time int][systolic][diastolic][end] RCVD_DATA_TYPE_REAL_BP
 * 0D HR_CONTROL           [control] RCVD_DATA_TYPE_HR_CONTROL
 * 0E MIX_SPORT            n x [start int][end int][type][avgHr][maxHr][calories int][distance int]
 *                         [steps int][maxSpeed short, km/h x 100][avgSpeed short] RCVD_MIX_SPORT_DATA_k6
 * 0F HEART_AUTO_SWITCH    [on] RCVD_K6_DATA_TYPE_HEART_AUTO_SWITCH
 * 10 WOMAN_STAGE          [stage] RCVD_K6_DATA_TYPE_WOMAN_STAGE_INFO
 * 11 FUNCTION_CONTROL     [btedr_call] RCVD_DATA_TYPE_FUNCTION_CONTROL
 * 12 SMS_REPLY            [position] RCVD_SMS_REPLY
 * 13 BTEDR_ADDR           [mac 6 bytes] stored as the A2DP MAC                  (empty) ask
 * 14 VOLUME                                                                     [volume]
 * 15 WATCH_FACE_SYNC                                                            [index]
 * 16 WATCH_FACE_INFO      [index][time_pos][time_up][time_down][color short, BGR565] RCVD_WATCH_FACE_INFO
 * 17 WATCH_FACE_FILE      [index][percent] RCVD_WATCH_FACE_PROGRESS; 100 also   [index][total int][offset int][bytes...]
 *                         gives Message what -325001435, arg1 index
 * </pre>
 * Every item goes to the listeners of its key and then, as a Message (what = key.hashCode(), obj =
 * the item, arg1 = the number for Integer items), to the proxy's handler, on the main thread.
 */
public class K6AnalysiDevManager implements IK6AnalysiDevRcvDataManager {
    public static final int TYPE_PAIR = 0x01;
    public static final int TYPE_DEV_INFO = 0x02;
    public static final int TYPE_MUSIC_CONTROL = 0x03;
    public static final int TYPE_PHONE_CONTROL = 0x04;
    public static final int TYPE_FIND_PHONE = 0x05;
    public static final int TYPE_SPORT = 0x06;
    public static final int TYPE_SLEEP = 0x07;
    public static final int TYPE_DAILY_HEART = 0x08;
    public static final int TYPE_SPORT_HEART = 0x09;
    public static final int TYPE_SHOW_HEART = 0x0A;
    public static final int TYPE_REAL_O2 = 0x0B;
    public static final int TYPE_REAL_BP = 0x0C;
    public static final int TYPE_HR_CONTROL = 0x0D;
    public static final int TYPE_MIX_SPORT = 0x0E;
    public static final int TYPE_HEART_AUTO_SWITCH = 0x0F;
    public static final int TYPE_WOMAN_STAGE = 0x10;
    public static final int TYPE_FUNCTION_CONTROL = 0x11;
    public static final int TYPE_SMS_REPLY = 0x12;
    public static final int TYPE_BTEDR_ADDR = 0x13;
    public static final int TYPE_VOLUME = 0x14;
    public static final int TYPE_WATCH_FACE_SYNC = 0x15;
    public static final int TYPE_WATCH_FACE_INFO = 0x16;
    public static final int TYPE_WATCH_FACE_FILE = 0x17;

    /** Message what of a completed pairing. */
    public static final int MSG_PAIR_CONNECTED = -2051982863;
    /** Message what of a finished watch face transfer, arg1 = index. */
    public static final int MSG_WATCH_FACE_DONE = -325001435;

    private final Map<String, List<K6BleDataResult>> listeners = new HashMap<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final K6Proxy proxy;

    K6AnalysiDevManager(K6Proxy proxy) {
        this.proxy = proxy;
    }

    /**
     * One frame: type, big-endian length, payload.
     */
    public static byte[] frame(int type, byte[] payload) {
        return ByteBuffer.allocate(3 + payload.length).put((byte) type).putShort((short) payload.length)
                .put(payload).array();
    }

    @Override
    public synchronized void addBleDataResultListner(String key, K6BleDataResult<?> result) {
        List<K6BleDataResult> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        list.add(result);
    }

    /**
     * Bytes as read from the link; complete frames are parsed, the rest waits for the next read.
     */
    synchronized void onData(byte[] data) {
        pending.write(data, 0, data.length);
        byte[] all = pending.toByteArray();
        int pos = 0;
        while (all.length - pos >= 3) {
            int len = ((all[pos + 1] & 0xff) << 8) | (all[pos + 2] & 0xff);
            if (all.length - pos - 3 < len) {
                break;
            }
            parse(all[pos] & 0xff, ByteBuffer.wrap(all, pos + 3, len).slice());
            pos += 3 + len;
        }
        pending.reset();
        pending.write(all, pos, all.length - pos);
    }

    /**
     * Drops a partly received frame (the link closed).
     */
    synchronized void clear() {
        pending.reset();
    }

    private void parse(int type, ByteBuffer b) {
        switch (type) {
            case TYPE_PAIR:
                if (b.get() == 1) {
                    post(null, MSG_PAIR_CONNECTED, null);
                }
                break;
            case TYPE_DEV_INFO:
                post("RCVD_devInfo_k6", new K6_DevInfoStruct(b.getInt()));
                break;
            case TYPE_MUSIC_CONTROL:
                post("RCVD_MUSIC_CONTROL_k6", (int) b.get());
                break;
            case TYPE_PHONE_CONTROL:
                post("RCVD_dealPhoneControl_k6", b.get() & 0xff);
                break;
            case TYPE_FIND_PHONE:
                post("RCVD_FIND_PHONE_k6", b.get() & 0xff);
                break;
            case TYPE_SPORT: {
                ArrayList<K6_Sport> list = new ArrayList<>();
                while (b.remaining() >= 20) {
                    list.add(new K6_Sport(b.getInt(), b.getInt(), b.getInt(), b.getInt(), b.getInt()));
                }
                post("RCVD_SPORT_DATA_k6", list);
                break;
            }
            case TYPE_SLEEP: {
                ArrayList<K6_Sleep> list = new ArrayList<>();
                while (b.remaining() >= 5) {
                    list.add(new K6_Sleep(b.getInt(), b.get() & 0xff));
                }
                post("RCVD_SLEEP_DATA_k6", list);
                break;
            }
            case TYPE_DAILY_HEART:
                post("RCVD_Daily_Heart_k6", hearts(b));
                break;
            case TYPE_SPORT_HEART:
                post("RCVD_Sport_Heart_k6", hearts(b));
                break;
            case TYPE_SHOW_HEART:
                post("RCVD_SPORT_HEART_FOR_SHOW", hearts(b));
                break;
            case TYPE_REAL_O2: {
                ArrayList<K6_DATA_TYPE_REAL_O2> list = new ArrayList<>();
                while (b.remaining() >= 6) {
                    list.add(new K6_DATA_TYPE_REAL_O2(b.getInt(), b.get() & 0xff, b.get() == 1));
                }
                post("RCVD_DATA_TYPE_REAL_O2", list);
                break;
            }
            case TYPE_REAL_BP: {
                ArrayList<K6_DATA_TYPE_REAL_BP> list = new ArrayList<>();
                while (b.remaining() >= 7) {
                    list.add(new K6_DATA_TYPE_REAL_BP(b.getInt(), b.get() & 0xff, b.get() & 0xff, b.get() == 1));
                }
                post("RCVD_DATA_TYPE_REAL_BP", list);
                break;
            }
            case TYPE_HR_CONTROL:
                post("RCVD_DATA_TYPE_HR_CONTROL", new K6_DATA_TYPE_HR_CONTROL(b.get() & 0xff));
                break;
            case TYPE_MIX_SPORT: {
                ArrayList<K6_Mix_sport_Struct> list = new ArrayList<>();
                while (b.remaining() >= 27) {
                    long start = (b.getInt() & 0xffffffffL) * 1000;
                    long end = (b.getInt() & 0xffffffffL) * 1000;
                    list.add(new K6_Mix_sport_Struct(start, end, b.get() & 0xff, b.get() & 0xff, b.get() & 0xff,
                            b.getInt(), b.getInt(), b.getInt(), (b.getShort() & 0xffff) / 100f,
                            (b.getShort() & 0xffff) / 100f));
                }
                post("RCVD_MIX_SPORT_DATA_k6", list);
                break;
            }
            case TYPE_HEART_AUTO_SWITCH:
                post("RCVD_K6_DATA_TYPE_HEART_AUTO_SWITCH", new K6_DATA_TYPE_HEART_AUTO_SWITCH(b.get() == 1));
                break;
            case TYPE_WOMAN_STAGE:
                post("RCVD_K6_DATA_TYPE_WOMAN_STAGE_INFO", new K6_DATA_TYPE_WOMAN_STAGE_INFO(b.get() & 0xff));
                break;
            case TYPE_FUNCTION_CONTROL:
                post("RCVD_DATA_TYPE_FUNCTION_CONTROL", new K6_DATA_TYPE_FUNCTION_CONTROL(b.get() == 1));
                break;
            case TYPE_SMS_REPLY:
                post("RCVD_SMS_REPLY", new K6_DATA_TYPE_SMS_REPLY(b.get() & 0xff));
                break;
            case TYPE_BTEDR_ADDR: {
                StringBuilder mac = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    mac.append(i == 0 ? "" : ":").append(String.format("%02X", b.get() & 0xff));
                }
                CEBlueSharedPreference.setA2dpMac(mac.toString());
                break;
            }
            case TYPE_WATCH_FACE_INFO:
                post("RCVD_WATCH_FACE_INFO", new K6_DATA_TYPE_WATCH_FACE_INFO(b.get() & 0xff,
                        new K6_DATA_TYPE_WATCH_FACE_INFO_CMD2(b.get() & 0xff, b.get() & 0xff, b.get() & 0xff,
                                b.getShort() & 0xffff)));
                break;
            case TYPE_WATCH_FACE_FILE: {
                int index = b.get() & 0xff;
                int percent = b.get() & 0xff;
                post("RCVD_WATCH_FACE_PROGRESS", percent);
                if (percent == 100) {
                    post(null, MSG_WATCH_FACE_DONE, index);
                }
                break;
            }
            default:
                Lg.e("K6 unknown frame type " + type);
        }
    }

    private static ArrayList<K6_HeartStruct> hearts(ByteBuffer b) {
        ArrayList<K6_HeartStruct> list = new ArrayList<>();
        while (b.remaining() >= 5) {
            list.add(new K6_HeartStruct(b.getInt(), b.get() & 0xff));
        }
        return list;
    }

    void post(String key, Object item) {
        post(key, key.hashCode(), item);
    }

    /**
     * On the main thread: the listeners of key (none when key is null), then the proxy's handler.
     */
    private void post(final String key, final int what, final Object item) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<K6BleDataResult> list;
                synchronized (K6AnalysiDevManager.this) {
                    list = key == null || !listeners.containsKey(key) ? new ArrayList<K6BleDataResult>()
                            : new ArrayList<>(listeners.get(key));
                }
                for (K6BleDataResult l : list) {
                    l.bleDataResult(item);
                }
                proxy.sendMessage(what, item);
            }
        });
    }
}
