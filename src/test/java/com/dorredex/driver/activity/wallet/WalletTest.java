package com.dorredex.driver.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorredex.driver.AppTestCase;
import com.dorredex.driver.R;

import org.junit.Test;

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
}
