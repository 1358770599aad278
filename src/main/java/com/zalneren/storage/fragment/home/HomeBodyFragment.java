/*
 * Home page body with a banner, a brand grid, a horizontal limited-time list and a vertical
 * now-sell list, each filled by HomeBodyPresenter through an IHomeBodyView callback. initData asks
 * the presenter for every section once, and pull-to-refresh repeats those requests. Load-more and
 * the section header taps fetch nothing here; they report an int code and value through
 * OnCurrentListener so the host can switch pages. Each setter hides its section on an empty list.
 * The now-sell adapter is built on the first non-empty result and reused after that.
 */
package com.zalneren.storage.fragment.home;

import android.content.Intent;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.NewBrandDetailsActivity;
import com.zalneren.storage.adapter.BannerImageAdapter;
import com.zalneren.storage.adapter.home.HomeBodyLimitAdapter;
import com.zalneren.storage.adapter.home.HomeBodyNowSellAdapter;
import com.zalneren.storage.adapter.home.HomeBrandAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.bean.datacallback.HomeBrandOrBannerModel;
import com.zalneren.storage.bean.datacallback.HomeLimitModel;
import com.zalneren.storage.bean.datacallback.NowSellModel;
import com.zalneren.storage.contract.IHomeBodyContract;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.presenter.HomeBodyPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.ProgressDialogManger;
import com.zalneren.storage.views.BrandForwardDialog;
import com.zalneren.storage.views.HorizontalRecyclerView;
import com.zalneren.storage.views.ShareModeDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.List;

public class HomeBodyFragment extends BaseFragment<HomeBodyPresenter> implements IHomeBodyContract.IHomeBodyView, OnBannerListener {

    private LinearLayout ll_nowsell, ll_limit, ll_brand, ll_brandBg, limit_view;
    private RecyclerView mBrandRv, mNowSellRv;
    private HorizontalRecyclerView rv_mLiVp;
    /**
     * Created on the first non-empty setNowSellData, then updated in place. addNowSellData appends
     * to it, so a first page must have been set before any load-more result arrives.
     */
    private HomeBodyNowSellAdapter nowSellAdapterAdapter;
    private SmartRefreshLayout srl_refresh;
    private BrandForwardDialog mDialog;
    /**
     * Supplied by the host through setOnCurrentListener. Every use checks for null, so taps and
     * load-more do nothing until the host sets it.
     */
    public OnCurrentListener mListener;
    private final float MAX_SCALE = 1.08f;
    private final float MIN_SCALE = 1.0f;
    private Banner banner;
    private LinearLayout ll_nowSellBg;

    @Override
    protected HomeBodyPresenter createPresenter() {
        return new HomeBodyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homebody;
    }

    @Override
    protected void initView(View view) {
        mBrandRv = view.findViewById(R.id.recycle_brand_homebody);
        banner = view.findViewById(R.id.banner_homebody);
        mNowSellRv = view.findViewById(R.id.recycle_nowsell_homebody);
        rv_mLiVp = view.findViewById(R.id.recycle_limitedtime_homebody);
        srl_refresh = view.findViewById(R.id.srl_refresh_homebody);
        ll_limit = view.findViewById(R.id.home_body_limit);
        ll_brand = view.findViewById(R.id.home_body_brand);
        ll_brandBg = view.findViewById(R.id.home_body_brandbg);
        ll_nowsell = view.findViewById(R.id.home_body_nowsell);
        ll_nowSellBg = view.findViewById(R.id.homebody_nowsell_all);
        limit_view = view.findViewById(R.id.home_body_limit_view);
        // 设置 Pager 效果
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // setLimitData later swaps this snap helper for a LinearSnapHelper once data arrives.
        pagerSnapHelper.attachToRecyclerView(rv_mLiVp);
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Code 1 asks the host to show page 1. No page is fetched here, so the footer is
                // closed at once instead of waiting for data.
                if (mListener != null)
                    mListener.onCurrentListener(1, 0);
                srl_refresh.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // These are the same requests as initData, except now-sell goes through
                // refreshNowSell. The refresh header is closed by setNowSellData on success or by
                // setMrefreshFail(0) on failure.
                presenter.refreshNowSell();
                presenter.getBannerOrBrandData("1", "10", "1");
                presenter.getBannerOrBrandData("1", "6", "2");
                presenter.getLimitData();
            }
        });

        ll_limit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HomeFragment treats code 2 by passing the second value to
                // LimitTimeFragment.getCount and then switching to page 2.
                if (mListener != null)
                    mListener.onCurrentListener(2, 10000);
            }
        });
        ll_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 10 is not a page index. HomeFragment catches it and forwards 1 to its own
                // listener.
                if (mListener != null)
                    mListener.onCurrentListener(10, 0);
            }
        });
        ll_nowsell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onCurrentListener(1, 0);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.getBannerOrBrandData("1", "10", "1");
        presenter.getBannerOrBrandData("1", "6", "2");
        presenter.getLimitData();
        presenter.getNowSellData(1, 0);
    }


    /**
     * 品牌
     */
    @Override
    public void setBrandData(List<HomeBrandOrBannerModel.DataDTO.ListDTO> modelList) {
        // A null or empty list hides the whole brand block, header included.
        if (modelList == null || modelList.size() == 0) {
            ll_brandBg.setVisibility(View.GONE);
            return;
        }
        ll_brandBg.setVisibility(View.VISIBLE);
        // A new adapter is built on every call, so a refresh replaces the grid rather than merging
        // into it. Clicking an item opens NewBrandDetailsActivity with the item id under
        // "brandActivityId".
        HomeBrandAdapter adapter = new HomeBrandAdapter(getActivity(), modelList);
        mBrandRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mBrandRv.setAdapter(adapter);
        adapter.setOnItemClickListener(id -> {
            Intent intent = new Intent(mContext, NewBrandDetailsActivity.class);
            intent.putExtra("brandActivityId", id);
            startActivity(intent);
        });
    }

    /**
     * 轮播图
     */
    @Override
    public void setBannerImg(List<HomeBrandOrBannerModel.DataDTO.ListDTO> list) {
        // The list is dereferenced without a null check, unlike the brand and limit setters, so
        // the presenter must pass a non-null list.
        if (list.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);

        // 按视图边界裁剪
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A rounded rectangle with radius 0 equals the view bounds. Together with
                // setClipToOutline, this keeps the banner pages drawing inside the view.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 0);
            }
        });
        banner.setClipToOutline(true);

        banner.setAdapter(new BannerImageAdapter(list, getActivity()));
        banner.setIndicator(new CircleIndicator(getActivity()));
        // Each slide stays for 3000 ms, and start() runs again on every load.
        banner.setLoopTime(3000);
        banner.start();
    }

    @Override
    public void OnBannerClick(Object data, int position) {
    }

    /**
     * 限时
     */
    @Override
    public void setLimitData(List<HomeLimitModel.DataDTO> modelList) {
        if (modelList == null || modelList.size() == 0) {
            limit_view.setVisibility(View.GONE);
            return;
        }
        // The view is built as a horizontal linear list. The same RecyclerView keeps its
        // PagerSnapHelper from initView until it is replaced below.
        limit_view.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_mLiVp.setLayoutManager(manager);
        HomeBodyLimitAdapter limitAdapter = new HomeBodyLimitAdapter(modelList, getActivity());

        rv_mLiVp.setAdapter(limitAdapter);
        // Attaching a snap helper throws IllegalStateException if the RecyclerView already has an
        // OnFlingListener. The PagerSnapHelper from initView, or the helper from an earlier call,
        // set one, so clearing it lets this attach succeed on every load.
        rv_mLiVp.setOnFlingListener(null);
        new LinearSnapHelper().attachToRecyclerView(rv_mLiVp);
        limitAdapter.setOnItemClickListener(new HomeBodyLimitAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int id) {
                // The item id becomes the second value of code 2, which HomeFragment hands to
                // LimitTimeFragment before switching to page 2.
                if (mListener != null)
                    mListener.onCurrentListener(2, id);
            }
        });

    }

    /**
     * 现售
     */
    @Override
    public void setNowSellData(List<NowSellModel.ListDTO> modelList, Boolean isLastPage) {
        // The refresh finishes before the empty check, so the header stops spinning even when the
        // list is empty and the method returns early.
        srl_refresh.finishRefresh();
        if (modelList.size() == 0) {
            ll_nowSellBg.setVisibility(View.GONE);
            return;
        }
        ll_nowSellBg.setVisibility(View.VISIBLE);
        // On later loads the existing adapter gets the new list, and the layout manager and share
        // listener set below are kept.
        if (nowSellAdapterAdapter != null) {

            nowSellAdapterAdapter.updateData(modelList);
            return;
        }
        nowSellAdapterAdapter = new HomeBodyNowSellAdapter(getActivity(), modelList, 1);
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(RecyclerView.VERTICAL);
        mNowSellRv.setLayoutManager(manager1);
        mNowSellRv.setAdapter(nowSellAdapterAdapter);
        nowSellAdapterAdapter.setOnShareListener(new HomeBodyNowSellAdapter.OnShareListener() {

            @Override
            public void onShareListener(String activityId, NowSellModel.ListDTO.BrandDto brand) {
                // Choosing type 1 shows a progress dialog and asks for a poster for this activity
                // and brand id. Any other type asks for a repost code instead. brand must be
                // non-null for the poster path.
                ShareModeDialog shareModeDialog = new ShareModeDialog(mContext, new ShareModeDialog.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int type) {
                        if (type == 1) {
                            ProgressDialogManger.showDialog(getActivity());
                            presenter.getSharePoster(mContext, activityId, String.valueOf(brand.getId()));
                        } else {
                            presenter.getRepostCode(activityId, brand);
                        }
                    }
                });
                shareModeDialog.show();
                ControlUtil.setDialog(shareModeDialog);
            }
        });
    }

    @Override
    public void addNowSellData(List<NowSellModel.ListDTO> modelList, Boolean isLastPage) {
        // The footer is closed before the data check, so a null page still ends the load-more. A
        // non-null page is appended to the adapter created in setNowSellData.
        srl_refresh.finishLoadMore();
        if (modelList != null)
            nowSellAdapterAdapter.addData(modelList);
    }

    /**
     * 现售转发码
     */

    @Override
    public void openBrandForward(DoShopSettingModel doShopSettingModel) {
        // A new dialog is built on each call and replaces the mDialog reference. Its events go to
        // presenter.createForward with the same settings model the dialog was opened with.
        mDialog = new BrandForwardDialog(mContext, doShopSettingModel, R.style.MyDialog);
        mDialog.show();
        mDialog.setOnEventListener((type, id) -> presenter.createForward(mContext, type, id, doShopSettingModel));
    }

    public void setOnCurrentListener(OnCurrentListener listener) {
        this.mListener = listener;
    }

    /**
     * Extends Serializable so that any implementation is itself serializable. current is a code
     * (1, 2 or 10 in this class) and value is its argument.
     */
    public interface OnCurrentListener extends Serializable {
        void onCurrentListener(int current, int value);
    }

    /**
     * Type 0 marks the pull-to-refresh as failed. Any other value marks the load-more as failed.
     */
    @Override
    public void setMrefreshFail(int type) {
        if (type == 0) {
            srl_refresh.finishRefresh(false);
        } else {
            srl_refresh.finishLoadMore(false);
        }
    }
}
