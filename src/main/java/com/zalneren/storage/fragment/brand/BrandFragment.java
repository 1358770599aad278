/*
 * Hosts the brand screen: a search box that opens the search activity, and a two-tab pager of
 * brand lists. Each tab is a BrandTodayFragment built up front with a "type" argument of 1 or 2,
 * and its title is taken from titles at the same position.
 */
package com.zalneren.storage.fragment.brand;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.SearchActivity;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_brand, container, false);
    }

    private EditText et_search;
    /**
     * Indexed by pager position, so it must hold one title for each page in fragmentList; position
     * 0 pairs with type 1.
     */
    private String[] titles = new String[]{"今日上架", "预告"};
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_search = view.findViewById(R.id.et_search_brand);
        EditHintIcon hintIcon = new EditHintIcon(getActivity());
        // Html.fromHtml hands the img src, here the drawable's resource id written as text, to
        // EditHintIcon as the image getter, and the returned image is drawn before the hint text.
        et_search.setHint(Html.fromHtml("<img src=\"" + R.drawable.icon_search + "\" />  搜索", hintIcon, null));

        et_search.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Only a completely empty box is refused, so text made of spaces still starts a
            // search. After launching, the box is cleared so that returning shows an empty field.
            if (et_search.getText().toString().length() == 0) {
                ToastUtils.showText("请输入信息");
            } else {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("searchdata", et_search.getText().toString());
                startActivity(intent);
                et_search.setText("");
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        List<BrandTodayFragment> fragmentList = new ArrayList<>();
        TabLayout tableLayout = view.findViewById(R.id.fragment_brand_tabs);
        BrandTodayFragment mFragment;
        Bundle bundle;
        // The first page gets type 1 and the second type 2; BrandTodayFragment reads this type and
        // sends it to its presenter.
        for (int i = 0;i<2;i++){
            mFragment = new BrandTodayFragment();
            bundle = new Bundle();
            bundle.putInt("type",i+1);
            mFragment.setArguments(bundle);
            fragmentList.add(mFragment);
        }
        ViewPager2 viewPager2 = view.findViewById(R.id.fragment_brand_viewpager);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instances rather than new ones, so each page keeps the
                // arguments set in the loop above.
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }
        });
        viewPager2.setCurrentItem(0);
        // attach links tab taps and page swipes to each other, and the lambda names each tab from
        // titles by its position.
        new TabLayoutMediator(tableLayout, viewPager2, (tab, position) -> tab.setText(titles[position])).attach();

    }
}
