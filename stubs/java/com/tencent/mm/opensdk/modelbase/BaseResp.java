// Stand-in for the WeChat open SDK's BaseResp: the result WeChat hands back to the app's wxapi entry activity.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    /** 0 = done, -1 = failed, -2 = cancelled by the user. */
    public int errCode;
    public String errStr;

    public abstract int getType();
}
