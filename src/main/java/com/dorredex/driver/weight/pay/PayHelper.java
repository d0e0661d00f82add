/*
 * Runs an Alipay payment for an order string and reports the outcome on screen and to a
 * PayCallback. pay() calls the blocking PayTask.payV2() on a new thread, then posts the result map
 * as message 1 to the handler. That handler runs on the thread that created this helper and shows
 * a success dialog, a pending toast or a failure dialog, depending on the result status. The
 * listener may be set at any time before the result arrives, since the handler reads it only then.
 */
package com.dorredex.driver.weight.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class PayHelper {

    public interface PayCallback {
        void onPaySuccess();
        void onConfirmed();
    }

    private PayCallback listener;

    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    private Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, so the helper
     * must be built on a thread that has one, normally the main thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // 1 is the only message sent, from pay(). A screen closed meanwhile gets no dialog: its
            // window is gone.
            if (msg.what == 1) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                Logger.e("resultStatus+++" + resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("支付成功！");
                    // onPaySuccess() fires as soon as status "9000" arrives, before the dialog is
                    // shown. onConfirmed() fires only when the user taps the button, so it never
                    // fires if the dialog is not shown.
                    if(listener!=null){
                        listener.onPaySuccess();
                    }
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", (dialog, which) -> {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirmed();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    if (!activity.isFinishing() && !activity.isDestroyed()) alertDialog.show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // Status "8000" shows only a toast and calls neither callback.
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("支付失败！");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    AlertDialog alertDialog = builder.create();
                    if (!activity.isFinishing() && !activity.isDestroyed()) alertDialog.show();
                }
            }
        }
    };

    public void pay(String orderInfo) {

        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(activity);
            // The true argument asks the SDK to show its own loading indicator while this call
            // blocks the worker thread.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Logger.e("result is ==" + result);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);

        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
