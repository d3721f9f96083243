/*
 * Shows the splash layout while routing a deep link, using the extras that SchemeActivity copied
 * from the URI. checkAuthority chooses the target from the authority. library opens MainActivity
 * on a tab chosen by page, while course and chat open CourseDetailActivity for the given id. Any
 * other authority, or course or chat without an id, launches nothing, so the splash stays on
 * screen.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.google.gson.Gson;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class ScreenSchemActivity extends BaseActivity {

    public MaterialDialog mDialog, mProgressDialog;
    public Subscription subscription;
    public Observable<Response<Object>> responseObservable;
    MySharedPreferences prefs;
    Gson gson;
    String authority, cila_token, access_token, page, token_type, book_type, id, type;
    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
          Remove title bar
         */
        setTheme(R.style.AppTheme);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature must come before setContentView or the window throws, so this order is
        // needed.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_splashscreen);

        /*
          Get Bundles Value
         */
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");

        gson = new Gson();
        extras = getIntent().getExtras();
        // With no extras, checkAuthority is never called and the splash simply stays.
        if (extras != null) {
            authority = extras.getString("authority");
            cila_token = extras.getString("cila_token");

            page = extras.getString("page");
            token_type = extras.getString("token_type");
            access_token = extras.getString("access_token");
            book_type = extras.getString("book_type");

            id = extras.getString("id");
            type = extras.getString("type");

            checkAuthority();
        }
    }

    public void checkAuthority() {
        // Each value counts as missing when it is null, empty, or the literal text "null".
        if (authority != null && !authority.isEmpty() && !authority.equals("null")) {
            if (authority.equals("library")) {

                if (page != null && !page.isEmpty() && !page.equals("null")) {
                    // page "1" opens MainActivity at Position 0 and "2" at Position 2. Any other
                    // value, for example "5", falls through to the plain MainActivity launch, as
                    // does a missing page.
                    switch (page) {
                        case "1":
                            openEleaning();

                            break;
                        case "2":
                            openElibrary();

                            break;
                        default:

                            openMainActity();
                    }
                } else {
                    openMainActity();

                }
            } else if (authority.equals("course")) {
                // course and chat follow the same path; the authority is passed along so
                // CourseDetailActivity can tell which one it was.
                if (id != null && !id.isEmpty() && !id.equals("null")) {
                    openCourse(authority);
                }
            } else if (authority.equals("chat")) {
                if (id != null && !id.isEmpty() && !id.equals("null")) {
                    openCourse(authority);
                }
            }
        }
    }

    public void openCourse(String authority) {
        // Started without task flags, so CourseDetailActivity opens on top of this splash rather
        // than replacing the task.
        Intent intent = new Intent(getApplication(), CourseDetailActivity.class);
        intent.putExtra("id_course", id);
        intent.putExtra("authority", authority);
        startActivity(intent);
    }

    public void openEleaning() {
        // Waits 100 ms before launching. The no-argument Handler posts to this thread's looper,
        // the main one, so the launch runs on the UI thread after onCreate returns.
        int SPLASH_DISPLAY_LENGTH = 100;

        /* New Handler to start the Menu-Activity after a short delay. */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /* Create an Intent that will start the Menu-Activity. */
                Intent intent = new Intent(getApplication(), MainActivity.class);
                // Same flags as in SchemeActivity: the task is cleared, so MainActivity becomes
                // its only screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("Position", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    public void openElibrary() {
        int SPLASH_DISPLAY_LENGTH = 100;

        /* New Handler to start the Menu-Activity after a short delay. */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                /* Create an Intent that will start the Menu-Activity. */
                Intent intent = new Intent(getApplication(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Differs from openEleaning only in this Position value.
                intent.putExtra("Position", 2);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    public void openMainActity() {
        int SPLASH_DISPLAY_LENGTH = 100;

        /* New Handler to start the Menu-Activity after a short delay. */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /* Create an Intent that will start the Menu-Activity. */
                Intent intent = new Intent(getApplication(), MainActivity.class);
                // No flags and no Position extra here, unlike the two methods above, so the splash
                // remains under MainActivity in the task.
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}
