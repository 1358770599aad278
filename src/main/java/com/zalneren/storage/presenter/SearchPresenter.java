/*
 * Runs a paged goods search for the search view, and also adds goods to the cart and loads a brand
 * list for filtering. getSearchGoods(String, int, int, int) builds the shared GetSearchData
 * request at page one. refreshData and loadMoreData only change that request's page number and
 * resend it, so they depend on an earlier search having created it. mPageNum decides whether a
 * result replaces or extends the list, and failures roll it back. getBrand caches its result in
 * brandData, which getBrandData later returns.
 */
package com.zalneren.storage.presenter;

import com.google.gson.Gson;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.CollectOrderModel;
import com.zalneren.storage.bean.datacallback.SearchBrandModel;
import com.zalneren.storage.contract.ISearchContract;
import com.zalneren.storage.network.impl.HomeModelImpl;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.GetSearchData;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<ISearchContract.ISearchView> {

    private ISearchContract.ISearchModel model;
    private GetSearchData data;
    private int mPageNum = 1;
    private int mPageSize = 10;
    private String TAG = "Search======>";
    private List<SearchBrandModel> brandData;
    /**
     * Holds the last non-zero brand id passed to a search; a search with id 0 leaves it unchanged.
     */
    private int selectBrandId;

    public SearchPresenter(ISearchContract.ISearchView baseView) {
        super(baseView);
        model = HomeModelImpl.getInstance();
    }

    /**
     * Each new search resets paging to 1 and overwrites every field of the reused request, so no
     * filter or sort carries over from the previous search.
     */
    public void getSearchGoods(String searchName, int sortType, int sortName, int selectId) {
        mPageNum = 1;
        if (data == null) {
            data = new GetSearchData();
        }
        data.setPageNum(mPageNum);
        data.setPageSize(mPageSize);
        data.setRole(1);
        // A zero sortName or sortType falls back to 1. A non-zero sortName is sent shifted up by
        // one, so sortName 1 becomes 2, while a non-zero sortType is sent unchanged.
        if (sortName != 0) {
            data.setOrderByName(sortName + 1);
        } else {
            data.setOrderByName(1);
        }

        if (sortType != 0) {
            data.setOrderByType(sortType);
        } else {
            data.setOrderByType(1);
        }
        data.setSearchWord(searchName);
        // A zero selectId sets the brand list to null, which clears any brand filter left in the
        // reused request; otherwise the filter is a one-element list.
        if (selectId!=0) {
            this.selectBrandId = selectId;
            List<Integer> brandIds = new ArrayList<>();
            brandIds.add(selectId);
            data.setBrandIds(brandIds);
        }else {
            data.setBrandIds(null);
        }
        data.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        LogUtil.e(new Gson().toJson(data));
        getSearchGoods();
    }

    private void getSearchGoods() {

        addDisposable(model.getSearchGoodsData(data), new BaseObserver<BaseBean<CollectOrderModel.DataDTO>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<CollectOrderModel.DataDTO> o) {

                if (o.getCode().equals("100000")) {
                    if (mPageNum == 1) {
                        // The server's isLastPage value is passed straight to the view as the
                        // end-of-list flag.
                        getBaseView().setGoodsData(o.getData(), o.getData().getIsLastPage());
                    } else {
                        getBaseView().loadMoreData(o.getData(), o.getData().getIsLastPage());
                    }
                } else {
                    // Undoes the increment made by loadMoreData so that a retry requests the same
                    // page; the view is told the load failed in both failure paths.
                    if (mPageNum > 1) {
                        mPageNum--;
                    }
                    getBaseView().loadFail();
                }
            }

            @Override
            public void onError(String msg) {
                if (mPageNum > 1) {
                    mPageNum--;
                }
                getBaseView().loadFail();
                LogUtil.e(TAG, msg);
            }
        });
    }

    public void refreshData() {
        mPageNum = 1;
        data.setPageNum(mPageNum);
        getSearchGoods();
    }

    public void loadMoreData() {
        ++mPageNum;
        data.setPageNum(mPageNum);
        getSearchGoods();
    }

    /**
     * Both response outcomes reach the view through onErrorCode, carrying either a success message
     * or a failure message; a request error is only logged.
     */
    public void putGoodsToShopCart(AddShopCartModel goods) {
        addDisposable(model.addGoodsToCart(goods), new BaseObserver<BaseBean<String>>(getBaseView(), false) {

            @Override
            public void onSuccess(BaseBean<String> o) {
                LogUtil.e(TAG, o.getData());
                if (o.getCode().equals("100000")) {
                    getBaseView().onErrorCode("添加购物车成功");
                } else {
                    getBaseView().onErrorCode("添加购物车失败");
                }

            }


            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    /**
     * Requests up to 1000 brands for the search word in a single page and caches them. The view is
     * not notified, so the brands become available through getBrandData only after the response
     * arrives.
     */
    public void getBrand(String searchStr) {
        ParamMap map = new ParamMap();
        map.add("pageNum", "1")
                .add("pageSize", "1000")
                .add("role", String.valueOf(1))
                .add("searchWord", searchStr)
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(model.getBrand(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<List<SearchBrandModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<List<SearchBrandModel>> o) {
                if (o.getCode().equals("100000")) {
                    brandData = o.getData();
                } else {
                    ToastUtils.showText("获取数据失败");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    /**
     * Returns the cached brands, or shows a toast and returns null if getBrand has not stored any
     * yet.
     */
    public List<SearchBrandModel> getBrandData() {
        if (brandData != null) {
            return brandData;
        } else {
            ToastUtils.showText("暂无获取到数据");
        }
        return null;
    }
}
