/*
 * Holds the driver profile. It has the same identity fields as LoginBean without the token, adding
 * sex, a QR code string and the certification photo URLs. The fields have only getters.
 */
package com.dorredex.driver.bean;

/**
 * Response of driver/getDriverInfo: the driver's profile and certification photos.
 */
public class UserInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int driverID;
        private String drverName;
        private String nickName;
        private String mobile;
        private String headPhoto;
        private String idCardNo;
        private String address;
        private int state;
        private int authenticationState;
        private boolean isAcceptPush;
        private int sex;
        private String qrCodeBase64;
        //"正面,反面"
        private String cardPhotoUrl;
        private String driverLicensePhotoUrl;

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

        public int getSex() {
            return sex;
        }

        public String getQrCodeBase64() {
            return qrCodeBase64;
        }

        public String getCardPhotoUrl() {
            return cardPhotoUrl;
        }

        public String getDriverLicensePhotoUrl() {
            return driverLicensePhotoUrl;
        }
    }
}
