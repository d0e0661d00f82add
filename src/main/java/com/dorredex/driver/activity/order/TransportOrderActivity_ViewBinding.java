/*
 * Wires TransportOrderActivity's layout into fifteen of its fields and routes clicks on seven of
 * them to the activity's onViewClicked(View). That method receives the clicked view, so it can
 * tell the seven apart by id. Each required lookup throws if its id is absent or its view has the
 * wrong type, and the message names the field. unbind reverses all of this and may run only once.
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

import com.amap.api.maps.MapView;
import com.dorredex.driver.R;

public class TransportOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as released.
   */
  private TransportOrderActivity target;

  /**
   * Each viewX field holds a clickable view so unbind can detach its listener after the matching
   * activity field has been set to null.
   */
  private View viewImBack;

  private View viewImRight;

  private View viewBtnCon;

  private View viewBtnRe;

  private View viewBtnOrderCall;

  private View viewBtnOrderGuide;

  private View viewBtnOrder;

  @UiThread
  public TransportOrderActivity_ViewBinding(final TransportOrderActivity target, View source) {
    // Lookups search under source. The activity's fields are written directly, so they cannot be
    // private.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    viewImBack = view;
    // DebouncingOnClickListener suppresses any further click, on this or any other debouncing
    // listener, until a runnable posted to the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are fetched and cast in one step with findRequiredViewAsType.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    viewImRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // map_view must be the library's MapView class; a layout using another view class for that id
    // fails here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_con, "field 'btnCon' and method 'onViewClicked'");
    target.btnCon = Utils.castView(view, R.id.btn_con, "field 'btnCon'", TextView.class);
    viewBtnCon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_re, "field 'btnRe' and method 'onViewClicked'");
    target.btnRe = Utils.castView(view, R.id.btn_re, "field 'btnRe'", TextView.class);
    viewBtnRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
    // btnOrderCall and btnOrderGuide are ImageViews, unlike the TextView buttons around them, so
    // layout changes must keep those types.
    view = Utils.findRequiredView(source, R.id.btn_order_call, "field 'btnOrderCall' and method 'onViewClicked'");
    target.btnOrderCall = Utils.castView(view, R.id.btn_order_call, "field 'btnOrderCall'", ImageView.class);
    viewBtnOrderCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_guide, "field 'btnOrderGuide' and method 'onViewClicked'");
    target.btnOrderGuide = Utils.castView(view, R.id.btn_order_guide, "field 'btnOrderGuide'", ImageView.class);
    viewBtnOrderGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onViewClicked'");
    target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", TextView.class);
    viewBtnOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nettyLinkStatus = Utils.findRequiredViewAsType(source, R.id.netty_link_status, "field 'nettyLinkStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransportOrderActivity target = this.target;
    // Checking and nulling target first makes a repeated unbind throw instead of touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first; the viewX copies survive this step so the listeners below
    // can still be reached.
    target.imBack = null;
    target.tvTitle = null;
    target.imRight = null;
    target.tvRight = null;
    target.mapView = null;
    target.btnCon = null;
    target.btnRe = null;
    target.tvOrderName = null;
    target.tvAddress = null;
    target.tvAddressInfo = null;
    target.btnOrderCall = null;
    target.btnOrderGuide = null;
    target.tvOrderRemark = null;
    target.btnOrder = null;
    target.nettyLinkStatus = null;

    // Detaching each listener stops a late click from reaching the activity through the anonymous
    // listener, which holds a reference to target.
    viewImBack.setOnClickListener(null);
    viewImBack = null;
    viewImRight.setOnClickListener(null);
    viewImRight = null;
    viewBtnCon.setOnClickListener(null);
    viewBtnCon = null;
    viewBtnRe.setOnClickListener(null);
    viewBtnRe = null;
    viewBtnOrderCall.setOnClickListener(null);
    viewBtnOrderCall = null;
    viewBtnOrderGuide.setOnClickListener(null);
    viewBtnOrderGuide = null;
    viewBtnOrder.setOnClickListener(null);
    viewBtnOrder = null;
  }
}
