/*
 * Lets the user pick goods from one order for a refund, pick a refund reason, and submit the
 * request. initData reads the order id and type from the intent and asks the presenter for the
 * refundable goods. The view methods setRefundGoodsData, setRefundMoney and setAfterSaleReason
 * fill the goods list, the amount fields and the reason dialog. Each change to the selection sends
 * the selected goods for a price quote, and tapping the reason label loads reasons into a wheel
 * dialog. The apply button builds the request from selectGoods and selectReason, so both must be
 * set first.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.zalneren.storage.R;
import com.zalneren.storage.adapter.ReasonWheelAdapter;
import com.zalneren.storage.adapter.ShrimkAdapter;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.RefundGoodsListModel;
import com.zalneren.storage.bean.datacallback.AfterSaleReasonModel;
import com.zalneren.storage.bean.datacallback.RefundGoodsModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IRefundMoneyContract;
import com.zalneren.storage.network.model.PostRefundMoneyModel;
import com.zalneren.storage.network.model.RefundInfoDtoList;
import com.zalneren.storage.network.model.WaitRefundModel;
import com.zalneren.storage.presenter.RefundMoneyPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.SelectorImageView;

import java.util.ArrayList;
import java.util.List;

public class RefundMoneyActivity extends BaseActivity<RefundMoneyPresenter> implements IRefundMoneyContract.IRefundMoneyView {
    private RecyclerView rv_goods;
    /**
     * Stays null until setRefundGoodsData builds it, which is why the select-all handler checks
     * for null before refreshing.
     */
    private ShrimkAdapter<RefundGoodsListModel> adapter;
    /**
     * Holds the same model instances that sit in allGoodsData; contains and remove match entries
     * through RefundGoodsListModel's equals.
     */
    private final List<RefundGoodsListModel> selectGoods = new ArrayList<>();
    private LinearLayout ll_more;
    private TextView tv_moreless;
    private SelectorImageView siv_all;
    private TextView tv_refundmoney, tv_reason;
    private TextView tv_mostMoney;
    private TextView tv_ship;
    private Button btn_apply;
    private String orderid;
    private int type;
    /**
     * Kept as a field because the confirm button built in getDialogView dismisses it. That
     * listener only reads the field when clicked, after setAfterSaleReason has assigned it.
     */
    private AlertDialog dialog;//选择退款原因的弹框
    private ImageView iv_moreless;
    /**
     * Passed to the adapter together with the list.size() > 2 flag, matching the two-item
     * threshold that hides the expand row.
     */
    private final int mCount = 2;
    private List<RefundGoodsListModel> allGoodsData = new ArrayList<>();//列表中全部商品的数据。
    /**
     * Null until the wheel dialog's confirm button sets it; the apply handler reads its id only
     * after the label check has passed.
     */
    private AfterSaleReasonModel selectReason;//当前选中的原因。

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_money;
    }

    @Override
    protected RefundMoneyPresenter createPresenter() {
        return new RefundMoneyPresenter(this);
    }

    @Override
    protected void initView() {
        rv_goods = findViewById(R.id.rv_goods_orderdetail);
        ll_more = findViewById(R.id.ll_more_itemshopcar);
        tv_moreless = findViewById(R.id.tv_moreless_itemshopcar);
        siv_all = findViewById(R.id.iv_allselect_refundmoney);
        tv_refundmoney = findViewById(R.id.tv_refundmoney_refund);
        tv_reason = findViewById(R.id.tv_reason_refundmoney);
        tv_mostMoney = findViewById(R.id.refund_money_most);
        tv_ship = findViewById(R.id.refund_money_ship);
        btn_apply = findViewById(R.id.btn_apply_refundmoney);
        iv_moreless = findViewById(R.id.iv_moreless_itemshopcar);
        // String.valueOf(0.0) shows "0.0", the same zero text used whenever the selection empties.
        tv_refundmoney.setText(String.valueOf(0.0));

        backListener(true);
    }

    @Override
    protected void initData() {
        orderid = getIntent().getStringExtra("orderid");//订单主id
        // A missing extra defaults to 0, which counts as invalid, so no goods request is made and
        // the list stays empty.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            ToastUtils.showText("数据传输有误");
            return;
        }
        WaitRefundModel refundModel = new WaitRefundModel();
        refundModel.setId(orderid);
        refundModel.setType(type);
        refundModel.setRoleType(1);
        refundModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
        presenter.getRefundMineyData(refundModel);
    }

    @Override
    protected void initListener() {
        tv_reason.setOnClickListener(v -> {
            //获取退款原因
            ParamMap paramMap = new ParamMap();
            // Every tap asks for page 1 with page size 10 and leads to a fresh dialog in
            // setAfterSaleReason.
            paramMap.add("pageNum", "1").add("pageSize", "10")
                    .add("refundType", "1").add("type","1");
            presenter.getAfterSaleReason(paramMap);
        });
        siv_all.setOnClickListener(v -> {
            // isChecked still reflects the state before this click, because the icon is flipped
            // only at the end of the handler.
            if (siv_all.isChecked()) {
                //清空
                for (RefundGoodsListModel data : allGoodsData) {
                    data.setCheck(false);
                }
                selectGoods.clear();
                tv_refundmoney.setText(String.valueOf(0.0));
                tv_mostMoney.setText(String.valueOf(0.0));
                tv_ship.setText(String.valueOf(0.0));
            } else {
                //全选
                for (RefundGoodsListModel data : allGoodsData) {
                    // As in the per-item toggle, items being packed or with nothing left to
                    // refund are skipped.
                    if (data.getRefundGoodsModel().getStatus() == 2 || data.getCanRefundNum() == 0) {
                        continue;
                    }
                    data.setCheck(true);
                    // Items the user already ticked one by one are in selectGoods already, so this
                    // check avoids adding them twice.
                    if (!selectGoods.contains(data)) {
                        selectGoods.add(data);
                    }
                }
                // Runs even when every item was skipped, in which case the quoted list is empty.
                // Clearing zeroes the fields locally and sends no request.
                sendSelectGoods();
            }
            // Flips the icon to the opposite of the state read at the start of the handler.
            siv_all.toggle(!siv_all.isChecked());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
        btn_apply.setOnClickListener(v -> {
            // The guards run in order: nothing selected, then no reason chosen, then a fast repeat
            // tap.
            if (selectGoods.size() == 0) {
                onErrorCode("未选择商品");
                return;
            }
            // An unchosen reason is detected by the label text. Only the dialog's confirm changes
            // that text, and it sets selectReason at the same moment, so selectReason is non-null
            // beyond this check.
            if (tv_reason.getText().toString().equals("请选择")) {
                onErrorCode("未选择退款原因");
                return;
            }
            if (ControlUtil.isFastDoubleClick()) {
                return;
            }
            //存入参集合。
            PostRefundMoneyModel postRefundMoneyModel = new PostRefundMoneyModel();
            List<PostRefundMoneyModel.RefundInfoDto> dtoList = new ArrayList<>();
            for (RefundGoodsListModel model : selectGoods) {
                PostRefundMoneyModel.RefundInfoDto infoDto = new PostRefundMoneyModel.RefundInfoDto();
                // The submitted quantity comes from getGoodsNum, whereas sendSelectGoods quotes
                // prices using getCanRefundNum.
                infoDto.setOrderIds(model.getRefundGoodsModel().getId());
                infoDto.setOrderNum(model.getRefundGoodsModel().getGoodsNum());
                dtoList.add(infoDto);
            }
            postRefundMoneyModel.setList(dtoList);
            postRefundMoneyModel.setOrderMainId(orderid);
            postRefundMoneyModel.setReasonId(selectReason.getId());
            postRefundMoneyModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
            postRefundMoneyModel.setUserRole(1);
            // Receives the activity along with the request; closeActivity is the view method that
            // finishes the screen.
            presenter.postRefundApply(this, postRefundMoneyModel);
        });
    }

    @Override
    public void setRefundGoodsData(List<RefundGoodsListModel> list) {
        // Refilled in place because the adapter below is given this same list.
        allGoodsData.clear();
        allGoodsData.addAll(list);
        // The flag is true once there are more than two goods; for example, three goods give true,
        // two give false.
        adapter = new ShrimkAdapter<RefundGoodsListModel>(this, allGoodsData, list.size() > 2, mCount, R.layout.item_shopcar_item_recycle) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, RefundGoodsListModel itemModel, int select_position) {
                holder.setBackgroundResource(R.id.ll_goods_num, R.drawable.shape_corners5dp_stroke_d5d5d5_solid_ededed);
                RefundGoodsModel model = itemModel.getRefundGoodsModel();
                // Evaluated on each bind against the list passed to setRefundGoodsData, so the
                // expand row tracks that list's size.
                if (list.size() <= 2) {// 两件商品及以下，不显示展开
                    ll_more.setVisibility(View.GONE);
                } else {
                    ll_more.setVisibility(View.VISIBLE);
                }
                holder.setVisible(R.id.tv_deleteprice_itemcartlist, View.GONE);//不展示 原价。
                holder.setVisible(R.id.tv_goodsprice_itemshop, View.VISIBLE);//展示 售价。

                RadiuImageView goodimag = holder.getView(R.id.iv_img_itemcartlist);
                // Only the first image URL of each goods is shown.
                Glide.with(mContext).load(model.getGoodsImage().get(0)).into(goodimag);
                holder.setText(R.id.tv_name_itemcartlist, model.getSaleName());
                holder.setText(R.id.tv_goodsnum_itemcartlist, String.valueOf(itemModel.getCanRefundNum()));//可退数量
                holder.setText(R.id.tv_specify_itemcartlist, model.getGoodsSpec());

                holder.setText(R.id.tv_goodsprice_itemshop, "￥" + model.getCommodityShopPrice());
                // Status codes outside 0 to 5 yield null from getGoodsStatue.
                holder.setText(R.id.tv_nowprice_itemcartlist, getGoodsStatue(model.getStatus()));
                holder.setTextColor(R.id.tv_nowprice_itemcartlist, ResourcesCompat.getColor(getResources(), R.color.color_EE3491, null));


                SelectorImageView selectorImageView = holder.getView(R.id.siv_shopcaritem);
                // Restored from the model on every bind because row views are recycled.
                selectorImageView.toggle(itemModel.isCheck());

                selectorImageView.setOnClickListener(v -> {//选择
                    //此处判断，商品状态，如果是打包中的状态，则不允许勾选此商品，且给出提示语。
                    if (model.getStatus() == 2) {
                        onErrorCode("亲，抱歉，该商品已经在打包中，无法申请退款，请稍后尝试退货渠道～");
                        return;
                    }
                    if (itemModel.getCanRefundNum() == 0) {
                        onErrorCode("该商品可退数量已为0");
                        return;
                    }
                    // The branch uses the flag before it is flipped below, so a checked item is
                    // removed and an unchecked one is added.
                    if (itemModel.isCheck()) {
                        selectGoods.remove(itemModel);
                        // Unchecking any single item always clears the select-all icon.
                        siv_all.toggle(false);
                    } else {
                        selectGoods.add(itemModel);
                        // Select-all turns on only when every listed goods is selected. With 3
                        // goods where 1 is packing, at most 2 can be selected, so this path never
                        // sets the icon.
                        if (selectGoods.size() == list.size()) {
                            siv_all.toggle(true);
                        }
                    }
                    itemModel.setCheck(!itemModel.isCheck());
                    // An empty selection zeroes the three amount fields locally instead of
                    // requesting a quote.
                    if (selectGoods.size() != 0) {
                        sendSelectGoods();
                    } else {
                        tv_refundmoney.setText(String.valueOf(0.0));
                        tv_mostMoney.setText(String.valueOf(0.0));
                        tv_ship.setText(String.valueOf(0.0));
                    }
                    // Redraws the rows so the checkbox reflects the flipped flag.
                    notifyDataSetChanged();
                });
            }
        };
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        rv_goods.setAdapter(adapter);

        //全部展开和收起
        ll_more.setOnClickListener(v -> {
            // The label text itself holds the expand state: "全部展开" means the list is currently
            // collapsed.
            if (tv_moreless.getText().toString().equals("全部展开")) {
                tv_moreless.setText("收起");
                adapter.setShrimk(false);
                // The arrow is turned 180 degrees while expanded and back to 0 when collapsed.
                iv_moreless.setRotation(180);
            } else {
                tv_moreless.setText("全部展开");
                adapter.setShrimk(true);
                iv_moreless.setRotation(0);
            }
        });
    }

    /**
     * Builds one quote entry for each selected goods from its id and refundable count, tags the
     * list with the order type, and sends it for pricing.
     */
    private void sendSelectGoods() {
        List<RefundInfoDtoList.RefundInfoDto> dtoList = new ArrayList<>();
        for (RefundGoodsListModel goods : selectGoods) {
            RefundInfoDtoList.RefundInfoDto dto = new RefundInfoDtoList.RefundInfoDto();
            dto.setGoodsNum(goods.getCanRefundNum());
            dto.setId(goods.getRefundGoodsModel().getId());
            dtoList.add(dto);
        }
        RefundInfoDtoList refundInfoDtoList = new RefundInfoDtoList();
        refundInfoDtoList.setList(dtoList);
        refundInfoDtoList.setType(type);
        presenter.getSelectGoodsPriceData(refundInfoDtoList);
    }

    @Override
    public void setRefundMoney(double moneys, double ship) {
        // A zero refund zeroes all three fields and ignores ship; for example, moneys 0 and ship 5
        // still show 0.0 for shipping.
        if (moneys != 0) {
            tv_refundmoney.setText(String.valueOf(moneys));
            tv_mostMoney.setText(String.valueOf(moneys));
            tv_ship.setText(String.valueOf(ship));
        } else {
            tv_refundmoney.setText(String.valueOf(0.0));
            tv_mostMoney.setText(String.valueOf(0.0));
            tv_ship.setText(String.valueOf(0.0));
        }
    }

    /**
     * 获取退款原因的数据。
     */
    @Override
    public void setAfterSaleReason(TotalListModel<AfterSaleReasonModel> model) {
        // A new dialog is built on every call, and the field is overwritten so the confirm button
        // dismisses the latest one.
        dialog = new AlertDialog.Builder(this)
                .setView(getDialogView(model.getList()))
                .create();
        dialog.show();
        ControlUtil.setDialog(dialog);

    }

    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * 自定义View。
     *
     * @param list 需要展示的列表
     * @return View
     */
    private View getDialogView(List<AfterSaleReasonModel> list) {
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_refund_reason, null);
        WheelView reasonWheel = view.findViewById(R.id.reason_selector);
        TextView tv_ok = view.findViewById(R.id.reason_ok);

        ReasonWheelAdapter adapter = new ReasonWheelAdapter(list);
        // Non-cyclic, so scrolling stops at the first and last reason instead of wrapping around.
        reasonWheel.setCyclic(false);
        reasonWheel.setAdapter(adapter);
        tv_ok.setOnClickListener(v -> {
            // Maps the wheel's current index back to a reason model through the same adapter that
            // fed the wheel.
            selectReason = adapter.getItemData(reasonWheel.getCurrentItem());
            tv_reason.setText(selectReason.getContent());
            dialog.dismiss();
        });
        return view;
    }

    /**
     * Turns a goods status code into its display label. Codes 0 to 5 have labels, and any other
     * code returns null.
     */
    private String getGoodsStatue(int code) {
        String statue = null;
        switch (code) {
            case 0:
                statue = "待付款";
                break;
            case 1:
                statue = "待发货";
                break;
            case 2:
                statue = "打包中";
                break;
            case 3:
                statue = "部分发货";
                break;
            case 4:
                statue = "全部发货";
                break;
            case 5:
                statue = "已收货";
                break;
        }
        return statue;
    }
}
