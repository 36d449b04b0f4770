package ce.com.cenewbluesdk.scan;

import android.bluetooth.le.ScanResult;

/**
 * A BLE scanner that hands each result to its FindBlueTooth5.
 */
public abstract class CEScanDevBase {

    public interface FindBlueTooth5 {
        void findDev(int type, ScanResult b);
    }

    public abstract void startScan();

    public abstract void stopScan();
}
