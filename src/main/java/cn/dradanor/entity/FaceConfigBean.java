package cn.dradanor.entity;

/**
 * One dial installed on the watch, as the dial list gives it. editable: 1 the custom dial, 2 the
 * "more" tile, else a plain dial; type 0 a round watch.
 */
public class FaceConfigBean {
    private String imgUrl;
    private int editable;
    private int type;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public int getType() {
        return type;
    }
}
