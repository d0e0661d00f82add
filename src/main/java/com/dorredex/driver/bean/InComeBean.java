/*
 * Holds the driver's account records, one DataBean per record, as parsed from JSON.
 */
package com.dorredex.driver.bean;

import java.util.List;

/**
 * Response of driveraccount/getDriverAccountDetailList: one DataBean per account record.
 */
public class InComeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int accountType;
        //毫秒
        private long createAt;
        //分
        private int amount;

        public int getAccountType() {
            return accountType;
        }

        public long getCreateAt() {
            return createAt;
        }

        public int getAmount() {
            return amount;
        }
    }
}
