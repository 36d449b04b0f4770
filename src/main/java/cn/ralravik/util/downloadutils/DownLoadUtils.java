package cn.ralravik.util.downloadutils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import cn.ralravik.util.L;
import cn.ralravik.util.SharedPreferenceUtils;

/**
 * Downloads the update APK of a versionCode from the server (the ServerUrl setting +
 * "files/app/<versionCode>.apk") into getApkFile on a background thread; a versionCode is not
 * downloaded twice at once.
 */
public class DownLoadUtils {
    private static DownLoadUtils instance;
    private final Set<Integer> downLoading = new HashSet<>();

    public static synchronized DownLoadUtils getInstance() {
        if (instance == null) {
            instance = new DownLoadUtils();
        }
        return instance;
    }

    public static File getApkFile(Context context, int versionCode) {
        return new File(context.getFilesDir(), "apk/" + versionCode + ".apk");
    }

    public synchronized boolean checkIsDownLoading(int versionCode) {
        return downLoading.contains(versionCode);
    }

    public void downLoad(Context context, final int versionCode) {
        synchronized (this) {
            if (!downLoading.add(versionCode)) {
                return;
            }
        }
        final File apk = getApkFile(context.getApplicationContext(), versionCode);
        final String url = SharedPreferenceUtils.getInstance().getServerUrl() + "files/app/" + versionCode + ".apk";
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(apk.getPath() + ".part");
                try {
                    apk.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        conn.disconnect();
                    }
                    if (!part.renameTo(apk)) {
                        throw new IOException("rename failed: " + apk);
                    }
                } catch (IOException e) {
                    part.delete();
                    L.e("DownLoadUtils", "download " + versionCode + " failed: " + e);
                } finally {
                    synchronized (DownLoadUtils.this) {
                        downLoading.remove(versionCode);
                    }
                }
            }
        }).start();
    }
}
