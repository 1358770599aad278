/*
 * Presenter for a brand-details screen: each public method sends one request through the shared
 * brand-details model and pushes the result to the view, or shows a toast and logs when it fails.
 * Every handler treats the code "100000" as success. Goods are fetched in pages of ten, with the
 * current page number held as state between calls. Some calls form chains: getRepostCode then
 * getShopStatus, and getSharePoster then createPosterForward then an image load and a WeChat
 * share. createForward reads the brand and repost code that earlier calls stored.
 */
package com.zalneren.storage.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.BrandDetailsModel;
import com.zalneren.storage.bean.datacallback.DisCountModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.PosterModel;
import com.zalneren.storage.contract.IBrandDetailsContract;
import com.zalneren.storage.network.impl.BrandDetailsModelImpl;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.CreateForwardModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.GetBrandGoodsDataModel;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ProgressDialogManger;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.utils.WeChatShareUtil;
import com.draletec.yutils.YUtils;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class BrandDetailsPresenter extends BasePresenter<IBrandDetailsContract.IBrandDetailsView> {

    /**
     * Shared data source for every request here; the constructor sets it to the
     * BrandDetailsModelImpl singleton.
     */
    private IBrandDetailsContract.IBrandDetailsModel model;

    private static final String TAG = "BRANDDTAILS=====";
    private static final String SUCCESS = "BRANDDTAILS=====SUCCESS===========>";
    private static final String FAIL = "BRANDDTAILS=====FAIL===========>";

    /**
     * Set only by a successful getBrandDetails; createForward reads its brand id and activity id,
     * so that call must have succeeded first.
     */
    private BrandDetailsModel.DataDTO brand;


    /**
     * 当前请求页
     */
    private int mPageNum = 1;
    /**
     * Page size sent with each goods request and also the test for the last page: a page with a
     * different number of items is reported as the final one.
     */
    private int mPageSize = 10;

    private boolean isLastPage = false;


    public BrandDetailsPresenter(IBrandDetailsContract.IBrandDetailsView view) {
        super(view);
        model = BrandDetailsModelImpl.getInstance();
    }

    /**
     * 获取品牌详情
     *
     * @param brandId
     */
    public void getBrandDetails(String brandId) {

        // Stores the returned brand before handing it to the view, so later forward requests can
        // reuse it without fetching again.
        addDisposable(model.getBrandDetails(brandId), new BaseObserver<BaseBean<BrandDetailsModel.DataDTO>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<BrandDetailsModel.DataDTO> o) {

                if (o.getCode().equals("100000")) {
                    brand = o.getData();
                    getBaseView().setBrandDetails(o.getData());
                } else {
                    LogUtil.e(FAIL, o.getCode());
                }
            }

            @Override
            public void onError(String e) {
                LogUtil.e(FAIL, e);
                ToastUtils.showText(e);
            }
        });
    }

    /**
     * Saved by getBrandDetailGoodsData so that addBrandGoodsData can repeat the same query for the
     * next page.
     */
    private String brandActivityId;
    private int type;

    /**
     * Builds a goods query for the current mPageNum with the fixed role, sort and flag values
     * below; type sets the sort direction.
     */
    public void getBrandDetailGoodsData(String brandActivityId, int type) {
        this.brandActivityId = brandActivityId;
        this.type = type;

        GetBrandGoodsDataModel model = new GetBrandGoodsDataModel();
        model.setBrandActivityId(brandActivityId);
        model.setPageNum(mPageNum);
        model.setPageSize(mPageSize);
        model.setRole(1);
        model.setOrderByName(2);
        model.setOrderByType(type);
        model.setFlag(1);
        // The user id is the member shop id of the logged-in user, the same id every request in
        // this class sends.
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        getBrandDetailsGoodsData(model);
    }


    /**
     * Moves to the next page and repeats the last query; if that request fails, the failure
     * handlers step mPageNum back, so calling this again retries the same page.
     */
    public void addBrandGoodsData() {
        mPageNum++;
        getBrandDetailGoodsData(brandActivityId, type);
    }

    /**
     * Only resets the counter; the caller must then call getBrandDetailGoodsData to load page one
     * again.
     */
    public void refreshPage() {
        mPageNum = 1;
    }

    /**
     * The response is routed by mPageNum as it stands when the response arrives: page one replaces
     * the list in the view, and later pages are appended.
     */
    public void getBrandDetailsGoodsData(GetBrandGoodsDataModel map) {

        addDisposable(model.getBrandDetailsGoodsData(map), new BaseObserver<BaseBean<GoodsListByBrandModel.DataDTO>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<GoodsListByBrandModel.DataDTO> o) {

                if (o.getCode().equals("100000")) {
                    if (mPageNum == 1) {
                        // The boolean is true when the page holds fewer or more than mPageSize
                        // items; for example, 7 items on page 3 gives 7 != 10, so the view is told
                        // no more pages follow.
                        getBaseView().setGoods(o.getData(), o.getData().getList().size() != mPageSize);
                    } else {
                        getBaseView().setLoadMoreGoodsData(o.getData(), o.getData().getList().size() != mPageSize);
                    }
                } else {
                    // Undoes the increment from addBrandGoodsData, for example from 3 back to 2,
                    // so the page counter still matches the last page that loaded; page one is
                    // never stepped below 1.
                    if (mPageNum > 1) {
                        mPageNum--;
                    }
                    getBaseView().loadMoreFail();
                    LogUtil.e(SUCCESS, o.getCode());
                }

            }

            @Override
            public void onError(String e) {
                LogUtil.e(FAIL, e);
                ToastUtils.showText(e);
                // Same rollback as for an error code, so network errors and server errors leave
                // the same paging state.
                if (mPageNum > 1) {
                    mPageNum--;
                }
                getBaseView().loadMoreFail();
            }
        });

    }

    /**
     * 添加购物车
     *
     * @param dto
     */
    public void addGoodsToCart(AddShopCartModel dto) {
        // Reports both success and failure to the view through onErrorCode, as a message string;
        // on a network error only a log entry is written.
        addDisposable(model.addGoodsToCart(dto), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {

                if (o.getCode().equals("100000")) {
                    getBaseView().onErrorCode("加入购物车成功");
                } else {
                    getBaseView().onErrorCode("加入购物车失败");
                }

            }

            @Override
            public void onError(String e) {
                LogUtil.e(FAIL, e);
            }
        });
    }

    //获取品牌折扣信息
    public void getActivityDiscount(String activityId) {

        // Fetches the discount list for a brand activity and passes it to the view as it is.
        addDisposable(model.getActivityDiscount(activityId), new BaseObserver<BaseBean<List<DisCountModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<List<DisCountModel>> o) {

                if (o.getCode().equals("100000")) {
                    getBaseView().setActivityDiscount(o.getData());
                } else {
                    LogUtil.e(FAIL, o.getCode());
                }
            }

            @Override
            public void onError(String e) {
                LogUtil.e(FAIL, e);
                ToastUtils.showText(e);
            }
        });
    }


    /**
     * 领取优惠券
     */
    public void reciveCoupon(DisCountModel discountModel) {

        // The request id is the coupon bill number followed by the current time in milliseconds,
        // so repeated claims of one coupon send different ids unless they fall in the same
        // millisecond.
        String requestId = discountModel.getBillNo() + System.currentTimeMillis();

        ParamMap map = new ParamMap();
        map.add("couponNo", discountModel.getBillNo())
                .add("memberId", MyApplication.getUserDataDto().getMemberShopId())
                .add("number", "1")
                .add("requestId", requestId)
                .add("usefulPlatform", "Bapplet");

        // The parameters are turned into a request body here, whereas getBrandIsFocus passes its
        // ParamMap straight to the model.
        RequestBody body = DataToBodyUtils.dealData(map);

        addDisposable(model.reciveCoupon(body), new BaseObserver<BaseBean<JSONObject>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<JSONObject> o) {
                if (o.getCode().equals("100000")) {
                    ToastUtils.showText("领取成功");
                } else {
                    LogUtil.e(FAIL, o.getCode());
                    ToastUtils.showText("领取失败");
                }

            }

            @Override
            public void onError(String e) {
                LogUtil.e(FAIL, e);
                ToastUtils.showText(e);
            }
        });
    }

    /**
     * 查询品牌关注
     *
     * @param status 0 or 1
     */
    public void getBrandIsFocus(String brandId, final String status) {

        // The same request both reads and changes the follow state; status picks the action, and
        // the result is shown as label text.
        ParamMap map = new ParamMap();
        map.add("brandId", brandId)
                .add("role", String.valueOf(1))
                .add("status", status)
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(model.getBrandIdFocus(map), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {

                // For status "0", a failed code still updates the label to the not-followed text,
                // with no toast.
                if (status.equals("0")) {//关注品牌
                    if (o.getCode().equals("100000")) {
                        getBaseView().setFocuseText("已关注");
                    } else {
                        getBaseView().setFocuseText("未关注");
                    }
                } else if (status.equals("1")) {//取关品牌
                    if (o.getCode().equals("100000")) {
                        getBaseView().setFocuseText("未关注");
                    } else {
                        ToastUtils.showText("取消关注失败");
                        LogUtil.e(FAIL, o.getCode());
                    }
                } else {//未知状态
                    if (o.getCode().equals("100000")) {
                        getBaseView().setFocuseText("已关注");
                    } else {
                        ToastUtils.showText("关注失败");
                        LogUtil.e(FAIL, o.getCode());
                    }
                }
            }

            @Override
            public void onError(String e) {
                LogUtil.e(FAIL, e);
                ToastUtils.showText(e);
            }
        });
    }

    /**
     * 查询品牌关注
     *
     * @param status 0 or 1
     */
    public void getBrandIsFocusa(String brandId, final String status) {

        // Sends the same request as getBrandIsFocus but reports the outcome to the view as a
        // boolean through setIsFocuse rather than as text.
        ParamMap map = new ParamMap();
        map.add("brandId", brandId)
                .add("role", String.valueOf(1))
                .add("status", status)
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(model.getBrandIdFocus(map), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {

                if (status.equals("0")) {//关注品牌
                    if (o.getCode().equals("100000")) {
                        getBaseView().setIsFocuse(true);
                    } else {
                        getBaseView().setIsFocuse(false);
                    }
                } else if (status.equals("1")) {//取关品牌
                    if (o.getCode().equals("100000")) {
                        getBaseView().setIsFocuse(false);
                    } else {
                        ToastUtils.showText("取消关注失败");
                        LogUtil.e(FAIL, o.getCode());
                    }
                } else {//未知状态
                    if (o.getCode().equals("100000")) {
                        getBaseView().setIsFocuse(true);
                    } else {
                        ToastUtils.showText("关注失败");
                        LogUtil.e(FAIL, o.getCode());
                    }
                }
            }

            @Override
            public void onError(String e) {
                LogUtil.e(FAIL, e);
                ToastUtils.showText(e);
            }
        });
    }

    /**
     * Set by getRepostCode; createForward puts it in the request body and in the share link, so
     * getRepostCode must succeed first.
     */
    private String repostCode;
    private DoShopSettingModel shopStatus;

    /**
     * First step of a brand forward: only after a repost code is stored does it fetch the shop
     * status, and that result opens the forward view.
     */
    public void getRepostCode() {
        addDisposable(model.getRepostCode(), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {

                if (o.getCode().equals("100000")) {
                    repostCode = o.getData();
                    //获取店铺状态
                    getShopStatus(MyApplication.getUserDataDto().getMemberShopId());
                } else {
                    ToastUtils.showText("获取转发编码失败");
                    LogUtil.e(TAG, o.getCode());
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.showText(e);
                LogUtil.e(TAG, e);
            }
        });
    }

    /**
     * The forward request is built inside onResourceReady, so nothing is sent or shared unless the
     * bitmap at url loads; home and online are passed through as given.
     */
    public void createForward(Context context, int home, int online, String url, DoShopSettingModel doShopSettingModel) {

        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                CreateForwardModel model = new CreateForwardModel();
                // Throws if getBrandDetails has not yet stored brand.
                model.setBrandId(brand.getBrand().getId());
                model.setIsHome(home);
                model.setIsOnline(online);
                model.setMpfrontBrandActivityId(brand.getId());
                model.setRepostCode(repostCode);
                model.setRole(1);
                model.setUserId(MyApplication.getUserDataDto().getMemberShopId());

                // The local variable named model hides the field, so the outer instance is named
                // to reach the data source.
                addDisposable(BrandDetailsPresenter.this.model.createForward(model), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
                    @Override
                    public void onSuccess(BaseBean<String> o) {
                        if (o.getCode().equals("100000")) {
                            // Shares a link made from the configured base URL with the repost code
                            // as the scene parameter, using the loaded bitmap and the user name
                            // and name from the shop settings passed in.
                            WeChatShareUtil.forward(Constant.WECHATURL + "?scene=" + repostCode, resource, doShopSettingModel.getUserName(), doShopSettingModel.getName());
                        } else {
                            ToastUtils.showText(o.getCode());
                            LogUtil.e(TAG, o.getCode());
                        }
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtils.showText(e);
                        LogUtil.e(TAG, e);
                    }
                });
            }
        });
    }

    /**
     * Looks up the shop's settings and, on success, hands them to the view to open the forward
     * screen.
     */
    public void getShopStatus(String shopId) {
        addDisposable(model.getShopStatus(shopId), new BaseObserver<BaseBean<DoShopSettingModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<DoShopSettingModel> o) {
                if (o.getCode().equals("100000")) {
                    getBaseView().openBrandForward(o.getData());
                } else {
                    ToastUtils.showText(o.getCode());
                    LogUtil.e(TAG, o.getCode());
                }
            }

            @Override
            public void onError(String e) {
                ToastUtils.showText(e);
                LogUtil.e(TAG, e);
            }
        });
    }

    /**
     * Starts the poster share chain; every way this chain can end calls YUtils.hideLoading,
     * whether it succeeds, gets an error code, hits a network error or fails to load the image.
     */
    public void getSharePoster(Context context, String brandActivityId, String brandId) {
        ParamMap map = new ParamMap();
        map.add("mpfrontBrandActivityId", brandActivityId)
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId())
                .add("brandId", brandId)
                .add("userType", "2");
        new Gson().toJson(map);
        // On success the poster gives both the repost code and the image URL that the next step
        // needs.
        addDisposable(model.getSharePoster(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<PosterModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<PosterModel> o) {
                if (o.getCode().equals("100000")) {
                    createPosterForward(context, o.getData(), brandActivityId, brandId);
                } else {
                    YUtils.hideLoading();
                    LogUtil.e(TAG, o.getCode());
                }
            }

            @Override
            public void onError(String e) {
                YUtils.hideLoading();
                ToastUtils.showText(e);
                LogUtil.e(TAG, e);
            }
        });
    }

    /**
     * Registers the forward with the server first, and only then downloads the poster image and
     * posts it to the WeChat moments timeline.
     */
    private void createPosterForward(Context context, PosterModel posterModel, String brandActivityId, String brandId) {
        CreateForwardModel model = new CreateForwardModel();
        model.setBrandId(brandId);
        // Unlike createForward, the home and online flags are always 1 here, and the brand ids
        // come from the arguments rather than the stored brand.
        model.setIsHome(1);
        model.setIsOnline(1);
        model.setMpfrontBrandActivityId(brandActivityId);
        // Uses the repost code returned with the poster, not the repostCode field, so this chain
        // does not depend on getRepostCode.
        model.setRepostCode(posterModel.getRepostCode());
        model.setRole(1);
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        // Here this.model is the field, because the local CreateForwardModel uses the same name.
        addDisposable(this.model.createForward(model), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    Glide.with(context).asBitmap().load(posterModel.getUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Both loading indicators are hidden before sharing, whereas the
                            // failure paths hide only the YUtils one.
                            YUtils.hideLoading();
                            ProgressDialogManger.hiddenLoading();
                            //发送到朋友圈
                            WeChatShareUtil.forwardToCircle(resource, 1);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            YUtils.hideLoading();
                        }
                    });
                } else {
                    YUtils.hideLoading();
                    ToastUtils.showText(o.getCode());
                    LogUtil.e(TAG, o.getCode());
                }
            }

            @Override
            public void onError(String e) {
                YUtils.hideLoading();
                ToastUtils.showText(e);
                LogUtil.e(TAG, e);
            }
        });
    }

}
