/*
 * Holds the version check result: whether an update exists, whether it is forced, and the new
 * version's number and notes.
 */
package com.dorredex.driver.bean;

/**
 * Response of terminalVersion/getNewVersion.
 */
public class UpdateMsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        //是否有新版本
        private boolean isReform;
        //是否强制更新
        private boolean isForceUpdate;
        /**
         * Version text as sent by the server.
         */
        private String newVersion;
        private String updatePoint;

        /**
         * The field name starts with "is", so the getter shares it.
         */
        public boolean isReform() {
            return isReform;
        }

        public boolean isForceUpdate() {
            return isForceUpdate;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public String getUpdatePoint() {
            return updatePoint;
        }
    }
}
