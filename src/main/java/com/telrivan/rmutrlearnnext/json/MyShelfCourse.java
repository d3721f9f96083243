/*
 * Holds a course shelf response: a status string, a message string and a list of ResultBean
 * entries. Each entry is a flat record of one course, with progress, rating, course details and
 * person fields. Values go in and out through plain getters and setters with no checks. Unlike
 * MyShelf and MyShelfVideo, the list lives in a field named data_result, so its accessors are
 * getData_result and setData_result, not getResult.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class MyShelfCourse {


    private String status;
    private String msg;
    /**
     * Stored and returned by reference, as in MyShelf. A fresh object returns null here, not an
     * empty list, until setData_result runs.
     */
    private List<ResultBean> data_result;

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

    public List<ResultBean> getData_result() {
        return data_result;
    }

    public void setData_result(List<ResultBean> data_result) {
        this.data_result = data_result;
    }

    /**
     * A separate static type from MyShelf.ResultBean and MyShelfVideo.ResultBean despite the
     * shared simple name. It mixes String and int fields, which behave differently when never set.
     */
    public static class ResultBean {

        private String id;
        private String user_id;
        private String join_type;
        /**
         * This status belongs to one entry and is distinct from the outer MyShelfCourse status.
         * Both are plain strings, read through getters on different classes.
         */
        private String status;
        private String completed_date;
        /**
         * progress_pct, rating, total_reviews, total_students, count_student and price are
         * primitive ints. A value never set reads 0, which cannot be told apart from a real zero,
         * while unset String fields read null. The setter accepts any int, so setProgress_pct(150)
         * or setProgress_pct(-5) is stored unchanged.
         */
        private int progress_pct;
        private int rating;
        /**
         * course_finished is a String rather than a boolean and is stored apart from progress_pct
         * and completed_date. Nothing here keeps the three consistent, so storing a progress of
         * 100 leaves course_finished as it was.
         */
        private String course_finished;
        private String create_date;
        private String create_by;
        private String update_date;
        private String update_by;
        private String permission;
        private String course_id;
        private String course_name;
        private String name;
        private String description;
        /**
         * total_students and count_student are two separate int fields, and setting one leaves the
         * other unchanged.
         */
        private int total_reviews;
        private int total_students;
        private String main_instructor_name;
        private String avatar_url;
        private String cover_image_url;
        private String course_image_url;
        private String announcement;
        private int count_student;
        /**
         * price is an int, so it holds whole numbers only and a value such as 19.5 cannot be
         * stored here.
         */
        private int price;
        private String first_name;
        private String last_name;
        /**
         * The field and its accessors use the spelling emai, so callers must use getEmai and
         * setEmai.
         */
        private String emai;
        private String telephone;
        private String slug;
        /**
         * publish_date is a single string with no day, month or year parts, unlike the split dates
         * in MyShelf, and its format is not checked.
         */
        private String publish_date;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getJoin_type() {
            return join_type;
        }

        public void setJoin_type(String join_type) {
            this.join_type = join_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCompleted_date() {
            return completed_date;
        }

        public void setCompleted_date(String completed_date) {
            this.completed_date = completed_date;
        }

        /**
         * Returns the primitive directly, so it is never null. A caller that needs to know whether
         * progress was ever set cannot learn it from this getter.
         */
        public int getProgress_pct() {
            return progress_pct;
        }

        public void setProgress_pct(int progress_pct) {
            this.progress_pct = progress_pct;
        }

        public int getRating() {
            return rating;
        }

        public void setRating(int rating) {
            this.rating = rating;
        }

        public String getCourse_finished() {
            return course_finished;
        }

        public void setCourse_finished(String course_finished) {
            this.course_finished = course_finished;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getCreate_by() {
            return create_by;
        }

        public void setCreate_by(String create_by) {
            this.create_by = create_by;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public String getUpdate_by() {
            return update_by;
        }

        public void setUpdate_by(String update_by) {
            this.update_by = update_by;
        }

        public String getPermission() {
            return permission;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getTotal_reviews() {
            return total_reviews;
        }

        public void setTotal_reviews(int total_reviews) {
            this.total_reviews = total_reviews;
        }

        public int getTotal_students() {
            return total_students;
        }

        public void setTotal_students(int total_students) {
            this.total_students = total_students;
        }

        public String getMain_instructor_name() {
            return main_instructor_name;
        }

        public void setMain_instructor_name(String main_instructor_name) {
            this.main_instructor_name = main_instructor_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }

        public void setCover_image_url(String cover_image_url) {
            this.cover_image_url = cover_image_url;
        }

        public String getCourse_image_url() {
            return course_image_url;
        }

        public void setCourse_image_url(String course_image_url) {
            this.course_image_url = course_image_url;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public int getCount_student() {
            return count_student;
        }

        public void setCount_student(int count_student) {
            this.count_student = count_student;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getEmai() {
            return emai;
        }

        public void setEmai(String emai) {
            this.emai = emai;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public String getPublish_date() {
            return publish_date;
        }

        /**
         * Like every setter in this class, it stores the argument as given, null included for
         * String fields.
         */
        public void setPublish_date(String publish_date) {
            this.publish_date = publish_date;
        }
    }
}
