/*
 * Downloads a URL into a file at a given path and reports to a JsDownloadListener. downFile calls
 * onStartDownload on the caller's thread, then streams the response on an RxJava io thread, where
 * writeFileToSDCard replaces any file at the path, copies the body in 4 KB chunks and reports
 * percentage progress. The saved File or the error message then goes to onFinishDownload or onFail
 * on the Android main thread. The singleton keeps no state between downloads.
 */
package com.zalneren.storage.network.downapk;

import com.zalneren.storage.utils.Constant;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownFile {

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and class
     * initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static final DownFile INSTANCE = new DownFile();
    }

    public static DownFile getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DataInterface create() {
        OkHttpClient.Builder okb = new OkHttpClient().newBuilder();
        okb.retryOnConnectionFailure(true);
        okb.connectTimeout(60, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.baseUrl())
                .client(okb.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(DataInterface.class);
    }

    public void downFile(String downPath, String filePath, JsDownloadListener jsDownloadListenerImpl) {
        jsDownloadListenerImpl.onStartDownload();
        create()
                .download1(downPath)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .map(body -> writeFileToSDCard(body, filePath, jsDownloadListenerImpl))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        jsDownloadListenerImpl.onFinishDownload(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For a wrapped IOException the message is the cause's toString(), as set
                        // by RuntimeException(Throwable).
                        jsDownloadListenerImpl.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private File writeFileToSDCard(ResponseBody responseBody, String destFileDir, JsDownloadListener jsDownloadListenerImpl) {
        File file = new File(destFileDir);
        if (file.exists()) {
            file.delete();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            try {
                byte[] buf = new byte[4096];
                // contentLength() is -1 when the size is unknown, and then no progress is reported
                // at all.
                long fileSize = responseBody.contentLength();
                long sum = 0;
                is = responseBody.byteStream();
                os = new FileOutputStream(file);
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    sum += len;
                    if (fileSize > 0) {
                        // Example: with fileSize 10000, after 4096 bytes this reports
                        // 4096*100/10000 = 40; the product is a long, so files over about 21 MB do
                        // not overflow it.
                        jsDownloadListenerImpl.onProgress((int) (sum * 100 / fileSize));
                    }
                }
                os.flush();
            } finally {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            return file;
        } catch (IOException e) {
            // 读写或关闭失败时删除不完整文件并抛出异常
            file.delete();
            throw new RuntimeException(e);
        }
    }
}
