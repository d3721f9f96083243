package com.telrivan.rmutrlearnnext.json;

/**
 * Certificate reply of the e-learning API: data_result is the certificate's URL itself.
 */
public class Certificate {

    private String data_result;

    public String getData_result() {
        return data_result;
    }
}
