/*
 * Shows three coupon lists as swipeable pages, with a tab strip above them whose labels come from
 * a three-item title array. Each page is an AllCouponFragment that gets its index, 0 to 2, through
 * instance(i). TabLayoutMediator links tabs and pages, so tab i carries title[i] and shows the
 * fragment built with index i.
 */
package com.zalneren.storage.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.fragment.mine.AllCouponFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscountActivity extends AppCompatActivity {

    private TabLayout tl_tab;
    private ViewPager2 vp_data;
    /**
     * Fragments are built once in onCreate and held here, and createFragment returns these stored
     * instances rather than new ones.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_discount);
        String[] title = {"可使用", "已使用", "已过期"};
        tl_tab = findViewById(R.id.tl_select_coupon);
        vp_data = findViewById(R.id.vp_data_coupon);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The bound of 3 matches the title array, so every page position has a tab label.
        for (int i = 0; i < 3; i++) {
            AllCouponFragment fragment = new AllCouponFragment();
            fragment.instance(i);
            fragmentList.add(fragment);
        }
        vp_data.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        });
        // With three pages, a limit of 2 keeps both of the other pages alive whichever page is
        // showing.
        vp_data.setOffscreenPageLimit(2);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tl_tab, vp_data, (tab, position) -> {
            tab.setText(title[position]);
        });
        // Tabs are created and kept in sync with the pager only after attach.
        tabLayoutMediator.attach();
    }
}
