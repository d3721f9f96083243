package com.telrivan.rmutrlearnnext.json;

/**
 * Reply of the social-login request step: the token to send with the social login itself.
 */
public class LoginRequest {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
