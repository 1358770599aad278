/*
 * Wraps the notice endpoints, which list notices, count unread ones, and mark one or all of them
 * as read. Only the Retrofit object is stored. Each method calls create(INoticeService.class) on
 * it, issues the request on that fresh proxy and returns the Observable as is.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.NotifyActModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.UnreadNotifyModel;
import com.zalneren.storage.contract.INotifyContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.INoticeService;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class NotifyModelImpl implements INotifyContract.INotifyMdoel {
    /**
     * Holds the Retrofit object itself; each method makes its INoticeService proxy from it per
     * call.
     */
    private Retrofit service;

    private NotifyModelImpl() {
        service = HttpHelper.getInstance().retrofitRequest();
    }

    /**
     * Holder class; the JVM creates the single instance on the first getInstance call.
     */
    private static class Inner {
        private final static NotifyModelImpl instance = new NotifyModelImpl();
    }

    public static NotifyModelImpl getInstance() {
        return NotifyModelImpl.Inner.instance;
    }

    @Override
    public Observable<BaseBean<TotalListModel<NotifyActModel>>>  getNofifyListData(Map<String, String> map) {
        // List filters travel as a string map, while the read-state calls below take a
        // caller-built RequestBody.
        return service.create(INoticeService.class).getNofifyListData(map);
    }

    /***
     * 消息未读数量
     * @param body
     */
    @Override
    public Observable<BaseBean<UnreadNotifyModel>>  getUnreadCount(RequestBody body) {
        return service.create(INoticeService.class).getUnreadCount(body);
    }

    /**
     * 一键已读
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<String>>  updateAllReadInfo(RequestBody body) {
        return service.create(INoticeService.class).updateAllReadInfo(body);
    }

    /***
     * 查看消息后，更新状态为已读
     * @param body
     * @return
     */
    @Override
    public Observable<BaseBean<String>>  updateReadInfo(RequestBody body) {
        return service.create(INoticeService.class).updateReadInfo(body);
    }
}
