package ce.com.cenewbluesdk.uitl;

/**
 * Colours between Android's ARGB and the watch's 16-bit forms: BGR565 (blue in the high 5 bits, red
 * in the low 5) and RGB565.
 */
public class ColorTransition {

    public static int colorWithBGR565Value(int bgr565) {
        int b = (bgr565 >> 11) & 0x1f;
        int g = (bgr565 >> 5) & 0x3f;
        int r = bgr565 & 0x1f;
        return 0xff000000 | ((r << 3 | r >> 2) << 16) | ((g << 2 | g >> 4) << 8) | (b << 3 | b >> 2);
    }

    public static int bgr565Value(int argb) {
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = argb & 0xff;
        return ((b >> 3) << 11) | ((g >> 2) << 5) | (r >> 3);
    }

    public static int RGB888ToRGB565(int pixel) {
        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = pixel & 0xff;
        return ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
    }
}
