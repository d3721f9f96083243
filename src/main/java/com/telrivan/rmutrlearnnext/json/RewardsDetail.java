/*
 * Holds the reply for one reward's detail: msg, msg_th, status and a single ResultBean rather than
 * a list. ResultBean carries the reward's cost, stock, per-user limit, validity dates in raw and
 * _txt forms, status code and descriptions, image names and paths, audit fields, and a nested list
 * of SlideImage entries. All members are direct getters and setters, so values are neither parsed
 * nor checked, and keeping related fields consistent is left to whoever fills the object.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class RewardsDetail {

    private String msg;
    private String msg_th;
    private String status;
    /**
     * A single object, unlike the lists in the other reply types; it is null until setResult is
     * called, so getResult().getTitle() throws NullPointerException on an unfilled instance.
     */
    private ResultBean result;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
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

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so instances are created without an outer RewardsDetail.
     */
    public static class ResultBean {

        private String aid;
        private String title;
        /**
         * point, max_per_user and stock_avail are strings; any comparison between them, e.g. a
         * cost of "50" against a balance of "40", needs parsing first, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        private String point;
        private String description;
        /**
         * Each image has a bare name field and a _path field; nothing here joins them into one
         * location.
         */
        private String cover_image_thumb_path;
        private String cover_image_thumb;
        private String cover_image_actual;
        /**
         * cover_image_file_type is free text; no set of allowed values is enforced.
         */
        private String cover_image_file_type;
        private String max_per_user;
        private String reward_category_name;
        private String reward_category_aid;
        private String cover_image_actual_path;
        private String stock_avail;
        /**
         * start_date and expired_date each have a _txt twin; the pairs are set separately, so
         * nothing keeps them in agreement, and no date parsing happens here.
         */
        private String start_date;
        private String start_date_txt;
        private String expired_date;
        private String expired_date_txt;
        /**
         * status is a String here, unlike the int status on reservation items, and status_name,
         * status_desc and status_desc_th are separate texts with no link to it enforced.
         */
        private String status;
        private String status_name;
        private String status_desc;
        private String status_desc_th;
        /**
         * upload_path is stored beside the per-image paths; nothing here derives one from the
         * other.
         */
        private String upload_path;
        private String cid;
        /**
         * Audit fields are plain strings; created_date has a _txt twin while updated_date does
         * not.
         */
        private String created_date;
        private String created_date_txt;
        private String created_by;
        private String updated_date;
        private String updated_by;
        /**
         * category_name sits next to reward_category_name with no check that the two match.
         */
        private String category_name;
        /**
         * Null until setSlide_image is called; the getter returns this same list, so a caller
         * iterating it must handle null, and any change to it affects this object.
         */
        private List<SlideImage> slide_image;

        public String getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getPoint() {
            return point;
        }

        public String getDescription() {
            return description;
        }

        public String getCover_image_thumb_path() {
            return cover_image_thumb_path;
        }

        public String getCover_image_thumb() {
            return cover_image_thumb;
        }

        public String getCover_image_actual() {
            return cover_image_actual;
        }

        public String getCover_image_file_type() {
            return cover_image_file_type;
        }

        public String getMax_per_user() {
            return max_per_user;
        }

        public String getReward_category_name() {
            return reward_category_name;
        }

        public String getReward_category_aid() {
            return reward_category_aid;
        }

        public String getCover_image_actual_path() {
            return cover_image_actual_path;
        }

        public String getStock_avail() {
            return stock_avail;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getStart_date_txt() {
            return start_date_txt;
        }

        public String getExpired_date() {
            return expired_date;
        }

        public String getExpired_date_txt() {
            return expired_date_txt;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public String getStatus_desc_th() {
            return status_desc_th;
        }

        public String getUpload_path() {
            return upload_path;
        }

        public String getCid() {
            return cid;
        }

        public String getCreated_date() {
            return created_date;
        }

        public String getCreated_date_txt() {
            return created_date_txt;
        }

        public String getCreated_by() {
            return created_by;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public String getCategory_name() {
            return category_name;
        }

        public List<SlideImage> getSlide_image() {
            return slide_image;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCover_image_thumb_path(String cover_image_thumb_path) {
            this.cover_image_thumb_path = cover_image_thumb_path;
        }

        public void setCover_image_thumb(String cover_image_thumb) {
            this.cover_image_thumb = cover_image_thumb;
        }

        public void setCover_image_actual(String cover_image_actual) {
            this.cover_image_actual = cover_image_actual;
        }

        public void setCover_image_file_type(String cover_image_file_type) {
            this.cover_image_file_type = cover_image_file_type;
        }

        /**
         * Stores the text as is; "0", an empty string or null are not rejected.
         */
        public void setMax_per_user(String max_per_user) {
            this.max_per_user = max_per_user;
        }

        public void setReward_category_name(String reward_category_name) {
            this.reward_category_name = reward_category_name;
        }

        public void setReward_category_aid(String reward_category_aid) {
            this.reward_category_aid = reward_category_aid;
        }

        public void setCover_image_actual_path(String cover_image_actual_path) {
            this.cover_image_actual_path = cover_image_actual_path;
        }

        public void setStock_avail(String stock_avail) {
            this.stock_avail = stock_avail;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setStart_date_txt(String start_date_txt) {
            this.start_date_txt = start_date_txt;
        }

        public void setExpired_date(String expired_date) {
            this.expired_date = expired_date;
        }

        public void setExpired_date_txt(String expired_date_txt) {
            this.expired_date_txt = expired_date_txt;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setStatus_desc(String status_desc) {
            this.status_desc = status_desc;
        }

        public void setStatus_desc_th(String status_desc_th) {
            this.status_desc_th = status_desc_th;
        }

        public void setUpload_path(String upload_path) {
            this.upload_path = upload_path;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public void setCreated_date_txt(String created_date_txt) {
            this.created_date_txt = created_date_txt;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setSlide_image(List<SlideImage> slide_image) {
            this.slide_image = slide_image;
        }

        /**
         * Mirrors the four cover-image fields of ResultBean, holding one image as a name and path
         * for both sizes; static nested, so it can be built without a ResultBean.
         */
        public static class SlideImage {

            /**
             * The actual and thumbnail images each come as a name and a _path; all four are
             * independent and any can be null.
             */
            private String cover_image_actual;
            private String cover_image_actual_path;
            private String cover_image_thumb;
            private String cover_image_thumb_path;

            public String getCover_image_actual() {
                return cover_image_actual;
            }

            public String getCover_image_actual_path() {
                return cover_image_actual_path;
            }

            public String getCover_image_thumb() {
                return cover_image_thumb;
            }

            public String getCover_image_thumb_path() {
                return cover_image_thumb_path;
            }

            public void setCover_image_actual(String cover_image_actual) {
                this.cover_image_actual = cover_image_actual;
            }

            public void setCover_image_actual_path(String cover_image_actual_path) {
                this.cover_image_actual_path = cover_image_actual_path;
            }

            public void setCover_image_thumb(String cover_image_thumb) {
                this.cover_image_thumb = cover_image_thumb;
            }

            public void setCover_image_thumb_path(String cover_image_thumb_path) {
                this.cover_image_thumb_path = cover_image_thumb_path;
            }
        }
    }
}
