/*
 * Loads paged search results for the current member shop and adds chosen goods to the cart,
 * passing each result to the view. setGoodsData starts a query, and refreshData and loadMoreData
 * repeat it using the stored diffPrice and searchWord. mPageNum is shared between these calls and
 * the network callbacks. A failed load-more puts the page counter back so the same page is asked
 * for again. A success is recognised by the server code "100000".
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.CollectOrderModel;
import com.zalneren.storage.contract.ICollectOrdersContract;
import com.zalneren.storage.network.impl.HomeModelImpl;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.GetSearchData;
import com.zalneren.storage.network.model.ShopOrderGoodsModel;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;

/**
 * 搜索
 */
public class CollectOrdersPresenter extends BasePresenter<ICollectOrdersContract.ICollectOrdersView> {

    /**
     * Used both as the requested page size and to spot the last page: a returned list whose size
     * differs from 10 is reported as the end of the data.
     */
    private int mPageSize = 10;
    private int mPageNum = 1;
    private String TAG = "COLLECTORDERS", SUCCESS = TAG + "==SUCCESS===>", FAIL = TAG + "==FAIL===>";
    private ICollectOrdersContract.ICollectOrdersModel homeModel;
    /**
     * Together with searchWord, this keeps the last query so refreshData and loadMoreData can
     * resend it unchanged.
     */
    private String diffPrice;

    private String searchWord;

    public CollectOrdersPresenter(ICollectOrdersContract.ICollectOrdersView baseView) {
        super(baseView);
        homeModel = HomeModelImpl.getInstance();
    }

    public void setGoodsData(String diffPrice, String searchWord) {
        // A new query (first load, search, cleared search) starts again at page 1.
        mPageNum = 1;
        getGoodsData(diffPrice, searchWord);
    }

    private void getGoodsData(String diffPrice, String searchWord) {
        this.diffPrice = diffPrice;
        this.searchWord = searchWord;
        GetSearchData getSearchData = new GetSearchData();
        getSearchData.setPageSize(mPageSize);
        getSearchData.setPageNum(mPageNum);
        getSearchData.setOrderByName(2);
        getSearchData.setOrderByType(1);
        // With a null searchWord the field is left unset, so the request is not filtered by a
        // word.
        if (searchWord != null) {
            getSearchData.setSearchWord(searchWord);
        }
        getSearchData.setRole(1);
        getSearchData.setDiffPrice(diffPrice);
        getSearchData.setUserId(MyApplication.getUserDataDto().getMemberShopId());


        // Keeps the page this request asked for, so the callback picks first-load or append by
        // that page even if mPageNum has moved on before the response arrives.
        final int pageNum = mPageNum;
        addDisposable(homeModel.getSearchGoodsData(getSearchData), new BaseObserver<BaseBean<CollectOrderModel.DataDTO>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<CollectOrderModel.DataDTO> o) {
                if (o.getCode().equals("100000")) {
                    if (pageNum == 1) {
                        // The second argument marks the last page, e.g. 7 items gives true;
                        // exactly 10 gives false, so one more load may come back empty.
                        getBaseView().setGoodsData(o.getData(),o.getData().getList().size()!=mPageSize);
                    } else {
                        getBaseView().loadMoreData(o.getData(),o.getData().getList().size()!=mPageSize);
                    }
                } else {
                    // Rolls back only when no later request has advanced the counter, e.g. a
                    // failed load of page 3 sets mPageNum back to 2, and the next loadMoreData
                    // asks for 3 again.
                    if (pageNum > 1 && mPageNum == pageNum) mPageNum = pageNum - 1;
                    getBaseView().loadFail();
                }
            }

            @Override
            public void onError(String msg) {
                if (pageNum > 1 && mPageNum == pageNum) mPageNum = pageNum - 1;
                getBaseView().loadFail();
                LogUtil.e(FAIL, msg);
            }
        });
    }

    public void addGoodsToShopCart(ShopOrderGoodsModel dto) {
        AddShopCartModel addCar = new AddShopCartModel();
        addCar.setGoodsSpecificationId(dto.getSpecId());
        addCar.setQuantity(dto.getNum());
        addCar.setBrandId(dto.getBrandId());
        // goodsId is parsed as an int, so a non-numeric value throws here before any request is
        // sent.
        addCar.setGoodsId(Integer.parseInt(dto.getGoodsId()));
        addCar.setRole(1);
        addCar.setUserId(MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(homeModel.addGoodsToCart(addCar), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    getBaseView().sendCart(o.getData());
                } else {
                    // Shows the server's message when there is one, and a fixed text otherwise.
                    if (o.getMsg() != null) {
                        ToastUtils.showText(o.getMsg());
                    } else {
                        ToastUtils.showText("加入失败");
                    }
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(FAIL, msg);
                ToastUtils.showText(msg);
            }
        });
    }

    public void refreshData() {
        mPageNum = 1;
        setGoodsData(diffPrice, searchWord);
    }

    public void loadMoreData() {
        // The counter moves forward before the request, and the failure paths in getGoodsData undo
        // it.
        mPageNum++;
        getGoodsData(diffPrice, searchWord);
    }
}
