/*
 * Groups four Retrofit Response<Object> results, for the studying, pending, completed and history
 * shelves, into one holder whose public, non-final fields can be read or replaced directly.
 */
package com.telrivan.rmutrlearnnext.json;

import retrofit2.Response;

public class ShelfCourseStudyAndComplete {
    public Response<Object> responseShelfStudying;
    public Response<Object> responseShelfPending;
    public Response<Object> responseShelfCompleted;
    public Response<Object> responseShelfHistory;

    /**
     * Stores arguments in parameter order without null checks.
     */
    public ShelfCourseStudyAndComplete(Response<Object> responseShelfStudying, Response<Object> responseShelfPending, Response<Object> responseShelfCompleted, Response<Object> responseShelfHistory) {
        this.responseShelfStudying = responseShelfStudying;
        this.responseShelfPending = responseShelfPending;
        this.responseShelfCompleted = responseShelfCompleted;
        this.responseShelfHistory = responseShelfHistory;
    }

}
