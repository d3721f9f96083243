/*
 * Pairs the releases and remaining-points Retrofit responses as one object; Response.body() is
 * null when a call was unsuccessful.
 */
package com.telrivan.rmutrlearnnext.json;

import retrofit2.Response;

public class RewardsJson {

    public Response<Object> responseReleases;
    public Response<Object> responsePointRemain;

    public RewardsJson(Response<Object> responseReleases, Response<Object> responsePointRemain) {
        this.responseReleases = responseReleases;
        this.responsePointRemain = responsePointRemain;
    }
}
