/*
 * Keeps one process-wide holder of the HEADSET and A2DP profile proxies, which arrive through a
 * ServiceListener after construction and go back to null on disconnect. Queries and connect calls
 * read whichever proxy is current, so before it arrives they report not connected or do nothing.
 */
package ce.com.cenewbluesdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import ce.com.cenewbluesdk.uitl.Lg;

/**
 * The watch's classic-Bluetooth audio: the headset (HFP) and A2DP profiles. The profile proxies are
 * requested when the instance is made and arrive a little later.
 */
public class Hfp {
    private static Hfp instance;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Written from the profile listener callbacks and read by callers on other threads; volatile
     * makes each write visible to them.
     */
    private volatile BluetoothProfile headset;
    private volatile BluetoothProfile a2dp;

    private Hfp(Context context) {
        BluetoothProfile.ServiceListener listener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile == BluetoothProfile.HEADSET) {
                    headset = proxy;
                } else if (profile == BluetoothProfile.A2DP) {
                    a2dp = proxy;
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                if (profile == BluetoothProfile.HEADSET) {
                    headset = null;
                } else if (profile == BluetoothProfile.A2DP) {
                    a2dp = null;
                }
            }
        };
        // getDefaultAdapter returns null where Bluetooth is absent; then no proxy is requested and
        // both stay null.
        if (adapter != null) {
            adapter.getProfileProxy(context, listener, BluetoothProfile.HEADSET);
            adapter.getProfileProxy(context, listener, BluetoothProfile.A2DP);
        }
    }

    public static synchronized Hfp getInstance(Context context) {
        if (instance == null) {
            // The application context is kept because the instance lives for the whole process.
            instance = new Hfp(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Whether the headset profile is connected to device.
     */
    public boolean getHfpState(BluetoothDevice device) {
        // Read once into a local so a concurrent disconnect cannot null it between the check and
        // the call.
        BluetoothProfile p = headset;
        return p != null && p.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Connects the headset and A2DP profiles to device.
     */
    public void connectHfp(BluetoothDevice device) {
        // Both results are dropped, and a profile whose proxy has not arrived yet is skipped.
        connect(headset, device);
        connect(a2dp, device);
    }

    public BluetoothDevice getBluetoothDevice(String mac) {
        // checkBluetoothAddress accepts only the upper-case, colon-separated six-byte form;
        // anything else gives null instead of letting getRemoteDevice throw.
        return adapter != null && BluetoothAdapter.checkBluetoothAddress(mac) ? adapter.getRemoteDevice(mac) : null;
    }

    /**
     * The A2DP proxy (null until it has arrived).
     */
    public BluetoothProfile getHfpProfile() {
        return a2dp;
    }

    public void a2dpConnect(BluetoothDevice device, BluetoothProfile profile) {
        connect(profile, device);
    }

    private static boolean connect(BluetoothProfile profile, BluetoothDevice device) {
        if (profile == null || device == null) {
            return false;
        }
        try {
            // connect(BluetoothDevice) is not public API, so it is found on the proxy's class at
            // each call; any failure is logged and reported as false.
            return (Boolean) profile.getClass().getMethod("connect", BluetoothDevice.class).invoke(profile, device);
        } catch (Exception e) {
            Lg.e("Hfp connect: " + e);
            return false;
        }
    }
}
