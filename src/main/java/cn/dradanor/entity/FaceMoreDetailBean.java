package cn.dradanor.entity;

/**
 * One market dial: its title, preview image URL and .bin file URL.
 */
public class FaceMoreDetailBean {
    private String title;
    private String preview;
    private String file;

    public String getTitle() {
        return title;
    }

    public String getPreview() {
        return preview;
    }

    public String getFile() {
        return file;
    }
}
