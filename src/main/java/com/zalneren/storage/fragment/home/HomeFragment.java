/*
 * Top-level home screen with a search box, a notification entry, a customer-service button and an
 * unread badge. Below them, four pages sit in a ViewPager2 with custom tabs. initData builds the
 * four page fragments, binds them to the pager and TabLayout, and styles tabs on selection. It
 * also listens to HomeBodyFragment so a code from the body page can switch tabs or be passed to
 * this fragment's own listener. onResume refreshes the unread count through HomePresenter, which
 * reports back in setUnreadNotify.
 */
package com.zalneren.storage.fragment.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalneren.storage.R;
import com.zalneren.storage.activity.NotifyActivity;
import com.zalneren.storage.activity.SearchActivity;
import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.base.BaseFragment;
import com.zalneren.storage.bean.datacallback.UnreadNotifyModel;
import com.zalneren.storage.bean.datacallback.UpdateAppModel;
import com.zalneren.storage.contract.IHomeContract;
import com.zalneren.storage.presenter.HomePresenter;
import com.zalneren.storage.utils.ControlUtil;
import com.zalneren.storage.utils.Customor;
import com.zalneren.storage.utils.EditHintIcon;
import com.zalneren.storage.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements IHomeContract.IHomeView
{


    private EditText et_search;
    private ImageView mCustomer;
    private TabLayout tabs;
    private ViewPager2 viewPager;
    /**
     * List order sets the tab positions. titles and engtitles are read by the same position in
     * onConfigureTab, so both arrays must have at least as many entries as this list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * The first title also marks the tab styled as selected by default in setTabView.
     */
    private String[] titles = {"热门推荐","今日上新","限时爆款","即将开售"};
    private String[] engtitles = {"HOT","NEW ARRIVAL","TIME LIMIT","THE SALE"};
    private TextView tv_unreadnotify;
    private int current;
    private int count;
    /**
     * Receives 1 when the body page's brand header is tapped (code 10).
     */
    private OnCurrentListener mListener;

    @Override
    protected HomePresenter createPresenter()
    {
        return new HomePresenter(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view)
    {
        tabs = view.findViewById(R.id.fragment_home_tabs);
        viewPager = view.findViewById(R.id.fragment_home_viewpager);
        et_search = view.findViewById(R.id.et_search_home);
        tv_unreadnotify = view.findViewById(R.id.unreadnotify);
        mCustomer = view.findViewById(R.id.home_customer);

        EditHintIcon editHintIcon = new EditHintIcon(mContext);
        // The hint is HTML whose img source is the resource id as text. EditHintIcon acts as the
        // ImageGetter that turns it into a drawable placed before the hint text.
        et_search.setHint(Html.fromHtml("<img src=\""+R.mipmap.icon_search+"\" />"+"  搜索",editHintIcon,null));

        et_search.setOnEditorActionListener((v, actionId, event) ->
        {
            // 查询
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                // An empty query shows an error and leaves the box as is, without opening
                // SearchActivity.
                if(et_search.getText().toString().length()==0)
                {
                    onErrorCode("请输入信息");
                    return false;
                }
                Intent intent=new Intent(mContext, SearchActivity.class);
                intent.putExtra("searchdata",et_search.getText().toString());
                startActivity(intent);
                // After launching the search, the box is cleared and the keyboard hidden. Every
                // branch returns false, so the editor action is never reported as consumed.
                et_search.setText("");
                et_search.clearFocus();
                ControlUtil.hideKeyboard(view);
                return false;
            }
            return false;
        });

        view.findViewById(R.id.notify).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().startActivity(new Intent(getActivity(), NotifyActivity.class));
            }
        });

        mCustomer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Customor.login(getActivity());
            }
        });
    }

    /**
     * 每次进来刷新红点接口
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // The unread count is requested only when the user data has a member shop id, and it is
        // requested again each time the fragment resumes.
        if(MyApplication.getUserDataDto().getMemberShopId()!=null)
        {
            presenter.getUnreadNotify();
        }
    }

    @Override
    protected void initData()
    {
        // Instances are created once and returned as they are by createFragment. The listener
        // below relies on this, since it casts positions 0 and 2 back to HomeBodyFragment and
        // LimitTimeFragment.
        fragmentList.add(new HomeBodyFragment());
        fragmentList.add(new TodayNewFragment());
        fragmentList.add(new LimitTimeFragment());
        fragmentList.add(new SoonFragment());

        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) { return fragmentList.get(position); }

            @Override
            public int getItemCount() { return fragmentList.size(); }
        });
        // A limit of 5 exceeds the 4 pages, so every page is kept once created.
        viewPager.setOffscreenPageLimit(5);
        new TabLayoutMediator(tabs, viewPager, new TabLayoutMediator.TabConfigurationStrategy()
        {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setCustomView(setTabView(titles[position],engtitles[position]));
            }
        }).attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position)
            {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
         tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
         {
             @Override
             public void onTabSelected(TabLayout.Tab tab)
             {
                 // The custom view must be one built by setTabView, since the child ids are looked
                 // up on it. A selected tab gets a bold dark title, a hidden English line and a
                 // visible indicator. onTabUnselected reverses this.
                 View view=tab.getCustomView();
                 TextView tv_title=view.findViewById(R.id.home_tab_text);
                 TextView tv_eng = view.findViewById(R.id.home_tab_english);
                 View ind=view.findViewById(R.id.home_tab_ind);
                 tv_title.setTextColor(ResourcesCompat.getColor(getResources(),R.color.color_333333,null));
                 tv_title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                 tv_eng.setVisibility(View.INVISIBLE);
                 ind.setVisibility(View.VISIBLE);
             }

             @Override
             public void onTabUnselected(TabLayout.Tab tab)
             {
                 View view=tab.getCustomView();
                 TextView tv_title=view.findViewById(R.id.home_tab_text);
                 TextView tv_eng = view.findViewById(R.id.home_tab_english);
                 View ind=view.findViewById(R.id.home_tab_ind);
                 tv_title.setTextColor(ResourcesCompat.getColor(getResources(),R.color.color_999999,null));
                 tv_title.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                 tv_eng.setVisibility(View.VISIBLE);
                 ind.setVisibility(View.INVISIBLE);
             }

             @Override
             public void onTabReselected(TabLayout.Tab tab) {

             }
         });

        ((HomeBodyFragment)fragmentList.get(0)).setOnCurrentListener(new HomeBodyFragment.OnCurrentListener() {

            @Override
            public void onCurrentListener(int current,int count) {
                LogUtil.e("homefragment");
                // Code 2 passes count to LimitTimeFragment and then shows page 2. Code 10 is
                // forwarded to mListener as 1. Any other code is used directly as a page index, so
                // 1 shows page 1.
                if(current==2){
                    ((LimitTimeFragment)(fragmentList.get(2))).getCount(count);
                    viewPager.setCurrentItem(current);
                }else  if(current==10){
                    if(mListener != null)
                        mListener.onCurrentListener(1);
                }else{

                    viewPager.setCurrentItem(current);

                }
            }
        });
    }

    /**
     * The selected listener is added after the mediator attaches, so the tab already selected at
     * that point never gets onTabSelected. Its selected look is set here instead, by matching the
     * first title.
     */
    private View setTabView(String title,String wenzi)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_tab, null);
        TextView tabText = view.findViewById(R.id.home_tab_text);
        TextView tv_eng = view.findViewById(R.id.home_tab_english);
        View ind=view.findViewById(R.id.home_tab_ind);
        tabText.setText(title);
        tv_eng.setText(wenzi);
        //默认选中
        if(title.equals("热门推荐"))
        {
            tabText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tabText.setTextColor(ResourcesCompat.getColor(getResources(),R.color.color_333333,null));
            tv_eng.setVisibility(View.INVISIBLE);
            ind.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void setUnreadNotify(UnreadNotifyModel obj)
    {
        // A non-zero total shows the badge with the number. A total of 0 hides the badge and frees
        // its space.
        if(obj.getTotal()!=0)
        {
            tv_unreadnotify.setVisibility(View.VISIBLE);
            tv_unreadnotify.setText(String.valueOf(obj.getTotal()));
        }
        else
        {
            tv_unreadnotify.setVisibility(View.GONE);
        }
    }

    @Override
    public void needUpdate(UpdateAppModel obj)
    {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface OnCurrentListener{
        void onCurrentListener(int  current);
    }


    public void setOnCurrentListener(OnCurrentListener listener) {
        this.mListener = listener;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
