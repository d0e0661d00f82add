package com.dorredex.driver.bean;

/**
 * Response of drivermessage/getMessageNum: data.key is the unread message count.
 */
public class HomeMsgSize {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int key;

        public int getKey() {
            return key;
        }
    }
}
