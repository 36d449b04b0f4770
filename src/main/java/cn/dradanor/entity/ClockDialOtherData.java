package cn.dradanor.entity;

/**
 * One option of the custom dial's lists (time position, item above or below the time). value is
 * what the watch gets, show the string resource listed on the phone, showInWatch the sample text
 * drawn on the preview and bitmap its icon resource (0 = none).
 */
public class ClockDialOtherData {
    private int value;
    private int show;
    private String showInWatch;
    private int bitmap;

    public ClockDialOtherData(int value, int show) {
        this(value, show, "", 0);
    }

    public ClockDialOtherData(int value, int show, String showInWatch) {
        this(value, show, showInWatch, 0);
    }

    public ClockDialOtherData(int value, int show, String showInWatch, int bitmap) {
        this.value = value;
        this.show = show;
        this.showInWatch = showInWatch;
        this.bitmap = bitmap;
    }

    public int getValue() {
        return value;
    }

    public int getShow() {
        return show;
    }

    public String getShowInWatch() {
        return showInWatch;
    }

    public int getBitmap() {
        return bitmap;
    }
}
