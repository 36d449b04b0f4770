package ce.com.cenewbluesdk.entity.k6;

/**
 * One QR code stored on the watch: its name and its type (1..15: the app it belongs to, 15 other).
 */
public class K6_DATA_TYPE_QR_CODE_INFO {
    private int qrType;
    private String qrName;

    public K6_DATA_TYPE_QR_CODE_INFO(int qrType, String qrName) {
        this.qrType = qrType;
        this.qrName = qrName;
    }

    public int getQrType() {
        return qrType;
    }

    public String getQrName() {
        return qrName;
    }
}
