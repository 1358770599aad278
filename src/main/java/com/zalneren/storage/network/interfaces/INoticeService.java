/*
 * Reads and updates push messages: a paged message list, the unread count, marking chosen messages
 * read and marking all read. The three POST methods take a prebuilt RequestBody, so the JSON
 * content comes from the caller.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.NotifyActModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.UnreadNotifyModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * After updateReadInfo or updateAllReadInfo succeeds, the unread count is current again only once
 * getUnreadCount is called anew, because nothing here holds it.
 */
public interface INoticeService {

    // 消息列表
    @GET("appbg/v2/mpFront/informationPush/queryPage")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<NotifyActModel>>> getNofifyListData(@QueryMap Map<String, String> param);

    // 获取未读信息数
    @POST("appbg/v2/mpFront/informationPush/selectUnReadInfo")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<UnreadNotifyModel>> getUnreadCount(@Body RequestBody params);

    // 批量修改消息已读
    @POST("appbg/v2/mpFront/informationPush/updateReadInfoTwo")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> updateReadInfo(@Body RequestBody params);

    // 将全部消息标记为已读
    @POST("appbg/v2/mpFront/informationPush/updateAllReadInfo")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> updateAllReadInfo(@Body RequestBody params);

}
