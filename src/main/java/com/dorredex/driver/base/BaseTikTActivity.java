/*
 * Activity base that runs initComponents right after each setContentView(int), so setup code sees
 * the inflated views.
 */
package com.dorredex.driver.base;

public abstract class BaseTikTActivity extends MostBasicTikTActivity {
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initComponents();
    }
}
