/*
 * Shows one product's detail screen and lets the user pick a color and spec, add it to the cart,
 * open the buy dialog, share it or take a coupon. initData reads the goods and brand ids from the
 * launching intent and asks the presenter for details and specs. The view-contract callbacks then
 * fill the layout. setGoodsDetails leads: it stores goodsData for the click handlers, requests the
 * other goods of the brand activity, builds the banner and description images, and either shows
 * the ended layout or requests coupons and restarts the countdown. The color and spec chips share
 * selectColorNum, selectSpecNum and selectedSpec with the cart and buy buttons.
 */
package com.zalneren.storage.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zalneren.storage.R;
import com.zalneren.storage.adapter.BaseFlowAdapter;
import com.zalneren.storage.adapter.BaseFlowViewHolder;
import com.zalneren.storage.adapter.brand.BrandDetailsAdapter;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.BannerBean;
import com.zalneren.storage.bean.MainpictureModel;
import com.zalneren.storage.bean.SpecificationsListDTO;
import com.zalneren.storage.bean.datacallback.DisCountModel;
import com.zalneren.storage.bean.datacallback.GoodsDetailsModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.contract.IGoodsDetailsContract;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.presenter.GoodsDetailsPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.CountDownTimerUtils;
import com.zalneren.storage.utils.Customor;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.PermissionsUtil;
import com.zalneren.storage.utils.TimeUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.FlowLayout;
import com.zalneren.storage.views.GoodsForwardDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsDetailsActivity extends BaseActivity<GoodsDetailsPresenter> implements IGoodsDetailsContract.IGoodsDetailsView {


    /**
     * Color chips, one per spec group. colorAdapter is rebuilt on every setSpeciaList call, so the
     * selection state held inside the old adapter is dropped with it.
     */
    private FlowLayout mColorFlowLayout;
    private BaseFlowAdapter<String> colorAdapter;
    private RecyclerView mOtherGoods, mDedcript, mDiscount;
    private QMUIRadiusImageView mBrandLogo;
    private TextView mMarketPrice, mGoodsName, mGoodsCode, mGoodsInfo, mBrandName,
            mGoodsNum, mToBrand, mDay, mHour, mMinute, mSalePrice, mGoodsStatus, mTimeStr,
            mOverSalePrice, mOverMarketPrice, mSendGoods, mGoodsCaiLiao;
    private LinearLayout ll_discount, ll_btnGroup, ll_selectorGroup, ll_timeLayout, ll_over_price, ll_sendService;
    private Banner banner;
    private TextView tv_moredis;
    /**
     * Goods id from the launching intent, kept so pull-to-refresh can request the same details
     * again.
     */
    private String goodsId;
    /**
     * At most one countdown runs: the old one is cancelled before setGoodsDetails replaces it, and
     * onDestroy cancels it too.
     */
    private CountDownTimerUtils timerUtils;
    private FlowLayout mSpecFlowLayout;
    private BaseFlowAdapter<SpecificationsListDTO> specFlowAdapter;
    /**
     * The spec chip now chosen. While it is null the add-to-cart button only shows a toast.
     * Changing color or tapping the chosen spec again clears it.
     */
    private SpecificationsListDTO selectedSpec;
    /**
     * Starts as the intent's brand id, but setGoodsDetails overwrites it with the brand activity
     * id. Refresh, the coupon request and taps on other goods all pass that later value on.
     */
    private String brandId;
    /**
     * Chip positions of the chosen color and spec, or null when none is chosen. The flow adapters
     * read them to restore checks, and the buy dialog receives them unchanged, nulls included.
     */
    private Integer selectColorNum, selectSpecNum;
    /**
     * Latest details, null until the first setGoodsDetails, so the brand, cart and share handlers
     * return early until then.
     */
    private GoodsDetailsModel goodsData;
    private ImageView mShares;
    private SmartRefreshLayout mRefresh;

    @Override
    protected GoodsDetailsPresenter createPresenter() {
        return new GoodsDetailsPresenter(this);
    }

    @Override
    protected void initView() {
        banner = findViewById(R.id.goods_details_banner);
        mSalePrice = findViewById(R.id.goods_details_saleprice);
        mMarketPrice = findViewById(R.id.goods_details_marketprice);
        mGoodsName = findViewById(R.id.goods_details_name);
        mGoodsInfo = findViewById(R.id.goods_details_info);
        mGoodsCode = findViewById(R.id.goods_details_code);
        mGoodsCaiLiao = findViewById(R.id.goods_details_cailiao);
        mSpecFlowLayout = findViewById(R.id.goods_details_spec);
        mBrandLogo = findViewById(R.id.goods_details_brandImg);
        mBrandName = findViewById(R.id.goods_details_brandName);
        mGoodsNum = findViewById(R.id.goods_details_goodsNum);
        mToBrand = findViewById(R.id.goods_details_tobrand);
        mOtherGoods = findViewById(R.id.goods_details_otherGoods);
        mDedcript = findViewById(R.id.goods_details_descript);
        mDay = findViewById(R.id.goodsDetails_day);
        mHour = findViewById(R.id.goodsDetails_hour);
        mMinute = findViewById(R.id.goodsDetails_miunte);
        mDiscount = findViewById(R.id.goods_details_coupows);
        tv_moredis = findViewById(R.id.tv_moredis_branddetail);
        ll_discount = findViewById(R.id.ll_discount_branddetail);
        mGoodsStatus = findViewById(R.id.goods_details_status);
        ll_btnGroup = findViewById(R.id.goods_details_btngroup);
        mTimeStr = findViewById(R.id.goods_details_timestr);
        ll_timeLayout = findViewById(R.id.goods_details_timelayout);
        mColorFlowLayout = findViewById(R.id.goods_details_color);
        ll_selectorGroup = findViewById(R.id.goods_details_selectorgroup);
        mSendGoods = findViewById(R.id.goods_details_sendgoods);
        mShares = findViewById(R.id.goods_details_share);
        mRefresh = findViewById(R.id.srl_refresh_branddetail);
        mOverSalePrice = findViewById(R.id.goods_details_over_saleprice);
        mOverMarketPrice = findViewById(R.id.goods_details_over_marketprice);
        ll_over_price = findViewById(R.id.goods_details_over_price);
        ll_sendService = findViewById(R.id.goods_details_sendservice);
        // Refresh requests the details and the other goods again but not the spec lists, so the
        // chips and their selection stay as they were.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.getGoodsDetailsData(goodsId);
                presenter.getBrandDetailsGoodsData(brandId);
            }
        });
        backListener(true);
    }

    @Override
    protected void initData() {
        // Both extras may be absent, in which case null ids go to the presenter. The spec lists
        // are requested only here, once per screen.
        goodsId = getIntent().getStringExtra("goodsId");
        brandId = getIntent().getStringExtra("brandId");
        presenter.getGoodsDetailsData(goodsId);
        presenter.getGoodsDetailsDataSpec(goodsId);
    }

    @Override
    protected void initListener() {

        findViewById(R.id.goods_details_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Customor.login(GoodsDetailsActivity.this);
            }
        });
        // Opens the brand activity page from the loaded details, not from the brandId field, so it
        // works only after details arrive.
        mToBrand.setOnClickListener(view -> {
            if (goodsData == null) {
                return;
            }
            Intent intent = new Intent(this, NewBrandDetailsActivity.class);
            intent.putExtra("brandActivityId", goodsData.getBrandActivityEntity().getBrandActivityId());
            startActivity(intent);
        });

        // Builds a cart request for one item of the chosen spec with role 1. The brand and goods
        // ids arrive as strings and go through Integer.parseInt, so a non-numeric id throws
        // NumberFormatException before anything is sent.
        findViewById(R.id.goods_details_addCart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsData == null) {
                    return;
                }
                if (selectedSpec == null) {
                    ToastUtils.showText("请先选择规格");
                    return;
                }
                AddShopCartModel cartModel = new AddShopCartModel();
                cartModel.setBrandId(Integer.parseInt(goodsData.getBrand().getId()));
                cartModel.setGoodsId(Integer.parseInt(goodsData.getId()));
                cartModel.setGoodsSpecificationId(selectedSpec.getSpeId());
                cartModel.setQuantity(1);
                cartModel.setRole(1);
                cartModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
                presenter.addGoodsToCart(cartModel);
            }
        });
        // Passes the current color and spec positions even when they are null, and does not wait
        // for details to load.
        findViewById(R.id.goods_details_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showBuyGoodsDialog(GoodsDetailsActivity.this, selectColorNum, selectSpecNum);
            }
        });
        // Opens HomeActivity with "current" set to 3, then closes this screen so back navigation
        // does not return here.
        findViewById(R.id.goods_details_tocart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsDetailsActivity.this, HomeActivity.class);
                intent.putExtra("current", 3);
                startActivity(intent);
                finish();
            }
        });
        // After the camera permission callback, copies the id, sale name, brand activity id, brand
        // logo and brand id into a list-item model, because that is the type GoodsForwardDialog
        // takes.
        mShares.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsData == null) {
                    return;
                }
                PermissionsUtil.CameraPermissionsUtil(GoodsDetailsActivity.this, new PermissionsUtil.OnPermissionsListener() {
                    @Override
                    public void onPermissionsListener() {
                        GoodsListByBrandModel.DataDTO.ListDTO goodsList = new GoodsListByBrandModel.DataDTO.ListDTO();
                        goodsList.setId(Integer.parseInt(goodsData.getId()));
                        goodsList.setSaleName(goodsData.getSaleName());
                        GoodsListByBrandModel.DataDTO.ListDTO.BrandActivityEntityDTO brandEntity = new GoodsListByBrandModel.DataDTO.ListDTO.BrandActivityEntityDTO();
                        brandEntity.setBrandActivityId(goodsData.getBrandActivityEntity().getBrandActivityId());
                        GoodsListByBrandModel.DataDTO.ListDTO.BrandDTO brand = new GoodsListByBrandModel.DataDTO.ListDTO.BrandDTO();
                        brand.setLogoImg(goodsData.getBrand().getLogoImg());
                        goodsList.setBrand(brand);
                        goodsList.setBrandActivityEntity(brandEntity);
                        goodsList.setBrandId(goodsData.getBrandId());
                        new GoodsForwardDialog(GoodsDetailsActivity.this, goodsList).show();
                    }
                });
            }
        });
    }


    @Override
    public void setGoodsDetails(GoodsDetailsModel dataDTO) {
        // Ends the pull-to-refresh animation at the top, since this callback serves both the first
        // load and each refresh.
        mRefresh.finishRefresh();
        goodsData = dataDTO;
        // From here on brandId holds the brand activity id. The other-goods request just below and
        // the coupon request further down both use that id.
        this.brandId = dataDTO.getBrandActivityEntity().getBrandActivityId();
        presenter.getBrandDetailsGoodsData(dataDTO.getBrandActivityEntity().getBrandActivityId());
        setBanner(dataDTO.getVideoUrl(), dataDTO.getMainpictureList());
        mGoodsName.setText(dataDTO.getSaleName());
        // Rows with a null or empty value are hidden instead of showing a bare label.
        if (dataDTO.getInsideNumber() == null || dataDTO.getInsideNumber().isEmpty()) {
            mGoodsCode.setVisibility(View.GONE);
        } else {
            mGoodsCode.setVisibility(View.VISIBLE);
            mGoodsCode.setText("商品编号：" + dataDTO.getInsideNumber());
        }
        if (dataDTO.getOneDescription() == null || dataDTO.getOneDescription().isEmpty()) {
            mGoodsInfo.setVisibility(View.GONE);
        } else {
            mGoodsInfo.setVisibility(View.VISIBLE);
            mGoodsInfo.setText("商品信息：" + dataDTO.getOneDescription());
        }

        // The logo is loaded only when a URL exists, so the image view keeps whatever it already
        // showed otherwise.
        if (dataDTO.getBrandActivityEntity().getBrand().getLogoImg() != null) {
            Glide.with(this)
                    .load(dataDTO.getBrandActivityEntity().getBrand().getLogoImg())
                    .into(mBrandLogo);
        }
        mBrandName.setText(dataDTO.getBrandActivityEntity().getBrand().getName());

        if (dataDTO.getBrandActivityEntity().getShippingInstructions() == null ||
                dataDTO.getBrandActivityEntity().getShippingInstructions().isEmpty()) {
            ll_sendService.setVisibility(View.GONE);
        } else {
            ll_sendService.setVisibility(View.VISIBLE);
            mSendGoods.setText(dataDTO.getBrandActivityEntity().getShippingInstructions());
        }
        // Status 3 gets the ended layout: no countdown, chips or coupons, only the price block. No
        // coupon request is made and no timer starts. The share button's visibility is left as it
        // was.
        if (dataDTO.getBrandActivityEntity().getActivityStatus() == 3) {
            ll_timeLayout.setVisibility(View.GONE);
            ll_selectorGroup.setVisibility(View.GONE);
            ll_discount.setVisibility(View.GONE);
            ll_over_price.setVisibility(View.VISIBLE);
            // stripTrailingZeros plus toPlainString trims the price: 12.50 shows as "12.5", and
            // 100.00, which strips to 1E+2, shows as "100" rather than in exponent form.
            mOverSalePrice.setText(dataDTO.getSaleprice().stripTrailingZeros().toPlainString());
            mOverMarketPrice.setText("￥" + dataDTO.getMarketprice().stripTrailingZeros().toPlainString());
            ControlUtil.setDeleteText(mOverMarketPrice);
        } else {
            // Coupons come back through setDiscountData. brandId already holds the activity id set
            // above.
            presenter.getActivityDiscount(brandId);
            mSalePrice.setText(String.valueOf(dataDTO.getSaleprice().stripTrailingZeros().toPlainString()));
            mMarketPrice.setText("￥" + dataDTO.getMarketprice().stripTrailingZeros().toPlainString());
            ControlUtil.setDeleteText(mMarketPrice);

            ll_discount.setVisibility(View.VISIBLE);
            ll_over_price.setVisibility(View.GONE);
            ll_selectorGroup.setVisibility(View.VISIBLE);
            ll_timeLayout.setVisibility(View.VISIBLE);
            // Sharing is hidden for status 1 and shown for every other status that reaches this
            // branch.
            mShares.setVisibility((goodsData.getBrandActivityEntity().getActivityStatus() == 1) ? View.GONE : View.VISIBLE);
            // A null status text from the presenter shows the action buttons. Any non-null text
            // replaces the buttons with that text.
            String status = presenter.goodsStatus(goodsData.getBrandActivityEntity());
            if (status == null) {
                mGoodsStatus.setVisibility(View.GONE);
                ll_btnGroup.setVisibility(View.VISIBLE);
            } else {
                mGoodsStatus.setVisibility(View.VISIBLE);
                ll_btnGroup.setVisibility(View.GONE);
                mGoodsStatus.setText(status);
            }
            mTimeStr.setText(presenter.timeStr(dataDTO.getBrandActivityEntity()));

            // The remaining time is computed from the server-sent current time, so the device
            // clock plays no part. Status 1 counts to the start and status 2 to the end. Any other
            // status leaves 0. Example: start 1,000,000 and current 400,000 give 600,000.
            long divTime = 0;
            if (dataDTO.getBrandActivityEntity().getActivityStatus() == 1) {
                divTime = dataDTO.getBrandActivityEntity().getStartingTime() - dataDTO.getBrandActivityEntity().getCurrentTime();
            } else if (dataDTO.getBrandActivityEntity().getActivityStatus() == 2) {
                divTime = dataDTO.getBrandActivityEntity().getEndTime() - dataDTO.getBrandActivityEntity().getCurrentTime();
            }
            // a refresh reloads the details, so stop the previous countdown first
            if (timerUtils != null) {
                timerUtils.cancel();
            }
            // Passes the span, the value 10000 and the day, hour and minute views.
            // CountDownTimerUtils writes into those views itself.
            timerUtils = new CountDownTimerUtils(divTime, 10000, mDay, mHour, mMinute);
            timerUtils.start();
        }
        // The description images are built for every status, including the ended one.
        setDescript(dataDTO.getIntroduce());

    }

    @Override
    public void setOtherGoods(List<GoodsListByBrandModel.DataDTO.ListDTO> goodsList, String total) {
        // The total is shown exactly as the string the callback received.
        mGoodsNum.setText(total);
        BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO> otherAdapter =
                new BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO>(this, goodsList, R.layout.item_goods_details_other) {
                    @Override
                    protected void convert(Context mContext, BaseViewHolder holder,
                                           GoodsListByBrandModel.DataDTO.ListDTO listDTO, int select_position) {
                        // Width and height use the same formula, so each cover is square at
                        // (screen width − 60dp) / 3.5. Example: 1080 px wide with 60dp as 180 px
                        // gives 900 / 3.5 = 257.14, cast to 257.
                        ViewGroup.LayoutParams aspectRatio = holder.getView(R.id.newsearch_img).getLayoutParams();
                        aspectRatio.width = (int) ((ScreenUtils.getScreenWidth(GoodsDetailsActivity.this)
                                - Display.dip2px(GoodsDetailsActivity.this, 60)) / 3.5);
                        aspectRatio.height = (int) ((ScreenUtils.getScreenWidth(GoodsDetailsActivity.this)
                                - Display.dip2px(GoodsDetailsActivity.this, 60)) / 3.5);
                        // Only the first main picture of each item is shown.
                        Glide.with(GoodsDetailsActivity.this)
                                .load(listDTO.getMainpictureList().get(0).getGoodsPicture())
                                .into((ImageView) holder.getView(R.id.newsearch_img));
                        holder.setText(R.id.newsearch_name, listDTO.getSaleName());
                        holder.setText(R.id.newsearch_saleprice, "￥"
                                + listDTO.getSaleprice().stripTrailingZeros().toPlainString());
                        holder.setText(R.id.newsearch_marketprice, "￥"
                                + listDTO.getMarketprice().stripTrailingZeros().toPlainString());
                        ControlUtil.setDeleteText((TextView) holder.getView(R.id.newsearch_marketprice));
                        holder.setText(R.id.newsearch_saldcount, "已售" + listDTO.getNumberSold());
                        holder.setText(R.id.newsearch_dai, "代费：￥" +
                                listDTO.getShowAgentFee().stripTrailingZeros().toPlainString());
                        // A tap opens another instance of this activity for that item, passing the
                        // activity id now held in brandId.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(GoodsDetailsActivity.this, GoodsDetailsActivity.class);
                                intent.putExtra("goodsId", String.valueOf(listDTO.getId()));
                                intent.putExtra("brandId", brandId);
                                startActivity(intent);
                            }
                        });
                    }
                };
        // Horizontal scroll, so the row holds any number of items in one line.
        mOtherGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mOtherGoods.setAdapter(otherAdapter);
    }

    @Override
    public void setDiscountData(List<DisCountModel> disCountModelList) {
        // An empty list hides the whole coupon section and builds no adapters.
        if (disCountModelList.size() == 0) {
            ll_discount.setVisibility(View.GONE);
            return;
        }
        ll_discount.setVisibility(View.VISIBLE);

        List<DisCountModel> coupows = disCountModelList;
        // With more than three coupons, the inline grid gets the first three and the "more" link
        // opens the full list. Example: 5 coupons show 3 inline and 5 in the dialog. subList is a
        // view backed by the original list.
        if (disCountModelList.size() > 3) {
            tv_moredis.setVisibility(View.VISIBLE);
            coupows = disCountModelList.subList(0, 3);
            List<DisCountModel> coupows_allList = disCountModelList;

            // Built once per callback and reused on every dialog opening, while each opening
            // inflates a fresh dialog view.
            BaseAdapter<DisCountModel> allCoupowsAd = new BaseAdapter<DisCountModel>(GoodsDetailsActivity.this,
                    coupows_allList, R.layout.item_discount) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, DisCountModel pitcketBeans, int select_position) {
                    holder.setText(R.id.tv_item_discount, pitcketBeans.getName());
                    holder.setText(R.id.tv_limit_discount, pitcketBeans.getRemark());
                    holder.setText(R.id.tv_vld_discount, "有效期：" + TimeUtil.longToDateStrShort1(pitcketBeans.getEnableDate()) + " - " +
                            TimeUtil.longToDateStrShort1(pitcketBeans.getDisableDate()));
                    holder.setText(R.id.tv_faceview_discount, pitcketBeans.getFaceValue().stripTrailingZeros().toPlainString());
                    // compareTo ignores scale, so 0.00 counts as zero here, where equals would
                    // not.
                    if (pitcketBeans.getAmountRef().compareTo(BigDecimal.ZERO) == 0) {
                        holder.setText(R.id.tv_amount_discount, "满0元可用");
                    } else {
                        holder.setText(R.id.tv_amount_discount, "满" + pitcketBeans.getAmountRef().stripTrailingZeros().toPlainString() + "元可用");
                    }
                    holder.setText(R.id.btn_use_itemdiscount, "立即领取");
                    // Receiving goes through the presenter with the whole coupon model.
                    holder.setOnClickListener(R.id.btn_use_itemdiscount, view -> {
                        presenter.reciveCoupon(pitcketBeans);
                    });

                    TextView details = (TextView) holder.getView(R.id.item_discount_tvdetails);
                    // A null explanation clears the text, and each bind shows it, so a reused row
                    // keeps nothing of another coupon.
                    details.setText(pitcketBeans.getExplains() != null ? pitcketBeans.getExplains() : "");
                    details.setVisibility(View.VISIBLE);
                    // Tapping the details area toggles the explanation text, which starts visible
                    // on each bind.
                    holder.getView(R.id.item_discount_details).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (details.getVisibility() == View.VISIBLE) {
                                details.setVisibility(View.GONE);
                            } else {
                                details.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            };
            // Each tap inflates a new dialog around the shared full-list adapter. The close area
            // dismisses only that dialog.
            tv_moredis.setOnClickListener(view -> {
                View dialogView = LayoutInflater.from(GoodsDetailsActivity.this).inflate(R.layout.dialog_morecoupon, null);
                RecyclerView allCoupows = dialogView.findViewById(R.id.rv_data_dialog);
                LinearLayout close = dialogView.findViewById(R.id.morecoupon_close);

                allCoupows.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this));
                allCoupows.setAdapter(allCoupowsAd);
                Dialog dialog = new AlertDialog.Builder(GoodsDetailsActivity.this)
                        .setView(dialogView)
                        .create();
                dialog.show();
                ControlUtil.setDialog(dialog);
                close.setOnClickListener(v -> dialog.dismiss());
            });
        } else {
            // With three or fewer coupons the link is hidden, so its earlier click handler, if
            // any, can no longer fire.
            tv_moredis.setVisibility(View.GONE);
        }

        // The inline chips show only the face value and the threshold. The three-column grid fits
        // every inline coupon into one row.
        BaseAdapter<DisCountModel> nExpandCouAdapter = new BaseAdapter<DisCountModel>(this, coupows, R.layout.item_discount_brand_detail) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, DisCountModel disCountModel, int select_position) {
                holder.setText(R.id.tv_faceview_itemdis, disCountModel.getFaceValue().stripTrailingZeros().toPlainString());
                if (disCountModel.getAmountRef().compareTo(BigDecimal.ZERO) == 0) {
                    holder.setText(R.id.tv_amount_itemdis, "满0元可用");
                } else {
                    holder.setText(R.id.tv_amount_itemdis, "满" + disCountModel.getAmountRef().stripTrailingZeros().toPlainString() + "元可用");
                }
                holder.setOnClickListener(R.id.tv_get_itemdis, view -> presenter.reciveCoupon(disCountModel));
            }
        };
        GridLayoutManager nEpandDisManager = new GridLayoutManager(this, 3);
        mDiscount.setLayoutManager(nEpandDisManager);
        mDiscount.setAdapter(nExpandCouAdapter);


    }

    @Override
    public void setSpeciData(List<GoodsDetailsModel.SpecListDto> specData) {
        setSpeciaList(specData);
    }

    /**
     * The positions are stored before the chips are rebuilt, so the new adapters check those chips
     * on bind.
     */
    @Override
    public void setSelectedSpeciaData(List<GoodsDetailsModel.SpecListDto> specData, Integer selectColorNum, Integer selectSpecNum) {
        this.selectColorNum = selectColorNum;
        this.selectSpecNum = selectSpecNum;
        setSpeciData(specData);
    }

    private void setSpeciaList(List<GoodsDetailsModel.SpecListDto> specList) {
        // Returns leaving the chips untouched when the first group has no color or no spec list.
        if (specList.get(0).getColor() == null || specList.get(0).getList() == null) return;
        List<SpecificationsListDTO> specialList = new ArrayList<>();
        List<String> colorList = new ArrayList<>();
        // Colors are added in group order, so a color chip's position is also its index into
        // specList.
        for (GoodsDetailsModel.SpecListDto dto : specList) {
            specialList.addAll(dto.getList());
            colorList.add(dto.getColor());
        }
        // selectView is the checkbox now checked, kept per adapter so a new choice can uncheck it.
        colorAdapter = new BaseFlowAdapter<String>(this, colorList, R.layout.item_onlyckeckbox) {
            private View selectView;

            @Override
            protected void convert(Context mContext, BaseFlowViewHolder holder, String s, int select_position) {
                CheckBox view = (CheckBox) holder.getView(R.id.cb_onlyitem);
                view.setText(s);
                // Default case: on the first bind of position 0 with no stored choice, that color
                // is checked, its specs are loaded and 0 is recorded.
                if (selectView == null && select_position == 0 && selectColorNum == null) {
                    view.setChecked(true);
                    selectView = view;
                    setSpecData(specList.get(0).getList());
                    selectColorNum = select_position;
                } else if (selectColorNum == select_position) {
                    if (selectView != null) {
                        ((CheckBox) selectView).setChecked(false);
                    }
                    view.setChecked(true);
                    selectView = view;

                    setSpecData(specList.get(selectColorNum).getList());
                }
                // Picking another color clears selectedSpec and rebuilds the spec chips.
                // selectSpecNum is kept, so the new list preselects the same position when that
                // chip is in stock.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        if (selectView != view1) {
                            ((CheckBox) selectView).setChecked(false);
                            selectView = view1;
                            selectColorNum = select_position;
                            selectedSpec = null;
                            setSpecData(specList.get(select_position).getList());
                        } else {
                            // CheckBox toggles itself before onClick runs, so tapping the checked
                            // color would uncheck it. Checking it again means a color can never be
                            // deselected.
                            view.setChecked(true);
                        }
                    }
                });
            }

            @Override
            public boolean isSetOnRowCount() {
                return false;
            }
        };
        mColorFlowLayout.setAdapter(colorAdapter);

    }

    private void setSpecData(List<SpecificationsListDTO> specData) {
        specFlowAdapter = new BaseFlowAdapter<SpecificationsListDTO>(this, specData, R.layout.item_onlyckeckbox) {
            private View selectView;


            @Override
            protected void convert(Context mContext, BaseFlowViewHolder holder, SpecificationsListDTO specificationsListDTO, int select_position) {
                CheckBox view = (CheckBox) holder.getView(R.id.cb_onlyitem);
                view.setText(specificationsListDTO.getSpeName());
                // Out-of-stock chips are disabled and greyed, and the checks run in order. Even a
                // stored or default position is skipped when it has no stock, so if position 0 is
                // empty nothing is preselected and selectedSpec stays null.
                if (specificationsListDTO.getStockNum() <= 0) {
                    view.setEnabled(false);
                    view.setTextColor(mContext.getResources().getColor(R.color.color_D5D5D5));
                } else if (selectSpecNum != null && selectSpecNum == select_position) {
                    if (selectView != null) {
                        ((CheckBox) selectView).setChecked(false);
                    }
                    view.setChecked(true);
                    selectView = view;
                    selectedSpec = specificationsListDTO;
                } else if (selectSpecNum == null && select_position == 0) {
                    if (selectView != null) {
                        ((CheckBox) selectView).setChecked(false);
                    }
                    view.setChecked(true);
                    selectView = view;
                    selectedSpec = specificationsListDTO;
                    selectSpecNum = 0;
                }
                // Three tap cases: with nothing chosen the tapped chip is chosen. Tapping the
                // chosen chip again clears all three fields, and the checkbox unchecks itself.
                // Tapping another chip unchecks the previous one. Disabled chips get no clicks.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectView == null) {
                            selectView = view;
                            selectedSpec = specificationsListDTO;
                            selectSpecNum = select_position;
                        } else if (selectView == view) {
                            selectView = null;
                            selectedSpec = null;
                            selectSpecNum = null;
                        } else {
                            ((CheckBox) selectView).setChecked(false);
                            selectView = view;
                            selectedSpec = specificationsListDTO;
                            selectSpecNum = select_position;
                        }
                    }
                });
            }

            @Override
            public boolean isSetOnRowCount() {
                return false;
            }
        };
        mSpecFlowLayout.setAdapter(specFlowAdapter);
    }

    private void setDescript(String introduce) {
        // The introduce text is split on commas, and each part is loaded as one image row in
        // order.
        List<String> imgUrl = Arrays.asList(introduce.split(","));
        BaseAdapter<String> adapter = new BaseAdapter<String>(this, imgUrl, R.layout.item_goods_details_img) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, String s, int select_position) {
                holder.getView(R.id.item_img).setTag(R.id.item_img, select_position);
                // Images load at original size and are decoded as RGB_565, which takes two bytes
                // per pixel instead of four, so tall description pictures use less memory. A
                // placeholder shows until each one loads.
                Glide.with(GoodsDetailsActivity.this)
                        .load(s).placeholder(R.drawable.bg_empty1).centerCrop()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .dontAnimate().into((ImageView) holder.getView(R.id.item_img));
            }
        };
        mDedcript.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this));
        mDedcript.setAdapter(adapter);
    }

    private void setBanner(String vedioUrl, List<MainpictureModel> mainpictureList) {
        List<BannerBean> bannerList = new ArrayList<>();
        // A non-empty video URL becomes the first slide, so a video is always at position 0,
        // followed by the main pictures in list order.
        if (vedioUrl != null && !vedioUrl.equals("")) {
            BannerBean bannerBean = new BannerBean();
            bannerBean.setUrl(vedioUrl);
            bannerBean.setVideo(true);
            bannerList.add(bannerBean);
        }
        if (mainpictureList != null && mainpictureList.size() != 0) {
            for (int i = 0; i < mainpictureList.size(); i++) {
                BannerBean bannerBean = new BannerBean();
                bannerBean.setUrl(mainpictureList.get(i).getGoodsPicture());
                bannerBean.setVideo(false);
                bannerList.add(bannerBean);
            }
        }
        // No auto loop and start at position 0, so the video slide is the one shown first.
        BrandDetailsAdapter bannerAdapter = new BrandDetailsAdapter(this, bannerList);
        banner.addBannerLifecycleObserver(this).
                setStartPosition(0)
                .setAdapter(bannerAdapter, false)
                .isAutoLoop(false)
                .setIndicator(new CircleIndicator(this))
                .setIndicatorSelectedColorRes(R.color.color_E62D94)
                .start();
        // A picture opens the zoomable preview of the pictures at that one; the video plays in place.
        banner.setOnBannerListener((data, position) -> {
            if (((BannerBean) data).isVideo()) {
                return;
            }
            // The preview gets only the pictures, so the index comes from the URL. Example: with a
            // video at slot 0, banner slot 2 maps to picture index 1. A repeated URL maps to its
            // first occurrence.
            ArrayList<String> picList = new ArrayList<>();
            for (BannerBean bean : bannerList) {
                if (!bean.isVideo()) {
                    picList.add(bean.getUrl());
                }
            }
            Intent intent = new Intent(this, PreViewActivity.class);
            intent.putStringArrayListExtra("picList", picList);
            intent.putExtra("position", picList.indexOf(((BannerBean) data).getUrl()));
            startActivity(intent);
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("TGA", position + "");
                // Leaving the video slide at position 0 stops its playback. Without a video,
                // nothing happens on page changes.
                if (bannerList.get(0).isVideo() && position != 0) {
                    bannerAdapter.setVideoStop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops it writing to the day, hour and minute views of a
        // destroyed screen.
        super.onDestroy();
        if (timerUtils != null) {
            timerUtils.cancel();
            timerUtils = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }


}
