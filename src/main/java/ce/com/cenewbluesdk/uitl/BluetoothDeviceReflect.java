package ce.com.cenewbluesdk.uitl;

import android.bluetooth.BluetoothDevice;

/**
 * Pairing calls on BluetoothDevice that are hidden or need system rights, made by reflection.
 * Each returns false when the call fails.
 */
public class BluetoothDeviceReflect {

    public static boolean setPairingConfirmation(BluetoothDevice device, boolean confirm) {
        return invoke(device, "setPairingConfirmation", new Class[]{boolean.class}, confirm);
    }

    public static boolean cancelBondProcess(BluetoothDevice device) {
        return invoke(device, "cancelBondProcess", new Class[0]);
    }

    private static boolean invoke(BluetoothDevice device, String name, Class<?>[] types, Object... args) {
        try {
            Object r = BluetoothDevice.class.getMethod(name, types).invoke(device, args);
            return Boolean.TRUE.equals(r);
        } catch (Exception e) {
            Lg.e("BluetoothDeviceReflect " + name + ": " + e);
            return false;
        }
    }
}
