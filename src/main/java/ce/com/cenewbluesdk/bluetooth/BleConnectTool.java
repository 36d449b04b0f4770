/*
 * Drives Classic Bluetooth pairing and connection to the device whose address is stored as the
 * A2DP MAC in CEBlueSharedPreference. initBluetooth stores the context, registers one receiver for
 * device-found, bond-state and discovery-finished broadcasts, and starts discovery. The receiver
 * picks the stored device from scan results or from the bonded list and hands it to ClientThread
 * on the shared thread pool. ClientThread creates an RFCOMM socket and requests a bond, re-posting
 * itself through retryHandler up to three times before falling back to connectHfp.
 * bluetoothDevice, isFoundDev, isStartConnect and isReBond carry state from one broadcast to the
 * next, and several receiver branches unregister the receiver once they act.
 */
package ce.com.cenewbluesdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ce.com.cenewbluesdk.proxy.BleFactory;
import ce.com.cenewbluesdk.uitl.CEBlueSharedPreference;
import ce.com.cenewbluesdk.uitl.ThreadPoolManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.UUID;

public class BleConnectTool {
    /**
     * Can be null on hardware without Bluetooth; initBluetooth asks for it again in that case.
     */
    private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private boolean enableA2DP = false;
    private Context context;
    private boolean isRegister;
    private BluetoothDevice scanDevice;
    /**
     * Written by ClientThread on a pool thread and holds the last socket it created, including the
     * reflective fallback socket.
     */
    BluetoothSocket rfcommSocket;
    /**
     * Holds the A2DP proxy handed to ProfileListener; a disconnect of any profile clears it.
     */
    private BluetoothProfile hfpProfile;
    private boolean isStartConnect;
    /**
     * True once a scan result in the current discovery matched the stored MAC; discovery-finished
     * then skips its fallbacks.
     */
    private boolean isFoundDev;
    private BluetoothDevice bluetoothDevice;
    /**
     * Set when a matching device turned out to be bonded already and its bond was removed; the
     * BOND_NONE broadcast that follows uses it to start ClientThread again.
     */
    private boolean isReBond;

    /**
     * Runs on the main looper. Each message, sent by ClientThread with a 2000 ms delay, starts a
     * new ClientThread for the current bluetoothDevice and does nothing if that is null.
     */
    Handler retryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (bluetoothDevice == null) {
                return;
            }
            ThreadPoolManager.getInstance().execute(new ClientThread(bluetoothDevice));
        }
    };

    /**
     * 广播接收器
     */
    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // 发现设备
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    // Scanning continues only while the K6 proxy reports a connection; otherwise
                    // the receiver is dropped at once.
                    if (!BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                        unregisterReceiver(context);
                        return;
                    }
                    // Reset for each found device and set back to true only when this result
                    // matches the stored MAC.
                    isFoundDev = false;
                    bluetoothDevice = getBluetoothDevice();
                    // The target is bonded and its HFP state is reported true, so there is nothing
                    // to do: discovery stops and the receiver is removed.
                    if (bluetoothDevice != null && Hfp.getInstance(context).getHfpState(bluetoothDevice)) {
                        mBluetoothAdapter.cancelDiscovery();
                        unregisterReceiver(context);
                        return;
                    }

                    scanDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    // Uses contains rather than equals, so the stored string only has to include
                    // the scanned address.
                    if (scanDevice.getAddress() != null && CEBlueSharedPreference.getA2dpMac().contains(scanDevice.getAddress())) {
                        // A bonded copy of the target exists: its bond is removed, and
                        // reconnecting waits for the BOND_NONE broadcast through isReBond.
                        if (getBluetoothDevice() != null) {
                            ClsUtils.removeBond(bluetoothDevice.getClass(), bluetoothDevice);
                            isReBond = true;
                            return;
                        }
                        bluetoothDevice = scanDevice;
                        isFoundDev = true;
                        ThreadPoolManager.getInstance().execute(new ClientThread(bluetoothDevice));
                        // Marks that a connect has started, so discovery-finished does not start a
                        // second one.
                        isStartConnect = true;
                        mBluetoothAdapter.cancelDiscovery();
                    }
                } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                        Hfp.getInstance(context).connectHfp(device);
                        unregisterReceiver(context);
                    } else if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                    } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                        // Only a bond removal started by the device-found branch leads to a new
                        // ClientThread; any other BOND_NONE just unregisters.
                        if (isReBond) {
                            isReBond = false;
                            if (bluetoothDevice != null) {
                                ThreadPoolManager.getInstance().execute(new ClientThread(bluetoothDevice));
                            }
                        }
                        unregisterReceiver(context);
                    }
                } else if (action.equals("android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED")) {
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

                    // Discovery ended with no matching scan result. If the bonded target already
                    // has HFP, the code stops; if it is bonded without HFP and no connect is
                    // running, it connects HFP and starts ClientThread; with no bonded target but
                    // a stored MAC, it tries that address directly.
                    if (!isFoundDev) {
                        bluetoothDevice = getBluetoothDevice();
                        if (bluetoothDevice != null && Hfp.getInstance(context).getHfpState(bluetoothDevice)) {
                            unregisterReceiver(context);
                        } else if (bluetoothDevice != null && !Hfp.getInstance(context).getHfpState(bluetoothDevice) && !isStartConnect) {
                            Hfp.getInstance(context).connectHfp(getBluetoothDevice());
                            ThreadPoolManager.getInstance().execute(new ClientThread(bluetoothDevice));
                            unregisterReceiver(context);
                        } else if (bluetoothDevice == null && !TextUtils.isEmpty(CEBlueSharedPreference.getA2dpMac())){
                            bluetoothDevice = mBluetoothAdapter.getRemoteDevice(CEBlueSharedPreference.getA2dpMac());
                            ThreadPoolManager.getInstance().execute(new ClientThread(bluetoothDevice));
                            unregisterReceiver(context);
                        }
                    }
                    // Cleared at the end of every discovery, so the next discovery starts without
                    // a pending connect.
                    isStartConnect = false;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    private int pairCount;

    /**
     * Looks up a public static final field named INPUT_DEVICE on BluetoothProfile by reflection
     * and returns -1 when no such field exists or reading it throws.
     */
    public static int getInputDeviceHiddenConstant() {
        for (Field classField : BluetoothProfile.class.getFields()) {
            int modifiers = classField.getModifiers();
            if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers) && Modifier.isFinal(modifiers)) {
                try {
                    if (classField.getName().equals("INPUT_DEVICE")) {
                        return classField.getInt(null);
                    }
                } catch (Exception e) {
                }
            }
        }
        return -1;
    }

    /**
     * Resolves the stored MAC through Hfp and asks it to connect A2DP with the profile Hfp holds.
     * A null lookup does nothing, and exceptions are printed. ClientThread calls this after its
     * fallback socket path.
     */
    public void connectA2DP() {
        try {
            bluetoothDevice = Hfp.getInstance(context).getBluetoothDevice(CEBlueSharedPreference.getA2dpMac());
            if (bluetoothDevice != null) {
                Hfp.getInstance(context).a2dpConnect(bluetoothDevice, Hfp.getInstance(context).getHfpProfile());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取已配对设备
     */
    public BluetoothDevice getBluetoothDevice() {
        // Linear scan of the bonded set with an exact address match, unlike the contains check on
        // scan results; a match is also cached in bluetoothDevice.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            if (CEBlueSharedPreference.getA2dpMac().equals(device.getAddress())) {
                bluetoothDevice = device;
                return device;
            }
        }
        return null;
    }

    /**
     * 注册绑定过程的广播
     *
     * @param context
     */
    public void initBluetooth(Context context) {
        // Must run before connectA2DP or ClientThread, because it stores the context they pass to
        // Hfp.
        try {
            this.context = context;
            isReBond = false;
            if (mBluetoothAdapter == null)
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // isRegister limits this to one registration at a time; unregisterReceiver clears it
            // so the next call registers again. Discovery restarts on every call either way.
            if (!isRegister) {
                IntentFilter deviceFilter = new IntentFilter();
                deviceFilter.addAction(BluetoothDevice.ACTION_FOUND);
                deviceFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                // On API 33 and above registerReceiver takes an explicit export flag; older
                // versions use the two-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(mBluetoothReceiver, deviceFilter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(mBluetoothReceiver, deviceFilter);
                }

                // The same receiver is registered under a second filter; one unregisterReceiver
                // call removes both registrations.
                IntentFilter discoveryFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(mBluetoothReceiver, discoveryFilter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(mBluetoothReceiver, discoveryFilter);
                }

                isRegister = true;
            }
            Hfp.getInstance(context);
            mBluetoothAdapter.startDiscovery();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isRegister is cleared first. The IllegalArgumentException thrown for a receiver that is not
     * registered is ignored, so the many branches that call this can repeat it.
     */
    public void unregisterReceiver(Context context) {
        isRegister = false;
        try {
            if (mBluetoothReceiver != null) {
                context.unregisterReceiver(mBluetoothReceiver);
            }
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the proxy and restarts discovery only when A2DP connects; other profiles are ignored
     * on connect.
     */
    public class ProfileListener implements BluetoothProfile.ServiceListener {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                hfpProfile = proxy;
                mBluetoothAdapter.startDiscovery();
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            hfpProfile = null;
        }
    }

    /**
     * Pairing attempt run on the shared pool. On the normal path it only creates the socket and
     * requests a bond, without connecting the socket.
     */
    private class ClientThread implements Runnable {
        private BluetoothDevice device;

        public ClientThread(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            try {
                UUID uuid = UUID.fromString("0000f618-0000-1000-8000-00805f9b34fb");
                rfcommSocket = device.createRfcommSocketToServiceRecord(uuid);
                if (rfcommSocket != null) {
                    // A freshly created socket is not yet connected, so this branch runs whenever
                    // creation succeeds.
                    if (!rfcommSocket.isConnected()) {
                        boolean isBond = false;
                        // On API 23 and above a dual-mode device is bonded over BR/EDR first; if
                        // that fails or the device is not dual-mode, the generic createBond is
                        // tried.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                                isBond = ClsUtils.createBond(device, BluetoothDevice.TRANSPORT_BREDR);
                            }
                        }

                        if (!isBond) {
                            isBond = ClsUtils.createBond(device.getClass(), device);
                        }
                        // pairCount is shared by all runs. The first three failures schedule a 2 s
                        // retry (count 1, 2, 3), and the fourth falls back to connectHfp. The
                        // count is not reset on that fallback, so later failures go straight to
                        // connectHfp until a bond succeeds and sets it to 0.
                        if (!isBond) {
                            if (pairCount < 3) {
                                pairCount++;
                                retryHandler.sendEmptyMessageDelayed(0, 2000);
                                return;
                            }
                            Hfp.getInstance(context).connectHfp(device);
                            return;
                        }
                        pairCount = 0;
                    }
                }
            } catch (Exception e) {
                // Any exception above, including one from socket creation, leads to the
                // createRfcommSocket(int) method called by reflection on channel 1, which is
                // connected before A2DP is requested.
                try {
                    Method m = device.getClass()
                            .getMethod("createRfcommSocket", new Class[]{int.class});
                    rfcommSocket = (BluetoothSocket)m.invoke(device, 1);
                    rfcommSocket.connect();
                    connectA2DP();
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // If that also fails, the socket is closed (a null socket only throws into the
                    // empty catch) and A2DP is still attempted.
                    try {
                        rfcommSocket.close();
                    } catch (Exception ex) {

                    }
                    connectA2DP();
                }
            }
        }
    }
}
