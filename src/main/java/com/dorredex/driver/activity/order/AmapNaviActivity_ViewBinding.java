/*
 * Binds AmapNaviActivity's call button, back icon, distance text and AMapNaviView to its fields.
 * The call button, back icon and distance text each get a debounced listener that forwards to the
 * activity's onViewClicked, which must tell them apart by view id. The title and right-side views
 * are bound without listeners. unbind clears every field, detaches the three listeners and throws
 * if called twice.
 */
package com.dorredex.driver.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.dorredex.driver.R;

public class AmapNaviActivity_ViewBinding implements Unbinder {
  private AmapNaviActivity target;

  private View viewBtnCall;

  private View viewImBack;

  private View viewTvDistance;

  @UiThread
  public AmapNaviActivity_ViewBinding(final AmapNaviActivity target, View source) {
    this.target = target;

    View view;
    // btn_call is cast to ImageView, so the layout must hold an ImageView, or a subclass of it,
    // under that id.
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", ImageView.class);
    viewBtnCall = view;
    // Debouncing drops a tap that follows another at once, so a double tap produces one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imRight = Utils.findRequiredViewAsType(source, R.id.im_right, "field 'imRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The distance text is clickable as well as displayed, so it shares the same onViewClicked
    // entry.
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onViewClicked'");
    target.tvDistance = Utils.castView(view, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    viewTvDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The map view's id is AmapNaviView, spelled exactly as written. It is bound without a
    // listener.
    target.mAMapNaviView = Utils.findRequiredViewAsType(source, R.id.AmapNaviView, "field 'mAMapNaviView'", AMapNaviView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmapNaviActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Guards against unbinding twice.
    this.target = null;

    target.btnCall = null;
    target.imBack = null;
    target.imRight = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.tvDistance = null;
    target.mAMapNaviView = null;

    // Each of the three stored clickable views has its listener removed before the reference is
    // dropped.
    viewBtnCall.setOnClickListener(null);
    viewBtnCall = null;
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewTvDistance.setOnClickListener(null);
    viewTvDistance = null;
  }
}
