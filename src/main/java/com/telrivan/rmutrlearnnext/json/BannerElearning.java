package com.telrivan.rmutrlearnnext.json;

import java.util.List;

/**
 * Banner reply of the e-learning API. The list sits under data_result; the getter keeps the name
 * getResult that the callers use.
 */
public class BannerElearning {

    private List<ResultBean> data_result;

    public List<ResultBean> getResult() {
        return data_result;
    }

    /**
     * One slide. An internal link opens the course course_id (text, passed on as a String extra);
     * otherwise an external link opens in a custom tab. Empty strings mean "no link".
     */
    public static class ResultBean {

        private String image_url;
        private String internal_link_url;
        private String external_link_url;
        private String course_id;

        public String getImage_url() {
            return image_url;
        }

        public String getInternal_link_url() {
            return internal_link_url;
        }

        public String getExternal_link_url() {
            return external_link_url;
        }

        public String getCourse_id() {
            return course_id;
        }
    }
}
