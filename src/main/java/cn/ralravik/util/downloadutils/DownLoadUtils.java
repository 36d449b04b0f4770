package cn.ralravik.util.downloadutils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.lt.watch.R;

/**
 * Downloads the app update APK of a version through the system DownloadManager.
 */
public class DownLoadUtils {
    private static DownLoadUtils instance;

    public static synchronized DownLoadUtils getInstance() {
        if (instance == null) {
            instance = new DownLoadUtils();
        }
        return instance;
    }

    /**
     * The APK comes from the update server (string app_update_url) for the given version code.
     */
    public void downLoad(Context context, int versionCode) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(context.getString(R.string.app_update_url) + versionCode));
        request.setTitle(context.getString(R.string.app_name));
        dm.enqueue(request);
    }
}
