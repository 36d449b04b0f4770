package cn.ralravik.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import cn.ralravik.App;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * The app's folder on external storage, without a trailing separator. It needs no storage
     * permission. When external storage is not available the internal files folder is used.
     */
    public static String getSDPath() {
        File dir = App.getInstance().getExternalFilesDir(null);
        if (dir == null) {
            dir = App.getInstance().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing file is left alone.
     */
    public static void delFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    delFile(f);
                }
            }
        }
        file.delete();
    }

    /**
     * The whole file, such as a dial file before it is sent to the watch.
     */
    public static byte[] readBytes(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }
}
