/*
 * Shows one buyer-show post, chosen by the buyerShowId intent extra, with its author, text, media
 * banner, like, favourite and follow buttons, and a two-level comment list. initData asks the
 * presenter for the post and its comments. setBuyerShowInfo stores the post in detailsModel and
 * fills the header, and setBuyerShowComment feeds the outer comment adapter, whose rows each build
 * their own collapsible reply adapter. Actions that need the post's author or ids are gated by
 * isLoaded, so those clicks do nothing until detailsModel is set. Writing goes through one shared
 * input dialog whose editor listener is rebound with the target ids on each showDialog call, while
 * a long press opens a separate reply and report-or-delete sheet.
 */
package com.zalneren.storage.activity.buyershow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.zalneren.storage.R;
import com.zalneren.storage.adapter.ShrimkAdapter;
import com.zalneren.storage.adapter.brand.BrandDetailsAdapter;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.BannerBean;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowCommentModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowDetailsModel;
import com.zalneren.storage.contract.IBuyerShowDetailsContract;
import com.zalneren.storage.presenter.BuyerShowDetailsPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.ImageLoader;
import com.youth.banner.Banner;
import com.zalneren.storage.views.CircleImageView;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 买家秀详情
 */
public class BuyerShowDetailsActivity extends BaseActivity<BuyerShowDetailsPresenter> implements IBuyerShowDetailsContract.IBuyerShowDetailsView, View.OnClickListener {
    /**
     * Post id read from the launching intent; for top-level comments it is passed as both the post
     * id and the parent comment id.
     */
    private String buyerShowId;
    private CircleImageView author_head;
    private TextView author_name, author_time, author_contant, followStatus;
    private CircleImageView user_head;
    private TextView goodsName;
    private TextView goodPointNum, commentNum, saveNum, allCommentNum;
    private Banner mBanner;
    private RecyclerView mComment;
    private ImageView postsShare;
    private ImageView good_point, sendComment, savePost;
    /**
     * Input dialog and its text field are built on the first showDialog call and reused
     * afterwards; both are null until then.
     */
    private Dialog dialog;
    private EditText text;
    /**
     * Null until setBuyerShowInfo runs; isLoaded checks it, and the click handlers read the
     * author's role and user id from it.
     */
    private BuyerShowDetailsModel detailsModel;
    private BaseAdapter<BuyerShowCommentModel> commentAdapter;
    private TextView fillCommentOne, fillCommentTow;
    private SmartRefreshLayout mRefresh;
    /**
     * Intent flag; when it is 1, the comment input opens as soon as the post has loaded.
     */
    private int comment;

    @Override
    protected BuyerShowDetailsPresenter createPresenter() {
        return new BuyerShowDetailsPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buyer_show_details;
    }

    @Override
    protected void initData() {
        buyerShowId = getIntent().getStringExtra("buyerShowId");
        // Defaults to 0 when the extra is absent, so only callers that pass 1 get the input dialog
        // automatically.
        comment = getIntent().getIntExtra("comment", 0);
        // The post is rendered by setBuyerShowInfo and the comment list by setBuyerShowComment.
        presenter.getBuyerShowInfo(buyerShowId);
        presenter.getComment(buyerShowId);

    }

    @Override
    protected void initListener() {
        good_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is only set in setBuyerShowInfo, so this check also keeps the int cast
                // below off an unset tag.
                if (isLoaded()) {
                    // Tag 1 marks the liked state, so a liked post sends 2 and any other post
                    // sends 1; the favourite slot stays 0, mirroring the favourite button below.
                    presenter.createBuyersShowOperating((int) good_point.getTag() == 1 ? 2 : 1, 0, buyerShowId);
                }
            }
        });
        savePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoaded()) {
                    // Same toggle for favourites: tag 1 (favourited) sends 2, otherwise 1, with
                    // the like slot left at 0.
                    presenter.createBuyersShowOperating(0, (int) savePost.getTag() == 1 ? 2 : 1, buyerShowId);
                }
            }
        });
        followStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoaded()) {
                    // Follow uses the opposite tag meaning: tag 2 is the unfollowed '+关注' state
                    // and sends 1, and anything else sends 2.
                    presenter.createBuyersShowAttention((int) followStatus.getTag() == 2 ? 1 : 2, detailsModel.getRole(), detailsModel.getUserId(), buyerShowId);
                }
            }
        });

        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoaded()) {
                    // Top-level comment: comment id "0", the post id as parent and an empty name,
                    // so the hint reads only '回复 ' and the text is sent without a reply prefix.
                    showDialog("0", buyerShowId, buyerShowId, detailsModel.getRole(), detailsModel.getUserId(), "");
                }
            }
        });
    }

    @Override
    protected void initView() {
        author_head = findViewById(R.id.buyer_details_author_head);
        author_name = findViewById(R.id.buyer_details_author_name);
        author_time = findViewById(R.id.buyer_details_author_time);
        mBanner = findViewById(R.id.buyer_details_banner);
        author_contant = findViewById(R.id.buyer_details_Contont);
        mComment = findViewById(R.id.buyer_show_comment);
        goodPointNum = findViewById(R.id.buyer_show_goodpoint_num);
        commentNum = findViewById(R.id.buyer_show_comment_num);
        saveNum = findViewById(R.id.buyer_show_save_num);
        user_head = findViewById(R.id.buyer_details_head);
        good_point = findViewById(R.id.buyer_show_goodpoint);
        sendComment = findViewById(R.id.buyer_show_sendcomment);
        savePost = findViewById(R.id.buyer_show_save);
        followStatus = findViewById(R.id.buyer_details_isFollow);
        fillCommentOne = findViewById(R.id.buyer_details_comment_fillone);
        fillCommentTow = findViewById(R.id.buyer_details_comment_filltow);
        goodsName = findViewById(R.id.goods_name);
        postsShare = findViewById(R.id.buyer_details_share);
        allCommentNum = findViewById(R.id.buyer_details_commentnum);
        // These four views go through this activity's onClick, which dispatches on view id.
        fillCommentOne.setOnClickListener(this);
        fillCommentTow.setOnClickListener(this);
        goodsName.setOnClickListener(this);
        author_head.setOnClickListener(this);
        // The loading indicator stays up until setBuyerShowInfo calls hideLoading.
        showLoading();
        postsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoaded()) {
                    presenter.sharePosts(BuyerShowDetailsActivity.this, detailsModel);
                }
            }
        });
        backListener(true);
        // Outer adapter for top-level comments; it starts empty, is filled by setBuyerShowComment,
        // and each bound row wires its own reply list and click handlers.
        commentAdapter = new BaseAdapter<BuyerShowCommentModel>
                (BuyerShowDetailsActivity.this, new ArrayList<>(), R.layout.item_comment) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, BuyerShowCommentModel buyerShowCommentModel, int select_position) {
                ImageView imageView = (ImageView) holder.getView(R.id.comment_user_head);
                ImageLoader.load(BuyerShowDetailsActivity.this, buyerShowCommentModel.getImg(), imageView);
                holder.setText(R.id.comment_user_name, buyerShowCommentModel.getUserName());
                //填内容
                SpannableStringBuilder builder = new SpannableStringBuilder(buyerShowCommentModel.getCommentContent());
                ForegroundColorSpan foregroundColorSpan;
                AbsoluteSizeSpan absoluteSizeSpan;
                SpannableString spannableString = new SpannableString("  " + buyerShowCommentModel.getAttentionDate());
                absoluteSizeSpan = new AbsoluteSizeSpan(Display.sp2px(BuyerShowDetailsActivity.this, 11));
                foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableString);
                holder.setText(R.id.comment_user_content, builder);
                ShrimkAdapter<BuyerShowCommentModel.RepliedCommentDto> finalShrimkAdapter;
                // A null reply list is replaced on the model itself, so the size checks below and
                // the reply adapter get a list.
                if (buyerShowCommentModel.getCommentList() == null) {
                    buyerShowCommentModel.setCommentList(new ArrayList<>());
                }
                // The expand label counts every reply but one: 0 or 1 replies hide it, and 3
                // replies show '展开2条回复'.
                if (buyerShowCommentModel.getCommentList().size() <= 1) {
                    holder.setVisible(R.id.comment_user_more, View.GONE);
                } else {
                    holder.setVisible(R.id.comment_user_more, View.VISIBLE);
                    holder.setText(R.id.comment_user_more, "展开" + (buyerShowCommentModel.getCommentList().size() - 1) + "条回复");
                }
                //有回复
                if (buyerShowCommentModel.getCommentList().size() > 0) {
                    holder.setVisible(R.id.comment_user_item, View.VISIBLE);

                    // A new reply adapter is built on each bind of this row over the model's own
                    // list, starting with its shrink flag set to true.
                    ShrimkAdapter<BuyerShowCommentModel.RepliedCommentDto> shrinkAdapter = new
                            ShrimkAdapter<BuyerShowCommentModel.RepliedCommentDto>(BuyerShowDetailsActivity.this, buyerShowCommentModel.getCommentList(), true, 1, R.layout.item_comment_reply) {
                        @Override
                        protected void convert(Context mContext, BaseViewHolder holder, BuyerShowCommentModel.RepliedCommentDto repliedCommentDto, int select_position) {
                            ImageView imageView = (ImageView) holder.getView(R.id.comment_user_head);
                            ImageLoader.load(BuyerShowDetailsActivity.this, repliedCommentDto.getImg(), imageView);
                            holder.setText(R.id.comment_user_name, repliedCommentDto.getUserName());
                            //填内容
                            SpannableStringBuilder builder = new SpannableStringBuilder(repliedCommentDto.getCommentContent());
                            ForegroundColorSpan foregroundColorSpan;
                            AbsoluteSizeSpan absoluteSizeSpan;
                            SpannableString spannableString = new SpannableString("  " + repliedCommentDto.getAttentionDate());
                            absoluteSizeSpan = new AbsoluteSizeSpan(Display.sp2px(BuyerShowDetailsActivity.this, 11));
                            foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(spannableString);
                            holder.setText(R.id.comment_user_content, builder);
                            // Tapping a reply answers that reply's author, passing the reply's
                            // comment id and its parent id rather than the reply's own id as
                            // parent.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(
                                            repliedCommentDto.getMpfrontBuyersShowCommentId(),
                                            buyerShowId,
                                            repliedCommentDto.getParentCommentId(),
                                            repliedCommentDto.getRole(),
                                            repliedCommentDto.getUserId(),
                                            repliedCommentDto.getUserName()
                                    );
                                }
                            });
                            // A long press passes getId both as the comment id and as the id used
                            // for delete or report, unlike the tap above. Returning true consumes
                            // the event, so the tap listener does not also fire.
                            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    showSelectDialog(repliedCommentDto.getId(),
                                            buyerShowId,
                                            repliedCommentDto.getParentCommentId(),
                                            repliedCommentDto.getRole(),
                                            repliedCommentDto.getUserId(),
                                            repliedCommentDto.getUserName(),
                                            repliedCommentDto.getId(),
                                            repliedCommentDto.getCommentContent());
                                    return true;
                                }
                            });
                            // Tapping the avatar opens the reply author's page through the
                            // presenter, using the adapter's context.
                            holder.setOnClickListener(R.id.comment_user_head, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    presenter.jumpToPost(mContext, repliedCommentDto.getUserId(), repliedCommentDto.getRole());
                                }
                            });
                        }
                    };
                    // Captured by the expand and collapse listener below; it stays null when the
                    // row has no replies, which makes that listener do nothing.
                    finalShrimkAdapter = shrinkAdapter;
                    RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.comment_user_item);
                    recyclerView.setLayoutManager(new LinearLayoutManager(BuyerShowDetailsActivity.this));
                    recyclerView.setAdapter(shrinkAdapter);
                } else {
                    holder.setVisible(R.id.comment_user_item, View.GONE);
                    finalShrimkAdapter = null;
                }
                //展开/收起回复
                ShrimkAdapter finalFinalShrimkAdapter = finalShrimkAdapter;
                // When the reply adapter's flag is false, it is set to true and the label goes
                // back to the pink '展开N条回复' count; otherwise it is set to false and the label
                // becomes a dark '收起'.
                holder.setOnClickListener(R.id.comment_user_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalFinalShrimkAdapter != null) {
                            if (!finalFinalShrimkAdapter.getShrimk()) {
                                finalFinalShrimkAdapter.setShrimk(true);
                                holder.setTextColor(R.id.comment_user_more, ResourcesCompat.getColor(getResources(), R.color.color_E62D94, null));
                                holder.setText(R.id.comment_user_more, "展开" + (buyerShowCommentModel.getCommentList().size() - 1) + "条回复");
                            } else {
                                finalFinalShrimkAdapter.setShrimk(false);
                                holder.setText(R.id.comment_user_more, "收起");
                                holder.setTextColor(R.id.comment_user_more, ResourcesCompat.getColor(getResources(), R.color.color_333333, null));

                            }
                        }
                    }
                });
                //onclick
                holder.setOnClickListener(R.id.comment_user_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.jumpToPost(mContext, buyerShowCommentModel.getUserId(), buyerShowCommentModel.getRole());
                    }
                });
                // Tapping a top-level comment replies to it, with its id serving as both comment
                // id and parent id.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(buyerShowCommentModel.getId(), buyerShowId, buyerShowCommentModel.getId(), buyerShowCommentModel.getRole(), buyerShowCommentModel.getUserId(), buyerShowCommentModel.getUserName());
                    }
                });
                // The same ids go to the long-press sheet, which uses the id again for delete or
                // report.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showSelectDialog(buyerShowCommentModel.getId(), buyerShowId, buyerShowCommentModel.getId(), buyerShowCommentModel.getRole(), buyerShowCommentModel.getUserId(), buyerShowCommentModel.getUserName(), buyerShowCommentModel.getId(), buyerShowCommentModel.getCommentContent());
                        return true;
                    }
                });
            }
        };
        mComment.setLayoutManager(new LinearLayoutManager(this));
        mComment.setAdapter(commentAdapter);
    }

    @Override
    public void setBuyerShowInfo(BuyerShowDetailsModel bean) {
        // Ends the loading state started in initView.
        hideLoading();
        // Stored first, so isLoaded turns true and the click handlers can read the author and post
        // ids.
        detailsModel = bean;
        ImageLoader.load(this, bean.getAvatar(), author_head);// 发帖人头像
        author_name.setText(bean.getNickName());// 发帖人昵称
        author_time.setText(bean.getPublishDate());// 发帖时间
        author_contant.setText(bean.getPostContent());// 帖子内容
        goodPointNum.setText(String.valueOf(bean.getPointLikes()));// 点赞数
        commentNum.setText(String.valueOf(bean.getNumberOfComments()));// 评论数
        allCommentNum.setText("共" + bean.getNumberOfComments() + "条评论");
        saveNum.setText(String.valueOf(bean.getFavoritesNum()));// 收藏数
        // The bottom avatar next to the comment input also shows the post author's avatar.
        ImageLoader.load(this, bean.getAvatar(), user_head);// 回复头像

        //是否有关联商品
        if (bean.getGoodsName() == null || bean.getGoodsName().isEmpty()) {
            goodsName.setVisibility(View.GONE);
        } else {
            goodsName.setVisibility(View.VISIBLE);
            goodsName.setText(bean.getGoodsName());
        }
        //按钮状态
        if (bean.getLikeStatus() == null || bean.getLikeStatus().equals("2")) {
            good_point.setImageResource(R.drawable.icon_good_point);
            good_point.setTag(2);
        } else {
            good_point.setImageResource(R.drawable.icon_goodpoint_selected);
            good_point.setTag(1);
        }
        // Favourite and follow statuses are numeric: null or 2 means off and sets tag 2, and any
        // other value means on and sets tag 1.
        if (bean.getFavoritesStatus() == null || bean.getFavoritesStatus() == 2) {
            savePost.setImageResource(R.drawable.icon_save);
            savePost.setTag(2);
        } else {
            savePost.setImageResource(R.drawable.icon_save_selected);
            savePost.setTag(1);
        }
        if (bean.getAttentionStatus() == null || bean.getAttentionStatus() == 2) {
            followStatus.setText("+关注");
            followStatus.setBackgroundResource(R.drawable.shape_corners2_5dp_solid_ee2c8d);
            followStatus.setTextColor(getResources().getColor(R.color.white));
            followStatus.setTag(2);
        } else {
            followStatus.setText("√关注");
            followStatus.setTextColor(getResources().getColor(R.color.color_A7A6A6));
            followStatus.setBackgroundResource(R.drawable.shape_border05dp_a7a6a6);
            followStatus.setTag(1);
        }
        //设置比例
        if (bean.getHeight() != 0) {
            ViewGroup.LayoutParams params = mBanner.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(BuyerShowDetailsActivity.this);
            params.height = bean.getHeight();
        }
        //banner
        setBanner(bean.getImage());
        // Opened only here, so the dialog comes up once the author's role and user id are known.
        if (comment == 1) {
            showDialog("0", buyerShowId, buyerShowId, bean.getRole(), bean.getUserId(), "");
        }
    }

    @Override
    public void setBuyerShowComment(List<BuyerShowCommentModel> list, boolean isLastPage) {
        // A null list empties the adapter instead of leaving the previous comments in place.
        if (list == null) {
            commentAdapter.clearData();
            return;
        }
        commentAdapter.updateData(list);
    }

    /**
     * Turns the post's media list into banner items: type 1 is an image, and every other type is
     * flagged as a video.
     */
    private void setBanner(List<BuyerShowDetailsModel.ImageDTO> list) {
        final List<BannerBean> dataList = new ArrayList<BannerBean>();
        if (list.size() != 0) {
            for (BuyerShowDetailsModel.ImageDTO imageDTO : list) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.setUrl(imageDTO.getImage());
                bannerBean.setVideo(imageDTO.getType() != 1);
                dataList.add(bannerBean);
            }
        }
        BrandDetailsAdapter brandDetailsAdapter = new BrandDetailsAdapter(this, dataList);
        // Only a video in the first slot gets a thumbnail, derived from its URL. Every 'appbg'
        // becomes 'output', and the mp4 extension becomes jpg: lower case 'mp4' if present,
        // otherwise 'MP4'. E.g. '.../appbg/a.mp4' turns into '.../output/a.jpg'.
        if (dataList.size() >= 1) {
            if (dataList.get(0).isVideo()) {
                String url = dataList.get(0).getUrl();
                url = url.replace("appbg", "output");
                url = url.replace(url.contains("mp4") ? "mp4" : "MP4", "jpg");
                brandDetailsAdapter.setVedioThumb(url);
            }
        }
        brandDetailsAdapter.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        // Starts at page 0 with auto-loop off, so pages change only by swiping.
        mBanner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setStartPosition(0)//设置初始位置
                .setAdapter(brandDetailsAdapter, false)//设置适配器
                .isAutoLoop(false)
                .setIndicator(new CircleIndicator(this))//设置指示器
                .setIndicatorSelectedColorRes(R.color.color_E62D94)
                .start();//设置开始
        // When the first item is a video, moving to any other page stops it through the adapter.
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("TGA", position + "");
                if (dataList.get(0).isVideo()) {
                    if (position != 0) {
                        brandDetailsAdapter.setVideoStop();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, including the banner's video, after the
        // activity's own teardown.
        GSYVideoManager.releaseAllVideos();
    }


    @Override
    public void onClick(View v) {
        // The branches that read detailsModel are gated by isLoaded.
        switch (v.getId()) {
            case R.id.buyer_details_author_head:
                if (isLoaded())
                    presenter.jumpToPost(BuyerShowDetailsActivity.this, detailsModel.getUserId(), detailsModel.getRole());
                break;
            // Both fill-comment views open a top-level comment, with the same arguments as the
            // sendComment handler in initListener.
            case R.id.buyer_details_comment_fillone:
            case R.id.buyer_details_comment_filltow:
            case R.id.buyer_show_sendcomment:
                if (isLoaded()) {
                    showDialog("0", buyerShowId, buyerShowId, detailsModel.getRole(), detailsModel.getUserId(), "");
                }
                break;
            case R.id.goods_name:
                if (isLoaded()) {
                    // Opens the linked goods using the post's commodity table id.
                    presenter.getGoodsDetailsData(BuyerShowDetailsActivity.this, detailsModel.getCommodityTableId());
                }
                break;
        }
    }

    /**
     * Opens the shared input dialog aimed at one target. A comment id of "0" means a top-level
     * comment on the post. Any other id means a reply to repliedUserName, which is also shown in
     * the hint.
     */
    private void showDialog(String mpfrontBuyersShowCommentId, String mpfrontBuyersShowId, String parentCommentId, int repliedRole, String repliedUserId, String repliedUserName) {
        // Created once; later calls reuse the same dialog and EditText and change only the hint
        // and the listener.
        if (dialog == null) {
            View dialog_layout = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null);
            text = (EditText) dialog_layout.findViewById(R.id.edittext);
            text.requestFocus();
            dialog = new Dialog(this, R.style.MyDialog);
            dialog.setContentView(dialog_layout);
        }
        text.setHint("回复 " + repliedUserName);
        dialog.show();
        ControlUtil.setDialog(dialog);
        // Asks for the soft keyboard to be shown together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Each call replaces the previous editor listener, so the next submit goes to the latest
        // target and not an earlier one.
        setInputListener(mpfrontBuyersShowCommentId, mpfrontBuyersShowId, parentCommentId, repliedRole, repliedUserId, repliedUserName);

    }

    private void setInputListener(String mpfrontBuyersShowCommentId, String mpfrontBuyersShowId, String parentCommentId, int repliedRole, String repliedUserId, String repliedUserName) {
        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action submits; other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Replies are sent with the prefix '回复 name:'. E.g. replying to user X with
                    // 'ok' sends '回复 X:ok', while a top-level comment sends 'ok' as typed.
                    presenter.createComments(mpfrontBuyersShowCommentId.equals("0") ? v.getText().toString() : "回复 " + repliedUserName + ":" + v.getText().toString(), mpfrontBuyersShowCommentId, mpfrontBuyersShowId, parentCommentId, repliedRole, repliedUserId);
                    // Clearing the field means the shared dialog does not reopen with the old
                    // text.
                    text.setText("");
                    dialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Long-press sheet for one comment or reply, built on each call in a local dialog separate
     * from the input dialog field. Its reply option reopens the input dialog with the same target,
     * and the second option deletes or reports depending on who wrote the comment.
     */
    public void showSelectDialog(String mpfrontBuyersShowCommentId, String mpfrontBuyersShowId, String parentCommentId, int repliedRole, String repliedUserId, String repliedUserName, String id, String commentContent) {
        View dialog_layout = LayoutInflater.from(this).inflate(R.layout.dialog_reply, null);
        TextView reply = dialog_layout.findViewById(R.id.reply);
        TextView report = dialog_layout.findViewById(R.id.report);
        Button cancel = dialog_layout.findViewById(R.id.btn_save_addaddress);
        // The commenter counts as the current user when their id equals the logged-in member shop
        // id; the option then reads '删除' (delete), otherwise '举报' (report).
        if (repliedUserId.equals(MyApplication.getUserDataDto().getMemberShopId())) {
            report.setText("删除");
        } else {
            report.setText("举报");
        }
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(dialog_layout);
        dialog.show();
        ControlUtil.setDialog(dialog, ResourcesCompat.getDrawable(getResources(), R.drawable.shape_topcorners_5dp, null));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(mpfrontBuyersShowCommentId, mpfrontBuyersShowId, parentCommentId, repliedRole, repliedUserId, repliedUserName);
                dialog.dismiss();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set above decides the action: delete sends the comment id and the post
                // id, while report sends the id with the comment text.
                if (report.getText().toString().equals("删除")) {
                    presenter.deleteMineComment(id, mpfrontBuyersShowId);
                } else {
                    presenter.reportUser(id, commentContent);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * True once setBuyerShowInfo has stored the post.
     */
    private boolean isLoaded() {

        return detailsModel != null;
    }

}
