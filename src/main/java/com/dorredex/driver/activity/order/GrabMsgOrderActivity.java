/*
 * Shows one offered order and lets the driver accept it. initViews reads a MyOrderBean.DataBean
 * from the "Data" extra, registers on EventBus and fills each text from it, including the
 * straight-line distance from the last saved location to the pickup point. Accepting goes through
 * a warning dialog and, when the order carries an inspection fee, a second price dialog. Either
 * path posts event 29727 with the order id and finishes. The static visible flag is true from
 * initViews until onDestroy, and event 29730 closes the screen.
 */
package com.dorredex.driver.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;
import com.dorredex.driver.util.DistanceUtils;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.weight.ConfirmDialog2;
import com.dorredex.driver.weight.PriceConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class GrabMsgOrderActivity extends BaseAppActivity {

    private int orderId = -1;
    /**
     * Indexed by truckMode from 0 to 3. Any other value lands in the catch in showOrderInfo and
     * shows 未知.
     */
    private String[] truckModeNames = new String[]{"直发", "顺路", "预约直发", "返程车"};
    private String timeFormat= "MM月dd日HH:mm出发";
    /**
     * Indexed by getPlatformtruckType. Index 0 gives empty text; any other value is caught and
     * shown as "未知".
     */
    private String[] truckTypeNames = new String[]{"", "斜板车", "落地板", "5吨板", "厢式车"};
    /**
     * Static, so other code can check whether this screen is open. initViews sets it and onDestroy
     * clears it.
     */
    public static boolean visible = false;

    @BindView(R.id.tv_order_truck_mode)
    TextView tvOrderTruckMode;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.tv_order_remark_1)
    TextView tvOrderRemark1;
    @BindView(R.id.tv_order_tip)
    TextView tvOrderTip;
    @BindView(R.id.tv_order_start_time)
    TextView tvOrderStartTime;
    @BindView(R.id.tv_order_distance)
    TextView tvOrderDistance;
    @BindView(R.id.tv_order_start_distance)
    TextView tvOrderStartDistance;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.btn_grab_order)
    TextView btnGrabOrder;
    @BindView(R.id.btn_grab_order_2)
    TextView btnGrabOrder2;
    @BindView(R.id.btn_di_close)
    ImageView btnDialogClose;
    @BindView(R.id.btn_add_price)
    TextView btnAddPrice;
    @BindView(R.id.ll_normal_order)
    LinearLayout llNormalOrder;
    @BindView(R.id.ll_back_order)
    LinearLayout llBackOrder;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;

    /**
     * Null until initViews runs, and every method that reads it assumes that has happened.
     */
    private MyOrderBean.DataBean orderData;
    /**
     * Blocks a second warning dialog while one is open. Only the dialog's cancel button resets it.
     */
    private boolean grabClicked = false;

    /**
     * Inspection fee from the order, and 0 when there is none. needPriceConfirm is simply price !=
     * 0.
     */
    int price = 0;
    boolean needPriceConfirm = false;


    private void showOrderInfo() {
        //显示订单信息
        int truckMode = orderData.getTruckMode();
        // An out-of-range mode such as 4 or -1 throws ArrayIndexOutOfBoundsException, which is
        // caught to show the unknown label.
        try {
            tvOrderTruckMode.setText(truckModeNames[truckMode]);
        } catch (Exception e) {
            tvOrderTruckMode.setText("未知");
        }
        // Modes 0 to 2 only change the badge background. Mode 3 also shows llBackOrder and hides
        // llNormalOrder. Any other mode keeps the layout's defaults.
        if (truckMode == 0) {
            tvOrderTruckMode.setBackgroundResource(2131165521);
        } else if (truckMode == 1) {
            tvOrderTruckMode.setBackgroundResource(2131165519);
        } else if (truckMode == 2) {
            tvOrderTruckMode.setBackgroundResource(2131165520);
        } else if (truckMode == 3) {
            tvOrderTruckMode.setBackgroundResource(2131165519);
            llBackOrder.setVisibility(View.VISIBLE);
            llNormalOrder.setVisibility(View.GONE);
        }

        tvOrderRemark1.setText(orderData.isCarriageForward() ? "到付　" : "");

        //检车费用
        price = CommonUtil.intOrZero(orderData.getVehicleInspectionPrice());
        // Example: a fee of 200 shows the check row and routes acceptance through the price
        // dialog, while 0 hides the row and skips that dialog.
        needPriceConfirm = price != 0;
        llCheck.setVisibility(price != 0 ? View.VISIBLE : View.GONE);

        //发车时间
        tvOrderStartTime.setText(DateUtil.formatTime(orderData.getConsignorTimestamp(), timeFormat));
        String type;
        try {
            type = truckTypeNames[orderData.getPlatformtruckType()];
        } catch (Exception e) {
            type = "未知";
        }
        String model = CommonUtil.toStringOrEmpty(orderData.getSeriesName());
        String remark = CommonUtil.toStringOrEmpty(orderData.getConsignorRemark());
        // Joins truck type, model and remark with single spaces, skipping each empty part. For
        // example, type index 1 with no model and remark "急" gives "斜板车 急".
        if (!model.isEmpty()) type += " " + model;
        if (!remark.isEmpty()) type = type + " " + remark;
        // Mileage is multiplied by 1000 and truncated before formatting, so 12.3456 becomes 12345.
        tvOrderDistance.setText(CommonUtil.formatDistance(
                (int) (orderData.getMileage() * 1000.0)));
        tvOrderRemark.setText(type);
        tvOrderTime.setText(orderData.getTime());
        tvStartAddress.setText(orderData.getConsignorAddress());
        tvEndAddress.setText(orderData.getReceiverAddress());
        tvOrderPrice.setText(CommonUtil.formatFen(orderData.getDriverIncomde()));
        orderId = orderData.getId();
        int tip = CommonUtil.intOrZero(orderData.getTip());
        // The tip is in fen, shown in yuan, e.g. 1550 shows as 15.5. A zero tip shows nothing.
        tvOrderTip.setText(tip != 0 ? "已包含小费￥" + CommonUtil.formatFen(tip) + "元" : "");
        updateStartDistance();
    }

    // 根据保存的定位计算到起点的距离
    private void updateStartDistance() {

        // Falls back to fixed coordinates when no location has been saved. The stored floats are
        // widened to double.
        double lng = prefs.getFloat("lng", 120.212746f);
        double lat = prefs.getFloat("lat", 30.212389f);
        LatLng current = new LatLng(lat, lng);

        // The pickup point is parsed from the order's combined coordinate string. AMap's
        // straight-line distance in meters is then truncated to an int.
        LatLng start = DistanceUtils.toLatLng(orderData.getStartLongitudeLatitude());
        int distance = (int) AMapUtils.calculateLineDistance(current, start);

        tvOrderStartDistance.setText(DistanceUtils.formatDistance(distance));
    }

    private void showGrabDialog() {
        ConfirmDialog2 dialog2 = new ConfirmDialog2(this);
        dialog2.builder();
        // Cancel resets grabClicked, so the accept buttons can open the dialog again.
        dialog2.setNegativeButton("取消", () -> {
            grabClicked = false;
            dialog2.dismiss();
        });
        dialog2.setPositiveButton("确认", () -> {
            // With a fee, confirmation moves to the price dialog, whose event carries 0. Without a
            // fee, the event is posted here with price, which is also 0 in that case.
            if (needPriceConfirm) {
                showPriceConfirmDialog(price);
            } else {
                EventBus.getDefault().post(new MessageEvent(29727,
                        orderId, price));
                finish();
            }
        });
        dialog2.setTitle("提示");
        dialog2.setMessage("接单后禁止私下交易，一经发现封号处理并需支付平台违约金。");
        dialog2.show();
    }

    @Override
    protected int getLayoutId() {
        return 2131427377;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject json) {

    }

    /**
     * Delivered on the main thread whatever thread posted it. Only event 29730 has an effect, and
     * it closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent event) {
        if (event.getCode() == 29730) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        visible = true;
        orderData = (MyOrderBean.DataBean) getIntent().getSerializableExtra("Data");
        // Registered here and unregistered in onDestroy, pairing with the subscriber method above.
        EventBus.getDefault().register(this);
        showOrderInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        visible = false;
    }

    @OnClick({R.id.btn_di_close, R.id.btn_grab_order, R.id.btn_add_price, R.id.btn_grab_order_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_di_close:
                finish();
                break;
            case R.id.btn_grab_order:
            case R.id.btn_grab_order_2:
                // Both accept buttons share this guard, so at most one warning dialog opens from
                // them.
                if (!grabClicked) {
                    grabClicked = true;
                    showGrabDialog();
                }
                break;
            case R.id.btn_add_price:
                Bundle bundle = new Bundle();
                // Passes the current driver income and order id to the add-price screen, and this
                // screen stays open.
                bundle.putInt("price", orderData.getDriverIncomde());
                bundle.putInt("ID", orderData.getId());
                ActivityNavigator.startActivity(this, OrderAddPriceActivity.class, bundle);
                break;
        }
    }

    private void showPriceConfirmDialog(int price) {

        PriceConfirmDialog priceDialog = new PriceConfirmDialog(GrabMsgOrderActivity.this);
        priceDialog.builder();
        priceDialog.setPrice(price);
        priceDialog.setCancelable(false);
        // Confirming posts event 29727 with the order id and 0, then closes the screen. No cancel
        // handler is set here.
        priceDialog.setOnConfirmListener(() -> {
            EventBus.getDefault().post(new MessageEvent(29727,
                    orderId, 0));
            finish();
        });
        priceDialog.show();
    }
}
