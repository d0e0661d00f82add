/*
 * Holds a single order record under a code string and a message string, in the same
 * getter-and-setter shape as MyOrderBean but with one DataBean instead of a list. Neither class
 * here implements Serializable, so instances cannot go through Java object serialization or any
 * path that requires it. Several fields share names with MyOrderBean.DataBean but differ in type,
 * so copying one record into the other needs per-field conversion.
 */
package com.dorredex.driver.bean;

/**
 * No constructor is declared, so all three fields start null; getData() returns null until setData
 * is called, and callers must check it before reading the record.
 */
public class OrderInfoBean {

    private String code;
    /**
     * A single record, unlike the list in MyOrderBean; the reference is stored and returned as is,
     * so edits made through getData() change this object.
     */
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, with only the implicit no-argument constructor. It has fewer fields than
     * MyOrderBean.DataBean, with no orderFee, tip, returnTripFee, cWaitingFee or time, so those
     * values cannot be carried in it.
     */
    public static class DataBean {
        private int id;
        /**
         * An int here but a String in MyOrderBean.DataBean. An order number beyond the int range
         * or containing non-digits cannot be held, and an unset value reads 0.
         */
        private int orderNo;
        private int customerId;
        private int truckMode;
        private int driverId;
        private String areLandmark;
        /**
         * driverWorktimeId, driverRedpacket and driverScore are typed Object here, so they may be
         * null and need a cast on read. In MyOrderBean.DataBean, driverWorktimeId is an int and
         * driverScore a float.
         */
        private Object driverWorktimeId;
        private int platformtruckType;
        private double mileage;
        private String consignorAddress;
        /**
         * consignorDatetime as int and consignorDate as long match MyOrderBean.DataBean, as do
         * consignorMinute and consignorTimestamp, so these fields copy across without conversion.
         */
        private int consignorDatetime;
        private long consignorDate;
        private String endCityName;
        private int consignorMinute;
        private String startLongitudeLatitude;
        private String arrivalLongitudeLatitude;
        /**
         * An int here but Object in MyOrderBean.DataBean, so here it reads 0 when unset and cannot
         * be null.
         */
        private int deposit;
        private String consignorInfo;
        private String consignorMobile;
        private String receiverAddress;
        private String receiverMobile;
        private String receiverInfo;
        private int driverIncomde;
        private Object driverRedpacket;
        private String startCityName;
        private Object driverScore;
        private String seriesName;
        /**
         * The accessors are isIsShortDistance, isIsSameCity, setIsShortDistance and setIsSameCity,
         * the same names MyOrderBean.DataBean uses, so boolean accessor calls written for one
         * record type match the other.
         */
        private boolean isShortDistance;
        private boolean isSameCity;
        private String consignorRemark;
        private long consignorTimestamp;

        /**
         * Every getter returns its field with no conversion or default, so an unset String reads
         * null and an unset number reads 0.
         */
        public String getAreLandmark() {
            return areLandmark;
        }

        public String getArrivalLongitudeLatitude() {
            return arrivalLongitudeLatitude;
        }

        public String getConsignorAddress() {
            return consignorAddress;
        }

        public long getConsignorDate() {
            return consignorDate;
        }

        public int getConsignorDatetime() {
            return consignorDatetime;
        }

        public String getConsignorInfo() {
            return consignorInfo;
        }

        public int getConsignorMinute() {
            return consignorMinute;
        }

        public String getConsignorMobile() {
            return consignorMobile;
        }

        public String getConsignorRemark() {
            return consignorRemark;
        }

        public long getConsignorTimestamp() {
            return consignorTimestamp;
        }

        public int getCustomerId() {
            return customerId;
        }

        public int getDeposit() {
            return deposit;
        }

        public int getDriverId() {
            return driverId;
        }

        public int getDriverIncomde() {
            return driverIncomde;
        }

        public Object getDriverRedpacket() {
            return driverRedpacket;
        }

        /**
         * Returns Object; because setDriverScore accepts any value, a caller wanting a number must
         * test the runtime type before casting.
         */
        public Object getDriverScore() {
            return driverScore;
        }

        public Object getDriverWorktimeId() {
            return driverWorktimeId;
        }

        public String getEndCityName() {
            return endCityName;
        }

        public int getId() {
            return id;
        }

        public double getMileage() {
            return mileage;
        }

        /**
         * Returns an int. Comparing it with MyOrderBean.DataBean.getOrderNo(), which returns a
         * String, needs String.valueOf(12) giving "12", or Integer.parseInt, which throws
         * NumberFormatException on non-numeric text.
         */
        public int getOrderNo() {
            return orderNo;
        }

        public int getPlatformtruckType() {
            return platformtruckType;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public String getReceiverInfo() {
            return receiverInfo;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getStartCityName() {
            return startCityName;
        }

        public String getStartLongitudeLatitude() {
            return startLongitudeLatitude;
        }

        public int getTruckMode() {
            return truckMode;
        }

        public boolean isIsSameCity() {
            return isSameCity;
        }

        public boolean isIsShortDistance() {
            return isShortDistance;
        }

        /**
         * Every setter stores its argument as given, with no null or range check, so the record
         * can hold any combination of values.
         */
        public void setAreLandmark(String areLandmark) {
            this.areLandmark = areLandmark;
        }

        public void setArrivalLongitudeLatitude(String arrivalLongitudeLatitude) {
            this.arrivalLongitudeLatitude = arrivalLongitudeLatitude;
        }

        public void setConsignorAddress(String consignorAddress) {
            this.consignorAddress = consignorAddress;
        }

        public void setConsignorDate(long consignorDate) {
            this.consignorDate = consignorDate;
        }

        public void setConsignorDatetime(int consignorDatetime) {
            this.consignorDatetime = consignorDatetime;
        }

        public void setConsignorInfo(String consignorInfo) {
            this.consignorInfo = consignorInfo;
        }

        public void setConsignorMinute(int consignorMinute) {
            this.consignorMinute = consignorMinute;
        }

        public void setConsignorMobile(String consignorMobile) {
            this.consignorMobile = consignorMobile;
        }

        public void setConsignorRemark(String consignorRemark) {
            this.consignorRemark = consignorRemark;
        }

        public void setConsignorTimestamp(long consignorTimestamp) {
            this.consignorTimestamp = consignorTimestamp;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        /**
         * Takes a primitive int, so passing a null Integer throws NullPointerException when it is
         * unboxed at the call.
         */
        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public void setDriverIncomde(int driverIncomde) {
            this.driverIncomde = driverIncomde;
        }

        public void setDriverRedpacket(Object driverRedpacket) {
            this.driverRedpacket = driverRedpacket;
        }

        public void setDriverScore(Object driverScore) {
            this.driverScore = driverScore;
        }

        public void setDriverWorktimeId(Object driverWorktimeId) {
            this.driverWorktimeId = driverWorktimeId;
        }

        public void setEndCityName(String endCityName) {
            this.endCityName = endCityName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsSameCity(boolean isSameCity) {
            this.isSameCity = isSameCity;
        }

        public void setIsShortDistance(boolean isShortDistance) {
            this.isShortDistance = isShortDistance;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public void setPlatformtruckType(int platformtruckType) {
            this.platformtruckType = platformtruckType;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public void setReceiverInfo(String receiverInfo) {
            this.receiverInfo = receiverInfo;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public void setStartCityName(String startCityName) {
            this.startCityName = startCityName;
        }

        public void setStartLongitudeLatitude(String startLongitudeLatitude) {
            this.startLongitudeLatitude = startLongitudeLatitude;
        }

        public void setTruckMode(int truckMode) {
            this.truckMode = truckMode;
        }
    }
}
