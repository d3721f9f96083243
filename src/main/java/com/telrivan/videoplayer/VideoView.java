/*
 * Plays a video through GiraffePlayer on a TextureView child that fills this view, with the
 * platform MediaController shown over it on touch. The TextureView's surface goes to the player
 * when it appears and is taken back when it goes. applyAspectRatio rescales the picture whenever
 * the view, the surface or the video size may have changed. Attaching registers the view with
 * PlayerManager, which then calls setFullScreen on back presses and rotations. Detaching leaves
 * full screen, releases the player and unregisters the view. Full screen records every layout
 * change and every view it hides, so that leaving it can put them back.
 */
package com.telrivan.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Video view for layouts: the picture (a TextureView, which unlike a SurfaceView can be cropped
 * and scaled inside the view) and the platform MediaController, shown when the view is touched.
 * Full screen, entered when the screen turns to landscape, grows this view over the window it is
 * in: its ancestors fill their parents, every other view on the way is hidden and the system bars
 * are hidden.
 */
public class VideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Modes compared with player.getAspectRatio(): MATCH_PARENT leaves the picture stretched to
     * the view, FILL_PARENT scales it to cover the view, and FIT_PARENT, like any other value,
     * scales it to fit whole inside.
     */
    private static final int AR_ASPECT_FIT_PARENT = 0;
    private static final int AR_ASPECT_FILL_PARENT = 1;
    private static final int AR_MATCH_PARENT = 3;

    private final TextureView textureView;
    private final MediaController mediaController;
    private final GiraffePlayer player;
    private final VideoInfo videoInfo;
    private Surface surface;

    private boolean fullScreen;
    /**
     * What full screen changed, to be put back when it ends.
     */
    private final Map<View, Integer> hiddenViews = new LinkedHashMap<>();
    /**
     * Original width and height of each view on the path from this view up to the content view, in
     * that order; both LinkedHashMaps keep insertion order for the restore.
     */
    private final Map<View, int[]> expandedViews = new LinkedHashMap<>();

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoInfo = new VideoInfo();
        player = new GiraffePlayer(this);

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mediaController = new MediaController(context);
        mediaController.setMediaPlayer(player);
        mediaController.setAnchorView(this);
    }

    public void setVideoPath(String path) {
        player.setVideoPath(path);
    }

    public GiraffePlayer getPlayer() {
        return player;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * A touch shows the controls (play/pause and seek bar); they hide again by themselves.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mediaController.show();
        }
        // Consuming every event, not just ACTION_DOWN, keeps the rest of the gesture coming to
        // this view rather than to views behind it.
        return true;
    }

    void showError() {
        Toast.makeText(getContext(), "Cannot play this video", Toast.LENGTH_SHORT).show();
    }

    /**
     * Scales the picture inside the TextureView, which on its own stretches it to the view.
     */
    void applyAspectRatio() {
        int width = textureView.getWidth();
        int height = textureView.getHeight();
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        // Until the view is laid out and the player knows the video size there is nothing to scale
        // against, so the previous transform stays.
        if (width == 0 || height == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        float scaleX = 1f;
        float scaleY = 1f;
        int aspectRatio = player.getAspectRatio();
        if (aspectRatio != AR_MATCH_PARENT) {
            float fitWidth = (float) width / videoWidth;
            float fitHeight = (float) height / videoHeight;
            // Example: a 1000x500 view and a 1920x1080 video give fitWidth 0.521 and fitHeight
            // 0.463. Fit takes 0.463, so scaleX = 1920*0.463/1000 = 0.889 and scaleY = 1.0: an
            // 889x500 picture with bars at the sides. Fill takes 0.521, so scaleX = 1.0 and scaleY
            // = 1.125, cropping the top and bottom.
            float scale = aspectRatio == AR_ASPECT_FILL_PARENT
                    ? Math.max(fitWidth, fitHeight) : Math.min(fitWidth, fitHeight);
            scaleX = videoWidth * scale / width;
            scaleY = videoHeight * scale / height;
        }
        Matrix matrix = new Matrix();
        // The TextureView already stretches the frame to width x height, so the factors are
        // relative to that, and pivoting on the centre keeps the picture centred.
        matrix.setScale(scaleX, scaleY, width / 2f, height / 2f);
        textureView.setTransform(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The TextureView is laid out after this view; scale once it has its new size.
        post(new Runnable() {
            @Override
            public void run() {
                applyAspectRatio();
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        player.setSurface(surface);
        applyAspectRatio();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        applyAspectRatio();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        player.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself; the player is
        // taken off it first.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Each new frame is drawn by the TextureView itself.
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PlayerManager.getInstance().setCurrentVideoView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Full screen is left before the view goes, so the window's hidden siblings, changed
        // layout params and system bars are put back.
        mediaController.hide();
        if (fullScreen) {
            setFullScreen(false);
        }
        player.release();
        // Clears the manager only while it still points at this view, so a view attached in the
        // meantime stays current.
        PlayerManager.getInstance().clearCurrentVideoView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The sound must stop when the screen goes to the background.
        if (visibility != VISIBLE) {
            player.pause();
        }
    }

    boolean isFullScreen() {
        return fullScreen;
    }

    void setFullScreen(boolean enter) {
        // A repeated call with the same state does nothing, which also stops a second enter from
        // overwriting the saved sizes and visibilities.
        if (enter == fullScreen) {
            return;
        }
        if (enter) {
            Activity activity = findActivity();
            View content = activity != null ? activity.findViewById(android.R.id.content) : null;
            View child = this;
            // Walks up one parent per step until the activity's content view, or to the top of the
            // tree when no activity is found; the content view itself is left unchanged. At each
            // level the child is made to fill its parent, and its siblings that are not already
            // GONE become GONE, with their former visibility saved.
            while (child != content && child.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) child.getParent();
                ViewGroup.LayoutParams params = child.getLayoutParams();
                expandedViews.put(child, new int[]{params.width, params.height});
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                child.setLayoutParams(params);
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View other = parent.getChildAt(i);
                    if (other != child && other.getVisibility() != GONE) {
                        hiddenViews.put(other, other.getVisibility());
                        other.setVisibility(GONE);
                    }
                }
                child = parent;
            }
            WindowInsetsControllerCompat insets = ViewCompat.getWindowInsetsController(this);
            if (insets != null) {
                insets.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                insets.hide(WindowInsetsCompat.Type.systemBars());
            }
        } else {
            // Restores in the order the views were saved, from this view upward, then empties both
            // maps so the next entry starts fresh.
            for (Map.Entry<View, int[]> entry : expandedViews.entrySet()) {
                ViewGroup.LayoutParams params = entry.getKey().getLayoutParams();
                params.width = entry.getValue()[0];
                params.height = entry.getValue()[1];
                entry.getKey().setLayoutParams(params);
            }
            expandedViews.clear();
            for (Map.Entry<View, Integer> entry : hiddenViews.entrySet()) {
                entry.getKey().setVisibility(entry.getValue());
            }
            hiddenViews.clear();
            WindowInsetsControllerCompat insets = ViewCompat.getWindowInsetsController(this);
            if (insets != null) {
                insets.show(WindowInsetsCompat.Type.systemBars());
            }
        }
        fullScreen = enter;
    }

    private Activity findActivity() {
        Context context = getContext();
        // Follows the chain of base contexts, since a view's context may wrap its activity;
        // returns null when none of them is an Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
