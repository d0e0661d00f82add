/*
 * Connects SettingActivity's annotated fields to views in its inflated layout and routes clicks to
 * onViewClicked. The constructor looks up each view by id and stores it in the matching field.
 * Each of the six clickable views also gets a debouncing listener that forwards the clicked view,
 * and is kept in a field so unbind can detach it. unbind clears the fields and listeners and
 * refuses a second call.
 */
package com.dorredex.driver.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;
import com.dorredex.toolslib.switchButton.FSwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a repeat unbind is detected.
   */
  private SettingActivity target;

  /**
   * Click sources are kept here because unbind must remove their listeners after the activity's
   * own fields are cleared.
   */
  private View viewBtnDelDriver;

  private View viewBtnChangePwd;

  private View viewBtnChangePhone;

  private View viewImBack;

  private View viewBtnAddress;

  private View viewBtnLoginOut;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string is
    // used only in that error message.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the same kind of message on
    // a mismatch.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // DebouncingOnClickListener ignores a click that follows another one too quickly, so double
    // taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only found and type-checked in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_pwd, "field 'btnChangePwd' and method 'onViewClicked'");
    target.btnChangePwd = Utils.castView(view, R.id.btn_change_pwd, "field 'btnChangePwd'", LinearLayout.class);
    viewBtnChangePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_phone, "field 'btnChangePhone' and method 'onViewClicked'");
    target.btnChangePhone = Utils.castView(view, R.id.btn_change_phone, "field 'btnChangePhone'", LinearLayout.class);
    viewBtnChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del_driver, "field 'btnDelDriver' and method 'onViewClicked'");
    target.btnDelDriver = Utils.castView(view, R.id.btn_del_driver, "field 'btnDelDriver'", LinearLayout.class);
    viewBtnDelDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", TextView.class);
    viewBtnLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettingPhone = Utils.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'tvSettingPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_address, "field 'btnAddress' and method 'onViewClicked'");
    target.btnAddress = Utils.castView(view, R.id.btn_address, "field 'btnAddress'", LinearLayout.class);
    viewBtnAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", FSwitchButton.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind, or one after clearing, fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so later calls hit the guard above.
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.btnChangePwd = null;
    target.btnChangePhone = null;
    target.btnDelDriver = null;
    target.btnLoginOut = null;
    target.tvSettingPhone = null;
    target.btnAddress = null;
    target.switchButton = null;
    target.tvAddress = null;

    // Listeners are detached so the views no longer reach the activity after unbind.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewBtnChangePwd.setOnClickListener(null);
    viewBtnChangePwd = null;
    viewBtnChangePhone.setOnClickListener(null);
    viewBtnChangePhone = null;
    viewBtnDelDriver.setOnClickListener(null);
    viewBtnDelDriver = null;
    viewBtnLoginOut.setOnClickListener(null);
    viewBtnLoginOut = null;
    viewBtnAddress.setOnClickListener(null);
    viewBtnAddress = null;
  }
}
