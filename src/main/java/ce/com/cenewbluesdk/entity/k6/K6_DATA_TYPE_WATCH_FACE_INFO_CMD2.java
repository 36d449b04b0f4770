package ce.com.cenewbluesdk.entity.k6;

import java.io.Serializable;

/**
 * The custom watch face settings: where the time sits, what shows above and below it, and the
 * text colour as the watch keeps it (BGR565).
 */
public class K6_DATA_TYPE_WATCH_FACE_INFO_CMD2 implements Serializable {
    private int time_pos;
    private int time_up;
    private int time_down;
    private int color;

    public K6_DATA_TYPE_WATCH_FACE_INFO_CMD2(int time_pos, int time_up, int time_down, int color) {
        this.time_pos = time_pos;
        this.time_up = time_up;
        this.time_down = time_down;
        this.color = color;
    }

    public int getTime_pos() {
        return time_pos;
    }

    public int getTime_up() {
        return time_up;
    }

    public int getTime_down() {
        return time_down;
    }

    public int getColor() {
        return color;
    }
}
