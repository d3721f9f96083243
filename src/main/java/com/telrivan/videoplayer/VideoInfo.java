package com.telrivan.videoplayer;

/**
 * Settings of a player. PlayerManager holds the defaults; every VideoView starts from a copy of
 * them, so a change on a view's own info does not reach other views.
 */
public class VideoInfo {

    private boolean portraitWhenFullScreen;

    VideoInfo() {
    }

    VideoInfo(VideoInfo defaults) {
        portraitWhenFullScreen = defaults.portraitWhenFullScreen;
    }

    /**
     * With true, full screen keeps the screen's current orientation instead of turning it to
     * landscape.
     */
    public VideoInfo setPortraitWhenFullScreen(boolean portraitWhenFullScreen) {
        this.portraitWhenFullScreen = portraitWhenFullScreen;
        return this;
    }

    boolean isPortraitWhenFullScreen() {
        return portraitWhenFullScreen;
    }

    /**
     * The platform MediaPlayer takes no such options, so the option is dropped.
     */
    public VideoInfo addOption(Option option) {
        return this;
    }
}
