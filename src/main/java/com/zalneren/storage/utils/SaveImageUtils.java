package com.zalneren.storage.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves pictures as JPEG files in the app's own pictures directory
 * (getExternalFilesDir(DIRECTORY_PICTURES)) and adds a copy to the system gallery
 * (Pictures/zalneren). The work runs on a background thread; the listener and the toast come
 * back on the main thread, and the listener gets the path of the app's file, which stays
 * readable by the app (e.g. for cropping or upload).
 */
public class SaveImageUtils {

    private static final String TAG = "SaveImageUtils";
    private static final String ALBUM_DIR = "zalneren";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OnSaveListener {
        /**
         * Called only when the picture was saved.
         */
        void onSaved(String path);
    }

    /**
     * @param isShowToast whether to tell the user whether the picture was saved
     * @param listener    may be null
     */
    public static void savePhotoToGallery(Context context, Bitmap bitmap, boolean isShowToast, OnSaveListener listener) {
        Context app = context.getApplicationContext();
        if (bitmap == null) {
            finish(null, isShowToast, listener);
            return;
        }
        EXECUTOR.execute(() -> finish(save(app, bitmap), isShowToast, listener));
    }

    /**
     * Downloads the picture at url (through Glide, so a cached copy is reused) and saves it.
     */
    public static void savePhotoToGallery(Context context, String url, boolean isShowToast, OnSaveListener listener) {
        Context app = context.getApplicationContext();
        EXECUTOR.execute(() -> {
            String path = null;
            FutureTarget<Bitmap> target = Glide.with(app).asBitmap().load(url).submit();
            try {
                path = save(app, target.get());
            } catch (ExecutionException e) {
                LogUtil.e(TAG, "download failed: " + e.getMessage());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                Glide.with(app).clear(target);
            }
            finish(path, isShowToast, listener);
        });
    }

    private static void finish(String path, boolean isShowToast, OnSaveListener listener) {
        MAIN.post(() -> {
            if (isShowToast) {
                ToastUtils.showText(path != null ? "图片已保存到相册" : "图片保存失败");
            }
            if (path != null && listener != null) {
                listener.onSaved(path);
            }
        });
    }

    /**
     * Writes the file and publishes it to the gallery; returns the file's path, or null.
     */
    private static String save(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e(TAG, "cannot create " + dir);
            return null;
        }
        String name = "IMG_" + System.currentTimeMillis();
        File file = new File(dir, name + ".jpg");
        for (int i = 1; file.exists(); i++) {
            // Several pictures saved within one millisecond.
            file = new File(dir, name + "_" + i + ".jpg");
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return null;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "save failed: " + e.getMessage());
            return null;
        }
        addToGallery(context, file);
        return file.getAbsolutePath();
    }

    /**
     * A failure here leaves the app's own file in place.
     */
    private static void addToGallery(Context context, File file) {
        ContentResolver resolver = context.getContentResolver();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ALBUM_DIR);
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return;
                }
                try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                    if (out == null) {
                        resolver.delete(uri, null, null);
                        return;
                    }
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
            } else {
                MediaStore.Images.Media.insertImage(resolver, file.getAbsolutePath(), file.getName(), null);
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "gallery insert failed: " + e.getMessage());
        }
    }
}
