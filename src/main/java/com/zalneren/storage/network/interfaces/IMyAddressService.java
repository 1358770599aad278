/*
 * Declares Retrofit endpoints for address data: the full province, city and district tree, area
 * lookup by name or code, parsing free text into address fields, and listing, creating, updating
 * and deleting saved addresses. Each method only describes a request; with the RxJava adapter the
 * HTTP call runs when the returned Observable is subscribed, and each subscription sends its own
 * request. Replies come wrapped in BaseBean, with the payload type set per method.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.AddressAnalysisModel;
import com.zalneren.storage.bean.datacallback.AddressModel;
import com.zalneren.storage.bean.datacallback.AreaModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.CreateAddressModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IMyAddressService {

    // 获取全部省市区地址
    @Headers({"Content-Type:application/json"})
    @POST("support/v2/adminarea/queryAreaALL")
    Observable<BaseBean<List<AreaModel>>> getAllAreaData();

    // 根据名字或者Code 查询地址
    @Headers({"Content-Type:application/json"})
    @POST("support/v2/adminarea/queryCityByNameOrCode")
    Observable<BaseBean<List<AreaModel>>> getCityData(@Body AreaModel param);

    // 获取地址列表
    @GET("appbg/v2/mpFront/address/query")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<TotalListModel<AddressModel>>> getAddressList(@QueryMap Map<String, String> param);

    // 地址解析，识别文本地址
    @Headers({"Content-Type:application/json"})
    @POST("support/address/addressParse")
    Observable<BaseBean<AddressAnalysisModel>> addressParse(@Body RequestBody params);

    // 修改地址
    @Headers({"Content-Type:application/json"})
    @POST("appbg/v2/mpFront/address/update")
    Observable<BaseBean<List<AreaModel>>> updateAddress(@Body CreateAddressModel params);

    // 新增地址
    @Headers({"Content-Type:application/json"})
    @POST("appbg/v2/mpFront/address/create")
    Observable<BaseBean<String>> createAddress(@Body CreateAddressModel params);

    // 删除地址
    @Headers({"Content-Type:application/json"})
    @POST("member/api/memberAddress/deleteBatch")
    Observable<BaseBean<List<AreaModel>>> deleteAddress(@Body RequestBody params);

}
