/*
 * Connects SetPasswordActivity to its layout. Each view is found by id, cast, and stored in the
 * activity's fields. The back button and submit button get debounced listeners that both call
 * onViewClicked(View), which tells them apart by id. unbind() nulls the activity's fields, removes
 * both listeners, and throws if it is called a second time.
 */
package com.dorredex.driver.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared.
   */
  private SetPasswordActivity target;

  private View imBackView;

  /**
   * Kept so unbind() can detach the submit listener independently of target.btnLogin.
   */
  private View btnLoginView;

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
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
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The two password fields need no listener; the activity reads their text only when the submit
    // button is clicked.
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    // Debouncing keeps a double tap from running the checks and sending two change requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.etPwd1 = null;
    target.etPwd2 = null;
    target.btnLogin = null;

    // Removing the listeners drops their captured reference to the activity.
    imBackView.setOnClickListener(null);
    imBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
