package com.dorredex.driver.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.JsonBean;
import com.dorredex.driver.util.AssetReader;
import com.dorredex.driver.util.DateUtil;
import com.dorredex.driver.util.MessageEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 线路发布（不含板车类型）：选出发地、目的地和出发时间段，以 29715 事件交回给首页。
 */
public class ReleaseRouteActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.btn_start_address)
    LinearLayout btnStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.btn_end_address)
    LinearLayout btnEndAddress;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.btn_start_time)
    LinearLayout btnStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.btn_end_time)
    LinearLayout btnEndTime;

    private String startCityId = "";
    private String endCityId = "";
    private String startDateTime = "";
    private String endDateTime = "";
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNameList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityCodeList = new ArrayList<>();
    private String[] dayNames = {"今天", "明天", "后天"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_route;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("线路发布");
        JsonBean[] provinces = new Gson().fromJson(new AssetReader().read(this, "city.json"), JsonBean[].class);
        for (JsonBean province : provinces) {
            provinceList.add(province);
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> codes = new ArrayList<>();
            for (JsonBean.CityBean city : province.getCityList()) {
                names.add(city.getName());
                codes.add(city.getCode());
            }
            cityNameList.add(names);
            cityCodeList.add(codes);
        }
    }

    @OnClick({R.id.im_back, R.id.btn_next, R.id.btn_start_address, R.id.btn_end_address, R.id.btn_start_time, R.id.btn_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_start_address:
                showCityPicker(true);
                break;
            case R.id.btn_end_address:
                showCityPicker(false);
                break;
            case R.id.btn_start_time:
                showTimePicker(true);
                break;
            case R.id.btn_end_time:
                showTimePicker(false);
                break;
            case R.id.btn_next:
                if (startCityId.isEmpty()) {
                    showToast(this, "请选择出发地");
                } else if (endCityId.isEmpty()) {
                    showToast(this, "请选择目的地");
                } else if (startDateTime.isEmpty()) {
                    showToast(this, "请选择最早出发时间");
                } else if (endDateTime.isEmpty()) {
                    showToast(this, "请选择最晚出发时间");
                } else if (Long.parseLong(DateUtil.parseDateToMillis(endDateTime)) < Long.parseLong(DateUtil.parseDateToMillis(startDateTime))) {
                    showToast(this, "最晚出发时间不能早于最早出发时间");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("consignDate", DateUtil.parseDateToMillis(startDateTime));
                    bundle.putString("consignEndDate", DateUtil.parseDateToMillis(endDateTime));
                    bundle.putString("startCityId", startCityId);
                    bundle.putString("endCityId", endCityId);
                    EventBus.getDefault().post(new MessageEvent(29715, bundle));
                    finish();
                }
                break;
        }
    }

    private void showCityPicker(boolean start) {
        OptionsPickerView cityPicker = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            String city = cityNameList.get(options1).get(options2);
            String code = cityCodeList.get(options1).get(options2);
            if (start) {
                tvStartAddress.setText(city);
                startCityId = code;
            } else {
                tvEndAddress.setText(city);
                endCityId = code;
            }
        }).setTitleText("城市选择").build();
        cityPicker.setPicker(provinceList, cityNameList);
        cityPicker.show();
    }

    /**
     * 今天/明天/后天 × 0-23 点；最早出发取整点，最晚出发取该小时的 59 分。
     */
    private void showTimePicker(boolean start) {
        ArrayList<String> days = new ArrayList<>(Arrays.asList(dayNames));
        ArrayList<ArrayList<String>> hours = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            ArrayList<String> dayHours = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                dayHours.add(String.valueOf(h));
            }
            hours.add(dayHours);
        }
        OptionsPickerView timePicker = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            String date = DateUtil.formatDateOffset(DateUtil.currentUnixSeconds(), options1, "yyyy-MM-dd");
            if (start) {
                startDateTime = date + " " + options2 + ":00";
                tvStartTime.setText(dayNames[options1] + options2 + "点");
            } else {
                endDateTime = date + " " + options2 + ":59";
                tvEndTime.setText(dayNames[options1] + options2 + "点");
            }
        }).setTitleText(start ? "最早出发时间" : "最晚出发时间").build();
        timePicker.setPicker(days, hours);
        timePicker.show();
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject response) {

    }
}
