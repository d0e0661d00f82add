// Backend replacement, wallet area: balance, account/points/withdrawal records, deposit, recharge, withdrawals, bound accounts, pay password. Money in fen.
package com.dorredex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

/**
 * State: "wallets" [{driverId, accountBalance, freezingAmount, marginPayment, driverAlipayAccount, wechatName, openId,
 * payPasswordHash}] (a minimal entry holds driverId and accountBalance only), "accountRecords" [{id, driverId,
 * accountType, amount, createAt}], "integralRecords" [{id, driverId, integral, integralUpdateType, integralUpdateReason,
 * createAt}], "withdrawApplies" [{id, driverId, payType, account, withdraw, status, dismissReason, createAt}], "payOrders".
 */
class WalletApi {
    static final int MARGIN_PAYMENT = 50000;
    static final int WECHAT_MAX_WITHDRAW = 500000;
    /** Record types a list shows: 1 deposit, 2 income, 3 balance (every record moves the balance). */
    static final List<Integer> DEPOSIT_TYPES = Arrays.asList(1, 5), INCOME_TYPES = Arrays.asList(2, 7, 8);

    static void register(Backend b) {
        b.routes.put("/driveraccount/getDriverAccountInfo", authorized(b, (r, w) -> Backend.ok(info(b, w))));
        b.routes.put("/driveraccount/getDriverAccountDetailList", authorized(b, (r, w) -> {
            int category = r.getInt("accountType", 3);
            JsonArray rows = new JsonArray();
            for (JsonObject o : mine(b, "accountRecords", w)) {
                int type = num(o, "accountType");
                if (category == 3 || (category == 1 ? DEPOSIT_TYPES : INCOME_TYPES).contains(type)) rows.add(o);
            }
            return Backend.ok(page(rows, r));
        }));
        b.routes.put("/driveraccount/getDriverMemberIntegralDetail", authorized(b, (r, w) -> {
            JsonArray rows = new JsonArray();
            mine(b, "integralRecords", w).forEach(rows::add);
            JsonArray list = page(rows, r);
            JsonObject data = new JsonObject();
            data.addProperty("total", rows.size());
            data.addProperty("actuaCount", list.size());
            data.addProperty("pageSize", r.getInt("page_size", 10));
            data.addProperty("pageIndex", r.getInt("page_index", 1));
            data.add("list", list);
            return Backend.ok(data);
        }));
        b.routes.put("/driveraccount/getDriverWithdrawApply", authorized(b, (r, w) -> {
            JsonArray rows = new JsonArray();
            mine(b, "withdrawApplies", w).forEach(rows::add);
            JsonObject data = new JsonObject();
            data.addProperty("total", rows.size());
            data.add("list", page(rows, r));
            return Backend.ok(data);
        }));
        b.routes.put("/driveraccount/isPassWord", authorized(b, (r, w) ->
                str(w, "payPasswordHash").isEmpty() ? Backend.fail("500", "请先设置支付密码") : Backend.ok(true)));
        b.routes.put("/driver/verifyIdCard", authorized(b, (r, w) -> {
            JsonObject driver = b.find("drivers", "driverID", num(w, "driverId"));
            if (str(driver, "idCardNo").isEmpty()) return Backend.fail("500", "请先完成实名认证");
            if (!str(driver, "drverName").equals(r.get("driverName")) || !str(driver, "idCardNo").equalsIgnoreCase(r.get("idCardNo", ""))) {
                return Backend.fail("500", "姓名或身份证号与实名信息不一致");
            }
            w.addProperty("identityChecked", true);
            return Backend.ok(null);
        }));
        b.routes.put("/driveraccount/setPayPassWord", authorized(b, (r, w) -> {
            if (!w.has("identityChecked")) return Backend.fail("500", "请先验证本人身份");
            if (!r.get("password", "").matches("[0-9a-f]{32}")) return Backend.fail("500", "支付密码格式不正确");
            w.addProperty("payPasswordHash", r.get("password"));
            w.remove("identityChecked");
            return said(Backend.ok(null), "支付密码设置成功");
        }));
        b.routes.put("/driveraccount/bindingAliPayAccount", authorized(b, (r, w) -> {
            String account = r.get("aliPayAccount", "").trim();
            if (!account.matches("1\\d{10}|[^@\\s]+@[^@\\s]+\\.\\w+")) return Backend.fail("500", "支付宝账号格式不正确");
            w.addProperty("driverAlipayAccount", account);
            return said(Backend.ok(null), "支付宝账号绑定成功");
        }));
        b.routes.put("/driveraccount/bindingWeChatPayAccount", authorized(b, (r, w) -> {
            if (r.get("openid", "").isEmpty()) return Backend.fail("500", "微信授权信息不完整");
            w.addProperty("openId", r.get("openid"));
            w.addProperty("wechatName", r.get("wechatname", ""));
            return said(Backend.ok(null), "微信账号绑定成功");
        }));
        b.routes.put("/pay/driverWithdraw", authorized(b, (r, w) -> {
            int payType = r.getInt("pay_type", 0), amount = r.getInt("amount", 0);
            String account = payType == 1 ? str(w, "driverAlipayAccount") : payType == 2 ? str(w, "openId") : null;
            if (account == null) return Backend.fail("500", "不支持的提现方式");
            if (!Backend.md5(r.get("amount") + Backend.SECRET).equals(r.get("amountMd5"))) return Backend.fail("500", "金额校验失败");
            if (str(w, "payPasswordHash").isEmpty()) return Backend.fail("500", "请先设置支付密码");
            if (!str(w, "payPasswordHash").equals(r.get("password"))) return Backend.fail("500", "支付密码错误");
            if (account.isEmpty()) return Backend.fail("500", payType == 1 ? "请先绑定支付宝账号" : "请先授权微信账号");
            if (amount <= 0) return Backend.fail("500", "请输入提现金额");
            if (amount > num(w, "accountBalance")) return Backend.fail("500", "余额不足");
            if (payType == 2 && amount > WECHAT_MAX_WITHDRAW) return Backend.fail("500", "微信单笔提现不能超过5000元");
            JsonObject apply = new JsonObject();
            apply.addProperty("id", b.nextId("withdrawApplies", "id"));
            apply.add("driverId", w.get("driverId"));
            apply.addProperty("payType", payType);
            apply.addProperty("account", account);
            apply.addProperty("withdraw", amount);
            apply.addProperty("status", 1);
            apply.addProperty("dismissReason", "");
            apply.addProperty("createAt", System.currentTimeMillis());
            b.list("withdrawApplies").add(apply);
            move(b, w, 4, -amount);
            return said(Backend.ok(apply.get("id")), "提现申请已提交，请等待审核");
        }));
        b.routes.put("/pay/driverRecharge", authorized(b, (r, w) -> {
            int amount = r.getInt("amount", 0), payType = r.getInt("pay_type", 0);
            if (!Backend.md5(r.get("amount") + Backend.SECRET).equals(r.get("amountMd5"))) return Backend.fail("500", "金额校验失败");
            if (amount <= 0) return Backend.fail("500", "充值金额不正确");
            if (payType != 1 && payType != 2) return Backend.fail("500", "暂不支持该支付方式");
            return Backend.ok(payData(order(b, w, "司机钱包充值", amount, payType)));
        }));
        b.routes.put("/lianlianpay/test", authorized(b, (r, w) -> {
            JsonObject order = order(b, w, "银行卡充值", r.getInt("money_order", 0) * 100, 3);
            JsonObject data = new JsonObject();
            data.add("no_order", order.get("orderNo"));
            data.addProperty("money_order", r.get("money_order", "0"));
            data.addProperty("acct_name", r.get("acct_name", ""));
            data.addProperty("card_no", r.get("card_no", ""));
            return Backend.ok(data);
        }));
        b.routes.put("/pay/dPayMentGuarantee", authorized(b, (r, w) -> {
            int payType = r.getInt("pay_type", 0), margin = marginPayment(w);
            if (num(w, "freezingAmount") > 0) return Backend.fail("500", "已支付保证金，无需重复支付");
            if (payType == 1 || payType == 2) return Backend.ok(payData(order(b, w, "司机保证金", margin, payType)));
            if (payType != 3) return Backend.fail("500", "不支持的支付方式");
            if (num(w, "accountBalance") < margin) return Backend.fail("500", "余额不足，请选择其他支付方式");
            move(b, w, 1, -margin);
            w.addProperty("freezingAmount", margin);
            return said(Backend.ok("balance"), "保证金支付成功");
        }));
        b.routes.put("/driveraccount/depositToBalance", authorized(b, (r, w) -> {
            int deposit = num(w, "freezingAmount");
            if (deposit <= 0) return Backend.fail("500", "没有可转回余额的保证金");
            w.addProperty("freezingAmount", 0);
            move(b, w, 5, deposit);
            return said(Backend.ok(null), "保证金已转入余额");
        }));
    }

    /** The wallet of the driver the token names, whose id the request gives, with its sign checked when sent. */
    private static java.util.function.Function<Backend.Request, Object> authorized(Backend b, BiFunction<Backend.Request, JsonObject, Object> op) {
        return r -> {
            JsonObject driver = b.driver(r);
            if (driver == null) return Backend.fail("10000", "登录已失效，请重新登录");
            String id = driver.get("driverID").getAsString();
            if (!id.equals(r.get("driverId"))) return Backend.fail("500", "司机信息不符");
            if (r.get("sign") != null && !Backend.md5(id + Backend.SECRET).equals(r.get("sign"))) return Backend.fail("500", "签名错误");
            return op.apply(r, wallet(b, driver.get("driverID").getAsInt()));
        };
    }

    /** A driver's wallet; one is opened, empty, on first use. */
    static JsonObject wallet(Backend b, int driverId) {
        JsonObject w = b.find("wallets", "driverId", driverId);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("driverId", driverId);
            w.addProperty("accountBalance", 0);
            b.list("wallets").add(w);
        }
        return w;
    }

    /** Moves money in or out of the balance and writes the account record (amount shown unsigned, its type tells the way). */
    static void move(Backend b, JsonObject w, int accountType, int amount) {
        w.addProperty("accountBalance", num(w, "accountBalance") + amount);
        JsonObject record = new JsonObject();
        record.addProperty("id", b.nextId("accountRecords", "id"));
        record.add("driverId", w.get("driverId"));
        record.addProperty("accountType", accountType);
        record.addProperty("amount", Math.abs(amount));
        record.addProperty("createAt", System.currentTimeMillis());
        b.list("accountRecords").add(record);
    }

    private static JsonObject info(Backend b, JsonObject w) {
        int income = 0, integral = 0;
        for (JsonObject o : mine(b, "accountRecords", w)) if (INCOME_TYPES.contains(num(o, "accountType"))) income += num(o, "amount");
        for (JsonObject o : mine(b, "integralRecords", w)) integral += num(o, "integral");
        JsonObject data = new JsonObject();
        data.addProperty("accountBalance", num(w, "accountBalance"));
        data.addProperty("freezingAmount", num(w, "freezingAmount"));
        data.addProperty("marginPayment", marginPayment(w));
        data.addProperty("income", income);
        data.addProperty("integral", integral);
        data.addProperty("driverMemberName", integral >= 1000 ? "（金牌会员）" : integral >= 300 ? "（银牌会员）" : "（普通会员）");
        for (String key : new String[]{"driverAlipayAccount", "wechatName", "openId"}) data.addProperty(key, str(w, key));
        return data;
    }

    /** An unpaid order with the pay service: it is paid only when that service says so, which no stand-in does. */
    static JsonObject order(Backend b, JsonObject w, String subject, int amount, int payType) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "P" + System.currentTimeMillis() + b.list("payOrders").size());
        order.add("driverId", w.get("driverId"));
        order.addProperty("subject", subject);
        order.addProperty("amount", amount);
        order.addProperty("payType", payType);
        order.addProperty("status", "unpaid");
        b.list("payOrders").add(order);
        return order;
    }

    /** What the app hands to the pay SDK: Alipay's order string, or WeChat's pay request fields. */
    static Object payData(JsonObject order) {
        String no = order.get("orderNo").getAsString(), yuan = String.format("%.2f", num(order, "amount") / 100.0);
        if (num(order, "payType") == 1) {
            String content = "app_id=2021000000000001&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\"" + no
                    + "\",\"total_amount\":\"" + yuan + "\",\"subject\":\"" + order.get("subject").getAsString() + "\"}";
            // In this stub the sign is an MD5 of the content plus a shared secret. Alipay's app
            // pay order strings are instead signed with the merchant's RSA or RSA2 private key and
            // carry a sign_type field.
            return content + "&sign=" + Backend.md5(content + Backend.SECRET);
        }
        JsonObject req = new JsonObject();
        req.addProperty("appid", "wx0a1b2c3d4e5f6a7b");
        req.addProperty("partnerid", "1600000001");
        // In this stub the prepay id is made locally from the order number, whereas WeChat Pay
        // issues the prepay id from its unified order call.
        req.addProperty("prepayid", "wx" + no);
        req.addProperty("package", "Sign=WXPay");
        req.addProperty("noncestr", Backend.md5(no).substring(0, 16));
        req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // In this stub the sign covers only the order number, the yuan amount and the secret.
        // WeChat Pay's app sign is computed over the appid, partnerid, prepayid, package, noncestr
        // and timestamp fields with the merchant key.
        req.addProperty("sign", Backend.md5(no + yuan + Backend.SECRET).toUpperCase());
        return req;
    }

    /** A driver's rows of a list, newest first. */
    private static List<JsonObject> mine(Backend b, String list, JsonObject w) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : b.list(list)) {
            if (num(e.getAsJsonObject(), "driverId") == num(w, "driverId")) rows.add(0, e.getAsJsonObject());
        }
        rows.sort((x, y) -> Long.compare(y.get("createAt").getAsLong(), x.get("createAt").getAsLong()));
        return rows;
    }

    private static JsonArray page(JsonArray rows, Backend.Request r) {
        int size = Math.max(1, r.getInt("page_size", 10)), from = (Math.max(1, r.getInt("page_index", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) page.add(rows.get(i));
        return page;
    }

    static int marginPayment(JsonObject w) {
        return w.has("marginPayment") ? num(w, "marginPayment") : MARGIN_PAYMENT;
    }

    private static JsonObject said(JsonObject answer, String msg) {
        answer.addProperty("msg", msg);
        return answer;
    }

    static int num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
