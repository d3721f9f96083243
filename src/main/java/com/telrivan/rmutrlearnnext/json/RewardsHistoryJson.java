/*
 * Pairs the redemption and earning Retrofit responses so both travel as one object, filled by the
 * constructor and read as public fields.
 */
package com.telrivan.rmutrlearnnext.json;

import retrofit2.Response;

public class RewardsHistoryJson {

    public Response<Object> response_redemption;
    public Response<Object> response_earning;

    public RewardsHistoryJson(Response<Object> response_redemption, Response<Object> response_earning) {
        this.response_redemption = response_redemption;
        this.response_earning = response_earning;
    }
}
