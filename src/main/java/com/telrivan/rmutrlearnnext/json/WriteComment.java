/*
 * Holds a status, a message and a list of ResultBean entries describing reviews: a type, a
 * parent_aid, and the reviewer's avatar, point, name and description. Every value is a plain
 * string with a getter and setter and no checks, so the class only carries data and leaves any
 * parsing to its users.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class WriteComment {

    private String status;
    private String msg;
    /**
     * Null until setResult is called; setResult keeps the given list reference rather than a copy.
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

    /**
     * Static nested class, so entries can be created without an outer WriteComment instance.
     */
    public static class ResultBean {

        private String type;
        private String parent_aid;
        private String review_avatar;
        /**
         * review_point is text, so any numeric use, such as averaging points, needs parsing first.
         */
        private String review_point;
        private String review_name;
        private String review_description;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParent_aid() {
            return parent_aid;
        }

        public void setParent_aid(String parent_aid) {
            this.parent_aid = parent_aid;
        }

        public String getReview_avatar() {
            return review_avatar;
        }

        public void setReview_avatar(String review_avatar) {
            this.review_avatar = review_avatar;
        }

        public String getReview_point() {
            return review_point;
        }

        public void setReview_point(String review_point) {
            this.review_point = review_point;
        }

        public String getReview_name() {
            return review_name;
        }

        public void setReview_name(String review_name) {
            this.review_name = review_name;
        }

        public String getReview_description() {
            return review_description;
        }

        public void setReview_description(String review_description) {
            this.review_description = review_description;
        }
    }
}
