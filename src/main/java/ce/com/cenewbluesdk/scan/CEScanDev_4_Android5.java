/*
 * Runs a BLE scan through the default adapter's BluetoothLeScanner and passes each result, single
 * or batched, to the FindBlueTooth5 given at construction; scan failures are only logged. Start
 * and stop use the same callback object, which is how the scanner matches a stop to its scan.
 */
package ce.com.cenewbluesdk.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import ce.com.cenewbluesdk.uitl.Lg;

import java.util.List;

/**
 * The BLE scan of Android 5 and later (BluetoothLeScanner). Without an adapter that is on, start and
 * stop do nothing.
 */
public class CEScanDev_4_Android5 extends CEScanDevBase {
    private final FindBlueTooth5 findBlueTooth5;
    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // The callback type from the scanner is passed through as findDev's type.
            findBlueTooth5.findDev(callbackType, result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results have no callback type of their own, so each is reported with type 0.
            for (ScanResult r : results) {
                findBlueTooth5.findDev(0, r);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Lg.e("BLE scan failed: " + errorCode);
        }
    };

    public CEScanDev_4_Android5(Context context, FindBlueTooth5 findBlueTooth5) {
        this.findBlueTooth5 = findBlueTooth5;
    }

    private BluetoothLeScanner scanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Null when there is no adapter or Bluetooth is off; startScan and stopScan then skip the
        // call.
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    @Override
    public void startScan() {
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.startScan(callback);
        }
    }

    @Override
    public void stopScan() {
        // The scanner is fetched again here, so if Bluetooth was turned off after startScan,
        // stopScan does nothing.
        BluetoothLeScanner scanner = scanner();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }
}
