/*
 * Hosts a URL video player fragment built from the launching intent's extras and fills the whole
 * window with it. Back presses and configuration changes go to the shared PlayerManager first.
 * Back then returns to the course detail screen for the same course. The window blocks screenshots
 * and stays awake, and read storage permission is requested at startup.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.fragment.UrlVideoCourseFragment;
import com.telrivan.videoplayer.GiraffePlayer;
import com.telrivan.videoplayer.PlayerManager;

public class UrlVideoCourseActivity extends BaseActivity {

    /**
     * Kept from onCreate so onBackPressed can read id_course later.
     */
    private Bundle extras;

    @Override
    public void onBackPressed() {
        // A true result means the player consumed the back press itself, so the activity stays
        // open.
        if (PlayerManager.getInstance().onBackPressed()){
            return;
        }
        Intent courseDetailIntent = new Intent(getApplication(), CourseDetailActivity.class);
        // Reopens course detail for the same course; CLEAR_TOP brings an existing instance to the
        // front instead of stacking a new one.
        courseDetailIntent.putExtra("id_course", extras.getString("id_course"));
        courseDetailIntent.putExtra("authority", "course");
        courseDetailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(courseDetailIntent);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the player can adapt its layout to rotation without the activity being
        // rebuilt here.
        PlayerManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the video out of screenshots and screen recordings, and KEEP_SCREEN_ON
        // stops the display sleeping during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GiraffePlayer.debug = true;
         extras = getIntent().getExtras();

        // A recreated activity gets its player fragment back from the saved state.
        if (extras != null && savedInstanceState == null) {
            // Missing extras come back as null strings or 0 ints from the Bundle, and those values
            // are handed to the fragment unchanged.
            UrlVideoCourseFragment mPlayerFragment = UrlVideoCourseFragment.newInstance(
                    extras.getString("url")
                    , extras.getString("title")
                    , extras.getString("id")
                    , extras.getString("jwt")
                    , extras.getString("id_course")
                    , extras.getInt("lengthTime")
                    , extras.getInt("time_bar")
                    , extras.getString("title_head")
            );
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The fragment is added to the root content view, and no layout is set, so it occupies
            // the full window.
            fragmentTransaction.add(android.R.id.content, mPlayerFragment);
            fragmentTransaction.commit();
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);

        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Only a denial is reported; the activity keeps running either way.
                Toast.makeText(UrlVideoCourseActivity.this, "please grant read permission", Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }

}
