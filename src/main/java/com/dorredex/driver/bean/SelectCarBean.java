/*
 * Holds the driver's vehicles, each with an id, a plate number and a type code.
 */
package com.dorredex.driver.bean;

import java.util.List;

/**
 * Response of platformtruck/findPlatformtruckList: the driver's vehicles.
 */
public class SelectCarBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String plateNumber;
        /**
         * Same name and int type as ByTheWayBean.DataBean.platformtruckType.
         */
        private int platformtruckType;

        public int getId() {
            return id;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public int getPlatformtruckType() {
            return platformtruckType;
        }
    }
}
