/*
 * Holds the login response: data carries the session token plus the driver's identity, profile and
 * state. The fields have only getters, so every value comes from parsing.
 */
package com.dorredex.driver.bean;

/**
 * Response of driver/login: data holds the driver's account, identity and state.
 */
public class LoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The session value that the login response carries; UserInfoBean.DataBean has the same
         * profile fields but no token.
         */
        private String token;
        private int driverID;
        private String drverName;
        private String nickName;
        private String mobile;
        private String headPhoto;
        private String idCardNo;
        private String address;
        private int state;
        private int authenticationState;
        /**
         * Gson maps this field to the key "isAcceptPush"; the getter happens to share the field's
         * name.
         */
        private boolean isAcceptPush;

        public String getToken() {
            return token;
        }

        public int getDriverID() {
            return driverID;
        }

        public String getDrverName() {
            return drverName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getAddress() {
            return address;
        }

        public int getState() {
            return state;
        }

        public int getAuthenticationState() {
            return authenticationState;
        }

        public boolean isAcceptPush() {
            return isAcceptPush;
        }
    }
}
