/*
 * Reads the unread notification counts and updates read state for the notification center.
 * getUnreadNotify passes the server result to the view's setUnreadNotify. Each of the three update
 * methods sends a read-state request and, on success, calls getUnreadNotify again, so the view's
 * counts come back from the server instead of being adjusted locally. Every request carries role 1
 * and the logged-in user's member shop id.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.UnreadNotifyModel;
import com.zalneren.storage.contract.INotifyContract;
import com.zalneren.storage.network.impl.NotifyModelImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

public class NotifyPresenter extends BasePresenter<INotifyContract.INotifyView> {

    private static final String TAG = "NOTIFY ==========>";

    private INotifyContract.INotifyMdoel serviceModel;
    public NotifyPresenter(INotifyContract.INotifyView baseView) {
        super(baseView);
        serviceModel = NotifyModelImpl.getInstance();
    }

    /**
     * 获取未读消息数量
     */
    public void getUnreadNotify(){
        // Every update method calls this after success, so it may run several times in a row.
        ParamMap paramMap = new ParamMap();
        paramMap.add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(serviceModel.getUnreadCount(DataToBodyUtils.dealData(paramMap)), new BaseObserver<BaseBean<UnreadNotifyModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<UnreadNotifyModel> o) {
                if(o.getCode().equals("100000")){
                    getBaseView().setUnreadNotify(o.getData());
                }else{
                    // A non-success response shows the raw response code as the toast text.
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


    /**
     * An informationType of 0 leaves the type key out entirely, and id is always sent empty.
     * Example: updateAllRead(0) sends only id "", role and userId. updateAllRead(2) also sends
     * informationType "2".
     */
    public void updateAllRead(int informationType){
        ParamMap paramMap = new ParamMap();
        paramMap.add("id", "")
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        if(informationType != 0){
            paramMap.add("informationType", String.valueOf(informationType)) ;
        }

        addDisposable(serviceModel.updateAllReadInfo(DataToBodyUtils.dealData(paramMap)), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if(o.getCode().equals("100000")){
                   getUnreadNotify();
                }else {
                    // On a non-success code this method only logs, with no toast and no count
                    // refresh.
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * 更新通知中心数据
     */
    public void updateReadType(int informationType){
        // Calls the same updateReadInfo endpoint as updateRead but identifies the target by type
        // alone, with no id key.
        ParamMap paramMap = new ParamMap();
        paramMap.add("informationType", String.valueOf(informationType))
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(serviceModel.updateReadInfo(DataToBodyUtils.dealData(paramMap)), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if(o.getCode().equals("100000")){
                    getUnreadNotify();
                }else {
                    ToastUtils.showText("请稍后再试");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG,msg);
            }
        });
    }

    /**
     * 更新单条通知数据为已读
     */

    public void updateRead(int id){
        ParamMap paramMap = new ParamMap();
        // This is the opposite of updateReadType: here id is filled in and informationType is sent
        // as an empty string.
        paramMap.add("id", String.valueOf(id))
                .add("informationType", "")
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(serviceModel.updateReadInfo(DataToBodyUtils.dealData(paramMap)), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if(o.getCode().equals("100000")){
                    getUnreadNotify();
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
