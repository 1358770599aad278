package com.zalneren.storage.utils;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a frame animation for an ImageView from drawable ids, e.g.
 * {@code FrameLoader.into(imageView).load(ids).setEndlessLoop(true).play(50)}.
 * Frames are decoded one at a time when shown, so long sequences of large pictures do not have
 * to fit in memory together as they would in an AnimationDrawable.
 */
public class FrameLoader {

    private final ImageView imageView;
    private final List<Integer> frames = new ArrayList<>();
    private boolean endlessLoop;

    private FrameLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public static FrameLoader into(ImageView imageView) {
        return new FrameLoader(imageView);
    }

    /**
     * The frames in order, as drawable ids. Ids of 0 (names getIdentifier did not find) are
     * skipped.
     */
    public FrameLoader load(List<Integer> drawableIds) {
        frames.clear();
        for (Integer id : drawableIds) {
            if (id != null && id != 0) {
                frames.add(id);
            }
        }
        return this;
    }

    /**
     * true repeats the frames until stopped; false stops on the last frame.
     */
    public FrameLoader setEndlessLoop(boolean endlessLoop) {
        this.endlessLoop = endlessLoop;
        return this;
    }

    /**
     * Starts the animation on the main thread, showing each frame for frameMs milliseconds.
     */
    public Process play(int frameMs) {
        Process process = new Process(imageView, frames, endlessLoop, frameMs);
        process.start();
        return process;
    }
}
