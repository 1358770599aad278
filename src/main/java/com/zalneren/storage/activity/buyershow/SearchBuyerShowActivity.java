/*
 * Searches buyer show posts by keyword and shows them in a two-column staggered grid with
 * pull-to-refresh and load-more. Each query goes to the presenter with the search text and type 2.
 * The presenter answers through setBuyerShowData or setMoreBuyerShow, which hand the list to
 * BuyerShowService tagged "refresh" or "loadMore" together with this activity's name. The
 * service's result comes back as a BuyerShowMessage on the EventBus, and onEvent then replaces or
 * appends the adapter data and ends the spinner. A like tap updates the item model at once,
 * remembers it and calls the presenter; updateItem redraws that row afterwards.
 */
package com.zalneren.storage.activity.buyershow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.BuyerShowMessage;
import com.zalneren.storage.bean.datacallback.buyershow.BuyShowModel;
import com.zalneren.storage.contract.IBuyerShowContract;
import com.zalneren.storage.presenter.BuyerShowPresenter;
import com.zalneren.storage.service.BuyerShowService;
import com.zalneren.storage.utils.ControlUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchBuyerShowActivity extends BaseActivity<BuyerShowPresenter> implements IBuyerShowContract.IBuyerShowView {


    private RecyclerView mRecycle;
    private BaseAdapter<BuyShowModel> adapter;
    private EditText et_search;
    private SmartRefreshLayout mRefresh;
    private View nothing;
    /**
     * Item whose like state was toggled and is waiting for updateItem to redraw it; null when
     * nothing is pending. changeBuyerShowPosition holds its adapter position.
     */
    private BuyShowModel changeBuyerShow;
    private int changeBuyerShowPosition;

    @Override
    protected BuyerShowPresenter createPresenter() {
        return new BuyerShowPresenter(this);
    }

    @Override
    protected void initView() {
        mRecycle = findViewById(R.id.buyer_show_recycle);
        et_search = findViewById(R.id.buyer_show_search);
        mRefresh = findViewById(R.id.buyer_show_refresh);
        nothing = findViewById(R.id.nothing);
        backListener(true);
        // Registration happens before any fetch, so service results posted as BuyerShowMessage can
        // reach onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        //设置立刻获取鼠标焦点准备输入
        et_search.requestFocus();
        //监听键盘点击搜索事件
        et_search.setOnEditorActionListener((v, actionId, keyEvent) -> {
            // Runs for any editor action. Clearing the no-more-data flag and calling
            // presenter.refresh before the fetch restarts paging for the new keyword. Returning
            // false leaves the action unconsumed.
            mRefresh.setNoMoreData(false);
            presenter.refresh();
            presenter.getBuyerShowData(et_search.getText().toString().trim(), 2);
            ControlUtil.hideKeyboard(v);
            return false;
        });
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loadMore advances the presenter's paging before the same keyword query, so these
                // results come back through setMoreBuyerShow.
                presenter.loadMore();
                presenter.getBuyerShowData(et_search.getText().toString().trim(), 2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRefresh.setNoMoreData(false);
                presenter.refresh();
                presenter.getBuyerShowData(et_search.getText().toString().trim(), 2);
            }
        });
        setBuyerShowAdapter();
    }

    @Override
    protected void initData() {
        // The keyword passed in the "search" extra is shown in the box and used untrimmed for the
        // first query; later queries trim the box text.
        String searchData = getIntent().getStringExtra("search");
        et_search.setText(searchData);
        presenter.getBuyerShowData(searchData, 2);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_buyer_show;
    }

    @Override
    public void setBuyerShowData(List<BuyShowModel> buyShowModelList, boolean lastPage) {
        // The last-page flag is applied even for an empty result, so the footer stops offering
        // more.
        if (lastPage) {
            mRefresh.setNoMoreData(true);
        }
        // For a null or empty result the placeholder is shown, the refresh spinner stops and the
        // old rows are cleared; nothing is sent to the service.
        if (buyShowModelList == null || buyShowModelList.size() == 0) {
            nothing.setVisibility(View.VISIBLE);
            mRefresh.finishRefresh();
            adapter.clearData();
            return;
        }
        nothing.setVisibility(View.GONE);
        // The list is not bound here. The service posts it back as a refresh message, and onEvent
        // ends the spinner and replaces the rows.
        BuyerShowService.startService(this, (ArrayList<BuyShowModel>) buyShowModelList,"refresh","SearchBuyerShowActivity");
    }

    @Override
    public void setMoreBuyerShow(List<BuyShowModel> buyerShowlister, boolean lastPager) {
        if (lastPager) {
            mRefresh.setNoMoreData(true);
        }
        // Load-more results take the same path as refresh but carry the loadMore tag, so onEvent
        // appends them.
        BuyerShowService.startService(this, (ArrayList<BuyShowModel>) buyerShowlister,"loadMore","SearchBuyerShowActivity");
    }

    @Override
    public void updateItem() {
        // Presenter callback. changeBuyerShow is the same object the row was bound to and already
        // holds the new count and status, so this only redraws it. Clearing both fields stops a
        // later call from redrawing a stale row.
        if (changeBuyerShow!=null) {
            adapter.updateItem(changeBuyerShow, changeBuyerShowPosition);
            changeBuyerShow = null;
            changeBuyerShowPosition = 0;
        }
    }

    @Override
    public void loadFail() {
        // Both spinners are ended as failed because the failed call may have been either a refresh
        // or a load-more.
        mRefresh.finishRefresh(false);
        mRefresh.finishLoadMore(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyerShowMessage buyershow){
        //是否来自于此
        if(!buyershow.from.equals("SearchBuyerShowActivity")){return;}
        //刷新还是加载更多
        if(buyershow.type.equals("refresh")){
            // A refresh message replaces every row; any other type is treated as load-more and
            // appended.
            mRefresh.finishRefresh();
            adapter.updateData(buyershow.data);
        }else{
            mRefresh.finishLoadMore();
            adapter.addAll(buyershow.data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setBuyerShowAdapter() {
        // Two spans, so findFirstCompletelyVisibleItemPositions below fills a two-element array
        // with one entry per column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        /**避免图片自动位移*/
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Spacing between grid cells comes from the presenter's decoration, built with the
        // argument 5.
        mRecycle.addItemDecoration(presenter.setRectcleItemDivider(this, 5));
        adapter = new BaseAdapter<BuyShowModel>(this, new ArrayList<>(), R.layout.item_buyershow_out) {
            @Override
            protected void convert(Context context, BaseViewHolder holder, BuyShowModel dataBean, int position) {
                if (dataBean.getNumberOfComments() > 1) {
                    System.out.println(dataBean.getPostContent());
                }
                // Only the first image decides the video badge, and type 2 shows it; the image
                // list must hold at least one entry.
                if (dataBean.getImageList().get(0).getType() == 2) {
                    holder.setVisible(R.id.item_buyershow_vedio, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.item_buyershow_vedio, View.GONE);
                }
                // A like status of 1 means liked; null or any other value shows the unliked icon.
                if (dataBean.getLikeStatus() != null && dataBean.getLikeStatus() == 1) {
                    holder.setImageResource(R.id.item_buyershow_point, R.drawable.icon_goodpoint_selected);
                } else {
                    holder.setImageResource(R.id.item_buyershow_point, R.drawable.icon_good_point);
                }
                ImageView img_content = (ImageView) holder.getView(R.id.item_buyershow_img);
                ViewGroup.LayoutParams layoutParams = img_content.getLayoutParams();
                // The image view is sized from the model's stored dimensions before Glide loads.
                // The staggered cell height is therefore fixed up front and does not jump when the
                // bitmap arrives.
                layoutParams.width = dataBean.getImgWidth();
                layoutParams.height = dataBean.getImgHeight();
                Glide.with(context)
                        .asBitmap()
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .load(dataBean.getImgPath()).into(img_content);
                holder.setText(R.id.item_buyershow_msg,dataBean.getPostContent());
                holder.setGlidPicture(R.id.item_buyershow_headimg,context,dataBean.getImg());
                holder.setText(R.id.item_buyershow_name,dataBean.getUserName());
                holder.setText(R.id.item_buyershow_goodnum,dataBean.getPointLikes().toString());
                holder.setOnClickListener(R.id.item_buyershow_point, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the row and changes the model in place before calling the
                        // presenter. For example, a liked post with 10 likes becomes status 2 with
                        // 9 likes, and the operating call gets action 2 and the post id.
                        // updateItem later redraws this row.
                        changeBuyerShowPosition = position;
                        changeBuyerShow = dataBean;
                        if (dataBean.getLikeStatus() != null && dataBean.getLikeStatus() == 1) {
                            changeBuyerShow.setPointLikes(changeBuyerShow.getPointLikes()-1);
                            changeBuyerShow.setLikeStatus(2);
                            presenter.createBuyersShowOperating(2,0, dataBean.getId());
                        } else {
                            changeBuyerShow.setPointLikes(changeBuyerShow.getPointLikes()+1);
                            changeBuyerShow.setLikeStatus(1);
                            presenter.createBuyersShowOperating(1,0, dataBean.getId());
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for this post, passing its id under
                        // "buyerShowId".
                        Intent intent = new Intent(context, BuyerShowDetailsActivity.class);
                        intent.putExtra("buyerShowId",dataBean.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        // With GAP_HANDLING_NONE the grid does not repair gaps by itself. Once scrolling stops
        // with item 1 fully visible at the top of either column, invalidateSpanAssignments makes
        // the manager reassign items to columns, which closes any gap near the top.
        mRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int[] firstVisibleItemPositions = new int[2];
                //找到第一个完整显示的Item位置
                firstVisibleItemPositions = manager.findFirstCompletelyVisibleItemPositions
                        (firstVisibleItemPositions);
                //当RecyclerView停止滑动的时候才更新布局
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPositions[0] == 1 || firstVisibleItemPositions[1] == 1) {
                        manager.invalidateSpanAssignments();
                    }
                }
            }
        });
        mRecycle.setLayoutManager(manager);
        mRecycle.setAdapter(adapter);
        // With no item animator, a notified row change, such as after a like, redraws without the
        // default change animation.
        mRecycle.setItemAnimator(null);
        // Load-more is switched on here. setNoMoreData marks the end when the last page arrives,
        // and a new refresh or search clears that mark.
        mRefresh.setEnableLoadMore(true);
    }
}
