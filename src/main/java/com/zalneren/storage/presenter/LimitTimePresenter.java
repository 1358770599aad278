/*
 * Loads timed-sale data for a bound view and adds goods to the cart. One request gets a fixed list
 * of time data, and another pages through the goods for one chosen time period. Each request goes
 * to addDisposable with a BaseObserver, and its callbacks pass results or failures to the view.
 * Goods paging shares mPageNum and time across getLimiteGoodsData, loadMoreData and refreshData.
 * The first page goes to setLimitGoodsData and later pages go to loadMoreData, each with a flag
 * telling the view whether the list has ended.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.bean.datacallback.LimiteTimeModel;
import com.zalneren.storage.contract.ILimitedContract;
import com.zalneren.storage.network.impl.HomeModelImpl;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.util.List;

public class LimitTimePresenter extends BasePresenter<ILimitedContract.ILimitedView> {
    /**
     * Sent as the page size with each goods request, and compared with the returned list size to
     * decide whether more pages remain.
     */
    private int mPageSize = 10;
    /**
     * Page number starting at 1. loadMoreData and refreshData move it, and a failed goods request
     * rolls it back.
     */
    private int mPageNum = 1;
    private String TAG = "=====>";
    private String LIMITHOT = "LIMITHOT" + TAG;
    private ILimitedContract.ILimitedModel model = HomeModelImpl.getInstance();
    /**
     * Last time period requested, kept so that loadMoreData can fetch the next page for the same
     * period.
     */
    private String time;

    /**
     * 构造方法 尽量写
     * @param baseView 对应的View 必须写，否则无法绑定View
     */
    public LimitTimePresenter(ILimitedContract.ILimitedView baseView) {
        super(baseView);
    }

    /**
     * Uses a fixed page 1, size 50 and status 1, and ignores mPageNum, so this list is not paged.
     */
    public void getLimiteTimeData() {
        ParamMap map = new ParamMap();
        map.add("pageNum", "1");
        map.add("pageSize", "50");
        map.add("status", "1");
        addDisposable(model.getLimiteTimeData(map), new BaseObserver<BaseBean<LimiteTimeModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<LimiteTimeModel> response) {
                // Only the code "100000" delivers data, and null data is passed on as null rather
                // than treated as a failure. Any other code shows the server message, if there is
                // one, and reports failure to the view.
                if (response.getCode().equals("100000")) {
                    if (response.getData() != null) {
                        getBaseView().setLimitTimeData(response.getData());
                    } else {
                        getBaseView().setLimitTimeData(null);
                    }
                } else {
                    if (response.getMsg() != null) {
                        ToastUtils.showText(response.getMsg());
                    }
                    getBaseView().refreshOrLoadMoreFail();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(LIMITHOT, msg);
                ToastUtils.showText(msg);
                getBaseView().refreshOrLoadMoreFail();
            }
        });
    }

    public void getLimiteGoodsData(String time) {
        // Stored before the request goes out so that a later loadMoreData reuses the same period.
        this.time = time;
        ParamMap map = new ParamMap();
        map.add("mpfrontActivityTypeId", "2");
        map.add("pageNum", String.valueOf(mPageNum));
        map.add("pageSize", String.valueOf(mPageSize));
        map.add("userId", MyApplication.getUserDataDto().getMemberShopId());
        map.add("activityTypeTimePeriod", time);
        map.add("role", String.valueOf(1));
        addDisposable(model.getLimiteGoodsData(map), new BaseObserver<BaseBean<GoodsListByBrandModel.DataDTO>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<GoodsListByBrandModel.DataDTO> response) {
                if (response.getCode().equals("100000")) {
                    List<GoodsListByBrandModel.DataDTO.ListDTO> list = response.getData().getList();
                    if (list != null) {
                        // Page 1 replaces the view's list and later pages append to it. The flag
                        // is true when the page comes back short: with mPageSize 10, a list of 10
                        // gives false (more may follow) and a list of 7 gives true.
                        if (mPageNum == 1) {
                            getBaseView().setLimitGoodsData(response.getData(), response.getData().getList().size() == mPageSize ? false : true);
                        } else {
                            getBaseView().loadMoreData(response.getData(), response.getData().getList().size() == mPageSize ? false : true);
                        }
                    } else {
                        // A null list is reported as an empty first page with the end flag set,
                        // whatever the current page.
                        getBaseView().setLimitGoodsData(null, true);
                    }
                } else {
                    ToastUtils.showText("数据获取有误");
                    // Undoes the increment made by loadMoreData so the next attempt asks for the
                    // same page. For example, a failure on page 3 leaves mPageNum at 2, and the
                    // next loadMoreData asks for 3 again. Page 1 is never lowered.
                    if (mPageNum > 1) {
                        mPageNum--;
                    }
                    getBaseView().refreshOrLoadMoreFail();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(LIMITHOT, msg);
                if (mPageNum > 1) {
                    mPageNum--;
                }
                getBaseView().refreshOrLoadMoreFail();
            }
        });
    }

    /**
     * On success the view gets a fixed text through onErrorCode. On a failure code it gets the raw
     * response code, not the message, and also the failure callback.
     */
    public void addGoodsToCart(AddShopCartModel dto) {
        addDisposable(model.addGoodsToCart(dto), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")) {
                    LogUtil.e(LIMITHOT, response.getData());
                    getBaseView().onErrorCode("加入购物车成功");
                } else {
                    getBaseView().onErrorCode(response.getCode());
                    getBaseView().refreshOrLoadMoreFail();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(LIMITHOT, msg);
                getBaseView().refreshOrLoadMoreFail();
            }
        });
    }

    /**
     * Advances the page and refetches with the stored time. Called before any getLimiteGoodsData,
     * it sends a null time.
     */
    public void loadMoreData() {
        mPageNum++;
        getLimiteGoodsData(time);
    }

    /**
     * Only resets paging and sends no request. The caller must then call getLimiteGoodsData to
     * fetch page 1.
     */
    public void refreshData() {
        mPageNum = 1;
    }
}
