/*
 * Collects a vehicle's condition for one order and uploads it: a frame-number (VIN) photo and
 * code, any number of condition photos and, when the order's inspection price is nonzero, eleven
 * fixed inspection photos. Each picked photo is uploaded on its own, and the URL that comes back
 * is filed according to photoMode. submit then checks the inputs and posts everything as one JSON
 * CarConditionBean. Every server reply arrives in onRequestSuccess, which dispatches on the
 * request URL. Opening the screen fetches order info to start or show the waiting clock; a
 * successful condition upload opens the call-customer dialog and starts polling the order status.
 */
package com.dorredex.driver.activity.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.activity.msg.MsgListActivity;
import com.dorredex.driver.adapter.CarConditionAdapter2;
import com.dorredex.driver.base.BasePhotoActivity;
import com.dorredex.driver.bean.CarConditionBean;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.bean.OrderStatusBean;
import com.dorredex.driver.bean.WaitTimeBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.weight.ConfirmDialog;
import com.dorredex.driver.weight.ConfirmDialog3;
import com.dorredex.driver.weight.MyGridView;
import com.dorredex.driver.weight.ProtocolDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CarConditionActivity extends BasePhotoActivity {

    @BindView(R.id.btn_upload)
    TextView btnUpload;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.iv_success1)
    ImageView ivSuccess1;
    @BindView(R.id.iv_vimImage)
    ImageView ivVimImage;
    @BindView(R.id.et_vimCode)
    EditText etVimCode;
    @BindView(R.id.carGridView)
    MyGridView carGridView;
    @BindView(R.id.check_grid_view)
    MyGridView check_grid_view;
    @BindView(R.id.btn_vim)
    TextView btnVim;
    @BindView(R.id.ll_check_view)
    LinearLayout ll_check_view;
    @BindView(R.id.et_check_remark)
    EditText et_check_remark;
    @BindView(R.id.tv_waitTime)
    TextView tvWaitTime;
    /**
     * Read when an upload reply arrives, not when the photo was picked, so it decides which list a
     * returned URL lands in.
     */
    private int photoMode = 0; // 0 车架号照片， 1 车况照片 2验车
    /**
     * Never assigned in this class, so new condition items carry its default 0.
     */
    private int photoGroup;
    private String photoTitle;
    private ArrayList<String> imagePaths;
    private String vinUrl = "";
    private List<CarConditionBean.ListBean> carPhotos;
    private CarConditionAdapter2 carAdapter;
    com.dorredex.driver.adapter.CarConditionAdapter checkAdapter;
    private List<CarConditionBean.ListBean> checkPhotos;
    private CarConditionBean carCondition;
    /**
     * Taken from the "ID" intent extra; -1 if the extra is missing.
     */
    private int orderId = -1;
    private MyOrderBean.DataBean orderData;
    /**
     * Index into carPhotos of the photo last opened in the viewer; grid position minus one,
     * because grid position 0 is the add tile.
     */
    private int selectedPhotoIndex = 0;
    Handler waitTimeHandler;
    Timer waitTimer;
    /**
     * Milliseconds as reported by getOrderInfo; it stays 0 while the live clock runs and is sent
     * as is in the submitted bean.
     */
    private int waitingTime = 0;
    /**
     * Order status from the poll replies; -1 until the first reply, and forced to 5 once the
     * condition upload succeeds, which turns submit into reopening the call dialog.
     */
    private int driverOrderSource = -1;
    Handler orderSourceHandler;
    ConfirmDialog cancelDialog;
    ConfirmDialog statusDialog;
    Timer pollTimer;
    /**
     * Chooses which number onTipSure dials: true from the more-menu service entry, false from the
     * call-customer dialog.
     */
    private boolean isServiceCall = true;
    private ProtocolDialog callDialog; // 联系对话框
    private String[] checkItemNames = {"车前45度", "车后45度", "车顶", "轮胎", "铭牌", "里程表", "中控台",
            "车内顶棚", "座椅", "备胎", "随车物品"};
    /**
     * Position in checkPhotos that the next inspection upload or viewer result applies to.
     */
    private int checkIndex = 0;
    /**
     * Set on each grid click so onActivityResult knows which grid the viewer was opened from.
     */
    private int isCheckItemClick = 0; // 1 是验车照片项，0 不是

    private PopupWindow moreMenu;
    private View menuView;
    private ConfirmDialog3 exitDialog;
    /**
     * elapsedRealtime at the moment the live clock starts; a monotonic base, so changes to the
     * wall clock don't skew the count.
     */
    private long waitStartTime;
    /**
     * Seconds already waited since the arrival time reported by the server, added to the locally
     * counted seconds.
     */
    private long waitedSecondsBase;

    /**
     * True only when initCheckGrid built the inspection items; submit requires all of them to have
     * a URL.
     */
    private boolean hasCheckItems = false;
    private String driverRemark = "";

    /**
     * Status 5 with a carriage-forward order: closes the call dialog and asks the driver to
     * continue to transport. It shares statusDialog with showPaymentDialog, so repeated polls or a
     * later payment status won't stack a second dialog.
     */
    private void showArrivalDialog() {
        if (callDialog.isShowing()) {
            callDialog.dismiss();
        }
        if (statusDialog == null) {
            statusDialog = new ConfirmDialog(this);
            statusDialog.builder();
            statusDialog.setCancelable(false);
            statusDialog.setCanceledOnTouchOutside(false);
            statusDialog.setTitle("提示");
            statusDialog.setMessage("到付订单，客户已确认车况，可以发车了。");
            statusDialog.setPositiveButton("确定", ()->{
                openTransportOrder();
            });
            statusDialog.show();
        }
    }

    /**
     * Builds a new popup each time, with a service-call entry and a message-list entry, anchored
     * under the right title icon; the window is dimmed while it shows.
     */
    private void showMoreMenu() {
        menuView = LayoutInflater.from(this).inflate(R.layout.pop_menu_call_msg, null);
        LinearLayout ll_companyLayout = menuView.findViewById(R.id.ll_companyLayout);
        LinearLayout ll_msgLayout = menuView.findViewById(R.id.ll_msgLayout);
        String phone = getResources().getString(R.string.service_phone);
        ll_companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreMenu.dismiss();
                isServiceCall = true;
                showTipDialog("拨打电话", "是否拨打客服电话：" + phone);
            }
        });
        ll_msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MsgListActivity.class);
                moreMenu.dismiss();
            }
        });
        moreMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        moreMenu.setBackgroundDrawable(new ColorDrawable());
        moreMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popupwindow隐藏时恢复屏幕正常透明度
                setWindowAlpha(1.0f);
            }
        });
        //点击外部消失
        moreMenu.setOutsideTouchable(true);
        moreMenu.setFocusable(true);

        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which the
        // centring below needs.
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        imRight.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        //计算出来的位置，y方向就在标题栏的正下方
        int measuredHeight = imRight.getMeasuredHeight();

        int measuredWidth = menuView.getMeasuredWidth();

        int[] location = new int[2];
        imRight.getLocationOnScreen(location);
        // Centres the popup under the icon: with the icon at x=1000 and 96 px wide and the menu
        // 300 px wide, x = 1000 + 48 - 150 = 898.
        int x = location[0] + imRight.getWidth() / 2 - measuredWidth / 2;
        int y = location[1] + measuredHeight;

        moreMenu.showAtLocation(imRight, Gravity.NO_GRAVITY, x, y);
        // The dismiss listener set above restores alpha 1.0, whichever way the popup closes.
        setWindowAlpha(0.9f);
    }

    private void showCallCustomerDialog() {
        // A new dialog replaces the field each time, so switchPage in handleOrderSource always
        // acts on the latest one.
        callDialog = new ProtocolDialog(this);
        callDialog.build();
        callDialog.setCancelable(true);
        callDialog.setCanceledOnTouchOutside(false);
        callDialog.setOnCloseListener(new ProtocolDialog.CloseListener() {
            @Override
            public void onClose(String telCode) {
                // Marks the next confirmed tip as a customer call, which onTipSure reads.
                isServiceCall = false;
                showTipDialog("拨打电话", "是否拨打客户电话：" + orderData.getConsignorMobile());
            }
        });
        callDialog.show();
    }

    private void openTransportOrder() {
        // Reached only from status dialogs that polling produced, so pollTimer exists here;
        // cancelling stops status requests once the transport screen opens.
        pollTimer.cancel();
        Bundle bundle = new Bundle();
        bundle.putInt("ID", orderId);
        bundle.putSerializable("Data", orderData);
        ActivityNavigator.startActivity(this, TransportOrderActivity.class, bundle);
    }

    /* 将时间转换为时分秒 */
    private String formatTime(int second) {
        // hh and mm are used from one hour up, ms (total minutes) below it: 3725 s gives
        // "01:02:05", 125 s gives "02:05".
        String hh = new DecimalFormat("00").format(second / 60 / 60);
        String ms = new DecimalFormat("00").format(second / 60);
        String mm = new DecimalFormat("00").format(second % 3600 / 60);
        String ss = new DecimalFormat("00").format(second % 60);
        String timeFormat;
        if (second >= 3600) {
            timeFormat = new String(hh + ":" + mm + ":" + ss);
        } else {
            timeFormat = new String(ms + ":" + ss);
        }
        return timeFormat;
    }

    /**
     * Handles one poll reply. Statuses 4 and default stop polling; 3, 5, 6 and 22–24 keep it
     * running, and the null checks inside the dialog helpers keep later polls from opening
     * duplicates.
     */
    private void handleOrderSource(String result) {
        OrderStatusBean bean = new Gson().fromJson(result, OrderStatusBean.class);
        driverOrderSource = bean.getData().getDriverOrderSource();
        int customerOrderSource = bean.getData().getCustomerOrderSource();
        boolean isCarriageForward = bean.getData().isIsCarriageForward();
        switch (driverOrderSource) {
            case 3:
                break;
            // Status 4 only switches the dialog page and stops polling when the call dialog
            // exists.
            case 4:
                if (callDialog != null) {
                    callDialog.switchPage(driverOrderSource);
                    pollTimer.cancel();
                }
                break;
            // Status 5 shows the arrival dialog only when the customer side is also 5 and the
            // order is carriage-forward.
            case 5:
                if (callDialog != null) {
                    callDialog.switchPage(driverOrderSource);
                }
                if (customerOrderSource == 5 && isCarriageForward) {
                    showArrivalDialog();
                }
                break;
            case 6:
                showPaymentDialog();
                break;
            // Statuses 22, 23 and 24 all lead to the cancelled-order dialog.
            case 22:
            case 23:
            case 24:
                showCancelDialog();
                break;
            // Any other status is shown as a toast and polling stops.
            default:
                showToast(this, "状态：" + driverOrderSource + "开发中");
                pollTimer.cancel();
                break;
        }
    }

    /**
     * Back goes through the same discard-confirmation dialog as the title-bar back icon, instead
     * of finishing at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Needs the "ID" and "Data" extras: initCheckGrid reads the inspection price from orderData,
     * and requestOrderInfo's reply goes to handleWaitTime.
     */
    @Override
    protected void initViews() {
        tvTitle.setText("上传车况");
        imagePaths = new ArrayList<>();
        orderId = getIntent().getIntExtra("ID", -1);
        imRight.setImageResource(R.mipmap.ic_more_horiz);
        orderData = (MyOrderBean.DataBean) getIntent().getSerializableExtra("Data");
        initCarGrid();
        initCheckGrid();
        requestOrderInfo();
    }

    private void initCheckGrid() {
        // A nonzero inspection price (missing counts as 0 through intOrZero) adds one group-16
        // placeholder per name in checkItemNames; otherwise the section is hidden and checkAdapter
        // stays null.
        checkPhotos = new ArrayList<>();
        if (CommonUtil.intOrZero(orderData.getVehicleInspectionPrice()) != 0) { // 不为0时有验车
            hasCheckItems = true;
            for (int i = 0; i < checkItemNames.length; i++) {
                CarConditionBean.ListBean item = new CarConditionBean.ListBean();
                item.setPhotoGroup(16);
                item.setPhotoTitle(checkItemNames[i]);
                item.setPhotoUrl("");
                checkPhotos.add(item);
            }
        } else {
            ll_check_view.setVisibility(View.GONE);
            return;
        }
        checkAdapter = new com.dorredex.driver.adapter.CarConditionAdapter(this, checkPhotos);
        check_grid_view.setAdapter(checkAdapter);
        check_grid_view.setOnItemClickListener((parent, view, position, id)->{
                // An empty URL means the slot has no photo yet, so a tap picks one, passing 1 to
                // the picker dialog; a filled slot opens the viewer instead.
                if (checkPhotos.get(position).getPhotoUrl().isEmpty()) {
                    checkIndex = position;
                    photoMode = 2;
                    showPhotoSourceDialog(1);
                } else {
                    // 查看照片
                    checkIndex = position;
                    isCheckItemClick = 1;
                    CarConditionBean.ListBean item = checkPhotos.get(position);
                    Bundle b = new Bundle();
                    b.putSerializable("data", item);
                    ActivityNavigator.startActivityForResult(CarConditionActivity.this, BigPictureActivity.class, b);
                }

        });
    }

    private void initCarGrid() {
        carPhotos = new ArrayList<>();
        carAdapter = new CarConditionAdapter2(this, carPhotos);
        carGridView.setAdapter(carAdapter);
        carGridView.setOnItemClickListener((parent, view, position, id)->{
                etVimCode.setCursorVisible(false);
                // Position 0 is the add tile, which opens the picker with 9; position p shows
                // carPhotos[p - 1], so tapping position 3 opens carPhotos[2].
                if (position == 0) {
                    photoTitle = "车况";
                    photoMode = 1;
                    showPhotoSourceDialog(9);
                } else {
                    isCheckItemClick = 0;
                    selectedPhotoIndex = position - 1;
                    CarConditionBean.ListBean item = carPhotos.get(selectedPhotoIndex);
                    Bundle b = new Bundle();
                    b.putSerializable("data", item);
                    ActivityNavigator.startActivityForResult(CarConditionActivity.this, BigPictureActivity.class, b);
                }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_condition2;
    }

    /**
     * Called with the picker's result. VIN mode uses only the first selection, previewed from its
     * compressed file before the upload finishes; condition and inspection modes upload every
     * selected photo.
     */
    @Override
    protected void onImagesSelected(List<LocalMedia> selectList) {
        super.onImagesSelected(selectList);
        switch (photoMode) {
            case 0:  // 拍车架号照片
                String urlImage = selectList.get(0).getCompressPath();
                loadImage(urlImage, ivVimImage);
                uploadImage(urlImage);
                break;
            case 1:  // 车况
            case 2:  // 验车
                uploadPhotos(selectList);
                break;
            default:
                break;
        }
    }

    /**
     * Each photo goes in its own request, and each reply is filed by applyPhotoUrl. In inspection
     * mode every reply writes to the same checkIndex slot.
     */
    private void uploadPhotos(List<LocalMedia> selectList) {
        for (LocalMedia item : selectList) {
            String url = item.getCompressPath();
            uploadImage(url);
        }
    }

    private void uploadImage(String url) {
        showProgress(this);
        RequestParams params = new RequestParams();
        // If the file can't be opened, the exception is only logged and the request is still sent
        // without the file part.
        params.put("driverId", prefs.getString("driverId", ""));
        try {
            if (!TextUtils.isEmpty(url)) {
                File file = new File(url);
                params.put("file", file);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        postRequest("https://api.example:8082/upload/img", params);
    }

    private void loadImage(String url, ImageView iv) {
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().placeholder(R.mipmap.icon_uploadthe_placeholder);
        // Both caches are skipped, so the preview is always read from the file itself.
        Glide.with(this)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options)
                .into(iv);
    }

    /**
     * Every reply first hides the progress and re-enables the upload button. Code 200 is
     * dispatched on the request URL, 10000 and 40000 log out, 2202 from the image upload stores
     * data as the VIN URL, and any other code shows the server's msg. Parse errors are only
     * logged.
     */
    @Override
    protected void onRequestSuccess(String url, JSONObject response) {
        hideLoading();
        btnUpload.setClickable(true);
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                int urlInt = 0;
                switch (url) {
                    case "https://api.example:8082/upload/img":
                        urlInt = 1;
                        break;
                    case "https://api.example:8082/driverorder/uploadVehicleCondition":
                        urlInt = 2;
                        break;
                    case "https://api.example:8082/order/getOrderInfo":
                        urlInt = 0;
                        break;
                    case "https://api.example:8082/driverorder/selectOrderSource":
                        urlInt = 3;
                        break;
                    default:
                        urlInt = -1;
                        break;
                }
                switch (urlInt) {
                    case 1:
                        applyPhotoUrl(response.getString("data"));
                        break;
                    case 2:
                        // Marks the condition as uploaded, so a later submit only reopens the call
                        // dialog, and stops the waiting clock before polling starts.
                        driverOrderSource = 5;
                        btnUpload.setClickable(true);
                        if (waitTimer != null) {
                            waitTimer.cancel();
                        }
                        startPolling();
                        break;
                    case 3:
                        handleOrderSource(response.toString());
                        break;
                    case 0:
                        handleWaitTime(response.toString());
                        break;
                    default:
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            }else if (code.equals("2202")){
                int urlInt = -1;
                switch (url) {
                    case "https://api.example:8082/upload/img":
                        urlInt = 0;
                        break;
                }
                switch (urlInt) {
                    case 0:
                        setVinUrl(response.getString("data"));
                        break;
                    default:
                        break;
                }
            }else {
                // Any other code shows the server's message text.
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enables the button that submit disabled, so the driver can retry.
     */
    @Override
    protected void onRequestFailed(String url, Throwable error) {
        super.onRequestFailed(url, error);
        btnUpload.setClickable(true);
    }

    private void setVinUrl(String vinurl) {
        vinUrl = vinurl;
    }

    /**
     * Arrival time comes in milliseconds and is converted to seconds; 0 means "now", giving a base
     * of 0, and a future time is clamped to 0. A nonzero waitingTime (ms) is shown fixed, e.g.
     * 125000 gives "02:05"; zero starts the live clock from the base.
     */
    private void handleWaitTime(String result) {
        WaitTimeBean bean = new Gson().fromJson(result, WaitTimeBean.class);
        long arriveTime = bean.getData().getArriveStarDatetime() == 0 ? DateUtil.currentUnixSeconds() : bean.getData().getArriveStarDatetime() / 1000;
        int dif = (int) (DateUtil.currentUnixSeconds() - arriveTime);
        waitedSecondsBase = dif >= 0 ? dif : 0;
        waitingTime = (int) bean.getData().getWaitingTime();
        if (waitingTime == 0) {
            waitStartTime = SystemClock.elapsedRealtime();
            startWaitTimer();
        } else {
            tvWaitTime.setText(formatTime(waitingTime / 1000));
        }
    }

    /**
     * Each button that takes over the screen hides both text cursors first; tapping a text field
     * shows its own cursor again.
     */
    @OnClick({R.id.im_back, R.id.im_right, R.id.btn_vim, R.id.btn_upload, R.id.et_vimCode, R.id.et_check_remark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                etVimCode.setCursorVisible(false);
                et_check_remark.setCursorVisible(false);
                showExitDialog();
                break;
            case R.id.btn_upload:
                submit();
                break;
            case R.id.btn_vim:
                etVimCode.setCursorVisible(false);
                et_check_remark.setCursorVisible(false);
                photoMode = 0;
                takePhotoNamed("vim");
                break;
            case R.id.im_right:
                etVimCode.setCursorVisible(false);
                et_check_remark.setCursorVisible(false);
                showMoreMenu();
                break;
            case R.id.et_vimCode:
                etVimCode.setCursorVisible(true);
                break;
            case R.id.et_check_remark:
                et_check_remark.setCursorVisible(true);
                break;
        }
    }

    /**
     * Checks run in this order: every inspection photo filled, then already-uploaded status 5, at
     * least one condition photo, a VIN photo URL, and a VIN code of exactly 17 characters. Only
     * when all pass is the bean built and sent.
     */
    private void submit() {
        etVimCode.setCursorVisible(false);
        et_check_remark.setCursorVisible(false);
        String vinCode = etVimCode.getText().toString();
        if (hasCheckItems){
            for (int i = 0; i < checkPhotos.size(); i++) {
                if (checkPhotos.get(i).getPhotoUrl().isEmpty()) {
                    showToast(CarConditionActivity.this, "请上传全部的验车照片");
                    return;
                }
            }
        }
        // After a successful upload, submitting again only reopens the call dialog and does not
        // upload a second time.
        if (driverOrderSource == 5) {
            showCallCustomerDialog();
        } else if (carPhotos.size() == 0) {
            showToast(this, "请至少选择一个车况照片");
        } else if (TextUtils.isEmpty(vinUrl)) {
            showToast(this, "请上传车架号图片");
        } else if (TextUtils.isEmpty(vinCode)) {
            showToast(this, "请输入车架号");
        } else if (vinCode.length() != 17) {
            showToast(this, "请输入正确的17位车架号");
        } else {
            driverRemark = et_check_remark.getText().toString();
            carCondition = new CarConditionBean();
            carCondition.setOrderId(orderId);
            carCondition.setList(carPhotos);
            carCondition.setCheckList(checkPhotos);
            carCondition.setVin(etVimCode.getText().toString());
            carCondition.setVinUrl(vinUrl);
            carCondition.setWaitingTime(waitingTime);
            carCondition.setDriverRemake(driverRemark);
            String carJson = new Gson().toJson(carCondition);
            Logger.e("ConJson" + carJson);
            // Blocks a double submit until onRequestSuccess or onRequestFailed re-enables it.
            btnUpload.setClickable(false);
            uploadCondition(carJson);
        }

    }

    private void uploadCondition(String carJson) {
        try {
            // Sent as a UTF-8 JSON body instead of form parameters; an encoding failure is only
            // logged and nothing is posted.
            StringEntity entity = new StringEntity(carJson, "utf-8");
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
            postEntity("https://api.example:8082/driverorder/uploadVehicleCondition", entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void startPolling() {
        showCallCustomerDialog();
        // TimerTask runs on a background thread, so each tick posts to this Handler, which sends
        // the status request from the main thread.
        orderSourceHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                requestOrderSource();
            }
        };
        pollTimer = new Timer();
        // First poll after 3 s, then every 5 s, until a status case, openTransportOrder or
        // onDestroy cancels it.
        pollTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                orderSourceHandler.sendMessage(message);
            }
        }, 3000, 5000);
    }

    private void requestOrderInfo() {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("sign", CommonUtil.encode(orderId));
        postRequest("https://api.example:8082/order/getOrderInfo", params);
    }

    private void requestOrderSource() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        params.put("orderId", orderId);
        params.put("sign", CommonUtil.encode(orderId));
        postRequest("https://api.example:8082/driverorder/selectOrderSource", params);
    }

    /**
     * Files an uploaded URL according to the current photoMode: VIN photo, appended condition
     * photo, or the inspection slot at checkIndex.
     */
    private void applyPhotoUrl(String photoUrl) {
        if (photoMode == 0) {
            ivSuccess1.setVisibility(View.VISIBLE);
            // The reply can carry the URL and a VIN read from the image, separated by a caret:
            // "a.jpg^CODE" sets vinUrl to "a.jpg" and fills the field with CODE, cursor at the
            // end.
            if (photoUrl.contains("^")) {
                String[] urls = photoUrl.split("\\^");
                // "a.jpg^" splits to one part, because split drops the trailing empty string, so
                // vinUrl keeps the whole reply including the caret.
                if (urls.length > 1) {
                    vinUrl = urls[0];
                    etVimCode.setText(urls[1]);
                    etVimCode.setSelection(urls[1].length());
                } else {
                    vinUrl = photoUrl;
                    etVimCode.setText("");
                }
            } else {
                vinUrl = photoUrl;
                etVimCode.setText("");
            }
        } else if (photoMode == 1) {
            CarConditionBean.ListBean item = new CarConditionBean.ListBean();
            item.setPhotoGroup(photoGroup);
            item.setPhotoTitle(photoTitle);
            item.setPhotoUrl(photoUrl);
            carPhotos.add(item);
            carAdapter.setPhotos(carPhotos);
        } else if (photoMode == 2) {
            // Fills the placeholder in place, keeping the fixed order of the inspection list.
            checkPhotos.get(checkIndex).setPhotoUrl(photoUrl);
            checkAdapter.updateData(checkPhotos);
        }
        Logger.e("ImageUrl:" + imagePaths.size());
    }

    /**
     * Only result code 9701 with data is handled. Type 0 replaces the URL of the item that was
     * viewed; any other type (1 when missing) appends the returned item. isCheckItemClick picks
     * the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 9701) {
            if (data != null) {
                CarConditionBean.ListBean item = (CarConditionBean.ListBean) data.getSerializableExtra("data");
                int type = data.getIntExtra("type", 1);
                if (isCheckItemClick == 0) {
                    if (type == 0) {
                        carPhotos.get(selectedPhotoIndex).setPhotoUrl(item.getPhotoUrl());
                    } else {
                        carPhotos.add(item);
                    }
                    carAdapter.setPhotos(carPhotos);
                } else {
                    if (type == 0) {
                        checkPhotos.get(checkIndex).setPhotoUrl(item.getPhotoUrl());
                        checkAdapter.updateData(checkPhotos);
                    } else {
                        // A non-replace result from an inspection item goes into the condition
                        // list, tagged with group -1.
                        item.setPhotoGroup(-1);
                        carPhotos.add(item);
                        carAdapter.setPhotos(carPhotos);
                    }
                }
            }
        }
    }

    private void startWaitTimer() {
        // Each tick counts elapsed seconds from waitStartTime plus waitedSecondsBase: a base of 90
        // after 30 s shows "02:00". The text is built on the timer thread and set by this Handler
        // on the main thread.
        waitTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                tvWaitTime.setText((String) message.obj);
            }
        };
        waitTimer = new Timer();
        waitTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                int waitSeconds = (int) (((SystemClock.elapsedRealtime() - waitStartTime) / 1000) + waitedSecondsBase);
                int currentSeconds = (int) ((SystemClock.elapsedRealtime() - waitStartTime) / 1000);
                Message message = new Message();
                message.obj = formatTime(waitSeconds);
                message.what = currentSeconds;
                waitTimeHandler.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * Stops both timers so no tick posts to the Handlers or sends requests after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    /**
     * Created once per screen, so repeated cancel statuses from polling show only one dialog;
     * confirming posts MessageEvent 29710 on EventBus and closes this screen.
     */
    private void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new ConfirmDialog(this);
            cancelDialog.builder();
            cancelDialog.setTitle("提示");
            cancelDialog.setCancelable(false);
            cancelDialog.setCanceledOnTouchOutside(false);
            cancelDialog.setMessage("订单已被取消");
            cancelDialog.setPositiveButton("确定", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    cancelDialog = null;
                    EventBus.getDefault().post(new MessageEvent(29710));
                    finish();
                }
            });
            cancelDialog.show();
        }
    }

    /**
     * A new dialog each time; the negative button leaves everything as is, and the positive one
     * finishes and discards unsent photos.
     */
    private void showExitDialog() {
        exitDialog = new ConfirmDialog3(CarConditionActivity.this);
        exitDialog.builder();
        exitDialog.setCancelable(false);
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setNegativeButton("", new ConfirmDialog3.OnExitListener() {
            @Override
            public void onClick() {
            }
        });
        exitDialog.setPositiveButton("", new ConfirmDialog3.OnExitListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        exitDialog.setMessage("退出后车况照片不会被保存");
        exitDialog.setTitle("提示");
        exitDialog.show();
    }

    /**
     * Status 6: closes the call dialog and offers the move to transport. It shares statusDialog
     * with the arrival dialog, so only the first of the two is ever shown.
     */
    private void showPaymentDialog() {
        if (callDialog.isShowing()) {
            callDialog.dismiss();
        }
        if (statusDialog == null) {
            statusDialog = new ConfirmDialog(this);
            statusDialog.builder();
            statusDialog.setCancelable(false);
            statusDialog.setCanceledOnTouchOutside(false);
            statusDialog.setTitle("提示");
            statusDialog.setMessage("客户已完成支付");
            statusDialog.setPositiveButton("确定", () -> {
                openTransportOrder();
            });
            statusDialog.show();
        }
    }

    /**
     * Runs when the driver confirms the call tip and dials the service number or the order's
     * consignor mobile, according to isServiceCall.
     */
    @Override
    protected void onTipSure() {
        super.onTipSure();
        if (isServiceCall){
            callPhone(getResources().getString(R.string.service_phone));
        }else{
            callPhone(orderData.getConsignorMobile());
        }
    }

    /**
     * Changes the alpha of the whole activity window, which dims the screen behind the popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }
}
