package cn.dradanor.entity;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO_CMD2;

/**
 * One watch face tile: type 0 image, 1 custom face, 2 image without the shared options;
 * watchType 0 round, 1 square; the image, whether it is the chosen one, and the custom face settings.
 */
public class ChoiceWatchInfoShowBean {
    private int type;
    private int watchType;
    private String imgPath;
    private boolean selected;
    private K6_DATA_TYPE_WATCH_FACE_INFO_CMD2 k6_data_type_watch_face_info_cmd2;

    public int getType() {
        return type;
    }

    public int getWatchType() {
        return watchType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public K6_DATA_TYPE_WATCH_FACE_INFO_CMD2 getK6_data_type_watch_face_info_cmd2() {
        return k6_data_type_watch_face_info_cmd2;
    }
}
