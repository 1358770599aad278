/*
 * Declares the data and display halves of the home page body. IHomeBodyModel has seven request
 * methods, and each one returns an RxJava Observable wrapped in BaseBean. IHomeBodyView receives
 * payloads already taken out of that wrapper. The view's parameter types are nested DTOs from the
 * model responses. For example, setBannerImg takes HomeBrandOrBannerModel.DataDTO.ListDTO, the
 * element type inside the getBannerImage payload.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.HomeBrandOrBannerModel;
import com.zalneren.storage.bean.datacallback.HomeLimitModel;
import com.zalneren.storage.bean.datacallback.NowSellModel;
import com.zalneren.storage.bean.datacallback.PosterModel;
import com.zalneren.storage.network.model.CreateForwardModel;
import com.zalneren.storage.network.model.DoShopSettingModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IHomeBodyContract {
    interface IHomeBodyModel{
        /**
         * setBannerImg and setBrandData both take this payload's ListDTO element type, so either
         * list can be filled from a response of this shape.
         */
        Observable<BaseBean<HomeBrandOrBannerModel.DataDTO>> getBannerImage(Map<String,String> map);//banner查询
        Observable<BaseBean<List<HomeLimitModel.DataDTO>>> getHomeLimiteData(Map<String,String> map);//限时购物
        Observable<BaseBean<NowSellModel>> getNowSellData(Map<String,String> map);//正在销售
        Observable<BaseBean<String>> createForward(CreateForwardModel model);//鞋商独立转发
        /**
         * Takes no argument, unlike createForward, so the request carries no caller-supplied data.
         */
        Observable<BaseBean<String>> getRepostCode();//鞋商独立转发详情
        Observable<BaseBean<DoShopSettingModel>> getShopStatus(String userId);//获取鞋商信息
        Observable<BaseBean<PosterModel>> getSharePoster(RequestBody body);//获取海报
    }
    interface IHomeBodyView extends BaseView{
        void setBannerImg(List<HomeBrandOrBannerModel.DataDTO.ListDTO> list);
        void setLimitData(List<HomeLimitModel.DataDTO> info);
        /**
         * isLoadMore is a boxed Boolean here and in addNowSellData. Passing null compiles, and
         * unboxing it in an implementation throws NullPointerException.
         */
        void setNowSellData(List<NowSellModel.ListDTO> info, Boolean isLoadMore);
        /**
         * Receives a DoShopSettingModel, the same type that getShopStatus emits.
         */
        void openBrandForward(DoShopSettingModel dto);
        void setMrefreshFail(int type);//1：刷新加载失败 2：移除mView
        void addNowSellData(List<NowSellModel.ListDTO> info, Boolean isLoadMore);
        void setBrandData(List<HomeBrandOrBannerModel.DataDTO.ListDTO> dto);
    }
}
