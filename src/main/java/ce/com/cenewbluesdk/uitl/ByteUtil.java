package ce.com.cenewbluesdk.uitl;

/**
 * Integers as the two bytes the watch's files use.
 */
public class ByteUtil {

    /**
     * The low 16 bits, low byte first.
     */
    public static byte[] int2bytes2(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /**
     * The low 16 bits, high byte first.
     */
    public static byte[] int2byte2High(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
