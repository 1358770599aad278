/*
 * Lets the user pick a product through a cascade: search text, then product types, then brands,
 * then goods, and returns the tapped goods row to the caller. initData and the search action ask
 * the presenter for types. setTypeData requests brands for the type at typeSelect, and binding the
 * selected brand row while no brand view is held requests goods. Goods arrive in setGoodsData or
 * setMoreData. The indices typeSelect and brandSelect and the views typeSelectedView and
 * brandSelectedView are shared by the binders and click handlers. Resetting them to 0 and null
 * before a new list arrives makes its first entry the selection and triggers its load.
 */
package com.zalneren.storage.activity.buyershow;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.BrandClassifyItemModel;
import com.zalneren.storage.bean.datacallback.BrandClassifyModel;
import com.zalneren.storage.bean.datacallback.GoodsListByBrandModel;
import com.zalneren.storage.contract.IChatListControct;
import com.zalneren.storage.presenter.BuyerShowSelectGoodsPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.utils.ImageLoader;
import com.zalneren.storage.views.HorizontalRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BuyerShowSelectGoodsActivity extends BaseActivity<BuyerShowSelectGoodsPresenter> implements IChatListControct.IBuyerShowSelectGoodsView{
    private HorizontalRecyclerView kindRecycle,brandRecycle;
    private RecyclerView goodsRecycle;
    private BaseAdapter<BrandClassifyModel.DataDTO.ListDTO> typeAdapter;
    private BaseAdapter<BrandClassifyItemModel.DataDTO.ListDTO> brandAdapter;
    private BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO> goodsAdapter;
    private EditText searchEdit;
    private SmartRefreshLayout mRefresh;

    /**
     * The item views now highlighted. Null means none is held, which the brand binder uses to
     * decide whether to fetch goods.
     */
    private View typeSelectedView,brandSelectedView;

    /**
     * Positions of the selected type and brand. Both default to 0 so the first entry is chosen
     * after each reset.
     */
    private int typeSelect=0,brandSelect=0;

    @Override
    protected BuyerShowSelectGoodsPresenter createPresenter() {
        return new BuyerShowSelectGoodsPresenter(this);
    }

    @Override
    protected void initView() {
        kindRecycle=findViewById(R.id.goods_type);
        brandRecycle=findViewById(R.id.goods_brand);
        goodsRecycle=findViewById(R.id.goods_details);
        searchEdit=findViewById(R.id.et_search_brand);
        mRefresh=findViewById(R.id.select_goods_refresh);
        setTypeAdapter();
        setBrandAdapter();
        setGoodsAdapter();
        // the img src is a drawable id that EditHintIcon turns into the search icon shown in the hint
        EditHintIcon hintIcon=new EditHintIcon(this);
        searchEdit.setHint(Html.fromHtml("<img src=\"" + R.drawable.search_icon + "\" />  搜索您想看的商品", hintIcon, null));
        // On the search key, empty input is reported through onErrorCode. Otherwise both
        // selections are reset before the type request, so the new results start at their first
        // type and brand.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId== EditorInfo.IME_ACTION_SEARCH){
                if(searchEdit.getText().toString().length()==0)
                    onErrorCode("请输入信息");
                else{
                    typeSelect=0;typeSelectedView=null;
                    brandSelect=0;brandSelectedView=null;
                    presenter.getGoodsType(searchEdit.getText().toString());
                }

            }
            // Returning false leaves the action unconsumed, so default IME handling still runs.
            return false;
        });

        // Load-more stays off until setGoodsData first fills the goods list.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
                mRefresh.setNoMoreData(false);
            }
        });
        backListener(true);
    }

    @Override
    protected void initData() {
        // The first type request uses whatever text the search field holds when the screen opens.
        presenter.getGoodsType(searchEdit.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buyer_show_select_goods;
    }

    /**
     * Reads the entry at typeSelect, so it expects a list with at least typeSelect + 1 items.
     * Brands for that type are requested before the type row is refreshed.
     */
    @Override
    public void setTypeData(List<BrandClassifyModel.DataDTO.ListDTO> list) {
        presenter.getGoodsBrand(list.get(typeSelect).getId());
        typeAdapter.updateData(list);
    }

    private void setTypeAdapter(){
        typeAdapter=new BaseAdapter<BrandClassifyModel.DataDTO.ListDTO>(this,new ArrayList<>(),R.layout.item_onlytext){
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, BrandClassifyModel.DataDTO.ListDTO bean, int select_position) {
                // Only the first chip gets an 11dp left margin. Others are set back to 0 because
                // recycled views may still carry it.
                if (select_position==0){
                    RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.leftMargin= Display.dip2px(mContext,11);
                    holder.itemView.setLayoutParams(layoutParams);
                } else {
                    RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    layoutParams.leftMargin=0;
                    holder.itemView.setLayoutParams(layoutParams);
                }
                holder.setText(R.id.tv_onlt_item,bean.getName());
                // The unselected style is applied first so a recycled view loses any old
                // highlight; the selected position is then restyled and remembered.
                holder.setBackgroundResource(R.id.tv_onlt_item,R.drawable.shape_corners4dp_solid_f2f2f2);
                holder.setTextColor(R.id.tv_onlt_item,getResources().getColor(R.color.color_333333));
                if(select_position==typeSelect){
                    holder.setBackgroundResource(R.id.tv_onlt_item,R.drawable.shape_corners4dp_solid_333333);
                    holder.setTextColor(R.id.tv_onlt_item,getResources().getColor(R.color.white));
                    typeSelectedView=holder.itemView;
                }
                // A tap on a chip that is not highlighted swaps the highlight by hand without
                // rebinding. It then records the position and clears the brand selection so the
                // incoming brand list auto-selects its first entry, and finally requests brands.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(typeSelectedView!=view) {
                            view.setBackgroundResource(R.drawable.shape_corners4dp_solid_333333);
                            ((TextView)view).setTextColor(getResources().getColor(R.color.white));
                            if (typeSelectedView != null) {
                                typeSelectedView.setBackgroundResource(R.drawable.shape_corners4dp_solid_f2f2f2);
                                ((TextView) typeSelectedView).setTextColor(getResources().getColor(R.color.color_333333));
                            }
                            typeSelectedView=view;
                            typeSelect=select_position;
                            brandSelect=0;brandSelectedView=null;
                            presenter.getGoodsBrand(bean.getId());

                        }
                    }
                });
            }
        };
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        kindRecycle.setLayoutManager(manager);
        kindRecycle.setAdapter(typeAdapter);

    }


    @Override
    public void setBrandData(List<BrandClassifyItemModel.DataDTO.ListDTO> list) {
        // An empty brand list also clears the goods list. It passes an empty list flagged as the
        // last page, because no brand binding will request goods.
        brandAdapter.updateData(list);
        if(list.size()==0)
            setGoodsData(new ArrayList<>(),true);
    }

    /**
     * Ends the refresh and clears the no-more-data flag, then sets it again when `t` marks the
     * last page. It replaces the goods and enables load-more, which stays on from then.
     */
    @Override
    public void setGoodsData(List<GoodsListByBrandModel.DataDTO.ListDTO> list,boolean t) {
        mRefresh.finishRefresh();
        mRefresh.setNoMoreData(false);
        if(t)
            mRefresh.setNoMoreData(true);
        goodsAdapter.updateData(list);
        mRefresh.setEnableLoadMore(true);
    }

    /**
     * Appends a further page; `t` again marks the end of data.
     */
    @Override
    public void setMoreData(List<GoodsListByBrandModel.DataDTO.ListDTO> list, boolean t) {
        mRefresh.finishLoadMore();
        if(t)
            mRefresh.setNoMoreData(true);
        goodsAdapter.addAll(list);
    }

    @Override
    public void loadFail() {
        // Both finish calls get false, so whichever operation is running ends as failed.
        mRefresh.finishLoadMore(false);
        mRefresh.finishRefresh(false);
    }

    private void setBrandAdapter(){
        brandAdapter=new BaseAdapter<BrandClassifyItemModel.DataDTO.ListDTO>(this,new ArrayList<>(), R.layout.item_buyer_brand_img){
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, BrandClassifyItemModel.DataDTO.ListDTO bean, int select_position) {
                LinearLayout linearLayout=(LinearLayout)holder.getView(R.id.brand_bg);
                ImageView imageView=(ImageView)holder.getView(R.id.brand_img);
                ImageLoader.load(mContext,bean.getBrand().getLogoImg(),imageView);
                holder.setText(R.id.brand_name,bean.getBrand().getName());
                // The goods request fires when the selected brand's row is bound while no brand
                // view is held, as right after a new type or search replaces the list.
                linearLayout.setBackgroundResource(R.drawable.shape_corners10dp_solid_ffffff);
                // The selected row gets the outlined background; every other row keeps the plain
                // one set just above.
                if(select_position==brandSelect){
                    linearLayout.setBackgroundResource(R.drawable.shape_corners_10dp_solid_fff_stroke_ee2c8d);
                    if(brandSelectedView==null)
                        presenter.getGoodsData(bean);
                    // Holding a view after the first bind of the selected row keeps later rebinds
                    // from requesting goods again.
                    brandSelectedView=linearLayout;
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on an unselected brand moves the outline, records the position and
                        // loads that brand's goods.
                        if(brandSelectedView!=linearLayout){
                            linearLayout.setBackgroundResource(R.drawable.shape_corners_10dp_solid_fff_stroke_ee2c8d);
                            if(brandSelectedView!=null)
                                brandSelectedView.setBackgroundResource(R.drawable.shape_corners10dp_solid_ffffff);
                            brandSelectedView=view;
                            brandSelect=select_position;
                            presenter.getGoodsData(bean);
                        }
                    }
                });
            }
        };
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brandRecycle.setLayoutManager(manager);
        brandRecycle.setAdapter(brandAdapter);

    }

    /**
     * Each row shows the first main picture and prices with trailing zeros stripped: 12.50 shows
     * as "12.5" and 100.00 as "100". The market price text is also passed to
     * ControlUtil.setDeleteText.
     */
    public void setGoodsAdapter(){
        goodsAdapter=new BaseAdapter<GoodsListByBrandModel.DataDTO.ListDTO>(this,new ArrayList<>(),R.layout.item_buyer_goods) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, GoodsListByBrandModel.DataDTO.ListDTO listDTO, int position) {
                // Reads element 0, so each goods entry needs at least one main picture.
                holder.setGlidPicture(R.id.qiv_goodsimg_select,mContext,listDTO.getMainpictureList().get(0).getGoodsPicture());
                holder.setText(R.id.tv_goodsName_itemselect,listDTO.getSaleName());
                holder.setText(R.id.tv_saleprice_select,listDTO.getSaleprice().stripTrailingZeros().toPlainString());
                holder.setText(R.id.tv_marketprice_select,"￥"+listDTO.getMarketprice().stripTrailingZeros().toPlainString());
                holder.setText(R.id.tv_addfee_select,"代费：￥"+listDTO.getShowAgentFee().stripTrailingZeros().toPlainString());
                ControlUtil.setDeleteText((TextView) holder.getView(R.id.tv_marketprice_select));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent();
                        // The caller receives the chosen entry as the "goods" extra of a RESULT_OK
                        // result, and this screen then closes.
                        intent.putExtra("goods",listDTO);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                });
            }
        };
        goodsRecycle.setLayoutManager(new LinearLayoutManager(this));
        goodsRecycle.setAdapter(goodsAdapter);
    }


}
