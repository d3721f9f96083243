/*
 * Holds a reward-category reply: msg, msg_th, status and a list of categories, each with a name,
 * an English name, a url and an aid, all stored and returned without checks.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class RewardsCategories {

    private String msg;
    private String msg_th;
    private String status;
    /**
     * Null until setResult is called; the getter returns this same list.
     */
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_th(String msg_th) {
        this.msg_th = msg_th;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * name and name_en are independent; either can be null and neither fills in for the other.
         */
        private String name;
        private String name_en;
        /**
         * Kept as plain text; it is not checked to be a well-formed address.
         */
        private String url;
        private String aid;

        public String getName() {
            return name;
        }

        public String getName_en() {
            return name_en;
        }

        public String getUrl() {
            return url;
        }

        public String getAid() {
            return aid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setName_en(String name_en) {
            this.name_en = name_en;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }
    }
}
