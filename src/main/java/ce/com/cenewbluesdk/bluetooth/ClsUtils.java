/*
 * Starts and removes bonds with a Bluetooth device by calling BluetoothDevice methods looked up by
 * name through reflection, unboxing each Boolean result.
 */
package ce.com.cenewbluesdk.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Bonding through BluetoothDevice's hidden methods, by reflection.
 */
public class ClsUtils {

    /**
     * createBond(transport), e.g. 1 = BR/EDR for a dual-mode device.
     */
    public static boolean createBond(BluetoothDevice device, int transport) throws Exception {
        return (Boolean) BluetoothDevice.class.getMethod("createBond", int.class).invoke(device, transport);
    }

    /**
     * The class whose no-argument createBond is looked up is passed in; any lookup or invocation
     * failure is thrown to the caller.
     */
    public static boolean createBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        return (Boolean) btClass.getMethod("createBond").invoke(device);
    }

    public static boolean removeBond(Class<?> btClass, BluetoothDevice device) throws Exception {
        return (Boolean) btClass.getMethod("removeBond").invoke(device);
    }
}
