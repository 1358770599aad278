package com.zalneren.storage.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zalneren.storage.bean.BuyerShowMessage;
import com.zalneren.storage.bean.datacallback.buyershow.BuyShowModel;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.ImageLoader;
import com.zalneren.storage.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sizes the cover of every buyer-show post before a list shows it, so each cell of the two-column
 * staggered grid has its final height before its bitmap arrives. The sized list goes back through
 * EventBus as a BuyerShowMessage with the caller's type and from, which the receivers filter on.
 * Lists are handled one at a time on a worker thread, in the order they were started, so a
 * "refresh" is never overtaken by the "loadMore" that follows it.
 */
public class BuyerShowService extends Service {

    private static final String TAG = "BUYERSHOWSERVICE==========>";
    private static final String EXTRA_LIST = "list";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_FROM = "from";
    /**
     * The gap the buyer-show lists put around their cells (setRectcleItemDivider(context, 5)):
     * one gap at each outer edge and one between the two columns.
     */
    private static final int ITEM_SPACE_DP = 5;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * @param type "refresh" replaces the receiver's list; anything else is appended
     * @param from the receiver's tag: "BuyerShowFragment", "SearchBuyerShowActivity" or
     *             "MyPostActivity"
     */
    public static void startService(Context context, ArrayList<BuyShowModel> list, String type, String from) {
        Intent intent = new Intent(context, BuyerShowService.class);
        intent.putParcelableArrayListExtra(EXTRA_LIST, list);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_FROM, from);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        ArrayList<BuyShowModel> list = intent.getParcelableArrayListExtra(EXTRA_LIST);
        String type = intent.getStringExtra(EXTRA_TYPE);
        String from = intent.getStringExtra(EXTRA_FROM);
        worker.execute(() -> {
            List<BuyShowModel> data = list == null ? new ArrayList<>() : list;
            measure(data);
            EventBus.getDefault().post(BuyerShowMessage.getInstance(data, type, from));
            // Stops only once the latest start has been handled.
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    /**
     * Sets imgPath, imgWidth and imgHeight of every post. The width is one column of the grid; the
     * height keeps the cover's aspect ratio. A post whose cover can't be loaded gets a square cell.
     */
    private void measure(List<BuyShowModel> data) {
        int space = Display.dip2px(this, ITEM_SPACE_DP);
        int itemWidth = (getResources().getDisplayMetrics().widthPixels - space * 3) / 2;
        for (BuyShowModel model : data) {
            String path = coverPath(model);
            model.setImgPath(path);
            int itemHeight = itemWidth;
            if (path != null) {
                // Blocks until Glide has the bitmap; it stays in Glide's disk cache for the list.
                Bitmap bitmap = ImageLoader.load(getApplicationContext(), path);
                if (bitmap != null && bitmap.getWidth() > 0) {
                    itemHeight = (int) ((long) itemWidth * bitmap.getHeight() / bitmap.getWidth());
                } else {
                    LogUtil.e(TAG, "no cover: " + path);
                }
            }
            model.setImgWidth(itemWidth);
            model.setImgHeight(itemHeight);
        }
    }

    /**
     * The first entry of the image list is the cover. A video (type 2) is shown by its cover
     * image, whose address ImageLoader.deatVedio derives from the video's.
     */
    private String coverPath(BuyShowModel model) {
        if (model.getImageList() == null || model.getImageList().isEmpty()) {
            return null;
        }
        BuyShowModel.ImageListDTO first = model.getImageList().get(0);
        if (first.getImage() == null) {
            return null;
        }
        if (first.getType() != null && first.getType() == 2) {
            return ImageLoader.deatVedio(first.getImage());
        }
        return first.getImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        worker.shutdown();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
