package com.telrivan.rmutrlearnnext.json;

import retrofit2.Response;

/**
 * Pairs the raw course lists sorted by date and by title, each left undecoded as Object.
 */
public class CourseDateAndTitle {

    public Response<Object> responseDate;
    public Response<Object> responseTitle;

    public CourseDateAndTitle(Response<Object> responseDate, Response<Object> responseTitle) {
        this.responseDate = responseDate;
        this.responseTitle = responseTitle;
    }
}
