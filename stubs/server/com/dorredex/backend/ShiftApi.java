// Backend replacement, on-shift area: the order list, grabbing (deposit, face check), add-price, pushed offers,
// going off shift, position upload (8026) and the long link (TLS on TCP 10102, the frames of the app's netty package).
package com.dorredex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

class ShiftApi {
    /** driverOrderSource: in the list, pushed to a driver (both grabbable), grabbed (on the way to the consignor). */
    static final int OPEN = 1, PUSHED = 2, GRABBED = 10;
    /** The list's truck-mode filter is the tab position {全部,顺路,直发,预约直发,返程车}; orders keep truckMode 0 直发, 1 顺路, 2 预约直发, 3 返程车. */
    private static final int[] MODE_OF_FILTER = {-1, 1, 0, 2, 3};
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final String DEPOSIT = "司机保证金";
    /** The long links of logged-in drivers. */
    private static final Map<Integer, Socket> links = new ConcurrentHashMap<>();

    static void register(Backend b) {
        b.onReset.add(() -> datesFromToday(b));
        b.routes.put("/order/getOrderList", authed(b, (driver, r) -> orderList(b, r)));
        b.routes.put("/driverorder/driverOrderReceiving", authed(b, (driver, r) -> {
            JsonObject order = b.find("orders", "id", r.get("orderId"));
            if (!Backend.md5(r.get("orderId") + Backend.SECRET).equals(r.get("sign"))) return Backend.fail("500", "签名错误");
            if (order == null || !open(order)) return Backend.fail("500", "该订单已被抢走");
            if (driver.has("faceCheckDue")) return Backend.fail("4215", "因您长时间没有接单了，需要人脸识别后才能接单");
            int deposit = depositDue(b, driver);
            if (deposit == 0) {
                order.add("driverId", driver.get("driverID"));
                order.addProperty("driverOrderSource", GRABBED);
            }
            JsonObject data = order.deepCopy();
            data.addProperty("deposit", deposit);
            return Backend.ok(data);
        }));
        b.routes.put("/driverorder/driverAddPrice", authed(b, (driver, r) -> {
            JsonObject order = b.find("orders", "id", r.get("orderId"));
            int add = r.getInt("addPrice", 0);
            if (order == null || !open(order) || order.get("truckMode").getAsInt() != 3) return Backend.fail("500", "只有待接的返程车订单可以加价");
            int fee = intOf(order, "returnTripFee");
            if (fee != 0) return Backend.fail("500", fee < 0 ? "已取消加价，无法继续加价" : "该订单已加价");
            if (add <= 0) return Backend.fail("500", "请输入加价金额");
            order.addProperty("returnTripFee", add);
            order.addProperty("driverIncomde", intOf(order, "driverIncomde") + add);
            return Backend.ok(order.get("driverIncomde"));
        }));
        b.routes.put("/driverorder/driverCancelPrice", authed(b, (driver, r) -> {
            JsonObject order = b.find("orders", "id", r.get("orderId"));
            if (order == null || intOf(order, "returnTripFee") <= 0) return Backend.fail("500", "该订单没有加价");
            order.addProperty("driverIncomde", intOf(order, "driverIncomde") - intOf(order, "returnTripFee"));
            order.addProperty("returnTripFee", -1);
            return Backend.ok(order.get("driverIncomde"));
        }));
        b.routes.put("/driverorder/getDriverOrderInfo", authed(b, (driver, r) -> {
            JsonObject order = b.find("orders", "id", r.get("orderId"));
            boolean own = order != null && order.has("driverId") && order.get("driverId").equals(driver.get("driverID"));
            return order != null && (own || open(order)) ? Backend.ok(order) : Backend.fail("500", "订单不存在");
        }));
        b.routes.put("/driverorder/selectPushValues", authed(b, (driver, r) -> {
            // customers of the driver's orders under way, and the order being carried (from the consignor to the hand-over)
            JsonArray customers = new JsonArray();
            long carrying = 0;
            for (JsonElement e : b.list("orders")) {
                JsonObject o = e.getAsJsonObject();
                int state = intOf(o, "driverOrderSource");
                if (!o.has("driverId") || !o.get("driverId").equals(driver.get("driverID")) || state < 3 || state > 7 && state != GRABBED) continue;
                JsonObject customer = new JsonObject();
                customer.add("customerId", o.get("customerId"));
                customers.add(customer);
                if (state != GRABBED) carrying = o.get("id").getAsLong();
            }
            JsonObject data = new JsonObject();
            data.add("customerIds", customers);
            data.addProperty("orderId", carrying);
            return Backend.ok(data);
        }));
        b.routes.put("/driverwork/offWork", authed(b, (driver, r) -> {
            driver.addProperty("state", 0);
            return Backend.ok(driver.get("state"));
        }));
        b.routes.put("/driverposition/addDriverPositions", authed(b, (driver, r) -> {
            JsonArray positions = JsonParser.parseString(r.body).getAsJsonArray();
            for (JsonElement p : positions) {
                JsonObject position = p.getAsJsonObject();
                position.addProperty("via", "upload");
                b.list("positions").add(position);
            }
            return Backend.ok(positions.size());
        }));
        // A grab's face check (type 2) also lifts the check that blocked grabbing; the platform's verdict may be a refusal.
        Function<Backend.Request, Object> faceStatus = b.routes.get("/facerecognition/getstatus");
        b.routes.put("/facerecognition/getstatus", r -> {
            JsonObject driver = b.find("drivers", "driverID", r.get("driverId"));
            if (driver != null && driver.has("faceRejected") && "2".equals(r.get("type"))) return Backend.fail("500", "人脸识别不通过，请本人重新识别");
            JsonObject answer = (JsonObject) faceStatus.apply(r);
            if (driver != null && "200".equals(answer.get("code").getAsString())) driver.remove("faceCheckDue");
            return answer;
        });

        // ---- what other programs do ----
        // The dispatcher offers an open order to a driver; the answer is the JPush custom message a run or test then delivers.
        b.routes.put("/control/push", r -> {
            JsonObject driver = b.find("drivers", "mobile", r.get("mobile"));
            JsonObject order = b.find("orders", "id", r.get("orderId"));
            if (driver == null || order == null || !open(order)) return Backend.fail("500", "没有可推送的订单");
            order.addProperty("driverOrderSource", PUSHED);
            order.add("pushDriverId", driver.get("driverID"));
            JsonObject extras = new JsonObject();
            extras.add("orderId", order.get("id"));
            JsonObject message = new JsonObject();
            message.addProperty("message", "新订单：" + text(order, "startCityName") + "→" + text(order, "endCityName"));
            message.add("extras", extras);
            return Backend.ok(message);
        });
        // The platform's risk control asks the driver for a face check before the next grab (pass=0: the check will fail).
        b.routes.put("/control/faceCheck", r -> {
            JsonObject driver = b.find("drivers", "mobile", r.get("mobile"));
            if (driver == null) return Backend.fail("500", "司机不存在");
            driver.addProperty("faceCheckDue", true);
            if ("0".equals(r.get("pass"))) driver.addProperty("faceRejected", true);
            else driver.remove("faceRejected");
            return Backend.ok(null);
        });
        // WeChat's or Alipay's server tells the platform that the driver's last unpaid deposit order was paid.
        b.routes.put("/control/payNotify", r -> {
            JsonObject driver = b.find("drivers", "mobile", r.get("mobile"));
            JsonObject payment = null;
            for (JsonElement e : b.list("payOrders")) {
                JsonObject p = e.getAsJsonObject();
                if (driver != null && p.get("driverId").equals(driver.get("driverID")) && p.get("status").getAsString().equals("unpaid")) payment = p;
            }
            if (payment == null || !payment.get("subject").getAsString().equals(DEPOSIT)) return Backend.fail("500", "没有待支付的保证金");
            payment.addProperty("status", "paid");
            JsonObject wallet = WalletApi.wallet(b, driver.get("driverID").getAsInt());
            wallet.addProperty("freezingAmount", intOf(wallet, "freezingAmount") + payment.get("amount").getAsInt());
            return Backend.ok(payment);
        });
        // The platform pushes a frame on the driver's long link: {status, messageId (order), type (customer)}.
        b.routes.put("/control/socketPush", r -> {
            JsonObject driver = b.find("drivers", "mobile", r.get("mobile"));
            JsonObject body = new JsonObject();
            body.addProperty("status", r.getInt("status", 0));
            body.addProperty("messageId", Long.parseLong(r.get("messageId", "0")));
            body.addProperty("type", r.getInt("type", 0));
            return driver != null && push(driver.get("driverID").getAsInt(), body) ? Backend.ok(body) : Backend.fail("500", "司机不在线");
        });
        // The link drops (the platform side closes it).
        b.routes.put("/control/socketDrop", r -> {
            JsonObject driver = b.find("drivers", "mobile", r.get("mobile"));
            Socket socket = driver == null ? null : links.remove(driver.get("driverID").getAsInt());
            if (socket == null) return Backend.fail("500", "司机不在线");
            close(socket);
            return Backend.ok(null);
        });
        listen(b);
    }

    private static Function<Backend.Request, Object> authed(Backend b, BiFunction<JsonObject, Backend.Request, Object> answer) {
        return r -> {
            JsonObject driver = b.driver(r);
            return driver == null ? Backend.fail("10000", "请重新登录") : answer.apply(driver, r);
        };
    }

    /** Open orders matching the filters the app sends, nearest first, one page. */
    private static Object orderList(Backend b, Backend.Request r) {
        double lat = Double.parseDouble(r.get("latitude", "0")), lng = Double.parseDouble(r.get("longitudinal", "0"));
        int sameCity = r.getInt("isSameCity", 0), mode = r.getInt("truckMode", 0);
        // The day filter counts while its tab was the last thing chosen (isClick=1); a pull to refresh sends 0.
        LocalDate day = r.getInt("isClick", 0) == 1 && r.get("consignDate") != null ? date(Long.parseLong(r.get("consignDate"))) : null;
        String start = cityCode(r.get("startCityId")), end = cityCode(r.get("endCityId"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!open(o)
                    || sameCity != 0 && (o.has("isSameCity") && o.get("isSameCity").getAsBoolean()) != (sameCity == 1)
                    || mode > 0 && mode < MODE_OF_FILTER.length && intOf(o, "truckMode") != MODE_OF_FILTER[mode]
                    || day != null && !(o.has("consignorTimestamp") && day.equals(date(o.get("consignorTimestamp").getAsLong())))
                    || start != null && !start.equals(text(o, "startCityId"))
                    || end != null && !end.equals(text(o, "endCityId"))) continue;
            JsonObject row = o.deepCopy();
            String[] at = text(o, "startLongitudeLatitude").split(",");
            row.addProperty("distances", at.length < 2 ? 0 : Math.round(meters(lat, lng, Double.parseDouble(at[1]), Double.parseDouble(at[0]))));
            found.add(row);
        }
        found.sort(Comparator.comparingDouble(o -> o.get("distances").getAsDouble()));
        int size = Math.max(1, r.getInt("page_size", 10)), from = (Math.max(1, r.getInt("page_index", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, found.size()); i++) page.add(found.get(i));
        return Backend.ok(page);
    }

    /** Deposit (fen) still to pay before the driver may grab: the platform's required amount less what is frozen. */
    private static int depositDue(Backend b, JsonObject driver) {
        JsonObject wallet = WalletApi.wallet(b, driver.get("driverID").getAsInt());
        return Math.max(0, WalletApi.marginPayment(wallet) - intOf(wallet, "freezingAmount"));
    }

    private static boolean open(JsonObject order) {
        int state = intOf(order, "driverOrderSource");
        return intOf(order, "driverId") == 0 && (state == OPEN || state == PUSHED);
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A city code from the picker; "不限制" (no limit) or nothing means any city. */
    private static String cityCode(String code) {
        return code == null || !code.matches("\\d+") ? null : code;
    }

    private static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    /** Seed orders give their departure as "consign": "+days HH:mm" from today; this sets consignorTimestamp. */
    private static void datesFromToday(Backend b) {
        for (JsonElement e : b.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("consign")) continue;
            String[] when = o.get("consign").getAsString().split(" ");
            LocalDate day = LocalDate.now(ZONE).plusDays(Integer.parseInt(when[0].replace("+", "")));
            o.addProperty("consignorTimestamp", day.atTime(LocalTime.parse(when[1])).atZone(ZONE).toInstant().toEpochMilli());
        }
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---- the long link: frames of version (2 bytes), cmd (2), body length (4), JSON body ----

    private static void listen(Backend b) {
        try {
            ServerSocket server = Backend.tls().getServerSocketFactory().createServerSocket(10102, 50, InetAddress.getByName(Backend.ADDRESS));
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = server.accept();
                        Thread link = new Thread(() -> serve(b, socket), "backend-link");
                        link.setDaemon(true);
                        link.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "backend-link");
            accept.setDaemon(true);
            accept.start();
            System.out.println("[backend] long link on " + Backend.ADDRESS + ":10102");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void serve(Backend b, Socket socket) {
        int driverId = 0;
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                short version = in.readShort(), cmd = in.readShort();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                String text = new String(body, StandardCharsets.UTF_8);
                System.out.println("[backend] link " + version + "/" + cmd + " " + text);
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                synchronized (b) {
                    if (version == 1 && cmd == 1) {
                        driverId = login(b, json);
                        if (driverId == 0) break;
                        links.put(driverId, socket);
                    } else if (version == 3 && cmd == 6 && driverId != 0 && json.has("content")) {
                        JsonObject position = new JsonObject();
                        position.addProperty("driverId", driverId);
                        position.addProperty("orderId", json.get("timestamp").getAsLong());
                        position.addProperty("latitude", Double.parseDouble(json.get("content").getAsString()));
                        position.addProperty("longitude", Double.parseDouble(json.get("requestId").getAsString()));
                        position.addProperty("time", System.currentTimeMillis());
                        JsonArray customers = new JsonArray();
                        if (json.has("items")) json.getAsJsonArray("items").forEach(i -> customers.add(i.getAsJsonObject().get("count")));
                        position.add("customerIds", customers);
                        position.addProperty("via", "link");
                        b.list("positions").add(position);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // the link closed or spoke something else
        } finally {
            links.remove(driverId, socket);
            close(socket);
        }
    }

    /** The login body's id is "D" + driverId, its sign md5(mobile + name + salt); gives the driver id, or 0. */
    private static int login(Backend b, JsonObject json) {
        String id = json.has("id") ? json.get("id").getAsString() : "";
        JsonObject driver = id.startsWith("D") ? b.find("drivers", "driverID", id.substring(1)) : null;
        String mobile = json.has("mobile") ? json.get("mobile").getAsString() : "", name = json.has("name") ? json.get("name").getAsString() : "";
        boolean signed = json.has("sign") && Backend.md5(mobile + name + Backend.SECRET).equals(json.get("sign").getAsString());
        return driver != null && signed && driver.get("mobile").getAsString().equals(mobile) ? driver.get("driverID").getAsInt() : 0;
    }

    /** Sends a push frame (version 8, cmd 5) to the driver's link; false when the driver has none. */
    static boolean push(int driverId, JsonObject body) {
        Socket socket = links.get(driverId);
        if (socket == null) return false;
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(8 + bytes.length).putShort((short) 8).putShort((short) 5).putInt(bytes.length).put(bytes);
        try {
            synchronized (socket) {
                socket.getOutputStream().write(frame.array());
                socket.getOutputStream().flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
