package com.zalneren.storage.views;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player for a banner page: it shows the cover (thumb) until played, and stops and returns
 * to the cover when the page leaves the window, so a video scrolled out of the banner does not
 * keep playing in the background.
 */
public class ThumbVideoControlView extends StandardGSYVideoPlayer {

    public ThumbVideoControlView(Context context) {
        super(context);
    }

    public ThumbVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
