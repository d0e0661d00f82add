/*
 * Wires AboutActivity's seven view fields to its layout and forwards clicks on the back arrow and
 * the service-phone row to onViewClicked. Both clickable views are remembered here so unbind can
 * clear their listeners as well as the activity's fields.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewImBack;

  /**
   * Kept for unbind, since the activity's btnServicePhone is nulled before the listeners are
   * removed.
   */
  private View viewBtnServicePhone;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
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
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_service_phone, "field 'btnServicePhone' and method 'onViewClicked'");
    // btnServicePhone must be a LinearLayout in the layout, or castView throws.
    target.btnServicePhone = Utils.castView(view, R.id.btn_service_phone, "field 'btnServicePhone'", LinearLayout.class);
    viewBtnServicePhone = view;
    // Debounced, so two quick taps open one confirmation dialog rather than two.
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
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest lets a repeated unbind fail fast with the message above.
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.tvVersion = null;
    target.tvServicePhone = null;
    target.btnServicePhone = null;

    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewBtnServicePhone.setOnClickListener(null);
    viewBtnServicePhone = null;
  }
}
