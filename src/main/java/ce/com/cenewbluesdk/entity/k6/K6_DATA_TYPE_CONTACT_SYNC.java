package ce.com.cenewbluesdk.entity.k6;

/**
 * One contact synced to the watch: the name and number shown in the phone book list.
 */
public class K6_DATA_TYPE_CONTACT_SYNC {
    private String phoneName;
    private String phoneNumber;

    public K6_DATA_TYPE_CONTACT_SYNC(String phoneName, String phoneNumber) {
        this.phoneName = phoneName;
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
