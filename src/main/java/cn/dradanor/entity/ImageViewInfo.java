package cn.dradanor.entity;

/**
 * One cell of the image grid: the image URL and, for a video, its URL (null for a still image).
 */
public class ImageViewInfo {
    private String url;
    private String videoUrl;

    public ImageViewInfo(String url, String videoUrl) {
        this.url = url;
        this.videoUrl = videoUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
