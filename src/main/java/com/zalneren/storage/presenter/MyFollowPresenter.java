/*
 * Lists the brands the current member shop follows, ten per page, and lets the user change a
 * brand's follow status. refreshData resets to page 1 and loadMoreData advances the page, and both
 * then call getFollowList. getFollowList sends page 1 results to setFollowListData and later pages
 * to loadMoreData. When getBrandIsFocus gets code "100000" it calls refreshData, so the list
 * reloads from the first page.
 */
package com.zalneren.storage.presenter;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.FollowModel;
import com.zalneren.storage.contract.IMyFollowContract;
import com.zalneren.storage.network.impl.MyProfitImpl;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

public class MyFollowPresenter extends BasePresenter<IMyFollowContract.IMyFollowView> {
    private static final String TAG = "MYFOLLOW ==========>";
    /**
     * mPage holds the page last requested and is rolled back on failure. For example, if page 3
     * fails while on page 2, mPage returns to 2 and the next loadMoreData asks for page 3 again.
     */
    private int mPage=1,mPageSize=10;
    private IMyFollowContract.IMyFollowModel model;
    public MyFollowPresenter(IMyFollowContract.IMyFollowView baseView) {
        super(baseView);
        this.model= MyProfitImpl.getInstance();
    }
    public void refreshData(){
        mPage=1;
        getFollowList();
    }
    public void loadMoreData(){
        mPage++;
        getFollowList();
    }

    /**
     * 获取关注列表
     */
    public void getFollowList(){
        ParamMap map=new ParamMap();
        // role is sent as "1", with the member shop id as userId.
        map.add("pageNum", String.valueOf(mPage))
                    .add("pageSize",String.valueOf(mPageSize))
                    .add("role",String.valueOf(1))
                    .add("userId",MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(model.getFollowList(map), new BaseObserver<BaseBean<FollowModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<FollowModel> o) {
                if(o.getCode().equals("100000")){
                   if(mPage==1){
                       // A last page is assumed whenever the item count differs from mPageSize.
                       // For example, 4 items on page 3 ends the loading.
                       getBaseView().setFollowListData(o.getData().getList(),o.getData().getList().size()!=mPageSize);
                   }else{
                       getBaseView().loadMoreData(o.getData().getList(),o.getData().getList().size()!=mPageSize);
                   }
                }else {
                    if (mPage > 1) mPage--;
                    getBaseView().loadFail();
                    LogUtil.e(TAG,o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                if (mPage > 1) mPage--;
                getBaseView().loadFail();
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * 取消关注品牌
     */
    public void getBrandIsFocus(String brandId,String status){
        // status is passed through exactly as the caller gives it, without any check here.
        ParamMap map=new ParamMap();
        map.add("brandId", brandId)
                .add("role",String.valueOf(1))
                .add("status",status)
                .add("userId",MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(model.getBrandIdFocus(map), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if(o.getCode().equals("100000")){
                    ToastUtils.showText("取消关注成功");
                    // Reloads from page 1 rather than editing the already loaded rows in place.
                    refreshData();
                }else {
                    ToastUtils.showText("取消关注失败");
                    LogUtil.e(TAG,o.getCode());
                }
            }
            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }
}
