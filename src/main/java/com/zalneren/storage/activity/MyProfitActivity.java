/*
 * Shows a user's profit summary and a paged list of orders for a date range and a retail or team
 * source. Tab selection, the segmented source switch, the date dialog, the search key and
 * pull-to-refresh all lead into requestData, which asks the presenter for the summary (answered in
 * setSaleInfo) and the first page of orders (answered in setForwardListData). Load more asks for
 * later pages with the stored filter, and those arrive in addGoodsData, while loadFail ends any
 * running refresh or load. The date range is held only as the text of the two date TextViews, and
 * every request reads it from there. The list adapter is built once, on the first page, and is
 * reused after that.
 */
package com.zalneren.storage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalneren.storage.R;
import com.zalneren.storage.adapter.ShrimkAdapter;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.MyProfitInfoModel;
import com.zalneren.storage.bean.datacallback.MyProfitListModel;
import com.zalneren.storage.contract.IMyProfitContract;
import com.zalneren.storage.presenter.MyProfitPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.utils.TimeUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

/**
 * Implements the view side of the profit contract, so the presenter calls back into setSaleInfo,
 * setForwardListData, addGoodsData and loadFail.
 */
public class MyProfitActivity extends BaseActivity<MyProfitPresenter> implements IMyProfitContract.IMyProfitView{

    private TextView mTime;
    private TextView mStartTime;
    private TextView mEndTime;
    private TabLayout mTabLayout;
    private TextView mSunIncome;
    private TextView mPageView;
    private TextView mNum;
    private TextView mTotalSales;
    private SegmentedGroup mGroup;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefresh;
    private TextView mAllIncome;
    private View mNothing;
    private EditText et_search;
    /**
     * Null until the first page arrives. addGoodsData calls it directly, which is why load more
     * stays disabled until it exists.
     */
    private BaseAdapter<MyProfitListModel> adapter;
    private TextView mOrderNum;
    /**
     * Source codes sent to the presenter as sourceType: team is 2, retail is 1.
     */
    private final int TEAMINCOME = 2;//------团队----------------
    private final int RETAILINCOME = 1;//-------零售------------

    /**
     * Request kinds passed to the presenter: 1 goes with the summary call, 2 with the order list
     * calls.
     */
    private final int GETUSERINCOME = 1;//--------------获取个人信息
    private final int GETUSERORDER = 2;//-------------------------获取订单列表
    private NestedScrollView mScrollView;
    /**
     * Starts as retail and changes only through the segmented group listener.
     */
    private int sourceType = RETAILINCOME;//----------------------来源：零售1/团队2
    /**
     * Order-number filter of the last first-page request. onLoadMore reuses it so that later pages
     * match the page already shown.
     */
    private String mOrderFilter = "";



    @Override
    protected MyProfitPresenter createPresenter() {
        return new MyProfitPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_profit;
    }

    @Override
    protected void initView() {
        mScrollView = (NestedScrollView) findViewById(R.id.my_profit_scroll_view);
        mRecyclerView = (RecyclerView)findViewById(R.id.my_profit_rv);
        mTabLayout = (TabLayout)findViewById(R.id.my_profit_tabs);
        mTime = (TextView)findViewById(R.id.my_profit_time);
        mStartTime = (TextView)findViewById(R.id.my_profit_starttime);
        mEndTime = (TextView)findViewById(R.id.my_profit_endtime);
        mSunIncome = (TextView)findViewById(R.id.my_profit_total);
        mPageView = (TextView)findViewById(R.id.my_profit_browser);
        mNum = (TextView)findViewById(R.id.my_profit_order);
        mTotalSales = (TextView)findViewById(R.id.my_profit_sale);
        mGroup = (SegmentedGroup)findViewById(R.id.my_profit_segment);
        mRefresh = (SmartRefreshLayout)findViewById(R.id.my_profit_refresh);
        mOrderNum = (TextView)findViewById(R.id.my_profit_orderNum);
        mAllIncome = (TextView)findViewById(R.id.my_profit_allIncome);
        et_search = (EditText)findViewById(R.id.my_profit_search);
        mNothing = findViewById(R.id.nothing);
        // Load more stays off until setForwardListData has built the adapter; addGoodsData would
        // otherwise call addAll on a null adapter.
        mRefresh.setEnableLoadMore(false);
        // Each tab carries a string tag, and the selection listener switches on that tag rather
        // than on the tab position. Because these tabs are added before the listener is attached,
        // the automatic selection of the first tab sends no request; initData makes the first one
        // instead.
        TabLayout.Tab today = mTabLayout.newTab();
        today.setTag("today");
        today.setText("日订单");
        mTabLayout.addTab(today);
        TabLayout.Tab month = mTabLayout.newTab();
        month.setTag("month");
        month.setText("月订单");
        mTabLayout.addTab(month);
        TabLayout.Tab year = mTabLayout.newTab();
        year.setTag("year");
        year.setText("年订单");
        mTabLayout.addTab(year);
        // The hint is built from HTML, and EditHintIcon supplies the drawable for the img tag so
        // an icon shows in front of the hint text.
        EditHintIcon imgGetter = new EditHintIcon(this);
        et_search.setHint(Html.fromHtml("<img src=\"2131231251\" />" + "  订单号搜索", imgGetter, null));
        // The keyboard search action requests data with the typed text as the order filter.
        // Returning false leaves the event unconsumed.
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                requestData(et_search.getText().toString());
                ControlUtil.hideKeyboard(v);
            }
            return false;
        });
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Later pages use the current dates, source and the order filter of the first page.
                // The first page is requested through requestData.
                presenter.addData(mStartTime.getText().toString(),mEndTime.getText().toString(),sourceType,"",GETUSERORDER,mOrderFilter);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the end-of-list state before the new first page loads.
                mRefresh.setNoMoreData(false);
                // Pull-to-refresh always sends an empty filter, so any search text still in the
                // box is ignored for this request and for the pages after it.
                requestData("");
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is never null here, because every tab added above sets one.
                String tabPosition = tab.getTag().toString();
                switch (tabPosition){
                    case "today":
                        // Today's tab uses the same date for start and end. The month and year
                        // tabs end today and start at the value TimeUtil.getBeforeDayStr returns
                        // for 2 and 3.
                        mStartTime.setText(TimeUtil.getStringDateShort());
                        mEndTime.setText(TimeUtil.getStringDateShort());
                        break;
                    case "month":
                        mStartTime.setText(TimeUtil.getBeforeDayStr(2));
                        mEndTime.setText(TimeUtil.getStringDateShort());
                        break;
                    case "year":
                        mStartTime.setText(TimeUtil.getBeforeDayStr(3));
                        mEndTime.setText(TimeUtil.getStringDateShort());
                        break;
                }
                // Changing the tab drops any order filter.
                requestData("");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mStartTime.setOnClickListener(view->{
            selectTime(1);
        });
        mEndTime.setOnClickListener(view->{
            selectTime(2);
        });

        // Only the two known segment ids change the source; any other id keeps the current one.
        // The data is reloaded in every case, with an empty filter.
        mGroup.setOnCheckedChangeListener((group,id)->{
            switch (id){
                case R.id.my_profit_segment_team:
                    sourceType = TEAMINCOME;
                    break;
                case R.id.my_profit_segment_sale:
                    sourceType = RETAILINCOME;
                    break;
            }
            requestData("");

        });
    }

    /**
     * Stores the filter first so that onLoadMore can page through the same result. Both presenter
     * calls read the same dates and source at the moment of the call, so the summary and the list
     * always describe one range.
     */
    private void requestData(String orderNum) {
        mOrderFilter = orderNum;
        /*
        * 获取个人收益信息
        * */
        presenter.getSaleInfo(mStartTime.getText().toString(),mEndTime.getText().toString(),
                sourceType,"",GETUSERINCOME,GETUSERINCOME,orderNum);
        //获取订单列表
        presenter.refreshData(mStartTime.getText().toString(),mEndTime.getText().toString(),
                sourceType,"",GETUSERORDER,orderNum);
    }

    @Override
    protected void initData() {
        // Both dates default to today before the first request, so the initial range is a single
        // day.
        mStartTime.setText(TimeUtil.getStringDateShort());
        mEndTime.setText(TimeUtil.getStringDateShort());

        /**
         * 数据来源:零售1 或 团队2
         * startTime 参数日期默认:当天
         * endTime 参数日期默认:当天
         * */
        requestData("");
    }


    @Override
    public void setForwardListData(List<MyProfitListModel> model,boolean isLastPage) {
        // Ends the refresh animation whether or not the page has rows.
        mRefresh.finishRefresh();
        // Each first page sets the flag afresh, so a new range or source with more pages can load them.
        mRefresh.setNoMoreData(isLastPage);
        // An empty first page shows the placeholder view, and any later non-empty first page hides
        // it again.
        if(model.size() == 0){
            mNothing.setVisibility(View.VISIBLE);
        }else {
            mNothing.setVisibility(View.GONE);
        }
        // After the first page, the existing adapter only has its data replaced, so the layout
        // manager and the load-more setting below run just once.
        if(adapter != null){
            adapter.updateData(model);
            return;
        }
        adapter = new BaseAdapter<MyProfitListModel>(this,model
                ,R.layout.item_my_profit){
            @Override
            protected void convert(Context context, BaseViewHolder holder, MyProfitListModel s,int select_position) {
                holder.setText(R.id.item_my_profit_order_no,s.getOrderNum());//订单号
                holder.setText(R.id.item_my_profit_time,s.getOrderTime());
                holder.setText(R.id.item_my_profit_name,s.getUserName());
                holder.setText(R.id.item_my_profit_allsale,String.valueOf(s.getGoodsNum()));
                holder.setText(R.id.item_my_profit_sale_price,String.valueOf(s.getSales()));
                holder.setText(R.id.item_my_profit_income,String.valueOf(s.getIncome()));
                holder.setGlidPicture(R.id.item_my_profit_headimg,MyProfitActivity.this,s.getUserImage());
                // The nested adapter starts with shrink set to true, which the toggle below treats
                // as the collapsed state that matches its first label.
                ShrimkAdapter shrimkAdapter = new ShrimkAdapter<MyProfitListModel.GoodsListDTO>(context,s.getGoodsList(),true,1,R.layout.item_my_profit_goods) {
                    @Override
                    protected void convert(Context mContext, BaseViewHolder holder, MyProfitListModel.GoodsListDTO o, int select_position) {
                        holder.setGlidPicture(R.id.item_my_profit_goods_image,MyProfitActivity.this,o.getGoodsPicture());
                        holder.setText(R.id.item_my_profit_goods_name,o.getSaleName());
                        holder.setText(R.id.item_my_profit_goods_status,presenter.getGoodsStatus(o.getStatus()));
                        holder.setText(R.id.item_my_profit_goods_code,o.getProductSpecs());
                        holder.setText(R.id.item_my_profit_goods_quantity,String.valueOf(o.getQuantity()));
                        // stripTrailingZeros with toPlainString drops the trailing zeros and never
                        // uses exponent notation. For example, 12.50 becomes "12.5" and 10.00
                        // becomes "10" rather than "1E+1".
                        holder.setText(R.id.item_my_profit_goods_price,"￥"+String.valueOf(o.getSaleprice().stripTrailingZeros().toPlainString()));
                        holder.setText(R.id.item_my_profit_goods_origin_price,"￥"+String.valueOf(o.getMarketprice().stripTrailingZeros().toPlainString()));
                        // Draws the market price as struck-through text, next to the sale price.
                        ControlUtil.setDeleteText(holder.getView(R.id.item_my_profit_goods_origin_price));
                        holder.setText(R.id.item_my_profit_goods_addfee,String.valueOf(o.getAgencyFee()));//代理费
                    }
                };
                // The inner RecyclerView gets a new layout manager and adapter on every bind,
                // because a recycled row still holds the previous order's goods.
                LinearLayoutManager ms = new LinearLayoutManager(context);
                ms.setOrientation(LinearLayoutManager.VERTICAL);
                RecyclerView linearLayout = holder.mItemView.findViewById(R.id.item_my_profit_goods_rv);
                linearLayout.setLayoutManager(ms);
                linearLayout.setAdapter(shrimkAdapter);
                // The expand toggle appears only when an order has more than one goods item. Its
                // label and arrow are reset on every bind, so a recycled row does not keep the
                // expanded state of another order.
                if(s.getGoodsList().size()>1){
                    holder.setVisible(R.id.item_moreorless,View.VISIBLE);
                    TextView textView = holder.getView(R.id.tv_moreless_itemshopcar);
                    ImageView imageView = holder.getView(R.id.iv_moreless_itemshopcar);
                    textView.setText("全部展开");
                    imageView.setRotation(0);
                    holder.setOnClickListener(R.id.item_moreorless, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The expanded state is read from the label text itself, so this
                            // string must match exactly the one set when the row is bound and when
                            // it collapses.
                            if(textView.getText().toString().equals("全部展开")){
                                textView.setText("收起");
                                shrimkAdapter.setShrimk(false);
                                imageView.setRotation(180);
                            }else {
                                textView.setText("全部展开");
                                shrimkAdapter.setShrimk(true);
                                imageView.setRotation(0);
                            }
                        }
                    });
                }else {
                    holder.setVisible(R.id.item_moreorless,View.GONE);
                }

            }
        };
        // Runs only once, when the adapter is first created.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(ms);
        mRecyclerView.setAdapter(adapter);
        // Load more is turned on only now that addGoodsData has an adapter to append to.
        mRefresh.setEnableLoadMore(true);
    }

    @Override
    public void addGoodsData(List<MyProfitListModel> model, boolean isLastPage) {
        // The no-more flag is only ever set to true here. A new first page or a refresh is what
        // clears it.
        mRefresh.finishLoadMore();
        if(isLastPage){
            mRefresh.setNoMoreData(true);
        }
        // A null page appends nothing, but the loading state has already ended above.
        if(model != null){
            adapter.addAll(model);
        }
    }

    @Override
    public void loadFail() {
        // Ends whichever of refresh or load more was running.
        mRefresh.finishLoadMore(false);
        mRefresh.finishRefresh(false);
    }

    /**
     * 1--开始时间
     * 2--结束时间
     * */
    private void selectTime(int post){
        View timeView = LayoutInflater.from(this).inflate(R.layout.dialog_datepick,null);
        DatePicker startTimePicker = timeView.findViewById(R.id.dp_start_datepick);
        if(post == 1){
            // The upper bound comes from parsing the current end-date text with
            // TimeUtil.dateToStamp.
            startTimePicker.setMaxDate(TimeUtil.dateToStamp(mEndTime.getText().toString()));//最大时间不超过结束时间
        }else {
            startTimePicker.setMinDate(TimeUtil.dateToStamp(mStartTime.getText().toString()));//最小时间不低于开始时间
            startTimePicker.setMaxDate(System.currentTimeMillis());//最大时间不能超过今天的时间
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(timeView);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months count from zero, hence the plus one: a picker month of 2 and
                // day 5 produce "-3-5". The parts are not zero-padded.
                String timeStr = startTimePicker.getYear()+"-"+(startTimePicker.getMonth()+1)+"-"+startTimePicker.getDayOfMonth();
                if(post == 1){
                    mStartTime.setText(timeStr);
                }else {
                    mEndTime.setText(timeStr);
                }

                /*
                 * startTime 参数日期:操作选择的时间
                 * endTime 参数日期:操作选择的结束时间
                 * 参数来源:零售 或 团队
                 * */
                requestData(et_search.getText().toString());
            }
        });
        // Cancel closes the dialog and leaves both dates and the data as they were.
        dialog.setNegativeButton("取消",null);
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        // The window exists once the dialog is shown. Hiding the soft input stops the keyboard
        // from opening over the picker.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void setSaleInfo(MyProfitInfoModel map) {
        // Sum income is shown twice, once as a plain number and once inside the cumulative label
        // below.
        mSunIncome.setText(String.valueOf(map.getSumIncome()));
        mPageView.setText(String.valueOf(map.getPageviews()));
        mNum.setText(String.valueOf(map.getNum()));
        mTotalSales.setText(String.valueOf(map.getTotalSales()));
        mAllIncome.setText("累计收益：￥"+map.getSumIncome());
        // The order count label uses num from the summary, not the number of rows loaded into the
        // list.
        mOrderNum.setText("共"+map.getNum()+"单");
    }
}
