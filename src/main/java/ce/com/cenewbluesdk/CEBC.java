package ce.com.cenewbluesdk;

/**
 * Small helpers of the SDK.
 */
public class CEBC {

    /**
     * Upper-case hex of the bytes, two digits each, for the logs ("" for null).
     */
    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString().toUpperCase();
    }
}
