/*
 * Retrofit service with one GET that streams the raw response body from a caller-given URL.
 */
package com.zalneren.storage.network.downapk;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DataInterface {
    @Streaming
    @GET
    Observable<ResponseBody> download1(@Url String url);
}
