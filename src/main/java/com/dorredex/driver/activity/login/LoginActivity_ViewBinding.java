/*
 * Binds LoginActivity's layout views into its fields and sends clicks from eleven views to
 * onViewClicked. The constructor looks up each id in the source view and fails, with a message
 * naming the field or method, if a view is missing or has the wrong type. It keeps each clickable
 * view in a field so that unbind can later remove its listener. Clicks go through
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. unbind clears the activity's
 * view fields and the listeners, and it can succeed only once.
 */
package com.dorredex.driver.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * Each View field keeps one clickable view so that unbind can remove its listener; views with no
   * click handler are not kept here.
   */
  private View imBackView;

  private View btnClearView;

  private View btnCodeView;

  private View btnLoginView;

  private View btnLoginTypeView;

  private View btnRegisterView;

  private View btnAgreeView;

  private View btnPrivacyView;

  private View ivAgreeView;

  private View rlRootView;

  private View tvDlxyView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step
    // and keeps no local reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnSeePwd = Utils.findRequiredViewAsType(source, R.id.btn_seePwd, "field 'btnSeePwd'", ImageView.class);
    target.llPwdLogin = Utils.findRequiredViewAsType(source, R.id.ll_pwdLogin, "field 'llPwdLogin'", LinearLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", TextView.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_codeLogin, "field 'llCodeLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_type, "field 'btnLoginType' and method 'onViewClicked'");
    target.btnLoginType = Utils.castView(view, R.id.btn_login_type, "field 'btnLoginType'", TextView.class);
    btnLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnForget = Utils.findRequiredViewAsType(source, R.id.btn_forget, "field 'btnForget'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", TextView.class);
    btnAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "field 'btnPrivacy' and method 'onViewClicked'");
    target.btnPrivacy = Utils.castView(view, R.id.btn_privacy, "field 'btnPrivacy'", TextView.class);
    btnPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onViewClicked'");
    target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    ivAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_root and tv_dlxy have no field in the activity, so they are looked up only to attach
    // their click listener.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onViewClicked'");
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dlxy, "method 'onViewClicked'");
    tvDlxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws, because the first call has already set target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the views after unbinding.
    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.etPhone = null;
    target.btnClear = null;
    target.etPwd = null;
    target.btnSeePwd = null;
    target.llPwdLogin = null;
    target.etCode = null;
    target.btnCode = null;
    target.llCodeLogin = null;
    target.btnLogin = null;
    target.btnLoginType = null;
    target.btnForget = null;
    target.btnRegister = null;
    target.btnAgree = null;
    target.btnPrivacy = null;
    target.llBottom = null;
    target.ivAgree = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // onViewClicked on the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnLoginTypeView.setOnClickListener(null);
    btnLoginTypeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    btnPrivacyView.setOnClickListener(null);
    btnPrivacyView = null;
    ivAgreeView.setOnClickListener(null);
    ivAgreeView = null;
    rlRootView.setOnClickListener(null);
    rlRootView = null;
    tvDlxyView.setOnClickListener(null);
    tvDlxyView = null;
  }
}
