// Backend replacement, order-flow area: an order's life after it is grabbed (pick-up, car condition,
// transport, hand-over, cancelling) and the driver's order lists; control calls play the customer.
package com.dorredex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Orders live in the top-level "orders" list, with the fields the app's order beans read. Statuses
 * (driverOrderSource) as the app routes them: 10 going to the pick-up, 3 arrived there (car condition
 * to upload), 4 car condition to upload again, 5 uploaded and waiting for the customer (customerOrderSource
 * 5 once the customer confirmed it), 6 paid by the customer (in transport), 7 arrived at the destination
 * (hand-over), 8 finished, 22 cancelled by the customer, 23 by the driver, 24 by the platform.
 */
class OrderFlowApi {
    static final List<Integer> UNDER_WAY = Arrays.asList(10, 3, 4, 5, 6, 7);
    /** Before the customer has paid (transport) an order can still be cancelled. */
    static final List<Integer> CANCELLABLE = Arrays.asList(10, 3, 4, 5);
    static final List<Integer> CANCELLED = Arrays.asList(22, 23, 24);
    /** A driver may cancel this many orders within a day. */
    static final int CANCEL_LIMIT = 3;
    static final long DAY = 24 * 3600 * 1000L;
    /** Fields the server keeps to itself. */
    static final List<String> PRIVATE = Arrays.asList("receiptCode", "orderLogs", "vin", "vinUrl", "carPhotos",
            "checkPhotos", "driverRemake", "deliveryPhoto", "driverDeleted", "cancelTime", "cancelFeePaid");

    static void register(Backend b) {
        b.routes.put("/driverorder/selectOrderSource", r -> {
            JsonObject offer = b.find("orders", "id", r.get("orderId", "-1"));
            // an order nobody holds yet (an offer pushed to drivers) answers any driver
            return offer != null && num(offer, "driverId") == 0 && b.driver(r) != null ? state(offer) : withOrder(b, r, "orderId", OrderFlowApi::state);
        });
        b.routes.put("/order/getOrderInfo", r -> withOrder(b, r, "orderId", o -> Backend.ok(view(o))));
        b.routes.put("/driverorder/getOrderMinute", r -> withOrder(b, r, "orderId", o -> Backend.ok(view(o))));
        b.routes.put("/driverorder/driverArriveStart", r -> withOrder(b, r, "orderId", o -> {
            if (num(o, "driverOrderSource") != 10) return Backend.fail("500", "订单状态已变化");
            o.addProperty("driverOrderSource", 3);
            o.addProperty("arriveStarDatetime", System.currentTimeMillis());
            return Backend.ok(null);
        }));
        b.routes.put("/order/addOrderLog", r -> withOrder(b, r, "order_id", o -> {
            JsonObject log = new JsonObject();
            log.addProperty("driverId", r.get("driverId"));
            log.addProperty("type", "拨打客户电话");
            log.addProperty("time", System.currentTimeMillis());
            if (!o.has("orderLogs")) o.add("orderLogs", new JsonArray());
            o.getAsJsonArray("orderLogs").add(log);
            return Backend.ok(null);
        }));
        b.routes.put("/facerecognition/getToken", r -> withOrder(b, r, "order_id", o -> {
            String ticket = UUID.randomUUID().toString().replace("-", "");
            b.driver(r).addProperty("faceTicket", ticket);
            return Backend.ok("arrive" + o.get("id").getAsString() + "^" + ticket);
        }));
        b.routes.put("/driverorder/orderDriverCancel", r -> withOrder(b, r, "orderId", o -> {
            if (!CANCELLABLE.contains(num(o, "driverOrderSource"))) {
                return Backend.fail("500", "运输中的订单不能取消");
            }
            JsonObject data = new JsonObject();
            data.addProperty("fee", cancelFee(o));
            data.addProperty("isCancel", cancelsToday(b, o.get("driverId").getAsInt()) < CANCEL_LIMIT ? 1 : 0);
            return Backend.ok(data);
        }));
        b.routes.put("/driverorder/comfirmCancelOrder", r -> withOrder(b, r, "orderId", o -> {
            if (cancelFee(o) > 0) return Backend.fail("500", "本次为有责取消，请先支付取消费用");
            return cancel(b, o);
        }));
        b.routes.put("/pay/dPayCancelFee", r -> withOrder(b, r, "orderId", o -> {
            int fee = cancelFee(o);
            if (!Backend.md5(r.get("amount") + Backend.SECRET).equals(r.get("amountMd5")) || r.getInt("amount", -1) != fee) {
                return Backend.fail("500", "金额校验失败");
            }
            int payType = r.getInt("pay_type", 0);
            String tradeNo = "QX" + o.get("id").getAsString() + System.currentTimeMillis();
            JsonObject wallet = WalletApi.wallet(b, o.get("driverId").getAsInt());
            if (payType == 3) {
                int balance = num(wallet, "accountBalance");
                if (balance < fee) return Backend.fail("500", "余额不足");
                WalletApi.move(b, wallet, 6, -fee);
                o.addProperty("cancelFeePaid", fee);
                cancel(b, o);
                return Backend.ok(tradeNo);
            }
            if (payType == 1 || payType == 2) return Backend.ok(WalletApi.payData(WalletApi.order(b, wallet, "取消订单费用", fee, payType)));
            return Backend.fail("500", "不支持的支付方式");
        }));
        b.routes.put("/driverorder/uploadVehicleCondition", r -> {
            JsonObject form = JsonParser.parseString(r.body).getAsJsonObject();
            r.params.put("orderId", form.get("orderId").getAsString());
            return withOrder(b, r, "orderId", o -> {
                int status = num(o, "driverOrderSource");
                if (status != 3 && status != 4) return Backend.fail("500", "订单状态已变化");
                JsonArray photos = form.has("list") ? form.getAsJsonArray("list") : new JsonArray();
                String vin = form.has("vin") ? form.get("vin").getAsString().toUpperCase() : "";
                if (photos.size() == 0) return Backend.fail("500", "请至少上传一张车况照片");
                if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) return Backend.fail("500", "车架号格式不正确");
                if (num(o, "vehicleInspectionPrice") > 0 && !allPhotos(form.getAsJsonArray("checkList"), 11)) {
                    return Backend.fail("500", "请上传全部的验车照片");
                }
                for (String key : new String[]{"vinUrl", "driverRemake"}) o.add(key, form.get(key));
                o.addProperty("vin", vin);
                o.add("carPhotos", photos);
                o.add("checkPhotos", form.get("checkList"));
                o.addProperty("waitingTime", System.currentTimeMillis() - (o.has("arriveStarDatetime") ? o.get("arriveStarDatetime").getAsLong() : 0));
                o.addProperty("driverOrderSource", 5);
                return Backend.ok(null);
            });
        });
        b.routes.put("/driverorder/driverArriveEnd", r -> withOrder(b, r, "orderId", o -> {
            if (!inTransport(o)) return Backend.fail("500", "订单不在运输中");
            o.addProperty("driverOrderSource", 7);
            o.addProperty("receiptCode", String.format("%06d", b.random.nextInt(1000000)));
            return Backend.ok(null);
        }));
        b.routes.put("/upload/imgNomal", r -> {
            byte[] file = r.files.get("file");
            return file == null || file.length == 0 ? Backend.fail("500", "请选择图片") : Backend.ok(b.store(file));
        });
        b.routes.put("/driverorder/completeTransaction", r -> withOrder(b, r, "orderId", o -> {
            if (num(o, "driverOrderSource") != 7) return Backend.fail("500", "订单还未到达目的地");
            if (r.get("phoneUrl", "").isEmpty()) return Backend.fail("500", "请上传卸车照片");
            if (!r.get("code", "").equals(o.get("receiptCode").getAsString())) return Backend.fail("500", "收车码错误，请向收车人确认");
            o.addProperty("driverOrderSource", 8);
            o.addProperty("deliveryPhoto", r.get("phoneUrl"));
            o.addProperty("dCheckDatetime", System.currentTimeMillis());
            return Backend.ok(null);
        }));
        b.routes.put("/order/findOrderUndone", r -> page(b, r, o -> UNDER_WAY.contains(num(o, "driverOrderSource"))));
        b.routes.put("/order/findOrderFinish", r -> page(b, r, o -> num(o, "driverOrderSource") == 8));
        b.routes.put("/order/findOrderCancel", r -> page(b, r, o -> CANCELLED.contains(num(o, "driverOrderSource"))));
        b.routes.put("/order/deleteOrder", r -> withOrder(b, r, "orderId", o -> {
            int status = num(o, "driverOrderSource");
            if (status != 8 && !CANCELLED.contains(status)) return Backend.fail("500", "进行中的订单不能删除");
            o.addProperty("driverDeleted", true);
            return Backend.ok(null);
        }));

        // ---- the customer's app ----
        b.routes.put("/control/confirmCondition", r -> controlOrder(b, r, o -> {
            if (num(o, "driverOrderSource") != 5) return Backend.fail("500", "车况还未上传");
            o.addProperty("customerOrderSource", 5);
            return Backend.ok(null);
        }));
        b.routes.put("/control/rejectCondition", r -> controlOrder(b, r, o -> {
            if (num(o, "driverOrderSource") != 5) return Backend.fail("500", "车况还未上传");
            o.addProperty("driverOrderSource", 4);
            return Backend.ok(null);
        }));
        // In this stub, paying takes no amount and touches no wallet: it only moves both statuses
        // to 6 and stamps the departure time, unlike a real customer payment, which charges money.
        b.routes.put("/control/pay", r -> controlOrder(b, r, o -> {
            if (num(o, "driverOrderSource") != 5 || num(o, "customerOrderSource") != 5) return Backend.fail("500", "请先确认车况");
            o.addProperty("driverOrderSource", 6);
            o.addProperty("customerOrderSource", 6);
            o.addProperty("driverDepartTime", System.currentTimeMillis());
            return Backend.ok(null);
        }));
        b.routes.put("/control/cancel", r -> controlOrder(b, r, o -> {
            if (!CANCELLABLE.contains(num(o, "driverOrderSource"))) {
                return Backend.fail("500", "订单已在运输中，不能取消");
            }
            o.addProperty("driverOrderSource", 22);
            o.addProperty("cancelTime", System.currentTimeMillis());
            return Backend.ok(null);
        }));
        b.routes.put("/control/handoverCode", r -> controlOrder(b, r, o ->
                o.has("receiptCode") ? Backend.ok(o.get("receiptCode")) : Backend.fail("500", "订单还未到达目的地")));
    }

    private static Object state(JsonObject o) {
        JsonObject data = new JsonObject();
        data.addProperty("driverOrderSource", num(o, "driverOrderSource"));
        data.addProperty("customerOrderSource", num(o, "customerOrderSource"));
        data.addProperty("isCarriageForward", forward(o));
        return Backend.ok(data);
    }

    interface OrderAction {
        Object apply(JsonObject order);
    }

    /** Runs the action on the request's order when the token's driver holds it and the sign is right. */
    private static Object withOrder(Backend b, Backend.Request r, String idParam, OrderAction action) {
        JsonObject driver = b.driver(r);
        if (driver == null) return Backend.fail("10000", "请重新登录");
        JsonObject order = b.find("orders", "id", r.get(idParam, "-1"));
        if (order == null || !driver.get("driverID").getAsString().equals(string(order, "driverId"))) {
            return Backend.fail("500", "订单不存在");
        }
        if (r.get("sign") != null && !Backend.md5(r.get(idParam) + Backend.SECRET).equals(r.get("sign"))) {
            return Backend.fail("500", "签名错误");
        }
        return action.apply(order);
    }

    private static Object controlOrder(Backend b, Backend.Request r, OrderAction action) {
        JsonObject order = b.find("orders", "id", r.get("orderId", "-1"));
        return order == null ? Backend.fail("500", "订单不存在") : action.apply(order);
    }

    interface Filter {
        boolean test(JsonObject order);
    }

    /** One page (page_index from 1) of the driver's orders that pass the filter, newest first. */
    private static Object page(Backend b, Backend.Request r, Filter filter) {
        JsonObject driver = b.driver(r);
        if (driver == null) return Backend.fail("10000", "请重新登录");
        if (!Backend.md5(r.get("driverId") + Backend.SECRET).equals(r.get("sign"))) return Backend.fail("500", "签名错误");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : b.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (driver.get("driverID").getAsString().equals(string(o, "driverId")) && !o.has("driverDeleted") && filter.test(o)) mine.add(o);
        }
        mine.sort((x, y) -> Integer.compare(y.get("id").getAsInt(), x.get("id").getAsInt()));
        int size = Math.max(1, r.getInt("page_size", 10));
        int from = (Math.max(1, r.getInt("page_index", 1)) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + size); i++) data.add(view(mine.get(i)));
        return Backend.ok(data);
    }

    /** The order as the app reads it, with the status text of the unfinished list. */
    static JsonObject view(JsonObject order) {
        JsonObject v = order.deepCopy();
        for (String key : PRIVATE) v.remove(key);
        int status = num(order, "driverOrderSource");
        String text = status == 10 ? "前往出发地" : status == 3 ? "待上传车况" : status == 4 ? "待重传车况"
                : status == 5 ? (num(order, "customerOrderSource") == 5 ? "客户已确认" : "待客户确认") : status == 6 ? "运输中"
                : status == 7 ? "待交车" : status == 8 ? "已完成" : "已取消";
        v.addProperty("dSource", text);
        return v;
    }

    private static Object cancel(Backend b, JsonObject order) {
        order.addProperty("driverOrderSource", 23);
        order.addProperty("cancelTime", System.currentTimeMillis());
        return Backend.ok(null);
    }

    /** Free until two hours before the agreed pick-up time; later a tenth of the driver's income (fen). */
    static int cancelFee(JsonObject order) {
        long pickUp = order.get("consignorTimestamp").getAsLong();
        return System.currentTimeMillis() < pickUp - 2 * 3600 * 1000L ? 0 : num(order, "driverIncomde") / 10;
    }

    static int cancelsToday(Backend b, int driverId) {
        int count = 0;
        for (JsonElement e : b.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "driverOrderSource") == 23 && num(o, "driverId") == driverId
                    && o.has("cancelTime") && o.get("cancelTime").getAsLong() > System.currentTimeMillis() - DAY) count++;
        }
        return count;
    }

    static boolean inTransport(JsonObject o) {
        int status = num(o, "driverOrderSource");
        return status == 6 || status == 5 && num(o, "customerOrderSource") == 5 && forward(o);
    }

    static boolean forward(JsonObject o) {
        return o.has("isCarriageForward") && o.get("isCarriageForward").getAsBoolean();
    }

    private static boolean allPhotos(JsonArray photos, int count) {
        if (photos == null || photos.size() < count) return false;
        for (JsonElement p : photos) {
            if (!p.getAsJsonObject().has("photoUrl") || p.getAsJsonObject().get("photoUrl").getAsString().isEmpty()) return false;
        }
        return true;
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
