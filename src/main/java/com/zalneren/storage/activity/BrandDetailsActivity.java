/*
 * Shows one brand activity as a single scrolling list: a header row with banner, brand info,
 * countdown, coupons, follow and forward controls, followed by one row per goods item with prices,
 * spec chips, pictures and cart and buy buttons. initData reads the intent extras and asks the
 * presenter for the details and, when type is 0, the discounts. setBrandDetails then requests the
 * follow state and the first goods page. The contract callbacks write into shared fields
 * (detailsData, goodsList, discountList, isFocuse) and then notify the inner adapter, which reads
 * those fields while binding. The header stays empty until detailsData is set. Further pages are
 * appended through the refresh layout's load-more, and onDestroy releases the video players the
 * banner may have started.
 */
package com.zalneren.storage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.zalneren.storage.adapter.FlowAdapter;
import com.zalneren.storage.adapter.brand.BrandDetailsAdapter;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.BannerBean;
import com.zalneren.storage.bean.SpecificationsListDTO;
import com.zalneren.storage.bean.datacallback.BrandDetailsModel;
import com.zalneren.storage.bean.datacallback.DisCountModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.contract.IBrandDetailsContract;
import com.zalneren.storage.network.model.AddShopCartModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.network.model.ShopOrderGoodsModel;
import com.zalneren.storage.presenter.BrandDetailsPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.TimeUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.youth.banner.Banner;
import com.zalneren.storage.views.BrandForwardDialog;
import com.zalneren.storage.views.FlowLayout;
import com.zalneren.storage.views.GoodsForwardDialog;
import com.zalneren.storage.views.TimeView;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view side of IBrandDetailsContract. The overridden set/open/load methods below
 * are the points where results arrive, and each one updates fields that the inner adapter reads on
 * its next bind.
 */
public class BrandDetailsActivity extends BaseActivity<BrandDetailsPresenter> implements IBrandDetailsContract.IBrandDetailsView {

    private RecyclerView mRecycleView;
    private SmartRefreshLayout mRefresh;
    /**
     * Created in initData. Every data callback except setBrandDetails ends by notifying it.
     */
    private BrandDetailsdAdapter adapter;
    /**
     * Set by setBrandDetails. While it is null the header row binds nothing, so the banner, brand
     * content, coupons and header click listeners are all skipped.
     */
    private BrandDetailsModel.DataDTO detailsData;
    /**
     * Brand activity id taken from the intent. It is reused for the goods, discount and sort
     * requests, the select-forward screen and each goods share dialog.
     */
    private String brandActivityId;
    /**
     * Goods to scroll to when a goods page arrives; 0 means none. It is reset to 0 after the first
     * match, so later reloads such as sort toggles do not jump again.
     */
    private int goodsId;
    /**
     * Brand id read from the details. It feeds the follow queries and the select-forward screen.
     */
    private String brindId;
    /**
     * Follow state mirrored in the header label. It stays false until setIsFocuse reports
     * otherwise.
     */
    private boolean isFocuse = false;
    private BrandForwardDialog mDialog;
    private GoodsForwardDialog mGoodsDialog;
    private TextView mTitle;
    /**
     * Mode from the intent, 0 when the extra is absent. Type 0 loads discounts, shows the cart and
     * buy buttons and counts down to the end time. Any other value hides those parts, relabels the
     * list and counts down to the start time.
     */
    private int type;

    /**
     * Action codes passed to getBrandIsFocusa. QUERY is sent when details load, and FOLLOW or
     * CANCEL is chosen from the follow label when it is clicked.
     */
    private final String QUERY = "0";
    private final String CANCEL = "1";
    private final String FOLLOW = "2";

    /**
     * Goods rows. A goods item at list index i sits at adapter position i + 1, because position 0
     * is the header.
     */
    private List<GoodsListByBrandModel.DataDTO.ListDTO> goodsList = new ArrayList<>();
    /**
     * Coupons, appended by setActivityDiscount. With more than three, the header shows three plus
     * a link to a dialog holding all of them.
     */
    private List<DisCountModel> discountList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_detailsd;
    }

    @Override
    protected BrandDetailsPresenter createPresenter() {
        return new BrandDetailsPresenter(this);
    }

    @Override
    protected void initView() {
        mRecycleView = findViewById(R.id.brand_details_data);
        mRefresh = findViewById(R.id.refresh);
        mTitle = findViewById(R.id.brand_detail_title);
        backListener(true);
        // Load-more stays off here and is switched on at the end of initData, once the list has
        // its adapter and the first requests are out.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page. The result is appended in setLoadMoreGoodsData, or
                // loadMoreFail ends the spinner.
                presenter.addBrandGoodsData();
            }
        });

    }

    @Override
    protected void initData() {
        // Missing extras fall back to 0. For example, no goodsId means no auto-scroll, and no type
        // means the full mode with discounts and buttons.
        brandActivityId = getIntent().getStringExtra("brandActivityId");
        goodsId = getIntent().getIntExtra("goodsId", 0);
        type = getIntent().getIntExtra("type", 0);
        // Details are requested first because the follow query needs the brand id they carry. That
        // query and the first goods page are chained in setBrandDetails.
        presenter.getBrandDetails(brandActivityId);
        // Discounts are fetched only in type 0. In other modes the header hides the discount area.
        if (type == 0) {
            presenter.getActivityDiscount(brandActivityId);
        }
        adapter = new BrandDetailsdAdapter(this);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(mManager);
        mRecycleView.setAdapter(adapter);
        mRefresh.setEnableLoadMore(true);
    }

    @Override
    public void setBrandDetails(BrandDetailsModel.DataDTO dataDTO) {
        // Stored before anything else, since header binding and forwarding read it. There is no
        // notify here: the header is drawn when a later callback such as setGoods calls
        // notifyDataSetChanged.
        detailsData = dataDTO;
        mTitle.setText(dataDTO.getName());
        brindId = dataDTO.getBrand().getId();

        // QUERY only reads the follow state; it does not change it.
        presenter.getBrandIsFocusa(brindId, QUERY);
        // The first page is requested with 2, the same argument the sort toggle pairs with the
        // descending icon, which is the icon the header starts from.
        presenter.getBrandDetailGoodsData(brandActivityId, 2);

    }


    @Override
    public void setGoods(GoodsListByBrandModel.DataDTO data, Boolean isLastPage) {
        if (isLastPage) {
            mRefresh.setNoMoreData(true);
        }
        // Replaces the whole list. Both the first page and each sort toggle arrive here, unlike
        // load-more pages, which append.
        goodsList.clear();
        goodsList.addAll(data.getList());
        adapter.notifyDataSetChanged();
        // Auto-scroll to the goods named in the intent, offset by one for the header. For example,
        // a match at index 2 scrolls to position 3. If nothing matches, goodsId stays set and the
        // next setGoods tries again.
        if (goodsId != 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (data.getList().get(i).getId().intValue() == goodsId) {
                    mRecycleView.scrollToPosition(i + 1);
                    goodsId = 0;
                    return;
                }
            }
        }
    }


    @Override
    public void setActivityDiscount(List<DisCountModel> disCountModelList) {
        // Appends the coupons, then rebinds. The header calls setDisCount only when this list is
        // non-empty.
        discountList.addAll(disCountModelList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Banner adapter, rebuilt on every header bind in setBanner. It is kept as a field so the page
     * listener can stop video playback through the current instance.
     */
    private BrandDetailsAdapter brandDetailsAdapter;

    @Override
    public void setIsFocuse(boolean isFocuse) {
        // The notify rebinds the header, which turns this flag into the follow label text, colour
        // and background.
        this.isFocuse = isFocuse;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setFocuseText(String message) {
    }

    @Override
    public void openBrandForward(DoShopSettingModel model) {
        // Builds the forward dialog from the server model. The chosen forward type and channel go
        // to createForward together with the brand logo. That call reads detailsData, which the
        // header's forward button can only be reached after.
        mDialog = new BrandForwardDialog(this, model, R.style.MyDialog);
        mDialog.show();
        mDialog.setOnEventListener((forwardType, channel) -> {
            presenter.createForward(this, forwardType, channel, detailsData.getBrand().getLogoImg(), model);
        });

    }

    @Override
    public void setLoadMoreGoodsData(GoodsListByBrandModel.DataDTO dataModels, Boolean isLastPage) {
        if (isLastPage) {
            mRefresh.setNoMoreData(true);
        }
        // Ends the spinner before the list grows, whether or not this was the last page.
        mRefresh.finishLoadMore();
        // position 0 is the header, so goods start at index + 1
        int start = goodsList.size() + 1;
        goodsList.addAll(dataModels.getList());
        // Example: with 10 goods loaded and 5 new ones, start is 11 and positions 11 to 15 are
        // inserted, leaving the header and the existing rows untouched.
        adapter.notifyItemRangeInserted(start, dataModels.getList().size());
    }

    @Override
    public void loadMoreFail() {
        // Passing false reports a failed load to the refresh layout. The list is left as it was.
        mRefresh.finishLoadMore(false);
    }

    /**
     * Adapter with one header at position 0 followed by goods rows. The count is the goods count
     * plus one, so an empty goods list still shows the header.
     */
    class BrandDetailsdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_NORMAL = 1;
        private View mHeaderView;
        private Context context;

        public BrandDetailsdAdapter(Context context) {
            this.context = context;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type decides the layout: the header layout for type 0 and a goods row for
            // everything else.
            if (viewType == TYPE_HEADER) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_brand_details, null);
                BrandDetailsViewHolder itemHolder = new BrandDetailsViewHolder(inflate);
                return itemHolder;
            } else {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_brandname_new, null);
                BrandGoodsViewHolder brandGoodsViewHolder = new BrandGoodsViewHolder(inflate);
                return brandGoodsViewHolder;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (getItemViewType(position) == TYPE_HEADER) {
                if (holder instanceof BrandDetailsViewHolder) {
                    BrandDetailsViewHolder viewHolder = (BrandDetailsViewHolder) holder;
                    // Until details arrive the header row stays empty. Coupons are bound only when
                    // at least one exists.
                    if (detailsData != null) {
                        setBanner(viewHolder);
                        setContent(viewHolder);
                        if (discountList.size() != 0) {
                            setDisCount(viewHolder);
                        }
                        // The label text doubles as the follow state. setClickListener reads it
                        // back to decide between FOLLOW and CANCEL, so the two strings here must
                        // match the one compared there.
                        if (isFocuse) {
                            viewHolder.tv_focus.setText("√关注");
                            viewHolder.tv_focus.setTextColor(getResources().getColor(R.color.color_A7A6A6));
                            viewHolder.tv_focus.setBackgroundResource(R.drawable.shape_border05dp_a7a6a6);
                        } else {
                            viewHolder.tv_focus.setText("+关注");
                            viewHolder.tv_focus.setBackgroundResource(R.drawable.shape_corners2_5dp_solid_ee2c8d);
                            viewHolder.tv_focus.setTextColor(getResources().getColor(R.color.white));
                        }
                        // Listeners are reattached on every header bind, replacing those set by
                        // the previous bind.
                        setClickListener(viewHolder);
                    }
                }
            } else if (holder instanceof BrandGoodsViewHolder) {
                setGoodsData((BrandGoodsViewHolder) holder, position - 1);
            }
        }

        private void setClickListener(BrandDetailsViewHolder viewHolder) {
            viewHolder.tv_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "+关注" is the not-followed label, so a click sends FOLLOW. Any other text
                    // sends CANCEL.
                    if (viewHolder.tv_focus.getText().toString().equals("+关注")) {
                        presenter.getBrandIsFocusa(brindId, FOLLOW);
                    } else {
                        presenter.getBrandIsFocusa(brindId, CANCEL);
                    }

                }
            });
            viewHolder.brandForwardBtn.setOnClickListener(v -> {
                presenter.getRepostCode();
            });
            viewHolder.btn_selectForward.setOnClickListener(v -> {
                // The select-forward screen receives both the activity id and the brand id.
                Intent intent = new Intent(BrandDetailsActivity.this, SelectForwardActivity.class);
                intent.putExtra("activityId", brandActivityId);
                intent.putExtra("brandId", brindId);
                startActivity(intent);
            });
            viewHolder.ll_mNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("dasigdbsagfvuiasgaghd");
                    // The sort direction is read from the icon itself by comparing drawable
                    // constant states. If the descending icon is showing, it switches to ascending
                    // and requests with 1; otherwise it switches to descending and requests with
                    // 2. Either result replaces the list through setGoods.
                    Drawable.ConstantState drawable = viewHolder.iv_sort.getDrawable().getCurrent().getConstantState();
                    if (drawable.equals(ContextCompat.getDrawable(BrandDetailsActivity.this, R.drawable.ic_sort_desc).getConstantState())) {
                        viewHolder.iv_sort.setImageResource(R.drawable.ic_sort_asc);
                        presenter.getBrandDetailGoodsData(brandActivityId, 1);
                    } else {
                        viewHolder.iv_sort.setImageResource(R.drawable.ic_sort_desc);
                        presenter.getBrandDetailGoodsData(brandActivityId, 2);
                    }
                }
            });
        }

        /**
         * Binds one goods row. Here position is the goods index, already reduced by one for the
         * header. The click lambdas below capture this index.
         */
        private void setGoodsData(BrandGoodsViewHolder holder, int position) {
            // String.valueOf turns a missing logo into the text "null", so Glide is always given a
            // string.
            String logoImg = String.valueOf(goodsList.get(position).getBrand().getLogoImg());
            Glide.with(BrandDetailsActivity.this).load(logoImg).into(holder.riv);
            holder.tv_brand.setText(goodsList.get(position).getBrandName());
            // Amounts are shown without trailing zeros in plain notation. For example, 12.50
            // becomes "12.5" and 100.00 becomes "100" rather than "1E+2".
            holder.tv_goodsAddFee.setText("代费：￥" + goodsList.get(position).getShowAgentFee().stripTrailingZeros().toPlainString());
            // Each visibility is set explicitly in both branches because rows are recycled, and a
            // previous goods' state would otherwise remain.
            if (goodsList.get(position).getInsideNumber() != null) {
                holder.tv_goodsId.setVisibility(View.VISIBLE);
                holder.tv_goodsId.setText("商品编号：" + goodsList.get(position).getGoodsCode());
            } else {
                holder.tv_goodsId.setVisibility(View.GONE);
            }
            if (goodsList.get(position).getOneDescription() == null) {
                holder.tv_goodsinfo.setVisibility(View.GONE);
            } else {
                holder.tv_goodsinfo.setVisibility(View.VISIBLE);
                holder.tv_goodsinfo.setText("商品信息：" + goodsList.get(position).getOneDescription());
            }
            holder.tv_goodsMarketPrice.setText("￥" + goodsList.get(position).getMarketprice().stripTrailingZeros().toPlainString());
            // The strike-through flag is OR-ed into the existing paint flags. Repeating it on
            // rebind has no further effect.
            holder.tv_goodsMarketPrice.getPaint().setFlags(holder.tv_goodsMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_goodsName.setText(goodsList.get(position).getSaleName());
            holder.tv_goodsSalePrice.setText("￥" + goodsList.get(position).getSaleprice().stripTrailingZeros().toPlainString());
            // A spec selection holder for this bind only. It is shared by the spec chip listener
            // and the cart and buy buttons, so a rebound row starts with no spec chosen.
            SpecificationsListDTO selectSpecs = new SpecificationsListDTO();
            // A recycled row drops the spec chips and listener of the goods it showed before.
            holder.fl.setAdapter(null);
            // With zero available stock, the sold-out marker replaces the spec and action area.
            // The spec chips are not built in that case.
            if (goodsList.get(position).getTotalAvailableStock().intValue() == 0) {
                holder.iv_sellout.setVisibility(View.VISIBLE);
                holder.ll_things.setVisibility(View.GONE);
            } else {
                holder.iv_sellout.setVisibility(View.GONE);
                holder.ll_things.setVisibility(View.VISIBLE);
                if (goodsList.get(position).getSpecificationsList() != null) {
                    List<SpecificationsListDTO> specificationsList = goodsList.get(position).getSpecificationsList();
                    FlowAdapter flowAdapter = new FlowAdapter(BrandDetailsActivity.this, specificationsList);
                    holder.fl.setAdapter(flowAdapter);
                    // Picking a chip shows that spec's fee, code and prices. A null spec, meaning
                    // no chip selected, restores the goods-level values.
                    flowAdapter.setOnItemClickListener((view, specs, posi) -> {
                        selectSpecs.setSpeciation(specs);
                        if (specs != null) {
                            holder.tv_goodsAddFee.setText("代费：￥" + specs.getShowAgentFee().stripTrailingZeros().toPlainString());
                            if (specs.getInsideNumber() != null) {
                                holder.tv_goodsId.setVisibility(View.VISIBLE);
                                holder.tv_goodsId.setText("商品编号：" + specs.getInsideNumber());
                            } else {
                                holder.tv_goodsId.setVisibility(View.GONE);
                            }
                            holder.tv_goodsMarketPrice.setText("￥" + specs.getMarketprice().stripTrailingZeros().toPlainString());
                            holder.tv_goodsSalePrice.setText("￥" + specs.getSaleprice().stripTrailingZeros().toPlainString());
                        } else {
                            holder.tv_goodsAddFee.setText("代费：￥" + goodsList.get(position).getShowAgentFee().stripTrailingZeros().toPlainString());
                            if (goodsList.get(position).getInsideNumber() != null) {
                                holder.tv_goodsId.setVisibility(View.VISIBLE);
                                holder.tv_goodsId.setText("商品编号：" + goodsList.get(position).getInsideNumber());
                            } else {
                                holder.tv_goodsId.setVisibility(View.GONE);
                            }
                            holder.tv_goodsMarketPrice.setText("￥" + goodsList.get(position).getMarketprice().stripTrailingZeros().toPlainString());
                            holder.tv_goodsSalePrice.setText("￥" + goodsList.get(position).getSaleprice().stripTrailingZeros().toPlainString());
                        }
                    });
                }
            }

            // Before the dialog opens, the list item is given an activity entity carrying
            // brandActivityId, so the share dialog knows which activity the goods belongs to.
            holder.iv_share.setOnClickListener(v -> {
                GoodsListByBrandModel.DataDTO.ListDTO goods = goodsList.get(position);
                GoodsListByBrandModel.DataDTO.ListDTO.BrandActivityEntityDTO b = new GoodsListByBrandModel.DataDTO.ListDTO.BrandActivityEntityDTO();
                b.setBrandActivityId(brandActivityId);
                goods.setBrandActivityEntity(b);
                mGoodsDialog = new GoodsForwardDialog(BrandDetailsActivity.this, goods);
                mGoodsDialog.show();
            });

            // Cart and buy actions exist only in type 0. Other modes hide the whole button bar.
            if (type == 0) {
                holder.btn_addGoods.setOnClickListener(v -> {
                    // Both the spec name and the spec id must be set by a chip click. Otherwise a
                    // toast asks the user to choose a spec.
                    if (selectSpecs.getSpeName() != null && selectSpecs.getSpeId() != null) {
                        AddShopCartModel addShopCartModel = new AddShopCartModel();
                        addShopCartModel.setBrandId(goodsList.get(position).getBrand().getId());
                        addShopCartModel.setGoodsId(goodsList.get(position).getId());
                        addShopCartModel.setGoodsSpecificationId(selectSpecs.getSpeId());
                        addShopCartModel.setQuantity(1);
                        addShopCartModel.setRole(1);
                        // The cart entry always adds quantity 1 for the member shop of the
                        // logged-in user held by MyApplication.
                        addShopCartModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
                        presenter.addGoodsToCart(addShopCartModel);
                    } else {
                        ToastUtils.showText("请选择规格");
                    }
                });
                holder.btn_buy.setOnClickListener(v -> {
                    // Status is checked before the spec. A value other than 1 shows a toast that
                    // the goods are off the shelf, whatever spec is chosen.
                    if (goodsList.get(position).getStatus() == 1) {
                        if (selectSpecs.getSpeName() != null && selectSpecs.getSpeId() != null) {
                            Intent intent = new Intent(BrandDetailsActivity.this, ConfirmOrderActivity.class);
                            Bundle mBundle = new Bundle();
                            ShopOrderGoodsModel shopOrderGoodsModel = new ShopOrderGoodsModel();
                            shopOrderGoodsModel.setBrandId(Integer.parseInt(goodsList.get(position).getBrandId()));
                            shopOrderGoodsModel.setGoodsId(String.valueOf(goodsList.get(position).getId()));
                            shopOrderGoodsModel.setNum(1);
                            shopOrderGoodsModel.setOrderRemarks("");
                            shopOrderGoodsModel.setSpecId(selectSpecs.getSpeId());
                            // A single goods line with quantity 1 is handed to
                            // ConfirmOrderActivity as a serializable under "list", together with
                            // type 1.
                            mBundle.putSerializable("list", shopOrderGoodsModel);
                            mBundle.putInt("type", 1);
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else {
                            ToastUtils.showText("请选择规格");
                        }
                    } else {
                        ToastUtils.showText("该商品已下架");
                    }
                });
            } else {
                holder.ll_btns.setVisibility(View.GONE);
            }

            // Main pictures appear in a three-column grid. Tapping one opens the preview with
            // every picture URL and the tapped index.
            List<GoodsListByBrandModel.DataDTO.ListDTO.MainpictureListDTO> mainpictureList = goodsList.get(position).getMainpictureList();
            BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO.MainpictureListDTO> picAdapter = new BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO.MainpictureListDTO>(BrandDetailsActivity.this, mainpictureList, R.layout.item_imgs_search) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, GoodsListByBrandModel.DataDTO.ListDTO.MainpictureListDTO mainpictureListDTO, int select_position) {

                    Glide.with(BrandDetailsActivity.this).load(mainpictureListDTO.getGoodsPicture()).into((QMUIRadiusImageView) holder.getView(R.id.riv_imgs_search));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> list = new ArrayList<>();
                            // The URL list is rebuilt from goodsList at click time, using the
                            // index captured at bind.
                            for (int i = 0; i < goodsList.get(position).getMainpictureList().size(); i++) {
                                list.add(goodsList.get(position).getMainpictureList().get(i).getGoodsPicture());
                            }
                            Intent intent = new Intent(mContext, PreViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("picList", list);
                            bundle.putInt("position", select_position);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            };
            holder.rv_imgs.setLayoutManager(new GridLayoutManager(BrandDetailsActivity.this, 3));
            holder.rv_imgs.setAdapter(picAdapter);


        }

        private void setDisCount(BrandDetailsViewHolder viewHolder) {
            List<DisCountModel> discountList2;
            // With more than three coupons, the header grid shows the first three and the "more"
            // link opens a dialog with the full list. For example, with 5 coupons, indices 0 to 2
            // appear inline and all 5 appear in the dialog. subList is a view backed by
            // discountList.
            if (discountList.size() > 3) {
                viewHolder.tv_moredis.setVisibility(View.VISIBLE);
                discountList2 = BrandDetailsActivity.this.discountList.subList(0, 3);
                // Dialog rows show the full coupon: name, remark, validity dates, face value and
                // threshold. Each row has its own receive button.
                BaseAdapter<DisCountModel> morediscountadapter = new BaseAdapter<DisCountModel>(context, discountList, R.layout.item_discount) {
                    @Override
                    protected void convert(Context mContext, BaseViewHolder holder, DisCountModel disCountModel, int select_position) {
                        holder.setText(R.id.tv_item_discount, disCountModel.getName());
                        holder.setText(R.id.tv_limit_discount, disCountModel.getRemark());
                        holder.setText(R.id.tv_vld_discount, "有效期：" + TimeUtil.longToDateStrShort(disCountModel.getEnableDate()) + " - " + TimeUtil.longToDateStrShort(disCountModel.getDisableDate()));
                        holder.setText(R.id.tv_faceview_discount, disCountModel.getFaceValue().stripTrailingZeros().toPlainString());
                        // compareTo is used instead of equals so that values such as 0.00 also
                        // count as zero, because BigDecimal.equals also compares scale.
                        if (disCountModel.getAmountRef().compareTo(BigDecimal.ZERO) == 0) {
                            holder.setText(R.id.tv_amount_discount, "满0元可用");
                        } else {
                            holder.setText(R.id.tv_amount_discount, "满" + disCountModel.getAmountRef().stripTrailingZeros().toPlainString() + "元可用");
                        }
                        holder.setText(R.id.btn_use_itemdiscount, "立即领取");
                        holder.setOnClickListener(R.id.btn_use_itemdiscount, v -> {
                            presenter.reciveCoupon(disCountModel);
                        });
                        TextView details = (TextView) holder.getView(R.id.item_discount_tvdetails);
                        // A null explanation becomes empty text. The details start visible, and
                        // tapping the details control toggles them.
                        details.setText(disCountModel.getExplains() != null ? disCountModel.getExplains() : "");
                        details.setVisibility(View.VISIBLE);
                        holder.getView(R.id.item_discount_details).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (details.getVisibility() == View.VISIBLE) {
                                    details.setVisibility(View.GONE);
                                } else {
                                    details.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                };
                viewHolder.tv_moredis.setOnClickListener(v -> {
                    View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_morecoupon, null);
                    RecyclerView mRV = inflate.findViewById(R.id.rv_data_dialog);
                    LinearLayout close = inflate.findViewById(R.id.morecoupon_close);
                    LinearLayoutManager mManager = new LinearLayoutManager(context);
                    mRV.setLayoutManager(mManager);
                    mRV.setAdapter(morediscountadapter);
                    // The dialog is kept in the activity field so that the close button dismisses
                    // the one just shown.
                    dialog = new AlertDialog.Builder(context).setView(inflate).create();
                    dialog.show();
                    ControlUtil.setDialog(dialog);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                });
            } else {
                // Three coupons or fewer are all shown inline, and the "more" link is hidden.
                discountList2 = discountList;
                viewHolder.tv_moredis.setVisibility(View.GONE);
            }
            // Compact header cells show only the face value, the threshold and a receive button,
            // and each button passes its own coupon to reciveCoupon.
            BaseAdapter<DisCountModel> dis2Adapter = new BaseAdapter<DisCountModel>(context, discountList2, R.layout.item_discount_brand_detail) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, DisCountModel disCountModel, int select_position) {
                    holder.setText(R.id.tv_faceview_itemdis, "￥" + disCountModel.getFaceValue().stripTrailingZeros().toPlainString());
                    if (disCountModel.getAmountRef().compareTo(BigDecimal.ZERO) == 0) {
                        holder.setText(R.id.tv_amount_itemdis, "满0元可用");
                    } else {
                        holder.setText(R.id.tv_amount_itemdis, "满" + disCountModel.getAmountRef().stripTrailingZeros().toPlainString() + "元可用");
                    }
                    holder.setOnClickListener(R.id.tv_get_itemdis, v -> {
                        presenter.reciveCoupon(disCountModel);
                    });
                }
            };

            // Three columns, matching the cap of three inline coupons.
            GridLayoutManager discountlayoutManager = new GridLayoutManager(context, 3);
            viewHolder.rv_discount.setLayoutManager(discountlayoutManager);
            viewHolder.rv_discount.setAdapter(dis2Adapter);

        }

        private void setContent(BrandDetailsViewHolder viewHolder) {
            Glide.with(context).load(detailsData.getBrand().getLogoImg()).into(viewHolder.riv_logo);
            viewHolder.tv_brand.setText(detailsData.getCommodityBrandName());
            viewHolder.tv_goodsNum.setText(detailsData.getGoodsQuantity());

            // The countdown runs from now to the end time in type 0, and to the start time in
            // other modes, with a matching caption.
            if (type == 0) {
                viewHolder.time_branddetail.setTime(System.currentTimeMillis(), detailsData.getEndTime());
                viewHolder.tv_time_sign.setText("距离活动结束");
            } else {
                viewHolder.time_branddetail.setTime(System.currentTimeMillis(), detailsData.getStartingTime());
                viewHolder.tv_time_sign.setText("距离活动开始");
            }
            viewHolder.tv_activityName.setText(detailsData.getName());

            viewHolder.tv_destrip.setText(detailsData.getShippingInstructions());

            // Non-zero types hide the discount area, the sort icon and the forward area, and
            // relabel the list header.
            if (type != 0) {
                viewHolder.ll_dis.setVisibility(View.GONE);
                viewHolder.iv_sort.setVisibility(View.GONE);
                viewHolder.ll_list.setBackgroundResource(R.color.color_EE2C8D);
                viewHolder.tv_list.setText("新品预告");
                viewHolder.rl_forward.setVisibility(View.GONE);
            }

        }

        private void setBanner(BrandDetailsViewHolder viewHolder) {
            List<BannerBean> list = new ArrayList<>();
            // A non-empty brand video becomes the first banner page, ahead of the pictures. That
            // ordering is what the page listener relies on when it checks index 0.
            if (!detailsData.getBrand().getVideo().equals("")) {
                BannerBean b = new BannerBean();
                b.setUrl(detailsData.getBrand().getVideo());
                b.setVideo(true);
                list.add(b);
            }
            // A null or empty picture list adds no pages, leaving only the video page if there is
            // one.
            if (detailsData.getBrand().getPictureImgList() != null && detailsData.getBrand().getPictureImgList().size() != 0) {
                for (int i = 0; i < detailsData.getBrand().getPictureImgList().size(); i++) {
                    BannerBean b = new BannerBean();
                    b.setUrl(detailsData.getBrand().getPictureImgList().get(i));
                    b.setVideo(false);
                    list.add(b);
                }
            }

            brandDetailsAdapter = new BrandDetailsAdapter(context, list);
            // The banner starts at page 0 without auto-looping and with a circle indicator. The
            // lifecycle observer ties the banner to this activity.
            viewHolder.banner.addBannerLifecycleObserver(BrandDetailsActivity.this)
                    .setStartPosition(0)
                    .setAdapter(brandDetailsAdapter, false)
                    .isAutoLoop(false)
                    .setIndicator(new CircleIndicator(context))
                    .setIndicatorSelectedColorRes(R.color.color_E62D94)
                    .start();
            viewHolder.banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Log.e("TGA", position + "");
                    // Moving away from page 0 while it holds a video stops playback through the
                    // current banner adapter.
                    if (list.get(0).isVideo() && position != 0) {
                        brandDetailsAdapter.setVideoStop();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header. Every other position is a goods row.
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }

        @Override
        public int getItemCount() {
            return goodsList.size() + 1;
        }

        /**
         * Holds the header views. All lookups happen once here and are reused on every header
         * bind.
         */
        class BrandDetailsViewHolder extends RecyclerView.ViewHolder {
            private Banner banner;
            private QMUIRadiusImageView riv_logo;
            private TextView tv_brand, tv_activityName, tv_goodsNum, tv_destrip, tv_focus, tv_moredis, tv_list, tv_title,tv_time_sign;
            private TimeView time_branddetail;
            private LinearLayout ll_list, ll_dis, rl_forward,ll_mNew;
            private RecyclerView rv_discount;
            private Button brandForwardBtn, btn_selectForward;
            private ImageView iv_sort;

            public BrandDetailsViewHolder(View itemView) {
                super(itemView);
                rv_discount = itemView.findViewById(R.id.rl_discount_branddetail);
                brandForwardBtn = itemView.findViewById(R.id.activity_brand_details_brandforward);
                btn_selectForward = itemView.findViewById(R.id.btn_selectForward_brand);

                banner = itemView.findViewById(R.id.fragment_brandname_banner);
                riv_logo = itemView.findViewById(R.id.fragment_brandname_goodsing);
                tv_brand = itemView.findViewById(R.id.tv_brand_branddetails);
                tv_activityName = itemView.findViewById(R.id.tv_activityname_branddetails);
                tv_destrip = itemView.findViewById(R.id.tv_descrip_branddetails);
                tv_goodsNum = itemView.findViewById(R.id.tv_goodsnum_branddetails);
                tv_list = itemView.findViewById(R.id.tv_list_branddetail);
                tv_moredis = itemView.findViewById(R.id.tv_moredis_branddetail);
                tv_focus = itemView.findViewById(R.id.tv_focus_branddetail);
                ll_dis = itemView.findViewById(R.id.ll_discount_branddetail);
                ll_list = itemView.findViewById(R.id.ll_list_branddetail);
                iv_sort = itemView.findViewById(R.id.iv_sort_branddetail);
                rl_forward = itemView.findViewById(R.id.rl_forword_branddetail);
                time_branddetail = itemView.findViewById(R.id.time_branddetail);
                tv_title = itemView.findViewById(R.id.brand_detail_title);
                ll_mNew = itemView.findViewById(R.id.brand_detail_new);
                tv_time_sign = itemView.findViewById(R.id.brand_detail_time_sign);
            }
        }

        /**
         * Holds one goods row's views. The image grid and spec chip layout get new adapters on
         * every bind.
         */
        class BrandGoodsViewHolder extends RecyclerView.ViewHolder {
            private RecyclerView rv_imgs;
            private QMUIRadiusImageView riv;
            private TextView tv_brand, tv_goodsName, tv_goodsSalePrice, tv_goodsMarketPrice, tv_goodsAddFee, tv_goodsId, tv_goodsmaterial, tv_goodsinfo;
            private Button btn_buy, btn_addGoods;
            private FlowLayout fl;
            private ImageView iv_share, iv_sellout;
            private LinearLayout ll_btns, ll_things;

            public BrandGoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                rv_imgs = itemView.findViewById(R.id.rv_pics_itembrand);
                riv = itemView.findViewById(R.id.item_brandname_new_goods_img);
                iv_share = itemView.findViewById(R.id.item_brandname_new_share);
                tv_brand = itemView.findViewById(R.id.item_brandname_new_goods_brand);
                tv_goodsName = itemView.findViewById(R.id.item_brandname_new_name);
                tv_goodsSalePrice = itemView.findViewById(R.id.item_brandname_new_goods_price);
                tv_goodsMarketPrice = itemView.findViewById(R.id.item_brandname_new_market_price);
                tv_goodsAddFee = itemView.findViewById(R.id.item_brandname_new_goods_addfee);
                tv_goodsId = itemView.findViewById(R.id.item_brandname_new_goods_id);
                tv_goodsinfo = itemView.findViewById(R.id.item_brandname_new_goods_info);
                btn_addGoods = itemView.findViewById(R.id.btn_addcart_brandname_new);
                btn_buy = itemView.findViewById(R.id.item_brandname_new_buy);
                fl = itemView.findViewById(R.id.fl_quality_brandname);
                ll_btns = itemView.findViewById(R.id.ll_btn_brandname_new);
                iv_sellout = itemView.findViewById(R.id.item_brandname_sellout);
                ll_things = itemView.findViewById(R.id.item_brandname_things);
            }
        }
    }

    /**
     * The most recently shown more-coupons dialog, used by its close button.
     */
    AlertDialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all GSY video players, including any started by a video page in the banner,
        // after the activity is torn down.
        GSYVideoManager.releaseAllVideos();
    }
}
