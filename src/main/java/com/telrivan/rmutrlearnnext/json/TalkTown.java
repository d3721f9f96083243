/*
 * Holds a status, a message and a list of ResultBean entries, all of whose fields are strings;
 * nothing is parsed or checked, so dates and ids stay as text.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class TalkTown {

    private String status;
    private String msg;
    /**
     * Null until setResult is called; the setter keeps the given list reference, so later changes
     * to that list show through getResult.
     */
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String aid;
        private String title;
        private String created_date;
        private String cover_image_thumb_sq;

        /**
         * getNews_id and setNews_id read and write the aid field, so the property seen by callers
         * is named differently from the field.
         */
        public String getNews_id() {
            return aid;
        }

        public void setNews_id(String aid) {
            this.aid = aid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getCover_image_thumb_sq() {
            return cover_image_thumb_sq;
        }

        public void setCover_image_thumb_sq(String cover_image_thumb_sq) {
            this.cover_image_thumb_sq = cover_image_thumb_sq;
        }
    }
}
