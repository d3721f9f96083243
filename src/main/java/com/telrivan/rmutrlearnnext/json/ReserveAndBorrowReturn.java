/*
 * Holds one reply listing reserved and borrowed items: msg, status and a list of ResultBean
 * entries. ResultBean carries every field of Reserve.ResultBean plus borrowing_date,
 * returning_date and due_date, so one type can describe either a reservation or a loan. All
 * members store or return fields directly with no checks, copies or parsing; unset ints read as 0,
 * and unset strings and the list read as null.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class ReserveAndBorrowReturn {

    private String msg;
    private String status;
    /**
     * getResult returns this same list object, so changes made through it are seen by every holder
     * of this instance.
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

    /**
     * Not linked to Reserve.ResultBean by inheritance, so code written for one cannot take the
     * other even though most fields match, and a field added to one has to be added to the other
     * by hand.
     */
    public static class ResultBean {

        /**
         * Queue counts are unchecked ints; for example my_queue 3 with total_queue 2 is kept as
         * is.
         */
        private int remain;
        private int my_queue;
        private int total_queue;
        private String author;
        /**
         * Availability is an int flag, not a boolean, and reads as 0 when never set.
         */
        private int is_available;
        /**
         * borrowing_date, returning_date and due_date are raw strings with no format enforced; any
         * of them is null when never set, so callers must null-check before parsing or comparing.
         */
        private String borrowing_date;
        private String returning_date;
        private String due_date;
        private String title;
        private String description;
        private String cover_image;
        private int is_on_myshelf;
        private String copy_aid;
        private String confirm_code;
        private String type;
        private String product_type_aid;
        private String parent_aid;
        /**
         * rental_period is text, so any arithmetic on it needs parsing first.
         */
        private String rental_period;
        private String user_aid;
        /**
         * Item-level status is an int, separate from the String status of the wrapper.
         */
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

        public String getBorrowing_date() {
            return borrowing_date;
        }

        public String getReturning_date() {
            return returning_date;
        }

        public String getDue_date() {
            return due_date;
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

        public void setBorrowing_date(String borrowing_date) {
            this.borrowing_date = borrowing_date;
        }

        public void setReturning_date(String returning_date) {
            this.returning_date = returning_date;
        }

        public void setDue_date(String due_date) {
            this.due_date = due_date;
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
