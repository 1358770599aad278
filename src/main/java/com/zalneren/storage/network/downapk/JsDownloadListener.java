/*
 * Callbacks DownFile uses to report a download's start, percentage progress, saved file and
 * failure message.
 */
package com.zalneren.storage.network.downapk;

import java.io.File;

public interface JsDownloadListener {
    void onStartDownload();

    void onProgress(int progress);

    void onFinishDownload(File file);

    void onFail(String errorInfo);
}
