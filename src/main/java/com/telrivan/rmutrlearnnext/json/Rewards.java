/*
 * Holds a reward-list reply: msg, status and a list of ResultBean entries, each a reward with its
 * point cost, title, description, category and two image references. Every member is a direct
 * getter or setter, so nothing is validated, parsed or copied.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class Rewards {

    private String msg;
    private String status;
    /**
     * Null until set; the getter returns the same reference.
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
         * The point cost is a String; comparing it with a balance needs parsing, since string
         * comparison would rank "100" below "20".
         */
        private String point;
        /**
         * cover_image_thumb and cover_image_actual are separate fields; neither falls back to the
         * other when null.
         */
        private String cover_image_thumb;
        private String reward_category_aid;
        private String description;
        private String aid;
        /**
         * reward_category_name and reward_category_aid are stored independently, with no check
         * that they belong together.
         */
        private String reward_category_name;
        private String cover_image_actual;
        private String title;

        public String getPoint() {
            return point;
        }

        public String getCover_image_thumb() {
            return cover_image_thumb;
        }

        public String getReward_category_aid() {
            return reward_category_aid;
        }

        public String getDescription() {
            return description;
        }

        public String getAid() {
            return aid;
        }

        public String getReward_category_name() {
            return reward_category_name;
        }

        public String getCover_image_actual() {
            return cover_image_actual;
        }

        public String getTitle() {
            return title;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setCover_image_thumb(String cover_image_thumb) {
            this.cover_image_thumb = cover_image_thumb;
        }

        public void setReward_category_aid(String reward_category_aid) {
            this.reward_category_aid = reward_category_aid;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setReward_category_name(String reward_category_name) {
            this.reward_category_name = reward_category_name;
        }

        public void setCover_image_actual(String cover_image_actual) {
            this.cover_image_actual = cover_image_actual;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
