/*
 * Shows a shop owner's review lists as two swipeable pages under a tab bar, with a back arrow that
 * closes the screen. onCreate styles the status bar and inflates the layout, then runs initView
 * before initData, because initData needs the tab and pager views that initView looks up. Each
 * page is a ShopownerExamFragment built with a different integer argument.
 */
package com.zalneren.storage.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.fragment.mine.ShopownerExamFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopownerExamActivity extends AppCompatActivity {
    private TabLayout tab;
    private ViewPager2 vp;
    /**
     * Page fragments in tab order; the fragment at index i is labelled by tabTitles[i].
     */
    private List<Fragment> fragments=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_shopowner_exam);
        initView();
        initData();
    }

    public void initView() {
        tab=findViewById(R.id.tab_shopownerexam);
        vp=findViewById(R.id.vp_shopownerexam);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        String[] tabTitles={"待审核","审核拒绝"};
        // The arguments 0 and 2 are passed through as given; the title at the same index labels
        // each page.
        ShopownerExamFragment fragment1=new ShopownerExamFragment().instence(0);
        ShopownerExamFragment fragment2=new ShopownerExamFragment().instence(2);
        fragments.add(fragment1);
        fragments.add(fragment2);
        vp.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance for the position rather than creating a new
                // fragment.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        vp.setOffscreenPageLimit(1);
        // The mediator names each tab from tabTitles by position, so that array must hold at least
        // as many entries as fragments.
        TabLayoutMediator mediator=new TabLayoutMediator(tab,vp,(tab,i)->{
            tab.setText(tabTitles[i]);
        });
        mediator.attach();
    }
}
