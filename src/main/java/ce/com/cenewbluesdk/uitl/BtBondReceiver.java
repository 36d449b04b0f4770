/*
 * Receives pairing-request and bond-state broadcasts and folds both into the single callback
 * onBondStateChanged for subclasses. Callbacks arrive only between register and unregister.
 * unregister tolerates a receiver that was never registered or has already been removed.
 */
package ce.com.cenewbluesdk.uitl;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Reports pairing requests and bond changes. For a pairing request, state is the pairing variant
 * (2 passkey confirmation, 3 consent) and prevState is -1; for a bond change, the BOND_* states.
 */
public abstract class BtBondReceiver extends BroadcastReceiver {

    protected abstract void onBondStateChanged(BluetoothDevice device, int state, int prevState);

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a device is dropped, so subclasses always get a non-null device.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }
        // A pairing request passes its variant as state and -1 as prevState; a missing variant
        // extra also gives -1.
        if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())) {
            onBondStateChanged(device, intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, -1), -1);
        } else {
            // The filter admits only the two actions, so any other broadcast here is a bond
            // change.
            onBondStateChanged(device, intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1),
                    intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1));
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // From API 33 the form with a flag is used, and RECEIVER_EXPORTED lets broadcasts from
        // outside the app reach this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            Lg.e("BtBondReceiver not registered");
        }
    }
}
