/*
 * Holds a shelf response for video items: a status string, a message string and a list of
 * ResultBean entries, each a flat set of string fields. It has the same shape as MyShelf, with the
 * list under result. Each entry drops most copy_ fields, welcome_msg and is_license, and adds
 * link_youtube and url. No method does more than read or overwrite a single field.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class MyShelfVideo {

    /**
     * All three fields start as null. status and msg are free text with no fixed set of values.
     */
    private String status;
    private String msg;
    /**
     * getResult returns this exact List, not a copy, so changes made through the returned list are
     * seen by every holder of this object.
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
     * A static nested type distinct from MyShelf.ResultBean even though many field names match. A
     * MyShelf.ResultBean cannot be passed where this one is expected, so converting between them
     * means copying field by field.
     */
    public static class ResultBean {

        private String user_aid;
        private String type;
        private String product_type_aid;
        private String product_main_aid;
        private String parent_aid;
        /**
         * link_youtube and url are independent strings. Nothing here chooses between them or
         * derives one from the other, so an entry may have either, both or neither set.
         */
        private String link_youtube;
        /**
         * The shelf, parent publish and parent updated dates each keep a whole string plus day,
         * month and year strings, four date groups in all. The setters do not keep a whole date
         * and its parts in step.
         */
        private String shelf_created_date;
        private String shelf_created_day;
        private String shelf_created_month;
        private String shelf_created_year;
        private String shelf_updated_date;
        private String shelf_updated_day;
        private String shelf_updated_month;
        private String shelf_updated_year;
        /**
         * Expiration is a single string with no split parts, and this class never compares it with
         * the current time.
         */
        private String shelf_expiration_date;
        private String cover_image;
        private String title;
        private String author;
        private String description;
        /**
         * copy_file_upload is the only copy_ field kept in video entries, and unlike MyShelf there
         * is no copy_upload_path beside it.
         */
        private String copy_file_upload;
        private String parent_publish_date;
        private String parent_publish_day;
        private String parent_publish_month;
        private String parent_publish_year;
        private String parent_updated_date;
        private String parent_updated_day;
        private String parent_updated_month;
        private String parent_updated_year;
        private String url;

        /**
         * Each getter returns its field unchanged and may return null. Renaming a field means
         * renaming its getter and setter too, since callers reach values only through these names.
         */
        public String getUser_aid() {
            return user_aid;
        }

        public void setUser_aid(String user_aid) {
            this.user_aid = user_aid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProduct_type_aid() {
            return product_type_aid;
        }

        public void setProduct_type_aid(String product_type_aid) {
            this.product_type_aid = product_type_aid;
        }

        public String getProduct_main_aid() {
            return product_main_aid;
        }

        public void setProduct_main_aid(String product_main_aid) {
            this.product_main_aid = product_main_aid;
        }

        public String getParent_aid() {
            return parent_aid;
        }

        public void setParent_aid(String parent_aid) {
            this.parent_aid = parent_aid;
        }

        /**
         * Returns the stored text without checking that it forms a link, and an unset entry gives
         * null.
         */
        public String getLink_youtube() {
            return link_youtube;
        }

        public void setLink_youtube(String link_youtube) {
            this.link_youtube = link_youtube;
        }

        public String getShelf_created_date() {
            return shelf_created_date;
        }

        public void setShelf_created_date(String shelf_created_date) {
            this.shelf_created_date = shelf_created_date;
        }

        public String getShelf_created_day() {
            return shelf_created_day;
        }

        public void setShelf_created_day(String shelf_created_day) {
            this.shelf_created_day = shelf_created_day;
        }

        public String getShelf_created_month() {
            return shelf_created_month;
        }

        public void setShelf_created_month(String shelf_created_month) {
            this.shelf_created_month = shelf_created_month;
        }

        public String getShelf_created_year() {
            return shelf_created_year;
        }

        public void setShelf_created_year(String shelf_created_year) {
            this.shelf_created_year = shelf_created_year;
        }

        public String getShelf_updated_date() {
            return shelf_updated_date;
        }

        public void setShelf_updated_date(String shelf_updated_date) {
            this.shelf_updated_date = shelf_updated_date;
        }

        public String getShelf_updated_day() {
            return shelf_updated_day;
        }

        public void setShelf_updated_day(String shelf_updated_day) {
            this.shelf_updated_day = shelf_updated_day;
        }

        public String getShelf_updated_month() {
            return shelf_updated_month;
        }

        public void setShelf_updated_month(String shelf_updated_month) {
            this.shelf_updated_month = shelf_updated_month;
        }

        public String getShelf_updated_year() {
            return shelf_updated_year;
        }

        public void setShelf_updated_year(String shelf_updated_year) {
            this.shelf_updated_year = shelf_updated_year;
        }

        public String getShelf_expiration_date() {
            return shelf_expiration_date;
        }

        public void setShelf_expiration_date(String shelf_expiration_date) {
            this.shelf_expiration_date = shelf_expiration_date;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCopy_file_upload() {
            return copy_file_upload;
        }

        public void setCopy_file_upload(String copy_file_upload) {
            this.copy_file_upload = copy_file_upload;
        }

        public String getParent_publish_date() {
            return parent_publish_date;
        }

        public void setParent_publish_date(String parent_publish_date) {
            this.parent_publish_date = parent_publish_date;
        }

        public String getParent_publish_day() {
            return parent_publish_day;
        }

        public void setParent_publish_day(String parent_publish_day) {
            this.parent_publish_day = parent_publish_day;
        }

        public String getParent_publish_month() {
            return parent_publish_month;
        }

        public void setParent_publish_month(String parent_publish_month) {
            this.parent_publish_month = parent_publish_month;
        }

        public String getParent_publish_year() {
            return parent_publish_year;
        }

        public void setParent_publish_year(String parent_publish_year) {
            this.parent_publish_year = parent_publish_year;
        }

        /**
         * The parent_updated group mirrors parent_publish above: four separate strings, each set
         * and read on its own.
         */
        public String getParent_updated_date() {
            return parent_updated_date;
        }

        public void setParent_updated_date(String parent_updated_date) {
            this.parent_updated_date = parent_updated_date;
        }

        public String getParent_updated_day() {
            return parent_updated_day;
        }

        public void setParent_updated_day(String parent_updated_day) {
            this.parent_updated_day = parent_updated_day;
        }

        public String getParent_updated_month() {
            return parent_updated_month;
        }

        public void setParent_updated_month(String parent_updated_month) {
            this.parent_updated_month = parent_updated_month;
        }

        public String getParent_updated_year() {
            return parent_updated_year;
        }

        public void setParent_updated_year(String parent_updated_year) {
            this.parent_updated_year = parent_updated_year;
        }

        public String getUrl() {
            return url;
        }

        /**
         * url is the last field, and its setter, like all others here, overwrites the value with
         * whatever is passed, including null or an empty string.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
