/*
 * Shows the coupons of one status in a pull-to-refresh list driven by MyCouponPresenter. The host
 * sets the status through instance, and it stays 0 if that is never called. initData asks the
 * presenter for that status. Results come back through setCouponData for the first page or a
 * refresh, loadMoreData for later pages, and loadFail on errors. The first setCouponData builds
 * the row adapter and only then turns on load-more, so a later page never arrives before there is
 * an adapter to append to. Row styling and the use button depend on status: 0 leaves rows active
 * and clickable, 2 marks them expired, and any other value marks them used.
 */
package com.zalneren.storage.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.GoodsByBillNoActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.MyCouponModel;
import com.zalneren.storage.contract.IDisCountContract;
import com.zalneren.storage.presenter.MyCouponPresenter;
import com.zalneren.storage.utils.TimeUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Desc:全部优惠券
 */
public class AllCouponFragment extends BaseFragment<MyCouponPresenter> implements IDisCountContract.IMyCouponView {
    private SmartRefreshLayout mRefresh;
    private View mNothing;
    private RecyclerView rv_data;
    private BaseAdapter<MyCouponModel> adapter;
    /**
     * Coupon status this list shows; initData sends it with the request and every row binding
     * reads it to choose its styling.
     */
    private int status;

    public void instance(int status){
        this.status = status;
    }
    @Override
    protected MyCouponPresenter createPresenter() {
        return new MyCouponPresenter(this);
    }

    @Override
    protected void initView(View view) {
        rv_data = view.findViewById(R.id.rv_shopownerexam);
        mRefresh = view.findViewById(R.id.srl_refresh_shopowner);
        mNothing = view.findViewById(R.id.nothing);
        // Load-more stays off until setCouponData has built the adapter, because loadMoreData
        // appends straight into that adapter.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshData();
                // Clears a no-more-data state left by an earlier last page, so paging can resume
                // after this refresh.
                mRefresh.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.getCouponList(status);
    }

    @Override
    public void setCouponData(List<MyCouponModel> list, boolean isLastPage) {
        mRefresh.finishRefresh();
        if (isLastPage){
            mRefresh.setNoMoreData(true);
        }
        if (list.size() == 0){
            mNothing.setVisibility(View.VISIBLE);
        }else {
            mNothing.setVisibility(View.GONE);
        }

        // After the first response the adapter is reused and only its data is swapped, so the
        // layout manager and load-more setup below run once.
        if (adapter != null){
            adapter.updateData(list);
            return;
        }
        adapter = new BaseAdapter<MyCouponModel>(mContext, list, R.layout.item_discount) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, MyCouponModel couponModel, int select_position) {
                MyCouponModel.CouponDTO couponDTO = couponModel.getCoupon();
                holder.setText(R.id.tv_item_discount,couponDTO.getName());
                holder.setText(R.id.tv_limit_discount,couponDTO.getRemark());
                // The timestamps are treated as seconds and multiplied by 1000L into milliseconds
                // in long arithmetic, e.g. 1700000000 becomes 1700000000000, which would not fit
                // in an int.
                holder.setText(R.id.tv_vld_discount, "有效期："+ TimeUtil.longToDateStrShort1(couponModel.getCoupon().getEnableDateTimstamp()*1000L)+" - "+ TimeUtil.longToDateStrShort1(couponModel.getCoupon().getDisableDateTimstamp()*1000L));
                // stripTrailingZeros followed by toPlainString drops needless decimals without
                // scientific notation, e.g. 10.00 shows as 10 and 5.50 as 5.5.
                holder.setText(R.id.tv_faceview_discount, couponDTO.getFaceValue().stripTrailingZeros().toPlainString());
                // compareTo is used rather than equals because BigDecimal equals also compares
                // scale, so 0.00 would not equal ZERO.
                if (couponDTO.getAmountRef().compareTo(BigDecimal.ZERO)==0){
                    holder.setText(R.id.tv_amount_discount, "满0元可用");
                }else {
                    holder.setText(R.id.tv_amount_discount, "满"+couponDTO.getAmountRef().stripTrailingZeros().toPlainString()+"元可用");
                }
                // For inactive statuses the badge image is shown and the face value and button are
                // greyed; the button reads expired for status 2 and used for any other non-zero
                // status.
                if (status != 0 ){
                    holder.setVisible(R.id.iv_img_itemdis,View.VISIBLE);
                    if (status == 2){
                        holder.setImageResource(R.id.iv_img_itemdis,R.drawable.icon_coupon_tip2);
                        holder.setText(R.id.btn_use_itemdiscount,"已过期");
                    }else {
                        holder.setText(R.id.btn_use_itemdiscount,"已使用");
                    }
                    holder.setTextColor(R.id.tv_faceview_discount, ResourcesCompat.getColor(getResources(),R.color.color_999999,null));
                    holder.setTextColor(R.id.tv_faceview_discount_sign,ResourcesCompat.getColor(getResources(),R.color.color_999999,null));
                    holder.setBackgroundResource(R.id.btn_use_itemdiscount,R.drawable.shape_corners5dp_999999);
                }
                // Only usable coupons get a click handler; it opens GoodsByBillNoActivity with the
                // coupon's bill number and its all-goods flag.
                if (status == 0){
                    holder.setOnClickListener(R.id.btn_use_itemdiscount,v->{
                        Intent intent = new Intent(mContext, GoodsByBillNoActivity.class);
                        intent.putExtra("billNo",couponModel.getCouponBillNo());
                        intent.putExtra("whetherAllgoodsInteger",couponModel.getCoupon().getWhetherAllgoods());
                        startActivity(intent);
                    });
                }
                TextView details = holder.getView(R.id.item_discount_tvdetails);
                ImageView arrow = holder.getView(R.id.item_discount_details_arrow);
                // A null explanation shows as empty text. Each bind resets the details to visible
                // with the arrow at 0, because recycled views otherwise keep the expanded state of
                // the row they showed last.
                details.setText(couponDTO.getExplains() != null ? couponDTO.getExplains() : "");
                details.setVisibility(View.VISIBLE);
                arrow.setRotation(0);
                holder.getView(R.id.item_discount_details).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the explanation text; the arrow turns to 180 when the text is
                        // shown and back to 0 when it is hidden.
                        if (details.getVisibility() == View.VISIBLE) {
                            details.setVisibility(View.GONE);
                            arrow.setRotation(0);
                        } else {
                            details.setVisibility(View.VISIBLE);
                            arrow.setRotation(180);
                        }
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_data.setLayoutManager(manager);
        rv_data.setAdapter(adapter);
        mRefresh.setEnableLoadMore(true);
    }

    @Override
    public void loadMoreData(List<MyCouponModel> list, boolean isLastPage) {
        // Stops the load-more animation, then appends the page to the adapter built by
        // setCouponData.
        mRefresh.finishLoadMore();
        if (isLastPage){
            mRefresh.setNoMoreData(true);
        }
        adapter.addAll(list);
    }

    @Override
    public void loadFail() {
        // Both are finished with false, so whichever of refresh or load-more was running stops in
        // its failed state.
        mRefresh.finishRefresh(false);
        mRefresh.finishLoadMore(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopownerexam;
    }
}
