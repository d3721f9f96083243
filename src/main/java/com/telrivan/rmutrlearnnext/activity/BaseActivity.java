/*
 * Base activity that adds dialogs, a shared Gson instance and an RxJava network helper on top of
 * the Custom Tabs support in BaseWebview. onCreate sets activity and gson, which showDialog and
 * FeedData read, so subclasses must call super.onCreate before using them. FeedData shows the
 * progress dialog, subscribes to a Retrofit response Observable and hides the dialog on either
 * result or error. It stores the Subscription so that onDestroy can unsubscribe. attachBaseContext
 * wraps the context with ViewPump for every subclass.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatDelegate;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class BaseActivity extends BaseWebview {
    /**
     * Set to this in onCreate and used as the context in showDialog, so it is null until onCreate
     * has run.
     */
    public Activity activity;

    @VisibleForTesting
    public MaterialDialog mDialog;
    @VisibleForTesting
    public MaterialDialog mProgressDialog;
    public Gson gson;
    public Observable<Response<Object>> responseObservable;
    public Subscription subscription;

    public final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 124;

    /**
     * Each call overwrites subscription, so onDestroy unsubscribes only the most recent call.
     */
    public void FeedData(Observable<Response<Object>> responseObservable, final String title, final String content) {
        // Shown before subscribing. Both onError and onNext dismiss it, so no outcome leaves it
        // spinning.
        showProgressDialog();
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() can be null, and Log.i with a null message throws, so it is logged
                // as the text "null".
                Log.i("json", String.valueOf(e.getMessage()));
                hideProgressDialog();
                showDialog(getString(R.string.app_internet), getString(R.string.app_cancel));
            }

            @Override
            public void onNext(Response<Object> response) {
                hideProgressDialog();
                // Only status 200 counts as success. Any other code, such as 404 or 500, shows the
                // same internet dialog as a thrown error.
                if (response.code() == 200) {
                    // Gson's getAsJsonObject throws if the body is not a JSON object, for example
                    // a JSON array.
                    Log.i("json", gson.toJsonTree(response.body()).getAsJsonObject().toString());
                } else {
                    showDialog(getString(R.string.app_internet), getString(R.string.app_cancel));
                }
            }
        });
    }

    static {
        // A static block runs once when the class loads, before any activity instance exists. It
        // lets AppCompat load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump intercept view inflation in this activity and
        // all its subclasses.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    public void hideDialog() {
        // mDialog stays null until a show method runs, and isShowing skips a dialog that is
        // already closed.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        gson = new Gson();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // subscription is null if FeedData never ran. Unsubscribing stops callbacks from reaching
        // dialogs of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The message is the dialog body and buttonText the button label. The dialog heading is
     * always app_name.
     */
    public void showDialog(String message, String buttonText) {

        // Uses the activity field rather than this, so calling it before onCreate passes a null
        // context to the builder.
        mDialog = new MaterialDialog.Builder(activity)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .title(R.string.app_name)
                .content(message)
                .positiveText(buttonText)
                .theme(Theme.LIGHT)
                .build();

        mDialog.show();
    }
    public void showDialogLogin(String message, String buttonText) {

        // The heading here is fixed English text, unlike the other dialogs, which use app_name.
        mDialog = new MaterialDialog.Builder(this)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .title("unable to login")
                .content(message)
                .positiveText(buttonText)
                .theme(Theme.LIGHT)
                .build();

        mDialog.show();
    }

    /**
     * A new dialog is built on every call and replaces the reference. If two calls overlap, the
     * earlier dialog is hidden first, since hideProgressDialog could no longer reach it.
     */
    public void showProgressDialog() {
        hideProgressDialog();
        mProgressDialog = new MaterialDialog.Builder(this)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .content(R.string.app_please)
                .progress(true, 0)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorMainDark)
                .progressIndeterminateStyle(false)
                .build();

        mProgressDialog.show();
    }

    /**
     * A new dialog is built on every call, so another show method's mDialog, with its text and
     * actions, is never reshown here.
     */
    public void showRegisterDialog(String message, String buttonText) {
        mDialog = new MaterialDialog.Builder(this)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .title(R.string.app_name)
                .content(message)
                .cancelable(false)
                .positiveText(buttonText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(getApplication(), LoginActivity.class);
                        // CLEAR_TOP removes any activities above an existing LoginActivity in the
                        // task. finish() then also closes this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                })
                .build();
        mDialog.show();
    }

    /**
     * Like showRegisterDialog, it builds its own dialog on every call. The positive button only
     * closes this activity.
     */
    public void showUpdateDialog(String message, String buttonText) {
        mDialog = new MaterialDialog.Builder(this)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .title(R.string.app_name)
                .content(message)
                .cancelable(false)
                .positiveText(buttonText)
                .theme(Theme.LIGHT)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Closes only this activity. Other activities in the back stack remain.
                        finish();
                    }
                })
                .build();
        mDialog.show();
    }

}
