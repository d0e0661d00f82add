/*
 * Shows a message detail screen that only sets its title and closes when the back icon is tapped;
 * its response hook is empty, so it loads no data.
 */
package com.dorredex.driver.activity.msg;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.driver.R;
import com.dorredex.driver.base.BaseAppActivity;

import org.json.JSONObject;

public class MsgInfoActivity extends BaseAppActivity {

  @BindView(R.id.im_back)
  ImageView imBack;
  @BindView(R.id.im_right)
  ImageView imRight;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_msg_info;
  }

  @Override
  protected void initViews() {
    tvTitle.setText("消息详情");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  protected void onRequestSuccess(String url, JSONObject jsonRoot) {

  }

  /**
   * Bound to the back icon; finishing returns to whatever screen opened this one, such as the
   * message list.
   */
  @OnClick({ R.id.im_back }) public void onViewClicked() {
    finish();
  }
}
