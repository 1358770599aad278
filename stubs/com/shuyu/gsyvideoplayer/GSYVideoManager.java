// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (the library is not served).
// Own code written from the app's calls, not the library's source. Only one player plays at a
// time, as in the library; this class keeps that player so it can be released.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {

    private static WeakReference<StandardGSYVideoPlayer> current;

    private GSYVideoManager() {
    }

    /**
     * Stops and releases the player that is playing, if any.
     */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = current == null ? null : current.get();
        current = null;
        if (player != null) {
            player.release();
        }
    }

    /**
     * Called by a player when it starts: any other player is released first.
     */
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer old = current == null ? null : current.get();
        if (old != null && old != player) {
            old.release();
        }
        current = new WeakReference<>(player);
    }

    /**
     * Called by a player when it is released.
     */
    public static void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current != null && current.get() == player) {
            current = null;
        }
    }
}
