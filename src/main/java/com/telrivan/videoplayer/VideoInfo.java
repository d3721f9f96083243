package com.telrivan.videoplayer;

/**
 * Settings of a player: PlayerManager's defaults and each VideoView's own. The platform player
 * needs none of them, so nothing is kept.
 */
public class VideoInfo {

    VideoInfo() {
    }

    /**
     * Full screen only comes with turning the screen to landscape and never changes the
     * orientation itself, so there is nothing to keep.
     */
    public VideoInfo setPortraitWhenFullScreen(boolean portraitWhenFullScreen) {
        return this;
    }

    /**
     * The platform MediaPlayer takes no such options, so the option is dropped.
     */
    public VideoInfo addOption(Option option) {
        return this;
    }
}
