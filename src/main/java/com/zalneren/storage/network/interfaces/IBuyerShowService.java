/*
 * Declares the Retrofit endpoints for the buyer-show community: posts, comments, likes and post
 * operations, the follow list, private chat records and unread flags, reports and deletions. Each
 * method returns an RxJava Observable that makes its HTTP call when subscribed and emits the reply
 * parsed into BaseBean. Paged queries wrap their items in TotalListModel. Reads pass a
 * Map<String,String> whose entries become query parameters. Most writes take a RequestBody that
 * the caller has already serialized, so the field names in those bodies are set by the caller and
 * not by any type here.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyShowModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowCommentModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowDetailsModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowUserInfoModel;
import com.zalneren.storage.bean.datacallback.buyershow.ChatListItemModel;
import com.zalneren.storage.bean.datacallback.buyershow.ChatModel;
import com.zalneren.storage.bean.datacallback.buyershow.FriendModel;
import com.zalneren.storage.bean.datacallback.buyershow.MineCommentModel;
import com.zalneren.storage.bean.datacallback.buyershow.MineNumModel;
import com.zalneren.storage.network.model.SendPostsModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Most paths sit under appbg/v2/mpFront, but the chat, unread-notice and report calls go to
 * appbg/personalCommunication and appbg/report, so a change of path prefix must cover both groups.
 * sendBuyerShow is the only write with a typed body, and getBuyDraft parses its reply into the
 * same SendPostsModel, so a fetched post comes back in the shape used to send one. A null key or
 * value in any query map fails the request with IllegalArgumentException, so callers must leave an
 * absent parameter out of the map rather than map it to null.
 */
public interface IBuyerShowService {
    /*接口地址：/buyersShow/create
    接口类型：post
    请求参数类型：json
    方法描述：新增买家秀帖子*/
    @POST("appbg/v2/mpFront/buyersShow/create")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> sendBuyerShow(@Body SendPostsModel postsModel);


    /*接口地址：/buyersShow/getBuyersShowInfo
    接口类型：get
    请求参数类型：queryString
    方法描述：查询单条买家秀*/
    @GET("appbg/v2/mpFront/buyersShow/getBuyersShowInfo")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<BuyerShowDetailsModel>> getBuyersShowInfo(@QueryMap Map<String,String> params);

    /*接口地址：/buyersShowComment/create
    接口类型：post
    请求参数类型：json
    方法描述：为买家秀新增评论*/
    @POST("appbg/v2/mpFront/buyersShowComment/create")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> createComment(@Body RequestBody params);


    /*接口地址：/buyersShowComment/queryPage
    接口类型：get
    请求参数类型：queryString
    方法描述：分页查询帖子评论*/
    @GET("appbg/v2/mpFront/buyersShowComment/queryPage")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<BuyerShowCommentModel>>> getComment(@QueryMap Map<String,String> params);

    /*接口地址：/buyersShow/getUserInfo
    接口类型：get
    请求参数类型：queryString
    方法描述：查询个人信息*/
    @GET("appbg/v2/mpFront/buyersShow/getUserInfo")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<BuyerShowUserInfoModel>> getBuyerShowUserInfo(@QueryMap Map<String,String> params);

    /*接口地址：/buyersShow/queryPageByUser
    接口类型：get
    请求参数类型：queryString
    方法描述：查询个人帖子*/
    @GET("appbg/v2/mpFront/buyersShow/queryPageByUser")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<BuyShowModel>>> getBuyerShowUsersPost(@QueryMap Map<String,String> params);


    /*接口地址：/buyersShow/createBuyersShowAttention
    接口类型：post
    请求参数类型：json
    方法描述：为帖子点赞*/
    @POST("appbg/v2/mpFront/buyersShow/createBuyersShowAttention")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> createBuyersShowAttention(@Body RequestBody body);

    /*接口地址：/buyersShow/createBuyersShowOperating
    接口类型：post
    请求参数类型：json
    方法描述：对帖子操作：置顶、精华、热帖*/
    @POST("appbg/v2/mpFront/buyersShow/createBuyersShowOperating")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> createBuyersShowOperating(@Body RequestBody body);

    /*接口地址：/buyersShow/queryPage
    接口类型：get
    请求参数类型：queryString
    方法描述：分页查询帖子列表*/
    @GET("appbg/v2/mpFront/buyersShow/queryPage")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<BuyShowModel>>> getBuyerShowData(@QueryMap Map<String,String> params);


    /*接口地址：/buyersShow/getCountBuyShowNum
    接口类型：get
    请求参数类型：queryString
    方法描述：获取我的买家秀和评论次数 */
    @GET("appbg/v2/mpFront/buyersShow/getCountBuyShowNum")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<MineNumModel>> getPostsAndCommentsNum(@QueryMap Map<String,String> params);



    /*接口地址：/buyersShow/queryPageCommentsByUser
    接口类型：get
    请求参数类型：queryString
    方法描述：获取评论列表分页查询 */
    @GET("appbg/v2/mpFront/buyersShow/queryPageCommentsByUser")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<MineCommentModel>>> getMineComment(@QueryMap Map<String,String> params);

    /*接口地址：personalCommunication/queryChatRecord
    接口类型：get
    请求参数类型：queryString
    方法描述：查询聊天记录 */
    @GET("appbg/personalCommunication/queryChatRecord")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<ChatModel>>> getChatRecord(@QueryMap Map<String,String> params);

    /*接口地址：personalCommunication/create
    接口类型：post
    请求参数类型：json
    方法描述：发送聊天信息 */
    @POST("appbg/personalCommunication/create")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> sendToFriend(@Body RequestBody body);


    /*接口地址：/buyersShow/friendsList
    接口类型：get
    请求参数类型：queryString
    方法描述：获取所有关注的人 */
    @GET("appbg/v2/mpFront/buyersShow/friendsList")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<FriendModel>>> getFriendList(@QueryMap Map<String,String> params);
    /*接口地址：/buyersShow/privateMessagelist
    接口类型：get
    请求参数类型：queryString
    方法描述：查询私聊列表信息 */
    @GET("appbg/v2/mpFront/buyersShow/privateMessagelist")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<ChatListItemModel>>> getPrivateMessageList(@QueryMap Map<String,String> params);

    /*接口地址：/buyersShow/getMyLastOneBuyersShow
    接口类型：get
    请求参数类型：queryString
    方法描述：获取上次发表的买家秀帖子 */
    @GET("appbg/v2/mpFront/buyersShow/getMyLastOneBuyersShow")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<SendPostsModel>> getBuyDraft(@QueryMap Map<String,String> params);


    /*接口地址：/buyersShow/delete
    接口类型：post
    请求参数类型：json
    方法描述：删除我的帖子 */
    @POST("appbg/v2/mpFront/buyersShow/delete")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> deleteMyBuyerShow(@Body RequestBody body);

    /*接口地址：/appbg/report/create
    接口类型：post
    请求参数类型：json
    方法描述：举报 */
    @POST("appbg/report/create")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> reportUser(@Body RequestBody body);

    /*接口地址：/appbg/personalCommunication/getPersonalCommunication
    接口类型：post
    请求参数类型：json
    方法描述：查询是否有未读消息 */
    @POST("appbg/personalCommunication/getPersonalCommunication")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> getHaveUnReadNotify(@Body RequestBody body);

    /*接口地址：/buyersShowComment/delete
    接口类型：post
    请求参数类型：json
    方法描述：删除我的评论 */
    @POST("appbg/v2/mpFront/buyersShowComment/delete")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> deleteMyComment(@Body RequestBody body);

    /*接口地址：/appbg/personalCommunication/updateIsRead
    接口类型：post
    请求参数类型：json
    方法描述：修改聊天记录为已读 */
    @POST("appbg/personalCommunication/updateIsRead")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> updateChatIsRead(@Body RequestBody body);

}
