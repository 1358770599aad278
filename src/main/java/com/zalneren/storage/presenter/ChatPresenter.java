/*
 * Handles one conversation. getChatRecore loads the messages between the current user (role 1) and
 * another user with the given role. sendToFriend posts a message and, on success, reloads the
 * history with the same id and role so the view shows the new message. updateChatIsRead marks the
 * conversation as read up to the current time. The page is always 1 with a page size of 1000, so
 * each load returns the whole record in one page.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.ChatModel;
import com.zalneren.storage.contract.IChatListControct;
import com.zalneren.storage.network.impl.BuyerShowModelImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.TimeUtil;

public class ChatPresenter extends BasePresenter<IChatListControct.IChatView> {
    private int mPageNum = 1;
    private int mPageSize = 1000;
    private IChatListControct.IChatListModel serviceModel;

    public ChatPresenter(IChatListControct.IChatView baseView) {
        super(baseView);
        this.serviceModel = BuyerShowModelImpl.getInstance();
    }

    /**
     * 聊天记录
     */
    public void getChatRecore(int role, String userId) {
        ParamMap map = new ParamMap();
        // The current side is always role 1 and the member shop id; role and userId identify the
        // other party.
        map.add("currentRole", String.valueOf(1))
                .add("currentUserId", MyApplication.getUserDataDto().getMemberShopId())
                .add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("role", String.valueOf(role))
                .add("userId", userId);
        // On code "100000" the view gets the full record and the last-page flag through
        // setChatNewsData; other codes and errors are only logged.
        addDisposable(serviceModel.getChatRecord(map), new BaseObserver<BaseBean<TotalListModel<ChatModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<ChatModel>> listBaseBean) {
                if (listBaseBean.getCode().equals("100000")) {
                    getBaseView().setChatNewsData(listBaseBean.getData().getList(), listBaseBean.getData().getLastPage());
                } else {
                    LogUtil.e(listBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendToFriend(String id, int role, String content) {
        ParamMap map = new ParamMap();
        map.add("personalCommunicationComment", content)
                .add("receiverId", id)
                .add("repliedUserRole", String.valueOf(role))
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        // The message is sent as a body built by dealData; receiverId and repliedUserRole name the
        // recipient.
        addDisposable(serviceModel.sendToFriend(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> listBaseBean) {
                if (listBaseBean.getCode().equals("100000")) {
                    // Reloads the history using the id and role from this call's arguments, so the
                    // reload shows the same conversation.
                    getChatRecore(role, id);
                } else {
                    LogUtil.e(listBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 更新消息为已读
     */
    public void updateChatIsRead(String id, int role) {
        ParamMap map = new ParamMap();
        // time is the current time as a string from TimeUtil.getStringDate; the other keys select
        // the same pair of users as getChatRecore.
        map.add("currentUserId", MyApplication.getUserDataDto().getMemberShopId())
                .add("currentRole", String.valueOf(1))
                .add("time", TimeUtil.getStringDate())
                .add("role", String.valueOf(role))
                .add("userId", id);
        addDisposable(serviceModel.updateChatIsRead(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> listBaseBean) {
                // Success causes no view call; only a non-"100000" code or an error is logged.
                if (!listBaseBean.getCode().equals("100000")) {
                    LogUtil.e(listBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

}
