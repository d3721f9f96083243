/*
 * Holds the result list of a banner reply; each entry carries two ids, a title and two cover image
 * addresses, actual size and thumbnail. The class has only getters, so its values come from
 * whatever decodes the reply into the fields.
 */
package com.telrivan.rmutrlearnnext.json;

import java.util.List;

/**
 * Library banner reply, held by model.BannerItem and copied into BannerData pages.
 */
public class Banner {

    /**
     * Stays null unless the decoded reply fills it.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String aid;
        private String cid;
        private String title;
        private String cover_image_actual;
        private String cover_image_thumb;

        public String getAid() {
            return aid;
        }

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_image_actual() {
            return cover_image_actual;
        }

        public String getCover_image_thumb() {
            return cover_image_thumb;
        }
    }
}
