/*
 * Holds the order's status code on the driver side and the customer side, plus a flag for carriage
 * forward.
 */
package com.dorredex.driver.bean;

/**
 * Response of driverorder/selectOrderSource: the order's state on the driver's and the customer's
 * side.
 */
public class OrderStatusBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int driverOrderSource;
        private int customerOrderSource;
        private boolean isCarriageForward;

        public int getDriverOrderSource() {
            return driverOrderSource;
        }

        public int getCustomerOrderSource() {
            return customerOrderSource;
        }

        /**
         * The double "Is" comes from the field itself starting with "is".
         */
        public boolean isIsCarriageForward() {
            return isCarriageForward;
        }
    }
}
