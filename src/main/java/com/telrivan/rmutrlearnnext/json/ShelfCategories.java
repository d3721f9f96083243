/*
 * Groups seven Retrofit Response<Object> results, one per shelf category, into one holder; its
 * fields are public and not final, so they can be read or replaced directly.
 */
package com.telrivan.rmutrlearnnext.json;

import retrofit2.Response;

public class ShelfCategories {
    public Response<Object> responseBook;
    public Response<Object> responseMagazine;
    public Response<Object> responseCd_Dvd;
    public Response<Object> responseEbook;
    public Response<Object> responseEmagazine;
    public Response<Object> responseInformation;
    public Response<Object> responseMultimedia;

    /**
     * Arguments are stored in parameter order with no null checks; all seven share one type, so
     * swapping two compiles silently.
     */
    public ShelfCategories(Response<Object> responseBook, Response<Object> responseMagazine, Response<Object> responseCd_Dvd, Response<Object> responseEbook, Response<Object> responseEmagazine, Response<Object> responseInformation, Response<Object> responseMultimedia) {
        this.responseBook = responseBook;
        this.responseMagazine = responseMagazine;
        this.responseCd_Dvd = responseCd_Dvd;
        this.responseEbook = responseEbook;
        this.responseEmagazine = responseEmagazine;
        this.responseInformation = responseInformation;
        this.responseMultimedia = responseMultimedia;
    }
}
