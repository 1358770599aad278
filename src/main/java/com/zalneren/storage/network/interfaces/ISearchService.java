/*
 * Brand search sends a caller-built RequestBody and maps the reply into a list of SearchBrandModel
 * inside BaseBean.
 */
package com.zalneren.storage.network.interfaces;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.SearchBrandModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * One endpoint only; subscribing to the same Observable twice sends the request twice.
 */
public interface ISearchService {

    // 根据品牌搜索
    @POST("appbg/v2/mpFront/commodityMasterTable/queryBrand")
    @Headers({"Content-Type:application/json"})
    Observable<BaseBean<List<SearchBrandModel>>> getBrand(@Body RequestBody param);
}
