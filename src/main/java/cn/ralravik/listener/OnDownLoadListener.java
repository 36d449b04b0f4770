package cn.ralravik.listener;

import java.io.File;

/**
 * Result of a file download, called on the download thread. isNetError: the server could not be
 * reached or the transfer broke off (an HTTP error status gives false).
 */
public interface OnDownLoadListener {
    void onSuccess(File file);

    void onError(Throwable throwable, boolean isNetError);
}
