/*
 * Manages shop owners: listing applications by status and updating their review or permission
 * state, searching lower-level owners, ranking the group, reading and saving shop name and avatar
 * settings, fetching an invite share image and setting an owner's status. updateShoperManger posts
 * the same ShoperExamModel type that the application list returns, so a caller can edit a listed
 * item and send it back.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.ShoperExamModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.GetInvitateImageModel;
import com.zalneren.storage.network.model.GetMyShoperListModel;
import com.zalneren.storage.network.model.MemberShopInfoLowerReqDTO;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * getGroupRank puts the filter in a JSON body and the paging in the query string; pageNum and
 * pageSize are primitives and so are always sent. setShoperStatus is form encoded, so each map
 * entry becomes a form field and no JSON header is declared, and a null key or value in the map
 * throws when the call is built.
 */
public interface IMyShopOwnerService {

    // 获取成为店主审核
    @GET("appbg/shopkeeperStoreManagerApplication/queryByStatus")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<ShoperExamModel>>> getShopOwnerExamListData(@QueryMap Map<String, String> param);

    // 搜索店主列表
    @POST("appbg/v2/assist/myGroupLower")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<ShopOwnerModel>>> getMyShopOwnerListData(@Body GetMyShoperListModel param);

    // 修改店主审核状态，权限状态
    @POST("appbg/shopkeeperStoreManagerApplication/update")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> updateShoperManger(@Body ShoperExamModel param);

    // 设置名字和头像
    @POST("appbg/v2/mpFront/shopSetting/shopSetting")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> shopSetting(@Body DoShopSettingModel param);

    // 获取店铺设置
    @GET("appbg/v2/mpFront/shopSetting/get")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<DoShopSettingModel>> getShopStatus(@Query("userId") String userId);

    // 获取组织排行
    @POST("member/api/memberShopInfo/myShopOwner")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<ShopOwnerModel>>> getGroupRank(@Body MemberShopInfoLowerReqDTO param, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    // 获取邀请分享图片
    @POST("appbg/v2/mpFront/app/getMemberShopCodeSharePic")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<String>> getInvitateImage(@Body GetInvitateImageModel param);

    // 设置店主状态
    @FormUrlEncoded
    @POST("member/api/memberShopInfo/updateStatus")
    Observable<BaseBean<String>> setShoperStatus(@FieldMap Map<String, String> param);

}
