/*
 * Presenter for the buyer-show detail screen. It loads the post (first measuring its images to
 * find a display height), its comments, and product details. It sends like, favorite, follow,
 * comment, delete and report requests. Writes that change the post call getBuyerShowInfo again,
 * and comment writes call getComment again. A product-details response opens a purchase dialog
 * whose color and spec grids set selectedSpec, which the add-to-cart click reads. Sharing picks an
 * image, then either opens an in-app share screen or loads a bitmap, fetches a repost code and
 * calls WeChatShareUtil. In every response handler only code "100000" changes anything; other
 * codes are written to LogUtil.
 */
package com.zalneren.storage.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.buyershow.MyPostActivity;
import com.zalneren.storage.activity.buyershow.ShareToAppActivity;
import com.zalneren.storage.adapter.StringFlowAdapter;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.SpecificationsListDTO;
import com.zalneren.storage.bean.datacallback.GoodsDetailsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowCommentModel;
import com.zalneren.storage.bean.datacallback.buyershow.BuyerShowDetailsModel;
import com.zalneren.storage.contract.IBuyerShowDetailsContract;
import com.zalneren.storage.network.impl.BuyerShowModelImpl;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.ImageLoader;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.utils.WeChatShareUtil;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.ShareModeDialog;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BuyerShowDetailsPresenter extends BasePresenter<IBuyerShowDetailsContract.IBuyerShowDetailsView> {

    /**
     * Paging for getComment. Neither private field is reassigned anywhere in this class, so each
     * call asks for page 1 with up to 50 comments.
     */
    private int mPageSize = 50;
    private int mPageNum = 1;
    /**
     * Shared network model, taken from BuyerShowModelImpl.getInstance() once per presenter.
     */
    private final IBuyerShowDetailsContract.IBuyerShowDetailsModel serviceModel;
    /**
     * Constructor context, used by getBuyerShowInfo to load bitmaps and read the screen width. The
     * dialog methods take their own Context parameter instead.
     */
    private final Context context;

    public BuyerShowDetailsPresenter(IBuyerShowDetailsContract.IBuyerShowDetailsView baseView, Context context) {
        super(baseView);
        this.serviceModel = BuyerShowModelImpl.getInstance();
        this.context = context;
    }

    /**
     * 查询详情
     */
    public void getBuyerShowInfo(String buyerShowId) {
        ParamMap param = new ParamMap();
        // The role is fixed at 1 in all requests here, and the user id always comes from the
        // logged-in user data in MyApplication.
        param.add("buyersShowId", buyerShowId).add("role", String.valueOf(1)).add("userId", MyApplication.getUserDataDto().getMemberShopId());
        // observeOn(Schedulers.io()) moves the map step onto an IO thread, so the blocking
        // ImageLoader.load calls below do not run on the thread that emitted the response.
        addDisposable(serviceModel.getBuyersShowInfo(param).observeOn(Schedulers.io()).map(new Function<BaseBean<BuyerShowDetailsModel>, BaseBean<BuyerShowDetailsModel>>() {
            @Override
            public BaseBean<BuyerShowDetailsModel> apply(BaseBean<BuyerShowDetailsModel> buyerShowDetailsModelBaseBean) throws Exception {
                // Ends as the tallest scaled height among the post's images. It stays 0 when the
                // image list is empty or no bitmap loads.
                int height = 0;
                for (BuyerShowDetailsModel.ImageDTO imageDTO : buyerShowDetailsModelBaseBean.getData().getImage()) {
                    Bitmap bitmap = ImageLoader.load(context, imageDTO.getImage());
                    if (bitmap != null) {
                        int bitmapWidth = ScreenUtils.getScreenWidth(context);//图片显示宽度取屏幕宽度
                        // Scales the image to screen width and keeps its aspect ratio. With width
                        // 1080, a 800x600 image gives (600/800)*1080 = 810, and a 1080x1920 image
                        // gives 1920. The float cast matters: integer division would make 600/800
                        // equal 0.
                        int bitmapHeight = (int) (((float) bitmap.getHeight() / bitmap.getWidth()) * bitmapWidth);
                        if (height < bitmapHeight) {
                            height = bitmapHeight;
                        }
                    }
                }
                // Stores the tallest height on the model, so the view gets it together with the
                // data in setBuyerShowInfo.
                buyerShowDetailsModelBaseBean.getData().setHeight(height);
                return buyerShowDetailsModelBaseBean;
            }
        }), new BaseObserver<BaseBean<BuyerShowDetailsModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<BuyerShowDetailsModel> response) {
                if (response.getCode().equals("100000")) {
                    getBaseView().setBuyerShowInfo(response.getData());
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 查询评论信息
     */
    public void getComment(String buyerShowId) {
        //参数
        ParamMap param = new ParamMap();
        // Page size and page number come from the fields above, so the request is always page 1 of
        // 50. The view gets the list and the lastPage value.
        param.add("userId", MyApplication.getUserDataDto().getMemberShopId())
                .add("mpfrontBuyersShowId", buyerShowId)
                .add("pageSize", String.valueOf(mPageSize))
                .add("pageNum", String.valueOf(mPageNum))
                .add("role", String.valueOf(1));
        addDisposable(serviceModel.getComment(param), new BaseObserver<BaseBean<TotalListModel<BuyerShowCommentModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<TotalListModel<BuyerShowCommentModel>> response) {
                if (response.getCode().equals("100000")) {
                    getBaseView().setBuyerShowComment(response.getData().getList(), response.getData().getLastPage());
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 点赞、收藏
     */
    public void createBuyersShowOperating(int pointGood, int shouCang, String showId) {
        //参数
        ParamMap param = new ParamMap();
        // A zero status means "leave unchanged": the key is left out of the body. For example, (1,
        // 0, id) sends only likeStatus, and (0, 0, id) sends neither key.
        if (pointGood != 0) {
            param.add("likeStatus", String.valueOf(pointGood));
        }
        if (shouCang != 0) {
            param.add("favoritesStatus", String.valueOf(shouCang));
        }
        param.add("mpfrontBuyersShowId", showId).add("role", String.valueOf(1)).add("userId", MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(serviceModel.createBuyersShowOperating(DataToBodyUtils.dealData(param)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")) {
                    // Re-fetches the whole post so the view shows the new like and favorite state,
                    // including the image height measurement again.
                    getBuyerShowInfo(showId);
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 关注
     */
    public void createBuyersShowAttention(int status, int followedRole, String followedId, String showId) {
        //参数
        ParamMap param = new ParamMap();
        // This request names the caller's role with the key userRole, not role, and the target
        // with toBeFollowedRole and toBeFollowedUserId.
        param.add("status", String.valueOf(status)).add("toBeFollowedRole", String.valueOf(followedRole)).add("toBeFollowedUserId", followedId).add("userRole", String.valueOf(1)).add("userId", MyApplication.getUserDataDto().getMemberShopId());
        addDisposable(serviceModel.createBuyersShowAttention(DataToBodyUtils.dealData(param)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")) {
                    // Refreshes the post by showId, not by followedId, so the follow state shown
                    // on the post is updated.
                    getBuyerShowInfo(showId);
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 新建评论
     */
    public void createComments(String commentContent, String mpfrontBuyersShowCommentId, String mpfrontBuyersShowId, String parentCommentId, int repliedRole, String repliedUserId) {
        ParamMap param = new ParamMap();
        // Every argument is sent as given, with the reply fields and parent comment id included,
        // plus the fixed role and the current user id.
        param.add("commentContent", commentContent).add("mpfrontBuyersShowCommentId", mpfrontBuyersShowCommentId).add("mpfrontBuyersShowId", mpfrontBuyersShowId).add("parentCommentId", parentCommentId).add("repliedRole", String.valueOf(repliedRole)).add("repliedUserId", repliedUserId).add("role", String.valueOf(1)).add("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(serviceModel.createComment(DataToBodyUtils.dealData(param)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")) {
                    // Reloads the comment list of the post that was commented on, which again
                    // starts at page 1.
                    getComment(mpfrontBuyersShowId);
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 查询商品详情
     *
     * @param goodsId 需要查询的商品id
     */
    public void getGoodsDetailsData(Context context, String goodsId) {
        //参数
        ParamMap param = new ParamMap();
        // The role here is written as the literal "1" rather than String.valueOf(1); the value is
        // the same.
        param.add("commodityId", goodsId).add("role", "1").add("userId", MyApplication.getUserDataDto().getMemberShopId());

        addDisposable(serviceModel.getGoodsDetail(param), new BaseObserver<BaseBean<GoodsDetailsModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<GoodsDetailsModel> response) {
                if (response.getCode().equals("100000")) {
                    // Uses the Context passed to this method, not the field, to build the purchase
                    // dialog.
                    showAddGoodsDialog(context, response.getData());
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 添加购物车
     */
    public void addGoodsToCart(AddShopCartModel param) {
        // The second BaseObserver argument is true here, unlike most requests in this class, which
        // pass false.
        addDisposable(serviceModel.addGoodsToCart(param), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")) {
                    // On success the fixed message is passed to the view through onErrorCode, the
                    // same callback the view uses for message text.
                    getBaseView().onErrorCode("\u52a0\u5165\u8d2d\u7269\u8f66\u6210\u529f");
                    // Closes the purchase dialog last stored in the dialog field, so the dialog
                    // that started this request is the one dismissed.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * The current purchase dialog. Each showAddGoodsDialog call replaces it, and the close button
     * and addGoodsToCart dismiss it.
     */
    private Dialog dialog;
    /**
     * The spec chosen in the spec grid, or null if none is chosen. It is cleared when the dialog
     * opens and whenever the spec grid is rebuilt for another color. The add-to-cart click reads
     * it.
     */
    private SpecificationsListDTO selectedSpec;

    /**
     * 选购商品弹框
     *
     * @param data
     */
    private void showAddGoodsDialog(Context context, GoodsDetailsModel data) {
        //新商品弹框不沿用之前选中的规格
        selectedSpec = null;
        //布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_buyershow_specia, null);
        // All views come from the inflated layout before the dialog exists, so the grids and
        // listeners are bound to this dialog's own views.
        RadiuImageView img = view.findViewById(R.id.buyershow_specia_img);
        TextView name = view.findViewById(R.id.buyershow_specia_name);
        TextView price = view.findViewById(R.id.buyershow_specia_salePrice);
        TextView addCartTv = view.findViewById(R.id.buyershow_specia_addCart);
        RecyclerView mColorFlowLayout = view.findViewById(R.id.buyershow_specia_colorspec);
        RecyclerView mSpecFlowLayout = view.findViewById(R.id.buyershow_specia_spec);
        ImageView close = view.findViewById(R.id.dialog_close);

        //颜色、规格列表加载
        setSpeciaList(context, mColorFlowLayout, mSpecFlowLayout, data.getSpecificationsList());

        //设置数据
        ImageLoader.load(context, data.getMainpictureList().get(0).getGoodsPicture(), img);
        // The first main picture was loaded into img just before this, so an empty picture list
        // ends the method before the dialog is built.
        name.setText(data.getSaleName());
        // stripTrailingZeros then toPlainString prints the price without extra zeros or exponent
        // notation. For example, 12.50 becomes "12.5" and 100.00 becomes "100"; toString would
        // give "1E+2" for the latter.
        price.setText(data.getSaleprice().stripTrailingZeros().toPlainString() + "");
        // Built after the grids are filled, so both RecyclerViews already have adapters when the
        // dialog shows.
        dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        // ControlUtil.setDialog is called only after show().
        dialog.show();

        //设置dialog宽度
        ControlUtil.setDialog(dialog, ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_topcorners_5dp, null));

        //关闭点击事件
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //添加购物车点击事件
        addCartTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a spec box is clicked, selectedSpec is null: the click only shows a prompt
                // toast and sends nothing.
                if (selectedSpec == null) {
                    ToastUtils.showText("\u8bf7\u5148\u9009\u62e9\u89c4\u683c");
                    return;
                }
                //转化为addShopCartmodel
                AddShopCartModel addShopCartModel = new AddShopCartModel();
                // Both ids are strings in the goods model; parseInt throws NumberFormatException
                // if one is not a decimal integer.
                addShopCartModel.setBrandId(Integer.parseInt(data.getBrand().getId()));
                addShopCartModel.setGoodsId(Integer.parseInt(data.getId()));
                addShopCartModel.setGoodsSpecificationId(selectedSpec.getSpeId());
                // Each add-to-cart request adds exactly one unit of the selected spec.
                addShopCartModel.setQuantity(1);
                addShopCartModel.setRole(1);
                addShopCartModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
                addGoodsToCart(addShopCartModel);
            }
        });
    }

    /**
     * 初始化 颜色、规格 列表
     *
     * @param mColorFlowLayout
     * @param mSpecFlowLayout
     * @param specList
     */
    private void setSpeciaList(Context context, RecyclerView mColorFlowLayout,
                               RecyclerView mSpecFlowLayout, List<GoodsDetailsModel.SpecListDto> specList) {
        //设置颜色表格
        if (specList.get(0).getColor() != null && specList.get(0).getList() != null) {
            // Reached only when the first entry has both a color and a spec list. Otherwise
            // neither grid gets an adapter, selectedSpec stays null, and add-to-cart can only show
            // the prompt.
            List<String> strings = new ArrayList<>();
            List<SpecificationsListDTO> specificationsListstr = new ArrayList<>();
            // Colors are added in specList order, so position i in the color grid matches
            // specList.get(i), which the click handler uses to find that color's specs.
            for (GoodsDetailsModel.SpecListDto listDto : specList) {
                specificationsListstr.addAll(listDto.getList());
                strings.add(listDto.getColor());
            }

            //默认选中第一个颜色
            setSpecData(context, mSpecFlowLayout, specList.get(0).getList());
            // selectView holds the checked color box for this adapter. Together with the listener
            // it keeps exactly one color checked.
            BaseAdapter<String> adapter = new BaseAdapter<String>(context, strings, R.layout.item_checkbox) {
                private CheckBox selectView;

                @Override
                protected void convert(Context mContext, BaseViewHolder holder, String str, int select_position) {
                    CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_onlyitem);
                    holder.setText(R.id.cb_onlyitem, str);
                    // On first binding, position 0 is checked. This matches the spec grid already
                    // loaded for specList.get(0) just above.
                    if (selectView == null) {
                        if (select_position == 0) {
                            checkBox.setChecked(true);
                            selectView = checkBox;
                        }
                    }


                    // CheckBox toggles its own checked state before this listener runs. Clicking
                    // another color reloads the spec grid for that color, which clears
                    // selectedSpec, and unchecks the old box.
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectView != v) {
                                //规格取消选中,重新加载选中颜色的绑定的规格
                                setSpecData(context, mSpecFlowLayout, specList.get(select_position).getList());
                                selectView.setChecked(false);
                                selectView = checkBox;
                            } else {
                                // Clicking the already checked color has just unchecked it by the
                                // built-in toggle, so it is checked again; a color can't be
                                // deselected this way.
                                selectView.setChecked(true);
                            }
                        }
                    });
                }
            };
            // Both the color grid and the spec grid use four columns.
            GridLayoutManager gridLayoutManager4 = new GridLayoutManager(context, 4);
            mColorFlowLayout.setLayoutManager(gridLayoutManager4);
            mColorFlowLayout.setAdapter(adapter);
        }
    }

    /**
     * 规格列表
     *
     * @param mSpecFlowLayout
     * @param specData
     */
    private void setSpecData(Context context, RecyclerView mSpecFlowLayout, List<SpecificationsListDTO> specData) {
        //重新加载规格时清除之前的选中
        selectedSpec = null;
        // A new adapter is built on each call, so its selectView starts as null and no spec box
        // from an earlier color stays tracked.
        BaseAdapter adapter = new BaseAdapter<SpecificationsListDTO>(context, specData, R.layout.item_checkbox) {
            private CheckBox selectView;

            @Override
            protected void convert(Context mContext, BaseViewHolder holder, SpecificationsListDTO itemData, int
                    select_position) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_onlyitem);
                holder.setText(R.id.cb_onlyitem, itemData.getSpeName());
                // Specs with zero or negative stock are disabled and greyed, so they can never
                // become selectedSpec.
                if (itemData.getStockNum() <= 0) {
                    checkBox.setEnabled(false);
                    checkBox.setTextColor(context.getResources().getColor(R.color.color_D5D5D5));
                }

                //添加标签点击事件
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a different spec unchecks the old box, if any, and records this
                        // item as selectedSpec for the add-to-cart click.
                        if (selectView != checkBox) {
                            if (selectView != null) {
                                selectView.setChecked(false);
                            }
                            selectView = checkBox;
                            selectedSpec = itemData;
                        }
                    }
                });
            }
        };

        // A new layout manager is set each time the grid is rebuilt for a color.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        mSpecFlowLayout.setLayoutManager(gridLayoutManager);
        mSpecFlowLayout.setAdapter(adapter);
    }

    /**
     * 获取转发code
     *
     * @param index
     */
    public void getRepostCode(int index, BuyerShowDetailsModel datasDTO, Bitmap bitmap) {
        addDisposable(serviceModel.getRepostCode(), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")) {
                    // Maps the caller's index to the first htmlShare argument: 1 stays 1, and any
                    // other value becomes 0. From sharePosts, dialog choice 2 arrives as 1 and
                    // gives 1; choice 1 arrives as 0 and gives 0.
                    int i = index == 1 ? 1 : 0;
                    // The share page address carries the returned repost code, the current and
                    // referring member-shop ids, and the post id as query parameters. The post
                    // text is the description and the loaded bitmap is the thumbnail.
                    WeChatShareUtil.htmlShare(i, "https://share.example" + "?repostCode=" + response.getData() + "&memberShopId="
                            + MyApplication.getUserDataDto().getMemberShopId() + "&fromMemberShopId="
                            + MyApplication.getUserDataDto().getFromMemberShopId() + "&particulars=" + datasDTO.getId(), datasDTO.getPostContent(), "", bitmap);
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                // Unlike the other handlers, a failure here is also shown to the user as a toast.
                ToastUtils.showText(msg);
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 跳转到达人
     */
    public void jumpToPost(Context mContext, String userId, int role) {
        // Opens MyPostActivity for the given user; the role is passed under the extra key
        // userRole.
        Intent intent = new Intent(mContext, MyPostActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userRole", role);
        mContext.startActivity(intent);
    }

    /**
     * 分享
     */
    public void sharePosts(Context mContext, BuyerShowDetailsModel datasDTO) {
        // The dialog callback gets the chosen index: 0 shares inside the app, and any other value
        // goes through the bitmap and repost-code path.
        ShareModeDialog dialog = new ShareModeDialog(mContext, true, (index) -> {
            String img;
            // Only the first media item is used. Type 1 uses its URL directly; any other type is
            // passed through ImageLoader.deatVedio first.
            if (datasDTO.getImage().get(0).getType() != 1) {
                img = ImageLoader.deatVedio(datasDTO.getImage().get(0).getImage());
            } else {
                img = datasDTO.getImage().get(0).getImage();
            }
            // Index 0 starts ShareToAppActivity with the avatar, text, nickname, chosen image and
            // post id. Note the extra key is spelled contont.
            if (index == 0) {
                Intent intent = new Intent(mContext, ShareToAppActivity.class);
                intent.putExtra("userImg", datasDTO.getAvatar());
                intent.putExtra("contont", datasDTO.getPostContent());
                intent.putExtra("userName", datasDTO.getNickName());
                intent.putExtra("img", img);
                intent.putExtra("postsId", datasDTO.getId());
                mContext.startActivity(intent);
            } else {
                // Glide loads the image asynchronously. The repost-code request starts only in
                // onResourceReady, so if the image never loads, no share is sent.
                Glide.with(mContext).asBitmap().load(img).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Passes index - 1, so dialog choices 1 and 2 reach getRepostCode as 0 and
                        // 1.
                        getRepostCode(index - 1, datasDTO, bitmap);
                    }
                });
            }
        });
        // The share dialog is shown first, then sized with the one-argument ControlUtil.setDialog.
        dialog.show();
        //设置宽度
        ControlUtil.setDialog(dialog);
    }


    /**
     * Deletes a comment by its id, then reloads page 1 of the given post's comments. Only here is
     * the user id wrapped in String.valueOf.
     */
    public void deleteMineComment(String id, String buyerShowId) {
        ParamMap param = new ParamMap();
        param.add("id", id);
        param.add("role", String.valueOf(1));
        param.add("userId", String.valueOf(MyApplication.getUserDataDto().getMemberShopId()));
        addDisposable(serviceModel.deleteMyComment(DataToBodyUtils.dealData(param)), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> response) {
                if (response.getCode().equals("100000")) {
                    ToastUtils.showText("\u5220\u9664\u6210\u529f");
                    getComment(buyerShowId);
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 举报
     */
    public void reportUser(String commentId, String reportContent) {
        ParamMap param = new ParamMap();
        // The comment id is sent as associateId, and type is the fixed string "1".
        param.add("associateId", commentId);
        param.add("reportContent", reportContent);
        param.add("type", "1");
        param.add("userId", MyApplication.getUserDataDto().getMemberShopId());
        // The response is typed as BaseBean<StringFlowAdapter>, but only its code is read.
        addDisposable(serviceModel.reportUser(DataToBodyUtils.dealData(param)), new BaseObserver<BaseBean<StringFlowAdapter>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<StringFlowAdapter> response) {
                if (response.getCode().equals("100000")) {
                    ToastUtils.showText("\u4e3e\u62a5\u6210\u529f");
                } else {
                    LogUtil.e(response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    /**
     * 格式化name
     *
     * @param name
     */
    public String subGoodsName(String name) {
        // Budget of 8 units: a character below 128 counts 0.5 and any other counts 1. Names of up
        // to 8 characters are returned unchanged.
        int maxCharLength = 8;
        if (name.length() <= maxCharLength) {
            return name;
        } else {
            //中文算1个字符
            // --- 英文算0.5个字符
            double currentCharCount = 0;//当前取出的字符数
            // Defaults to the full length, so a longer name that never reaches the budget is kept
            // whole. For example, 9 ASCII letters make only 4.5 units and all 9 are returned.
            int count = name.length();//最后需要截取的字符数
            for (int index = 0; index < name.length(); index++) {
                char c = name.charAt(index);
                // Counts are multiples of 0.5, which doubles hold exactly, so the == tests below
                // match reliably.
                if (c < 128) {
                    //英文算0.5个字符,
                    currentCharCount = currentCharCount + 0.5;
                } else {
                    //如果切割到一半汉字
                    if (currentCharCount == (maxCharLength - 0.5)) {
                        // At 7.5 units, a wide character would pass 8. The cut goes to index - 1,
                        // which also drops the preceding narrow character: 15 ASCII letters
                        // followed by a Chinese character give the first 14 letters.
                        count = index - 1;
                        break;
                    }
                    //中文算1个字符
                    currentCharCount = currentCharCount + 1;
                }
                if (currentCharCount == maxCharLength) {
                    // substring's end is exclusive, so the character that reached 8 is itself left
                    // out. Sixteen or more ASCII letters give the first 15, and nine or more
                    // Chinese characters give the first 7.
                    count = index;
                    break;
                }
            }
            String substring = name.substring(0, count);
            return substring;
        }
    }
}
