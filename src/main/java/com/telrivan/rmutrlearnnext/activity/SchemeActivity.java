/*
 * Receives a deep-link URI, copies its authority and query parameters into intent extras, and
 * passes them to ScreenSchemActivity, which does the routing. This activity shows no UI of its
 * own: it calls finish at once and starts the next screen in a fresh task.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.rmutrlearnnext.MySharedPreferences;
import com.telrivan.rmutrlearnnext.R;
import com.google.gson.Gson;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class SchemeActivity extends Activity {

    public MaterialDialog mDialog, mProgressDialog;
    public Subscription subscription;
    public Observable<Response<Object>> responseObservable;
    MySharedPreferences prefs;
    Gson gson;
    String authority, cila_token, access_token, page, token_type, book_type, id,type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = MySharedPreferences.getInstance(getBaseContext(), "my_user_prefs");

        Uri data = getIntent().getData();
        // finish only marks the activity to close, so the rest of onCreate still runs and the
        // launch below still happens.
        finish();

        gson = new Gson();
        authority = data.getAuthority();

        /********************
         * Get Data From Scheme
         *******************/
        cila_token = data.getQueryParameter("token");
        // A parameter missing from the URI comes back as null and is sent on as a null extra;
        // ScreenSchemActivity treats null as absent.
        page = data.getQueryParameter("page");
        token_type = data.getQueryParameter("token_type");
        access_token = data.getQueryParameter("access_token");
        book_type = data.getQueryParameter("book_type");
        id = data.getQueryParameter("id");
        type = data.getQueryParameter("type");

        Intent intent = new Intent(getApplication(), ScreenSchemActivity.class);
        // NEW_TASK with CLEAR_TASK removes any screens already in the task, and NO_HISTORY drops
        // the next screen from the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("authority", authority);
        intent.putExtra("cila_token", cila_token);
        intent.putExtra("page", page);
        intent.putExtra("token_type", token_type);
        intent.putExtra("access_token", access_token);
        intent.putExtra("book_type", book_type);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
