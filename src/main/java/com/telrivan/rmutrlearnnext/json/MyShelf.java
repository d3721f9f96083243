/*
 * Holds one shelf response as plain mutable state: a status string, a message string and a list of
 * ResultBean entries. Each entry is a flat set of string fields describing one shelf item and the
 * copy and parent records it refers to. Nothing here parses, validates or derives values. Each
 * getter returns its field as last set and each setter overwrites it, so the meaning of every
 * string is left to the code that fills and reads it.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

/**
 * Every field starts as null until its setter runs. A caller reading getStatus, getMsg or
 * getResult on a fresh instance must handle null, not an empty string or an empty list.
 */
public class MyShelf {

    private String status;
    private String msg;
    /**
     * The list is stored and returned by reference. getResult hands back the same List object that
     * was passed to setResult, so adding or removing entries through either reference changes what
     * this object holds.
     */
    private List<ResultBean> result;

    /**
     * Status is kept as free text, and no comparison or enum limits its values, so any branch on
     * it has to compare the string itself.
     */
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

    /**
     * Null is accepted and clears the list. The setter keeps no copy, so later changes to the
     * caller's list show through getResult.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Declared static, so entries can be created without an enclosing MyShelf. MyShelfVideo and
     * MyShelfCourse declare their own nested ResultBean classes, which are separate types, so code
     * must import or qualify the right one, for example MyShelf.ResultBean.
     */
    public static class ResultBean {

        /**
         * Identifiers such as user_aid, product_type_aid, copy_cid and parent_aid are held as
         * strings. Comparing two of them needs equals, not ==, and ordering is textual, so "10"
         * sorts before "9".
         */
        private String user_aid;
        private String welcome_msg;
        private String type;
        private String product_type_aid;
        private String product_main_aid;
        private String copy_cid;
        private String parent_aid;
        private String copy_aid;
        private String copy_barcode;
        /**
         * Each date is kept twice: as a whole string and as separate day, month and year strings.
         * The setters never keep these in step, so setting shelf_created_date alone leaves
         * shelf_created_day, month and year at their old values or null.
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
         * Expiration is one string with no day, month or year parts, unlike the created and
         * updated dates. Nothing in this class compares it with the current time, so any expiry
         * test belongs to the code that reads it.
         */
        private String shelf_expiration_date;
        private String cover_image;
        private String title;
        private String author;
        private String description;
        /**
         * is_license is a String, not a boolean, so its flag arrives as text and a caller must
         * decide which strings count as set. An entry that never had it set gives null.
         */
        private String is_license;
        /**
         * The copy_ file fields are independent strings, and this class keeps no link between
         * copy_digital_file_type, copy_file_upload and copy_upload_path.
         */
        private String copy_digital_file_type;
        private String copy_file_upload;
        private String copy_upload_path;
        /**
         * The copy_publish and copy_updated groups follow the same whole-plus-parts pattern as the
         * shelf dates, and the parent_ groups below repeat it. That gives six date groups per
         * entry, each with four separate strings.
         */
        private String copy_publish_date;
        private String copy_publish_day;
        private String copy_publish_month;
        private String copy_publish_year;
        private String copy_updated_date;
        private String copy_updated_day;
        private String copy_updated_month;
        private String copy_updated_year;
        private String parent_publish_date;
        private String parent_publish_day;
        private String parent_publish_month;
        private String parent_publish_year;
        private String parent_updated_date;
        private String parent_updated_day;
        private String parent_updated_month;
        private String parent_updated_year;

        /**
         * Accessors copy the field names letter for letter, underscores included, as in
         * getUser_aid. Renaming a field means renaming its getter and setter too, since callers
         * reach values only through these method names.
         */
        public String getUser_aid() {
            return user_aid;
        }

        public void setUser_aid(String user_aid) {
            this.user_aid = user_aid;
        }

        public String getWelcome_msg() {
            return welcome_msg;
        }

        public void setWelcome_msg(String welcome_msg) {
            this.welcome_msg = welcome_msg;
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

        public String getCopy_cid() {
            return copy_cid;
        }

        public void setCopy_cid(String copy_cid) {
            this.copy_cid = copy_cid;
        }

        public String getParent_aid() {
            return parent_aid;
        }

        public void setParent_aid(String parent_aid) {
            this.parent_aid = parent_aid;
        }

        public String getCopy_aid() {
            return copy_aid;
        }

        public void setCopy_aid(String copy_aid) {
            this.copy_aid = copy_aid;
        }

        public String getCopy_barcode() {
            return copy_barcode;
        }

        public void setCopy_barcode(String copy_barcode) {
            this.copy_barcode = copy_barcode;
        }

        /**
         * getShelf_created_date and getShelf_created_day on the same entry may disagree, because
         * each returns only its own field as last set.
         */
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

        /**
         * Returns the raw text or null. To avoid a NullPointerException, a caller testing it
         * should call equals on the literal rather than on the returned value.
         */
        public String getIs_license() {
            return is_license;
        }

        public void setIs_license(String is_license) {
            this.is_license = is_license;
        }

        public String getCopy_digital_file_type() {
            return copy_digital_file_type;
        }

        public void setCopy_digital_file_type(String copy_digital_file_type) {
            this.copy_digital_file_type = copy_digital_file_type;
        }

        public String getCopy_file_upload() {
            return copy_file_upload;
        }

        public void setCopy_file_upload(String copy_file_upload) {
            this.copy_file_upload = copy_file_upload;
        }

        public String getCopy_upload_path() {
            return copy_upload_path;
        }

        public void setCopy_upload_path(String copy_upload_path) {
            this.copy_upload_path = copy_upload_path;
        }

        public String getCopy_publish_date() {
            return copy_publish_date;
        }

        public void setCopy_publish_date(String copy_publish_date) {
            this.copy_publish_date = copy_publish_date;
        }

        public String getCopy_publish_day() {
            return copy_publish_day;
        }

        public void setCopy_publish_day(String copy_publish_day) {
            this.copy_publish_day = copy_publish_day;
        }

        public String getCopy_publish_month() {
            return copy_publish_month;
        }

        public void setCopy_publish_month(String copy_publish_month) {
            this.copy_publish_month = copy_publish_month;
        }

        public String getCopy_publish_year() {
            return copy_publish_year;
        }

        public void setCopy_publish_year(String copy_publish_year) {
            this.copy_publish_year = copy_publish_year;
        }

        public String getCopy_updated_date() {
            return copy_updated_date;
        }

        public void setCopy_updated_date(String copy_updated_date) {
            this.copy_updated_date = copy_updated_date;
        }

        public String getCopy_updated_day() {
            return copy_updated_day;
        }

        public void setCopy_updated_day(String copy_updated_day) {
            this.copy_updated_day = copy_updated_day;
        }

        public String getCopy_updated_month() {
            return copy_updated_month;
        }

        public void setCopy_updated_month(String copy_updated_month) {
            this.copy_updated_month = copy_updated_month;
        }

        public String getCopy_updated_year() {
            return copy_updated_year;
        }

        public void setCopy_updated_year(String copy_updated_year) {
            this.copy_updated_year = copy_updated_year;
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
         * The parent_updated accessors close the last date group. Like every setter here, they
         * store the argument as given, including null or an empty string, with no trimming or
         * format check.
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

        /**
         * Nothing runs after a setter stores its value. An entry with some fields never set is
         * still valid to this class, and its getters return null for those fields.
         */
        public void setParent_updated_year(String parent_updated_year) {
            this.parent_updated_year = parent_updated_year;
        }
    }
}
