package com.zalneren.storage.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalneren.storage.R;
import com.zalneren.storage.base.BaseActivity;
import com.zalneren.storage.bean.datacallback.UnreadNotifyModel;
import com.zalneren.storage.contract.INotifyContract;
import com.zalneren.storage.fragment.notify.NotifyActFragment;
import com.zalneren.storage.fragment.notify.NotifyOrderFragment;
import com.zalneren.storage.fragment.notify.NotifyWelfareFragment;
import com.zalneren.storage.presenter.NotifyPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知中心. Three tabs, one per information type: activity (1), order (2) and welfare (3). Each
 * fragment loads its own list with its fixed type. Opening a tab marks that type read, and
 * "全部已读" marks every type read; both make NotifyPresenter fetch the unread count again, which
 * comes back through setUnreadNotify.
 */
public class NotifyActivity extends BaseActivity<NotifyPresenter> implements INotifyContract.INotifyView {

    private TabLayout tl_notify;
    private ViewPager vp_notify;
    private TextView tv_unread;
    private TextView tv_allRead;
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected NotifyPresenter createPresenter() {
        return new NotifyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    protected void initView() {
        tl_notify = findViewById(R.id.tab_notify);
        vp_notify = findViewById(R.id.vp_notify);
        tv_unread = findViewById(R.id.tv_unread_notify);
        tv_allRead = findViewById(R.id.tv_allread_notify);
        backListener(true);
    }

    @Override
    protected void initListener() {
        // 0 sends no type, so every type is marked read.
        tv_allRead.setOnClickListener(v -> presenter.updateAllRead(0));
        vp_notify.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page i shows information type i + 1.
                presenter.updateReadType(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        // Title i and fragment i are added together, and fragment i loads information type i + 1.
        titles.add("活动");
        fragmentList.add(new NotifyActFragment());
        titles.add("订单");
        fragmentList.add(new NotifyOrderFragment());
        titles.add("福利");
        fragmentList.add(new NotifyWelfareFragment());

        vp_notify.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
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
        // All three pages stay alive, so a tab keeps its list when the user swipes away from it.
        vp_notify.setOffscreenPageLimit(fragmentList.size());
        tl_notify.setupWithViewPager(vp_notify);
        // The first page is shown without a page change, so its type is marked read here. That
        // call also fetches the unread count.
        presenter.updateReadType(1);
    }

    @Override
    public void setUnreadNotify(UnreadNotifyModel info) {
        // A null model or a total of 0 hides the count.
        if (info != null && info.getTotal() != 0) {
            tv_unread.setVisibility(View.VISIBLE);
            tv_unread.setText(info.getTotal() + "条未读");
        } else {
            tv_unread.setVisibility(View.GONE);
        }
    }
}
