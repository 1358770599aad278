/*
 * Loads the goods listed under a bill number one page at a time, and adds goods to the cart. The
 * request parameters are kept in map, and refreshData and loadMoreData change its pageNum and
 * resend it. mPageNum is shared between these calls and the response callback. A success is
 * recognised by the code "100000".
 */
package com.zalneren.storage.presenter;

import com.google.gson.Gson;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.contract.GoodsByBillNoContract;
import com.zalneren.storage.network.impl.BrandDetailsModelImpl;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;

public class GoodsByBillNoPresenter extends BasePresenter<GoodsByBillNoContract.GoodsByBillNoView> {
    private GoodsByBillNoContract.GoodsByBillNoModel serviceModel;
    /**
     * Created by getGoodsData(String, int), which must run before refreshData or loadMoreData
     * touch it.
     */
    private ParamMap map;
    private int mPageNum = 1, mPageSize = 10;
    private static final String TAG = "GOODSBYBILLNO===========>";

    public GoodsByBillNoPresenter(GoodsByBillNoContract.GoodsByBillNoView baseView) {
        super(baseView);
        serviceModel = BrandDetailsModelImpl.getInstance();
    }

    public void getGoodsData(String billNo, int whetherAllgoods) {
        map = new ParamMap();

        // pageNum comes from the current mPageNum, which this method leaves unchanged.
        map.add("billNo", billNo)
                .add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("role", String.valueOf(1))
                .add("whetherAllgoodsInteger", "" + whetherAllgoods)
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        System.out.println(new Gson().toJson(map));
        new Gson().toJson(map);
        getGoodsData();
    }

    private void getGoodsData() {
        addDisposable(serviceModel.getGoodsListByBillNo(map), new BaseObserver<BaseBean<GoodsListByBrandModel.DataDTO>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<GoodsListByBrandModel.DataDTO> o) {
                if (o.getCode().equals("100000")) {
                    if (o.getData() != null) {
                        // First load or append is chosen by mPageNum at the moment the response
                        // arrives.
                        if (mPageNum == 1) {

                            // A page whose size is not 10 is reported as the last one, e.g. 4
                            // items gives true.
                            getBaseView().setGoodsData(o.getData().getList(), o.getData().getList().size() != mPageSize);

                        } else {

                            getBaseView().loadGoodsData(o.getData().getList(), o.getData().getList().size() != mPageSize);

                        }
                    } else {
                        // A success with no data is reported as an empty final page.
                        getBaseView().loadGoodsData(null, true);
                    }
                } else {
                    // Undoes the increment made by loadMoreData, so the next load asks for the
                    // same page again.
                    if (mPageNum > 1) mPageNum -= 1;
                    getBaseView().loadFail();
                }
            }

            @Override
            public void onError(String msg) {
                if (mPageNum > 1) mPageNum -= 1;
                getBaseView().loadFail();
                LogUtil.e(TAG, msg);
            }
        });
    }

    public void addGoodsToCart(AddShopCartModel map) {
        addDisposable(serviceModel.addGoodsToCart(map), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    // Both outcomes reach the view through onErrorCode, each with its own text,
                    // and network errors are only logged.
                    getBaseView().onErrorCode("加入购物车成功");
                } else {
                    getBaseView().onErrorCode("加入购物车失败");
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    public void refreshData() {
        mPageNum = 1;
        // Both the counter and the stored parameters are reset to 1, because the request is built
        // from map and not from mPageNum.
        map.add("pageNum", String.valueOf(1));
        getGoodsData();
    }

    public void loadMoreData() {
        mPageNum += 1;
        map.add("pageNum", String.valueOf(mPageNum));
        getGoodsData();
    }

}
