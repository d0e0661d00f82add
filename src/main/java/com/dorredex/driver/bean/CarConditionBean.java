package com.dorredex.driver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of driverorder/uploadVehicleCondition, written with Gson: the car photos, the check-item
 * photos, the VIN and its photo, the waiting time and the driver's remark.
 */
public class CarConditionBean {

    private int orderId;
    private List<ListBean> list;
    private List<ListBean> checkList;
    private String vin;
    private String vinUrl;
    private int waitingTime;
    private String driverRemake;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setCheckList(List<ListBean> checkList) {
        this.checkList = checkList;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVinUrl(String vinUrl) {
        this.vinUrl = vinUrl;
    }

    public void setWaitingTime(int waitingTime) {
        this.waitingTime = waitingTime;
    }

    public void setDriverRemake(String driverRemake) {
        this.driverRemake = driverRemake;
    }

    /**
     * One photo: its URL, its title and its group (16 = a check item).
     */
    public static class ListBean implements Serializable {

        private String photoUrl;
        private String photoTitle;
        private int photoGroup;

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getPhotoTitle() {
            return photoTitle;
        }

        public void setPhotoTitle(String photoTitle) {
            this.photoTitle = photoTitle;
        }

        public void setPhotoGroup(int photoGroup) {
            this.photoGroup = photoGroup;
        }
    }
}
