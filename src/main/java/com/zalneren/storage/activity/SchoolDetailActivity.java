/*
 * Shows a detail page with an image, a title and, when one is given, a video, all read from the
 * starting intent's extras video, img and title. The status bar is made transparent before the
 * layout is set. The video player is set up only for a non-empty URL and is hidden otherwise, and
 * onDestroy releases it.
 */
package com.zalneren.storage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zalneren.storage.R;
import com.zalneren.storage.views.RadiuImageView;

/**
 * 描述:视频、详情
 */
public class SchoolDetailActivity extends AppCompatActivity {
    private RadiuImageView mImg;
    private StandardGSYVideoPlayer mVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarAlpha(0.0f)
                .statusBarDarkFont(false)
                .init();
        setContentView(R.layout.activity_school_detail);

        mImg = findViewById(R.id.school_detail_img);
        mVideo = findViewById(R.id.school_detail_video);

        String video = getIntent().getStringExtra("video");
        String img = getIntent().getStringExtra("img");
        String title = getIntent().getStringExtra("title");

        Glide.with(SchoolDetailActivity.this).load(img).into(mImg);
        TextView titleText = findViewById(R.id.school_detail_title);
        titleText.setText(title);


        // A null or empty video extra hides the player instead of setting it up.
        if (video != null && !video.isEmpty()) {
            // Lazy setup that caches while playing into the app's cache directory, with an empty
            // title.
            mVideo.setUpLazy(video, true, getCacheDir(), null, "");
            mVideo.getTitleTextView().setVisibility(View.GONE);//隐藏播放中的title
            mVideo.getBackButton().setVisibility(View.GONE);//隐藏返回键
            //隐藏全屏按键
            mVideo.getFullscreenButton().setVisibility(View.GONE);
            mVideo.setReleaseWhenLossAudio(true);

            //不要自动进入全屏
            mVideo.setAutoFullWithSize(false);
            //不设置触摸功能
            mVideo.setIsTouchWiget(false);
        } else {
            mVideo.setVisibility(View.GONE);
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs even when no video was set up and the player is hidden.
        if (mVideo != null) {
            mVideo.release();
        }
    }

}
