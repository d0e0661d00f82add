/*
 * Activity base that sets the layout from getLayoutId during onCreate, skipping it for 0, and
 * provides initComponents, which runs initData before initViews.
 */
package com.dorredex.driver.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class MostBasicTikTActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With 0 no layout is set, so subclasses that start setup from setContentView get no setup
        // call.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    protected void initComponents() {
        initData();
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();
}
