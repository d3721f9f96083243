/*
 * Main screen that swaps a fresh fragment into the content container for each bottom-bar tab. It
 * stores the language preference, reads the saved token and JWT, and takes the starting tab and
 * shelf type from the Intent extras.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.fragment.ElearningFragment;
import com.telrivan.rmutrlearnnext.fragment.MyShelfFragment;
import com.telrivan.rmutrlearnnext.fragment.RewardsFragment;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Hosts the e-learning, shelf and rewards tabs in a bottom bar and needs a double press of Back to exit.
 */
public class MainActivity extends AppCompatActivity {


    private MaterialDialog dialog;
    private static final String TAG = MainActivity.class.getSimpleName();
    private String type_shelf;
    MySharedPreferences prefs;
    String Token;
    String Jwt;
    /**
     * True for two seconds after a first Back press; a second press inside that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this activity's view inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // A second press inside the window lets the normal Back handling close the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press BACK again to exit the app.", Toast.LENGTH_SHORT).show();

        // Clears the flag after 2000 ms, so a later single press shows the toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_main);
        // FLAG_SECURE stops screenshots and screen recording of this window.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);

        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        // The language is overwritten with "en" each time this activity is created.
        prefs.putString("language", "en");
        Token = prefs.getString("token", "");
        Jwt = prefs.getString("jwt", "");

        Bundle extras = getIntent().getExtras();
        BottomBar bottomBar = findViewById(R.id.bottomBar);

        if (extras != null) {
            // getInt returns 0 when "Position" is absent, so the first tab is the default.
            int position = extras.getInt("Position");
            bottomBar.setDefaultTabPosition(position);

            // The shelf type falls back to "book" when the extra is missing, empty or the literal
            // text "null"; without any extras, type_shelf stays null.
            if (extras.getString("type_shelf") != null &&
                    !extras.getString("type_shelf").isEmpty() &&
                    !extras.getString("type_shelf").equals("null")) {
                type_shelf = extras.getString("type_shelf");
            } else {
                type_shelf = "book";
            }
        }

        // Each selection creates a new fragment instance and replaces the container contents, so
        // the previous tab's fragment is discarded.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                if (tabId == R.id.tab_elearning) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, new ElearningFragment()).commit();
                }
                if (tabId == R.id.tab_shelf) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, new MyShelfFragment()).commit();
                }
                if (tabId == R.id.tab_rewards) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentContainer, new RewardsFragment()).commit();
                }
            }
        });

        // Reselecting the current tab does nothing, so its fragment is not recreated.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
            }
        });

    }

}
