/*
 * Lists the driver's trucks in a two-column grid, lets the user delete one, and in select mode
 * returns the tapped truck to the calling screen. initViews() reads the title and the current car
 * id from the intent, registers with EventBus, and requests the list. onRequestSuccess() sends
 * each successful reply by URL: a list reply goes to bindCarList(), and a delete reply triggers a
 * reload. EventBus messages from elsewhere either open the delete confirmation for a given truck
 * id or ask for a reload. The subscription is opened in initViews() and closed in onDestroy().
 */
package com.dorredex.driver.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.activity.login.BindingCarActivity;
import com.dorredex.driver.adapter.SelectCarAdapter;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.SelectCarBean;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.weight.ConfirmDialog2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SelectCarActivity extends BaseAppActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_car)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_no_tip)
    ImageView ivNoTip;
    @BindView(R.id.btn_function)
    TextView btnFunction;
    @BindView(R.id.ll_no)
    RelativeLayout llNo;

    SelectCarBean carBean;
    SelectCarAdapter adapter;
    /**
     * Never changed in this class, so tvRight always shows the first entry of rightTexts.
     */
    private int rightTextIndex = 0;
    private String[] rightTexts = {"添加", "编辑", "保存"};
    /**
     * Taken from the "ID" extra, with -1 when the extra is absent, and passed to the adapter when
     * it is first created.
     */
    int carId = -1;
    /**
     * Filled from the delete event just before the dialog opens; deleteCar() sends whatever value
     * it holds at confirmation time.
     */
    int platformTruckId = -1;
    String title = "";
    ConfirmDialog2 dialog;
    /**
     * True only when the title extra equals the fixed select-mode title; a missing title gives
     * false.
     */
    boolean isSelectMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_car;
    }


    /**
     * Parses the whole response body, not only its data array. The first call creates the adapter,
     * and later calls hand the new bean to the existing adapter through setCars. Any exception
     * thrown here is caught by onRequestSuccess's catch block.
     */
    private void bindCarList(String result) {
        carBean = new Gson().fromJson(result, SelectCarBean.class);

        // An empty list shows the placeholder layout but still passes through to the adapter.
        setEmptyVisible(carBean.getData().size() == 0);
        if (adapter == null) {
            adapter = new SelectCarAdapter(this, carBean, carId, isSelectMode);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setCars(carBean);
        }
        // The listener is set again on every bind, replacing the previous one.
        adapter.setOnItemClickListener(new SelectCarAdapter.SelectCarItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Outside select mode a tap does nothing here.
                if (isSelectMode) {//选择车辆
                    // Reads from the adapter's own list, not from carBean, so the position matches
                    // what the adapter shows.
                    int carId = CommonUtil.intOrZero(adapter.selectCars.getData().get(position).getId());
                    int selectedCarModel = CommonUtil.intOrZero(adapter.selectCars.getData().get(position).getPlatformtruckType());
                    String selectedCarPlate =
                            CommonUtil.toStringOrEmpty(adapter.selectCars.getData().get(position).getPlateNumber());
                    setResultAndFinish(carId, selectedCarModel, selectedCarPlate);
                }
            }
        });
    }

    private void setEmptyVisible(boolean isEmpty) {
        if (isEmpty) {
            llNo.setVisibility(View.VISIBLE);
        } else {
            llNo.setVisibility(View.GONE);
        }
    }

    /**
     * The sign value is derived from the truck id, and the request goes out as a GET with
     * is_delete set to true.
     */
    private void deleteCar() {
        showProgress(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("driverId", prefs.getString("driverId", ""));
        requestParams.put("sign", CommonUtil.encode(platformTruckId));
        requestParams.put("platformtruckId", platformTruckId);
        requestParams.put("is_delete", Boolean.valueOf(true));
        getRequest("https://api.example:8082/platformtruck/deletePlatformtruck", requestParams);
    }

    /**
     * Shows no progress dialog itself: initViews() shows one first, and a pull-to-refresh uses the
     * swipe spinner instead.
     */
    private void requestCarList() {

        RequestParams requestParams = new RequestParams();
        //查询这个司机的版车
        requestParams.put("driverId", prefs.getString("driverId", ""));
        getRequest("https://api.example:8082/platformtruck/findPlatformtruckList", requestParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    /**
     * Registration happens before the first request, so events posted while the list loads are
     * already received.
     */
    @Override
    protected void initViews() {
        //注册订阅者
        EventBus.getDefault().register(this);
        title = getIntent().getStringExtra("title");
        carId = getIntent().getIntExtra("ID", -1);
        isSelectMode = "车辆选择".equals(title);

        tvTitle.setText(title);
        tvRight.setText(rightTexts[rightTextIndex]);
        tvRight.setTextColor(getResources().getColor(R.color.theme_color));

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);


        // The progress dialog is hidden in onRequestSuccess, whatever code the reply carries.
        showProgress(this);
        requestCarList();

    }

    /**
     * A new dialog is built on every call. The positive button starts the delete and dismisses the
     * dialog, and the negative button only dismisses it.
     */
    private void showDeleteDialog() {
        dialog = new ConfirmDialog2(this);
        dialog.builder();

        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("提示");
        dialog.setMessage("是否删除该板车");
        dialog.setPositiveButton("确定",new ConfirmDialog2.DialogButtonListener(){
            @Override
            public void onClick() {
                deleteCar();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消",new ConfirmDialog2.DialogButtonListener(){
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs on the main thread because it opens a dialog and starts requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MessageEvent event) {
        // For event code 29703, the event's count carries the truck id to delete.
        if (event.getCode() == 29703) {
            platformTruckId = event.getCount();
            showDeleteDialog();
        } else if (event.getCode()==29702){
            requestCarList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register() call in initViews().
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onRefresh() {
        requestCarList();
    }

    /**
     * Stops both the progress dialog and the swipe spinner before checking the reply. The code is
     * compared as a string, so a numeric 200 passes only if getString turns it into "200". Parse
     * failures are only printed.
     */
    @Override
    protected void onRequestSuccess(String url, JSONObject jsonObject) {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        try {
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                switch (url) {
                    case "https://api.example:8082/platformtruck/findPlatformtruckList":
                        bindCarList(jsonObject.toString());
                        break;
                    case "https://api.example:8082/platformtruck/deletePlatformtruck":
                        showToast(SelectCarActivity.this, "删除成功");
                        // The reload after a delete shows no progress dialog; the grid simply
                        // refreshes when the list reply arrives.
                        requestCarList();
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                // Codes 10000 and 40000 end the session through logout() instead of showing the
                // message.
                logout();
            } else {
                showToast(SelectCarActivity.this, jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.im_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            // Opens the binding screen with intentType 1.
            case R.id.tv_right:
                Bundle b = new Bundle();
                b.putInt("intentType", 1);
                ActivityNavigator.startActivity(SelectCarActivity.this, BindingCarActivity.class, b);
                break;
        }
    }

    /**
     * Result code 9700 carries the truck's id, type and plate under the keys "ID", "carType" and
     * "PlateNumber", which the caller must read.
     */
    private void setResultAndFinish(int selectId, int selectedCarModel, String platNo) {
        Intent intent = new Intent();
        intent.putExtra("ID", selectId);
        intent.putExtra("carType", selectedCarModel);
        intent.putExtra("PlateNumber", platNo);
        setResult(9700, intent);
        finish();
    }
}
