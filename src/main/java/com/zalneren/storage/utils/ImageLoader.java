/*
 * Wraps Glide so callers can load images. Three overloads load a URL or a resource into an
 * ImageView without blocking, and one fetches a full-size Bitmap synchronously. deatVedio rewrites
 * a video path into its cover image path. URL loads cache both source and decoded data on disk.
 */
package com.zalneren.storage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {
    public static void load(Context context, String url, ImageView iv) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }
    public static void load(Context context, String url, ImageView iv,int placeholder) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .into(iv);
    }

    public static void load(Context context, int res, ImageView iv) {
        Glide.with(context)
                .load(res)
                .into(iv);
    }

    /**
     * Blocks until the image is decoded at original size, so call it off the main thread. Any
     * exception, including a failed load, is printed and yields null.
     */
    public static Bitmap load(Context context, String url) {
        Bitmap bitmap;
        try {
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap=null;
        }

        return bitmap;
    }

    /**
     * Maps a video path to its cover image path.
     */
    public static String deatVedio(String url) {
        String appbg= url.replace("appbg","output");
        // Chooses which extension to swap: lowercase mp4 if the path contains it, otherwise MP4.
        // For example appbg/a.mp4 becomes output/a.jpg, and every occurrence is replaced.
        String MP4=!appbg.contains("mp4")?"MP4":"mp4";
        String mp4= appbg.replace(MP4,"jpg");
        return mp4;
    }
}
