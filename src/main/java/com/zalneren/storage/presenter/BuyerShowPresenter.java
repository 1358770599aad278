/*
 * Loads pages of buyer-show posts into the view, sends like and favorite changes for one post, and
 * builds the spacing decoration for a two-column staggered grid. The page to fetch is held in
 * mPageNum, which callers move with refresh (back to 1) or loadMore (up by one) before calling
 * getBuyerShowData. Page 1 replaces the view's list through setBuyerShowData, while later pages
 * are appended through setMoreBuyerShow. When a later page fails, the counter steps back so that
 * the next loadMore asks for the same page again. Every request goes through the shared
 * BuyerShowModelImpl instance and is registered with addDisposable.
 */
package com.zalneren.storage.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyShowModel;
import com.zalneren.storage.contract.IBuyerShowContract;
import com.zalneren.storage.network.impl.BuyerShowModelImpl;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;

public class BuyerShowPresenter extends BasePresenter<IBuyerShowContract.IBuyerShowView> {
    /**
     * Current 1-based page number. Only refresh, loadMore and the rollback after a failed load
     * change it.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    private IBuyerShowContract.IBuyerShowModel serviceModel;
    /**
     * Query map, created on first use and kept between calls; each call writes the same keys again
     * with their current values.
     */
    private ParamMap map;

    public BuyerShowPresenter(IBuyerShowContract.IBuyerShowView baseView) {
        super(baseView);
        this.serviceModel = BuyerShowModelImpl.getInstance();
    }

    /**
     * 买家秀列表
     *
     * @param keyword 搜索关键词
     * @param type    列表类型
     */
    public void getBuyerShowData(String keyword, int type) {
        if (map == null) {
            map = new ParamMap();
        }
        // role is always sent as 1, and userId is the member shop id of the logged-in user.
        map.add("keyWord", keyword)
                .add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("role", String.valueOf(1))
                .add("type", String.valueOf(type))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        // A response counts as successful only when its code string is "100000"; any other code
        // takes the same failure path as a transport error.
        addDisposable(serviceModel.getBuyerShowData(map), new BaseObserver<BaseBean<TotalListModel<BuyShowModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<BuyShowModel>> listBaseBean) {
                if (listBaseBean.getCode().equals("100000")) {
                    // mPageNum is read when the response arrives, so its current value decides
                    // whether the list is replaced or appended.
                    if (mPageNum == 1) {
                        getBaseView().setBuyerShowData(listBaseBean.getData().getList(), listBaseBean.getData().getLastPage());
                    } else {
                        getBaseView().setMoreBuyerShow(listBaseBean.getData().getList(), listBaseBean.getData().getLastPage());
                    }
                } else {
                    LogUtil.e(listBaseBean.getCode());
                    // Undoes a failed loadMore. For example, loadMore moves the page from 2 to 3;
                    // if page 3 then fails, the counter goes back to 2, and the next loadMore asks
                    // for 3 again. Page 1 never drops below 1.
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

    /**
     * 刷新
     */
    public void refresh() {
        // Only resets the counter; the caller must then call getBuyerShowData to fetch page 1.
        mPageNum = 1;
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Only advances the counter; the new number is sent on the next getBuyerShowData call.
        mPageNum++;
    }

    //对买家秀的点赞 收藏
    public void createBuyersShowOperating(int isPointGood, int isShouCang, String mpfrontBuyersShowId) {
        // A status of zero leaves its key out of the request, so one call can change only the
        // like, only the favorite, or both. For example, (1, 0, id) sends likeStatus=1 and no
        // favoritesStatus.
        ParamMap map = new ParamMap();
        if (isPointGood != 0) {
            map.add("likeStatus", String.valueOf(isPointGood));
        }
        if (isShouCang != 0) {
            map.add("favoritesStatus", String.valueOf(isShouCang));
        }
        map.add("mpfrontBuyersShowId", mpfrontBuyersShowId)
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        // Unlike the list query, this map is converted by DataToBodyUtils.dealData before sending.
        // On code "100000" the view is told to updateItem; any other result is only logged.
        addDisposable(serviceModel.createBuyersShowOperating(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                if (stringBaseBean.getCode().equals("100000")) {
                    getBaseView().updateItem();
                } else {
                    LogUtil.e(stringBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * The space is converted from dp to px once, and every item's offsets come from that value.
     * Each item gets the divider below it; adapter positions 0 and 1 get twice the divider on top.
     * An item with an even span index gets the full divider on its left and half on its right, and
     * an odd one gets the reverse, so two neighbouring columns together show one full divider. For
     * example, a divider of 10 px gives left 10 / right 5 and left 5 / right 10, which leaves a 10
     * px gap. The item's layout params are cast to StaggeredGridLayoutManager.LayoutParams.
     */
    public RecyclerView.ItemDecoration setRectcleItemDivider(Context context, float space) {
        int divider = Display.dip2px(context, space);
        return new RecyclerView.ItemDecoration() {
            /**
             * 目的让 item的上下左右都设置间隙
             * @param outRect       隔开的Item的所在的矩形
             * @param view          Item的View
             * @param parent        RecyclerView
             * @param state         RecyclerView的处理状态
             */
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //先获取Item布局所设置的 LayoutParams
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                //将Item的网格分割位置(0,1) 作为分割的依据
                int spanIndex = params.getSpanIndex();
                //item在适配器中的位置
                int itemPosition = parent.getChildAdapterPosition(view);
                // 设置底部的间隙
                outRect.bottom = divider;

                // 设置第一item的顶部的间隙  即第0, 1个  第一排要有间隙
                if (itemPosition == 0 || itemPosition == 1) {
                    // Positions 0 and 1 are treated as the top row of the two columns, so only
                    // they get the larger top gap.
                    outRect.top = divider * 2;
                } else { // 其他item没有间隙
                    outRect.top = 0;
                }
                //如果是偶数（left）
                if ((spanIndex % 2) == 0) {
                    //离左边间隔一个间距
                    outRect.left = divider;
                    // Integer division: a divider of 9 px gives 4 on each inner side, so the
                    // middle gap is 8 px.
                    outRect.right = divider / 2;
                } else {
                    //如果是奇数（right）
                    //离右边间隔一个间距
                    outRect.left = divider / 2;
                    outRect.right = divider;
                }
            }
        };
    }
}
