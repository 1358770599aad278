package com.zalneren.storage.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Fixes the rotation of camera pictures: cameras often store the picture sideways and only note
 * the rotation in the EXIF data, which an upload loses.
 */
public class ImageUtils {

    /**
     * The clockwise rotation (0, 90, 180 or 270) the EXIF data of the picture at path asks for;
     * 0 when there is none or the file cannot be read.
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.e("ImageUtils", "getBitmapDegree: " + e.getMessage());
            return 0;
        }
    }

    /**
     * Returns bitmap turned clockwise by degree. The source bitmap is left as it is.
     */
    public static Bitmap rotatePicture(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes bitmap to path, replacing the file: PNG when the path ends in .png, otherwise JPEG.
     * The new file has no EXIF rotation, so a rotated bitmap is not turned twice.
     *
     * @return whether the file was written
     */
    public static boolean saveBmpToPath(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, format == Bitmap.CompressFormat.PNG ? 100 : 90, out);
        } catch (IOException e) {
            LogUtil.e("ImageUtils", "saveBmpToPath: " + e.getMessage());
            return false;
        }
    }
}
