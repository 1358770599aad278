/*
 * Lists orders found by a barcode, whether it is typed in the search box or read by the ZXing
 * scanner, and lets the user act on them. Both inputs end in presenter.getScanGoodsData, and the
 * presenter answers through setOrderData, loadMoreData or refreshFail. Cancel and pay take two
 * steps: a button stores the chosen action in cancelOrPay and asks for unpaid-order data, then
 * setNoPayOrderData opens the matching dialog, whose buttons call the separate orderPresenter. The
 * refund, return, logistics and detail buttons start other screens.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.NoPayOrderModel;
import com.zalneren.storage.bean.datacallback.OrderModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IAllOrderContract;
import com.zalneren.storage.network.model.ConfirmReceiptOrderModel;
import com.zalneren.storage.network.model.DirectPayDTO;
import com.zalneren.storage.presenter.AllOrderPresenter;
import com.zalneren.storage.presenter.ScanCodeSortPresenter;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.views.RadiuImageView;

import java.util.List;

public class ScanCodeSortActivity extends BaseActivity<ScanCodeSortPresenter> implements IAllOrderContract.IScanCodeSortView {

    /** The order list's cancel and pay calls, made from this screen's dialogs. */
    private final AllOrderPresenter orderPresenter = new AllOrderPresenter(new OrderActionsView(this, () -> presenter.refreshData()));
    private ImageView iv_scan;//扫描按钮
    private LinearLayout iv_null;
    private EditText et_search;
    private RecyclerView rv_data;

    /**
     * Stays null until the first setOrderData, and each later call replaces it with a new adapter;
     * loadMoreData appends to whichever adapter is current.
     */
    private BaseAdapter<OrderModel> adapter;
    private SmartRefreshLayout mRefresh; //下拉刷新

    /**
     * The cancel or pay button sets this just before calling getNoPayOrderData, and
     * setNoPayOrderData reads it when the reply arrives. Its starting value 0 matches neither
     * branch, so no dialog opens.
     */
    private int cancelOrPay;//1取消 2支付
    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_sort;
    }

    @Override
    protected ScanCodeSortPresenter createPresenter() {
        return new ScanCodeSortPresenter(this);
    }

    /**
     * 函数名：initView
     * 描述： 初始化view试图
     **/
    @Override
    protected void initView() {
        iv_scan = findViewById(R.id.iv_scan_scancode);
        iv_null = findViewById(R.id.iv_null_scancode);
        et_search = findViewById(R.id.et_search_scancode);
        rv_data = findViewById(R.id.rv_data_scancode);

        mRefresh = findViewById(R.id.srl_refresh_scancode);
        // Load-more stays off until setOrderData has built the adapter, since loadMoreData appends
        // to that adapter.
        mRefresh.setEnableLoadMore(false);


        //设置搜索框图标
        EditHintIcon verCodeIcon = new EditHintIcon(ScanCodeSortActivity.this);
        // The src attribute holds the drawable's integer resource id, and Html.fromHtml passes
        // that string to the EditHintIcon image getter as the source.
        String contentTxtHintTx = "<img src=\"" + R.drawable.icon_search_shopcar + "\" />";
        et_search.setHint(Html.fromHtml(contentTxtHintTx + "  请输入条形码", verCodeIcon, null));


        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty box reports an error instead of searching; otherwise the trimmed text
                // is searched.
                if (et_search.getText().toString().length() == 0) {
                    onErrorCode("请输入信息");
                } else {
                    //搜索

                    presenter.getScanGoodsData(et_search.getText().toString().trim());
                }
            }
            // Returning false leaves the action unconsumed, so the system's default handling of
            // the key still runs.
            return false;
        });

        backListener(true);
        iv_scan.setOnClickListener(v -> {
            // The scanner runs as a separate activity, and its result comes back through
            // onActivityResult below.
            IntentIntegrator integrator = new IntentIntegrator(ScanCodeSortActivity.this);
            integrator.initiateScan(); // `this` is the current Activity
        });


        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshData();
                // A pull-to-refresh starts again from the first page, so the earlier no-more-data
                // flag is cleared.
                mRefresh.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 函数名：setOrderData
     * 描述：初始化订单列表数据
     **/
    @Override
    public void setOrderData(TotalListModel<OrderModel> data, boolean isLastPage) {
        // Ends the pull indicator and records whether more pages remain before the list is
        // rebuilt.
        mRefresh.finishRefresh();
        mRefresh.setNoMoreData(isLastPage);

        // A null or empty list shows the empty-state layout in place of the list, but the adapter
        // below is still built over that list.
        if(data.getList() == null || data.getList().size() == 0){
            iv_null.setVisibility(View.VISIBLE);
            rv_data.setVisibility(View.GONE);
        }else{
            iv_null.setVisibility(View.GONE);
            rv_data.setVisibility(View.VISIBLE);
        }

        //加载订单数据
        adapter = new BaseAdapter<OrderModel>(ScanCodeSortActivity.this, data.getList(), R.layout.item_shopcar_recycle) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, OrderModel s, int select_position) {
                // Each order row shows the title and bottom bars of the shared shopping-cart item
                // layout and hides its checkbox and more icon.
                holder.setVisible(R.id.ll_title_shopcar, View.VISIBLE);
                holder.setVisible(R.id.iv_shopcar_shopcheck, View.GONE);
                holder.setVisible(R.id.iv_more_shopcar, View.GONE);
                holder.setText(R.id.item_shopcar_recycle_tv, s.getBrandName());//品牌
                holder.setText(R.id.tv_ordercode_order,"订单编号："+s.getOrderNum());
                holder.setText(R.id.tv_orderdate_order,s.getCreateTime());

                holder.setVisible(R.id.ll_bottom_itemshopcar, View.VISIBLE);
                holder.setText(R.id.tv_goodsnum_shopcar,"共"+s.getGoodsCount());
                holder.setText(R.id.tv_paymoney_shopcar,"￥"+s.getPayMoney());
                holder.setText(R.id.tv_ship_shopcar,s.getFreightMoney()+",");
                //订单商品列表
                RecyclerView order_goods = holder.getView(R.id.item_shopcar_recycle_rv);
                // Each order row gets its own inner adapter over that order's goods, and a new one
                // is built every time the row is bound.
                BaseAdapter adapter = new BaseAdapter<OrderModel.ListDTO>(mContext, s.getList(),R.layout.item_order) {
                    @Override
                    protected void convert(Context mContext, BaseViewHolder holder, OrderModel.ListDTO dto, int s_position) {
                        //商品
                        holder.setText(R.id.tv_goodsname_confirmitem,dto.getGoodsName());
                        RadiuImageView imageView = holder.getView(R.id.riv_img_confirmitem);
                        Glide.with(mContext).load(dto.getGoodsPicture()).into(imageView);
                        // stripTrailingZeros followed by toPlainString drops padding zeros without
                        // scientific notation: 12.50 gives 12.5 and 10.00 gives 10. Only the
                        // market price gets the ￥ prefix.
                        holder.setText(R.id.tv_saleprice_confirmitem,String.valueOf(dto.getSaleprice().stripTrailingZeros().toPlainString()));
                        holder.setText(R.id.tv_marketprice_confirmitem,"￥"+String.valueOf(dto.getMarketprice().stripTrailingZeros().toPlainString()));
                        holder.setText(R.id.tv_quality_confirmitem,dto.getProductSpecs());
                        holder.setText(R.id.tv_goodsnum_confirmitem,"x"+dto.getQuantity());
                        // A null or empty note shows 备注：无.
                        if(dto.getOrderNotes() != null && dto.getOrderNotes().length() != 0){
                            holder.setText(R.id.tv_ordernote_confirmitem,"备注："+dto.getOrderNotes());
                        }else {
                            holder.setText(R.id.tv_ordernote_confirmitem,"备注："+"无");
                        }

                        //展示逻辑
                        if(dto.getRefundGoods()){
                            holder.setVisible(R.id.btn_returnmoney_itemorder, View.VISIBLE);
                        }else {
                            holder.setVisible(R.id.btn_returnmoney_itemorder, View.GONE);
                        }
                        if(dto.getReturnGoods()){
                            holder.setVisible(R.id.btn_returnorder_itemorder, View.VISIBLE);
                        }else {
                            holder.setVisible(R.id.btn_returnorder_itemorder, View.GONE);
                        }
                        if(dto.getLogistics()){
                            holder.setVisible(R.id.btn_ordercar_itemorder, View.VISIBLE);
                        }else {
                            holder.setVisible(R.id.btn_ordercar_itemorder, View.GONE);
                        }
                        if(dto.getConfirmReceipt()){
                            holder.setVisible(R.id.btn_getorder_itemorder, View.VISIBLE);
                        }else {
                            holder.setVisible(R.id.btn_getorder_itemorder, View.GONE);
                        }
                        // The scan presenter maps the status code to the text shown.
                        holder.setText(R.id.tv_orderstatus_itemorder,presenter.getGoodsStatus(dto.getStatus()));

                        //商品列表click
                        //物流
                        holder.setOnClickListener(R.id.btn_ordercar_itemorder, v -> toLogistics(dto.getOrderDeliveryRecords().get(0),s.getReceivePhone()));
                        //退款
                        holder.setOnClickListener(R.id.btn_returnmoney_itemorder, v -> toRefund(s.getId(),1));
                        //退货
                        holder.setOnClickListener(R.id.btn_returnorder_itemorder, v -> toRefund(s.getId(),2));
                        //取消订单
                        holder.setOnClickListener(R.id.btn_cancleorder_itemorder, v -> {
                            // The choice has to be stored before the request, because
                            // setNoPayOrderData picks between the two dialogs from this field
                            // alone.
                            cancelOrPay=1;
                            presenter.getNoPayOrderData(s.getOutTradeNo());
                        });
                        //去支付
                        holder.setOnClickListener(R.id.btn_gopay_itemorder, v -> {
                            cancelOrPay=2;
                            presenter.getNoPayOrderData(s.getOutTradeNo());
                        });
                        //确认收货
                        holder.setOnClickListener(R.id.btn_getorder_itemorder, v -> {
                            // Builds the receipt request from the goods item's assist id, the
                            // order id, role type 1 and the member shop id of the logged-in user
                            // taken from MyApplication.
                            ConfirmReceiptOrderModel confirmReceiptOrderModel = new ConfirmReceiptOrderModel();
                            confirmReceiptOrderModel.setAssistId(dto.getAssistById());
                            confirmReceiptOrderModel.setOrderId(s.getId());
                            confirmReceiptOrderModel.setRoleType(1);
                            confirmReceiptOrderModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
                            presenter.confirmReceiptOrder(confirmReceiptOrderModel);
                        });

                    }
                };

                order_goods.setLayoutManager(new LinearLayoutManager(mContext));
                order_goods.setAdapter(adapter);
                // Whichever goods row is tapped, the detail screen gets the id of the enclosing
                // order at select_position, not anything from the goods item itself.
                adapter.setOnItemClickListener((v, position) -> {
                    Intent intent = new Intent(ScanCodeSortActivity.this, OrderDetailActivity.class);
                    intent.putExtra("ordercode",data.getList().get(select_position).getId());
                    startActivity(intent);
                });
            }
        };

        // A fresh adapter replaces the old one on every call, and load-more is switched on only
        // now that the adapter exists.
        rv_data.setLayoutManager(new LinearLayoutManager(ScanCodeSortActivity.this));
        rv_data.setAdapter(adapter);
        mRefresh.setEnableLoadMore(true);

    }

    /**
     * 函数名：setNoPayOrderData
     * 描述：按取消或支付弹出对应的Dialog
     **/
    @Override
    public void setNoPayOrderData(NoPayOrderModel data) {
        // Only the values 1 and 2 open a dialog; any other value leaves the reply unused.
        if(cancelOrPay == 1){
            //构建取消订单Dialog
            AlertDialog cancelOrderDialog = new AlertDialog.Builder(ScanCodeSortActivity.this).create();

            cancelOrderDialog.setView(setCancelOrderDialogView(cancelOrderDialog , data));
            cancelOrderDialog.show();
        }else if(cancelOrPay == 2){
            //构建支付Dialog
            AlertDialog goPayDialog = new AlertDialog.Builder(ScanCodeSortActivity.this).create();
            goPayDialog.setView(setGoPayDialogView(goPayDialog , data));
            goPayDialog.show();
            ControlUtil.setDialog(goPayDialog);
        }
    }
    /**
     * 函数名：setCancelOrderDialogView
     * 描述：构建取消订单Dialog的视图
     **/
    private View setCancelOrderDialogView(AlertDialog cancelOrderDialog, NoPayOrderModel data){
        // Inflates the cancel layout with no parent. The confirm button sends the out-trade number
        // to orderPresenter and closes the dialog, while the close icon only dismisses it.
        View view = LayoutInflater.from(ScanCodeSortActivity.this).inflate(R.layout.dialog_cancel_order , null);
        RecyclerView order_list = view.findViewById(R.id.item_orderId_cancelorder);//订单列表
        ImageView iv_dismess = view.findViewById(R.id.iv_dismess_cancelorder);//隐藏Dialog

        Button btn_cancel = view.findViewById(R.id.btn_surecancel_cancelorder);//确认取消
        btn_cancel.setOnClickListener(v -> {
            // orderPresenter reports back through OrderActionsView, whose refresh callback reads
            // the presenter field only when it runs, not when orderPresenter is created.
            orderPresenter.cancelOrder(data.getOutTradeNo());
            cancelOrderDialog.dismiss();
        });
        iv_dismess.setOnClickListener(v -> cancelOrderDialog.dismiss());

        //加载订单列表
        BaseAdapter ordersAdapter = new BaseAdapter<NoPayOrderModel.OrdersDTO>(ScanCodeSortActivity.this, data.getOrders(),R.layout.item_cancelorder_recycle) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, NoPayOrderModel.OrdersDTO s, int select_position) {
                // The label is the position plus one: position 0 gives
                // "订单编号1", position 1 gives "订单编号2".
                holder.setText(R.id.item_ordernum_itemcancel,"订单编号"+(select_position+1));
                holder.setText(R.id.item_orderid_itemcancel,s.getOrderNum());
            }
        };

        order_list.setLayoutManager(new LinearLayoutManager(ScanCodeSortActivity.this));
        order_list.setAdapter(ordersAdapter);

        return view;
    }

    /**
     * Builds the payment dialog. The payment method is whichever check icon is visible when the
     * pay button is tapped, the two method rows switch those icons, and the total and the unpaid
     * orders come from data.
     */
    private View setGoPayDialogView(AlertDialog goPayDialog, NoPayOrderModel data){
        View view = LayoutInflater.from(ScanCodeSortActivity.this).inflate(R.layout.dialog_gopay , null);
        RecyclerView order_list = view.findViewById(R.id.rv_orderCode_gopay);//订单列表
        ImageView iv_dismess = view.findViewById(R.id.iv_dismess_gopay);//隐藏Dialog
        ImageView iv_wx = view.findViewById(R.id.iv_isWx_gopay);
        ImageView iv_zhifubao = view.findViewById(R.id.iv_isZhifubao_gopay);
        TextView tv_sum = view.findViewById(R.id.tv_sumPrice_gopay);

        //选择支付方式
        LinearLayout ll_zhifubao = view.findViewById(R.id.ll_zhifubao_gopay);
        LinearLayout ll_wx = view.findViewById(R.id.ll_wx_gopay);

        Button btn_gopay = view.findViewById(R.id.btn_gopay);//去支付
        btn_gopay.setOnClickListener(v -> {
            DirectPayDTO directPayDTO = new DirectPayDTO();
            directPayDTO.setOutTradeNo(data.getOutTradeNo());
            // A visible Alipay icon selects type 2. Anything else selects WeChat type 1, which
            // also needs Constant.APP_ID; this includes the layout's initial state if no row was
            // tapped.
            if(iv_zhifubao.getVisibility() == View.VISIBLE){
                //支付宝
                directPayDTO.setPayType(2);//微信是1 支付宝是2
            }else {
                //微信
                directPayDTO.setPayType(1);//微信是1 支付宝是2
                directPayDTO.setAppId(Constant.APP_ID);
            }
            // Inside the lambda, this is the activity, and it is passed along with the request.
            orderPresenter.getOrderDetails(directPayDTO, this);
            goPayDialog.dismiss();

        });

        // Tapping a row shows its own check icon and hides the other, so after any tap at most one
        // icon is visible.
        ll_zhifubao.setOnClickListener(v -> {
            iv_zhifubao.setVisibility(View.VISIBLE);
            iv_wx.setVisibility(View.GONE);
        });

        ll_wx.setOnClickListener(v -> {
            iv_wx.setVisibility(View.VISIBLE);
            iv_zhifubao.setVisibility(View.GONE);
        });

        //设置总价格
        tv_sum.setText("￥"+data.getSumMoney());
        iv_dismess.setOnClickListener(v -> goPayDialog.dismiss());

        //加载订单列表
        BaseAdapter ordersAdapter = new BaseAdapter<NoPayOrderModel.OrdersDTO>(ScanCodeSortActivity.this, data.getOrders(), R.layout.item_cancelorder_recycle) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, NoPayOrderModel.OrdersDTO s, int select_position) {
                // Unlike the cancel dialog, this list shows the divider line in each row.
                holder.setVisible(R.id.item_line_itemcancel,View.VISIBLE);
                // Same label numbering as the cancel dialog, e.g. position 2 gives "订单编号3".
                holder.setText(R.id.item_ordernum_itemcancel,"订单编号"+(select_position+1));
                holder.setText(R.id.item_orderid_itemcancel,s.getOrderNum());
            }
        };
        order_list.setLayoutManager(new LinearLayoutManager(ScanCodeSortActivity.this));
        order_list.setAdapter(ordersAdapter);
        return view;
    }

    /**
     * 函数名：toLogistics
     * 描述：去物流详情
     **/
    private void toLogistics(OrderModel.ListDTO.OrderDeliveryRecordsDTO orderDeliveryRecords, String reciverPhone){
        // Passes the delivery record's logistics number, main order id, shipper code and logistics
        // name, plus the order's receiver phone; the caller supplies the goods item's first
        // delivery record.
        Intent intent = new Intent(ScanCodeSortActivity.this, LogisticsActivity.class);
        intent.putExtra("logisticsCode",orderDeliveryRecords.getLogisticsNum());
        intent.putExtra("mpfrontOrderMainId",orderDeliveryRecords.getMpfrontOrderMainId());
        intent.putExtra("shipCode",orderDeliveryRecords.getShipperCode());
        intent.putExtra("customerName",orderDeliveryRecords.getLogisticsName());
        intent.putExtra("reciverPhone",reciverPhone);
        startActivity(intent);
    }


    /**
     * 函数名：toRefund
     * 描述：去退货、退款界面
     **/
    private void toRefund(String orderId , int type){
        Intent intent ;
        // Type 1 opens the refund-money screen and any other value opens the refund-goods screen;
        // both receive the same order id and type.
        if(type == 1){
            intent = new Intent(ScanCodeSortActivity.this, RefundMoneyActivity.class);
        }else {
            intent = new Intent(ScanCodeSortActivity.this, RefundGoodsActivity.class);
        }
        intent.putExtra("orderid",orderId);
        intent.putExtra("type",type);
        // Started with request code 1. Its result reaches onActivityResult, where the scanner
        // parser returns null for it, so it is passed to super.
        startActivityForResult(intent,1);
    }

    /**
     * 函数名：loadMoreData
     * 描述：加载更多数据
     **/
    @Override
    public void loadMoreData(List<OrderModel> data, boolean isLastPage) {
        // Finishes the load indicator and marks the end only on the last page. A non-null page is
        // appended to the current adapter, and a null page adds nothing.
        mRefresh.finishLoadMore();
        if (isLastPage) {
            mRefresh.setNoMoreData(true);
        }
        if (data != null) {
            adapter.addAll(data);
        }
    }

    /**
     * 函数名：refreshFail
     * 描述：刷新失败
     **/
    @Override
    public void refreshFail() {
        // Both indicators are finished as failed, because this one callback serves both refresh
        // and load-more.
        mRefresh.finishRefresh(false);
        mRefresh.finishLoadMore(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // null contents means the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, "取消扫描", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "扫描内容:" + result.getContents(), Toast.LENGTH_LONG).show();
                //扫码内容不为空，查询对应数据
                presenter.getScanGoodsData(result.getContents());
            }
        } else {
            //其他情况不是本方法处理
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
