/*
 * Declares the account-rebinding calls (updating user info, reloading a user by id and fetching a
 * token) plus a success callback on the view.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.WxAccessTokenModel;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface IChangeBindContract {
    public interface IChangeBindModel {
        Observable<BaseBean<String>> updateUserInfo(RequestBody requestBody);
        Observable<BaseBean<LoginModel>> getUserInfo(String id);
        /**
         * Unlike the other two calls, the token result is not wrapped in BaseBean, so callers read
         * the model directly.
         */
        Observable<WxAccessTokenModel> getAccessToken(ParamMap paramMap);

    }

    public interface IChangeBindView extends BaseView{
        void changeSuccess();
    }


}
