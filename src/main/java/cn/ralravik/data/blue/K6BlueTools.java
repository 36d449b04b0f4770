package cn.ralravik.data.blue;

import ce.com.cenewbluesdk.proxy.BleFactory;
import ce.com.cenewbluesdk.uitl.CEBlueSharedPreference;

/**
 * The app's short way to the watch (the SDK's K6 proxy).
 */
public class K6BlueTools {

    public static boolean isConnectOk() {
        return BleFactory.getInstance().getK6Proxy().isConnectOK();
    }

    public static void send_k6_data_type_watch_face_sync(int index) {
        BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_WATCH_FACE_SYNC(index);
    }

    /**
     * The bound watch, the one the SDK reconnects to.
     */
    public static void setBlueAddress(String address) {
        CEBlueSharedPreference.setBlueAddress(address);
    }

    public static void disConnectDev() {
        BleFactory.getInstance().getK6Proxy().disConnect();
    }

    public static void connectDev(String address) {
        BleFactory.getInstance().getK6Proxy().connect(address);
    }
}
