/*
 * Holds one redemption-history reply: the top-level msg, msg_th and status strings plus a list of
 * ResultBean rows, each describing one redeemed reward with its points, titles, images, category
 * and creation date. Every member is a plain getter or setter that stores or returns a field with
 * no checks, so an object is filled through setters or field reflection and then read back.
 * Numeric values such as points are held as strings, and nothing here validates or parses them.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class RedemptionHistory {

    /**
     * msg and msg_th are stored separately and nothing here chooses between them, so the caller
     * picks which one to show.
     */
    private String msg;
    private String msg_th;
    private String status;
    /**
     * Stays null until setResult is called; getResult hands back this same list reference, so a
     * caller that changes the returned list changes this object's state.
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

    /**
     * Static nested, so a ResultBean can be created without an outer RedemptionHistory instance.
     */
    public static class ResultBean {

        /**
         * point and total_point are strings, not numbers; any arithmetic needs parsing first, and
         * Integer.parseInt throws NumberFormatException on null, empty or non-numeric text such as
         * "12.5".
         */
        private String point;
        private String total_point;
        private String reward_aid;
        private String title;
        private String description;
        private String cover_image_thumb;
        private String unit;
        /**
         * Kept as raw text with no date format imposed, so sorting by this string orders
         * characters, not dates, unless the text is in a fixed-width year-first form.
         */
        private String created_date;
        private String product_aid;
        private String cover_image_actual;
        private String reward_activity_title;
        private String reward_category_name;
        private String reward_activity_aid;
        private String aid;
        /**
         * reward_activity_title and this _en variant are separate fields, either of which can be
         * null, with no fallback from one to the other.
         */
        private String reward_activity_title_en;
        private String reward_category_aid;

        public String getPoint() {
            return point;
        }

        public String getTotal_point() {
            return total_point;
        }

        public String getReward_aid() {
            return reward_aid;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCover_image_thumb() {
            return cover_image_thumb;
        }

        public String getUnit() {
            return unit;
        }

        public String getCreated_date() {
            return created_date;
        }

        public String getProduct_aid() {
            return product_aid;
        }

        public String getCover_image_actual() {
            return cover_image_actual;
        }

        public String getReward_activity_title() {
            return reward_activity_title;
        }

        public String getReward_category_name() {
            return reward_category_name;
        }

        public String getReward_activity_aid() {
            return reward_activity_aid;
        }

        public String getAid() {
            return aid;
        }

        public String getReward_activity_title_en() {
            return reward_activity_title_en;
        }

        public String getReward_category_aid() {
            return reward_category_aid;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setTotal_point(String total_point) {
            this.total_point = total_point;
        }

        public void setReward_aid(String reward_aid) {
            this.reward_aid = reward_aid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCover_image_thumb(String cover_image_thumb) {
            this.cover_image_thumb = cover_image_thumb;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public void setProduct_aid(String product_aid) {
            this.product_aid = product_aid;
        }

        public void setCover_image_actual(String cover_image_actual) {
            this.cover_image_actual = cover_image_actual;
        }

        public void setReward_activity_title(String reward_activity_title) {
            this.reward_activity_title = reward_activity_title;
        }

        public void setReward_category_name(String reward_category_name) {
            this.reward_category_name = reward_category_name;
        }

        public void setReward_activity_aid(String reward_activity_aid) {
            this.reward_activity_aid = reward_activity_aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setReward_activity_title_en(String reward_activity_title_en) {
            this.reward_activity_title_en = reward_activity_title_en;
        }

        public void setReward_category_aid(String reward_category_aid) {
            this.reward_category_aid = reward_category_aid;
        }
    }
}
