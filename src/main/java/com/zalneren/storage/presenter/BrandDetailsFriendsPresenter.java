/*
 * Backs the friends-share part of the brand details screen. It fetches shareable goods for a brand
 * and pushes them to the view. It also saves images to the gallery and then asks the user to open
 * WeChat, hands a Glide-loaded bitmap to WeChatShareUtil for a moments post, and resolves a Uri to
 * a file path. Network calls go through addDisposable with a BaseObserver bound to the view.
 */
package com.zalneren.storage.presenter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.GoodsModel;
import com.zalneren.storage.contract.IBrandDetailsFrendsContract;
import com.zalneren.storage.network.impl.BrandDetailsModelImpl;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.SaveImageUtils;
import com.zalneren.storage.utils.WeChatShareUtil;

import java.util.List;

public class BrandDetailsFriendsPresenter extends BasePresenter<IBrandDetailsFrendsContract.IBrandDetailsFrendsView> {
    private IBrandDetailsFrendsContract.IBrandDetailsFrendsModel model;

    public BrandDetailsFriendsPresenter(IBrandDetailsFrendsContract.IBrandDetailsFrendsView baseView) {
        super(baseView);
        // The model comes from BrandDetailsModelImpl.getInstance(), so this presenter and
        // BrandDetailsOnlineBuyPresenter use the same model object.
        this.model = BrandDetailsModelImpl.getInstance();
    }

    /**
     * The view receives data only when the response code is exactly "100000". Any other code or an
     * error is only logged, so the view gets no callback in those cases and must not wait for one.
     */
    public void getSharePointFrendsGoodsData(int brandId) {
        addDisposable(model.getSharePointFrendsGoodsData(brandId), new BaseObserver<BaseBean<GoodsModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<GoodsModel> o) {
                // equals is called on getCode() itself, so a response with a null code throws here
                // instead of being logged.
                if (o.getCode().equals("100000")) {
                    getBaseView().setShareFrendsData(o.getData());
                } else {
                    LogUtil.e("BrandDetailsFriends======>", o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e("BrandDetailsFriends======>", msg);
            }
        });
    }

    /**
     * Builds a two-button prompt from dialog_getcamera and sets its texts in code, overriding
     * whatever the layout holds. Cancel only dismisses; confirm calls
     * MyApplication.api.openWXApp() and then dismisses.
     */
    private void openDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_getcamera, null);
        TextView title = dialogView.findViewById(R.id.title);
        TextView message = dialogView.findViewById(R.id.message);
        TextView no = dialogView.findViewById(R.id.no);
        TextView yes = dialogView.findViewById(R.id.yes);
        title.setText("提示");
        message.setText("图片保存成功，请打开微信发送朋友圈");
        no.setText("取消");
        yes.setText("立即打开");
        // Declared final so both click listeners can capture it and dismiss it.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(dialogView);
        dialog.show();
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.api.openWXApp();
                dialog.dismiss();
            }
        });
    }

    /**
     * Saves every URL in list order, then opens the prompt once. The prompt appears even for an
     * empty list, and no save result is checked. A null list throws NullPointerException in the
     * for-each.
     */
    public void forwardImage(Context context, List<String> imageUrls) {
        for (String string : imageUrls) {
            SaveImageUtils.savePhotoToGallery(context, string, true, null);
        }
        openDialog(context);
    }


    public void  forwardVedio(Context context,String title,String desc,String vedioPath){
        // Sharing happens only inside onResourceReady, so if Glide cannot decode vedioPath into a
        // bitmap, nothing is shared and the caller is not told.
        Glide.with(context).asBitmap().load(vedioPath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition) {
              WeChatShareUtil.forwardVedioToCircle(title,desc,resource);
            }
        });
    }

    /**
     * Returns null for a null Uri, and also for any scheme other than none, file or content (for
     * example http).
     */
    public String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Queries only the DATA column and reads the first row. The result stays null if the
            // query returns no cursor, the cursor has no rows or the column is missing.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed after reading whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }
}
