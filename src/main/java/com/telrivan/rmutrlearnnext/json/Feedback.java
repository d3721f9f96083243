package com.telrivan.rmutrlearnnext.json;

import java.util.List;

/**
 * Feedback form reply of the e-learning API: the questions and their options.
 */
public class Feedback {

    private List<DataResultBean> data_result;

    public List<DataResultBean> getData_result() {
        return data_result;
    }

    public static class DataResultBean {

        private int id_Feedback;
        private String title;
        private List<OptionsBean> options;

        public int getId_Feedback() {
            return id_Feedback;
        }

        public String getTitle() {
            return title;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * One option. id_Options is text "1".."7", matched against those literals.
         */
        public static class OptionsBean {

            private String id_Options;
            private String option_Name;

            public String getId_Options() {
                return id_Options;
            }

            public String getOption_Name() {
                return option_Name;
            }
        }
    }
}
