/*
 * Groups the shop owner features on one model with ten methods. Those are picture upload and
 * delete, the owner list, exam review, shop status and settings, group ranking and the invite
 * image. Six view interfaces each take a slice of those results. For example, IShopSettingView
 * pairs setNewPic with postPicFile and setInitData with getShopStatus.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.PostFileModel;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.ShoperExamModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.GetInvitateImageModel;
import com.zalneren.storage.network.model.GetMyShoperListModel;
import com.zalneren.storage.network.model.MemberShopInfoLowerReqDTO;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface IMyShopOwnerContract {
    interface IMyShopOwnerModel {
        /**
         * Same signature as postPicFile in IMyInfoModel.
         */
        Observable<BaseBean<PostFileModel>> postPicFile(MultipartBody.Part requestBody);

        Observable<BaseBean<String>> deletePicFile(RequestBody requestBody);

        Observable<BaseBean<TotalListModel<ShopOwnerModel>>> getMyShopOwnerListData(GetMyShoperListModel model);

        Observable<BaseBean<String>> updateShoperManger(ShoperExamModel model);

        /**
         * The parameter is named token here, while other contracts name it userId.
         */
        Observable<BaseBean<DoShopSettingModel>> getShopStatus(String token);

        Observable<BaseBean<String>> setShoperStatus(Map<String,String> map);

        Observable<BaseBean<String>> shopSetting(DoShopSettingModel shopSettingModel);

        /**
         * Paging is passed as two ints alongside the DTO, not inside it.
         */
        Observable<BaseBean<TotalListModel<ShopOwnerModel>>> getGroupRank(MemberShopInfoLowerReqDTO model,int pageNum,int pageCount);

        Observable<BaseBean<TotalListModel<ShoperExamModel>>> getShopOwnerExamListData(Map<String,String> params);

        /**
         * Emits a String, which matches the String url that IInviteShopOwnerView.setInviteImg
         * takes.
         */
        Observable<BaseBean<String>> getInvitateImage(GetInvitateImageModel model);
    }

    interface IMyShopOwnerView extends BaseView{
        void setShopOwnerData(TotalListModel<ShopOwnerModel> data);
        /**
         * Receives the status as an int code.
         */
        void updateStatusSuccess(int status);
    }

    interface IShopOwnerSettingView extends BaseView{
        void shopStatusRequest(DoShopSettingModel data);
    }
    interface IShopSettingView extends BaseView{
        /**
         * Receives the PostFileModel that postPicFile emits.
         */
        void setNewPic(PostFileModel file);
        void saveSuccess();
        /**
         * Takes a DoShopSettingModel, the type both shopSetting sends and getShopStatus emits.
         */
        void setInitData(DoShopSettingModel shopSettingModel);
    }

    interface IShopOwnerRankView extends BaseView{
        void setRankData(TotalListModel<ShopOwnerModel> data);

    }
    interface IShopOwnerExamView extends BaseView{
        /**
         * Takes the whole TotalListModel rather than its list, with a primitive boolean flag.
         */
        void setExamListData(TotalListModel<ShoperExamModel> examModel,boolean isLoadMore);
        void loadMoreData(TotalListModel<ShoperExamModel> examModel,boolean isLoadMore);
        void loadFail();
    }
    interface IInviteShopOwnerView extends BaseView{
        void setInviteImg(String url);
    }
}
