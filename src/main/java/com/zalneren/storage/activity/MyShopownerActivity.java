/*
 * Shows a list of shop-owner records that can be searched, sorted by status or by creation time,
 * and switched between enabled and disabled. initData asks the presenter for data using the
 * current type, sort and an empty keyword, and the presenter answers through setShopOwnerData,
 * which refills the list and builds the adapter on the first call. The search action and each
 * popup menu row query again with the shared type and sort fields plus the typed text. A row's
 * switch sends a status change through the presenter, and updateStatusSuccess then reloads the
 * whole list.
 */
package com.zalneren.storage.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.base.BaseAdapter;
import com.zalneren.storage.base.BaseViewHolder;
import com.zalneren.storage.bean.datacallback.ShopOwnerModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IMyShopOwnerContract;
import com.zalneren.storage.presenter.MyShopOwnerPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.Display;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyShopownerActivity extends BaseActivity<MyShopOwnerPresenter> implements IMyShopOwnerContract.IMyShopOwnerView {

    private RecyclerView rv_myshoppwner;
    /**
     * Backing list given to the adapter when it is first built; setShopOwnerData clears and
     * refills it on every response.
     */
    private List<ShopOwnerModel> groupList = new ArrayList<>();
    /**
     * Null until the first response arrives; setShopOwnerData creates it once, and later responses
     * only call updateData on it.
     */
    private BaseAdapter<ShopOwnerModel> adapter;
    private LinearLayout ll_exam,ll_setting,ll_rank,ll_status,ll_createTime;
    private EditText mSearch;
    private SwitchCompat selectSc;
    /**
     * Placeholder view, shown when a response holds no records and hidden otherwise.
     */
    private View nothing;

    /**
     * Sort keys sent as the query type; the popup compares type against these to decide whether
     * its menu may show a highlighted row.
     */
    private static final String STATUS = "status";
    private static final String CREATETIME = "create_time";

    /**
     * Current sort key and direction, shared by the first load, the search action and every popup
     * choice; they start as status ascending and change only when a popup row is tapped.
     */
    private String type = STATUS;
    private String sort = "asc";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_shopowner;
    }

    @Override
    protected MyShopOwnerPresenter createPresenter() {
        return new MyShopOwnerPresenter(this);
    }

    @Override
    public void initView() {
        rv_myshoppwner = findViewById(R.id.rv_myshoppwner);
        ll_exam = findViewById(R.id.ll_shopexam_shoper);
        ll_setting = findViewById(R.id.ll_setting_shoper);
        ll_rank = findViewById(R.id.ll_rank_shoper);
        ll_status = findViewById(R.id.my_shopowner_status);
        ll_createTime = findViewById(R.id.my_shopowner_createtime);
        nothing = findViewById(R.id.nothing);

        mSearch = findViewById(R.id.my_shopowner_search);
        EditHintIcon hintIcon = new EditHintIcon(this);
        // The hint is built from HTML so that EditHintIcon can supply the drawable for the img
        // tag, which places an icon before the search word.
        mSearch.setHint(Html.fromHtml("<img src=\"2131231251\" />  " + "搜索", hintIcon,
                        null));

        // Any editor action queries again with the current sort key, direction and typed text,
        // then hides the keyboard; returning false lets the default handling of the action
        // continue.
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            presenter.getMyShoperData(type,sort,mSearch.getText().toString());
            ControlUtil.hideKeyboard(v);
            return false;
        });

        backListener(true);
    }

    @Override
    protected void initListener() {
        // The exam, setting and rank entries each just open their own activity, with no extras.
        ll_exam.setOnClickListener(v -> {
            startActivity(new Intent(this, ShopownerExamActivity.class));
        });

        ll_setting.setOnClickListener(v -> {
            startActivity(new Intent(this, ShopownerSettingActivity.class));
        });

        ll_rank.setOnClickListener(v -> {
            startActivity(new Intent(this, ShopOwnerRankActivity.class));
        });

        // Both sort headers open the same popup; the second argument picks the menu, 0 for status
        // and 1 for creation time.
        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v,0);
            }
        });

        ll_createTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v,1);
            }
        });
    }

    @Override
    public void initData() {
        // The first load uses an empty search keyword together with the default type and sort.
        presenter.getMyShoperData(type,sort,"");
    }

    @Override
    public void setShopOwnerData(TotalListModel<ShopOwnerModel> myShopOwnerModel) {
        groupList.clear();
        groupList.addAll(myShopOwnerModel.getList());
        // An empty result shows the placeholder and a non-empty one hides it; the response is
        // expected to carry a non-null list.
        if (myShopOwnerModel.getList().size() == 0){
            nothing.setVisibility(View.VISIBLE);
        }else{
            nothing.setVisibility(View.GONE);
        }
        // Only the first response builds the adapter and attaches the layout manager; later ones
        // pass the new list to the existing adapter, so the RecyclerView is not set up again.
        if (adapter != null){
            adapter.updateData(myShopOwnerModel.getList());
        }else{
            adapter = new BaseAdapter<ShopOwnerModel>(this,groupList,R.layout.item_myshopowner) {
                @Override
                protected void convert(Context mContext, BaseViewHolder holder, ShopOwnerModel s, int select_position) {
                    // Glide loads the record's image into the row's image view and ties the
                    // request to this activity's lifecycle.
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_pic_myshoper);
                    Glide.with(MyShopownerActivity.this).load(s.getImg()).into(imageView);

                    // Status 0 means enabled and checks the switch; any other value unchecks it
                    // and shows the disabled text.
                    if (s.getStatus() == 0){
                        holder.setChecked(R.id.sc_status_myshoper,true);
                        holder.setText(R.id.tv_status_myshoper,"店长状态： 启用");
                    }else{
                        holder.setChecked(R.id.sc_status_myshoper,false);
                        holder.setText(R.id.tv_status_myshoper,"店长状态： 禁用");
                    }
                    holder.setText(R.id.tv_nickname_myshopwner,s.getNickName());

                    holder.setText(R.id.tv_tel_myshoper,"联系电话："+ StringUtil.transformMobile(s.getCellPhoneNo()));

                    holder.setText(R.id.tv_allsale_income_percent,"店长分成：店长占比"+s.getShopkeeperManageRatio());

                    holder.setText(R.id.tv_registtime_myshoper,"注册时间："+s.getCreateTime());

                    // Null amounts and counts show 0; non-null BigDecimal amounts drop trailing
                    // zeros and print without an exponent, so 120.50 shows as ¥120.5 and 100.00 as
                    // ¥100.
                    if (s.getOrderAmount() == null){
                        holder.setText(R.id.tv_allsale_myshoper,"累计销售：¥0");
                    }else{
                        holder.setText(R.id.tv_allsale_myshoper,"累计销售：¥"+s.getOrderAmount().stripTrailingZeros().toPlainString());
                    }

                    if (s.getOrderQuantity() == null){
                        holder.setText(R.id.tv_endorder_myshoper,"结算订单数：0");
                    }else{
                        holder.setText(R.id.tv_endorder_myshoper,"结算订单数："+s.getOrderQuantity());
                    }

                    if (s.getCashAmount() == null){
                        holder.setText(R.id.tv_allmoney_myshoper,"累计收益：¥0");
                    }else{
                        holder.setText(R.id.tv_allmoney_myshoper,"累计收益：¥"+s.getCashAmount().stripTrailingZeros().toPlainString());
                    }

                    // 每一行使用自己的开关，避免读取到最后绑定行的开关状态
                    SwitchCompat statusSwitch = (SwitchCompat) holder.getView(R.id.sc_status_myshoper);
                    selectSc = statusSwitch;
                    // The handler reads the state the switch holds when the click arrives and keys
                    // the request by getMemberShopId. Unchecked sends status 1 with the disabled
                    // text, and checked sends status 0 with the enabled text. The switch and text
                    // change locally before the presenter replies.
                    holder.setOnClickListener(R.id.sc_status_myshoper,view -> {
                        ParamMap map = new ParamMap();
                        map.add("memberId",s.getMemberShopId());
                        if (!statusSwitch.isChecked()){
                            map.add("status","1");
                            statusSwitch.setChecked(false);
                            holder.setText(R.id.tv_status_myshoper,"店长状态： 禁用");
                        }else{
                            map.add("status","0");
                            statusSwitch.setChecked(true);
                            holder.setText(R.id.tv_status_myshoper,"店长状态： 启用");
                        }
                        // The row position goes along with the request; updateStatusSuccess gets
                        // it back but reloads the whole list instead of using it.
                        presenter.setShoperStatus(map,select_position);
                    });
                }
            };

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_myshoppwner.setLayoutManager(layoutManager);
            rv_myshoppwner.setAdapter(adapter);
        }
    }

    @Override
    public void updateStatusSuccess(int position) {
        // After a status change the list is fetched again with the current type and sort but an
        // empty keyword, so text left in the search box does not filter this reload.
        initData();
    }

    //menuType  0——按状态排序，1——按创建时间排序
    private void showPopupMenu(View anchorView,int menuType) {
        // A new popup, menu list and adapter are built on every header tap, so the highlighted row
        // always reflects the type and sort at that moment.
        PopupWindow popWindow = new PopupWindow();
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_shopowner, null);
        RecyclerView rv_shopowner = contentView.findViewById(R.id.dialog_showner_recycle);

        // In both menus row 0 maps to asc and row 1 to desc when tapped.
        List<String> menuList = new ArrayList<>();
        if (menuType == 0){
            menuList.add("启用");
            menuList.add("禁用");
        }else{
            menuList.add("最近拓展");
            menuList.add("最早拓展");
        }

        BaseAdapter<String> adapter = new BaseAdapter<String>(this,menuList,R.layout.item_shopowner_menu) {
            @Override
            protected void convert(Context mContext, BaseViewHolder holder, String s, int select_position) {
                holder.setText(R.id.name,s);
                TextView name = (TextView) holder.getView(R.id.name);
                // A row is highlighted only when this menu's key matches the current type, and the
                // highlighted row is 1 when sort is desc and 0 otherwise. For example, with type
                // create_time and sort desc, the creation-time menu highlights row 1. The status
                // menu then sets no colour or marker, leaving its rows as inflated.
                if (menuType == 0){
                    if (type.equals(STATUS)){
                        if (sort.equals("desc")){
                            //从后往前
                            if (select_position == 1){
                                name.setTextColor(getResources().getColor(R.color.color_E62D94));
                                holder.setVisible(R.id.shopsort_selected,View.VISIBLE);
                            }else{
                                name.setTextColor(getResources().getColor(R.color.color_333333));
                                holder.setVisible(R.id.shopsort_selected,View.GONE);
                            }
                        }else{
                            if (select_position == 0){
                                name.setTextColor(getResources().getColor(R.color.color_E62D94));
                                holder.setVisible(R.id.shopsort_selected,View.VISIBLE);
                            }else{
                                name.setTextColor(getResources().getColor(R.color.color_333333));
                                holder.setVisible(R.id.shopsort_selected,View.GONE);
                            }
                        }
                    }
                }else{
                    if (type.equals(CREATETIME)){
                        if (sort.equals("desc")){
                            //从后往前
                            if (select_position == 1){
                                name.setTextColor(getResources().getColor(R.color.color_E62D94));
                                holder.setVisible(R.id.shopsort_selected,View.VISIBLE);
                            }else{
                                name.setTextColor(getResources().getColor(R.color.color_333333));
                                holder.setVisible(R.id.shopsort_selected,View.GONE);
                            }
                        }else{
                            if (select_position == 0){
                                name.setTextColor(getResources().getColor(R.color.color_E62D94));
                                holder.setVisible(R.id.shopsort_selected,View.VISIBLE);
                            }else{
                                name.setTextColor(getResources().getColor(R.color.color_333333));
                                holder.setVisible(R.id.shopsort_selected,View.GONE);
                            }
                        }
                    }
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap takes the direction from the row position and the type from the
                        // menu, keeps the search text, queries and closes the popup; the new type
                        // and sort persist for later searches.
                        if (select_position == 0){
                            sort = "asc";
                        }else{
                            sort = "desc";
                        }
                        if (menuType == 0){
                            type = STATUS;
                        }else{
                            type = CREATETIME;
                        }
                        presenter.getMyShoperData(type,sort,mSearch.getText().toString());
                        popWindow.dismiss();
                    }
                });
            }
        };
        rv_shopowner.setLayoutManager(new LinearLayoutManager(this));
        rv_shopowner.setAdapter(adapter);

        popWindow.setContentView(contentView);
        // The popup spans the full width with height fitted to its rows, and shows below the
        // anchor offset by 5dp converted to pixels.
        popWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corners5dp));
        popWindow.showAsDropDown(anchorView,0, Display.dip2px(this,5f));
    }
}
