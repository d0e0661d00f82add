/*
 * Settings screen for a driver account. It shows the stored phone number and address, a
 * push-notification switch, and a three-level region picker built from a bundled JSON asset. Local
 * state lives in the inherited prefs. Server calls go out through postRequest and come back
 * through onRequestSuccess, which acts on the request URL. The push flag is posted only when the
 * user leaves through the back arrow or back key, and only if it changed. A chosen address is
 * posted at once. Account deletion needs a confirm dialog; on success it resets prefs and returns
 * to login.
 */
package com.dorredex.driver.activity.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dorredex.driver.activity.login.BindingPhoneActivity;
import com.dorredex.driver.activity.login.LoginActivity;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.bean.JsonBean2;
import com.dorredex.driver.util.ActivityNavigator;
import com.dorredex.driver.util.AssetReader;
import com.dorredex.toolslib.switchButton.FSwitchButton;
import com.dorredex.toolslib.switchButton.SwitchButton;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置页面
 */
public class SettingActivity extends BaseAppActivity {

    //获取解析后的数据
    private ArrayList<JsonBean2> cityList = new ArrayList<>();
    /**
     * Second picker level: cityNames.get(i) holds the city names of province cityList.get(i), so
     * both lists keep the same indices.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * Third picker level: countyNames.get(i).get(c) holds the county names of city c in province
     * i. A city without counties gets a single empty string so every index pair still resolves.
     */
    private ArrayList<ArrayList<ArrayList<String>>> countyNames = new ArrayList<>();
    /**
     * Current switch state. The initializer is replaced in initViews by the stored value, and the
     * switch callback changes it afterwards.
     */
    private boolean acceptPush = true;
    /**
     * State read at screen start. submitPushSwitch compares against it to decide whether a request
     * is needed.
     */
    private boolean initialAcceptPush = false;

    /**
     * These fields are assigned by ButterKnife.bind in onCreate through
     * SettingActivity_ViewBinding, and cleared again by unbind.
     */
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.btn_change_pwd)
    LinearLayout btnChangePwd;
    @BindView(R.id.btn_change_phone)
    LinearLayout btnChangePhone;
    @BindView(R.id.btn_del_driver)
    LinearLayout btnDelDriver;
    @BindView(R.id.btn_login_out)
    TextView btnLoginOut;
    @BindView(R.id.tv_setting_phone)
    TextView tvSettingPhone;
    @BindView(R.id.btn_address)
    LinearLayout btnAddress;
    @BindView(R.id.switch_button)
    FSwitchButton switchButton;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {

        // Title, phone and address come from constants and prefs. The picker lists are built here,
        // once, before the user can open the picker.
        tvTitle.setText("设置");
        tvSettingPhone.setText(prefs.getString("phone", ""));
        loadCityData();
        // A missing key reads as false, so the switch starts unchecked when no value was ever
        // saved.
        acceptPush = prefs.getBoolean("isAcceptPush", false);
        tvAddress.setText(prefs.getString("tvAddress", ""));
        // After this branch initialAcceptPush always equals acceptPush, giving submitPushSwitch
        // its baseline.
        if (acceptPush) {
            initialAcceptPush = true;
        } else {
            initialAcceptPush = false;
        }

        switchButton.setChecked(initialAcceptPush, false, false);

        // The callback only changes the in-memory flag. Nothing is saved or posted until the user
        // leaves the screen.
        switchButton.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean checked, SwitchButton v) {
                Logger.e("checked:" + checked);

                if (checked == true) {
                    acceptPush = true;

                } else {
                    acceptPush = false;

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, and the @BindView fields are null until then.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the phone every time the screen becomes visible, for example when returning
        // from another screen.
        tvSettingPhone.setText(prefs.getString("phone", ""));
    }

    /**
     * 注销账号
     */
    @Override
    protected void showTipDialog(String title, String message) {
        // Builds the dialog from its own layout, so the title and message arguments fill that
        // layout's two text views.
        View view = View.inflate(this, R.layout.public_tip_dialog, null);
        final TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvDialogMessage = view.findViewById(R.id.tv_dialog_message);
        tvDialogTitle.setText(title);
        tvDialogMessage.setText(message);

        final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // Not cancelable, so it closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown before the request; onRequestSuccess hides it with hideLoading
                // whatever the result.
                showProgress(SettingActivity.this);
                deleteAccount();
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onRequestSuccess(String URL, JSONObject response) {

        // Loading is hidden first, so every response, including a failing one, clears it.
        hideLoading();
        try {
            String code = response.getString("code");

            // The code arrives as a string. Only "200" counts as success, and the follow-up
            // depends on which URL answered.
            if (code.equals("200")) {
                switch (URL) {
                    case "https://api.service.example:8082/driver/pushSwitch":
                        // Both the push flag and the address label are written to prefs only after
                        // the server accepts the change.
                        savePreferences();
                        break;

                    case "https://api.service.example:8082/driver/saveAddress":
                        savePreferences();
                        break;

                    case "https://api.service.example:8082/driver/delDriver":
                        // Prefs are reset before navigating, so the login screen finds no driverId
                        // or phone.
                        clearLocalData();
                        ActivityNavigator.openAndClearTop(this, LoginActivity.class);
                        showToast(this, "注销成功");
                        break;

                    default:
                        break;
                }
            } else if (code.equals("10000") || code.equals("40000")) {
                logout();
            } else {
                // Any other code shows the server's msg field as a toast.
                showToast(this, response.getString("msg"));
            }

        } catch (Exception e) {
            // A response without code, or without msg on failure, throws, and the exception is
            // only printed.
            e.printStackTrace();
        }

    }

    /**
     * 清空本地数据，保留首次登录标记
     */
    private void clearLocalData() {
        // clear drops every key, including driverId and phone; the two puts then write back the
        // only entries that remain. apply writes asynchronously.
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putString("isFirstLogin", "isFirstLogin");
        editor.putString("isFirstPublic", "https://api.service.example:8082");
        editor.apply();
    }


    @OnClick({R.id.im_back, R.id.btn_change_pwd, R.id.btn_change_phone, R.id.btn_login_out, R.id.btn_address, R.id.btn_del_driver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:

                // The push change is posted before finish. This path does not call savePreferences
                // itself; the flag reaches prefs only through the pushSwitch success branch.
                submitPushSwitch();
                finish();
                break;

            case R.id.btn_change_pwd:       //设置页面跳转修改密码页面

                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);          //修改密码类型
                ActivityNavigator.startActivity(this, VerificationActivity.class, bundle);
                break;

            case R.id.btn_change_phone:         //设置页面跳转修改手机号页面

                openActivity(BindingPhoneActivity.class);
                break;

            case R.id.btn_del_driver:   //注销账号
                showTipDialog("提示", "注销账号会清空所有信息和数据，您确定注销账号吗？");
                break;

            case R.id.btn_address:  //地址选择器
                showCityPicker();
                break;

            case R.id.btn_login_out://登出
                logout();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Posts a changed push flag, then saves both the flag and the address locally without
        // waiting for the response.
        submitPushSwitch();
        savePreferences();
        super.onBackPressed();
        Logger.i("onBackPressed");

    }

    /**
     * 保存 偏好设置
     */
    private void savePreferences() {

        // Stores the address as the label text, so it must run after tvAddress has been updated.
        prefs.edit()
                .putBoolean("isAcceptPush", acceptPush)
                .putString("tvAddress", tvAddress.getText().toString())
                .apply();
    }

    /**
     * 推送开关有变化时提交
     */
    private void submitPushSwitch() {

        // Example: started false, toggled on, gives true != false, so one request is posted.
        // Toggling on and then off again leaves both values equal, and nothing is sent. A missing
        // driverId is sent as an empty string.
        if (initialAcceptPush != acceptPush) {
            RequestParams params = new RequestParams();
            params.put("driverId", prefs.getString("driverId", ""));
            params.put("isAcceptPush", acceptPush);
            postRequest("https://api.service.example:8082/driver/pushSwitch", params);
        }

    }

    /**
     * 注销账号请求
     */
    private void deleteAccount() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        // The server's answer lands in onRequestSuccess under the delDriver case.
        postRequest("https://api.service.example:8082/driver/delDriver", params);
    }

    /**
     * 保存地址
     */
    private void saveAddress() {
        RequestParams params = new RequestParams();
        params.put("driverId", prefs.getString("driverId", ""));
        // Sends whatever text the label shows, which is why the picker listener sets the label
        // before calling this.
        params.put("address", tvAddress.getText().toString());
        postRequest("https://api.service.example:8082/driver/saveAddress", params);
    }

    /**
     * 城市选择器
     */
    private void showCityPicker() {

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String address = cityList.get(options1).getPickerViewText() + cityNames.get(options1).get(option2) + countyNames.get(options1).get(option2).get(options3);
                tvAddress.setText(address);
                // The new address goes to the server at once; prefs are updated only when the
                // request succeeds.
                saveAddress();
            }
        })

                .setSubmitColor(0xff07913a)
                .setCancelColor(0xff07913a)
                .setTitleText("城市选择")
                .setTitleBgColor(0xffeeeeee)
                .setTitleColor(0xff363434)
                .setContentTextSize(20)
                .build();
        //三级选择器
        pvOptions.setPicker(cityList, cityNames, countyNames);
        pvOptions.show();
    }

    /**
     * 加载城市数据
     */

    private void loadCityData() {
        String JsonData = new AssetReader().read(this, "city3.json");//获取json文件数据

        // A parse failure yields an empty or partial list, and the picker then offers only what
        // was parsed.
        ArrayList<JsonBean2> JsonBean = parseCityJson(JsonData);//用Gson 转成实体

        //添加省数据
        cityList = JsonBean;
        // The lists below are appended to, never cleared, so building them twice would duplicate
        // every province.
        for (int i = 0; i < JsonBean.size(); i++) {//遍历JsonBean
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_accountList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < JsonBean.get(i).getCities().size(); c++) {//遍历该省份的所有城市
                String CityName = JsonBean.get(i).getCities().get(c).getAreaName();
                CityList.add(CityName);//添加城市

                ArrayList<String> accountCounty = new ArrayList<>();

                // A null city name or an empty county list still adds one entry holding "". This
                // keeps countyNames.get(i).get(c) present for every city c.
                if (JsonBean.get(i).getCities().get(c).getAreaName() == null || JsonBean.get(i).getCities().get(c).getCounties().size() == 0) {
                    accountCounty.add("");
                    Province_accountList.add(accountCounty);

                } else {
                    for (int d = 0; d < JsonBean.get(i).getCities().get(c).getCounties().size(); d++) {//该城市对应县
                        String AreaName = JsonBean.get(i).getCities().get(c).getCounties().get(d).getAreaName();

                        accountCounty.add(AreaName);//添加该县所有
                    }
                    Province_accountList.add(accountCounty);//添加县对应的地区
                }

            }
            // Both lists gain exactly one entry per province, in the same order as cityList.
            cityNames.add(CityList);
            countyNames.add(Province_accountList);
        }
    }

    public ArrayList<JsonBean2> parseCityJson(String result) {//Gson 解析
        ArrayList<JsonBean2> detail = new ArrayList<>();
        try {
            // The text is read as a JSON array, and each element is turned into a JsonBean2 by
            // Gson.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for a non-object element, and the toString call then
                // throws into the catch below.
                JsonBean2 entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean2.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            // On any error the method returns the entries parsed so far instead of throwing.
            e.printStackTrace();

        }
        return detail;
    }


}
