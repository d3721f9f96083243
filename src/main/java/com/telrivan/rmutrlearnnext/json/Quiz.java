package com.telrivan.rmutrlearnnext.json;

import java.util.List;

/**
 * Quiz reply of the e-learning API: the questions, and after a submit whether the quiz was passed
 * (1) or not (0) with the message to show.
 */
public class Quiz {

    private int total_question;
    private int is_passed;
    private String display_msg_title;
    private String display_msg_body;
    private List<DataResultBean> data_result;

    public int getTotal_question() {
        return total_question;
    }

    public int getIs_passed() {
        return is_passed;
    }

    public String getDisplay_msg_title() {
        return display_msg_title;
    }

    public String getDisplay_msg_body() {
        return display_msg_body;
    }

    public List<DataResultBean> getData_result() {
        return data_result;
    }

    /**
     * One question with its score and options.
     */
    public static class DataResultBean {

        private int id_Quiz;
        private String title;
        private int score;
        private List<OptionsBean> options;

        public int getId_Quiz() {
            return id_Quiz;
        }

        public String getTitle() {
            return title;
        }

        public int getScore() {
            return score;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * One answer. id_Options is text "1".."5", matched against those literals.
         */
        public static class OptionsBean {

            private String id_Options;
            private String option_Name;
            private boolean is_correct;

            public String getId_Options() {
                return id_Options;
            }

            public String getOption_Name() {
                return option_Name;
            }

            public boolean getIs_correct() {
                return is_correct;
            }
        }
    }
}
