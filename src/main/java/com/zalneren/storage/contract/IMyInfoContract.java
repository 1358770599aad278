/*
 * Supports editing the user's own profile. It covers fetching user info, uploading and deleting a
 * picture, reading agreements and saving updates. One view callback reports updates by type.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.AgreeMentModel;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface IMyInfoContract {
    interface IMyInfoModel {
        Observable<BaseBean<LoginModel>> getUserInfo(String params);

        /**
         * Uploads one MultipartBody.Part. The returned PostFileModel describes the stored file.
         */
        Observable<BaseBean<PostFileModel>> postPicFile(MultipartBody.Part requestBody);

        Observable<BaseBean<String>> deletePicFile(RequestBody requestBody);

        Observable<BaseBean<TotalListModel<AgreeMentModel>>> getProtocol(Map<String, String> map);

        Observable<BaseBean<String>> updateUserInfo(RequestBody requestBody);
    }

    interface IMyInfoView extends BaseView {
        /**
         * The type string tells the view which update finished. IMineView's version of this method
         * has no parameter.
         */
        void updateInfoData(String type);
    }
}
