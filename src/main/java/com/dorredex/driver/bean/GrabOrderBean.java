/*
 * Mutable holder whose outer class wraps code and msg strings around a list of DataBean entries.
 * Each entry is a flat record of fields named for cities, addresses, times, distance, fees and
 * truck settings. Every method is a getter returning the stored field or a setter replacing it, so
 * an instance is filled field by field and read back with no checks or copies. Several fields that
 * are Object in GrabInfoBean's DataBean are concretely typed here, such as areLandmark,
 * driverIncomde, endCityName and startCityName, so the two nested DataBean classes are not
 * interchangeable.
 */
package com.dorredex.driver.bean;

import java.util.List;

public class GrabOrderBean {

    private String code;
    private String msg;
    /**
     * The list reference is stored and returned as is, and it stays null until setData is called.
     * Iterating getData() on an unfilled wrapper therefore throws NullPointerException, unlike
     * IntegralBean's getList, which substitutes an empty list.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String areLandmark;
        private Object arriveStarDatetime;
        /**
         * The accessors here are isCarriageForward and setCarriageForward, which drop the field's
         * is prefix. The isSameCity and isShortDistance accessors keep it, as in isIsSameCity and
         * setIsSameCity.
         */
        private boolean isCarriageForward;
        private String consignorAddress;
        /**
         * The end timestamp, consignorTimestamp and createAt are all longs. Each reads 0 when
         * unset, and nothing here checks that the end comes after the start.
         */
        private long consignorEndTimestamp;
        private String consignorRemark;
        private long consignorTimestamp;
        private long createAt;
        /**
         * The accessors are getDArriveStarDatetime and setDArriveStarDatetime, with the d
         * upper-cased. Its Object type accepts any value, so readers must check and cast.
         */
        private Object dArriveStarDatetime;
        /**
         * Held as its own double beside mileage. The holder relates the two in no way, so either
         * can be set without the other.
         */
        private double distances;
        /**
         * Typed int here but Object in GrabInfoBean's DataBean, so copying between the two needs a
         * conversion.
         */
        private int driverIncomde;
        private Object driverRedpacket;
        private String endCityName;
        private int id;
        private boolean isSameCity;
        private boolean isShortDistance;
        private double mileage;
        private int platformtruckType;
        private String receiverAddress;
        private int returnTripFee;
        private String seriesName;
        private String startCityName;
        private String startLongitudeLatitude;
        /**
         * Time kept as free text next to the numeric timestamps. Nothing keeps it consistent with
         * them.
         */
        private String time;
        /**
         * tip, returnTripFee, vehicleInspectionPrice and driverIncomde are all ints. None can hold
         * a fractional part, and each reads 0 when unset.
         */
        private int tip;
        private int truckMode;
        private int vehicleInspectionPrice;

        public String getAreLandmark() {
            return areLandmark;
        }

        public void setAreLandmark(String areLandmark) {
            this.areLandmark = areLandmark;
        }

        public Object getArriveStarDatetime() {
            return arriveStarDatetime;
        }

        public void setArriveStarDatetime(Object arriveStarDatetime) {
            this.arriveStarDatetime = arriveStarDatetime;
        }

        public boolean isCarriageForward() {
            return isCarriageForward;
        }

        public void setCarriageForward(boolean isCarriageForward) {
            this.isCarriageForward = isCarriageForward;
        }

        public String getConsignorAddress() {
            return consignorAddress;
        }

        public void setConsignorAddress(String consignorAddress) {
            this.consignorAddress = consignorAddress;
        }

        public long getConsignorEndTimestamp() {
            return consignorEndTimestamp;
        }

        public void setConsignorEndTimestamp(long consignorEndTimestamp) {
            this.consignorEndTimestamp = consignorEndTimestamp;
        }

        public String getConsignorRemark() {
            return consignorRemark;
        }

        public void setConsignorRemark(String consignorRemark) {
            this.consignorRemark = consignorRemark;
        }

        public long getConsignorTimestamp() {
            return consignorTimestamp;
        }

        public void setConsignorTimestamp(long consignorTimestamp) {
            this.consignorTimestamp = consignorTimestamp;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public Object getDArriveStarDatetime() {
            return dArriveStarDatetime;
        }

        public void setDArriveStarDatetime(Object dArriveStarDatetime) {
            this.dArriveStarDatetime = dArriveStarDatetime;
        }

        public double getDistances() {
            return distances;
        }

        public void setDistances(double distances) {
            this.distances = distances;
        }

        public int getDriverIncomde() {
            return driverIncomde;
        }

        public void setDriverIncomde(int driverIncomde) {
            this.driverIncomde = driverIncomde;
        }

        public Object getDriverRedpacket() {
            return driverRedpacket;
        }

        public void setDriverRedpacket(Object driverRedpacket) {
            this.driverRedpacket = driverRedpacket;
        }

        public String getEndCityName() {
            return endCityName;
        }

        public void setEndCityName(String endCityName) {
            this.endCityName = endCityName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public double getMileage() {
            return mileage;
        }

        public void setMileage(double mileage) {
            this.mileage = mileage;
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

        public int getReturnTripFee() {
            return returnTripFee;
        }

        public void setReturnTripFee(int returnTripFee) {
            this.returnTripFee = returnTripFee;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getStartCityName() {
            return startCityName;
        }

        public void setStartCityName(String startCityName) {
            this.startCityName = startCityName;
        }

        public String getStartLongitudeLatitude() {
            return startLongitudeLatitude;
        }

        public void setStartLongitudeLatitude(String startLongitudeLatitude) {
            this.startLongitudeLatitude = startLongitudeLatitude;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getTip() {
            return tip;
        }

        public void setTip(int tip) {
            this.tip = tip;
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
    }
}
