// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (the library,
// built on native ijkplayer, is not served). Own code written from the app's calls, not the
// library's source. It plays through the platform VideoView: a thumb cover with a start button,
// a title bar with a back button, and a fullscreen button that opens the video in a full-screen
// dialog. The cache arguments of setUpLazy are accepted but the video is streamed, not cached.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Map;

/**
 * Plays a url through the platform VideoView, with only a cover, a start button, a title bar with
 * a back button, and a fullscreen button. There is no seek bar, time display or loading indicator,
 * unlike the library's player, which shows them with its controls.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    /** Holds the VideoView while a video is loaded. */
    protected FrameLayout mSurfaceContainer;
    /** Holds the cover view set by setThumbImageView; shown whenever nothing plays. */
    protected FrameLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ImageView mStartButton;
    protected LinearLayout mTopContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mFullscreenButton;

    protected String mUrl;
    protected Map<String, String> mMapHeadData;
    protected boolean mThumbPlay;
    protected boolean mReleaseWhenLossAudio = true;
    protected boolean mAutoFullWithSize;
    protected boolean mIsTouchWiget = true;

    private VideoView mVideoView;
    private boolean mPaused;
    private int mSeekOnStart;
    private int mVideoWidth;
    private int mVideoHeight;
    /** Set on the player shown inside the full-screen dialog; its back and fullscreen buttons close it. */
    private Dialog mFullDialog;
    private StandardGSYVideoPlayer mFullPlayer;
    private GestureDetector mGestureDetector;
    private float mDownX;
    private int mDownPosition;
    private int mSeekTarget = -1;

    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        if (mReleaseWhenLossAudio) {
                            release();
                        } else {
                            pause();
                        }
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        pause();
                    }
                }
            };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mSurfaceContainer = new FrameLayout(context);
        addView(mSurfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mThumbImageViewLayout = new FrameLayout(context);
        mThumbImageViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mThumbPlay) {
                    startPlayLogic();
                }
            }
        });
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView != null && mPaused) {
                    resume();
                } else if (mVideoView == null) {
                    startPlayLogic();
                }
            }
        });
        int start = dp(56);
        addView(mStartButton, new LayoutParams(start, start, Gravity.CENTER));

        mTopContainer = new LinearLayout(context);
        mTopContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        mBackButton.setPadding(dp(8), dp(8), dp(8), dp(8));
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFullDialog != null) {
                    mFullDialog.dismiss();
                } else {
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }
        });
        mTopContainer.addView(mBackButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mFullscreenButton.setPadding(dp(8), dp(8), dp(8), dp(8));
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFullDialog != null) {
                    mFullDialog.dismiss();
                } else {
                    startWindowFullscreen();
                }
            }
        });
        addView(mFullscreenButton, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return mVideoView != null;
            }

            // Unlike the library, where a tap on the video shows or hides its controls, a tap here
            // only pauses. A tap on a video that is already paused does nothing.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a playing video pauses it and brings back the start button.
                if (mVideoView != null && !mPaused) {
                    pause();
                }
                return true;
            }

            // Vertical drags are ignored here and no seek preview is shown while dragging, unlike
            // the library, where a vertical drag changes the volume or the brightness.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // With touch gestures on, a horizontal drag seeks across the whole duration.
                if (!mIsTouchWiget || mVideoView == null || e1 == null || getWidth() == 0) {
                    return false;
                }
                int duration = mVideoView.getDuration();
                if (duration <= 0) {
                    return false;
                }
                float dx = e2.getX() - mDownX;
                int target = mDownPosition + (int) (dx / getWidth() * duration);
                mSeekTarget = Math.max(0, Math.min(duration, target));
                return true;
            }
        });
    }

    /**
     * Remembers the video to play when the start button (or, with setThumbPlay(true), the cover)
     * is pressed. Returns false when there is no url.
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath,
                             Map<String, String> mapHeadData, String title) {
        release();
        mUrl = url;
        mMapHeadData = mapHeadData;
        mTitleTextView.setText(title);
        return !TextUtils.isEmpty(url);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * When true, losing audio focus for good releases the player; otherwise it only pauses.
     */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    /**
     * When true, full screen turns to landscape only for videos wider than tall.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    /**
     * Turns the drag-to-seek gesture on the video on or off.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * When true, a click on the cover starts the video.
     */
    public void setThumbPlay(boolean thumbPlay) {
        mThumbPlay = thumbPlay;
    }

    /**
     * Replaces the cover shown while nothing plays.
     */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Starts the video from the beginning (or from the position handed over by full screen).
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        GSYVideoManager.setCurrentPlayer(this);
        removeVideoView();
        final VideoView videoView = new VideoView(getContext());
        mVideoView = videoView;
        if (Build.VERSION.SDK_INT >= 26) {
            // The player holds audio focus itself so that it sees the focus changes.
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        videoView.setOnPreparedListener(mp -> {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            if (mSeekOnStart > 0) {
                videoView.seekTo(mSeekOnStart);
                mSeekOnStart = 0;
            }
        });
        videoView.setOnCompletionListener(mp -> release());
        videoView.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        videoView.setVideoURI(Uri.parse(mUrl), mMapHeadData);
        mSurfaceContainer.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        requestAudioFocus();
        videoView.start();
        mPaused = false;
        mThumbImageViewLayout.setVisibility(GONE);
        // The start button is hidden during playback, so pausing is possible only by tapping the
        // video. In the library, the start button stays among the controls and acts as a pause
        // button.
        mStartButton.setVisibility(GONE);
    }

    /**
     * Stops playback, frees the decoder and shows the cover again.
     */
    public void release() {
        GSYVideoManager.clearCurrentPlayer(this);
        if (mFullDialog == null && mFullPlayer != null) {
            StandardGSYVideoPlayer full = mFullPlayer;
            mFullPlayer = null;
            full.release();
            full.mFullDialog.setOnDismissListener(null);
            full.mFullDialog.dismiss();
        }
        abandonAudioFocus();
        removeVideoView();
        mPaused = false;
        mSeekTarget = -1;
        mThumbImageViewLayout.setVisibility(VISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setVisibility(VISIBLE);
    }

    private void pause() {
        if (mVideoView == null) {
            return;
        }
        mVideoView.pause();
        mPaused = true;
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setVisibility(VISIBLE);
    }

    private void resume() {
        if (mVideoView == null) {
            return;
        }
        requestAudioFocus();
        mVideoView.start();
        mPaused = false;
        mStartButton.setVisibility(GONE);
    }

    private void removeVideoView() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mSurfaceContainer.removeView(mVideoView);
            mVideoView = null;
        }
    }

    private void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mAudioFocusListener);
        }
    }

    /**
     * Moves playback into a full-screen dialog; closing it resumes here at the position reached.
     * The screen turns to landscape only when the host activity handles rotation itself.
     */
    protected void startWindowFullscreen() {
        final Activity activity = findActivity(getContext());
        if (activity == null || TextUtils.isEmpty(mUrl)) {
            return;
        }
        int position = mVideoView != null ? mVideoView.getCurrentPosition() : 0;
        boolean landscape = !mAutoFullWithSize || mVideoWidth >= mVideoHeight;
        release();

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.mFullDialog = dialog;
        full.setUpLazy(mUrl, false, null, mMapHeadData, mTitleTextView.getText().toString());
        full.mReleaseWhenLossAudio = mReleaseWhenLossAudio;
        // The full-screen player copies the inline touch setting. The library keeps a separate
        // touch setting for full screen, which is on by default.
        full.mIsTouchWiget = mIsTouchWiget;
        full.mSeekOnStart = position;
        mFullPlayer = full;
        dialog.setContentView(full);

        final int oldOrientation = activity.getRequestedOrientation();
        final boolean rotate = landscape && handlesRotation(activity);
        dialog.setOnDismissListener(d -> {
            int pos = full.mVideoView != null ? full.mVideoView.getCurrentPosition() : 0;
            mFullPlayer = null;
            full.release();
            if (rotate) {
                activity.setRequestedOrientation(oldOrientation);
            }
            mSeekOnStart = pos;
            startPlayLogic();
        });
        if (rotate) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        dialog.show();
        full.startPlayLogic();
    }

    private static boolean handlesRotation(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            return (info.configChanges & ActivityInfo.CONFIG_ORIENTATION) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mVideoView != null) {
            mDownX = event.getX();
            mDownPosition = mVideoView.getCurrentPosition();
            mSeekTarget = -1;
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mSeekTarget >= 0 && mVideoView != null) {
            mVideoView.seekTo(mSeekTarget);
            mSeekTarget = -1;
        }
        return handled || super.onTouchEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
