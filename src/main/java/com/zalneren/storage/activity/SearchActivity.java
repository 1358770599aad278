/*
 * Shows goods search results in a two-column grid and lets the user search, re-sort and filter
 * them by brand through SearchPresenter. A query from the keyboard's search action, a tab change,
 * a tab reselect or a brand pick each call presenter.getSearchGoods, which reads the shared fields
 * selectTab, sortType and the current text. The presenter answers through setGoodsData,
 * loadMoreData or loadFail, which update the adapter, the empty view and the refresh layout. The
 * filter tab opens a ScreenPopupWindow only after getBrand has supplied brand data.
 */
package com.zalneren.storage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.CollectOrderModel;
import com.zalneren.storage.contract.ISearchContract;
import com.zalneren.storage.presenter.SearchPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.utils.SpaceItemDecoration;
import com.zalneren.storage.views.RadiuImageView;
import com.zalneren.storage.views.ScreenPopupWindow;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SearchActivity extends BaseActivity<SearchPresenter> implements ISearchContract.ISearchView {

    private RecyclerView rv_goods;
    private TextView iv_close;
    private EditText et_search;
    private View mNothing;
    private SmartRefreshLayout mRefresh;
    private TabLayout mTabLayout;
    /**
     * Tab position passed to getSearchGoods as the sort field; set to 0 for the tabs tagged
     * mutiple and shaixuan.
     */
    private int selectTab;
    /**
     * Brand last picked in the filter popup, handed back to the popup when it reopens; 0 until a
     * pick is made.
     */
    private int selectedBrandId=0;
    private BaseAdapter<CollectOrderModel.DataDTO.ListDTO> adapter;
    /**
     * Starting backing list for the adapter; later results replace or extend the adapter's data.
     */
    private List<CollectOrderModel.DataDTO.ListDTO> listDTOS = new ArrayList<>();
    /**
     * Sort direction codes sent to the presenter; a newly selected tab always resets to DESC.
     */
    private final static int DESC = 2;
    private final static int ASC = 1;
    private int sortType = DESC;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void initView() {
        rv_goods = findViewById(R.id.rv_goods_search);
        iv_close = findViewById(R.id.tv_cancel_search);
        et_search = findViewById(R.id.tv_content_search);
        mNothing = findViewById(R.id.nothing);
        mRefresh = findViewById(R.id.search_refresh);
        mTabLayout = findViewById(R.id.search_tabs);
        // Load more stays off until the first page arrives, and setGoodsData turns it on.
        mRefresh.setEnableLoadMore(false);
        backListener(true);

        EditHintIcon editHintIcon = new EditHintIcon(this);
        // The hint is HTML whose img tag is resolved by EditHintIcon as the image getter, so an
        // icon sits inline before the hint text.
        et_search.setHint(Html.fromHtml("<img src=\"2131231251\" />  搜索", editHintIcon, null));

        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty query only shows a message through onErrorCode and starts no request.
                if (et_search.getText().toString().length() == 0) {
                    onErrorCode("请输入信息");
                } else {
                    // Clears the no-more-data state so a new query can page again after an earlier
                    // query reached its last page.
                    mRefresh.setNoMoreData(false);
                    // The last argument 0 runs the search with no brand, and the brand list is
                    // refetched so the filter popup matches the new query.
                    presenter.getSearchGoods(et_search.getText().toString(), sortType, selectTab, 0);
                    presenter.getBrand(et_search.getText().toString());
                    ControlUtil.hideKeyboard(v);
                }
            }
            // Returning false leaves the keyboard's own handling of the action in place.
            return false;
        });

        // The text from the intent is set before the tabs are built, so the first search uses it.
        String searchData = getIntent().getStringExtra("searchdata");
        et_search.setText(searchData);
        // Adding the first tab selects it in TabLayout, so the listener registered inside runs its
        // non-shaixuan branch and issues the first search.
        initTabLayOut();
        iv_close.setOnClickListener(v -> finish());

        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging state lives in the presenter, which answers through loadMoreData or
                // loadFail.
                presenter.loadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The presenter answers a refresh through setGoodsData, which replaces the whole
                // list.
                presenter.refreshData();
                mRefresh.setNoMoreData(false);
            }
        });
        setAdapter();

    }

    private void initTabLayOut() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = (TextView) customView.findViewById(R.id.search_tab_text);
                    ImageView iv = (ImageView) customView.findViewById(R.id.search_tab_img);
                    textView.setTypeface(Typeface.DEFAULT,  Typeface.BOLD);
                    textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_333333, null));
                    // The filter tab starts no search itself; it opens the popup only when brand
                    // data has loaded, and later brand picks search with selectTab 0.
                    if (tab.getTag().toString().equals("shaixuan")) {
                        iv.setImageResource(R.drawable.icon_filter_light);
                        selectTab=0;
                          if (presenter.getBrandData() != null) {
                                showScreenWindow();
                            }
                    } else {
                        // Positions follow the addTab order below: mutiple 0, upNew 1, price 2,
                        // shaixuan 3.
                        selectTab = tab.getPosition();
                        iv.setImageResource(R.drawable.icon_search_sort_desc);
                        sortType = DESC;
                        mRefresh.setNoMoreData(false);
                        // Brand argument 0, so a tab switch searches with no brand.
                        presenter.getSearchGoods(et_search.getText().toString(), sortType, selectTab, 0);
                       }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = (TextView) customView.findViewById(R.id.search_tab_text);
                    textView.setTypeface(Typeface.DEFAULT,  Typeface.NORMAL);
                    textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_999999, null));
                    ImageView iv = (ImageView) customView.findViewById(R.id.search_tab_img);
                    // Unselected tabs go back to the plain sort or filter icon and the grey,
                    // normal-weight text.
                    if (!tab.getTag().equals("shaixuan")) {
                        iv.setImageResource(R.drawable.icon_search_sort);
                    } else {
                        iv.setImageResource(R.drawable.icon_filter);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = (TextView) customView.findViewById(R.id.search_tab_text);
                    ImageView iv = (ImageView) customView.findViewById(R.id.search_tab_img);

                    // Reselecting a sortable tab toggles between ascending and descending order
                    if (!tab.getTag().toString().equals("mutiple") && !tab.getTag().toString().equals("shaixuan")) {
                        // Example: reselecting the price tab with sortType 2 switches to 1, shows
                        // the ascending icon and calls getSearchGoods(text, 1, 2, 0).
                        if(sortType==DESC){
                            iv.setImageResource(R.drawable.icon_search_sort_asc);
                            sortType=ASC;
                        }else{
                            iv.setImageResource(R.drawable.icon_search_sort_desc);
                            sortType=DESC;
                        }
                        mRefresh.setNoMoreData(false);
                        presenter.getSearchGoods(et_search.getText().toString(), sortType, selectTab, 0);
                    }
                    // Reselecting the filter tab reopens the popup, under the same brand-data
                    // check as first selection.
                    if (tab.getTag().toString().equals("shaixuan")) {
                        if (presenter.getBrandData() != null) {
                            showScreenWindow();
                        }
                    }
                }
            }
        });
        // The order of these four addTab calls fixes the tab positions used as selectTab.
        TabLayout.Tab mutiple = mTabLayout.newTab();
        mutiple.setTag("mutiple");
        selectTab = 0;
        // Image 0 makes setTabView hide the icon, so this tab offers no sort direction.
        mutiple.setCustomView(setTabView("综合", 0));
        mTabLayout.addTab(mutiple);
        TabLayout.Tab upnew = mTabLayout.newTab();
        upnew.setTag("upNew");
        upnew.setCustomView(setTabView("上新", R.drawable.icon_search_sort));
        mTabLayout.addTab(upnew);


        TabLayout.Tab price = mTabLayout.newTab();
        price.setTag("price");
        price.setCustomView(setTabView("价格", R.drawable.icon_search_sort));
        mTabLayout.addTab(price);

        TabLayout.Tab shaixuan = mTabLayout.newTab();
        shaixuan.setTag("shaixuan");
        shaixuan.setCustomView(setTabView("筛选", R.drawable.icon_filter));
        mTabLayout.addTab(shaixuan);
    }

    private void showScreenWindow() {
        // The popup gets the loaded brands and the current selectedBrandId.
        ScreenPopupWindow popupWindow = new ScreenPopupWindow(this, presenter.getBrandData(),selectedBrandId);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_search, null);
        // Shown at the right edge, with a freshly inflated layout passed as the parent view.
        popupWindow.showAtLocation(rootView, Gravity.RIGHT, 0, 0);
        popupWindow.setOnClickListener(new ScreenPopupWindow.OnClickListener() {
            @Override
            public void onCliskListener(int id) {
                // Kept so the next popup opens with this brand; the search uses the current sort
                // field and direction.
                selectedBrandId=id;
                mRefresh.setNoMoreData(false);
                presenter.getSearchGoods(et_search.getText().toString(), sortType, selectTab, id);
            }
        });
        // Dims the window to half while the popup is open; the dismiss listener below restores
        // full opacity.
        backgroundAlpha(0.5f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }
    private View setTabView(String tabName, int imgRes) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_tab, null);
        TextView textView = view.findViewById(R.id.search_tab_text);
        ImageView iv = view.findViewById(R.id.search_tab_img);
        textView.setText(tabName);
        // The first tab is styled as selected up front, matching what onTabSelected applies.
        if (tabName.equals("综合")) {
            textView.setTypeface(Typeface.DEFAULT,  Typeface.BOLD);
            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_333333, null));
        }
        if (imgRes == 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setImageResource(imgRes);
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        // Brand data is loaded early so the filter tab can open the popup; until it arrives
        // getBrandData returns null and the filter tab does nothing.
        presenter.getBrand(et_search.getText().toString());
    }

    @Override
    public void setGoodsData(CollectOrderModel.DataDTO goodsList, Boolean isLastPage) {
        mRefresh.finishRefresh();
        // The first results turn load more on, and the last-page flag then blocks further paging.
        mRefresh.setEnableLoadMore(true);
        if (isLastPage) {
            mRefresh.setNoMoreData(true);
        }
        // The empty view follows the size of this page, as the list is replaced below.
        if(goodsList.getList().size()==0) {
            mNothing.setVisibility(View.VISIBLE);
        }else{
            mNothing.setVisibility(View.GONE);
        }
        // updateData replaces the list, while loadMoreData appends through addAll.
        adapter.updateData(goodsList.getList());
    }

    @Override
    public void loadMoreData(CollectOrderModel.DataDTO goodsList, Boolean isLastPage) {
        // Appended pages leave the empty view unchanged.
        mRefresh.finishLoadMore();
        if(isLastPage){
            mRefresh.setNoMoreData(true);
        }
        adapter.addAll(goodsList.getList());
    }

    private void setAdapter() {
        adapter = new BaseAdapter<CollectOrderModel.DataDTO.ListDTO>(this, listDTOS, R.layout.item_newsearch) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, CollectOrderModel.DataDTO.ListDTO bean, int select_position) {
                RadiuImageView img = holder.getView(R.id.newsearch_img);
                // Only the first entry of the main picture list is loaded into the image.
                Glide.with(SearchActivity.this).load(bean.getMainpictureList().get(0).getGoodsPicture()).into(img);
                holder.setText(R.id.newsearch_name, bean.getSaleName());
                // stripTrailingZeros with toPlainString turns 12.50 into "12.5" and 100.00 into
                // "100" rather than "1E+2".
                holder.setText(R.id.newsearch_saleprice, "￥" + bean.getSaleprice().stripTrailingZeros().toPlainString());
                holder.setText(R.id.newsearch_marketprice, "￥" + bean.getMarketprice().stripTrailingZeros().toPlainString());
                ControlUtil.setDeleteText(holder.getView(R.id.newsearch_marketprice));
                holder.setText(R.id.newsearch_dai, "代费：￥" + bean.getShowAgentFee().stripTrailingZeros().toPlainString());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchActivity.this, GoodsDetailsActivity.class);
                        // The goods id goes as a String, with the brand activity id from the
                        // item's brand activity entity.
                        intent.putExtra("goodsId", String.valueOf(bean.getId()));
                        intent.putExtra("brandId", bean.getBrandActivityEntity().getBrandActivityId());
                        startActivity(intent);
                    }
                });
            }

        };
        // Two columns with 11dp spacing, converted to pixels by Display.dip2px.
        GridLayoutManager manager1 = new GridLayoutManager(this, 2);
        rv_goods.setLayoutManager(manager1);
        rv_goods.addItemDecoration(new SpaceItemDecoration(Display.dip2px(this, 11)));
        rv_goods.setAdapter(adapter);
    }

    /**
     * Sets the alpha of the whole activity window; 0.5 dims it and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void loadFail() {
        // Both finish calls report failure so whichever spinner is active stops; loaded items
        // stay, and the empty view shows only when the adapter holds none.
        mRefresh.finishLoadMore(false);
        mRefresh.finishRefresh(false);
        if(adapter.getItemCount()==0){
            mNothing.setVisibility(View.VISIBLE);
        }
    }
}
