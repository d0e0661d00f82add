/*
 * Holds the driver's return routes as parsed from a response, one DataBean per route. Each route
 * carries an id, a vehicle type code, start and end city strings, and a start and end time. The
 * fields have only getters, so their values come from JSON; a missing list leaves data null.
 */
package com.dorredex.driver.bean;

import java.util.List;

/**
 * The driver's published return routes, one DataBean per route.
 */
public class ByTheWayBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int platformtruckType;
        //shown as text
        private String startCityId;
        /**
         * Like startCityId, a String despite the Id name.
         */
        private String endCityId;
        //毫秒
        private long consignorTimestamp;
        /**
         * Ends the time window that consignorTimestamp opens.
         */
        private long consignorEndTimestamp;

        public int getId() {
            return id;
        }

        public int getPlatformtruckType() {
            return platformtruckType;
        }

        public String getStartCityId() {
            return startCityId;
        }

        public String getEndCityId() {
            return endCityId;
        }

        public long getConsignorTimestamp() {
            return consignorTimestamp;
        }

        public long getConsignorEndTimestamp() {
            return consignorEndTimestamp;
        }
    }
}
