/*
 * Shows a paged, pull-to-refresh list of orders, where each order card holds its own nested list
 * of goods rows plus order-level and goods-level action buttons. The presenter fetches the data
 * and calls back into setOrderData, loadMoreData, setNoPayOrderData and the pay and cancel
 * callbacks. The fragment renders those results and forwards taps back to the presenter or to
 * other activities. The first setOrderData builds the outer adapter and turns load more on, and
 * later calls only swap its rows. A card's cancel or pay button stores its choice in cancelOrPay
 * before the shared unpaid-order lookup, and setNoPayOrderData reads it to decide which dialog to
 * open.
 */
package com.zalneren.storage.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.LogisticsActivity;
import com.zalneren.storage.activity.OrderDetailActivity;
import com.zalneren.storage.activity.PayFailActivity;
import com.zalneren.storage.activity.PaySuccessActivity;
import com.zalneren.storage.activity.RefundGoodsActivity;
import com.zalneren.storage.activity.RefundMoneyActivity;
import com.zalneren.storage.adapter.ShrimkAdapter;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.NoPayOrderModel;
import com.zalneren.storage.bean.datacallback.OrderModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IAllOrderContract;
import com.zalneren.storage.network.model.DirectPayDTO;
import com.zalneren.storage.presenter.AllOrderPresenter;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.SureDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 【全部订单】fragment
 * - 包括所有各种状态订单
 */

public class AllOrderFragment extends BaseFragment<AllOrderPresenter> implements IAllOrderContract.IAllOrderView {
    private RecyclerView rv_allOrder;
    /**
     * Stays null until the first setOrderData; onResume treats null as "first load not finished"
     * and skips its refresh.
     */
    private BaseAdapter<OrderModel> adapter;
    private List<OrderModel> listDTOS = new ArrayList<>();
    private SmartRefreshLayout mRefresh;
    private View mNothing;
    /**
     * Order filter passed to getMyOrderList; it stays 0 unless instence sets it before initData
     * runs, and the value 1 also changes the price caption on each card.
     */
    int type;


    /**
     * Stores the filter and returns this same instance, so creating and configuring the fragment
     * can be chained in one expression.
     */
    public AllOrderFragment instence(int type) {
        this.type = type;
        return this;
    }


    @Override
    protected AllOrderPresenter createPresenter() {
        return new AllOrderPresenter(this);
    }


    @Override
    protected void initView(View view) {
        rv_allOrder = (RecyclerView) view.findViewById(R.id.rv_shopownerexam);
        mRefresh = view.findViewById(R.id.srl_refresh_shopowner);
        mNothing = view.findViewById(R.id.nothing);
        // Paging stays off until setOrderData has built the adapter, because loadMoreData appends
        // into that adapter.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshData();
                // Clears the last-page flag so the list can page again after a refresh, even if an
                // earlier load reached the end.
                mRefresh.setNoMoreData(false);
            }
        });
    }


    @Override
    protected void initData() {
        setAllOrderData();
    }

    /**
     * On the first resume the adapter is still null, so only initData's request runs; on later
     * resumes, such as returning from a detail or refund screen, the list reloads from its first
     * page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            mRefresh.setNoMoreData(false);
            presenter.refreshData();
        }
    }

    /**
     * Starts the first load; the result comes back through setOrderData.
     */
    private void setAllOrderData() {
        presenter.getMyOrderList(type);
    }



    /**
     * 搜索过滤
     * @param data
     */
    public void setSearchData(TotalListModel<OrderModel> data, String searchCondition){
        // Replaces the shown rows with the filtered list. It needs the adapter from the first
        // setOrderData, and a null list leaves the current rows as they are. Load more then pages
        // on through the searched list, even after an earlier list reached its last page.
        presenter.setSearchCondition(searchCondition);
        mRefresh.setNoMoreData(false);
        if (data.getList() != null)
            adapter.updateData(data.getList());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopownerexam;
    }

    @Override
    public void setOrderData(TotalListModel<OrderModel> data,boolean mIsLastPage) {
        mRefresh.finishRefresh();
        if (mIsLastPage){
            mRefresh.setNoMoreData(true);
        }
        if (data == null){
            mNothing.setVisibility(View.VISIBLE);
            if (adapter != null) adapter.clearData();
            return;
        }
        if (data.getList() == null || data.getList().size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
        }else {
            mNothing.setVisibility(View.GONE);
        }
        if (adapter != null) {
            if (data.getList() != null)adapter.updateData(data.getList());
            else adapter.clearData();
        } else {
            // Built once; convert binds one order card and is run again each time a recycled
            // holder is reused.
            adapter = new BaseAdapter<OrderModel>(mContext, data.getList(), R.layout.item_shopcar_recycle) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, OrderModel s, int select_position) {
                    holder.setVisible(R.id.ll_title_shopcar,View.VISIBLE);
                    holder.setVisible(R.id.iv_shopcar_shopcheck,View.GONE);
                    holder.setVisible(R.id.iv_more_shopcar,View.GONE);
                    holder.setText(R.id.item_shopcar_recycle_tv,s.getBrandName());
                    holder.setText(R.id.tv_ordercode_order,"订单编号："+s.getOrderNum());
                    holder.setText(R.id.tv_orderdate_order,s.getCreateTime());
                    holder.setVisible(R.id.ll_bottom_itemshopcar,View.VISIBLE);
                    holder.setText(R.id.tv_goodsnum_shopcar,"共"+s.getGoodsCount());
                    holder.setText(R.id.tv_ship_shopcar,s.getFreightMoney()+", ");
                    holder.setText(R.id.tv_paymoney_shopcar,"￥"+s.getPayMoney());
                    holder.setText(R.id.item_orderstatus,presenter.getOrderStatus(s.getOrderStatus()));
                    if (type == 1){
                        // Only the caption changes for type 1; other types keep the layout's own
                        // caption text.
                        holder.setText(R.id.order_price_text,"待付金额");
                    }
                    // The action bar is shown when any of the cancel, pay or delete flags is true,
                    // or when the status is 4 or 5. For example, status 2 with all three flags
                    // false hides it.
                    if (!(s.getCancel() || s.getPay() || s.getDelOrder() || s.getOrderStatus() == 4 || s.getOrderStatus() == 5)) {
                        holder.setVisible(R.id.ll_btn_itemshopcar, View.GONE);
                    }else {
                        holder.setVisible(R.id.ll_btn_itemshopcar, View.VISIBLE);
                    }
                    // All three buttons are hidden first because holders are recycled; without
                    // this reset, a row that once showed pay would keep it after being rebound to
                    // an order without that flag.
                    holder.setVisible(R.id.btn_cancleorder_order,View.GONE);
                    holder.setVisible(R.id.btn_gopay_order,View.GONE);
                    holder.setVisible(R.id.btn_del_order,View.GONE);
                    if (s.getCancel()) {
                        holder.setVisible(R.id.btn_cancleorder_order,View.VISIBLE);
                        holder.setOnClickListener(R.id.btn_cancleorder_order,view -> {
                            // Records which dialog to open when the unpaid-order data arrives,
                            // because cancel and pay send the same request.
                            cancelOrPay = 1;
                            presenter.getNoPayOrderData(s.getOutTradeNo());
                        });
                    }
                    if (s.getPay()) {
                        holder.setVisible(R.id.btn_gopay_order,View.VISIBLE);
                        holder.setOnClickListener(R.id.btn_gopay_order,view -> {
                            cancelOrPay = 2;
                            presenter.getNoPayOrderData(s.getOutTradeNo());
                        });
                    }
                    if (s.getDelOrder()) {
                        holder.setVisible(R.id.btn_del_order,View.VISIBLE);
                        holder.setOnClickListener(R.id.btn_del_order,view -> {
                            new SureDialog(mContext,R.style.MyDialog)
                                    .init("警告","是否确认删除订单","确认","取消")
                                    .setOnSureClickListener(new SureDialog.OnSureClickListener() {
                                        @Override
                                        public void onSureClickListener() {
                                            // deleteOrder takes a list of ids; a single card sends
                                            // a one-element list.
                                            List<String> list = new ArrayList<>();
                                            list.add(s.getId());
                                            presenter.deleteOrder(list);
                                        }
                                    }).show();
                        });
                    }
                    RecyclerView view = (RecyclerView) holder.getView(R.id.item_shopcar_recycle_rv);
                    // A new nested adapter is built on every bind over this order's goods, and its
                    // convert closes over the outer order s for ids, status and phone.
                    ShrimkAdapter<OrderModel.ListDTO> adapter = new ShrimkAdapter<OrderModel.ListDTO>(mContext, s.getList(),true,1,R.layout.item_order) {
                        @Override
                        protected void convert(Context mContext, BaseViewHolder holder, OrderModel.ListDTO dto, int s_position) {
                            holder.setText(R.id.tv_goodsname_confirmitem, dto.getSaleName());
                            RadiuImageView view = (RadiuImageView) holder.getView(R.id.riv_img_confirmitem);
                            Glide.with(mContext)
                                    .load(dto.getGoodsPicture())
                                    .into(view);
                            // stripTrailingZeros followed by toPlainString prints 12.50 as 12.5
                            // and 100.00 as 100, not 1E+2.
                            holder.setText(R.id.tv_saleprice_confirmitem, String.valueOf(dto.getSaleprice().stripTrailingZeros().toPlainString()));
                            holder.setText(R.id.tv_marketprice_confirmitem, "￥" + dto.getMarketprice().stripTrailingZeros().toPlainString());
                            ControlUtil.setDeleteText((TextView) holder.getView(R.id.tv_marketprice_confirmitem));
                            holder.setText(R.id.tv_quality_confirmitem, dto.getProductSpecs());
                            holder.setText(R.id.tv_goodsnum_confirmitem, "x" + dto.getQuantity());
                            // Each of the four goods buttons is shown or hidden by its own flag on
                            // every bind, so a recycled row never keeps an earlier row's buttons.
                            holder.setVisible(R.id.btn_returnmoney_itemorder,dto.getRefundGoods() ? View.VISIBLE : View.GONE);
                            holder.setVisible(R.id.btn_returnorder_itemorder,dto.getReturnGoods() ? View.VISIBLE : View.GONE);
                            holder.setVisible(R.id.btn_ordercar_itemorder,dto.getLogistics() ? View.VISIBLE : View.GONE);
                            holder.setVisible(R.id.btn_getorder_itemorder,dto.getConfirmReceipt() ? View.VISIBLE : View.GONE);
                            // A null or empty note shows the "none" text instead of an empty
                            // label.
                            if (dto.getOrderNotes() != null && dto.getOrderNotes().length() != 0) {
                                holder.setText(R.id.tv_ordernote_confirmitem, "备注：" + dto.getOrderNotes());
                            } else {
                                holder.setText(R.id.tv_ordernote_confirmitem, "备注：无");
                            }
                            // For order statuses 0, 4 and 5 the goods status and button group are
                            // hidden; every other status shows the goods status text from the
                            // presenter.
                            if (!(s.getOrderStatus() == 0 || s.getOrderStatus() == 4 || s.getOrderStatus() == 5)){
                                holder.setText(R.id.tv_orderstatus_itemorder,presenter.getGoodsStatus(dto.getStatus()));
                            }else {
                                holder.setVisible(R.id.ll_orderstatus_btgroup,View.GONE);
                            }
                            holder.setOnClickListener(R.id.btn_ordercar_itemorder, v -> {
                                // Opens tracking from the first delivery record of this goods row,
                                // together with the order's receiver phone.
                                toLogistics(dto.getOrderDeliveryRecords().get(0),s.getReceivePhone());
                            });
                            holder.setOnClickListener(R.id.btn_returnmoney_itemorder, v -> {
                                // toRefund uses 1 for a money refund and 2 for a goods return, and
                                // it passes the order id, not the goods id.
                                toRefund(s.getId(),1);
                            });
                            holder.setOnClickListener(R.id.btn_returnorder_itemorder, v -> {
                                toRefund(s.getId(),2);
                            });
                            holder.setOnClickListener(R.id.btn_getorder_itemorder, v -> {
                                new SureDialog(mContext,R.style.MyDialog)
                                        .init("提示","是否确认收货","确认","取消")
                                        .setOnSureClickListener(new SureDialog.OnSureClickListener() {
                                            @Override
                                            public void onSureClickListener() {
                                                // Confirms receipt with the goods row's assistById
                                                // and the order id.
                                                presenter.confirmReceiptOrder(dto.getAssistById(),s.getId());
                                            }
                                        }).show();
                            });
                        }
                    };
                    view.setLayoutManager(new LinearLayoutManager(mContext));
                    view.setAdapter(adapter);
                    // With two or more goods the card starts collapsed, with the expand label and
                    // the arrow at 0 degrees. A single item hides the toggle.
                    if (s.getList().size() > 1) {
                        holder.setVisible(R.id.ll_more_itemshopcar,View.VISIBLE);
                        TextView textView = (TextView) holder.getView(R.id.tv_lessmore_shopcar);
                        ImageView finalImageView = (ImageView) holder.getView(R.id.tv_lessmore_arrow);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("全部展开");
                        adapter.setShrimk(true);
                        finalImageView.setRotation(0);
                        holder.setOnClickListener(R.id.ll_more_itemshopcar, view1 -> {
                            // The collapsed or expanded state is read back from the label text, so
                            // both strings here must match those set above exactly.
                            if (textView.getText().toString().equals("全部展开")) {
                                textView.setText("收起");
                                adapter.setShrimk(false);
                                finalImageView.setRotation(180);
                            } else {
                                textView.setText("全部展开");
                                adapter.setShrimk(true);
                                finalImageView.setRotation(0);
                            }
                        });
                    } else {
                        holder.setVisible(R.id.ll_more_itemshopcar,View.GONE);
                    }
                    // A tap on any goods row opens the order detail, keyed by the order id under
                    // "ordercode".
                    adapter.setOnItemClickListener((view1, i) -> {
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("ordercode", s.getId());
                        startActivity(intent);
                    });
                }

            };
            rv_allOrder.setLayoutManager(new LinearLayoutManager(mContext));
            rv_allOrder.setAdapter(adapter);
            // Enabled only after the adapter exists, matching the disable in initView.
            mRefresh.setEnableLoadMore(true);
        }
    }

    /**
     * 0 before any tap, and then no dialog opens; 1 opens the cancel dialog; 2 opens the pay
     * dialog. It keeps the last value set.
     */
    int cancelOrPay = 0;

    /**
     *  支付类型弹窗
     */

    @Override
    public void setNoPayOrderData(NoPayOrderModel data) {
        if (cancelOrPay == 1) {
            AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            dialog.setView(setCancelOrderDialogView(dialog,data));
            dialog.show();
        }else if (cancelOrPay == 2) {
            AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            dialog.setView(setGoPayDialogView(dialog,data));
            dialog.show();
            // Only the pay dialog gets this drawable, and it is applied after show.
            ControlUtil.setDialog(dialog,ResourcesCompat.getDrawable(getResources(),R.drawable.shape_topcorners_5dp,null));
        }
    }


    /**
     * 支付宝回调
     */

    @Override
    public void setALiPayRecall(String paytype, String orderno, String ordertime) {
        // Forwards the pay type, order number and time from the callback to the success screen as
        // extras.
        Intent intent = new Intent(mContext,PaySuccessActivity.class);
        intent.putExtra("paytype",paytype);
        intent.putExtra("orderno",orderno);
        intent.putExtra("ordertime",ordertime);
        startActivity(intent);
    }


    /**
     * 微信支付回调
     */

    @Override
    public void setWxPayRecall() {

    }

    @Override
    public void payRecall() {
        // Opens the failure screen and also finishes the host activity if the fragment is still
        // attached.
        startActivity(new Intent(mContext, PayFailActivity.class));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void cancelOrder() {
        // Reuses onResume to clear the last-page flag and reload from page one; this also runs
        // super.onResume again.
        onResume();
    }


    @Override
    public void loadMoreData(TotalListModel<OrderModel> data,boolean mIsLastPage) {
        // A null page appends nothing but still stops the spinner and applies the last-page flag.
        mRefresh.finishLoadMore();
        if (mIsLastPage){
            mRefresh.setNoMoreData(true);
        }
        if (data != null) adapter.addAll(data.getList());
    }

    @Override
    public void loadFail() {
        // Both spinners are marked as failed, so whichever request was running stops.
        mRefresh.finishLoadMore(false);
        mRefresh.finishRefresh(false);
    }

    /**
     * 物流详细
     */
    final void toLogistics(OrderModel.ListDTO.OrderDeliveryRecordsDTO orderDeliveryRecords,String receivePhone){
        // Passes the delivery record's tracking number, main order id, shipper code and carrier
        // name, plus the receiver phone, as extras.
        Intent intent = new Intent(mContext, LogisticsActivity.class);
        intent.putExtra("logisticsCode", orderDeliveryRecords.getLogisticsNum());
        intent.putExtra("mpfrontOrderMainId", orderDeliveryRecords.getMpfrontOrderMainId());
        intent.putExtra("shipCode", orderDeliveryRecords.getShipperCode());
        intent.putExtra("customerName", orderDeliveryRecords.getLogisticsName());
        intent.putExtra("reciverPhone", receivePhone);
        startActivity(intent);
    }

    /**
     * 退款 || 退货
     */
    final void toRefund(String orderId,int type){
        Intent intent;
        // Type 1 opens the money refund screen and any other value opens the goods return screen;
        // the type is still passed on as an extra.
        if (type == 1) intent = new Intent(mContext, RefundMoneyActivity.class);
        else intent = new Intent(mContext, RefundGoodsActivity.class);
        intent.putExtra("orderid",orderId);
        intent.putExtra("type",type);
        startActivity(intent);
    }

    /**
     * 去付款弹窗
     * @param dialog
     * @return view
     */

    private View setGoPayDialogView(AlertDialog dialog,NoPayOrderModel data) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gopay, null);
        RecyclerView rv_order = view.findViewById(R.id.rv_orderCode_gopay);
        ImageView iv_dismess = view.findViewById(R.id.iv_dismess_gopay);
        ImageView iv_wx = view.findViewById(R.id.iv_isWx_gopay);
        ImageView iv_zhifubao = view.findViewById(R.id.iv_isZhifubao_gopay);
        TextView tv_price = view.findViewById(R.id.tv_sumPrice_gopay);
        LinearLayout ll_zhifubao = view.findViewById(R.id.ll_zhifubao_gopay);
        LinearLayout ll_wx = view.findViewById(R.id.ll_wx_gopay);
        Button btn_gopay = view.findViewById(R.id.btn_gopay);
        iv_dismess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_gopay.setOnClickListener(v -> {
            DirectPayDTO dto = new DirectPayDTO();
            dto.setOutTradeNo(data.getOutTradeNo());
            // The pay type comes from which check icon is visible: a visible Alipay icon gives 2,
            // otherwise 1 with the app id. Example: tapping the WeChat row hides the Alipay icon,
            // so the request goes out as type 1.
            if (iv_zhifubao.getVisibility() == View.VISIBLE) {
                dto.setPayType(2);
            } else {
                dto.setPayType(1);
                dto.setAppId(Constant.APP_ID);
            }
            // The dialog closes right after the request; the outcome arrives later through
            // setALiPayRecall or payRecall.
            presenter.getOrderDetails(dto,mContext);
            dialog.dismiss();
        });
        // The two rows act as a pair: each shows its own check icon and hides the other, so at
        // most one is visible after a tap.
        ll_zhifubao.setOnClickListener(v -> {
            iv_zhifubao.setVisibility(View.VISIBLE);
            iv_wx.setVisibility(View.GONE);
        });
        ll_wx.setOnClickListener(v -> {
            iv_wx.setVisibility(View.VISIBLE);
            iv_zhifubao.setVisibility(View.GONE);
        });
        // The total is shown as the model gives it, while each order line below strips trailing
        // zeros.
        tv_price.setText("￥"+data.getSumMoney());
        iv_dismess.setOnClickListener(v -> {
            dialog.dismiss();
        });
        BaseAdapter adapter = new BaseAdapter<NoPayOrderModel.OrdersDTO>(mContext,data.getOrders(),R.layout.item_cancelorder_recycle) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, NoPayOrderModel.OrdersDTO s, int select_position) {
                holder.setVisible(R.id.item_line_itemcancel,View.VISIBLE);
                holder.setVisible(R.id.item_orderMoney_itemcancel,View.VISIBLE);
                holder.setText(R.id.item_orderPrice_itemcancel,"￥"+s.getOrderMoney().stripTrailingZeros().toPlainString());
                holder.setText(R.id.item_orderid_itemcancel,s.getOrderNum());
            }
        };
        rv_order.setLayoutManager(new LinearLayoutManager(mContext));
        rv_order.setAdapter(adapter);
        // Posting waits until the list is laid out, so child heights exist. With more than three
        // orders the list is capped at three times the first child's height, for example five
        // orders with 120px rows give 360px and the rest scrolls. Three or fewer keep the layout
        // height.
        rv_order.post(new Runnable() {
            @Override
            public void run() {
                if (rv_order.getAdapter()==null||rv_order.getAdapter().getItemCount()<=3){
                }else {
                    View item = rv_order.getChildAt(0);
                    if (item == null)return;
                    int itemHeight = item.getHeight();
                    int totalHeight = itemHeight * 3;

                    // 更新recyclerview的显示高度
                    ViewGroup.LayoutParams params = rv_order.getLayoutParams();
                    params.height = totalHeight;
                    rv_order.setLayoutParams(params);
                }
            }
        });

        return view;
    }

    /**
     * 订单取消弹窗
     * @param dialog
     * @return view
     */
    private View setCancelOrderDialogView(AlertDialog dialog,NoPayOrderModel data) {
        // Builds the cancel dialog listing the order numbers in this payment. Confirm sends the
        // trade number and closes the dialog, and the cancelOrder callback then reloads the list.
        View diaView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel_order, null);
        RecyclerView rv_order = diaView.findViewById(R.id.item_orderId_cancelorder);
        ImageView iv_dismess = diaView.findViewById(R.id.iv_dismess_cancelorder);
        Button btn_surecancel = diaView.findViewById(R.id.btn_surecancel_cancelorder);
        TextView tv_title = diaView.findViewById(R.id.dialog_cancel_order_title);
        tv_title.setText("订单取消");
        btn_surecancel.setOnClickListener(v -> {
            presenter.cancelOrder(data.getOutTradeNo());
            dialog.dismiss();
        });
        iv_dismess.setOnClickListener(v -> {
            dialog.dismiss();
        });
        BaseAdapter adapter = new BaseAdapter<NoPayOrderModel.OrdersDTO>(mContext,data.getOrders(),R.layout.item_cancelorder_recycle) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, NoPayOrderModel.OrdersDTO s, int select_position) {
                holder.setText(R.id.item_orderid_itemcancel,s.getOrderNum());
            }
        };
        rv_order.setLayoutManager(new LinearLayoutManager(mContext));
        rv_order.setAdapter(adapter);
        return diaView;
    }
}
