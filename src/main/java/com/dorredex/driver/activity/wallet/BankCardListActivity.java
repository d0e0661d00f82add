/*
 * Supplies only the activity_bank_card_list layout to the base activity; initViews and
 * onRequestSuccess do nothing, so the screen shows its static layout.
 */
package com.dorredex.driver.activity.wallet;

import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;

import org.json.JSONObject;

public class BankCardListActivity extends BaseAppActivity {
    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    protected void onRequestSuccess(String requestUrl, JSONObject jsonObject) {

    }
}
