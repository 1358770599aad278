/*
 * Shows one forwarded brand activity: a header with brand, goods count, countdown, follow state
 * and the totals passed in by the list screen, above a paged, sortable list of its goods. initData
 * reads the intent extras, then asks MyForwardDetailPresenter for the header, which comes back
 * through setForwardDetailData, and for the first goods page, which comes back through
 * setForwardGoodsListData. Later pages arrive through loadMoreData and failures through loadFail.
 * Three sort headers share the kindName and kindType state. Each tap updates the arrow icons,
 * resets paging in the presenter, passes the new sort and reloads the goods list.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.ForwarDetailModel;
import com.zalneren.storage.bean.datacallback.ForwardDetailGoodsModel;
import com.zalneren.storage.contract.IMyForwardContract;
import com.zalneren.storage.presenter.MyForwardDetailPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.TimeView;

import java.util.List;

public class MyForwardDetailActivity extends BaseActivity<MyForwardDetailPresenter> implements IMyForwardContract.IMyForwardDetailView {
    /**
     * ASC and DESC are the only kindType values; they are passed to presenter.setSortKind.
     */
    private static final int ASC = 1;
    private static final int DESC = 2;
    private NestedScrollView mScrollView;
    private RecyclerView mRecyclerView;
    private RadiuImageView mBrandimg;
    private TextView mBrandName;
    private TextView mGoodsNum;
    private TimeView mTimeView;
    private TextView mViewNum;
    private TextView mSaleNum;
    private TextView mAllIncome;
    private TextView mFollow;
    private SmartRefreshLayout mRefresh;
    private TextView mProfitSort;
    private TextView mQuantitySort;
    private TextView mCountSort;
    private BaseAdapter<ForwardDetailGoodsModel> adapter;
    /**
     * Read from the intent in initData and reused by every follow click.
     */
    private String brandId;
    private String activityBrandId;
    /**
     * Active sort column: 1 profit, 2 sales quantity, 3 view count, the same codes sortGoods
     * takes. The screen starts on profit, descending.
     */
    private int kindName = 1;
    private int kindType = DESC;

    @Override
    protected MyForwardDetailPresenter createPresenter() {
        return new MyForwardDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_forward_detail;
    }

    @Override
    protected void initView() {
        mScrollView = findViewById(R.id.my_forward_detail_scroll_view);
        mRecyclerView = findViewById(R.id.my_forward_detail_rv);
        mBrandimg = findViewById(R.id.my_forward_detail_image);
        mBrandName = findViewById(R.id.my_forward_detail_name);
        mGoodsNum = findViewById(R.id.my_forward_detail_goods_count);
        mTimeView = findViewById(R.id.my_forward_detail_time);
        mViewNum = findViewById(R.id.my_forward_detail_viewnum);
        mSaleNum = findViewById(R.id.my_forward_detail_salenum);
        mAllIncome = findViewById(R.id.my_forward_detail_income);
        mFollow = findViewById(R.id.my_forward_detail_focus);
        mRefresh = findViewById(R.id.my_forward_detail_refresh);
        mProfitSort = findViewById(R.id.my_forward_detail_profit);
        mQuantitySort = findViewById(R.id.my_forward_detail_quantity);
        mCountSort = findViewById(R.id.my_forward_detail_browser_count);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Load-more stays off until the first goods page has created the adapter, because
        // loadMoreData appends to that adapter.
        mRefresh.setEnableLoadMore(false);
        // Sends the brandId taken from the intent together with the label the button shows right
        // now.
        mFollow.setOnClickListener(view -> presenter.getBrandFollow(MyForwardDetailActivity.this, mFollow, brandId, mFollow.getText().toString()));
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshData();
                // Clears a no-more-data flag left by an earlier last page so paging can resume
                // after the refresh.
                mRefresh.setNoMoreData(false);
            }
        });

        // Each sort header passes its column code to sortGoods: profit 1, quantity 2, view count
        // 3.
        mProfitSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortGoods(1);
            }
        });
        mQuantitySort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortGoods(2);
            }
        });
        mCountSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortGoods(3);
            }
        });
    }


    @Override
    protected void initData() {
        // Every value is read as a string. If an extra is missing, String.valueOf turns the null
        // into the text "null" in the totals below.
        String repostId = getIntent().getStringExtra("repostId");
        brandId = getIntent().getStringExtra("brandId");
        activityBrandId = getIntent().getStringExtra("activityBrandId");
        String viewNum = getIntent().getStringExtra("viewNum");
        String saleNum = getIntent().getStringExtra("saleNum");
        String totalPrice = getIntent().getStringExtra("totalPrice");
        mViewNum.setText(String.valueOf(viewNum));
        mSaleNum.setText(String.valueOf(saleNum));
        mAllIncome.setText(String.valueOf(totalPrice));
        // The header and the first goods page are requested separately and filled by separate
        // callbacks.
        presenter.getForwardDetail(repostId, brandId, activityBrandId);
        presenter.getForwardGoodsList();
    }

    @Override
    public void setForwardDetailData(ForwarDetailModel detailData) {
        Glide.with(this).load(detailData.getBrand().getLogoImg()).into(mBrandimg);
        mBrandName.setText(detailData.getBrand().getName());
        mGoodsNum.setText(String.valueOf(detailData.getGoodsQuantity()));
        // The countdown here starts from the device clock, unlike the list screen, which uses the
        // server's currentTime.
        mTimeView.setTime(System.currentTimeMillis(), detailData.getBrandActivity().getEndTime());
        // A followStatus of 1 shows the checked label with grey text and border; any other value
        // shows the plus label on a filled background.
        if (detailData.getFollowStatus() == 1) {
            mFollow.setText("√关注");
            mFollow.setTextColor(getResources().getColor(R.color.color_A7A6A6));
            mFollow.setBackgroundResource(R.drawable.shape_border05dp_a7a6a6);
        } else {
            mFollow.setText("+关注");
            mFollow.setBackgroundResource(R.drawable.shape_corners2_5dp_solid_ee2c8d);
            mFollow.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void setForwardGoodsListData(List<ForwardDetailGoodsModel> model, boolean isLastPage) {
        // The first call builds the adapter. Later calls, from a refresh or a new sort, replace
        // the rows through updateData and return early, so the layout manager and adapter are set
        // only once.
        mRefresh.finishRefresh();
        if (isLastPage) {
            mRefresh.setNoMoreData(true);
        }
        if (adapter != null) {
            adapter.updateData(model);
            return;
        }
        // Each row shows the first main picture only when the picture list is non-empty, and the
        // item's name, code, stock, prices and sales figures.
        adapter = new BaseAdapter<ForwardDetailGoodsModel>(MyForwardDetailActivity.this, model, R.layout.item_my_forward_goods) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, ForwardDetailGoodsModel s, int select_position) {
                ForwardDetailGoodsModel.CommodityMasterTableDTO commodityMasterTable = s.getCommodityMasterTable();
                if (commodityMasterTable.getMainpictureList() != null && commodityMasterTable.getMainpictureList().size() != 0) {
                    holder.setGlidPicture(R.id.item_image, MyForwardDetailActivity.this, commodityMasterTable.getMainpictureList().get(0).getGoodsPicture());
                }
                holder.setText(R.id.item_name, commodityMasterTable.getSaleName());
                holder.setText(R.id.item_goods_code, "商品编号：" + commodityMasterTable.getGoodsCode());
                holder.setText(R.id.item_stock, "商品库存：" + s.getGoodsStock());
                // stripTrailingZeros with toPlainString drops padding zeros without scientific
                // notation. For example 12.50 becomes "12.5", and 100.00, which stripTrailingZeros
                // turns into 1E+2, prints as "100".
                holder.setText(R.id.item_sale_price, commodityMasterTable.getSaleprice().stripTrailingZeros().toPlainString());
                holder.setText(R.id.item_market_price, "￥" + commodityMasterTable.getMarketprice().stripTrailingZeros().toPlainString());
                ControlUtil.setDeleteText(holder.getView(R.id.item_market_price));
                holder.setText(R.id.item_browse, String.valueOf(s.getViewNum()));
                holder.setText(R.id.item_sale_num, String.valueOf(s.getSalesQty()));
                holder.setText(R.id.item_sale_money, String.valueOf(s.getTotalSalePrice().stripTrailingZeros().toPlainString()));
            }
        };
        adapter.setOnItemClickListener((view, i) -> {
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Paging is allowed only now that the adapter exists for loadMoreData to append to.
        mRefresh.setEnableLoadMore(true);
    }

    @Override
    public void loadMoreData(List<ForwardDetailGoodsModel> model, boolean isLastPage) {
        // Ends the load-more animation, blocks further paging after the last page, then appends to
        // the adapter created by the first page.
        mRefresh.finishLoadMore();
        if (isLastPage) {//已经是最后一页
            mRefresh.setNoMoreData(true);
        }
        adapter.addAll(model);
    }


    /**
     * The order matters. The column handler first updates kindName, kindType and the icons. Then
     * the presenter's paging is reset, no-more-data is cleared, setSortKind receives the updated
     * values, and the goods are reloaded. The result returns through setForwardGoodsListData,
     * which replaces the rows. A code other than 1, 2 or 3 changes nothing but still reloads with
     * the current sort.
     */
    public void sortGoods(int name) {
        switch (name) {
            case 1://收益
                profitSort(name);
                break;
            case 2://销量
                quantitySort(name);
                break;
            case 3://浏览量
                countSort(name);
                break;
        }
        presenter.initPage();
        mRefresh.setNoMoreData(false);
        presenter.setSortKind(kindName, kindType);
        presenter.getForwardGoodsList();
    }

    /**
     * Starting from profit descending, a tap on profit switches to ascending with the up arrow,
     * and another tap switches back. If quantity or view count was active, that header's icon is
     * reset to neutral and profit becomes active, descending.
     */
    private void profitSort(int name) {
        if (kindName == name) {
            if (kindType == DESC) {//降序
                kindType = ASC;
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort_asc, null);
                mProfitSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                kindType = DESC;
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort_desc, null);
                mProfitSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        } else {
            // Any active column other than 2 is taken to be view count here, because the case
            // where profit itself is active was handled above.
            if (kindName == 2) {//销量
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort, null);
                mQuantitySort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort, null);
                mCountSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            kindName = 1;
            kindType = DESC;
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort_desc, null);
            mProfitSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * Same toggle as profitSort for the quantity column. For example, from view count ascending, a
     * tap here resets the view-count icon to neutral and sets kindName 2 with kindType DESC and
     * the down arrow.
     */
    private void quantitySort(int name) {
        if (kindName == name) {
            if (kindType == DESC) {//降序
                kindType = ASC;
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort_asc, null);
                mQuantitySort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                kindType = DESC;
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort_desc, null);
                mQuantitySort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        } else {
            if (kindName == 1) {//收益
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort, null);
                mProfitSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort, null);
                mCountSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            kindName = 2;
            kindType = DESC;
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort_desc, null);
            mQuantitySort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * Same toggle for the view-count column. The neutral drawable is loaded once and applied to
     * whichever of quantity or profit was active before.
     */
    private void countSort(int name) {
        if (kindName == name) {
            if (kindType == DESC) {//降序
                kindType = ASC;
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort_asc, null);
                mCountSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                kindType = DESC;
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort_desc, null);
                mCountSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort, null);
            if (kindName == 2) {//销量
                mQuantitySort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                mProfitSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            kindName = 3;
            kindType = DESC;
            Drawable drawableNew = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sort_desc, null);
            mCountSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNew, null);
        }
    }

    @Override
    public void loadFail() {
        // One callback covers both refresh and load-more failures, so both are finished as failed.
        mRefresh.finishLoadMore(false);
        mRefresh.finishRefresh(false);
    }
}
