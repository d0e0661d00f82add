/*
 * onCreate and onNewIntent both hand the launching intent to the WeChat API, which calls back
 * onResp with the outcome. onResp acts only on pay responses and then finishes, so the screen
 * never stays open. onNewIntent also calls setIntent so that getIntent() returns the latest
 * delivery.
 */
package com.dorredex.driver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dorredex.driver.config.AppConfig;
import com.dorredex.driver.util.MessageEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this screen with the result of a payment: a paid one posts 29701 to the screen that asked for it.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are ignored but still finish the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new MessageEvent(29701));
            } else {
                // errCode -2 is the SDK's user-cancel code and gets its own toast. Every other
                // non-zero code shows the generic failure toast.
                Toast.makeText(this, resp.errCode == -2 ? "已取消支付" : "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
