/*
 * Shows a two-column staggered grid of posts, filtered by tab and search text, with
 * pull-to-refresh and load-more. BuyerShowPresenter fetches each page and calls back
 * setBuyerShowData or setMoreBuyerShow. Those pass the list to BuyerShowService tagged "refresh"
 * or "loadMore" and "BuyerShowFragment". Rows are applied only when an EventBus BuyerShowMessage
 * with that tag reaches onEvent. initView must run before initData, because initData reads the
 * search field and turns load-more on. Like clicks change the row's model at once, and updateItem
 * later redraws that stored row.
 */
package com.zalneren.storage.fragment.buyershow;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.buyershow.BuyerShowDetailsActivity;
import com.zalneren.storage.activity.buyershow.MyPostActivity;
import com.zalneren.storage.activity.buyershow.SearchBuyerShowActivity;
import com.zalneren.storage.activity.buyershow.SendPostsActivity;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.BuyerShowMessage;
import com.zalneren.storage.bean.datacallback.buyershow.BuyShowModel;
import com.zalneren.storage.contract.IBuyerShowContract;
import com.zalneren.storage.presenter.BuyerShowPresenter;
import com.zalneren.storage.service.BuyerShowService;
import com.zalneren.storage.utils.EditHintIcon;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyerShowFragment extends BaseFragment<BuyerShowPresenter> implements IBuyerShowContract.IBuyerShowView {
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecycle;
    private BaseAdapter<BuyShowModel> adapter;
    private TabLayout mTabLayout;
    /**
     * Tab type sent to the presenter: tab position plus one, so follow is 1, new is 2 and save is
     * 3; the default 2 matches the "new" tab selected in initTab.
     */
    private int type = 2;
    private String selectTag = "new";
    private TextView et_search;
    /**
     * Position and model of the row whose like was last toggled, kept until updateItem redraws it.
     */
    private int changeBuyerShowPosition;
    private BuyShowModel changeBuyerShow;
    private ImageView mineBuyerShow;
    private ImageView addBuyerShow;


    @Override
    protected BuyerShowPresenter createPresenter() {
        return new BuyerShowPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buyer_show;
    }

    @Override
    protected void initView(View view) {
        mRefresh = view.findViewById(R.id.buyer_show_refresh);
        mRecycle = view.findViewById(R.id.buyer_show_recycle);
        mTabLayout = view.findViewById(R.id.fragment_buyershow_tabs);
        et_search = view.findViewById(R.id.buyer_show_search);
        mineBuyerShow = view.findViewById(R.id.buyer_mine);
        addBuyerShow = view.findViewById(R.id.buyer_add);


        // Load-more stays off until initData has built the adapter, so a scroll cannot request a
        // page with no adapter yet.
        mRefresh.setEnableLoadMore(false);
        // Registration here is paired with unregister in onDestroy; onEvent receives the rows
        // prepared by BuyerShowService.
        EventBus.getDefault().register(this);

        initTab();

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Calls presenter.loadMore and then fetches with the current trimmed search text
                // and tab type.
                presenter.loadMore();
                presenter.getBuyerShowData(et_search.getText().toString().trim(), type);


            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data flag first, so load-more works again after a previous
                // last page.
                mRefresh.setNoMoreData(false);
                presenter.refresh();
                presenter.getBuyerShowData(et_search.getText().toString().trim(), type);


            }
        });
        EditHintIcon buyHintIcon = new EditHintIcon(mContext);
        // The hint text is preceded by an inline image that the EditHintIcon image getter supplies
        // for the img tag.
        et_search.setHint(Html.fromHtml("<img src=\"2131231251\" />  搜索您想看的内容", buyHintIcon, null));
        // The search field acts as a button: clicking opens the search screen with an empty
        // "search" extra instead of filtering in place.
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchBuyerShowActivity.class);
                intent.putExtra("search", "");
                startActivity(intent);
            }
        });
        mineBuyerShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyPostActivity.class);
                // Opens the current member's own posts, passing their shop id and userRole 1.
                intent.putExtra("userId", MyApplication.getUserDataDto().getMemberShopId());
                intent.putExtra("userRole", 1);
                startActivity(intent);
            }
        });
        addBuyerShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SendPostsActivity.class);
                startActivity(intent);
            }
        });


    }

    @Override
    protected void initData() {

        // The first page is requested before the adapter exists; the result is applied only after
        // the service event arrives on the main thread, when adapter is set.
        presenter.getBuyerShowData(et_search.getText().toString().trim(), type);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the grid does not fix gaps itself; the scroll listener below
        // handles that.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecycle.addItemDecoration(presenter.setRectcleItemDivider(mContext, 5));
        // The adapter starts with an empty list and is filled only through onEvent.
        adapter = new BaseAdapter<BuyShowModel>(mContext, new ArrayList<>(), R.layout.item_buyershow_out) {

            @Override
            protected void convert(Context mContext, BaseViewHolder holder, BuyShowModel buyShowModel, int select_position) {

                // Each post is expected to have at least one image; when the first image has type
                // 2, the video marker is shown.
                if (buyShowModel.getImageList().get(0).getType() == 2) {
                    holder.setVisible(R.id.item_buyershow_vedio, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.item_buyershow_vedio, View.GONE);
                }

                // A like status of 1 shows the selected icon; null or any other value shows the
                // plain icon.
                if (buyShowModel.getLikeStatus() != null && buyShowModel.getLikeStatus() == 1) {
                    holder.setImageResource(R.id.item_buyershow_point, R.drawable.icon_goodpoint_selected);
                } else {
                    holder.setImageResource(R.id.item_buyershow_point, R.drawable.icon_good_point);
                }

                ImageView item_img = (ImageView) holder.getView(R.id.item_buyershow_img);
                ViewGroup.LayoutParams llp = item_img.getLayoutParams();

                // The image view is sized from the model's width and height before Glide loads, so
                // cells have their final height before the bitmap arrives.
                llp.width = buyShowModel.getImgWidth();
                llp.height = buyShowModel.getImgHeight();

                Glide.with(mContext)
                        .asBitmap()
                        .transition(BitmapTransitionOptions.withCrossFade())
                        .load(buyShowModel.getImgPath())
                        .into(item_img);
                holder.setText(R.id.item_buyershow_msg,buyShowModel.getPostContent());

                holder.setGlidPicture(R.id.item_buyershow_headimg, mContext, buyShowModel.getImg());
                holder.setText(R.id.item_buyershow_name, buyShowModel.getUserName());
                holder.setText(R.id.item_buyershow_goodnum, buyShowModel.getPointLikes().toString());
                holder.setOnClickListener(R.id.item_buyershow_point, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's model is changed at once and the presenter is told. For
                        // example, 10 likes with status 1 becomes 9 with status 2 and sends
                        // operation 2; status 2 becomes 11 with status 1 and sends operation 1.
                        changeBuyerShowPosition = select_position;
                        changeBuyerShow = buyShowModel;


                        if (buyShowModel.getLikeStatus() != null && buyShowModel.getLikeStatus() == 1) {
                            changeBuyerShow.setPointLikes(changeBuyerShow.getPointLikes() - 1);
                            changeBuyerShow.setLikeStatus(2);
                            presenter.createBuyersShowOperating(2, 0, buyShowModel.getId());
                        } else {
                            changeBuyerShow.setPointLikes(changeBuyerShow.getPointLikes() + 1);
                            changeBuyerShow.setLikeStatus(1);
                            presenter.createBuyersShowOperating(1, 0, buyShowModel.getId());

                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BuyerShowDetailsActivity.class);
                        intent.putExtra("buyerShowId", buyShowModel.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        mRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //第一个完全可见的itemview的位置集合
                int[] firstCompletelyVisibleItemPositions = new int[2];
                // Fills one first-fully-visible position for each of the two spans.
                manager.findFirstCompletelyVisibleItemPositions(firstCompletelyVisibleItemPositions);
                //停止滚动且第一个完全可见的itemview位置为1时，重新布局

                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstCompletelyVisibleItemPositions[0] == 1 || firstCompletelyVisibleItemPositions[1] == 1)) {
                    manager.invalidateSpanAssignments();
                }
            }
        });
        mRecycle.setLayoutManager(manager);
        mRecycle.setAdapter(adapter);
        //禁用Item动画
        mRecycle.setItemAnimator(null);
        mRefresh.setEnableLoadMore(true);
    }

    @Override
    public void setBuyerShowData(List<BuyShowModel> buyShowModelList, boolean isLastPage) {

        // The last-page flag disables further load-more before the rows are even applied.
        if (isLastPage) {
            mRefresh.setNoMoreData(true);
        }
        // An empty or null first page never reaches the service, so the list is cleared and the
        // refresh finished here, or the spinner would keep running.
        if (buyShowModelList == null || buyShowModelList.size() == 0) {
            adapter.clearData();
            mRefresh.finishRefresh();
            return;
        }
        // The list is passed as an ArrayList; onEvent applies it later and finishes the refresh
        // there.
        BuyerShowService.startService(mContext, (ArrayList<BuyShowModel>) buyShowModelList, "refresh","BuyerShowFragment");


    }

    @Override
    public void setMoreBuyerShow(List<BuyShowModel> buyerShowlister, boolean isLasyPage) {
        if (isLasyPage) {
            mRefresh.setNoMoreData(true);
        }
        // Unlike setBuyerShowData there is no empty check, so the list goes to the service even
        // when it has no rows.
        BuyerShowService.startService(mContext, (ArrayList<BuyShowModel>) buyerShowlister, "loadMore","BuyerShowFragment");


    }

    @Override
    public void updateItem() {
        // Does nothing unless a like was toggled; after redrawing, the stored row and position are
        // reset so a repeated call does not redraw it again.
        if (changeBuyerShow != null) {
            adapter.updateItem(changeBuyerShow, changeBuyerShowPosition);
            changeBuyerShow = null;
            changeBuyerShowPosition = 0;
        }
    }

    @Override
    public void loadFail() {
        // Both spinners are ended as failed, since the failing request may have been either a
        // refresh or a load-more.
        mRefresh.finishRefresh(false);
        mRefresh.finishLoadMore(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyerShowMessage event) {
        // Messages meant for other screens sharing BuyerShowService are ignored by their "from"
        // tag.
        if (!event.from.equals("BuyerShowFragment")) {
            return;
        }
        // "refresh" replaces the adapter's data; any other type appends to it and ends the
        // load-more spinner.
        if (event.type.equals("refresh")) {
            mRefresh.finishRefresh();
            adapter.updateData(event.data);
        } else {
            mRefresh.finishLoadMore();
            adapter.addAll(event.data);
        }
    }

    private void initTab() {
        TabLayout.Tab follow = mTabLayout.newTab();
        follow.setText("关注");
        follow.setTag("follow");
        mTabLayout.addTab(follow);
        TabLayout.Tab make = mTabLayout.newTab();
        make.setText("最新");
        make.setTag("new");
        // Adding the "new" tab with true selects it before the listener is attached, so the
        // initial selection does not fire a second fetch; initData performs the first load.
        mTabLayout.addTab(make, true);
        TabLayout.Tab save = mTabLayout.newTab();
        save.setText("收藏");
        save.setTag("save");
        mTabLayout.addTab(save);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The type comes from the tab position, not its tag. For example, selecting "save"
                // at position 2 sets type 3, and the first page is fetched again with the current
                // search text.
                type = tab.getPosition() + 1;
                mRefresh.setNoMoreData(false);
                presenter.refresh();
                presenter.getBuyerShowData(et_search.getText().toString().trim(), type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops further BuyerShowMessage events from reaching
        // this destroyed fragment.
        EventBus.getDefault().unregister(this);

    }
}
