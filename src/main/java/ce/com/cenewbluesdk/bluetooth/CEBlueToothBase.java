package ce.com.cenewbluesdk.bluetooth;

import android.content.Context;
import android.content.Intent;

/**
 * The SDK's transport: a link to the watch that connects, sends and receives bytes. It keeps the
 * connect state (0 disconnected, 1 connected, 2 connecting) and reports state changes, send results
 * and received bytes to its listener (the K6 proxy).
 */
public abstract class CEBlueToothBase {

    public interface BlueToothListener {
        void onConnectStateChange(int state);

        void onSendResult(byte[] data, boolean succeed);

        void onDataReceived(byte[] data);
    }

    protected int connectState;
    private BlueToothListener listener;

    public abstract void connect(String address);

    public abstract void disConnect();

    public abstract void sendData(byte[] datas);

    public abstract void sendData(int i, byte[] datas);

    public abstract void onReceive(Context context, Intent intent);

    public void setBlueToothListener(BlueToothListener listener) {
        this.listener = listener;
    }

    public int getConnectState() {
        return connectState;
    }

    public void blueToothConnectStateChange(int state) {
        connectState = state;
        if (listener != null) {
            listener.onConnectStateChange(state);
        }
    }

    public void dataSendSucceed(byte[] data) {
        if (listener != null) {
            listener.onSendResult(data, true);
        }
    }

    public void dataSendFailed(byte[] data) {
        if (listener != null) {
            listener.onSendResult(data, false);
        }
    }

    public void blueToothReceiptDate(byte[] data) {
        if (listener != null) {
            listener.onDataReceived(data);
        }
    }
}
