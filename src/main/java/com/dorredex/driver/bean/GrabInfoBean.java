/*
 * Mutable value holder: an outer wrapper of code and msg strings around one nested DataBean, which
 * carries a flat set of fields named for a consignor, a receiver, a driver, cities, coordinates,
 * distance and truck settings. No method computes anything. Each getter returns the stored field
 * and each setter overwrites it, so callers fill an instance field by field and read it back.
 * Nothing is validated, defaulted or copied. The two classes share no state beyond the data
 * reference held by the outer one.
 */
package com.dorredex.driver.bean;

public class GrabInfoBean {

    /**
     * Kept as a String rather than a number, so any check against a status value is a string
     * comparison. It stays null until setCode runs.
     */
    private String code;
    private String msg;
    /**
     * A single nested object, not a list. It stays null until setData is called, so a chain like
     * getData().getId() on an unfilled wrapper throws NullPointerException.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be created and held without any outer GrabInfoBean.
     */
    public static class DataBean {

        /**
         * Fields typed Object accept a value of any type, or null. Readers must check the runtime
         * type and cast before using them, and this applies to every Object field in this class.
         */
        private Object areLandmark;
        /**
         * Both coordinates live in one String. The holder never splits or checks it, so the order
         * and separator of the two parts are left to whatever reads it.
         */
        private String arrivalLongitudeLatitude;
        private String consignorAddress;
        /**
         * The date is held as a long, while consignorDatetime and consignorMinute below are ints.
         * Unset primitives read back as 0, not null, so a stored zero cannot be told apart from a
         * value that was never set.
         */
        private long consignorDate;
        private int consignorDatetime;
        private String consignorInfo;
        private int consignorMinute;
        private String consignorMobile;
        private String consignorRemark;
        /**
         * Unlike consignorDate, this timestamp is an Object, so it can be null or hold a value of
         * any type.
         */
        private Object consignorTimestamp;
        private Object customerId;
        /**
         * An int, so no fractional part can be stored. It reads 0 when never set.
         */
        private int deposit;
        private Object driverId;
        private Object driverIncomde;
        private Object driverRedpacket;
        private Object driverScore;
        private int driverWorktimeId;
        private Object endCityName;
        /**
         * The primitive id defaults to 0 when never set, so 0 cannot mark a missing record here.
         */
        private int id;
        /**
         * Both booleans read back as false when never set.
         */
        private boolean isSameCity;
        private boolean isShortDistance;
        /**
         * Held as a double, so comparisons against exact values should allow for floating-point
         * rounding.
         */
        private double mileage;
        private Object orderNo;
        /**
         * Both truck fields are bare ints with no mapping in this class. Their meaning and valid
         * range are fixed only by whatever fills them.
         */
        private int platformtruckType;
        private String receiverAddress;
        private String receiverInfo;
        private String receiverMobile;
        private String seriesName;
        private Object startCityName;
        private String startLongitudeLatitude;
        private int truckMode;

        public Object getAreLandmark() {
            return areLandmark;
        }

        public void setAreLandmark(Object areLandmark) {
            this.areLandmark = areLandmark;
        }

        public String getArrivalLongitudeLatitude() {
            return arrivalLongitudeLatitude;
        }

        public void setArrivalLongitudeLatitude(String arrivalLongitudeLatitude) {
            this.arrivalLongitudeLatitude = arrivalLongitudeLatitude;
        }

        public String getConsignorAddress() {
            return consignorAddress;
        }

        public void setConsignorAddress(String consignorAddress) {
            this.consignorAddress = consignorAddress;
        }

        public long getConsignorDate() {
            return consignorDate;
        }

        public void setConsignorDate(long consignorDate) {
            this.consignorDate = consignorDate;
        }

        public int getConsignorDatetime() {
            return consignorDatetime;
        }

        public void setConsignorDatetime(int consignorDatetime) {
            this.consignorDatetime = consignorDatetime;
        }

        public String getConsignorInfo() {
            return consignorInfo;
        }

        public void setConsignorInfo(String consignorInfo) {
            this.consignorInfo = consignorInfo;
        }

        public int getConsignorMinute() {
            return consignorMinute;
        }

        public void setConsignorMinute(int consignorMinute) {
            this.consignorMinute = consignorMinute;
        }

        public String getConsignorMobile() {
            return consignorMobile;
        }

        public void setConsignorMobile(String consignorMobile) {
            this.consignorMobile = consignorMobile;
        }

        public String getConsignorRemark() {
            return consignorRemark;
        }

        public void setConsignorRemark(String consignorRemark) {
            this.consignorRemark = consignorRemark;
        }

        public Object getConsignorTimestamp() {
            return consignorTimestamp;
        }

        public void setConsignorTimestamp(Object consignorTimestamp) {
            this.consignorTimestamp = consignorTimestamp;
        }

        public Object getCustomerId() {
            return customerId;
        }

        public void setCustomerId(Object customerId) {
            this.customerId = customerId;
        }

        public int getDeposit() {
            return deposit;
        }

        public void setDeposit(int deposit) {
            this.deposit = deposit;
        }

        public Object getDriverId() {
            return driverId;
        }

        public void setDriverId(Object driverId) {
            this.driverId = driverId;
        }

        public Object getDriverIncomde() {
            return driverIncomde;
        }

        public void setDriverIncomde(Object driverIncomde) {
            this.driverIncomde = driverIncomde;
        }

        public Object getDriverRedpacket() {
            return driverRedpacket;
        }

        public void setDriverRedpacket(Object driverRedpacket) {
            this.driverRedpacket = driverRedpacket;
        }

        public Object getDriverScore() {
            return driverScore;
        }

        public void setDriverScore(Object driverScore) {
            this.driverScore = driverScore;
        }

        public int getDriverWorktimeId() {
            return driverWorktimeId;
        }

        public void setDriverWorktimeId(int driverWorktimeId) {
            this.driverWorktimeId = driverWorktimeId;
        }

        public Object getEndCityName() {
            return endCityName;
        }

        public void setEndCityName(Object endCityName) {
            this.endCityName = endCityName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * This boolean accessor uses the get prefix, while the one for isShortDistance below uses
         * is and keeps the field's own is. Code that finds accessors by name must use these exact
         * spellings.
         */
        public boolean getIsSameCity() {
            return isSameCity;
        }

        public void setIsSameCity(boolean isSameCity) {
            this.isSameCity = isSameCity;
        }

        public boolean isIsShortDistance() {
            return isShortDistance;
        }

        public void setIsShortDistance(boolean isShortDistance) {
            this.isShortDistance = isShortDistance;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public Object getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(Object orderNo) {
            this.orderNo = orderNo;
        }

        public int getPlatformtruckType() {
            return platformtruckType;
        }

        public void setPlatformtruckType(int platformtruckType) {
            this.platformtruckType = platformtruckType;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getReceiverInfo() {
            return receiverInfo;
        }

        public void setReceiverInfo(String receiverInfo) {
            this.receiverInfo = receiverInfo;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public Object getStartCityName() {
            return startCityName;
        }

        public void setStartCityName(Object startCityName) {
            this.startCityName = startCityName;
        }

        public String getStartLongitudeLatitude() {
            return startLongitudeLatitude;
        }

        public void setStartLongitudeLatitude(String startLongitudeLatitude) {
            this.startLongitudeLatitude = startLongitudeLatitude;
        }

        public int getTruckMode() {
            return truckMode;
        }

        public void setTruckMode(int truckMode) {
            this.truckMode = truckMode;
        }
    }
}
