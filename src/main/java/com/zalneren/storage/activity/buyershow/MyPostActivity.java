/*
 * Shows one user's buyer-show profile: avatar and name at the top, a two-column staggered grid of
 * their posts, and, when the profile is the signed-in user's own, a second tab listing the
 * comments they wrote. initView finds the views, registers with EventBus and builds both adapters.
 * initData then reads the intent, works out ownership, builds the tabs and asks the presenter for
 * the header, the counts and the first page of posts. Post pages come back through the EventBus
 * handler setData, while comment pages and like or favourite results come back through the
 * view-contract callbacks. Like and favourite taps change the model at once and are pushed into
 * the adapter later by updateItem.
 */
package com.zalneren.storage.activity.buyershow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.BuyerShowMessage;
import com.zalneren.storage.bean.datacallback.buyershow.BuyShowModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowUserInfoModel;
import com.zalneren.storage.bean.datacallback.buyershow.MineCommentModel;
import com.zalneren.storage.bean.datacallback.buyershow.MineNumModel;
import com.zalneren.storage.contract.IMyPostContract;
import com.zalneren.storage.presenter.MyPostPresenter;
import com.zalneren.storage.utils.ImageLoader;
import com.zalneren.storage.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Post pages reach this screen as BuyerShowMessage events, so it must stay registered with
 * EventBus between initView and onDestroy.
 */
public class MyPostActivity extends BaseActivity<MyPostPresenter> implements IMyPostContract.IMyPostView {

    private QMUIRadiusImageView post_head;
    private TextView post_name;
    private ImageView post_chat,post_notify;
    private TabLayout post_tab;
    private RecyclerView post_list,post_commentlist;
    private BaseAdapter<BuyShowModel> postAdapter;
    private BaseAdapter<MineCommentModel> commentAdapter;
    private TabLayout.Tab postTab,commentTab;
    private String userId;
    /**
     * True only when the intent's userId equals the signed-in member shop id; a null userId leaves
     * it false, so the screen shows the other-user layout.
     */
    private boolean isMine;
    /**
     * Adapter positions saved with the pending models below; updateItem resets them to 0 once
     * applied.
     */
    private int changeBuyerShowPosition,changeCommentPoition,userRole;
    private View nothing;
    /**
     * Hold the last post or comment whose like or favourite was just toggled; only one pending
     * change per list is kept, so a second tap before updateItem replaces the first.
     */
    private BuyShowModel changeBuyerShow;
    private MineCommentModel changeComment;
    private SmartRefreshLayout mRefresh;
    /**
     * Stays null until setUserInfo runs, and the chat button does nothing until then.
     */
    private BuyerShowUserInfoModel userInfo;

    @Override
    protected MyPostPresenter createPresenter() {
        // The presenter gets this activity both as its context and as the view it reports back to.
        return new MyPostPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the owner's screen shows the notification icon, so the unread check runs only then;
        // it also runs again on each return to the screen.
        if (isMine)
            presenter.getHaveUnReadNotify(post_notify);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_post;
    }

    @Override
    protected void initView() {
        post_head = findViewById(R.id.post_head);
        post_name = findViewById(R.id.post_name);
        post_tab = findViewById(R.id.post_tab);
        post_list = findViewById(R.id.post_list);
        post_commentlist = findViewById(R.id.post_commentlist);
        nothing = findViewById(R.id.nothing);
        post_notify = findViewById(R.id.post_notify);
        mRefresh = findViewById(R.id.refresh);
        post_chat = findViewById(R.id.post_chat);
        // Registered here and unregistered in onDestroy, which keeps the subscription bound to
        // this activity's life.
        EventBus.getDefault().register(this);
        backListener(true);
        // Both adapters must exist before any tab change or data callback, because those call
        // clearData, updateData and addAll on them.
        setPostAdapter();
        setCommentAdapter();
        // The same icon serves two roles: the owner opens the chat list, while for another user
        // initData swaps in the report icon and a tap opens the report screen.
        post_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMine)
                    startActivity(ChatListActivity.class,false);
                else {
                    startActivity(ReportActivity.class,false);
                }
            }
        });

        // Load-more stays off until a first page says whether more exists.
        mRefresh.setNoMoreData(true);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadMore is called before the fetch so the request uses the paging state it
                // sets; the selected tab decides whether posts or comments are fetched.
                presenter.loadMore();
                if (post_tab.getSelectedTabPosition() == 0)
                    presenter.getUserPosterIm();
                else
                    presenter.getMineCommentIm();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
                // A pull-to-refresh starts from the first page, so load-more is turned back on
                // until the new result reports its last page.
                mRefresh.setNoMoreData(false);
                if (post_tab.getSelectedTabPosition() == 0)
                    presenter.getUserPosterIm();
                else
                    presenter.getMineCommentIm();
            }
        });

        post_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping before the profile has loaded is ignored, since there is nothing to fill
                // the chat extras with.
                if (userInfo == null)
                    return;
                Intent intent = new Intent(MyPostActivity.this,ChatActivity.class);
                intent.putExtra("otherHead",userInfo.getImg());
                intent.putExtra("otherId",userInfo.getUserId());
                intent.putExtra("otherRole",userInfo.getRole());
                intent.putExtra("otherName",userInfo.getUserName());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
        // A missing role extra defaults to 0.
        userRole = getIntent().getIntExtra("userRole",0);
        if (userId!=null)
            isMine = userId.equals(MyApplication.getUserDataDto().getMemberShopId());
        // initTab needs isMine, so it has to run after the ownership check just above.
        initTab();
        if (!isMine){
            post_chat.setVisibility(View.VISIBLE);
            post_notify.setImageResource(R.drawable.icon_report);
            setTitle("Ta的帖子");
        }
        presenter.getBuyerShowUserInfo(userId,userRole);

        presenter.getPostsAndCommentsNum(userId);
        // The first argument is 2 for the owner's own posts and 1 for another user's.
        presenter.getUserPoster(isMine?2:1,userId,userRole);


    }

    private void initTab() {

        postTab = post_tab.newTab();
        postTab.setText("帖子");
        post_tab.addTab(postTab);
        // Only the owner gets the comment tab, so commentTab stays null otherwise;
        // setPostsAndCommentNum relies on the same isMine check.
        if (isMine){
            commentTab = post_tab.newTab();
            commentTab.setText("评论");
            post_tab.addTab(commentTab);
        }

        post_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs empties the list being hidden, resets paging with refresh and
                // loads page one of the new list, so the two lists never show stale rows.
                if (tab.getPosition() == 0){
                    post_list.setVisibility(View.VISIBLE);
                    post_commentlist.setVisibility(View.GONE);
                    commentAdapter.clearData();
                    presenter.refresh();
                    presenter.getUserPoster(isMine?2:1,userId,userRole);
                }else {
                    if (post_commentlist == null){
                        return;
                    }
                    post_list.setVisibility(View.GONE);
                    post_commentlist.setVisibility(View.VISIBLE);
                    postAdapter.clearData();
                    presenter.refresh();
                    presenter.getMineComment();
                }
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
    public void setUserInfo(BuyerShowUserInfoModel data) {
        userInfo = data;
        // Fills the header and keeps the model so the chat button can pass the other user's
        // details on.
        ImageLoader.load(this,data.getImg(),post_head);
        post_name.setText(data.getUserName());
    }

    @Override
    public void setMineComment(List<MineCommentModel> comment, boolean is) {

        // Turning load-more off and then on again leaves it matching `is`: when is is false, a
        // list that earlier reached its end can load more again.
        mRefresh.setNoMoreData(false);
        if (is)
            mRefresh.setNoMoreData(true);

        mRefresh.finishRefresh();

        // Replaces the comment list with this first page.
        commentAdapter.updateData(comment);


    }

    @Override
    public void updateItem() {
        if (changeComment != null){
            // Redraws only the toggled row, using the model that the click handler already
            // changed, then clears the pending entry so a later call won't apply it twice.
            commentAdapter.updateItem(changeComment,changeCommentPoition);
            changeComment = null;
            changeCommentPoition = 0;
        }
        if (changeBuyerShow != null){
            postAdapter.updateItem(changeBuyerShow,changeBuyerShowPosition);
            changeBuyerShow = null;
            changeBuyerShowPosition = 0;
        }
    }

    @Override
    public void loadMoreComment(List<MineCommentModel> comment, boolean is) {

        // Unlike setMineComment, this only ever switches load-more off; it is turned back on by a
        // refresh.
        if (is)
            mRefresh.setNoMoreData(true);
        mRefresh.finishLoadMore();

        commentAdapter.addAll(comment);

    }

    @Override
    public void isBuyerShowLastPage(boolean is) {
        // Same reset-then-set pair as setMineComment: for example is = true leaves load-more off,
        // and is = false switches it back on.
        mRefresh.setNoMoreData(false);
        if (is)
            mRefresh.setNoMoreData(true);
    }

    @Override
    public void mRefreshFail() {
        // Passing false ends both the refresh and the load-more animation as unsuccessful,
        // whichever of the two was running.
        mRefresh.finishRefresh(false);
        mRefresh.finishLoadMore(false);
    }

    @Override
    public void setPostsAndCommentNum(MineNumModel num) {
        // The count is appended straight after the tab label; commentTab only exists for the
        // owner, hence the guard.
        postTab.setText("帖子" + num.getBuyersShowQty());
        if (isMine)
            commentTab.setText("评论" + num.getCommentQty());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(BuyerShowMessage message) {
        // Messages from other screens share this event type, so any message whose from field isn't
        // this screen's is dropped.
        if (!message.from.equals("MyPostActivity"))
            return;
        // Both animations are stopped because the event does not say whether it answers a refresh
        // or a load-more.
        mRefresh.finishLoadMore();
        mRefresh.finishRefresh();
        if (message.type.equals("refresh")) {
            // Only a refresh result decides the empty-state view; an empty appended page leaves it
            // unchanged.
            if (message.data.size() == 0)
                nothing.setVisibility(View.VISIBLE);
            else
                nothing.setVisibility(View.GONE);
            postAdapter.updateData(message.data);
        } else
            postAdapter.addAll(message.data);

    }

    private void setPostAdapter() {
        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items on its own;
        // the scroll listener below does that instead.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        post_list.addItemDecoration(presenter.setRectcleItemDivider(this, 5));
        postAdapter = new BaseAdapter<BuyShowModel>(this, new ArrayList<>(), R.layout.item_buyershow_out) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, BuyShowModel buyShowModel, int select_position) {

                // The image list must have at least one entry; a first entry of type 2 shows the
                // video badge on the card.
                if (buyShowModel.getImageList().get(0).getType() == 2) {
                    holder.setVisible(R.id.item_buyershow_vedio, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.item_buyershow_vedio, View.GONE);
                }

                // A null status counts as not liked; only 1 shows the selected icon.
                if (buyShowModel.getLikeStatus() == null || buyShowModel.getLikeStatus() != 1) {
                    holder.setImageResource(R.id.item_buyershow_point, R.drawable.icon_good_point);
                } else {
                    holder.setImageResource(R.id.item_buyershow_point, R.drawable.icon_goodpoint_selected);
                }

                ImageView imageView = holder.getView(R.id.item_buyershow_img);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The params object is changed in place so each card takes the width and height
                // given by the model before Glide loads the picture.
                params.width = buyShowModel.getImgWidth();
                params.height = buyShowModel.getImgHeight();
                Glide.with(mContext).asBitmap().transition(BitmapTransitionOptions.withCrossFade()).load(buyShowModel.getImgPath()).into(imageView);
                holder.setText(R.id.item_buyershow_msg, buyShowModel.getPostContent());
                holder.setGlidPicture(R.id.item_buyershow_headimg, mContext, buyShowModel.getImg());
                holder.setText(R.id.item_buyershow_name, buyShowModel.getUserName());
                holder.setText(R.id.item_buyershow_goodnum, buyShowModel.getPointLikes().toString());
                holder.setOnClickListener(R.id.item_buyershow_point, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The model is updated at once, before the server answers, and kept with
                        // its position so updateItem can redraw that row later. For example, a
                        // liked post with 10 likes becomes status 2 with 9.
                        changeBuyerShow = buyShowModel;
                        changeBuyerShowPosition = select_position;
                        if (buyShowModel.getLikeStatus() != null && buyShowModel.getLikeStatus() == 1) {
                            presenter.createBuyersShowOperating(2, 0, buyShowModel.getId());
                            changeBuyerShow.setLikeStatus(2);
                            changeBuyerShow.setPointLikes(changeBuyerShow.getPointLikes() - 1);
                        } else {
                            presenter.createBuyersShowOperating(1, 0, buyShowModel.getId());
                            changeBuyerShow.setLikeStatus(1);
                            changeBuyerShow.setPointLikes(changeBuyerShow.getPointLikes() + 1);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, BuyerShowDetailsActivity.class);
                        intent.putExtra("buyerShowId", buyShowModel.getId());
                        intent.putExtra("userRole", buyShowModel.getRole());
                        MyPostActivity.this.startActivity(intent);
                    }
                });
                // Hidden on every bind so a recycled card never keeps a delete button shown for an
                // earlier item.
                holder.setVisible(R.id.buyershow_out_delete, View.GONE);
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press on another user's post is consumed but shows nothing.
                        if (isMine)
                            holder.setVisible(R.id.buyershow_out_delete, View.VISIBLE);
                        return true;
                    }
                });

                holder.setOnClickListener(R.id.buyershow_out_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.deleteMyBuyerShow(buyShowModel.getId());
                    }
                });
            }
        };
        post_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // One slot per span, matching the two columns set above.
                int[] firstVisibleItemPositions = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions);
                // Re-lay out the staggered spans when scrolled back near the top, to close gaps
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPositions[0] == 1 || firstVisibleItemPositions[1] == 1) {
                        manager.invalidateSpanAssignments();
                    }
                }
            }
        });
        post_list.setLayoutManager(manager);
        post_list.setAdapter(postAdapter);
        // Item animations are off, which keeps updateItem redraws from animating the card.
        post_list.setItemAnimator(null);
    }

    private void setCommentAdapter() {

        commentAdapter = new BaseAdapter<MineCommentModel>(this, new ArrayList<>(), R.layout.item_buyer_post_comment) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, MineCommentModel commentModel, int select_position) {

                holder.setGlidPicture(R.id.buyer_comment_head, mContext, commentModel.getImg());
                holder.setText(R.id.buyer_comment_name, commentModel.getUserName());
                holder.setText(R.id.buyer_comment_time, TimeUtil.longToDateStr(commentModel.getAttentionDate()));
                holder.setText(R.id.buyer_comment_contant, commentModel.getCommentContent());

                // Each comment must carry a buyer show with at least one image; for type 2 the
                // image path is passed through ImageLoader.deatVedio before loading.
                MineCommentModel.BuyersShowDTO.ImageListDTO imageListDTO = commentModel.getBuyersShow().getImageList().get(0);
                if (imageListDTO.getType() == 2) {
                    holder.setGlidPicture(R.id.buyer_comment_img, mContext, ImageLoader.deatVedio(imageListDTO.getImage()));
                } else {
                    holder.setGlidPicture(R.id.buyer_comment_img, mContext, imageListDTO.getImage());
                }
                holder.setText(R.id.buyer_comment_title, "@" + commentModel.getBuyersShow().getUserName());
                holder.setText(R.id.buyer_comment_postcontant, commentModel.getBuyersShow().getPostContent());

                holder.setText(R.id.buyer_show_goodpoint_num, commentModel.getBuyersShow().getPointLikes().toString());
                holder.setText(R.id.buyer_show_comment_num, commentModel.getBuyersShow().getNumberOfComments().toString());
                holder.setText(R.id.buyer_show_save_num, commentModel.getBuyersShow().getFavoritesNum().toString());
                MineCommentModel.BuyersShowDTO buyersShow = commentModel.getBuyersShow();
                // Any status other than 1 shows the plain icon for both like and favourite.
                if (buyersShow.getLikeStatus() != 1) {
                    holder.setImageResource(R.id.buyer_show_goodpoint, R.drawable.icon_good_point);
                } else
                    holder.setImageResource(R.id.buyer_show_goodpoint, R.drawable.icon_goodpoint_selected);
                if (buyersShow.getFavoritesStatus() != 1) {
                    holder.setImageResource(R.id.buyer_show_save, R.drawable.icon_save);
                } else
                    holder.setImageResource(R.id.buyer_show_save, R.drawable.icon_save_selected);

                holder.setOnClickListener(R.id.buyer_comment_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the comment id is sent; the row stays until fresh data comes back.
                        presenter.deleteMineComment(commentModel.getId());
                    }
                });

                holder.setOnClickListener(R.id.buyer_comment_posts, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyPostActivity.this, BuyerShowDetailsActivity.class);
                        intent.putExtra("buyerShowId", commentModel.getMpfrontBuyersShowId());
                        // This screen is finished after opening the post, so going back skips it.
                        intent.putExtra("userRole", commentModel.getBuyersShow().getRole());
                        startActivity(intent);
                        finish();
                    }
                });

                holder.setOnClickListener(R.id.buyer_show_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeComment = commentModel;
                        changeCommentPoition = select_position;
                        // Same optimistic pattern as the post grid, here on the favourite count:
                        // status 1 with 4 favourites becomes 2 with 3, and the presenter gets 0
                        // for the like slot.
                        if (buyersShow.getFavoritesStatus() == 1) {
                            presenter.createBuyersShowOperating(0, 2, commentModel.getMpfrontBuyersShowId());
                            changeComment.getBuyersShow().setFavoritesStatus(2);
                            changeComment.getBuyersShow().setFavoritesNum(changeComment.getBuyersShow().getFavoritesNum() - 1);
                        } else {
                            presenter.createBuyersShowOperating(0, 1, commentModel.getMpfrontBuyersShowId());
                            changeComment.getBuyersShow().setFavoritesStatus(1);
                            changeComment.getBuyersShow().setFavoritesNum(changeComment.getBuyersShow().getFavoritesNum() + 1);
                        }
                    }
                });
                holder.setOnClickListener(R.id.buyer_show_goodpoint, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeComment = commentModel;
                        changeCommentPoition = select_position;
                        // Sends 2 to unlike or 1 to like, with 0 for the favourite slot, and
                        // changes the nested buyer show's count by one.
                        if (buyersShow.getLikeStatus() == 1) {
                            presenter.createBuyersShowOperating(2, 0, commentModel.getMpfrontBuyersShowId());
                            changeComment.getBuyersShow().setLikeStatus(2);
                            changeComment.getBuyersShow().setPointLikes(changeComment.getBuyersShow().getPointLikes() - 1);
                        } else {
                            presenter.createBuyersShowOperating(1, 0, commentModel.getMpfrontBuyersShowId());
                            changeComment.getBuyersShow().setLikeStatus(1);
                            changeComment.getBuyersShow().setPointLikes(changeComment.getBuyersShow().getPointLikes() + 1);
                        }
                    }
                });
                holder.setOnClickListener(R.id.buyer_show_sendcomment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyPostActivity.this, BuyerShowDetailsActivity.class);
                        intent.putExtra("buyerShowId", commentModel.getMpfrontBuyersShowId());
                        // The extra comment = 1 is passed along with the post id, but no user role
                        // is sent here.
                        intent.putExtra("comment", 1);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        };
        post_commentlist.setLayoutManager(new LinearLayoutManager(this));
        post_commentlist.setAdapter(commentAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


}
