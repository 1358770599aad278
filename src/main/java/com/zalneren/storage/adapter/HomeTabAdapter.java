/*
 * Supplies a fixed set of fragments to a FragmentPagerAdapter, with tab titles taken from tabs.
 * getTabView builds a custom tab with an icon over a label for the same position, so tabs and pics
 * must have an entry for every fragment index.
 */
package com.zalneren.storage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalneren.storage.R;

import java.util.List;

/**
 * 首页nav页配置
 */
public class HomeTabAdapter extends FragmentPagerAdapter {
    private List<Fragment> listFragment;
    private List<String> tabs;
    private List<Integer> pics;
    private Context mContext;

    public HomeTabAdapter(FragmentManager fm, Context mContext, List<Fragment> list, List<String> tabs, List<Integer> pics) {
        super(fm);
        listFragment = list;
        this.tabs = tabs;
        this.pics = pics;
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position);
    }

    /**
     * Each call inflates a new view with no parent; the caller attaches it to its tab.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_imgtop_textbuttom, null);
        ImageView iv = v.findViewById(R.id.iv_itemivtv);
        TextView tv = v.findViewById(R.id.tv_itemivtv);
        tv.setText(tabs.get(position));
        iv.setImageResource(pics.get(position));
        return v;
    }
}
