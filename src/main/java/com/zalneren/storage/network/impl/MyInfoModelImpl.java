/*
 * Handles profile reads and updates, picture upload and deletion, agreement lists and access-token
 * requests. Each call creates a service proxy from one stored Retrofit and returns the Observable
 * without subscribing. The methods span three services, IMineInfoService, IMyOrderService and
 * IWxLoginService, and share only the Retrofit field.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.WxAccessTokenModel;
import com.zalneren.storage.bean.datacallback.AgreeMentModel;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IChangeBindContract;
import com.zalneren.storage.contract.IMyInfoContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IMineInfoService;
import com.zalneren.storage.network.interfaces.IMyOrderService;
import com.zalneren.storage.network.interfaces.IWxLoginService;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * 我的页面model实现类
 */
public class MyInfoModelImpl implements IMyInfoContract.IMyInfoModel, IChangeBindContract.IChangeBindModel {
    /**
     * Captured when the singleton is built; every method creates its proxy from it.
     */
    private Retrofit service = HttpHelper.getInstance().retrofitRequest();

    //单例模式
    public static MyInfoModelImpl getInstance() {
        return Inner.instance;
    }

    private MyInfoModelImpl() {

    }

    private static class Inner {
        private static final MyInfoModelImpl instance = new MyInfoModelImpl();
    }

    @Override
    public Observable<BaseBean<String>> updateUserInfo(RequestBody body) {
        return service.create(IMineInfoService.class).updateUserInfo(body);
    }

    @Override
    public Observable<BaseBean<LoginModel>> getUserInfo(String userId) {
        return service.create(IMineInfoService.class).getUserInfo(userId);
    }

    @Override
    public Observable<BaseBean<PostFileModel>> postPicFile(MultipartBody.Part file) {
        // The multipart part is forwarded as the caller built it; its file name and content type
        // are set on that part, not here.
        return service.create(IMyOrderService.class).postPicFile(file);
    }

    @Override
    public Observable<BaseBean<String>> deletePicFile(RequestBody file) {
        // Deletion takes a plain RequestBody, not a multipart part as postPicFile does.
        return service.create(IMyOrderService.class).deletePicFile(file);
    }

    @Override
    public Observable<BaseBean<TotalListModel<AgreeMentModel>>> getProtocol(Map<String, String> map) {
        return service.create(IMineInfoService.class).getProtocol(map);
    }

    @Override
    public Observable<WxAccessTokenModel> getAccessToken(ParamMap param) {
        // Returns WxAccessTokenModel directly, with no BaseBean wrapper, unlike the other methods
        // here.
        return service.create(IWxLoginService.class).getAccessToken(param);
    }
}
