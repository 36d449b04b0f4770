package ce.com.cenewbluesdk.entity.k6;

/**
 * The watch starts (1) or stops (0) a heart-rate measurement.
 */
public class K6_DATA_TYPE_HR_CONTROL {
    private int control;

    public K6_DATA_TYPE_HR_CONTROL(int control) {
        this.control = control;
    }

    public int getControl() {
        return control;
    }
}
