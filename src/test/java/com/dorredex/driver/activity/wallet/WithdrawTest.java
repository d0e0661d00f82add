/*
 * Drives the withdrawal screens under Robolectric, from the wallet through binding an Alipay or
 * WeChat account, the amount checks and the pay password keypad. withdrawOf logs a user in and
 * walks to the Alipay withdrawal screen. payWith plays the round trip to the pay password screen
 * by hand: it starts that screen from the captured intent, keys the digits with keyIn and delivers
 * the screen's result back. After each withdrawal the tests read the balance in fen and the newest
 * application from the backend's control state. The third test first sets the pay password through
 * the identity check.
 */
package com.dorredex.driver.activity.wallet;

import static com.dorredex.driver.activity.wallet.WalletTest.balance;
import static com.dorredex.driver.activity.wallet.WalletTest.open;
import static com.dorredex.driver.activity.wallet.WalletTest.text;
import static com.dorredex.driver.activity.wallet.WalletTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;
import com.dorredex.driver.util.EncryptUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;

import java.util.Map;

/** Withdrawing to Alipay and WeChat, and the pay password they ask for. */
public class WithdrawTest extends AppTestCase {

    /** Taps the digits on the pay password keypad (11 = delete). */
    static void keyIn(Activity screen, String digits) {
        GridView keypad = screen.findViewById(R.id.gridView);
        for (char c : digits.toCharArray()) {
            // Keypad cells 0 to 8 hold digits 1 to 9, cell 10 holds 0 and cell 11 deletes; for
            // "135790" this taps cells 0, 2, 4, 6, 8 and 10, and cell 9 is never tapped.
            int position = c == '0' ? 10 : c == '<' ? 11 : c - '1';
            // Each cell is taken from the adapter without a recycled view and its number view is
            // clicked, so this does not depend on the grid having laid out its children.
            keypad.getAdapter().getView(position, null, keypad).findViewById(R.id.tv_number).performClick();
        }
        // Pending main-thread work runs once all digits are in, before the caller taps sure or
        // reads the message.
        idle();
    }

    /** Opens the pay password screen from the withdrawal, keys the password in and hands its result back. */
    static void payWith(Activity withdraw, String password) {
        click(withdraw, R.id.btn_pay);
        // Robolectric records the started activity instead of launching it, so the pay screen is
        // started by hand below with this same intent.
        Intent ask = shadowOf(withdraw).getNextStartedActivityForResult().intent;
        // A missing extra reads as 0, so this fails unless the withdrawal sets status 2.
        assertEquals(2, ask.getIntExtra("status", 0));
        SetPayPasswordActivity pay = start(SetPayPasswordActivity.class, ask);
        keyIn(pay, password);
        click(pay, R.id.btn_sure);
        // The pay screen returns 9702 whatever password was keyed; whether the password was right
        // is decided after the result reaches the withdrawal, as the wrong-password case shows.
        assertEquals(9702, shadowOf(pay).getResultCode());
        // Hands the result back as Android would when the pay screen finishes, with the same
        // request intent.
        shadowOf(withdraw).receiveResult(ask, 9702, shadowOf(pay).getResultIntent());
    }

    static JsonArray applies() throws Exception {
        // Fetched afresh on each call; the tests treat the last entry as the newest application.
        return control("/control/state").getAsJsonObject("data").getAsJsonArray("withdrawApplies");
    }

    static WithdrawMoneyActivity withdrawOf(String mobile) throws Exception {
        loggedInAs(mobile, "abc12345");
        MyWalletActivity home = start(MyWalletActivity.class);
        WithdrawActivity balance = open(home, R.id.btn_balance, WithdrawActivity.class);
        WithdrawMoneyActivity withdraw = open(balance, R.id.btn_withdraw, WithdrawMoneyActivity.class);
        // The balance loads after the screen opens, so callers may read tv_balance only after this
        // wait.
        waitUntil("the balance", () -> text(withdraw, R.id.tv_balance).startsWith("余额"));
        return withdraw;
    }

    @Test
    public void withdrawToABoundAlipayAccount() throws Exception {
        WithdrawMoneyActivity withdraw = withdrawOf("13800138002");
        assertEquals("余额￥320.0", text(withdraw, R.id.tv_balance));
        click(withdraw, R.id.btn_pay);
        // With no Alipay account bound, the pay tap only toasts.
        waitForToast("请先绑定支付宝账号");
        BindAliPayActivity bind = open(withdraw, R.id.tv_change_account, BindAliPayActivity.class);
        type(bind, R.id.et_ali_pay, "liqiang@");
        click(bind, R.id.btn_sure);
        waitForToast("支付宝账号格式不正确");
        // A rejected format must leave the button clickable for the next try.
        assertTrue("a tap can retry", bind.findViewById(R.id.btn_sure).isClickable());
        type(bind, R.id.et_ali_pay, "liqiang@example.com");
        click(bind, R.id.btn_sure);
        waitForToast("支付宝账号绑定成功");
        assertTrue(bind.isFinishing());
        waitUntil("the bound account", () -> text(withdraw, R.id.tv_alipay_account).equals("liqiang@example.com"));
        type(withdraw, R.id.et_withdraw_number, "500");
        click(withdraw, R.id.btn_pay);
        // 500 is over the 320.0 balance.
        waitForToast("提现金额异常");
        type(withdraw, R.id.et_withdraw_number, "19.99");
        payWith(withdraw, "246810");
        waitForToast("提现申请已提交，请等待审核");
        assertTrue(withdraw.isFinishing());
        // Withdrawing 19.99 yuan leaves the balance at 32000 − 1999 = 30001 fen.
        assertEquals(32000 - 1999, balance(2));
        JsonObject apply = applies().get(applies().size() - 1).getAsJsonObject();
        assertEquals(1999, apply.get("withdraw").getAsInt());
        assertEquals("liqiang@example.com", apply.get("account").getAsString());
    }

    @Test
    public void withdrawToAnAuthorizedWeChatAccount() throws Exception {
        // The WeChat withdrawal opens from tv_right of the Alipay one.
        WithDrawToWeCatActivity withdraw = open(withdrawOf("13800138002"), R.id.tv_right, WithDrawToWeCatActivity.class);
        waitUntil("the balance", () -> text(withdraw, R.id.tv_balance).equals("余额￥320.0"));
        click(withdraw, R.id.btn_pay);
        waitForToast("请先授权微信账号");
        click(withdraw, R.id.tv_change_account);
        // With no profile set on UMShareAPI, authorization fails.
        waitForToast("授权失败");
        UMShareAPI.setProfileForTest(Map.of("openid", "oUpF8uMuAJO_M2pxb1Q9zNjWeS6o", "name", "李强"));
        try {
            click(withdraw, R.id.tv_change_account);
        } finally {
            UMShareAPI.setProfileForTest(null);
        }
        waitForToast("微信账号绑定成功");
        assertEquals("李强", text(withdraw, R.id.tv_wx_account));
        // 320.01 is one fen over the 320.0 balance; this screen's toast for it differs from the
        // Alipay screen's.
        type(withdraw, R.id.et_withdraw_number, "320.01");
        click(withdraw, R.id.btn_pay);
        waitForToast("提现金额不正确");
        type(withdraw, R.id.et_withdraw_number, "99.99");
        payWith(withdraw, "111111");
        // The wrong password still passes through payWith, so the rejection comes only after the
        // pay screen has returned.
        waitForToast("支付密码错误");
        payWith(withdraw, "246810");
        waitForToast("提现申请已提交，请等待审核");
        // Only the 99.99 withdrawal with the right password was taken: 32000 − 9999 = 22001 fen.
        assertEquals(32000 - 9999, balance(2));
        // The application made here records payType 2.
        assertEquals(2, applies().get(applies().size() - 1).getAsJsonObject().get("payType").getAsInt());
    }

    @Test
    public void setThePayPasswordAfterTheIdentityCheckAndTheWithdrawalAsksForIt() throws Exception {
        MyWalletActivity home = wallet();
        WithdrawActivity balance = open(home, R.id.btn_balance, WithdrawActivity.class);
        click(balance, R.id.btn_withdraw);
        waitForToast("请先设置支付密码");
        // Without a pay password the withdraw tap only toasts and stays clickable.
        assertTrue("a tap can retry", balance.findViewById(R.id.btn_withdraw).isClickable());
        CheckIdentityActivity check = open(home, R.id.btn_payPwd, CheckIdentityActivity.class);
        // The hint shows the real-name record with its first character masked.
        assertEquals("*伟（请输入完整姓名）", ((android.widget.EditText) check.findViewById(R.id.et_name)).getHint().toString());
        click(check, R.id.btn_next);
        // With both fields empty, the name is reported first.
        waitForToast("请输入姓名");
        type(check, R.id.et_name, "张伟");
        type(check, R.id.et_idCard, "330106198001011235");
        click(check, R.id.btn_next);
        // An ID number one digit off from the real-name record is refused.
        waitForToast("姓名或身份证号与实名信息不一致");
        type(check, R.id.et_idCard, "330106198001011234");
        SetPayPasswordActivity set = open(check, R.id.btn_next, SetPayPasswordActivity.class);
        keyIn(set, "135790");
        click(set, R.id.btn_sure);
        // The first entry is not saved yet; the screen asks for it again.
        assertEquals("请再次输入新密码", text(set, R.id.tv_msg));
        keyIn(set, "135791");
        click(set, R.id.btn_sure);
        waitForToast("2次密码不一致");
        // After the mismatch the second entry 135791 is kept, so < deletes its last 1 and 0 makes
        // 135790, matching the first.
        keyIn(set, "<0");
        click(set, R.id.btn_sure);
        waitForToast("支付密码设置成功");
        assertTrue(set.isFinishing());
        // The backend stores EncryptUtils.encrypt of the password joined with apiSecret.
        assertEquals(EncryptUtils.encrypt("135790" + com.dorredex.driver.config.AppConfig.apiSecret),
                WalletTest.wallet(1).get("payPasswordHash").getAsString());
        // The same balance screen, opened before the password existed, now lets the withdrawal
        // open.
        open(balance, R.id.btn_withdraw, WithdrawMoneyActivity.class);
    }
}
