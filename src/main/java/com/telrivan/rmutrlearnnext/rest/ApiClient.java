/*
 * Builds Retrofit instances that pair Gson JSON conversion with RxJava 1 call adapters and differ
 * mainly in their base URL. The base URL comes from a constant, from a stored preference read
 * through MyApplication.prefs, or from a fixed string. Every builder except the no-argument one
 * plugs in the OkHttp client made by SelfSigningClientBuilder. The Activity and Context overloads
 * share one cached instance, while every other method builds a fresh Retrofit on each call.
 */
package com.telrivan.rmutrlearnnext.rest;

import android.app.Activity;
import android.content.Context;

import com.telrivan.rmutrlearnnext.epubtest.MyApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Cache shared by getClient(Activity) and getClient(Context). Whichever of them runs first
     * fixes the base URL for the life of the process, so later edits to the preference are not
     * seen while this stays non-null.
     */
    public static Retrofit retrofit = null;


    public static Retrofit getClient() {

        // No client is supplied here, so Retrofit creates its own default OkHttp client.
        return new Retrofit.Builder()
                .baseUrl(MyApplication.SCRIPT_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }


    /**
     * Returns the cached instance when it is set, so the context is read only on the first call.
     */
    public static Retrofit getClient(Activity context) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.prefs(context).getString("webservice_root_path", ""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(SelfSigningClientBuilder.getUnsafeOkHttpClient().build())
                    .build();

        }
        return retrofit;
    }

    public static Retrofit getClient(Context context) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.prefs(context).getString("webservice_root_path", ""))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(SelfSigningClientBuilder.getUnsafeOkHttpClient().build())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getClientTest(Context context) {

        return new Retrofit.Builder()
                .baseUrl("https://library-test.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(SelfSigningClientBuilder.getUnsafeOkHttpClient().build())
                .build();
    }

    public static Retrofit getClient_Auth(Context context) {
        // Retrofit's baseUrl throws IllegalArgumentException unless the stored value parses as an
        // http or https URL. A base URL whose path does not end in a slash is also rejected.
        return new Retrofit.Builder()
                .baseUrl(MyApplication.prefs(context).getString("root_http_url_path", ""))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(SelfSigningClientBuilder.getUnsafeOkHttpClient().build())
                .build();
    }

    public static Retrofit getClient_Elearning(Context context) {

        return new Retrofit.Builder()
                .baseUrl(MyApplication.prefs(context).getString("webservice_root_elearning_path", ""))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(SelfSigningClientBuilder.getUnsafeOkHttpClient().build())
                .build();

    }

}
