/*
 * Mutable holder nesting a code and msg wrapper around one page object. The page carries paging
 * counts and a list of DataBean entries, each with an integral amount, its update type and reason,
 * ids and a creation time. Methods are plain getters and setters, except getList, which never
 * returns null.
 */
package com.dorredex.driver.bean;

import java.util.ArrayList;
import java.util.List;

public class IntegralBean {

    private String code;
    private String msg;
    /**
     * It stays null until setData runs, so getData().getList() on an unfilled wrapper throws
     * before getList's empty-list fallback can apply.
     */
    private PageDataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PageDataBean getData() {
        return data;
    }

    public void setData(PageDataBean data) {
        this.data = data;
    }

    public static class PageDataBean {

        private int total;
        /**
         * Stored separately from total, pageSize, pageIndex and the list's size. Nothing here
         * checks that these agree.
         */
        private int actuaCount;
        private int pageSize;
        private int pageIndex;
        private List<DataBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getActuaCount() {
            return actuaCount;
        }

        public void setActuaCount(int actuaCount) {
            this.actuaCount = actuaCount;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public List<DataBean> getList() {
            // When no list was set, each call builds a fresh empty ArrayList. Items added to that
            // result are lost, because the next call returns another new list and the field stays
            // null. When a list was set, the stored reference itself comes back and changes to it
            // are shared.
            return list == null ? new ArrayList<>() : list;
        }

        public void setList(List<DataBean> list) {
            this.list = list;
        }

    }

    public static class DataBean {

        private long createAt;
        private int driverId;
        private int id;
        /**
         * A bare int with no sign or range check, and it reads 0 when unset.
         */
        private int integral;
        private String integralUpdateReason;
        /**
         * The update type is a bare int with no mapping in this class.
         */
        private int integralUpdateType;
        private String remark;

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public int getDriverId() {
            return driverId;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getIntegralUpdateReason() {
            return integralUpdateReason;
        }

        public void setIntegralUpdateReason(String integralUpdateReason) {
            this.integralUpdateReason = integralUpdateReason;
        }

        public int getIntegralUpdateType() {
            return integralUpdateType;
        }

        public void setIntegralUpdateType(int integralUpdateType) {
            this.integralUpdateType = integralUpdateType;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
