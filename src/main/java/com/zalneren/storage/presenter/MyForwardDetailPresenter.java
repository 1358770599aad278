/*
 * Loads the forwarding detail header and a paged, sortable goods list for one forwarded item, and
 * toggles a brand follow label. getForwardDetail has to run first, because it stores the repost,
 * brand and brand activity ids that every later getForwardGoodsList request reuses. refreshData,
 * loadMoreData and initPage move mPageNum. The goods callback uses that page number to decide
 * whether to replace the rows or append them. setSortKind only stores the ordering, which applies
 * on the next goods request.
 */
package com.zalneren.storage.presenter;

import android.content.Context;
import android.widget.TextView;

import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.ForwarDetailModel;
import com.zalneren.storage.bean.datacallback.ForwardDetailGoodsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyForwardContract;
import com.zalneren.storage.network.impl.MyForwardImpl;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 转发详情presenter
 */
public class MyForwardDetailPresenter extends BasePresenter<IMyForwardContract.IMyForwardDetailView> {

    /**
     * Shared model instance; every request in this presenter goes through it.
     */
    private IMyForwardContract.IMyForwardModel model = MyForwardImpl.getInstance();
    private static final String TAG = "MYFORWARD ==========>";
    /**
     * A page holding exactly this many rows means more may follow; any other size marks the last
     * page.
     */
    private int mPageSize = 10;
    private int mPageNum = 1;
    private String repostId;
    private String brandId;
    private String activityBrandId;
    /**
     * These are sent as orderByName and orderByType in the goods request. They stay 1 and 2 until
     * setSortKind replaces them.
     */
    private int kindName = 1;
    private int kindType = 2;

    /**
     * Resets the page counter without sending a request, so the next getForwardGoodsList fetches
     * the first page.
     */
    public void initPage(){
        mPageNum = 1;
    }

    public MyForwardDetailPresenter(IMyForwardContract.IMyForwardDetailView baseView) {
        super(baseView);
    }

    /**
     * 转发产品列表
     */
    public void getForwardGoodsList(){
        // Captures the page this request asks for, so a failure rolls the counter back only if no
        // refresh or further load has moved it since. Example: loadMoreData raises mPageNum to 3
        // and the call fails; 3 equals 3, so mPageNum returns to 2 and the next load asks for page
        // 3 again. If refreshData had set it to 1 in the meantime, nothing is rolled back.
        final int requestPage = mPageNum;
        ParamMap params = new ParamMap();
        // repostId, brandId and activityBrandId come from the last getForwardDetail call and are
        // null before it.
        params.add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("brandActivityId", activityBrandId)
                .add("repostId", repostId)
                .add("brandId", brandId)
                .add("role",String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId())
                .add("dateType","1")
                .add("orderByName", String.valueOf(kindName))
                .add("orderByType", String.valueOf(kindType));
        addDisposable(model.getForwardDetailsGoodsList(params), new BaseObserver<BaseBean<TotalListModel<ForwardDetailGoodsModel>>>(
                getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<ForwardDetailGoodsModel>> o) {
                if (o.getCode().equals("100000")){
                    // The choice uses the current mPageNum: page 1 replaces the view's list, and
                    // any later page is appended through loadMoreData.
                    if (mPageNum == 1){
                        // The second argument tells the view no more pages exist. It is true when
                        // the list is null or its size differs from mPageSize; for example, 7 rows
                        // against 10 gives true. A null list reaches the view as an empty list.
                        getBaseView().setForwardGoodsListData(o.getData().getList() != null ? o.getData().getList() : new ArrayList<>(), o.getData().getList() == null || o.getData().getList().size() != mPageSize);
                    } else {
                        getBaseView().loadMoreData(o.getData().getList() != null ? o.getData().getList() : new ArrayList<>(), o.getData().getList() == null || o.getData().getList().size() != mPageSize);
                    }
                } else {
                    // Page 1 is never decremented, so the counter stays at least 1.
                    if (requestPage > 1 && mPageNum == requestPage) mPageNum--;
                    getBaseView().loadFail();
                    LogUtil.e(TAG,o.getCode());
                    ToastUtils.showText("获取商品失败");
                }
            }

            @Override
            public void onError(String msg) {
                if (requestPage > 1 && mPageNum == requestPage) mPageNum--;
                getBaseView().loadFail();
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });

    }

    /**
     * 转发详情
     */
    public void getForwardDetail(String reportId,String brandId,String activityBrandId){
        // Stored for reuse by getForwardGoodsList, which takes no arguments.
        this.repostId  = reportId;
        this.brandId = brandId;
        this.activityBrandId = activityBrandId;
        ParamMap params = new ParamMap();
        // Uses whatever mPageNum currently holds and a fixed orderByName of "1", regardless of
        // setSortKind.
        params.add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("repostId", reportId)
                .add("brandId", brandId)
                .add("role",String.valueOf(1))
                .add("userId",MyApplication.getUserDataDto().getMemberShopId())
                .add("brandActivityId",activityBrandId)
                .add("dateType","1")
                .add("orderByName","1");
        addDisposable(model.getForwardDetails(params), new BaseObserver<BaseBean<ForwarDetailModel>>(
                getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<ForwarDetailModel> o) {
                if (o.getCode().equals("100000")){
                    getBaseView().setForwardDetailData(o.getData());
                } else {
                    LogUtil.e(TAG,o.getCode());
                    // The user sees the raw response code here, not a message.
                    ToastUtils.showText(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG,msg);
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * 关注品牌
     */
    public void getBrandFollow(Context mContext,TextView tview,String brandId, String yetFollow) {
        ParamMap params = new ParamMap();
        params.add("brandId", brandId).add("role",String.valueOf(1))
                .add("userId",MyApplication.getUserDataDto().getMemberShopId());
        // The label text carries the follow state: "+关注" means not yet followed and sends status
        // 2, and any other text sends status 1.
        if (yetFollow.equals("+关注")){
            params.add("status",String.valueOf(2));
        } else {
            params.add("status",String.valueOf(1));
        }
        addDisposable(model.getBrandIdFocus(params), new BaseObserver<BaseBean<String>>(
                getBaseView(),true) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")){
                    // On success the same TextView switches to the opposite label, colour and
                    // background, so the next tap sends the other status. On a failed code the
                    // label is left unchanged.
                    if (yetFollow.equals("+关注")) {
                        tview.setText("√关注");
                        tview.setTextColor(mContext.getResources().getColor(R.color.color_A7A6A6));
                        tview.setBackgroundResource(R.drawable.shape_border05dp_a7a6a6);
                    } else {
                        tview.setText("+关注");
                        tview.setBackgroundResource(R.drawable.shape_corners2_5dp_solid_ee2c8d);
                        tview.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                    ToastUtils.showText(o.getMsg());
                } else {
                    ToastUtils.showText("操作失败");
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

    /**
     * 刷新产品列表
     */
    public void refreshData() {
        mPageNum = 1;
        getForwardGoodsList();
    }

    /**
     * 加载产品列表
     */
    public void loadMoreData(){
        // Advances before requesting; the goods callbacks step it back if the request fails.
        mPageNum ++;
        getForwardGoodsList();
    }

    /**
     * 设置排序
     */
    public void setSortKind(int kindName, int kindType) {
        // Only stores the ordering and does not reload the list.
        this.kindName = kindName;
        this.kindType = kindType;
    }
}
