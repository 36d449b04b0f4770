package ce.com.cenewbluesdk.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import ce.com.cenewbluesdk.bluetooth.CEBlueToothBase;
import ce.com.cenewbluesdk.bluetooth.CEBlueTooth_3;
import ce.com.cenewbluesdk.uitl.CEBlueSharedPreference;

/**
 * The watch: its link (CEBlueTooth_3, the SPP socket), the parser of what it sends and the send
 * helper. Connect state changes go to the "RCVD_BLUE_CONNECT_STATE_CHANGE" listeners (0
 * disconnected, 1 connected, 2 connecting) and, like every received item, to the handler as a
 * Message with what = key.hashCode().
 */
public class K6Proxy implements CEBlueToothBase.BlueToothListener {
    public static final String KEY_CONNECT_STATE = "RCVD_BLUE_CONNECT_STATE_CHANGE";

    private final CEBlueToothBase blueTooth;
    private final K6AnalysiDevManager analysiDevManager;
    private final K6SendDataManager sendHelper;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Handler handler;

    K6Proxy(Context context) {
        blueTooth = new CEBlueTooth_3(context);
        blueTooth.setBlueToothListener(this);
        analysiDevManager = new K6AnalysiDevManager(this);
        sendHelper = new K6SendDataManager(blueTooth);
    }

    public void connect(String address) {
        blueTooth.connect(address);
    }

    /**
     * Connects to the bound watch (the stored address), if there is one.
     */
    public void reConnectDirect() {
        String address = CEBlueSharedPreference.getBlueAddress();
        if (!TextUtils.isEmpty(address)) {
            blueTooth.connect(address);
        }
    }

    public void disConnect() {
        blueTooth.disConnect();
    }

    public boolean isConnectOK() {
        return blueTooth.getConnectState() == 1;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Asks the connected watch to pair; its answer completes pairing (Message what
     * K6AnalysiDevManager.MSG_PAIR_CONNECTED).
     */
    public void startPair() {
        sendHelper.send(K6AnalysiDevManager.TYPE_PAIR, new byte[0]);
    }

    /**
     * The phone's music volume on the watch's scale.
     */
    public void setVolume(int volume) {
        sendHelper.send(K6AnalysiDevManager.TYPE_VOLUME, new byte[]{(byte) volume});
    }

    public IK6AnalysiDevRcvDataManager getK6AnalysiDevManager() {
        return analysiDevManager;
    }

    public IK6SendDataManager getSendHelper() {
        return sendHelper;
    }

    void sendMessage(int what, Object obj) {
        Handler h = handler;
        if (h != null) {
            Message msg = h.obtainMessage(what, obj);
            if (obj instanceof Integer) {
                msg.arg1 = (Integer) obj;
            }
            h.sendMessage(msg);
        }
    }

    @Override
    public void onConnectStateChange(int state) {
        if (state != 1) {
            analysiDevManager.clear();
        }
        analysiDevManager.post(KEY_CONNECT_STATE, state);
    }

    @Override
    public void onSendResult(byte[] data, boolean succeed) {
        sendHelper.onSendResult(data, succeed);
    }

    @Override
    public void onDataReceived(byte[] data) {
        analysiDevManager.onData(data);
    }
}
