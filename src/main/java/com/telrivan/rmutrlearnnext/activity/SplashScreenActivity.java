/*
 * Shows a splash screen for a set delay, then checks storage permission and fetches a server
 * configuration script, caching its fields in shared preferences. The timer state in time and
 * delay_time is split across onResume and onPause so that a pause keeps the rest of the delay
 * rather than restarting it. The fetch result decides the next step. A usable script leads to
 * checkStart, which opens the login or main screen based on the stored token. A failed fetch falls
 * back to a cached configuration or offers a retry dialog that runs FeedData again.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.Script;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashScreenActivity extends BaseActivity {
    /**
     * The handler and runnable are created in onCreate; onResume posts the runnable until it has
     * run once and onPause removes it, so the delayed work only runs while the activity is in the
     * foreground.
     */
    Handler handler;
    Runnable runnable;
    /**
     * Token is read once in onCreate, and checkStart relies on it being non-null; an empty string
     * sends the user to the login screen.
     */
    String Token,language;
    MySharedPreferences prefs;
    Configuration config ;
    /**
     * time holds the remaining delay in milliseconds between onPause and onResume, but holds a
     * start timestamp while the activity is resumed.
     */
    long time;
    long delay_time;
    boolean started;

    public SplashScreenActivity() {
        // Initial splash delay of 2000 ms, consumed by the first onResume.
        this.time = 2000L;
        this.MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 124;
    }

    private final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE;

    public void FeedData() {
        // The progress dialog is hidden in both onError and onNext, so every path through the
        // subscription clears it.
        this.showProgressDialog();
        // The request runs on a new thread and its callbacks are delivered on the main thread,
        // which is needed because they show dialogs and start activities.
        this.responseObservable = ApiClient.getClient().create(ApiInterface.class).getScript().subscribeOn(Schedulers
                .newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
        this.subscription = this.responseObservable.subscribe(new Observer<Response<Object>>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                SplashScreenActivity.this.hideProgressDialog();
                // Fall back to the cached configuration if one was stored before
                if (!MyApplication.prefs(SplashScreenActivity.this.activity).getString("webservice_root_path",
                        "").equals("")) {
                    SplashScreenActivity.this.checkStart();
                } else {
                    Log.e("SplashScreenActivity = ", e.toString());
                    SplashScreenActivity.this.showDialogAgain(SplashScreenActivity.this.getString(R.string
                            .app_internet_server), SplashScreenActivity.this.getString(R.string.app_again));
                }
            }

            public void onNext(Response<Object> response) {
                SplashScreenActivity.this.hideProgressDialog();
                if (response.code() == 200) {
                    // The body arrives as an untyped Object, so it is turned back into a JSON tree
                    // and then mapped onto Script through the shared gson instance.
                    JsonElement tree = SplashScreenActivity.this.gson.toJsonTree(response.body());
                    JsonObject json = tree.getAsJsonObject();
                    Script script = SplashScreenActivity.this.gson.fromJson(json, Script.class);
                    // Every script field is written under a fixed preference key in one editor and
                    // applied together; other screens and the onError fallback read these keys, so
                    // renaming a key here breaks those readers.
                    MyApplication.prefs(SplashScreenActivity.this.activity).edit().putString
                            ("webservice_root_path",
                            script.getWEBSERVICE_ROOT_PATH()).putString("forgot_password_path", script
                            .getFORGOT_PASSWORD_PATH()).putString("root_http_url_path", script.getROOT_HTTP_URL_PATH
                            ()).putString("root_url", script.getROOT_URL()).putString("skyepub_licebse_code",
                            script.getSKYEPUB_LICEBSE_CODE()).putString("server_msg", script
                            .getSERVER_MSG()).putString("server_status", script.getSERVER_STATUS()).putString
                            ("version_android", script.getVERSION_ANDROID()).putString("updateUrl", script
                            .getUPDATE_URL()).putString("forgot_external_url", script.getFORGOT_EXTERNAL_URL())
                            .putString("email", script.getEMAIL()).putString("webservice_root_elearning_path", script
                            .getWEBSERVICE_ELEARNING_ROOT_PATH()).putString("root_elearning_http_url_path", script
                            .getROOT_ELEARNING_HTTP_URL_PATH()).putString("webservice_phyathai_root_path", script
                            .getWEBSERVICE_PHYATHAI_ROOT_PATH()).putString("api_key", script.getAPI_KEY()).apply();
                    // Startup continues silently only when status is "1" and the message is empty;
                    // any other combination shows the server message first.
                    if(script.getSERVER_STATUS().equals("1") && script.getSERVER_MSG().equals("")){
                        SplashScreenActivity.this.checkStart();
                    }else{
                        if(script.getSERVER_STATUS().equals("1") && !script.getSERVER_MSG().equals("")){

                        }
                        String message = script.getSERVER_MSG();
                        String buttonText = SplashScreenActivity.this.getString(R.string.app_close);
                        String status = script.getSERVER_STATUS();
                        // The status is passed through so the dialog button can decide later:
                        // status "1" still continues to checkStart after the user acknowledges,
                        // while any other status closes the app.
                        SplashScreenActivity.this.showDialog(message, buttonText,status);
                    }
                } else {
                    int buttonRes;
                    String message;
                    // For a non-200 reply, the text depends on local connectivity: with no
                    // connection the user is told to check their own internet and gets a retry
                    // label, otherwise a server problem is reported with an OK label; either
                    // button retries the fetch.
                    if (!MyApplication.isInternetAvailable(SplashScreenActivity.this.getApplication())) {
                        message = SplashScreenActivity.this.getString(R.string.app_internet_your);
                        buttonRes = R.string.app_again;
                    } else {
                        message = SplashScreenActivity.this.getString(R.string.app_internet_server);
                        buttonRes = R.string.app_ok;
                    }
                    SplashScreenActivity.this.showDialogAgain(message, SplashScreenActivity.this.getString(buttonRes));
                }
            }
        });
    }

    public void checkStart() {
        String updateUrl = MyApplication.prefs(activity).getString("updateUrl", "");

        int internet_version = convertByteToInt(MyApplication.prefs(activity).getString("version_android", "").getBytes(StandardCharsets.US_ASCII));
        int current_version = convertByteToInt(MyApplication.getVersion(this).getBytes(StandardCharsets.US_ASCII));
        Intent intent = null;
        // The routing rests only on whether a token was stored; the later branches both open
        // MainActivity at position 0.
        if (Token.equals("")) {
            intent = new Intent(getApplication(), LoginActivity.class);
            // Clearing the task means the splash screen is not left in the back stack; finish()
            // below also ends this instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        } else {
            if (!MyApplication.isInternetAvailable(this)) {
                intent = new Intent(getApplication(), MainActivity.class);
            } else {
                       intent = new Intent(getApplication(), MainActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("Position", 0);
        }
        startActivity(intent);
        finish();
    }
    /**
     * Packs the bytes left to right into one int by shifting the running value 8 bits and OR-ing
     * in the next byte, for example ASCII "1.0" (0x31, 0x2E, 0x30) gives 0x312E30; with more than
     * four bytes the earliest ones are shifted out of the 32 bits.
     */
    public int convertByteToInt(byte byteArray[]) { int ret = 0; for (int i=0; i<byteArray.length; i++) { ret = (ret<<8) | byteArray[i]; } return ret; }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.AppTheme);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(R.layout.activity_splashscreen);
        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");
        // The language preference is written before it is read back, so the branch below sees the
        // stored value from this call.
        prefs.putString("language", "en");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        config = new Configuration();
        if (language.equals("") || language.equals(null)) {
            config.locale = Locale.ENGLISH;
            prefs.putString("language", "en");
            prefs.commit();
        } else if (language.equals("th")) {
            config.locale = new Locale("th");
        } else {
            config.locale = Locale.ENGLISH;
        }
        // Updating the resource configuration here makes later getString calls in this activity
        // use the chosen locale.
        getResources().updateConfiguration(config, null);
        this.handler = new Handler();
        this.runnable = new Runnable() {
            public void run() {
                SplashScreenActivity.this.started = true;
                // A result other than 0 (PERMISSION_GRANTED) triggers a request with code 124, whose
                // answer runs FeedData; FeedData runs from here when storage permission is already
                // granted.
                if (ContextCompat.checkSelfPermission(SplashScreenActivity.this.getApplication(), Manifest
                        .permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(SplashScreenActivity.this, Manifest
                            .permission.WRITE_EXTERNAL_STORAGE)) {
                        String[] permissions = new String[1];
                        permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        ActivityCompat.requestPermissions(SplashScreenActivity.this, permissions, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                    } else {
                        String[] permissions = new String[1];
                        permissions[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        ActivityCompat.requestPermissions(SplashScreenActivity.this, permissions, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                    }
                } else {
                    SplashScreenActivity.this.FeedData();
                }
            }
        };
    }

    public void onPause() {
        super.onPause();
        // Removing the callback stops a pending fetch from firing while the activity is not
        // visible.
        this.handler.removeCallbacks(this.runnable);
        // Keep the remaining splash delay for the next resume
        this.time = this.delay_time - (System.currentTimeMillis() - this.time);
    }

    public void onResume() {
        super.onResume();
        // delay_time records how long this run waits, and time is then reset to now so onPause can
        // measure the elapsed part.
        this.delay_time = this.time;
        // Once the runnable has run, the fetch or the permission request is not started again.
        if (!this.started) {
            this.handler.postDelayed(this.runnable, this.delay_time);
        }
        this.time = System.currentTimeMillis();
    }

    /**
     * The answer to the storage request: FeedData runs whether the user allowed it or not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_STORAGE) {
            FeedData();
        }
    }

    /**
     * Shows the server message with a single button; check_server must be non-null because it is
     * compared when the button is pressed.
     */
    public void showDialog(String message, String buttonText, String check_server) {
        this.mDialog = new MaterialDialog.Builder(this.activity).typeface(MyApplication.font(this), MyApplication.font
                (this)).title(R.string.app_name).content(message).positiveText(buttonText).theme(Theme.LIGHT).onPositive(new
                MaterialDialog.SingleButtonCallback() {
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                if(check_server.equals("1")){
                    SplashScreenActivity.this.checkStart();
                }else{
                    SplashScreenActivity.this.finish();
                }
            }
        }).build();
        this.mDialog.show();
    }

    public void showDialogAgain(String message, String buttonText) {
        // The dialog cannot be dismissed by back or outside taps, so the user must press the
        // button; pressing it re-runs the whole fetch, including a new progress dialog.
        this.mDialog = new MaterialDialog.Builder(this.activity).typeface(MyApplication.font(this), MyApplication.font
                (this)).title(R.string.app_name).content(message).cancelable(false).positiveText(buttonText).theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        SplashScreenActivity.this.FeedData();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                SplashScreenActivity.this.finish();
            }
        }).build();
        this.mDialog.show();
    }
}
