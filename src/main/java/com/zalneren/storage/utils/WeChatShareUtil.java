package com.zalneren.storage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalneren.storage.application.MyApplication;

import java.io.ByteArrayOutputStream;

/**
 * Sends shares to WeChat through MyApplication.api. Where a method takes an int scene, 1 means
 * Moments (朋友圈) and any other value a chat (微信好友), matching the positions of the share
 * pickers (ShareModeDialog, the buyer-show web page).
 */
public class WeChatShareUtil {

    private static final String TAG = "WeChatShareUtil";
    /**
     * Original id (gh_...) of the app's mini program. Placeholder like the ids in Constant: the
     * real one belongs to the deployment.
     */
    private static final String MINI_PROGRAM_ID = "gh_000000000000";
    /**
     * Page WeChat versions without mini-program support open instead.
     */
    private static final String MINI_PROGRAM_FALLBACK_URL = "https://www.depot-service.example/";
    /** Thumbnails of ordinary messages must stay under 32 KB for older WeChat versions. */
    private static final int THUMB_LIMIT = 32 * 1024;
    private static final int THUMB_SIZE = 150;
    /** Mini-program cards allow a larger picture (WXMediaMessage.MINI_PROGRAM__THUMB_LENGHT). */
    private static final int MINI_PROGRAM_THUMB_LIMIT = WXMediaMessage.MINI_PROGRAM__THUMB_LENGHT;
    private static final int MINI_PROGRAM_THUMB_SIZE = 500;

    /**
     * Shares a mini-program card to a chat.
     *
     * @param pageUrl mini-program page with its query, e.g. Constant.WECHATURL + "?scene=" + code
     * @param thumb   card picture; may be null
     */
    public static void forward(String pageUrl, Bitmap thumb, String title, String desc) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = MINI_PROGRAM_FALLBACK_URL;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = MINI_PROGRAM_ID;
        miniProgram.path = pageUrl;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = desc;
        msg.thumbData = toJpeg(thumb, MINI_PROGRAM_THUMB_SIZE, MINI_PROGRAM_THUMB_LIMIT);
        send(msg, SendMessageToWX.Req.WXSceneSession, "miniProgram");
    }

    /**
     * Shares a picture (e.g. a poster) to Moments (scene 1) or a chat.
     */
    public static void forwardToCircle(Bitmap bitmap, int scene) {
        forwardToCircle1(bitmap, false, scene);
    }

    /**
     * Like forwardToCircle; with recycle true the bitmap is recycled once the message is built,
     * which is only allowed for a bitmap the caller owns (never one Glide handed out).
     */
    public static void forwardToCircle1(Bitmap bitmap, boolean recycle, int scene) {
        if (bitmap == null || bitmap.isRecycled()) {
            ToastUtils.showText("图片获取失败");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = toJpeg(bitmap, THUMB_SIZE, THUMB_LIMIT);
        if (recycle) {
            bitmap.recycle();
        }
        send(msg, toScene(scene), "img");
    }

    /**
     * Shares a video link to Moments.
     *
     * @param videoUrl address of the video (BrandDetailsFriendsPresenter passes it as "desc")
     * @param thumb    cover picture; may be null
     */
    public static void forwardVedioToCircle(String title, String videoUrl, Bitmap thumb) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.thumbData = toJpeg(thumb, THUMB_SIZE, THUMB_LIMIT);
        send(msg, SendMessageToWX.Req.WXSceneTimeline, "video");
    }

    /**
     * Shares a web page link to Moments (scene 1) or a chat.
     */
    public static void htmlShare(int scene, String link, String title, String desc, Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(link));
        msg.title = title;
        msg.description = desc;
        msg.thumbData = toJpeg(thumb, THUMB_SIZE, THUMB_LIMIT);
        send(msg, toScene(scene), "webpage");
    }

    private static int toScene(int scene) {
        return scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    }

    private static void send(WXMediaMessage msg, int scene, String type) {
        IWXAPI api = getApi();
        if (api == null) {
            ToastUtils.showText("微信分享暂不可用");
            return;
        }
        if (!api.isWXAppInstalled()) {
            ToastUtils.showText("您的设备未安装微信客户端");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        if (!api.sendReq(req)) {
            LogUtil.e(TAG, "sendReq rejected: " + type);
            ToastUtils.showText("分享失败");
        }
    }

    /**
     * MyApplication.api, created and registered here when no screen has done so yet.
     */
    private static IWXAPI getApi() {
        if (MyApplication.api == null) {
            Context context = MyApplication.getContext();
            if (context == null) {
                return null;
            }
            MyApplication.api = WXAPIFactory.createWXAPI(context, Constant.APP_ID, true);
            MyApplication.api.registerApp(Constant.APP_ID);
        }
        return MyApplication.api;
    }

    /**
     * The bitmap scaled to at most maxSide pixels a side, on white (JPEG has no transparency),
     * as JPEG bytes under maxBytes; null when there is no bitmap or it cannot be made that small.
     */
    private static byte[] toJpeg(Bitmap bitmap, int maxSide, int maxBytes) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        float scale = Math.min(1f, maxSide / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 20;
            out.reset();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        thumb.recycle();
        return out.size() > maxBytes ? null : out.toByteArray();
    }
}
