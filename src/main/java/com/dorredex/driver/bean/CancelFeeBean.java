package com.dorredex.driver.bean;

/**
 * Response of driverorder/orderDriverCancel: the fee (fen) for cancelling and whether cancelling is
 * allowed (isCancel 1).
 */
public class CancelFeeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int fee;
        private int isCancel;

        public int getFee() {
            return fee;
        }

        public int getIsCancel() {
            return isCancel;
        }
    }
}
