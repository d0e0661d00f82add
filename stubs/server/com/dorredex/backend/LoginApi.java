// Backend replacement, login and account area: SMS codes, login, register, password, certification, face check.
package com.dorredex.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

class LoginApi {

    static void register(Backend b) {
        b.routes.put("/terminalVersion/getNewVersion", r -> {
            JsonObject latest = b.db.getAsJsonObject("version");
            JsonObject data = new JsonObject();
            data.addProperty("isReform", compareVersions(r.get("currentVersion", "0"), latest.get("newVersion").getAsString()) < 0);
            data.addProperty("isForceUpdate", latest.get("isForceUpdate").getAsBoolean());
            data.addProperty("newVersion", latest.get("newVersion").getAsString());
            data.addProperty("updatePoint", latest.get("updatePoint").getAsString());
            return Backend.ok(data);
        });
        b.routes.put("/control/version", r -> { // the platform publishes a release
            JsonObject latest = b.db.getAsJsonObject("version");
            latest.addProperty("newVersion", r.get("newVersion", latest.get("newVersion").getAsString()));
            latest.addProperty("isForceUpdate", Boolean.parseBoolean(r.get("isForceUpdate", "false")));
            latest.addProperty("updatePoint", r.get("updatePoint", latest.get("updatePoint").getAsString()));
            return Backend.ok(latest);
        });
        b.routes.put("/sms/sendSmsV2", r -> {
            String mobile = r.get("mobile", "");
            if (!mobile.matches("1\\d{10}")) return Backend.fail("500", "手机号格式不正确");
            if (!Backend.md5(mobile + r.get("timestamp") + Backend.SECRET).equals(r.get("sign"))) {
                return Backend.fail("500", "签名错误");
            }
            return sendCode(b, mobile);
        });
        b.routes.put("/sms/sendSms", r -> {
            String mobile = r.get("mobile", "");
            return mobile.matches("1\\d{10}") ? sendCode(b, mobile) : Backend.fail("500", "手机号格式不正确");
        });
        b.routes.put("/driver/login", r -> {
            JsonObject driver = b.find("drivers", "mobile", r.get("mobile"));
            if (r.get("password") != null) {
                if (driver == null || !driver.get("passwordHash").getAsString().equals(r.get("password"))) {
                    return Backend.fail("500", "手机号或密码错误");
                }
            } else {
                if (!takeCode(b, r.get("mobile"), r.get("code"))) return Backend.fail("500", "验证码错误");
                if (driver == null) return Backend.fail("500", "该手机号未注册，请先注册");
            }
            driver.addProperty("token", UUID.randomUUID().toString());
            if (r.get("udid") != null) driver.addProperty("udid", r.get("udid"));
            return Backend.ok(driverInfo(driver));
        });
        b.routes.put("/driver/register", r -> {
            String mobile = r.get("mobile", "");
            if (!mobile.matches("1\\d{10}")) return Backend.fail("500", "手机号格式不正确");
            if (b.find("drivers", "mobile", mobile) != null) return Backend.fail("500", "该手机号已注册");
            if (!takeCode(b, mobile, r.get("code"))) return Backend.fail("500", "验证码错误");
            JsonObject driver = new JsonObject();
            driver.addProperty("driverID", b.nextId("drivers", "driverID"));
            driver.addProperty("mobile", mobile);
            driver.addProperty("passwordHash", r.get("password"));
            driver.addProperty("authenticationState", 0);
            driver.addProperty("state", 0);
            driver.addProperty("isAcceptPush", true);
            b.list("drivers").add(driver);
            return Backend.ok(driver.get("driverID"));
        });
        b.routes.put("/driver/checkCode", r -> {
            JsonObject driver = b.find("drivers", "mobile", r.get("mobile"));
            if (!takeCode(b, r.get("mobile"), r.get("code"))) return Backend.fail("500", "验证码错误");
            if (driver == null) return Backend.fail("500", "该手机号未注册");
            driver.addProperty("codeChecked", true);
            return Backend.ok(driver.get("driverID"));
        });
        b.routes.put("/driver/changePassword", r -> {
            JsonObject driver = b.find("drivers", "driverID", r.get("driverId"));
            if (driver == null || !Backend.md5(r.get("driverId") + Backend.SECRET).equals(r.get("sign"))) {
                return Backend.fail("500", "签名错误");
            }
            boolean allowed = driver.equals(b.driver(r)) || driver.has("codeChecked");
            if (!allowed) return Backend.fail("40000", "请重新登录");
            if (!r.get("password", "").equals(r.get("rePassword"))) return Backend.fail("500", "两次密码不一致");
            driver.addProperty("passwordHash", r.get("password"));
            driver.remove("codeChecked");
            return Backend.ok(null);
        });
        b.routes.put("/driver/saveDrivceCode", r -> {
            JsonObject driver = b.find("drivers", "driverID", r.get("driverId"));
            if (driver == null) return Backend.fail("500", "司机不存在");
            driver.addProperty("registrationId", r.get("registrationId", ""));
            driver.addProperty("alias", r.get("alias", ""));
            return Backend.ok(null);
        });
        b.routes.put("/upload/img", r -> {
            byte[] file = r.files.get("file");
            return file == null || file.length == 0 ? Backend.fail("500", "请选择图片") : Backend.ok(b.store(file));
        });
        b.routes.put("/driver/certification", r -> {
            JsonObject driver = b.find("drivers", "driverID", r.get("driverId"));
            if (driver == null) return Backend.fail("500", "司机不存在");
            String[] card = r.get("cardPhotoUrl", "").split(",");
            String[] licence = r.get("driverLicensePhotoUrl", "").split(",");
            if (card.length != 2 || licence.length != 2) return Backend.fail("500", "请上传完整的证件照片");
            driver.addProperty("cardPhotoUrl", r.get("cardPhotoUrl"));
            driver.addProperty("driverLicensePhotoUrl", r.get("driverLicensePhotoUrl"));
            driver.addProperty("authenticationState", 2);
            driver.addProperty("token", UUID.randomUUID().toString());
            return Backend.ok(driver.get("token"));
        });
        b.routes.put("/driver/getDriverInfo", r -> {
            JsonObject driver = b.driver(r);
            if (driver == null) return Backend.fail("10000", "请重新登录");
            return Backend.ok(driverInfo(driver));
        });
        b.routes.put("/facerecognition/liveGetToken", r -> {
            JsonObject driver = b.find("drivers", "driverID", r.get("driver_id"));
            if (driver == null) return Backend.fail("500", "司机不存在");
            String ticket = UUID.randomUUID().toString().replace("-", "");
            driver.addProperty("faceTicket", ticket);
            return Backend.ok("certify" + driver.get("driverID").getAsString() + "^" + ticket);
        });
        b.routes.put("/facerecognition/getstatus", r -> {
            JsonObject driver = b.find("drivers", "driverID", r.get("driverId"));
            if (driver == null || !driver.has("faceTicket") || !driver.get("faceTicket").getAsString().equals(r.get("ticketId"))) {
                return Backend.fail("500", "人脸识别不通过");
            }
            if (!driver.has("cardPhotoUrl")) return Backend.fail("500", "请先上传身份证照片");
            driver.remove("faceTicket");
            driver.addProperty("authenticationState", 1);
            return Backend.ok(null);
        });
        b.routes.put("/driver/updateMoile", r -> {
            JsonObject driver = b.driver(r);
            if (driver == null) return Backend.fail("10000", "请重新登录");
            String mobile = r.get("newMobile", "");
            if (!mobile.matches("1\\d{10}")) return Backend.fail("500", "手机号格式不正确");
            if (b.find("drivers", "mobile", mobile) != null) return Backend.fail("500", "该手机号已被绑定");
            if (!takeCode(b, mobile, r.get("code"))) return Backend.fail("500", "验证码错误");
            driver.addProperty("mobile", mobile);
            return Backend.ok(null);
        });
        b.routes.put("/platformtruck/addPlatformtruck", r -> {
            JsonObject driver = b.driver(r);
            if (driver == null) return Backend.fail("10000", "请重新登录");
            int type = r.getInt("platformtruckType", 0);
            if (type < 1 || type > 4) return Backend.fail("500", "请选择板车类型");
            if (r.get("carPhotoUrl", "").isEmpty() || r.get("drivingLicensePhotoUrl", "").split(",").length != 2) {
                return Backend.fail("500", "请上传板车照片和行驶证照片");
            }
            JsonObject truck = new JsonObject();
            int id = b.nextId("vehicles", "platformtruckId");
            truck.addProperty("platformtruckId", id);
            truck.addProperty("id", id);
            truck.add("driverId", driver.get("driverID"));
            truck.addProperty("plateNumber", "待审核"); // the platform reads the plate from the licence photos
            truck.addProperty("platformtruckType", type);
            truck.addProperty("carPhotoUrl", r.get("carPhotoUrl"));
            truck.addProperty("drivingLicensePhotoUrl", r.get("drivingLicensePhotoUrl"));
            b.list("vehicles").add(truck);
            return Backend.ok(id);
        });
    }

    private static Object sendCode(Backend b, String mobile) {
        String code = String.format("%06d", b.random.nextInt(1000000));
        b.db.getAsJsonObject("smsCodes").addProperty(mobile, code);
        // In this stub the code is only printed to standard output and stored in smsCodes, so no
        // text message reaches the phone, unlike a real SMS service, which delivers it.
        System.out.println("[backend] SMS to " + mobile + ": 验证码 " + code);
        return Backend.ok(null);
    }

    /** True when the code is the last one sent to the phone; a code serves once. */
    private static boolean takeCode(Backend b, String mobile, String code) {
        JsonObject codes = b.db.getAsJsonObject("smsCodes");
        if (mobile == null || code == null || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(code)) return false;
        codes.remove(mobile);
        return true;
    }

    /** The driver as driver/login and driver/getDriverInfo answer it. */
    static JsonObject driverInfo(JsonObject driver) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"token", "driverID", "drverName", "nickName", "mobile", "headPhoto", "idCardNo", "address",
                "state", "authenticationState", "isAcceptPush", "sex", "qrCodeBase64", "cardPhotoUrl", "driverLicensePhotoUrl"}) {
            if (driver.has(key)) data.add(key, driver.get(key));
        }
        return data;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
