/*
 * Shows the now-selling list requested with getNowSellData(1, 1), with pull-to-refresh, paging and
 * sharing. setNowSellData creates the adapter in mode 1 on the first result and wires its share
 * listener, while later pages are appended in addNowSellData. A share tap opens ShareModeDialog,
 * whose choice asks the presenter for either a poster or a repost code. openBrandForward shows
 * BrandForwardDialog and passes each pick to presenter.createForward.
 */
package com.zalneren.storage.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.adapter.home.HomeBodyNowSellAdapter;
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
import com.zalneren.storage.views.ShareModeDialog;

import java.util.List;

public class TodayNewFragment extends BaseFragment<HomeBodyPresenter> implements IHomeBodyContract.IHomeBodyView {
    private RecyclerView rv_data;
    private HomeBodyNowSellAdapter adapter;
    private SmartRefreshLayout srl_refresh;
    private View mNothing;
    /**
     * Holds the most recent brand-forward dialog; each openBrandForward call replaces it.
     */
    private BrandForwardDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todaynew;
    }

    @Override
    protected HomeBodyPresenter createPresenter() {
        return new HomeBodyPresenter(this);
    }

    @Override
    protected void initView(View view) {
        rv_data = view.findViewById(R.id.item_todaynew_recycle);
        srl_refresh = view.findViewById(R.id.srl_refresh_recycle);
        mNothing = view.findViewById(R.id.nothing);

        // Load more is enabled only once setNowSellData has created the adapter, which
        // addNowSellData appends to.
        srl_refresh.setEnableLoadMore(false);
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.addNowSell();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh asks the presenter again and clears the no-more-data flag so paging can
                // resume after a previous last page.
                presenter.refreshNowSell();
                srl_refresh.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.getNowSellData(1, 1);
    }

    @Override
    public void setBannerImg(List<HomeBrandOrBannerModel.DataDTO.ListDTO> list) {

    }

    @Override
    public void setBrandData(List<HomeBrandOrBannerModel.DataDTO.ListDTO> list) {

    }

    @Override
    public void setLimitData(List<HomeLimitModel.DataDTO> data) {

    }

    @Override
    public void setNowSellData(List<NowSellModel.ListDTO> list, Boolean isLastPage) {
        srl_refresh.finishRefresh();
        if (isLastPage) {
            srl_refresh.setNoMoreData(true);
        }
        // An empty page shows the empty view, yet the list still goes to updateData so earlier
        // rows are replaced.
        if (list.size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
        } else {
            mNothing.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.updateData(list);
            srl_refresh.finishRefresh();
        } else {
            // Mode 1 is passed here, and the share listener is set only on this first creation, so
            // it is attached once.
            adapter = new HomeBodyNowSellAdapter(getActivity(), list, 1);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.VERTICAL);
            rv_data.setLayoutManager(manager);
            rv_data.setAdapter(adapter);
            adapter.setOnShareListener(new HomeBodyNowSellAdapter.OnShareListener() {
                @Override
                public void onShareListener(String id, NowSellModel.ListDTO.BrandDto item) {
                    ShareModeDialog dialog = new ShareModeDialog(mContext,
                            shareType -> {
                                // Share type 1 shows a progress dialog and requests a poster with
                                // the entry id and the brand id as a String; any other type
                                // requests a repost code with the whole brand item.
                                if (shareType == 1) {
                                    ProgressDialogManger.showDialog(getActivity());
                                    presenter.getSharePoster(mContext, id, String.valueOf(item.getId()));
                                } else {
                                    presenter.getRepostCode(id, item);
                                }
                            });
                    dialog.show();
                    // The dialog is passed to ControlUtil.setDialog only after show has been
                    // called.
                    ControlUtil.setDialog(dialog);
                }
            });
            srl_refresh.setEnableLoadMore(true);

        }
    }

    @Override
    public void addNowSellData(List<NowSellModel.ListDTO> list, Boolean isLastPage) {
        srl_refresh.finishLoadMore();
        if (isLastPage) {
            srl_refresh.setNoMoreData(true);
        }
        if (list != null) {
            // Appends to the adapter built by setNowSellData; a null page only stops the load-more
            // indicator.
            adapter.addData(list);

        }
    }

    @Override
    public void openBrandForward(DoShopSettingModel doShopSettingModel) {
        // A new dialog is built for each call from the given settings model, and the same model
        // goes to createForward with the picked type and position.
        mDialog = new BrandForwardDialog(mContext, doShopSettingModel, R.style.MyDialog);
        mDialog.show();
        mDialog.setOnEventListener((type, position) -> presenter.createForward(mContext, type, position, doShopSettingModel));
    }

    @Override
    public void setMrefreshFail(int status) {
        // Status 0 marks a failed refresh; any other value marks a failed load more.
        if (status == 0) {
            srl_refresh.finishRefresh(false);
        } else {
            srl_refresh.finishLoadMore(false);
        }

    }
}
