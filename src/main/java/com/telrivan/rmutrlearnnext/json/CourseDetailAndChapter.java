/*
 * Pairs two Retrofit responses, chapter and course detail, in public mutable fields; the
 * constructor takes the chapter response first.
 */
package com.telrivan.rmutrlearnnext.json;

import retrofit2.Response;

public class CourseDetailAndChapter {
    public Response<Object> responseCouseDetail;
    public Response<Object> responseChapter;

    public CourseDetailAndChapter(Response<Object> responseChapter, Response<Object> responseCouseDetail) {
        this.responseCouseDetail = responseCouseDetail;
        this.responseChapter = responseChapter;
    }
}
