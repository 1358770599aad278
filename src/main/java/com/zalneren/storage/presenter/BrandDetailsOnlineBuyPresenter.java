/*
 * Drives the online-buy share flow for a single goods item. getSharePoingImage asks the server for
 * a share image and hands it, with picType, to the view. createForward then loads that image,
 * records the forward on the server, and posts the bitmap to WeChat moments only after the server
 * accepts. shareImageToCircle shares an image directly, with no server record. The user id comes
 * from MyApplication.getUserDataDto().
 */
package com.zalneren.storage.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.base.SharePointImageModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.contract.IBrandDetailsOnLineBuyContract;
import com.zalneren.storage.network.impl.BrandDetailsModelImpl;
import com.zalneren.storage.network.model.CreateForwardModel;
import com.zalneren.storage.network.model.GoodsShareModel;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.utils.WeChatShareUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandDetailsOnlineBuyPresenter extends BasePresenter<IBrandDetailsOnLineBuyContract.IBrandDetailsOnLineBuyView> {
    private IBrandDetailsOnLineBuyContract.IBrandDetailsOnLineBuyModel model;
    private String TAG = "TAG";

    public BrandDetailsOnlineBuyPresenter(IBrandDetailsOnLineBuyContract.IBrandDetailsOnLineBuyView baseView) {
        super(baseView);
        this.model = BrandDetailsModelImpl.getInstance();
    }

    /**
     * Sends a request holding exactly one goods id (as a string), the item's brand activity id,
     * role 1 and Constant.USERTYPE.
     */
    public void getSharePoingImage(GoodsListByBrandModel.DataDTO.ListDTO list,int picType,int type){
        List<String> goodsList=new ArrayList<>();
        goodsList.add(String.valueOf(list.getId()));
        GoodsShareModel goosShare=new GoodsShareModel();
        goosShare.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        goosShare.setMpfrontBrandActivityId(list.getBrandActivityEntity().getBrandActivityId());
        goosShare.setGoodsList(goodsList);
        goosShare.setRole(1);
    // Any value other than 1 maps to 2: picType 1 sends 1, while picType 0 or 3 sends 2. type is
    // normalized the same way below.
    if (picType==1){
        goosShare.setPicType(1);
    }else {
        goosShare.setPicType(2);
    }
    if (type==1){
        goosShare.setType(1);
    }else {
        goosShare.setType(2);
    }
        goosShare.setUserType(Constant.USERTYPE);

        // On code "100000" the view gets the caller's original picType, not the normalized one. So
        // picType 3 reaches the server as 2 but reaches the view as 3. Other codes are dropped
        // silently; errors are logged and shown as a toast.
        addDisposable(this.model.getSharePointImage(goosShare),new BaseObserver<BaseBean<SharePointImageModel>>(getBaseView(), false){

            @Override
            public void onSuccess(BaseBean<SharePointImageModel> o) {
                if (o.getCode().equals("100000")){
                    SharePointImageModel data=o.getData();
                    getBaseView().setShareImage(data, picType);
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }

    public void shareImageToCircle(Context context,String title,String image,int type ){
        // If the image fails to load, onResourceReady never runs and nothing is shared.
        Glide.with(context).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition) {
                WeChatShareUtil.forwardToCircle1(resource, false, type);
            }
        });
    }

    /**
     * The steps run in order: load the bitmap, create the forward record, then share. The record
     * is created only after the image has loaded, and the share happens only after the record
     * succeeds.
     */
    public void createForward(Context context, SharePointImageModel data, GoodsListByBrandModel.DataDTO.ListDTO list,int type) {
        Glide.with(context).asBitmap().load(data.getUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition) {
                CreateForwardModel forwardModel=new CreateForwardModel();
                // Here the goods id is sent as an Integer, whereas getSharePoingImage sends it as
                // a string.
                List<Integer> goodsList=new ArrayList<>();
                goodsList.add(list.getId());
                forwardModel.setBrandId(String.valueOf(list.getBrandId()));
                forwardModel.setMpfrontBrandActivityId(list.getBrandActivityEntity().getBrandActivityId());
                // The repostCode from the share-image response links this forward record to the
                // image being posted.
                forwardModel.setRepostCode(data.getRepostCode());
                forwardModel.setRole(1);
                forwardModel.setGoodsList(goodsList);
                forwardModel.setIsHome(1);
                forwardModel.setIsOnline(1);
                forwardModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
               addDisposable(model.createForward(forwardModel),new BaseObserver<BaseBean<String>>(getBaseView(), false){
                   @Override
                   public void onSuccess(BaseBean<String> o) {
                       if (o.getCode().equals("100000")){
                           // Uses the bitmap captured from the outer Glide callback. A non-success
                           // code is only logged, so the user sees neither a share nor a message.
                           WeChatShareUtil.forwardToCircle(resource,type);
                       }else {
                           LogUtil.e(TAG,o.getCode());
                       }
                   }

                   @Override
                   public void onError(String msg) {
                       ToastUtils.showText(msg);
                       LogUtil.e(TAG,msg);
                   }
               });
            }
        });
    }
}
