/*
 * Loads the home page's banner, brand, limited-offer and product-list data, and forwards brand
 * activities or posters so they can be shared to WeChat. Every request goes through the shared
 * home model and is registered with addDisposable. Data reaches the view only when the response
 * code is "100000"; other codes and errors are logged. The product list is paged: refreshNowSell
 * and addNowSell resend the query saved by the last getNowSellData call, and the stats field tells
 * the callback whether to replace the list or append to it. Brand forwarding is a chain:
 * getRepostCode, then getShopStatus, then createForward, which uses values the first two stored.
 */
package com.zalneren.storage.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.HomeBrandOrBannerModel;
import com.zalneren.storage.bean.datacallback.HomeLimitModel;
import com.zalneren.storage.bean.datacallback.NowSellModel;
import com.zalneren.storage.bean.datacallback.PosterModel;
import com.zalneren.storage.contract.IHomeBodyContract;
import com.zalneren.storage.network.impl.HomeModelImpl;
import com.zalneren.storage.network.model.CreateForwardModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ProgressDialogManger;
import com.zalneren.storage.utils.WeChatShareUtil;
import com.draletec.yutils.YUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeBodyPresenter extends BasePresenter<IHomeBodyContract.IHomeBodyView> {

    /**
     * Set only when getRepostCode succeeds; createForward sends it in the forward record and
     * appends it to the share link.
     */
    private String repostCode;//转发码
    private String brandActivityId;//品牌活动id
    /**
     * Together with activityId, saved by getNowSellData(int, int) so that refreshNowSell and
     * addNowSell can repeat the same query with only the page number changed.
     */
    private int newSellType;
    private int activityId;
    /**
     * Page sent with each list request; it starts at 1 and refreshNowSell resets it to 1.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    /**
     * 0 makes the next successful response replace the shown list; 1 makes it append, and lets an
     * error step the page back.
     */
    private int stats = 0;//判断是刷新还是加载
    /**
     * Set together with brandActivityId by getShopStatus; createForward reads its logo and id, so
     * getShopStatus must have run before createForward.
     */
    private NowSellModel.ListDTO.BrandDto brandDto;

    private String TAG = "HOMEBODYFRAGMENT=====>";
    private String BANNERIMG = "BANNERIMG" + TAG;
    private String LIMITHOT = "LIMITHOT" + TAG;
    private String NOWSELL = "NOWSELL" + TAG;
    private String BRAND = "BRAND" + TAG;
    private IHomeBodyContract.IHomeBodyModel homeModel = HomeModelImpl.getInstance();

    public HomeBodyPresenter(IHomeBodyContract.IHomeBodyView baseView) {
        super(baseView);
    }

    //获取banner或者品牌
    public void getBannerOrBrandData(String pageNum, String pageSize, String type) {
        // The request always asks for page 1. Type "2" asks for 6 items and any other type asks
        // for 10; type must not be null, because equals is called on it.
        ParamMap map = new ParamMap();
        map.add("pageNum", "1");
        if (type.equals("2")) {
            map.add("pageSize", "6");
        } else {
            map.add("pageSize", "10");
        }
        map.add("type", type);
        addDisposable(homeModel.getBannerImage(map), new BaseObserver<BaseBean<HomeBrandOrBannerModel.DataDTO>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<HomeBrandOrBannerModel.DataDTO> o) {
                if (o.getCode().equals("100000")) {
                    // Type "1" is the banner: entries whose picture is an empty string are
                    // dropped, and a null list gives the view an empty list. Any other type goes
                    // to setBrandData unfiltered, and a null list is passed on as null.
                    if ("1".equals(type)) {
                        List<HomeBrandOrBannerModel.DataDTO.ListDTO> list = new ArrayList<>();
                        if (o.getData().getList() != null) {
                            for (HomeBrandOrBannerModel.DataDTO.ListDTO dto : o.getData().getList()) {
                                if (!dto.getPicture().isEmpty()) {
                                    list.add(dto);
                                }
                            }
                        }
                        getBaseView().setBannerImg(list);
                    } else {
                        LogUtil.e(BRAND, o.toString());
                        getBaseView().setBrandData(o.getData().getList());
                    }
                } else {
                    LogUtil.e(BANNERIMG, o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(BANNERIMG, msg);
            }
        });
    }

    //获取限时特惠
    public void getLimitData() {
        ParamMap map = new ParamMap();
        map.put("role", String.valueOf(1));
        // Role is fixed to 1, and userId is the member shop id from the application's user data,
        // as in the other requests of this presenter.
        map.put("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(homeModel.getHomeLimiteData(map), new BaseObserver<BaseBean<List<HomeLimitModel.DataDTO>>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<List<HomeLimitModel.DataDTO>> o) {
                if ("100000".equals(o.getCode())) {
                    getBaseView().setLimitData(o.getData());
                } else {
                    LogUtil.e(LIMITHOT, o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(LIMITHOT, msg);
            }
        });
    }

    //获取新品推荐和超值折扣
    public void getNowSellData(int id, int newSellType) {
        // Saves the query so that refreshNowSell and addNowSell can send it again; between those
        // calls only the page number changes.
        this.activityId = id;
        this.newSellType = newSellType;
        ParamMap map = new ParamMap();
        map.add("mpfrontActivityTypeId", String.valueOf(id));
        map.add("pageNum", String.valueOf(mPageNum));
        map.add("pageSize", String.valueOf(mPageSize));
        // Type 0 narrows the list to recommended items by adding recommendedStatus=1; any other
        // type sends no such filter.
        if (newSellType == 0) {
            map.add("recommendedStatus", "1");
        }
        map.add("role", String.valueOf(1));
        getNowSellData(map);
    }

    //请求今日上新
    public void getNowSellData(Map<String, String> map) {
        addDisposable(homeModel.getNowSellData(map), new BaseObserver<BaseBean<NowSellModel>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<NowSellModel> o) {
                if (o.getCode().equals("100000")) {
                    // The flag sent with the list is true when the page holds any count other than
                    // mPageSize. With a size of 10, a page of 7 items gives true and a page of 10
                    // gives false. When stats is 0 the shown list is replaced; when it is 1 the
                    // items are appended.
                    if (stats == 0) {
                        getBaseView().setNowSellData(o.getData().getList(), o.getData().getList().size() == mPageSize ? false : true);
                    } else {
                        getBaseView().addNowSellData(o.getData().getList(), o.getData().getList().size() == mPageSize ? false : true);
                    }
                } else {
                    LogUtil.e(NOWSELL, o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(NOWSELL, msg);
                // Only a failed load-more steps the page back. If addNowSell moved the page from 2
                // to 3, an error returns it to 2, so the next attempt asks for page 3 again. The
                // view is told which kind of request failed.
                if (stats == 1) {
                    mPageNum -= 1;
                }
                getBaseView().setMrefreshFail(stats);
            }
        });
    }


    /**
     * 获取转发码
     */
    public void getRepostCode(String brandActivityId, NowSellModel.ListDTO.BrandDto brandDto) {
        // On success the code is stored and getShopStatus runs with the same arguments. On any
        // failure the chain stops here, and the only trace is a log entry.
        addDisposable(homeModel.getRepostCode(), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    repostCode = o.getData();
                    getShopStatus(brandActivityId, brandDto);
                } else {
                    LogUtil.e(TAG, o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    /**
     * Restarts at page 1 in replace mode, reusing the id and type from the last
     * getNowSellData(int, int) call.
     */
    public void refreshNowSell() {
        mPageNum = 1;
        stats = 0;
        getNowSellData(activityId, newSellType);
    }


    public void addNowSell() {
        // The page number advances before the request is sent and is stepped back if the request
        // ends in an error.
        mPageNum += 1;
        // Switches the callback to append mode for this request.
        stats = 1;
        getNowSellData(activityId, newSellType);
    }


    /**
     * 创建转发
     */
    public void createForward(Context context, int isHome, int isOnline, DoShopSettingModel doShopSettingModel) {

        // Needs brandDto, brandActivityId and repostCode from an earlier getRepostCode and
        // getShopStatus. The logo bitmap is loaded first, and the forward record is created only
        // once the image is ready; the same bitmap is then used in the share.
        Glide.with(context).asBitmap().load(brandDto.getLogoImg()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                CreateForwardModel model = new CreateForwardModel();
                model.setBrandId(String.valueOf(brandDto.getId()));
                model.setIsHome(isHome);
                model.setIsOnline(isOnline);
                model.setMpfrontBrandActivityId(brandActivityId);
                model.setRepostCode(repostCode);
                model.setRole(1);
                model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
                addDisposable(homeModel.createForward(model), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
                    @Override
                    public void onSuccess(BaseBean<String> o) {
                        if (o.getCode().equals("100000")) {
                            // The share link is Constant.WECHATURL with the stored repost code as
                            // the scene parameter. The user name and name come from the shop
                            // settings the caller passed in.
                            WeChatShareUtil.forward(
                                    Constant.WECHATURL + "?scene=" + repostCode,
                                    resource,
                                    doShopSettingModel.getUserName(),
                                    doShopSettingModel.getName());
                        } else {
                            LogUtil.e(TAG, o.getCode());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtil.e(TAG, msg);
                    }
                });
            }
        });
    }

    /**
     * 判断商城状态
     */
    public void getShopStatus(String brandActivityId, NowSellModel.ListDTO.BrandDto brandDto) {
        // The brand and activity are stored before the request is sent, so they stay set even if
        // the shop-status request fails.
        this.brandActivityId = brandActivityId;
        this.brandDto = brandDto;
        addDisposable(homeModel.getShopStatus(MyApplication.getUserDataDto().getMemberShopId()
        ), new BaseObserver<BaseBean<DoShopSettingModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<DoShopSettingModel> o) {
                if (o.getCode().equals("100000")) {
                    // The view receives the shop settings; nothing else happens in this presenter
                    // until createForward is called.
                    getBaseView().openBrandForward(o.getData());
                } else {
                    LogUtil.e(TAG, o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    /**
     * 获取转发分享海报
     */
    public void getSharePoster(Context context, String brandActivityId, String brandId) {
        ParamMap map = new ParamMap();
        // userType is fixed to "2" and role to 1. The map is turned into a request body by
        // DataToBodyUtils.dealData.
        map.add("mpfrontBrandActivityId", brandActivityId)
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId())
                .add("brandId", brandId)
                .add("userType", "2");

        addDisposable(homeModel.getSharePoster(DataToBodyUtils.dealData(map)),
                new BaseObserver<BaseBean<PosterModel>>(getBaseView(), false) {
                    @Override
                    public void onSuccess(BaseBean<PosterModel> o) {
                        if (o.getCode().equals("100000")) {
                            // On success the poster goes to createPosterForward. Every failure
                            // path, here and in that method, hides the progress dialog so it is
                            // not left on screen.
                            createPosterForward(context, o.getData(), brandActivityId, brandId);
                        } else {
                            ProgressDialogManger.hiddenLoading();
                            LogUtil.e(TAG, o.getCode());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ProgressDialogManger.hiddenLoading();
                        LogUtil.e(TAG, msg);
                    }
                });
    }

    private void createPosterForward(Context context, PosterModel data, String brandActivityId, String brandId) {
        // The forward record uses the poster's own repost code rather than the stored repostCode
        // field, and isHome and isOnline are both fixed to 1.
        CreateForwardModel model = new CreateForwardModel();
        model.setBrandId(brandId);
        model.setIsHome(1);
        model.setIsOnline(1);
        model.setMpfrontBrandActivityId(brandActivityId);
        model.setRepostCode(data.getRepostCode());
        model.setRole(1);
        model.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(homeModel.createForward(model), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    // The poster image is loaded only after the forward record has been created.
                    // When the image is ready, both loading indicators are hidden and it is shared
                    // through WeChatShareUtil.forwardToCircle; a failed load only hides the
                    // progress dialog.
                    Glide.with(context).asBitmap().load(data.getUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            YUtils.hideLoading();
                            ProgressDialogManger.hiddenLoading();
                            WeChatShareUtil.forwardToCircle(resource, 1);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            ProgressDialogManger.hiddenLoading();
                        }
                    });

                } else {
                    ProgressDialogManger.hiddenLoading();
                    LogUtil.e(TAG, o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                ProgressDialogManger.hiddenLoading();
                LogUtil.e(TAG, msg);
            }
        });
    }
}
