package com.telrivan.rmutrlearnnext.json;

/**
 * Any reply whose status is not the success value: the message in English and in Thai.
 */
public class ErrorRequest {

    private String msg;
    private String msg_th;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }
}
