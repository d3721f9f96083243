/*
 * Holds a status, a message and a list of ResultBean entries; each entry has the same string
 * fields as a TalkTown entry plus total_wow, and nothing is parsed or checked.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class Topwow {

    private String status;
    private String msg;
    /**
     * Null until setResult is called; the setter keeps the caller's list, not a copy.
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
         * total_wow is kept as a String, so sorting or summing by it needs parsing first; compared
         * as text, "10" would come before "9".
         */
        private String total_wow;

        /**
         * These accessors map to the aid field despite their name.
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

        public String getTotal_wow() {
            return total_wow;
        }

        public void setTotal_wow(String total_wow) {
            this.total_wow = total_wow;
        }
    }
}
