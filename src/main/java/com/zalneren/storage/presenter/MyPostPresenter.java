package com.zalneren.storage.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyShowModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowUserInfoModel;
import com.zalneren.storage.bean.datacallback.buyershow.MineCommentModel;
import com.zalneren.storage.bean.datacallback.buyershow.MineNumModel;
import com.zalneren.storage.contract.IMyPostContract;
import com.zalneren.storage.network.impl.BuyerShowModelImpl;
import com.zalneren.storage.service.BuyerShowService;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.RedDotIcon;

import java.util.ArrayList;

/**
 * Presenter for the user's own posts and comments. Most requests send the current shop id from
 * MyApplication with role 1.
 */
public class MyPostPresenter extends BasePresenter<IMyPostContract.IMyPostView> {

    private IMyPostContract.IMyPostModel serviceModel;
    /**
     * Query from the last list request, kept so refresh(), loadMore() and the deletions can resend
     * it with a new page number. It is null until getUserPoster or getMineComment has run.
     */
    private ParamMap map;
    private int mPageSize = 10;
    /**
     * Page counter shared by the post list and the comment list. Both read it when a reply
     * arrives.
     */
    private int mPageNum = 1;
    private RedDotIcon redDotIcon;
    private Context context;

    public MyPostPresenter(IMyPostContract.IMyPostView baseView,Context context) {
        super(baseView);
        this.context = context;
        serviceModel = BuyerShowModelImpl.getInstance();
        // Badge reused by getHaveUnReadNotify for the unread-notice icon.
        redDotIcon = new RedDotIcon(context);
        // gravity 53 = top | right
        redDotIcon.setBadgeLayoutParams(8, 8)
                .setTextSize(0).setBadgeGravity(53)
                .setBackgroundShape(1)
                .setBadgeBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.color_E62D94, null));
    }

    /**
     * userId and userRole describe the user being viewed. The viewer is always sent as the current
     * shop id with role 1.
     */
    public void getBuyerShowUserInfo(String userId, int userRole) {
        ParamMap map = new ParamMap();
        map.add("userId", MyApplication.getUserDataDto().getMemberShopId())
                .add("userRole", String.valueOf(1))
                .add("toBeFollowedRole", String.valueOf(userRole))
                .add("toBeFollowedUserId", userId);

        addDisposable(serviceModel.getBuyerShowUserInfo(map), new BaseObserver<BaseBean<BuyerShowUserInfoModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<BuyerShowUserInfoModel> o) {
                if (o.getCode().equals("100000")) {
                    getBaseView().setUserInfo(o.getData());
                } else {
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * Builds the post query and sends the first request. Later pages go through refresh() or
     * loadMore(), then getUserPosterIm(). Only type 1 also sends the visited user and role.
     */
    public void getUserPoster(int type, String visitId, int visitRole) {
        map = new ParamMap();
        map.add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("role", String.valueOf(1))
                .add("type", String.valueOf(type))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        if (type == 1) {
            //type=1--我的云店获取到uid,visitRole
            map.add("visitRole", String.valueOf(visitRole))
                    .add("visitUserId", visitId);
        }
        getUserPosterIm();
    }

    public void getUserPosterIm() {
        // Sends whatever map holds, so getUserPoster must have built it first.
        addDisposable(serviceModel.getBuyerShowUsersPost(map), new BaseObserver<BaseBean<TotalListModel<BuyShowModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<BuyShowModel>> o) {
                if (o.getCode().equals("100000")) {
                    getBaseView().isBuyerShowLastPage(o.getData().getLastPage());
                    // mPageNum is read when the reply arrives, so a page change made in between
                    // decides which mode is used.
                    if (mPageNum == 1) {
                        // The list goes to BuyerShowService, not straight to the view. The mode is
                        // "refresh" only for page 1. The cast requires getList() to return an
                        // ArrayList.
                        BuyerShowService.startService(context,(ArrayList<BuyShowModel>) o.getData().getList(),"refresh","MyPostActivity");
                    } else {
                        BuyerShowService.startService(context,(ArrayList<BuyShowModel>) o.getData().getList(),"loadMore","MyPostActivity");
                    }
                } else {
                    LogUtil.e(o.getCode());
                    if (mPageNum > 1) mPageNum--;
                    getBaseView().mRefreshFail();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
                if (mPageNum > 1) mPageNum--;
                getBaseView().mRefreshFail();
            }
        });
    }

    /**
     * Comment-list counterpart of getUserPoster. It replaces map, so a later refresh or loadMore
     * pages comments, not posts.
     */
    public void getMineComment() {
        map = new ParamMap();
        map.add("pageNum", String.valueOf(mPageNum))
                .add("pageSize", String.valueOf(mPageSize))
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        getMineCommentIm();
    }

    public void getMineCommentIm() {
        addDisposable(serviceModel.getMineComment(map), new BaseObserver<BaseBean<TotalListModel<MineCommentModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<MineCommentModel>> o) {
                if (o.getCode().equals("100000")) {
                    // Page 1 goes to setMineComment and later pages to loadMoreComment. Both pass
                    // on the server's last-page flag.
                    if (mPageNum == 1) {
                        getBaseView().setMineComment(o.getData().getList(),o.getData().getLastPage());
                    } else {
                        getBaseView().loadMoreComment(o.getData().getList(),o.getData().getLastPage());
                    }
                } else {
                    LogUtil.e(o.getCode());
                    if (mPageNum > 1) mPageNum--;
                    getBaseView().mRefreshFail();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
                if (mPageNum > 1) mPageNum--;
                getBaseView().mRefreshFail();
            }
        });
    }

    /**
     * Only resets the page and rewrites map. The caller must resend with getUserPosterIm or
     * getMineCommentIm. Throws NullPointerException if no list request has built map yet.
     */
    public void refresh() {
        mPageNum = 1;
        map.add("pageNum", String.valueOf(1));
    }

    public void loadMore() {
        // Pre-increment: from page 1 the next request asks for page 2. The same rules as refresh()
        // apply: nothing is sent, and map must exist.
        map.add("pageNum", String.valueOf(++mPageNum));
    }

    /**
     * @param likeStatus      0无变化，1为点赞，2为取消点赞
     * @param favoritesStatus 0无变化，1为收藏，2为取消收藏
     * @param mpfrontBuyersShowId
     */

    public void createBuyersShowOperating(int likeStatus, int favoritesStatus,String mpfrontBuyersShowId) {
        ParamMap map = new ParamMap();
        // A status of 0 is left out of the request entirely rather than sent as 0.
        if (likeStatus != 0) {
            map.add("likeStatus", String.valueOf(likeStatus));
        }
        if (favoritesStatus != 0) {
            map.add("favoritesStatus", String.valueOf(favoritesStatus));
        }
        map.add("mpfrontBuyersShowId", mpfrontBuyersShowId)
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(serviceModel.createBuyersShowOperating(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    // The view is told only on success. A failure code is just logged.
                    getBaseView().updateItem();
                } else {
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 删除我的评论
     * @param id
     */
    public void deleteMineComment(String id){
        ParamMap map = new ParamMap();
        map.add("id", id)
                .add("role", String.valueOf(1))
                .add("userId", String.valueOf(MyApplication.getUserDataDto().getMemberShopId()));

        addDisposable(serviceModel.deleteMyComment(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    ToastUtils.showText("删除成功");
                    // Reloads comments from page 1 with the current map, which must still be the
                    // query from getMineComment. The post and comment counts are fetched again
                    // too.
                    refresh();
                    getMineCommentIm();
                    getPostsAndCommentsNum(MyApplication.getUserDataDto().getMemberShopId());
                } else {
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 设置瀑布流item 的间饰效果
     */
    public RecyclerView.ItemDecoration setRectcleItemDivider(Context context,float dimensionPixelOffset) {

        //设置每次Item的间隔
        final int divider = Display.dip2px(context,dimensionPixelOffset);
        // Item layout params must be StaggeredGridLayoutManager's or the cast fails. Positions 0
        // and 1 get a top of twice the divider, and every item gets one divider at the bottom.
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //获取每个item 的LayoutParams
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                //获取 item 所在 spanIndex
                int spanIndex = layoutParams.getSpanIndex();
                //获取item 所在 position
                int position = parent.getChildAdapterPosition(view);
                //底部为divider
                outRect.bottom = divider;
                //如果是第一行就设置 top 值
                if (position == 0 || position == 1)
                    outRect.top = divider * 2;
                else
                    outRect.top = 0;
                //通过 % 判断左右附加不同值。注意：这里如果是相同的值，则item 左右间隔效果是：相同值 + divider
                if (spanIndex % 2 == 0) {
                    // An even span is the left column. With divider 10 px this column gets 10 left
                    // and 5 right, the other gets 5 and 10. The centre gap is then 5 + 5 = 10,
                    // matching the outer edges. An odd divider such as 11 gives a 10 px gap,
                    // because divider / 2 truncates.
                    outRect.left = divider;
                    outRect.right = divider / 2;
                } else {
                    outRect.left = divider / 2;
                    outRect.right = divider;
                }
            }
        };
    }


    /***
     * 删除我的帖子
     * @param buyershowsId
     */
    public void deleteMyBuyerShow(String buyershowsId){
        ParamMap map = new ParamMap();
        map.add("id", buyershowsId)
                .add("role", String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(serviceModel.deleteMyBuyerShow(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    ToastUtils.showText("删除成功");
                    // As for comments: reload posts from page 1 with the current map, which must
                    // still be the post query. Then fetch the counts again.
                    refresh();
                    getUserPosterIm();
                    getPostsAndCommentsNum(MyApplication.getUserDataDto().getMemberShopId());
                } else {
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }


    /**
     *
     * @param status  0取关，1关注
     * @param followedRole
     * @param followedId
     */

    public void createBuyersShowAttention(int status, int followedRole, String followedId,String mpfrontBuyersShowId){
        ParamMap map = new ParamMap();
        map.add("status", String.valueOf(status))
                .add("toBeFollowedRole",String.valueOf(followedRole))
                .add("toBeFollowedUserId", followedId)
                .add("userRole",String.valueOf(1))
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(serviceModel.createBuyersShowAttention(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                // Nothing reaches the view on success. Only a failure code is logged.
                if (!o.getCode().equals("100000")) {
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /***
     * 获取帖子和评论数量
     */
    public void getPostsAndCommentsNum(String userId) {
        ParamMap paramMap = new ParamMap();
        paramMap.addUserId().add("userId", userId);
        addDisposable(serviceModel.getPostsAndCommentsNum(paramMap), new BaseObserver<BaseBean<MineNumModel>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<MineNumModel> o) {
                if (o.getCode().equals("100000")) {
                    getBaseView().setPostsAndCommentNum(o.getData());
                } else {
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String code) {
                LogUtil.e(code);
            }
        });
    }


    /**
     * 是否有未读消息
     * @param post_notify
     */
    public void getHaveUnReadNotify(ImageView post_notify) {
        ParamMap map = new ParamMap();
        map.add("currentUserId",MyApplication.getUserDataDto().getMemberShopId())
                .add("currentRole",String.valueOf(1));
        addDisposable(serviceModel.getHaveUnReadNotify(DataToBodyUtils.dealData(map)), new BaseObserver<BaseBean<String>>(getBaseView(),false) {
            @Override
            public void onSuccess(BaseBean<String> o) {
                if (o.getCode().equals("100000")) {
                    // Any data other than the string "true" counts as no unread notice. It hides
                    // the dot if it is shown.
                    if(o.getData().equals("true")) {
                        redDotIcon.setBindView(post_notify);
                    }else{
                        if(redDotIcon.isShow())
                            redDotIcon.removebindView();
                    }
                } else {
                    LogUtil.e(o.getCode());
                }
            }

            @Override
            public void onError(String code) {
                LogUtil.e(code);
            }
        });
    }


}
