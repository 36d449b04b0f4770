package ce.com.cenewbluesdk.entity.k6;

/**
 * Notifications pushed to the watch; their text is cut to the length the watch can show.
 */
public class K6_MessageNoticeStruct {
    private static int MESSAGE_CONTENT_MAX_LENGTH = 180;

    public static void setMESSAGE_CONTENT_MAX_LENGTH(int length) {
        MESSAGE_CONTENT_MAX_LENGTH = length;
    }

    public static int getMESSAGE_CONTENT_MAX_LENGTH() {
        return MESSAGE_CONTENT_MAX_LENGTH;
    }
}
