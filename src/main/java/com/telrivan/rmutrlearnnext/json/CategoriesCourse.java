package com.telrivan.rmutrlearnnext.json;

import java.util.List;

/**
 * Course category reply of the e-learning API. Each id is used as a menu item id.
 */
public class CategoriesCourse {

    private List<DataResultBean> data_result;

    public List<DataResultBean> getData_result() {
        return data_result;
    }

    public static class DataResultBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
