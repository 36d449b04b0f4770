package ce.com.cenewbluesdk.entity.k6;

/**
 * The watch reports the current stage of the menstrual cycle.
 */
public class K6_DATA_TYPE_WOMAN_STAGE_INFO {
    private int stage;

    public K6_DATA_TYPE_WOMAN_STAGE_INFO(int stage) {
        this.stage = stage;
    }

    public int getStage() {
        return stage;
    }
}
