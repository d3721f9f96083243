/*
 * Holds one reservation reply: string msg and status plus a list of ResultBean entries, each a
 * reserved title with queue positions, availability flags, copy and confirmation codes and a
 * numeric status. Members only store or return fields without checks or copies, so the object is
 * filled once and then read. Counters and flags are ints that read as 0 when never set, which
 * cannot be told apart from an explicit zero.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class Reserve {

    private String msg;
    /**
     * This wrapper status is a String, while ResultBean.status is an int; the two are independent
     * fields at different levels.
     */
    private String status;
    /**
     * Null until setResult is called; getResult returns the stored reference itself, not a copy.
     */
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * remain, my_queue and total_queue are plain ints with no range check, so negative values,
         * or a my_queue larger than total_queue, are stored exactly as given.
         */
        private int remain;
        private int my_queue;
        private int total_queue;
        private String author;
        /**
         * is_available and is_on_myshelf are ints rather than booleans, so callers decide which
         * values count as set; an unset flag reads as 0.
         */
        private int is_available;
        private String title;
        private String description;
        private String cover_image;
        private int is_on_myshelf;
        private String copy_aid;
        /**
         * confirm_code is held as text and returned unchanged; nothing here checks its form or
         * length.
         */
        private String confirm_code;
        private String type;
        private String product_type_aid;
        private String parent_aid;
        /**
         * rental_period is a string, not a number or duration, so any arithmetic on it needs
         * parsing first.
         */
        private String rental_period;
        private String user_aid;
        private int status;

        public int getRemain() {
            return remain;
        }

        public int getMy_queue() {
            return my_queue;
        }

        public int getTotal_queue() {
            return total_queue;
        }

        public String getAuthor() {
            return author;
        }

        public int getIs_available() {
            return is_available;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover_image() {
            return cover_image;
        }

        public int getIs_on_myshelf() {
            return is_on_myshelf;
        }

        public String getCopy_aid() {
            return copy_aid;
        }

        public String getConfirm_code() {
            return confirm_code;
        }

        public String getType() {
            return type;
        }

        public String getProduct_type_aid() {
            return product_type_aid;
        }

        public String getParent_aid() {
            return parent_aid;
        }

        public String getRental_period() {
            return rental_period;
        }

        public String getUser_aid() {
            return user_aid;
        }

        public int getStatus() {
            return status;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        public void setMy_queue(int my_queue) {
            this.my_queue = my_queue;
        }

        public void setTotal_queue(int total_queue) {
            this.total_queue = total_queue;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setIs_available(int is_available) {
            this.is_available = is_available;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public void setIs_on_myshelf(int is_on_myshelf) {
            this.is_on_myshelf = is_on_myshelf;
        }

        public void setCopy_aid(String copy_aid) {
            this.copy_aid = copy_aid;
        }

        public void setConfirm_code(String confirm_code) {
            this.confirm_code = confirm_code;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setProduct_type_aid(String product_type_aid) {
            this.product_type_aid = product_type_aid;
        }

        public void setParent_aid(String parent_aid) {
            this.parent_aid = parent_aid;
        }

        public void setRental_period(String rental_period) {
            this.rental_period = rental_period;
        }

        public void setUser_aid(String user_aid) {
            this.user_aid = user_aid;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
