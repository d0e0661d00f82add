/*
 * Shows one order's details read from the intent extra "Data" and offers a menu under the
 * right-hand icon. initViews stores the order and calls fillOrderData, which formats each field
 * into the views bound by ButterKnife in onCreate. Tapping the right icon builds a popup whose
 * first entry asks to call the service number and whose second opens the message list. While the
 * popup is shown the window is dimmed, and its dismiss listener restores full opacity.
 */
package com.dorredex.driver.activity.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.dorredex.driver.activity.msg.MsgListActivity;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseAppActivity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.im_right2)
    ImageView imRight2;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_truck_mode)
    TextView tvOrderTruckMode;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_order_distance)
    TextView tvOrderDistance;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_start_time)
    TextView tvOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView tvOrderEndTime;
    @BindView(R.id.tv_order_price2)
    TextView tvOrderPrice2;
    @BindView(R.id.tv_order_price3)
    TextView tvOrderPrice3;
    @BindView(R.id.tv_order_tip)
    TextView tvOrderTip;
    @BindView(R.id.tv_order_wait)
    TextView tvOrderWait;
    @BindView(R.id.tv_order_reward)
    TextView tvOrderReward;
    @BindView(R.id.tv_order_check)
    TextView tvOrderCheck;

    /**
     * Labels indexed by the order's truck mode; fillOrderData shows "未知" for any mode outside 0 to
     * 3.
     */
    private String[] truckModes = {"直发", "顺路", "预约直发", "返程车"};

    private PopupWindow popupWindow;
    private View popupView;

    private MyOrderBean.DataBean orderData;

    private String departTimeFormat = "MM月dd日HH:mm出发";
    private String timeFormat = "MM月dd日HH:mm";

    /**
     * Indexed by the platform truck type in fillOrderData, which needs a value from 0 to 4 to
     * avoid an ArrayIndexOutOfBoundsException.
     */
    private String[] truckTypeNames = { "", "斜板车", "落地板", "5吨板", "厢式车" };

    /**
     * Requires orderData to be set. Builds the remark line from the truck name, then adds the
     * series name and the consignor remark, each with a leading space and only when non-empty;
     * type 1, series "X" and an empty remark give "斜板车 X". The start and end lines join the person
     * info with the formatted times.
     */
    private void fillOrderData() {
        int mode = orderData.getTruckMode();
        String truckName = truckTypeNames[orderData.getPlatformtruckType()];
        String seriesName = CommonUtil.toStringOrEmpty(orderData.getSeriesName());
        String conRemark = CommonUtil.toStringOrEmpty(orderData.getConsignorRemark());
        if (!seriesName.isEmpty())
            truckName += " " + seriesName;
        if (!conRemark.isEmpty())
            truckName += " " + conRemark;
        String startTimeText = "发车人：" + CommonUtil.toStringOrEmpty(orderData.getConsignorInfo()) + " "
                + DateUtil.formatTime(orderData.getDriverDepartTime(),timeFormat);
        String endTimeText = "收车人：" + CommonUtil.toStringOrEmpty(orderData.getReceiverInfo()) + " "
                + DateUtil.formatTime(orderData.getdCheckDatetime(), timeFormat);
        // Modes 1 and 3 share one background; a mode outside 0 to 3 keeps whatever background the
        // layout gave.
        if (mode == 0) {
            tvOrderTruckMode.setBackgroundResource(R.mipmap.truck_mode_back3);
        } else if (mode == 1) {
            tvOrderTruckMode.setBackgroundResource(R.mipmap.truck_mode_back1);
        } else if (mode == 2) {
            tvOrderTruckMode.setBackgroundResource(R.mipmap.truck_mode_back2);
        } else if (mode == 3) {
            tvOrderTruckMode.setBackgroundResource(R.mipmap.truck_mode_back1);
        }
        tvOrderNo.setText(CommonUtil.toStringOrEmpty(orderData.getOrderNo()));
        // An out-of-range mode, such as 4, throws here and is shown as "未知".
        try {
            tvOrderTruckMode.setText(truckModes[mode]);
        } catch (Exception e) {
            tvOrderTruckMode.setText("未知");
        }
        tvOrderTime.setText(DateUtil.formatTime(orderData.getConsignorTimestamp(), departTimeFormat));
        tvStartAddress.setText(CommonUtil.toStringOrEmpty(orderData.getConsignorAddress()));
        tvEndAddress.setText(CommonUtil.toStringOrEmpty(orderData.getReceiverAddress()));
        // Mileage is scaled by 1000 and truncated to int before formatting, so 12.3456 becomes
        // 12345.
        tvOrderDistance.setText(CommonUtil.formatDistance((int)(orderData.getMileage()*1000)));
        tvOrderRemark.setText(CommonUtil.toStringOrEmpty(truckName));
        tvOrderStartTime.setText(startTimeText);
        tvOrderEndTime.setText(endTimeText);
        // The first two price views both show driver income; the third shows the order fee.
        tvOrderPrice.setText(CommonUtil.formatFen(orderData.getDriverIncomde()));
        tvOrderPrice2.setText(CommonUtil.formatFen(orderData.getDriverIncomde()));
        tvOrderPrice3.setText(CommonUtil.formatFen(orderData.getOrderFee()));
        tvOrderTip.setText(CommonUtil.formatFen(orderData.getTip()));
        tvOrderWait.setText(CommonUtil.formatFen(orderData.getcWaitingFee()));
        // The red packet goes through fenToYuan on its string form, not through formatFen like the
        // other amounts.
        tvOrderReward.setText(CommonUtil.fenToYuan(CommonUtil.toStringOrEmpty(orderData.getDriverRedpacket())));
        tvOrderCheck.setText(CommonUtil.formatFen(orderData.getVehicleInspectionPrice()));
    }

    /**
     * Inflates a fresh popup view and window on every call, replacing the previous fields. The
     * click listeners read the popupWindow field only when clicked, and by then it holds the
     * window created below.
     */
    private void showMorePopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_menu, null);
        LinearLayout layout1 = popupView.findViewById(R.id.ll1);
        LinearLayout layout2 = popupView.findViewById(R.id.ll2);
        final String serviceNumber = getResources().getString(R.string.serviceNumber);

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showTipDialog("拨打电话", "是否拨打客服电话：" + serviceNumber);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MsgListActivity.class);
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable lets the popup receive outside touches, so setOutsideTouchable can
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

        // measure(0, 0) uses UNSPECIFIED specs, which gives wrap-content sizes before anything is
        // shown.
        popupView.measure(0, 0);
        imRight.measure(0, 0);
        int height = imRight.getMeasuredHeight();
        int measuredWidth = popupView.getMeasuredWidth();
        int[] location = new int[2];
        imRight.getLocationOnScreen(location);
        // Centres the popup under the icon: with the icon's left edge at 900 px, an icon width of
        // 96 and a popup width of 300, x = 900 + 48 - 150 = 798; y is the icon's top plus its
        // measured height.
        int x = location[0] + imRight.getWidth() / 2 - measuredWidth / 2;
        int y = location[1] + height;
        popupWindow.showAtLocation(imRight, Gravity.NO_GRAVITY, x, y);

        // Dims the activity window while the popup is open; the dismiss listener above sets it
        // back to 1.
        setWindowAlpha(0.9f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderinfo;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("订单详情");
        // The extra must hold a MyOrderBean.DataBean, and fillOrderData needs it to be non-null.
        this.orderData = (MyOrderBean.DataBean) getIntent().getSerializableExtra("Data");
        imRight.setImageResource(R.mipmap.ic_more_blue);
        fillOrderData();
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject content) {

    }

    @Override
    protected void onTipSure() {
        // Dials the service number read from resources, the same number named in the popup's
        // prompt.
        super.onTipCancel();
        String serviceNumber = getResources().getString(R.string.serviceNumber);
        callPhone(serviceNumber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // OrderInfoActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.im_back, R.id.im_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_right:
                showMorePopup();
                break;
        }
    }

    /**
     * 更改透明度
     */
    private void setWindowAlpha(float alpha) {
        // The change takes effect only once the modified attributes are passed back with
        // setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
}
