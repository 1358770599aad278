/*
 * Shows an order-confirmation screen: it reads the cart ids, the purchase type and the goods from
 * the launching intent, asks the presenter for the default address and the order's goods list, and
 * fills in the prices when the presenter calls back. The presenter's view callbacks write into
 * fields the screen shares: selectAaddress, selectCoupon, goodsData, orderShopList and the price
 * labels. Price requests combine cartIds, goodsData, the address and the coupon. The pay button
 * later reads the freight back from the shipping label and sends a PayDto built from those same
 * fields. Address, coupon and collected-item choices come back from other screens through
 * onActivityResult and start new price or goods requests.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.PayDto;
import com.zalneren.storage.bean.datacallback.AddressModel;
import com.zalneren.storage.bean.datacallback.CanUseCouponModel;
import com.zalneren.storage.bean.datacallback.OrderGoodsListModel;
import com.zalneren.storage.bean.datacallback.OrderPriceModel;
import com.zalneren.storage.contract.IConfirmOrderContract;
import com.zalneren.storage.network.model.GetCanUseDiscountModel;
import com.zalneren.storage.network.model.GoodsPayModel;
import com.zalneren.storage.network.model.ShopOrderGoodsModel;
import com.zalneren.storage.presenter.ConfirmOrderPresenter;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.SelectorImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmOrderActivity extends BaseActivity<ConfirmOrderPresenter> implements IConfirmOrderContract.IConfirmOrderView {
    private RecyclerView rv_goods;
    private TextView tv_name,tv_tel,tv_address;
    private TextView tv_collect;
    private LinearLayout ll_address;
    private BaseAdapter<OrderGoodsListModel> adapter;

    private TextView tv_allPrice,tv_minusmoney,tv_ordercoupon,tv_shipping,tv_sumPric,tv_badMoney;
    private Button btn_pay;
    private SelectorImageView select_zhifubao,select_weixin;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; GETADDRESS
     * is also sent to the address screen as its "type" extra.
     */
    private static final int GETADDRESS =1;
    private static final int GETCOUPER =2;
    private static final int COLLECTORDER =3;

    /**
     * Null until the default address arrives or the user picks one; the pay and collect buttons
     * show a prompt and stop while it is null.
     */
    private AddressModel selectAaddress;
    /**
     * Null means no coupon. It is set from the coupon screen's result and cleared after an item is
     * collected; when set, paying adds its reduced money, name and bill number.
     */
    private CanUseCouponModel selectCoupon;

    //0为购物车购买传参，1为立即购买为传参
    private int type;
    /**
     * Row shown only when the latest price response has a nonzero shortfall (bad money).
     */
    private LinearLayout ll_collect;
    //商品总数据
    private List<String> cartIds =new ArrayList<>();
    /**
     * Goods sent with price requests and with the payment. Each goods-list response rebuilds it in
     * setOrderGoodsList, with one entry per goods row.
     */
    private List<ShopOrderGoodsModel> goodsData = new ArrayList<>();
    //订单店铺集合
    private List<PayDto.OrderShopDTO> orderShopList = new ArrayList<>();
    //每个商品已填写的备注
    private final Map<OrderGoodsListModel.ListsDTO, String> remarkTexts = new HashMap<>();

    @Override
    protected ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter(this);
    }

    @Override
    protected void initView() {
        rv_goods = (RecyclerView) findViewById(R.id.rv_confirmorder);
        tv_name = (TextView) findViewById(R.id.tv_name_confirmorder);
        tv_tel = (TextView) findViewById(R.id.tv_tel_confirmorder);
        tv_address = (TextView) findViewById(R.id.tv_address_confirmorder);
        tv_allPrice = (TextView) findViewById(R.id.tv_goodsallprice_confirm);
        tv_minusmoney = (TextView) findViewById(R.id.tv_minusmoney_confirm);
        tv_ordercoupon = (TextView) findViewById(R.id.tv_ordercoupon_confirm);
        tv_shipping = (TextView) findViewById(R.id.tv_shipping_confirm);

        tv_sumPric = (TextView) findViewById(R.id.tv_sumPric_confirm);
        tv_badMoney = (TextView) findViewById(R.id.tv_badMoney_confirm);

        tv_collect =(TextView) findViewById(R.id.tv_collect_confirm);

        ll_address = (LinearLayout) findViewById(R.id.ll_address_confirm);

        btn_pay = (Button) findViewById(R.id.btn_pay_confirm);

        select_zhifubao = (SelectorImageView) findViewById(R.id.confirm_order_zhifubao);
        select_weixin = (SelectorImageView) findViewById(R.id.confirm_order_weixin);
        // The select_weixin option starts checked, so payment uses pay type 1 with the app id
        // unless the user switches.
        select_weixin.toggle(true);

        ll_collect = (LinearLayout) findViewById(R.id.confirm_order_collect);
        backListener(true);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Replaces the empty default list with the extra, which may be null; the loop below checks
        // for that.
        cartIds = bundle.getStringArrayList("idsByOrder");
        ShopOrderGoodsModel goodsModel = (ShopOrderGoodsModel) bundle.getSerializable("list");
        //0代表购物车购买,1代表立即购买
        type = bundle.getInt("type");

        // One OrderShopDTO is added per cart id, in the same order, so index i of orderShopList
        // belongs to cartIds index i; the remark watcher relies on this pairing.
        if (cartIds!=null) {
            for (String id: cartIds) {
                PayDto.OrderShopDTO orderShopDTO = new PayDto.OrderShopDTO();
                orderShopDTO.setShoppingId(String.valueOf(id));
                orderShopList.add(orderShopDTO);
            }
        }

        // Raw goods list used only for cart purchases; a ClassCastException is logged and leaves
        // it null.
        ArrayList goodsData1 = null;
        try {
            goodsData1 = (ArrayList) bundle.getSerializable("goodsData");
        } catch (ClassCastException e){
            LogUtil.e("CONFIRMORDER=============>",e.getMessage());
        }

        // The reply arrives in setDefultAddress, which also makes the first price request when an
        // address exists.
        presenter.getDeufultAddress(MyApplication.getUserDataDto().getMemberShopId());

        GoodsPayModel goodsPayModel = new GoodsPayModel();
        // Type 0 sends the cart ids and the bundle's goods list. Otherwise the single goods model
        // becomes the first entry of goodsData and the id list is sent empty.
        if (type==0) {
            goodsPayModel.setIdsByOrder(cartIds);
            goodsPayModel.setList(goodsData1);
        } else {
            goodsData.add(goodsModel);
            goodsPayModel.setList(goodsData);
            goodsPayModel.setIdsByOrder(new ArrayList<>());
        }
        goodsPayModel.setRole(1);
        presenter.getOrderGoodsList(goodsPayModel);

    }

    @Override
    protected void initListener() {
        findViewById(R.id.confirm_order_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfirmOrderActivity.this,CanUseDisountActivity.class);
                // The coupon query is built from the goods-total label text, an empty list,
                // goodsData and 1. The chosen coupon comes back under GETCOUPER.
                GetCanUseDiscountModel canUseDiscount = presenter.getCanUseDiscount(tv_allPrice.getText().toString(), new ArrayList(), goodsData, 1);
                intent.putExtra("canuse",canUseDiscount);
                startActivityForResult(intent, GETCOUPER);
            }
        });

        // The two payment selectors act as a pair: clicking either one unchecks the checked option
        // and checks the other, so every click switches the choice.
        select_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (select_zhifubao.isChecked()){
                    select_zhifubao.toggle(false);
                    select_weixin.toggle(true);
                } else {
                    select_weixin.toggle(false);
                    select_zhifubao.toggle(true);
                }

            }
        });

        select_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (select_weixin.isChecked()){
                    select_weixin.toggle(false);
                    select_zhifubao.toggle(true);
                } else {
                    select_zhifubao.toggle(false);
                    select_weixin.toggle(true);
                }
            }
        });

        // Collecting needs an address. The current shortfall label text and the purchase type go
        // to the collect screen, whose result returns under COLLECTORDER.
        tv_collect.setOnClickListener(v -> {
            if (selectAaddress == null) {
                ToastUtils.showText("请先选择地址");
                return;
            }
            Intent intent = new Intent(ConfirmOrderActivity.this, CollectOrdersActivity.class);
            intent.putExtra("diffPrice",tv_badMoney.getText().toString());
            intent.putExtra("type",type);
            startActivityForResult(intent, COLLECTORDER);
        });

        // Opens the address list with GETADDRESS as its type; the picked address returns under the
        // same request code.
        ll_address.setOnClickListener(view -> {
            Intent intent = new Intent(ConfirmOrderActivity.this, MyAddressActivity.class);
            intent.putExtra("type", GETADDRESS);
            startActivityForResult(intent,GETADDRESS);
        });

        btn_pay.setOnClickListener(view -> {
            if (selectAaddress == null) {
                ToastUtils.showText("请先选择地址");
                return;
            }
            // Freight is parsed back from the label, which holds a number once a price response has
            // come (a null shipping value is shown as "0"); before that, paying does nothing.
            double freight;
            try {
                freight = Double.parseDouble(tv_shipping.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            // Every field of the order is taken from state gathered on this screen; nothing is
            // fetched again here.
            PayDto payDto = new PayDto();
            payDto.setAreaName(selectAaddress.getAreaName());
            payDto.setCityName(selectAaddress.getCityName());
            payDto.setFreightMoney(freight);
            payDto.setOrders(orderShopList);
            payDto.setList(goodsData);
            // A checked select_zhifubao gives pay type 2. Otherwise pay type 1 is used, and only
            // that branch sends Constant.APP_ID.
            if (select_zhifubao.isChecked()) {
                payDto.setPayType(2);
            } else {
                payDto.setPayType(1);
                payDto.setAppId(Constant.APP_ID);
            }
            payDto.setProvinceName(selectAaddress.getProvinceName());
            payDto.setReceiveAddress(selectAaddress.getAddress());
            // Receiver name and phone come from the labels, which hold the selected address's
            // values once an address has been set.
            payDto.setReceiveName(tv_name.getText().toString());
            payDto.setReceivePhone(tv_tel.getText().toString());
            payDto.setRepostId("0");
            if (selectCoupon!=null) {
                // Face value is sent without trailing zeros, e.g. 10.00 becomes "10" and 5.50
                // becomes "5.5".
                payDto.setReducedMoney(selectCoupon.getFaceValue().stripTrailingZeros().toPlainString());
                payDto.setReducedName(selectCoupon.getName());
                payDto.setBillNo(selectCoupon.getCouponBillNo());
            }
            payDto.setRoleType(1);
            payDto.setSourceType(2);
            payDto.setType(1);
            payDto.setUserId(MyApplication.getUserDataDto().getMemberShopId());
            System.out.println(new Gson().toJson(payDto));
            // The outcome of placing the order is handled by the pay callbacks further down.
            presenter.getOrderInfo(ConfirmOrderActivity.this, payDto);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data intent are ignored, so the earlier address, coupon and goods stay
        // as they were.
        if (data != null) {
            switch (requestCode) {
                case GETADDRESS: {
                    // The address label joins province, city, area and street with no separators.
                    // The price is then recomputed with the current coupon.
                    selectAaddress = (AddressModel) data.getSerializableExtra("address");
                    tv_name.setText(selectAaddress.getName());
                    tv_tel.setText(selectAaddress.getCellPhoneNo());
                    String address = selectAaddress.getProvinceName() + selectAaddress.getCityName() + selectAaddress.getAreaName() + selectAaddress.getAddress();
                    tv_address.setText(address);
                    judjeType(selectAaddress);
                    break;
                }
                case GETCOUPER: {
                    selectCoupon = (CanUseCouponModel) data.getSerializableExtra("couper");
                    // Changing the coupon recomputes the price with the current address and the
                    // new coupon; with no address yet, picking one later prices it.
                    if (selectAaddress != null) {
                        judjeType(selectAaddress);
                    }
                    break;
                }
                case COLLECTORDER: {
                    // The collected item is appended to goodsData. The goods list is reloaded, and
                    // that response later rebuilds goodsData. This request sets no cart ids.
                    GoodsPayModel goodsPayModel = new GoodsPayModel();
                    ShopOrderGoodsModel items = (ShopOrderGoodsModel) data.getSerializableExtra("collectorder");
                    goodsData.add(items);
                    goodsPayModel.setList(goodsData);
                    goodsPayModel.setRole(1);
                    presenter.getOrderGoodsList(goodsPayModel);
                    // The price is recomputed with no coupon after collecting an item, and the
                    // order goes out without one until a coupon is picked again.
                    selectCoupon = null;
                    presenter.getOrderPrice(cartIds, goodsData, selectAaddress, null);
                    break;
                }
            }
        }
    }

    /**
     * Requests a price for the current cart ids and goods using the given address and whatever
     * coupon is currently selected.
     */
    private void judjeType(AddressModel address) {
            presenter.getOrderPrice(cartIds, goodsData, address, selectCoupon);
    }

    @Override
    public void setDefultAddress(AddressModel address) {
        // With an address, the labels are filled and the first price is requested without a
        // coupon. Without one, a prompt is shown and the pay button is disabled through
        // setPayButton(1).
        if (address != null) {
            selectAaddress = address;
            tv_name.setText(address.getName());
            tv_tel.setText(address.getCellPhoneNo());
            String addressdto = address.getProvinceName() + address.getCityName() + address.getAreaName() + address.getAddress();
            tv_address.setText(addressdto);
            presenter.getOrderPrice(cartIds, goodsData, address, null);
        } else {
            tv_name.setText("请选择收货地址");
            ToastUtils.showText("地址为空,请先设置地址");
            setPayButton(1);
        }
    }

    @Override
    public void setSelectPrice(OrderPriceModel dto) {
        // Any price response enables the pay button, so payment is possible only after a price has
        // arrived.
        setPayButton(0);
        tv_allPrice.setText(String.valueOf(dto.getGoodsPric().stripTrailingZeros().toPlainString()));
        tv_minusmoney.setText(String.valueOf(dto.getMinusMoney().stripTrailingZeros().toPlainString()));
        // compareTo ignores scale, so a shortfall of 0.00 counts as zero and hides the collect
        // row.
        if (dto.getBadMoney().compareTo(BigDecimal.valueOf(0)) != 0 ) {
            ll_collect.setVisibility(View.VISIBLE);
            tv_badMoney.setText(String.valueOf(dto.getBadMoney().stripTrailingZeros().toPlainString()));
        } else {
            ll_collect.setVisibility(View.GONE);
        }

        // When the order number is zero, the presenter is asked whether any coupon applies to the
        // current total, and the answer comes through isHaveDisCount. Otherwise the label shows
        // the chosen coupon's name, if one is chosen.
        if (dto.getOrderNum().stripTrailingZeros().equals(BigDecimal.ZERO)) {
            GetCanUseDiscountModel canUseDiscount = presenter.getCanUseDiscount(tv_allPrice.getText().toString(), new ArrayList(), goodsData, 1);
            presenter.getCanUseDiscount(canUseDiscount);

        } else if (selectCoupon != null) {
            tv_ordercoupon.setText(selectCoupon.getName());
        }
        tv_sumPric.setText(String.valueOf(dto.getSumPric().stripTrailingZeros().toPlainString()));
        if (dto.getShipping()==null) {
            tv_shipping.setText("0");
        } else {
            tv_shipping.setText(String.valueOf(dto.getShipping().stripTrailingZeros().toPlainString()));
        }
    }

    @Override
    public void setOrderGoodsList(List<OrderGoodsListModel> data) {
        // goodsData is rebuilt from the response by flattening brands into goods rows; e.g. two
        // brands with 2 and 1 goods give three entries. Brand ids are parsed with
        // Integer.parseInt.
        goodsData.clear();
        for (OrderGoodsListModel brandItem : data) {
            for (OrderGoodsListModel.ListsDTO shopItem : brandItem.getLists()) {
                ShopOrderGoodsModel item = new ShopOrderGoodsModel();
                item.setBrandId(Integer.parseInt(brandItem.getBrandId()));
                item.setNum(shopItem.getGoodsNum());
                item.setSpecId(shopItem.getSpecificationsId());
                item.setGoodsId(shopItem.getId());
                goodsData.add(item);
            }
        }
        // The adapter is created on the first response and only given new data afterwards, so the
        // layout manager and adapter are set once.
        if (adapter != null) {
            adapter.updateData(data);
        } else {
            adapter = new BaseAdapter<OrderGoodsListModel>(ConfirmOrderActivity.this,data,R.layout.item_shopcar_recycle) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, OrderGoodsListModel t, int select_position) {
                    // 8 is the value of View.GONE, hiding the cart's check and more icons on this
                    // read-only list.
                    holder.setVisible(R.id.iv_shopcar_shopcheck,8);
                    holder.setVisible(R.id.iv_more_shopcar,8);
                    holder.setText(R.id.item_shopcar_recycle_tv,t.getName());
                    RecyclerView rv_goodsitem_confirm = (RecyclerView) holder.itemView.findViewById(R.id.item_shopcar_recycle_rv);

                    // Each brand row builds its own nested adapter over that brand's goods, so the
                    // goods rows are bound inside the brand row's binding.
                    BaseAdapter<OrderGoodsListModel.ListsDTO> goodsAdapter = new BaseAdapter<OrderGoodsListModel.ListsDTO>(mContext,t.getLists(),R.layout.item_confirmorder_goodsitem) {
                        @Override
                        protected void convert(Context mContext, BaseViewHolder holder, OrderGoodsListModel.ListsDTO item, int select_position) {
                            RadiuImageView riv_img_confirmitem = (RadiuImageView) holder.getView(R.id.riv_img_confirmitem);
                            Glide.with(ConfirmOrderActivity.this).load(item.getGoodsPictures()).into(riv_img_confirmitem);
                            holder.setText(R.id.tv_goodsname_confirmitem,item.getSaleName());
                            //真实售价
                            holder.setText(R.id.tv_saleprice_confirmitem,item.getSkuSaleprice().stripTrailingZeros().toPlainString());
                            //市场售价
                            System.out.println(item.getSkuMarketprice().stripTrailingZeros().toPlainString());
                            holder.setText(R.id.tv_marketprice_confirmitem,"￥"+ item.getSkuMarketprice().stripTrailingZeros().toPlainString());
                            ControlUtil.setDeleteText((TextView) holder.getView(R.id.tv_marketprice_confirmitem));
                            holder.setText(R.id.tv_quality_confirmitem,item.getSpecs());
                            holder.setText(R.id.tv_goodsnum_confirmitem,"x" + item.getGoodsNum());

                            EditText et_message = (EditText) holder.getView(R.id.item_confirm_remark);
                            // The watcher stored in the tag is removed before setText. Otherwise a
                            // recycled EditText would fire the previous row's watcher and write
                            // this row's text into another row's remark, and watchers would pile
                            // up.
                            Object oldWatcher = et_message.getTag(R.id.item_confirm_remark);
                            if (oldWatcher instanceof TextWatcher) {
                                et_message.removeTextChangedListener((TextWatcher) oldWatcher);
                            }
                            // Restores the remark typed earlier for this goods item; with no entry
                            // the value is null and the field shows empty text.
                            et_message.setText(remarkTexts.get(item));
                            TextWatcher watcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    remarkTexts.put(item, s.toString());
                                    // The remark goes to this row's own entry: for cart purchases
                                    // the orderShopList entry of its cart id (same index as in
                                    // cartIds), for a direct purchase the goodsData entry of its spec.
                                    if (type==0) {
                                        // Example: with cartIds ["a","b"], an item whose shopping
                                        // id is "b" writes its remark to orderShopList.get(1).
                                        for (int i = 0; i < cartIds.size(); i++) {
                                            if (cartIds.get(i).equals(item.getShoppingId())) {
                                                orderShopList.get(i).setOrderRemarks(s.toString());
                                            }
                                        }
                                    } else {
                                        for (ShopOrderGoodsModel goods : goodsData) {
                                            if (goods.getSpecId().equals(item.getSpecificationsId())) {
                                                goods.setOrderRemarks(s.toString());
                                            }
                                        }
                                    }
                                }
                            };
                            // The watcher is attached after setText, so restoring a saved remark
                            // does not fire it. The tag stores it for removal on the next bind.
                            et_message.addTextChangedListener(watcher);
                            et_message.setTag(R.id.item_confirm_remark, watcher);
                        }
                    };
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    rv_goodsitem_confirm.setLayoutManager(linearLayoutManager);
                    rv_goodsitem_confirm.setAdapter(goodsAdapter);
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(RecyclerView.VERTICAL);
            rv_goods.setLayoutManager(manager);
            rv_goods.setAdapter(adapter);
        }


    }

    @Override
    public void setALiPayRecall(String paytype,String orderno,String ordertime) {
        startActivity(new Intent(ConfirmOrderActivity.this,PaySuccessActivity.class)
                .putExtra("paytype", paytype)
                .putExtra("orderno", orderno)
                .putExtra("ordertime", ordertime));
        finish();
    }

    @Override
    public void setWxPayRecall() {
        // Closes the confirmation screen without opening a result screen.
        finish();
    }

    @Override
    public void payFail() {
        // Opens the failure screen and closes this one, so going back does not return to the
        // confirmed order.
        startActivity(new Intent(ConfirmOrderActivity.this, PayFailActivity.class));
        finish();
    }

    @Override
    public void setPayButton(int type) {
        // 0 enables the button with a dark background and white text; any other value greys it out
        // and makes it unclickable.
        if (type==0) {
            btn_pay.setClickable(true);
            btn_pay.setBackgroundResource(R.drawable.shape_corners10dp_solid_333333);
            btn_pay.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn_pay.setBackgroundResource(R.drawable.shape_corners10dp_solid_eeeeee);
            btn_pay.setTextColor(getResources().getColor(R.color.color_666666));
            btn_pay.setClickable(false);
        }
    }
    @Override
    public void isHaveDisCount(boolean data) {
        // Sets the coupon label to say whether a usable coupon exists.
        if (data) {
            tv_ordercoupon.setText("有可用优惠券");
        } else {
            tv_ordercoupon.setText("无可用优惠券");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }
}
