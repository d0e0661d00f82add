/*
 * Holds the withdrawal applications found under data.list, with a status, reason, time and amount
 * for each. Unlike the other response beans it has setters, so a list can be built or replaced in
 * code.
 */
package com.dorredex.driver.bean;

import java.util.List;

/**
 * Response of driveraccount/getDriverWithdrawApply: data.list holds one ListBean per application.
 */
public class WithdrawBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public static class ListBean {

        //1、2 审核中 3 提现成功 其他 审核失败
        private int status;
        private String dismissReason;
        //毫秒
        private long createAt;
        //分
        private int withdraw;

        public int getStatus() {
            return status;
        }

        public String getDismissReason() {
            return dismissReason;
        }

        public long getCreateAt() {
            return createAt;
        }

        public int getWithdraw() {
            return withdraw;
        }
    }
}
