/*
 * Drives goods selection for a buyer show in three steps. getGoodsType loads categories filtered
 * by a name, getGoodsBrand loads the brands of a chosen category, and getGoodsData(item) starts a
 * paged goods list for the chosen brand. That brand's query is kept in dataModel; refresh and
 * loadMore change only its page number and fetch again, so getGoodsData(item) must have run first.
 * Page 1 replaces the view's goods list and later pages are appended, and a failed later page
 * moves the counter back by one.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.BrandClassifyItemModel;
import com.zalneren.storage.bean.datacallback.BrandClassifyModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.contract.IChatListControct;
import com.zalneren.storage.network.impl.BuyerShowModelImpl;
import com.zalneren.storage.network.model.GetBrandGoodsDataModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;

public class BuyerShowSelectGoodsPresenter extends BasePresenter<IChatListControct.IBuyerShowSelectGoodsView> {
    private int mPageSize = 10;
    private int mPageNum = 1;
    private IChatListControct.IChatListModel serviceModel;
    /**
     * Goods query built by getGoodsData(item) and reused by refresh and loadMore; it stays null
     * until the first getGoodsData(item) call.
     */
    private GetBrandGoodsDataModel dataModel;

    public BuyerShowSelectGoodsPresenter(IChatListControct.IBuyerShowSelectGoodsView baseView) {
        super(baseView);
        this.serviceModel = BuyerShowModelImpl.getInstance();
    }

    public void getGoodsType(String name) {
        ParamMap map = new ParamMap();
        // Page 1 with a page size of 1000 fetches the categories in a single request, with no
        // paging. The results go to setTypeData only on code "100000".
        map.add("pageNum", "1").add("pageSize", "1000").add("status", "1").add("name", name);
        addDisposable(serviceModel.getBrandClassifyData(map), new BaseObserver<BaseBean<BrandClassifyModel.DataDTO>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<BrandClassifyModel.DataDTO> dataDTOBaseBean) {
                if (dataDTOBaseBean.getCode().equals("100000")) {
                    getBaseView().setTypeData(dataDTOBaseBean.getData().getList());
                } else {
                    LogUtil.e(dataDTOBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    public void getGoodsBrand(String typeId) {
        ParamMap map = new ParamMap();
        // Uses the same single large page for the brands under the category typeId; on code
        // "100000" they go to setBrandData.
        map.add("pageNum", "1").add("pageSize", "1000").add("type", "1").add("mpfrontCategoryId", typeId);
        addDisposable(serviceModel.getBrandClassifyItem(map), new BaseObserver<BaseBean<BrandClassifyItemModel.DataDTO>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<BrandClassifyItemModel.DataDTO> dataDTOBaseBean) {
                if (dataDTOBaseBean.getCode().equals("100000")) {
                    getBaseView().setBrandData(dataDTOBaseBean.getData().getList());
                } else {
                    LogUtil.e(dataDTOBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    public void getGoodsData(BrandClassifyItemModel.DataDTO.ListDTO data) {
        // Choosing a brand starts again at page 1 and replaces any earlier query.
        mPageNum = 1;
        dataModel = new GetBrandGoodsDataModel();
        dataModel.setBrandActivityId(data.getId());
        // The sort name and sort type are fixed at 1, and role is fixed at 1.
        dataModel.setOrderByName(1);
        dataModel.setOrderByType(1);
        dataModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        dataModel.setRole(1);
        dataModel.setPageNum(mPageNum);
        dataModel.setPageSize(mPageSize);
        // Shared fetch used by the first load, refresh and loadMore.
        getGoodsData();
    }

    private void getGoodsData() {
        addDisposable(serviceModel.getBrandDetailsGoodsData(dataModel), new BaseObserver<BaseBean<GoodsListByBrandModel.DataDTO>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<GoodsListByBrandModel.DataDTO> dataDTOBaseBean) {
                if (dataDTOBaseBean.getCode().equals("100000")) {
                    // mPageNum is read at response time: 1 replaces the list through setGoodsData,
                    // and any higher value appends through setMoreData.
                    if (mPageNum == 1) {
                        getBaseView().setGoodsData(dataDTOBaseBean.getData().getList(), dataDTOBaseBean.getData().getIsLastPage());
                    } else {
                        getBaseView().setMoreData(dataDTOBaseBean.getData().getList(), dataDTOBaseBean.getData().getIsLastPage());
                    }
                } else {
                    LogUtil.e(dataDTOBaseBean.getCode());
                    // Rollback example: loadMore moves the page from 2 to 3 and page 3 fails, so
                    // mPageNum returns to 2 and the next loadMore requests 3 again. dataModel
                    // keeps 3 until refresh or loadMore sets the page again.
                    if (mPageNum > 1) {
                        mPageNum--;
                    }
                    getBaseView().loadFail();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
                if (mPageNum > 1) {
                    mPageNum--;
                }
                getBaseView().loadFail();
            }
        });
    }

    public void refresh() {
        mPageNum = 1;
        // The request sends dataModel, not the field, so the page number has to be copied into it
        // before fetching.
        dataModel.setPageNum(mPageNum);
        getGoodsData();
    }

    public void loadMore() {
        mPageNum++;
        dataModel.setPageNum(mPageNum);
        getGoodsData();
    }
}
