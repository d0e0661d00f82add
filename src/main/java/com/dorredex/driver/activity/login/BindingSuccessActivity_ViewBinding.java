/*
 * Binds the success screen's four views to its activity and routes back-arrow clicks to its
 * handler. unbind clears them and detaches the listener, and it can run only once.
 */
package com.dorredex.driver.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.driver.R;

public class BindingSuccessActivity_ViewBinding implements Unbinder {
  private BindingSuccessActivity target;

  private View viewImBack;

  @UiThread
  public BindingSuccessActivity_ViewBinding(final BindingSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // The view is stored in both the activity field and viewImBack, so its listener can still be
    // removed after the field is nulled.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument handler, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingSuccessActivity target = this.target;
    // A second call throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;

    // Detaching the listener drops the activity reference it captured.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
  }
}
