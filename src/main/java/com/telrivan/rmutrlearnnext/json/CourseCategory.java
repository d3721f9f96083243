package com.telrivan.rmutrlearnnext.json;

import retrofit2.Response;

/**
 * Pairs the raw general and group category responses, each left undecoded as Object.
 */
public class CourseCategory {

    public Response<Object> responseGeneral;
    public Response<Object> responseGroup;

    public CourseCategory(Response<Object> responseGeneral, Response<Object> responseGroup) {
        this.responseGeneral = responseGeneral;
        this.responseGroup = responseGroup;
    }
}
