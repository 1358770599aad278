/*
 * Builds a second shared OkHttpClient and Retrofit on Constant.baseUrl(), created lazily by
 * getInstance and returned by retrofitRequest(). Its client has only a body logger and
 * TokenInterceptor, which attaches the stored token and, when the HTTP status code is 101, fetches
 * a new token through getNewToken and resends the request once with it. getNewToken sends through
 * a separate plain OkHttpClient, so the token request bypasses these interceptors.
 */
package com.zalneren.storage.network.http;

import com.ayvytr.okhttploginterceptor.LoggingInterceptor;
import com.ayvytr.okhttploginterceptor.LoggingLevel;
import com.google.common.io.BaseEncoding;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.utils.Constant;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewHttpHelper {
    /**
     * Timeouts in milliseconds, ten seconds each.
     */
    private static final long DEFAULT_TIMEOUT = 10000;

    private static OkHttpClient mOkHttpClient;
    private static Retrofit mRerofit;
    private static volatile NewHttpHelper mInstance;

    private NewHttpHelper() {
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor(LoggingLevel.BODY))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();

        mRerofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Constant.baseUrl())
                .build();
    }

    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The logger is added first, so it logs this request before the Token header is
            // attached and sees only the final response.
            Request request = chain.request().newBuilder()
                    .addHeader("Token", MyApplication.getToken())
                    .build();
            Response originalResponse = chain.proceed(request);
            // Tests the HTTP status code, not a code field in the body; the body is not read here.
            if (originalResponse.code() == 101) {
                //响应码为101时重新获取token，并用新token重发原请求
                String newToken = mInstance.getNewToken();
                // A null (failed refresh) or empty token leaves the 101 response to be returned as
                // is.
                if (newToken != null) {
                    if (!newToken.isEmpty()) {
                        originalResponse.close();
                        // Built from chain.request(), which has no Token yet, so header() sets a
                        // single value.
                        Request newRequest = chain.request().newBuilder().header("Token", newToken).build();
                        Response response = chain.proceed(newRequest);
                        return response;
                    }
                }
            }
            return originalResponse;
        }
    }

    /**
     * Sends the same checkToken request as HttpHelper.getNewToken, then stores and returns the
     * data field of the reply.
     */
    String getNewToken() {
        String newToken = "";
        String userCode = "YOUR_USER_CODE";
        String pwd = "YOUR_PASSWORD";
        BaseEncoding base64Pwd = BaseEncoding.base64();
        String newPwd = base64Pwd.encode(pwd.getBytes());
        String token = MyApplication.getToken();
        String url = Constant.baseUrl() + "system/user/checkToken?userCode=" + userCode + "&pwd=" + newPwd + "&token=" + token;

        Request request = new Request.Builder().url(url).build();
        // A fresh default client with no interceptors, so the checkToken request carries no Token
        // header and cannot re-enter TokenInterceptor.
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        try {
            Response response = call.execute();
            ResponseBody body = response.body();
            String responseBody = body.string();
            JSONObject jsonObject = new JSONObject(responseBody);
            String data = jsonObject.getString("data");
            MyApplication.setToken(data);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Returns null on failure, leaving the stored token unchanged.
            return null;
        }
        newToken = MyApplication.getToken();
        return newToken;
    }

    private static HashMap<String, String> addHeader() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Token", MyApplication.getToken());
        return map;
    }

    /**
     * Double-checked locking on the volatile mInstance; the constructor sets the static client and
     * Retrofit once.
     */
    public static NewHttpHelper getInstance() {
        if (mInstance == null) {
            synchronized (NewHttpHelper.class) {
                if (mInstance == null) {
                    mInstance = new NewHttpHelper();
                }
            }
        }
        return mInstance;
    }

    public Retrofit retrofitRequest() {
        return mRerofit;
    }
}
