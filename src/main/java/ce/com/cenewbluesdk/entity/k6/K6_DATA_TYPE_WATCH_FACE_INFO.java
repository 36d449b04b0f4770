package ce.com.cenewbluesdk.entity.k6;

import java.io.Serializable;

/**
 * The watch face the watch shows now (its index) and the custom face settings.
 */
public class K6_DATA_TYPE_WATCH_FACE_INFO implements Serializable {
    private int index;
    private K6_DATA_TYPE_WATCH_FACE_INFO_CMD2 cmd2;

    public K6_DATA_TYPE_WATCH_FACE_INFO(int index, K6_DATA_TYPE_WATCH_FACE_INFO_CMD2 cmd2) {
        this.index = index;
        this.cmd2 = cmd2;
    }

    public int getIndex() {
        return index;
    }

    public K6_DATA_TYPE_WATCH_FACE_INFO_CMD2 getCmd2() {
        return cmd2;
    }
}
