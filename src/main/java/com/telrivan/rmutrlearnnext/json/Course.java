package com.telrivan.rmutrlearnnext.json;

import java.util.List;

/**
 * Course list reply of the e-learning API (joined, all, search). The list sits under data_result;
 * the getter keeps the name getResult that the callers use.
 */
public class Course {

    /**
     * Null when the reply has no data_result key.
     */
    private List<ResultBean> data_result;

    public List<ResultBean> getResult() {
        return data_result;
    }

    /**
     * One course tile. Every value is a String; the id must arrive as JSON text ("12"), since a
     * number passed through the untyped reply would read back as "12.0".
     */
    public static class ResultBean {

        private String id;
        private String base_type;
        private String name;
        private String main_instructor_name;
        private String cover_image_url;
        /**
         * "yyyy-MM-dd", or null when the course does not expire.
         */
        private String expire_date;

        public String getId() {
            return id;
        }

        public String getBase_type() {
            return base_type;
        }

        public String getName() {
            return name;
        }

        public String getMain_instructor_name() {
            return main_instructor_name;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }

        public String getExpire_date() {
            return expire_date;
        }
    }
}
