/*
 * Presenter that fetches a ranking of shop owners for the filter in a MemberShopInfoLowerReqDTO
 * and passes the whole result to the view. A non-success code shows a fixed toast; a transport
 * error shows its message as a toast and logs it.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.network.impl.ShopOwnerModelImpl;
import com.zalneren.storage.network.model.MemberShopInfoLowerReqDTO;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;

public class ShopPwnerRankPresenter extends BasePresenter<IMyShopOwnerContract.IShopOwnerRankView> {

    /**
     * Page 1 with a page size of 10000 requests the whole ranking in one call. Neither field
     * changes anywhere in this class, so there is no paging.
     */
    private int mPageSize = 10000;
    private int mPageNum = 1;
    private String TAG = "SHOPOWNERRANK====>";
    private IMyShopOwnerContract.IMyShopOwnerModel serviceModel;

    public ShopPwnerRankPresenter(IMyShopOwnerContract.IShopOwnerRankView baseView) {
        super(baseView);
        serviceModel = ShopOwnerModelImpl.getInstance();
    }


    public void getRank( MemberShopInfoLowerReqDTO manager ){
        // The page number and size are passed to getGroupRank as separate arguments, next to the
        // caller's filter object.
        addDisposable(serviceModel.getGroupRank(manager,mPageNum,mPageSize), new BaseObserver<BaseBean<TotalListModel<ShopOwnerModel>>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<ShopOwnerModel>> response) {
                if (response.getCode().equals("100000") ){
                    getBaseView().setRankData(response.getData());
                }else {
                    ToastUtils.showText("数据获取失败");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showText(msg);
                LogUtil.e(TAG,msg);
            }
        });
    }



}
