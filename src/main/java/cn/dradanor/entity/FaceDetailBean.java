package cn.dradanor.entity;

/**
 * Detail of one dial: its preview image.
 */
public class FaceDetailBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
