/*
 * Holds the decoded login reply as one nested result object whose fields are all Strings. The
 * fields are private with getters and no setters, so their values come only from the reply decoder
 * filling them. Nothing here checks for a missing key; an absent field reads as null.
 */
package com.telrivan.rmutrlearnnext.json;

/**
 * Login reply (AD login and social login). Every value of result is text.
 */
public class Login {

    /**
     * Null when the reply has no result key, so callers must check it before reading any login
     * field.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String aid;
        private String user_section_aid;
        private String user_role_aid;
        private String department_name;
        private String avatar_thumb;
        private String username;
        private String first_name;
        private String last_name;
        private String token;
        private String jwt;
        private String avatar;

        public String getAid() {
            return aid;
        }

        public String getUser_section_aid() {
            return user_section_aid;
        }

        public String getUser_role_aid() {
            return user_role_aid;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getAvatar_thumb() {
            return avatar_thumb;
        }

        public String getUsername() {
            return username;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getToken() {
            return token;
        }

        public String getJwt() {
            return jwt;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
