package ce.com.cenewbluesdk.entity.k6;

/**
 * The watch asks the phone to answer the last caller with canned reply number smsPosition.
 */
public class K6_DATA_TYPE_SMS_REPLY {
    private int smsPosition;

    public K6_DATA_TYPE_SMS_REPLY(int smsPosition) {
        this.smsPosition = smsPosition;
    }

    public int getSmsPosition() {
        return smsPosition;
    }
}
