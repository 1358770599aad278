package com.zalneren.storage.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.zalneren.storage.network.downapk.DownFile;
import com.zalneren.storage.network.downapk.JsDownloadListener;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.Notice;
import com.zalneren.storage.utils.ToastUtils;

import java.io.File;

/**
 * Downloads the new APK in the background, shows the progress in a notification, and hands the
 * file to the system installer when it is complete. HomeActivity starts it with "name" = "down"
 * and "url" = the APK address; a start while a download is running is ignored.
 */
public class DownFileService extends Service {

    private static final String TAG = "DOWNFILESERVICE==========>";
    private static final String AUTHORITY = "com.zalneren.storage.provider";
    private static final String APK_NAME = "storage.apk";

    private boolean downloading = false;
    private Notice notice;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String name = intent == null ? null : intent.getStringExtra("name");
        String url = intent == null ? null : intent.getStringExtra("url");
        if (!"down".equals(name) || TextUtils.isEmpty(url)) {
            if (!downloading) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        if (!downloading) {
            downloading = true;
            down(url);
        }
        return START_NOT_STICKY;
    }

    private void down(String url) {
        // The app's own download folder needs no storage permission and is covered by the
        // FileProvider paths.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        File apk = new File(dir, APK_NAME);
        DownFile.getInstance().downFile(url, apk.getPath(), new JsDownloadListener() {
            /**
             * onProgress runs on the download thread for every buffer, so only a new percentage
             * updates the notification.
             */
            private int lastProgress = -1;

            @Override
            public void onStartDownload() {
                notice = new Notice(DownFileService.this, "正在下载新版本", 100);
            }

            @Override
            public void onProgress(int progress) {
                if (progress != lastProgress && notice != null) {
                    lastProgress = progress;
                    notice.notification(progress);
                }
            }

            @Override
            public void onFinishDownload(File file) {
                cancelNotice();
                if (file != null && file.exists()) {
                    install(file);
                } else {
                    ToastUtils.showText("下载失败，请稍后再试");
                }
                downloading = false;
                stopSelf();
            }

            @Override
            public void onFail(String errorInfo) {
                LogUtil.e(TAG, errorInfo == null ? "download failed" : errorInfo);
                cancelNotice();
                ToastUtils.showText("下载失败，请稍后再试");
                downloading = false;
                stopSelf();
            }
        });
    }

    private void cancelNotice() {
        if (notice != null) {
            notice.cancel();
            notice = null;
        }
    }

    /**
     * From Android 7 the installer gets a content:// Uri from the FileProvider with read access;
     * before that a file:// Uri.
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(getApplicationContext(), AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(TAG, String.valueOf(e.getMessage()));
            ToastUtils.showText("无法打开安装程序");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelNotice();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
