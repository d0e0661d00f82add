/*
 * Lets the user enter a surcharge for an order, shows the resulting total and hands the surcharge
 * on over EventBus. initViews reads the order id and current price from the launching intent, the
 * text watcher recomputes the shown total on each edit, and onViewClicked posts the surcharge and
 * closes the screen. Prices are held in hundredths, while the field takes whole units.
 */
package com.dorredex.driver.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderAddPriceActivity extends BaseAppActivity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_add_price)
    EditText etAddPrice;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    int orderId = 0;
    int price=0;

    @Override
    protected int getLayoutId() {
        return 2131427394;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the back and submit clicks to onViewClicked through
        // OrderAddPriceActivity_ViewBinding; the fields stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTitle.setText("加价");

        // A missing extra gives 0, so without "price" the shown total starts from zero.
        orderId = getIntent().getIntExtra("ID", 0);
        price = getIntent().getIntExtra("price", 0);
        tvSumPrice.setText(CommonUtil.formatFen(price));

        etAddPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // the entered surcharge is in whole units, the total is kept in hundredths
                int addPrice = CommonUtil.parseIntOrZero(s.toString());
                // Example: a price of 1500 and an entry of 5 give 1500 + 5 * 100 = 2000, which is
                // handed to formatFen.
                tvSumPrice.setText(CommonUtil.formatFen(price + addPrice * 100));
            }
        });
    }

    /**
     * Left empty because nothing in this class sends a request; the result leaves through EventBus
     * instead.
     */
    @Override
    protected void onRequestSuccess(String url, JSONObject response) {

    }

    @OnClick({R.id.im_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                this.finish();
                break;
            case R.id.btn_submit:
                int addPrice = CommonUtil.parseIntOrZero(etAddPrice.getText().toString());
                // A zero entry posts nothing, and the screen closes either way.
                if (addPrice != 0) {
                    Bundle bundle = new Bundle();
                    // The event carries only the surcharge in hundredths, not the total shown in
                    // tvSumPrice, together with the order id under ID.
                    bundle.putInt("price", addPrice * 100);
                    bundle.putInt("ID", orderId);
                    EventBus.getDefault().post(new MessageEvent(29730, bundle));
                }
                this.finish();
                break;
        }
    }
}
