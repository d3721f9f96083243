package com.telrivan.rmutrlearnnext.rest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttp client builder with the app's timeouts. TLS keeps OkHttp's own checks: the server's certificate
 * must chain to a certificate authority that the system trusts and name the host that was asked for.
 */
public class SelfSigningClientBuilder {

    private static final int TIMEOUT_SECONDS = 30;

    public static OkHttpClient.Builder getUnsafeOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return builder;
    }
}
