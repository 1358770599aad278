/*
 * Shows one brand activity page: a header with logo, name, notes and a countdown, a banner of an
 * optional video plus pictures, a strip of up to three coupons and a paged two-column goods grid.
 * initData reads the intent extras and asks the presenter for the activity details, and also for
 * coupons when type is 0. The presenter answers through setBrandDetails, which stores the brand id
 * and only then starts the follow-state query and the first goods page. Later pages come through
 * setLoadMoreGoodsData. The field type decides which countdown is shown and whether the coupon,
 * sort and forward controls appear.
 */
package com.zalneren.storage.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.zalneren.storage.R;
import com.zalneren.storage.adapter.brand.BrandDetailsAdapter;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.BannerBean;
import com.zalneren.storage.bean.datacallback.BrandDetailsModel;
import com.zalneren.storage.bean.datacallback.DisCountModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.contract.IBrandDetailsContract;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.presenter.BrandDetailsPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.SpaceItemDecoration;
import com.zalneren.storage.utils.TimeUtil;
import com.youth.banner.Banner;
import com.zalneren.storage.views.BrandForwardDialog;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.ShareModeDialog;
import com.zalneren.storage.views.TimeView;
import com.draletec.yutils.YUtils;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * View side of IBrandDetailsContract. The presenter built in createPresenter is reached through
 * the inherited presenter field and reports back through the overridden view methods below.
 */
public class NewBrandDetailsActivity extends BaseActivity<BrandDetailsPresenter> implements IBrandDetailsContract.IBrandDetailsView {
    private TextView mTitle;
    private RecyclerView mGoodsRecyc;
    private SmartRefreshLayout mRefresh;
    /**
     * brandActivityId comes from the launching intent, while brindId stays null until
     * setBrandDetails copies it from the details response.
     */
    String brandActivityId, brindId;
    private Banner banner;
    private ImageView iv_sort;
    private LinearLayout ll_dis;
    private LinearLayout ll_mNew;
    private QMUIRadiusImageView riv_logo;
    private TextView tv_brand;
    private TextView tv_activityName;
    private TextView tv_goodsNum;
    private TextView tv_time_sign;
    private TextView tv_destrip;
    private RecyclerView rv_discount;
    private TimeView time_branddetail;
    /**
     * Kept from setBrandDetails so openBrandForward can pass the brand logo to the presenter
     * later.
     */
    private BrandDetailsModel.DataDTO detailsData;
    private BrandForwardDialog mDialog;
    /**
     * 0 means a running activity with an end countdown, coupons, sorting and forwarding. Any other
     * value shows a start countdown and hides those controls.
     */
    private int type;
    /**
     * Built on the first setGoods call and reused afterwards; setLoadMoreGoodsData appends to it,
     * so load-more is only enabled once it exists.
     */
    private BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO> adapter;
    private Button brandForwardBtn;
    private Button btn_selectForward;
    private LinearLayout rl_forward;
    private TextView tv_moredis;
    /**
     * Holds the most recently opened full-coupon dialog so its close button can dismiss it.
     */
    AlertDialog dialog;
    private TextView tv_list;
    private LinearLayout ll_list;
    private int goodsId;
    /**
     * Operation codes for getBrandIsFocusa: QUERY reads the current follow state on load, while
     * CANCEL and FOLLOW are sent from the follow button.
     */
    private final String QUERY = "0";
    private final String CANCEL = "1";
    private final String FOLLOW = "2";
    private TextView tv_focus;

    @Override
    protected BrandDetailsPresenter createPresenter() {
        return new BrandDetailsPresenter(this);
    }

    @Override
    protected void initView() {

        // Binds every view used later; the listeners attached in initListener dereference these
        // fields.
        rv_discount = findViewById(R.id.rl_discount_branddetail);
        brandForwardBtn = findViewById(R.id.activity_brand_details_brandforward);
        btn_selectForward = findViewById(R.id.btn_selectForward_brand);
        banner = findViewById(R.id.fragment_brandname_banner);
        riv_logo = findViewById(R.id.fragment_brandname_goodsing);
        tv_brand = findViewById(R.id.tv_brand_branddetails);
        tv_activityName = findViewById(R.id.tv_activityname_branddetails);
        tv_destrip = findViewById(R.id.tv_descrip_branddetails);
        tv_goodsNum = findViewById(R.id.tv_goodsnum_branddetails);
        tv_list = findViewById(R.id.tv_list_branddetail);
        tv_moredis = findViewById(R.id.tv_moredis_branddetail);
        tv_focus = findViewById(R.id.tv_focus_branddetail);
        ll_dis = findViewById(R.id.ll_discount_branddetail);
        ll_list = findViewById(R.id.ll_list_branddetail);
        iv_sort = findViewById(R.id.iv_sort_branddetail);
        rl_forward = findViewById(R.id.rl_forword_branddetail);
        time_branddetail = findViewById(R.id.time_branddetail);
        ll_mNew = findViewById(R.id.brand_detail_new);
        tv_time_sign = findViewById(R.id.brand_detail_time_sign);
        mRefresh = findViewById(R.id.srl_refresh_branddetail);
        mTitle = findViewById(R.id.brand_detail_title);
        mGoodsRecyc = findViewById(R.id.activity_brand_details_goodsrecycle);
        //显示返回图标
        backListener(true);
    }

    @Override
    protected void initListener() {

        // Passes both ids to SelectForwardActivity; brindId is still null if tapped before
        // setBrandDetails has run.
        btn_selectForward.setOnClickListener(view -> {
            Intent intent = new Intent(NewBrandDetailsActivity.this, SelectForwardActivity.class);
            intent.putExtra("activityId", brandActivityId);
            intent.putExtra("brandId", brindId);
            startActivity(intent);

        });

        brandForwardBtn.setOnClickListener(view -> {
            // The callback parameter brindId is the chosen share mode and shadows the field: 1
            // requests a poster, any other value requests a repost code. That is why the poster
            // call names the field explicitly as NewBrandDetailsActivity.this.brindId.
            ShareModeDialog dialog = new ShareModeDialog(this, new ShareModeDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int brindId) {
                    if (brindId == 1) {
                        YUtils.showLoading(NewBrandDetailsActivity.this, "加载中");
                        presenter.getSharePoster(NewBrandDetailsActivity.this, brandActivityId, NewBrandDetailsActivity.this.brindId);
                    } else {
                        //复制转发码
                        presenter.getRepostCode();
                    }
                }
            });
            dialog.show();
            ControlUtil.setDialog(dialog);

        });

        //关注品牌
        tv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow state is read back from the label text that setIsFocuse writes, so
                // the two strings must stay identical.
                if (tv_focus.getText().toString().equals("+关注"))
                    presenter.getBrandIsFocusa(brindId, FOLLOW);
                else
                    presenter.getBrandIsFocusa(brindId, CANCEL);
            }
        });

        // Asks the presenter for the next page; the result arrives in setLoadMoreGoodsData on
        // success or in loadMoreFail on error.
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.addBrandGoodsData();
            }
        });

        //新品
        ll_mNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets paging in the presenter and clears the no-more-data flag before
                // re-querying, so load-more works again after the list has reached its end.
                presenter.refreshPage();
                mRefresh.setNoMoreData(false);
                // The current sort is inferred by comparing the icon's constant state with
                // ic_sort_desc. If it shows desc, the icon flips to asc and sort code 1 is
                // requested; otherwise it flips to desc with code 2, the same code setBrandDetails
                // uses for the first load.
                if (iv_sort.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(NewBrandDetailsActivity.this, R.drawable.ic_sort_desc).getConstantState())) {
                    iv_sort.setImageResource(R.drawable.ic_sort_asc);
                    presenter.getBrandDetailGoodsData(brandActivityId, 1);
                } else {
                    iv_sort.setImageResource(R.drawable.ic_sort_desc);
                    presenter.getBrandDetailGoodsData(brandActivityId, 2);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Missing int extras default to 0, so a launch without a type is treated as a running
        // activity.
        brandActivityId = getIntent().getStringExtra("brandActivityId");
        goodsId = getIntent().getIntExtra("goodsId", 0);
        type = getIntent().getIntExtra("type", 0);
        presenter.getBrandDetails(brandActivityId);
        // Coupons are fetched only for running activities; for other types the coupon strip is
        // hidden in setBrandDetails.
        if (type == 0)
            presenter.getActivityDiscount(brandActivityId);
    }


    @Override
    public void setBrandDetails(BrandDetailsModel.DataDTO data) {
        // Stored first so later callbacks such as openBrandForward can read it.
        detailsData = data;
        mTitle.setText(data.getName());
        // The brand id only becomes available here, which is why the follow query is issued from
        // this method rather than from initData.
        brindId = data.getBrand().getId();
        presenter.getBrandIsFocusa(brindId, QUERY);
        // The first goods page uses sort code 2, matching the desc branch of the sort toggle.
        presenter.getBrandDetailGoodsData(brandActivityId, 2);
        setBanner(data.getBrand());
        Glide.with(this).load(data.getBrand().getLogoImg()).into(riv_logo);
        tv_brand.setText(data.getCommodityBrandName());
        tv_goodsNum.setText(data.getGoodsQuantity());//数量
        // The countdown runs from now to the end time for running activities and to the start time
        // otherwise.
        if (type == 0) {
            time_branddetail.setTime(System.currentTimeMillis(), data.getEndTime());
            tv_time_sign.setText("距离活动结束");
        } else {
            time_branddetail.setTime(System.currentTimeMillis(), data.getStartingTime());
            tv_time_sign.setText("距离活动开始");
        }

        // A null name hides the line; a non-null name is shown for now but may be replaced by the
        // brand remark just below.
        if (data.getName() == null)
            tv_activityName.setVisibility(View.GONE);
        else
            tv_activityName.setText(data.getName());

        if (data.getShippingInstructions() == null || data.getShippingInstructions().isEmpty()) {
            tv_destrip.setVisibility(View.GONE);
        } else {
            tv_destrip.setText(data.getShippingInstructions());
        }

        // The remark takes precedence over the name. Example: name "" and remark null leaves the
        // text empty and then hides it; name null and remark "X" hides it first and then shows
        // "X".
        boolean noActivityName = data.getName() == null || data.getName().isEmpty();
        if (data.getBrand().getRemark() == null || data.getBrand().getRemark().isEmpty()) {
            if (noActivityName)
                tv_activityName.setVisibility(View.GONE);
        } else {
            tv_activityName.setVisibility(View.VISIBLE);
            tv_activityName.setText(data.getBrand().getRemark());
        }
        // Non-running activities lose the coupon strip, the sort icon and the forward bar, and the
        // list header is recoloured and renamed.
        if (type != 0) {
            ll_dis.setVisibility(View.GONE);
            iv_sort.setVisibility(View.GONE);
            ll_list.setBackgroundResource(R.color.color_EE2C8D);
            tv_list.setText("新品预告");
            rl_forward.setVisibility(View.GONE);
        }

        // A status of 0 opens a modal notice that neither Back nor an outside tap can close, so
        // its button, which finishes the activity, is the only way out.
        if (data.getStatus() == 0) {
            //活动过期提醒
            View item = LayoutInflater.from(this).inflate(R.layout.dialog_tips, null);
            TextView title = (TextView) item.findViewById(R.id.title);
            TextView messageView = (TextView) item.findViewById(R.id.message);
            TextView no = (TextView) item.findViewById(R.id.no);
            no.setText("返回上一页");
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            messageView.setText("当前活动已过期", TextView.BufferType.SPANNABLE);
            messageView.setHighlightColor(ContextCompat.getColor(this, R.color.transform));
            title.setText("提示");
            Dialog dialog = new Dialog(this, R.style.MyDialog);
            dialog.setContentView(item);//载入
            // Fixes the dialog width at 230dp converted to pixels, with height wrapping its
            // content.
            dialog.getWindow().setLayout(Display.dip2px(this, 230), ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽高
            dialog.setCanceledOnTouchOutside(false);//点击外部区域是否取消
            dialog.setCancelable(false);//点击Back键是否取消
            dialog.show();//显示
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 设置轮播图
     */
    private void setBanner(BrandDetailsModel.DataDTO.BrandDTO data1) {
        // The video, when present, is added before the pictures, so it always sits at position 0.
        List<BannerBean> list = new ArrayList<>();

        if (data1.getVideo() != null && !data1.getVideo().equals("")) {
            BannerBean bannerBean = new BannerBean();
            bannerBean.setUrl(data1.getVideo());
            bannerBean.setVideo(true);
            list.add(bannerBean);
        }
        if (!(data1.getPictureImgList() == null) && !(data1.getPictureImgList().size() == 0)) {
            for (int i = 0; i < data1.getPictureImgList().size(); i++) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.setUrl(data1.getPictureImgList().get(i));
                bannerBean.setVideo(false);
                list.add(bannerBean);
            }
        }

        BrandDetailsAdapter brandDetailsAdapter = new BrandDetailsAdapter(this, list);
        banner
                .addBannerLifecycleObserver(this)
                .setStartPosition(0)//设置开始位置
                .setAdapter(brandDetailsAdapter, false)
                .isAutoLoop(false)//关闭自动轮播
                .setIndicator(new CircleIndicator(this))//设置指示器
                .setIndicatorSelectedColorRes(R.color.color_E62D94)
                .start();
        // Stops playback when a video occupies position 0 and the user swipes to any other page.
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.e("TGA", position + "");
                if (list.get(0).isVideo() && position != 0) {
                    brandDetailsAdapter.setVideoStop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * 设置列表
     */
    @Override
    public void setGoods(GoodsListByBrandModel.DataDTO data, Boolean isLastPage) {
        // Also reached after a sort toggle: an existing adapter has its data replaced through
        // updateData, while the first call builds the grid.
        if (isLastPage)
            mRefresh.setNoMoreData(true);
        if (adapter != null) {
            adapter.updateData(data.getList());
        } else {
            adapter = new BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO>(this, data.getList(), R.layout.item_newsearch) {

                @Override
                protected void convert(Context mContext, BaseViewHolder holder, GoodsListByBrandModel.DataDTO.ListDTO listDTO, int select_position) {
                    RadiuImageView view = holder.getView(R.id.newsearch_img);
                    // Only the first main picture is loaded as the thumbnail.
                    Glide.with(NewBrandDetailsActivity.this).load(listDTO.getMainpictureList().get(0).getGoodsPicture()).into(view);
                    holder.setText(R.id.newsearch_name, listDTO.getSaleName());
                    // stripTrailingZeros with toPlainString drops trailing zeros without
                    // scientific notation, e.g. 12.50 becomes "12.5" and 100.00 becomes "100".
                    holder.setText(R.id.newsearch_saleprice, "￥" + listDTO.getSaleprice().stripTrailingZeros().toPlainString());
                    holder.setText(R.id.newsearch_marketprice, "￥" + listDTO.getMarketprice().stripTrailingZeros().toPlainString());
                    ControlUtil.setDeleteText(holder.getView(R.id.newsearch_marketprice));
                    holder.setText(R.id.newsearch_dai, "代费：￥" + listDTO.getShowAgentFee().stripTrailingZeros().toPlainString());
                    //item点击事件
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转商品详情
                            Intent intent = new Intent(NewBrandDetailsActivity.this, GoodsDetailsActivity.class);
                            // The goods id is sent as a string, and the brandId extra actually
                            // carries the activity id.
                            intent.putExtra("goodsId", String.valueOf(listDTO.getId()));
                            intent.putExtra("brandId", brandActivityId);
                            startActivity(intent);
                        }
                    });
                }
            };
            // The layout manager and spacing decoration are set only in this first-call branch, so
            // the 11dp decoration is never added twice.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            mGoodsRecyc.setLayoutManager(manager);
            mGoodsRecyc.addItemDecoration(new SpaceItemDecoration(Display.dip2px(NewBrandDetailsActivity.this, 11)));
            mGoodsRecyc.setAdapter(adapter);
            mRefresh.setEnableLoadMore(true);
        }

    }

    /**
     * 设置优惠券信息
     */
    @Override
    public void setActivityDiscount(List<DisCountModel> discountList) {
        // With more than three coupons, the page strip shows the first three and a "more" dialog
        // lists them all. For example, five coupons give three in the strip and five in the
        // dialog.
        List<DisCountModel> brandDisCountList;
        if (discountList.size() > 3) {
            tv_moredis.setVisibility(View.VISIBLE);
            // subList returns a view of discountList, so the strip shares entries with the full
            // list.
            brandDisCountList = discountList.subList(0, 3);
            // Full-list adapter, created once per call and reused each time the dialog is opened.
            BaseAdapter adapter = new BaseAdapter<DisCountModel>(this, discountList, R.layout.item_discount) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, DisCountModel disCountModel, int select_position) {
                    holder.setText(R.id.tv_item_discount, disCountModel.getName());
                    holder.setText(R.id.tv_limit_discount, disCountModel.getRemark());
                    holder.setText(R.id.tv_vld_discount, "有效期：" + TimeUtil.longToDateStrShort1(disCountModel.getEnableDate()) + " - " + TimeUtil.longToDateStrShort1(disCountModel.getDisableDate()));
                    holder.setText(R.id.tv_faceview_discount, disCountModel.getFaceValue().stripTrailingZeros().toPlainString());
                    // A zero threshold gets a fixed label; otherwise the threshold is formatted
                    // without trailing zeros, e.g. 50.00 gives "满50元可用".
                    if (disCountModel.getAmountRef().compareTo(BigDecimal.ZERO) == 0)
                        holder.setText(R.id.tv_amount_discount, "满0元可用");
                    else
                        holder.setText(R.id.tv_amount_discount, "满" + disCountModel.getAmountRef().stripTrailingZeros().toPlainString() + "元可用");
                    holder.setText(R.id.btn_use_itemdiscount, "立即领取");
                    //领取的优惠券
                    holder.setOnClickListener(R.id.btn_use_itemdiscount, view -> presenter.reciveCoupon(disCountModel));
                    //优惠券详情
                    TextView details = (TextView) holder.getView(R.id.item_discount_tvdetails);
                    details.setText(disCountModel.getExplains() != null ? disCountModel.getExplains() : "");
                    details.setVisibility(View.VISIBLE);
                    //展开或收起详情
                    holder.getView(R.id.item_discount_details).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (details.getVisibility() == View.VISIBLE)
                                details.setVisibility(View.GONE);
                            else details.setVisibility(View.VISIBLE);
                        }
                    });
                }
            };
            // Each tap inflates a fresh dialog view but attaches the same adapter, and it
            // overwrites the dialog field with the new dialog.
            tv_moredis.setOnClickListener(view -> {
                @SuppressLint("InflateParams") View item = LayoutInflater.from(this).inflate(R.layout.dialog_morecoupon, null);
                RecyclerView recyclerView = item.findViewById(R.id.rv_data_dialog);
                LinearLayout ll_close = item.findViewById(R.id.morecoupon_close);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(adapter);
                dialog = new AlertDialog.Builder(this).setView(item).create();
                dialog.show();
                ControlUtil.setDialog(dialog);
                ll_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            });
        } else {
            brandDisCountList = discountList;
            tv_moredis.setVisibility(View.GONE);
        }
        //页面上最多显示3张优惠券
        BaseAdapter disAdapter = new BaseAdapter<DisCountModel>(this, brandDisCountList, R.layout.item_discount_brand_detail) {

            @Override
            protected void convert(Context mContext, BaseViewHolder holder, DisCountModel disCountModel, int select_position) {
                holder.setText(R.id.tv_faceview_itemdis, disCountModel.getFaceValue().stripTrailingZeros().toPlainString());
                if (disCountModel.getAmountRef().compareTo(BigDecimal.ZERO) == 0)
                    holder.setText(R.id.tv_amount_itemdis, "满0元可用");
                else
                    holder.setText(R.id.tv_amount_itemdis, "满" + disCountModel.getAmountRef().stripTrailingZeros().toPlainString() + "元可用");
                //通用优惠取得
                holder.setOnClickListener(R.id.tv_get_itemdis, view -> presenter.reciveCoupon(disCountModel));
            }
        };

        // Three columns match the at-most-three coupons placed in the strip.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rv_discount.setLayoutManager(manager);
        rv_discount.setAdapter(disAdapter);
    }

    /**
     * 关注品牌提示
     */
    @Override
    public void setIsFocuse(boolean isFocuse) {
        // These labels are the exact strings the follow button's click handler compares against.
        if (isFocuse) {
            tv_focus.setText("√关注");
            tv_focus.setTextColor(getResources().getColor(R.color.color_A7A6A6));
            tv_focus.setBackgroundResource(R.drawable.shape_border05dp_a7a6a6);
        } else {
            tv_focus.setText("+关注");
            tv_focus.setBackgroundResource(R.drawable.shape_corners2_5dp_solid_ee2c8d);
            tv_focus.setTextColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * 打开转发对话框
     */
    @Override
    public void openBrandForward(DoShopSettingModel  doShopSettingModel) {
        // detailsData must already be set by setBrandDetails, because a mode choice passes its
        // brand logo, together with the share settings, to presenter.createForward.
        mDialog = new BrandForwardDialog(this, doShopSettingModel, R.style.MyDialog);
        mDialog.show();
        mDialog.setOnEventListener((mode, index) -> presenter.createForward(this, mode, index, detailsData.getBrand().getLogoImg(), doShopSettingModel));
    }

    /**
     * 加载更多商品数据
     */
    @Override
    public void setLoadMoreGoodsData(GoodsListByBrandModel.DataDTO data, Boolean isLastPage) {
        // The no-more-data flag is set before the load is finished, so the footer reaches its
        // final state in one pass.
        if (isLastPage)
            mRefresh.setNoMoreData(true);
        mRefresh.finishLoadMore();
        // Appends to the adapter created by setGoods instead of replacing its contents.
        adapter.addAll(data.getList());
    }

    @Override
    public void setFocuseText(String title) {

    }

    /**
     * 加载失败
     */
    @Override
    public void loadMoreFail() {
        // Reports the load as unsuccessful to the refresh layout, ending the loading state without
        // marking the list finished.
        mRefresh.finishLoadMore(false);
    }

    @Override
    protected void onDestroy() {
        // Releases every GSY video player, including the banner's video, when the page is
        // destroyed.
        super.onDestroy();
        //释放所有
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_details;
    }
}
