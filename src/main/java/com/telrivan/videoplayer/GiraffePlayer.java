package com.telrivan.videoplayer;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.widget.MediaController;

import java.io.IOException;

/**
 * Plays one video on the platform MediaPlayer for a VideoView. Calls made before the video is
 * prepared are remembered: start() plays as soon as it is ready and seekTo() is applied then.
 * Also drives the view's MediaController (play/pause button and seek bar).
 */
public class GiraffePlayer implements MediaController.MediaPlayerControl,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "GiraffePlayer";

    /**
     * When true, the player logs what it does (open, prepared, seek, errors).
     */
    public static boolean debug = false;

    private final VideoView videoView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String path;
    private boolean prepared;
    private boolean startWhenPrepared;
    /**
     * Position in ms asked for before the video was prepared; applied in onPrepared.
     */
    private int seekWhenPrepared;
    private int aspectRatio;
    private int videoWidth, videoHeight;

    GiraffePlayer(VideoView videoView) {
        this.videoView = videoView;
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    void setVideoPath(String path) {
        release();
        this.path = path;
        seekWhenPrepared = 0;
        startWhenPrepared = false;
        open();
    }

    private void open() {
        log("open " + path);
        if (path == null || path.isEmpty()) {
            videoView.showError();
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        try {
            mediaPlayer.setDataSource(videoView.getContext(), Uri.parse(path));
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            log("cannot open " + path + ": " + e);
            release();
            videoView.showError();
        }
    }

    void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * Frees the MediaPlayer. A prepared video's position is kept, so start() resumes there.
     */
    void release() {
        if (prepared) {
            seekWhenPrepared = mediaPlayer.getCurrentPosition();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        log("prepared, duration " + mp.getDuration() + " ms");
        prepared = true;
        onVideoSizeChanged(mp, mp.getVideoWidth(), mp.getVideoHeight());
        if (seekWhenPrepared > 0) {
            mp.seekTo(seekWhenPrepared);
            seekWhenPrepared = 0;
        }
        if (startWhenPrepared) {
            mp.start();
            startWhenPrepared = false;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        log("error " + what + "/" + extra);
        prepared = false;
        release();
        videoView.showError();
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        videoView.applyAspectRatio();
    }

    int getVideoWidth() {
        return videoWidth;
    }

    int getVideoHeight() {
        return videoHeight;
    }

    int getAspectRatio() {
        return aspectRatio;
    }

    /**
     * How the picture fits the view: 0 keeps it whole (bars where the shapes differ), 1 fills the
     * view and crops what sticks out, 3 stretches it to the view. Other values keep it whole.
     */
    public void aspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        videoView.applyAspectRatio();
    }

    @Override
    public void start() {
        if (prepared) {
            mediaPlayer.start();
        } else {
            startWhenPrepared = true;
            if (mediaPlayer == null && path != null && !path.isEmpty()) {
                // Released after an error or when the view left the screen: open it again; it
                // resumes from the position kept by release().
                open();
            }
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(int ms) {
        log("seek to " + ms + " ms" + (prepared ? "" : " when prepared"));
        if (prepared) {
            mediaPlayer.seekTo(ms);
        } else {
            seekWhenPrepared = ms;
        }
    }

    /**
     * Position in ms; before the video is prepared, the position it will start from.
     */
    @Override
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : seekWhenPrepared;
    }

    @Override
    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }
}
