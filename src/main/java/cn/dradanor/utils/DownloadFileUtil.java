/*
 * Downloads a file asynchronously and reports to an OnDownLoadListener. The boolean passed with an
 * error is true for I/O failures and false for a malformed URL or an HTTP error status.
 */
package cn.dradanor.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.ralravik.listener.OnDownLoadListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL to a file (its folders are made) on OkHttp's thread and tells the listener there.
 */
public class DownloadFileUtil {
    /**
     * One shared client reuses its connection pool and threads across downloads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void execute(String url, String savePath, OnDownLoadListener listener) {
        Request request;
        try {
            // A malformed or null URL makes the builder throw. That case is reported
            // synchronously, on the caller's thread.
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            listener.onError(e, false);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection-level failures, such as no network or a timeout, are flagged true.
                listener.onError(e, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(savePath);
                // try-with-resources closes the response and its body on every path out.
                try (Response r = response) {
                    // For a non-2xx status, for example 404, no file is created or touched.
                    if (!r.isSuccessful()) {
                        listener.onError(new IOException("HTTP " + r.code() + " for " + url), false);
                        return;
                    }
                    file.getParentFile().mkdirs();
                    // FileOutputStream truncates any existing file at savePath.
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies the body in 8192-byte chunks until read returns -1.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                } catch (IOException e) {
                    listener.onError(e, true);
                    return;
                }
                // Success is reported only after both streams and the response are closed.
                listener.onSuccess(file);
            }
        });
    }
}
