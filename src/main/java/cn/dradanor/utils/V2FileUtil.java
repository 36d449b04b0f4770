package cn.dradanor.utils;

import java.io.File;
import java.util.Locale;

/**
 * File helpers of the dial screens.
 */
public class V2FileUtil {

    /**
     * A picture is a file whose name ends in a picture extension.
     */
    public static boolean isPic(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".bmp") || name.endsWith(".webp"));
    }
}
