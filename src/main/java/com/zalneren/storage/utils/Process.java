package com.zalneren.storage.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A running FrameLoader animation. A main-thread Handler shows the next frame every frameMs
 * milliseconds until the frames run out (without endless loop) or stop() is called.
 */
public class Process {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final List<Integer> frames;
    private final boolean endlessLoop;
    private final int frameMs;
    private int index;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long shownAt = SystemClock.uptimeMillis();
            imageView.setImageResource(frames.get(index));
            index++;
            if (index >= frames.size()) {
                if (!endlessLoop) {
                    running = false;
                    return;
                }
                index = 0;
            }
            // Decoding a frame takes time too; it is counted in the frame's duration.
            handler.postAtTime(this, shownAt + frameMs);
        }
    };

    Process(ImageView imageView, List<Integer> frames, boolean endlessLoop, int frameMs) {
        this.imageView = imageView;
        this.frames = new ArrayList<>(frames);
        this.endlessLoop = endlessLoop;
        this.frameMs = Math.max(1, frameMs);
    }

    void start() {
        if (running || frames.isEmpty()) {
            return;
        }
        running = true;
        index = 0;
        handler.post(nextFrame);
    }

    /**
     * Stops the animation; the frame shown last stays in the ImageView.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(nextFrame);
    }
}
