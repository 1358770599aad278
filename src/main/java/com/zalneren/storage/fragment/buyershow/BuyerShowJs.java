/*
 * Exposes two methods that page JavaScript can call through a WebView bridge. Each method parses a
 * JSON share payload with the keys title, link, imgUrl and desc into a string map. It then posts
 * that map to the Handler given to the constructor, so the map is handled on that Handler's
 * thread. Message.arg1 tells the two calls apart: 0 for the app-message share and 1 for the
 * timeline share.
 */
package com.zalneren.storage.fragment.buyershow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.zalneren.storage.utils.ParamMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyerShowJs {

    private Context context;
    private Handler handler;
    private JsCallBack jsCallBack;

    public BuyerShowJs(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public BuyerShowJs setJsCallBack(JsCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
        return this;
    }

    /**
     * JavaScript calls this on a WebView background thread, not the UI thread, which is why the
     * result goes through the Handler instead of touching views. arg1 = 0 marks this entry point.
     */
    @JavascriptInterface
    public void updateAppMessageShareData(String str) {
        Map<String, String> objectMap = delStr(str);

        Message msg = new Message();
        msg.arg1 = 0;
        msg.obj = objectMap;
        handler.sendMessage(msg);

    }

    @JavascriptInterface
    public void updateTimelineShareData(String str) {
        Map<String, String> objectMap = delStr(str);

        Message msg = new Message();
        // arg1 = 1 lets the Handler tell this call apart from updateAppMessageShareData.
        msg.arg1 = 1;
        msg.obj = objectMap;
        handler.sendMessage(msg);
    }

    /**
     * The four reads all run before any add call. If the string is not valid JSON, or any of the
     * four keys is missing, the JSONException is caught and an empty map is returned rather than a
     * partly filled one.
     */
    private Map<String, String> delStr(String str) {

        ParamMap objectMap = new ParamMap();

        try {
            JSONObject jsonObject = new JSONObject(str);
            String title = jsonObject.getString("title");
            String link = jsonObject.getString("link");
            String imgUrl = jsonObject.getString("imgUrl");
            String desc = jsonObject.getString("desc");
            objectMap.add("title", title).add("link", link)
                    .add("imgUrl", imgUrl).add("desc", desc);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return objectMap;
    }

    public interface JsCallBack {
        void shareFriend(Map<String, String> objectMap);

        void shareCircle(Map<String, String> objectMap);
    }
}
