package com.telrivan.rmutrlearnnext.epubtest;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.browser.customtabs.CustomTabsSession;

import com.facebook.FacebookSdk;
import com.onesignal.OneSignal;
import com.telrivan.rmutrlearnnext.R;

/**
 * Application class named in the manifest. It starts the push and Facebook SDKs and holds the
 * static helpers every screen uses: the configuration script address, the app-wide preference
 * store, the dialog font, connectivity checks, the device id and the version name.
 */
public class MyApplication extends Application {

    /**
     * Base address of the configuration script (RMUTR_elearning.json). It is read from the
     * "script.url" system property; without it the local web-service stand-in on "standin.port"
     * (default 8089) is used. Retrofit needs the trailing slash, so one is added when missing.
     */
    public static final String SCRIPT_URL = withTrailingSlash(System.getProperty("script.url",
            "http://127.0.0.1:" + System.getProperty("standin.port", "8089") + "/"));

    /**
     * Session handed to every CustomTabsIntent.Builder. Nothing binds it, so it stays null and the
     * tabs open without a pre-warmed session.
     */
    public static CustomTabsSession customTabsSession;

    private static Typeface font;

    @Override
    public void onCreate() {
        super.onCreate();
        // The LoginButton and the Graph requests need the SDK started first; it reads the
        // ApplicationId and ClientToken meta-data from the manifest.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // ElearningFragment reads OneSignal.getDeviceState(), so push must be set up before any
        // screen is shown.
        OneSignal.initWithContext(this);
    }

    private static String withTrailingSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The app's default preference store: configuration paths from the script and some login
     * values. It is a different file from MySharedPreferences("my_user_prefs").
     */
    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The regular app font from assets (path in R.string.app_font), loaded once and then reused.
     */
    public static Typeface font(Context context) {
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.app_font));
        }
        return font;
    }

    /**
     * True when the device has an active, connected network. It only asks ConnectivityManager, so
     * it is safe on the main thread; it does not prove the server can be reached.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same check as isInternetAvailable, used by the e-learning screens.
     */
    public static boolean isInternetAvailableLearning(Context context) {
        return isInternetAvailable(context);
    }

    /**
     * The device's ANDROID_ID, or "" when the system gives none.
     */
    public static String findDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * The installed versionName, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed; fall through to the empty version.
        }
        return "";
    }
}
