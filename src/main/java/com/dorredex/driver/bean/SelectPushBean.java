package com.dorredex.driver.bean;

import java.util.List;

/**
 * Response of driverorder/selectPushValues: the customers whose orders the driver carries and the
 * order under way (0 = none).
 */
public class SelectPushBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CustomerIdsBean> customerIds;
        private long orderId;

        public List<CustomerIdsBean> getCustomerIds() {
            return customerIds;
        }

        public long getOrderId() {
            return orderId;
        }
    }

    public static class CustomerIdsBean {

        private int customerId;

        public int getCustomerId() {
            return customerId;
        }
    }
}
