package com.telrivan.rmutrlearnnext.json;

/**
 * Redeem reply of the library API. result carries the points left and whether the reward can be
 * redeemed again ("0" = no, with the reason in status_desc / status_desc_th).
 */
public class RedeemRewards {

    private String msg;
    private String msg_th;
    private ResultBean result;

    public String getMsg() {
        return msg;
    }

    public String getMsg_th() {
        return msg_th;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * Text, because it goes straight to TextView.setText.
         */
        private String point_remain;
        private String status;
        private String status_desc;
        private String status_desc_th;

        public String getPoint_remain() {
            return point_remain;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public String getStatus_desc_th() {
            return status_desc_th;
        }
    }
}
