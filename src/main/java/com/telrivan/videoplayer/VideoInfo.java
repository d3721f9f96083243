package com.telrivan.videoplayer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings of a player. PlayerManager holds the defaults; every VideoView starts from a copy of
 * them, so a change on a view's own info does not reach other views.
 */
public class VideoInfo {

    private boolean portraitWhenFullScreen;
    /**
     * Options by category and name. The platform MediaPlayer takes no such options; they are
     * kept so a view's info carries what was asked for.
     */
    private final Map<String, Option> options = new LinkedHashMap<>();

    VideoInfo() {
    }

    VideoInfo(VideoInfo defaults) {
        portraitWhenFullScreen = defaults.portraitWhenFullScreen;
        options.putAll(defaults.options);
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

    public VideoInfo addOption(Option option) {
        options.put(option.key(), option);
        return this;
    }
}
