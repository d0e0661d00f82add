/*
 * Holds one response made of a code string, a message string and a list of per-order records,
 * where each record is a flat set of mutable fields with a getter and setter for most of them.
 * Both the outer class and the nested record type implement Serializable. A whole instance, list
 * included, can therefore go through Java object serialization, provided every runtime value it
 * references is itself serializable. Nothing here validates or links the fields. A record's
 * primitive fields read as 0 or false until set, so an unset value cannot be told apart from a
 * real zero.
 */
package com.dorredex.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so a new instance starts with all three fields null; callers must
 * null-check getData() before iterating it.
 */
public class MyOrderBean implements Serializable {
    /**
     * code and msg are plain Strings with no check against data, so data may hold a list whatever
     * code contains.
     */
    private String code;
    private String msg;
    /**
     * Declared as the List interface, so serialization succeeds only if the list implementation
     * stored here and every element in it are serializable.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored reference itself, not a copy, so adding or removing through it changes
     * this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order record. It is static nested, so it can be created and serialized without an
     * enclosing MyOrderBean. It declares no constructor, so new DataBean() yields a record whose
     * Strings are null and whose numbers are 0.
     */
    public static class DataBean implements Serializable {
        private int id;
        /**
         * Held as a String here, while OrderInfoBean.DataBean holds orderNo as an int. Moving a
         * value between the two needs an explicit conversion: Integer.parseInt("12") gives 12, but
         * non-numeric text throws NumberFormatException.
         */
        private String orderNo;
        /**
         * Only mileage, distances and driverScore take fractional values; every other numeric
         * field is an int or long and holds whole numbers only.
         */
        private double mileage;
        private int truckMode;
        private int vehicleInspectionPrice;
        private String consignorAddress;
        /**
         * The time-like fields mix types: consignorDate, consignorEndTimestamp,
         * consignorTimestamp, dCheckDatetime and driverDepartTime are long, while
         * consignorDatetime and consignorMinute are int. No method converts between them, so any
         * arithmetic across them is left to the caller.
         */
        private long consignorDate;
        private int consignorDatetime;
        private long consignorEndTimestamp;
        private String endCityName;
        private int platformtruckType;
        /**
         * Start and arrival positions are each a single String rather than separate numbers;
         * nothing here parses them, so splitting them is up to whoever reads them.
         */
        private String startLongitudeLatitude;
        private String receiverAddress;
        private String receiverMobile;
        private String receiverBackupMobile;
        private String receiverInfo;
        private String consignorMobile;
        private String consignorInfo;
        private String startCityName;
        private String arrivalLongitudeLatitude;
        private int consignorMinute;
        private long consignorTimestamp;
        private String seriesName;
        private int orderFee;

        /**
         * A float here but Object in OrderInfoBean.DataBean, so in this class it reads 0.0 when
         * unset and can never be null.
         */
        private float driverScore;
        private int tip;
        private String consignorRemark;
        /**
         * The spelling driverIncomde is repeated in getDriverIncomde and setDriverIncomde;
         * renaming the accessors changes the bean property name that callers and property-by-name
         * lookups see.
         */
        private int driverIncomde;
        /**
         * The one-letter prefix stays lowercase in getcWaitingFee and setcWaitingFee, so bean
         * introspection reports the property as cWaitingFee; writing getCWaitingFee instead would
         * report CWaitingFee. The same holds for dCheckDatetime and dSource.
         */
        private int cWaitingFee;
        private int returnTripFee;

        private String areLandmark;
        private int customerId;
        private long dCheckDatetime;
        private String dSource;
        /**
         * deposit and driverRedpacket are typed Object, so they accept any value and need a cast
         * on read. During Java serialization, each must hold null or a Serializable value,
         * otherwise NotSerializableException is thrown.
         */
        private Object deposit;
        private double distances;
        private long driverDepartTime;
        private int driverId;
        private Object driverRedpacket;
        private int driverWorktimeId;
        /**
         * This flag's accessors are isCarriageForward and setCarriageForward, giving the bean
         * property carriageForward. isSameCity and isShortDistance use isIsSameCity and
         * setIsSameCity style names, so their properties keep the is prefix. Code that maps
         * properties by name therefore meets two different patterns.
         */
        private boolean isCarriageForward;
        private boolean isSameCity;
        private boolean isShortDistance;
        /**
         * A String, unlike the numeric time fields above; nothing here keeps it in step with them.
         */
        private String time;

        /**
         * Returns the stored int unchanged. No amount in this record is derived from another, so
         * orderFee, tip, returnTripFee and the rest stay independent.
         */
        public int getOrderFee() {
            return orderFee;
        }

        public void setOrderFee(int orderFee) {
            this.orderFee = orderFee;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
        }

        public int getTruckMode() {
            return truckMode;
        }

        public void setTruckMode(int truckMode) {
            this.truckMode = truckMode;
        }

        public int getVehicleInspectionPrice() {
            return vehicleInspectionPrice;
        }

        public void setVehicleInspectionPrice(int vehicleInspectionPrice) {
            this.vehicleInspectionPrice = vehicleInspectionPrice;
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

        public long getConsignorEndTimestamp() {
            return consignorEndTimestamp;
        }

        public void setConsignorEndTimestamp(long consignorEndTimestamp) {
            this.consignorEndTimestamp = consignorEndTimestamp;
        }

        public String getEndCityName() {
            return endCityName;
        }

        public void setEndCityName(String endCityName) {
            this.endCityName = endCityName;
        }

        public int getPlatformtruckType() {
            return platformtruckType;
        }

        public void setPlatformtruckType(int platformtruckType) {
            this.platformtruckType = platformtruckType;
        }

        public String getStartLongitudeLatitude() {
            return startLongitudeLatitude;
        }

        public void setStartLongitudeLatitude(String startLongitudeLatitude) {
            this.startLongitudeLatitude = startLongitudeLatitude;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getReceiverBackupMobile() {
            return receiverBackupMobile;
        }

        public void setReceiverBackupMobile(String receiverBackupMobile) {
            this.receiverBackupMobile = receiverBackupMobile;
        }

        public String getReceiverInfo() {
            return receiverInfo;
        }

        public void setReceiverInfo(String receiverInfo) {
            this.receiverInfo = receiverInfo;
        }

        public String getConsignorMobile() {
            return consignorMobile;
        }

        public void setConsignorMobile(String consignorMobile) {
            this.consignorMobile = consignorMobile;
        }

        public String getConsignorInfo() {
            return consignorInfo;
        }

        public void setConsignorInfo(String consignorInfo) {
            this.consignorInfo = consignorInfo;
        }

        public String getStartCityName() {
            return startCityName;
        }

        public void setStartCityName(String startCityName) {
            this.startCityName = startCityName;
        }

        public String getArrivalLongitudeLatitude() {
            return arrivalLongitudeLatitude;
        }

        public void setArrivalLongitudeLatitude(String arrivalLongitudeLatitude) {
            this.arrivalLongitudeLatitude = arrivalLongitudeLatitude;
        }

        public int getConsignorMinute() {
            return consignorMinute;
        }

        public void setConsignorMinute(int consignorMinute) {
            this.consignorMinute = consignorMinute;
        }

        public long getConsignorTimestamp() {
            return consignorTimestamp;
        }

        public void setConsignorTimestamp(long consignorTimestamp) {
            this.consignorTimestamp = consignorTimestamp;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public float getDriverScore() {
            return driverScore;
        }

        public void setDriverScore(float driverScore) {
            this.driverScore = driverScore;
        }

        public int getTip() {
            return tip;
        }

        public void setTip(int tip) {
            this.tip = tip;
        }

        public String getConsignorRemark() {
            return consignorRemark;
        }

        public void setConsignorRemark(String consignorRemark) {
            this.consignorRemark = consignorRemark;
        }

        public int getDriverIncomde() {
            return driverIncomde;
        }

        public void setDriverIncomde(int driverIncomde) {
            this.driverIncomde = driverIncomde;
        }

        public int getcWaitingFee() {
            return cWaitingFee;
        }

        public void setcWaitingFee(int cWaitingFee) {
            this.cWaitingFee = cWaitingFee;
        }

        public int getReturnTripFee() {
            return returnTripFee;
        }

        public void setReturnTripFee(int returnTripFee) {
            this.returnTripFee = returnTripFee;
        }

        public String getAreLandmark() {
            return areLandmark;
        }

        public void setAreLandmark(String areLandmark) {
            this.areLandmark = areLandmark;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public long getdCheckDatetime() {
            return dCheckDatetime;
        }

        public void setdCheckDatetime(long dCheckDatetime) {
            this.dCheckDatetime = dCheckDatetime;
        }

        public String getdSource() {
            return dSource;
        }

        public void setdSource(String dSource) {
            this.dSource = dSource;
        }

        /**
         * Returns the raw Object; because setDeposit accepts anything, a caller expecting a number
         * must check the runtime type before casting.
         */
        public Object getDeposit() {
            return deposit;
        }

        public void setDeposit(Object deposit) {
            this.deposit = deposit;
        }

        public long getDriverDepartTime() {
            return driverDepartTime;
        }

        public void setDriverDepartTime(long driverDepartTime) {
            this.driverDepartTime = driverDepartTime;
        }

        public int getDriverId() {
            return driverId;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public Object getDriverRedpacket() {
            return driverRedpacket;
        }

        public void setDriverRedpacket(Object driverRedpacket) {
            this.driverRedpacket = driverRedpacket;
        }

        public int getDriverWorktimeId() {
            return driverWorktimeId;
        }

        public void setDriverWorktimeId(int driverWorktimeId) {
            this.driverWorktimeId = driverWorktimeId;
        }

        public boolean isCarriageForward() {
            return isCarriageForward;
        }

        /**
         * The parameter shares the field's name, so the this. prefix is what makes the assignment
         * reach the field rather than the parameter.
         */
        public void setCarriageForward(boolean isCarriageForward) {
            this.isCarriageForward = isCarriageForward;
        }

        public boolean isIsSameCity() {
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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }


}
