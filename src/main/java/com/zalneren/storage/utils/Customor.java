package com.zalneren.storage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.views.customer.MyChatFragment;

/**
 * Entry to the customer-service chat (Easemob kefu): logs the current member in to the chat
 * service as visitor "storage_" + memberShopId when needed, then opens the chat screen with
 * MyChatFragment, telling the agent the member's nickname and phone number.
 */
public class Customor {

    private static final String TAG = "Customor";
    /**
     * The customer-service channel the visitor talks to. Placeholder like the ids in Constant:
     * the real one belongs to the deployment.
     */
    private static final String SERVICE_IM_NUMBER = "kefuchannelimid_000000";
    private static final String IM_USER_PREFIX = "storage_";

    public static void login(Context context) {
        LoginModel user = MyApplication.getUserDataDto();
        if (user == null || user.getMemberShopId() == null) {
            ToastUtils.showText("请先登录");
            return;
        }
        String imUser = IM_USER_PREFIX + user.getMemberShopId();
        ChatClient client = ChatClient.getInstance();
        if (client.isLoggedInBefore() && imUser.equals(client.currentUserName())) {
            openChat(context, user);
            return;
        }
        if (client.isLoggedInBefore()) {
            // Another member used the chat before on this device.
            client.logout();
        }
        Handler main = new Handler(Looper.getMainLooper());
        // The SDK may answer on its own thread; the screen is opened on the main thread.
        client.login(imUser, user.getMemberShopId(), new Callback() {
            @Override
            public void onSuccess() {
                main.post(() -> openChat(context, user));
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.e(TAG, "login failed " + code + ": " + error);
                ToastUtils.showText("客服连接失败，请稍后再试");
            }
        });
    }

    private static void openChat(Context context, LoginModel user) {
        VisitorInfo visitorInfo = new VisitorInfo()
                .nickName(user.getNickName())
                .name(user.getNickName())
                .phone(user.getCellPhoneNo());
        Intent intent = new IntentBuilder(context)
                .setServiceIMNumber(SERVICE_IM_NUMBER)
                .setTitleName("客服")
                .setVisitorInfo(visitorInfo)
                .setChatFragmentClass(MyChatFragment.class)
                .build();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
