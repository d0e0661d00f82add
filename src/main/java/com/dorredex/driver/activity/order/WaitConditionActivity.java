/*
 * Shows a full-width window docked to the bottom of the screen that the back key cannot dismiss,
 * and handles the order-source reply for it. A successful reply is parsed with Gson into
 * OrderStatusBean. Driver statuses 3, 4 and 5 pass silently, and any other status is shown in a
 * toast. Server codes 10000 and 40000 log the driver out.
 */
package com.dorredex.driver.activity.order;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.OrderStatusBean;

import org.json.JSONObject;

public class WaitConditionActivity extends BaseAppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_condition;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        Window w = getWindow();
        // Bottom-left gravity with zero x and y offsets, together with the match-parent width
        // below, pins the window to the bottom edge across the full width.
        w.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams p = w.getAttributes();  //获取对话框当前的参数值

        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.x=0;
        p.y=0;
        w.setAttributes(p);
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject response) {
        // Loading is hidden before the reply is examined, so it also goes away for error codes and
        // parse failures.
        hideLoading();
        // Any exception while reading the reply, including a missing code key, is caught below and
        // only printed.
        try {
            switch (response.getString("code")) {
                case "200":
                    //请求成功
                    switch (url) {
                        case "https://api.example:8082/driverorder/selectOrderSource":
                            String json = response.toString();
                            Gson gson = new Gson();
                            OrderStatusBean statusBean = gson.fromJson(json, OrderStatusBean.class);
                            int orderStatus = statusBean.getData().getDriverOrderSource();
                            int orderType = statusBean.getData().getCustomerOrderSource();
                            boolean ordered = statusBean.getData().isIsCarriageForward();

                            // Example: status 4 shows nothing, while status 6 shows a toast naming
                            // 6.
                            if(!(orderStatus == 3 || orderStatus==4 || orderStatus==5)) {
                                showToast(this, "状态："+orderStatus+"开发中");
                            }
                            break;
                    }
                    break;
                case "10000":
                case "40000":
                    logout();
                    break;
                default:
                    showToast(this, response.getString("msg"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
