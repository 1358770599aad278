/*
 * Builds one shared OkHttpClient and Retrofit on Constant.baseUrl(), created lazily by getInstance
 * and handed out by retrofitRequest(). Application interceptors run in the order added: the URL
 * rewrite, the body logger, then TokenInterceptor, so the logger sees each request before the
 * Token header is attached. TokenInterceptor attaches the stored token and, on a JSON reply with
 * code 110, resends either with a token another request has already refreshed or with one fetched
 * by getNewToken. DNS results are reordered by EngDns.
 */
package com.zalneren.storage.network.http;

import android.os.Build;

import com.ayvytr.okhttploginterceptor.LoggingInterceptor;
import com.ayvytr.okhttploginterceptor.LoggingLevel;
import com.google.common.io.BaseEncoding;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.LogUtil;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpHelper {
    /**
     * Shared connect, read and write timeout in milliseconds, ten seconds each.
     */
    private static final long DEFAULT_TIMEOUT = 10000;

    /**
     * Set by the private constructor on the first getInstance; getNewToken also sends through this
     * client.
     */
    private static OkHttpClient mOkHttpClient;
    private static Retrofit mRerofit;
    private static volatile HttpHelper mInstance;

    // IPv4地址优先
    private static class EngDns implements Dns {
        /**
         * Inserts each IPv4 address at the front and appends the rest, which reverses IPv4 order
         * among themselves: IPv4 a, IPv6 b, IPv4 c comes back as c, a, b.
         */
        public List<InetAddress> lookup(String host) throws UnknownHostException {
            if (host == null) throw new UnknownHostException("hostname == null");
            try {
                List<InetAddress> inetAddresses = new ArrayList<>();
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    if (address instanceof Inet4Address) {
                        inetAddresses.add(0, address);
                    } else {
                        inetAddresses.add(address);
                    }
                }
                return inetAddresses;
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }

    private HttpHelper() {
        mOkHttpClient = new OkHttpClient.Builder()
                .dns(new EngDns())
                .addInterceptor(new WeChatApiInterceptor())
                .addInterceptor(new LoggingInterceptor(LoggingLevel.BODY))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
        // Allows up to 10 concurrent asynchronous calls per host, above OkHttp's default of 5.
        mOkHttpClient.dispatcher().setMaxRequestsPerHost(10);
        mRerofit = new Retrofit.Builder()
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Constant.baseUrl())
                .build();
    }

    /** Sends IWxLoginService's calls to Constant.weChatApiUrl() (WeChat's host unless set). */
    private static class WeChatApiInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            // Only the prefix is swapped and the rest is kept: WECHAT_API_URL followed by a/b?c=1
            // becomes weChatApiUrl() followed by a/b?c=1; other URLs are sent unchanged.
            if (url.startsWith(Constant.WECHAT_API_URL)) {
                request = request.newBuilder().url(Constant.weChatApiUrl() + url.substring(Constant.WECHAT_API_URL.length())).build();
            }
            return chain.proceed(request);
        }
    }

    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request().newBuilder()
                    .addHeader("Token", MyApplication.getToken())
                    .build();
            String requestUrl = originalRequest.url().toString();
            String requestMethod = originalRequest.method();
            RequestBody requestBody = originalRequest.body();
            String body = "";
            if (requestBody != null) {
                // Serialises the body into a scratch buffer only to log it as UTF-8 text; the
                // request still carries its own body.
                Buffer requestBuffer = new Buffer();
                requestBody.writeTo(requestBuffer);
                body = requestBuffer.readUtf8();
            }
            LogUtil.e("HTTP-Interceptor", "requestHeader=====>" + originalRequest.headers().newBuilder().set("Token", "******").build());
            LogUtil.e("HTTP-Interceptor", "requestUrl=====>" + requestUrl);
            LogUtil.e("HTTP-Interceptor", "requestMethod=====>" + requestMethod);
            LogUtil.e("HTTP-Interceptor", "requestBody=====>" + body);

            Response originalResponse = chain.proceed(originalRequest);
            ResponseBody responseBody = originalResponse.body();
            if (responseBody != null) {
                BufferedSource source = responseBody.source();
                // Buffers the whole response body and reads a clone of the buffer, so the body
                // handed back to the caller is not consumed.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.getBuffer();
                String string = buffer.clone().readString(StandardCharsets.UTF_8);
                // Holding the singleton's lock serialises token checks and refreshes: while one
                // request refreshes, others that also got 110 wait, then take the branch below
                // with the new token.
                synchronized (HttpHelper.getInstance()) {
                    try {
                        // A body that is not a JSON object, or lacks an integer code, throws
                        // JSONException and the original response is returned.
                        JSONObject jsonObject = new JSONObject(string);
                        // token已被其他请求更新且本次返回110时，用当前token重发
                        String tokenHeader = originalRequest.header("Token");
                        if (tokenHeader != null) {
                            // Example: the request went out with token T1, another request has
                            // since stored T2, and the reply code is 110; the response is closed
                            // and the call resent with T2 without calling checkToken.
                            if (!tokenHeader.equals(MyApplication.getToken()) && jsonObject.getInt("code") == 110) {
                                originalResponse.close();
                                // chain.request() is the request before Token was added, so
                                // header() leaves exactly one Token value.
                                Request newRequest = chain.request().newBuilder().header("Token", MyApplication.getToken()).build();
                                return chain.proceed(newRequest);
                            }
                        }
                        // Reached when the token sent is still the stored one, so this request
                        // refreshes it itself.
                        if (jsonObject.getInt("code") == 110) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // The two timestamps bracket the refresh call; java.time needs API
                                // 26, hence the version checks.
                                LogUtil.e("token时间1", String.valueOf(LocalDateTime.now().toInstant(ZoneOffset.ofHours(8)).toEpochMilli()));
                            }

                            String newToken = mInstance.getNewToken();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                LogUtil.e("token时间2", String.valueOf(LocalDateTime.now().toInstant(ZoneOffset.ofHours(8)).toEpochMilli()));
                            }

                            // getNewToken returns an empty string on failure, in which case the
                            // 110 response goes back to the caller unchanged.
                            if (newToken != null) {
                                if (!newToken.isEmpty()) {
                                    originalResponse.close();
                                    Request newRequest = chain.request().newBuilder().header("Token", newToken).build();
                                    return chain.proceed(newRequest);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return originalResponse;
        }
    }

    /**
     * Synchronously calls system/user/checkToken on the base URL with the user code,
     * Base64-encoded password and current token as query parameters, stores the reply's data field
     * as the token and returns it; on an IOException or JSONException it returns an empty string
     * and the stored token stays as it was. It sends through mOkHttpClient, so this call also
     * passes through every interceptor, TokenInterceptor included.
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
        Call call = mOkHttpClient.newCall(request);
        try {
            Response response = call.execute();
            ResponseBody body = response.body();
            String responseBody = body.string();
            JSONObject tokenJsonObject = new JSONObject(responseBody);
            String data = tokenJsonObject.getString("data");
            MyApplication.setToken(data);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return newToken;
        }
        newToken = MyApplication.getToken();
        return newToken;
    }

    /**
     * Double-checked locking: mInstance is volatile, so a thread that sees it non-null also sees
     * the client and Retrofit the constructor assigned.
     */
    public static HttpHelper getInstance() {
        if (mInstance == null) {
            synchronized (HttpHelper.class) {
                if (mInstance == null) {
                    mInstance = new HttpHelper();
                }
            }
        }
        return mInstance;
    }

    public Retrofit retrofitRequest() {
        return mRerofit;
    }
}
