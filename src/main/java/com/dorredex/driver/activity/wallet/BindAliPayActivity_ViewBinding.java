/*
 * Connects BindAliPayActivity's annotated fields to its layout views and sends clicks on both the
 * back button and the confirm button to onViewClicked(View), which tells them apart by id. A
 * missing or wrongly typed view fails during construction with the field name in the message.
 * unbind nulls every field, detaches both listeners and throws if it runs twice.
 */
package com.dorredex.driver.activity.wallet;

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

public class BindAliPayActivity_ViewBinding implements Unbinder {
  private BindAliPayActivity target;

  /**
   * Both clicked views are kept so unbind can remove the listeners installed on them.
   */
  private View viewImBack;

  private View viewBtnSure;

  @UiThread
  public BindAliPayActivity_ViewBinding(final BindAliPayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etAliPay = Utils.findRequiredViewAsType(source, R.id.et_ali_pay, "field 'etAliPay'", EditText.class);
    // One lookup fills the local view and the kept reference, and after the cast it also fills the
    // activity field.
    viewBtnSure = view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
    // Rapid repeated taps collapse into one call, which works together with setClickable(false) in
    // the activity to limit duplicate submissions.
    viewBtnSure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAliPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.etAliPay = null;
    target.btnSure = null;

    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
