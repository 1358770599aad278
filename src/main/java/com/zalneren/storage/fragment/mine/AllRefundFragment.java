/*
 * Lists refund orders of one type in a pull-to-refresh list driven by AllRefundPresenter. The host
 * sets the type through instence, and initData requests the first list. Results arrive through
 * setRefundOrderData, through refreshRefundData for pull-to-refresh and resume reloads, through
 * addRefundData for further pages, and through loadFail on errors. Every result path fills the
 * same data list the outer adapter was built on, changing it in place and then notifying the
 * adapter. Each order row holds its own nested adapter of goods, and tapping any goods item opens
 * RefundDetailActivity for that order.
 */
package com.zalneren.storage.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.RefundDetailActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.RefundOrderModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IAllRefundContract;
import com.zalneren.storage.presenter.AllRefundPresenter;
import com.zalneren.storage.views.RadiuImageView;

import java.util.List;

public class AllRefundFragment extends BaseFragment<AllRefundPresenter> implements IAllRefundContract.IAllRefundVeiw {


    /**
     * Refund type sent by initData; it stays 0 unless instence is called.
     */
    private int type;
    private SmartRefreshLayout srl;
    private View mNothing;

    public void instence(int type){
        this.type = type;
    }


    private RecyclerView rv_allRefund;
    private BaseAdapter<RefundOrderModel> adapter;
    /**
     * The same list object handed to the adapter. Refreshes and later pages clear and refill it
     * instead of replacing it, because the adapter keeps the reference it was given.
     */
    private List<RefundOrderModel> data;

    @Override
    protected AllRefundPresenter createPresenter() {
        return new AllRefundPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopownerexam;
    }

    @Override
    protected void initView(View view) {
        rv_allRefund = view.findViewById(R.id.rv_shopownerexam);
        srl = view.findViewById(R.id.srl_refresh_shopowner);
        mNothing = view.findViewById(R.id.nothing);
        // Load-more stays off until the first response has built the adapter and set data, since
        // addRefundData appends to both.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.addMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshData();
                // Resets any earlier no-more-data state so paging works again after the refresh.
                srl.setNoMoreData(false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the first response has built the adapter; after that, every resume reloads
        // the list through refreshData.
        if (adapter != null){
            srl.setNoMoreData(false);
            presenter.refreshData();
        }
    }

    @Override
    protected void initData() {
        presenter.getRefundOrderList(type,0);
    }


    @Override
    public void setRefundOrderData(TotalListModel<RefundOrderModel> refundOrderData, Boolean isLastPage) {
        srl.finishRefresh();
        if (isLastPage){
            srl.setNoMoreData(true);
        }
        if (refundOrderData.getList().size() == 0){
            mNothing.setVisibility(View.VISIBLE);
        }else {
            mNothing.setVisibility(View.GONE);
        }
        // On later calls the existing adapter is kept, and the shared list is refilled in place so
        // the adapter sees the new rows.
        if (adapter != null){
            data.clear();
            data.addAll(refundOrderData.getList());
            adapter.notifyDataSetChanged();
            return;
        }
        data = refundOrderData.getList();
        adapter = new BaseAdapter<RefundOrderModel>(mContext, data, R.layout.item_shopcar_recycle) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, RefundOrderModel refundOrderModel, int select_position) {
                // Rows reuse the cart item layout: on every bind the cart-only check box and more
                // button are hidden, and the order title and refund section are shown.
                holder.setVisible(R.id.ll_title_shopcar,View.VISIBLE);
                holder.setVisible(R.id.iv_shopcar_shopcheck,View.GONE);
                holder.setVisible(R.id.ll_refund_shopcar,View.VISIBLE);
                holder.setVisible(R.id.iv_more_shopcar,View.GONE);
                holder.setText(R.id.tv_ordercode_order,"订单编号："+refundOrderModel.getOrderNum());
                TextView view = holder.getView(R.id.tv_orderdate_order);
                view.setText(refundOrderModel.getStatusStr());
                holder.setText(R.id.tv_refundtime_shopcar,"售后时间："+refundOrderModel.getCreateTime());
                view.setTextColor(Color.parseColor("#EE3491"));
                holder.setText(R.id.item_shopcar_recycle_tv,refundOrderModel.getBrandName());
                RecyclerView rv = holder.getView(R.id.item_shopcar_recycle_rv);
                // Each bind creates a fresh inner adapter over this order's goods; the captured
                // order gives the goods rows access to order-level fields.
                BaseAdapter<RefundOrderModel.GoodsEntityListDTO> baseAdapter = new BaseAdapter<RefundOrderModel.GoodsEntityListDTO>(mContext, refundOrderModel.getGoodsEntityList(), R.layout.item_confirmorder_goodsitem){
                    @Override
                    protected void convert(Context mContext, BaseViewHolder holder, RefundOrderModel.GoodsEntityListDTO goodsEntityListDTO, int select_position) {
                        holder.setVisible(R.id.ll_price_confirmorder,View.GONE);
                        holder.setVisible(R.id.ll_remark_goodsite,View.GONE);
                        holder.setVisible(R.id.tv_refundprice_confirmorder,View.VISIBLE);
                        RadiuImageView imageView = holder.getView(R.id.riv_img_confirmitem);
                        Glide.with(mContext).load(goodsEntityListDTO.getGoodsPicture()).into(imageView);
                        holder.setText(R.id.tv_goodsname_confirmitem,goodsEntityListDTO.getGoodsName());
                        holder.setText(R.id.tv_quality_confirmitem,goodsEntityListDTO.getSpeName());
                        holder.setText(R.id.tv_goodsnum_confirmitem,"x"+ goodsEntityListDTO.getCount());
                        // With more than one item, each row shows its own refund money; with a
                        // single item, the order's total refund is shown instead. For example, an
                        // order of 3 goods shows three per-item amounts, while an order of 1 shows
                        // the order amount.
                        if (refundOrderModel.getGoodsEntityList().size() > 1){
                            holder.setText(R.id.tv_refundprice_confirmorder,"退款：¥"+goodsEntityListDTO.getMoney());
                        }else {
                            holder.setText(R.id.tv_refundprice_confirmorder,"退款：¥"+refundOrderModel.getMoney());
                        }
                        //跳转到详情
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // All extras come from the enclosing order, so every goods item of
                                // one order opens the same refund detail.
                                Intent intent = new Intent(mContext, RefundDetailActivity.class);
                                intent.putExtra("refundNum",refundOrderModel.getNumNo());
                                intent.putExtra("refundKind",refundOrderModel.getOrderType());    //订单类型
                                intent.putExtra("refundId",refundOrderModel.getId());
                                intent.putExtra("refundTime",refundOrderModel.getCreateTime());
                                intent.putExtra("orderCode",refundOrderModel.getOrderNum());
                                startActivity(intent);
                            }
                        });
                    }
                };
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                rv.setAdapter(baseAdapter);
            }
        };
        rv_allRefund.setLayoutManager(new LinearLayoutManager(mContext));
        rv_allRefund.setAdapter(adapter);
        srl.setEnableLoadMore(true);
    }

    @Override
    public void addRefundData(TotalListModel<RefundOrderModel> refundOrderData, Boolean isLastPage) {
        srl.finishLoadMore();
        if (isLastPage){
            srl.setNoMoreData(true);
        }
        // Appends the next page to the shared list, which exists because load-more is only enabled
        // after setRefundOrderData has run.
        data.addAll(refundOrderData.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshRefundData(TotalListModel<RefundOrderModel> refundOrderData, Boolean isLastPage) {
        // A refresh that returns before any adapter exists is handled as the first load, so the
        // adapter gets built.
        if (adapter == null){
            setRefundOrderData(refundOrderData, isLastPage);
            return;
        }
        srl.finishRefresh();
        if (isLastPage){
            srl.setNoMoreData(true);
        }
        if (refundOrderData.getList().size() == 0){
            mNothing.setVisibility(View.VISIBLE);
        }else {
            mNothing.setVisibility(View.GONE);
        }
        data.clear();
        data.addAll(refundOrderData.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void isLastPage() {

    }

    @Override
    public void loadFail() {
        // Both are finished with false, so whichever of refresh or load-more was active stops as
        // failed.
        srl.finishRefresh(false);
        srl.finishLoadMore(false);
    }
}
