/*
 * Shows a single help-center entry from intent extras set by HelpServiceActivity: the title in two
 * places, text, a picture, and an optional video player. The player is configured only when the
 * video extra is non-empty and is hidden otherwise. onDestroy releases it.
 */
package com.zalneren.storage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zalneren.storage.R;

/*
 * 帮助中心详情
 * */
public class HelpDetailActivity extends AppCompatActivity {

    private TextView mTitle;
    private TextView mLittleTitle;
    private TextView mContents;
    private ImageView mImg;
    private StandardGSYVideoPlayer mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBar();
        setContentView(R.layout.activity_help_detail);
        initView();
    }

    private void initView() {
        mTitle = findViewById(R.id.help_detail_title);
        mLittleTitle = findViewById(R.id.help_detail_title1);
        mContents = findViewById(R.id.help_detail_content);
        mImg = findViewById(R.id.help_detail_img);
        mVideoView = findViewById(R.id.help_detail_video);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("title");
        String contents = getIntent().getStringExtra("contents");
        String picture = getIntent().getStringExtra("picture");
        String video = getIntent().getStringExtra("video");
        mTitle.setText(title);
        // The same title fills both the header and the heading above the content.
        mLittleTitle.setText(title);
        mContents.setText(contents);
        Glide.with(this).load(picture).into(mImg);
        // The video extra must be non-null, since isEmpty is called on it; an empty string hides
        // the player.
        if (!video.isEmpty()) {
            // Sets the video URL with caching into the app's cache directory and an empty player
            // title.
            mVideoView.setUpLazy(video, true, getCacheDir(), null, "");
            // Reduces the player to an inline view: no title, back or fullscreen buttons, no touch
            // gestures and no automatic fullscreen by video size; it is also released when audio
            // focus is lost.
            mVideoView.getTitleTextView().setVisibility(View.GONE);
            mVideoView.getBackButton().setVisibility(View.GONE);
            mVideoView.getFullscreenButton().setVisibility(View.GONE);
            mVideoView.setReleaseWhenLossAudio(true);
            mVideoView.setAutoFullWithSize(false);
            mVideoView.setIsTouchWiget(false);
        } else {
            mVideoView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources when the screen is destroyed.
        if (mVideoView != null)
            mVideoView.release();
    }

    public void initStatueBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }
}
