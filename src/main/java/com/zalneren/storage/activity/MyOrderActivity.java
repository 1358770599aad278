/*
 * The starting tab comes from the intent's type extra, and a page-change listener keeps
 * viewPosition in step with the visible tab. A search records that tab in searchPosition, so
 * setOrderData can deliver the result to the right AllOrderFragment even if the user swipes before
 * it arrives. The five fragments are built once in initData and kept in fragmentList. Both the
 * pager adapter and setOrderData index that list by tab position.
 */
package com.zalneren.storage.activity;

import android.text.Html;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalneren.storage.R;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.bean.datacallback.OrderModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.contract.IAllOrderContract;
import com.zalneren.storage.fragment.mine.AllOrderFragment;
import com.zalneren.storage.network.model.MyOrderInfoModel;
import com.zalneren.storage.presenter.MyOrderPresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.EditHintIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of order lists by status; the search box queries the presenter and hands the result to the
 * fragment of the tab the search was sent from.
 */
public class MyOrderActivity extends BaseActivity<MyOrderPresenter> implements IAllOrderContract.IMyOrderView {

    private TabLayout tl_title;
    private ViewPager avp_pager;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab index from the intent, 0 when the extra is absent. It sets the first page shown and the
     * first viewPosition.
     */
    private int type;

    private EditText et_search;
    private OnSearchListener listener;
    /**
     * viewPosition follows the visible tab, while searchPosition is the tab at the moment a search
     * was sent.
     */
    private int viewPosition;
    private int searchPosition;

    @Override
    protected MyOrderPresenter createPresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        viewPosition = type;
        tl_title = findViewById(R.id.tab_order_myorder);
        avp_pager = findViewById(R.id.avp_order_myorder);
        et_search = findViewById(R.id.et_search_myorder);

    }

    @Override
    protected void initListener() {
        EditHintIcon icon = new EditHintIcon(this);
        et_search.setHint(Html.fromHtml("<img src=\"2131231251\" />  收件人/手机号/订单号搜索", icon, null));
        // Runs on any editor action, not only search, and always asks for page 1 with 10 rows.
        et_search.setOnEditorActionListener((view,actionId,event)->{
            MyOrderInfoModel myOrderInfoModel = new MyOrderInfoModel();
            searchPosition = viewPosition;
            // The status is the tab index minus one. The 全部 tab at 0 sends -1, 待付款 at 1 sends 0,
            // and so on up to 已完成 at 4, which sends 3.
            myOrderInfoModel.setOrderStatus(viewPosition - 1);
            myOrderInfoModel.setPageNum(1);
            myOrderInfoModel.setPageSize(10);
            myOrderInfoModel.setSearchCondition(et_search.getText().toString());
            myOrderInfoModel.setUserId(MyApplication.getUserDataDto().getMemberShopId());
            myOrderInfoModel.setUserRole(1);
            presenter.getMyOrderList(myOrderInfoModel);
            // Hides the keyboard after sending; returning false leaves the editor's default action
            // handling in place.
            ControlUtil.hideKeyboard(view);
            return false;
        });
        backListener(true);
    }

    @Override
    protected void initData() {
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");
        for (int i = 0 ; i<titles.size();i++){
            String title = titles.get(i);
            tl_title.addTab(tl_title.newTab().setText(title));
            // Fragment i is created for tab i, so a list index equals both the tab and the pager
            // position.
            fragmentList.add(new AllOrderFragment().instence(i));
        }

        avp_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),  FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
            @Override
            public int getCount() {
                return fragmentList.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        avp_pager.setCurrentItem(type);
        // A limit of 5 with five pages keeps the other fragments attached while the user switches
        // tabs.
        avp_pager.setOffscreenPageLimit(5);
        // setupWithViewPager fills the tabs from the adapter's page titles, replacing the tabs
        // added in the loop above.
        tl_title.setupWithViewPager(avp_pager);
        avp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPosition = position;
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }





    /**
     * Sends the result to the tab the search came from, together with the current search text. The
     * cast holds because every entry of fragmentList is an AllOrderFragment.
     */
    @Override
    public void setOrderData(TotalListModel<OrderModel> data) {
        //把数据传给Fragment
        ((AllOrderFragment)fragmentList.get(searchPosition)).setSearchData(data, et_search.getText().toString());
    }




    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public interface OnSearchListener {
        void onSearchListener(TotalListModel<OrderModel> data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }
}
