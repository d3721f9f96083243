package com.telrivan.rmutrlearnnext.json;

/**
 * Points reply of the e-learning API. The object sits under data_result; the getter keeps the
 * name getResult that the callers use.
 */
public class Points {

    private ResultBean data_result;

    public ResultBean getResult() {
        return data_result;
    }

    public static class ResultBean {

        private int points;

        public int getPoints() {
            return points;
        }
    }
}
