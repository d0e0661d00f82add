/*
 * Holds the driver's wallet and the accounts tied to it. It is Serializable, nested class
 * included, so it can travel in an Intent extra.
 */
package com.dorredex.driver.bean;

import java.io.Serializable;

/**
 * Response of driveraccount/getDriverAccountInfo. Amounts are in fen.
 */
public class MyWalletBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        //账户余额
        private int accountBalance;
        //已交保证金
        private int freezingAmount;
        //应交保证金
        private int marginPayment;
        /**
         * Same fen unit as the other amounts: 50000 is 500.00 yuan.
         */
        private int income;
        private int integral;
        private String driverMemberName;
        private String driverAlipayAccount;
        private String wechatName;
        private String openId;

        public int getAccountBalance() {
            return accountBalance;
        }

        public int getFreezingAmount() {
            return freezingAmount;
        }

        /**
         * Only freezingAmount and integral have setters, so these are the only values that can
         * change after parsing.
         */
        public void setFreezingAmount(int freezingAmount) {
            this.freezingAmount = freezingAmount;
        }

        public int getMarginPayment() {
            return marginPayment;
        }

        public int getIncome() {
            return income;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getDriverMemberName() {
            return driverMemberName;
        }

        public String getDriverAlipayAccount() {
            return driverAlipayAccount;
        }

        public String getWechatName() {
            return wechatName;
        }

        public String getOpenId() {
            return openId;
        }
    }
}
