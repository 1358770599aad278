/*
 * Fetches membership level details and a level picture. setLevelInfo and setLevelImage each take
 * one of the two payload types unwrapped.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.LevelEquityInfoModel;
import com.zalneren.storage.bean.datacallback.LevelEquityModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface ILevelEquityContract {
    interface ILevelEquityModel{
        Observable<BaseBean<LevelEquityInfoModel>> getMembershipLevelInfo(RequestBody body);
        /**
         * Takes no parameters, while getMembershipLevelInfo needs a request body.
         */
        Observable<BaseBean<LevelEquityModel>> getMembershipLevelPicture();
    }
    interface ILevelEquityView extends BaseView{
        void setLevelInfo(LevelEquityInfoModel info);
        void setLevelImage(LevelEquityModel dto);
    }
}
