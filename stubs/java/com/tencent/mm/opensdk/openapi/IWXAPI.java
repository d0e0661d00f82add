// Stand-in for the WeChat open SDK's IWXAPI: the handle the app registers and sends pay requests through.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Reads the result WeChat put in the intent that started the app's wxapi entry activity. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
