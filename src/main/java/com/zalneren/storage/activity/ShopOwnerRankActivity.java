/*
 * Shows a ranking of shop owners for a date range, sortable by sales or by earnings. initData
 * fills the start field with a date from TimeUtil.getOldDate(mDays) and the end field with today,
 * then asks the presenter for data. Results come back through setRankData, which fills the list.
 * The two date text views and the four arrow image views are the shared state: every request reads
 * the range back from the text views, and the arrow tags record which sort is active so the next
 * header click can flip it. Date changes and header clicks each end in getRankData.
 */
package com.zalneren.storage.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.network.model.MemberShopInfoLowerReqDTO;
import com.zalneren.storage.presenter.ShopPwnerRankPresenter;
import com.zalneren.storage.utils.TimeUtil;
import com.zalneren.storage.views.CircleImageView;

public class ShopOwnerRankActivity extends BaseActivity<ShopPwnerRankPresenter>
        implements IMyShopOwnerContract.IShopOwnerRankView {
    private LinearLayout ll_settime, ll_sale, ll_earn;
    private TextView tv_startTime, tv_endTime;

    private RecyclerView rv_rank;
    private BaseAdapter<ShopOwnerModel> adapter;

    /**
     * Day offset passed to TimeUtil.getOldDate to build the default start date that initData shows
     * and sends.
     */
    private int mDays = -91;//默认时间提前90天

    /**
     * After any call to earnArrow or saleArrow, exactly one of these four arrows is pink and
     * tagged "true"; the other three are black and tagged "false".
     */
    private ImageView iv_saleup, iv_saledown, iv_earnup, iv_earndown;

    /**
     * Direction and field values sent in the request DTO; saleArrow uses order_amount and
     * earnArrow uses profit_amount as the field.
     */
    private static final String ASC = "asc";
    private static final String DESC = "desc";
    private static final String ORDERAMOUNT = "order_amount";
    private static final String PROFITAMOUNT = "profit_amount";

    /**
     * Empty-state view, shown when a result list has no rows.
     */
    private View mNothing;

    @Override
    protected ShopPwnerRankPresenter createPresenter() {
        return new ShopPwnerRankPresenter(this);
    }

    @Override
    public void initStatueBar() {
        // Makes the status bar fully transparent with dark icons, and lets the layout draw under
        // it.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarAlpha(0)
                .statusBarDarkFont(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initView() {
        //初始化控件
        ll_settime = (LinearLayout) findViewById(R.id.ll_settime_shopowner);
        ll_sale = (LinearLayout) findViewById(R.id.ll_sale_ownerrank);
        ll_earn = (LinearLayout) findViewById(R.id.ll_earn_ownerrank);
        tv_startTime = (TextView) findViewById(R.id.tv_starttime_rank);
        tv_endTime = (TextView) findViewById(R.id.tv_endtime_rank);
        rv_rank = (RecyclerView) findViewById(R.id.rv_rank_ownerrank);
        iv_saleup = (ImageView) findViewById(R.id.iv_saleup_ownerup);
        iv_saledown = (ImageView) findViewById(R.id.iv_saledown_ownerup);
        iv_earnup = (ImageView) findViewById(R.id.iv_earnup_ownerup);
        iv_earndown = (ImageView) findViewById(R.id.iv_earndown_ownerup);
        mNothing = findViewById(R.id.nothing);
        backListener(true);
    }

    @Override
    protected void initListener() {
        //设置时间
        tv_startTime.setOnClickListener(v -> {
            //打开时间选择对话框
            selectTime(1);
        });
        //设置时间
        tv_endTime.setOnClickListener(v -> {
            //打开时间选择对话框
            selectTime(2);
        });
        //盈利点击
        ll_earn.setOnClickListener(v -> {
            // The tag is compared as a string. If earnings is already sorted descending, the click
            // switches to ascending; in any other state, including an active sales sort, it starts
            // at descending.
            if (iv_earndown.getTag().toString().equals("true")) {
                //按收益升序
                earnArrow(true);
            } else {
                //按收益降序
                earnArrow(false);
            }
        });
        //销售额点击
        ll_sale.setOnClickListener(v -> {
            // Same toggle for sales: descending flips to ascending, and every other state goes to
            // descending.
            if (iv_saledown.getTag().toString().equals("true")) {
                //按销售升序
                saleArrow(true);
            } else {
                //按销售降序
                saleArrow(false);
            }
        });
    }

    /**
     * 收益箭头切换
     *
     * @param isAsc 升序/降序
     */
    private void earnArrow(boolean isAsc) {
        // Also clears both sales arrows, so the tags never show two active sorts; the request
        // reuses the date range currently shown in the text views.
        if (isAsc) {
            iv_earnup.setImageResource(R.drawable.icon_arrow_pink);
            iv_earndown.setImageResource(R.drawable.icon_arrow_black1);
            iv_saledown.setImageResource(R.drawable.icon_arrow_black1);
            iv_saleup.setImageResource(R.drawable.icon_arrow_black1);
            iv_earnup.setTag("true");
            iv_earndown.setTag("false");
            iv_saledown.setTag("false");
            iv_saleup.setTag("false");
            getRankData(tv_startTime.getText().toString(), tv_endTime.getText().toString(), ASC, PROFITAMOUNT);
        } else {
            iv_earndown.setImageResource(R.drawable.icon_arrow_pink);
            iv_earnup.setImageResource(R.drawable.icon_arrow_black1);
            iv_saledown.setImageResource(R.drawable.icon_arrow_black1);
            iv_saleup.setImageResource(R.drawable.icon_arrow_black1);
            iv_earndown.setTag("true");
            iv_earnup.setTag("false");
            iv_saledown.setTag("false");
            iv_saleup.setTag("false");
            getRankData(tv_startTime.getText().toString(), tv_endTime.getText().toString(), DESC, PROFITAMOUNT);
        }
    }

    /**
     * 销售箭头切换
     *
     * @param isAsc 升序/降序
     */
    private void saleArrow(boolean isAsc) {
        // Mirror of earnArrow for the sales column, sending order_amount as the sort field.
        if (isAsc) {
            iv_saleup.setImageResource(R.drawable.icon_arrow_pink);
            iv_saledown.setImageResource(R.drawable.icon_arrow_black1);
            iv_earnup.setImageResource(R.drawable.icon_arrow_black1);
            iv_earndown.setImageResource(R.drawable.icon_arrow_black1);
            iv_saleup.setTag("true");
            iv_saledown.setTag("false");
            iv_earnup.setTag("false");
            iv_earndown.setTag("false");
            getRankData(tv_startTime.getText().toString(), tv_endTime.getText().toString(), ASC, ORDERAMOUNT);
        } else {
            iv_saledown.setImageResource(R.drawable.icon_arrow_pink);
            iv_saleup.setImageResource(R.drawable.icon_arrow_black1);
            iv_earnup.setImageResource(R.drawable.icon_arrow_black1);
            iv_earndown.setImageResource(R.drawable.icon_arrow_black1);
            iv_saledown.setTag("true");
            iv_saleup.setTag("false");
            iv_earnup.setTag("false");
            iv_earndown.setTag("false");
            getRankData(tv_startTime.getText().toString(), tv_endTime.getText().toString(), DESC, ORDERAMOUNT);
        }
    }

    /**
     * type 1 edits the start date and type 2 the end date. The picker limits keep the start no
     * later than the end, and the end between the start and today.
     */
    private void selectTime(int type) {
        LayoutInflater inflater = LayoutInflater.from(this); // 获取布局填充器
        View view = inflater.inflate(R.layout.dialog_datepick, null); // 获得自定义布局视图
        DatePicker startTimePicker = (DatePicker) view.findViewById(R.id.dp_start_datepick);
        if (type == 1) {
            //开始时间最大可选就是结束时间
            startTimePicker.setMaxDate(TimeUtil.dateToStamp(tv_endTime.getText().toString()));
        } else {
            //结束时间最小可选就是开始时间
            startTimePicker.setMinDate(TimeUtil.dateToStamp(tv_startTime.getText().toString()));
            //结束时间最大可选是今天
            startTimePicker.setMaxDate(System.currentTimeMillis());
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // 将视图添加至布局中
        alertDialogBuilder.setView(view);
        // 设置确定按钮
        alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months count from zero, hence the +1. The text is year-month-day with
                // no zero padding, so month index 2 becomes "3". This string is parsed again by
                // TimeUtil.dateToStamp for the next picker's limits, and it is sent as part of the
                // range.
                String stringTime = startTimePicker.getYear() + "-"
                        + (startTimePicker.getMonth() + 1) + "-"
                        + startTimePicker.getDayOfMonth();
                if (type == 1) {
                    tv_startTime.setText(stringTime);
                } else {
                    tv_endTime.setText(stringTime);
                }
                // After a date change the list is requested sorted by sales descending, and
                // saleArrow(false) then resets the arrows and tags to that sort.
                getRankData(tv_startTime.getText().toString(), tv_endTime.getText().toString(), DESC, ORDERAMOUNT);
                //销售箭头切换
                saleArrow(false);
            }
        });
        // 设置取消按钮
        alertDialogBuilder.setNegativeButton("取消", null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Keeps the soft keyboard hidden when the dialog opens, since the picker needs no typing.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    protected void initData() {
        // The same strings are written to the text views and sent, so later requests, which read
        // the views, use identical values.
        String today = TimeUtil.getStringDateShort();
        String three = TimeUtil.getOldDate(mDays);
        tv_startTime.setText(three);
        tv_endTime.setText(today);
        //获取排行数据
        getRankData(three, today, DESC, ORDERAMOUNT);
    }

    private void getRankData(String start, String end, String orderType, String orderField) {
        MemberShopInfoLowerReqDTO dto = new MemberShopInfoLowerReqDTO();
        // Times are appended so the range covers both days in full: the start day from midnight
        // and the end day up to its last second.
        dto.setEndCreateTime(end + " 23:59:59");
        dto.setStartCreateTime(start + " 0:0:0");
        dto.setOrderType(orderType);
        dto.setOrderField(orderField);
        // The shop id comes from the logged-in user data held by MyApplication.
        dto.setMemberShopId(MyApplication.getUserDataDto().getMemberShopId());
        presenter.getRank(dto);
    }

    @Override
    public void setRankData(TotalListModel<ShopOwnerModel> data) {
        // The empty view is set on every result before the adapter is touched, so it follows each
        // new result, including a later empty one.
        if (data.getList().size() == 0) {
            mNothing.setVisibility(View.VISIBLE);
        } else {
            mNothing.setVisibility(View.GONE);
        }
        // The adapter and layout manager are built only on the first result; later results only
        // replace the adapter's data and return.
        if (adapter != null) {
            adapter.updateData(data.getList());
            return;
        }
        adapter = new BaseAdapter<ShopOwnerModel>(this, data.getList(), R.layout.item_rank) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, ShopOwnerModel shopOwnerModel, int select_position) {
                //设置排序号
                if (select_position + 1 < 10) {
                    // Rank numbers are one-based and zero-padded below ten: position 4 shows "05."
                    // and position 9 shows "10.".
                    holder.setText(R.id.tv_code_itemrank, "0" + (select_position + 1) + ".");
                } else {
                    holder.setText(R.id.tv_code_itemrank, (select_position + 1) + ".");
                }
                //设置头像
                CircleImageView imageView = (CircleImageView) holder.getView(R.id.civ_head_itemrank);
                // Glide loads the avatar URL into the round image view, tied to this activity's
                // lifecycle.
                Glide.with(ShopOwnerRankActivity.this).load(shopOwnerModel.getImg()).into(imageView);
                //判断是不是前三名，是就设置奖杯和基调色
                TextView codetext = (TextView) holder.getView(R.id.tv_code_itemrank);
                ImageView pendant = (ImageView) holder.getView(R.id.iv_pendant_itemrank);
                View bgView = holder.getView(R.id.ll_bg_itemrank);
                // The tag is filled on the first bind of each row view, before any top-three
                // styling, so it holds the layout's own text colours, trophy drawable and
                // background for later restoring.
                if (codetext.getTag() == null) {
                    codetext.setTag(new Object[]{codetext.getTextColors(), pendant.getDrawable(), bgView.getBackground()});
                }
                // Only positions 0 to 2 get a trophy, rank colour and background. Other positions
                // get the row's original look back.
                if (select_position == 0) {
                    holder.setImageResource(R.id.iv_pendant_itemrank, R.drawable.icon_champion);
                    codetext.setTextColor(Color.parseColor("#ffbb00"));
                    holder.setBackgroundResource(R.id.ll_bg_itemrank, R.drawable.shape_gradient_0ee2c8d_1aee2c8d);
                } else if (select_position == 1) {
                    holder.setImageResource(R.id.iv_pendant_itemrank, R.drawable.icon_runnerup);
                    codetext.setTextColor(Color.parseColor("#EDAA6F"));
                    holder.setBackgroundResource(R.id.ll_bg_itemrank, R.drawable.shape_gradient_0ffbb00_1affbb00);
                } else if (select_position == 2) {
                    holder.setImageResource(R.id.iv_pendant_itemrank, R.drawable.icon_secondrunnerup);
                    codetext.setTextColor(Color.parseColor("#7BB2DE"));
                    holder.setBackgroundResource(R.id.ll_bg_itemrank, R.drawable.shape_gradient_07bb2de_3bb2d9f1);
                } else {
                    Object[] defaults = (Object[]) codetext.getTag();
                    codetext.setTextColor((ColorStateList) defaults[0]);
                    pendant.setImageDrawable((Drawable) defaults[1]);
                    bgView.setBackground((Drawable) defaults[2]);
                }
                //设置昵称
                holder.setText(R.id.tv_nickname_itemrank, shopOwnerModel.getNickName());
                //设置销售额
                holder.setText(R.id.tv_sale_itemrank, "￥" + shopOwnerModel.getOrderAmount());
                //设置收益
                holder.setText(R.id.tv_earn_itemrank, "￥" + shopOwnerModel.getCashAmount());
            }
        };
        // The layout manager is attached together with the first adapter, so the list stays
        // unlaid-out until data first arrives.
        rv_rank.setLayoutManager(new LinearLayoutManager(this));
        rv_rank.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_owner_rank;
    }
}
