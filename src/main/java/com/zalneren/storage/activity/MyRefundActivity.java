/*
 * Shows refunds in five pages, one AllRefundFragment for each status title, switched by tabs or by
 * swiping. titles and fragmentList are filled in the same loop, so position n in each belongs to
 * the same page, and the pager adapter reads both by position. Each fragment receives its index
 * through instence, which tells it which status page it is.
 */
package com.zalneren.storage.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.contract.IMyRefundContract;
import com.zalneren.storage.fragment.mine.AllRefundFragment;
import com.zalneren.storage.presenter.MyRefundPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyRefundActivity extends BaseActivity<MyRefundPresenter> implements IMyRefundContract.IMyRefundView {
    private TabLayout tl_title;
    private ViewPager avp_pager;
    //标题跟fragment
    private List<String> titles=new ArrayList<>();
    private List<Fragment> fragmentList=new ArrayList<>();

    @Override
    protected MyRefundPresenter createPresenter() {
        return new MyRefundPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_refund;
    }

    @Override
    protected void initView() {
        tl_title=findViewById(R.id.tab_order_myorder);
        avp_pager=findViewById(R.id.avp_order_myorder);

        // backListener is BaseActivity's and is called with true.
        backListener(true);
    }

    @Override
    protected void initData() {
        titles.add("全部");
        titles.add("待处理");
        titles.add("处理中");
        titles.add("已完成");
        titles.add("已驳回");
        // The index passed to each fragment runs from 0 for the first title to 4 for the last.
        int i=0;

        for ( String title:titles) {
            tl_title.addTab(tl_title.newTab().setText(title));
            AllRefundFragment refundFragment =new AllRefundFragment();
            refundFragment.instence(i);
            fragmentList.add(refundFragment);
            i++;
        }

        // With this behavior, only the visible fragment reaches the resumed state, and the others
        // stop at started.
        avp_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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

        avp_pager.setCurrentItem(0);
        // A limit of 5 exceeds the four other pages, so no fragment is destroyed when the user
        // swipes.
        avp_pager.setOffscreenPageLimit(5);
        // setupWithViewPager rebuilds the tabs from getPageTitle, replacing the tabs added in the
        // loop, so the titles list is what actually shows.
        tl_title.setupWithViewPager(avp_pager);
        avp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Fragment fragment=fragmentList.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
