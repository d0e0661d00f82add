package com.dorredex.driver.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;

import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.activity.mine.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet's home and the screens its entries open. */
public class WalletTest extends AppTestCase {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static MyWalletActivity wallet() throws Exception {
        loggedInAs("13800138001", "abc12345");
        MyWalletActivity wallet = start(MyWalletActivity.class);
        waitUntil("the account", () -> !text(wallet, R.id.tv_name).isEmpty());
        return wallet;
    }

    /** Clicks the entry and starts the screen it asks for. */
    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from, id);
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    static JsonObject wallet(int driverId) throws Exception {
        for (var w : control("/control/state").getAsJsonObject("data").getAsJsonArray("wallets")) {
            if (w.getAsJsonObject().get("driverId").getAsInt() == driverId) return w.getAsJsonObject();
        }
        return null;
    }

    static int balance(int driverId) throws Exception {
        return wallet(driverId).get("accountBalance").getAsInt();
    }

    /** Shows the list's end, as a finger scrolling down does. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    static void waitForRows(RecyclerView list, int rows) {
        waitUntil(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void walletShowsTheAccountAndEachEntryOpensItsScreen() throws Exception {
        MyWalletActivity wallet = wallet();
        assertEquals("老张（普通会员）", text(wallet, R.id.tv_name));
        assertEquals("13800138001", text(wallet, R.id.tv_phone));
        assertEquals("4260.0", text(wallet, R.id.tv_balance));
        assertEquals("4760.0", text(wallet, R.id.tv_spend));
        assertEquals("80", text(wallet, R.id.tv_integral));
        assertEquals("0.0", text(wallet, R.id.tv_bond));
        Object[][] entries = {{R.id.btn_balance, WithdrawActivity.class}, {R.id.btn_income, InComeActivity.class},
                {R.id.btn_integral, IntegralActivity.class}, {R.id.btn_margin, BondListActivity.class},
                {R.id.btn_payPwd, CheckIdentityActivity.class}, {R.id.btn_withdrawList, WithdrawListActivity.class}};
        for (Object[] entry : entries) {
            click(wallet, (Integer) entry[0]);
            Intent next = nextStarted(wallet);
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            if (entry[1] == InComeActivity.class) assertEquals("4760.0", next.getStringExtra("income"));
            if (entry[1] == IntegralActivity.class) assertEquals(80, next.getIntExtra("integral", -1));
        }
        click(wallet, R.id.btn_bankCard);
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void balanceAndItsRecordsPageAndRefresh() throws Exception {
        WithdrawActivity balance = open(wallet(), R.id.btn_balance, WithdrawActivity.class);
        waitUntil("the balance", () -> text(balance, R.id.tv_withdraw_num).equals("4260.0"));
        BalanceListActivity records = open(balance, R.id.im_right, BalanceListActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitForRows(list, 10);
        scrollToEnd(list);
        waitForRows(list, 13);
        scrollToEnd(list);
        waitForToast("已加载全部");
        list.scrollToPosition(0);
        records.onRefresh();
        waitForRows(list, 10);
    }

    @Test
    public void rechargeByAlipayStaysUnpaidAndTheBalanceStays() throws Exception {
        WithdrawActivity balance = open(wallet(), R.id.btn_balance, WithdrawActivity.class);
        RechargeActivity recharge = open(balance, R.id.btn_recharge, RechargeActivity.class);
        click(recharge, R.id.btn_pay);
        assertNull("an empty amount opens no pay dialog", payTypes());
        android.widget.GridView presets = recharge.findViewById(R.id.recharge_gridView);
        presets.performItemClick(null, 2, 2);
        assertEquals("1000", text(recharge, R.id.et_price));
        click(recharge, R.id.btn_pay);
        payTypes().findViewById(R.id.tv_pay_type_alipay).performClick();
        waitUntil("Alipay's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(426000, balance(1));
        Intent rules = clickAndNext(recharge, R.id.btn_recharge);
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://api.example:8082/protocol/recharge.html", rules.getStringExtra("Url"));
    }

    static android.view.View payTypes() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || dialog.findViewById(R.id.tv_pay_type_alipay) == null ? null : dialog.getWindow().getDecorView();
    }

    static Intent clickAndNext(Activity from, int id) {
        click(from, id);
        return nextStarted(from);
    }
}
