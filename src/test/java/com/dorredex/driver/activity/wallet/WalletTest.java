/*
 * Covers the wallet home of the logged-in driver and each screen its entries open. These are the
 * balance with recharge and records, withdrawal records, income and points records with paging,
 * the deposit paid and moved back, and the return to login when the token was replaced. The
 * helpers start screens from the intents that clicks produce, read wallets and pay orders from the
 * control server's state, and wait on row counts, toasts and dialogs. Amounts on the server are in
 * hundredths of what the screens show, so 4260.0 on screen is 426000 in accountBalance.
 */
package com.dorredex.driver.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.HomeTest;

import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.activity.mine.WebViewActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet's home and the screens its entries open. */
public class WalletTest extends AppTestCase {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the name label so the account request has answered before any entry is tapped.
     */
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

    /**
     * Returns the server's wallet whose driverId matches, or null if none does.
     */
    static JsonObject wallet(int driverId) throws Exception {
        for (var w : control("/control/state").getAsJsonObject("data").getAsJsonArray("wallets")) {
            if (w.getAsJsonObject().get("driverId").getAsInt() == driverId) return w.getAsJsonObject();
        }
        return null;
    }

    static int balance(int driverId) throws Exception {
        // accountBalance is in hundredths: 426000 is the 4260.0 the balance screen shows.
        return wallet(driverId).get("accountBalance").getAsInt();
    }

    /** Shows the list's end, as a finger scrolling down does. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs the work the scroll queued, such as loading the next page, before rows are counted.
        idle();
    }

    static void waitForRows(RecyclerView list, int rows) {
        // The null check covers the time before the screen sets its adapter.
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
        // Each pair is a wallet button and the screen it must start; the intents are only checked,
        // never started.
        Object[][] entries = {{R.id.btn_balance, WithdrawActivity.class}, {R.id.btn_income, InComeActivity.class},
                {R.id.btn_integral, IntegralActivity.class}, {R.id.btn_margin, BondListActivity.class},
                {R.id.btn_payPwd, CheckIdentityActivity.class}, {R.id.btn_withdrawList, WithdrawListActivity.class},
                {R.id.btn_bankCard, BankCardListActivity.class}};
        for (Object[] entry : entries) {
            click(wallet, (Integer) entry[0]);
            Intent next = nextStarted(wallet);
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // Income carries the spend total as a string and points the integral as an int; the
            // default of -1 would show a missing extra.
            if (entry[1] == InComeActivity.class) assertEquals("4760.0", next.getStringExtra("income"));
            if (entry[1] == IntegralActivity.class) assertEquals(80, next.getIntExtra("integral", -1));
        }
    }

    @Test
    public void anEntryTappedBeforeTheAccountArrivesOpensNothing() throws Exception {
        loggedInAs("13800138001", "abc12345");
        // Only created, not started or idled, so the account request cannot have answered when the
        // entry is clicked.
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).create();
        controller.get().findViewById(R.id.btn_income).performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Lets pending work finish before the activity is destroyed.
        idle();
        controller.destroy();
    }

    @Test
    public void balanceAndItsRecordsPageAndRefresh() throws Exception {
        WithdrawActivity balance = open(wallet(), R.id.btn_balance, WithdrawActivity.class);
        waitUntil("the balance", () -> text(balance, R.id.tv_withdraw_num).equals("4260.0"));
        BalanceListActivity records = open(balance, R.id.im_right, BalanceListActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Rows come in pages of ten: 10 at first, 13 after one scroll, then the all-loaded toast
        // on the next scroll.
        waitForRows(list, 10);
        scrollToEnd(list);
        waitForRows(list, 13);
        scrollToEnd(list);
        waitForToast("已加载全部");
        list.scrollToPosition(0);
        // Refreshing from the top replaces the rows with the first page again.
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
        // Picks the third preset, which fills 1000 into the amount field.
        presets.performItemClick(null, 2, 2);
        assertEquals("1000", text(recharge, R.id.et_price));
        click(recharge, R.id.btn_pay);
        payTypes().findViewById(R.id.tv_pay_type_alipay).performClick();
        waitUntil("Alipay's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(recharge, R.id.btn_pay);
        payTypes().findViewById(R.id.tv_pay_type_bank).performClick();
        // Two pay orders exist now, one from the Alipay attempt and one from the bank card, yet
        // the balance stays at 426000 because neither was paid.
        waitUntil("a bank card order", () -> payOrders() == 2);
        assertEquals(426000, balance(1));
        // This btn_recharge opens the recharge rules page in a WebView with the URL passed in the
        // Url extra.
        Intent rules = clickAndNext(recharge, R.id.btn_recharge);
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("https://api.example:8082/protocol/recharge.html", rules.getStringExtra("Url"));
    }

    @Test
    public void anAlipayAnswerAfterTheScreenClosedShowsNoDialog() throws Exception {
        RechargeActivity recharge = open(open(wallet(), R.id.btn_balance, WithdrawActivity.class), R.id.btn_recharge, RechargeActivity.class);
        type(recharge, R.id.et_price, "100");
        click(recharge, R.id.btn_pay);
        payTypes().findViewById(R.id.tv_pay_type_alipay).performClick();
        // Captures the progress dialog shown while the pay order is requested.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        click(recharge, R.id.im_back); // closed before the pay order comes back
        waitUntil("the pay order", () -> !progress.isShowing()); // Alipay then runs in the background
        // A real-time pause, because the Alipay call runs on a background thread the looper does
        // not drive; idle then runs whatever that thread posted.
        Thread.sleep(1000);
        idle();
        // Had the late answer opened a dialog, it would be the latest one and showing; only the
        // dismissed progress dialog remains.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static android.view.View payTypes() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog holds the Alipay entry, so any other dialog, or
        // none, counts as no pay-type dialog.
        return dialog == null || dialog.findViewById(R.id.tv_pay_type_alipay) == null ? null : dialog.getWindow().getDecorView();
    }

    static Intent clickAndNext(Activity from, int id) {
        click(from, id);
        return nextStarted(from);
    }

    static String row(RecyclerView list, int position, int id) {
        // Scrolls to the row and idles so its view holder is bound; an unbound row would give no
        // holder to read.
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawalRecordsShowStatusTimeAndAmount() throws Exception {
        WithdrawListActivity records = open(wallet(), R.id.btn_withdrawList, WithdrawListActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitForRows(list, 2);
        assertEquals("审核失败:支付宝账号与实名信息不一致", row(list, 0, R.id.tv_status));
        assertTrue(row(list, 0, R.id.tv_time).startsWith("2025-11-15"));
        assertEquals("200.0", row(list, 0, R.id.tv_num));
        assertEquals("提现成功", row(list, 1, R.id.tv_status));
        assertEquals("1000.0", row(list, 1, R.id.tv_num));
        // Two rows are the whole list, so scrolling to the end brings only the all-loaded toast.
        scrollToEnd(list);
        waitForToast("已加载全部");
    }

    @Test
    public void incomeAndPointsRecordsPageAndRefresh() throws Exception {
        MyWalletActivity home = wallet();
        InComeActivity income = open(home, R.id.btn_income, InComeActivity.class);
        // The income screen shows the total it was handed, the same 4760.0 as the wallet's spend.
        assertEquals("4760.0", text(income, R.id.tv_withdraw_num));
        RecyclerView list = income.findViewById(R.id.recyclerView);
        waitForRows(list, 10);
        assertEquals("拖车收入", row(list, 0, R.id.tv_title));
        assertEquals("590.0", row(list, 0, R.id.tv_number));
        scrollToEnd(list);
        // Income has 11 rows in all, and refreshing from the top brings it back to the first 10.
        waitForRows(list, 11);
        list.scrollToPosition(0);
        income.onRefresh();
        waitForRows(list, 10);
        IntegralActivity points = open(home, R.id.btn_integral, IntegralActivity.class);
        assertEquals("80", text(points, R.id.tv_integral));
        RecyclerView rows = points.findViewById(R.id.recyclerView);
        waitForRows(rows, 10);
        scrollToEnd(rows);
        waitForRows(rows, 11);
        scrollToEnd(rows);
        waitForToast("已加载全部");
    }

    @Test
    public void depositPaidByBalanceAndMovedBack() throws Exception {
        BondListActivity deposit = open(wallet(), R.id.btn_margin, BondListActivity.class);
        RecyclerView list = deposit.findViewById(R.id.recyclerView);
        // The empty-state view appears once the server answers with no records.
        waitUntil("no records", () -> deposit.findViewById(R.id.ll_no).getVisibility() == android.view.View.VISIBLE);
        click(deposit, R.id.btn_save);
        // Moving the deposit back with nothing paid only gives a toast.
        waitForToast("没有可转回余额的保证金");
        click(deposit, R.id.btn_bond_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_deposit_wechat).performClick();
        waitUntil("a WeChat order", () -> payOrders() == 1);
        // A WeChat pay order now exists and the screen is waiting for WeChat's result, read from
        // its waitingPayResult field; nothing is paid yet.
        waitUntil("the app's pay request to WeChat", () -> (boolean) HomeTest.field(deposit, "waitingPayResult"));
        click(deposit, R.id.btn_bond_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_deposit_alipay).performClick();
        waitUntil("Alipay's answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the WeChat and Alipay attempts the deposit is still 0.0 and the balance still
        // 426000.
        assertEquals("0.0", text(deposit, R.id.tv_withdraw_num));
        assertEquals(426000, balance(1));
        click(deposit, R.id.btn_bond_pay);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_deposit_balance).performClick();
        waitForRows(list, 1);
        assertEquals("冻结保证金", row(list, 0, R.id.tv_title));
        assertEquals("500.0", text(deposit, R.id.tv_withdraw_num));
        // Paying the 500.0 deposit from the balance takes 50000 in hundredths: 426000 − 50000 =
        // 376000.
        assertEquals(376000, balance(1));
        click(deposit, R.id.btn_bond_pay);
        // A second payment is refused by a toast while a deposit is held.
        waitForToast("已支付保证金 无需重复支付");
        click(deposit, R.id.btn_save);
        waitForRows(list, 2);
        assertEquals("0.0", text(deposit, R.id.tv_withdraw_num));
        // Moving it back adds a second record, restores 426000 and leaves nothing frozen.
        assertEquals(426000, balance(1));
        assertEquals(0, wallet(1).get("freezingAmount").getAsInt());
    }

    @Test
    public void aClosedDepositScreenLeavesTheEventBus() throws Exception {
        Intent next = clickAndNext(wallet(), R.id.btn_margin);
        // Runs the screen's whole lifecycle to destroy; get() still returns the instance for the
        // bus check.
        BondListActivity deposit = Robolectric.buildActivity(BondListActivity.class, next).setup().pause().stop().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(deposit));
    }

    static int payOrders() {
        try {
            JsonObject data = control("/control/state").getAsJsonObject("data");
            return data.has("payOrders") ? data.getAsJsonArray("payOrders").size() : 0;
        } catch (Exception e) {
            // Wraps the checked exception, so waitUntil conditions can call this without a throws
            // clause.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aLoginElsewhereSendsTheWalletBackToLogin() throws Exception {
        loggedInAs("13800138001", "abc12345");
        // The first login's token is put back after a second login, so the wallet opens with a
        // token the server no longer accepts.
        String token = prefs().getString("token", "");
        loggedInAs("13800138001", "abc12345");
        prefs().edit().putString("token", token).apply();
        MyWalletActivity wallet = start(MyWalletActivity.class);
        assertEquals(com.dorredex.driver.activity.login.LoginActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());
        // Being sent back to login also clears the stored driverId.
        assertEquals("", prefs().getString("driverId", ""));
    }
}
