/*
 * Holds one course's details as a tree of plain mutable objects. A top-level object carries a
 * status string, a message string and one ResultBean. ResultBean holds the course's own values
 * plus lists of the nested student, category, Score, secondaryTeacher and mainTeacher types and
 * one ScoreTotal, and category and both teacher types each point to a shared Pivot type. Every
 * getter here returns its field unchanged and every setter overwrites it. Nothing validates,
 * converts or derives one field from another. Until a setter runs, int fields read 0 and String,
 * List and object fields read null, so callers walking the tree must check for null at each level.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

public class CourseDetail {

    /**
     * A String here, while ResultBean keeps its own status as an int; the two are separate fields
     * and nothing converts between them.
     */
    private String status;
    private String msg;
    /**
     * Stays null until setData_result runs, so a chained call such as getData_result().getName()
     * on a fresh object throws NullPointerException.
     */
    private ResultBean data_result;


    /**
     * Returns the stored reference itself, so changes made through the returned ResultBean show up
     * in this object too.
     */
    public ResultBean getData_result() {
        return data_result;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Replaces the whole ResultBean reference; fields of the previous one are not merged in, and
     * passing null clears it.
     */
    public void setData_result(ResultBean data_result) {
        this.data_result = data_result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static, so it and its seven nested types can be created with no outer CourseDetail instance;
     * each has only the implicit no-argument constructor, and all its fields start at 0 or null.
     */
    public static class ResultBean {

        /**
         * Kept as a String, while id below and Pivot.course_id are ints; comparing them needs an
         * explicit conversion, for example Integer.parseInt("12") == 12, which throws
         * NumberFormatException if the string is not a whole number.
         */
        private String course_id;
        private String name;
        private String description;
        private String slug;
        private String cover_image_url;
        /**
         * Date values are kept as Strings exactly as set; no parsing or format check happens here,
         * so any ordering or comparison is up to the caller.
         */
        private String create_date;
        private String update_date;
        /**
         * An int with default 0, so a value that was never set cannot be told apart from one
         * explicitly set to 0.
         */
        private int status;
        /**
         * A separate String; nothing here fills it from, or keeps it in step with, the mainTeacher
         * list.
         */
        private String main_instructor_name;
        /**
         * These is_ values are Strings, not booleans, so callers must compare them with equals
         * rather than ==, and must handle null when no value was set.
         */
        private String is_join;
        private String is_invite;
        private String permission;
        private int id;
        private String description_display;
        private String is_student;
        private String assessment;
        private String announcement;
        private String vdo_ref;
        /**
         * count_student and total_students are two independent ints, and neither is computed from
         * the size of the student list; all three can disagree.
         */
        private int count_student;
        private int total_students;
        /**
         * The has_ values are plain ints with no range check, so any int is accepted, and an unset
         * one reads as 0.
         */
        private int has_certificate;
        private int has_feedback;
        private int has_submitted_feedback;
        private int total_reviews;
        /**
         * Held as a String while total_reviews is an int; turning it into a number is left to the
         * caller, who must handle null and non-numeric text.
         */
        private String rating;
        /**
         * Typed ScoreTotal, while the elements of score_structure are Score; the two classes have
         * the same fields but are distinct types, so one cannot be assigned to the other.
         */
        private ScoreTotal score_structure_total;
        private String publish_date;
        private String expire_date;
        private String is_close;
        private String no_expire;
        private String ebook_ref;
        private String option_course;
        private String base_type;
        private String update_by;
        private String create_by;
        private String is_newrelease;
        private String is_recommend;
        private String is_member;
        private int is_in_order;
        /**
         * A plain int with no unit or range check; an unset price reads as 0, the same as a price
         * set to 0.
         */
        private int price;
        /**
         * Each list field starts as null, not as an empty list, so iterating before a setter runs
         * throws NullPointerException. The field names match the nested class names; Java keeps
         * fields and types in separate namespaces, so List<student> resolves to the nested class.
         */
        private List<student> student;
        private List<category> category;
        private List<Score> score_structure;
        private List<secondaryTeacher> secondaryTeacher;
        private List<mainTeacher> mainTeacher;
        /**
         * Course-level name fields, independent of the names held in the teacher and student
         * entries.
         */
        private String first_name;
        private String last_name;


        public String getAnnouncement() {
            return announcement;
        }

        public String getAssessment() {
            return assessment;
        }

        public String getBase_type() {
            return base_type;
        }

        /**
         * ResultBean.category names the same nested type as the plain category used for the field,
         * so the qualified and unqualified forms are interchangeable.
         */
        public List<ResultBean.category> getCategory() {
            return category;
        }

        public int getCount_student() {
            return count_student;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }

        public String getCreate_by() {
            return create_by;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getDescription() {
            return description;
        }

        public String getDescription_display() {
            return description_display;
        }

        public String getEbook_ref() {
            return ebook_ref;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public int getHas_certificate() {
            return has_certificate;
        }

        public int getHas_feedback() {
            return has_feedback;
        }

        public int getHas_submitted_feedback() {
            return has_submitted_feedback;
        }

        public int getId() {
            return id;
        }

        public String getIs_close() {
            return is_close;
        }

        public int getIs_in_order() {
            return is_in_order;
        }

        public String getIs_invite() {
            return is_invite;
        }

        public String getIs_join() {
            return is_join;
        }

        public String getIs_member() {
            return is_member;
        }

        public String getIs_newrelease() {
            return is_newrelease;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public String getIs_student() {
            return is_student;
        }

        /**
         * Returns the stored list reference, or null if none was set; adding to or removing from
         * it changes this object's list.
         */
        public List<mainTeacher> getMainTeacher() {
            return mainTeacher;
        }

        public String getMain_instructor_name() {
            return main_instructor_name;
        }

        public String getName() {
            return name;
        }

        public String getNo_expire() {
            return no_expire;
        }

        public String getOption_course() {
            return option_course;
        }

        public String getPermission() {
            return permission;
        }

        public int getPrice() {
            return price;
        }

        public String getPublish_date() {
            return publish_date;
        }

        public String getRating() {
            return rating;
        }

        /**
         * The same list object that was passed to setScore_structure, not a copy, so edits on
         * either side show through the other.
         */
        public List<Score> getScore_structure() {
            return score_structure;
        }

        public ScoreTotal getScore_structure_total() {
            return score_structure_total;
        }

        public List<secondaryTeacher> getSecondaryTeacher() {
            return secondaryTeacher;
        }

        public String getSlug() {
            return slug;
        }

        /**
         * Returns an int, while CourseDetail.getStatus returns a String; callers switching between
         * the two levels must not mix them.
         */
        public int getStatus() {
            return status;
        }

        /**
         * May return null rather than an empty list when no students were set.
         */
        public List<student> getStudent() {
            return student;
        }

        public int getTotal_reviews() {
            return total_reviews;
        }

        public int getTotal_students() {
            return total_students;
        }

        public String getUpdate_by() {
            return update_by;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public String getVdo_ref() {
            return vdo_ref;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public void setAssessment(String assessment) {
            this.assessment = assessment;
        }

        public void setBase_type(String base_type) {
            this.base_type = base_type;
        }

        /**
         * Stores the caller's list reference as is, so later changes the caller makes to that list
         * are visible through getCategory.
         */
        public void setCategory(List<ResultBean.category> category) {
            this.category = category;
        }

        public void setCount_student(int count_student) {
            this.count_student = count_student;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setCover_image_url(String cover_image_url) {
            this.cover_image_url = cover_image_url;
        }

        public void setCreate_by(String create_by) {
            this.create_by = create_by;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDescription_display(String description_display) {
            this.description_display = description_display;
        }

        public void setEbook_ref(String ebook_ref) {
            this.ebook_ref = ebook_ref;
        }

        public void setExpire_date(String expire_date) {
            this.expire_date = expire_date;
        }

        public void setHas_certificate(int has_certificate) {
            this.has_certificate = has_certificate;
        }

        public void setHas_feedback(int has_feedback) {
            this.has_feedback = has_feedback;
        }

        public void setHas_submitted_feedback(int has_submitted_feedback) {
            this.has_submitted_feedback = has_submitted_feedback;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_close(String is_close) {
            this.is_close = is_close;
        }

        public void setIs_in_order(int is_in_order) {
            this.is_in_order = is_in_order;
        }

        public void setIs_invite(String is_invite) {
            this.is_invite = is_invite;
        }

        public void setIs_join(String is_join) {
            this.is_join = is_join;
        }

        public void setIs_member(String is_member) {
            this.is_member = is_member;
        }

        public void setIs_newrelease(String is_newrelease) {
            this.is_newrelease = is_newrelease;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public void setIs_student(String is_student) {
            this.is_student = is_student;
        }

        public void setMainTeacher(List<mainTeacher> mainTeacher) {
            this.mainTeacher = mainTeacher;
        }

        public void setMain_instructor_name(String main_instructor_name) {
            this.main_instructor_name = main_instructor_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNo_expire(String no_expire) {
            this.no_expire = no_expire;
        }

        public void setOption_course(String option_course) {
            this.option_course = option_course;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPublish_date(String publish_date) {
            this.publish_date = publish_date;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        /**
         * Keeps the given list reference; passing null makes getScore_structure return null again.
         */
        public void setScore_structure(List<Score> score_structure) {
            this.score_structure = score_structure;
        }

        public void setScore_structure_total(ScoreTotal score_structure_total) {
            this.score_structure_total = score_structure_total;
        }

        public void setSecondaryTeacher(List<secondaryTeacher> secondaryTeacher) {
            this.secondaryTeacher = secondaryTeacher;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        /**
         * Overwrites only this int status; the outer CourseDetail status String is unaffected.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Keeps the given reference; the student count fields are not updated to match the new
         * list.
         */
        public void setStudent(List<student> student) {
            this.student = student;
        }

        public void setTotal_reviews(int total_reviews) {
            this.total_reviews = total_reviews;
        }

        public void setTotal_students(int total_students) {
            this.total_students = total_students;
        }

        public void setUpdate_by(String update_by) {
            this.update_by = update_by;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public void setVdo_ref(String vdo_ref) {
            this.vdo_ref = vdo_ref;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        /**
         * Holds one summary entry with the same three fields as Score; it is a separate class, so
         * code handling both must deal with each type on its own.
         */
        public static class ScoreTotal {

            /**
             * pct is an int while progress_pct is a String; they are set separately, and nothing
             * here derives one from the other.
             */
            private int pct;
            private String progress_pct;
            private String title;

            public int getPct() {
                return pct;
            }

            public String getProgress_pct() {
                return progress_pct;
            }

            public String getTitle() {
                return title;
            }

            public void setPct(int pct) {
                this.pct = pct;
            }

            public void setProgress_pct(String progress_pct) {
                this.progress_pct = progress_pct;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Every field of this class is a String, including id, whereas the teacher classes keep id
         * as an int.
         */
        public static class student {

            private String user_section_aid;
            private String user_aid;
            /**
             * A String, unlike the int id of secondaryTeacher and mainTeacher, so matching a
             * student against a teacher by id needs a conversion.
             */
            private String id;
            /**
             * A String here, unlike the int status in ResultBean, category and secondaryTeacher.
             */
            private String status;
            private String user_group_id;
            private String username;
            private String user_password;
            private String internal_user;
            private String education;
            private String portfolio;
            private String prefix;
            private String first_name;
            private String last_name;
            private String display_name;
            private String gender;
            private String email;
            private String avatar_url;
            private String department;
            private String department_aid;
            private String position;
            private String address1;
            private String address2;
            private String telephone;
            private String role_id;
            private String create_date;
            private String update_date;
            private String update_by;
            /**
             * Stored as free Strings with no parsing, so any value, including null, is accepted.
             */
            private String i_agree;
            private String authen_status;

            public String getAddress1() {
                return address1;
            }

            public String getAddress2() {
                return address2;
            }

            public String getAuthen_status() {
                return authen_status;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getCreate_date() {
                return create_date;
            }

            public String getDepartment() {
                return department;
            }

            public String getDepartment_aid() {
                return department_aid;
            }

            public String getDisplay_name() {
                return display_name;
            }

            public String getEducation() {
                return education;
            }

            public String getEmail() {
                return email;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getGender() {
                return gender;
            }

            public String getI_agree() {
                return i_agree;
            }

            public String getId() {
                return id;
            }

            public String getInternal_user() {
                return internal_user;
            }

            public String getLast_name() {
                return last_name;
            }

            public String getPortfolio() {
                return portfolio;
            }

            public String getPosition() {
                return position;
            }

            public String getPrefix() {
                return prefix;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getStatus() {
                return status;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getUpdate_by() {
                return update_by;
            }

            public String getUpdate_date() {
                return update_date;
            }

            public String getUser_aid() {
                return user_aid;
            }

            public String getUser_group_id() {
                return user_group_id;
            }

            public String getUser_password() {
                return user_password;
            }

            public String getUser_section_aid() {
                return user_section_aid;
            }

            public String getUsername() {
                return username;
            }

            public void setAddress1(String address1) {
                this.address1 = address1;
            }

            public void setAddress2(String address2) {
                this.address2 = address2;
            }

            public void setAuthen_status(String authen_status) {
                this.authen_status = authen_status;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setDepartment_aid(String department_aid) {
                this.department_aid = department_aid;
            }

            public void setDisplay_name(String display_name) {
                this.display_name = display_name;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setI_agree(String i_agree) {
                this.i_agree = i_agree;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInternal_user(String internal_user) {
                this.internal_user = internal_user;
            }

            public void setLast_name(String last_name) {
                this.last_name = last_name;
            }

            public void setPortfolio(String portfolio) {
                this.portfolio = portfolio;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setPrefix(String prefix) {
                this.prefix = prefix;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setUpdate_by(String update_by) {
                this.update_by = update_by;
            }

            public void setUpdate_date(String update_date) {
                this.update_date = update_date;
            }

            public void setUser_aid(String user_aid) {
                this.user_aid = user_aid;
            }

            public void setUser_group_id(String user_group_id) {
                this.user_group_id = user_group_id;
            }

            public void setUser_password(String user_password) {
                this.user_password = user_password;
            }

            public void setUser_section_aid(String user_section_aid) {
                this.user_section_aid = user_section_aid;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * Each category links to a course through its own Pivot, which holds int ids rather than
         * the String course_id of ResultBean.
         */
        public static class category {

            private int id;
            private String slug;
            private String title;
            private int status;
            /**
             * Null until setPivot runs, so getPivot().getCourse_id() on a fresh category throws
             * NullPointerException.
             */
            private Pivot pivot;

            public int getId() {
                return id;
            }

            public Pivot getPivot() {
                return pivot;
            }

            public String getSlug() {
                return slug;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPivot(Pivot pivot) {
                this.pivot = pivot;
            }

            public void setSlug(String slug) {
                this.slug = slug;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * The one Pivot type is shared by category, secondaryTeacher and mainTeacher; it holds two
         * int ids that both default to 0 when unset.
         */
        public static class Pivot {

            /**
             * An int, while ResultBean.course_id is a String; for example a Pivot with course_id
             * 12 matches a ResultBean only after Integer.parseInt turns "12" into 12.
             */
            private int course_id;
            private int category_id;

            public int getCategory_id() {
                return category_id;
            }

            public int getCourse_id() {
                return course_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }
        }

        /**
         * Has the same three fields as ScoreTotal but is a distinct type, so a Score cannot be
         * stored where a ScoreTotal is expected or the reverse.
         */
        public static class Score {

            private int pct;
            private String progress_pct;
            private String title;

            public int getPct() {
                return pct;
            }

            public String getProgress_pct() {
                return progress_pct;
            }

            public String getTitle() {
                return title;
            }

            public void setPct(int pct) {
                this.pct = pct;
            }

            public void setProgress_pct(String progress_pct) {
                this.progress_pct = progress_pct;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * A reduced teacher record; its status is an int, while mainTeacher keeps status as a
         * String.
         */
        public static class secondaryTeacher {

            private int id;
            private String email;
            private String full_name;
            private String first_name;
            private String last_name;
            private String avatar_path;
            private String gender;
            private String position;
            /**
             * Defaults to 0 when unset.
             */
            private int status;
            /**
             * Shares the Pivot type with category; it is null until set.
             */
            private Pivot pivot;

            public String getAvatar_path() {
                return avatar_path;
            }

            public String getEmail() {
                return email;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getGender() {
                return gender;
            }

            public int getId() {
                return id;
            }

            public String getLast_name() {
                return last_name;
            }

            public Pivot getPivot() {
                return pivot;
            }

            public String getPosition() {
                return position;
            }

            public int getStatus() {
                return status;
            }

            public void setAvatar_path(String avatar_path) {
                this.avatar_path = avatar_path;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLast_name(String last_name) {
                this.last_name = last_name;
            }

            public void setPivot(Pivot pivot) {
                this.pivot = pivot;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }


        /**
         * Carries the fields of secondaryTeacher plus the account-style fields of student, so it
         * keeps both avatar_path and avatar_url as separate Strings and nothing fills one from the
         * other.
         */
        public static class mainTeacher {

            private int id;
            private String email;
            private String full_name;
            private String first_name;
            private String last_name;
            private String avatar_path;
            private String gender;
            private String position;
            /**
             * Written as ResultBean.Pivot, which is the same type as the plain Pivot used by
             * category and secondaryTeacher.
             */
            private ResultBean.Pivot pivot;
            private String user_section_aid;
            private String user_aid;
            /**
             * A String here, unlike the int status of secondaryTeacher, so code treating both
             * teacher types alike must convert.
             */
            private String status;
            private String user_group_id;
            private String username;
            private String user_password;
            private String internal_user;
            private String education;
            private String portfolio;
            private String prefix;
            private String display_name;
            private String avatar_url;
            private String department;
            private String department_aid;
            private String address1;
            private String address2;
            private String telephone;
            private String role_id;
            private String create_date;
            private String update_date;
            private String update_by;
            private String i_agree;
            private String authen_status;
            /**
             * A String like the is_ values in ResultBean, so compare it with equals and expect
             * null when unset.
             */
            private String is_default;

            public String getAddress1() {
                return address1;
            }

            public String getAddress2() {
                return address2;
            }

            public String getAuthen_status() {
                return authen_status;
            }

            public String getAvatar_path() {
                return avatar_path;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getCreate_date() {
                return create_date;
            }

            public String getDepartment() {
                return department;
            }

            public String getDepartment_aid() {
                return department_aid;
            }

            public String getDisplay_name() {
                return display_name;
            }

            public String getEducation() {
                return education;
            }

            public String getEmail() {
                return email;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getFull_name() {
                return full_name;
            }

            public String getGender() {
                return gender;
            }

            public String getI_agree() {
                return i_agree;
            }

            /**
             * Returns an int that reads 0 when unset, which a caller cannot tell apart from an id
             * set to 0.
             */
            public int getId() {
                return id;
            }

            public String getInternal_user() {
                return internal_user;
            }

            public String getIs_default() {
                return is_default;
            }

            public String getLast_name() {
                return last_name;
            }

            /**
             * Returns null unless setPivot was called.
             */
            public ResultBean.Pivot getPivot() {
                return pivot;
            }

            public String getPortfolio() {
                return portfolio;
            }

            public String getPosition() {
                return position;
            }

            public String getPrefix() {
                return prefix;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getStatus() {
                return status;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getUpdate_by() {
                return update_by;
            }

            public String getUpdate_date() {
                return update_date;
            }

            public String getUser_aid() {
                return user_aid;
            }

            public String getUser_group_id() {
                return user_group_id;
            }

            public String getUser_password() {
                return user_password;
            }

            public String getUser_section_aid() {
                return user_section_aid;
            }

            public String getUsername() {
                return username;
            }

            public void setAddress1(String address1) {
                this.address1 = address1;
            }

            public void setAddress2(String address2) {
                this.address2 = address2;
            }

            public void setAuthen_status(String authen_status) {
                this.authen_status = authen_status;
            }

            public void setAvatar_path(String avatar_path) {
                this.avatar_path = avatar_path;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public void setDepartment(String department) {
                this.department = department;
            }

            public void setDepartment_aid(String department_aid) {
                this.department_aid = department_aid;
            }

            public void setDisplay_name(String display_name) {
                this.display_name = display_name;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setI_agree(String i_agree) {
                this.i_agree = i_agree;
            }

            /**
             * Takes an int, while student.setId takes a String for the same-named field.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setInternal_user(String internal_user) {
                this.internal_user = internal_user;
            }

            public void setIs_default(String is_default) {
                this.is_default = is_default;
            }

            public void setLast_name(String last_name) {
                this.last_name = last_name;
            }

            /**
             * Stores the Pivot reference directly, so one Pivot object set on several teachers or
             * categories is shared, and changes to it show in all of them.
             */
            public void setPivot(ResultBean.Pivot pivot) {
                this.pivot = pivot;
            }

            public void setPortfolio(String portfolio) {
                this.portfolio = portfolio;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setPrefix(String prefix) {
                this.prefix = prefix;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setUpdate_by(String update_by) {
                this.update_by = update_by;
            }

            public void setUpdate_date(String update_date) {
                this.update_date = update_date;
            }

            public void setUser_aid(String user_aid) {
                this.user_aid = user_aid;
            }

            public void setUser_group_id(String user_group_id) {
                this.user_group_id = user_group_id;
            }

            public void setUser_password(String user_password) {
                this.user_password = user_password;
            }

            public void setUser_section_aid(String user_section_aid) {
                this.user_section_aid = user_section_aid;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
