package cn.dradanor.utils.watchprocesshelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the dial pictures between the edit folders.
 */
public class GetAssertFiles {

    /**
     * Copies the file at from to to, making to's folder. A missing source copies nothing.
     */
    public static void copyFile(String from, String to) {
        File src = new File(from);
        if (!src.isFile()) {
            return;
        }
        File dst = new File(to);
        dst.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
