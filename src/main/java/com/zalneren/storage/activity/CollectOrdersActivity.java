/*
 * Lists goods the user can add to an order, filtered by the diffPrice extra and an optional name
 * search, and returns the chosen item to the caller. Searches, refreshes and page loads all go
 * through the presenter, which calls back setGoodsData for a first page, loadMoreData for further
 * pages or loadFail. The row adapter is built on the first result and reused afterwards. Each row
 * lets the user pick a color and then one of that color's options. Its "选择凑单" button returns a
 * ShopOrderGoodsModel under the key "collectorder". sendCart instead returns a cart id string
 * under the same key.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.adapter.FlowAdapter;
import com.zalneren.storage.adapter.StringFlowAdapter;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.SpecificationsListDTO;
import com.zalneren.storage.bean.datacallback.CollectOrderModel;
import com.zalneren.storage.contract.ICollectOrdersContract;
import com.zalneren.storage.network.model.ShopOrderGoodsModel;
import com.zalneren.storage.presenter.CollectOrdersPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectOrdersActivity extends BaseActivity<CollectOrdersPresenter> implements ICollectOrdersContract.ICollectOrdersView {

    private RecyclerView rv_collectgoods;
    private EditText et_search;
    private SmartRefreshLayout mRefresh;
    private BaseAdapter<CollectOrderModel.DataDTO.ListDTO> adapter;
    private String diffPrice;
    private View nothing;
    private TextView mCancle;
    private int type;

    @Override
    protected CollectOrdersPresenter createPresenter() {
        return new CollectOrdersPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_orders;
    }

    @Override
    protected void initView() {
          rv_collectgoods = findViewById(R.id.rv_collectgoods_collectorders);
          et_search = findViewById(R.id.collect_order_search);
          mRefresh = findViewById(R.id.collect_orders_refresh);
          nothing = findViewById(R.id.nothing);
          mCancle = findViewById(R.id.collect_cancle);
          // Load-more stays off until setGoodsData has built the adapter, because loadMoreData
          // appends to that adapter and would fail on null.
          mRefresh.setEnableLoadMore(false);

        EditHintIcon editHintIcon = new EditHintIcon(this);
        // The img source is the drawable's resource id written as a decimal string; the
        // EditHintIcon passed as the image getter turns that source into the drawable shown before
        // the hint text.
        et_search.setHint(Html.fromHtml("<img src=\"" + R.drawable.icon_edit_search + "\" />" + "  商品名称搜索", editHintIcon, null));

          // Only editor action id 3 starts a search, and it reuses diffPrice with the current
          // text. Returning false lets the default action handling run as well.
          et_search.setOnEditorActionListener((textView, i, keyEvent) -> {
              if (i == 3){
                      presenter.setGoodsData(diffPrice,et_search.getText().toString());
                      ControlUtil.hideKeyboard(textView);
                }
              return false;
          });

          // Clearing reloads with an empty string, while the first load in initData passes null.
          mCancle.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  et_search.setText("");
                  presenter.setGoodsData(diffPrice,et_search.getText().toString());
              }
          });

        backListener(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Refresh resets noMoreData so that load-more works again after an earlier pull reached
        // the last page.
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refreshData();
                mRefresh.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void initData() {
        // diffPrice is kept in a field because every later search and clear sends it to the
        // presenter again.
        diffPrice = getIntent().getStringExtra("diffPrice");
        type = getIntent().getIntExtra("type",0);
        presenter.setGoodsData(diffPrice,null);
    }

    @Override
    public void setGoodsData(CollectOrderModel.DataDTO dto,boolean isLastPage) {
        // This ends a refresh spinner if one is running and sets noMoreData from this page, so a
        // new search re-enables paging when more pages exist.
        mRefresh.finishRefresh();
        mRefresh.setNoMoreData(isLastPage);
        if (dto.getList().size() == 0){
            nothing.setVisibility(View.VISIBLE);
        }else {
            nothing.setVisibility(View.GONE);
        }

        // Later results, from searches or refreshes, go to the existing adapter through updateData
        // instead of building a new one.
        if (adapter!=null){
            adapter.updateData(dto.getList());
        }else {
            adapter = new BaseAdapter<CollectOrderModel.DataDTO.ListDTO>(this,dto.getList(),R.layout.item_serch_recycle) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, CollectOrderModel.DataDTO.ListDTO s, int select_position) {
                    QMUIRadiusImageView goodsImg = (QMUIRadiusImageView) holder.getView(R.id.riv_img_search_item);

                    // The row image is the brand's logo, not a goods picture; the goods pictures
                    // go in the grid below.
                    Glide.with(CollectOrdersActivity.this).load(s.getBrand().getLogoImg()).into(goodsImg);

                    holder.setText(R.id.tv_brand_search_item,s.getBrandName());
                    holder.setText(R.id.tv_goodsname_search_item,s.getSaleName());
                    holder.setText(R.id.tv_brand_search_item,s.getBrandName());

                    if (s.getInsideNumber()!=null){
                        holder.setText(R.id.tv_goodscode_search_item,"商品编号："+s.getInsideNumber());
                        holder.setVisible(R.id.tv_goodscode_search_item,View.VISIBLE);
                    }else {
                        holder.setVisible(R.id.tv_goodscode_search_item,View.GONE);
                    }
                    if (s.getOneDescription()!=null){
                        holder.setText(R.id.tv_goodsinfo_search_item,"商品信息:"+ s.getOneDescription());
                        holder.setVisible(R.id.tv_goodsinfo_search_item,View.VISIBLE);
                    }else {
                        holder.setVisible(R.id.tv_goodsinfo_search_item,View.GONE);
                    }

                    // Prices use the same formatting, so 59.90 shows as 59.9 and 100.00 as 100.
                    holder.setText(R.id.tv_saleprice_search_item,String.valueOf(s.getSaleprice().stripTrailingZeros().toPlainString()));

                    holder.setText(R.id.tv_marketprice_search_item,"￥"+s.getMarketprice().stripTrailingZeros().toPlainString());

                    TextView mMarketPrice = holder.getView(R.id.tv_marketprice_search_item);
                    ControlUtil.setDeleteText(mMarketPrice);

                    holder.setText(R.id.tv_addfee_search_item,String.valueOf(s.getShowAgentFee().stripTrailingZeros().toPlainString()));

                    //隐藏购物车
                    holder.setVisible(R.id.btn_addgoods_search_item, View.INVISIBLE);

                    holder.setText(R.id.tv_buy_search_item,"选择凑单");


                    // Each bind builds a new three-column image grid for this row's pictures.
                    BaseAdapter<CollectOrderModel.DataDTO.ListDTO.MainpictureListDTO> imgAdapter = new BaseAdapter<CollectOrderModel.DataDTO.ListDTO.MainpictureListDTO>(CollectOrdersActivity.this,s.getMainpictureList(),R.layout.item_imgs_search) {

                        @Override
                        protected void convert(Context mContext, BaseViewHolder holder, CollectOrderModel.DataDTO.ListDTO.MainpictureListDTO simg, int select_position) {
                            QMUIRadiusImageView imgView = (QMUIRadiusImageView) holder.getView(R.id.riv_imgs_search);

                            Glide.with(CollectOrdersActivity.this).load(simg.getGoodsPicture()).into(imgView);

                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The preview receives every picture URL of this goods item
                                    // and the select_position of the tapped image, so it can open
                                    // on that picture.
                                    ArrayList<String> picList = new ArrayList<>();
                                    for (int i = 0; i < s.getMainpictureList().size(); i++) {
                                        picList.add(s.getMainpictureList().get(i).getGoodsPicture());
                                    }
                                    Intent intent = new Intent(CollectOrdersActivity.this, PreViewActivity.class);
                                    Bundle bundle =  new Bundle();
                                    bundle.putStringArrayList("picList",picList);
                                    bundle.putInt("position",select_position);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });


                        }
                    };
                    RecyclerView imgsRecycler = holder.getView(R.id.rv_imgs_itemsearch);
                    imgsRecycler.setLayoutManager(new GridLayoutManager(CollectOrdersActivity.this,3));
                    imgsRecycler.setAdapter(imgAdapter);



                    // speci is created anew on each bind and captured by this row's listeners; it
                    // holds the option chosen in this row.
                    SpecificationsListDTO speci = new SpecificationsListDTO();
                    //判断规格
                    if (s.getSpecificationsList().get(0).getColor()!=null||s.getSpecificationsList().get(0).getList()!=null){
                        List<String> list = new ArrayList<>();
                        //设置颜色 数据
                        for (CollectOrderModel.DataDTO.ListDTO.SpecListDto specListBean : s.getSpecificationsList()){
                            list.add(specListBean.getColor());
                        }
                        FlowLayout Flowquality = holder.getView(R.id.fl_quality_search);
                        // Before any color is tapped, the options shown are those of the first
                        // spec entry.
                        FlowAdapter qualityAdapter = new FlowAdapter(CollectOrdersActivity.this,s.getSpecificationsList().get(0).getList());
                        Flowquality.setAdapter(qualityAdapter);
                        qualityAdapter.setOnItemClickListener(new FlowAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, SpecificationsListDTO speciationsListBean, int position) {
                                speci.setSpeciation(speciationsListBean);
                            }
                        });
                        FlowLayout Flowcolor = holder.getView(R.id.fl_color_search);
                        StringFlowAdapter colorAdapter = new StringFlowAdapter(CollectOrdersActivity.this,list);
                        Flowcolor.setAdapter(colorAdapter);
                        colorAdapter.setOnItemClickListener(new StringFlowAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, String color, int position) {
                                // Here position is the tapped color's index, which selects the
                                // matching spec entry's options. This replaces the quality
                                // adapter and clears any earlier pick in speci.
                                speci.setSpeciation(null);
                                FlowAdapter qualityAdapter = new FlowAdapter(CollectOrdersActivity.this,s.getSpecificationsList().get(position).getList());
                                Flowquality.setAdapter(qualityAdapter);
                                qualityAdapter.setOnItemClickListener(new FlowAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, SpecificationsListDTO speciationsListBean, int position) {
                                        speci.setSpeciation(speciationsListBean);
                                    }
                                });
                            }
                        });
                    }
                    // The buy button checks speci only when tapped, so whatever option was picked
                    // last in this row is the one returned.
                    holder.setOnClickListener(R.id.tv_buy_search_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A spec counts as chosen only when both name and id are set;
                            // otherwise a toast asks for a choice and the screen stays open.
                            if (speci.getSpeName()==null|| speci.getSpeId()==null){
                                ToastUtils.showText("请选择规格");
                            }else {
                                // The quantity is fixed at 1. parseInt throws
                                // NumberFormatException when the brand id is not a whole number.
                                ShopOrderGoodsModel model = new ShopOrderGoodsModel();
                                model.setSpecId(speci.getSpeId());
                                model.setNum(1);
                                model.setGoodsId(String.valueOf(s.getId()));
                                model.setBrandId(Integer.parseInt(s.getBrandId()));
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("collectorder",model);
                                intent.putExtras(bundle);
                                setResult(RESULT_OK,intent);
                                finish();
                            }

                        }
                    });

                }
            };
            // The layout manager is set only here, on the first result, together with the adapter.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_collectgoods.setLayoutManager(linearLayoutManager);
            rv_collectgoods.setAdapter(adapter);
            // Load-more is turned on once the adapter exists.
            mRefresh.setEnableLoadMore(true);
        }


    }

    @Override
    public void sendCart(String cartId) {
        Intent intent = new Intent();
        Bundle  bundle = new Bundle();
        bundle.putString("collectorder",cartId);
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void loadMoreData(CollectOrderModel.DataDTO dto,boolean isLastPage) {
        mRefresh.finishLoadMore();
        // Once the last page has loaded, further load-more pulls are blocked until the next
        // refresh or search clears the flag.
        if (isLastPage){
            mRefresh.setNoMoreData(true);
        }
        // New items are appended to the adapter, which setGoodsData must already have built.
        adapter.addAll(dto.getList());
    }

    @Override
    public void loadFail() {
        // Both spinners are ended as failed because this callback does not say whether a refresh
        // or a page load was running.
        mRefresh.finishRefresh(false);
        mRefresh.finishLoadMore(false);
    }



}
