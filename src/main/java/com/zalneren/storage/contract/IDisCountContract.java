/*
 * Declares coupon calls and the my-coupon screen. The model claims a coupon from a raw request
 * body and gets an org.json JSONObject back, and it pages the user's coupons from a string map.
 * The view takes first and further pages and a failure signal.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.MyCouponModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

public interface IDisCountContract {
    public interface ICouponModel {
        Observable<BaseBean<JSONObject>> reciveCoupon(RequestBody couponModel);
        Observable<BaseBean<TotalListModel<MyCouponModel>>> getMyCouponList(Map<String,String> couponModel);
    }

    public interface IMyCouponView extends BaseView{
        void setCouponData(List<MyCouponModel> dataList,boolean isRefresh);
        void loadMoreData(List<MyCouponModel> dataList,boolean hasMore);
        void loadFail();
    }
}
