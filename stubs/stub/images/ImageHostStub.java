/*
 * Stand-in for the app's picture host (https://img.depot-service.example/), written for tests and
 * runs on this machine. Glide asks it for every http(s) picture instead of the network, and it
 * answers each with the same plain 1x1 PNG, or, while a test has set it down, with a failure.
 */
package stub.images;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/** {@link #install(Context)} points Glide's URL loading at this stand-in. */
public final class ImageHostStub implements ModelLoader<GlideUrl, InputStream> {
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==",
            Base64.DEFAULT);

    private static volatile boolean down;

    private ImageHostStub() {
    }

    /**
     * Installs the stand-in, up (answering every picture), with Glide's caches emptied so that
     * every picture is asked for again. Call on the main thread.
     */
    public static void install(Context context) {
        down = false;
        Glide glide = Glide.get(context);
        glide.clearMemory();
        Thread clear = new Thread(glide::clearDiskCache);
        clear.start();
        try {
            clear.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        glide.getRegistry().replace(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @NonNull
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                        return new ImageHostStub();
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }

    /** While down, every picture fails to load, as when the host cannot be reached. */
    public static void setDown(boolean isDown) {
        down = isDown;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey(url), new DataFetcher<InputStream>() {
            @Override
            public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
                if (down) {
                    callback.onLoadFailed(new IOException("picture host unreachable"));
                } else {
                    callback.onDataReady(new ByteArrayInputStream(PNG));
                }
            }

            @Override
            public void cleanup() {
            }

            @Override
            public void cancel() {
            }

            @NonNull
            @Override
            public Class<InputStream> getDataClass() {
                return InputStream.class;
            }

            @NonNull
            @Override
            public DataSource getDataSource() {
                return DataSource.REMOTE;
            }
        });
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        return true;
    }
}
