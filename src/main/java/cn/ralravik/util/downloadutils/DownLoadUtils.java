/*
 * Keeps an in-memory set of version codes so each code is fetched only once at a time. downLoad
 * claims the code, streams the file into a ".part" file next to the target, and on success renames
 * it onto the APK path. The success and error paths both release the claim, so a later call can
 * retry.
 */
package cn.ralravik.util.downloadutils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import cn.dradanor.utils.DownloadFileUtil;
import cn.ralravik.listener.OnDownLoadListener;
import cn.ralravik.util.L;
import cn.ralravik.util.SharedPreferenceUtils;

/**
 * Downloads the update APK of a versionCode from the server (the ServerUrl setting +
 * "files/app/<versionCode>.apk") into getApkFile through DownloadFileUtil; a versionCode is not
 * downloaded twice at once.
 */
public class DownLoadUtils {
    private static DownLoadUtils instance;
    /**
     * Version codes currently being fetched; every read and write holds this instance's lock.
     */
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
            // add returns false for a code that is already claimed, so a second call returns
            // without starting a transfer. The lock covers only this check, so the network work
            // runs outside it.
            if (!downLoading.add(versionCode)) {
                return;
            }
        }
        final File apk = getApkFile(context.getApplicationContext(), versionCode);
        // Writing to a separate file means a half-written download never sits at the path
        // getApkFile reports.
        final File part = new File(apk.getPath() + ".part");
        String url = SharedPreferenceUtils.getInstance().getServerUrl() + "files/app/" + versionCode + ".apk";
        DownloadFileUtil.execute(url, part.getPath(), new OnDownLoadListener() {
            @Override
            public void onSuccess(File file) {
                // A failed rename goes through onError, which deletes the part file and releases
                // the claim.
                if (!file.renameTo(apk)) {
                    onError(new IOException("rename failed: " + apk), false);
                    return;
                }
                finished(versionCode);
            }

            @Override
            public void onError(Throwable throwable, boolean isNetError) {
                part.delete();
                L.e("DownLoadUtils", "download " + versionCode + " failed: " + throwable);
                finished(versionCode);
            }
        });
    }

    private synchronized void finished(int versionCode) {
        downLoading.remove(versionCode);
    }
}
