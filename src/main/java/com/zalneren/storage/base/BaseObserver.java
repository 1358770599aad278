package com.zalneren.storage.base;

import com.google.gson.JsonParseException;
import com.zalneren.storage.utils.LogUtil;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Observer for one request. With showLoading it shows the view's loading dialog from subscribe
 * until the request ends. Failures reach onError(String) as a readable message; a reply reaches
 * onSuccess.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    private static final String TAG = "BaseObserver";

    protected BaseView view;
    private final boolean isShowLoading;

    public BaseObserver(BaseView view, boolean showLoading) {
        this.view = view;
        this.isShowLoading = showLoading;
    }

    @Override
    protected void onStart() {
        // Runs on the subscribing thread, which is the main thread for presenter calls.
        if (view != null && isShowLoading) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(T o) {
        onSuccess(o);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        String msg = errorMessage(e);
        LogUtil.e(TAG, msg + " (" + e + ")");
        onError(msg);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (view != null && isShowLoading) {
            view.hideLoading();
        }
    }

    /**
     * Turns a request failure into a message for the user.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof HttpException) {
            return "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败,请检查网络";
        } else if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return "网络连接超时,请稍后重试";
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            return "数据解析错误";
        } else if (e != null && e.getMessage() != null) {
            return e.getMessage();
        }
        return "未知错误";
    }

    public abstract void onSuccess(T o);

    public abstract void onError(String msg);
}
