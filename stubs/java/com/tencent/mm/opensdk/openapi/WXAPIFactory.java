// Stand-in for the WeChat open SDK's WXAPIFactory (billing): there is no WeChat app here, so registerApp and sendReq
// answer false and nothing is paid, unless a test called setPaidForTest(true): then a PayReq "is paid" and the result
// comes back the SDK's way, by starting the app's <package>.wxapi.WXPayEntryActivity with the result in its extras.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String COMMAND = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static volatile boolean paid;

    /** Test hook only: makes the following pay requests succeed. Nothing in the app calls it. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!paid || !(req instanceof PayReq)) return false;
                Intent result = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
                result.putExtra(COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX).putExtra(ERR_CODE, 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(result);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) return false;
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
