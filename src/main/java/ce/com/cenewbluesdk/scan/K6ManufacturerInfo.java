package ce.com.cenewbluesdk.scan;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.List;

/**
 * What a watch advertises: manufacturer-specific data under company id 0x4B36 ("K6") whose first
 * byte is the product id (pid).
 */
public class K6ManufacturerInfo implements Serializable {
    public static final int COMPANY_ID = 0x4B36;

    public final int pid;

    public K6ManufacturerInfo(int pid) {
        this.pid = pid;
    }

    /**
     * The watch's info, or null when the advertising is not a watch's.
     */
    public static K6ManufacturerInfo parse(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerData) {
        byte[] data = manufacturerData == null ? null : manufacturerData.get(COMPANY_ID);
        if (data == null || data.length < 1) {
            return null;
        }
        return new K6ManufacturerInfo(data[0] & 0xff);
    }
}
