/*
 * Shows the signed-in user's cart as a list of brands, each with a nested list of goods, and keeps
 * a selection set that drives checkout, deletion and the total price. onResume resets the
 * selection and asks the presenter for the list, and the presenter answers through
 * setShopCartData, setSelectGoodsPrice, updateGoodsNum and refreshData. Brand and item checkboxes
 * go through setOneClick and setTwoClick, which keep the bean check flags, the per-brand selected
 * counts, selectBrandNum and selectedGoods in step. selectPrice then asks the presenter to price
 * the chosen ids. The checkout button's text doubles as the mode flag: when it reads "删除" the
 * screen is in delete mode.
 */
package com.zalneren.storage.fragment.shopcart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalneren.storage.R;
import com.zalneren.storage.activity.ConfirmOrderActivity;
import com.zalneren.storage.activity.HomeActivity;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.ShopCartBrandBean;
import com.zalneren.storage.bean.datacallback.ShopCartListModel;
import com.zalneren.storage.contract.IShopCartListContract;
import com.zalneren.storage.network.model.SelectShoppingCart;
import com.zalneren.storage.network.model.ShopOrderGoodsModel;
import com.zalneren.storage.network.model.UpDateShopCartNumModel;
import com.zalneren.storage.presenter.ShopCartListPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.SelectorImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车界面
 */
public class ShoppingCartFragment extends BaseFragment<ShopCartListPresenter> implements IShopCartListContract.IShopCartListView {

    /**
     * Its label is both the visible action and the mode switch read by several methods: "删除" means
     * a press deletes the selection, and any other text means a press goes to order confirmation.
     */
    private Button bt_jiesuan;
    private RecyclerView rv_cartgoods;
    private ShopCartAdapter shopCartAdapter;
    private FrameLayout rl_goodsnull;
    /**
     * Brand groups from the latest load, replaced by the presenter's list in setShopCartData; the
     * positions passed back to updateGoodsNum index into this list.
     */
    private List<ShopCartBrandBean> data = new ArrayList<>();
    private TextView tv_edit, tv_allPrice;
    private LinearLayout ll_allPrice, ll_bottom;
    private SelectorImageView siv_selectall;
    /**
     * Number of brands whose check flag is set; the select-all indicator is on only when it equals
     * data.size(), for example 3 of 3 brands checked.
     */
    private int selectBrandNum = 0;
    /**
     * Inner adapter of the brand row that was bound most recently; each onBindViewHolder call
     * replaces it, and setOneClick and setTwoClick notify it after changing checks.
     */
    private BaseAdapter<ShopCartBrandBean.ShopCartGoodsBean> adapter;
    private Button btn_goBuy;
    /**
     * Cart entries currently chosen, held as the server DTOs; membership tests and removal rely on
     * DTO equality, and this list supplies the ids for pricing, checkout and deletion.
     */
    private List<ShopCartListModel.ListDTO.ShoppingCartResultDTOListDTO> selectedGoods = new ArrayList<>();

    @Override
    protected  ShopCartListPresenter createPresenter() { return new ShopCartListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopcar;
    }

    @Override
    protected void initView(View getView) {
        rl_goodsnull = getView.findViewById(R.id.fragment_shopcar_rlnull);
        bt_jiesuan = getView.findViewById(R.id.btn_fragment_shopcar_jiesuan);
        rv_cartgoods = getView.findViewById(R.id.fragment_shopcar_rv);
        tv_edit = getView.findViewById(R.id.tv_edit_shopcar);
        tv_allPrice = getView.findViewById(R.id.tv_allprice_shopcart);
        ll_allPrice = getView.findViewById(R.id.ll_allprice_shopcart);
        siv_selectall = getView.findViewById(R.id.siv_shopCar);
        ll_bottom = getView.findViewById(R.id.shopcar_bottom);
        btn_goBuy = getView.findViewById(R.id.shopcar_goBuy);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection and totals are reset before each reload, because the list is rebuilt with
        // new bean objects whose check flags come from the loaded data.
        selectedGoods.clear();
        selectBrandNum = 0;
        tv_allPrice.setText("￥0");
        bt_jiesuan.setText("结算(0)");
        tv_edit.setText("编辑");
        ll_allPrice.setVisibility(View.VISIBLE);
        siv_selectall.toggle(false);
        // Requests page 1 with a page size of 1000, so the whole cart for the current member shop
        // id is expected in one page.
        ParamMap map = new ParamMap();
        //购物车列表接口需要传的参数
        map
                .add("pageNum", "1")
                .add("pageSize", "1000")
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        presenter.getListData(map);
    }

    @Override
    protected void initData() {

        //编辑按钮
        tv_edit.setOnClickListener(view -> {
            // Entering edit mode hides the total and relabels the action button so later presses
            // delete; leaving it clears every selection.
            if(tv_edit.getText().toString().equals("编辑")) {
                tv_edit.setText("完成");
                ll_allPrice.setVisibility(View.GONE);
                bt_jiesuan.setText("删除");
            } else {
                tv_edit.setText("编辑");
                ll_allPrice.setVisibility(View.VISIBLE);
                bt_jiesuan.setText("结算(" + selectedGoods.size() + ")");
                tv_allPrice.setText("￥0");
                // setAllClick(false) only unchecks brands that were fully checked, so the loop
                // below also clears items in partly selected brands and lowers their counts.
                setAllClick(false);
                for (ShopCartBrandBean brand : data) {
                    for (ShopCartBrandBean.ShopCartGoodsBean goodsBean : brand.getGoodsData()) {
                        if (goodsBean.isChecked()) {
                            goodsBean.setChecked(false);
                            brand.setLessSelectedGoodsNum();
                        }
                    }
                }
                // The loop above unchecks partly chosen items without removing them from
                // selectedGoods, so the list is emptied here.
                selectedGoods.clear();
                bt_jiesuan.setText("结算(" + selectedGoods.size() + ")");
                if (shopCartAdapter != null) {
                    shopCartAdapter.notifyDataSetChanged();
                }
            }
        });

        //全选
        siv_selectall.setOnClickListener(view -> {
            // Applies the opposite of the indicator's current state to every brand, then prices
            // the new selection or shows zero when nothing is chosen.
            setAllClick(!siv_selectall.isChecked());
            if(selectedGoods.size() != 0) {
                selectPrice();
            } else {
                tv_allPrice.setText("￥0");
            }
        });

        //去逛逛 - 在首页
        btn_goBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registers a listener that moves the home pager to page 0, then asks the home
                // activity to switch; nothing happens when the fragment has no activity.
                HomeActivity activity = (HomeActivity) getActivity();
                if (activity != null) {
                    activity.setOnJumpListener(new HomeActivity.OnJumpListener() {
                        @Override
                        public void onJumpListener(ViewPager viewpager) {
                            viewpager.setCurrentItem(0);
                        }
                    });
                    activity.goToFragment();
                }
            }
        });
    }

    /**
     * 设置购物车列表数据
     */
    @Override
    public void setShopCartData(List<ShopCartBrandBean> listDTO) {
        // An empty list shows the empty-cart view and hides the list, the bottom bar and the edit
        // label, returning before the checkout listener is attached.
        data = listDTO;
        if (data.size() == 0) {
            rl_goodsnull.setVisibility(View.VISIBLE);
            rv_cartgoods.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
            return;
        } else {
            rl_goodsnull.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
            rv_cartgoods.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.VISIBLE);
            // A new adapter is built on every load rather than refreshing the old one, since data
            // now refers to a different list.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            shopCartAdapter = new ShopCartAdapter(data);
            rv_cartgoods.setLayoutManager(manager);
            rv_cartgoods.setAdapter(shopCartAdapter);
        }
        // The listener reads selectedGoods and the button text at press time, so the same listener
        // serves both checkout and delete mode.
        bt_jiesuan.setOnClickListener(view ->{
            //结算，未选中购物车项提醒选中
            if(selectedGoods.size() == 0) {
                ToastUtils.showText("请先选择商品");
                return;
            }
            if(!bt_jiesuan.getText().toString().equals("删除")) {
                // For checkout each chosen entry yields its cart id plus an order line with goods
                // id, spec id, quantity and brand id; two chosen entries give two ids and two
                // models, passed with type 0 to the confirmation screen.
                ArrayList<String> idsByOrder = new ArrayList<>();
                ArrayList<ShopOrderGoodsModel> goodsData = new ArrayList<>();
                for(ShopCartListModel.ListDTO.ShoppingCartResultDTOListDTO dto : selectedGoods) {
                    idsByOrder.add(dto.getId());
                    //订单goodsData商品数量|id|规格id
                    ShopOrderGoodsModel model = new ShopOrderGoodsModel();
                    model.setGoodsId(String.valueOf(dto.getGoodsId()));
                    model.setSpecId(dto.getGoodsSpecificationId());
                    model.setNum(dto.getQuantity());
                    model.setBrandId(dto.getBrandId());
                    goodsData.add(model);
                }
                Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("idsByOrder", idsByOrder);
                bundle.putInt("type", 0);
                bundle.putSerializable("goodsData",goodsData);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // In delete mode only the cart entry ids go to the presenter's delete request.
                List<String> ids = new ArrayList<>();
                for(ShopCartListModel.ListDTO.ShoppingCartResultDTOListDTO dto : selectedGoods) {
                    ids.add(dto.getId());
                }
                presenter.deleteGoods(ids);
            }
        });
    }

    @Override
    public void setSelectGoodsPrice(String price) {
        // Receives the total computed for the ids sent by selectPrice and shows it after the yuan
        // sign.
        tv_allPrice.setText("￥" + price);
    }

    /**
     * 修改商品数量成功后，更新页面数据
     */
    @Override
    public void updateGoodsNum(int out_position,int position,int count) {
        // Called after a quantity change succeeds, with the brand and item positions captured when
        // the row was bound; the new count is written into the local entry so the row shows it.
        data.get(out_position).getGoodsData().get(position).getGoods().setQuantity(count);
        //告诉presenter去选择当前选择的商品，计算价格
        if(selectedGoods.size() != 0) {
            selectPrice();
        }
        shopCartAdapter.notifyDataSetChanged();
    }

    /**
     * 交互完成后，刷新购物车界面
     */
    @Override
    public void refreshData() {
        // Reloads the cart and clears the selection and total; the edit label and the action
        // button text are left as they are.
        ParamMap map = new ParamMap();
        //购物车列表接口需要传的参数
        map
                .add("pageNum", "1")
                .add("pageSize", "1000")
                .add("userId", MyApplication.getUserDataDto().getMemberShopId());
        presenter.getListData(map);
        selectedGoods.clear();
        selectBrandNum = 0;
        tv_allPrice.setText("￥0");
    }


    /**
     * 全选反选
     * @param isChecked 是否被选中
     */
    public void setAllClick(boolean isChecked) {
        // Brands already in the requested state are skipped, so setOneClick never counts a brand
        // twice in selectBrandNum.
        for (int count = 0, length = data.size(); count < length; count++) {
            ShopCartBrandBean bean = data.get(count);
            if (isChecked) {
                if (!bean.isChecked()) {
                    //把当前选中  未选中的说明商品设置为选中，反之商品全部取消选中
                    setOneClick(count, false);//设置未选中的为选中
                }
            } else {
                if (bean.isChecked()) {
                    //把当前选中的商品设置为未选中,未选中的商品跳过
                    setOneClick(count, true);
                }
            }
        }

    }


    /**
     * isChecked is the brand's state before the click: false selects the brand and its items, true
     * deselects them. In checkout mode items with status 0 stay unchecked while the brand is still
     * marked checked; in delete mode every item is taken. The contains check keeps an entry chosen
     * singly from being added twice, and each add or remove moves the brand's selected count by
     * one.
     */
    public void setOneClick(int position, boolean isChecked) {
        ShopCartBrandBean bean = data.get(position);
        bean.setChecked(!isChecked);
        for (ShopCartBrandBean.ShopCartGoodsBean goodsBean : bean.getGoodsData()) {
            if(!isChecked) {
                if(!bt_jiesuan.getText().toString().equals("删除")) {
                    if(goodsBean.getGoods().getCommodityMasterTable().getStatus() != 0) {
                        goodsBean.setChecked(true);
                        if(!selectedGoods.contains(goodsBean.getGoods())) {
                            selectedGoods.add(goodsBean.getGoods());
                            bean.setAddSelectedGoodsNum();
                        }
                    }
                } else {
                    //选中
                    goodsBean.setChecked(true);
                    if(!selectedGoods.contains(goodsBean.getGoods())) {
                        selectedGoods.add(goodsBean.getGoods());
                        bean.setAddSelectedGoodsNum();
                    }
                }

            } else {
                //取消选中不需要判断是否已经下架
                //选中就取消选中
                goodsBean.setChecked(false);
                if (selectedGoods.remove(goodsBean.getGoods())) {
                    bean.setLessSelectedGoodsNum();
                }
            }
        }
        // The brand counter moves once per call; checking the second of two brands raises it from
        // 1 to 2, which turns the select-all indicator on.
        if (!isChecked) {
            selectBrandNum++;
        } else {
            selectBrandNum--;
        }
        siv_selectall.toggle(selectBrandNum == data.size());
        shopCartAdapter.notifyDataSetChanged();
        // Both adapters are notified so the brand row and the item checkboxes redraw from the bean
        // flags.
        adapter.notifyDataSetChanged();

        //点击的时候设置按钮文字和选中数量
        setBtnText();

    }

    /**
     * In delete mode the label stays "删除" so the mode is kept; otherwise it shows the number of
     * chosen entries.
     */
    private void setBtnText() {
        if(!bt_jiesuan.getText().toString().equals("删除")) {
            bt_jiesuan.setText("结算（" + selectedGoods.size() + "）");
        }
    }

    /**
     * Toggles one item, where isChecked is its state before the click. Checking raises the brand's
     * count and checks the brand once every item is chosen, such as the third of three. Unchecking
     * clears the brand flag, lowering selectBrandNum only if that flag had been set, then removes
     * the item.
     */
    public void setTwoClick(int onePosition, int twoPosition, boolean isChecked) {
        ShopCartBrandBean bean = data.get(onePosition);
        ShopCartBrandBean.ShopCartGoodsBean goodsBean1 = bean.getGoodsData().get(twoPosition);
        //未选中，设为选中
        if (!isChecked) {
            goodsBean1.setChecked(true);
            bean.setAddSelectedGoodsNum();
            //选中商品添加到列表
            selectedGoods.add(goodsBean1.getGoods());
            //判断是否都选中
            if (bean.getSelectedGoodsNum() == bean.getGoodsData().size()) {
                bean.setChecked(true);
                selectBrandNum++;
            }
        } else {
            boolean brandWasChecked = bean.isChecked();
            if (brandWasChecked) {
                //当前品牌选中变为未选中
                bean.setChecked(false);
            }
            // The brand counter is lowered only if the brand was checked before this item was
            // removed.
            if (brandWasChecked) {
                selectBrandNum--;
            }
            goodsBean1.setChecked(false);
            bean.setLessSelectedGoodsNum();
            //选中商品移除列表
            selectedGoods.remove(goodsBean1.getGoods());
        }

        siv_selectall.toggle(selectBrandNum == data.size());
        shopCartAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        //点击的时候设置按钮文字和选中数量
        setBtnText();
    }


    /**
     * Collects the chosen cart ids and sends them for pricing; the answer comes back through
     * setSelectGoodsPrice.
     */
    private void selectPrice() {
        List<String> ids = new ArrayList<>();
        for(ShopCartListModel.ListDTO.ShoppingCartResultDTOListDTO dto : selectedGoods){
            ids.add(dto.getId());
        }
        System.out.println(ids.toString());
        SelectShoppingCart selectShoppingCart = new SelectShoppingCart();
        selectShoppingCart.setIds(ids);
        presenter.selectGoodsPrice(selectShoppingCart);
    }

    /**
     * 当前商店数据设置
     */
    private class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ShopCartViewHodel> {

        /**
         * Holds the list object the fragment's data referred to when this adapter was built, so
         * bean flag changes made by the click handlers show up on redraw.
         */
        private final List<ShopCartBrandBean> data;

        public ShopCartAdapter(List<ShopCartBrandBean> data) {
            this.data = data;
        }

        @Override
        public ShopCartViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopcar_recycle, parent, false);
            return new ShopCartViewHodel(itemView);
        }

        /**
         * Only redraws from the list already held; the argument is not read.
         */
        public void updateList(List<ShopCartBrandBean> response) {
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ShopCartViewHodel holder, int position) {
            // Each bind creates a fresh inner adapter for the brand's goods and lambdas that keep
            // this position, which later goes to setOneClick and updateGoodsNum.
            holder.itemTv.setText(data.get(position).getBrand().getName());
            holder.iv_selector.toggle(data.get(position).isChecked());
            List<ShopCartBrandBean.ShopCartGoodsBean> goodsData = data.get(position).getGoodsData();
            holder.iv_selector.setOnClickListener(view -> {
                // Passes the checkbox state before the click, then prices the new selection or
                // shows zero.
                setOneClick(position, holder.iv_selector.isChecked());
                System.out.println(selectedGoods.toString());
                if(selectedGoods.size() != 0) {
                    selectPrice();
                }else {
                    tv_allPrice.setText("￥0");
                }
            });

            adapter = new BaseAdapter<ShopCartBrandBean.ShopCartGoodsBean>(getActivity(), goodsData, R.layout.item_shopcar_item_recycle) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, ShopCartBrandBean.ShopCartGoodsBean bean, int select_position) {
                    // The first main picture is loaded only when the picture list is non-empty.
                    if(bean.getGoods().getCommodityMasterTable().getMainpictureList().size() != 0) {
                        holder.setGlidPicture(R.id.iv_img_itemcartlist, mContext, bean.getGoods().getCommodityMasterTable().getMainpictureList().get(0).getGoodsPicture());
                    }
                    holder.setText(R.id.tv_name_itemcartlist, bean.getGoods().getCommodityMasterTable().getSaleName());
                    // Status 1 shows the struck-through market price, the sale price and the
                    // quantity controls; any other status shows the unavailable text and hides the
                    // quantity controls.
                    if(bean.getGoods().getCommodityMasterTable().getStatus() == 1) {
                        holder.setVisible(R.id.tv_deleteprice_itemcartlist, View.VISIBLE);
                        holder.setVisible(R.id.item_goods_selldaiprice, View.GONE);
                        holder.setVisible(R.id.ll_goods_num, View.VISIBLE);
                        // stripTrailingZeros with toPlainString prints 12.50 as 12.5 and 100.00 as
                        // 100 rather than 1E+2.
                        holder.setText(R.id.tv_deleteprice_itemcartlist, "￥" + bean.getGoods().getCommodityMasterTable().getMarketprice().stripTrailingZeros().toPlainString());
                        holder.setText(R.id.tv_nowprice_itemcartlist, bean.getGoods().getCommodityMasterTable().getSaleprice().stripTrailingZeros().toPlainString());
                        ControlUtil.setDeleteText(holder.getView(R.id.tv_deleteprice_itemcartlist));
                    } else {
                        holder.setText(R.id.tv_nowprice_itemcartlist, "宝贝已经下架，不能购买");
                        holder.setTextColor(R.id.tv_nowprice_itemcartlist, getResources().getColor(R.color.color_333333));
                        holder.setVisible(R.id.tv_deleteprice_itemcartlist, View.GONE);
                        holder.setVisible(R.id.item_goods_selldaiprice, View.VISIBLE);
                        holder.setVisible(R.id.ll_goods_num, View.GONE);
                    }
                    holder.setText(R.id.tv_specify_itemcartlist, String.valueOf(bean.getGoods().getSpeStr()));
                    holder.setText(R.id.tv_goodsnum_itemcartlist, String.valueOf(bean.getGoods().getQuantity()));
                    //减少商品数量
                    holder.setOnClickListener(R.id.iv_less_shopcaritem, view -> {
                        //数量为1时不再减少
                        if(bean.getGoods().getQuantity() != 1) {
                            // Asks for the quantity minus one, so 3 becomes 2; at 1 the click does
                            // nothing, keeping the count at least 1. The shown count changes only
                            // when the presenter reports success through updateGoodsNum.
                            UpDateShopCartNumModel model = new UpDateShopCartNumModel();
                            model.setGoodsId(bean.getGoods().getGoodsId());
                            model.setGoodsSpecificationId(bean.getGoods().getGoodsSpecificationId());
                            model.setId(bean.getGoods().getId());
                            model.setQuantity(bean.getGoods().getQuantity() - 1);
                            presenter.updateGoodsNum(position,select_position,model);
                        }

                    });
                    //增加商品数量
                    holder.setOnClickListener(R.id.iv_add_shopcaritem, view -> {
                        // Asks for the quantity plus one; no upper limit is checked here.
                        UpDateShopCartNumModel model = new UpDateShopCartNumModel();
                        model.setGoodsId(bean.getGoods().getGoodsId());
                        model.setGoodsSpecificationId(bean.getGoods().getGoodsSpecificationId());
                        model.setId(bean.getGoods().getId());
                        model.setQuantity(bean.getGoods().getQuantity() + 1);
                        presenter.updateGoodsNum(position,select_position,model);
                    });
                    //商品选中
                    SelectorImageView view = holder.getView(R.id.siv_shopcaritem);
                    view.toggle(bean.isChecked());
                    // In checkout mode items with status 0 are refused with a toast; in delete
                    // mode any item can be chosen.
                    holder.setOnClickListener(R.id.siv_shopcaritem, view1 -> {
                        //删除模式不判断是否已经下架
                        if(!bt_jiesuan.getText().toString().equals("删除")) {
                            //根据其上架状态确定是否能选中
                            if(bean.getGoods().getCommodityMasterTable().getStatus() == 0) {
                                ToastUtils.showText("此商品已下架，不可勾选");
                                return;
                            }
                        }
                        //父品牌也设置为选中
                        setTwoClick(position,select_position,view.isChecked());
                        //计算选中商品的价格
                        if(selectedGoods.size() != 0) {
                            selectPrice();
                        }else {
                            tv_allPrice.setText("￥0");
                        }
                        System.out.println(selectedGoods.toString());
                    });
                }
            };
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.itemRecycle.setLayoutManager(manager);
            holder.itemRecycle.setAdapter(adapter);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Row holder for one brand: its name, its checkbox and the nested list of its goods.
         */
        class ShopCartViewHodel extends RecyclerView.ViewHolder {

            private final RecyclerView itemRecycle;
            private final TextView itemTv;
            private final SelectorImageView iv_selector;
            private final ImageView iv_more;

            public ShopCartViewHodel(View itemView) {
                super(itemView);
                itemRecycle = itemView.findViewById(R.id.item_shopcar_recycle_rv);
                itemTv = itemView.findViewById(R.id.item_shopcar_recycle_tv);
                iv_selector = itemView.findViewById(R.id.iv_shopcar_shopcheck);
                iv_more = itemView.findViewById(R.id.iv_more_shopcar);
                // The more icon is hidden for every row.
                iv_more.setVisibility(View.GONE);
            }
        }
    }

}
