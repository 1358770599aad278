/*
 * Loads the current user's private-message conversation list and passes it to the view together
 * with the last-page flag. The page stays at 1 with a page size of 1000, so the list comes in one
 * request and the class has no paging methods. A non-"100000" code or an error is only logged.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.ChatListItemModel;
import com.zalneren.storage.contract.IChatListControct;
import com.zalneren.storage.network.impl.BuyerShowModelImpl;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;

public class ChatListPresenter extends BasePresenter<IChatListControct.IChatListView> {
    private int mPageNum = 1;
    private int mPageSize = 1000;
    private IChatListControct.IChatListModel serviceModel;

    public ChatListPresenter(IChatListControct.IChatListView baseView) {
        super(baseView);
        this.serviceModel = BuyerShowModelImpl.getInstance();
    }

    /**
     * 私信列表
     */
    public void getChatList() {
        // role is fixed at 1, and userId is the logged-in user's member shop id.
        ParamMap map = new ParamMap();
        map.add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(serviceModel.getPrivateMessageList(map), new BaseObserver<BaseBean<TotalListModel<ChatListItemModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<ChatListItemModel>> listBaseBean) {
                if (listBaseBean.getCode().equals("100000")) {
                    getBaseView().setChatListData(listBaseBean.getData().getList(), listBaseBean.getData().getLastPage());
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

}
