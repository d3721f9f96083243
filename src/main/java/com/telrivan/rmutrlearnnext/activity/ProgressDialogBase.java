package com.telrivan.rmutrlearnnext.activity;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;

/**
 * Holds one app-wide message dialog and one progress dialog in static fields. A new message dialog
 * replaces the reference, so an older one still on screen can no longer be hidden through these
 * methods; a new progress dialog hides the older one first.
 */
public class ProgressDialogBase {
    @VisibleForTesting
    public static MaterialDialog mProgressDialog;
    @VisibleForTesting
    public static MaterialDialog mDialog;

    /**
     * Safe to call when nothing is shown: null and already-hidden dialogs are skipped.
     */
    public static void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public static void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public static void showDialog(Context context, String content, String button) {
        mDialog = new MaterialDialog.Builder(context)
                .typeface(MyApplication.font(context), MyApplication.font(context))
                .title(R.string.app_name)
                .content(content)
                .positiveText(button)
                .theme(Theme.LIGHT)
                .build();
        mDialog.show();
    }

    public static void showProgressDialog(Context context) {
        // Indeterminate and not cancelable, so the user cannot dismiss it. Callers must call
        // hideProgressDialog on both the success and the error path. One still showing from an
        // overlapping request is hidden first, since its reference is replaced here.
        hideProgressDialog();
        mProgressDialog = new MaterialDialog.Builder(context)
                .typeface(MyApplication.font(context), MyApplication.font(context))
                .content(R.string.app_please)
                .progress (true,0)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorMainDark)
                .progressIndeterminateStyle(false)
                .build();
        mProgressDialog.show();

    }
}
