/*
 * Collects a route for a driver and then either hands it back or submits it. The route is a truck
 * type, a start and end city, and an earliest and latest departure hour within today, tomorrow or
 * the day after. Taps arrive in onViewClicked, which opens a picker for each field; the picker
 * listeners write the chosen values into shared fields, and the release branch checks those fields
 * in order. With intentType 0 the values are posted on the default EventBus and the screen closes;
 * otherwise addByTheWay posts them to the server, and onRequestSuccess closes the screen on a 200
 * code. City options come from a city.json asset that initViews loads.
 */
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
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.JsonBean;
import com.dorredex.driver.util.AssetReader;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;
import com.dorredex.driver.weight.PaymentTypeDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddRouteActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.btn_car_type)
    LinearLayout btnCarType;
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
    @BindView(R.id.btn_release)
    TextView btnRelease;
    private int intentType = 0;//  0 不添加直接跳转,1 直接添加

    private String selectedProvince;

    /**
     * 0 means no truck type is chosen yet; release refuses it, and index 0 of carTypeNames is the
     * blank label that matches it.
     */
    private int carType = 0;
    /**
     * City codes come from cityCodeList and stay empty until a city is picked; release checks for
     * the empty value.
     */
    private String startCityId = "";
    private String endCityId = "";
    /**
     * Filled from DateUtil.parseDateToMillis only in the release branch, just before they are
     * sent.
     */
    private String consignDate = "";
    private String consignEndDate = "";

    private String selectedCity = "";
    /**
     * 0 sends the city picker's result to the start fields and 1 to the end fields; it is set just
     * before showCityPicker runs.
     */
    private int addressPickMode = 0;
    /**
     * These four lists are filled together by loadCityData, so the same province and city
     * indices line up across them.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNameList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityCodeList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    /**
     * Indexed by carType, so entry 0 stays blank to match the no-choice value 0.
     */
    private String[] carTypeNames = new String[]{"", "斜板车", "落地板", "5吨板", "厢式车"};
    private PaymentTypeDialog carTypePicker;
    /**
     * A day's index here is also its offset from today in DateUtil.formatDateOffset; the end
     * picker's index arithmetic uses 3 as the count of these entries.
     */
    private String[] dayNames = {"今天", "明天", "后天"};
    /**
     * The index equals the hour, so hourNames[h] is the text for hour h.
     */
    private String[] hourNames = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    /**
     * Both time pickers rebuild these lists before showing; the end picker's listener also reads
     * dayOptions.size() when a choice is made.
     */
    private ArrayList<String> dayOptions = new ArrayList<>();
    private ArrayList<ArrayList<String>> hourOptions = new ArrayList<>();

    /**
     * The start choice is kept as an absolute index into dayNames and an hour from 0 to 23; the
     * end picker uses both as its lower bound.
     */
    private int startDayIndex = 0;
    private int startHour = 0;


    private int endDayIndex;
    private int endHour = 0;

    /**
     * Empty means no start time has been chosen; both the end-time button and release check this.
     */
    private String startDateTime = "";
    /**
     * Null until the first start time is picked, which sets it to empty; release checks
     * startDateTime first, so this is never read while still null.
     */
    private String endDateTime;
    /**
     * Set in initViews; it is true only when the intent gave no car type.
     */
    private boolean canPickCarType = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects onViewClicked to the ids listed on it.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.im_back, R.id.btn_car_type, R.id.btn_start_address, R.id.btn_end_address, R.id.btn_start_time, R.id.btn_end_time, R.id.btn_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_car_type:
                if (canPickCarType) {
                    showCarTypePicker();
                }
                break;
            case R.id.btn_start_address:
                // Records which end the city picker fills, because showCityPicker's one listener
                // serves both address buttons.
                addressPickMode = 0;
                showCityPicker();
                break;
            case R.id.btn_end_address:
                addressPickMode = 1;
                showCityPicker();
                break;
            case R.id.btn_start_time:
                showStartTimePicker();
                break;
            case R.id.btn_end_time:
                // The end picker's range starts at the chosen start, so it cannot open before a
                // start exists.
                if (startDateTime.isEmpty()) {
                    showToast(this, "请先选择最早出发时间");
                    return;
                }
                showEndTimePicker();
                break;
            case R.id.btn_release:
                // Checks run in form order and stop at the first missing value, so only one
                // message shows per tap.
                if (carType == 0) {
                    showToast(this, "请选择板车类型");
                } else if (startCityId.isEmpty()) {
                    showToast(this, "请选择出发地");
                } else if (endCityId.isEmpty()) {
                    showToast(this, "请选择目的地");

                } else if (startDateTime.isEmpty()) {
                    showToast(this, "请选择最早出发时间");
                } else if (endDateTime.isEmpty()) {
                    showToast(this, "请选择最晚出发时间");
                } else {
                    // Converted only here, from the "date hour:minute" text the time pickers
                    // built.
                    consignDate = DateUtil.parseDateToMillis(startDateTime);
                    consignEndDate = DateUtil.parseDateToMillis(endDateTime);

                    // With intentType 0, the route goes back as a Bundle on the default EventBus
                    // with event code 29715, and the screen closes without calling the server.
                    if (intentType == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("consignDate", consignDate);
                        bundle.putString("consignEndDate", consignEndDate);
                        bundle.putString("startCityId", startCityId);
                        bundle.putString("endCityId", endCityId);
                        EventBus.getDefault().post(new MessageEvent(29715, bundle));
                        finish();
                    } else {
                        // The spinner is hidden again at the start of onRequestSuccess.
                        showProgress(this);
                        addByTheWay();
                    }

                }
                break;
        }
    }

    /**
     * Sends the route to the addBytheway endpoint. The driver id comes from prefs (empty if
     * absent), and the sign is CommonUtil.encode of that same id. The reply comes back through
     * onRequestSuccess keyed by this URL.
     */
    private void addByTheWay() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("driverId", prefs.getString("driverId", ""));
        requestParams.put("platformtruckType", carType);
        requestParams.put("sign", CommonUtil.encode(prefs.getString("driverId", "")));
        requestParams.put("startCityId", startCityId);
        requestParams.put("endCityId", endCityId);
        requestParams.put("consignDate", consignDate);
        requestParams.put("consignEndDate", consignEndDate);

        postRequest("https://app.example:8082/driverwork/addBytheway",
                requestParams);
    }

    @Override
    protected void onRequestSuccess(String url, JSONObject response) {
        hideLoading();
        try {
            String code = response.getString("code");

            if (code.equals("200")) {

                // The URL must equal the one posted in addByTheWay character for character, or no
                // case runs.
                switch (url) {
                    case "https://app.example:8082/driverwork/addBytheway":
                        showToast(this, "添加成功");
                        EventBus.getDefault().post(new MessageEvent(29704));
                        finish();
                        break;
                }

            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                showToast(this, response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Parses city.json and walks province, city and area to fill the parallel lists, so
     * cityNameList.get(p).get(c) and cityCodeList.get(p).get(c) describe the same city.
     * provinceList is replaced, but the three nested lists are only appended to, so a second call
     * would duplicate their entries.
     */
    private void loadCityData() {
        String JSON_DATA = new AssetReader().read(AddRouteActivity.this, "city.json");

        ArrayList<JsonBean> cityInfoBeen = parseCityJson(JSON_DATA);
        provinceList = cityInfoBeen;
        for (int i = 0; i < cityInfoBeen.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> pcCityList = new ArrayList<>();//该省的城市编码列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < cityInfoBeen.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = cityInfoBeen.get(i).getCityList().get(c).getName();
                String code = cityInfoBeen.get(i).getCityList().get(c).getCode();
                CityList.add(CityName);//添加城市
                pcCityList.add(code);//添加城市编码

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (cityInfoBeen.get(i).getCityList().get(c).getArea() == null
                        || cityInfoBeen.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < cityInfoBeen.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = cityInfoBeen.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            //添加城市数据
            cityNameList.add(CityList);
            cityCodeList.add(pcCityList);
            //添加地区数据
            areaList.add(Province_AreaList);
        }
    }

    /**
     * Builds a two-level day and hour picker. Today lists only hours from the current hour on,
     * while the other two days list all 24. Because today's list is shortened, an index picked on
     * day 0 is shifted by currentHour: at 14:xx, index 1 on today means hour 15.
     */
    private void showStartTimePicker() {
        dayOptions = new ArrayList<>(Arrays.asList(dayNames));
        hourOptions = new ArrayList<>();
        int currentHour = DateUtil.getCurrentHour();
        int currentMinute = DateUtil.getCurrentMinute();

        Logger.e("nowHour" + currentHour);

        for (int i = 0; i < dayOptions.size(); i++) {
            ArrayList<String> options = new ArrayList<>();
            // today only offers hours from the current hour onward
            for (int j = 0; j < hourNames.length; j++) {
                if (i == 0) {
                    if (currentHour <= j) {
                        options.add(hourNames[j]);
                    }
                } else {
                    options.add(hourNames[j]);
                }
            }
            hourOptions.add(options);
        }

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(AddRouteActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsIndex1, int options2, int index, View v) {

                startDayIndex = optionsIndex1;

                if (optionsIndex1 == 0) {
                    startHour = currentHour + options2;
                } else {
                    startHour = options2;
                }

                // The day index doubles as the offset from today. The minute is the one captured
                // when this picker was opened, not when the choice is confirmed.
                String date = DateUtil.formatDateOffset(DateUtil.currentUnixSeconds(), optionsIndex1, "yyyy-MM-dd");
                startDateTime = date + " " + hourNames[startHour] + ":" + currentMinute;


                // A new start could leave the old end before it, so the end choice, its label and
                // consignEndDate are all cleared.
                endDateTime = "";

                tvStartTime.setText(dayNames[optionsIndex1] + hourNames[startHour] + "点");
                endDayIndex = 0;
                endHour = 0;


                tvEndTime.setText("");
                consignEndDate = "";
            }
        });
        builder.setSubmitColor(0xff07913a);
        builder.setCancelColor(0xff07913a);
        builder.setTitleText("最早出发时间");
        builder.setTitleBgColor(0xffEEEEEE);
        builder.setTitleColor(0xff363434);
        OptionsPickerView timePicker = builder.build();
        timePicker.setPicker(dayOptions, hourOptions);
        // Opens on the first entry, which on today is the current hour.
        timePicker.setSelectOptions(0, 0, 0);
        timePicker.show();
    }

    /**
     * Offers the days from the start day onward, and on the first offered day only hours from
     * startHour on. That first day is always the start day, so the choices cannot put the end
     * before the start.
     */
    private void showEndTimePicker() {
        dayOptions = new ArrayList<>();
        hourOptions = new ArrayList<>();
        for (int i = startDayIndex; i < dayNames.length; i++) {
            dayOptions.add(dayNames[i]);
        }

        int minHour = startHour;
        Logger.e("nowHour" + minHour);

        for (int i = 0; i < dayOptions.size(); i++) {
            ArrayList<String> options = new ArrayList<>();
            // the first offered day only allows hours from the start hour onward
            for (int j = 0; j < hourNames.length; j++) {
                if (i == 0) {
                    if (minHour <= j) {
                        options.add(hourNames[j]);
                    }
                } else {
                    options.add(hourNames[j]);
                }
            }
            hourOptions.add(options);
        }

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(AddRouteActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsIndex1, int options2, int index, View v) {

                endDayIndex = optionsIndex1;
                if (optionsIndex1 == 0) {
                    // The first offered day begins at minHour, so with startHour 9, index 2 means
                    // hour 11.
                    endHour = minHour + options2;
                } else {
                    endHour = options2;
                }

                // Maps the index in the shortened day list back to an absolute day. With
                // startDayIndex 1, dayOptions holds tomorrow and the day after (size 2), so index
                // 0 gives 0 + 3 - 2 = 1.
                String date = DateUtil.formatDateOffset(DateUtil.currentUnixSeconds(), optionsIndex1 + 3 - dayOptions.size(), "yyyy-MM-dd");


                tvEndTime.setText(dayNames[optionsIndex1 + 3 - dayOptions.size()] + hourNames[endHour] + "点");
                // The end is stored at minute 59 of the chosen hour.
                endDateTime = date + " " + hourNames[endHour] + ":59";
            }
        });
        builder.setSubmitColor(0xff07913a);
        builder.setCancelColor(0xff07913a);
        builder.setTitleText("最晚出发时间");
        builder.setTitleBgColor(0xffEEEEEE);
        builder.setTitleColor(0xff363434);
        OptionsPickerView timePicker = builder.build();
        timePicker.setPicker(dayOptions, hourOptions);
        timePicker.setSelectOptions(0, 0, 0);
        timePicker.show();
    }

    /**
     * Shows provinces and their cities from the lists loadCityData filled. The listener reads the
     * city name and code at the same pair of indices and writes them to the start or end fields,
     * according to addressPickMode.
     */
    private void showCityPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(AddRouteActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int optionsIndex1, int options2, int index, View v) {

                selectedProvince = provinceList.get(optionsIndex1).getPickerViewText();
                selectedCity = cityNameList.get(optionsIndex1).get(options2);
                String city = selectedCity;
                String code = cityCodeList.get(optionsIndex1).get(options2);
                if (addressPickMode == 0) {
                    tvStartAddress.setText(city);
                    startCityId = code;
                } else {
                    tvEndAddress.setText(city);
                    endCityId = code;
                }

                Logger.e("tx" + city + code);
            }
        });
        builder.setSubmitColor(0xff07913a);
        builder.setCancelColor(0xff07913a);
        builder.setTitleText("城市选择");
        builder.setTitleBgColor(0xffEEEEEE);
        builder.setTitleColor(0xff363434);
        builder.setContentTextSize(20);
        OptionsPickerView cityPicker = builder.build();
        cityPicker.setPicker(provinceList, cityNameList);
        cityPicker.show();
    }

    /**
     * Makes a new dialog on each call and opens it on the current carType. On selection it stores
     * the type and shows its name from carTypeNames.
     */
    private void showCarTypePicker() {
        carTypePicker = new PaymentTypeDialog(this);
        PaymentTypeDialog dialog = carTypePicker;
        dialog.build();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setSelectedType(carType);
        dialog.setOnTypeSelectedListener(new PaymentTypeDialog.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int type) {
                carType = type;
                tvCarType.setText(carTypeNames[carType]);
            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_route;
    }

    @Override
    protected void initViews() {

        tvTitle.setText("路径发布");
        loadCityData();
        // Both extras read as 0 when they are absent from the intent.
        carType = getIntent().getIntExtra("carType", 0);
        intentType = getIntent().getIntExtra("intentType", 0);
        // A car type passed in is fixed: the picker is blocked, so the given type is what gets
        // submitted.
        canPickCarType = carType == 0;
        // A type outside the range of carTypeNames throws here and is shown as 未知 instead.
        try {
            tvCarType.setText(carTypeNames[carType]);
        } catch (Exception e) {
            tvCarType.setText("未知");
        }
        // In hand-back mode the car type row is hidden, but release still rejects carType 0, so
        // the caller has to pass a type.
        if (intentType == 0) {
            btnCarType.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a JSON array into JsonBean objects with Gson, one per element. Any exception,
     * including null input or an element that is not an object, stops parsing there and returns
     * the beans read so far, possibly none.
     */
    public ArrayList<JsonBean> parseCityJson(String json) {
        ArrayList<JsonBean> cityInfoBeans = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                JsonBean cityInfoBean = gson.fromJson(object.toString(), JsonBean.class);
                cityInfoBeans.add(cityInfoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cityInfoBeans;
    }
}
