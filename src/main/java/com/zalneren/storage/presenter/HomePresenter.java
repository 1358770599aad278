/*
 * Checks whether a newer app version exists and fetches the unread message count for the home
 * screen. Both requests use the shared home model and report to the view only when the code is
 * "100000". Errors show a toast with the message; a non-success code from the unread request is
 * also shown as a toast, while the version check only logs it.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.UnreadNotifyModel;
import com.zalneren.storage.bean.datacallback.UpdateAppModel;
import com.zalneren.storage.contract.IHomeContract;
import com.zalneren.storage.network.impl.HomeModelImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

public class HomePresenter extends BasePresenter<IHomeContract.IHomeView> {
    private IHomeContract.IHomeModel homeModel = HomeModelImpl.getInstance();
    private String TAG = "HOMEFRAGMENT=====>";

    public HomePresenter(IHomeContract.IHomeView baseView) {
        super(baseView);
    }

    /**
     * 判断当前软件属于那个版本
     */
    public void updateApp(int version) {
        // The version is sent as text. The view is asked to update only when the response has data
        // and the passed version is strictly lower than the value of getName(). For example, with
        // 5 sent, 6 triggers needUpdate, while 5 or 4 does nothing.
        addDisposable(homeModel.updateAPP(String.valueOf(version)), new BaseObserver<BaseBean<UpdateAppModel>>(getBaseView(), false) {

            @Override
            public void onSuccess(BaseBean<UpdateAppModel> o) {
                if (o.getCode().equals("100000")) {
                    if (o.getData() != null) {
                        if (version < o.getData().getName()) {
                            getBaseView().needUpdate(o.getData());
                        }
                    }
                } else {
                    LogUtil.e(TAG, o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG, msg);
            }
        });
    }

    /**
     * 获取未读消息数量
     */
    public void getUnreadNotify(){
        ParamMap map = new ParamMap();
        // Role 1 and the member shop id are sent as a request body built by
        // DataToBodyUtils.dealData.
        map.add("role",String.valueOf(1))
                .add("userId",MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(homeModel.getUnreadCount(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<UnreadNotifyModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<UnreadNotifyModel> o) {
                if(o.getCode().equals("100000")){
                    getBaseView().setUnreadNotify(o.getData());
                }else {
                    ToastUtils.showText(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG,msg);
            }
        });
    }
}
