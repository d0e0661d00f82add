// Backend replacement, home and mine area: announcements, pop-up ads, messages, vehicles, going on shift,
// by-the-way routes, position upload, profile and settings, feedback.
package com.dorredex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

class HomeApi {

    static void register(Backend b) {
        b.routes.put("/announcement/getDriverPopupList", r -> {
            JsonObject data = new JsonObject();
            data.add("list", page(b.list("popups"), r.getInt("page_index", 0) + 1, r.getInt("page_size", 10)));
            return Backend.ok(data);
        });
        b.routes.put("/announcement/getAnnouncementList", r -> {
            JsonArray items = page(b.list("announcements"), r.getInt("page_index", 1), r.getInt("page_size", 10));
            JsonObject answer = Backend.ok(items);
            answer.add("items", items);
            return answer;
        });
        b.routes.put("/drivermessage/getMessageNum", authed(b, (r, d) -> {
            int unread = 0;
            for (JsonElement m : messagesOf(b, d)) if (!m.getAsJsonObject().has("read") || !m.getAsJsonObject().get("read").getAsBoolean()) unread++;
            JsonObject data = new JsonObject();
            data.addProperty("key", unread);
            return Backend.ok(data);
        }));
        b.routes.put("/drivermessage/getMessageList", authed(b, (r, d) -> {
            JsonArray page = page(messagesOf(b, d), r.getInt("page_index", 1), r.getInt("page_size", 10));
            for (JsonElement m : page) m.getAsJsonObject().addProperty("read", true);
            return Backend.ok(page);
        }));
        b.routes.put("/driverposition/addDriverPosition", authed(b, (r, d) -> {
            try {
                d.addProperty("latitude", Double.parseDouble(r.get("latitude")));
                d.addProperty("longitude", Double.parseDouble(r.get("longitude")));
            } catch (RuntimeException e) {
                return Backend.fail("500", "位置不正确");
            }
            d.addProperty("positionAt", System.currentTimeMillis());
            return Backend.ok(null);
        }));
        b.routes.put("/platformtruck/findPlatformtruckList", authed(b, (r, d) -> {
            JsonArray trucks = new JsonArray();
            for (JsonObject t : trucksOf(b, d)) {
                JsonObject copy = t.deepCopy();
                copy.add("id", t.get("platformtruckId"));
                trucks.add(copy);
            }
            return Backend.ok(trucks);
        }));
        b.routes.put("/platformtruck/deletePlatformtruck", authed(b, (r, d) -> {
            JsonObject truck = truckOf(b, d, r.get("platformtruckId"));
            if (truck == null) return Backend.fail("500", "车辆不存在");
            if (!signed(r, r.get("platformtruckId"))) return Backend.fail("500", "签名错误");
            b.list("vehicles").remove(truck);
            return Backend.ok(null);
        }));
        b.routes.put("/driverwork/goToWork", authed(b, (r, d) -> {
            if (!signed(r, r.get("driverId"))) return Backend.fail("500", "签名错误");
            JsonObject truck = truckOf(b, d, r.get("driverPlatformtruckId"));
            if (truck == null) return Backend.fail("500", "请选择车辆");
            JsonObject work = new JsonObject();
            work.add("platformtruckId", truck.get("platformtruckId"));
            work.add("plateNumber", truck.get("plateNumber"));
            work.add("platformtruckType", truck.get("platformtruckType"));
            work.addProperty("isSameCity", Boolean.parseBoolean(r.get("isSameCity")));
            for (String key : new String[]{"startCityId", "endCityId", "consignDate", "consignEndDate"}) {
                if (r.get(key) != null) work.addProperty(key, r.get(key));
            }
            work.addProperty("startAt", System.currentTimeMillis());
            d.add("work", work);
            d.addProperty("state", 1);
            return Backend.ok(null);
        }));
        b.routes.put("/driverwork/addBytheway", authed(b, (r, d) -> {
            if (!signed(r, r.get("driverId"))) return Backend.fail("500", "签名错误");
            int type = r.getInt("platformtruckType", 0);
            if (type < 1 || type > 4) return Backend.fail("500", "请选择板车类型");
            long start, end;
            try {
                start = Long.parseLong(r.get("consignDate"));
                end = Long.parseLong(r.get("consignEndDate"));
            } catch (RuntimeException e) {
                return Backend.fail("500", "请选择出发时间");
            }
            if (end < start) return Backend.fail("500", "最晚出发时间不能早于最早出发时间");
            if (cityName(r.get("startCityId")) == null || cityName(r.get("endCityId")) == null) return Backend.fail("500", "城市不存在");
            JsonObject route = new JsonObject();
            route.addProperty("id", b.nextId("byTheWay", "id"));
            route.add("driverId", d.get("driverID"));
            route.addProperty("platformtruckType", type);
            route.addProperty("startCityId", r.get("startCityId"));
            route.addProperty("endCityId", r.get("endCityId"));
            route.addProperty("consignorTimestamp", start);
            route.addProperty("consignorEndTimestamp", end);
            b.list("byTheWay").add(route);
            return Backend.ok(route.get("id"));
        }));
        b.routes.put("/driverwork/getBythewayList", authed(b, (r, d) -> {
            JsonArray routes = new JsonArray();
            for (JsonElement e : b.list("byTheWay")) {
                JsonObject route = e.getAsJsonObject();
                if (!same(route.get("driverId"), d.get("driverID"))) continue;
                JsonObject shown = route.deepCopy();
                // the list shows the cities by name in the id fields
                shown.addProperty("startCityId", cityName(route.get("startCityId").getAsString()));
                shown.addProperty("endCityId", cityName(route.get("endCityId").getAsString()));
                routes.add(shown);
            }
            return Backend.ok(routes);
        }));
        b.routes.put("/driverwork/deleteBytheway", authed(b, (r, d) -> {
            JsonObject route = b.find("byTheWay", "id", r.get("id"));
            if (route == null || !same(route.get("driverId"), d.get("driverID"))) return Backend.fail("500", "线路不存在");
            if (!signed(r, r.get("id"))) return Backend.fail("500", "签名错误");
            b.list("byTheWay").remove(route);
            return Backend.ok(null);
        }));
        b.routes.put("/driver/updateDriverInfo", authed(b, (r, d) -> {
            if (!signed(r, r.get("driverId"))) return Backend.fail("500", "签名错误");
            if (r.get("nickname") != null) d.addProperty("nickName", r.get("nickname"));
            if (r.get("headPhoto") != null) d.addProperty("headPhoto", r.get("headPhoto"));
            d.addProperty("cardPhotoUrl", pair(d, "cardPhotoUrl", r.get("cardPhotoPro"), r.get("cardPhotoRear")));
            d.addProperty("driverLicensePhotoUrl", pair(d, "driverLicensePhotoUrl", r.get("licensePhotoPro"), r.get("licensePhotoRear")));
            return Backend.ok(null);
        }));
        b.routes.put("/driver/pushSwitch", authed(b, (r, d) -> {
            d.addProperty("isAcceptPush", Boolean.parseBoolean(r.get("isAcceptPush")));
            return Backend.ok(null);
        }));
        b.routes.put("/driver/saveAddress", authed(b, (r, d) -> {
            if (r.get("address", "").isEmpty()) return Backend.fail("500", "请选择地址");
            d.addProperty("address", r.get("address"));
            return Backend.ok(null);
        }));
        b.routes.put("/driver/delDriver", authed(b, (r, d) -> {
            b.list("drivers").remove(d);
            b.list("vehicles").asList().removeIf(t -> same(t.getAsJsonObject().get("driverId"), d.get("driverID")));
            return Backend.ok(null);
        }));
        b.routes.put("/feedback/addFeedback", authed(b, (r, d) -> {
            if (!signed(r, r.get("driverId"))) return Backend.fail("500", "签名错误");
            if (r.get("content", "").isEmpty()) return Backend.fail("500", "请输入反馈内容");
            JsonObject feedback = new JsonObject();
            feedback.add("driverId", d.get("driverID"));
            feedback.addProperty("content", r.get("content"));
            feedback.addProperty("createAt", System.currentTimeMillis());
            b.list("feedback").add(feedback);
            return Backend.ok(null);
        }));
    }

    /** The route for the driver of the request's token; without one the app is told to log in again. */
    private static Function<Backend.Request, Object> authed(Backend b, BiFunction<Backend.Request, JsonObject, Object> route) {
        return r -> {
            JsonObject driver = b.driver(r);
            return driver == null ? Backend.fail("10000", "请重新登录") : route.apply(r, driver);
        };
    }

    private static boolean same(JsonElement a, JsonElement b) {
        return a != null && b != null && a.getAsString().equals(b.getAsString());
    }

    private static boolean signed(Backend.Request r, String value) {
        return Backend.md5(value + Backend.SECRET).equals(r.get("sign"));
    }

    /** One page (1-based) of a list. */
    private static JsonArray page(JsonArray all, int index, int size) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(index - 1, 0) * size; i < all.size() && page.size() < size; i++) page.add(all.get(i));
        return page;
    }

    /** The driver's messages, newest first. */
    private static JsonArray messagesOf(Backend b, JsonObject driver) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : b.list("messages")) {
            if (same(e.getAsJsonObject().get("driverId"), driver.get("driverID"))) mine.add(e);
        }
        mine.asList().sort((x, y) -> Long.compare(y.getAsJsonObject().get("createAt").getAsLong(), x.getAsJsonObject().get("createAt").getAsLong()));
        return mine;
    }

    private static List<JsonObject> trucksOf(Backend b, JsonObject driver) {
        List<JsonObject> trucks = new ArrayList<>();
        for (JsonElement e : b.list("vehicles")) {
            if (same(e.getAsJsonObject().get("driverId"), driver.get("driverID"))) trucks.add(e.getAsJsonObject());
        }
        return trucks;
    }

    private static JsonObject truckOf(Backend b, JsonObject driver, String platformtruckId) {
        for (JsonObject t : trucksOf(b, driver)) if (t.get("platformtruckId").getAsString().equals(platformtruckId)) return t;
        return null;
    }

    /** "front,back" with either side replaced when given. */
    private static String pair(JsonObject driver, String key, String front, String back) {
        String[] old = (driver.has(key) ? driver.get(key).getAsString() : "").split(",", -1);
        return (front != null ? front : old[0]) + "," + (back != null ? back : old.length > 1 ? old[1] : "");
    }

    private static JsonArray cities;

    /** The city of a code, from the app's own city list (assets/city.json), or null. */
    static synchronized String cityName(String code) {
        if (cities == null) {
            try {
                cities = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("dorredex.backend.cities",
                        "src/main/assets/city.json"))), StandardCharsets.UTF_8)).getAsJsonArray();
            } catch (IOException e) {
                throw new IllegalStateException("city list not readable", e);
            }
        }
        for (JsonElement p : cities) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                if (c.getAsJsonObject().get("code").getAsString().equals(code)) return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }
}
