package ce.com.cenewbluesdk.entity.k6;

/**
 * The watch reports its automatic heart-rate measuring switch: on or off.
 */
public class K6_DATA_TYPE_HEART_AUTO_SWITCH {
    private boolean on;

    public K6_DATA_TYPE_HEART_AUTO_SWITCH(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
