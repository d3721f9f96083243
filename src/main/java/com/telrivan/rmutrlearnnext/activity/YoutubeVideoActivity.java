/*
 * Plays an external video link (link_youtube) with its title, full window, in the URL video
 * fragment. Back presses and configuration changes go to the shared PlayerManager first.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telrivan.rmutrlearnnext.fragment.UrlVideoFragment;
import com.telrivan.videoplayer.PlayerManager;

public class YoutubeVideoActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        // A true result means the player left full screen, so the screen stays open.
        if (PlayerManager.getInstance().onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlayerManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // On re-creation the fragment manager restores the fragment itself.
        if (extras != null && savedInstanceState == null) {
            // title_head "" keeps the fragment's own heading; only "Podcast" changes it.
            UrlVideoFragment fragment = UrlVideoFragment.newInstance(
                    null
                    , extras.getString("link_youtube")
                    , extras.getString("title")
                    , ""
            );
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
