package com.dorredex.driver.bean;

/**
 * The driver's arrival time at the start and the waiting time, both in milliseconds.
 */
public class WaitTimeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long arriveStarDatetime;
        private long waitingTime;

        public long getArriveStarDatetime() {
            return arriveStarDatetime;
        }

        public long getWaitingTime() {
            return waitingTime;
        }
    }
}
