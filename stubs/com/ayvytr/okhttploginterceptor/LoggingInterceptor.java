// Stand-in for com.ayvytr:okhttploginterceptor's LoggingInterceptor (the library is not served).
// Own code written from the app's calls, not the library's source. It hands each call to
// okhttp's own HttpLoggingInterceptor, writing to logcat.
package com.ayvytr.okhttploginterceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";

    private final HttpLoggingInterceptor delegate;

    public LoggingInterceptor(LoggingLevel level) {
        delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(TAG, message);
            }
        });
        delegate.setLevel(toOkHttpLevel(level));
    }

    private static HttpLoggingInterceptor.Level toOkHttpLevel(LoggingLevel level) {
        if (level == LoggingLevel.BODY) {
            return HttpLoggingInterceptor.Level.BODY;
        }
        return HttpLoggingInterceptor.Level.NONE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
