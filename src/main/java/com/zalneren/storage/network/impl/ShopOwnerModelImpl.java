/*
 * Backs the shop-owner screens with one shared object holding two Retrofit service proxies made in
 * its constructor. Listing, review, invitation image, shop settings and ranking calls go to
 * IMyShopOwnerService. Picture upload and delete go to IMyOrderService, the same service methods
 * MyOrderModelImpl uses for its uploads. Each method returns the service's Observable without
 * mapping or error handling.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.ShoperExamModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IMyOrderService;
import com.zalneren.storage.network.interfaces.IMyShopOwnerService;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.GetInvitateImageModel;
import com.zalneren.storage.network.model.GetMyShoperListModel;
import com.zalneren.storage.network.model.MemberShopInfoLowerReqDTO;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ShopOwnerModelImpl implements IMyShopOwnerContract.IMyShopOwnerModel {
    private IMyShopOwnerService service;
    /**
     * Order-service proxy, used here only by postPicFile and deletePicFile.
     */
    private IMyOrderService orderService;

    private ShopOwnerModelImpl() {
        service = HttpHelper.getInstance().retrofitRequest().create(IMyShopOwnerService.class);
        orderService = HttpHelper.getInstance().retrofitRequest().create(IMyOrderService.class);
    }

    /**
     * Holder idiom: the JVM makes the single instance on the first getInstance call.
     */
    private static class Inner {
        private final static ShopOwnerModelImpl instance = new ShopOwnerModelImpl();
    }

    public static ShopOwnerModelImpl getInstance() {
        return ShopOwnerModelImpl.Inner.instance;
    }

    /**
     * 我的店主
     * @param map
     * @return
     */
    @Override
    public Observable<BaseBean<TotalListModel<ShopOwnerModel>>>  getMyShopOwnerListData(GetMyShoperListModel map) {
        return service.getMyShopOwnerListData(map);
    }

    /**
     * 待审核店主
     * @param map
     * @return
     */
    @Override
    public Observable<BaseBean<TotalListModel<ShoperExamModel>>>  getShopOwnerExamListData(Map<String, String> map) {
        return service.getShopOwnerExamListData(map);
    }

    @Override
    public Observable<BaseBean<String>>  getInvitateImage(GetInvitateImageModel model) {
        // The result is a plain string inside BaseBean, which the caller interprets.
        return service.getInvitateImage(model);
    }

    @Override
    public Observable<BaseBean<String>>  shopSetting(DoShopSettingModel model) {
        // Sends a DoShopSettingModel, the same type getShopStatus returns, so a fetched setting
        // can be edited and sent back.
        return service.shopSetting(model);
    }

    @Override
    public Observable<BaseBean<PostFileModel>>  postPicFile(MultipartBody.Part file) {
        // The caller must wrap the file as a multipart part before calling.
        return orderService.postPicFile(file);
    }

    /**
     * 删除上传的图片
     * @param fileName
     * @return
     */
    @Override
    public Observable<BaseBean<String>>  deletePicFile(RequestBody fileName) {
        return orderService.deletePicFile(fileName);
    }

    /***
     * 设置店主
     * @param map
     * @return
     */
    @Override
    public Observable<BaseBean<String>> setShoperStatus(Map<String, String> map) {
        return service.setShoperStatus(map);
    }

    @Override
    public Observable<BaseBean<String>>  updateShoperManger(ShoperExamModel model) {
        // Takes a ShoperExamModel, the element type of getShopOwnerExamListData, so an entry from
        // that list can be passed back directly.
        return service.updateShoperManger(model);
    }

    @Override
    public Observable<BaseBean<DoShopSettingModel>> getShopStatus(String userId) {
        return service.getShopStatus(userId);
    }

    @Override
    public Observable<BaseBean<TotalListModel<ShopOwnerModel>>>  getGroupRank(MemberShopInfoLowerReqDTO dto, int pageNum, int pageSize) {
        // Paging goes as separate pageNum and pageSize arguments next to the request DTO. The
        // other list calls in this class pass only a model or a map.
        return service.getGroupRank(dto,pageNum,pageSize);
    }

}
