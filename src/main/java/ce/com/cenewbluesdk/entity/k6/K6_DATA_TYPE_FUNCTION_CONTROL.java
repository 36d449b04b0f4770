package ce.com.cenewbluesdk.entity.k6;

/**
 * The functions the watch has; btedr_call: it can take calls over classic Bluetooth (HFP).
 */
public class K6_DATA_TYPE_FUNCTION_CONTROL {
    private boolean btedr_call;

    public K6_DATA_TYPE_FUNCTION_CONTROL(boolean btedr_call) {
        this.btedr_call = btedr_call;
    }

    public boolean isBtedr_call() {
        return btedr_call;
    }
}
