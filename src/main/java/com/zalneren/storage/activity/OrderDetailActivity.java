/*
 * Shows one order's details and lets the user act on its goods. It reads the order code and number
 * from the launching intent, asks OrderDetailPresenter for the detail on each resume, and fills
 * the views and goods list in setOrderData when the data arrives. Cancel and pay first fetch the
 * unpaid trade through the same presenter, and cancelOrPay records which button asked, so
 * setNoPayOrderData knows which dialog to build. The actual cancel and pay calls go through a
 * separate AllOrderPresenter, which is given a callback that reloads this order's detail. Refund,
 * return and logistics buttons open other screens with the ids they need.
 */
package com.zalneren.storage.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.NoPayOrderModel;
import com.zalneren.storage.bean.datacallback.OrderDetailModel;
import com.zalneren.storage.contract.IOrderDetailContract;
import com.zalneren.storage.network.model.ConfirmReceiptOrderModel;
import com.zalneren.storage.network.model.DirectPayDTO;
import com.zalneren.storage.presenter.AllOrderPresenter;
import com.zalneren.storage.presenter.OrderDetailPresenter;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.SureDialog;

import java.math.BigDecimal;

public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements IOrderDetailContract.IOrderDetailView {

    private String orderCode, orderNum;
    /** The order list's cancel and pay calls, made from this screen's dialogs. */
    private final AllOrderPresenter orderPresenter = new AllOrderPresenter(new OrderActionsView(this, () -> presenter.getOrderDetailData(orderCode, orderNum)));
    private TextView tv_name, tv_tel, tv_address, tv_allprice, tv_goodnum, tv_minusmoney, tv_ordercode, tv_ordercoupon, tv_shipping, tv_sumPrice, tv_paytime, tv_paytype, tv_orderStatus, tv_orderTime, tv_brandName, tv_payprice;//商品总价，商品总量，运费，订单总价，订单编号,支付方式
    private RecyclerView rv_goods;
    private ImageView iv_copy;
    private LinearLayout ll_coupon;
    /** The price label's text from the layout, shown for every status other than 0. */
    private CharSequence payPriceText;
    /**
     * Records which action requested the unpaid trade: 0 for none, 1 for cancel, 2 for pay. It is
     * set before presenter.getNoPayOrderData and read in setNoPayOrderData; while it is 0, no
     * dialog is shown.
     */
    int cancelOrPay = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    protected void initView() {
        tv_name = findViewById(R.id.tv_name_orderdetail);
        tv_tel = findViewById(R.id.tv_tel_orderdetail);
        tv_address = findViewById(R.id.tv_address_orderdetail);
        tv_allprice = findViewById(R.id.tv_goodsallprice_orderdetail);
        tv_goodnum = findViewById(R.id.tv_goodsnum_orderdetail);
        tv_minusmoney = findViewById(R.id.tv_minusmoney_orderdetail);
        tv_ordercoupon = findViewById(R.id.tv_ordercoupon_orderdetail);
        tv_shipping = findViewById(R.id.tv_shipping_orderdetail);
        tv_sumPrice = findViewById(R.id.tv_sumPric_orderdetail);
        tv_ordercode = findViewById(R.id.tv_ordercode_orderdetail);
        tv_paytime = findViewById(R.id.tv_paytime_orderdetail);
        tv_paytype = findViewById(R.id.tv_paytype_orderdetail);
        iv_copy = findViewById(R.id.iv_copyordercode_orderdetail);
        rv_goods = findViewById(R.id.rv_goods_orderdetail);
        ll_coupon=findViewById(R.id.order_detail_coupon);
        tv_orderStatus=findViewById(R.id.order_detail_order_status);
        tv_orderTime=findViewById(R.id.tv_badMoney_orderdetail);
        tv_brandName=findViewById(R.id.item_shopcar_recycle_tv);
        tv_payprice=findViewById(R.id.order_details_payprice);
        // Captured here, before setOrderData can overwrite the label, so a later reload can
        // restore the layout's wording once the status is no longer 0.
        payPriceText = tv_payprice.getText();
        backListener(true);
    }

    @Override
    public void initStatueBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("ordercode");
        orderNum=intent.getStringExtra("orderNumber");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, the first one included, so the screen shows changes made in the
        // refund or return screens opened from it.
        presenter.getOrderDetailData(orderCode, orderNum);
    }

    @Override
    protected void initListener() {
        // Copies the order number shown in tv_ordercode, which setOrderData fills from
        // getOrderNum, not from the orderCode extra.
        iv_copy.setOnClickListener(v -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipboardData = ClipData.newPlainText("orderCode", tv_ordercode.getText().toString());
            clipboardManager.setPrimaryClip(clipboardData);
            ToastUtils.showText("复制成功");
        });
    }

    @Override
    public void setOrderData(OrderDetailModel model) {
        tv_name.setText(model.getReceiveName());
        tv_tel.setText(model.getReceivePhone());
        tv_brandName.setText(model.getBrandName());
        // The province, city, area and street parts are joined with no separator.
        tv_address.setText(model.getProvinceName()+model.getCityName()+model.getAreaName()+model.getReceiveAddress());
        // stripTrailingZeros followed by toPlainString drops zero decimals without scientific
        // notation. For example, 12.50 becomes "12.5" and 100.00 becomes "100" rather than "1E+2".
        // The amounts below use the same formatting.
        tv_allprice.setText(String.valueOf(model.getGoodsSum().stripTrailingZeros().toPlainString()));
        tv_orderTime.setText("下单时间："+model.getCreateTime());
        tv_goodnum.setText(String.valueOf(model.getGoodsNum()));
        tv_minusmoney.setText(String.valueOf(model.getMinusMoney().stripTrailingZeros().toPlainString()));
        tv_orderStatus.setText(presenter.getOrderStatus(model.getOrderStatus()));
        // Status 0 shows the amount-due wording; any other status shows the layout's text.
        if (model.getOrderStatus()==0){
            //当订单为待付金额时
            tv_payprice.setText("待付金额：");
        } else {
            tv_payprice.setText(payPriceText);
        }
        // Uses compareTo rather than equals, so a discount of 0.00 counts as zero even though its
        // scale differs from BigDecimal.valueOf(0). A zero discount hides the whole coupon row.
        if (model.getCouponDiscount().compareTo(BigDecimal.valueOf(0))==0) {
            ll_coupon.setVisibility(View.GONE);
        }else {
            tv_ordercoupon.setText(String.valueOf(model.getCouponDiscount().stripTrailingZeros().toPlainString()));
        }
        tv_shipping.setText(String.valueOf(model.getFreightMoney().stripTrailingZeros().toPlainString()));
        tv_sumPrice.setText(String.valueOf(model.getPayMoney().stripTrailingZeros().toPlainString()));
        tv_ordercode.setText(model.getOrderNum());
        // Pay status 1 hides the pay time; any other value shows it.
        if (model.getPayStatus() == 1) {
            //未支付
            tv_paytime.setVisibility(View.GONE);
        } else {
            tv_paytime.setVisibility(View.VISIBLE);
            tv_paytime.setText("支付时间：" + model.getPayTime());
        }
        // Only pay type 2 gets the Alipay label; every other value falls through to the WeChat
        // label.
        if (model.getPayType() == 2) {
            //支付宝支付
            tv_paytype.setText("支付方式：支付宝支付");
        } else {
            //微信支付
            tv_paytype.setText("支付方式：微信支付");
        }
        // Each call builds a new adapter over the order's goods and replaces the previous one, so
        // every reload rebinds all rows.
        BaseAdapter<OrderDetailModel.ListDTO> adapter = new BaseAdapter<OrderDetailModel.ListDTO>(this, model.getList(), R.layout.item_order) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, OrderDetailModel.ListDTO listDTO, int select_position) {
                RadiuImageView imageView = holder.getView(R.id.riv_img_confirmitem);
                // Loads with the activity so that Glide ties the request to this screen's
                // lifecycle.
                Glide.with(OrderDetailActivity.this).load(listDTO.getGoodsPicture()).into(imageView);
                holder.setText(R.id.tv_goodsname_confirmitem, listDTO.getSaleName());
                holder.setText(R.id.tv_saleprice_confirmitem, listDTO.getSaleprice().stripTrailingZeros().toPlainString());
                holder.setText(R.id.tv_marketprice_confirmitem, "￥" + listDTO.getMarketprice().stripTrailingZeros().toPlainString());
                ControlUtil.setDeleteText((TextView) holder.getView(R.id.tv_marketprice_confirmitem));
                holder.setText(R.id.tv_quality_confirmitem, listDTO.getProductSpecs());
                holder.setText(R.id.tv_goodsnum_confirmitem, "x" + listDTO.getQuantity());
                // A null or empty note shows the "none" text instead.
                if (listDTO.getOrderNotes()==null||listDTO.getOrderNotes().length()==0) {
                    holder.setText(R.id.tv_ordernote_confirmitem,"备注：无");
                } else
                    holder.setText(R.id.tv_ordernote_confirmitem, "备注："+listDTO.getOrderNotes());
                holder.setText(R.id.tv_orderstatus_itemorder, presenter.getGoodsStatus(listDTO.getStatus()));
                // Each action button is shown or hidden from the item's own flag. Both branches
                // set visibility because RecyclerView reuses row views, which keep their previous
                // state.
                if (listDTO.getRefundGoods()) {
                    holder.setVisible(R.id.btn_returnmoney_itemorder, View.VISIBLE);
                } else
                    holder.setVisible(R.id.btn_returnmoney_itemorder, View.GONE);
                if (listDTO.getReturnGoods()) {
                    holder.setVisible(R.id.btn_returnorder_itemorder, View.VISIBLE);
                } else
                    holder.setVisible(R.id.btn_returnorder_itemorder, View.GONE);
                if (listDTO.getLogistics()) {
                    holder.setVisible(R.id.btn_ordercar_itemorder, View.VISIBLE);
                } else
                    holder.setVisible(R.id.btn_ordercar_itemorder, View.GONE);
                if (listDTO.getConfirmReceipt()) {
                    holder.setVisible(R.id.btn_getorder_itemorder, View.VISIBLE);
                } else
                    holder.setVisible(R.id.btn_getorder_itemorder, View.GONE);
                holder.setOnClickListener(R.id.btn_ordercar_itemorder, v -> {
                    // Only the item's first delivery record is passed to the logistics screen.
                    toLogistics(listDTO.getOrderDeliveryRecords().get(0),model.getReceivePhone());
                });
                // Refund and return both pass the order's id, not the item's, with type 1 for
                // money back and type 2 for goods back.
                holder.setOnClickListener(R.id.btn_returnmoney_itemorder, v -> {
                    //退款
                    toRefund(model.getId(), 1);
                });
                holder.setOnClickListener(R.id.btn_returnorder_itemorder, v -> {
                    //退货
                    toRefund(model.getId(), 2);
                });
                // Cancel acts on the whole trade by its outTradeNo, not on this item. It only
                // fetches the unpaid trade; setNoPayOrderData then opens the cancel dialog.
                holder.setOnClickListener(R.id.btn_cancleorder_itemorder, v -> {
                    //取消订单
                    new SureDialog(mContext, R.style.MyDialog)
                            .init("警告", "是否确认取消订单", "确认", "取消")
                            .setOnSureClickListener(new SureDialog.OnSureClickListener() {
                                @Override
                                public void onSureClickListener() {
                                    // Must be set before the request, so that setNoPayOrderData,
                                    // called with the result, builds the cancel dialog. It is set
                                    // only after the user confirms.
                                    cancelOrPay = 1;
                                    presenter.getNoPayOrderData(model.getOutTradeNo());
                                }
                            })
                            .show();
                });
                // Unlike cancel, pay sets cancelOrPay at once with no confirmation, then fetches
                // the same unpaid trade.
                holder.setOnClickListener(R.id.btn_gopay_itemorder, v -> {
                    //去付款
                    cancelOrPay = 2;
                    presenter.getNoPayOrderData(model.getOutTradeNo());
                });
                holder.setOnClickListener(R.id.btn_getorder_itemorder, v -> {
                    //确认收货
                    new SureDialog(mContext, R.style.MyDialog)
                            .init("提示", "是否确认收货", "确认", "取消")
                            .setOnSureClickListener(new SureDialog.OnSureClickListener() {
                                @Override
                                public void onSureClickListener() {
                                    //确认收货
                                    ConfirmReceiptOrderModel model1=new ConfirmReceiptOrderModel();
                                    // The assist id comes from the item, while the order id comes
                                    // from the order. The user id is the member shop id of the
                                    // user data held by MyApplication.
                                    model1.setAssistId(listDTO.getAssistById());
                                    model1.setOrderId(model.getId());
                                    model1.setRoleType(1);
                                    model1.setUserId(MyApplication.getUserDataDto().getMemberShopId());
                                    presenter.confirmReceiptOrder(model1);
                                }
                            })
                            .show();
                });
            }
        };
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        rv_goods.setAdapter(adapter);
    }

    /**
     * Runs with the unpaid trade fetched after a cancel or pay tap. Each dialog gets its view
     * before show, and the payment dialog is also handed to ControlUtil.setDialog after it is
     * shown.
     */
    @Override
    public void setNoPayOrderData(NoPayOrderModel data) {
        //在这里设置数据
        if (cancelOrPay == 1) {
            //取消的对话框
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setView(setCancelOrderDialogView(dialog, data));
            dialog.show();
        } else if (cancelOrPay == 2) {
            //选择支付方式的对话框
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setView(setGoPayDialogView(dialog, data));
            dialog.show();
            ControlUtil.setDialog(dialog);
        }

    }

    /**
     * Type 1 opens the money refund screen, and any other type opens the goods return screen. Both
     * receive the order id and the type and are started for result with request code 1.
     */
    final void toRefund(String orderid, int type) {
        Intent intent;
        if (type == 1) {
            intent = new Intent(this, RefundMoneyActivity.class);
        } else
            intent = new Intent(this, RefundGoodsActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("type", type);
        startActivityForResult(intent, 1);
    }

    /**
     * Forwards the delivery record's logistics number, main order id, shipper code and logistics
     * name, plus the receiver's phone, to the logistics screen.
     */
    final void toLogistics(OrderDetailModel.ListDTO.OrderDeliveryRecordsDTO orderDeliveryRecords,String receivePhone) {
        Intent intent = new Intent(this, LogisticsActivity.class);
        intent.putExtra("logisticsCode", orderDeliveryRecords.getLogisticsNum());
        intent.putExtra("mpfrontOrderMainId", orderDeliveryRecords.getMpfrontOrderMainId());
        intent.putExtra("shipCode",orderDeliveryRecords.getShipperCode());
        intent.putExtra("customerName",orderDeliveryRecords.getLogisticsName());
        intent.putExtra("reciverPhone",receivePhone);
        startActivity(intent);
    }

    /**
     * Builds the cancel dialog, which lists every order in the trade. Its confirm button cancels
     * the whole trade by outTradeNo through orderPresenter and then closes the dialog.
     */
    private View setCancelOrderDialogView(AlertDialog dialog, NoPayOrderModel data) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cancel_order, null);
        RecyclerView rv_ordernum;
        ImageView iv_dimess;
        Button btn_surecancel;
        rv_ordernum = view.findViewById(R.id.item_orderId_cancelorder);
        iv_dimess = view.findViewById(R.id.iv_dismess_cancelorder);
        btn_surecancel = view.findViewById(R.id.btn_surecancel_cancelorder);
        //dialog的一些点击事件
        btn_surecancel.setOnClickListener(v -> {
            orderPresenter.cancelOrder(data.getOutTradeNo());
            dialog.dismiss();
        });
        iv_dimess.setOnClickListener(v -> dialog.dismiss());
        BaseAdapter<NoPayOrderModel.OrdersDTO> adapter = new BaseAdapter<NoPayOrderModel.OrdersDTO>(this, data.getOrders(), R.layout.item_cancelorder_recycle) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, NoPayOrderModel.OrdersDTO s, int select_position) {
                // Numbering is position plus one, so the row at position 0 is labelled order
                // number 1.
                holder.setText(R.id.item_ordernum_itemcancel, "订单编号" + (select_position + 1));
                holder.setText(R.id.item_orderid_itemcancel, s.getOrderNum());
            }
        };
        rv_ordernum.setLayoutManager(new LinearLayoutManager(this));
        rv_ordernum.setAdapter(adapter);
        return view;
    }

    /**
     * Builds the payment dialog: the trade's total, its orders, and two payment rows whose check
     * icons hold the current choice.
     */
    private View setGoPayDialogView(AlertDialog dialog, NoPayOrderModel data) {
        //这里是提交订单之后去付款的对话框
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gopay, null);
        RecyclerView rv_orderCode;
        ImageView iv_dimess, iv_isWx, iv_isZhifubao;
        TextView tv_sumPrice;
        LinearLayout ll_zhifubao, ll_wx;
        Button btn_gopay;
        rv_orderCode = view.findViewById(R.id.rv_orderCode_gopay);
        iv_dimess = view.findViewById(R.id.iv_dismess_gopay);
        iv_isWx = view.findViewById(R.id.iv_isWx_gopay);
        iv_isZhifubao = view.findViewById(R.id.iv_isZhifubao_gopay);
        tv_sumPrice = view.findViewById(R.id.tv_sumPrice_gopay);
        ll_zhifubao = view.findViewById(R.id.ll_zhifubao_gopay);
        ll_wx = view.findViewById(R.id.ll_wx_gopay);
        btn_gopay = view.findViewById(R.id.btn_gopay);
        //设置点击事件
        btn_gopay.setOnClickListener(v -> {
            DirectPayDTO directPayDTO = new DirectPayDTO();
            directPayDTO.setOutTradeNo(data.getOutTradeNo());
            // The chosen method is read from which check icon is visible. A visible Alipay icon
            // gives pay type 2; otherwise pay type 1 is sent with Constant.APP_ID. Before any tap,
            // the layout's initial icon visibility decides.
            if (iv_isZhifubao.getVisibility() == View.VISIBLE) {
                directPayDTO.setPayType(2);
            } else {
                directPayDTO.setPayType(1);
                directPayDTO.setAppId(Constant.APP_ID);
            }
            // Inside the lambda, this is the activity, since a lambda does not rebind it. The
            // dialog closes right after the request is made.
            orderPresenter.getOrderDetails(directPayDTO, this);
            dialog.dismiss();
        });
        // Each row shows its own icon and hides the other, so after any tap exactly one icon is
        // visible.
        ll_zhifubao.setOnClickListener(v -> {
            iv_isZhifubao.setVisibility(View.VISIBLE);
            iv_isWx.setVisibility(View.GONE);
        });
        ll_wx.setOnClickListener(v -> {
            iv_isWx.setVisibility(View.VISIBLE);
            iv_isZhifubao.setVisibility(View.GONE);
        });
        // The total is concatenated as returned, without the trailing-zero stripping used for
        // amounts on the detail screen.
        tv_sumPrice.setText("￥" + data.getSumMoney());
        iv_dimess.setOnClickListener(v -> dialog.dismiss());
        //recyclerView的设置
        BaseAdapter<NoPayOrderModel.OrdersDTO> adapter = new BaseAdapter<NoPayOrderModel.OrdersDTO>(this, data.getOrders(), R.layout.item_cancelorder_recycle) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, NoPayOrderModel.OrdersDTO s, int select_position) {
                // Unlike the cancel dialog, this list makes each row's divider line visible.
                holder.setVisible(R.id.item_line_itemcancel, View.VISIBLE);
                holder.setText(R.id.item_ordernum_itemcancel, "订单编号" + (select_position + 1));
                holder.setText(R.id.item_orderid_itemcancel, s.getOrderNum());
            }
        };
        rv_orderCode.setLayoutManager(new LinearLayoutManager(this));
        rv_orderCode.setAdapter(adapter);
        return view;
    }
}
