package com.telrivan.rmutrlearnnext.json;

import retrofit2.Response;

/**
 * Holds the three raw responses of the home screen (banner, joined courses, all courses), zipped
 * together, each left undecoded as Object.
 */
public class BannerAndLearning {

    public Response<Object> responseBanner;
    public Response<Object> responseJoined;
    public Response<Object> responseAll;

    public BannerAndLearning(Response<Object> responseBanner, Response<Object> responseJoined, Response<Object> responseAll) {
        this.responseBanner = responseBanner;
        this.responseJoined = responseJoined;
        this.responseAll = responseAll;
    }
}
