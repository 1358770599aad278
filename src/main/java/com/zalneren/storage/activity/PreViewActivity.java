/*
 * Shows a full-screen, swipeable gallery of the image addresses passed in the launching intent's
 * extras under "picList", opening at the page given by "position". onCreate reads the extras,
 * fills the "current / total" labels and attaches the inner adapter. The adapter builds one
 * PhotoView per page and loads its image with Glide. A page-change listener keeps the
 * current-index label in step with swiping. If the list is missing, only a toast is shown and the
 * pager stays empty.
 */
package com.zalneren.storage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.zalneren.storage.R;
import com.zalneren.storage.utils.ToastUtils;
import com.zalneren.storage.views.photoView.PhotoView;

import java.util.ArrayList;

public class PreViewActivity extends AppCompatActivity {
    private ViewPager mRecycleView;
    private TextView tv_position;
    private TextView tv_maxSize;
    private ArrayList<String> picList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set to black with light icons so it blends with the black pager
        // background.
        initStatueBar();
        setContentView(R.layout.activity_pre_view);
        Bundle type = getIntent().getExtras();
        picList = type.getStringArrayList("picList");
        // Bundle.getInt returns 0 when the key is absent, so the gallery then opens on the first
        // image.
        int position = type.getInt("position");
        mRecycleView = (ViewPager) findViewById(R.id.preview_pics);
        tv_position = (TextView) findViewById(R.id.item_preview_position);
        tv_maxSize = (TextView) findViewById(R.id.item_preview_maxsize);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (picList != null) {
            tv_maxSize.setText(String.valueOf(picList.size()));
            // The pager index is zero-based while the label is one-based, so position 0 shows "1"
            // next to the total.
            tv_position.setText(String.valueOf(position + 1));
            // The adapter must be attached before setCurrentItem, otherwise there is no page for
            // the index to select.
            mRecycleView.setAdapter(new SamplePagerAdapter());
            mRecycleView.setBackgroundColor(Color.BLACK);
            mRecycleView.setCurrentItem(position);
            mRecycleView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // This method will be invoked when a new page becomes selected.
                @Override
                public void onPageSelected(int position) {
                    // The same plus-one shift as in the initial label, so swiping to index 4 shows
                    // "5".
                    tv_position.setText(String.valueOf(position + 1));
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            ToastUtils.showText("未获取到图片");
        }
    }

    public void initStatueBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
    }


    /**
     * Reads the activity's picList directly, and getCount relies on it being non-null; onCreate
     * only attaches this adapter when the list exists.
     */
    class SamplePagerAdapter extends PagerAdapter {

        /**
         * The page that was last made primary, kept so its zoom can be reset once the user swipes
         * to another page.
         */
        private PhotoView nowView;

        @Override
        public int getCount() {
            return picList.size();
        }

        /**
         * 最重要的函数，重写父类实现方法，完成对象实例化的过程
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(PreViewActivity.this).load(picList.get(position)).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        /**
         * 主要用于图片缩放的页面,设置缩放图片回复初始化
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // setPrimaryItem is called repeatedly for the same page, and the identity check stops
            // the page still on screen from losing its zoom; only the page left behind gets
            // zoomTo(1, 0, 0).
            if (nowView != null && nowView != object) {
                nowView.zoomTo(1, 0, 0);
            }
            nowView = (PhotoView) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView done in instantiateItem, so only pages near the current one stay
            // in the container.
            container.removeView((View) object);
        }

        /**
         * 来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so a reference comparison
            // is enough.
            return (view == object);
        }

    }
}
