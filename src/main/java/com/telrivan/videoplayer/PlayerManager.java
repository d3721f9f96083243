package com.telrivan.videoplayer;

import android.content.res.Configuration;

/**
 * Single place that knows the video view on screen, so the activity can pass it back presses and
 * rotations, and that holds the default settings the fragments add to.
 */
public class PlayerManager {

    private static final PlayerManager instance = new PlayerManager();

    private final VideoInfo defaultVideoInfo = new VideoInfo();
    /**
     * The last video view attached to a window; cleared when that view is detached.
     */
    private VideoView currentVideoView;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return instance;
    }

    public VideoInfo getDefaultVideoInfo() {
        return defaultVideoInfo;
    }

    void setCurrentVideoView(VideoView videoView) {
        currentVideoView = videoView;
    }

    void clearCurrentVideoView(VideoView videoView) {
        if (currentVideoView == videoView) {
            currentVideoView = null;
        }
    }

    /**
     * Leaves full screen when the current video is in it. Returns true only then, meaning the
     * back press has been used up; otherwise the caller handles back as usual.
     */
    public boolean onBackPressed() {
        if (currentVideoView != null && currentVideoView.isFullScreen()) {
            currentVideoView.setFullScreen(false);
            return true;
        }
        return false;
    }

    /**
     * Turning the screen to landscape puts the current video in full screen; turning it back to
     * portrait leaves full screen.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (currentVideoView == null) {
            return;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentVideoView.setFullScreen(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            currentVideoView.setFullScreen(false);
        }
    }
}
